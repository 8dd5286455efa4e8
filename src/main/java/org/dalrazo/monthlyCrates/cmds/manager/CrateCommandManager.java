/*
 * Handles the monthlycrates command and sends each call on to one of a fixed list of subcommands.
 * Each subcommand class carries a CrateCommandInfo annotation, whose aliases, permission, usage
 * and description are read by reflection on every call. With no arguments the sender gets a help
 * list. Otherwise the first argument picks the subcommand, the sender's permission is checked, and
 * the remaining arguments are passed on.
 */
package org.dalrazo.monthlyCrates.cmds.manager;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.cmds.AddCommand;
import org.dalrazo.monthlyCrates.cmds.CreateCommand;
import org.dalrazo.monthlyCrates.cmds.GiveAllCommand;
import org.dalrazo.monthlyCrates.cmds.GiveCommand;
import org.dalrazo.monthlyCrates.cmds.ReloadCommand;

public class CrateCommandManager implements CommandExecutor {

    /**
     * The order of registration is the order of the help lines and of the alias scan.
     */
    private List<CrateCommand> cmds = Lists.newArrayList();

    public CrateCommandManager() {
        cmds.add(new CreateCommand());
        cmds.add(new AddCommand());
        cmds.add(new GiveCommand());
        cmds.add(new GiveAllCommand());
        cmds.add(new ReloadCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false lets the server treat any other command name as unhandled by this
        // executor.
        if(!command.getName().equalsIgnoreCase("monthlycrates")) return false;

        if(args.length == 0) {
            int i = 0;

            for(CrateCommand cmd : cmds) {
                CrateCommandInfo annotation = cmd.getClass().getAnnotation(CrateCommandInfo.class);

                // The permission node is the annotation's permission prefixed with "crates.", so
                // commands the sender cannot use are left out of the help list.
                if(!sender.hasPermission("crates." + annotation.permission()))
                    continue;

                i++;
                // For example, aliases {"give", "g"} with label "mc" produce "/mc give | g",
                // followed by the usage if it is not empty and then " - " and the description.
                sender.sendMessage(Main.getInstance().getPrefix() + "/" + label + ((annotation.aliases().length > 0) ? " " + StringUtils.join(annotation.aliases(), " | ") : "") + ChatColor.GRAY + (annotation.usage().isEmpty() ? "" : " " + annotation.usage()) + " - " + annotation.description());
            }

            // i counts the help lines sent, so zero means the sender holds none of the
            // permissions.
            if(i == 0) {
                sender.sendMessage(Main.getInstance().format("no-perms"));
                return true;
            }

            return true;
        }

        CrateCommand cmd = null;

        for(CrateCommand c : cmds) {
            CrateCommandInfo annotation = c.getClass().getAnnotation(CrateCommandInfo.class);

            // Aliases are compared case-sensitively. The break only leaves this inner loop, so the
            // scan goes on through later commands, and a later command with the same alias would
            // replace an earlier match.
            for(String a : annotation.aliases()) {
                if(a.equals(args[0])) {
                    cmd = c;
                    break;
                }
            }
        }

        if(cmd == null) {
            sender.sendMessage(Main.getInstance().format("incorrect-sub").replace("%cmd%", args[0]));
            return true;
        }

        CrateCommandInfo annotation = cmd.getClass().getAnnotation(CrateCommandInfo.class);

        if(!sender.hasPermission("crates." + annotation.permission())) {
            sender.sendMessage(Main.getInstance().format("no-perms"));
            return true;
        }

        // Drops the subcommand name, so "/monthlycrates give Steve" passes ["Steve"] to the chosen
        // command.
        Vector<String> vector = new Vector<>(Arrays.asList(args));
        vector.remove(0);

        cmd.onCommand(sender, vector.toArray(new String[vector.size()]));

        return true;
    }

    public List<CrateCommand> getCmds() {
        return this.cmds;
    }

    public void setCmds(List<CrateCommand> cmds) {
        this.cmds = cmds;
    }
}
