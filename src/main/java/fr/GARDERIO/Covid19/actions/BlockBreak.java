/*
 * Listens for block breaks and, when Covid.AllowBreakInfectedBlock returns true, drops the broken
 * block from CovidBlock's shared infected-block map, which ends its countdown and spread.
 */
package fr.GARDERIO.Covid19.actions;

import fr.GARDERIO.Covid19.blocks.CovidBlock;
import fr.GARDERIO.Covid19.covid.Covid;
import fr.GARDERIO.Covid19.main.Main;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {
	
	private Main pl;
	public BlockBreak(Main main) {
		pl=main;
	}
	
	@EventHandler
	public void BlockBreakEvent(BlockBreakEvent e) {
		// New Covid and CovidBlock objects are built on every event; removal still reaches the
		// shared list because blockslist is static.
		Covid covid = new Covid(pl);
		CovidBlock cb = new CovidBlock(pl);
		Block b = e.getBlock();
		if(covid.AllowBreakInfectedBlock()==true) {
			cb.removeBlock(b);
		}
		
		
	}

}
