// Stands in for Bukkit's ChatColor: the colour codes of chat text.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e'), AQUA('b'), GOLD('6'), DARK_GRAY('8');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
