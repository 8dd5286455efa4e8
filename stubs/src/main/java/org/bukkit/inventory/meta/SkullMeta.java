/* Stand-in for the Bukkit API (no registry serves it): a skull's meta, with its owner. */
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	String getOwner();

	boolean setOwner(String owner);
}
