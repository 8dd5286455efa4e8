/* Stand-in for the Bukkit API (no registry serves it): a plug-in the server loads. */
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	void onEnable();

	void onDisable();
}
