/*
 * Runs each feature of the plug-in end to end through the console server: players join, hold items
 * and click slots, and the tests read the printed output, the config file and the plug-in's
 * managers. Messages and sounds print as "[NAME] text" and inventory dumps as "slot TYPE:data
 * xAMOUNT name", so the assertions match those forms. Time passes only through "tick" lines, which
 * run the scheduled tasks that are due, so rolls and delayed rewards are driven by explicit tick
 * counts.
 */
package org.dalrazo.monthlyCrates;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.dalrazo.monthlyCrates.crates.CrateManager;
import org.dalrazo.monthlyCrates.player.PlayerManager;
import org.junit.jupiter.api.Test;

/** One test for each feature of the plug-in, driven from the console server. */
class FeaturesTest extends ConsoleServerTest {
	/**
	 * The plug-in's message prefix, with its colour codes already turned into section signs.
	 */
	static final String PREFIX = "\u00a78[\u00a7eMonthlyCrates\u00a78] ";

	@Test
	void startWritesTheConfigLoadsCratesAndStopClosesMenus() throws Exception {
		// The @BeforeEach start already wrote the default config, before the test body runs.
		assertTrue(readConfig().contains("task-steps: 10"));
		createCrate();
		server.stop();
		// The duplicate-rewards line is removed while the server is stopped, so the next start has
		// to write the default back, as the following check shows.
		Files.write(config(), readConfig().replaceAll("(?m)^  duplicate-rewards: true\n", "").getBytes(UTF_8));
		// start() is the @BeforeEach method, called again here on the same server and folder.
		start();
		assertTrue(readConfig().contains("duplicate-rewards: true"));
		// A crate created before the restart is read back from the file: it can be given and
		// opened, and view prints the menu title first.
		assertTrue(run("join Alex", "monthlycrates give Alex Test 1", "rightclick Alex", "view Alex").contains("\u00a78Crate: Test\n"));
		server.stop();
		// Stopping closed the crate menu, so the first line of view is the title of Alex's own
		// inventory.
		assertTrue(run("view Alex").startsWith("Inventory\n"));
	}

	@Test
	void helpListsPermittedSubcommandsAndRoutesTheRest() {
		String out = run("join Alex", "op Alex", "join Bob", "as Alex monthlycrates");
		// Each message to Alex prints as one "[Alex] " line: five help lines, one for each
		// subcommand that the tab list below also shows.
		assertEquals(5, count(out, "[Alex] "));
		assertTrue(out.contains("[Alex] " + PREFIX + "/monthlycrates give\u00a77 <player> <crate> <amount> - Give player a Monthly Crate.\n"));
		// Bob is not an op, and ConsolePlayer gives non-ops no permission, so even the help list
		// is refused.
		assertTrue(run("as Bob monthlycrates").contains("[Bob] " + PREFIX + "\u00a7cYou do not have permission to do that."));
		assertTrue(run("monthlycrates nope").contains("Unknown subcommand: nope"));
		// Permission is checked for each subcommand, not only for the help list.
		assertTrue(run("as Bob monthlycrates reload").contains("You do not have permission"));
	}

	@Test
	void createMakesACrateThatCanBeGivenAtOnce() throws Exception {
		// give works on a crate with no rewards yet.
		String out = run("join Alex", "monthlycrates create Test", "monthlycrates give Alex Test 1", "inv Alex");
		assertTrue(out.contains("[CONSOLE] " + PREFIX + "\u00a7aCreated the crate Test."));
		// The crate item is one ENDER_CHEST with data 0, named after the crate.
		assertTrue(out.contains("0 ENDER_CHEST:0 x1 \u00a7f\u00a7l** \u00a7e\u00a7lTest Crate \u00a7f\u00a7l**"));
		// A new crate gets an empty map in the file for each reward tier.
		assertTrue(readConfig().contains("    items: {}\n    final-items: {}\n"));
		// Crate names are compared ignoring case, so "test" clashes with Test.
		assertTrue(run("monthlycrates create test").contains("The crate Test already exists."));
	}

