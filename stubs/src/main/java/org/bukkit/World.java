// Stands in for Bukkit's World: keeps block types and what was spawned or dropped, and reports
// what a player would see to the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Integer> blocks = new HashMap<String, Integer>();
	private final Server server;
	private final String name;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Block getBlockAt(Location loc) {
		return new Block(this, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	/**
	 * A block never set reads as 0 here, whereas Bukkit's world holds generated terrain.
	 */
	public int getTypeIdAt(int x, int y, int z) {
		Integer id = blocks.get(x + " " + y + " " + z);
		return id == null ? 0 : id;
	}

	public void setTypeIdAt(int x, int y, int z, int id) {
		blocks.put(x + " " + y + " " + z, id);
		server.log("[block] " + x + " " + y + " " + z + " -> " + id);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		server.log("[sound] " + sound + " at " + loc);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		server.log("[effect] " + effect + " at " + loc);
	}

	/**
	 * Any type other than FIREWORK gives a plain Entity in this stub, unlike Bukkit, which spawns
	 * that type.
	 */
	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = type == EntityType.FIREWORK ? new Firework(loc) : new Entity(loc);
		entities.add(entity);
		return entity;
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item entity = new Item(loc, item);
		entities.add(entity);
		server.log("[drop] " + item + " at " + loc);
		return entity;
	}
}
