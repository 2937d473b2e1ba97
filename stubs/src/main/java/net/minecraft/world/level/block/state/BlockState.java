// Stand-in: Minecraft's BlockState; a block and its rotation, the one property here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int rotation) {
	public boolean canBeReplaced() { return block.replaceable(); }
	public boolean hasBlockEntity() { return block.hasBlockEntity(); }
	public boolean is(Block other) { return block.equals(other); }
	public BlockState setValue(String property, int value) { return new BlockState(block, value); }
	public String toString() { return block.id(); }
}
