// Stand-in: Minecraft's Blocks.
package net.minecraft.world.level.block;

/**
 * Only three blocks exist here.
 */
public interface Blocks {
	Block AIR = new Block("minecraft:air", true, false);
	Block STONE = new Block("minecraft:stone", false, false);
	Block PLAYER_HEAD = new Block("minecraft:player_head", false, true);
}
