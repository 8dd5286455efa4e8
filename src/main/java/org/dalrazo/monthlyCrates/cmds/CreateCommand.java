/*
 * Handles the create subcommand, which adds a new crate to the config. It refuses a name that
 * CrateManager already knows. Otherwise it writes a default GUI layout and empty reward sections
 * under crates.<name>, then saves, reloads and re-registers so the crate is usable right away.
 */
package org.dalrazo.monthlyCrates.cmds;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommand;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommandInfo;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.CrateManager;

@CrateCommandInfo(aliases = { "create" }, description = "Create a Monthly Crate.", permission = "create", usage = "<crate>")
public class CreateCommand extends CrateCommand {

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (args.length == 0) {
			sender.sendMessage(Main.getInstance().format("invalid-usage"));
			return;
		}
		// A crate that getByName already finds is reported and left untouched.
		Crate crate = CrateManager.getInstance().getByName(args[0]);
		if (crate != null) {
			sender.sendMessage(Main.getInstance().format("already-exists").replace("%crate%", crate.getName()));
			return;
		}
		// The name is used exactly as typed, both as the config key and in the success message.
		ConfigurationSection crateSection = Main.getInstance().getConfig().createSection("crates." + args[0]);
		addDefaults(args[0], crateSection);
		Main.getInstance().saveConfig();
		// Saving precedes reloadConfig, which reads from disk; otherwise the new section would be
		// dropped.
		Main.getInstance().reloadConfig();
		CrateManager.getInstance().register();
		sender.sendMessage(Main.getInstance().format("successfully-created").replace("%crate%", args[0]));
	}

	// Item values use the form MATERIAL or MATERIAL:data. The rainbow spacer takes a list of six
	// panes instead of one item.
	private void addDefaults(String crate, ConfigurationSection section) {
		section.set("gui.name", "&8Crate: <name>");
		section.set("gui.unredeemed.item", "ENDER_CHEST");
		section.set("gui.unredeemed.amount", 1);
		section.set("gui.unredeemed.name", "&f&l???");
		section.set("gui.unredeemed.lore", Arrays.asList("&7Click to receive a random", "&7item from the crate."));
		section.set("gui.spacer.item", "STAINED_GLASS_PANE:7");
		section.set("gui.spacer.amount", 1);
		section.set("gui.spacer.name", " ");
		section.set("gui.rainbow-spacer.item",
				Arrays.asList("STAINED_GLASS_PANE:1", "STAINED_GLASS_PANE:2", "STAINED_GLASS_PANE:3",
						"STAINED_GLASS_PANE:4", "STAINED_GLASS_PANE:5", "STAINED_GLASS_PANE:6"));
		section.set("gui.rainbow-spacer.amount", 1);
		section.set("gui.rainbow-spacer.name", " ");
		section.set("gui.final-deny.item", "STAINED_GLASS_PANE:14");
		section.set("gui.final-deny.amount", 1);
		section.set("gui.final-deny.name", "&c&l???");
		section.set("gui.final-deny.lore",
				Arrays.asList("&7You can''t open the final reward", "&7until you have redeemed all other rewards."));
		section.set("gui.crate-item.item", "ENDER_CHEST");
		section.set("gui.crate-item.amount", 1);
		// Only the crate item name embeds the crate name at creation. For example, "Spring" gives
		// "&f&l** &e&lSpring Crate &f&l**".
		section.set("gui.crate-item.name", "&f&l** &e&l" + crate + " Crate &f&l**");
		section.set("gui.crate-item.lore",
				Arrays.asList("&eUnlocked at &nshop.example.com", "", "&f&l&nADMIN ITEMS", "&f&l* &fNone", "",
						"&e&l&nPERKS", "&e&l* &eNone", "", "&6&l&nITEMS", "&6&l* &6None"));
		section.set("gui.crate-item.amount", 1);
		// Empty items and final-items sections are created so the add subcommand has a section to
		// write rewards into.
		section.createSection("items");
		section.createSection("final-items");
	}

}
