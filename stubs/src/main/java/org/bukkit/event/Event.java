/*
 * Stand-in for the Bukkit API (no registry serves it): an event that listeners are told of. Any
 * event may be cancelled here; the server acts on it only for those that can be.
 */
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
