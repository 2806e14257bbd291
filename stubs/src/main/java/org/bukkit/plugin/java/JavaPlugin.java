// Stand-in for the Bukkit API: the base of a plug-in that the stand-in server loads.
package org.bukkit.plugin.java;

import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	private Server server;
	private Map<String, PluginCommand> commands;

	/** Called by the stand-in server when it loads the plug-in, before onEnable. */
	public final void load(Server server, Map<String, PluginCommand> commands){
		this.server = server;
		this.commands = commands;
	}

	public void onEnable(){
	}

	public Server getServer(){
		return server;
	}

	/** The command declared under commands: in plugin.yml, or null. */
	public PluginCommand getCommand(String name){
		return commands.get(name);
	}
}
