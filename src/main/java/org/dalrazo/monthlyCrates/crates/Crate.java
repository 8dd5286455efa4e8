/*
 * Builds one crate from its section under "crates.<name>" in the plugin config. The GUI title and
 * the four fixed GUI items are loaded once, with "<name>" replaced by the crate name. The "items"
 * and "final-items" entries each go into a weighted random collection, and entries that do not
 * load as an item are skipped. The rainbow spacer is not stored: it is rebuilt from the config on
 * each request.
 */
package org.dalrazo.monthlyCrates.crates;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.Main;
import org.dalrazo.monthlyCrates.utils.ObjectSet;
import org.dalrazo.monthlyCrates.utils.RandomCollection;
import org.dalrazo.monthlyCrates.utils.StringToItemStack;

public class Crate {

    private String name, guiName;
    /**
     * Regular rewards and final rewards, each stored with its chance as the weight.
     */
    private RandomCollection<ItemData> items;
    private RandomCollection<ItemData> finalItems;
    private ItemStack finalDeny, spacer, unredeemed, crateItem;

    public Crate(String name) {
        this.name = name;
        // '&' colour codes are translated before "<name>" is replaced, so a crate name's own '&'
        // characters are left as they are.
        this.guiName = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("crates." + this.name + ".gui.name")).replace("<name>", this.name);
        this.unredeemed = StringToItemStack.load(Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".gui.unredeemed").getValues(true), new ObjectSet("<name>", this.name));
        this.spacer = StringToItemStack.load(Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".gui.spacer").getValues(true), new ObjectSet("<name>", this.name));
        this.finalDeny = StringToItemStack.load(Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".gui.final-deny").getValues(true), new ObjectSet("<name>", this.name));
        this.crateItem = StringToItemStack.load(Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".gui.crate-item").getValues(true), new ObjectSet("<name>", this.name));
        this.items = new RandomCollection<>();
        this.finalItems = new RandomCollection<>();

        // Only the direct children of "items" are read; each child section describes one reward.
        for (String key : Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".items").getKeys(false)) {

            Map<String, Object> values = Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".items." + key).getValues(true);

            // A null load result marks an invalid entry: it is reported on the console and left
            // out, and the rest of the crate still loads.
            if(StringToItemStack.load(values, new ObjectSet("<name>", this.name)) == null) {
                System.out.println("Error loading item '" + key + "' for Monthly Crate > " + this.name + "!");
                continue;
            }

            // The item is loaded a second time for storage, and the command comes from the same
            // section. The chance is parsed from the value's string form, so chance: 25 becomes
            // 25.0, and an entry with no chance key gets 50.0.
            this.items.add(values.containsKey("chance") ? Double.parseDouble(values.get("chance").toString()) : 50.0D, new ItemData(StringToItemStack.load(values, new ObjectSet("<name>", this.name)), StringToItemStack.loadCommand(values)));
        }

        // Final rewards follow exactly the same loading and default-chance rules as the regular
        // items.
        for (String key : Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".final-items").getKeys(false)) {

            Map<String, Object> values = Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".final-items." + key).getValues(true);

            if(StringToItemStack.load(values, new ObjectSet("<name>", this.name)) == null) {
                System.out.println("Error loading item '" + key + "' for Monthly Crate > " + this.name + "!");
                continue;
            }

            this.finalItems.add(values.containsKey("chance") ? Double.parseDouble(values.get("chance").toString()) : 50.0D, new ItemData(StringToItemStack.load(values, new ObjectSet("<name>", this.name)), StringToItemStack.loadCommand(values)));
        }
    }

    /**
     * Reads the rainbow-spacer section on each call. Passing -1 leaves out the "index" key, and
     * any other value is put under "index" before loading, so the loader can vary the item by
     * position.
     */
    public ItemStack getRainbowSpacer(int i) {
        Map<String, Object> values = Main.getInstance().getConfig().getConfigurationSection("crates." + this.name + ".gui.rainbow-spacer").getValues(true);

        if(i != -1) values.put("index", i);

        return StringToItemStack.load(values, new ObjectSet("<name>", this.name));
    }

    public String getName() {
        return this.name;
    }

    public String getGuiName() {
        return this.guiName;
    }

    /**
     * Only the field changes: the GUI name and rewards stay as they were built from the name given
     * to the constructor.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setGuiName(String guiName) {
        this.guiName = guiName;
    }

    public RandomCollection<ItemData> getItems() {
        return this.items;
    }

    public RandomCollection<ItemData> getFinalItems() {
        return this.finalItems;
    }

    public void setItems(RandomCollection<ItemData> items) {
        this.items = items;
    }

    public void setFinalItems(RandomCollection<ItemData> finalItems) {
        this.finalItems = finalItems;
    }

    public ItemStack getFinalDeny() {
        return this.finalDeny;
    }

    public ItemStack getSpacer() {
        return this.spacer;
    }

    public ItemStack getUnredeemed() {
        return this.unredeemed;
    }

    public ItemStack getCrateItem() {
        return this.crateItem;
    }

    public void setFinalDeny(ItemStack finalDeny) {
        this.finalDeny = finalDeny;
    }

    public void setSpacer(ItemStack spacer) {
        this.spacer = spacer;
    }

    public void setUnredeemed(ItemStack unredeemed) {
        this.unredeemed = unredeemed;
    }

    public void setCrateItem(ItemStack crateItem) {
        this.crateItem = crateItem;
    }
}
