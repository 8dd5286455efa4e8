/* Stand-in for the inventories of a Minecraft server: a chest menu's or a player's own 36 slots, held slot 0. */
package consoleserver;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final InventoryHolder holder;
	private final ItemStack[] slots;
	private final String title;

	public StandInInventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			if (firstEmpty() < 0) left.put(i, items[i]);
			else {
				// Items go whole into empty slots; Bukkit first tops up matching stacks.
				setItem(firstEmpty(), items[i]);
				items[i].setAmount(0);
			}
		}
		return left;
	}

	@Override
	public int firstEmpty() {
		return Arrays.asList(slots).indexOf(null);
	}

	@Override
	public void clear() {
		Arrays.fill(slots, null);
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public int getHeldItemSlot() {
		// Fixed at 0 here; Bukkit returns the player's selected hotbar slot.
		return 0;
	}
}
