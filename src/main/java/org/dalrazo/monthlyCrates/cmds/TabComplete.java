/*
 * Gives tab suggestions for /monthlycrates based on the argument position and the subcommand typed
 * first. Position one offers subcommand names. Position two offers crate names for giveall or
 * reward kinds for add. Position three offers crate names for give and add, or amounts for
 * giveall. Position four offers amounts for give or tiers for add. Crate names come live from
 * CrateManager. Every other case returns null.
 */
package org.dalrazo.monthlyCrates.cmds;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.CrateManager;

public class TabComplete implements TabCompleter {
	/**
	 * Fixed suggestion lists; amounts is returned as is, without copying.
	 */
	private final List<String> commands = Arrays.asList("giveall", "give", "reload", "add", "create"),
			amounts = Arrays.asList("1", "8", "16", "32", "64");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("monthlycrates")) {
			if (args.length == 1) {
				// Prefix matching ignores case; for example "GI" yields give and giveall, sorted.
				if (!args[0].isEmpty()) {
					final List<String> match = Lists.newArrayList();
					for (String s : commands)
						if (s.toLowerCase().startsWith(args[0].toLowerCase()))
							match.add(s);
					Collections.sort(match);
					return match;
				} else {
					// The field is copied before sorting, so its own order is never changed.
					final List<String> commands = Lists.newArrayList(this.commands);
					Collections.sort(commands);
					return commands;
				}
			} else if (args.length == 2) {
				// "ga" is accepted here alongside giveall.
				if (args[0].equalsIgnoreCase("giveall") || args[0].equalsIgnoreCase("ga")) {
					List<Crate> crates = CrateManager.getInstance().getMonthlyCrates();
					if (!args[1].isEmpty()) {
						final List<String> match = Lists.newArrayList();
						for (Crate c : crates) {
							if (c.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
								match.add(c.getName());
							}
						}
						// Filtered crate names keep the order CrateManager returns; only the full
						// list is sorted.
						return match;
					} else {
						final List<String> match = Lists.newArrayList();
						for (Crate c : crates) {
							match.add(c.getName());
						}
						Collections.sort(match);
						return match;
					}
				} else if (args[0].equalsIgnoreCase("add")) {
					List<String> returnVal = Lists.newArrayList("item", "command");
					Collections.sort(returnVal);
					return returnVal;
				}
			} else if (args.length == 3) {
				// The third argument is the crate name for give (or "g") and for add.
				if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("g") || args[0].equalsIgnoreCase("add")) {
					List<Crate> crates = CrateManager.getInstance().getMonthlyCrates();
					if (!args[2].isEmpty()) {
						final List<String> match = Lists.newArrayList();
						for (Crate c : crates) {
							if (c.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
								match.add(c.getName());
							}
						}
						return match;
					} else {
						final List<String> match = Lists.newArrayList();
						for (Crate c : crates) {
							match.add(c.getName());
						}
						Collections.sort(match);
						return match;
					}
				} else if (args[0].equalsIgnoreCase("giveall") || args[0].equalsIgnoreCase("ga")) {
					// Amounts are offered only before anything is typed; a partly typed amount
					// falls through to null.
					if (args[2].isEmpty()) {
						return amounts;
					}
				}
			} else if (args.length == 4) {
				if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("g")) {
					if (args[3].isEmpty()) {
						return amounts;
					}
				}
				else if(args[0].equalsIgnoreCase("add")) {
					// For add, the fourth argument is the tier.
					List<String> returnVal = Lists.newArrayList("final", "normal");
					Collections.sort(returnVal);
					return returnVal;
				}
			}
		}
		// Returning null lets Bukkit fall back to its default completion of online player names,
		// which covers give's player argument.
		return null;
	}
}
