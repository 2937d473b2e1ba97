/*
 * Registers /torrerix, which looks up the calling player's graves through GraveData.ownedBy. It
 * replies with a header and one line per grave giving coordinates, dimension, item count and age.
 */
package dev.torrerix;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /torrerix lists your own graves with their coordinates and age. */
public final class TorreRixCommand {
	private TorreRixCommand() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("torrerix")
				.executes(ctx -> {
					// Throws when the command is not run by a player, so it fails from the
					// console.
					ServerPlayer player = ctx.getSource().getPlayerOrException();
					List<Grave> graves = GraveData.get(ctx.getSource().getServer()).ownedBy(player.getUUID());
					if (graves.isEmpty()) {
						ctx.getSource().sendSuccess(() -> Component.literal("You have no graves."), false);
						// The command result is the number of graves listed, 0 when there are
						// none.
						return 0;
					}
					ctx.getSource().sendSuccess(
							() -> Component.literal("Your graves:").withStyle(ChatFormatting.GOLD), false);
					for (Grave g : graves) {
						// Integer division truncates, so 119,999 ms shows as 1 min.
						long minutes = (System.currentTimeMillis() - g.createdAt()) / 60_000L;
						ctx.getSource().sendSuccess(() -> Component.literal(
								" " + g.pos().getX() + " " + g.pos().getY() + " " + g.pos().getZ()
										+ " in " + g.dimension().identifier()
										+ ", " + g.itemCount() + " items, " + minutes + " min ago"),
								false);
					}
					return graves.size();
				}));
	}
}
