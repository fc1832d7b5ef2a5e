/*
 * Tracks infected blocks in a static map from Block to remaining countdown, shared by every
 * CovidBlock instance. Each call to Block() decrements every entry, moves the block's material
 * through stages as its time falls, removes it at zero and gives it a chance to spread to one
 * neighbour. addBlock gates entry with a material whitelist, a size cap and a minimum height;
 * removeBlock and isBlock work on the same map.
 */
package fr.GARDERIO.Covid19.blocks;

import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.event.Listener;

public class CovidBlock implements Listener {
    /**
     * Static so the listeners' separate CovidBlock instances see one set; Block equality decides
     * which entries count as duplicates.
     */
    public static HashMap<Block,Integer> blockslist = new HashMap<Block,Integer>();
    /**
     * Per instance and filled by each constructor; blocks of these materials are refused by
     * addBlock.
     */
    public ArrayList<Material> whitelist = new ArrayList<Material>();
    private Main pl;
    public CovidBlock(Main main) {
        pl=main;
        InitWhiteList();
    }

    public void InitWhiteList()
    {
        //Liste des blocs à ne pas infecter
        whitelist.add(Material.ACACIA_LEAVES);
        whitelist.add(Material.BIRCH_LEAVES);
        whitelist.add(Material.DARK_OAK_LEAVES);
        whitelist.add(Material.JUNGLE_LEAVES);
        whitelist.add(Material.OAK_LEAVES);
        whitelist.add(Material.SPRUCE_LEAVES);
        whitelist.add(Material.ACACIA_LOG);
        whitelist.add(Material.BIRCH_LOG);
        whitelist.add(Material.DARK_OAK_LOG);
        whitelist.add(Material.JUNGLE_LOG);
        whitelist.add(Material.OAK_LOG);
        whitelist.add(Material.SPRUCE_LOG);
        whitelist.add(Material.STRIPPED_ACACIA_LOG);
        whitelist.add(Material.STRIPPED_BIRCH_LOG);
        whitelist.add(Material.STRIPPED_DARK_OAK_LOG);
        whitelist.add(Material.STRIPPED_JUNGLE_LOG);
        whitelist.add(Material.STRIPPED_OAK_LOG);
        whitelist.add(Material.STRIPPED_SPRUCE_LOG);
        whitelist.add(Material.ACACIA_WOOD);
        whitelist.add(Material.BIRCH_WOOD);
        whitelist.add(Material.DARK_OAK_WOOD);
        whitelist.add(Material.JUNGLE_WOOD);
        whitelist.add(Material.OAK_WOOD);
        whitelist.add(Material.SPRUCE_WOOD);
        whitelist.add(Material.DETECTOR_RAIL);
        whitelist.add(Material.ACTIVATOR_RAIL);
        whitelist.add(Material.POWERED_RAIL);
        whitelist.add(Material.TORCH);
        whitelist.add(Material.OAK_SIGN);
        whitelist.add(Material.ACACIA_SIGN);
        whitelist.add(Material.JUNGLE_SIGN);
        whitelist.add(Material.BIRCH_SIGN);
        whitelist.add(Material.SPRUCE_SIGN);
        whitelist.add(Material.DARK_OAK_SIGN);
        whitelist.add(Material.ACACIA_WALL_SIGN);
        whitelist.add(Material.BIRCH_WALL_SIGN);
        whitelist.add(Material.DARK_OAK_WALL_SIGN);
        whitelist.add(Material.JUNGLE_WALL_SIGN);
        whitelist.add(Material.SPRUCE_WALL_SIGN);
        whitelist.add(Material.REPEATER);
        whitelist.add(Material.COMPARATOR);
        whitelist.add(Material.WATER);
        whitelist.add(Material.LAVA);
        whitelist.add(Material.VINE);
        whitelist.add(Material.DEAD_BUSH);
        whitelist.add(Material.SEAGRASS);
        whitelist.add(Material.SEA_PICKLE);
        whitelist.add(Material.PINK_TULIP);
        whitelist.add(Material.ORANGE_TULIP);
        whitelist.add(Material.WHITE_TULIP);
        whitelist.add(Material.RED_TULIP);
        whitelist.add(Material.BLUE_ORCHID);
        whitelist.add(Material.POPPY);
        whitelist.add(Material.DANDELION);
        whitelist.add(Material.BROWN_MUSHROOM);
        whitelist.add(Material.ACACIA_FENCE);
        whitelist.add(Material.BIRCH_FENCE);
        whitelist.add(Material.DARK_OAK_FENCE);
        whitelist.add(Material.JUNGLE_FENCE);
        whitelist.add(Material.CHORUS_FLOWER);
        whitelist.add(Material.OAK_FENCE);
        whitelist.add(Material.SPRUCE_FENCE);
        whitelist.add(Material.COBWEB);
        whitelist.add(Material.ACACIA_SAPLING);
        whitelist.add(Material.BIRCH_SAPLING);
        whitelist.add(Material.DARK_OAK_SAPLING);
        whitelist.add(Material.JUNGLE_SAPLING);
        whitelist.add(Material.OAK_SAPLING);
        whitelist.add(Material.SPRUCE_SAPLING);
        whitelist.add(Material.LILY_PAD);
        whitelist.add(Material.FERN);
        whitelist.add(Material.LADDER);
    }

