/*
 * Drives the Fireworker plug-in end to end through a Server object. Each test starts from an empty
 * plugins folder and enables the plug-in for an op player. It then types commands, fires Bukkit
 * events and advances ticks, and checks the chat output, the YAML files under plugins/Fireworker,
 * the world's block types and the spawned entities. The helpers share server, player and fw, all
 * three replaced by restart. Batteries run on scheduled ticks, so the number of ticks a test runs
 * decides what has fired at each assert.
 */
package ch.dragon252525.fireworker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fireworker as the stand-in server loads it from plugin.yml, in a fresh plugins/ folder, used by
 * an op player.
 */
public class FireworkerTest {

	/**
	 * What a bare /fw, an unknown subcommand or a sender without permission gets back, as
	 * List.toString prints server.output.
	 */
	static final String INFO = "[[chat] Fireworker 1.0 by Skyline42, [chat] /fw help]";

	/**
	 * All three are replaced by restart. fw is the very instance the server enabled, so tests read
	 * its lang, cfg and events fields directly.
	 */
	Server server;
	Player player;
	Fireworker fw;

	@BeforeEach
	public void start() throws Exception {
		// Deleting the folder before each test means the plug-in starts with no config.yml and no
		// saved stars, rockets, batteries or placed batteries.
		delete(new File("plugins"));
		restart();
	}

	void restart() throws Exception {
		// Stopping the old server disables the plug-in and cancels its tasks while the files on
		// disk stay, so a second call acts like a server restart; the new Server also has a new,
		// empty world.
		if (server != null) {
			server.stop();
		}
		server = new Server();
		player = server.player;
		// Op is set before enabling; tests that check refusals clear it afterwards.
		player.setOp(true);
		// The server reads plugin.yml through this class loader, instantiates its main class and
		// calls onEnable, so the cast holds only while plugin.yml names Fireworker.
		fw = (Fireworker) server.load(getClass().getClassLoader());
	}

	@AfterEach
	public void stop() {
		server.stop();
	}

	/**
	 * Children go first because File.delete does not remove a directory that still has entries;
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	/**
	 * Reads the file straight from disk, apart from the plug-in's own loaded configurations, so
	 * asserts see what was actually saved.
	 */
	static YamlConfiguration read(String path) {
		return YamlConfiguration.loadConfiguration(new File("plugins/Fireworker/" + path));
	}

	// Types a command as the player and returns what the server showed.
	List<String> fw(String line) {
		// Flushing before the clear keeps a pending log line from earlier ticks out of this
		// command's output.
		server.flush();
		server.output.clear();
		server.command(player, line);
		// This is server.output itself, so the next fw call empties it; read it before typing
		// another command.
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
		// For example "true false" and "r1 0 r2" make "/fw createbattery b1 20 true false r1 0
		// r2": loop on, random off, an empty slot between r1 and r2.
		fw("/fw createstar s1 ball true false red");
		fw("/fw createrocket r1 1 s1");
		fw("/fw createrocket r2 2 s1 s1");
		fw("/fw createbattery b1 20 " + loopAndRandom + " " + rockets);
		fw("/fw getbattery b1");
		Block block = server.world.getBlockAt(new Location(server.world, 1, 64, 1));
		place(block);
		return block;
	}

	void place(Block block) {
		// The block is set to 84 before the event is raised. The plug-in tells a battery apart by
		// the item in slot 0, which getbattery filled; placingABatteryRegistersIt shows a plain 84
		// item is not registered.
		block.setTypeId(84);
		server.getPluginManager().callEvent(new BlockPlaceEvent(block, player.getInventory().getItem(0)));
	}

	void power(Block block) {
		server.getPluginManager().callEvent(new BlockRedstoneEvent(block, 1));
	}

