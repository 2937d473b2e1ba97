// Stand-in: Fabric API's PlayerBlockBreakEvents.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class PlayerBlockBreakEvents {
	public static final Event<Before> BEFORE = new Event<>(listeners -> (level, player, pos, state, entity) -> listeners
			.stream().allMatch(l -> l.beforeBlockBreak(level, player, pos, state, entity)));

	public interface Before {
		/**
		 * Player, state and block entity are untyped, unlike Fabric API.
		 */
		boolean beforeBlockBreak(Level level, Object player, BlockPos pos, Object state, Object blockEntity);
	}
}
