/*
 * Holds one player's crate-opening session: the crate, its menu, the slots the player has clicked
 * and a pool of items taken from the crate. The caller has to register the session with add() and
 * set a menu before calling setupMenu(). setupMenu() then builds a 3x3 grid of pickable slots, a
 * deny button and filler items, and opens the menu. Each pick passes its slot to startTask(). The
 * menu reopens whenever the player closes it, unless the close was forced or bypassed. destroy()
 * unregisters the session and releases everything it holds.
 */
package org.dalrazo.monthlyCrates.player;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.ItemData;
import org.dalrazo.monthlyCrates.menus.InventoryClickType;
import org.dalrazo.monthlyCrates.menus.Menu;
import org.dalrazo.monthlyCrates.menus.MenuAPI;
import org.dalrazo.monthlyCrates.menus.MenuItem;
import org.dalrazo.monthlyCrates.tasks.Task;
import org.dalrazo.monthlyCrates.utils.RandomCollection;

public class CratePlayer {

    /**
     * Key used for the PlayerManager map entry; destroy() sets it to null, after which getPlayer()
     * returns null.
     */
    private transient UUID uuid;
    private transient Menu menu;
    private transient Crate crate;
    private transient List<Integer> selected;
    private transient List<Integer> tasks;
    private transient RandomCollection<ItemData> availableItems;

    public CratePlayer(Player player, Crate crate) {
        this.uuid = player.getUniqueId();
        this.crate = crate;
        this.selected = Lists.newArrayList();
        this.tasks = Lists.newArrayList();
        // Seeds the per-session item pool from the crate's items through the collection's clone(),
        // so the crate's own collection is not used directly as the session pool.
        this.availableItems = this.crate.getItems().clone();
    }

    public Player getPlayer() {
        // Bukkit.getPlayer(UUID) gives null when the player is offline, so callers must handle
        // null both after destroy() and after a logout.
        return uuid == null ? null : Bukkit.getPlayer(uuid);
    }

    /**
     * Uses the map's put, so any session already stored under the same UUID is replaced without
     * being destroyed.
     */
    public void add() {
        PlayerManager.getInstance().getPlayers().put(uuid, this);
    }

    /**
     * Every step checks for null first and then nulls the field, so a second call does nothing.
     * Removing the map entry first stops PlayerManager from finding a session that is half torn
     * down.
     */
    public void destroy() {
        if (uuid != null) {
            PlayerManager.getInstance().getPlayers().remove(uuid);
            uuid = null;
        }
        if (menu != null) {
            menu.getInventory().clear();
            menu = null;
        }
        if (crate != null) crate = null;
        if (selected != null) {
            selected.clear();
            selected = null;
        }
        if (tasks != null) {
            tasks.clear();
            tasks = null;
        }
        if (availableItems != null) {
            availableItems.destroy();
            availableItems = null;
        }
    }

    public void setupMenu() {
        // Returns silently if setMenu() or setCrate() was never called or destroy() already ran,
        // so nothing is built or opened.
        if (menu == null) return;
        if (crate == null) return;

        // Reopen the menu shortly after the player closes it, unless the close was forced or bypassed
        menu.setMenuCloseBehaviour(new MenuAPI.MenuCloseBehaviour() {
            @Override
            public void onClose(Player player, Menu menu, boolean forced) {
                if (forced) return;
                // The reopen waits 5 server ticks. The checks below run at that later time, when
                // the player may have left or the session may have been destroyed.
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        if (player == null) return;
                        if (Bukkit.getPlayer(player.getName()) == null) return;
                        if (menu.bypassMenuCloseBehaviour()) return;
                        menu.openMenu(player);
                    }
                }, 5L);
            }
        });

        // These are the middle three columns (3 to 5) of rows 1 to 3 in a 9-wide inventory, giving
        // nine pickable slots.
        for (int slot : Arrays.asList(12, 13, 14, 21, 22, 23, 30, 31, 32)) {
            MenuItem item = new MenuItem() {
                @Override
                public void onClick(Player player, InventoryClickType type) {
                    // Replaces the clicked slot with an unclickable item that shows the same look,
                    // so each slot can be picked only once.
                    this.getMenu().addMenuItem(new MenuItem.UnclickableMenuItem() {
                        @Override
                        public ItemStack getItemStack() {
                            return CratePlayer.this.getCrate().getUnredeemed();
                        }
                    }, getSlot());
                    Main.getInstance().playSound(player, "select");
                    CratePlayer.this.startTask(player, this.getSlot());
                }

                @Override
                public ItemStack getItemStack() {
                    return CratePlayer.this.getCrate().getUnredeemed();
                }
            };
            this.menu.addMenuItem(item, slot);
        }

        MenuItem item = new MenuItem() {
            @Override
            public void onClick(Player player, InventoryClickType type) {
                Main.getInstance().playSound(player, "deny");
            }
            @Override
            public ItemStack getItemStack() {
                return CratePlayer.this.getCrate().getFinalDeny();
            }
        };
        // This item only plays a deny sound when clicked.
        this.menu.addMenuItem(item, 49);

        // Must run after all other items are placed, because it fills only slots whose inventory
        // item is still null. This relies on addMenuItem writing into the inventory right away.
        for (int i = 0; i < this.menu.getInventory().getSize(); i++) {
            if (this.menu.getInventory().getItem(i) == null) {
                this.menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                    @Override
                    public ItemStack getItemStack() {
                        return CratePlayer.this.getCrate().getSpacer();
                    }
                }, i);
            }
        }

        menu.openMenu(getPlayer());
    }

    public void startTask(Player player, int i) {
        Task.of(player, this.crate, this, this.menu, i);
        // Records the slot number passed to the task, one entry per pick.
        tasks.add(i);
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Crate getCrate() {
        return crate;
    }

    public void setCrate(Crate crate) {
        this.crate = crate;
    }

    public List<Integer> getSelected() {
        return selected;
    }

    public List<Integer> getTasks() {
        return tasks;
    }

    public void setSelected(List<Integer> selected) {
        this.selected = selected;
    }

    public void setTasks(List<Integer> tasks) {
        this.tasks = tasks;
    }

    public RandomCollection<ItemData> getAvailableItems() {
        return availableItems;
    }

    public void setAvailableItems(RandomCollection<ItemData> availableItems) {
        this.availableItems = availableItems;
    }
}
