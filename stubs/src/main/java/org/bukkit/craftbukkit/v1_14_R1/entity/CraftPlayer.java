/*
 * Stand-in of the 1.14 game server internals (see README): not the real ones. The server's player,
 * whose methods are the acts that a person, or a test, plays; each calls the event that a real
 * server calls for it.
 */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_14_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;

public class CraftPlayer extends Player {

	private final EntityPlayer handle = new EntityPlayer(this);
	private String actionBar;

	public CraftPlayer(Location location, String name) {
		super(location, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getActionBar() {
		return actionBar;
	}

	public void setActionBar(String text) {
		actionBar = text;
	}

	/** The titles of the boss bars shown to this player. */
	public List<String> getBossBarTitles() {
		List<String> titles = new ArrayList<String>();
		for (BossBar bar : Bukkit.getServer().getBossBars()) {
			if (bar.getPlayers().contains(this)) {
				titles.add(bar.getTitle());
			}
		}
		return titles;
	}

	private <E extends Event> E call(E event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
		return event;
	}

	public void chat(String line) {
		Bukkit.getServer().dispatch(this, line);
	}

	public void quit() {
		Bukkit.getServer().quit(this);
	}

	public void move(double x, double y, double z) {
		location = new Location(getWorld(), x, y, z);
		call(new PlayerMoveEvent(this));
	}

	public void eat(Material food) {
		call(new PlayerItemConsumeEvent(this, new ItemStack(food)));
	}

	/** Unless the event is cancelled, the block becomes AIR. */
	public void breakBlock(int x, int y, int z) {
		Block block = getWorld().getBlockAt(x, y, z);
		if (!call(new BlockBreakEvent(block, this)).isCancelled()) {
			block.setType(Material.AIR);
		}
	}

	/** The registered recipe that fits the nine slots exactly puts a copy of its result in the main hand. */
	public boolean craft(Material... grid) {
		for (ShapedRecipe recipe : Bukkit.getServer().getRecipes()) {
			if (recipe.matches(grid)) {
				getInventory().setItemInMainHand(recipe.getResult());
				return true;
			}
		}
		return false;
	}

	/** Moves the main-hand item to that slot: head, chest, legs, feet or offhand. */
	public void equip(String slot) {
		getInventory().setSlot(PlayerInventory.SLOTS.indexOf(slot), getInventory().getItemInMainHand());
		getInventory().setItemInMainHand(null);
	}

	/** A right-click in the air with the main-hand item. */
	public void use() {
		call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, getInventory().getItemInMainHand()));
	}

	/** The air change that being under water makes; gives the amount it ends with. */
	public int air(int amount) {
		return call(new EntityAirChangeEvent(this, amount)).getAmount();
	}
}
