/* Stand-in of the 1.14 game server API (see README): not the real one. A flat world: DIRT below y 64, AIR from 64 up. */
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<Block, Material> blocks = new HashMap<Block, Material>();
	private final Map<Particle, Integer> particles = new EnumMap<Particle, Integer>(Particle.class);

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity entity : entities) {
			if (entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The types set so far, by block; Block reads and writes its own here. */
	public Map<Block, Material> getBlockTypes() {
		return blocks;
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		particles.merge(particle, count, Integer::sum);
	}

	public int getParticleCount(Particle particle) {
		return particles.getOrDefault(particle, 0);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		LivingEntity entity = new LivingEntity(location.clone(), type);
		entities.add(entity);
		Bukkit.getServer().getPluginManager().callEvent(new EntitySpawnEvent(entity));
		return entity;
	}
}
