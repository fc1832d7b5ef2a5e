/*
 * Drives the /covid command through player chat and checks the replies, the permissions each reply
 * needs and what the command writes to config.yml. Replies are read from each player's received
 * messages: last gives the newest, getMessages the whole list.
 */
package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {

	@Test
	void covidAloneListsTheSubcommandsWhichEachNeedTheirPermission() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		// Steve is neither op nor granted any permission, so the bare command gives the six usage
		// lines.
		steve.chat("/covid");
		assertEquals(Arrays.asList("§c-----Covid-19-----", "§7/covid add world", "§7/covid set infected §c{player}",
				"§7/covid cure §c{player}", "§7/covid reload", "§c------------------"), steve.getMessages());
		steve.chat("/covid reload");
		// Still six messages: without Covid19.cmd_reload, the reload sends no reply at all.
		assertEquals(6, steve.getMessages().size());
		steve.addPermission("Covid19.cmd_reload");
		steve.chat("/covid reload");
		assertEquals("§aYou have been reload the plugin", last(steve));
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		start();
		CraftPlayer steve = op("Steve");
		// Only the file changes here; the boss bar text shows the new format, with %DEADS% as 0,
		// after the reload.
		edit("Bossbar_message", "§cDead: %DEADS%");
		steve.chat("/covid reload");
		assertEquals("§cDead: 0", counts());
	}

	@Test
	void addWorldAddsTheSendersWorldThenRemovesIt() throws Exception {
		start();
		// world_nether is not in Covid-19.Worlds, which start sets to world alone.
		CraftPlayer steve = server.join("Steve", "world_nether");
		steve.setOp(true);
		// The same command adds the world and then, run again, removes it; both outcomes are
		// checked in config.yml itself.
		steve.chat("/covid add world");
		assertEquals("§aYou have added the world : §9world_nether §aon §cCovid-19", last(steve));
		assertEquals(Arrays.asList("world", "world_nether"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Covid-19.Worlds"));
		steve.chat("/covid add world");
		assertEquals("§aYou have removed the world : §9world_nether §aon §cCovid-19", last(steve));
		assertEquals(Arrays.asList("world"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Covid-19.Worlds"));
	}

	@Test
	void cureHealsAnInfectedPlayerAndAnswersOtherwise() throws Exception {
		start();
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		steve.chat("/covid set infected Alex");
		steve.chat("/covid cure Alex");
		assertEquals("§aThe player §9Alex §ais heal !", last(steve));
		assertFalse(infected(alex));
		steve.chat("/covid cure Alex");
		assertEquals("§cThe player §9Alex §cis not infected !", last(steve));
		// Bob never joined, and lex is not the start of any online name, so neither finds a
		// player.
		steve.chat("/covid cure Bob");
		assertEquals("§cThe player §9Bob §cis not online !", last(steve));
		steve.chat("/covid cure lex");
		assertEquals("§cThe player §9lex §cis not online !", last(steve));
		// Without a name, the command sends back its own usage line.
		steve.chat("/covid cure");
		assertEquals("§7/covid cure §c{player}", last(steve));
	}

	@Test
	void setInfectedInfectsAndAnswersOtherwise() throws Exception {
		start();
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		steve.chat("/covid set infected Alex");
		assertEquals("§aThe player §9Alex §ais now infected", last(steve));
		assertTrue(infected(alex));
		steve.chat("/covid set infected Alex");
		assertEquals("§cThe player §9Alex §cis already infected !", last(steve));
		steve.chat("/covid set infected Bob");
		assertEquals("§cThe player §9Bob §cis not online !", last(steve));
		steve.chat("/covid set infected lex");
		assertEquals("§cThe player §9lex §cis not online !", last(steve));
		steve.chat("/covid set infected");
		assertEquals("§7/covid set infected §c{player}", last(steve));
	}
}
