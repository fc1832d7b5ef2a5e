/* Stand-in of the 1.14 game server internals (see README): not the real ones. */
package net.minecraft.server.v1_14_R1;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;

public class PlayerConnection {

	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	/** A GAME_INFO packet sets the text that the player's action bar shows. */
	public void sendPacket(PacketPlayOutChat packet) {
		if (packet.getType() == ChatMessageType.GAME_INFO) {
			player.setActionBar(packet.getComponent().getText());
		}
	}
}
