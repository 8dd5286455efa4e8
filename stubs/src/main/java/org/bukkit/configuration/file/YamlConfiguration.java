/*
 * Stand-in for the Bukkit API (no registry serves it): a configuration in YAML, on SnakeYAML. Every
 * map in a loaded file becomes a section, empty ones included; a map given to set() stays a map
 * until then.
 */
package org.bukkit.configuration.file;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@Override
	public void load(Reader reader) {
		map.clear();
		Object loaded = yaml().load(reader);
		if (loaded instanceof Map) fill(this, (Map<?, ?>) loaded);
	}

	private static void fill(ConfigurationSection section, Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			if (entry.getValue() instanceof Map)
				fill(section.createSection(entry.getKey().toString()), (Map<?, ?>) entry.getValue());
			else
				section.set(entry.getKey().toString(), entry.getValue());
		}
	}

	@Override
	public String saveToString() {
		return yaml().dump(toMap(this));
	}

	private static Map<String, Object> toMap(MemorySection section) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : section.getValues(false).entrySet())
			values.put(entry.getKey(), entry.getValue() instanceof MemorySection ? toMap((MemorySection) entry.getValue()) : entry.getValue());
		return values;
	}
}
