// Stand-in: Fabric API's ServerTickEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
	/**
	 * Plain Consumer, not Fabric's EndWorldTick.
	 */
	public static final Event<Consumer<ServerLevel>> END_LEVEL_TICK = new Event<>(
			listeners -> level -> listeners.forEach(l -> l.accept(level)));
}
