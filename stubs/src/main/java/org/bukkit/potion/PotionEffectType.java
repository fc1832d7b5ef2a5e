/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, HUNGER, BLINDNESS, CONFUSION;

	/** The type of that name ignoring case, else null. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
