/*
 * Stand-in for a Minecraft server running Bukkit, with a console: it loads the Essentials
 * stand-in and the plug-in that plugin.yml names, with plugins/ in the folder it is given, and
 * takes the console lines that README.md lists, acting as the console and as players. It does
 * the host's part and no more: no world, no network.
 */
package consoleserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import com.earth2me.essentials.Essentials;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
	private final File folder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Scheduled> tasks = new ArrayList<>();
	private long currentTick;
	private int lastTaskId;
	final World world = (location, stack) -> new Dropped(stack, true);
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print(getName(), message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.line(line)) break;
			} catch (RuntimeException e) {
				System.out.println("Could not take \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	/** Loads Essentials, then the plug-in of plugin.yml, and enables them in that order. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		load(new Essentials(), "Essentials", Collections.<String>emptyList());
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			Map<String, Object> commands = (Map<String, Object>) description.get("commands");
			load(Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance(),
					(String) description.get("name"), commands == null ? Collections.<String>emptyList() : commands.keySet());
		}
		for (JavaPlugin plugin : new ArrayList<>(plugins)) {
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				out.println("Error enabling " + plugin.getName() + ": " + e);
				plugins.remove(plugin);
			}
		}
	}

	private void load(JavaPlugin plugin, String name, Iterable<String> commands) {
		plugin.init(name, new File(folder, "plugins/" + name), commands);
		plugins.add(plugin);
	}

	public void stop() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			plugins.get(i).onDisable();
			cancelTasks(plugins.get(i));
		}
		handlers.clear();
	}

	/** Takes one console line; false for "stop". */
	public boolean line(String line) {
		String[] words = line.split(" ", 3);
		if (line.isEmpty()) return true;
		if (words[0].equals("stop")) return false;
		if (words[0].equals("join")) {
			players.put(words[1], new ConsolePlayer(this, words[1]));
			return true;
		}
		if (words[0].equals("tick")) {
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
			return true;
		}
		if (!Arrays.asList("op", "as", "hold", "rightclick", "place", "drop", "click", "close", "quit", "kick", "inv", "view", "tab").contains(words[0])) {
			dispatchCommand(console, line);
			return true;
		}
		ConsolePlayer player = words.length > 1 ? players.get(words[1]) : null;
		if (player == null) {
			out.println("No player online is named " + (words.length > 1 ? words[1] : ""));
			return true;
		}
		int held = player.getInventory().getHeldItemSlot();
		ItemStack hand = player.getItemInHand();
		Inventory top = player.getOpenInventory().getTopInventory();
		switch (words[0]) {
		case "op":
			player.op = true;
			break;
		case "as":
			dispatchCommand(player, words[2]);
			break;
		case "hold":
			String[] item = words[2].split(" ");
			try {
				player.getInventory().setItem(held, ((Essentials) getPlugin("Essentials")).getItemDb().get(item[0], item.length > 1 ? Integer.parseInt(item[1]) : 1));
			} catch (Exception e) {
				out.println("Unknown item: " + words[2]);
			}
			break;
		case "rightclick":
			callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand));
			break;
		case "place":
			if (hand == null || !hand.getType().isBlock()) break;
			BlockPlaceEvent place = new BlockPlaceEvent(player, hand);
			callEvent(place);
			if (!place.isCancelled() && place.canBuild()) hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() <= 0) player.getInventory().setItem(held, null);
			break;
		case "drop":
			if (hand == null) break;
			player.getInventory().setItem(held, null);
			Dropped dropped = new Dropped(hand, false);
			PlayerDropItemEvent drop = new PlayerDropItemEvent(player, dropped);
			callEvent(drop);
			if (drop.isCancelled()) player.getInventory().setItem(held, hand);
			else if (!dropped.removed) dropped.land();
			break;
		case "click":
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), player, slot, false);
			callEvent(click);
			// An uncancelled click on another inventory takes the stack into the player's own.
			if (!click.isCancelled() && top != player.getInventory() && top.getItem(slot) != null) {
				player.getInventory().addItem(top.getItem(slot));
				top.setItem(slot, null);
			}
			break;
		case "close":
			player.closeInventory();
			break;
		case "kick":
			callEvent(new PlayerKickEvent(player));
			// A kicked player then quits.
		case "quit":
			player.closeInventory();
			callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName());
			break;
		case "inv":
			printSlots(player.getInventory());
			break;
		case "view":
			out.println(((StandInInventory) top).getTitle());
			printSlots(top);
			break;
		case "tab":
			String[] parts = words[2].split(" ", -1);
			PluginCommand command = command(parts[0]);
			if (command != null) out.println(String.join(" ", command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
			break;
		}
		return true;
	}

	private void printSlots(Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null) out.println(i + " " + describe(inventory.getItem(i)));
	}

	/** Type, data value, amount and display name. */
	static String describe(ItemStack stack) {
		return stack.getType() + ":" + stack.getDurability() + " x" + stack.getAmount()
				+ (stack.getItemMeta().hasDisplayName() ? " " + stack.getItemMeta().getDisplayName() : "");
	}

	void print(String name, String message) {
		out.println("[" + name + "] " + message);
	}

	private PluginCommand command(String label) {
		for (JavaPlugin plugin : plugins)
			if (plugin.getCommand(label) != null) return plugin.getCommand(label);
		return null;
	}

	/** Runs the tasks that are due in the next tick. */
	public void tick() {
		currentTick++;
		List<Scheduled> due = new ArrayList<>();
		for (Scheduled task : tasks)
			if (task.tick <= currentTick) due.add(task);
		tasks.removeAll(due);
		for (Scheduled task : due) {
			try {
				task.task.run();
			} catch (RuntimeException | StackOverflowError e) {
				out.println("Task of " + task.plugin.getName() + " failed: " + e);
			}
		}
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		Scheduled scheduled = new Scheduled(plugin, task, currentTick + Math.max(1, delay));
		tasks.add(scheduled);
		return scheduled;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		runTaskLater(plugin, task, delay);
		return ++lastTaskId;
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins)
			if (plugin.getName().equals(name)) return plugin;
		return null;
	}

	/** Each @EventHandler method of the listener gets the events of its parameter's type. */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, and priority and ignoreCancelled are not kept. Handlers
		// therefore run in registration order even for cancelled events, whereas Bukkit also scans
		// declared non-public methods and orders handlers by priority.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] { listener, method });
	}

	@Override
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				out.println("Could not pass " + event.getClass().getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public Player getPlayer(UUID id) {
		for (Player player : players.values())
			if (player.getUniqueId().equals(id)) return player;
		return null;
	}

	@Override
	public Player getPlayer(String name) {
		// The whole name is needed here, in any case; Bukkit's getPlayer(String) also matches the
		// start of an online player's name.
		for (Player player : players.values())
			if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	/** A line that no plug-in's command takes prints "Unknown command: LINE". */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		PluginCommand command = command(parts[0]);
		if (command == null) {
			// The unknown-command text goes to the console output with the whole line, while
			// Bukkit sends its message to the sender.
			out.println("Unknown command: " + commandLine);
			return false;
		}
		return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted here, while Bukkit throws IllegalArgumentException for a chest size
		// that is not a multiple of 9.
		return new StandInInventory(owner, size, title);
	}

	private static class Scheduled implements BukkitTask {
		final Plugin plugin;
		final Runnable task;
		final long tick;

		Scheduled(Plugin plugin, Runnable task, long tick) {
			this.plugin = plugin;
			this.task = task;
			this.tick = tick;
		}
	}

	/** An item lying in the world; it prints when it lands. */
	private class Dropped implements Item {
		final ItemStack stack;
		boolean removed;

		Dropped(ItemStack stack, boolean land) {
			this.stack = stack;
			if (land) land();
		}

		void land() {
			out.println("Dropped " + describe(stack));
		}

		@Override
		public void remove() {
			removed = true;
		}
	}
}
