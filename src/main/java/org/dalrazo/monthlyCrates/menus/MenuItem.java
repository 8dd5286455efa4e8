package org.dalrazo.monthlyCrates.menus;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A clickable slot of a Menu. The menu sets its menu and slot when it is added.
 */
public abstract class MenuItem {

    Menu menu;
    int slot;

    public abstract void onClick(Player player, InventoryClickType type);

    /**
     * Read once, when the item is added to a menu.
     */
    public abstract ItemStack getItemStack();

    public Menu getMenu() {
        return menu;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Shows its item and does nothing when clicked.
     */
    public abstract static class UnclickableMenuItem extends MenuItem {

        @Override
        public void onClick(Player player, InventoryClickType type) {
        }
    }
}
