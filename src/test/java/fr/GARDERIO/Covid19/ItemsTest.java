/*
 * Checks the protection that crafted gear gives, read through the plugin's CovidItems class. Items
 * are made with PluginTest.craft, whose letters map to materials through INGREDIENTS, and are then
 * worn or used.
 */
package fr.GARDERIO.Covid19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class ItemsTest extends PluginTest {

	int protection(CraftPlayer player) throws Exception {
		return (Integer) call("objects.CovidItems", "getCovidItems", player);
	}

	@Test
	void eachPieceOfGearCountsOnlyWhereItIsWorn() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		// The first recipe, with shears, quartz and iron ingot, is the off-hand item; the others
		// are mostly leather with an ender eye.
		String[] recipes = { "  X Q I  ", "LLLLEL   ", "LELLLLLLL", "LLLLELL L", "   L LLEL" };
		String[] slots = { "offhand", "head", "chest", "legs", "feet" };
		// Running totals: the slots add 8, 8, 16, 16 and 8.
		int[] totals = { 8, 16, 32, 48, 56 };
		int total = 0;
		for (int i = 0; i < recipes.length; i++) {
			craft(steve, recipes[i]);
			// A crafted item adds nothing until it is equipped.
			assertEquals(total, protection(steve));
			steve.equip(slots[i]);
			total = totals[i];
			assertEquals(total, protection(steve));
		}
	}

	@Test
	void theMaskGoesOnTheHeadUnlessAHelmetIsOn() throws Exception {
		start();
		CraftPlayer steve = join("Steve");
		// String, gold ingots and paper give the mask, which goes from the hand to the head and is
		// worth 8.
		craft(steve, "SGS P    ");
		steve.use();
		assertEquals("§cMask", steve.getInventory().getHelmet().getItemMeta().getDisplayName());
		assertNull(steve.getInventory().getItemInMainHand());
		assertEquals(8, protection(steve));

		craft(steve, "SGS P    ");
		steve.use();
		// A second mask is refused while one is on the head, and it stays in the hand.
		assertEquals("§cYou already have a helmet !", last(steve));
		assertNotNull(steve.getInventory().getItemInMainHand());
	}

	@Test
	void theCraftedRemedyCuresAnInfectedPlayerAndIsKeptByOthers() throws Exception {
		start("Chance_care_save", 1);
		CraftPlayer steve = op("Steve");
		// Bone meal, egg, red mushroom, paper and glass bottle give the remedy; a healthy player
		// keeps it after using it.
		craft(steve, "BeR P  O ");
		steve.use();
		assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());

		steve.chat("/covid set infected Steve");
		// Once infected, with Chance_care_save at 1, using it cures Steve and uses up the item.
		steve.use();
		assertFalse(infected(steve));
		assertEquals("§aYou are caring !", steve.getActionBar());
		assertNull(steve.getInventory().getItemInMainHand());
	}
}
