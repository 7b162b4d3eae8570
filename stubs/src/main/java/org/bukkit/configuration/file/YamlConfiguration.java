/*
 * Stand-in for the Bukkit API's YAML configuration: values in nested maps, read and written with
 * SnakeYAML; defaults (the jar's config.yml) answer where a value is missing and are not saved.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements Configuration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final String prefix;

	public YamlConfiguration() {
		this(new LinkedHashMap<>(), new LinkedHashMap<>(), "");
	}

	private YamlConfiguration(Map<String, Object> values, Map<String, Object> defaults, String prefix) {
		this.values = values;
		this.defaults = defaults;
		this.prefix = prefix;
	}

	/**
	 * A missing file is skipped here, where Bukkit's load throws, and the values read are merged
	 * into those already held instead of replacing them.
	 */
	public void load(File file) throws IOException {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				putAll(values, new Yaml().load(reader));
			}
		}
	}

	public void setDefaults(InputStream in) {
		putAll(defaults, new Yaml().load(in));
	}

	@SuppressWarnings("unchecked")
	private static void putAll(Map<String, Object> into, Object loaded) {
		if (loaded instanceof Map) {
			into.putAll((Map<String, Object>) loaded);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object node = map;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	private Object get(String path) {
		String full = prefix + path;
		Object value = find(values, full);
		return value != null ? value : find(defaults, full);
	}

	/**
	 * The deep flag is ignored here, so only direct keys come back, unlike Bukkit, which with true
	 * also lists nested keys as dotted paths.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		Object node = prefix.isEmpty() ? values : find(values, prefix.substring(0, prefix.length() - 1));
		Set<String> keys = new LinkedHashSet<>();
		if (node instanceof Map) {
			for (Object key : ((Map<?, ?>) node).keySet()) {
				keys.add(String.valueOf(key));
			}
		}
		return keys;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public String getString(String path) {
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	/**
	 * A missing value falls back to the defaults before def here, while Bukkit returns the
	 * explicit def instead of the default value.
	 */
	@Override
	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null) {
					list.add(item.toString());
				}
			}
		}
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new YamlConfiguration(values, defaults, prefix + path + ".") : null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = (prefix + path).split("\\.");
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}
}
