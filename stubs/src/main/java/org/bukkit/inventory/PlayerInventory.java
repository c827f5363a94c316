// Stands in for Bukkit's PlayerInventory: 36 slots, one of them held.
package org.bukkit.inventory;

import org.bukkit.Server;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private final Server server;
	private int held;

	public PlayerInventory(Server server) {
		this.server = server;
	}

	// Each item goes into the first empty slot.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					server.log("[inventory] slot " + i + ": " + item);
					break;
				}
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	// An empty hand holds air.
	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(0) : slots[held];
	}
}
