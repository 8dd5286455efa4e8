package org.dalrazo.monthlyCrates.menus;

import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest inventory of rows x 9 slots whose slots hold MenuItems; made by MenuAPI.createMenu.
 */
public class Menu implements InventoryHolder {

    private final Inventory inventory;
    final Map<Integer, MenuItem> items = Maps.newHashMap();
    MenuAPI.MenuCloseBehaviour closeBehaviour;
    private boolean bypassCloseBehaviour;

    Menu(String title, int rows) {
        this.inventory = Bukkit.createInventory(this, rows * 9, title);
    }

    /**
     * Replaces whatever the slot held; the inventory shows the item's stack from now on.
     */
    public void addMenuItem(MenuItem item, int slot) {
        item.menu = this;
        item.slot = slot;
        items.put(slot, item);
        inventory.setItem(slot, item.getItemStack());
    }

    public void openMenu(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setMenuCloseBehaviour(MenuAPI.MenuCloseBehaviour closeBehaviour) {
        this.closeBehaviour = closeBehaviour;
    }

    public boolean bypassMenuCloseBehaviour() {
        return bypassCloseBehaviour;
    }

    public void setBypassMenuCloseBehaviour(boolean bypass) {
        this.bypassCloseBehaviour = bypass;
    }
}
