// Stand-in: Minecraft's Component; text only.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(StringBuilder text) {
	public static Component literal(String text) { return new Component(new StringBuilder(text)); }
	public Component append(Component other) { return append(other.getString()); }
	public Component append(String other) {
		text.append(other);
		return this;
	}
	/**
	 * Style is dropped; Minecraft applies it to the text.
	 */
	public Component withStyle(ChatFormatting style) { return this; }
	public String getString() { return text.toString(); }
}
