/* Stand-in for the Bukkit API (no registry serves it): a section of a configuration, read and written by dotted paths. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean isSet(String path);

	boolean isString(String path);

	boolean isList(String path);

	String getString(String path);

	String getString(String path, String def);

	List<String> getStringList(String path);

	int getInt(String path);

	boolean getBoolean(String path);

	ConfigurationSection getConfigurationSection(String path);

	ConfigurationSection createSection(String path);

	void set(String path, Object value);
}
