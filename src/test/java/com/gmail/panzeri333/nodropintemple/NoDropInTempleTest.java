/*
 * Drives the plug-in through the Server class from the stubs folder and checks its commands,
 * events and saved config. Each test calls start first, which writes an optional config.yml into a
 * temporary plug-in folder and constructs the Server, which loads and enables the plug-in. Tests
 * then send "nodrop" lines as a console that records replies in messages, or as a player, and fire
 * drop and death events. Results are read from messages, from log records captured in logged, and
 * from the YAML that saved reads back from disk.
 */
package com.gmail.panzeri333.nodropintemple;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class NoDropInTempleTest {
	/**
	 * One allowed world, temple, and one allowed item, STONE; assertListsUnchanged expects exactly
	 * these lists.
	 */
	private static final String CONFIG = "allowed_worlds: [temple]\nallowed: [STONE]\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> messages = new ArrayList<>();
	/**
	 * Filled by the filter set in start.
	 */
	private final List<String> logged = new ArrayList<>();
	private Server server;
	private File configFile;

	// Starts the plug-in as the stand-in server's main does, over this config.yml if given.
	private void start(String config) throws Exception {
		// JavaPlugin names its logger after the data folder, so this name must match the folder
		// below. logged.add always returns true, so records are still published as well as
		// captured.
		Logger.getLogger("NoDropInTemple").setFilter(record -> logged.add(record.getMessage()));
		configFile = new File(folder.getRoot(), "NoDropInTemple/config.yml");
		// With null no file exists, so the plug-in writes its own default, which the first test
		// checks.
		if (config != null) {
			configFile.getParentFile().mkdirs();
			Files.write(configFile.toPath(), config.getBytes());
		}
		// Constructing the server enables the plug-in, so the file must already be in place.
		server = new Server(folder.getRoot());
	}

	private void run(String line) {
		// Only console replies reach messages; replies to a player from runAsPlayer are printed
		// instead.
		server.dispatch(messages::add, "nodrop " + line);
	}

	private void runAsPlayer(String world, String item, String line) {
		server.dispatch(Server.player(world, item), "nodrop " + line);
	}

	private Object saved(String key) throws Exception {
		// Reads the file on disk, so only edits the plug-in has saved show up.
		return new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(configFile.toPath()))).get(key);
	}

	private void assertListsUnchanged() throws Exception {
		assertEquals(asList("temple"), saved("allowed_worlds"));
		assertEquals(asList("STONE"), saved("allowed"));
	}

	@Test
	public void enableWritesTheDefaultConfigAndLogsBothLists() throws Exception {
		start(null);
		assertTrue(configFile.exists());
		assertEquals(asList("Drops allowed in: []", "Droppable items are : []", "Drop disabled in temple"), logged);
	}

	@Test
	public void disableLogs() throws Exception {
		start(null);
		server.plugin.onDisable();
		// Enabling logs three records, so index 3 is the first record after them.
		assertEquals("Drop enabled in temple", logged.get(3));
	}

	@Test
	public void reloadDropsUnsavedEditsAndSendsTheFilesLists() throws Exception {
		start(CONFIG);
		// This edit is only in memory; reload rereads the file, so STONE comes back and DIRT is
		// lost.
		server.plugin.getConfig().set("allowed", asList("DIRT"));
		run("reload");
		assertEquals(asList("Drops NOW allowed in: [temple]", "Droppable items NOW are : [STONE]", "[NoDropInTemple] Reload Completed!"), messages);
		assertTrue(logged.contains("Droppable items NOW are : [STONE]"));
	}

	@Test
	public void listsAreSent() throws Exception {
		start(CONFIG);
		run("world list");
		run("item list");
		assertEquals(asList("Drops allowed in: [temple]", "Droppable items are: [STONE]"), messages);
	}

	@Test
	public void worldAddByNameAndByThisIsSaved() throws Exception {
		start(CONFIG);
		run("world add lobby");
		runAsPlayer("nether", "AIR", "world add this");
		assertEquals(asList("temple", "lobby", "nether"), saved("allowed_worlds"));
	}

	@Test
	public void worldRemoveTakesTheFirstMatchAndIsSaved() throws Exception {
		// Removing "temple" once leaves [lobby, temple], and removing lobby as a player there
		// leaves [temple].
		start("allowed_worlds: [temple, lobby, temple]\n");
		run("world remove temple");
		runAsPlayer("lobby", "AIR", "world remove this");
		assertEquals(asList("temple"), saved("allowed_worlds"));
	}

	@Test
	public void itemAddStoresTheTypeNameAndIsSaved() throws Exception {
		start(CONFIG);
		run("item add diamond");
		runAsPlayer("temple", "TORCH", "item add this");
		assertEquals(asList("STONE", "DIAMOND", "TORCH"), saved("allowed"));
	}

	@Test
	public void itemRemoveByNameAndByThisIsSaved() throws Exception {
		start("allowed: [STONE, DIRT, TORCH]\n");
		run("item remove dirt");
		runAsPlayer("temple", "TORCH", "item remove this");
		assertEquals(asList("STONE"), saved("allowed"));
	}

	@Test
	public void dropIsCancelledOutsideAllowedWorldsUnlessItsTypeIsListed() throws Exception {
		start(CONFIG);
		// True means cancelled: temple is an allowed world and STONE an allowed item, so only DIRT
		// in wild is cancelled.
		assertFalse(server.drop("temple", "DIRT"));
		assertFalse(server.drop("wild", "STONE"));
		assertTrue(server.drop("wild", "DIRT"));
	}

	@Test
	public void deathDropsAreClearedOutsideAllowedWorlds() throws Exception {
		start(CONFIG);
		assertEquals(0, server.death("wild", "STONE", "DIRT"));
		assertEquals(2, server.death("temple", "STONE", "DIRT"));
	}

	@Test
	public void invalidFormsShowTheUsageAndChangeNothing() throws Exception {
		start(CONFIG);
		// "world add this" from the console has no world to take, and "nosuch" is no Material.
		for (String line : asList("world add this", "item add nosuch", "world rename temple", "list")) {
			run(line);
			assertTrue(line, messages.get(messages.size() - 1).startsWith("/nodrop reload | item list"));
		}
		assertTrue(logged.contains("ERROR! Could not create item nosuch."));
		assertListsUnchanged();
	}

	@Test
	public void duplicateAddsAndAbsentRemovesReportAnErrorAndChangeNothing() throws Exception {
		start(CONFIG);
		for (String line : asList("world add temple", "world remove lobby", "item add stone", "item remove dirt")) {
			run(line);
			// For each line the error is the second-to-last message sent.
			assertTrue(line, messages.get(messages.size() - 2).startsWith("[NoDropInTemple] Error "));
		}
		assertListsUnchanged();
	}
}
