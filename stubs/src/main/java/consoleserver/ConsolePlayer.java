/*
 * Stand-in for a player on a Minecraft server, acted by the console: an op holds every
 * permission, other players none. Messages and sounds print as "[NAME] ...".
 */
package consoleserver;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ConsolePlayer implements Player {
	private final ConsoleServer server;
	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final StandInInventory inventory = new StandInInventory(null, 36, "Inventory");
	private final InventoryView ownView = new InventoryView(inventory);
	private InventoryView view = ownView;
	boolean op;

	ConsolePlayer(ConsoleServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.getHeldItemSlot());
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	/** Closes what was open first. */
	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(inventory);
		return view;
	}

	/** Tells listeners, unless only the player's own inventory is open. */
	@Override
	public void closeInventory() {
		if (view == ownView) return;
		InventoryView closing = view;
		view = ownView;
		server.callEvent(new InventoryCloseEvent(closing, this));
	}

	/** The console shows the inventory when asked, so there is nothing to send. */
	@Override
	public void updateInventory() {
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print(name, "sound " + sound + " " + volume + " " + pitch);
	}

	@Override
	public Location getLocation() {
		return new Location();
	}

	@Override
	public World getWorld() {
		return server.world;
	}
}
