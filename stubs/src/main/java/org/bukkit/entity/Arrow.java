// Stand-in for Bukkit's org.bukkit.entity.Arrow: an arrow, shot by an entity or by no one (null).
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	private final Entity shooter;

	public Arrow(Location location, Entity shooter) {
		super(location);
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
