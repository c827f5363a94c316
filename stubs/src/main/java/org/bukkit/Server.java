// Stands in for Bukkit's Server and for the host program: loads a plug-in by the plugin.yml that
// a class loader holds, enables and disables it, hands typed commands to it, runs the ticks, and
// keeps one player in the world "world". What a player would see is printed and kept in output.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final World world = new World(this, "world");
	public final Player player = new Player(this);
	public final List<String> output = new ArrayList<String>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private String last;
	private int repeats;

	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(this, description);
		plugins.add(plugin);
		plugin.onEnable();
		flush();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			scheduler.cancelTasks(plugin);
		}
		plugins.clear();
		flush();
	}

	// Runs a typed line such as "/fw help" as the sender's command.
	public boolean command(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) {
			String name = plugin.getDescription().commandFor(words[0]);
			if (name != null) {
				boolean result = plugin.onCommand(sender, new Command(name), words[0], args);
				flush();
				return result;
			}
		}
		sender.sendMessage("Unknown command.");
		flush();
		return false;
	}

	public void tick() {
		scheduler.tick();
		flush();
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	// Equal lines in a row are shown once, with their count.
	public void log(String line) {
		if (line.equals(last)) {
			repeats++;
			return;
		}
		flush();
		last = line;
		repeats = 1;
	}

	public void flush() {
		if (last != null) {
			String line = repeats > 1 ? last + " (x" + repeats + ")" : last;
			output.add(line);
			System.out.println(line);
			last = null;
		}
	}
}
