/*
 * Keeps a single registry that maps player UUIDs to their CratePlayer sessions and tears sessions
 * down when a player quits or is kicked, or when clearCratePlayers() runs. makeCP() creates and
 * registers a session. destroyCP() sets the menu's bypass flag, destroys the session and closes
 * the inventory.
 */
package org.dalrazo.monthlyCrates.player;

import com.google.common.collect.Maps;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.dalrazo.monthlyCrates.crates.Crate;

public class PlayerManager implements Listener {

    private static PlayerManager instance;
    ConcurrentMap<UUID, CratePlayer> players = Maps.newConcurrentMap();

    /**
     * Creates the shared instance lazily on the first call; every later call returns that same
     * object.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public void clearCratePlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            destroyCP(player);
        }
        // Clearing afterwards also drops entries for players who are no longer online, which the
        // loop cannot reach.
        players.clear();
    }

    public CratePlayer makeCP(Player player, Crate crate) {
        CratePlayer cratePlayer = new CratePlayer(player, crate);
        cratePlayer.add();
        return cratePlayer;
    }

    public void destroyCP(Player player) {
        if (!hasCP(player)) return;
        CratePlayer cratePlayer = players.get(player.getUniqueId());
        // The bypass flag is read by the delayed reopen task in CratePlayer.setupMenu(), so
        // closing the inventory here does not bring the menu back. It has to be set before
        // destroy(), because destroy() nulls the menu reference.
        cratePlayer.getMenu().setBypassMenuCloseBehaviour(true);
        cratePlayer.destroy();
        player.closeInventory();
    }

    public boolean hasCP(Player player) {
        return players.containsKey(player.getUniqueId());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (hasCP(player)) {
            destroyCP(player);
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        Player player = event.getPlayer();
        if (hasCP(player)) {
            destroyCP(player);
        }
    }

    public ConcurrentMap<UUID, CratePlayer> getPlayers() {
        return players;
    }

    /**
     * Replaces the whole map. Sessions in the old map are not destroyed.
     */
    public void setPlayers(ConcurrentMap<UUID, CratePlayer> players) {
        this.players = players;
    }
}
