/*
 * Holds the covid state and settings: two static counters of infected and dead players, shared by
 * every instance, plus readers for the Covid-19 and Covid-19-config sections of the config. Once
 * started, boucle runs every second. It shows a boss bar with the counters in each covid world,
 * moves each infected player along through Joueur and, when enabled, runs the CovidBlock step,
 * then schedules itself again. Numeric readers replace negative values with fixed defaults. Text
 * readers fill in player names or counters, and potion readers fall back to hunger.
 */
package fr.GARDERIO.Covid19.covid;

import fr.GARDERIO.Covid19.blocks.CovidBlock;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffectType;

public class Covid implements Listener
{
	/**
	 * Static, so the instances built by the command and message classes read and change the same
	 * counts; they start at zero when the class loads.
	 */
	private static int contaminés = 0;
	private static int morts = 0;
	
    private Main pl;
    private Joueur j;
    private CovidBlock cb;

    public Covid(Main main) 
    {
        pl = main;
        j = new Joueur(pl);
        cb = new CovidBlock(pl);
    }
    
    /**
     * Schedules one run 20 ticks later, and that run schedules the next, so a single call keeps
     * the loop going. A second call would start a second loop running in parallel.
     */
    public void boucle()
    {
    	Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
			public void run() 
			{
				// The order within each second is: boss bar, then infection progress, then block
				// spreading.
				Info();
				CovidAct();
				
				if (AllowBlockInfect())
				{
					cb.Block();
				}
				
	    		boucle();
			}
        }, 20L);
    }

    public void CovidAct() 
    {
    	// Iterates over a shallow copy so that j.CovidPlayer can change the real list without
    	// breaking this loop. Players added during the pass are handled in the next second.
    	HashMap<Player, Integer> infectlist =  (HashMap<Player, Integer>) j.getListContaminés().clone();
    	
		// Each pass takes whichever key the map yields first, handles it and removes it from the
		// copy, so each copied player is handled once and the loop ends when the copy is empty.
		while (infectlist.keySet().iterator().hasNext())
		{
			 Player ps = infectlist.keySet().iterator().next();
			 int time = infectlist.get(ps);
			 
			 j.CovidPlayer(ps, time);
			 
			 infectlist.remove(ps);
		}
    }

    /**
     * Each player gets a new full red bar that is removed after 20 ticks. Because boucle calls
     * this every 20 ticks, the bar looks continuous and its counts refresh each second. World
     * names that are not loaded are skipped.
     */
    public void Info() 
    {
        if (AllowInfo())
        {	
        	for (String worlds : getCovidWorlds())
        	{
        		if (Bukkit.getWorld(worlds) == null)
        			continue;
        		for (Player ps : Bukkit.getWorld(worlds).getPlayers())
        		{
        			final BossBar infos = Bukkit.createBossBar(getBossbarMessage(), BarColor.RED, BarStyle.SOLID);
        			// Progress 1.0 keeps the bar full, so it serves as a notice rather than a
        			// countdown.
        			infos.setProgress(1.0);
        			infos.addPlayer(ps);
        			
        			// The delayed task captures this bar and this player, so each bar loses only
        			// the player it was shown to.
        			Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
        				public void run() 
        				{
        					infos.removePlayer(ps);
        				}
        			}, 20L);

        		}
        	}
        }
    }

    public void addContaminé()
    {
        contaminés ++;
    }
    
    public void removeContaminé()
    {
        contaminés --;
    }
    
    public void addMorts()
    {
    	morts ++;
    }
    
    /**
     * Appends the name without a duplicate check and writes the list back. A failed save only
     * prints a stack trace, so the caller still reports success.
     */
    public void addWorld(World world)
    {
    	ArrayList<String> worldslist = getCovidWorlds();
    	worldslist.add(world.getName());
    	
    	pl.config.set("Covid-19.Worlds", worldslist);
    	
    	try {
			pl.config.save(pl.configfile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Removes only the first matching name. If the world is not listed, nothing is removed, but
     * the list is still set and saved.
     */
    public void removeWorld(World world)
    {
    	ArrayList<String> worldslist = getCovidWorlds();
    	worldslist.remove(world.getName());
    	
    	pl.config.set("Covid-19.Worlds", worldslist);
    	
    	try {
			pl.config.save(pl.configfile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Reads the list fresh on each call, so a reload or addWorld is seen at once. A caller that
     * changes the returned list must set it back, as addWorld and removeWorld do.
     */
    public ArrayList<String> getCovidWorlds()
    {
    	ArrayList<String> worldslist = (ArrayList<String>) pl.config.getStringList("Covid-19.Worlds");
    	
    	return worldslist;
    }
    
    public ArrayList<String> getCovidEntities()
    {
    	ArrayList<String> entitylist = (ArrayList<String>) pl.config.getStringList("Covid-19.Entity_pnj");
    	
    	return entitylist;
    }
    
    public boolean isCovidWorld(World w)
    {
    	String name = w.getName();
    	
    	// Matching uses the exact world name, with case respected.
    	if (getCovidWorlds().contains(name))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * All numeric readers below follow the same rule: a negative value becomes a fixed default,
     * zero passes through, and a missing key reads as 0 from getInt. For example, Entity_speed -3
     * gives 1, 0 gives 0 and 5 gives 5.
     */
    public int getEntitySpeed()
    {
        int speed = pl.config.getInt("Covid-19-config.Entity_speed");
 
        if (speed < 0)
        {
        	return 1;
        }
        else
        {
        	return speed;
        }
    }
    
    public int getEntityRadiusInfect()
    {
        int radius = pl.config.getInt("Covid-19-config.Entity_radius_infect");
 
        if (radius < 0)
        {
        	return 1;
        }
        else
        {
        	return radius;
        }
    }
    
    /**
     * The chance readers use the same rule, with 1 for any negative value; how a chance is
     * compared with a roll is up to each caller.
     */
    public int getChancePlayerMoveInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_player_move_infect");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceEntityMoveInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_entity_move_infect");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChancePlayerPunchInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_player_punch_infect");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceEntityPunchInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_entity_punch_infect");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChancePlayerMoveBlockInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_player_move_block_infect");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceBlockInfectBlock()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_block_infect_block");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceBlockInfectPlayer()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_block_infect_player");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChancePlayerSurvive()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_player_survive");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceCareSave()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_care_save");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceEntitySpawnInfect()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_entity_spawn_infected");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceMultipleEntitySpawn()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_multiple_entity_spawn");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    public int getChanceFoodInfectPlayer()
    {
        int chance = pl.config.getInt("Covid-19-config.Chance_food_infect_player");
 
        if (chance < 0)
        {
        	return 1;
        }
        else
        {
        	return chance;
        }
    }
    
    /**
     * The player timing defaults for negative values are 480 here, then 300, 240, 180, 120 and 60
     * for the inform and effect steps below. A missing key gives 0, not these defaults.
     */
    public int getTotalTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_player_total");
    	
    	if (time < 0)
        {
        	return 480;
        }
        else
        {
        	return time;
        }
    }
    
    public int getTimeInformPlayer()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_inform_player");
    	
    	if (time < 0)
        {
        	return 300;
        }
        else
        {
        	return time;
        }
    }
    
    public int getFirstEffectTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_player_first_effect");
    	
    	if (time < 0)
        {
        	return 240;
        }
        else
        {
        	return time;
        }
    }
    
    public int getSecondEffectTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_player_second_effect");
    	
    	if (time < 0)
        {
        	return 180;
        }
        else
        {
        	return time;
        }
    }
    
    public int getThirdEffectTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_player_third_effect");
    	
    	if (time < 0)
        {
        	return 120;
        }
        else
        {
        	return time;
        }
    }
    
    public int getFourthEffectTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_player_fourth_effect");
    	
    	if (time < 0)
        {
        	return 60;
        }
        else
        {
        	return time;
        }
    }
    
    /**
     * Block timings follow the same rule, with defaults 240, 180, 120 and 60.
     */
    public int getTotalBlockTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_block_total");
    	
    	if (time < 0)
        {
        	return 240;
        }
        else
        {
        	return time;
        }
    }
    
    public int getFirstBlockChangeTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_block_first_change");
    	
    	if (time < 0)
        {
        	return 180;
        }
        else
        {
        	return time;
        }
    }
    
    public int getSecondBlockChangeTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_block_second_change");
    	
    	if (time < 0)
        {
        	return 120;
        }
        else
        {
        	return time;
        }
    }
    
    public int getThirdBlockChangeTime()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_block_third_change");
    	
    	if (time < 0)
        {
        	return 60;
        }
        else
        {
        	return time;
        }
    }
    
    /**
     * AutomaticMessage multiplies this value by 20 to get its delay in ticks; a negative value
     * gives 300.
     */
    public int getTimeAutoMessage()
    {
    	int time = pl.config.getInt("Covid-19-config.Time_automatic_message");
    	
    	if (time < 0)
        {
        	return 300;
        }
        else
        {
        	return time;
        }
    }
    
    public int getMultipleEntitySpawn()
    {
    	int entitynumber = pl.config.getInt("Covid-19-config.Multiple_infected_entity_spawn");
    	
    	if (entitynumber < 0)
        {
        	return 1;
        }
        else
        {
        	return entitynumber;
        }
    }
    
    /**
     * Unlike the other counts, a negative depth falls back to 0 instead of 1.
     */
    public int getMaxBlockDepth()
    {
    	int max = pl.config.getInt("Covid-19-config.Max_infected_block_depth");
    	
    	if (max < 0)
        {
        	return 0;
        }
        else
        {
        	return max;
        }
    }
    
    public int getMaxInfectedBlock()
    {
    	int max = pl.config.getInt("Covid-19-config.Max_infected_block");
    	
    	if (max < 0)
        {
        	return 1;
        }
        else
        {
        	return max;
        }
    }
    
    /**
     * getString returns null for a missing key, and the plain text readers pass that null on
     * unchanged.
     */
    public String getEntityName()
    {
    	String name = pl.config.getString("Covid-19-config.Entity_name");
    	
    	return name;
    }
    
    public String getBarmessage()
    {
    	// Returned as stored, with no placeholder substitution, unlike the boss bar and chat
    	// texts.
    	String message = pl.config.getString("Covid-19-config.Barmessage_message");
    	
    	return message;
    }
    
    public String getLeaveMessage(Player p)
    {
    	// The message is split on single spaces. A token is replaced with the player name only if
    	// it is exactly %PLAYER% (case-insensitive). Example: "Bye %PLAYER% !" gives "Bye Steve !".
    	// "%PLAYER%," stays as written.
    	String[] msg = pl.config.getString("Covid-19-config.Player_leave_message").split(" ");
    	String message = msg[0].equalsIgnoreCase("%PLAYER%") ? p.getName() : msg[0];
    	
    	for (int i = 1; i < msg.length; i++)
    	{
    		if (msg[i].equalsIgnoreCase("%PLAYER%"))
    		{	
    			message = message + " " + p.getName();
    		}
    		else
    		{
    			message = message + " " + msg[i];
    		}
    	}
    	return message;
    }
    
    public String getPlayerCaringMessage()
    {
    	String message = pl.config.getString("Covid-19-config.Player_caring_message");
    	
    	return message;
    }
    
    /**
     * Splits on single spaces and joins again with single spaces. From the second word on, %DEADS%
     * and %INFECTEDS% (in any case) become the current counters. With 2 dead and 5 infected,
     * "Dead: %DEADS% Sick: %INFECTEDS%" gives "Dead: 2 Sick: 5". The first word is copied as it
     * is, so a placeholder in that position stays literal.
     */
    public String getBossbarMessage()
    {
    	String[] msg = pl.config.getString("Covid-19-config.Bossbar_message").split(" ");
    	String message = msg[0];
    
        for (int i = 1; i < msg.length; i++)
        {
        	if (msg[i].equalsIgnoreCase("%DEADS%") || msg[i].equalsIgnoreCase("%INFECTEDS%"))
        	{	
        		if (msg[i].equalsIgnoreCase("%DEADS%"))
        		{	
        			message = message + " " + morts;
        		}
        		if (msg[i].equalsIgnoreCase("%INFECTEDS%"))
        		{	
        			message = message + " " + contaminés;
        		}
        	}
        	else
        	{
        		message = message + " " + msg[i];
        	}
        }   
    	return message;
    }
    
    /**
     * Uses the same substitution as getBossbarMessage on the automatic chat text. The counters are
     * read at call time, so each broadcast shows the values of that moment.
     */
    public String getAutomaticMessage()
    {
    	String[] msg = pl.config.getString("Covid-19-config.Automatic_chat_message").split(" ");
    	String message = msg[0];
    	
    	for (int i = 1; i < msg.length; i++)
        {
        	if (msg[i].equalsIgnoreCase("%DEADS%") || msg[i].equalsIgnoreCase("%INFECTEDS%"))
        	{	
        		if (msg[i].equalsIgnoreCase("%DEADS%"))
        		{	
        			message = message + " " + morts;
        		}
        		if (msg[i].equalsIgnoreCase("%INFECTEDS%"))
        		{	
        			message = message + " " + contaminés;
        		}
        	}
        	else
        	{
        		message = message + " " + msg[i];
        	}
        }			
    	return message;
    }
    
    
    public PotionEffectType getFirstEffect()
    {
    	String effect = pl.config.getString("Covid-19-config.First_effect");
    	// PotionEffectType.getByName returns null for an unknown name. In that case the reader
    	// returns hunger and logs to the console on every call, so a bad name repeats the warning
    	// each time the effect is read.
    	PotionEffectType potion = PotionEffectType.getByName(effect);
    	
    	if (potion != null)
    	{
    		return potion;
    	}
    	else
    	{
    		potion = PotionEffectType.HUNGER;
    		
    		Bukkit.getConsoleSender().sendMessage("§cCovid-19 error, invalid potion type '§9" + effect + "§c' return hunger");
    		
    		return potion;
    	}
    }
    
    public PotionEffectType getSecondEffect()
    {
    	String effect = pl.config.getString("Covid-19-config.Second_effect");
    	// Uses the same hunger fallback and console warning as getFirstEffect.
    	PotionEffectType potion = PotionEffectType.getByName(effect);
    	
    	if (potion != null)
    	{
    		return potion;
    	}
    	else
    	{
    		potion = PotionEffectType.HUNGER;
    		
    		Bukkit.getConsoleSender().sendMessage("§cCovid-19 error, invalid potion type '§9" + effect + "§c' return hunger");
    			
    		return potion;
    	}
    }
    
    public PotionEffectType getThirdEffect()
    {
    	String effect = pl.config.getString("Covid-19-config.Third_effect");
    	PotionEffectType potion = PotionEffectType.getByName(effect);
    	
    	if (potion != null)
    	{
    		return potion;
    	}
    	else
    	{
    		potion = PotionEffectType.HUNGER;
    		
    		Bukkit.getConsoleSender().sendMessage("§cCovid-19 error, invalid potion type '§9" + effect + "§c' return hunger");
    		
    		return potion;
    	}
    }
    
    public PotionEffectType getFourthEffect()
    {
    	String effect = pl.config.getString("Covid-19-config.Fourth_effect");
    	PotionEffectType potion = PotionEffectType.getByName(effect);
    	
    	if (potion != null)
    	{
    		return potion;
    	}
    	else
    	{
    		potion = PotionEffectType.HUNGER;
    		
    		Bukkit.getConsoleSender().sendMessage("§cCovid-19 error, invalid potion type '§9" + effect + "§c' return hunger");
    		
    		return potion;
    	}
    }
    
    /**
     * Each Allow flag reads the config on every call, so a reload takes effect at once; a missing
     * key reads as false from getBoolean.
     */
    public boolean AllowFoodInfect()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_food_infect"))
    	{
    		return true;
    	}
		return false;
    }
    
    /**
     * AutomaticMessage checks this on each run, not when scheduling, so the timer keeps running
     * while it is false.
     */
    public boolean AllowAutoMessage()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_automatic_message"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowBlockDestroy()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_block_destroy"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowCareCrafts()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_care_crafts"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowBreakInfectedBlock()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_player_break_infected_block"))
    	{
    		return true;
    	}
		return false;
    }

    public boolean AllowPlayerDeath()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_player_death"))
    	{
    		return true;
    	}
		return false;
    }
    
    /**
     * boucle checks this before each CovidBlock step, so turning it off stops block spreading from
     * the next second.
     */
    public boolean AllowBlockInfect()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_block_infect"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowInfo()
    {
    	// Controls the per-second boss bars shown by Info.
    	if(pl.config.getBoolean("Covid-19-config.Info"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowLeave()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_player_leave"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowParticles()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_particles"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean AllowActionBarMessage()
    {
    	if(pl.config.getBoolean("Covid-19-config.Allow_barmessage"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean PlayerLeaveAlert()
    {
    	if(pl.config.getBoolean("Covid-19-config.Player_leave_alert"))
    	{
    		return true;
    	}
		return false;
    }
    
    public boolean SpeedDrowns()
    {
    	if(pl.config.getBoolean("Covid-19-config.Slow_effect_speed_drowns"))
    	{
    		return true;
    	}
		return false;
    }
}
