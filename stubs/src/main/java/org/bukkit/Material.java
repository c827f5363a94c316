// Stands in for Bukkit's Material: item and block types with their type ids.
package org.bukkit;

public enum Material {
	AIR(0), FLINT_AND_STEEL(259);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
