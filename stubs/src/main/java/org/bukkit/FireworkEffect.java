// Stands in for Bukkit's FireworkEffect: one explosion's type, colours, flicker and trail.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, CREEPER, BURST
	}

	private final Type type;
	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;

	private FireworkEffect(Builder b) {
		type = b.type;
		flicker = b.flicker;
		trail = b.trail;
		colors = new ArrayList<Color>(b.colors);
	}

	public static Builder builder() {
		return new Builder();
	}

	public Type getType() {
		return type;
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}

	public List<Color> getColors() {
		return colors;
	}

	@Override
	public String toString() {
		return type + (flicker ? " flicker" : "") + (trail ? " trail" : "") + " " + colors;
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private boolean flicker;
		private boolean trail;
		private final List<Color> colors = new ArrayList<Color>();

		public Builder withColor(Iterable<?> colors) {
			for (Object c : colors) {
				if (!(c instanceof Color)) {
					throw new IllegalArgumentException(c + " is not a colour");
				}
				this.colors.add((Color) c);
			}
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		/**
		 * An effect with no colours is built in this stub, unlike Bukkit, which throws
		 * IllegalStateException.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
