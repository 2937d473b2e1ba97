// Stand-in: Minecraft's ServerLevel; a flat overworld.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ServerLevel implements Level {
	private final MinecraftServer server;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, SkullBlockEntity> skulls = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	public ServerLevel(MinecraftServer server) { this.server = server; }
	public MinecraftServer getServer() { return server; }
	public ResourceKey<Level> dimension() { return OVERWORLD; }
	public int getMinY() { return -64; }
	public int getMaxY() { return 319; }
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, (pos.getY() >= -64 && pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState());
	}
	/**
	 * Flags are ignored and true is returned for any position, whereas Minecraft's setBlock
	 * returns false when the state is unchanged or the position is out of bounds.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		skulls.remove(pos);
		if (state.hasBlockEntity()) skulls.put(pos, new SkullBlockEntity(state));
		return true;
	}
	public SkullBlockEntity getBlockEntity(BlockPos pos) { return skulls.get(pos); }
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}
	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
	public void removeEntity(Entity entity) { entities.remove(entity); }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.isIn(box) && filter.test(e)).toList();
	}
	/**
	 * Every position counts as ticking here.
	 */
	public boolean isPositionEntityTicking(BlockPos pos) { return true; }
	public long getGameTime() { return gameTime; }
	public Collection<ServerPlayer> players() { return server.getPlayers(); }
	public void tick() {
		gameTime++;
		ServerTickEvents.END_LEVEL_TICK.invoker().accept(this);
	}
}
