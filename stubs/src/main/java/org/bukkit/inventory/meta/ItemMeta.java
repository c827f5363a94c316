// Stands in for Bukkit's ItemMeta: an item's display name, null when it has none.
package org.bukkit.inventory.meta;

import org.bukkit.ChatColor;

public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public String toString() {
		return displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"";
	}
}