	@Test
	void addItemStoresTheItemInHandWithItsChance() {
		run("join Alex", "op Alex", "monthlycrates create Test", "hold Alex DIAMOND 3");
		// "lots" is not a number, yet the item is added: the chance stored is 50.0 (checked
		// below).
		assertTrue(run("as Alex monthlycrates add item Test normal lots").contains("[Alex] " + PREFIX + "\u00a7aAdded Diamond to Test."));
		// Crate names in add also ignore case, since "test" finds Test.
		run("hold Alex STAINED_GLASS_PANE:7", "as Alex monthlycrates add item test final 25", "as Alex monthlycrates add item Test other 5");
		assertEquals("DIAMOND", Main.getInstance().getConfig().getString("crates.Test.items.1.item"));
		// The amount comes from the held stack of 3.
		assertEquals(3, Main.getInstance().getConfig().getInt("crates.Test.items.1.amount"));
		assertEquals("50.0", Main.getInstance().getConfig().getString("crates.Test.items.1.chance"));
		// The data value is kept in the "TYPE:data" form.
		assertEquals("STAINED_GLASS_PANE:7", Main.getInstance().getConfig().getString("crates.Test.final-items.1.item"));
		assertEquals("25.0", Main.getInstance().getConfig().getString("crates.Test.final-items.1.chance"));
		assertEquals(2, CrateManager.getInstance().getByName("Test").getItems().getEntries().size());
		// Entry 1 is dropped from the loaded config only; another add still leaves two entries,
		// not three.
		Main.getInstance().getConfig().set("crates.Test.items.1", null);
		run("as Alex monthlycrates add item Test normal 5");
		assertEquals(2, CrateManager.getInstance().getByName("Test").getItems().getEntries().size());
	}

	@Test
	void addCommandStoresCommandsShownByTheItemInHand() {
		run("join Alex", "op Alex", "monthlycrates create Test", "hold Alex EMERALD");
		// '_' becomes a space and '|' separates commands, and the item in hand is named Emerald in
		// the reply.
		assertTrue(run("as Alex monthlycrates add command Test normal 20 say_hi_{player}|say_bye")
				.contains("Added say hi {player}, say bye to Test, shown as Emerald."));
		assertEquals(Arrays.asList("say hi {player}", "say bye"), Main.getInstance().getConfig().getStringList("crates.Test.items.1.commands"));
		// A command reward still needs an item in hand to show it, and AIR counts as none.
		assertTrue(run("hold Alex AIR", "as Alex monthlycrates add command Test normal 20 say").contains("Hold the item that shows this command reward."));
	}

	@Test
	void giveHandsAPlayerCrates() {
		createCrate();
		String out = run("monthlycrates give Alex Test 2", "inv Alex");
		assertTrue(out.contains("[Alex] " + PREFIX + "\u00a7aYou got 2 Test crate(s)."));
		// Both the receiver and the sender are told.
		assertTrue(out.contains("[CONSOLE] " + PREFIX + "\u00a7aGave Alex 2 Test crate(s)."));
		assertTrue(out.contains("0 ENDER_CHEST:0 x2 "));
		// When Alex gives a crate to himself, only one "crate(s)" message prints.
		assertEquals(1, count(run("as Alex monthlycrates give Alex Test 1"), "crate(s)"));
	}

	@Test
	void giveAllHandsEveryOnlinePlayerCrates() {
		createCrate();
		// Bob joins after Alex, and giveall reaches both of them.
		String out = run("join Bob", "monthlycrates giveall Test 3", "inv Bob");
		assertTrue(out.contains("[Alex] " + PREFIX + "\u00a7aYou got 3 Test crate(s)."));
		assertTrue(out.contains("[Bob] " + PREFIX + "\u00a7aYou got 3 Test crate(s)."));
		assertTrue(out.contains("0 ENDER_CHEST:0 x3 "));
	}

	@Test
	void reloadRereadsTheFileAndEndsOpenCrates() throws Exception {
		createCrate();
		// Alex has an open crate with one pick rolling when the file is edited.
		run("monthlycrates give Alex Test 1", "rightclick Alex", "click Alex 12");
		Files.write(config(), readConfig().replace("Reloaded in", "Done in").replace("Crate: <name>", "Box: <name>").getBytes(UTF_8));
		String out = run("monthlycrates reload", "tick 60", "view Alex", "inv Alex");
		// The output must end with the reload message and then "Inventory" with nothing after it.
		// The menu was closed, the 60 ticks printed nothing, and Alex got neither the crate back
		// nor the diamonds.
		assertTrue(out.matches("(?s).*\\[CONSOLE\\] .*Done in \\d+ ms\\.\nInventory\n"), out);
		// "<name>" in the new title template is filled with the crate name, and the colour code in
		// front of it stays.
		assertEquals("\u00a78Box: Test", CrateManager.getInstance().getByName("Test").getGuiName());
	}

