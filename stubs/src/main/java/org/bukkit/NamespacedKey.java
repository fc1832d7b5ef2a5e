/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class NamespacedKey {

	private final String namespace;
	private final String key;

	public NamespacedKey(JavaPlugin plugin, String key) {
		this.namespace = plugin.getName().toLowerCase();
		this.key = key;
	}
}
