// Stands in for Bukkit's Entity: something spawned in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private final Location location;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
