// Stands in for Bukkit's Sound: a sound played in the world.
package org.bukkit;

public enum Sound {
	FIZZ
}
