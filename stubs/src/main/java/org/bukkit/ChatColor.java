// Stand-in for the Bukkit API: the colours and formats the plug-in uses.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), RESET('r'), BOLD('l'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00A7" + code;
	}
}
