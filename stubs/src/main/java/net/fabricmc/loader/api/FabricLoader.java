// Stand-in: Fabric Loader.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir;

	public static FabricLoader getInstance() { return INSTANCE; }
	public Path getConfigDir() { return gameDir.resolve("config"); }

	/**
	 * Mixin classes are only loaded, not applied to their targets, and only the main entrypoints
	 * of one fabric.mod.json run.
	 */
	public void load(Path gameDir) throws Exception {
		this.gameDir = gameDir;
		Files.createDirectories(getConfigDir());
		var mod = read("fabric.mod.json");
		for (var config : mod.getAsJsonArray("mixins")) {
			var mixins = read(config.getAsString());
			for (var mixin : mixins.getAsJsonArray("mixins"))
				Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString());
		}
		for (var main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
			((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
	}

	private static JsonObject read(String resource) {
		return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource))).getAsJsonObject();
	}
}
