/* Stand-in for the Bukkit API (no registry serves it): an enchantment, known by its name. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

	static {
		for (String name : new String[] { "PROTECTION_ENVIRONMENTAL", "DAMAGE_ALL", "DIG_SPEED", "DURABILITY", "LOOT_BONUS_BLOCKS" })
			BY_NAME.put(name, new Enchantment(name));
	}

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Null for a name that no enchantment has. */
	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}
}
