// Stand-in for the Bukkit API: static calls answered by the stand-in server.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	private Bukkit(){
	}

	public static Logger getLogger(){
		return Server.LOGGER;
	}

	/** The online player of that name, case ignored, else null. */
	public static Player getPlayer(String name){
		Server.PlayerSender player = server.players.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	/** The online player with that UUID, else null. */
	public static Player getPlayer(UUID uuid){
		for(Server.PlayerSender player : server.players.values()){
			if(player.online && player.getUniqueId().equals(uuid)) return player;
		}
		return null;
	}
}
