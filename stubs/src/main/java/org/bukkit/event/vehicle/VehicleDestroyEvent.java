// Stand-in for Bukkit's org.bukkit.event.vehicle.VehicleDestroyEvent: a type only; the stand-in server never fires it.
package org.bukkit.event.vehicle;

public class VehicleDestroyEvent {
}
