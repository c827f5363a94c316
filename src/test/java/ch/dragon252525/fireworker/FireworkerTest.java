package ch.dragon252525.fireworker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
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
		restart();
	}

	void restart() throws Exception {
		if (server != null) {
			server.stop();
		}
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

	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
		}
	}

	// Creates star s1, rockets r1 (power 1) and r2 (power 2, two stars) and battery b1 with delay
	// 20, gets it into slot 0 and places it at 1 64 1.
	Block placeBattery(String loopAndRandom, String rockets) {
		fw("/fw createstar s1 ball true false red");
		fw("/fw createrocket r1 1 s1");
		fw("/fw createrocket r2 2 s1 s1");
		fw("/fw createbattery b1 20 " + loopAndRandom + " " + rockets);
		fw("/fw getbattery b1");
		Block block = server.world.getBlockAt(new Location(server.world, 1, 64, 1));
		block.setTypeId(84);
		server.getPluginManager().callEvent(new BlockPlaceEvent(block, player.getInventory().getItem(0)));
		return block;
	}

	void power(Block block) {
		server.getPluginManager().callEvent(new BlockRedstoneEvent(block, 1));
	}

	// The powers of the fireworks launched so far.
	List<Integer> shots() {
		List<Integer> powers = new ArrayList<Integer>();
		for (Entity e : server.world.entities) {
			if (e instanceof Firework) {
				powers.add(((Firework) e).getFireworkMeta().getPower());
			}
		}
		return powers;
	}

	BlockBreakEvent breakBlock(Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void disableStopsRunningBatteries() {
		power(placeBattery("true false", "r1"));
		FireworkBatteryPlaced placed = fw.events.placedBatteries.get(0);
		assertTrue(placed.isActive);
		server.stop();
		assertFalse(placed.isActive);
	}

	@Test
	public void helpNamesTheRealCommands() {
		List<String> help = fw("/fw help");
		assertEquals("[chat] /fw createbattery Create a Firework Battery.", help.get(3));
		assertEquals("[chat] /fw saveestar Save the Firework Star that you're holding.", help.get(4));
		assertEquals("[chat] /fw getstar Load a Firework Star into your inventory.", help.get(5));
		assertEquals("[chat] /fw getrocket Load a Firework Rocket into your inventory.", help.get(6));
		assertEquals("[chat] /fw getbattery Load a Fireworks Battery into your inventory.", help.get(7));
		assertEquals(13, help.size());
	}

	@Test
	public void langSwitchesAndSaves() {
		assertEquals("[chat] [Fireworker] Sprache zu Deutsch geändert.", fw("/fw lang de").get(0));
		assertEquals("de", YamlConfiguration.loadConfiguration(new File("plugins/Fireworker/config.yml")).getString("language"));
		assertEquals("[chat] [Fireworker] Typ: ball, largeball, star, creeper, burst", fw("/fw createstar x none true true").get(0));
		assertEquals("[chat] [Fireworker] /fw lang <DE|EN>", fw("/fw lang fr").get(0));
	}

	@Test
	public void reloadCancelsBatteriesAndLoadsThemAfresh() throws Exception {
		ticks(40);
		Block block = placeBattery("true false", "r1");
		power(block);
		ticks(10);
		Files.write(new File("plugins/Fireworker/config.yml").toPath(), "language: DE\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(fw("/fw reload").contains("[chat] [Fireworker] config.yml neu geladen."));
		ticks(100);
		assertEquals(1, shots().size());
		assertEquals(1, fw.events.placedBatteries.size());
		breakBlock(block);
		block.setTypeId(1);
		assertFalse(breakBlock(block).isCancelled());
	}

	@Test
	public void saveestarSavesTheHeldStar() {
		assertEquals("[chat] [Fireworker] Thats not a Firework Star!", fw("/fw saveestar copy").get(0));
		fw("/fw createstar big largeball false true lime");
		fw("/fw getstar big");
		fw("/fw saveestar copy");
		assertEquals(1, YamlConfiguration.loadConfiguration(new File("plugins/Fireworker/stars/copy.fwstar")).getInt("type"));
		assertEquals("BALL_LARGE trail [#00FF00]", fw.cfg.getStar("copy").getEffect().toString());
	}

	@Test
	public void loopingBatteryStartsOver() {
		power(placeBattery("true false", "r1 r2"));
		ticks(50);
		assertEquals("[1, 2, 1]", shots().toString());
	}

	@Test
	public void importMovesOldDataIntoFiles() throws Exception {
		Files.write(new File("plugins/Fireworker/config.yml").toPath(), ("language: EN\n"
				+ "stars: {s1: {type: 3, flicker: true, trail: false, colors: [red]}}\n"
				+ "rockets: {r1: {flight: 2, explosions: [s1]}}\n"
				+ "batteries: {b1: {delay: 5, rockets: [r1, '0']}}\n"
				+ "placedBatteries: {world/1/64/1: {battery: b1}}\n").getBytes(StandardCharsets.UTF_8));
		restart();
		FireworkBattery battery = fw.cfg.getBattery("b1");
		assertEquals(5, battery.delay);
		assertEquals("r1", battery.rockets.get(0).name);
		assertTrue(battery.rockets.get(1).isNull);
		assertEquals("[CREEPER flicker [#FF0000]]", ((FireworkMeta) battery.rockets.get(0).getItemStack().getItemMeta()).getEffects().toString());
		assertEquals(84, server.world.getTypeIdAt(1, 64, 1));
		assertEquals("[language]", fw.getConfig().getKeys(false).toString());
		ticks(40);
		assertEquals(1, fw.events.placedBatteries.size());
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
