/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	private Server server;
	private String name;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/** Called by the server once it has created the plugin, with what its plugin.yml holds. */
	public final void init(Server server, Map<String, Object> description) {
		this.server = server;
		this.name = String.valueOf(description.get("name"));
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				commands.put(command.toString().toLowerCase(), new Command(command.toString()));
			}
		}
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	/** The command that plugin.yml declares under that name, in any case, else null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
