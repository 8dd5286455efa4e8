/*
 * Holds the crates loaded from the config's "crates" section and finds a crate by name or by its
 * crate item. One shared instance is created lazily, and register must run before any lookup,
 * because lookups read the list it builds.
 */
package org.dalrazo.monthlyCrates.crates;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.utils.StringToItemStack;

public class CrateManager {

    private static CrateManager instance;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CrateManager getInstance() {
        if(instance == null) {
            synchronized (CrateManager.class) {
                if(instance == null) instance = new CrateManager();
            }
        }

        return instance;
    }

    private List<Crate> monthlyCrates;

    public void register() {
        // Clearing the old list also empties it for any caller still holding a reference from
        // getMonthlyCrates, and a fresh list then replaces it.
        if (this.monthlyCrates != null) this.monthlyCrates.clear();

        this.monthlyCrates = Lists.newArrayList();

        // One Crate per top-level key under "crates", built in config order.
        for (String key : Main.getInstance().getConfig().getConfigurationSection("crates").getKeys(false)) this.monthlyCrates.add(new Crate(key));
    }

    /**
     * Case-insensitive match on the crate name. Returns null when no crate matches.
     */
    public Crate getByName(String name) {
        for(Crate crate : this.monthlyCrates) {
            if(crate.getName().equalsIgnoreCase(name)) return crate;
        }

        return null;
    }

    /**
     * Returns the first crate, in load order, whose crate item StringToItemStack.isSimilar finds
     * similar to the stack, or null.
     */
    public Crate getByItemStack(ItemStack stack) {
        for(Crate crate : this.monthlyCrates) {
            if(StringToItemStack.isSimilar(crate.getCrateItem(), stack)) return crate;
        }

        return null;
    }

    public List<Crate> getMonthlyCrates() {
        return this.monthlyCrates;
    }

    public void setMonthlyCrates(List<Crate> monthlyCrates) {
        this.monthlyCrates = monthlyCrates;
    }

}
