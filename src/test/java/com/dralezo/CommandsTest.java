/*
 * Drives the /cc commands and the K key through separate console host runs and checks both the
 * chat shown and the chat-compass.json file they leave in the temporary game directory. Because
 * each run is a new process sharing that directory, settings read on a later run can only come
 * from the file. The last case writes broken or partial files by hand before a run to check which
 * values fall back to their defaults.
 */
package com.dralezo;

import static com.dralezo.ConsoleHostRun.config;
import static com.dralezo.ConsoleHostRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path gameDir;

    @Test
    void startWritesTheConfigWithDefaults() throws Exception {
        // A run with no input still saves the file; 5635925 is 0x55FF55, packed like the 0xFF8800
        // stored by the color test below.
        run(gameDir, "Steve");

        assertEquals(JsonParser.parseString("{\"blacklist\": [], \"whitelist\": [], \"whitelistEnabled\": false,"
                + " \"selfMessageColor\": 5635925, \"customPrefix\": \"\", \"customPrefixColor\": \"white\","
                + " \"timestampsEnabled\": false}"), config(gameDir));
    }

    @Test
    void blacklistAddRemoveListClear() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc blacklist add Bob", "/cc blacklist add Cy",
                "/cc blacklist remove Bob", "/cc blacklist list", "/cc blacklist clear", "/cc blacklist list");

        // screens.get(3) follows the list command; subList(3, 5) skips the three earlier feedback
        // lines, and only Cy remains once Bob is removed.
        assertEquals(List.of("§6Blacklisted players:", "§7- §eCy"), run.screens.get(3).subList(3, 5));
        assertEquals("§eBlacklist is empty", run.lastScreen().get(run.lastScreen().size() - 1));
        // The clear reaches the file, not only the screen.
        assertEquals(0, config(gameDir).getAsJsonArray("blacklist").size());
    }

    @Test
    void whitelistAddRemoveListClearToggle() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc whitelist add Al", "/cc whitelist add Bob",
                "/cc whitelist remove Bob", "/cc whitelist list", "/cc whitelist toggle", "/cc whitelist clear",
                "/cc whitelist list");

        assertEquals(List.of("§6Whitelisted players:", "§7- §eAl"), run.screens.get(3).subList(3, 5));
        // Three feedback lines plus the two list lines put the toggle feedback at index 5.
        assertEquals("§6Whitelist is now §aenabled", run.screens.get(4).get(5));
        assertEquals("§eWhitelist is empty", run.lastScreen().get(run.lastScreen().size() - 1));
        JsonObject config = config(gameDir);
        // Clearing the whitelist empties it but leaves the enabled flag on.
        assertTrue(config.get("whitelistEnabled").getAsBoolean());
        assertEquals(0, config.getAsJsonArray("whitelist").size());
    }

    @Test
    void prefixTakesAKnownColourOnlyAndCompletesTheColours() throws Exception {
        // "Red" is accepted and stored as "red", "orange" is refused and keeps the earlier prefix,
        // and the third line ends in a tab, answered by the suggestions line below.
        ConsoleHostRun run = run(gameDir, "Steve", "/cc prefix \"Hi there\" Red", "/cc prefix Bye orange",
                "/cc prefix \"Hi\" \t");

        assertTrue(run.screens.get(1).get(1).contains("Invalid color!"));
        assertTrue(run.output.contains("suggestions: red blue cyan green lime purple yellow gray white black\n"));
        JsonObject config = config(gameDir);
        // The third line changes nothing stored, so the prefix from the first line remains.
        assertEquals("Hi there", config.get("customPrefix").getAsString());
        assertEquals("red", config.get("customPrefixColor").getAsString());
    }

    @Test
    void colorStoresAHexAndRefusesABadOne() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc color #FF8800", "/cc color xyz");

        assertTrue(run.lastScreen().get(1).contains("Invalid hex color!"));
        // 16746496 is 0xFF8800; the bad value leaves it in place.
        assertEquals(16746496, config(gameDir).get("selfMessageColor").getAsInt());
    }

    @Test
    void timestampsAndTimestampsToggleFlipTheFlag() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc timestamps", "/cc timestamps toggle");

        // Both forms flip the flag, so enabling and then toggling leaves false in the file.
        assertTrue(run.screens.get(0).get(0).endsWith("Timestamps are now §aenabled"));
        assertFalse(config(gameDir).get("timestampsEnabled").getAsBoolean());
    }

    @Test
    void clearCommandAndKKeyEmptyTheChat() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "<Al> hi", "/cc clear", "<Al> yo", "!key K");

        // After K the screen is empty, dropping even the feedback and Al's later line.
        assertEquals(List.of("§aChat cleared"), run.screens.get(1));
        assertEquals(List.of(), run.lastScreen());
    }

    @Test
    void helpListsTheCommands() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc help");

        // A header line and six command lines, the clear command last.
        assertEquals(7, run.lastScreen().size());
        assertEquals("§6§l=== Chat Compass Commands ===", run.lastScreen().get(0));
        assertEquals("§e/cc clear §7- Clear chat", run.lastScreen().get(6));
    }

    @Test
    void settingsPersistToTheNextStart() throws Exception {
        run(gameDir, "Steve", "/cc blacklist add Bob");

        // The second process sees Bob only through the file the first one saved.
        ConsoleHostRun next = run(gameDir, "Steve", "/cc blacklist list");
        assertEquals(List.of("§6Blacklisted players:", "§7- §eBob"), next.lastScreen());
    }

    @Test
    void explicitNullsAnUnknownColourAndAnEmptyOrBadFileKeepTheDefaults() throws Exception {
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("chat-compass.json");
        // Null fields fall back to defaults, the given timestamps flag is kept and the missing
        // colour gets its default; the toggle in the run makes the merged values appear in the
        // file.
        Files.writeString(file, "{\"blacklist\": null, \"whitelist\": null, \"customPrefix\": null,"
                + " \"customPrefixColor\": null, \"timestampsEnabled\": true}");
        run(gameDir, "Steve", "/cc whitelist toggle");
        JsonObject config = config(gameDir);
        assertEquals(0, config.getAsJsonArray("blacklist").size());
        assertEquals("", config.get("customPrefix").getAsString());
        assertEquals("white", config.get("customPrefixColor").getAsString());
        assertTrue(config.get("timestampsEnabled").getAsBoolean());
        assertEquals(5635925, config.get("selfMessageColor").getAsInt());

        // The previous run left the whitelist enabled; an empty file resets every field, so it
        // reads false again.
        Files.writeString(file, "");
        run(gameDir, "Steve", "/cc color #123456");
        config = config(gameDir);
        assertFalse(config.get("whitelistEnabled").getAsBoolean());
        assertEquals(0x123456, config.get("selfMessageColor").getAsInt());

        // An unknown colour in the file is not refused: the prefix is drawn in white, 255;255;255.
        Files.writeString(file, "{\"customPrefix\": \"[Me]\", \"customPrefixColor\": \"orange\"}");
        assertTrue(run(gameDir, "Steve", "<Steve> hi").lastScreen().get(0).contains("255;255;255m[Me] "));

        // Cut-off JSON is read as defaults, and the one-line screen shows no error in the chat.
        Files.writeString(file, "{\"blacklist\": [");
        assertEquals(List.of("§eBlacklist is empty"), run(gameDir, "Steve", "/cc blacklist list").lastScreen());
    }
}
