/* Stand-in of the 1.14 game server API (see README): not the real one. Every player is a CraftPlayer. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public abstract class Player extends LivingEntity implements CommandSender {

	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private double health = 20;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();

	protected Player(Location location, String name) {
		super(location, EntityType.PLAYER);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Op status is ignored here; in Bukkit an op holds any permission whose default is op, as
	 * unregistered ones are.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills: the death event is called at once. */
	public void setHealth(double health) {
		// Any value is taken here; Bukkit rejects health below 0 or above the maximum.
		this.health = health;
		if (health <= 0) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this));
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Printed as it arrives, and kept. */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
