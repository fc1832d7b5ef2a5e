/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityAirChangeEvent extends EntityEvent {

	private int amount;

	public EntityAirChangeEvent(Entity entity, int amount) {
		super(entity);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
