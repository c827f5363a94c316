// Stands in for Bukkit's Effect: a visual effect played in the world.
package org.bukkit;

public enum Effect {
	SMOKE
}
