package dev.torrerix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The config file in config/torrerix.json, written out with the defaults on first run. */
public class TorreRixConfig {

	/**
	 * Minutes before anyone can open a grave, -1 means only the owner or an admin.
	 */
	public int unlockAfterMinutes = -1;

	/** Keep the dead player's XP with the grave instead of dropping it as orbs. */
	public boolean storeXp = true;

	/** A floating nameplate over the grave. */
	public boolean showLabel = true;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * A missing file is created with the defaults. Gson keeps these field defaults for any keys
	 * the file leaves out.
	 */
	public static TorreRixConfig load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve("torrerix.json");
		TorreRixConfig config = new TorreRixConfig();
		try {
			if (Files.exists(path)) {
				TorreRixConfig read = GSON.fromJson(Files.readString(path), TorreRixConfig.class);
				// An empty file reads as null and falls back to the defaults.
				if (read != null) {
					config = read;
				}
			}
			// write the file back so missing settings show up with their defaults.
			Files.writeString(path, GSON.toJson(config));
		} catch (IOException | RuntimeException e) {
			// If parsing fails, the file is not rewritten and the defaults are used. If only the
			// write fails, the values already read are still returned.
			TorreRix.LOGGER.error("Could not read {}, using defaults", path, e);
		}
		return config;
	}
}
