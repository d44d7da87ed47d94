// Stand-in for Bukkit's org.bukkit.ChatColor: the colours the plugins use, written as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** The text without its colour codes, as a console shows it. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}
}
