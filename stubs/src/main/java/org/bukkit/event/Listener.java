/* Stand-in for the Bukkit API (no registry serves it): an object whose @EventHandler methods get events. */
package org.bukkit.event;

public interface Listener {
}
