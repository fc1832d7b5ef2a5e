/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {

	private final String title;
	private double progress;
	private final List<Player> players = new ArrayList<Player>();

	public BossBar(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Unlike Bukkit, there is no check that progress lies between 0 and 1.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public List<Player> getPlayers() {
		return players;
	}
}
