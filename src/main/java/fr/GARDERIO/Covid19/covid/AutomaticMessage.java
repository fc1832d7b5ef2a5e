/*
 * Broadcasts the configured chat message to players in the covid worlds on a timer that
 * reschedules itself. Automatic_chat_message must be called once to start it, and each further
 * call starts another chain.
 */
package fr.GARDERIO.Covid19.covid;

import fr.GARDERIO.Covid19.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AutomaticMessage implements Listener{
	
	private Main pl;
	
	private Covid covid;
	
	public AutomaticMessage(Main main)
	{
		pl = main;
 
		covid = new Covid(pl);
	}	
	
	public void Automatic_chat_message()
	{
		// The delay is in ticks: the config value times 20, so the default 300 gives 6000.
		Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
			public void run() 
			{
				if(covid.AllowAutoMessage())
				{	
					String message = covid.getAutomaticMessage();
					
					for (String worlds : covid.getCovidWorlds())
					{
						World w = Bukkit.getWorld(worlds);
						
						if (w == null)
							continue;
						for (Player ps : w.getPlayers())
						{
							ps.sendMessage(message);
						}		
					}
				}	
				// Reschedules even while messages are disabled, so switching the option back on
				// resumes the broadcasts; the delay is read again each time.
				Automatic_chat_message();
			}
        }, covid.getTimeAutoMessage() * 20);
	}
}
