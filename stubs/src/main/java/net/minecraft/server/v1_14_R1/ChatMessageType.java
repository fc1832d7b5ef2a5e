/* Stand-in of the 1.14 game server API (see README): not the real one. */
package net.minecraft.server.v1_14_R1;

public enum ChatMessageType {
	GAME_INFO
}
