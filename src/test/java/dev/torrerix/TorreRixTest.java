/*
 * Checks graves end to end by running the console server in a new JVM per call and matching its
 * printed text. Runs in one test share the temporary folder, so settings and saved data left by
 * one run reach the next, while blocks, entities and players start afresh.
 */
package dev.torrerix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test types console lines to the stand-in server. */
class TorreRixTest {
	/**
	 * Alice dies at 5 64 5 with 3 diamonds in slot 5 and 30 XP; bob is a second player.
	 */
	static final String DIE = "join alice\njoin bob\ngive alice diamond 3 5\nxp alice 30\ntp alice 5 64 5\nkill alice";
	/**
	 * The grave's look output up to the label's tag set, whose first tag begins torrerix:.
	 */
	static final String HEAD = "player_head owner 40f5db53-a47a-33ee-b1f6-db0e20deded4"
			+ "\nlabel alice's grave / 3 items [torrerix:";

	@TempDir
	Path dir;

	/**
	 * All input, ending in stop, is written and closed before stdout is read, so the script runs
	 * in full and data is saved; stderr overwrites the log each run.
	 */
	String run(String... lines) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "net.minecraft.server.MinecraftServer", dir.toString())
				.redirectError(dir.resolve("log").toFile()).start();
		server.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes());
		server.getOutputStream().close();
		return new String(server.getInputStream().readAllBytes());
	}

	static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), out);
	}

	void config(String json) throws Exception {
		Files.writeString(dir.resolve("config/torrerix.json"), json);
	}

	@Test
	void deathPacksTheInventoryIntoAGrave() throws Exception {
		String out = run(DIE, "inv alice", "look 5 64 5", "give alice dirt 1", "tp alice 5 64 5", "kill alice",
				"setblock 20 70 20 stone", "tp alice 20 71 20", "tick 10", "tp alice 20 -100 20", "give alice dirt 1",
				"kill alice", "kill alice", "leave alice", "join alice", "tp alice 20 -100 20", "give alice dirt 1",
				"kill alice");
		// the nearest free block; the last ground, forgotten on leaving
		has(out, "grave at 5 64 5 (minecraft:overworld).\nxp 0\nminecraft:" + HEAD, "at 4 64 5 ", "at 20 71 20 ",
				"at 20 64 20 ");
		// Five pieces means four markers, the four graves: no loose one-count item, no orbs, and
		// no grave from the empty-inventory kill.
		assertTrue(out.split("grave at|item 1|orbs").length == 5, out);
	}

	@Test
	void ownerOpOrAnyoneUnlockedMayReclaim() throws Exception {
		// Bob is refused; alice's dirt in slot 5 moves the diamonds to slot 0; then an op takes
		// her 4-item grave.
		has(run(DIE, "use bob 5 64 5", "look 5 64 5", "give alice dirt 1 5", "use alice 5 64 5", "inv alice",
				"look 5 64 5", "tp alice 5 64 5", "kill alice", "op bob", "use bob 5 64 5"),
				"Only they can open it.\nuse: SUCCESS_SERVER\nminecraft:" + HEAD,
				"from your grave.\nuse: SUCCESS_SERVER\nslot 0: 3 minecraft:diamond\nslot 5: 1 minecraft:dirt\n"
						+ "xp 30\nminecraft:air\n[alice]",
				"[bob] Recovered 4 items from alice's grave.");
		// With no lock time anyone reclaims at once.
		config("{\"unlockAfterMinutes\": 0}");
		has(run(DIE, "use bob 5 64 5"), "[bob] Recovered 3 items");
	}

	@Test
	void breakingAGraveReclaimsItAndPlainBlocksStillBreak() throws Exception {
		has(run(DIE, "break alice 5 64 5", "look 5 64 5", "break alice 0 63 0"),
				"from your grave.\ndid not break minecraft:player_head\nminecraft:air\nbroke minecraft:stone");
	}

	@Test
	void missingHeadIsPutBackAndTheLooseOneDiscarded() throws Exception {
		// The popped head is a one-count loose item; it must be gone once the head returns.
		String out = run(DIE, "setblock 5 64 5 air", "tick 40", "look 5 64 5");
		has(out, "\nminecraft:" + HEAD);
		assertTrue(!out.contains("item 1"), out);
	}

	@Test
	void settingsAreWrittenReadAndFallBackToDefaults() throws Exception {
		run();
		has(Files.readString(dir.resolve("config/torrerix.json")), "-1,", "\"storeXp\": true", "\"showLabel\": true");
		config("{\"storeXp\": false, \"showLabel\": false}");
		String out = run(DIE, "look 5 64 5", "use alice 5 64 5", "inv alice");
		has(out, "alice drops 30 XP as orbs", "xp 0");
		assertTrue(!out.contains("label"), out);
		config("{broken");
		// Broken JSON falls back to defaults, so bob is refused; the log is read only after this
		// run ends.
		has(run(DIE, "use bob 5 64 5") + Files.readString(dir.resolve("log")), "open it.", "Could not read");
	}

	@Test
	void gravesAreListedAndOutliveARestart() throws Exception {
		has(run("join alice", "run alice torrerix"), "[alice] You have no graves.");
		run(DIE);
		// no head after a restart; with stone in its place only the label comes back
		has(run("join alice", "run alice torrerix", "setblock 5 64 5 stone", "tick 40", "look 5 64 5",
				"break alice 5 64 5", "inv alice"), "[alice]  5 64 5 in minecraft:overworld, 3 items, 0 min ago",
				"stone\nlabel alice's grave / 3 items", "slot 5: 3 minecraft:diamond\nxp 30");
	}
}
