/* Stand-in of the 1.14 game server internals (see README): not the real ones. */
package net.minecraft.server.v1_14_R1;

import com.google.gson.JsonParser;

public class IChatBaseComponent {

	private final String text;

	public IChatBaseComponent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public static class ChatSerializer {

		/** Parses the chat JSON with Gson and keeps its "text". */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
		}
	}
}
