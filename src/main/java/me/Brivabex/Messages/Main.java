/*
 * Plugin entry point that registers the three command executors on enable. It also holds the
 * static state those executors share: a list of social spy UUIDs and a map from each player to the
 * player they can reply to. All access goes through the static methods below.
 */
package me.Brivabex.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import me.Brivabex.Messages.Commands.MessageCMD;
import me.Brivabex.Messages.Commands.ReplyCMD;
import me.Brivabex.Messages.Commands.SocialSpy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Read by the message and reply commands on every send, and changed through the add and remove
	 * methods below.
	 */
	private static ArrayList<UUID> socialSpies = new ArrayList<UUID>();
	
	/**
	 * Maps a player's UUID to their current reply partner. Entries are overwritten but never
	 * removed.
	 */
	private static HashMap<UUID, UUID> replyPlayer = new HashMap<UUID, UUID>();
	
	public void onEnable(){
		Bukkit.getLogger().log(Level.INFO, "EasyMessaging > Successfully started plugin!");
		registerEvents();
		registerCommands();
	}
	
	public void registerCommands(){
		// getCommand returns null for a command missing from the plugin description, so all three
		// names must be declared there.
		getCommand("reply").setExecutor(new ReplyCMD());
		getCommand("socialspy").setExecutor(new SocialSpy());
		getCommand("message").setExecutor(new MessageCMD());
	}
	
	public void registerEvents(){
		
	}
	
	public void registerEvent(Listener listener){
		getServer().getPluginManager().registerEvents(listener, this);
	}
	
	public static boolean ableToReply(Player player){
		// Checking values as well as keys adds no extra case, since every value stored by
		// addPlayersToReply is also stored as a key.
		if(replyPlayer.containsKey(player.getUniqueId()) || replyPlayer.containsValue(player.getUniqueId())) return true; else return false;
	}
	
	public static boolean ableToReply(UUID uuid){
		if(replyPlayer.containsKey(uuid)) return true; else return false;
	}
	
	public static void addPlayersToReply(Player player, Player player1){
		// Example: A messages B, storing A to B and B to A. If A then messages C, A points to C
		// and C to A, while B still points to A.
		replyPlayer.put(player.getUniqueId(), player1.getUniqueId());
		replyPlayer.put(player1.getUniqueId(), player.getUniqueId());
		return;
	}

	public static Player getPlayerToReply(Player player){
		// Bukkit.getPlayer returns null for an offline UUID, which the reply command reports to
		// the sender.
		return Bukkit.getPlayer(replyPlayer.get(player.getUniqueId()));
	}
	
	public static Player getPlayerToReply(UUID uuid){
		return Bukkit.getPlayer(replyPlayer.get(uuid));
	}
	
	public static void addPlayerToSocialSpy(UUID uuid){
		socialSpies.add(uuid);
		return;
	}
	
	public static void addPlayerToSocialSpy(Player player){
		socialSpies.add(player.getUniqueId());
		return;
	}
	
	public static void removePlayerFromSocialSpy(UUID uuid){
		socialSpies.remove(uuid);
		return;
	}
	
	public static void removePlayerFromSocialSpy(Player player){
		socialSpies.remove(player.getUniqueId());
		return;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see and can alter the shared state.
	 */
	public static ArrayList<UUID> getSocialSpies(){
		return socialSpies;
	}
	
}
