/*
 * Handles the giveall subcommand, which gives every online player the same number of one crate's
 * item. It checks the crate name and the integer amount, then copies the crate item into each
 * online player's inventory and notifies each player.
 */
package org.dalrazo.monthlyCrates.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommand;
import org.dalrazo.monthlyCrates.cmds.manager.CrateCommandInfo;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.CrateManager;

@CrateCommandInfo(aliases = { "giveall" }, description = "Give everyone online a Monthly Crate.", permission = "giveall", usage = "<crate> <amount>")
public class GiveAllCommand extends CrateCommand {

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// At least a crate name and an amount are needed; any further arguments are ignored.
		if (args.length == 0 || args.length == 1) {
			sender.sendMessage(Main.getInstance().format("invalid-usage"));
			return;
		}
		Crate crate = CrateManager.getInstance().getByName(args[0]);
		if (crate == null) {
			sender.sendMessage(Main.getInstance().format("incorrect-crate").replace("%crate%", args[0]));
			return;
		}
		int amount = 0;
		try {
			// A non-integer amount such as "ten" is reported back to the sender and nothing is
			// given.
			amount = Integer.parseInt(args[1]);
		} catch (NumberFormatException ex) {
			sender.sendMessage(Main.getInstance().format("incorrect-amount").replace("%amount%", args[1]));
			return;
		}
		// The crate item is fetched and sized once, then cloned for each player below.
		ItemStack itemStack = crate.getCrateItem();
		itemStack.setAmount(amount);
		// Each player gets a message, while the sender gets no separate summary. Each gets a copy,
		// since addItem may lower the amount of the stack it is handed.
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.getInventory().addItem(itemStack.clone());
			player.sendMessage(Main.getInstance().format("success-give").replace("%amount%", Integer.toString(amount))
					.replace("%crate%", crate.getName()));
		}
	}

}
