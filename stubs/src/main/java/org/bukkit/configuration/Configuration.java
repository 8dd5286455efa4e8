/* Stand-in for the Bukkit API (no registry serves it): a whole configuration, with the defaults it falls back to. */
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
	Configuration getDefaults();
}
