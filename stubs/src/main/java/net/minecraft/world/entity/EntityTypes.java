// Stand-in: Minecraft's EntityTypes.
package net.minecraft.world.entity;

public interface EntityTypes {
	String TEXT_DISPLAY = "minecraft:text_display";
}
