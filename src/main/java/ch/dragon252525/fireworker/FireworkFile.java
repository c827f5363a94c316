/*
 * Reads stars, rockets and batteries from their per-name config files and turns names into
 * objects. It also moves older data out of the main config into those files, restores placed
 * batteries at startup and sets the message language. Each level resolves the one below by name,
 * battery through getRocket and rocket through getStar, and names that do not resolve are dropped.
 * A file counts as existing only if it has a "name" key.
 */
package ch.dragon252525.fireworker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class FireworkFile
{
	Fireworker fw;
	
	public FireworkFile(Fireworker plugin)
	{
		this.fw = plugin;
	}
	
	public FireworkBattery getBattery(String name)
	{
		ConfigAccessor cfg = new ConfigAccessor(fw, "batteries/" + name + ".fwbattery");
		if(cfg.getConfig().get("name") != null)
		{
			int delay = cfg.getConfig().getInt("delay");
			boolean loop = cfg.getConfig().getBoolean("loop");
			boolean random = cfg.getConfig().getBoolean("random");
			
			List<String> rocketNames = cfg.getConfig().getStringList("rockets");
			List<FireworkRocket> rockets = new ArrayList<FireworkRocket>();
			
			Iterator<String> rocketNamesI = rocketNames.iterator();
			while(rocketNamesI.hasNext())
			{
				String rocket = rocketNamesI.next();
				// "0" marks an empty slot and becomes a blank rocket so positions hold. A name
				// that does not resolve is skipped, so later rockets move up one place.
				if(rocket.equals("0")) rockets.add(new FireworkRocket(fw));
				else if(getRocket(rocket)!=null) rockets.add(getRocket(rocket));
			}
			
			return new FireworkBattery(name, delay, loop, random, rockets, fw);
		}
		return null;
	}
	
	public FireworkRocket getRocket(String name)
	{
		ConfigAccessor cfg = new ConfigAccessor(fw, "rockets/" + name + ".fwrocket");
		if(cfg.getConfig().get("name") != null)
		{
			// Flight is stored as an int and cast to byte.
			byte flight = (byte) cfg.getConfig().getInt("flight");
			List<String> explosions = cfg.getConfig().getStringList("explosions");
			
			FireworkRocket rocket = new FireworkRocket(name, fw);
			rocket.setFlight(flight);
			Iterator<String> explosionsI = explosions.iterator();
			while(explosionsI.hasNext())
			{
				String star = explosionsI.next();
				FireworkStar s = getStar(star);
				if(s!=null) rocket.addExplosion(s);
			}
			
			return rocket;
		}
		return null;
	}
	
	public FireworkStar getStar(String name)
	{
		ConfigAccessor cfg = new ConfigAccessor(fw, "stars/" + name + ".fwstar");
		if(cfg.getConfig().get("name") != null)
		{
			byte type = (byte) cfg.getConfig().getInt("type");
			boolean flicker = cfg.getConfig().getBoolean("flicker");
			boolean trail = cfg.getConfig().getBoolean("trail");
			String[] colors = fw.listToStringArray(cfg.getConfig().getStringList("colors"));
			
			return new FireworkStar(name, flicker, trail, colors, type, fw);
		}
		return null;
	}
	
	/**
	 * Copies stars first, then rockets, then batteries, because each later level looks up the
	 * files already saved for the level before it. Placed batteries are restored next. Finally the
	 * four sections are cleared from the main config and saved, so a later call finds nothing to
	 * import.
	 */
	public void importOldData()
	{
		if(fw.getConfig().get("stars") != null)
		{
			for (String starName : fw.getConfig().getConfigurationSection("stars").getKeys(false))
			{
				String path = "stars." + starName + ".";
				byte type = (byte) fw.getConfig().getInt(path + "type");
				boolean flicker = fw.getConfig().getBoolean(path + "flicker");
				boolean trail = fw.getConfig().getBoolean(path + "trail");
				String[] colors = fw.listToStringArray(fw.getConfig().getStringList(path + "colors"));
				
				FireworkStar star = new FireworkStar(starName, flicker, trail, colors, type, fw);
				star.save();
			}
		}
		
		if(fw.getConfig().get("rockets") != null)
		{
			for (String rocketName : fw.getConfig().getConfigurationSection("rockets").getKeys(false))
			{
				String path = "rockets." + rocketName + ".";
				byte flight = (byte) fw.getConfig().getInt(path + "flight");
				List<String> explosions = fw.getConfig().getStringList(path + "explosions");
				
				FireworkRocket rocket = new FireworkRocket(rocketName, fw);
				rocket.setFlight(flight);
				Iterator<String> explosionsI = explosions.iterator();
				while(explosionsI.hasNext())
				{
					String star = explosionsI.next();
					FireworkStar s = getStar(star);
					if(s!=null) rocket.addExplosion(s);
				}
				rocket.save();
			}
		}
		
		if(fw.getConfig().get("batteries") != null)
		{
			for (String batteryName : fw.getConfig().getConfigurationSection("batteries").getKeys(false))
			{
				String path = "batteries." + batteryName + ".";
				int delay = fw.getConfig().getInt(path + "delay");
				List<String> rocketNames = fw.getConfig().getStringList(path + "rockets");
				List<FireworkRocket> rockets = new ArrayList<FireworkRocket>();
				
				Iterator<String> rocketNamesI = rocketNames.iterator();
				while(rocketNamesI.hasNext())
				{
					String rocket = rocketNamesI.next();
					if(rocket.equals("0")) rockets.add(new FireworkRocket(fw));
					else if(getRocket(rocket)!=null) rockets.add(getRocket(rocket));
				}
				
				// Batteries in the main config carry no loop or random settings, so both are set
				// to false.
				FireworkBattery battery = new FireworkBattery(batteryName, delay, false, false, rockets, fw);
				battery.save();
			}
		}
		
		if(fw.getConfig().get("placedBatteries") != null)
		{
			for (String name : fw.getConfig().getConfigurationSection("placedBatteries").getKeys(false))
			{
				FireworkBattery battery = getBattery(fw.getConfig().getString("placedBatteries." + name + ".battery"));
				if(battery != null)
				{
					// The key is split into world, x, y and z, for example "world/10/64/-3". Too
					// few parts or a non-number coordinate throws an exception, which the catch
					// below swallows.
					String[] infos = name.split("/");
					
					try
					{
						// An unknown world name gives null here, and the exception this causes in
						// placeBlock is caught below.
						World world = fw.getServer().getWorld(infos[0]);
						int x = Integer.parseInt(infos[1]);
						int y = Integer.parseInt(infos[2]);
						int z = Integer.parseInt(infos[3]);
						
						Location loc = new Location(world, x, y, z);
						
						FireworkBatteryPlaced placedBattery = new FireworkBatteryPlaced(battery, loc, fw);
						placedBattery.placeBlock();
						
						placedBattery.save();
					}
					catch(Exception e)
					{
						// malformed location keys are skipped
					}
				}
			}
		}
		
		fw.getConfig().set("batteries", null);
		fw.getConfig().set("rockets", null);
		fw.getConfig().set("stars", null);
		fw.getConfig().set("placedBatteries", null);
		
		fw.saveConfig();
	}
	
	public void loadPlacedBatteries()
	{
		ConfigAccessor cfg = new ConfigAccessor(fw, "batteries/placed.fwplacedbatteries");
		for (String name : cfg.getConfig().getKeys(false))
		{
			// Keys use the world/x/y/z format written by FireworkBatteryPlaced.save.
			FireworkBattery battery = getBattery(cfg.getConfig().getString(name + ".battery"));
			if(battery != null)
			{
				String[] infos = name.split("/");
				
				try
				{
					World world = fw.getServer().getWorld(infos[0]);
					int x = Integer.parseInt(infos[1]);
					int y = Integer.parseInt(infos[2]);
					int z = Integer.parseInt(infos[3]);
					
					Location loc = new Location(world, x, y, z);
					
					FireworkBatteryPlaced placedBattery = new FireworkBatteryPlaced(battery, loc, fw);
					placedBattery.placeBlock();
					
					// The object built above only sets the block type. Registration goes through
					// createPlacedBlock with the battery's own item, whose name parses back to
					// this battery, so the entry is added to the listener's list and saved again.
					fw.events.createPlacedBlock(battery.getItemStack(), loc.getBlock());
				}
				catch(Exception e)
				{
					// malformed location keys are skipped
				}
			}
		}
	}
	
	public void loadLang()
	{
		// A missing setting stores EN, and an unknown value is overwritten with EN. DE and EN
		// match in any case, and the stored value is then left as it is.
		String l = fw.getConfig().getString("language");
		if(l == null)
		{
			setLang("EN");
			fw.lang.lang_EN();
		}
		else if(l.equalsIgnoreCase("DE"))
		{
			fw.lang.lang_DE();
		}
		else if(l.equalsIgnoreCase("EN"))
		{
			fw.lang.lang_EN();
		}
		else
		{
			fw.lang.lang_EN();
			setLang("EN");
		}
	}
	
	public void setLang(String l)
	{
		fw.getConfig().set("language", l);
		fw.saveConfig();
	}
}
