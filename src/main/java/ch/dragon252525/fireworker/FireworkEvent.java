/*
 * Listens for block events at placed battery locations and keeps the in-memory list of placed
 * batteries that all handlers search. Redstone current or a right click with flint and steel
 * starts a battery. Breaking it stops its tasks, removes it from the list and the file, and gives
 * back its item. Placing a block of the battery type registers a new entry when the held item
 * names a stored battery. Each handler acts on the first matching entry only, then returns.
 */
package ch.dragon252525.fireworker;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FireworkEvent implements Listener
{
	Fireworker fw;
	
	List<FireworkBatteryPlaced> placedBatteries = new ArrayList<FireworkBatteryPlaced>();
	
	public FireworkEvent(Fireworker plugin)
	{
		this.fw = plugin;
	}
	
	@EventHandler
	public void onRedstone(BlockRedstoneEvent event)
	{
		Location loc = event.getBlock().getLocation();
		
		for(FireworkBatteryPlaced placedBattery: this.placedBatteries)
		{
			if(placedBattery.checkLocation(loc))
			{
				System.out.println("newCurrent: "+event.getNewCurrent());
				// Only a new current of exactly 1 starts the battery; other values at that
				// location are ignored.
				if(event.getNewCurrent() == 1) placedBattery.startBattery();
				return;
			}
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event)
	{
		if(event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			Location loc = event.getClickedBlock().getLocation();
			
			for(FireworkBatteryPlaced placedBattery: this.placedBatteries)
			{
				if(placedBattery.checkLocation(loc))
				{
					if(event.getPlayer().hasPermission("fireworker.startBattery") && event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getItem() != null && event.getItem().getType() == Material.FLINT_AND_STEEL)
					{
						placedBattery.startBattery();
						event.setCancelled(true);
					}
					// Players without placeBattery permission have every click on a battery
					// cancelled, even one that just started it.
					if(!event.getPlayer().hasPermission("fireworker.placeBattery")) event.setCancelled(true);
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockDestroy(BlockBreakEvent event)
	{
		Location loc = event.getBlock().getLocation();
		
		for(FireworkBatteryPlaced placedBattery: this.placedBatteries)
		{
			if(placedBattery.checkLocation(loc))
			{
				// The break is always cancelled. For permitted players the block is cleared by
				// hand below, so the item dropped is the battery item rather than the normal block
				// drop.
				event.setCancelled(true);
				if(event.getPlayer().hasPermission("fireworker.placeBattery"))
				{
					// Both tasks are stopped before removal so that a removed battery fires no
					// more rockets.
					placedBattery.cancelTask2();
					placedBattery.cancelTask1();

					event.getBlock().setType(Material.AIR);
					if(event.getPlayer().getGameMode()!=GameMode.CREATIVE)
					{
						Item itm = loc.getWorld().dropItem(loc, placedBattery.battery.getItemStack());
						itm.setItemStack(placedBattery.battery.getItemStack());
					}
					// The list is changed during the for-each, and the return right after keeps
					// the loop from stepping on.
					this.placedBatteries.remove(placedBattery);
					placedBattery.remove();
				}
				return;
			}
		}
	}

	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent event)
	{
		if(event.getBlock().getTypeId() == fw.fireworkBatteryId) createPlacedBlock(event.getItemInHand(), event.getBlock());
	}
	
	public void createPlacedBlock(ItemStack item, Block block)
	{
		ItemMeta meta = item.getItemMeta();
		String name = meta.getDisplayName();
		// Stripping the colour codes turns the name from getItemStack into "Fireworks Battery
		// show", and the replace below leaves "show".
		String itemName = ChatColor.stripColor(name);
		if(itemName != null && itemName.startsWith("Fireworks Battery "))
		{
			String batteryName = itemName.replace("Fireworks Battery ", "");
			// If no battery file has that name, nothing is registered and the block stays an
			// ordinary block.
			if(fw.cfg.getBattery(batteryName) != null)
			{
				FireworkBatteryPlaced battery = new FireworkBatteryPlaced(fw.cfg.getBattery(batteryName), block.getLocation(), fw);
				// Writes this location to the placed-batteries file; loadPlacedBatteries also
				// reaches here, which rewrites the same entry.
				battery.save();
				this.placedBatteries.add(battery);
			}
		}
	}
}
