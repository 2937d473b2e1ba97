// Stand-in: Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer getPlayerOrException) {
	public MinecraftServer getServer() { return getPlayerOrException.level().getServer(); }
	/**
	 * broadcast is ignored here, unlike Minecraft, which also tells operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) { getPlayerOrException.sendSystemMessage(message.get()); }
}
