// Stand-in for the plug-in API: a plug-in's base, with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private Logger logger;
	private YamlConfiguration config;

	// Called by the server before onEnable.
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = Logger.getLogger(dataFolder.getName());
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, this stub does not set the jar's config.yml as defaults.
	 */
	public void reloadConfig() {
		config = new YamlConfiguration();
		if (configFile.exists()) {
			Map<String, Object> values = io(() -> new Yaml().load(new String(Files.readAllBytes(configFile.toPath()))));
			if (values != null) {
				config.putAll(values);
			}
		}
	}

	/**
	 * A failed write throws IllegalStateException here, while Bukkit logs it.
	 */
	public void saveConfig() {
		io(() -> Files.write(configFile.toPath(), new Yaml().dump(getConfig()).getBytes()));
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()));
		}
	}

	private static <T> T io(Callable<T> task) {
		try {
			return task.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
