// Stand-in: Minecraft's DataComponents.
package net.minecraft.core.component;

public interface DataComponents {
	String PROFILE = "minecraft:profile";
}