	@Test
	void tabCompletesSubcommandsCratesTiersAndAmounts() {
		createCrate();
		// tab splits with limit -1, so the trailing space gives an empty last word, and every
		// subcommand Alex may use is listed in one line.
		assertEquals("add create give giveall reload\n", run("tab Alex monthlycrates "));
		// Matching ignores case, so "G" gives give and giveall.
		assertEquals("give giveall\n", run("tab Alex monthlycrates G"));
		assertEquals("Alex\n", run("tab Alex monthlycrates give "));
		assertEquals("Test\n", run("tab Alex monthlycrates give Alex t"));
		assertEquals("Test\n", run("tab Alex monthlycrates giveall "));
		assertEquals("command item\n", run("tab Alex monthlycrates add "));
		assertEquals("final normal\n", run("tab Alex monthlycrates add item Test "));
		// The amounts offered are a fixed list.
		assertEquals("1 8 16 32 64\n", run("tab Alex monthlycrates give Alex Test "));
	}

	@Test
	void rightClickOpensTheCrateMenuAndUsesOneCrate() {
		createCrate();
		String out = run("monthlycrates give Alex Test 2", "rightclick Alex", "view Alex");
		// Opening plays CHEST_OPEN before the menu shows, and slot 0 is filled with a grey pane
		// (data 7).
		assertTrue(out.contains("[Alex] sound CHEST_OPEN 1.0 1.0\n\u00a78Crate: Test\n0 STAINED_GLASS_PANE:7 x1"));
		assertTrue(out.contains("\n12 ENDER_CHEST:0 x1 \u00a7f\u00a7l???\n"));
		// Slot 49, the final reward, starts as a red pane (data 14).
		assertTrue(out.contains("\n49 STAINED_GLASS_PANE:14 x1 \u00a7c\u00a7l???\n") && out.contains("\n53 STAINED_GLASS_PANE:7"));
		out = run("rightclick Alex", "place Alex", "drop Alex", "inv Alex");
		assertTrue(out.contains("You are already opening a crate."));
		assertTrue(out.contains("Crates cannot be placed."));
		// Of the two crates given, the one that was opened is used up. The second right click, the
		// place and the drop are all refused, so one crate stays in slot 0.
		assertTrue(out.endsWith("\n0 ENDER_CHEST:0 x1 \u00a7f\u00a7l** \u00a7e\u00a7lTest Crate \u00a7f\u00a7l**\n"), out);
	}

	@Test
	void eachGridSlotRollsThenGivesItsReward() {
		createCrate();
		// Cmd's only reward is a console command that gives the opener a Test crate, with {player}
		// filled in.
		run("join Bob", "monthlycrates create Cmd", "hold Alex EMERALD", "as Alex monthlycrates add command Cmd normal 100 monthlycrates_give_{player}_Test_1");
		String out = run("hold Alex AIR", "monthlycrates give Alex Test 1", "rightclick Alex", "click Alex 12", "tick 60", "view Alex", "inv Alex");
		// One pick plays NOTE_PLING ten times while it rolls.
		assertEquals(10, count(out, "sound NOTE_PLING"));
		assertTrue(out.contains("\n12 DIAMOND:0 x3\n"));
		// After 60 ticks the slot shows the three diamonds, and Alex's inventory holds them too.
		assertTrue(out.endsWith("\n0 DIAMOND:0 x3\n"), out);
		// All 36 slots are filled, so the next reward has no room.
		for (int i = 0; i < 36; i++) Bukkit.getPlayer("Alex").getInventory().setItem(i, new ItemStack(Material.GOLD_INGOT, 1));
		// A reward that does not fit is dropped into the world, which the server prints as
		// "Dropped".
		assertTrue(run("click Alex 13", "tick 60").contains("Dropped DIAMOND:0 x3\n"));
		out = run("monthlycrates give Bob Cmd 1", "rightclick Bob", "click Bob 12", "tick 60");
		// The command runs as the console, so the give confirmation goes to CONSOLE.
		assertTrue(out.contains("[CONSOLE] " + PREFIX + "\u00a7aGave Bob 1 Test crate(s)."));
	}

