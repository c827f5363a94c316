// Stands in for Bukkit's ConfigurationSection: values under dotted paths, in nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bukkit's ConfigurationSection is an interface with defaults and a settable path separator. This
 * class has neither: a missing path gives only null, 0, false or an empty list, and the separator
 * is always a dot.
 */
public class ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		return child == null ? null : child.get(path.substring(dot + 1));
	}

	// A null value removes the path.
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		ConfigurationSection child = getConfigurationSection(key);
		if (child == null) {
			if (value == null) {
				return;
			}
			child = new ConfigurationSection();
			map.put(key, child);
		}
		child.set(path.substring(dot + 1), value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o != null) {
					list.add(o.toString());
				}
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	// Takes the maps that YAML gives; their keys are read back as strings.
	protected void load(Map<?, ?> yaml) {
		for (Map.Entry<?, ?> e : yaml.entrySet()) {
			Object value = e.getValue();
			if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				child.load((Map<?, ?>) value);
				value = child;
			}
			map.put(String.valueOf(e.getKey()), value);
		}
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> yaml = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			yaml.put(e.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return yaml;
	}
}
