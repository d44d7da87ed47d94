/*
 * Passes Bukkit vehicle events for storage minecarts on to the plugin. Damage done by a player
 * goes to StorageMinecartDamage, and a true result sets the damage to zero. Every move of a
 * storage minecart goes to StorageMinecartMove.
 */
package me.ObnoLor.MinecartExtra;

import org.bukkit.entity.Player;
import org.bukkit.entity.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleBlockCollisionEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;

public class MinecartExtraVehicleListener implements Listener{
	private MinecartExtra plugin;
	
	public MinecartExtraVehicleListener(MinecartExtra plugin) {
		this.plugin=plugin;
	}
	
	public void onVehicleBlockCollision(VehicleBlockCollisionEvent ev)
	{
	}
	public void onVehicleCreate(VehicleCreateEvent ev)
	{
	}
	
	@EventHandler (priority=EventPriority.NORMAL)
	public void onVehicleDamage(VehicleDamageEvent ev)
	{
		// Skips events that another handler already cancelled, so the plugin is not asked about
		// damage that will not happen.
		if (ev.isCancelled()) return;
		if (ev.getVehicle() instanceof StorageMinecart && ev.getAttacker() instanceof Player)
		if (plugin.StorageMinecartDamage((StorageMinecart) ev.getVehicle(), (Player)ev.getAttacker())) ev.setDamage(0);
	}
	public void onVehicleDestroy(VehicleDestroyEvent ev)
	{
	}
	public void onVehicleEntityCollision(VehicleEntityCollisionEvent ev)
	{
	}
	
	@EventHandler (priority=EventPriority.NORMAL)
	public void onVehicleMove(VehicleMoveEvent ev)
	{
		// Runs on every move event of any storage minecart, so the plugin's handler is called very
		// often.
		if (ev.getVehicle() instanceof StorageMinecart) plugin.StorageMinecartMove((StorageMinecart)ev.getVehicle());
	}
}
