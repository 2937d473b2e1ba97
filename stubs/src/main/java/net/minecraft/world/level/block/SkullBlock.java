// Stand-in: Minecraft's SkullBlock.
package net.minecraft.world.level.block;

public interface SkullBlock {
	String ROTATION = "rotation";
}
