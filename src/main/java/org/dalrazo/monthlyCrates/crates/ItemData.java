package org.dalrazo.monthlyCrates.crates;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * One reward: the item, which is given or shown, and the commands run instead of giving it when
 * there are any. Equality is identity, so RandomCollection.remove finds the same reward in a
 * player's cloned pool.
 */
public class ItemData {

    private final ItemStack item;
    private final List<String> commands;

    public ItemData(ItemStack item, List<String> commands) {
        this.item = item;
        this.commands = commands;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public List<String> getCommands() {
        return this.commands;
    }
}
