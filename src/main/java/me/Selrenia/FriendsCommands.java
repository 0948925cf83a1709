package me.Selrenia;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Handles /friend and its subcommands for the player who runs it. Friends are kept by name;
 * pending requests are kept as player objects.
 */
public class FriendsCommands extends Command {
    
    private FriendsMain main;//the main class

    public FriendsCommands(FriendsMain main) {
        super("friend");
        this.main = main;
    }

    public void execute(CommandSender sender, String[] args) {
        // The sender must be a player; any other sender fails this cast.
        ProxiedPlayer p = (ProxiedPlayer) sender;
        // Each subcommand is checked on its own. All but help and list read args[1], so they need
        // a player name after the subcommand.
        if (args.length >= 1) {
            if (args[0].equalsIgnoreCase("help")) {//lists the available subcommands
                p.sendMessage("/friend add [Player] - Sends a friend request to [Player].");
                p.sendMessage("/friend remove [Player] - Removes [Player] from your friends list!");
                p.sendMessage("/friend accept [Player] - Accepts a friend request.");
                p.sendMessage("/friend deny [Player] - Denys a friend request.");
            }
            if(args[0].equalsIgnoreCase("list")){
            	p.sendMessage("§d===§aFriends§d===");
            	// Stored names are looked up among online players. An offline friend is shown in
            	// red by name only.
            	for(String friend: main.getFriends().get(p.getUniqueId())){
            		ProxiedPlayer friends = ProxyServer.getInstance().getPlayer(friend);
            		if(ProxyServer.getInstance().getPlayers().contains(friends)){
            			p.sendMessage("§a" + friends.getDisplayName() + "§d: " + friends.getServer().getInfo().getName());
            		}else{
            			p.sendMessage("§4" + friend);
            		}
            	}
            }
            if (args[0].equalsIgnoreCase("add")) {
                if(ProxyServer.getInstance().getPlayers().contains(ProxyServer.getInstance().getPlayer(args[1]))){//checks to see if the person they entered is online
	                // Requests go into the target's queue, so a match means this player already
	                // asked. The same message covers an existing friendship.
	                if(!main.getRequestQueue().get(ProxyServer.getInstance().getPlayer(args[1]).getUniqueId()).contains(p) && !main.getFriends().get(p.getUniqueId()).contains(ProxyServer.getInstance().getPlayer(args[1]).getName())){
	                	//makes sure there isn't already a request or they are not already friends.
	                	main.requestFriend(p, ProxyServer.getInstance().getPlayer(args[1]));
	                }else p.sendMessage("§4You have already sent them a friend request!");
                }else p.sendMessage("§4That player is not online!"); 
            }
           
            if (args[0].equalsIgnoreCase("remove")) {
            	if(ProxyServer.getInstance().getPlayers().contains(ProxyServer.getInstance().getPlayer(args[1]))){//checks to see if the person they entered is online
	            	// Only this player's list changes; the other player's list keeps this player's
	            	// name.
	            	if(main.getFriends().get(p.getUniqueId()).contains(ProxyServer.getInstance().getPlayer(args[1]).getName())){
	            		main.getFriends().get(p.getUniqueId()).remove(ProxyServer.getInstance().getPlayer(args[1]).getName());
	            	}else p.sendMessage("§4You are not friends with that person!");
            	}else p.sendMessage("§4That player is not online!");
            }
           
            if (args[0].equalsIgnoreCase("accept")) {
                // Names match case-insensitively. When no online player has that name, no message
                // is sent.
                for (ProxiedPlayer toAccept : ProxyServer.getInstance().getPlayers()) {
	                if(toAccept.getName().equalsIgnoreCase(args[1])){
	            		if(main.getRequestQueue().get(p.getUniqueId()).contains(ProxyServer.getInstance().getPlayer(args[1]))){//checks for if the person had requested the person.
		                    // Both lists get a name, so each side sees the other in /friend list.
		                    main.getFriends().get(p.getUniqueId()).add(toAccept.getName());//to the person's friends list, adds the other person
		                    main.getFriends().get(toAccept.getUniqueId()).add(p.getName());//and to the other person's list, the person
		                    main.getRequestQueue().get(p.getUniqueId()).remove(toAccept);//removes the person from the request queue.
		                    p.sendMessage("§aYou are now friends with " + toAccept.getName() + "§a!");//tells the person who accepted the request that they are now friends with the other person.
		                    toAccept.sendMessage("§aYou are now friends with " + p.getName() + "§a!");
		                    break;
	            		}else p.sendMessage("§4That player has not sent you a friend request! Or they are not online!");
	                }
                }
            }
           
            if (args[0].equalsIgnoreCase("Deny")) {
                for (ProxiedPlayer toDeny : ProxyServer.getInstance().getPlayers()) {
                    if(toDeny.getName().equalsIgnoreCase(args[1])){
                    	if(main.getRequestQueue().get(p.getUniqueId()).contains(toDeny)){//checks for if the person had requested the person.
	                        main.getRequestQueue().get(p.getUniqueId()).remove(toDeny);//removes the person from the request queue.
	                        p.sendMessage("§aYou have denied §4" + toDeny.getName() + "'s §afriend request!");//reminds the player who denied the request that they denied the request
	                        toDeny.sendMessage("§4" + p.getName() + " §ahas denied your friend request!");//notifies the other user that their friend request has been denied.
	                        break;
                    	}else p.sendMessage("§4That player has not sent you a friend request! Or they are not online!");
                    }
                }
            }
        }
    }
}
