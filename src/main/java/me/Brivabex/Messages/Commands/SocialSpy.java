/*
 * Toggles whether the calling player receives copies of private messages. Whether this call adds
 * or removes the player's UUID depends on whether it is already in Main's spy list.
 */
package me.Brivabex.Messages.Commands;

import me.Brivabex.Messages.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SocialSpy implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		
		// Either the permission or operator status is enough to pass.
		if(!sender.hasPermission("messages.socialspy") && !sender.isOp()){
			sender.sendMessage(ChatColor.BLUE + "SocialSpy >" + ChatColor.RESET + " You do not have permission to execute this command!");
			return true;
		}
		
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.BLUE + "SocialSpy >" + ChatColor.RESET + " CONSOLE automatically has SocialSpy!");
			return true;
		}
		
		Player player = (Player) sender;
		
		// Adding happens only when the UUID is absent, so this toggle never puts duplicates into
		// the list.
		if(Main.getSocialSpies().contains(player.getUniqueId())){
			sender.sendMessage(ChatColor.BLUE + "SocialSpy >" + ChatColor.RESET + " You have " + ChatColor.RED + ChatColor.BOLD + "DISABLED" + ChatColor.RESET + " SocialSpy!");
			// Removes the matching UUID, after the confirmation has already been sent.
			Main.removePlayerFromSocialSpy(player.getUniqueId());
			return true;
		}
		
		sender.sendMessage(ChatColor.BLUE + "SocialSpy >" + ChatColor.RESET + " You have " + ChatColor.GREEN + ChatColor.BOLD + "ENABLED" + ChatColor.RESET + " SocialSpy!");
		Main.addPlayerToSocialSpy(player.getUniqueId());
		return true;
		
	}

}
