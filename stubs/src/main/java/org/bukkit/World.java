// Stand-in for Bukkit's org.bukkit.World: its clock and the entities that live in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private long fullTime;
	private int lastEntityId;
	private final List<Entity> entities = new ArrayList<Entity>();

	public long getFullTime() {
		return fullTime;
	}

	void tick() {
		fullTime++;
	}

	/** Takes a new entity into this world and gives it its number. */
	public int add(Entity entity) {
		entities.add(entity);
		return ++lastEntityId;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity getEntity(int id) {
		for (Entity e : entities) {
			if (e.getEntityId() == id) return e;
		}
		throw new IllegalArgumentException("No entity " + id);
	}
}
