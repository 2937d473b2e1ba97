// Stand-in: Minecraft's Entity.
package net.minecraft.world.entity;

import dev.torrerix.mixin.ServerPlayerMixin;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

/**
 * Unlike Minecraft's Entity, extends the mixin class so ServerPlayer.die can invoke its handler on
 * this.
 */
public class Entity extends ServerPlayerMixin {
	protected final ServerLevel level;
	private final Set<String> tags = new HashSet<>();
	private double x, y, z;

	public Entity(ServerLevel level) { this.level = level; }
	public ServerLevel level() { return level; }
	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public boolean isIn(AABB box) { return box.contains(x, y, z); }
	public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public boolean addTag(String tag) { return tags.add(tag); }
	public Set<String> entityTags() { return tags; }
	public void discard() { level.removeEntity(this); }
}
