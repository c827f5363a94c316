/*
 * Holds every player-facing text of the plugin in public string fields that a language method
 * fills, and sends them to players behind a fixed colored tag. Calling lang_DE or lang_EN
 * overwrites the same full set of fields, so switching language is one call, and every field stays
 * null until one of them has run. The strings carry chat colors inline, and several contain a
 * literal {name} token that nothing here replaces, so callers must substitute it before passing
 * the text to msg.
 */
package ch.dragon252525.fireworker;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class FireworkLanguage implements Listener {

	/**
	 * Ends in aqua, so any message passed to msg starts in aqua unless it sets its own color; the
	 * tag itself shows Fireworker in red inside dark gray brackets.
	 */
	private String prefix = (ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Fireworker" + ChatColor.DARK_GRAY + "] " + ChatColor.AQUA);

	public Fireworker fw;

	// Language
	public String reload;
	
	/**
	 * Each list text ends in yellow, so whatever the caller appends after it is shown in yellow.
	 */
	public String starList;
	public String rocketList;
	public String batteryList;
	
	/**
	 * Each not-found text shows the command that lists the matching kind in yellow, then returns
	 * to aqua for the rest, and carries a {name} token for the missing name.
	 */
	public String starNotFound;
	public String rocketNotFound;
	public String batteryNotFound;

	public String starLoaded;
	public String rocketLoaded;
	public String batteryLoaded;

	public String starCreated;
	public String rocketCreated;
	public String batteryCreated;
	
	/**
	 * Each of these is a label followed by accepted values; the type order matches indexes 0 to 4
	 * in FireworkStar's type conversion, and the color names are the ones FireworkStar matches, so
	 * a change there has to be mirrored here in both languages.
	 */
	public String typeError;
	public String twinkleError;
	public String trailError;
	public String colorError;
	public String flightHeightError;
	/**
	 * "0" is the name the plugin-only FireworkRocket constructor gives the rocket it marks with
	 * isNull.
	 */
	public String rocketNameError;
	public String loopError;
	public String randomError;
	
	public String noStarError;

	public String help1;
	public String help2;
	public String help3;
	public String help4;
	public String help13;
	public String help5;
	public String help6;
	public String help7;
	public String help8;
	public String help9;
	public String help10;
	public String help11;
	public String help12;
	
	public String langChanged;

	public FireworkLanguage(Fireworker plugin) {
		fw = plugin;
	}

	/**
	 * Overwrites every text field with German; lang_EN assigns exactly the same fields, so nothing
	 * from the previous language survives a switch.
	 */
	public void lang_DE() {
		reload = "config.yml neu geladen.";
		
		starList = "Verfügbare Feuerwerks Sterne: " + ChatColor.YELLOW;
		rocketList = "Verfügbare Feuerwerksraketen: " + ChatColor.YELLOW;
		batteryList = "Verfügbare Feuerwerks Batterien: " + ChatColor.YELLOW;
		
		starNotFound = "Feuerwerks Stern \"{name}\" nicht gefunden. Mache " + ChatColor.YELLOW + "/fw stars" + ChatColor.AQUA + " um eine Liste der verfügbaren Feuerwerks Sterne zu sehen.";
		rocketNotFound = "Feuerwerksrakete \"{name}\" nicht gefunden. Mache " + ChatColor.YELLOW + "/fw rockets" + ChatColor.AQUA + " um eine Liste der verfügbaren Feuerwerksraketen zu sehen.";
		batteryNotFound = "Feuerwerks Batterie \"{name}\" nicht gefunden. Mache " + ChatColor.YELLOW + "/fw batteries" + ChatColor.AQUA + " um eine Liste der verfügbaren Feuerwerks Batterien zu sehen."; 
		
		starLoaded = "Feuerwerks Stern \"{name}\" geladen.";
		rocketLoaded = "Feuerwerksrakete \"{name}\" geladen.";
		batteryLoaded = "Feuerwerks Batterie \"{name}\" geladen.";
		
		starCreated = "Feuerwerks Stern \"{name}\" erstellt.";
		rocketCreated = "Feuerwerksrakete \"{name}\" erstellt.";
		batteryCreated = "Feuerwerks Batterie \"{name}\" erstellt.";
		
		// The replace runs only on the inner yellow list, so each comma turns aqua and the next
		// value turns yellow again: "ball, largeball" becomes yellow ball, aqua comma, yellow "
		// largeball". The label before it keeps the default aqua.
		typeError = ("Typ: " + (ChatColor.YELLOW + "ball, largeball, star, creeper, burst").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		twinkleError = ("Glitzern: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		trailError = ("Schweif: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		colorError = ("Farben: " + (ChatColor.YELLOW + "black, red, green, brown, blue, purple, cyan, silver, gray, pink, lime, yellow, lightBlue, magenta, orange, white").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		// These are the values shown for the flight byte that FireworkRocket passes to setPower.
		flightHeightError = ("Flughöhe: " + (ChatColor.YELLOW + "0, 1, 2, 3, 4, 5").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		rocketNameError = "Der Name darf nicht \"0\" sein.";
		loopError = ("Wiederhohlen: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		randomError = ("Zufällig: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		
		noStarError = "Das ist kein Feuerwerks Stern!";
		
		help1 = "Hilfe";
		help2 = "Erstelle einen Feuerweks Stern.";
		help3 = "Erstelle eine Feuerweksrakete.";
		help4 = "Erstelle eine Feuerweks Battrie.";
		help13 = "Speichere den Feuerweks Stern den du in der Hand hälst.";
		help5 = "Lade einen Feuerwerks Stern in deinen Inventar.";
		help6 = "Lade eine Feuerwerksrakete in deinen Inventar.";
		help7 = "Lade eine Feuerwerks Batterie in deinen Inventar.";
		help8 = "Sieh dir eine Liste aller Feuerwerks Sterne an.";
		help9 = "Sieh dir eine Liste aller Feuerwerksraketen an.";
		help10 = "Sieh dir eine Liste aller Feuerwerks Batterien an.";
		help11 = "Lade die config.yml neu.";
		help12 = "Sprache ändern.";
		
		langChanged = "Sprache zu Deutsch geändert.";
	}

	/**
	 * Same fields and the same color layout as lang_DE, in English; langChanged confirms the
	 * switch in the new language.
	 */
	public void lang_EN() {
		reload = "config.yml reloaded.";
		
		starList = "Available Firework Stars: " + ChatColor.YELLOW;
		rocketList = "Available Firework Rockets: " + ChatColor.YELLOW;
		batteryList = "Available Fireworks Batteries: " + ChatColor.YELLOW;
		
		starNotFound = "Firework Star \"{name}\" not found. Do " + ChatColor.YELLOW + "/fw stars"+ ChatColor.AQUA + " to get a list of all available Firework Stars.";
		rocketNotFound = "Firework Rocket \"{name}\" not found. Do " + ChatColor.YELLOW + "/fw rockets"+ ChatColor.AQUA + " to get a list of all available Firework Rockets.";
		batteryNotFound = "Fireworks Battery \"{name}\" not found. Do " + ChatColor.YELLOW + "/fw batteries"+ ChatColor.AQUA + " to get a list of all available Fireworks Batteries.";
		
		starLoaded = "Firework Star \"{name}\" loaded.";
		rocketLoaded = "Firework Rocket \"{name}\" loaded.";
		batteryLoaded = "Fireworks Battery \"{name}\" loaded.";
		
		starCreated = "Firework Star \"{name}\" created.";
		rocketCreated = "Firework Rocket \"{name}\" created.";
		batteryCreated = "Fireworks Battery \"{name}\" created.";
		
		// Built the same way as the German lists, so changing a value list means editing it in
		// both methods.
		typeError = ("Type: " + (ChatColor.YELLOW + "ball, largeball, star, creeper, burst").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		twinkleError = ("Twinkle: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		trailError = ("Trail: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		colorError = ("Colors: " + (ChatColor.YELLOW + "black, red, green, brown, blue, purple, cyan, silver, gray, pink, lime, yellow, lightBlue, magenta, orange, white").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		flightHeightError = ("FlightHeights: " + (ChatColor.YELLOW + "0, 1, 2, 3, 4, 5").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		rocketNameError = "The name can't be \"0\".";
		loopError = ("Loop: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		randomError = ("Random: " + (ChatColor.YELLOW + "true, false").replace(",", ChatColor.AQUA + "," + ChatColor.YELLOW));
		
		noStarError = "Thats not a Firework Star!";
		
		help1 = "Help";
		help2 = "Create a Firework Star.";
		help3 = "Create a Firework Rocket.";
		help4 = "Create a Firework Battery.";
		help13 = "Save the Firework Star that you're holding.";
		help5 = "Load a Firework Star into your inventory.";
		help6 = "Load a Firework Rocket into your inventory.";
		help7 = "Load a Fireworks Battery into your inventory.";
		help8 = "Get a list of all Firework Stars.";
		help9 = "Get a list of all Firework Rockets.";
		help10 = "Get a list of all Fireworks Batteries.";
		help11 = "Reload config.yml.";
		help12 = "Change language.";
		
		langChanged = "Changed the language to English.";
	}

	/**
	 * Prepends the colored tag and sends the text as is, so any {name} token must already be
	 * replaced; a null player throws.
	 */
	public void msg(Player p, String msg) {
		p.sendMessage(prefix + msg);
	}
}
