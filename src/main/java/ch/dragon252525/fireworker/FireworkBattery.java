/*
 * Holds a named, ordered list of rockets with a firing delay and loop and random flags. It builds
 * the battery's display item and keeps the battery in its own config file. The item name written
 * by getItemStack is what FireworkEvent.createPlacedBlock strips and parses to find the battery
 * again, so the two formats must stay in step.
 */
package ch.dragon252525.fireworker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FireworkBattery
{
	Fireworker fw;
	ConfigAccessor cfg;
	
	String name;
	List<FireworkRocket> rockets = new ArrayList<FireworkRocket>();
	int delay;
	boolean loop;
	boolean random;
	
	public FireworkBattery(String n, int d, boolean l, boolean ra, List<FireworkRocket> r, Fireworker plugin)
	{
		this.fw = plugin;
		
		this.name = n;
		this.rockets = r;
		this.delay = d;
		this.loop = l;
		this.random = ra;
		
		// The path is derived from the name, for example "show" gives batteries/show.fwbattery,
		// which is the same path FireworkFile.getBattery reads from.
		this.cfg = new ConfigAccessor(this.fw, "batteries/" + this.name + ".fwbattery");
	}
	
	public ItemStack getItemStack()
	{
		ItemStack item = new ItemStack(fw.fireworkBatteryId);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "Fireworks Battery " + ChatColor.YELLOW+name);
		item.setItemMeta(meta);
		
		return item;
	}
	
	public void save()
	{
		cfg.getConfig().set("name", this.name);
		cfg.getConfig().set("delay", this.delay);
		cfg.getConfig().set("loop", this.loop);
		cfg.getConfig().set("random", this.random);
		
		List<String> rocketNames = new ArrayList<String>();
		Iterator<FireworkRocket> rockets = this.rockets.iterator();
		while(rockets.hasNext())
		{
			FireworkRocket rocket = rockets.next();
			// Empty slots are stored as "0" so that loading can put a blank rocket back in the
			// same position and keep the firing order and timing.
			if(rocket.isNull) rocketNames.add("0");
			else rocketNames.add(rocket.name);
		}

		cfg.getConfig().set("rockets", rocketNames);
		
		cfg.saveConfig();
	}
	
	public void remove()
	{
		cfg.removeFile();
	}
}
