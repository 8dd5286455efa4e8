/*
 * Stand-in for the Bukkit API (no registry serves it): a configuration section held in memory, in
 * the order its keys were set. A value read without a default of its own falls back to the root's
 * defaults at the same path.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection root;
	private final String fullPath;
	protected MemorySection defaults;

	protected MemorySection() {
		this.root = this;
		this.fullPath = "";
	}

	private MemorySection(MemorySection root, String fullPath) {
		this.root = root;
		this.fullPath = fullPath;
	}

	/** The value at path, or the root's default for it. */
	public Object get(String path) {
		return get(path, root.defaults == null ? null : root.defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path));
	}

	public Object get(String path, Object def) {
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) return value instanceof MemorySection ? ((MemorySection) value).get(path.substring(dot + 1), def) : def;
		return value == null ? def : value;
	}

	/** Makes missing parent sections; a null value removes the path. */
	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) map.remove(path);
			else map.put(path, value);
			return;
		}
		Object child = map.get(path.substring(0, dot));
		if (!(child instanceof MemorySection)) {
			if (value == null) return;
			child = createSection(path.substring(0, dot));
		}
		((MemorySection) child).set(path.substring(dot + 1), value);
	}

	@Override
	public ConfigurationSection createSection(String path) {
		MemorySection section = new MemorySection(root, fullPath.isEmpty() ? path : fullPath + "." + path);
		set(path, section);
		return section;
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof MemorySection)
				for (Map.Entry<String, Object> child : ((MemorySection) entry.getValue()).getValues(true).entrySet())
					values.put(entry.getKey() + "." + child.getKey(), child.getValue());
		}
		return values;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return getValues(deep).keySet();
	}

	/** Set in this configuration itself, defaults aside. */
	@Override
	public boolean isSet(String path) {
		return get(path, null) != null;
	}

	@Override
	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	@Override
	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** Falls back to def alone, not to the defaults. */
	@Override
	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? null : value.toString();
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object element : (List<?>) value)
				if (element != null) list.add(element.toString());
		return list;
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
}
