/*
 * Tests how the plugin spreads the infection through blocks: an infected player infects the block
 * underfoot, the block infects others, it decays, spreading is capped, and breaking it is handled.
 * Each test first restarts the plugin with its own settings through start. Players then move or
 * break blocks on the test server. The result is read back by calling the plugin's CovidBlock
 * reflectively.
 */
package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class BlockTest extends PluginTest {

	/**
	 * Set again by every start, because each start builds a new Server with new worlds.
	 */
	World world;

	/**
	 * Must run before world is used: super.start replaces server, so a World taken earlier would
	 * belong to the old one.
	 */
	void start(Object... settings) throws Exception {
		super.start(settings);
		world = server.getWorld("world");
	}

	boolean infected(Block block) throws Exception {
		// call builds a new CovidBlock on the current plugin and invokes isBlock, so the answer
		// rests on the plugin's own state and not on this object.
		return (Boolean) call("blocks.CovidBlock", "isBlock", block);
	}

	@Test
	void anInfectedPlayerInfectsTheBlockUnderfootWhichInfectsWhoStandsOnIt() throws Exception {
		// A chance of 1 makes the rolls come each time; NEVER keeps the infection from passing
		// block to block, so only the block stepped on is infected.
		start("Chance_player_move_block_infect", 1, "Chance_block_infect_player", 1, "Chance_block_infect_block", NEVER);
		CraftPlayer steve = infectedOp("Steve");
		// Feet at y 64 put the block underfoot at 10, 63, 0, the one checked next.
		steve.move(10.5, 64, 0.5);
		assertTrue(infected(world.getBlockAt(10, 63, 0)));
		// Steve leaves for x 30.5 before Alex joins, so Alex meets the block while Steve is 20
		// blocks away.
		steve.move(30.5, 64, 0.5);
		CraftPlayer alex = join("Alex");
		alex.move(10.5, 64, 0.5);
		assertTrue(infected(alex));
	}

	@Test
	void anInfectedBlockDecaysInStagesThenVanishes() throws Exception {
		start("Chance_player_move_block_infect", 1, "Chance_block_infect_block", NEVER);
		infectedOp("Steve").move(0.5, 64, 0.5);
		Block block = world.getBlockAt(0, 63, 0);
		// At 60 s the block is dirt; each later stage is checked one second past the next minute
		// mark: podzol at 61 s, mycelium at 121 s, soul sand at 181 s, air at 241 s.
		server.waitSeconds(60);
		assertEquals(Material.DIRT, block.getType());
		for (Material stage : new Material[] { Material.PODZOL, Material.MYCELIUM, Material.SOUL_SAND, Material.AIR }) {
			server.waitSeconds(1);
			assertEquals(stage, block.getType());
			server.waitSeconds(59);
		}
		assertFalse(infected(block));
	}

	@Test
	void blocksSpreadUpToTheMaximumAndNeverToWhitelistedAirOrDeepBlocks() throws Exception {
		start("Chance_player_move_block_infect", 1, "Chance_block_infect_block", 1, "Max_infected_block", 2);
		CraftPlayer steve = infectedOp("Steve");
		// A log under the first spot is left uninfected; standing in the air at y 65 and low at y
		// 40 infect nothing either.
		world.getBlockAt(0, 63, 10).setType(Material.OAK_LOG);
		steve.move(0.5, 64, 10.5);
		steve.move(0.5, 65, 20.5);
		steve.move(0.5, 40, 30.5);
		assertFalse(infected(world.getBlockAt(0, 63, 10)));
		assertFalse(infected(world.getBlockAt(0, 64, 20)));
		assertFalse(infected(world.getBlockAt(0, 39, 30)));

		steve.move(0.5, 64, 40.5);
		world.getBlockAt(0, 64, 40).setType(Material.DIRT);
		server.waitSeconds(5);
		// The field is read through the plugin's class loader, because the test's own loader
		// refuses every fr.GARDERIO class.
		Map<?, ?> infectedBlocks = (Map<?, ?>) plugin.getClass().getClassLoader().loadClass("fr.GARDERIO.Covid19.blocks.CovidBlock")
				.getField("blockslist").get(null);
		assertEquals(2, infectedBlocks.size());
	}

	@Test
	void breakingAnInfectedBlockTakesItOffTheListWhileAllowed() throws Exception {
		start("Chance_player_move_block_infect", 1, "Chance_block_infect_block", NEVER);
		CraftPlayer steve = infectedOp("Steve");
		steve.move(0.5, 64, 0.5);
		steve.breakBlock(0, 63, 0);
		assertFalse(infected(world.getBlockAt(0, 63, 0)));

		// The edit only takes effect after the reload, which makes the plugin read the file again.
		edit("Allow_player_break_infected_block", false);
		steve.chat("/covid reload");
		steve.move(5.5, 64, 0.5);
		steve.breakBlock(5, 63, 0);
		assertTrue(infected(world.getBlockAt(5, 63, 0)));
	}
}
