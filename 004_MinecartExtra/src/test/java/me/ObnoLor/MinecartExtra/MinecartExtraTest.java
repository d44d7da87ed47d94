/*
 * Drives the plugin through console lines and checks the exact text they print. start deletes any
 * config.yml from an earlier test, loads the plugin on a new Console and returns the info printed
 * on load; run executes commands. Both reset the shared buffer, so each returns only the output of
 * its own call. Entity numbers restart at 1 and follow join and spawn order. Flags the scheduler
 * sets, shown by debugInfo, take effect only when a cart next moves.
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
		assertEquals("MinecartExtra v004\nCollecting Minecarts: 0\nhradius: 4.0\nvradius: 4.0\nrate: 20\ncleanup: 1000\n"
				+ "CheckTimeOut: 100\ntimeplayers: 20\ntimecollection: 12\nautodetect: true\nuse economy: false\n"
				+ "price CollectCreate: 10.0\nlang: en\nLanguage: English\n", start(null));
		String saved = Files.readString(configFile.toPath());
		// replace changes nothing unless the saved file holds the exact line checktimeout: 100;
		// the printed label for it is CheckTimeOut.
		assertTrue(start(saved.replace("checktimeout: 100", "checktimeout: 7")).contains("\nCheckTimeOut: 7\n"));
	}

	@Test
	public void infoAndDebugInfoForTheConsoleAndForPlayersWithInfo() throws Exception {
		String info = start(null);
		assertEquals(info, run("collect info"));
		// debugInfo adds both scheduler flags, which are false right after loading, and the
		// request count.
		assertEquals(info + "timeForCheckTimeout: false\ntimeForCleanup: false\nplayersCollectCreate.size(): 0\n", run("collect debugInfo"));
		assertTrue(run("join alex MinecartExtra.Info", "as alex collect debugInfo").startsWith("alex: MinecartExtra v004\n"));
		assertEquals("bob: You don't have enough permissions.\n".repeat(2), run("join bob", "as bob collect info", "as bob collect debugInfo"));
		assertEquals("/collect info|debugInfo|create|cleanup\n", run("collect"));
	}

	@Test
	public void createThenHitMakesTheCartACollector() throws Exception {
		start(null);
		run("join alex MinecartExtra.CreateAutostorage", "join bob", "cart 0 64 0");
		assertEquals("alex: Left click a storage Minecart to make it collect.\n", run("as alex collect create"));
		assertEquals("alex: Collecting Minecart added successfully.\ndamage: 0.0\n", run("hit alex 3"));
		assertEquals("damage: 10.0\n", run("hit alex 3"));
		run("as alex collect create");
		assertEquals("alex: This Minecart is already added.\ndamage: 0.0\n", run("hit alex 3"));
		assertEquals("bob: You don't have enough permissions.\ndamage: 10.0\n", run("as bob collect create", "hit bob 3"));
		assertTrue(run("collect info").contains("Collecting Minecarts: 1\n"));
	}

	@Test
	public void withEconomyCreatingTakesThePriceOrIsRefused() throws Exception {
		start("economy:\n  use: true\n");
		run("join alex MinecartExtra.CreateAutostorage", "cart 0 64 0", "cart 5 64 0", "money alex 15", "as alex collect create");
		// The carts are 2 and 3; 15 less the 10.0 default price leaves 5, which is too little for
		// the second purchase below, and that purchase is refused while the hit still returns 0.0.
		assertEquals("alex: 10.0 taken from your account.\nalex: Collecting Minecart added successfully.\ndamage: 0.0\n", run("hit alex 2"));
		assertEquals(5, console.economy.getBalance("alex"), 0);
		run("as alex collect create");
		assertEquals("alex: You don't have enough money: this costs 10.0.\ndamage: 0.0\n", run("hit alex 3"));
		assertTrue(run("collect info").contains("Collecting Minecarts: 1\n"));
	}

	@Test
	public void aMovingCartTakesTheItemsNearItAtItsRateWhatFits() throws Exception {
		start(null);
		run("cart 0 64 0", "item DIRT 5 3 64 0");
		assertEquals("DIRT x5\n", run("move 1 1 64 0", "inv 1"));
		// The dirt, 2 from cart 1, was taken on the first move; after 19 ticks nothing more is
		// taken, one tick short of rate 20.
		assertEquals("DIRT x5\n", run("item COBBLESTONE 1738 2 64 0", "item STONE 1 9 64 0", "tick 19", "move 1 1 64 0", "inv 1"));
		// With one slot holding dirt, 26 stacks of 64 take 1664 of the 1738 cobblestone, leaving
		// 74; the stone at x=9 is 8 away, past hradius 4.0.
		assertEquals("DIRT x5\n" + "COBBLESTONE x64\n".repeat(26), run("tick 1", "move 1 1 64 0", "inv 1"));
		assertTrue(run("entities").endsWith("\n3 Item 2.0 64.0 0.0 COBBLESTONE x74\n4 Item 9.0 64.0 0.0 STONE x1\n"));
	}

	@Test
	public void theScheduledFlagsForgetLapsedCartsAndRequestsOnTheNextMove() throws Exception {
		start(null);
		// alex is 1; cart 2 counts through his hit and cart 3 through its move, and a second
		// request stays pending.
		run("join alex MinecartExtra.CreateAutostorage", "cart 0 64 0", "cart 9 64 0", "as alex collect create", "hit alex 2",
				"move 3 9 64 1", "as alex collect create");
		String info = run("tick 100", "collect debugInfo");
		// At 100 ticks the timeout flag is set, but nothing is forgotten until a cart moves.
		assertTrue(info.contains("Collecting Minecarts: 2\n") && info.contains("timeForCheckTimeout: true\n"));
		assertTrue(run("move 2 1 64 0", "collect info").contains("Collecting Minecarts: 1\n"));
		// 100 ticks later, after another move, the request has lapsed and the hit keeps 10.0.
		assertEquals("damage: 10.0\n", run("tick 100", "move 2 1 64 0", "hit alex 3"));
		// After 1000 more ticks the count reads 2 after one move and 1 after the next.
		assertTrue(run("tick 1000", "move 2 1 64 0", "collect info").contains("Collecting Minecarts: 2\n"));
		assertTrue(run("move 2 1 64 0", "collect info").contains("Collecting Minecarts: 1\n"));
	}

	@Test
	public void cleanupForgetsIdleCartsAndCountsRequestsForTheConsoleAndPlayersWithCleanup() throws Exception {
		start(null);
		// Cart 3 counts once moved, and alex's request stays pending while 1001 ticks pass.
		run("join alex MinecartExtra.CreateAutostorage MinecartExtra.Cleanup", "join bob", "cart 0 64 0", "move 3 0 64 0",
				"as alex collect create", "tick 1001");
		assertEquals("bob: You don't have enough permissions.\n", run("as bob collect cleanup"));
		assertTrue(run("collect info").contains("Collecting Minecarts: 1\n"));
		// alex's cleanup forgets the idle cart but leaves one request counted; the console's
		// cleanup that follows brings the count to 0.
		assertEquals("alex: Cleanup done.\n", run("as alex collect cleanup"));
		String info = run("collect debugInfo");
		assertTrue(info.contains("Collecting Minecarts: 0\n") && info.endsWith("playersCollectCreate.size(): 1\n"));
		assertEquals("Cleanup done.\n", run("collect cleanup"));
		assertTrue(run("collect debugInfo").endsWith("playersCollectCreate.size(): 0\n"));
	}
}
