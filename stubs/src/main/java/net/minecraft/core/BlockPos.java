// Stand-in: Minecraft's BlockPos.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;

public record BlockPos(int getX, int getY, int getZ) {
	public static final Codec<BlockPos> CODEC = Codec.INT.listOf()
			.xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.getX, p.getY, p.getZ));

	public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }
	public BlockPos above() { return offset(0, 1, 0); }
	public BlockPos immutable() { return this; }

	/**
	 * Takes one radius for all axes and builds the list eagerly, unlike Minecraft's lazy
	 * three-size version.
	 */
	public static Iterable<BlockPos> withinManhattan(BlockPos center, int radius) {
		List<BlockPos> all = new ArrayList<>();
		for (int d = 0; d <= radius; d++)
			for (int x = -d; x <= d; x++)
				for (int y = -d; y <= d; y++)
					for (int z = -d; z <= d; z++)
						if (Math.abs(x) + Math.abs(y) + Math.abs(z) == d) all.add(center.offset(x, y, z));
		return all;
	}
}
