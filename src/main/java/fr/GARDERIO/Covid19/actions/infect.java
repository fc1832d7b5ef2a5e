/*
 * Rolls infection chances for players in Covid worlds from several sources: moving near infected
 * players or named Covid entities, standing on infected blocks, being hit, and eating certain
 * foods. Each roll is new Random().nextInt(chance + protection), where the protection term comes
 * from CovidItems for the player at risk, and infection happens only on zero, so a chance of 20
 * plus 5 gives 1 in 25 odds. A bound of zero or less makes nextInt throw. An infected player
 * standing on a clean block may also add that block to CovidBlock's shared map.
 */
package fr.GARDERIO.Covid19.actions;

import fr.GARDERIO.Covid19.blocks.CovidBlock;
import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.entity.CovidEntity;
import fr.GARDERIO.Covid19.entity.Joueur;
import fr.GARDERIO.Covid19.main.Main;
import fr.GARDERIO.Covid19.objects.CovidItems;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class infect implements Listener {
	private Main pl;
	private CovidEntity covidentity;
	private Joueur j;
	private Covid covid;
	private CovidBlock cb;
	private CovidItems ci;
	
	/**
	 * Helpers are built once per listener; CovidBlock's map is static, so these instances share it
	 * with the others.
	 */
	public infect(Main main)
	{
		pl=main;
		covidentity = new CovidEntity(pl);
		j = new Joueur(pl);
		covid = new Covid(pl);
		cb = new CovidBlock(pl);
		ci = new CovidItems(pl);
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		// All three movement checks run on every move event inside a Covid world; block infection
		// also needs AllowBlockInfect.
		if(covid.isCovidWorld(p.getWorld()))
		{

		    infectPlayerEntity(p);
			infectEntityPlayer(p);

			if(covid.AllowBlockInfect()==true)
			{
			    infectBlockPlayer(p);
			}
		}
		
	}
	

	/**
	 * The mover is the one at risk. Each nearby infected player, or each living entity accepted by
	 * CovidEntity.isEntity whose custom name matches getEntityName ignoring case, gives its own
	 * roll, so several sources in range mean several rolls per event. The search box is the entity
	 * radius horizontally and 2 blocks vertically.
	 */
	private void infectPlayerEntity(Player p) {
	    for(Entity ps : p.getNearbyEntities(covid.getEntityRadiusInfect(), 2, covid.getEntityRadiusInfect()))
        {
            if(ps instanceof Player)
            {
                Player pps = (Player) ps;
                if(j.isInfect(pps)==true)
                {
                    int rinfect = new Random().nextInt(covid.getChancePlayerMoveInfect()+ci.getCovidItems(p));
                    if(rinfect==0)
                    {
                        j.setCovid(p, covid.getTotalTime());
                    }
                }
            }
            else
            {
                if((ps instanceof LivingEntity)&&(covidentity.isEntity(ps)==true))
                {
                    if((ps.getCustomName()!=null)&&(ps.getCustomName().equalsIgnoreCase(covid.getEntityName())))
                    {
                        int rinfect = new Random().nextInt(covid.getChanceEntityMoveInfect()+ci.getCovidItems(p));
                        if(rinfect==0)
                        {
                            j.setCovid(p, covid.getTotalTime());
                        }
                    }
                }
            }
        }

	}

	/**
	 * Reverse direction: if the mover is infected, each nearby player gets a roll, with protection
	 * counted from that nearby player. Entities are not reached here.
	 */
	private void infectEntityPlayer(Player p) {
        for(Entity ps : p.getNearbyEntities(covid.getEntityRadiusInfect(), 2, covid.getEntityRadiusInfect()))
        {
            if(ps instanceof Player)
            {
                Player pps = (Player) ps;
                if(j.isInfect(p)==true)
                {
                    int rinfect = new Random().nextInt(covid.getChancePlayerMoveInfect()+ci.getCovidItems(pps));
                    if(rinfect==0)
                    {
                        j.setCovid(pps, covid.getTotalTime());
                    }
                }
            }
        }

	}

	private void infectBlockPlayer(Player p) {
	    Location loc = p.getLocation();
        // Lowers Y by one so the block under the player's feet is read; air is ignored.
        loc.setY(loc.getY()-1);
        if(loc.getBlock().getType()!=Material.AIR)
        {
            Block b = loc.getBlock();
            // Standing on an infected block risks infection. Otherwise an infected player may seed
            // the block with no protection term, and addBlock still applies its whitelist, cap and
            // depth checks.
            if(cb.isBlock(b)==true)
            {
                int rinfect = new Random().nextInt(covid.getChanceBlockInfectPlayer()+ci.getCovidItems(p));
                if(rinfect==0)
                {
                    j.setCovid(p, covid.getTotalTime());
                }
            }
            else
            {
                if(j.isInfect(p)==true)
                {
                    int rblockinfect = new Random().nextInt(covid.getChancePlayerMoveBlockInfect());
                    if(rblockinfect==0)
                    {
                        cb.addBlock(b);
                    }
                }
            }
        }
    }

    @EventHandler
	public void onHit(EntityDamageByEntityEvent e)
	{
		Entity en = e.getEntity();
		// Only player victims in Covid worlds are rolled; a player attacker must be infected,
		// while a Covid entity attacker infects regardless.
		if((covid.isCovidWorld(en.getWorld())==true)&&(en instanceof Player))
		{
			Player victim = (Player) en;
			if(e.getDamager() instanceof Player)
			{
				Player p = (Player) e.getDamager();
				if(j.isInfect(p)==true)
				{
					int rinfect = new Random().nextInt(covid.getChancePlayerPunchInfect()+ci.getCovidItems(victim));
					if(rinfect==0)
					{
						j.setCovid(victim, covid.getTotalTime());
					}
				}
				
			}
			else if((e.getDamager() instanceof LivingEntity)&&(covidentity.isEntity(e.getDamager())==true))
			{
				int rinfect = new Random().nextInt(covid.getChanceEntityPunchInfect()+ci.getCovidItems(victim));
				if(rinfect==0)
				{
					j.setCovid(victim, covid.getTotalTime());
				}
			}
				
		}
	}
	
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e)
	{
		Player p = e.getPlayer();
		// Only the listed raw and other foods roll, only with AllowFoodInfect, and only for
		// players not yet infected.
		if((covid.AllowFoodInfect()==true)&&(e.getItem()!=null)&&((e.getItem().getType()==Material.BEEF)||(e.getItem().getType()==Material.MUTTON)||(e.getItem().getType()==Material.PORKCHOP)||(e.getItem().getType()==Material.CHICKEN)||(e.getItem().getType()==Material.RABBIT)||(e.getItem().getType()==Material.SPIDER_EYE)||(e.getItem().getType()==Material.BAKED_POTATO)||(e.getItem().getType()==Material.ROTTEN_FLESH)))
		{
			if(j.isInfect(p)==false)
			{
				int rinfect = new Random().nextInt(covid.getChanceFoodInfectPlayer()+ci.getCovidItems(p));
				if(rinfect==0)
				{
					j.setCovid(p, covid.getTotalTime());
				}
			}	
		}
	}

}
