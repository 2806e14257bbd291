/*
 * Lets a player answer whoever they last exchanged a direct message with, found through Main's
 * reply map. The text is echoed to both players and to online social spies. Sending refreshes the
 * link in both directions, so the conversation can go back and forth.
 */
package me.Brivabex.Messages.Commands;

import java.util.UUID;

import me.Brivabex.Messages.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		
		// The console is refused because the reply map is keyed by player UUID.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " CONSOLE does not have access to /reply!");
			return true;
		}
		
		Player sender1 = (Player) sender;
		
		// This runs before the argument check, so a player with no partner hears about that even
		// when they typed no message.
		if(!Main.ableToReply(sender1)){
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " You do not have a player to reply to!");
			return true;
		}
		
		if(args.length == 0){
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " Please specify a message!");
			return true;
		}
		
		// The partner may have logged off since the link was made, in which case the lookup
		// returns null.
		Player player = Main.getPlayerToReply(sender1.getUniqueId());
		
		if(player == null){
			sender.sendMessage(ChatColor.BLUE + "Player Search >" + ChatColor.RESET + " The player you are replying to is offline!");
			return true;
		}
		
		String message = "";
		
		// Every argument is text here, starting at index 0, because the target comes from the map
		// rather than from args.
		for(int i=0;i!=args.length;i++){
			message=message+args[i]+" ";
		}
		
		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
		
		player.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
		
		Main.addPlayersToReply(sender1, player);
		
		for(UUID uuid : Main.getSocialSpies()){
			
			Player playerS = Bukkit.getPlayer(uuid);
			
			if(playerS != null){
				playerS.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "SocialSpy " + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
			}
			
		}
		
		return true;
		
	}
	

}
