/*
 * Carries an infected player's remaining infection time across a disconnect. On quit, the time
 * goes into the static deco map keyed by player name; on the next join it is reapplied through
 * Joueur.CovidPlayer and the entry is deleted. Both sides adjust the contaminated counter when the
 * time is within the inform threshold.
 */
package fr.GARDERIO.Covid19.actions;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinAndLeave implements Listener{
	private Main pl;
	private Joueur j;
	private Covid covid;
	/**
	 * Static and keyed by name rather than Player, so entries outlive the Player object and any
	 * one listener instance; the values are remaining infection times.
	 */
	private static HashMap<String,Integer> deco = new HashMap<String,Integer>();
	
	
	public JoinAndLeave(Main main) {
		pl=main;
		j = new Joueur(pl);
		covid = new Covid(pl);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		if(deco.containsKey(p.getName()))
		{
			j.CovidPlayer(p, deco.get(p.getName()));
			int time = deco.get(p.getName());
			int informtime = covid.getTimeInformPlayer();
			// A non-positive inform time falls back to the first-effect time; e.g. inform 0 and
			// first effect 300 means a stored time of 250 is counted again.
			if(informtime<=0)
			{
				informtime=covid.getFirstEffectTime();
			}
			if(time<=informtime)
			{
				covid.addContaminé();
			}
			deco.remove(p.getName());
		}
		
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		if(j.isInfect(p)==true)
		{
			int time = j.getTimeInfect(p);
			int informtime = covid.getTimeInformPlayer();
			if(informtime<=0)
			{
				informtime=covid.getFirstEffectTime();
			}
			// Stored before the AllowLeave check, and the true branch deletes it again, so the
			// infection is kept for the next join only when leaving is not allowed.
			deco.put(p.getName(),j.getTimeInfect(p));
			if(covid.AllowLeave()==true)
			{
				deco.remove(p.getName());
				if(time<=informtime)
				{
					covid.removeContaminé();
				}
			}
			else
			{
				j.removeCovid(p);
				if(time<=informtime)
				{
					covid.removeContaminé();
				}
			}
			
			
			
			// Alerts reach only players in the listed Covid worlds who have Covid19.alert or
			// Covid19.*, or who are op; world names that are not loaded are skipped.
			if(covid.PlayerLeaveAlert()==true)
			{
				for(String worlds : covid.getCovidWorlds())
				{
					if(Bukkit.getWorld(worlds)==null)
						continue;
					for(Player ps : Bukkit.getWorld(worlds).getPlayers())
					{
						if((ps.hasPermission("Covid19.alert")==true)||(ps.hasPermission("Covid19.*")==true)||(ps.isOp()==true))
						{
							ps.sendMessage(covid.getLeaveMessage(p));
						}
					}
				}
			}
		}
	}
	
	

}
