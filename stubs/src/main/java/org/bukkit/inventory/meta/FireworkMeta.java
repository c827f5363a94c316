// Stands in for Bukkit's FireworkMeta: a rocket's effects and power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public List<FireworkEffect> getEffects() {
		return effects;
	}

	public int getPower() {
		return power;
	}

	/**
	 * Unlike Bukkit, which rejects a negative power, this stub stores any value given.
	 */
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public String toString() {
		return super.toString() + " power " + power + " " + effects;
	}
}
