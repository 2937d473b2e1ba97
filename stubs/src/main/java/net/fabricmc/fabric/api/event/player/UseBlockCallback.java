// Stand-in: Fabric API's UseBlockCallback.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;

public interface UseBlockCallback {
	Event<UseBlockCallback> EVENT = new Event<>(listeners -> (player, level, hand, hit) -> listeners.stream()
			.map(l -> l.interact(player, level, hand, hit)).filter(r -> r != InteractionResult.PASS).findFirst()
			.orElse(InteractionResult.PASS));

	InteractionResult interact(Object player, Level level, Object hand, BlockHitResult hit);

	/**
	 * Position only; Minecraft's BlockHitResult also carries face and hit point.
	 */
	record BlockHitResult(BlockPos getBlockPos) {}
}
