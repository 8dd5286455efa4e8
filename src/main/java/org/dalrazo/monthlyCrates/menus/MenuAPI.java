package org.dalrazo.monthlyCrates.menus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Makes menus and passes clicks and closes in them on to their items and close behaviour.
 */
public class MenuAPI implements Listener {

    private static final MenuAPI instance = new MenuAPI();

    public static MenuAPI getInstance() {
        return instance;
    }

    public Menu createMenu(String title, int rows) {
        return new Menu(title, rows);
    }

    /**
     * No click moves an item out of or into a menu.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof Menu)) return;
        event.setCancelled(true);
        MenuItem item = ((Menu) event.getInventory().getHolder()).items.get(event.getRawSlot());
        if (item != null) {
            item.onClick((Player) event.getWhoClicked(), event.isRightClick() ? InventoryClickType.RIGHT : InventoryClickType.LEFT);
        }
    }

    /**
     * A close is forced when the plug-in set the bypass flag before closing.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof Menu)) return;
        Menu menu = (Menu) event.getInventory().getHolder();
        if (menu.closeBehaviour != null) {
            menu.closeBehaviour.onClose((Player) event.getPlayer(), menu, menu.bypassMenuCloseBehaviour());
        }
    }

    public interface MenuCloseBehaviour {
        void onClose(Player player, Menu menu, boolean forced);
    }
}
