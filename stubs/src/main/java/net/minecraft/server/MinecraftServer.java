// Stand-in: Minecraft's dedicated server, run from the console.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.saveddata.*;
import net.minecraft.world.phys.AABB;

public class MinecraftServer {
	private final ServerLevel level = new ServerLevel(this);
	private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final Map<SavedDataType<?>, SavedData> saved = new HashMap<>();
	private final Path data;
	private String[] a;

	private MinecraftServer(Path gameDir) { data = gameDir.resolve("world/data"); }

	public static void main(String[] args) throws Exception {
		Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
		FabricLoader.getInstance().load(gameDir);
		var server = new MinecraftServer(gameDir);
		CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
		var console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
			try {
				server.a = line.trim().split("\\s+");
				server.run(server.players.get(server.a.length > 1 ? server.a[1] : ""));
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		// Saved data is written only after stop, and only if dirty; Minecraft also autosaves while
		// running.
		for (SavedDataType type : server.saved.keySet()) {
			if (!server.saved.get(type).isDirty()) continue;
			Files.createDirectories(server.file(type).getParent());
			Files.writeString(server.file(type), type.codec().encode().apply(server.saved.get(type)).toString());
		}
	}

	/**
	 * Only the overworld exists here; Minecraft also has the nether and the end.
	 */
	public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension.equals(Level.OVERWORLD) ? level : null; }
	public MinecraftServer getDataStorage() { return this; } // stands in for DimensionDataStorage
	public Collection<ServerPlayer> getPlayers() { return players.values(); }
	private Path file(SavedDataType<?> type) { return data.resolve(type.id().namespace() + "/" + type.id().path() + ".json"); }

	/**
	 * Data lives as JSON at world/data/namespace/path.json, not in Minecraft's NBT files.
	 */
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		return (T) saved.computeIfAbsent(type, t -> {
			try {
				return Files.exists(file(type)) ? type.codec().decode().apply(JsonParser.parseString(Files.readString(file(type))))
						: type.constructor().get();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/**
	 * Console words are test actions rather than Minecraft commands; only run reaches the
	 * dispatcher, with the named player as source.
	 */
	private void run(ServerPlayer player) throws Exception {
		switch (a[0]) {
			case "join" -> players.put(a[1], new ServerPlayer(level,
					new ServerPlayer.GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes()), a[1])));
			case "leave" -> ServerPlayConnectionEvents.DISCONNECT.invoker()
					.accept(new ServerPlayConnectionEvents.Handler(players.remove(a[1])), this);
			case "op" -> player.setOp(true);
			case "give" -> {
				var stack = new ItemStack("minecraft:" + a[2], n(3));
				if (a.length > 4) player.getInventory().setItem(n(4), stack);
				else player.getInventory().add(stack);
			}
			case "xp" -> player.giveExperiencePoints(n(2));
			case "tp" -> player.setPos(n(2), n(3), n(4));
			case "kill" -> player.die();
			case "use" -> System.out.println("use: " + UseBlockCallback.EVENT.invoker().interact(player, level,
					InteractionHand.MAIN_HAND, new UseBlockCallback.BlockHitResult(pos(2))));
			case "break" -> {
				var state = level.getBlockState(pos(2));
				boolean broken = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos(2), state,
						level.getBlockEntity(pos(2)));
				if (broken) replace(pos(2), Blocks.AIR);
				System.out.println((broken ? "broke " : "did not break ") + state);
			}
			case "setblock" -> replace(pos(1), (Block) Blocks.class.getField(a[4].toUpperCase()).get(null));
			case "tick" -> {
				for (int i = 0; i < n(1); i++) level.tick();
			}
			case "run" -> dispatcher.execute(String.join(" ", Arrays.copyOfRange(a, 2, a.length)), new CommandSourceStack(player));
			case "inv" -> {
				for (int slot = 0; slot < 41; slot++)
					if (!player.getInventory().getItem(slot).isEmpty())
						System.out.println("slot " + slot + ": " + player.getInventory().getItem(slot));
				System.out.println("xp " + player.getExperienceReward(level, null));
			}
			case "look" -> {
				var skull = level.getBlockEntity(pos(1));
				System.out.println(level.getBlockState(pos(1)) + (skull != null ? " owner " + skull.getOwnerProfile().id() : ""));
				for (var e : level.getEntitiesOfClass(Entity.class, new AABB(pos(1)).inflate(2), e -> true))
					System.out.println((e instanceof Display.TextDisplay label ? "label " + label.getText().getString()
							.replace("\n", " / ") : "item " + ((ItemEntity) e).getItem()) + " " + e.entityTags());
			}
		}
	}

	/**
	 * Pops the old block as an item, like /setblock's destroy mode rather than its default
	 * replace.
	 */
	private void replace(BlockPos pos, Block block) {
		if (!level.getBlockState(pos).is(Blocks.AIR))
			Block.popResource(level, pos, new ItemStack(level.getBlockState(pos).block().id()));
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	private int n(int i) { return Integer.parseInt(a[i]); }
	private BlockPos pos(int i) { return new BlockPos(n(i), n(i + 1), n(i + 2)); }
}
