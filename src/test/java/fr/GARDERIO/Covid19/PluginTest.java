package fr.GARDERIO.Covid19;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plugin on the stand-in server as the server loads it from plugin.yml, each time with
 * classes of its own, as from its jar, so that no static state passes from one start to the next.
 */
abstract class PluginTest {

	static final File CONFIG = new File("plugins/Covid-19/config.yml");
	/** As a chance, a roll that never comes. */
	static final int NEVER = Integer.MAX_VALUE;

	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void noConfig() {
		CONFIG.delete();
	}

	void load() throws Exception {
		server = new Server();
		URL classes = new URL(getClass().getClassLoader().getResource("plugin.yml"), ".");
		ClassLoader others = new ClassLoader(getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("fr.GARDERIO.")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
		plugin = server.load(new URLClassLoader(new URL[] { classes }, others));
	}

	/** Starts once to write the defaults, adds the world "world" and the settings to the file, and starts anew. */
	void start(Object... settings) throws Exception {
		load();
		edit("Covid-19.Worlds", Arrays.asList("world"));
		edit(settings);
		load();
	}

	/** Sets the settings, name then value, in the config file; a name without a dot is one of Covid-19-config. */
	static void edit(Object... settings) throws IOException {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		for (int i = 0; i < settings.length; i += 2) {
			String name = (String) settings[i];
			config.set(name.contains(".") ? name : "Covid-19-config." + name, settings[i + 1]);
		}
		config.save(CONFIG);
	}

	CraftPlayer join(String name) {
		return server.join(name, "world");
	}

	CraftPlayer op(String name) {
		CraftPlayer player = join(name);
		player.setOp(true);
		return player;
	}

	/** An op who has set themselves infected. */
	CraftPlayer infectedOp(String name) {
		CraftPlayer player = op(name);
		player.chat("/covid set infected " + name);
		return player;
	}

	static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Crafts the recipe whose nine slots the letters give, row by row: see INGREDIENTS. */
	static void craft(CraftPlayer player, String slots) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			int at = INGREDIENTS.indexOf(" " + slots.charAt(i) + "=");
			grid[i] = at < 0 ? null : Material.valueOf(INGREDIENTS.substring(at + 3, INGREDIENTS.indexOf(' ', at + 1)));
		}
		player.craft(grid);
	}

	static final String INGREDIENTS = " L=LEATHER E=ENDER_EYE S=STRING G=GOLD_INGOT P=PAPER Q=QUARTZ I=IRON_INGOT X=SHEARS B=BONE_MEAL e=EGG R=RED_MUSHROOM O=GLASS_BOTTLE ";

	/** Calls a method of the plugin's own class on a new instance, as the plugin's code does. */
	Object call(String type, String method, Object... args) throws Exception {
		Class<?> c = plugin.getClass().getClassLoader().loadClass("fr.GARDERIO.Covid19." + type);
		Object instance = c.getConstructor(plugin.getClass()).newInstance(plugin);
		for (Method m : c.getMethods()) {
			if (m.getName().equals(method)) {
				return m.invoke(instance, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	boolean infected(Player player) throws Exception {
		return (Boolean) call("entity.Joueur", "isInfect", player);
	}

	/** The boss bar's text, with the deaths and infected counts. */
	String counts() throws Exception {
		return (String) call("covid.Covid", "getBossbarMessage");
	}
}
