package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

	@Test
	void theFirstStartWritesTheDefaultsAndRegistersTheCommandAndRecipes() throws Exception {
		load();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("1.3", config.getString("Version"));
		assertEquals(Arrays.asList("ZOMBIE", "SKELETON", "CREEPER", "SPIDER", "BAT"), config.getStringList("Covid-19.Entity_pnj"));
		assertEquals(480, config.getInt("Covid-19-config.Time_player_total"));
		assertNotNull(plugin.getCommand("covid").getExecutor());
		assertEquals(7, server.getRecipes().size());
	}

	@Test
	void aConfigOfVersion13IsKeptAndAnyOtherIsRewritten() throws Exception {
		load();
		edit("Chance_care_save", 99);
		load();
		assertEquals(99, YamlConfiguration.loadConfiguration(CONFIG).getInt("Covid-19-config.Chance_care_save"));

		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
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
