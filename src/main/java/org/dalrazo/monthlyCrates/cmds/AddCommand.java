/*
 * Handles the add subcommand, which appends a reward to a crate from the player's held item. "add
 * item" stores the held item plus a chance, and "add command" stores a list of commands plus a
 * chance, with the held item serving as the display. Either way the map is written under the
 * crate's items or final-items section with a numeric key. The config is then saved, reloaded and
 * the crates are re-registered, so the reward applies at once.
 */
package org.dalrazo.monthlyCrates.cmds;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommand;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommandInfo;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.utils.StringToItemStack;

@CrateCommandInfo(aliases = { "add" }, description = "Add a command or item to Monthly Crates.", permission = "add", usage = "<item|command> <crate> <final|normal> <chance> [cmds]")
public class AddCommand extends CrateCommand {

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Non-player senders are ignored without a message, because both forms need a held item.
		if (!(sender instanceof Player)) {
			return;
		}
		Player player = (Player) sender;
		if (args.length == 0) {
			sender.sendMessage(Main.getInstance().format("invalid-usage"));
			return;
		}
		Crate crate = null;
		String out = null;
		// Defaults used when parsing fails: an unparsable chance such as "abc" leaves 50.
		double chance = 50;
		String tier = "normal";
		Map<String, Object> data = Maps.newHashMap();
		if (args[0].equalsIgnoreCase("item")) {
			// Exactly four arguments are accepted: item, crate, tier and chance.
			if (args.length < 4 || args.length > 4) {
				sender.sendMessage(Main.getInstance().format("invalid-usage"));
				return;
			}
			crate = CrateManager.getInstance().getByName(args[1]);
			tier = args[2];
			if (crate == null) {
				sender.sendMessage(Main.getInstance().format("incorrect-crate").replace("%crate%", args[1]));
				return;
			}
			if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
				sender.sendMessage(Main.getInstance().format("no-item-in-hand"));
				return;
			}
			// getDouble returns null for text that is not a number, so only a parsed value
			// replaces the default.
			if (getDouble(args[3]) != null) {
				chance = getDouble(args[3]);
			}
			// The item data goes in first, so the chance put after it wins if both use the same
			// key.
			data.putAll(StringToItemStack.save(player.getItemInHand()));
			data.put("chance", chance);
			// The reward shows its custom name with colour codes, or else its material name; for
			// example DIAMOND_SWORD becomes "Diamond Sword".
			out = Main.getInstance().format("success-add-item").replace("%crate%", crate.getName()).replace("%item%",
					data.containsKey("name")
							? ChatColor.translateAlternateColorCodes('&', data.get("name").toString())
							: WordUtils.capitalizeFully(data.get("item").toString().replace("_", " ")));
		} else if (args[0].equalsIgnoreCase("command")) {
			// Exactly five arguments are accepted: command, crate, tier, chance and the command
			// string.
			if (args.length < 5 || args.length > 5) {
				sender.sendMessage(Main.getInstance().format("invalid-usage"));
				return;
			}
			crate = CrateManager.getInstance().getByName(args[1]);
			tier = args[2];
			if (crate == null) {
				sender.sendMessage(Main.getInstance().format("incorrect-crate").replace("%crate%", args[1]));
				return;
			}
			if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
				sender.sendMessage(Main.getInstance().format("must-have-display"));
				return;
			}
			if (getDouble(args[3]) != null) {
				chance = getDouble(args[3]);
			}
			// Arguments cannot contain spaces, so underscores stand in for them and | separates
			// commands. For example, "say_hello|say_bye" becomes "say hello" and "say bye".
			String[] cmds = args[4].replace("_", " ").split("\\|");
			data.put("commands", Arrays.asList(cmds));
			data.put("chance", chance);
			data.putAll(StringToItemStack.save(player.getItemInHand()));
			out = Main.getInstance().format("success-add-cmd").replace("%crate%", crate.getName())
					.replace("%cmd%", StringUtils.join(cmds, ", "))
					.replace("%display_item%", data.containsKey("name")
							? ChatColor.translateAlternateColorCodes('&', data.get("name").toString())
							: WordUtils.capitalizeFully(data.get("item").toString().replace("_", " ")));
		} else {
			sender.sendMessage(Main.getInstance().format("invalid-usage"));
			return;
		}
		// Tier is matched ignoring case. Any other value, such as "bonus", falls back to normal.
		if (!tier.equalsIgnoreCase("final") && !tier.equalsIgnoreCase("normal")) {
			tier = "normal";
		}
		ConfigurationSection section = Main.getInstance().getConfig()
				.getConfigurationSection("crates." + crate.getName() + "."
						+ (tier.equalsIgnoreCase("normal") ? "items" : "final-items"));
		// Keys count up from 1: with three entries the new one is stored under "4", or under the
		// next number that no entry holds yet.
		int key = section.getKeys(false).size() + 1;
		while (section.isSet(Integer.toString(key))) {
			key++;
		}
		section.set(Integer.toString(key), data);
		// Saving must come before reloadConfig, which rereads the file. Without it the new entry
		// would be lost before register sees it.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		CrateManager.getInstance().register();
		sender.sendMessage(out);
	}

	// Returns null instead of throwing for any input Double.parseDouble rejects.
	private Double getDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception ex) {
			return null;
		}
	}

}
