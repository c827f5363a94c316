/*
 * Ties a stored battery to one block location, records it in the shared placed-batteries file and
 * runs it as scheduled server tasks. startBattery schedules a smoke task (taskId2) that is
 * cancelled after 20 ticks. It also schedules a rocket task (taskId) that fires every delay ticks
 * after a 10-tick wait, plus a delayed stop when the battery does not loop. cancelTask1 and
 * cancelTask2 end those tasks. isActive keeps a second start from stacking more tasks until
 * cancelTask1 clears it.
 */
package ch.dragon252525.fireworker;

import java.util.List;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class FireworkBatteryPlaced
{
	Fireworker fw;
	ConfigAccessor cfg;
	
	Location loc;
	FireworkBattery battery;
	int taskId;
	int taskId2;
	int whereAmI = 0;
	boolean isActive = false;
	
	public FireworkBatteryPlaced(FireworkBattery b, Location l, Fireworker plugin)
	{
		this.fw = plugin;
		
		this.loc = l;
		this.battery = b;
		
		this.cfg = new ConfigAccessor(this.fw, "batteries/placed.fwplacedbatteries");
	}
	
	public void placeBlock()
	{
		this.loc.getWorld().getBlockAt(this.loc).setTypeId(fw.fireworkBatteryId);
	}
	
	public void save()
	{
		// The key has the form world/x/y/z with block coordinates, for example world/10/64/-3, and
		// FireworkFile splits it on "/" to rebuild the location. The file is reloaded first so
		// that entries written by other placed batteries sharing it are not overwritten with a
		// stale copy.
		String locString = this.loc.getWorld().getName() + "/" + this.loc.getBlockX() + "/" + this.loc.getBlockY() + "/" + this.loc.getBlockZ();
		this.cfg.reloadConfig();
		this.cfg.getConfig().set(locString + ".battery", this.battery.name);
		this.cfg.saveConfig();
	}
	
	public void remove()
	{
		String locString = this.loc.getWorld().getName() + "/" + this.loc.getBlockX() + "/" + this.loc.getBlockY() + "/" + this.loc.getBlockZ();
		this.cfg.reloadConfig();
		// Setting the key to null drops the whole world/x/y/z section, including its battery
		// entry.
		this.cfg.getConfig().set(locString, null);
		this.cfg.saveConfig();
	}
	
	public boolean checkLocation(Location location)
	{
		// Worlds are compared by reference and only block coordinates are checked, so any point
		// inside the block matches.
		if (this.loc.getWorld() == location.getWorld() && this.loc.getBlockY() == location.getBlockY() && this.loc.getBlockX() == location.getBlockX() && this.loc.getBlockZ() == location.getBlockZ()) return true;
		else return false;
	}
	
	public void cancelTask1()
	{
		// Resetting the index here lets the next start of a sequential battery begin again at its
		// first rocket.
		this.whereAmI = 0;
		this.isActive = false;
		try { fw.getServer().getScheduler().cancelTask(this.taskId); } catch(Exception e) {/*nix passiert*/}
	}
	
	public void cancelTask2()
	{
		try { fw.getServer().getScheduler().cancelTask(this.taskId2); } catch(Exception e) {/*nix passiert*/}
	}
	
	public void startBattery()
	{
		if (this.isActive) return;
		this.isActive = true;
		
		final int delay = this.battery.delay;
		final boolean loop = this.battery.loop;
		final boolean random = this.battery.random;
		final List<FireworkRocket> rockets = this.battery.rockets;
		// The spawn point is the block's horizontal centre, 1.2 above its lower corner, which is
		// just above the top face.
		final Location location = new Location(this.loc.getWorld(), this.loc.getX()+0.5, this.loc.getY()+1.2, this.loc.getZ()+0.5);
		
		final int size = rockets.size();
		// Each rocket gets one delay, plus the rocket task's 10-tick initial wait. For example, 5
		// rockets with delay 20 give 110 ticks: rockets fire at 10, 30, 50, 70 and 90, and the run
		// at 110 finds the index past the end.
		int stopTime = size*delay+10;

		fw.getServer().getScheduler().scheduleSyncDelayedTask(fw, new Runnable()
		{
			@Override
			public void run()
			{
				// The smoke task runs at tick 0 and would next run at 40, so cancelling it at 20
				// leaves a single burst of 200 smoke effects.
				cancelTask2();
			}
		}, 20);
		
		if(!loop)
		{
			fw.getServer().getScheduler().scheduleSyncDelayedTask(fw, new Runnable()
			{
				@Override
				public void run()
				{
					cancelTask1();
				}
			}, stopTime);
		}
		
		this.loc.getWorld().playSound(this.loc, Sound.FIZZ, 10, 1);
		this.taskId2 = fw.getServer().getScheduler().scheduleSyncRepeatingTask(fw, new Runnable()
		{
			@Override
			public void run()
			{
				for( int i = 0; i < 200; i++ )
				{
					loc.getWorld().playEffect(loc, Effect.SMOKE, 0);
				}
			}
		}, 0, 40);
		
		if(random)
		{
			this.taskId = fw.getServer().getScheduler().scheduleSyncRepeatingTask(fw, new Runnable()
			{
				@Override
				public void run()
				{
					// With an empty list, rand is 0 and the check below skips the get, so nothing
					// fires.
					int rand = size > 0 ? new Random().nextInt(size) : 0;
					if(rand < size)
					{
						FireworkRocket rocket = rockets.get(rand);
						// Blank slots spawn nothing and leave a gap of one delay in the show.
						if(!rocket.isNull)
						{
							Firework spawnedRocket = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
							spawnedRocket.setFireworkMeta(rocket.getRocketMeta());
						}
					}
				}
			}, 10, delay);
		}
		else
		{
			this.taskId = fw.getServer().getScheduler().scheduleSyncRepeatingTask(fw, new Runnable()
			{
				@Override
				public void run()
				{
					// An index at or past the list end fires nothing. A looping battery starts
					// over after its last rocket; otherwise whereAmI is reset by cancelTask1.
					if(whereAmI < size)
					{
						FireworkRocket rocket = rockets.get(whereAmI);
						if(!rocket.isNull)
						{
							Firework spawnedRocket = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
							spawnedRocket.setFireworkMeta(rocket.getRocketMeta());
						}
					}
					whereAmI++;
					if(loop && whereAmI >= size) whereAmI = 0;
				}
			}, 10, delay);
		}
	}
}
