/* Stand-in for the Bukkit API (no registry serves it): a player places the block in hand. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends PlayerEvent {
	private final ItemStack itemInHand;
	private boolean build = true;

	public BlockPlaceEvent(Player player, ItemStack itemInHand) {
		super(player);
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public boolean canBuild() {
		return build;
	}

	public void setBuild(boolean build) {
		this.build = build;
	}
}
