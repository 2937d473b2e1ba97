// Stand-in: Minecraft's Items.
package net.minecraft.world.item;

public interface Items {
	String PLAYER_HEAD = "minecraft:player_head";
}
