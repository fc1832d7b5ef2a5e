/*
 * Tracks infected players as a countdown per player in a static map and drives each stage as the
 * countdown falls. Each CovidPlayer call lowers the value by one. From Time_inform_player on it
 * adds particles, potion effects and an action-bar message, and at zero Effet either kills the
 * player or clears the infection. carringCovid and removeEffect end an infection early.
 */
package fr.GARDERIO.Covid19.entity;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.main.Main;

import java.util.HashMap;
import java.util.Random;

import net.minecraft.server.v1_14_R1.ChatMessageType;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.PacketPlayOutChat;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;

public class Joueur implements Listener {
	
	/**
	 * Static, so every Joueur instance reads and writes the same countdowns; a missing key means
	 * the player is not infected.
	 */
	public static HashMap<Player, Integer> contaminés = new HashMap<Player, Integer>();
	private Main pl;
	
	
	public Joueur(Main main){
			
			this.pl = main;}
	
	public void CovidPlayer(Player p, int time) {
		
		Covid covid = new Covid(pl);
		
		if (time <= -1) {
			removeCovid(p);
		} else {
			// Equality rather than <= makes this count once per infection, on the call where the
			// countdown reaches the inform time.
			if (time == covid.getTimeInformPlayer()) {
				covid.addContaminé();
			}
			if (time <= covid.getTimeInformPlayer()) {
				Particle(p, time);
				Effet(p, time);
				if (covid.AllowActionBarMessage()) {
					ActionBarMessage(p, covid.getBarmessage());
				}
				contaminés.put(p, time - 1);
			} else {
				contaminés.put(p, time - 1);
			}
		}

	}
	
	public void ActionBarMessage(Player p, String message) {
		
		// Builds a JSON text component by string concatenation and sends it as a GAME_INFO chat
		// packet, which the client shows above the hotbar; this needs the CraftBukkit v1_14_R1
		// classes at runtime.
		IChatBaseComponent msg = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		PacketPlayOutChat messages = new PacketPlayOutChat(msg, ChatMessageType.GAME_INFO);

		((CraftPlayer) p).getHandle().playerConnection.sendPacket(messages);
		
	}
		
	public void Particle(Player p, int time) {

			Location loc = p.getLocation();
			Covid covid = new Covid(pl);
			
			if (covid.AllowParticles()) {

				// The thresholds are checked independently, so bursts add up: at 50 with the
				// defaults all four blocks fire.
				if (time <= covid.getFirstEffectTime()) {
					loc.getWorld().spawnParticle(Particle.PORTAL, loc, 2);
				}
				if (time <= covid.getSecondEffectTime()) {
					loc.getWorld().spawnParticle(Particle.PORTAL, loc, 4);
					loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 4);
				}
				if (time <= covid.getThirdEffectTime()) {
					loc.getWorld().spawnParticle(Particle.PORTAL, loc, 8);
					loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 8);
					loc.getWorld().spawnParticle(Particle.CRIT, loc, 8);
				}
				if (time <= covid.getFourthEffectTime()) {
					loc.getWorld().spawnParticle(Particle.PORTAL, loc, 16);
					loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 16);
					loc.getWorld().spawnParticle(Particle.CRIT, loc, 16);
					loc.getWorld().spawnParticle(Particle.FLAME, loc, 16);
				}

			}
		}
	
	public void Effet(Player p, int time) {

		  Covid covid = new Covid(pl);
		  // Effects stack as the countdown falls: at 100 with the defaults the first three apply,
		  // each re-added on every call for 9600 ticks at amplifier 1.
		  if (time <= covid.getFirstEffectTime()) {
			  p.addPotionEffect(new PotionEffect(covid.getFirstEffect(), 9600, 1));
      	}
      	if (time <= covid.getSecondEffectTime()) {
    		p.addPotionEffect(new PotionEffect(covid.getSecondEffect(), 9600, 1));
      	}
      	if (time <= covid.getThirdEffectTime()) {
    		p.addPotionEffect(new PotionEffect(covid.getThirdEffect(), 9600, 1));
      	}
      	if (time <= covid.getFourthEffectTime()) {
      		p.addPotionEffect(new PotionEffect(covid.getFourthEffect(), 9600, 1));
      	}
      	
      	if (time <= 0) {

      		if (covid.AllowPlayerDeath()) {
    			
    			// Survival needs a 0 from nextInt, so the default of 8 gives a 1 in 8 chance to
    			// live.
    			int rsurvive = new Random().nextInt(covid.getChancePlayerSurvive());
    			
    			if (rsurvive != 0) {
    		
    				p.setHealth(0);
    				
    			} else {
    				
    				removeCovid(p);
    				covid.removeContaminé();
    				removeEffect(p);
    			}
    			
      		} else {
      			
      			removeCovid(p);
  				covid.removeContaminé();
  				removeEffect(p);
      		}
    		
          
      	}

    }
	
	public void setCovid(Player p, int time) {
			// An existing countdown is kept, so infecting an already infected player does not
			// reset the timer.
			if (!isInfect(p)){
			getListContaminés().put(p, time);
		}
	}
	
	public void removeCovid(Player p) {
		if (isInfect(p)){
			getListContaminés().remove(p);
		}
	}
	
	public void carringCovid(Player p) {
		
		Covid covid = new Covid(pl);
		
		removeEffect(p);
		// Counted only from Time_inform_player on, as in Dead.
		if (getTimeInfect(p) <= covid.getTimeInformPlayer())
			covid.removeContaminé();
		getListContaminés().remove(p);
		ActionBarMessage(p, covid.getPlayerCaringMessage());
    }
	
	public void removeEffect(Player p) {
		
		Covid covid = new Covid(pl);
		
		p.removePotionEffect(covid.getFirstEffect());
      	p.removePotionEffect(covid.getSecondEffect());
      	p.removePotionEffect(covid.getThirdEffect());
      	p.removePotionEffect(covid.getFourthEffect());
    }
	
	public int getTimeInfect(Player p) {
		
		// Unboxing throws a NullPointerException when the player has no entry, so callers such as
		// carringCovid must only pass infected players.
		return contaminés.get(p);
		
	}
	
	public HashMap<Player, Integer> getListContaminés(){
		
		return contaminés;
		
	}
	
	public boolean isInfect(Player p){
		
		if(contaminés.containsKey(p)){
			return true;
		}
		return false;
	}
	
}
