/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
