package org.dalrazo.monthlyCrates.menus;

/**
 * The kind of click that a MenuItem is told of.
 */
public enum InventoryClickType {
    LEFT, RIGHT
}
