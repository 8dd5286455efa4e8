package org.dalrazo.monthlyCrates.cmds.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a subcommand: CrateCommandManager reads it at run time for the help list, the alias
 * match and the permission "crates.<permission>".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CrateCommandInfo {

    String[] aliases();

    String description();

    String permission();

    String usage();

}
