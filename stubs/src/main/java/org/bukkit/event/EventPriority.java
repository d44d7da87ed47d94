// Stand-in for Bukkit's org.bukkit.event.EventPriority: the priority the plugins give their handlers.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
	 */
	NORMAL
}
