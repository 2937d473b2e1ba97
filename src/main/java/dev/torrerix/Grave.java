package dev.torrerix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * All the data for one grave. Stored in the server's saved data.
 *
 * @param owner        the UUID of the player who died here.
 * @param dimension    the dimension the grave is in.
 * @param pos          the block the grave's head occupies.
 * @param createdAt    wall clock millis when the grave was made.
 * @param xp           the experience that was stored with the items.
 */
public record Grave(UUID id, UUID owner, String ownerName,
		ResourceKey<Level> dimension, BlockPos pos, long createdAt,
		int xp, List<Slot> items) {

	/** A single stack pinned to the inventory slot it came from. */
	public record Slot(int slot, ItemStack stack) {
		/**
		 * The slot index is saved with each stack so a reclaim can put it back into the exact
		 * inventory slot it came from.
		 */
		public static final Codec<Slot> CODEC = RecordCodecBuilder.create(i -> i
				.group(Codec.INT.fieldOf("slot").forGetter(Slot::slot),
						ItemStack.CODEC.fieldOf("stack").forGetter(Slot::stack))
				.apply(i, Slot::new));
	}

	/**
	 * These field names are the keys in the saved data. Renaming one stops existing graves from
	 * loading.
	 */
	public static final Codec<Grave> CODEC = RecordCodecBuilder.create(i -> i
			.group(UUIDUtil.CODEC.fieldOf("id").forGetter(Grave::id),
					UUIDUtil.CODEC.fieldOf("owner").forGetter(Grave::owner),
					Codec.STRING.fieldOf("owner_name").forGetter(Grave::ownerName),
					Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(Grave::dimension),
					BlockPos.CODEC.fieldOf("pos").forGetter(Grave::pos),
					Codec.LONG.fieldOf("created_at").forGetter(Grave::createdAt),
					Codec.INT.fieldOf("xp").forGetter(Grave::xp),
					Slot.CODEC.listOf().fieldOf("items").forGetter(Grave::items))
			.apply(i, Grave::new));

	/** Tag on the entity label so leftovers can be found and discarded by it. */
	public String labelTag() {
		// The id is a random UUID, so each grave's label gets its own tag and never matches
		// another grave's label.
		return "torrerix:" + id;
	}

	/**
	 * This counts items, not stacks: a stack of 64 and a stack of 1 give 65.
	 */
	public int itemCount() {
		return items.stream().mapToInt(s -> s.stack().getCount()).sum();
	}
}
