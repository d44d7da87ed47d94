/*
 * Checks player permissions under the fixed prefix MinecartExtra., so the two checks test
 * MinecartExtra.CreateAutostorage and MinecartExtra.Info.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.entity.Player;

public class MinecartExtraPermissions {
private MinecartExtra plugin;
private String prefix;
	public MinecartExtraPermissions(MinecartExtra plugin)
	{
		this.plugin=plugin;
		this.prefix=this.plugin.getConfig().getName()+".";
		prefix="MinecartExtra.";
	}
	
	boolean hasCreateAutostrage(Player p){return p.hasPermission(prefix+"CreateAutostorage");}
	boolean hasInfo(Player p){return p.hasPermission(prefix+"Info");}
}
