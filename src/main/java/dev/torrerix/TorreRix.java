package dev.torrerix;

import dev.torrerix.mixin.DisplayAccessor;
import dev.torrerix.mixin.TextDisplayAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server side entry point. On death the player's inventory is packed into a
 * grave, marked by a player head with the owner's skin. Right clicking or
 * breaking it gives the stored items back to whoever is allowed to open it.
 */
public class TorreRix implements ModInitializer {

	public static final String MOD_ID = "torrerix";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** How far from the death point to look for a free block if that one is taken. */
	private static final int SEARCH_RADIUS = 6;

	public static TorreRixConfig config = new TorreRixConfig();

	@Override
	public void onInitialize() {
		config = TorreRixConfig.load();

		UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
			// Only the main hand is handled, so one click cannot reclaim twice. Clients get PASS
			// and leave the work to the server.
			if (hand != InteractionHand.MAIN_HAND || !(player instanceof ServerPlayer serverPlayer)) {
				return InteractionResult.PASS;
			}
			Grave grave = GraveData.get(serverPlayer.level().getServer())
					.at(level.dimension(), hit.getBlockPos());
			if (grave == null) {
				return InteractionResult.PASS;
			}
			tryReclaim(serverPlayer, grave);
			// Success is returned even when the player may not open the grave, so the head is
			// never used as a normal block.
			return InteractionResult.SUCCESS_SERVER;
		});

		// returning false cancels the vanilla break, so the head never drops as an item.
		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
			if (!(player instanceof ServerPlayer serverPlayer)) {
				return true;
			}
			Grave grave = GraveData.get(serverPlayer.level().getServer())
					.at(level.dimension(), pos);
			if (grave == null) {
				return true;
			}
			tryReclaim(serverPlayer, grave);
			// Cancelled even when the reclaim is refused, so someone who may not open the grave
			// cannot break the head either.
			return false;
		});

		// every 40 ticks repair missing grave heads and labels; every 10 ticks
		// remember where each player stood so a void death can fall back to there.
		ServerTickEvents.END_LEVEL_TICK.register(level -> {
			if (level.getGameTime() % 40L == 0L) {
				repairMarkers(level);
			}
			if (level.getGameTime() % 10L == 0L) {
				level.players().forEach(TorreRix::rememberGround);
			}
		});
		// Drops the entry when the player leaves. A player who rejoins has no void fallback until
		// they stand on ground again.
		ServerPlayConnectionEvents.DISCONNECT
				.register((handler, server) -> LAST_GROUND.remove(handler.player.getUUID()));

		CommandRegistrationCallback.EVENT
				.register((dispatcher, context, selection) -> TorreRixCommand.register(dispatcher));
	}

	/**
	 * Pack the current inventory into a grave and clear it from the player. Returns
	 * false when there was nothing to save or no free block was found, in which case
	 * the inventory is left untouched.
	 */
	public static boolean createGrave(ServerPlayer player) {
		ServerLevel level = player.level();
		Inventory inventory = player.getInventory();

		List<Grave.Slot> items = new ArrayList<>();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (!stack.isEmpty()) {
				// The stacks are copied before the slots are cleared below, so the grave keeps its
				// own stacks.
				items.add(new Grave.Slot(slot, stack.copy()));
			}
		}
		// An empty inventory makes no grave and leaves the XP to drop normally.
		if (items.isEmpty()) {
			return false;
		}

		GraveData data = GraveData.get(level.getServer());
		BlockPos deathPos = player.blockPosition();
		GlobalPos ground = LAST_GROUND.get(player.getUUID());
		// Only a death below the world uses the last ground spot, and only if that spot is in the
		// same dimension.
		if (deathPos.getY() < level.getMinY() && ground != null
				&& ground.dimension().equals(level.dimension())) {
			deathPos = ground.pos();
		}
		// The spot is found before anything is taken from the player, so a failure leaves the
		// inventory and XP as they were.
		BlockPos pos = findSpot(level, deathPos, data);
		if (pos == null) {
			return false;
		}

		int xp = 0;
		if (config.storeXp) {
			// read the XP total first, then make sure it doesn't also drop as orbs.
			xp = player.getExperienceReward(level, null);
			player.skipDropExperience();
		}

		// Only the slots recorded above are cleared.
		for (Grave.Slot s : items) {
			inventory.setItem(s.slot(), ItemStack.EMPTY);
		}

		Grave grave = new Grave(UUID.randomUUID(), player.getUUID(), player.getGameProfile().name(),
				level.dimension(), pos, System.currentTimeMillis(), xp, items);
		data.add(grave);
		// The head faces the same way the player did, with yaw turned into the head's rotation
		// segment.
		placeMarker(level, grave, RotationSegment.convertToSegment(player.getYRot()));
		player.sendSystemMessage(Component.literal("Your items are safe in a grave at ")
				.append(Component.literal(pos.getX() + " " + pos.getY() + " " + pos.getZ())
						.withStyle(ChatFormatting.GOLD))
				.append(" (" + level.dimension().identifier() + ")."));
		LOGGER.info("Created grave for {} at {} in {} with {} stacks", grave.ownerName(), pos,
				level.dimension().identifier(), items.size());
		return true;
	}

	/** First free spot, scanning outward from the death point. */
	private static BlockPos findSpot(ServerLevel level, BlockPos death, GraveData data) {
		int minY = level.getMinY(), maxY = level.getMaxY();
		// The Y is clamped so a death below the world starts the search at the bottom build
		// height.
		BlockPos start = new BlockPos(death.getX(), Math.clamp(death.getY(), minY, maxY), death.getZ());
		// Positions come nearest first. The iterator reuses one mutable position, so the match has
		// to be copied with immutable().
		for (BlockPos pos : BlockPos.withinManhattan(start, SEARCH_RADIUS)) {
			if (pos.getY() < minY || pos.getY() > maxY) {
				continue;
			}
			if (isFree(level, pos, data)) {
				return pos.immutable();
			}
		}
		// everything nearby is taken, fall back to the first free block going up.
		for (BlockPos pos = start; pos.getY() <= maxY; pos = pos.above()) {
			if (isFree(level, pos, data)) {
				return pos;
			}
		}
		return null;
	}

	/** Replaceable, without a block entity, and not already holding someone's grave. */
	private static boolean isFree(ServerLevel level, BlockPos pos, GraveData data) {
		BlockState state = level.getBlockState(pos);
		// The block entity check keeps a grave off another head or any other block entity.
		return state.canBeReplaced() && !state.hasBlockEntity() && data.at(level.dimension(), pos) == null;
	}

	/**
	 * Where each player was last known to have ground under them. On a void death the
	 * player's position has already dropped below the world by the time we see
	 * the event, so their last good spot is the only way to put the grave back inside
	 * the world.
	 */
	private static final Map<UUID, GlobalPos> LAST_GROUND = new HashMap<>();

	public static void rememberGround(ServerPlayer player) {
		// A spectator never counts as being on ground, so their position is never stored.
		if (player.onGround() && !player.isSpectator()) {
			LAST_GROUND.put(player.getUUID(),
					GlobalPos.of(player.level().dimension(), player.blockPosition()));
		}
	}

	// Markers, the icon, the label, the owner's skin on the head, and auto repair.

	/** Put the grave's head down, its label above it, and its owner's skin on it. */
	private static void placeMarker(ServerLevel level, Grave grave, int rotation) {
		level.setBlock(grave.pos(),
				Blocks.PLAYER_HEAD.defaultBlockState().setValue(SkullBlock.ROTATION, rotation), Block.UPDATE_ALL);
		// The skin goes on through a head item carrying only the owner's UUID. The block update
		// after it sends the change to clients.
		if (level.getBlockEntity(grave.pos()) instanceof SkullBlockEntity skull) {
			// the owner's profile is applied to the skull by way of a head item stack.
			ItemStack head = new ItemStack(Items.PLAYER_HEAD);
			head.set(DataComponents.PROFILE, ResolvableProfile.createUnresolved(grave.owner()));
			skull.applyComponentsFromItemStack(head);
			skull.setChanged();
			level.sendBlockUpdated(grave.pos(), skull.getBlockState(), skull.getBlockState(), Block.UPDATE_ALL);
		}
		if (config.showLabel) {
			spawnLabel(level, grave);
		}
	}

	private static void spawnLabel(ServerLevel level, Grave grave) {
		Display.TextDisplay label = new Display.TextDisplay(EntityTypes.TEXT_DISPLAY, level);
		// The label sits centred over the block, 0.8 above its base.
		label.setPos(grave.pos().getX() + 0.5, grave.pos().getY() + 0.8, grave.pos().getZ() + 0.5);
		((TextDisplayAccessor) label).torrerix$setText(Component
				.literal(grave.ownerName() + "'s grave").withStyle(ChatFormatting.GOLD)
				.append(Component.literal("\n" + grave.itemCount() + " items").withStyle(ChatFormatting.GRAY)));
		((DisplayAccessor) label).torrerix$setBillboardConstraints(Display.BillboardConstraints.CENTER);
		label.addTag(grave.labelTag());
		level.addFreshEntity(label);
	}

	/** Any label left floating around for this particular grave. */
	private static List<Display.TextDisplay> labels(ServerLevel level, Grave grave) {
		// Labels are looked for within 2 blocks of the grave and matched by this grave's tag only.
		return level.getEntitiesOfClass(Display.TextDisplay.class,
				new AABB(grave.pos()).inflate(2.0),
				e -> e.entityTags().contains(grave.labelTag()));
	}

	/** Only the owner, anyone with OP, or anyone once the timer has run down. */
	public static boolean canOpen(ServerPlayer player, Grave grave) {
		if (player.getUUID().equals(grave.owner())
				|| player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
			return true;
		}
		// A negative setting never unlocks the grave for others, and 0 unlocks it at once. For
		// example, 30 minutes is 1,800,000 ms. The long multiply keeps large values from
		// overflowing.
		return config.unlockAfterMinutes >= 0
				&& System.currentTimeMillis() - grave.createdAt() >= config.unlockAfterMinutes * 60_000L;
	}

	/** Give the stored stacks back, restore their XP, and remove the grave and its marker. */
	public static boolean tryReclaim(ServerPlayer player, Grave grave) {
		if (!canOpen(player, grave)) {
			player.sendSystemMessage(Component
					.literal("This is " + grave.ownerName() + "'s grave. Only they can open it.")
					.withStyle(ChatFormatting.RED));
			return false;
		}

		// This is null if the grave's dimension is no longer loaded. The items are still returned,
		// and the cleanup of the head and label is skipped.
		ServerLevel level = player.level().getServer().getLevel(grave.dimension());
		Inventory inventory = player.getInventory();
		for (Grave.Slot s : grave.items()) {
			ItemStack stack = s.stack().copy();
			// straight back to the exact slot when it's still free, otherwise into any
			// free space, and dropped at the player's feet if it doesn't fit.
			if (s.slot() < inventory.getContainerSize() && inventory.getItem(s.slot()).isEmpty()) {
				inventory.setItem(s.slot(), stack);
			} else if (!(inventory.add(stack) && stack.isEmpty())) {
				// Leftovers drop where the reclaiming player stands, not at the grave.
				Block.popResource(player.level(), player.blockPosition(), stack);
			}
		}
		if (grave.xp() > 0) {
			player.giveExperiencePoints(grave.xp());
		}

		// The grave leaves the saved data before its head is cleared, so repairMarkers will not
		// put it back.
		GraveData.get(player.level().getServer()).remove(grave);
		if (level != null) {
			// The block is cleared only if it is still a head, so whatever replaced it is left
			// alone.
			if (level.getBlockState(grave.pos()).is(Blocks.PLAYER_HEAD)) {
				level.setBlock(grave.pos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
			labels(level, grave).forEach(Entity::discard);
		}
		// The count is what the grave held, including any stacks that were dropped rather than
		// stored.
		player.sendSystemMessage(Component.literal("Recovered " + grave.itemCount() + " items from "
				+ (player.getUUID().equals(grave.owner()) ? "your grave." : grave.ownerName() + "'s grave."))
				.withStyle(ChatFormatting.GREEN));
		return true;
	}

	/**
	 * Puts back grave heads that went missing in loaded chunks, clearing loose head
	 * items nearby first, and respawns missing labels.
	 */
	public static void repairMarkers(ServerLevel level) {
		for (Grave grave : new ArrayList<>(GraveData.get(level.getServer()).all())) {
			// Only graves in this level whose position ticks entities are handled, so chunks are
			// never loaded and labels can be found.
			if (!grave.dimension().equals(level.dimension()) || !level.isPositionEntityTicking(grave.pos())) {
				continue;
			}
			BlockState state = level.getBlockState(grave.pos());
			if (state.is(Blocks.PLAYER_HEAD) || !state.canBeReplaced() || state.hasBlockEntity()) {
				// the head is still there or something else holds the spot; only keep the label up.
				if (config.showLabel && labels(level, grave).isEmpty()) {
					spawnLabel(level, grave);
				}
				continue;
			}
			// a dropped head item near the spot is taken to be this grave's old marker.
			level.getEntitiesOfClass(ItemEntity.class, new AABB(grave.pos()).inflate(3.0),
					e -> e.getItem().is(Items.PLAYER_HEAD)).forEach(Entity::discard);
			labels(level, grave).forEach(Entity::discard);
			// The original facing is not stored, so a rebuilt head always uses rotation 0.
			placeMarker(level, grave, 0);
		}
	}
}
