/*
 * Bukkit plugin entry point that sets up the language, event-listener and file helpers, and
 * handles the /fireworker command for players. Each subcommand is checked against a permission
 * node; the create subcommands parse positional arguments, validate them, build star, rocket or
 * battery objects and save them through those objects, while the get subcommands load a saved
 * object by name through cfg and add its item stack to the player's inventory. The list
 * subcommands scan folders under plugins/Fireworker for files with a matching extension. The
 * placed batteries tracked in events.placedBatteries are shared state whose tasks are cancelled on
 * disable and on reload.
 */
package ch.dragon252525.fireworker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Fireworker extends JavaPlugin implements Listener{
	
	/**
	 * Compared with the held item's type id in the saveestar subcommand to require a firework star
	 * in hand.
	 */
	public int fireworkStarId=402;
	public int fireworkRocketId=401;
	public int fireworkBatteryId=84;
				
	FireworkFile cfg;
	FireworkEvent events;
	FireworkLanguage lang;
	
	
	/**
	 * Reads events.placedBatteries, so it relies on onEnable having created events; for each
	 * placed battery the second task is cancelled before the first.
	 */
	public void onDisable(){
		for(FireworkBatteryPlaced fbp:events.placedBatteries){
			fbp.cancelTask2();
			fbp.cancelTask1();
		}

		System.out.println("[Fireworker] disabled.");
	}
	/**
	 * The helpers are created first because the later calls go through cfg and events; old data is
	 * imported before anything is loaded. Placed batteries are loaded 40 ticks later on the main
	 * thread, while the language loads at once. A Metrics IOException is only logged and does not
	 * stop the enable.
	 */
	public void onEnable(){
		lang = new FireworkLanguage(this);
		events = new FireworkEvent(this);		
		cfg = new FireworkFile(this);		
		cfg.importOldData();
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	         @Override
	         public void run() {
	        	 cfg.loadPlacedBatteries();
	         }
	    }, 40L);
		cfg.loadLang();

		getServer().getPluginManager().registerEvents(events, this);
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            System.out.println("[Fireworker] Could not connect to mcstats.org");
        }
		System.out.println("[Fireworker] enabled.");
	}

	
	/**
	 * Non-player senders and other command names reach the final return false. Subcommand names
	 * are matched case-sensitively except lang. A player lacking a subcommand's permission falls
	 * through to the last else and sees the plugin info instead of an error.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			final Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("fireworker")){
				if(args.length==0){
					PluginDescriptionFile info = this.getDescription();
					p.sendMessage(ChatColor.RED + "Fireworker " + ChatColor.YELLOW + info.getVersion() + ChatColor.AQUA + " by " + ChatColor.YELLOW + "Skyline42");
					p.sendMessage(ChatColor.YELLOW + "/fw help");
					return true;
				}
				//fireworker reload
				if(args[0].equals("reload")&&p.hasPermission("fireworker.reload")){
					// Tasks are cancelled before the list is cleared so that no battery is dropped
					// while still scheduled; the batteries are then reloaded at once, not after a
					// delay as at startup.
					for(FireworkBatteryPlaced fbp:events.placedBatteries){
						fbp.cancelTask2();
						fbp.cancelTask1();
					}
					events.placedBatteries.clear();
					this.reloadConfig();
					cfg.loadLang();
					cfg.loadPlacedBatteries();
					lang.msg(p,lang.reload);

					return true;
				//change lang
				}else if(args[0].equalsIgnoreCase("lang") &&p.hasPermission("fireworker.lang")){
					if(args.length==1){
						lang.msg(p,"/fw lang <DE|EN>");
						return true;
					}
					String l = args[1];
					// DE and EN are accepted in any case. loadLang runs before langChanged is
					// read, so the confirmation already comes in the new language.
					if(!l.equalsIgnoreCase("DE")&&!l.equalsIgnoreCase("EN")){
						lang.msg(p,"/fw lang <DE|EN>");
					}else{
						cfg.setLang(l);
						cfg.loadLang();
						lang.msg(p, lang.langChanged);
					}
					return true;
				//show help
				}else if(args[0].equals("help")&&p.hasPermission("fireworker.help")){
					p.sendMessage(ChatColor.RED + "Fireworker " +ChatColor.GOLD+ lang.help1);
					p.sendMessage(ChatColor.AQUA + "/fw createstar " +ChatColor.YELLOW+ lang.help2);
					p.sendMessage(ChatColor.AQUA + "/fw createrocket " +ChatColor.YELLOW+ lang.help3);
					p.sendMessage(ChatColor.AQUA + "/fw createbattery " +ChatColor.YELLOW+ lang.help4);
					p.sendMessage(ChatColor.AQUA + "/fw saveestar " +ChatColor.YELLOW+ lang.help13);
					p.sendMessage(ChatColor.AQUA + "/fw getstar " +ChatColor.YELLOW+ lang.help5);
					p.sendMessage(ChatColor.AQUA + "/fw getrocket "+ChatColor.YELLOW+ lang.help6);
					p.sendMessage(ChatColor.AQUA + "/fw getbattery "+ChatColor.YELLOW+ lang.help7);
					p.sendMessage(ChatColor.AQUA + "/fw stars " +ChatColor.YELLOW+ lang.help8);
					p.sendMessage(ChatColor.AQUA + "/fw rockets "+ChatColor.YELLOW+ lang.help9);
					p.sendMessage(ChatColor.AQUA + "/fw batteries " +ChatColor.YELLOW+ lang.help10);
					p.sendMessage(ChatColor.AQUA + "/fw reload " +ChatColor.YELLOW+ lang.help11);
					p.sendMessage(ChatColor.AQUA + "/fw lang " +ChatColor.YELLOW+ lang.help12);
					return true;
				//list batteries
				}else if(args[0].equals("batteries")&&p.hasPermission("fireworker.list.battery")){
					List<String> batteries = new ArrayList<String>();
					// The relative path resolves against the server's working directory. listFiles
					// returns null when the folder is missing, which leaves the list empty.
					File dir = new File("plugins/Fireworker/batteries");
					File[] files = dir.listFiles();
					if(files!=null){
						for(File file : files){
							if(file.getName().endsWith(".fwbattery")){
								batteries.add(file.getName().replace(".fwbattery", ""));
							}
						}
					}
					// List.toString gives "[a, b]", so stripping the brackets sends "a, b"; an
					// empty list sends just the batteryList prefix.
					lang.msg(p, lang.batteryList+batteries.toString().replace("[", "").replace("]", ""));

					return true;
				//list rockets
				}else if(args[0].equals("rockets")&&p.hasPermission("fireworker.list.rocket")){
					List<String> rockets = new ArrayList<String>();
					File dir = new File("plugins/Fireworker/rockets");
					File[] files = dir.listFiles();
					if(files!=null){
						for(File file : files){
							if(file.getName().endsWith(".fwrocket")){
								rockets.add(file.getName().replace(".fwrocket", ""));
							}
						}
					}
					lang.msg(p, lang.rocketList+rockets.toString().replace("[", "").replace("]", ""));
					return true;
				//list stars
				}else if(args[0].equals("stars")&&p.hasPermission("fireworker.list.star")){
					List<String> stars = new ArrayList<String>();
					File dir = new File("plugins/Fireworker/stars");
					File[] files = dir.listFiles();
					if(files!=null){
						for(File file : files){
							if(file.getName().endsWith(".fwstar")){
								stars.add(file.getName().replace(".fwstar", ""));
							}
						}	
					}
					
					lang.msg(p, lang.starList+stars.toString().replace("[", "").replace("]", ""));

					return true;
				//give battery
				}else if(args[0].equals("getbattery")&&p.hasPermission("fireworker.get.battery")){
					// A null from cfg.getBattery means no battery by that name; on success the
					// message uses the loaded battery's name rather than the typed argument.
					if(args.length>1){
						FireworkBattery battery = cfg.getBattery(args[1]);
						if(battery==null){
							lang.msg(p, lang.batteryNotFound.replace("{name}", args[1]));
						}else{
							p.getInventory().addItem(battery.getItemStack());
							p.updateInventory();
							lang.msg(p, lang.batteryLoaded.replace("{name}", battery.name));

						}
					}else{
						lang.msg(p, "/fw getbattery <name>");
					}
					return true;
				//give rocket
				}else if(args[0].equals("getrocket")&&p.hasPermission("fireworker.get.rocket")){
					if(args.length>1){
						FireworkRocket rocket = cfg.getRocket(args[1]);
						if(rocket==null){
							lang.msg(p, lang.rocketNotFound.replace("{name}", args[1]));
						}else{
							p.getInventory().addItem(rocket.getItemStack());
							p.updateInventory();
							lang.msg(p, lang.rocketLoaded.replace("{name}", rocket.name));

						}
					}else{
						lang.msg(p, "/fw getrocket <name>");
					}
					return true;
				//give star
				}else if(args[0].equals("getstar")&&p.hasPermission("fireworker.get.star")){
					if(args.length>1){
						FireworkStar star = cfg.getStar(args[1]);
						if(star==null){
							lang.msg(p, lang.starNotFound.replace("{name}", args[1]));
						}else{
							p.getInventory().addItem(star.getItemStack());
							p.updateInventory();
							lang.msg(p, lang.starLoaded.replace("{name}", star.name));

						}
					}else{
						lang.msg(p, "/fw getstar <name>");
					}
					return true;
				//create star from item
				}else if(args[0].equals("saveestar")&&p.hasPermission("fireworker.create.star")){
				// The cast to FireworkEffectMeta depends on this type-id check. A missing name
				// makes args[1] throw, which the catch turns into a usage line sent directly
				// rather than through lang.
				if(p.getItemInHand().getTypeId()==fireworkStarId){
						FireworkEffect effect = ((FireworkEffectMeta) p.getItemInHand().getItemMeta()).getEffect();
						try{	
							String name=args[1];
							// Bukkit type names are BALL, BALL_LARGE, STAR, CREEPER and BURST;
							// renaming BALL_LARGE lets convertType match case-insensitively, e.g.
							// BALL_LARGE becomes largeball, which gives 1.
							byte type=(byte) convertType(effect.getType().name().replace("BALL_LARGE", "largeball"));
							boolean flicker=effect.hasFlicker();
							boolean trail=effect.hasTrail();
							List<Color> effectColors=effect.getColors();
							String[] colors = new String[effectColors.size()];
							for(int i=0;i<effectColors.size();i++){
								// colorToString returns null for any color outside its
								// sixteen-entry table, and that null is stored in the array.
								colors[i]=colorToString(effectColors.get(i));
							}
							FireworkStar star = new FireworkStar(name,flicker,trail,colors,type,this);
							star.save();
							lang.msg(p, lang.starCreated.replace("{name}", star.name));
							return true;
						}catch(Exception e){
							p.sendMessage("/fw saveestar <name>");
						}
					}else{
						lang.msg(p, lang.noStarError);
					}
					return true;
				//create new star
				}else if(args[0].equals("createstar")&&p.hasPermission("fireworker.create.star")){
					try{
						String name=args[1];
						// 20 is the value convertType returns for an unknown type name, so it is
						// rejected here before the cast to byte.
						if(convertType(args[2])==20){
							lang.msg(p, lang.typeError);
							return true;
						}
						byte type=(byte) convertType(args[2]);
						// Explicit true/false checks are needed because Boolean.parseBoolean
						// silently returns false for any other text.
						if(!args[3].equalsIgnoreCase("true")&&!args[3].equalsIgnoreCase("false")){
							lang.msg(p, lang.twinkleError);
							return true;
						}
						boolean flicker = Boolean.parseBoolean(args[3]);
						if(!args[4].equalsIgnoreCase("true")&&!args[4].equalsIgnoreCase("false")){
							lang.msg(p, lang.trailError);
							return true;
						}
						boolean trail = Boolean.parseBoolean(args[4]);
						// Colors start at args[5]; with fewer than five arguments an earlier index
						// throws and the catch prints the usage.
						String[] colors = new String[args.length-5];
						for(int i=0;i<args.length-5;i++){

							String colorS = args[i+5];
							if(!checkColor(colorS)){
								lang.msg(p, lang.colorError);
								return true;
							}else{
								colors[i]=colorS;
							}
						}
						FireworkStar star = new FireworkStar(name,flicker,trail,colors,type,this);
						star.save();
						lang.msg(p, lang.starCreated.replace("{name}", star.name));
						this.reloadConfig();

					}catch(Exception e){
						lang.msg(p, "/fw createstar <name> <type> <flicker> <trail> <color> [<color> ...]");
					}
					return true;
				//create rocket
				}else if(args[0].equals("createrocket")&&p.hasPermission("fireworker.create.rocket")){
					try{
						String name =args[1];
						// "0" stands for an empty slot in a battery
						if("0".equals(name)){
							lang.msg(p, lang.rocketNameError);
							return true;
						}
						// Byte.parseByte throws for non-numbers or values outside -128..127, which
						// the catch turns into the usage message; the range 0..5 is then enforced
						// here.
						byte flight=Byte.parseByte(args[2]);
						if((flight>5)||(flight<0)){
							lang.msg(p, lang.flightHeightError);
							return true;
						}
						List<FireworkStar> stars = new ArrayList<FireworkStar>();
						for(int i=0;i<(args.length-3);i++){
							String star = args[i+3];
							// Every star must already exist before anything is built; the first
							// missing name aborts the command without saving.
							if(cfg.getStar(star)==null){
								lang.msg(p, lang.starNotFound.replace("{name}", args[i+3]));
								return true;
							}else{
								stars.add(cfg.getStar(star));

							}
						}
						FireworkRocket rocket = new FireworkRocket(name, this);
						rocket.setFlight(flight);
						for(FireworkStar star:stars){
							rocket.addExplosion(star);
						}
						rocket.save();
						lang.msg(p, lang.rocketCreated.replace("{name}", rocket.name));

						this.reloadConfig();

					}catch(Exception e){
						lang.msg(p, "/fw createrocket <name> <flightheight> <star> [<star> ...]");
					}
					return true;
				//create battery
				}else if(args[0].equals("createbattery")&& p.hasPermission("fireworker.create.battery")){
					try{
						String name = args[1];
						// Integer.parseInt throws on non-numeric input, which leads to the usage
						// message; the delay has no range check.
						int delay = Integer.parseInt(args[2]);
						if(!args[3].equalsIgnoreCase("true")&&!args[3].equalsIgnoreCase("false")){
							lang.msg(p, lang.loopError);
							return true;
						}
						boolean loop = Boolean.parseBoolean(args[3]);
						if(!args[4].equalsIgnoreCase("true")&&!args[4].equalsIgnoreCase("false")){
							lang.msg(p, lang.randomError);
							return true;
						}
						boolean random = Boolean.parseBoolean(args[4]);
						List<FireworkRocket>rockets = new ArrayList<FireworkRocket>();
						for(int i=0;i<args.length-5;i++){
							String rocket=args[i+5];
							// "0" puts an empty rocket in that slot, which is why createrocket
							// refuses the name "0".
							if(rocket.equals("0")){
								rockets.add( new FireworkRocket(this));
							}else if (cfg.getRocket(rocket)==null){
								lang.msg(p, lang.rocketNotFound.replace("{name}", args[i+5]));
								return true;
							}else{
								rockets.add(cfg.getRocket(rocket));

							}
						}
						FireworkBattery battery = new FireworkBattery(name,delay,loop,random,rockets,this);
						battery.save();
						lang.msg(p, lang.batteryCreated.replace("{name}", battery.name));

						this.reloadConfig();


					}catch(Exception e){
						lang.msg(p, "/fw createbattery <name> <delay> <loop> <random> <rocket> [<rocket> ...]");
					}
					return true;
				//unknown subcommand: show plugin info
				}else {
					PluginDescriptionFile info = this.getDescription();
					p.sendMessage(ChatColor.RED + "Fireworker " + ChatColor.YELLOW + info.getVersion() + ChatColor.AQUA + " by " + ChatColor.YELLOW + "Skyline42");
					p.sendMessage(ChatColor.YELLOW + "/fw help");
					return true;
				}
				
			}
		}
		return false;
	}
	
	/**
	 * Case-insensitive match against the same sixteen names, in the same order, that colorToString
	 * produces.
	 */
	private boolean checkColor(String color) {
		for(String name:new String[]{"black","red","green","brown","blue","purple","cyan","silver","gray","pink","lime","yellow","lightBlue","magenta","orange","white"}){
			if(name.equalsIgnoreCase(color)){
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Changes the passed stack's meta and returns the same stack, so callers can use the result or
	 * the original.
	 */
	public ItemStack setName(ItemStack item, String name){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Returns the position in the name list, ball 0, largeball 1, star 2, creeper 3, burst 4, so
	 * "Creeper" gives 3; any other text gives the sentinel 20, which callers check before casting
	 * to byte.
	 */
	private int convertType(String type){
		int i = 0;
		for(String name:new String[]{"ball","largeball","star","creeper","burst"}){						
			if(name.equalsIgnoreCase(type)){
				return i;
			}
			i++;
		}
		return 20;
	}
	
	/**
	 * Copies the list element by element into an array of the same length; an empty list gives an
	 * empty array.
	 */
	public String[] listToStringArray(List<String>list){
		String[] array = new String[list.size()];
		for(int i=0;i<list.size();i++){
			array[i]=list.get(i);
		}
		return array;
	}
	/**
	 * The names and the Bukkit colors are paired by index, e.g. Color.MAROON gives brown,
	 * Color.TEAL gives cyan, Color.AQUA gives lightBlue and the RGB value 0xFFC0CB gives pink.
	 * Color.equals compares RGB values, so a custom color that matches no entry returns null.
	 */
	private String colorToString(Color color){
		int i=0;
		String[] colorNames = new String[]{"black","red","green","brown","blue","purple","cyan","silver","gray","pink","lime","yellow","lightBlue","magenta","orange","white"};
		for(Color col:new Color[]{Color.BLACK,Color.RED,Color.GREEN,Color.MAROON,Color.BLUE,Color.PURPLE,Color.TEAL,Color.SILVER,Color.GRAY,Color.fromRGB(0xFFC0CB),Color.LIME,Color.YELLOW,Color.AQUA,Color.FUCHSIA,Color.ORANGE,Color.WHITE}){
			if(color.equals(col)){
				return colorNames[i];
			}
			i++;
		}
		return null;
	}

}
