/* Stand-in for the Bukkit API (no registry serves it): a player online. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, CommandSender {
	UUID getUniqueId();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	/** The player's own inventory when nothing else is open. */
	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	void updateInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	Location getLocation();

	World getWorld();
}
