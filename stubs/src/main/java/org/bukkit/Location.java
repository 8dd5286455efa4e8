/* Stand-in for the Bukkit API (no registry serves it): a place in a world; the console server has no positions. */
package org.bukkit;

public class Location {
}
