// Stands in for Bukkit's Block: one block of a world, its type kept by the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getTypeId() {
		return world.getTypeIdAt(x, y, z);
	}

	public boolean setTypeId(int id) {
		world.setTypeIdAt(x, y, z, id);
		return true;
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}
}
