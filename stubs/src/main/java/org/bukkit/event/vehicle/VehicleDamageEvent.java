// Stand-in for Bukkit's org.bukkit.event.vehicle.VehicleDamageEvent: an entity hits a vehicle; the handlers may change the damage.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public class VehicleDamageEvent {
	private final Entity vehicle;
	private final Entity attacker;
	private double damage;
	private boolean cancelled;

	public VehicleDamageEvent(Entity vehicle, Entity attacker, double damage) {
		this.vehicle = vehicle;
		this.attacker = attacker;
		this.damage = damage;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public Entity getAttacker() {
		return attacker;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
