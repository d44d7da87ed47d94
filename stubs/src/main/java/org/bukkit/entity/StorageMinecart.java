// Stand-in for Bukkit's org.bukkit.entity.StorageMinecart: a minecart with a chest of 27 slots.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class StorageMinecart extends Entity {
	private final Inventory inventory = new Inventory(27);

	public StorageMinecart(Location location) {
		super(location);
	}

	public Inventory getInventory() {
		return inventory;
	}
}
