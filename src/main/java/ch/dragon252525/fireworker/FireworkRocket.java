/*
 * Holds a rocket's stars and flight power, turns them into firework item data through each star's
 * effect, and saves them to rockets/<name>.fwrocket through ConfigAccessor. Only the named
 * constructor sets cfg, so save and remove need a rocket built that way; the plugin-only one is
 * marked isNull and named "0". Saving writes star names only, not their settings.
 */
package ch.dragon252525.fireworker;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkRocket {

	Fireworker fw;
	ConfigAccessor cfg;
	List<FireworkStar> stars = new ArrayList<FireworkStar>();
	byte flight;
	String name;
	boolean isNull;

	public FireworkRocket(String name, Fireworker plugin) {
		fw = plugin;
		this.name = name;
		isNull = false;

		// This is the config file for this firework rocket.
		cfg = new ConfigAccessor(fw, filePath("rockets", this.name + ".fwrocket"));
	}

	// Builds the config file path and makes sure it stays inside its folder.
	private static String filePath(String folder, String fileName) {
		Path base = Paths.get(folder);
		Path file = base.resolve(fileName).normalize();
		// Rejects names that climb out of the folder: a name of "../x" resolves to x.fwrocket
		// after normalize, which does not start with rockets, so the constructor throws.
		if (!file.startsWith(base) || file.equals(base)) {
			throw new IllegalArgumentException("Invalid name: " + fileName);
		}
		return folder + "/" + fileName;
	}
	
	public FireworkRocket(Fireworker plugin) {
		fw = plugin;
		isNull = true;
		name = "0";
	}

	// Get the FireworkMeta.
	@SuppressWarnings("deprecation")
	public FireworkMeta getRocketMeta() {
		// Unlike getItemStack, this sets no display name and never writes the meta back to the
		// item; only the returned meta carries the stars and power.
		ItemStack item = new ItemStack(fw.fireworkRocketId);
		FireworkMeta meta = (FireworkMeta) item.getItemMeta();

		for (FireworkStar s : stars)
			meta.addEffect(s.getEffect());

		meta.setPower(flight);
		return meta;
	}
	
	// Get the ItemStack.
	@SuppressWarnings("deprecation")
	public ItemStack getItemStack() {
		ItemStack item = new ItemStack(fw.fireworkRocketId);
		FireworkMeta meta = (FireworkMeta) item.getItemMeta();

		for (FireworkStar s : stars)
			meta.addEffect(s.getEffect());

		meta.setDisplayName(ChatColor.AQUA + "Firework Rocket " + ChatColor.YELLOW + name);		
		meta.setPower(flight);
		item.setItemMeta(meta);
		return item;
	}

	public void setFlight(byte heightLevel) {
		flight = heightLevel;
	}

	public void addExplosion(FireworkStar star) {
		stars.add(star);
	}
	
	public List<FireworkStar> getExplosions() {
		return stars;
	}
	
	public void setExplosions(List<FireworkStar> explosions) {
		// Keeps the caller's list itself, so later changes to it change this rocket.
		stars = explosions;
	}

	public void save() {
		cfg.getConfig().set("name", name);
		cfg.getConfig().set("flight", flight);

		List<String> explosions = new ArrayList<String>();
		for (FireworkStar s : stars) {
			explosions.add(s.name);
		}
		cfg.getConfig().set("explosions", explosions);

		cfg.saveConfig();
	}
	
	public void remove() {
		cfg.removeFile();
	}
}
