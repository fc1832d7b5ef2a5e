/*
 * Marks mobs of configured types as infected when they spawn in a Covid world. The constructor
 * copies the type names into a shared static list, and onSpawn checks each living spawn against
 * that list. It then rolls the chances and gives each winner a speed effect and a visible name.
 */
package fr.GARDERIO.Covid19.entity;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.main.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CovidEntity implements Listener {
	
	/**
	 * Static and appended to by each constructor call, so every instance shares the same names.
	 */
	public static ArrayList<String> entitylist = new ArrayList<String>();
	private Main pl;
	private Covid covid;
	
	
	public CovidEntity(Main main){
			
			this.pl = main;
			this.covid = new Covid(pl);
			
			InitEntity();
		
		}
	
	@EventHandler
	public void onSpawn(EntitySpawnEvent e) {
		
		if ((e.getEntity() instanceof LivingEntity && (isEntity(e.getEntity())))){
			
			Entity en = e.getEntity();
			
				if (covid.isCovidWorld(en.getWorld())){
					
					// nextInt(3) returns 0, 1 or 2, so the default of 3 infects one spawn in
					// three; the value must be positive or nextInt throws.
					int rsinfect = new Random().nextInt(covid.getChanceEntitySpawnInfect());
					if (rsinfect == 0){
						
						InitEntityAttributs(en);
						
						int rspawn = new Random().nextInt(covid.getChanceMultipleEntitySpawn());
						if (rspawn == 0){
							for (int i = 0; i< covid.getMultipleEntitySpawn(); i++){
							
								Entity clone = en.getWorld().spawnEntity(en.getLocation(), en.getType());
		       					
		       					InitEntityAttributs(clone);
		       				}
						}
					}
				}
			}
		}
	
	public void InitEntity(){
		ArrayList<String> list = covid.getCovidEntities();
		
		// A fresh iterator is taken each pass since entries are removed from the list
		while (list.iterator().hasNext()) {
			String entity = list.iterator().next();
			entitylist.add(entity);
			list.remove(entity);
		}
	}
	
	public void InitEntityAttributs(Entity en) {

	       ((LivingEntity) en).addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 480, covid.getEntitySpeed()));
			en.setCustomName(covid.getEntityName());
			en.setCustomNameVisible(true);
		
		}
	
	public boolean isEntity(Entity en){
		// Compares the type's enum name, such as ZOMBIE, with the configured names.
		if(entitylist.contains(en.getType().toString())){
			return true;
		}
		return false;
	}

}
