/*
 * Stand-in of the 1.14 game server (see README): not the real one. It holds the worlds, the online
 * players, the recipes, the boss bars, the scheduler's clock and the plugins, and plays what the
 * game does around a player's acts (the rest of those acts are CraftPlayer's methods).
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final CommandSender console = System.out::println;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
	private final List<BossBar> bossBars = new ArrayList<BossBar>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public Server() {
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	/** Loads each jar in plugins/ of the working folder, each in a class loader of its own. */
	public void loadPlugins() throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
		}
	}

	/** Reads plugin.yml from the loader, creates the main class and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		plugin.init(this, description);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}

	public CraftPlayer join(String name, String world) {
		CraftPlayer player = new CraftPlayer(new Location(getWorld(world), 0.5, 64, 0.5), name);
		players.add(player);
		player.getWorld().getEntities().add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
		player.getWorld().getEntities().remove(player);
	}

	/** Runs the player's line as a command: the plugin command of that name, in any case. */
	public void dispatch(Player player, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if (command != null && command.getExecutor() != null) {
				command.getExecutor().onCommand(player, command, words[0], args);
				return;
			}
		}
		player.sendMessage("Unknown command.");
	}

	public void hit(Entity attacker, Entity victim) {
		pluginManager.callEvent(new EntityDamageByEntityEvent(attacker, victim));
	}

	public void waitSeconds(int seconds) {
		scheduler.runTicks(seconds * 20L);
	}

	public Entity getEntity(int id) {
		for (World world : worlds.values()) {
			for (Entity entity : world.getEntities()) {
				if (entity.getEntityId() == id) {
					return entity;
				}
			}
		}
		return null;
	}

	/** The online player of that name ignoring case, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
			if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				found = player;
			}
		}
		return found;
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<ShapedRecipe> getRecipes() {
		return recipes;
	}

	public List<BossBar> getBossBars() {
		return bossBars;
	}
}
