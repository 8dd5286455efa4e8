/*
 * Stand-in for the Essentials plug-in (no registry serves it): only its item database, which
 * reads "MATERIAL" and "MATERIAL:data".
 */
package com.earth2me.essentials;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import com.earth2me.essentials.api.IItemDb;

public class Essentials extends JavaPlugin {

	public IItemDb getItemDb() {
		return (id, quantity) -> {
			String[] parts = id.split(":");
			return new ItemStack(Material.valueOf(parts[0].toUpperCase()), quantity,
					parts.length > 1 ? Short.parseShort(parts[1]) : 0);
		};
	}
}
