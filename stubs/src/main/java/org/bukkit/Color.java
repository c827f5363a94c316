// Stands in for Bukkit's Color: an RGB colour, equal by its RGB value.
package org.bukkit;

public final class Color {
	public static final Color BLACK = new Color(0x000000);
	public static final Color RED = new Color(0xFF0000);
	public static final Color GREEN = new Color(0x008000);
	public static final Color MAROON = new Color(0x800000);
	public static final Color BLUE = new Color(0x0000FF);
	public static final Color PURPLE = new Color(0x800080);
	public static final Color TEAL = new Color(0x008080);
	public static final Color SILVER = new Color(0xC0C0C0);
	public static final Color GRAY = new Color(0x808080);
	public static final Color LIME = new Color(0x00FF00);
	public static final Color YELLOW = new Color(0xFFFF00);
	public static final Color AQUA = new Color(0x00FFFF);
	public static final Color FUCHSIA = new Color(0xFF00FF);
	public static final Color ORANGE = new Color(0xFFA500);
	public static final Color WHITE = new Color(0xFFFFFF);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * A value beyond 24 bits is kept in this stub, unlike Bukkit, whose fromRGB throws
	 * IllegalArgumentException.
	 */
	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
