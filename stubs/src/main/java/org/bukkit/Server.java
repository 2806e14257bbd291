// Stand-in server: loads the plug-in from its plugin.yml, then runs typed lines (join, quit, op, commands).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	static final Logger LOGGER = Logger.getLogger("Server");

	public final Sender console = new Sender("CONSOLE"){
		{ op = true; }

		@Override
		public boolean hasPermission(String node){
			return true;
		}
	};

	/** Everyone who has joined, online or not, by name in lower case. */
	final Map<String, PlayerSender> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	public final JavaPlugin plugin;

	/** Loads the plug-in named by plugin.yml on the classpath, hands it its commands and enables it. */
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()){
			commands.put(name.toString(), new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.load(this, commands);
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server();
		new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(server::run);
	}

	/** One typed line: join NAME, quit NAME, op NAME, or NAME /command words… (NAME may be CONSOLE). */
	public void run(String line){
		if(line.isBlank()) return;
		String[] words = line.trim().split("\\s+");
		if(words.length == 2 && words[0].equals("join")){
			players.computeIfAbsent(words[1].toLowerCase(), name -> new PlayerSender(words[1])).online = true;
			return;
		}
		PlayerSender named = words.length == 2 ? players.get(words[1].toLowerCase()) : null;
		if(named != null && (words[0].equals("quit") || words[0].equals("op"))){
			if(words[0].equals("op")) named.op = true; else named.online = false;
			return;
		}
		if(words.length < 2 || !words[1].startsWith("/")){
			System.out.println("Not understood: " + line);
			return;
		}
		CommandSender sender = words[0].equals(console.getName()) ? console : Bukkit.getPlayer(words[0]);
		String label = words[1].substring(1).toLowerCase();
		if(sender == null){
			System.out.println(words[0] + " is not online");
		} else if(!commands.containsKey(label)){
			sender.sendMessage("Unknown command: /" + label);
		} else {
			commands.get(label).execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	/** The console, or the player of that name who has joined (online or not); null if none. */
	public Sender sender(String name){
		return name.equals(console.getName()) ? console : players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public static class PluginManager {

		/** The listeners each plug-in registered; this stand-in fires no events. */
		public final Map<JavaPlugin, List<Listener>> listeners = new HashMap<>();

		public void registerEvents(Listener listener, JavaPlugin plugin){
			listeners.computeIfAbsent(plugin, key -> new ArrayList<>()).add(listener);
		}
	}

	public static class Sender implements CommandSender {

		private final String name;
		boolean op;
		/** Permission nodes granted to this sender. */
		public final Set<String> permissions = new HashSet<>();
		/** Every message received, in order. */
		public final List<String> received = new ArrayList<>();

		Sender(String name){
			this.name = name;
		}

		@Override
		public void sendMessage(String message){
			received.add(message);
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String node){
			return permissions.contains(node);
		}

		@Override
		public boolean isOp(){
			return op;
		}

		@Override
		public String getName(){
			return name;
		}
	}

	public static class PlayerSender extends Sender implements Player {

		private final UUID uuid;
		boolean online;

		PlayerSender(String name){
			super(name);
			uuid = UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public UUID getUniqueId(){
			return uuid;
		}
	}
}
