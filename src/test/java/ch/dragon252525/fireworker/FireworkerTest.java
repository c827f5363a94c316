package ch.dragon252525.fireworker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fireworker as the stand-in server loads it from plugin.yml, in a fresh plugins/ folder.
 */
public class FireworkerTest {

	Server server;
	Player player;
	Fireworker fw;

	@BeforeEach
	public void start() throws Exception {
		delete(new File("plugins"));
		server = new Server();
		player = server.player;
		player.setOp(true);
		fw = (Fireworker) server.load(getClass().getClassLoader());
	}

	@AfterEach
	public void stop() {
		server.stop();
	}

	static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	// Types a command as the player and returns what the server showed.
	List<String> fw(String line) {
		server.output.clear();
		server.command(player, line);
		return server.output;
	}

	@Test
	public void createAndGetStar() {
		assertEquals("[chat] [Fireworker] Firework Star \"s1\" created.", fw("/fw createstar s1 ball true false red blue").get(0));
		assertTrue(new File("plugins/Fireworker/stars/s1.fwstar").isFile());
		fw("/fw getstar s1");
		ItemStack item = player.getInventory().getItem(0);
		assertEquals(402, item.getTypeId());
		FireworkEffect effect = ((FireworkEffectMeta) item.getItemMeta()).getEffect();
		assertEquals("BALL flicker [#FF0000, #0000FF]", effect.toString());
	}
}
