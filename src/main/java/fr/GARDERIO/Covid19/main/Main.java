/*
 * Plugin entry point that wires everything up at enable time. onEnable registers the event
 * listeners and the covid command and calls Covid.boucle. It writes the default config when the
 * config is missing or its Version is not 1.3. It then registers the spawn listener, starts the
 * automatic chat message and adds care crafts if they are allowed. The config is loaded once when
 * the plugin object is built and is shared through the public config field, which InitConfig fills
 * and saves back to the same file.
 */
package fr.GARDERIO.Covid19.main;

import fr.GARDERIO.Covid19.actions.BlockBreak;
import fr.GARDERIO.Covid19.actions.Dead;
import fr.GARDERIO.Covid19.actions.JoinAndLeave;
import fr.GARDERIO.Covid19.actions.PlayerDrowns;
import fr.GARDERIO.Covid19.actions.infect;
import fr.GARDERIO.Covid19.blocks.CovidBlock;
import fr.GARDERIO.Covid19.commands.CovidCommand;
import fr.GARDERIO.Covid19.covid.AutomaticMessage;
import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.CovidEntity;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.objects.CovidItems;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	// Objects

	public File configfile = new File("plugins/Covid-19/config.yml");

	/**
	 * Loaded when the plugin object is constructed, before onEnable runs; a missing file yields an
	 * empty configuration, which sends onEnable down the create branch.
	 */
	public FileConfiguration config = YamlConfiguration.loadConfiguration(configfile);

	@Override
	public void onEnable() {

		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§c§l                __   ___                 __            __ ");
		Bukkit.getConsoleSender().sendMessage("§c§l               |     |  |   \\    /  O   |  \\       /| |  |");
		Bukkit.getConsoleSender().sendMessage("§c§l               |     |  |    \\  /   |   |  |  --  / | |__|");
		Bukkit.getConsoleSender().sendMessage("§c§l               |__   |__|     \\/    |   |__/        |    |");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§c§l===================");
		Bukkit.getConsoleSender().sendMessage("§b§lVersion: §9§l1.3.2");
		Bukkit.getConsoleSender().sendMessage("§c§l===================");
		Bukkit.getConsoleSender().sendMessage("§e§lBy: §9§lExampleDev");
		Bukkit.getConsoleSender().sendMessage("§c§l===================");

		// Events
		PluginManager pm = getServer().getPluginManager();
		// These are built before the config is created or updated further down, so anything they
		// read at construction sees the file as it was loaded. CovidEntity, which reads the mob
		// types at construction, is registered after it.
		pm.registerEvents(new Joueur(this), this);
		pm.registerEvents(new infect(this), this);
		pm.registerEvents(new Dead(this), this);
		pm.registerEvents(new JoinAndLeave(this), this);
		pm.registerEvents(new BlockBreak(this), this);
		pm.registerEvents(new PlayerDrowns(this), this);
		pm.registerEvents(new Covid(this), this);
		pm.registerEvents(new AutomaticMessage(this), this);
		pm.registerEvents(new CovidBlock(this), this);
		pm.registerEvents(new CovidItems(this), this);

		// Commands
		getCommand("covid").setExecutor(new CovidCommand(this));

		// A separate Covid instance from the registered listener; it is used here for boucle and
		// again below for the craft setting.
		Covid covid = new Covid(this);
		covid.boucle();

		// Any one of three cases rewrites the defaults: no Covid-19 key, no Version key, or a
		// Version other than 1.3.
		if (config.contains("Covid-19")) {

			if (config.contains("Version")) {

				if (config.getString("Version").equalsIgnoreCase("1.3")) {

					Bukkit.getConsoleSender().sendMessage("§aLast config is up to date");

				} else {

					InitConfig();
					Bukkit.getConsoleSender().sendMessage("§aConfig updated !");
				}

			} else {

				InitConfig();
				Bukkit.getConsoleSender().sendMessage("§aConfig updated !");
			}

		} else {

			InitConfig();
			Bukkit.getConsoleSender().sendMessage("§aConfig created !");
		}

		pm.registerEvents(new CovidEntity(this), this);

		InitPlugin();
		
		// Crafts are registered only when Allow_care_crafts is true, read through the same Covid
		// instance as above.
		CovidItems ci = new CovidItems(this);
		
		if (covid.AllowCareCrafts()){
			ci.InitCrafts();
		}
		
	}

	/**
	 * Writes every default key, replacing whatever values those keys held, then saves the whole
	 * configuration to configfile.
	 */
	public void InitConfig() {

		config.options().header("Covid-19 by ExampleDev");
		// Stored as the number 1.3, which getString reads back as the text 1.3 that onEnable
		// compares against on the next start.
		config.set("Version", 1.3);

		// createSection replaces any existing section at that path, so the old world and mob lists
		// are discarded.
		config.createSection("Covid-19");
		config.createSection("Covid-19.Worlds");

		config.createSection("Covid-19.Entity_pnj");
		// The section was just created empty, so this list starts empty and ends up holding only
		// the five types added below.
		ArrayList<String> entitylist = (ArrayList<String>) config.getStringList("Covid-19.Entity_pnj");

		entitylist.add("ZOMBIE");
		entitylist.add("SKELETON");
		entitylist.add("CREEPER");
		entitylist.add("SPIDER");
		entitylist.add("BAT");

		config.set("Covid-19.Entity_pnj", entitylist);

		config.createSection("Covid-19-config");
		
		config.set("Covid-19-config.Allow_care_crafts", true);
		config.set("Covid-19-config.Info", true);
		config.set("Covid-19-config.Allow_barmessage", true);
		config.set("Covid-19-config.Allow_particles", true);
		config.set("Covid-19-config.Allow_player_leave", false);
		config.set("Covid-19-config.Player_leave_alert", true);
		config.set("Covid-19-config.Allow_player_death", true);
		config.set("Covid-19-config.Allow_block_infect", true);
		config.set("Covid-19-config.Allow_block_destroy", true);
		config.set("Covid-19-config.Allow_player_break_infected_block", true);
		config.set("Covid-19-config.Slow_effect_speed_drowns", true);
		config.set("Covid-19-config.Allow_automatic_message", true);
		config.set("Covid-19-config.Allow_food_infect", true);

		config.set("Covid-19-config.Entity_name", "§cInfected");
		config.set("Covid-19-config.Barmessage_message", "§cYou are infected");
		config.set("Covid-19-config.Player_leave_message", "§cThe player %PLAYER% leave the server with covid-19");
		config.set("Covid-19-config.Player_caring_message", "§aYou are caring !");
		config.set("Covid-19-config.Bossbar_message", "§cDeads:§9 %DEADS% §bInfecteds:§9 %INFECTEDS%");
		config.set("Covid-19-config.Automatic_chat_message",
				"§cInfos: §aThere are§9 %INFECTEDS% §ainfecteds and§9 %DEADS% §adeads");

		config.set("Covid-19-config.Entity_speed", 2);
		config.set("Covid-19-config.Multiple_infected_entity_spawn", 5);
		config.set("Covid-19-config.Entity_radius_infect", 7);

		// Where the shown code uses a chance, it is the n in a 1 in n roll: onSpawn infects one
		// spawn in three with 3, and Joueur lets a player survive one time in eight with 8.
		config.set("Covid-19-config.Chance_entity_spawn_infected", 3);
		config.set("Covid-19-config.Chance_multiple_entity_spawn", 10);
		config.set("Covid-19-config.Chance_player_move_infect", 20);
		config.set("Covid-19-config.Chance_entity_move_infect", 23);
		config.set("Covid-19-config.Chance_entity_punch_infect", 3);
		config.set("Covid-19-config.Chance_player_punch_infect", 2);
		config.set("Covid-19-config.Chance_player_move_block_infect", 500);
		config.set("Covid-19-config.Chance_block_infect_block", 220);
		config.set("Covid-19-config.Chance_block_infect_player", 14);
		config.set("Covid-19-config.Chance_food_infect_player", 6);
		config.set("Covid-19-config.Chance_player_survive", 8);
		config.set("Covid-19-config.Chance_care_save", 5);

		config.set("Covid-19-config.Max_infected_block_depth", 55);
		config.set("Covid-19-config.Max_infected_block", 1000000000);

		// Player times count down from the total. The infection is counted and shown to the player
		// from 300, and the four effects join at 240, 180, 120 and 60. Each threshold must sit
		// below the one before for the stages to appear in order.
		config.set("Covid-19-config.Time_player_total", 480);
		config.set("Covid-19-config.Time_inform_player", 300);
		config.set("Covid-19-config.Time_player_first_effect", 240);
		config.set("Covid-19-config.Time_player_second_effect", 180);
		config.set("Covid-19-config.Time_player_third_effect", 120);
		config.set("Covid-19-config.Time_player_fourth_effect", 60);

		config.set("Covid-19-config.Time_block_total", 240);
		config.set("Covid-19-config.Time_block_first_change", 180);
		config.set("Covid-19-config.Time_block_second_change", 120);
		config.set("Covid-19-config.Time_block_third_change", 60);

		config.set("Covid-19-config.Time_automatic_message", 300);

		// Effect names are stored as text; Joueur gets them back as potion effect types through
		// Covid.
		config.set("Covid-19-config.First_effect", "HUNGER");
		config.set("Covid-19-config.Second_effect", "SLOW");
		config.set("Covid-19-config.Third_effect", "BLINDNESS");
		config.set("Covid-19-config.Fourth_effect", "CONFUSION");

		// A failed save only prints the stack trace, and the defaults stay in memory for this run.
		try {
			config.save(configfile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	public void InitPlugin() {

		AutomaticMessage am = new AutomaticMessage(this);
		am.Automatic_chat_message();

	}

	@Override
	public void onDisable() {
	}

}
