/*
 * On each proxy login, gives the player an entry in both the friends map and the request map if
 * they lack one, then messages every online player whose friend list holds the newcomer's name.
 */
package me.Selrenia;

import java.util.ArrayList;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class FriendsListener implements Listener {
    private FriendsMain main;

    public FriendsListener(FriendsMain main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(PostLoginEvent e) {
        ProxiedPlayer proxyp = e.getPlayer();
        if (!main.getFriends().containsKey(proxyp.getUniqueId())) {
            ArrayList<String> noFriends = new ArrayList<>();
            // New lists start with the player's own entry rather than empty.
            noFriends.add(proxyp.getName());

            main.getFriends().put(proxyp.getUniqueId(), noFriends);
        }

        if (!main.getRequestQueue().containsKey(proxyp.getUniqueId())) {
            ArrayList<ProxiedPlayer> noReqs = new ArrayList<ProxiedPlayer>();
            noReqs.add(proxyp);

            main.getRequestQueue().put(proxyp.getUniqueId(), noReqs);
        }
        for(ProxiedPlayer friendsToTell:ProxyServer.getInstance().getPlayers()){
        	// The get relies on every online player already having a friends entry, which this
        	// handler adds when each of them logs in.
        	if(main.getFriends().get(friendsToTell.getUniqueId()).contains(proxyp.getName())){
        		friendsToTell.sendMessage("§aYour Friend " + proxyp.getDisplayName() + " §ahas Connected!");
        	}
        }
    }
}
