// Stand-in for the BungeeCord proxy, which no registry serves. It does the host's part only: players joining,
// leaving and typing commands, and stopping. Loading plug-ins, events and commands are the API's own PluginManager.
package bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

    public static final String SERVER = "lobby";//the one server every player is on

    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<String, ProxiedPlayer>();//online players by lower-case name
    private final Logger logger = Logger.getLogger("StandInProxy");
    private PluginManager pluginManager;
    private File pluginsFolder;

    public StandInProxy() {
        ProxyServer.setInstance(this);
    }

    //loads and enables the plug-ins in the folder, as the proxy does when it starts
    public void start(File folder) {
        pluginsFolder = folder;
        pluginManager = new PluginManager(this);
        pluginManager.detectPlugins(folder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    //disables every plug-in and lets the players go, as the proxy does when it shuts down
    public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
        // Players are only dropped from the map here, with no kick and no disconnect event,
        // whereas BungeeCord kicks every connected player when it stops.
        players.clear();
    }

    //one typed line: "join NAME", "leave NAME" or "NAME /command ..."
    public void read(String line) {
        String[] words = line.trim().split(" ", 2);
        if (words.length < 2) return;
        if (words[0].equals("join")) {
            ProxiedPlayer player = (ProxiedPlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ProxiedPlayer.class}, new Player(words[1]));
            players.put(words[1].toLowerCase(), player);
            // Only PostLoginEvent is fired here; BungeeCord also fires PreLoginEvent and
            // LoginEvent before it, and ServerConnectEvent when it sends the player to a server.
            pluginManager.callEvent(new PostLoginEvent(player, null, (event, error) -> { }));
        } else if (words[0].equals("leave")) {
            // Leaving fires no PlayerDisconnectEvent here, unlike BungeeCord, so a plug-in can
            // tell only by the player no longer being found.
            players.remove(words[1].toLowerCase());
        } else {
            pluginManager.dispatchCommand(getPlayer(words[0]), words[1].substring(1));
        }
    }

    public static void main(String[] args) throws IOException {
        StandInProxy proxy = new StandInProxy();
        proxy.start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            proxy.read(line);
        }
        proxy.stop();
    }

    //a player holds only its name and UUID; like the proxy's own players, it cannot be serialized
    static class Player implements InvocationHandler {
        private final String name;
        private final UUID uuid;

        Player(String name) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        }

        public Object invoke(Object self, Method method, Object[] args) {
            switch (method.getName()) {
                case "getName":
                case "getDisplayName":
                case "toString":
                    return name;
                case "getUniqueId":
                    return uuid;
                case "sendMessage":
                    // Chat is printed to standard output here rather than sent to a client.
                    System.out.println("[" + name + "] " + args[0]);
                    return null;
                case "getServer":
                    return answer(Server.class, "getInfo", answer(ServerInfo.class, "getName", SERVER));
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
            }
            throw new UnsupportedOperationException(method.getName());
        }
    }

    //an object of the interface that answers the one method and nothing else
    static Object answer(Class<?> type, String method, Object value) {
        return Proxy.newProxyInstance(StandInProxy.class.getClassLoader(), new Class<?>[]{type}, (self, m, args) -> {
            if (m.getName().equals(method)) return value;
            throw new UnsupportedOperationException(m.getName());
        });
    }

    public String getName() { return "StandInProxy"; }
    public String getVersion() { return "1.0"; }
    public Logger getLogger() { return logger; }
    public Collection<ProxiedPlayer> getPlayers() { return players.values(); }
    public ProxiedPlayer getPlayer(String name) { return players.get(name.toLowerCase()); }
    public ProxiedPlayer getPlayer(UUID uuid) {
        for (ProxiedPlayer player : players.values()) {
            if (player.getUniqueId().equals(uuid)) return player;
        }
        return null;
    }
    public PluginManager getPluginManager() { return pluginManager; }
    public File getPluginsFolder() { return pluginsFolder; }
    /**
     * This list is always empty here, while BungeeCord returns the disabled commands set in its
     * configuration.
     */
    public Collection<String> getDisabledCommands() { return new ArrayList<String>(); }
    public ProxyConfig getConfig() { return (ProxyConfig) answer(ProxyConfig.class, "isLogCommands", false); }
    /**
     * The reason is ignored here; BungeeCord passes it along when it kicks each player on
     * shutdown.
     */
    public void stop(String reason) { stop(); }

    //what the plug-in never calls
    public String getTranslation(String name, Object... args) { throw new UnsupportedOperationException(); }
    public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
    public ServerInfo getServerInfo(String name) { throw new UnsupportedOperationException(); }
    public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    public String getGameVersion() { throw new UnsupportedOperationException(); }
    public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    public CommandSender getConsole() { throw new UnsupportedOperationException(); }
    public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
    public int getOnlineCount() { throw new UnsupportedOperationException(); }
    public void broadcast(String message) { throw new UnsupportedOperationException(); }
    public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    public Collection<ProxiedPlayer> matchPlayer(String name) { throw new UnsupportedOperationException(); }
    public Title createTitle() { throw new UnsupportedOperationException(); }
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
