package me.Selrenia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;

public class FriendsMain extends Plugin {

	//a map to store the friends
    public HashMap<UUID, ArrayList<String>> friends = new HashMap<UUID, ArrayList<String>>();

    //a map to store the requests.
    private HashMap<UUID, ArrayList<ProxiedPlayer>> requestQueue = new HashMap<UUID, ArrayList<ProxiedPlayer>>();

    public HashMap<UUID, ArrayList<String>> getFriends() {
        return friends;
    }

    public HashMap<UUID, ArrayList<ProxiedPlayer>> getRequestQueue() {
        return requestQueue;
    }

    /**
     * The requestee's queue entry must already exist; the join listener creates it for every
     * player who connects.
     */
    public void requestFriend(ProxiedPlayer requester, ProxiedPlayer requestee) {
        //tell the player they are sending the request
    	requester.sendMessage("§aSent a Friend Request to " + requestee.getDisplayName());
        //notifies the player of the request
        requestee.sendMessage(requester.getDisplayName() + " §aWould Like to be your Friend!");
        //give them the two choices of what they can do with the request.
        requestee.sendMessage("§aUse §b§o/Friend accept §d" + requester.getName() + " §aor §b§o/Friend deny " + "§d" + requester.getName());
        //add the requester to the queue
        getRequestQueue().get(requestee.getUniqueId()).add(requester);
    }

    public void onEnable() {
        System.out.println(getFile().getParentFile().getPath());

        //to register listeners and commands
        getProxy().getPluginManager().registerListener(this, new FriendsListener(this));
        getProxy().getPluginManager().registerCommand(this, new FriendsCommands(this));

        // Loading swaps in a new map. getFriends reads the field, so callers always see the
        // current one.
        FriendsFiles.loadFriends(this);
    }

    public void onDisable() {
        FriendsFiles.saveFriends(this);
    }
}
