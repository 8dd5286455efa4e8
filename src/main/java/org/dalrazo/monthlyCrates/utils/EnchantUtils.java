package org.dalrazo.monthlyCrates.utils;

import org.bukkit.enchantments.Enchantment;

public class EnchantUtils {

    /**
     * Reads the name part of an "<enchant>:<level>" entry, the name that StringToItemStack.save
     * writes; null when no enchantment has that name.
     */
    public static Enchantment argsToEnchant(String name) {
        return Enchantment.getByName(name);
    }
}
