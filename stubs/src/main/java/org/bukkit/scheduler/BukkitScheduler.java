// Stands in for Bukkit's BukkitScheduler: runs tasks on the server's ticks. Ids start at 1; a task
// runs once its delay has passed (at least one tick), a repeating one then every period ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int nextId = 1;
	private long tick;

	private static class Task {
		JavaPlugin plugin;
		Runnable runnable;
		long next;
		long period;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + Math.max(delay, 1);
		task.period = period;
		tasks.put(nextId, task);
		return nextId++;
	}

	// An unknown id is ignored.
	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(t -> t.plugin == plugin);
	}

	public void tick() {
		tick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > tick) {
				continue;
			}
			if (task.period < 0) {
				tasks.remove(id);
			} else {
				task.next = tick + Math.max(task.period, 1);
			}
			try {
				task.runnable.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
