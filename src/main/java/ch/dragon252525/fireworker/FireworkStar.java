package ch.dragon252525.fireworker;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;

/**
 * One explosion effect, stored in the file "stars/<name>.fwstar".
 */
public class FireworkStar {

	Fireworker fw;
	ConfigAccessor cfg;
	String name;
	boolean flicker;
	boolean trail;
	List<Color> colors = new ArrayList<Color>();
	String[] colorNames;
	byte type;

	public FireworkStar(String name, boolean flicker, boolean trail, String[] colors, byte type, Fireworker plugin) {
		this.name = name;
		fw = plugin;
		this.flicker = flicker;
		this.trail = trail;
		this.colorNames = colors;
		this.type = type;

		// Each name is matched without regard to case. An unknown name is skipped.
		for (String c : colorNames) {
			Color color = convertColor(c);
			if (color != null) this.colors.add(color);
		}
		
		// This is the config file for this firework star.
		cfg = new ConfigAccessor(fw, filePath("stars", this.name + ".fwstar"));
	}

	// Builds the config file path and makes sure it stays inside its folder.
	private static String filePath(String folder, String fileName) {
		Path base = Paths.get(folder);
		// Same check as in FireworkRocket: a name containing ".." that leaves "stars", or that
		// resolves to "stars" itself, throws IllegalArgumentException.
		Path file = base.resolve(fileName).normalize();
		if (!file.startsWith(base) || file.equals(base)) {
			throw new IllegalArgumentException("Invalid name: " + fileName);
		}
		return folder + "/" + fileName;
	}

	// Get the ItemStack.
	@SuppressWarnings("deprecation")
	public ItemStack getItemStack() {
		ItemStack item = new ItemStack(fw.fireworkStarId);
		FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "Firework Star " + ChatColor.YELLOW + name);		
		meta.setEffect(getEffect());
		item.setItemMeta(meta);

		return item;
	}

	// Get the FireworkEffect.
	public FireworkEffect getEffect() {
		return FireworkEffect.builder().withColor(colors).with(convertType(type)).flicker(flicker).trail(trail).build();
	}

	// Converts the bytes to Firework Types.
	private FireworkEffect.Type convertType(int type) {
		int l = 0;
		// Bytes 0 to 4 map by position to ts. Any other value returns null.
		int[] t = {0, 1, 2, 3, 4};
		FireworkEffect.Type[] ts = {FireworkEffect.Type.BALL, FireworkEffect.Type.BALL_LARGE, FireworkEffect.Type.STAR, FireworkEffect.Type.CREEPER, FireworkEffect.Type.BURST};
			for (int i : t) {
				if (i == type) {
					return ts[l];
				}
			l++;
			}
		return null;
	}
	
	// Converts the strings to Color.
	private Color convertColor(String color) {
		int l = 0;
		String[] c = {"black", "red", "green", "brown", "blue", "purple", "cyan", "silver", "gray", "pink", "lime", "yellow", "lightBlue", "magenta", "orange", "white"};
		// Matched to c by index, so both arrays need the same order and length. For example,
		// "lightBlue" gives Color.AQUA.
		Color[] cs = {Color.BLACK, Color.RED, Color.GREEN, Color.MAROON, Color.BLUE, Color.PURPLE, Color.TEAL, Color.SILVER, Color.GRAY, Color.fromRGB(0xFFC0CB), Color.LIME, Color.YELLOW, Color.AQUA, Color.FUCHSIA, Color.ORANGE, Color.WHITE};
			for (String i : c) {
				if (i.equalsIgnoreCase(color)) {
					return cs[l];
				}
			l++;
			}
		return null;
	}

	// Save this Firework Star to it's config file.
	public void save() {
		cfg.getConfig().set("name", name);
		cfg.getConfig().set("flicker", flicker);
		cfg.getConfig().set("trail", trail);
		cfg.getConfig().set("type", type);
		// The name strings as given are saved, not the converted colours.
		cfg.getConfig().set("colors", colorNames);
		cfg.saveConfig();
	}
	
	// Delete the config file of this Firework Star.
	public void remove() {
		cfg.removeFile();
	}
}
