/* Stand-in for the Bukkit API (no registry serves it): the sounds that the bundled config names. */
package org.bukkit;

public enum Sound {
	CHEST_OPEN, CLICK, VILLAGER_NO, NOTE_PLING, LEVEL_UP, ORB_PICKUP
}