    public void Block()
    {
        //Décompte et propagation des blocs infectés
        if(!blockslist.isEmpty()) {
            // Iterates a shallow copy because CovidBlockAct and CovidBlockInfectBlock add to and
            // remove from blockslist during the loop, which would break iteration of the live
            // HashMap.
            HashMap<Block, Integer> list = (HashMap<Block, Integer>) blockslist.clone();
            // A fresh iterator each pass plus removing the visited key from the copy ends the loop
            // when the copy is empty; blocks added during this call are not in the copy and wait
            // for the next call.
            while (list.keySet().iterator().hasNext()) {
                Block b = list.keySet().iterator().next();
                int time = list.get(b);
                // The map gets time - 1 while CovidBlockAct gets the old time, so an entry of T
                // acts with T, T-1, down to 0, and at 0 it is removed even though -1 was just
                // written. Spread is still tried on that final call.
                blockslist.put(b, time - 1);
                CovidBlockAct(b, time);
                CovidBlockInfectBlock(b);
                list.remove(b);
            }
        }
    }

    public void CovidBlockAct(Block b,int time)
    {
        Covid covid = new Covid(pl);
        //Comportements des blocks infectés

        if(time<=covid.getFirstBlockChangeTime())
        {
            b.setType(Material.PODZOL);
            if(covid.AllowParticles()) {
                b.getWorld().spawnParticle(Particle.SMOKE_NORMAL, b.getLocation(), 1);
            }
        }
        if(time<=covid.getSecondBlockChangeTime())
        {
            b.setType(Material.MYCELIUM);
            if(covid.AllowParticles()) {
                b.getWorld().spawnParticle(Particle.SMOKE_NORMAL, b.getLocation(), 1);
            }
        }
        if(time<=covid.getThirdBlockChangeTime())
        {
            b.setType(Material.SOUL_SAND);
            if(covid.AllowParticles()) {
                b.getWorld().spawnParticle(Particle.SMOKE_NORMAL, b.getLocation(), 1);
            }
        }
        // At zero the entry is always removed; the block turns to air only with AllowBlockDestroy,
        // otherwise it keeps its last stage material.
        if(time<=0)
        {
            if(covid.AllowBlockDestroy()==true)
            {
                b.setType(Material.AIR);
            }
            blockslist.remove(b);
        }
    }
    public void CovidBlockInfectBlock(Block b) {
        Covid covid = new Covid(pl);

        // Picks one of the six face neighbours uniformly, then rolls 1 in
        // getChanceBlockInfectBlock; only a non-air target goes to addBlock, and a chance of zero
        // or less makes nextInt throw.
        if (covid.isCovidWorld(b.getWorld())) {
            ArrayList<Location> loclist = new ArrayList<Location>();
            Location loc = b.getLocation();
            Location loc1 = loc.clone();
            loc1.setX(loc1.getX() + 1);
            loclist.add(loc1);
            Location loc2 = loc.clone();
            loc2.setX(loc2.getX() - 1);
            loclist.add(loc2);
            Location loc3 = loc.clone();
            loc3.setZ(loc3.getZ() + 1);
            loclist.add(loc3);
            Location loc4 = loc.clone();
            loc4.setZ(loc4.getZ() - 1);
            loclist.add(loc4);
            Location loc5 = loc.clone();
            loc5.setY(loc5.getY() - 1);
            loclist.add(loc5);
            Location loc6 = loc.clone();
            loc6.setY(loc6.getY() + 1);
            loclist.add(loc6);

            int size = loclist.size();
            int rblock = new Random().nextInt(size);
            int rinfect = new Random().nextInt(covid.getChanceBlockInfectBlock());
            if (rinfect == 0) {
                Location locblock = loclist.get(rblock);
                if (locblock.getBlock().getType() != Material.AIR) {
                    addBlock(locblock.getBlock());
                }
            }
        }
    }

    public void addBlock(Block b)
    {
        Covid covid = new Covid(pl);

        // Blocks already in the map are skipped, so re-adding never resets a countdown. The cap
        // compares the current size, so with a max of 100 the 101st block is refused until one is
        // removed.
        if((whitelist.contains(b.getType())==false)&&(isBlock(b)==false))
        {
            if(blockslist.size()<covid.getMaxInfectedBlock())
            {
                // Blocks whose Y is below getMaxBlockDepth are refused; a block at exactly that Y
                // is accepted.
                if(b.getLocation().getBlockY()>=covid.getMaxBlockDepth())
                {
                    blockslist.put(b, covid.getTotalBlockTime());
                }
            }
        }
    }

    /**
     * Only stops tracking: the block keeps whatever stage material it has reached.
     */
    public void removeBlock(Block b)
    {
        if(isBlock(b)==true)
        {
            blockslist.remove(b);
        }
    }

    public boolean isBlock(Block b)
    {
        if(blockslist.containsKey(b))
        {
            return true;
        }
        return false;
    }

}