	@Test
	void withDuplicateRewardsOffNoRewardIsDrawnTwice() throws Exception {
		run("join Alex", "op Alex", "monthlycrates create Test");
		// Nine rewards with amounts 1 to 9, each with chance 100.
		for (int i = 1; i <= 9; i++) run("hold Alex DIAMOND " + i, "as Alex monthlycrates add item Test normal 100");
		editConfig("duplicate-rewards: true", "duplicate-rewards: false");
		run("hold Alex AIR", "monthlycrates give Alex Test 1", "rightclick Alex");
		pickAll();
		String inventory = run("inv Alex");
		// With nine picks, nine rewards and no repeats, every amount from 1 to 9 must appear.
		for (int i = 1; i <= 9; i++) assertTrue(inventory.contains("DIAMOND:0 x" + i + "\n"), inventory);
	}

	@Test
	void theFinalRewardWaitsForTheNinePicks() {
		createCrate();
		// The Empty crate has no rewards, and picking in it must not make any task fail, since a
		// failure would print "failed".
		run("monthlycrates create Empty", "monthlycrates give Alex Empty 1", "rightclick Alex");
		String out = pickAll() + run("tick 160", "click Alex 49", "tick 50", "view Alex");
		assertFalse(out.contains("failed"), out);
		assertTrue(out.endsWith("[Alex] sound LEVEL_UP 1.0 2.0\nInventory\n"), out);
		run("monthlycrates give Alex Test 1", "rightclick Alex");
		// Clicking the final slot before the nine picks are done is refused with VILLAGER_NO.
		assertTrue(run("click Alex 49").contains("[Alex] sound VILLAGER_NO 1.0 1.0"));
		// Nine picks and 160 more ticks play ORB_PICKUP 30 times.
		assertEquals(30, count(pickAll() + run("tick 160"), "sound ORB_PICKUP"));
		assertTrue(run("view Alex").contains("\n49 ENDER_CHEST:0 x1 \u00a7f\u00a7l???\n"));
		// The sword shows in slot 49 after 49 ticks, while the menu is still open.
		assertTrue(run("click Alex 49", "tick 49", "view Alex").contains("\n49 DIAMOND_SWORD:0 x1\n"));
		// One more tick, 50 in all, plays LEVEL_UP, closes the menu and gives the sword.
		out = run("tick 1", "view Alex");
		assertTrue(out.startsWith("[Alex] sound LEVEL_UP 1.0 2.0\nInventory\n"), out);
		assertTrue(out.contains(" DIAMOND_SWORD:0 x1\n"));
	}

	@Test
	void aClosedCrateOpensAgainAndLeavingEndsIt() {
		createCrate();
		run("join Bob", "monthlycrates giveall Test 1", "rightclick Alex", "rightclick Bob");
		// A closed crate opens again after five ticks: after four ticks Alex's own inventory is
		// shown, and after one more the crate menu is back.
		assertTrue(run("close Alex", "tick 4", "view Alex").startsWith("Inventory\n"));
		assertTrue(run("tick 1", "view Alex").startsWith("\u00a78Crate: Test\n"));
		Player alex = Bukkit.getPlayer("Alex"), bob = Bukkit.getPlayer("Bob");
		// kick falls through to quit in the console server, so both players leave.
		run("quit Alex", "kick Bob");
		assertFalse(PlayerManager.getInstance().hasCP(alex));
		assertFalse(PlayerManager.getInstance().hasCP(bob));
	}

	@Test
	void messagesAndSoundsFallBackToTheBundledDefaults() throws Exception {
		createCrate();
		// When no-perms is deleted from the file, the bundled default is used and also written
		// back to the file (checked below).
		editConfig("(?m)^  no-perms: .*\n", "");
		// An empty open sound plays nothing instead of falling back to the default.
		editConfig("(?m)^  open: .*$", "  open: ''");
		String out = run("join Bob", "as Bob monthlycrates", "monthlycrates give Alex Test 1", "rightclick Alex", "click Alex 12");
		assertTrue(out.contains("[Bob] " + PREFIX + "\u00a7cYou do not have permission to do that.\n"));
		assertTrue(readConfig().contains("  no-perms: '%prefix%&cYou do not have permission to do that.'\n"));
		assertFalse(out.contains("CHEST_OPEN"));
		assertTrue(out.contains("[Alex] sound CLICK 1.0 1.0\n"));
	}
}
