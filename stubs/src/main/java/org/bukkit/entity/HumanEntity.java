/* Stand-in for the Bukkit API (no registry serves it): a human in the world, as inventory events name it. */
package org.bukkit.entity;

public interface HumanEntity {
}
