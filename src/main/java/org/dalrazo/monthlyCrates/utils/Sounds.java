package org.dalrazo.monthlyCrates.utils;

import org.bukkit.Sound;

/**
 * A sound named in the "sounds" section of the config: one of the server's Sound names.
 */
public final class Sounds {

    private final Sound sound;

    private Sounds(Sound sound) {
        this.sound = sound;
    }

    /**
     * Throws IllegalArgumentException for a name that the server has no sound for.
     */
    public static Sounds valueOf(String name) {
        return new Sounds(Sound.valueOf(name));
    }

    public Sound bukkitSound() {
        return sound;
    }
}
