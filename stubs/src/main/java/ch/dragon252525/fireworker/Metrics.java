// Stands in for Metrics, the client of the plug-in statistics service (mcstats.org). That service
// can't be reached from here, so this sends nothing; it only reports that it was started.
package ch.dragon252525.fireworker;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getServer().log("[metrics] started for " + plugin.getDescription().getName() + ", nothing is sent");
		return true;
	}
}
