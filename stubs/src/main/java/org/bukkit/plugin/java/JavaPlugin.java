/*
 * Stand-in for the Bukkit API (no registry serves it): a plug-in with a data folder,
 * plugins/<name>/, whose config.yml falls back to the config.yml bundled with it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private String name;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, with the commands its plugin.yml names. */
	public final void init(String name, File dataFolder, Iterable<String> commandNames) {
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
		for (String command : commandNames) commands.put(command, new PluginCommand(command));
		LOADED.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(LOADED.get(clazz));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads the file again, or starts empty without one. */
	public void reloadConfig() {
		config = new YamlConfiguration();
		YamlConfiguration defaults = new YamlConfiguration();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (in != null) defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			if (configFile.exists()) config.load(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		config.setDefaults(defaults);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the bundled config.yml only when no file is there. */
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
