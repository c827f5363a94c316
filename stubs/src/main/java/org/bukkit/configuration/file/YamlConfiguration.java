// Stands in for Bukkit's YamlConfiguration: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	// A missing file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				Object yaml = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (yaml instanceof Map) {
					config.load((Map<?, ?>) yaml);
				}
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
