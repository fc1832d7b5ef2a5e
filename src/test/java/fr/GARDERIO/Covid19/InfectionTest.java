/*
 * Tests each way a player or mob gets infected: moving near a carrier, being hit, eating, and mobs
 * spawning infected in Covid worlds. Rolls are forced with a chance of 1 or blocked with NEVER.
 * Results are read through the plugin's Joueur class.
 */
package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class InfectionTest extends PluginTest {

	/**
	 * Spawns at y 64, the height at which players join.
	 */
	Entity spawn(String world, EntityType type, double x, double z) {
		World in = server.getWorld(world);
		return in.spawnEntity(new Location(in, x, 64, z), type);
	}

	@Test
	void movingNearAnInfectedPlayerOrANamedMobInfects() throws Exception {
		// NEVER for multiple spawns keeps each spawn to a single mob.
		start("Chance_player_move_infect", 1, "Chance_entity_move_infect", 1, "Chance_entity_spawn_infected", 1,
				"Chance_multiple_entity_spawn", NEVER);
		CraftPlayer steve = infectedOp("Steve");
		CraftPlayer alex = join("Alex");
		// Alex moves to 7 blocks from Steve, who stands at the join point.
		alex.move(7.5, 64, 0.5);
		assertTrue(infected(alex));
		CraftPlayer carl = join("Carl");
		carl.move(30.5, 64, 0.5);
		// Here the carrier is the one who moves: Steve comes within 5 blocks of Carl.
		steve.move(25.5, 64, 0.5);
		assertTrue(infected(carl));

		// With the spawn chance at 1, the zombie is named as infected; Bob comes within 5 blocks
		// of it.
		Entity zombie = spawn("world", EntityType.ZOMBIE, 100, 100);
		CraftPlayer bob = join("Bob");
		bob.move(100, 64, 95);
		assertTrue(infected(bob));
		// Once the name is cleared, Dan, 6 blocks off, is not infected.
		zombie.setCustomName(null);
		CraftPlayer dan = join("Dan");
		dan.move(100, 64, 106);
		assertFalse(infected(dan));
	}

	@Test
	void aHitFromAnInfectedPlayerOrAListedMobInfects() throws Exception {
		start("Chance_player_punch_infect", 1, "Chance_entity_punch_infect", 1);
		CraftPlayer steve = op("Steve");
		CraftPlayer alex = join("Alex");
		// A hit from a healthy player infects nobody.
		server.hit(alex, steve);
		assertFalse(infected(steve));
		steve.chat("/covid set infected Steve");
		server.hit(steve, alex);
		assertTrue(infected(alex));
		CraftPlayer bob = join("Bob");
		// The zombie is among the default Entity_pnj types.
		server.hit(spawn("world", EntityType.ZOMBIE, 3, 3), bob);
		assertTrue(infected(bob));
	}

	@Test
	void eatingAListedFoodInfectsWhileAllowed() throws Exception {
		// With food infection off, beef does nothing; once it is on, a potion still does nothing
		// and only beef infects.
		start("Chance_food_infect_player", 1, "Allow_food_infect", false);
		CraftPlayer steve = op("Steve");
		steve.eat(Material.BEEF);
		assertFalse(infected(steve));
		edit("Allow_food_infect", true);
		steve.chat("/covid reload");
		steve.eat(Material.POTION);
		assertFalse(infected(steve));
		steve.eat(Material.BEEF);
		assertTrue(infected(steve));
	}

	@Test
	void aListedMobSpawningInACovidWorldIsInfectedAndNowAndThenCloned() throws Exception {
		// A chance of 2 makes the extra spawn come only now and then, so the loop spawns again, up
		// to 64 times, until one spawn brings at least two mobs.
		start("Chance_entity_spawn_infected", 1, "Chance_multiple_entity_spawn", 2, "Multiple_infected_entity_spawn", 1,
				"Covid-19.Entity_pnj", Arrays.asList("ZOMBIE"));
		World world = server.getWorld("world");
		int brought = 0;
		for (int tries = 0; tries < 64 && brought < 2; tries++) {
			int before = world.getEntities().size();
			spawn("world", EntityType.ZOMBIE, 3, 3);
			brought = world.getEntities().size() - before;
		}
		assertTrue(brought > 1);
		// No player has joined, so each entity of the world is a spawned mob, clone or not.
		for (Entity mob : world.getEntities()) {
			assertEquals("§cInfected", mob.getCustomName());
			assertTrue(mob.isCustomNameVisible());
			assertEquals(2, ((LivingEntity) mob).getActivePotionEffects().iterator().next().getAmplifier());
		}
		// Skeleton is not in the list, and world_nether is not a Covid world.
		assertNull(spawn("world", EntityType.SKELETON, 3, 3).getCustomName());
		assertNull(spawn("world_nether", EntityType.ZOMBIE, 3, 3).getCustomName());
	}

	@Test
	void aSlowedPlayerLosesTwoMoreAir() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		// air gives the air after the test server's change from 300; slowness level 1 takes 2
		// more.
		assertEquals(300, steve.air(300));
		steve.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));
		assertEquals(298, steve.air(300));
	}
}
