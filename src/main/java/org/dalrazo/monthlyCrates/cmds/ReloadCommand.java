/*
 * Handles the reload subcommand. It clears the loaded crates, cancels this plugin's scheduled
 * tasks and rereads the config. It then clears the crate player state and re-registers crates,
 * reporting how many milliseconds the whole reload took.
 */
package org.dalrazo.monthlyCrates.cmds;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommand;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommandInfo;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.player.PlayerManager;

@CrateCommandInfo(aliases = { "reload" }, description = "Reload the config.", permission = "reload", usage = "")
public class ReloadCommand extends CrateCommand {

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		long now = System.currentTimeMillis();
		sender.sendMessage(Main.getInstance().format("reloading"));
		// The crate list is emptied first, so register below starts from an empty list.
		CrateManager.getInstance().getMonthlyCrates().clear();
		// Cancels every task this plugin has scheduled, not only crate-related ones.
		Bukkit.getScheduler().cancelTasks(Main.getInstance());
		Main.getInstance().reloadConfig();
		// Saving right after the reload writes the freshly read config back to disk, including any
		// defaults format copies in later.
		Main.getInstance().saveConfig();
		PlayerManager.getInstance().clearCratePlayers();
		CrateManager.getInstance().register();
		long after = System.currentTimeMillis() - now;
		// Elapsed time is a whole number of milliseconds, so for example 12 is shown as "12".
		DecimalFormat df = new DecimalFormat("###.#");
		sender.sendMessage(Main.getInstance().format("reload-complete").replace("%ms%", df.format(after)));
	}

}
