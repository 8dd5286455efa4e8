/* Stand-in for the Bukkit API (no registry serves it): an enchanted book's meta, which stores enchantments. */
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
	boolean hasStoredEnchants();

	/** A copy. */
	Map<Enchantment, Integer> getStoredEnchants();

	boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
