/*
 * Stand-in for the Bukkit API's JavaPlugin: server, commands, logger and the config file
 * plugins/<name>/config.yml, with the jar's config.yml as defaults where one ships.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private Map<String, PluginCommand> commands;
	private YamlConfiguration config;

	/** Called by the stand-in server before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, Map<String, PluginCommand> commands) {
		this.server = server;
		this.description = description;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	private File configFile() {
		return new File(new File("plugins", description.getName()), "config.yml");
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * A read failure throws here, where Bukkit only logs it.
	 */
	public void reloadConfig() {
		config = new YamlConfiguration();
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			config.load(configFile());
			if (defaults != null) {
				config.setDefaults(defaults);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A failed write throws here, where Bukkit only logs it.
	 */
	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
