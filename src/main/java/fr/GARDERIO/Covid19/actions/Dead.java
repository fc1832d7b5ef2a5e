/*
 * On a player's death, if Joueur reports them infected, updates the Covid counters and then clears
 * their infection and potion effects.
 */
package fr.GARDERIO.Covid19.actions;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Dead implements Listener {

	private Main pl;
	public Dead(Main main) {
		pl=main;
	}

	@EventHandler	
	public void onDead(PlayerDeathEvent e) {
		Covid covid = new Covid(pl);
		Joueur j = new Joueur(pl);
		Player p = e.getEntity();
		if(j.isInfect(p))
		{
			int time=j.getTimeInfect(p);
			// The contaminated count drops only when the remaining infection time is at or below
			// getTimeInformPlayer, while every infected death adds to the dead count.
			if(time<=covid.getTimeInformPlayer())
			{
				covid.removeContaminé();
			}
			covid.addMorts();
			j.removeCovid(p);
			j.removeEffect(p);
		}
	}

}
