// Stand-in: Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
	private final ItemStack item;

	/**
	 * Takes a BlockPos, not Minecraft's three double coordinates.
	 */
	public ItemEntity(ServerLevel level, BlockPos pos, ItemStack item) {
		super(level);
		setPos(pos.getX(), pos.getY(), pos.getZ());
		this.item = item;
	}
	public ItemStack getItem() { return item; }
}
