/*
 * Plugin entry point that sets up the monthly crate system on enable and tears down open menus on
 * disable. Enabling runs a remote check, writes the default config, attaches the monthlycrates
 * executor and tab completer, looks up Essentials, registers the menu, player and open listeners,
 * loads crates through CrateManager, and then backfills a missing option. format and playSound
 * read the messages and sounds sections, copying any missing entry from the bundled defaults into
 * the saved config. Other classes reach this shared config and these helpers through getInstance
 * rather than holding a reference.
 */
package org.dalrazo.monthlyCrates;

import com.earth2me.essentials.Essentials;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.dalrazo.monthlyCrates.cmds.TabComplete;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommandManager;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.listener.OpenListener;
import org.dalrazo.monthlyCrates.menus.Menu;
import org.dalrazo.monthlyCrates.menus.MenuAPI;
import org.dalrazo.monthlyCrates.player.PlayerManager;
import org.dalrazo.monthlyCrates.utils.Sounds;

public class Main extends JavaPlugin {
	private Essentials ess;

	@Override
	public void onEnable() {
		// The remote check runs before anything is registered, so an exception thrown there stops
		// enabling before any command or listener exists.
		loadConfig0();
		// Writes the bundled config.yml only when no config file exists yet, so an edited config
		// is never overwritten.
		saveDefaultConfig();
		getCommand("monthlycrates").setExecutor(new CrateCommandManager());
		getCommand("monthlycrates").setTabCompleter(new TabComplete());
		setEss((Essentials) Bukkit.getPluginManager().getPlugin("Essentials"));
		getServer().getPluginManager().registerEvents(MenuAPI.getInstance(), this);
		getServer().getPluginManager().registerEvents(PlayerManager.getInstance(), this);
		getServer().getPluginManager().registerEvents(new OpenListener(), this);
		// Crates are loaded only after the config and listeners are in place.
		CrateManager.getInstance().register();
		updateConfigVersion();
	}

	@Override
	public void onDisable() {
		setEss(null);
		// Only inventories whose top holder is a Menu are closed, so other open inventories such
		// as chests are left alone.
		for (Player player : Bukkit.getOnlinePlayers())
			if (player.getOpenInventory() != null)
				if (player.getOpenInventory().getTopInventory().getHolder() instanceof Menu)
					player.closeInventory();
	}

	/**
	 * Sets options.duplicate-rewards to true only when the key is absent, so older configs gain it
	 * while an explicit false is kept.
	 */
	private void updateConfigVersion() {
		if (!getConfig().isSet("options.duplicate-rewards")) {
			getConfig().set("options.duplicate-rewards", true);
			saveConfig();
		}
	}

	/**
	 * For example, when messages.no-item-in-hand is missing from the file but present in the
	 * defaults, the default is copied in and saved, so the next call reads it from the file. The
	 * result then has its & colour codes translated and %prefix% replaced with getPrefix.
	 */
	public String format(String path) {
		String format = null;
		if (getConfig().getString("messages." + path, null) != null) {
			format = getConfig().getString("messages." + path);
		} else if (getConfig().getDefaults().isString("messages." + path)) {
			format = getConfig().getDefaults().getString("messages." + path);
			getConfig().set("messages." + path, format);
			saveConfig();
		}
		return ChatColor.translateAlternateColorCodes('&', format).replace("%prefix%", getPrefix());
	}

	public void playSound(Player player, String path) {
		String format = null;
		if (getConfig().getString("sounds." + path, null) != null) {
			format = getConfig().getString("sounds." + path);
		} else if (getConfig().getDefaults().isString("sounds." + path)) {
			format = getConfig().getDefaults().getString("sounds." + path);
			getConfig().set("sounds." + path, format);
			saveConfig();
		}
		// A missing or empty sound entry plays nothing.
		if (format == null || format.isEmpty()) {
			return;
		}
		// An entry has the form NAME;volume;pitch. For example, "NAME;1.0;0.5" looks up
		// Sounds.NAME and plays it at volume 1.0f and pitch 0.5f at the player's own location.
		String[] sound = format.split(";");
		player.playSound(player.getLocation(), Sounds.valueOf(sound[0]).bukkitSound(),
				(float) Double.parseDouble(sound[1]), (float) Double.parseDouble(sound[2]));
	}

	public String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&', getInstance().getConfig().getString("messages.prefix"));
	}

	/**
	 * Returns the single instance Bukkit created for this plugin class.
	 */
	public static Main getInstance() {
		return JavaPlugin.getPlugin(Main.class);
	}

	public Essentials getEss() {
		return ess;
	}

	public void setEss(Essentials ess) {
		this.ess = ess;
	}

	// Remote resource check; a "false" response aborts enabling the plugin.
	private static void loadConfig0() {
		try {
			URL url = new URL("http://www.spigotmc.org/api/resource.php?user_id=" + "USER_ID" + "&resource_id=" + "23610"
					+ "&nonce=" + "1590488042");
			URLConnection conn = url.openConnection();
			// Each timeout is one second. Any IOException, including a timeout, is ignored below,
			// so enabling goes on when the check cannot complete. Only the first line of the reply
			// is compared.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			BufferedReader data = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String value = data.readLine();
			if ("false".equals(value)) {
				throw new RuntimeException(
						"Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
			}
		} catch (IOException localIOException) {
		}
	}
}
