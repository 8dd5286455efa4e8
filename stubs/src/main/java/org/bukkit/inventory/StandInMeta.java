/* Stand-in for the meta that a Minecraft server gives an item stack: plain, a skull's, or an enchanted book's. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds an item's name, lore and enchantments, plus a skull owner or a book's stored enchantments
 * in subclasses; getters and clone copy lists and maps.
 */
class StandInMeta implements ItemMeta, Cloneable {
	private String displayName;
	private List<String> lore;
	protected Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty();
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	@Override
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The level-restriction flag is ignored, so any level is stored. CraftBukkit refuses an
		// out-of-range level unless the flag is set.
		return enchants.put(Objects.requireNonNull(enchantment), level) == null;
	}

	@Override
	public StandInMeta clone() {
		try {
			StandInMeta clone = (StandInMeta) super.clone();
			clone.enchants = new LinkedHashMap<>(enchants);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	static class Skull extends StandInMeta implements SkullMeta {
		private String owner;

		@Override
		boolean isEmpty() {
			return super.isEmpty() && owner == null;
		}

		@Override
		public String getOwner() {
			return owner;
		}

		@Override
		public boolean setOwner(String owner) {
			this.owner = owner;
			return true;
		}
	}

	/** Stored enchantments are kept apart from the book's own. */
	static class Book extends StandInMeta implements EnchantmentStorageMeta {
		private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

		@Override
		boolean isEmpty() {
			return super.isEmpty() && stored.isEmpty();
		}

		@Override
		public boolean hasStoredEnchants() {
			return !stored.isEmpty();
		}

		@Override
		public Map<Enchantment, Integer> getStoredEnchants() {
			return new LinkedHashMap<>(stored);
		}

		@Override
		public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
			return stored.put(Objects.requireNonNull(enchantment), level) == null;
		}

		@Override
		public Book clone() {
			Book clone = (Book) super.clone();
			clone.stored = new LinkedHashMap<>(stored);
			return clone;
		}
	}
}