	PlayerInteractEvent click(Action action, ItemStack item, Block block) {
		// Returned so tests can check whether the plug-in cancelled it.
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, block);
		server.getPluginManager().callEvent(event);
		return event;
	}

	BlockBreakEvent breakBlock(Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		server.getPluginManager().callEvent(event);
		return event;
	}

	// The fireworks launched so far.
	List<Firework> fired() {
		List<Firework> fireworks = new ArrayList<Firework>();
		// Dropped items are in the same list, so only Firework entities are kept.
		for (Entity e : server.world.entities) {
			if (e instanceof Firework) {
				fireworks.add((Firework) e);
			}
		}
		return fireworks;
	}

	// The powers of the fireworks launched so far.
	String shots() {
		List<Integer> powers = new ArrayList<Integer>();
		for (Firework f : fired()) {
			// Powers in spawn order, so "[1, 2]" means r1 fired and then r2.
			powers.add(f.getFireworkMeta().getPower());
		}
		return powers.toString();
	}

	@Test
	public void enableLoadsLanguageAndMetricsDisableStopsBatteries() {
		assertEquals("EN", read("config.yml").getString("language"));
		assertEquals("Help", fw.lang.help1);
		assertTrue(server.output.contains("[metrics] started for Fireworker, nothing is sent"));
		power(placeBattery("true false", "r1"));
		FireworkBatteryPlaced placed = fw.events.placedBatteries.get(0);
		assertTrue(placed.isActive);
		// Stop calls onDisable, which deactivates the battery; the later stop in AfterEach finds
		// no plug-ins and only flushes.
		server.stop();
		assertFalse(placed.isActive);
	}

	@Test
	public void infoForNoOrUnknownSubcommandOrMissingPermission() {
		assertEquals(INFO, fw("/fw").toString());
		assertEquals(INFO, fw("/fireworker nonsense").toString());
		player.setOp(false);
		assertEquals(INFO, fw("/fw help").toString());
		// A sender that is not a Player makes onCommand return false.
		assertFalse(server.command(message -> { }, "/fw"));
	}

	@Test
	public void helpNamesTheRealCommands() {
		List<String> help = fw("/fw help");
		assertEquals("[chat] /fw createbattery Create a Firework Battery.", help.get(3));
		assertEquals("[chat] /fw saveestar Save the Firework Star that you're holding.", help.get(4));
		assertEquals("[chat] /fw getstar Load a Firework Star into your inventory.", help.get(5));
		assertEquals("[chat] /fw getrocket Load a Firework Rocket into your inventory.", help.get(6));
		assertEquals("[chat] /fw getbattery Load a Fireworks Battery into your inventory.", help.get(7));
		// Thirteen lines in all; "saveestar" is spelt as the command itself is registered.
		assertEquals(13, help.size());
	}

	@Test
	public void langSwitchesAndSaves() {
		// The choice is written to config.yml in lower case, and later errors come in German; an
		// unsupported code only gets the usage line.
		assertEquals("[chat] [Fireworker] Sprache zu Deutsch geändert.", fw("/fw lang de").get(0));
		assertEquals("de", read("config.yml").getString("language"));
		assertEquals("[chat] [Fireworker] Typ: ball, largeball, star, creeper, burst", fw("/fw createstar x none true true").get(0));
		assertEquals("[chat] [Fireworker] /fw lang <DE|EN>", fw("/fw lang fr").get(0));
	}

	@Test
	public void reloadCancelsBatteriesAndLoadsThemAfresh() throws Exception {
		// Placed batteries are restored 40 ticks after enabling (see
		// placedBatteriesComeBackAfterARestart), so waiting first keeps that load from touching
		// the battery placed here.
		ticks(40);
		Block block = placeBattery("true false", "r1");
		power(block);
		// r1 fires 10 ticks after power; a looping battery would fire again every 20, so "[1]"
		// after 100 more ticks proves reload cancelled it and loaded it again from file.
		ticks(10);
		Files.write(new File("plugins/Fireworker/config.yml").toPath(), "language: DE\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(fw("/fw reload").contains("[chat] [Fireworker] config.yml neu geladen."));
		ticks(100);
		assertEquals("[1]", shots());
		assertEquals(1, fw.events.placedBatteries.size());
		breakBlock(block);
		// Once the spot holds block 1 it is no longer a battery, so the plug-in leaves its break
		// alone.
		block.setTypeId(1);
		assertFalse(breakBlock(block).isCancelled());
	}

	@Test
	public void createAndGetStar() throws Exception {
		assertEquals("[chat] [Fireworker] Firework Star \"s1\" created.", fw("/fw createstar s1 ball true false red pink").get(0));
		assertTrue(new File("plugins/Fireworker/stars/s1.fwstar").isFile());
		fw("/fw getstar s1");
		ItemStack item = player.getInventory().getItem(0);
		assertEquals(402, item.getTypeId());
		FireworkEffect effect = ((FireworkEffectMeta) item.getItemMeta()).getEffect();
		// red and pink are kept in the typed order as RGB values.
		assertEquals("BALL flicker [#FF0000, #FFC0CB]", effect.toString());
		// A misspelt colour in a star's file is skipped.
		Files.write(new File("plugins/Fireworker/stars/odd.fwstar").toPath(), "name: odd\ncolors: [red, rad]\n".getBytes(StandardCharsets.UTF_8));
		// The file is written straight to disk with no reload, and getStar still finds it.
		assertEquals("BALL [#FF0000]", fw.cfg.getStar("odd").getEffect().toString());
	}

	@Test
	public void createstarChecksItsArguments() {
		// Type, twinkle, trail and colours are checked in that order, each with its own message.
		assertEquals("[chat] [Fireworker] Type: ball, largeball, star, creeper, burst", fw("/fw createstar x none true true").get(0));
		assertEquals("[chat] [Fireworker] Twinkle: true, false", fw("/fw createstar x ball yes true").get(0));
		assertEquals("[chat] [Fireworker] Trail: true, false", fw("/fw createstar x ball true yes").get(0));
		assertTrue(fw("/fw createstar x ball true true red mauve").get(0).startsWith("[chat] [Fireworker] Colors: black, red, green"));
		String usage = "[chat] [Fireworker] /fw createstar <name> <type> <flicker> <trail> <color> [<color> ...]";
		assertEquals(usage, fw("/fw createstar x ball").get(0));
		// A name holding "../" gets the usage line; the two asserts below show no file was written
		// in stars or above it.
		assertEquals(usage, fw("/fw createstar ../x ball true true").get(0));
		assertNull(new File("plugins/Fireworker/stars").list());
		assertFalse(new File("plugins/Fireworker/x.fwstar").exists());
		fw("/fw createstar plain burst false false");
		// Colours may be left out entirely.
		assertEquals("BURST []", fw.cfg.getStar("plain").getEffect().toString());
	}

	@Test
	public void saveestarSavesTheHeldStar() {
		assertEquals("[chat] [Fireworker] Thats not a Firework Star!", fw("/fw saveestar copy").get(0));
		fw("/fw createstar big largeball false true pink");
		fw("/fw getstar big");
		fw("/fw saveestar copy");
		// The type is stored as its place in FireworkEffect.Type: BALL 0, BALL_LARGE 1, so
		// largeball saves 1.
		assertEquals(1, read("stars/copy.fwstar").getInt("type"));
		assertEquals("BALL_LARGE trail [#FFC0CB]", fw.cfg.getStar("copy").getEffect().toString());
	}

	@Test
	public void createAndGetRocket() {
		fw("/fw createstar s1 star false true white");
		assertEquals("[chat] [Fireworker] Firework Rocket \"r1\" created.", fw("/fw createrocket r1 3 s1 s1").get(0));
		// Duplicate stars are kept, one explosion each.
		assertEquals("[s1, s1]", read("rockets/r1.fwrocket").getStringList("explosions").toString());
		fw("/fw getrocket r1");
		assertEquals("401 \"Firework Rocket r1\" power 3 [STAR trail [#FFFFFF], STAR trail [#FFFFFF]]", player.getInventory().getItem(0).toString());
	}

	@Test
	public void createrocketChecksItsArguments() {
		fw("/fw createstar s1 ball true false red");
		// "0" marks an empty slot in a battery's rocket list, so it can't name a rocket.
		assertEquals("[chat] [Fireworker] The name can't be \"0\".", fw("/fw createrocket 0 1 s1").get(0));
		// Flight heights run from 0 to 5; 6 is refused, and a non-number gets the usage line.
		assertEquals("[chat] [Fireworker] FlightHeights: 0, 1, 2, 3, 4, 5", fw("/fw createrocket r 6 s1").get(0));
		assertEquals("[chat] [Fireworker] /fw createrocket <name> <flightheight> <star> [<star> ...]", fw("/fw createrocket r high s1").get(0));
		assertTrue(fw("/fw createrocket r 1 s1 nova").get(0).startsWith("[chat] [Fireworker] Firework Star \"nova\" not found."));
		assertNull(new File("plugins/Fireworker/rockets").list());
	}

	@Test
	public void createAndGetBattery() {
		fw("/fw createstar s1 ball true false red");
		fw("/fw createrocket r1 1 s1");
		assertEquals("[chat] [Fireworker] Fireworks Battery \"b1\" created.", fw("/fw createbattery b1 20 true false r1 0 r1").get(0));
		assertEquals("[r1, 0, r1]", read("batteries/b1.fwbattery").getStringList("rockets").toString());
		// The "0" entry is read back as an empty slot rather than a rocket.
		assertTrue(fw.cfg.getBattery("b1").rockets.get(1).isNull);
		fw("/fw getbattery b1");
		assertEquals("84 \"Fireworks Battery b1\"", player.getInventory().getItem(0).toString());
	}

	@Test
	public void createbatteryChecksItsArguments() {
		assertEquals("[chat] [Fireworker] Loop: true, false", fw("/fw createbattery b 20 often false").get(0));
		assertEquals("[chat] [Fireworker] Random: true, false", fw("/fw createbattery b 20 true often").get(0));
		// "0" is accepted as an empty slot but the unknown rocket is not, and nothing is saved.
		assertTrue(fw("/fw createbattery b 20 true false 0 nova").get(0).startsWith("[chat] [Fireworker] Firework Rocket \"nova\" not found."));
		assertNull(new File("plugins/Fireworker/batteries").list());
	}

	@Test
	public void getTellsWhatIsNotFound() {
		assertTrue(fw("/fw getstar nova").get(0).startsWith("[chat] [Fireworker] Firework Star \"nova\" not found."));
		assertTrue(fw("/fw getrocket nova").get(0).startsWith("[chat] [Fireworker] Firework Rocket \"nova\" not found."));
		assertTrue(fw("/fw getbattery nova").get(0).startsWith("[chat] [Fireworker] Fireworks Battery \"nova\" not found."));
		assertEquals("[chat] [Fireworker] /fw getstar <name>", fw("/fw getstar").get(0));
	}

	@Test
	public void listsTheSavedNames() {
		assertEquals("[chat] [Fireworker] Available Firework Stars: ", fw("/fw stars").get(0));
		placeBattery("false false", "r1");
		assertEquals("[chat] [Fireworker] Available Firework Stars: s1", fw("/fw stars").get(0));
		// The listing order is not fixed, so "r2, r1" is turned into "r1, r2" before comparing.
		assertEquals("[chat] [Fireworker] Available Firework Rockets: r1, r2", fw("/fw rockets").get(0).replace("r2, r1", "r1, r2"));
		assertEquals("[chat] [Fireworker] Available Fireworks Batteries: b1", fw("/fw batteries").get(0));
	}

	@Test
	public void placingABatteryRegistersIt() {
		placeBattery("false false", "r1");
		// The key is world name and block coordinates joined by slashes; the dot nests battery
		// under it.
		assertEquals("b1", read("batteries/placed.fwplacedbatteries").getString("world/1/64/1.battery"));
		Block plain = server.world.getBlockAt(new Location(server.world, 2, 64, 1));
		plain.setTypeId(84);
		server.getPluginManager().callEvent(new BlockPlaceEvent(plain, new ItemStack(84)));
		assertEquals(1, fw.events.placedBatteries.size());
	}

	@Test
	public void batteryFiresInOrderFromTheTop() {
		Block block = placeBattery("false false", "r1 0 r2");
		// A change to current 2 starts nothing: no shot has been fired 29 ticks later.
		server.getPluginManager().callEvent(new BlockRedstoneEvent(block, 2));
		ticks(20);
		power(block);
		ticks(9);
		assertEquals("[]", shots());
		ticks(1);
		assertEquals("[1]", shots());
		// The rocket spawns at the block's centre and above it: 1+0.5, 64+1.2, 1+0.5.
		assertEquals("1.5 65.2 1.5", fired().get(0).getLocation().toString());
		ticks(20);
		assertEquals("[1]", shots());
		ticks(20);
		// Each slot takes 20 ticks: r1 at tick 10, the empty slot at 30, r2 at 50.
		assertEquals("[1, 2]", shots());
		assertEquals(2, fired().get(1).getFireworkMeta().getEffects().size());
		ticks(20);
		// Without loop the battery is inactive after its last slot, and power starts it again from
		// the top.
		assertFalse(fw.events.placedBatteries.get(0).isActive);
		power(block);
		ticks(10);
		assertEquals("[1, 2, 1]", shots());
	}

	@Test
	public void loopingBatteryStartsOver() {
		power(placeBattery("true false", "r1 r2"));
		ticks(50);
		// Looping over r1 and r2: shots at ticks 10, 30 and 50 give r1, r2, r1.
		assertEquals("[1, 2, 1]", shots());
	}

	@Test
	public void randomLoopingBatteryPicksAmongItsRockets() {
		power(placeBattery("true true", "r1 r2"));
		ticks(400);
		String shots = shots();
		// Shots at ticks 10, 30, ... 390 make 20. All twenty having the same power has a chance of
		// 2 in 2^20.
		assertEquals(20, fired().size());
		assertTrue(shots.contains("1") && shots.contains("2"));
	}

	@Test
	public void flintAndSteelFiresAndClicksNeedPlaceBattery() {
		Block block = placeBattery("false false", "r1");
		ItemStack flint = new ItemStack(259);
		// A left click with flint and steel neither fires nor is cancelled; a right click is
		// cancelled and fires 10 ticks later.
		assertFalse(click(Action.LEFT_CLICK_BLOCK, flint, block).isCancelled());
		ticks(10);
		assertEquals("[]", shots());
		assertTrue(click(Action.RIGHT_CLICK_BLOCK, flint, block).isCancelled());
		ticks(10);
		assertEquals("[1]", shots());
		player.setOp(false);
		// A non-op player's left click is cancelled even with an empty hand.
		assertTrue(click(Action.LEFT_CLICK_BLOCK, null, block).isCancelled());
	}

	@Test
	public void breakingABatteryStopsDropsAndForgetsIt() {
		Block block = placeBattery("true false", "r1");
		power(block);
		player.setOp(false);
		assertTrue(breakBlock(block).isCancelled());
		assertEquals(84, block.getTypeId());
		player.setOp(true);
		// An op's break is cancelled too, but the plug-in clears the block itself and drops the
		// named battery item.
		assertTrue(breakBlock(block).isCancelled());
		assertEquals(0, block.getTypeId());
		ticks(100);
		// The break came before any tick, so the looping battery never fired.
		assertEquals("[]", shots());
		Entity drop = server.world.entities.get(0);
		assertEquals("84 \"Fireworks Battery b1\"", ((Item) drop).getItemStack().toString());
		assertTrue(fw.events.placedBatteries.isEmpty());
		assertTrue(read("batteries/placed.fwplacedbatteries").getKeys(false).isEmpty());
		place(block);
		player.setGameMode(GameMode.CREATIVE);
		breakBlock(block);
		// In creative mode breaking drops nothing, so the earlier drop is still the only entity.
		assertEquals(1, server.world.entities.size());
	}

	@Test
	public void importMovesOldDataIntoFiles() throws Exception {
		// Data in the single config.yml is moved into its own files on enable; '0' is quoted so
		// YAML reads it as a string.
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
		// Type 3 is CREEPER in FireworkEffect.Type order.
		assertEquals("[CREEPER flicker [#FF0000]]", ((FireworkMeta) battery.rockets.get(0).getItemStack().getItemMeta()).getEffects().toString());
		// The new world starts empty, so the 84 here comes from the plug-in placing the imported
		// battery's block.
		assertEquals(84, server.world.getTypeIdAt(1, 64, 1));
		assertEquals("[language]", fw.getConfig().getKeys(false).toString());
		ticks(40);
		assertEquals(1, fw.events.placedBatteries.size());
	}

	@Test
	public void placedBatteriesComeBackAfterARestart() throws Exception {
		// Breaking a battery keeps the one placed after it.
		Block block = placeBattery("false false", "r1");
		Block other = server.world.getBlockAt(new Location(server.world, 2, 64, 1));
		place(other);
		breakBlock(block);
		restart();
		ticks(39);
		assertTrue(fw.events.placedBatteries.isEmpty());
		ticks(1);
		// The new world had no blocks, so the 84 here was set back by the restore at tick 40.
		assertEquals(84, server.world.getTypeIdAt(2, 64, 1));
		// other belongs to the old world; getBlockAt builds a block of the new world from its
		// coordinates.
		power(server.world.getBlockAt(other.getLocation()));
		ticks(10);
		assertEquals("[1]", shots());
	}
}
