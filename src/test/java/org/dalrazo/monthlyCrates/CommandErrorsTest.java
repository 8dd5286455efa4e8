/*
 * Checks that the add, create, give and giveall subcommands answer wrong arguments with a message
 * and change nothing. Before each test the op Alex and the crate Test exist, and each check looks
 * for the expected text in what the console server printed.
 */
package org.dalrazo.monthlyCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The argument errors of each subcommand. */
class CommandErrorsTest extends ConsoleServerTest {
	/**
	 * The message for a wrong argument count or an argument of the wrong kind.
	 */
	static final String USAGE = "Invalid usage, type /monthlycrates for help.";

	@BeforeEach
	void crate() {
		createCrate();
	}

	@Test
	void createAndAddRefuseWrongArguments() {
		assertTrue(run("monthlycrates create").contains(USAGE));
		assertTrue(run("as Alex monthlycrates add").contains(USAGE));
		assertTrue(run("as Alex monthlycrates add item Test normal").contains(USAGE));
		// The command text must be a single word ('_' stands for a space, as FeaturesTest shows),
		// so a sixth argument is refused.
		assertTrue(run("as Alex monthlycrates add command Test normal 5 say_hi extra").contains(USAGE));
		assertTrue(run("as Alex monthlycrates add thing Test normal 5").contains(USAGE));
		assertTrue(run("as Alex monthlycrates add command Nope normal 5 say").contains("There is no crate named Nope."));
		assertTrue(run("as Alex monthlycrates add item Test normal 5").contains("Hold the item to add in your hand."));
		// Run from the console rather than as Alex, add prints nothing at all, even with Alex
		// holding an item.
		assertEquals("", run("hold Alex DIAMOND", "monthlycrates add item Test normal 5"));
	}

	@Test
	void giveAndGiveAllRefuseWrongArguments() {
		assertTrue(run("monthlycrates give Alex Test").contains(USAGE));
		assertTrue(run("monthlycrates give Nobody Test 1").contains("Nobody is not online."));
		assertTrue(run("monthlycrates give Alex Nope 1").contains("There is no crate named Nope."));
		assertTrue(run("monthlycrates give Alex Test many").contains("many is not a number."));
		assertTrue(run("monthlycrates giveall Test").contains(USAGE));
		assertTrue(run("monthlycrates giveall Nope 1").contains("There is no crate named Nope."));
		assertTrue(run("monthlycrates giveall Test many").contains("many is not a number."));
		// None of the refused gives put a crate in Alex's inventory, because inv prints only slots
		// that hold a stack.
		assertEquals("", run("inv Alex"));
	}
}
