/*
 * Handles the /covid command for players. With no arguments it lists the subcommands. Otherwise
 * the first argument selects reload, add world, cure or set infected, and each one is open to its
 * own permission, the wildcard permission or operators. Infection state goes through a Joueur
 * helper, and world lists and timings go through a Covid helper, both built once in the
 * constructor. A console sender gets no reply, but the command still counts as handled.
 */
package fr.GARDERIO.Covid19.commands;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CovidCommand implements CommandExecutor { 
	
	private Main pl;
	
	private Covid covid;
	private Joueur j;
	
	public CovidCommand(Main main) 
	{
		pl = main;
		// Covid keeps its infected and dead counters static, so the cure below changes the same
		// counts that the boss bar and chat messages show.
		covid = new Covid(pl);
		j = new Joueur(pl);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("covid")) 
		{
			if (sender instanceof Player)
			{
				Player p = (Player)sender;
				
				if (args.length >= 1)
				{
					// A player without the permission, or one who types an unknown word, gets no
					// message at all. The four checks are separate, but args[0] can match only one
					// of them.
					if ((p.hasPermission("Covid19.cmd_reload") || p.hasPermission("Covid19.*")|| p.isOp()) && args[0].equalsIgnoreCase("reload"))
					{
        				try {
        					// Reloads the file into the in-memory config. Any exception is
        					// reported only to the sender, and the old values may stay in use.
        					pl.config.load(pl.configfile);
        					p.sendMessage("§aYou have been reload the plugin");
        				} catch (Exception e) {
        					p.sendMessage("§cThe config could not be reloaded !");
        				}
					}
					
					if ((p.hasPermission("Covid19.cmd_add") || p.hasPermission("Covid19.*")|| p.isOp()) && args[0].equalsIgnoreCase("add"))
					{	
						if (args.length > 1)
						{
							// Any second word other than world is ignored without a reply.
							if (args[1].equalsIgnoreCase("world"))
							{
								Location loc = p.getLocation();
								World world = loc.getWorld();
								
								// Works as a toggle on the sender's current world: a listed world
								// is removed and an unlisted one is added, so this command never
								// adds a duplicate name.
								if (covid.isCovidWorld(world))
								{
									covid.removeWorld(world);
									p.sendMessage("§aYou have removed the world : §9" + world.getName() + " §aon §cCovid-19");
								}
								else
								{
									covid.addWorld(world);
									p.sendMessage("§aYou have added the world : §9" + world.getName() + " §aon §cCovid-19");
								}
							}
						}
						else
						{
							p.sendMessage("§7/covid add world");	
						}
					}
					
					if ((p.hasPermission("Covid19.cmd_cure") || p.hasPermission("Covid19.*")|| p.isOp()) && args[0].equalsIgnoreCase("cure"))
					{						
						// Needs exactly two arguments; any other count falls to the usage line.
						if (args.length == 2)
						{
							String name = args[1];
														
							// Bukkit.getPlayer only matches online players, so an offline name
							// gets the not-online reply.
							if (Bukkit.getPlayer(name) != null)
							{
								Player ps = Bukkit.getPlayer(name);
								
								
								// Order: lower the shared infected count if the player was counted
								// yet, drop the player from the infection list, then clear the effects.
								if (j.isInfect(ps))
								{
									// The counter is lowered only when the stored time is at or
									// below getTimeInformPlayer(), which is 300 when the config
									// value is negative; above that the count is left as it is.
									if (j.getTimeInfect(ps) <= covid.getTimeInformPlayer())
										covid.removeContaminé();
									j.removeCovid(ps);
									j.removeEffect(ps);
									p.sendMessage("§aThe player §9" + name + " §ais heal !");
								}
								else
								{
									p.sendMessage("§cThe player §9" + name + " §cis not infected !");
								}
							}
							else
							{
								p.sendMessage("§cThe player §9" + name + " §cis not online !");
							}
						}
						else
						{
							p.sendMessage("§7/covid cure §c{player}");	
						}
					}
					
					if ((p.hasPermission("Covid19.cmd_set") || p.hasPermission("Covid19.*")|| p.isOp()) && args[0].equalsIgnoreCase("set"))
					{
						if (args.length > 1)
						{
							if (args[1].equalsIgnoreCase("infected"))
							{
								// Needs exactly three arguments: set, infected and the player
								// name.
								if (args.length == 3)
								{	
									String name = args[2];
									
									if (Bukkit.getPlayer(name) != null)
									{										
										Player ps = Bukkit.getPlayer(name);
										
										if (j.isInfect(ps))
										{
											p.sendMessage("§cThe player §9" + name + " §cis already infected !");
										} 
										else
										{
											// The new infection starts from getTotalTime(), which
											// is the configured total or 480 when that value is
											// negative. The infected counter is not changed here.
											j.setCovid(ps, covid.getTotalTime());
											p.sendMessage("§aThe player §9" + name + " §ais now infected");
										}
									}
									else
									{
										p.sendMessage("§cThe player §9" + name + " §cis not online !");
									}
								}
								else
								{
									p.sendMessage("§7/covid set infected §c{player}");
								}
							}
						}
						else
						{
							p.sendMessage("§7/covid set infected §c{player}");
						}		
					}
				}
				else
				{
					p.sendMessage("§c-----Covid-19-----");
					p.sendMessage("§7/covid add world");
					p.sendMessage("§7/covid set infected §c{player}");	
					p.sendMessage("§7/covid cure §c{player}");	
					p.sendMessage("§7/covid reload");
					p.sendMessage("§c------------------");
				}
				
			}
			// Returns true for every covid call, including from the console, so Bukkit does not
			// print the usage text; any other command name returns false.
			return true;
		} 
		return false; 
	}
}
