/*
 * Checks StringToItemStack: save turns an ItemStack into a config entry and load turns an entry
 * back into a stack, filling placeholders. load gives null for an entry it cannot read, and a
 * crate then leaves that reward out. isSimilar compares two stacks.
 */
package org.dalrazo.monthlyCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.utils.ObjectSet;
import org.dalrazo.monthlyCrates.utils.StringToItemStack;
import org.junit.jupiter.api.Test;

/** Loading goes through the Essentials item database, so the server runs. */
class StringToItemStackTest extends ConsoleServerTest {

	/**
	 * ItemMeta is edited on a copy, so it has to be set back on the stack.
	 */
	private static ItemStack named(Material type, String name) {
		ItemStack stack = new ItemStack(type, 1);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		return stack;
	}

	@Test
	void saveThenLoadKeepsTheItem() {
		ItemStack sword = named(Material.DIAMOND_SWORD, "\u00a7bBlade");
		ItemMeta meta = sword.getItemMeta();
		meta.setLore(Arrays.asList("\u00a77Sharp", "plain"));
		meta.addEnchant(Enchantment.getByName("DAMAGE_ALL"), 3, true);
		sword.setItemMeta(meta);
		// A round trip keeps the type, name, lore and enchantments.
		ItemStack loaded = StringToItemStack.load(StringToItemStack.save(sword));
		assertEquals(Material.DIAMOND_SWORD, loaded.getType());
		assertEquals("\u00a7bBlade", loaded.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00a77Sharp", "plain"), loaded.getItemMeta().getLore());
		assertEquals(Collections.singletonMap(Enchantment.getByName("DAMAGE_ALL"), 3), loaded.getEnchantments());

		// The data value 7 and the amount 5 survive a round trip.
		loaded = StringToItemStack.load(StringToItemStack.save(new ItemStack(Material.STAINED_GLASS_PANE, 5, (short) 7)));
		assertEquals(7, loaded.getDurability());
		assertEquals(5, loaded.getAmount());

		ItemStack skull = named(Material.SKULL_ITEM, "Head");
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		skullMeta.setOwner("Alex");
		skull.setItemMeta(skullMeta);
		// A skull keeps its owner through a round trip.
		assertEquals("Alex", ((SkullMeta) StringToItemStack.load(StringToItemStack.save(skull)).getItemMeta()).getOwner());
	}

	@Test
	void loadFillsPlaceholdersAndStoresABooksEnchants() {
		Map<String, Object> map = new HashMap<>();
		map.put("item", "DIAMOND_SWORD");
		map.put("name", "&a<name>");
		map.put("lore", Collections.singletonList("&7<name> crate"));
		ItemStack sword = StringToItemStack.load(map, new ObjectSet("<name>", "Test"));
		// In the name field "<name>" becomes the item's own name, Diamond Sword, while in the lore
		// the pair fills it with Test. '&' codes become section signs in both.
		assertEquals("\u00a7aDiamond Sword", sword.getItemMeta().getDisplayName());
		assertEquals(Collections.singletonList("\u00a77Test crate"), sword.getItemMeta().getLore());

		map.clear();
		map.put("item", "ENCHANTED_BOOK");
		map.put("enchants", Collections.singletonList("DURABILITY:2"));
		ItemStack book = StringToItemStack.load(map);
		assertTrue(book.hasItemMeta());
		// On an enchanted book the enchants are stored in the book, not applied to it.
		assertTrue(book.getEnchantments().isEmpty());
		book = StringToItemStack.load(StringToItemStack.save(book));
		// save reads the stored enchants back, so DURABILITY 2 is still a stored enchant after the
		// round trip.
		assertEquals(Collections.singletonMap(Enchantment.getByName("DURABILITY"), 2), ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants());
	}

	@Test
	void anEntryThatFailsToLoadGivesNullAndTheCrateSkipsIt() throws Exception {
		// An item the database does not know gives null.
		assertNull(StringToItemStack.load(Collections.<String, Object>singletonMap("item", "NOPE")));
		Map<String, Object> map = new HashMap<>();
		map.put("item", "DIAMOND");
		map.put("owner", "Alex");
		// An owner on an item that is not a skull also gives null.
		assertNull(StringToItemStack.load(map));

		createCrate();
		// Entry '0' with an unknown item is put ahead of the existing reward, and after the reload
		// Test still has one reward.
		editConfig("(?m)^    items:\n", "    items:\n      '0':\n        item: NOPE\n");
		assertEquals(1, CrateManager.getInstance().getByName("Test").getItems().getEntries().size());
	}

	@Test
	void isSimilarComparesTypeDataMetaAndTheFirstStacksName() {
		ItemStack gem = named(Material.DIAMOND, "Gem");
		ItemStack more = gem.clone();
		more.setAmount(9);
		// The amount is ignored.
		assertTrue(StringToItemStack.isSimilar(gem, more));
		assertFalse(StringToItemStack.isSimilar(gem, named(Material.EMERALD, "Gem")));
		assertFalse(StringToItemStack.isSimilar(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1), new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2)));
		// A stack with a name does not match one without a name.
		assertFalse(StringToItemStack.isSimilar(gem, new ItemStack(Material.DIAMOND, 1)));
		assertFalse(StringToItemStack.isSimilar(gem, named(Material.DIAMOND, "Jewel")));
		ItemStack lored = new ItemStack(Material.DIAMOND, 1);
		ItemMeta meta = lored.getItemMeta();
		meta.setLore(Collections.singletonList("shiny"));
		lored.setItemMeta(meta);
		// Only the first stack's name counts: lored has none, so gem's name is not checked, and
		// lore is ignored.
		assertTrue(StringToItemStack.isSimilar(lored, gem));
		// A null first stack never matches.
		assertFalse(StringToItemStack.isSimilar(null, gem));
	}
}
