/* Stand-in for the Bukkit API (no registry serves it): an item lying in the world. */
package org.bukkit.entity;

public interface Item {
	void remove();
}
