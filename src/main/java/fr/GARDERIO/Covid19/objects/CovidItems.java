/*
 * Defines the plugin's protective gear and its remedy, registers a crafting recipe for each, and
 * applies their effects. Items are recognised only by material plus display name, so the names set
 * in InitCrafts must match the strings checked in onInteract and getCovidItems. onInteract handles
 * right-clicks: a held mask is moved into the helmet slot, and a held remedy may cure an infected
 * player through Joueur. getCovidItems adds up a protection score from the worn gear. The class
 * must be registered as a listener for onInteract to run, and InitCrafts must run before players
 * can craft any of these items.
 */
package fr.GARDERIO.Covid19.objects;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CovidItems implements Listener {

	/**
	 * Plugin instance, passed to Covid and Joueur and used as the namespace for every recipe key.
	 */
	private Main pl;

	public CovidItems(Main main) {
		pl = main;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		// A new Covid and Joueur are built on every interact event, including ones with no gear in
		// hand.
		Covid covid = new Covid(pl);

		Joueur j = new Joueur(pl);

		// Any right-clicked quartz slab that has item meta is caught here, not only one named
		// Mask.
		if (e.getItem() != null && e.getItem().getType() == Material.QUARTZ_SLAB && e.getItem().hasItemMeta()
				&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			// Cancelling stops the slab from being placed or used normally, even when the name
			// check below fails.
			e.setCancelled(true);

			// The display name must match the crafted name, formatting prefix included; only the
			// letter case may differ.
			if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cMask")) {
				if (p.getInventory().getHelmet() == null) {
					// The whole held stack is cloned into the helmet slot with its amount, and the
					// held stack is then emptied, so a stack of three masks ends up as three masks
					// on the head.
					p.getInventory().setHelmet(e.getItem().clone());
					e.getItem().setAmount(0);
				} else {
					p.sendMessage("§cYou already have a helmet !");
				}
			}
		}

		// Unlike the mask branch, this branch also needs a non-null display name before it cancels
		// the event.
		if (e.getItem() != null && e.getItem().getType() == Material.DRAGON_BREATH && e.getItem().hasItemMeta()
				&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& e.getItem().getItemMeta().getDisplayName() != null) {
			e.setCancelled(true);

			// A remedy is used only by a player Joueur reports as infected; otherwise nothing
			// happens beyond the cancel.
			if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cRemedy") && j.isInfect(p)) {
				// nextInt(n) returns 0 to n-1 uniformly, so the cure chance is 1 in n; with a
				// configured value of 4, rsave is 0 a quarter of the time. The value must be
				// positive or nextInt throws.
				int rsave = new Random().nextInt(covid.getChanceCareSave());

				if (rsave == 0)
					j.carringCovid(p);

				// One remedy is used up whether or not the cure roll succeeds.
				e.getItem().setAmount(e.getItem().getAmount() - 1);
			}
		}
	}

	/**
	 * Returns a protection score summed from worn and held gear: mask 8, gloves in the off hand 8,
	 * NBC helmet 8, chestplate 16, leggings 16, boots 8. The mask and the NBC helmet share the
	 * helmet slot, so at most one counts and the top score is 56; a mask with gloves gives 16.
	 */
	public int getCovidItems(Player p) {
		int def = 0;

		if (p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType() == Material.QUARTZ_SLAB
				&& p.getInventory().getHelmet().hasItemMeta()
				&& p.getInventory().getHelmet().getItemMeta().getDisplayName().equalsIgnoreCase("§cMask")) {
			def += 8;
		}

		if (p.getInventory().getItemInOffHand() != null
				&& p.getInventory().getItemInOffHand().getType() == Material.SHEARS
				&& p.getInventory().getItemInOffHand().hasItemMeta()
				&& p.getInventory().getItemInOffHand().getItemMeta().getDisplayName().equalsIgnoreCase("§cGloves")) {
			def += 8;
		}

		if (p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType() == Material.LEATHER_HELMET
				&& p.getInventory().getHelmet().hasItemMeta()
				&& p.getInventory().getHelmet().getItemMeta().getDisplayName().equalsIgnoreCase("§cNBC Helmet")) {
			def += 8;
		}

		if (p.getInventory().getChestplate() != null
				&& p.getInventory().getChestplate().getType() == Material.LEATHER_CHESTPLATE
				&& p.getInventory().getChestplate().hasItemMeta() && p.getInventory().getChestplate().getItemMeta()
						.getDisplayName().equalsIgnoreCase("§cNBC Chestplate")) {
			def += 16;
		}

		if (p.getInventory().getLeggings() != null
				&& p.getInventory().getLeggings().getType() == Material.LEATHER_LEGGINGS
				&& p.getInventory().getLeggings().hasItemMeta()
				&& p.getInventory().getLeggings().getItemMeta().getDisplayName().equalsIgnoreCase("§cNBC Leggings")) {
			def += 16;
		}

		if (p.getInventory().getBoots() != null && p.getInventory().getBoots().getType() == Material.LEATHER_BOOTS
				&& p.getInventory().getBoots().hasItemMeta()
				&& p.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase("§cNBC Boots")) {
			def += 8;
		}

		return def;
	}

	/**
	 * Builds seven named items, each with lore, and registers one shaped recipe per item under a
	 * key in this plugin's namespace.
	 */
	public void InitCrafts() {
		// NBC Helmet //
		ArrayList<String> nbchelmetdesc = new ArrayList<String>();
		nbchelmetdesc.add("§aProtects from covid-19 !");

		ItemStack nbchelmet = new ItemStack(Material.LEATHER_HELMET);
		ItemMeta nbchelmeti = nbchelmet.getItemMeta();
		nbchelmeti.setDisplayName("§cNBC Helmet");
		nbchelmeti.setLore(nbchelmetdesc);
		nbchelmet.setItemMeta(nbchelmeti);

		NamespacedKey nbchkey = new NamespacedKey(pl, "nbch_key");
		ShapedRecipe nbchcraft = new ShapedRecipe(nbchkey, nbchelmet);
		// Each string is a crafting-grid row and spaces are empty cells, so the helmet takes five
		// leather around one eye of ender in the top two rows.
		nbchcraft.shape("LLL", "LEL", "   ");
		nbchcraft.setIngredient('L', Material.LEATHER);
		nbchcraft.setIngredient('E', Material.ENDER_EYE);
		Bukkit.addRecipe(nbchcraft);
		// NBC Helmet //

		// NBC Chestplate //
		ArrayList<String> nbcchestdesc = new ArrayList<String>();
		nbcchestdesc.add("§aProtects from covid-19 !");

		ItemStack nbcchest = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemMeta nbcchesti = nbcchest.getItemMeta();
		nbcchesti.setDisplayName("§cNBC Chestplate");
		nbcchesti.setLore(nbcchestdesc);
		nbcchest.setItemMeta(nbcchesti);

		NamespacedKey nbcckey = new NamespacedKey(pl, "nbcc_key");
		ShapedRecipe nbcccraft = new ShapedRecipe(nbcckey, nbcchest);
		nbcccraft.shape("LEL", "LLL", "LLL");
		nbcccraft.setIngredient('L', Material.LEATHER);
		nbcccraft.setIngredient('E', Material.ENDER_EYE);
		Bukkit.addRecipe(nbcccraft);
		// NBC Chestplate //

		// NBC Leggings //
		ArrayList<String> nbclegdesc = new ArrayList<String>();
		nbclegdesc.add("§aProtects from covid-19 !");

		ItemStack nbcleg = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemMeta nbclegi = nbcleg.getItemMeta();
		nbclegi.setDisplayName("§cNBC Leggings");
		nbclegi.setLore(nbclegdesc);
		nbcleg.setItemMeta(nbclegi);

		NamespacedKey nbclkey = new NamespacedKey(pl, "nbcl_key");
		ShapedRecipe nbclcraft = new ShapedRecipe(nbclkey, nbcleg);
		nbclcraft.shape("LLL", "LEL", "L L");
		nbclcraft.setIngredient('L', Material.LEATHER);
		nbclcraft.setIngredient('E', Material.ENDER_EYE);
		Bukkit.addRecipe(nbclcraft);
		// NBC Leggings //

		// NBC Boots //
		ArrayList<String> nbcbdesc = new ArrayList<String>();
		nbcbdesc.add("§aProtects from covid-19 !");

		ItemStack nbcboots = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta nbcbootsi = nbcboots.getItemMeta();
		nbcbootsi.setDisplayName("§cNBC Boots");
		nbcbootsi.setLore(nbcbdesc);
		nbcboots.setItemMeta(nbcbootsi);

		NamespacedKey nbcbkey = new NamespacedKey(pl, "nbcb_key");
		ShapedRecipe nbcbcraft = new ShapedRecipe(nbcbkey, nbcboots);
		// Boots use the bottom two rows: leather at both ends of the middle row and leather, eye,
		// leather below.
		nbcbcraft.shape("   ", "L L", "LEL");
		nbcbcraft.setIngredient('L', Material.LEATHER);
		nbcbcraft.setIngredient('E', Material.ENDER_EYE);
		Bukkit.addRecipe(nbcbcraft);
		// NBC Boots //

		// Mask //
		ArrayList<String> maskdesc = new ArrayList<String>();
		maskdesc.add("§aDecreases the chances of catching,");
		maskdesc.add("§aThe covid.");
		maskdesc.add("§cRight click in hand for use.");

		ItemStack mask = new ItemStack(Material.QUARTZ_SLAB);
		ItemMeta maski = mask.getItemMeta();
		maski.setDisplayName("§cMask");
		maski.setLore(maskdesc);
		mask.setItemMeta(maski);

		NamespacedKey maskkey = new NamespacedKey(pl, "mask_key");
		ShapedRecipe maskcraft = new ShapedRecipe(maskkey, mask);
		// Two string beside a gold ingot on top, with paper centred underneath.
		maskcraft.shape("SGS", " P ", "   ");
		maskcraft.setIngredient('S', Material.STRING);
		maskcraft.setIngredient('P', Material.PAPER);
		maskcraft.setIngredient('G', Material.GOLD_INGOT);
		Bukkit.addRecipe(maskcraft);
		// Mask //

		// Gloves //
		ArrayList<String> glovesdesc = new ArrayList<String>();
		glovesdesc.add("§aDecreases the chances of catching,");
		glovesdesc.add("§aThe covid.");
		glovesdesc.add("§cPut in left hand for use.");

		ItemStack gloves = new ItemStack(Material.SHEARS);
		ItemMeta glovesi = gloves.getItemMeta();
		glovesi.setDisplayName("§cGloves");
		glovesi.setLore(glovesdesc);
		gloves.setItemMeta(glovesi);

		NamespacedKey gloveskey = new NamespacedKey(pl, "gloves_key");
		ShapedRecipe glovescraft = new ShapedRecipe(gloveskey, gloves);
		// Shears, quartz and an iron ingot must sit on the diagonal, so the gloves recipe uses
		// shears as an ingredient and also outputs shears.
		glovescraft.shape("  S", " Q ", "I  ");
		glovescraft.setIngredient('I', Material.IRON_INGOT);
		glovescraft.setIngredient('Q', Material.QUARTZ);
		glovescraft.setIngredient('S', Material.SHEARS);
		Bukkit.addRecipe(glovescraft);
		// Gloves //

		// Remedy //
		ArrayList<String> remedydesc = new ArrayList<String>();
		remedydesc.add("§aUse this and you got a chance,");
		remedydesc.add("§aOf survive.");
		remedydesc.add("§cRight click in hand for use.");

		ItemStack remedy = new ItemStack(Material.DRAGON_BREATH);
		ItemMeta remedyi = remedy.getItemMeta();
		remedyi.setDisplayName("§cRemedy");
		remedyi.setLore(remedydesc);
		remedy.setItemMeta(remedyi);

		NamespacedKey remedykey = new NamespacedKey(pl, "remedy_key");
		ShapedRecipe remedycraft = new ShapedRecipe(remedykey, remedy);
		// Bone meal, egg and red mushroom across the top, then paper and a glass bottle down the
		// centre column.
		remedycraft.shape("BER", " P ", " G ");
		remedycraft.setIngredient('B', Material.BONE_MEAL);
		remedycraft.setIngredient('E', Material.EGG);
		remedycraft.setIngredient('R', Material.RED_MUSHROOM);
		remedycraft.setIngredient('P', Material.PAPER);
		remedycraft.setIngredient('G', Material.GLASS_BOTTLE);
		Bukkit.addRecipe(remedycraft);
		// Remedy //
	}
}
