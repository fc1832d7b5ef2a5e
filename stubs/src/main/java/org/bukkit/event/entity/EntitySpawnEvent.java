/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntitySpawnEvent extends EntityEvent {

	public EntitySpawnEvent(Entity entity) {
		super(entity);
	}
}
