// Stand-in: DataFixerUpper's RecordCodecBuilder and MapCodec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
	public <P> RecordCodecBuilder<P, F> forGetter(Function<P, F> getter) { return new RecordCodecBuilder<>(name, codec, getter); }
	private void encode(O value, JsonObject json) { json.add(name, codec.encode().apply(getter.apply(value))); }

	public static final class Instance<O> {
		private List<RecordCodecBuilder<O, ?>> fields;

		public Instance<O> group(RecordCodecBuilder<O, ?>... fields) {
			this.fields = List.of(fields);
			return this;
		}
		public <A, B> Codec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return codec(v -> f.apply((A) v[0], (B) v[1])); }
		public <A, B, C, D, E, F, G, H> Codec<O> apply(Instance<O> i, Function8<A, B, C, D, E, F, G, H, O> f) {
			return codec(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7]));
		}
		/**
		 * Decoding passes a missing JSON field to its field codec as null, instead of returning an
		 * error result as DataFixerUpper does.
		 */
		private Codec<O> codec(Function<Object[], O> constructor) {
			return new Codec<>(value -> {
				var json = new JsonObject();
				fields.forEach(f -> f.encode(value, json));
				return json;
			}, json -> constructor.apply(fields.stream().map(f -> f.codec.decode().apply(json.getAsJsonObject().get(f.name))).toArray()));
		}
	}

	public interface Function8<A, B, C, D, E, F, G, H, R> {
		R apply(A a, B b, C c, D d, E e, F f, G g, H h);
	}
}
