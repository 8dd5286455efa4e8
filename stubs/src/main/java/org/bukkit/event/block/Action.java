/* Stand-in for the Bukkit API (no registry serves it): what a player's click did. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR
}
