/*
 * Runs the closing animation of a crate opening in the player's menu, then a button that reveals
 * and hands out the final reward. run() reschedules itself every 5 ticks and moves a coloured
 * spacer sweep from the outer columns inward, one ring per step. After maxSteps steps it lays down
 * the plain spacer and puts the button in slot 49. Clicking it draws a final item, shows it there,
 * and 50 ticks later closes the menu and destroys the CratePlayer. Call of() or start() to begin;
 * run() stops without rescheduling once the player is offline or the menu or CratePlayer is null.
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
import org.dalrazo.monthlyCrates.menus.InventoryClickType;
import org.dalrazo.monthlyCrates.menus.Menu;
import org.dalrazo.monthlyCrates.menus.MenuItem;
import org.dalrazo.monthlyCrates.player.CratePlayer;

public class EndTask implements Runnable {

    private UUID uuid;
    private Menu menu;
    private Crate crate;
    private CratePlayer cp;
    /**
     * Counts calls to run(): steps 1 to maxSteps animate, and the next call ends the animation.
     */
    private int step;
    /**
     * Five steps per sweep, one sweep per entry of the configured rainbow-spacer list.
     */
    private int maxSteps;

    /**
     * Read by the spacer items through getSweeps() to choose which of the crate's rainbow spacers
     * to show.
     */
    private int sweeps;

    public EndTask(Player player, Crate crate, CratePlayer cp, Menu menu, int slot) {
        this.uuid = player.getUniqueId();
        this.menu = menu;
        this.crate = crate;
        this.cp = cp;

        this.step = 0;

        // Example: a list of 3 entries gives maxSteps 15, which is three full sweeps of 5 steps; a
        // value that is not a list gives a single sweep.
        if (Main.getInstance().getConfig().isList("crates." + crate.getName() + ".gui.rainbow-spacer.item")) {
            this.maxSteps = Main.getInstance().getConfig().getStringList("crates." + crate.getName() + ".gui.rainbow-spacer.item")
                    .size() * 5;
        } else {
            this.maxSteps = 5;
        }
    }

    public static EndTask of(Player player, Crate crate, CratePlayer cratePlayer, Menu menu, int slot) {
        EndTask end = new EndTask(player, crate, cratePlayer, menu, slot);
        end.start();
        return end;
    }

    @Override
    public void run() {
        Player player = getPlayer();
        if (player == null) return;
        if (menu == null) return;
        if (cp == null) return;
        step++;

        if (step > maxSteps) {
            // stopping rainbow
            List<Integer> ids = Arrays.asList(12, 13, 14, 21, 22, 23, 30, 31, 32, 49);
            // Slots in the centre 3x3 block and slot 49 are kept; every other slot gets the plain
            // spacer.
            for (int i=0; i<menu.getInventory().getSize(); i++) {
                if (!ids.contains(i)) {
                    menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                        @Override
                        public ItemStack getItemStack() {
                            return getCrate().getSpacer();
                        }
                    }, i);
                }
            }
            player.updateInventory();
            Main.getInstance().playSound(player, "end");

            // show get summary button
            menu.addMenuItem(new MenuItem() {
                // Replaces this button with the final reward item, then closes the menu after a
                // delay.
                @Override
                public void onClick(Player p, InventoryClickType type) {
                    Main.getInstance().playSound(p, "select");
                    // getting the last item
                    menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                        @Override
                        public ItemStack getItemStack() {
                            // The final item is drawn and given inside getItemStack, so the draw
                            // happens whenever the menu reads the stack for slot 49.
                            return random(player, true);
                        }
                    }, 49);
                    p.updateInventory();

                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                        public void run() {
                            // The menu is closed only if the player is still online, with the
                            // menu's bypass flag set first; the CratePlayer is destroyed either
                            // way.
                            if (p != null && Bukkit.getPlayer(p.getName()) != null) {
                                menu.setBypassMenuCloseBehaviour(true);
                                p.closeInventory();
                                Main.getInstance().playSound(p, "done");
                            }

                            cp.destroy();
                        }
                    }, 50L);
                }

                @Override
                public ItemStack getItemStack() {
                    return getCrate().getUnredeemed();
                }
            }, 49);

            return;
        }

        // Maps each step to rings 1 to 5: step 5 gives 5 % 5 = 0, which is raised to 5, and step 6
        // starts the next sweep at ring 1.
        int rainbow = step % 5;
        if (rainbow <= 0) {
            rainbow = 5;
        }

        animate(rainbow);
        player.updateInventory();

        Main.getInstance().playSound(player, "rainbow");
        // Rescheduling the same instance keeps step and sweeps across calls; the next step runs 5
        // ticks later.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), this, 5L);
    }

    private void animate(int rainbow) {
        List<Integer> ring = null;

        // Rings move inward on the 6-row, 9-column grid: ring 1 is columns 0 and 8, ring 2 columns
        // 1 and 7, ring 3 columns 2 and 6, ring 4 the parts of columns 3 and 5 outside the centre
        // block, and ring 5 slots 4 and 40.
        switch (rainbow) {
            case 1:
                ring = Arrays.asList(0, 9, 18, 27, 36, 45, 8, 17, 26, 35, 44, 53);
                // Counts the sweeps started so far, so the first sweep reads rainbow index 0.
                sweeps++;
                break;
            case 2:
                ring = Arrays.asList(1, 10, 19, 28, 37, 46, 7, 16, 25, 34, 43, 52);
                break;
            case 3:
                ring = Arrays.asList(2, 11, 20, 29, 38, 47, 6, 15, 24, 33, 42, 51);
                break;
            case 4:
                ring = Arrays.asList(3, 39, 48, 5, 41, 50);
                break;
            case 5:
                ring = Arrays.asList(4, 40);
        }

        for (int slot : ring) {
            menu.addMenuItem(new MenuItem.UnclickableMenuItem() {
                @Override
                public ItemStack getItemStack() {
                    // getSweeps() is read when getItemStack runs, not when the item is added.
                    return getCrate().getRainbowSpacer(getSweeps() - 1);
                }
            }, slot);
        }
    }

    /**
     * Draws the next final item from the crate. With give set, an item reward goes into the
     * inventory when any slot is free and is dropped at the player's location when it is full. A
     * reward with commands instead runs each command from the console, with {player} replaced by
     * the name. The drawn item is returned either way for display.
     */
    private ItemStack random(Player player, boolean give) {
        ItemData next = crate.getFinalItems().next();
        // A crate without final rewards has nothing to show or give.
        if (next == null) return null;

        if (give) {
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

        // The first step runs 3 ticks after start; step is reset so the animation begins at ring
        // 1.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), this, 3L);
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

    public int getMaxSteps() {
        return maxSteps;
    }

    public int getSweeps() {
        return sweeps;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMaxSteps(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    public void setSweeps(int sweeps) {
        this.sweeps = sweeps;
    }
}
