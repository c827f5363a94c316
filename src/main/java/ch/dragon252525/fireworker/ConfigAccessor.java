package ch.dragon252525.fireworker;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file under the plugin's data folder. It is read on first use, empty when there is no
 * file yet, and the same configuration is returned until reloadConfig reads the file again.
 */
public class ConfigAccessor
{
	File file;
	FileConfiguration config;
	
	public ConfigAccessor(JavaPlugin plugin, String fileName)
	{
		this.file = new File(plugin.getDataFolder(), fileName);
	}
	
	public FileConfiguration getConfig()
	{
		if(this.config == null) reloadConfig();
		return this.config;
	}
	
	public void reloadConfig()
	{
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save(this.file);
		}
		catch(IOException e)
		{
			System.out.println("[Fireworker] Could not save " + this.file);
		}
	}
	
	public void removeFile()
	{
		this.file.delete();
	}
}
