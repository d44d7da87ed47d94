/*
 * Answers the plugin's permission checks by testing a player against permission nodes that share
 * one fixed prefix.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.entity.Player;

public class MinecartExtraPermissions {
    
    private MinecartExtra plugin = null;
    private String prefix = null;
    
    /**
     * Checks the plugin's permission nodes for players
     * 
     */
    public MinecartExtraPermissions(MinecartExtra plugin) {
        this.plugin = plugin;
        this.prefix = this.plugin.getConfig().getName()+".";
        // This overrides the name-based value on the line above, so the nodes are, for example,
        // MinecartExtra.Info.
        this.prefix="MinecartExtra.";
    }
    
    boolean hasCreateAutostorage(Player p) {
        return p.hasPermission(prefix+"CreateAutostorage");
    }

    /**
     * The command handler uses this node to gate both info and debugInfo.
     */
    boolean hasInfo(Player p) {
        return p.hasPermission(prefix+"Info");
    }

    boolean hasCleanup(Player p) {
        return p.hasPermission(prefix+"Cleanup");
    }


}
