/*
 * Handles the direct message command. It checks the arguments, finds the online recipient by name,
 * joins the remaining words into the text, and shows it to both sides and to each online social
 * spy. A player sender is linked with the recipient in Main's reply map so that either of them can
 * answer with the reply command. The console takes its own branch, which skips that link.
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

public class MessageCMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		
		// Both short argument counts are rejected before the lookup, so from here on args[0] is
		// the recipient name and args[1] onward holds at least one word.
		if(args.length == 0){
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " Please specify a player and a message!");
			return true;
		}
		
		if(args.length == 1){
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " Please specify a message!");
			return true;
		}
		
		// Returns null when no online player matches the name.
		Player player = Bukkit.getPlayer(args[0]);
		
		if(player == null){
			sender.sendMessage(ChatColor.BLUE + "Player Search >" + ChatColor.RESET + " The player " + args[0] + " was not found!");
			return true;
		}
		
		// The check compares UUIDs and only applies to players, since the console cannot be the
		// recipient.
		if(sender instanceof Player){
			Player player1 = (Player) sender;
			if(player.getUniqueId().equals(player1.getUniqueId())){
				sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " You cannot message yourself!!");
				return true;
			}
		}
		
		String message = "";
		
		// Each word gets a trailing space, so "hi there" becomes "hi there " with one space left
		// at the end.
		for(int i=1;i!=args.length;i++){
			message=message+args[i]+" ";
		}
		
		// The console branch returns before addPlayersToReply, which takes Player arguments.
		if(!(sender instanceof Player)){
			
			sender.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " Please note CONSOLE does not have access to /reply!");
			sender.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "CONSOLE " + " > " + player.getName() + ChatColor.RESET + " " + message);
			
			player.sendMessage(ChatColor.BLUE + "Message >" + ChatColor.RESET + " Please note since you were messaged by CONSOLE you cannot reply to this message!");
			player.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "CONSOLE " + " > " + player.getName() + ChatColor.RESET + " " + message);
			
			// Spy UUIDs whose player is offline are skipped but stay in the list.
			for(UUID uuid : Main.getSocialSpies()){
				
				Player playerS = Bukkit.getPlayer(uuid);
				
				if(playerS != null){
					playerS.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "SocialSpy " + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
				}
				
			}
			
			return true;
		}
		
		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
		
		player.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
		
		// The cast holds because non-player senders returned above. Both directions are stored, so
		// the recipient can reply as well.
		Main.addPlayersToReply((Player) sender, player);
		
		for(UUID uuid : Main.getSocialSpies()){
			
			Player playerS = Bukkit.getPlayer(uuid);
			
			if(playerS != null){
				playerS.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "SocialSpy " + sender.getName() + " > " + player.getName() + ChatColor.RESET + " " + message);
			}
			
		}
		
		return true;
		
	}
	
}
