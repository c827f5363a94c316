// Stands in for Bukkit's BlockRedstoneEvent: the redstone current at a block changes.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent {
	private final Block block;
	private final int newCurrent;

	public BlockRedstoneEvent(Block block, int newCurrent) {
		this.block = block;
		this.newCurrent = newCurrent;
	}

	public Block getBlock() {
		return block;
	}

	public int getNewCurrent() {
		return newCurrent;
	}
}
