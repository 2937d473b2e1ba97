// Stand-in: Minecraft's SkullBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity {
	private final BlockState state;
	private ResolvableProfile owner;

	public SkullBlockEntity(BlockState state) { this.state = state; }
	/**
	 * Only the profile component is read, and setChanged below does nothing.
	 */
	public void applyComponentsFromItemStack(ItemStack stack) { owner = (ResolvableProfile) stack.get(DataComponents.PROFILE); }
	public void setChanged() {}
	public BlockState getBlockState() { return state; }
	public ResolvableProfile getOwnerProfile() { return owner; }
}
