// Stand-in: Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
	private final Map<String, Literal<S>> commands = new HashMap<>();

	public void register(Literal<S> command) { commands.put(command.name(), command); }
	/**
	 * The whole input must equal a registered name; unknown input throws NullPointerException
	 * here, not Brigadier's CommandSyntaxException.
	 */
	public int execute(String input, S source) { return commands.get(input).command().applyAsInt(new Context<>(source)); }

	public record Literal<S>(String name, ToIntFunction<Context<S>> command) {
		public Literal<S> executes(ToIntFunction<Context<S>> command) { return new Literal<>(name, command); }
	}

	public record Context<S>(S getSource) {}
}
