/*
 * Runs the roulette for one chosen slot of a crate menu and then awards that slot's reward. run()
 * reschedules itself, showing a random crate item in the slot at each step while the surrounding
 * slots show a rainbow spacer, with delays taken from getTaskTime(). After options.task-steps
 * steps it draws from the player's remaining available items, gives the reward and records the
 * slot in the CratePlayer. Several Tasks can share one CratePlayer: each removes its slot from the
 * shared task list, and the one that brings the selected list to nine starts EndTask.
 */
package org.dalrazo.monthlyCrates.tasks;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.crates.Crate;
import org.dalrazo.monthlyCrates.crates.ItemData;
import org.dalrazo.monthlyCrates.menus.Menu;
import org.dalrazo.monthlyCrates.menus.MenuItem;
import org.dalrazo.monthlyCrates.player.CratePlayer;

public class Task implements Runnable {

    private UUID uuid;
    private Menu menu;
    private Crate crate;
    private CratePlayer cp;
    private int step;
    /**
     * The menu slot whose roulette this task runs, also used as its entry in the CratePlayer's
     * task list.
     */
    private int slot;

    public Task(Player player, Crate crate, CratePlayer cp, Menu menu, int slot) {
        this.uuid = player.getUniqueId();
        this.menu = menu;
        this.crate = crate;
        this.cp = cp;

        this.step = 0;
        this.slot = slot;
    }

    public static Task of(Player player, Crate crate, CratePlayer cratePlayer, Menu menu, int slot) {
        Task task = new Task(player, crate, cratePlayer, menu, slot);
        task.start();
        return task;
    }

    /**
     * Gives the tick delay before the next step, which shrinks as step grows: steps 1 to 5 wait 6
     * ticks, 6 to 10 wait 4, 11 to 20 wait 2, and later steps 1, so step 15 waits 2.
     */
    private int getTaskTime() {
        if (step <= 20 && step > 10) return 2;
        if (step <= 10 && step > 5) return 4;
        if (step <= 5) return 6;
        return 1;
    }

    @Override
    public void run() {
        Player player = getPlayer();
        if (player == null) return;
        if (menu == null) return;
        if (crate == null) return;
        if (cp == null) return;

        List<Integer> ids = Arrays.asList(12, 13, 14, 21, 22, 23, 30, 31, 32, 49);

        step++;
        // With task-steps at zero, the first run goes straight to the award; during the roulette
        // the shown item is drawn from all crate items and is never given.
        if (step <= Main.getInstance().getConfig().getInt("options.task-steps")) {
            ItemStack randomReward = random(player, false, false);
            menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                @Override
                public ItemStack getItemStack() {
                    return randomReward;
                }
            }, slot);

            for (int i=0; i<menu.getInventory().getSize(); i++) {
                if (!ids.contains(i)) {
                    menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                        @Override
                        public ItemStack getItemStack() {
                            return crate.getRainbowSpacer(-1);
                        }
                    }, i);
                }
            }

            player.updateInventory();

            Main.getInstance().playSound(player, "roulette");
            Bukkit.getScheduler().runTaskLater(Main.getInstance(), this, getTaskTime());
            return;
        }

        ItemStack randomReward = random(player, true, true);
        menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
            @Override
            public ItemStack getItemStack() {
                return randomReward;
            }
        }, slot);

        // Integer.valueOf makes this call remove(Object), so it removes the slot value rather than
        // the element at that index.
        cp.getTasks().remove(Integer.valueOf(slot));
        // Only the task that finishes last replaces the rainbow spacer with the plain one.
        if (cp.getTasks().isEmpty()) {
            // player is done, end-sequence time
            for (int i=0; i<menu.getInventory().getSize(); i++) {
                if (!ids.contains(i)) {
                    menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                        @Override
                        public ItemStack getItemStack() {
                            return crate.getSpacer();
                        }
                    }, i);
                }
            }
        }
        Main.getInstance().playSound(player, "end");
        player.updateInventory();
        cp.getSelected().add(slot);
        // Nine selected slots hand over to the end animation, and the run that reaches that count
        // starts it.
        if (cp.getSelected().size() >= 9) {
            EndTask.of(player, crate, cp, menu, slot);
        }
    }

    /**
     * With fromAvailable set, the item comes from the player's own pool instead of the crate's
     * full list.
     */
    private ItemStack random(Player player, boolean giveReward, boolean fromAvailable) {
        ItemData next = fromAvailable ? cp.getAvailableItems().next() : crate.getItems().next();
        // A crate without rewards has nothing to show or give.
        if (next == null) return null;

        // Removing the drawn item keeps later slots from repeating an earlier reward, but only
        // when duplicates are disabled and the crate has at least nine entries; with fewer
        // entries, draws may repeat.
        if (crate.getItems().getEntries().size() >= 9 && !Main.getInstance().getConfig().getBoolean("options.duplicate-rewards")
                && fromAvailable) {
            cp.getAvailableItems().remove(next);
        }

        // Item rewards go to the inventory when a slot is free and are dropped when it is full;
        // otherwise the console runs each command with {player} replaced.
        if (giveReward) {
            if (next.getCommands() == null || next.getCommands().isEmpty()) {
                if (player.getInventory().firstEmpty() != -1) {
                    // A copy, since addItem may lower the amount of the reward's own stack.
                    player.getInventory().addItem(next.getItem().clone());
                } else {
                    player.getWorld().dropItemNaturally(player.getLocation(), next.getItem());
                }
            } else {
                for (String cmd : next.getCommands()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("{player}", player.getName()));
                }
            }
        }

        return next.getItem();
    }

    public void start() {
        this.step = 0;

        // The first step runs one tick after start.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), this, 1L);
    }

    public Player getPlayer() {
        return uuid == null ? null : Bukkit.getPlayer(uuid);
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

    public CratePlayer getCp() {
        return cp;
    }

    public void setCp(CratePlayer cp) {
        this.cp = cp;
    }

    public int getStep() {
        return step;
    }

    public int getSlot() {
        return slot;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
