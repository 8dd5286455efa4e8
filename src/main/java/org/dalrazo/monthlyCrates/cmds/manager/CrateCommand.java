/*
 * Abstract base for crate subcommands; each implementation receives the sender and the arguments
 * that follow the subcommand name.
 */
package org.dalrazo.monthlyCrates.cmds.manager;

import org.bukkit.command.CommandSender;

public abstract class CrateCommand {

    public abstract void onCommand(CommandSender sender, String[] args);

}
