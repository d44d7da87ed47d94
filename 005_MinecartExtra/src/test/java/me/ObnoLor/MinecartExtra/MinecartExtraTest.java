/*
 * Drives the plugin through console lines and checks the exact text they print. Every test calls
 * start first, which loads the plugin on a new Console and returns what loading printed; run then
 * feeds it commands. Both reset the shared buffer, so each returns only the output of its own
 * call, and entity numbers count from 1 in join and spawn order.
 */
package me.ObnoLor.MinecartExtra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import standin.Console;

public class MinecartExtraTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File configFile = new File("plugins/MinecartExtra/config.yml");
	private Console console;

	/** Starts the stand-in server with this part's plugin, on that config.yml or, where null, none; returns what it printed. */
	private String start(String config) throws Exception {
		out.reset();
		// Deleting first makes a null config mean no file at all, so the plugin writes its
		// defaults, and it keeps an edited file from reaching the next test.
		configFile.delete();
		if (config != null) {
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), config);
		}
		console = new Console(new PrintStream(out, true));
		console.server.loadPlugin(getClass().getClassLoader());
		return out.toString();
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) console.execute(line);
		return out.toString();
	}

	@Test
	public void startPrintsTheSavedConfigWithTheLanguageThenReadsIt() throws Exception {
		assertEquals("MinecartExtra v005\nCollecting Minecarts: 0\nhradius: 4.0\nvradius: 4.0\nrate: 20\ncleanup: 1000\n"
				+ "timplayers: 20\ntimecollection: 12\nautodetect: true\nlang: en\nLanguage: English\n", start(null));
		String saved = Files.readString(configFile.toPath());
		// start deletes and rewrites the file, so the reload prints rate 5; both newlines keep a
		// line such as rate: 50 from matching.
		assertTrue(start(saved.replace("rate: 20", "rate: 5")).contains("\nrate: 5\n"));
	}

	@Test
	public void infoForTheConsoleAndForPlayersWithInfo() throws Exception {
		String info = start(null);
		assertEquals(info, run("collect info"));
		assertTrue(run("join alex MinecartExtra.Info", "as alex collect info").startsWith("alex: MinecartExtra v005\n"));
		assertEquals("bob: You don't have enough permissions.\n", run("join bob", "as bob collect info"));
		// Without a subcommand the server prints the usage with <command> replaced, which it does
		// only when the plugin's onCommand answers false.
		assertEquals("/collect info|create\n", run("collect"));
	}

	@Test
	public void createThenHitMakesTheCartACollector() throws Exception {
		start(null);
		run("join alex MinecartExtra.CreateAutostorage", "join bob", "cart 0 64 0");
		assertEquals("alex: Left click a storage Minecart to make it collect.\n", run("as alex collect create"));
		// The converting hit returns damage 0.0; the next, with no request pending, keeps the full
		// 10.0.
		assertEquals("alex: Collecting Minecart added successfully.\ndamage: 0.0\n", run("hit alex 3"));
		assertEquals("damage: 10.0\n", run("hit alex 3"));
		run("as alex collect create");
		assertEquals("alex: This Minecart is already added.\ndamage: 0.0\n", run("hit alex 3"));
		assertEquals("bob: You don't have enough permissions.\ndamage: 10.0\n", run("as bob collect create", "hit bob 3"));
		assertTrue(run("collect info").contains("Collecting Minecarts: 1\n"));
	}

	@Test
	public void aMovingCartTakesTheItemsNearItAtItsRateWhatFits() throws Exception {
		start(null);
		run("cart 0 64 0", "item COBBLESTONE 1738 3 64 0", "item DIRT 5 10 64 0", "move 1 1 64 0");
		assertEquals("", run("tick 19", "move 1 1 64 0", "inv 1"));
		// Cart 1 at x=1 is 2 from the cobblestone and 9 from the dirt, which is past hradius 4.0;
		// 27 stacks of 64 take 1728 of the 1738, leaving the 10 listed next.
		assertEquals("COBBLESTONE x64\n".repeat(27), run("tick 1", "move 1 1 64 0", "inv 1"));
		assertTrue(run("entities").endsWith("\n2 Item 3.0 64.0 0.0 COBBLESTONE x10\n3 Item 10.0 64.0 0.0 DIRT x5\n"));
	}

	@Test
	public void theScheduledCleanupForgetsIdleCartsLapsedPlayerCartsAndRequests() throws Exception {
		start(null);
		// alex is 1; cart 2 counts through his hit and cart 3 through its move, while a second
		// request stays pending. The counts are then read at 1000, 2000 and 13000 ticks in all,
		// and by 21000 the request has lapsed.
		run("join alex MinecartExtra.CreateAutostorage", "cart 0 64 0", "cart 9 64 0", "as alex collect create", "hit alex 2",
				"move 3 9 64 1", "as alex collect create");
		assertTrue(run("tick 1000", "collect info").contains("Collecting Minecarts: 2\n"));
		assertTrue(run("tick 1000", "collect info").contains("Collecting Minecarts: 1\n"));
		assertTrue(run("tick 11000", "collect info").contains("Collecting Minecarts: 0\n"));
		assertEquals("damage: 10.0\n", run("tick 8000", "hit alex 3"));
	}
}
