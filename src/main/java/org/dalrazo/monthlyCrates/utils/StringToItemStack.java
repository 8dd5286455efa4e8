/*
 * Turns a config-style map into an ItemStack and back: load reads the keys item, amount, name,
 * owner, lore and enchants, and save writes those keys from a stack. Save turns section-sign
 * colour codes into ampersands so that load can translate them back. loadCommand reads a command
 * list from such a map, and isSimilar compares two stacks. Placeholder text is replaced through
 * ObjectSet pairs, with each getA() string swapped for its getB() string.
 */
package org.dalrazo.monthlyCrates.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.dalrazo.monthlyCrates.Main;

public class StringToItemStack {

    private static List<String> replaceColors(List<String> s, ObjectSet... replacements) {
        List<String> lore = Lists.newArrayList();
        for (String str : s) {
            // Colour codes are translated before placeholders are replaced, so ampersands inside
            // replacement values stay literal.
            str = ChatColor.translateAlternateColorCodes('&', str);
            for (ObjectSet var : replacements) {
                str = str.replace(var.getA().toString(), var.getB().toString());
            }
            lore.add(str);
        }
        return lore;
    }

    private static List<String> saveColors(List<String> s) {
        List<String> lore = Lists.newArrayList();
        for (String str : s) {
            // Reverses the translation that replaceColors does, so "§aGold" becomes "&aGold" and
            // saved lore loads back the same.
            lore.add(str.replace('\u00a7', '&'));
        }
        return lore;
    }

    @SuppressWarnings("unchecked")
	public static ItemStack load(Map<String, Object> map, ObjectSet... replacements) {
        // Any failure here makes the method return null: a value of the wrong type, an unknown
        // item name, an amount or level that is not a number, or an owner on a non-skull item.
        try {
            String str = "";
            if (map.containsKey("item")) {
                if (map.get("item") instanceof List) {
                    List<String> items = (List<String>) map.get("item");
                    // For a list of item names, the entry at "index" is used when that key is
                    // given, otherwise a uniformly random entry; an empty list throws, so the
                    // method returns null.
                    str = items.get(map.containsKey("index") ? (int) map.get("index") : ThreadLocalRandom.current().nextInt(items.size()));
                } else {
                    str = map.get("item").toString();
                }
            }
            // The amount is read only when an item key exists and is parsed from its text form, so
            // 5 and "5" both work; otherwise the amount is 1.
            ItemStack item = (map.containsKey("item") && map.containsKey("amount")) ? Main.getInstance().getEss().getItemDb().get(str, Integer.parseInt(map.get("amount").toString())) : Main.getInstance().getEss().getItemDb().get(str, 1);
            ItemMeta im = item.getItemMeta();
            if (map.containsKey("name")) {
                String string = ChatColor.translateAlternateColorCodes('&', map.get("name").toString());
                // <name> becomes the material name in title case, so DIAMOND_SWORD gives "Diamond
                // Sword".
                string = string.replace("<name>", WordUtils.capitalizeFully(item.getType().name().replace("_", " ")));
                for (ObjectSet var : replacements) {
                    string = string.replace(var.getA().toString(), var.getB().toString());
                }
                im.setDisplayName(string);
            }
            if (map.containsKey("owner")) {
                String string = ChatColor.translateAlternateColorCodes('&', map.get("owner").toString());
                for (ObjectSet var : replacements) {
                    string = string.replace(var.getA().toString(), var.getB().toString());
                }
                ((SkullMeta) im).setOwner(string);
            }
            if (map.containsKey("lore")) {
                im.setLore(replaceColors((List<String>) map.get("lore"), replacements));
            }
            if (map.containsKey("enchants")) {
                List<String> list = (List<String>) map.get("enchants");
                for (String s : list) {
                    // Each entry is split on colons into an enchantment name and a level, so
                    // "DURABILITY:3" gives level 3; the true flag lets levels above the normal
                    // maximum through.
                    String[] args = s.split(":");
                    // Enchanted-book meta receives stored enchants, which save also reads back.
                    if (im instanceof EnchantmentStorageMeta) {
                        ((EnchantmentStorageMeta) im).addStoredEnchant(EnchantUtils.argsToEnchant(args[0]), Integer.parseInt(args[1]), true);
                    } else {
                        im.addEnchant(EnchantUtils.argsToEnchant(args[0]), Integer.parseInt(args[1]), true);
                    }
                }
            }
            item.setItemMeta(im);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> save(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return null;
        }
        ItemStack clone = item.clone();
        Map<String, Object> map = Maps.newHashMap();
        // Durability is appended only when it is above zero, so WOOL with durability 14 is written
        // as "WOOL:14".
        map.put("item", clone.getType().name() + (clone.getDurability() > 0 ? ":" + clone.getDurability() : ""));
        map.put("amount", clone.getAmount());
        if (clone.hasItemMeta() && clone.getItemMeta().hasDisplayName()) {
            map.put("name", clone.getItemMeta().getDisplayName().replace('\u00a7', '&'));
        }
        if (clone.hasItemMeta() && clone.getItemMeta() instanceof SkullMeta) {
            map.put("owner", ((SkullMeta) clone.getItemMeta()).getOwner());
        }
        if (clone.hasItemMeta() && clone.getItemMeta().hasLore()) {
            map.put("lore", saveColors(clone.getItemMeta().getLore()));
        }
        // An enchanted book's enchants are stored ones, as load stores them, so they are written too.
        EnchantmentStorageMeta book = clone.getItemMeta() instanceof EnchantmentStorageMeta ? (EnchantmentStorageMeta) clone.getItemMeta() : null;
        if (clone.hasItemMeta() && (clone.getItemMeta().hasEnchants() || book != null && book.hasStoredEnchants())) {
            List<String> list = Lists.newArrayList();
            // The linked map keeps the stack's own enchants in order and then adds the stored
            // ones; a stored enchant overwrites the level of the same enchantment.
            Map<Enchantment, Integer> enchants = Maps.newLinkedHashMap(clone.getEnchantments());
            if (book != null) {
                enchants.putAll(book.getStoredEnchants());
            }
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                list.add(entry.getKey().getName() + ":" + entry.getValue());
            }
            map.put("enchants", list);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
	public static List<String> loadCommand(Map<String, Object> map) {
        try {
            List<String> items = null;
            if (map.containsKey("commands")) {
                // The stored list is returned without checking its elements; a missing key gives
                // null.
                items = (List<String>) map.get("commands");
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the type id, durability, whether meta exists and the display name are compared, so
     * amount, lore and enchants never matter.
     */
    public static boolean isSimilar(ItemStack one, ItemStack two) {
        if (one == null || two == null) {
            return false;
        }
        if (one == two) {
            return true;
        }
        if (one.getTypeId() != two.getTypeId()) {
            return false;
        }
        if (one.getDurability() != two.getDurability()) {
            return false;
        }
        if (one.hasItemMeta() != two.hasItemMeta()) {
            return false;
        }
        // Names are checked only when the first stack has one; then the second must also have a
        // display name that matches exactly, colour codes included.
        if (one.hasItemMeta() && one.getItemMeta().hasDisplayName()) {
            if (one.getItemMeta().hasDisplayName() != two.getItemMeta().hasDisplayName()) {
                return false;
            }
            if (!one.getItemMeta().getDisplayName().equals(two.getItemMeta().getDisplayName())) {
                return false;
            }
        }
        return true;
    }
}
