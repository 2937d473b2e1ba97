// Stand-in: Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayConnectionEvents {
	public static final Event<BiConsumer<Handler, MinecraftServer>> DISCONNECT = new Event<>(
			listeners -> (handler, server) -> listeners.forEach(l -> l.accept(handler, server)));

	/**
	 * Holds only the player; the real handler is ServerGamePacketListenerImpl.
	 */
	public static final class Handler {
		public final ServerPlayer player;

		public Handler(ServerPlayer player) { this.player = player; }
	}
}
