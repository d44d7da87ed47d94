// Stand-in for Bukkit's org.bukkit.entity.Player: a player with the permission nodes given at joining; what the player is sent is printed with the name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;

	public Player(Location location, String name, PrintStream out, String... permissions) {
		super(location);
		this.name = name;
		this.out = out;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		out.println(name + ": " + ChatColor.stripColor(message));
	}
}
