// Stand-in: DataFixerUpper's Codec, on gson.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Function;

/**
 * Encoding and decoding throw on bad input here instead of returning DataResult errors as
 * DataFixerUpper does.
 */
public record Codec<A>(Function<A, JsonElement> encode, Function<JsonElement, A> decode) {
	public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);
	public static final Codec<Long> LONG = new Codec<>(JsonPrimitive::new, JsonElement::getAsLong);
	public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);

	public RecordCodecBuilder<Object, A> fieldOf(String name) { return new RecordCodecBuilder<>(name, this, null); }
	public Codec<List<A>> listOf() {
		return new Codec<>(list -> new Gson().toJsonTree(list.stream().map(encode).toList()),
				json -> json.getAsJsonArray().asList().stream().map(decode).toList());
	}
	public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return new Codec<>(value -> encode.apply(from.apply(value)), json -> to.apply(decode.apply(json)));
	}
}
