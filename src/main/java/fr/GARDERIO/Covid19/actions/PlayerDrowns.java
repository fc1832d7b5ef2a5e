/*
 * When the SpeedDrowns setting is on, players under the Slowness effect get less air on every air
 * change.
 */
package fr.GARDERIO.Covid19.actions;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.potion.PotionEffectType;

public class PlayerDrowns implements Listener {
	
	private Main pl;
	public PlayerDrowns(Main main)
	{
		pl=main;
	}

	@EventHandler	
	public void onAirChange(EntityAirChangeEvent e) {
		Covid covid = new Covid(pl);
		if(covid.SpeedDrowns()==true)
		{
			if(e.getEntity() instanceof Player) {
				Player p = (Player) e.getEntity();
				if(p.hasPotionEffect(PotionEffectType.SLOW)==true)
				{
					// Subtracts two from the new air amount on every change, including while air
					// is refilling, so a change to 280 becomes 278.
					e.setAmount(e.getAmount()-2);
				}	
			}
		}
		
	}
}
