// Stands in for Bukkit's Player: has every permission (op) or none, a game mode, an inventory
// and a held item; messages sent to it are shown without colour codes.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final PlayerInventory inventory;
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(Server server) {
		this.server = server;
		inventory = new PlayerInventory(server);
	}

	public void sendMessage(String message) {
		server.log("[chat] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
