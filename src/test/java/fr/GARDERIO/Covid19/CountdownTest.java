/*
 * Follows an infected player through the countdown, second by second, by advancing the scheduler
 * with server.waitSeconds. Also checked are the action bar, the counts in the boss bar text, the
 * potion effects added one per minute, death or recovery at the end, and what a death or a quit
 * does to the counts. The boss bar and automatic message are shown only to players of the Covid
 * worlds.
 */
package fr.GARDERIO.Covid19;

import static org.bukkit.potion.PotionEffectType.BLINDNESS;
import static org.bukkit.potion.PotionEffectType.CONFUSION;
import static org.bukkit.potion.PotionEffectType.HUNGER;
import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CountdownTest extends PluginTest {

	@Test
	void theCountdownInformsThenAddsTheEffectsInTurnThenKills() throws Exception {
		// A survival roll that never comes makes Alex die when the time runs out.
		start("Chance_player_survive", NEVER);
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		steve.chat("/covid set infected Alex");
		// With the default times, the action bar and the infected count stay empty until 181 s.
		server.waitSeconds(180);
		assertNull(alex.getActionBar());
		assertEquals("§cDeads:§9 0 §bInfecteds:§9 0", counts());
		server.waitSeconds(1);
		assertEquals("§cYou are infected", alex.getActionBar());
		assertEquals("§cDeads:§9 0 §bInfecteds:§9 1", counts());

		server.waitSeconds(59);
		// Each effect appears one second after its minute mark: hunger at 241 s, slowness at 301
		// s, blindness at 361 s, confusion at 421 s. The loop ends at 480 s, the default
		// Time_player_total that StartTest checks.
		for (PotionEffectType effect : new PotionEffectType[] { HUNGER, SLOW, BLINDNESS, CONFUSION }) {
			assertFalse(alex.hasPotionEffect(effect));
			server.waitSeconds(1);
			assertTrue(alex.hasPotionEffect(effect));
			server.waitSeconds(59);
		}
		assertTrue(server.getWorld("world").getParticleCount(Particle.FLAME) > 0);
		assertEquals(20, alex.getHealth());
		// At 481 s Alex is killed and moves from the infected count to the deaths.
		server.waitSeconds(1);
		assertEquals(0, alex.getHealth());
		assertEquals("§cDeads:§9 1 §bInfecteds:§9 0", counts());
	}

	@Test
	void aPlayerWhoSurvivesTheRollOrMayNotDieRecoversAtZero() throws Exception {
		// With a total of 300 s, Alex recovers through the survival roll.
		start("Time_player_total", 300, "Chance_player_survive", 1);
		CraftPlayer steve = op("Steve");
		for (String name : new String[] { "Alex", "Bob" }) {
			CraftPlayer player = join(name);
			steve.chat("/covid set infected " + name);
			// At 301 s health is full, no effects remain and nobody is counted; the infection
			// itself clears one second later.
			server.waitSeconds(301);
			assertEquals(20, player.getHealth());
			assertTrue(player.getActivePotionEffects().isEmpty());
			assertEquals("§cDeads:§9 0 §bInfecteds:§9 0", counts());
			server.waitSeconds(1);
			assertFalse(infected(player));
			// For Bob the roll never comes but death is forbidden, so the same checks cover the
			// other way to recover.
			edit("Allow_player_death", false, "Chance_player_survive", NEVER);
			steve.chat("/covid reload");
		}
	}

	@Test
	void theBarMessageShowsOnlyWhileAllowed() throws Exception {
		// With a total of 300 s, the bar already shows one second after infection, unlike the 181
		// s of the default run.
		start("Time_player_total", 300);
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		steve.chat("/covid set infected Alex");
		server.waitSeconds(1);
		assertEquals("§cYou are infected", alex.getActionBar());

		edit("Allow_barmessage", false);
		steve.chat("/covid reload");
		steve.chat("/covid set infected Steve");
		server.waitSeconds(1);
		assertNull(steve.getActionBar());
	}

	@Test
	void theDeathOfAnInfectedPlayerIsCountedAndEndsTheInfection() throws Exception {
		start("Time_player_total", 300, "Time_player_first_effect", 300);
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		steve.chat("/covid set infected Alex");
		server.waitSeconds(1);
		// A death during infection counts once and clears the infection and its effects; Steve's
		// death while healthy adds nothing.
		alex.setHealth(0);
		assertEquals("§cDeads:§9 1 §bInfecteds:§9 0", counts());
		assertFalse(infected(alex));
		assertFalse(alex.hasPotionEffect(HUNGER));
		steve.setHealth(0);
		assertEquals("§cDeads:§9 1 §bInfecteds:§9 0", counts());
	}

	@Test
	void theBossBarShowsTheCountsInCovidWorldsOnly() throws Exception {
		// gone names none of the test server's three worlds, and the bar still reaches the players
		// of world.
		start("Covid-19.Worlds", Arrays.asList("gone", "world"));
		CraftPlayer steve = join("Steve");
		CraftPlayer bob = server.join("Bob", "world_nether");
		server.waitSeconds(2);
		assertEquals(Arrays.asList("§cDeads:§9 0 §bInfecteds:§9 0"), steve.getBossBarTitles());
		assertTrue(bob.getBossBarTitles().isEmpty());
	}

	@Test
	void theAutomaticMessageGoesToThePlayersOfCovidWorlds() throws Exception {
		start("Time_automatic_message", 10, "Covid-19.Worlds", Arrays.asList("gone", "world"));
		CraftPlayer steve = join("Steve");
		CraftPlayer bob = server.join("Bob", "world_nether");
		// The message comes at the 10 s period, not before, and never to Bob in world_nether.
		server.waitSeconds(9);
		assertNull(last(steve));
		server.waitSeconds(1);
		assertEquals("§cInfos: §aThere are§9 0 §ainfecteds and§9 0 §adeads", last(steve));
		assertNull(last(bob));
	}

	@Test
	void aPlayerWhoLeavesInfectedGoesOnCountingOnReturnAndTheAdminsAreTold() throws Exception {
		start("Covid-19.Worlds", Arrays.asList("gone", "world"));
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		CraftPlayer guard = join("Guard");
		CraftPlayer bob = join("Bob");
		// Steve is told because he is op, the guard through Covid19.alert, and Bob, with neither,
		// hears nothing.
		guard.addPermission("Covid19.alert");
		steve.chat("/covid set infected Alex");
		server.waitSeconds(10);
		alex.quit();
		assertEquals("§cThe player Alex leave the server with covid-19", last(steve));
		assertEquals("§cThe player Alex leave the server with covid-19", last(guard));
		assertNull(last(bob));
		assertFalse(infected(alex));

		server.waitSeconds(5);
		CraftPlayer back = join("Alex");
		// 469 s remain of the default 480, so the time spent infected is kept, and the 5 s offline
		// are not taken off.
		assertEquals(469, call("entity.Joueur", "getTimeInfect", back));
	}
}
