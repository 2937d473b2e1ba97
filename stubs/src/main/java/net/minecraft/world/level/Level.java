// Stand-in: Minecraft's Level.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceKey;

public interface Level {
	ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
	Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = Codec.STRING.xmap(ResourceKey::new, ResourceKey::identifier);

	ResourceKey<Level> dimension();
}
