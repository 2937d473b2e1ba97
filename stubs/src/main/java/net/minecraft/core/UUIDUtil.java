// Stand-in: Minecraft's UUIDUtil.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public interface UUIDUtil {
	/**
	 * Uses a string form; Minecraft's codec uses an int array.
	 */
	Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
}
