// Stand-in for Bukkit's org.bukkit.event.vehicle.VehicleMoveEvent: a vehicle has moved.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public class VehicleMoveEvent {
	/**
	 * Bukkit's event also gives getFrom() and getTo().
	 */
	private final Entity vehicle;

	public VehicleMoveEvent(Entity vehicle) {
		this.vehicle = vehicle;
	}

	public Entity getVehicle() {
		return vehicle;
	}
}
