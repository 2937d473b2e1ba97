// Stand-in: Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Literal;

public final class Commands {
	public static Literal<CommandSourceStack> literal(String name) { return new Literal<>(name, null); }
}
