// Stand-in: Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public record Block(String id, boolean replaceable, boolean hasBlockEntity) {
	public static final int UPDATE_ALL = 3;

	public BlockState defaultBlockState() { return new BlockState(this, 0); }
	/**
	 * No empty-stack or game-rule check here, unlike Minecraft.
	 */
	public static void popResource(ServerLevel level, BlockPos pos, ItemStack stack) {
		level.addFreshEntity(new ItemEntity(level, pos, stack));
	}
}
