// Stands in for the host program's console: loads each jar in plugins/, runs 20 ticks a second
// and, between ticks, acts out the lines typed for the one player in the world "world".
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	private static final String END = "stop";

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar")) {
					server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
				}
			}
		}
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line.trim());
					}
				} catch (Exception e) {
					System.out.println("Console input ended: " + e);
				}
				lines.add(END);
			}
		};
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				if (line.equals(END)) {
					server.stop();
					System.exit(0);
				}
				if (!line.isEmpty()) {
					run(server, line);
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	static void run(Server server, String line) {
		Player player = server.player;
		String[] words = line.split(" +");
		try {
			if (line.startsWith("/")) {
				server.command(player, line);
			} else if (words[0].equals("give")) {
				player.getInventory().addItem(new ItemStack(Integer.parseInt(words[1])));
			} else if (words[0].equals("hold")) {
				player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
			} else if (words[0].equals("op") || words[0].equals("deop")) {
				player.setOp(words[0].equals("op"));
			} else if (words[0].equals("gamemode")) {
				player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
			} else {
				Block block = server.world.getBlockAt(new Location(server.world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
				ItemStack hand = player.getItemInHand();
				ItemStack item = hand.getTypeId() == 0 ? null : hand;
				// Unlike a Bukkit server, placing here never takes the held item from the player,
				// even in survival mode, and no listener can undo it, since the block's type is
				// set before the event is raised.
				if (words[0].equals("place") && item != null) {
					block.setTypeId(item.getTypeId());
					server.getPluginManager().callEvent(new BlockPlaceEvent(block, item));
				} else if (words[0].equals("click") || words[0].equals("leftclick")) {
					Action action = words[0].equals("click") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
					server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, item, block));
				} else if (words[0].equals("break")) {
					BlockBreakEvent event = new BlockBreakEvent(block, player);
					server.getPluginManager().callEvent(event);
					if (!event.isCancelled()) {
						// Unlike a Bukkit server, an uncancelled break in survival mode drops no
						// item; the block only turns to air, id 0.
						block.setTypeId(0);
					}
				} else if (words[0].equals("power")) {
					server.getPluginManager().callEvent(new BlockRedstoneEvent(block, Integer.parseInt(words[4])));
				} else {
					System.out.println("Unknown line: " + line);
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Could not run \"" + line + "\": " + e);
		}
		server.flush();
	}
}
