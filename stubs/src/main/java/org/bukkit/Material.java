/* Stand-in for the Bukkit API (no registry serves it): the materials that the config, README and tests use, with their ids. */
package org.bukkit;

public enum Material {
	AIR(0, false), CHEST(54, true), ENDER_CHEST(130, true), STAINED_GLASS_PANE(160, true), DIAMOND(264, false),
	GOLD_INGOT(266, false), DIAMOND_SWORD(276, false), EMERALD(388, false), SKULL_ITEM(397, false),
	ENCHANTED_BOOK(403, false);

	private final int id;
	private final boolean block;

	Material(int id, boolean block) {
		this.id = id;
		this.block = block;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return block;
	}
}
