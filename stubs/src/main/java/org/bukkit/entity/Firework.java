// Stands in for Bukkit's Firework: a launched rocket; its launch is reported with its meta.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta;

	public Firework(Location location) {
		super(location);
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		getLocation().getWorld().getServer().log("[firework] at " + getLocation() + meta);
	}
}
