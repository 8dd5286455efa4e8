/* Stand-in for the Bukkit API (no registry serves it): an enchanted book's meta, which stores enchantments. */
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
	boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
