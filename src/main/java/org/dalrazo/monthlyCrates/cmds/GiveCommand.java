/*
 * Handles the give subcommand, which gives one online player a number of a crate's item. It
 * resolves the player, then the crate, then the integer amount, stopping with a message at the
 * first failure. It then adds the stack to the player's inventory and messages the receiver, plus
 * the sender when the two differ.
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

@CrateCommandInfo(aliases = { "give" }, description = "Give player a Monthly Crate.", permission = "give", usage = "<player> <crate> <amount>")
public class GiveCommand extends CrateCommand {

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Fewer than three arguments (player, crate, amount) are rejected; extra ones are ignored.
		if (args.length == 0 || args.length == 1 || args.length == 2) {
			sender.sendMessage(Main.getInstance().format("invalid-usage"));
			return;
		}
		// Only online players can be found; Bukkit returns null when none matches.
		Player player = Bukkit.getPlayer(args[0]);
		if (player == null) {
			sender.sendMessage(Main.getInstance().format("invalid-player").replace("%player%", args[0]));
			return;
		}
		Crate crate = CrateManager.getInstance().getByName(args[1]);
		if (crate == null) {
			sender.sendMessage(Main.getInstance().format("incorrect-crate").replace("%crate%", args[1]));
			return;
		}
		int amount = 0;
		try {
			// A non-integer amount stops the command before anything is given.
			amount = Integer.parseInt(args[2]);
		} catch (NumberFormatException ex) {
			sender.sendMessage(Main.getInstance().format("incorrect-amount").replace("%amount%", args[2]));
			return;
		}
		ItemStack itemStack = crate.getCrateItem();
		itemStack.setAmount(amount);
		player.getInventory().addItem(itemStack);
		player.sendMessage(Main.getInstance().format("success-give").replace("%amount%", Integer.toString(amount))
				.replace("%crate%", crate.getName()));
		// This is a reference comparison, so a player giving to themselves gets only the receiver
		// message.
		if (sender != player) {
			sender.sendMessage(Main.getInstance().format("success-give-other").replace("%player%", player.getName())
					.replace("%amount%", Integer.toString(amount)).replace("%crate%", crate.getName()));
		}
	}

}
