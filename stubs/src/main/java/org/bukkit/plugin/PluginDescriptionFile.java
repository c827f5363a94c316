// Stands in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	// The declared command that a label names, by its name or an alias; null when none does.
	@SuppressWarnings("unchecked")
	public String commandFor(String label) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
				Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
				if (c.getKey().equalsIgnoreCase(label) || (aliases instanceof List ? ((List<?>) aliases).contains(label) : label.equals(aliases))) {
					return c.getKey();
				}
			}
		}
		return null;
	}
}
