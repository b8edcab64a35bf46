// Stand-in for the plug-in API: the values of a config file.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class YamlConfiguration extends LinkedHashMap<String, Object> {
	// A new list on each call, so edits reach the config only through set.
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object item : (List<?>) getOrDefault(path, Collections.emptyList())) {
			list.add(String.valueOf(item));
		}
		return list;
	}

	/**
	 * Unlike Bukkit, dotted paths aren't nested.
	 */
	public void set(String path, Object value) {
		put(path, value);
	}
}
