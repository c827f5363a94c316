// Stands in for Bukkit's FireworkEffectMeta: a firework star's effect.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkEffectMeta extends ItemMeta {
	private FireworkEffect effect;

	public FireworkEffect getEffect() {
		return effect;
	}

	public void setEffect(FireworkEffect effect) {
		this.effect = effect;
	}

	@Override
	public String toString() {
		return super.toString() + " " + effect;
	}
}
