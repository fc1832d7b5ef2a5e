/* Stand-in of the 1.14 game server internals (see README): not the real ones. */
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutChat {

	private final IChatBaseComponent component;
	private final ChatMessageType type;

	public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) {
		this.component = component;
		this.type = type;
	}

	public IChatBaseComponent getComponent() {
		return component;
	}

	public ChatMessageType getType() {
		return type;
	}
}
