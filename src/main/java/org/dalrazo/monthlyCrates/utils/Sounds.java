package org.dalrazo.monthlyCrates.utils;

import org.bukkit.Sound;

/**
 * The sound names that the "sounds" section of the config may use.
 */
public enum Sounds {
    CHEST_OPEN, CLICK, VILLAGER_NO, NOTE_PLING, LEVEL_UP, ORB_PICKUP;

    public Sound bukkitSound() {
        return Sound.valueOf(name());
    }
}
