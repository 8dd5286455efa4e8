/*
 * Holds weighted entries and draws one at random: add stores entries with a positive chance, and
 * next shuffles them and returns the first whose chance reaches a scaled roll. The list is a
 * CopyOnWriteArrayList, so each loop below walks a snapshot even while the list changes.
 */
package org.dalrazo.monthlyCrates.utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public class RandomCollection<E> {
    private List<Item<E>> entries;
    private ThreadLocalRandom random;

    public RandomCollection() {
        this(ThreadLocalRandom.current());
    }

    public RandomCollection(ThreadLocalRandom random) {
        this.random = random;
        this.entries = new CopyOnWriteArrayList<>();
    }

    public void add(double chance, E type) {
        // A zero or negative chance could never be drawn, so it is not stored.
        if (chance <= 0) return;
        entries.add(new Item<>(type, chance));
    }

    public void remove(E type) {
        // The iterator walks a snapshot, so removing inside the loop does not throw, and every
        // entry whose type equals the argument is removed.
        for (Item item : entries) {
            if (item.getType().equals(type)) entries.remove(item);
        }
    }

    public E next() {
        // Shuffling decides ties: with chances 30 and 60 and a value of 20, either entry may come
        // first and win.
        Collections.shuffle(entries);

        // A roll above every chance would match nothing, so the roll is scaled to the highest
        // chance (at most 100): the same odds as rolling again until an entry qualifies.
        double highest = 0;
        for (Item<E> entry : entries) {
            if (entry.getChance() > highest) highest = Math.min(entry.getChance(), 100);
        }
        double value = randomChance() / 100 * highest;

        // With chances 20 and 50 the highest is 50, so the value lies between 0 and 50; a value of
        // 35 passes only the 50 entry.
        for (Item<E> entry : entries) {
            if (value <= entry.getChance()) return entry.getType();
        }

        // nothing to draw from an empty collection
        return null;
    }

    public void destroy () {
        // After this, add, remove, next and clone all meet a null list.
        random = null;
        entries.clear();
        entries = null;
    }

    public double randomChance() {
        return Math.random() * 100;
    }

    @Override
    public RandomCollection<E> clone() {
        // The entries are rebuilt through add, so the copy gets new Item objects that hold the
        // same type references.
        RandomCollection<E> collection = new RandomCollection<>();
        for (Item<E> item : entries) {
            collection.add(item.getChance(), item.getType());
        }
        return collection;
    }

    public static class Item<Type> {
        private Type type;
        private double chance;

        public Item(final Type type, final double chance) {
            this.setType(type);
            this.setChance(chance);
        }

        public Type getType() {
            return this.type;
        }

        public void setType(final Type type) {
            this.type = type;
        }

        public double getChance() {
            return this.chance;
        }

        public void setChance(final double chance) {
            this.chance = chance;
        }
    }

    public List<Item<E>> getEntries() {
        return entries;
    }

    public void setEntries(List<Item<E>> entries) {
        this.entries = entries;
    }

    public ThreadLocalRandom getRandom() {
        return random;
    }

    public void setRandom(ThreadLocalRandom random) {
        this.random = random;
    }
}
