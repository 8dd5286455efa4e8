/*
 * Bukkit listener that opens a crate menu when a player right-clicks the air holding a crate item.
 * The listener also keeps crate items from being placed as blocks. It blocks item drops while the
 * player has an open crate session in PlayerManager.
 */
package org.dalrazo.monthlyCrates.listener;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.menus.Menu;
import org.dalrazo.monthlyCrates.menus.MenuAPI;
import org.dalrazo.monthlyCrates.player.CratePlayer;
import org.dalrazo.monthlyCrates.player.PlayerManager;

public class OpenListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Events without an item in hand are ignored, since the crate is found from the held item.
        if(!event.hasItem()) return;

        // Only right-clicks on air open a crate; clicks on blocks pass through unchanged.
        if(event.getAction() == Action.RIGHT_CLICK_AIR) {
            Crate crate = CrateManager.getInstance().getByItemStack(event.getItem());

            if(crate == null) return;

            // The click is cancelled and the inventory is resent so the client shows the real
            // contents.
            event.setCancelled(true);
            player.updateInventory();

            // A player can have only one crate session at a time; the item is not used up in this
            // case.
            if(PlayerManager.getInstance().hasCP(player)) {
                player.sendMessage(Main.getInstance().format("already-opening"));
                return;
            }

            Menu menu = MenuAPI.getInstance().createMenu(crate.getGuiName(), 6);
            // The session is set up with its crate and menu before setupMenu runs.
            CratePlayer cp = PlayerManager.getInstance().makeCP(player, crate);
            cp.setCrate(crate);
            cp.setMenu(menu);
            cp.setupMenu();

            // Uses up one crate item after the menu is set up: a stack of 3 becomes 2, and a
            // single item is replaced with air in the held slot.
            if(event.getItem().getAmount() > 1) {
                event.getItem().setAmount(event.getItem().getAmount() - 1);
            } else {
                player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR, 1));
            }

            player.updateInventory();
            Main.getInstance().playSound(player, "open");
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();

        if(player == null) return;

        // While a session is open, the dropped entity is removed and the drop is cancelled.
        if(PlayerManager.getInstance().hasCP(player)) {
            if(event.getItemDrop() != null) event.getItemDrop().remove();

            event.setCancelled(true);
            player.updateInventory();
        }
    }

    @EventHandler
    public void onBlock(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        if(event.getItemInHand() != null) {
            Crate crate = CrateManager.getInstance().getByItemStack(event.getItemInHand());

            if(crate == null) return;

            // Placement is blocked only when the crate item's material is a block. setBuild(false)
            // and the cancel both stop the placement.
            if(crate.getCrateItem().getType().isBlock()) {
                event.setBuild(false);
                event.setCancelled(true);
                player.updateInventory();
                player.sendMessage(Main.getInstance().format("no-place"));
            }
        }
    }

}
