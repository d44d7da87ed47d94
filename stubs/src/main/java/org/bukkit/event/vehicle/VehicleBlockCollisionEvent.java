// Stand-in for Bukkit's org.bukkit.event.vehicle.VehicleBlockCollisionEvent: a type only; the stand-in server never fires it.
package org.bukkit.event.vehicle;

public class VehicleBlockCollisionEvent {
}
