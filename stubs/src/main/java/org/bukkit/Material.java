// Stand-in for Bukkit's org.bukkit.Material: ARROW, which the plugins use, and a few blocks to drop on the stand-in server.
package org.bukkit;

public enum Material {
	ARROW, COBBLESTONE, DIRT, STONE
}
