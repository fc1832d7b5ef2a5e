/*
 * Checks what the plugin does when enabled: writing default settings when there is no file,
 * keeping or rewriting the file by its Version, and registering the command, recipes and mob
 * types.
 */
package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

	@Test
	void theFirstStartWritesTheDefaultsAndRegistersTheCommandRecipesAndMobTypes() throws Exception {
		// load alone, with config.yml deleted before each test, so the plugin writes its defaults.
		load();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("1.3", config.getString("Version"));
		assertEquals(Arrays.asList("ZOMBIE", "SKELETON", "CREEPER", "SPIDER", "BAT"), config.getStringList("Covid-19.Entity_pnj"));
		assertEquals(480, config.getInt("Covid-19-config.Time_player_total"));
		assertNotNull(plugin.getCommand("covid").getExecutor());
		assertEquals(7, server.getRecipes().size());

		CraftPlayer steve = op("Steve");
		// The defaults list no world, so the command adds world before the zombie spawned there
		// can be infected.
		steve.chat("/covid add world");
		edit("Chance_entity_spawn_infected", 1);
		steve.chat("/covid reload");
		World world = server.getWorld("world");
		assertEquals("§cInfected", world.spawnEntity(new Location(world, 3, 64, 3), EntityType.ZOMBIE).getCustomName());
	}

	@Test
	void aConfigOfVersion13IsKeptAndAnyOtherIsRewritten() throws Exception {
		// A file of the same version keeps its edits across loads.
		load();
		edit("Chance_care_save", 99);
		load();
		assertEquals(99, YamlConfiguration.loadConfiguration(CONFIG).getInt("Covid-19-config.Chance_care_save"));

		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		// A number 1.2 in place of the version makes the plugin rewrite the file, bringing
		// Chance_care_save back to its default of 5.
		config.set("Version", 1.2);
		config.save(CONFIG);
		load();
		config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("1.3", config.getString("Version"));
		assertEquals(5, config.getInt("Covid-19-config.Chance_care_save"));
	}

	@Test
	void noRecipesWithoutCareCrafts() throws Exception {
		start("Allow_care_crafts", false);
		assertEquals(0, server.getRecipes().size());
	}
}
