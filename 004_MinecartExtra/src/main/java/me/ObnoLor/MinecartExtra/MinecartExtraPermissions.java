package me.ObnoLor.MinecartExtra;

import org.bukkit.entity.Player;

public class MinecartExtraPermissions {
	private MinecartExtra plugin;
	private String prefix;
	
	/***
	 * A class to outsource permissions
	 * @param plugin
	 */
	public MinecartExtraPermissions(MinecartExtra plugin) {
		this.plugin = plugin;
		prefix = this.plugin.getConfig().getName() +".";
		prefix = "MinecartExtra.";
	}
	
	/***
	 * Can the player create a new autostorage?
	 * @param p
	 * @return
	 */
	boolean hasCreateAutostrage(Player p) {
		return p.hasPermission(prefix +  "CreateAutostorage");
	}

	boolean hasInfo(Player p) {
		return p.hasPermission(prefix + "Info");
	}
	
	boolean hasCleanup(Player p) {
		return p.hasPermission(prefix + "Cleanup");
	}
}
