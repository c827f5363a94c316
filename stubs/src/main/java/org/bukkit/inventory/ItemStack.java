// Stands in for Bukkit's ItemStack: a type id and its meta; type 401 carries a FireworkMeta,
// 402 a FireworkEffectMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int typeId;
	private ItemMeta meta;

	public ItemStack(int typeId) {
		this.typeId = typeId;
		meta = typeId == 401 ? new FireworkMeta() : typeId == 402 ? new FireworkEffectMeta() : new ItemMeta();
	}

	public int getTypeId() {
		return typeId;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return typeId + meta.toString();
	}
}
