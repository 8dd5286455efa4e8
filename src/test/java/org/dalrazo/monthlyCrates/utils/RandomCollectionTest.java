/*
 * Checks RandomCollection, the weighted pool of entries: chances of zero or less, an empty pool,
 * the share of draws each chance gets, removal by equality, and clones that are independent of
 * their source.
 */
package org.dalrazo.monthlyCrates.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RandomCollectionTest {

	@Test
	void chancesOfZeroOrLessAreDropped() {
		RandomCollection<String> collection = new RandomCollection<>();
		collection.add(0, "zero");
		collection.add(-5, "negative");
		collection.add(50, "half");
		assertEquals(1, collection.getEntries().size());
		for (int i = 0; i < 20; i++) assertEquals("half", collection.next());
	}

	@Test
	void everyDrawEndsAndKeepsTheOddsOfEachChance() {
		RandomCollection<String> collection = new RandomCollection<>();
		// An empty pool gives null.
		assertNull(collection.next());
		// Even a tiny chance is drawn when it is the only entry.
		collection.add(0.00001, "rare");
		assertEquals("rare", collection.next());
		RandomCollection<String> pair = new RandomCollection<>();
		pair.add(50, "half");
		pair.add(20, "fifth");
		int fifths = 0;
		for (int i = 0; i < 10000; i++) if (pair.next().equals("fifth")) fifths++;
		// About 2000 of 10000 draws are wanted, so a chance of 20 gets about a fifth of the draws
		// here, not 20/70 of them.
		assertTrue(fifths > 1700 && fifths < 2300, fifths + " of 10000");
	}

	@Test
	void removeTakesOutEveryEqualEntry() {
		RandomCollection<String> collection = new RandomCollection<>();
		collection.add(100, "a");
		collection.add(100, "b");
		collection.add(30, "a");
		// Both entries equal to "a" go, whatever their chances.
		collection.remove("a");
		assertEquals(1, collection.getEntries().size());
		assertEquals("b", collection.next());
	}

	@Test
	void aCloneHoldsTheSameEntriesInAListOfItsOwn() {
		Object kept = new Object(), drawn = new Object();
		RandomCollection<Object> pool = new RandomCollection<>();
		pool.add(100, kept);
		pool.add(100, drawn);
		RandomCollection<Object> clone = pool.clone();
		clone.remove(drawn);
		assertEquals(2, pool.getEntries().size());
		// Removing from the clone leaves the pool's two entries, and the clone still holds the
		// same objects, not copies.
		assertSame(kept, clone.next());
	}
}
