// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a plugin's config.yml, with the jar's config.yml as defaults; dotted paths.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/** The name of this section: the root's is empty. */
	public String getName() {
		return "";
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			if (!(section instanceof Map)) return null;
			section = ((Map<?, ?>) section).get(key);
		}
		return section;
	}

	public double getDouble(String path) {
		// A set value that is not a number gives 0 in this stub, also in getInt; Bukkit then takes
		// the default's number if there is one.
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}
}
