/* Stand-in for the Bukkit API (no registry serves it): runs tasks on the server thread after a number of ticks. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	void cancelTasks(Plugin plugin);
}
