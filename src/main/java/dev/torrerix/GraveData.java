/*
 * Keeps every grave in one map keyed by grave id, loaded from and saved to the server's data
 * storage as a plain list of graves. get returns the one shared instance. at and ownedBy scan all
 * graves, and add and remove change the map and mark the data dirty so it is written on the next
 * save.
 */
package dev.torrerix;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * All the graves for every dimension, in one place, stored as server saved data.
 */
public class GraveData extends SavedData {

	/**
	 * Saving writes the map's values as a list; loading rebuilds the map from that list.
	 */
	private static final Codec<GraveData> CODEC = Grave.CODEC.listOf().xmap(
			GraveData::new, data -> new ArrayList<>(data.graves.values()));

	private static final SavedDataType<GraveData> TYPE = new SavedDataType<>(
			Identifier.fromNamespaceAndPath(TorreRix.MOD_ID, "graves"),
			GraveData::new, CODEC, null);

	private final Map<UUID, Grave> graves = new LinkedHashMap<>();

	private GraveData() {
	}

	private GraveData(List<Grave> list) {
		// If two loaded graves share an id, the later one replaces the earlier.
		list.forEach(g -> graves.put(g.id(), g));
	}

	public static GraveData get(MinecraftServer server) {
		return server.getDataStorage().computeIfAbsent(TYPE);
	}

	public Collection<Grave> all() {
		return graves.values();
	}

	/** The grave sitting at this exact block, or null. */
	public Grave at(ResourceKey<Level> dimension, BlockPos pos) {
		// A linear scan in insertion order, so with two graves on one block the first added wins.
		for (Grave g : graves.values()) {
			if (g.dimension().equals(dimension) && g.pos().equals(pos)) {
				return g;
			}
		}
		return null;
	}

	/** Every grave belonging to one player, across all dimensions. */
	public List<Grave> ownedBy(UUID owner) {
		return graves.values().stream().filter(g -> g.owner().equals(owner)).toList();
	}

	public void add(Grave grave) {
		graves.put(grave.id(), grave);
		// Without setDirty the change would not be written to disk at the next save.
		setDirty();
	}

	public void remove(Grave grave) {
		graves.remove(grave.id());
		// Marks the data dirty even when the grave was already absent.
		setDirty();
	}
}
