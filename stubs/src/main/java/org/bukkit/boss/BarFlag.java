/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.boss;

public enum BarFlag {
}
