// Stand-in: Minecraft's RotationSegment.
package net.minecraft.world.level.block.state.properties;

public final class RotationSegment {
	public static int convertToSegment(float yaw) { return Math.floorMod(Math.round(yaw / 22.5f), 16); }
}
