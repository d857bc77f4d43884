/*
 * Each test starts the console host in its own process through ConsoleHostRun, in a fresh
 * temporary game directory, types the given lines and checks the chat printed after an input. The
 * cases cover player filtering, marking of the player's own lines, timestamps, folding of repeated
 * lines and copying a clicked line.
 */
package com.dralezo;

import static com.dralezo.ConsoleHostRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatHandlingTest {
    @TempDir
    Path gameDir;

    @Test
    void blacklistedNameIsHidden() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc blacklist add Bob", "<Bob> spam", "<Al> hi");

        assertEquals(List.of("§aAdded §eBob§a to blacklist", "<Al> hi"), run.lastScreen());
    }

    @Test
    void whitelistShowsOnlyListedNamesAndTheBlacklistWins() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc whitelist add Al", "/cc whitelist add Bob",
                "/cc blacklist add Bob", "/cc whitelist toggle", "<Al> a", "<Bob> b", "<Cy> c", "Server notice");

        // The first four entries are command feedback; Bob sits on both lists and stays hidden, Cy
        // is on neither, and a line with no <name> part still shows.
        assertEquals(List.of("<Al> a", "Server notice"), run.lastScreen().subList(4, run.lastScreen().size()));
    }

    @Test
    void ownLinesGetThePrefixAndTheSelfColour() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc prefix \"[Me]\" red", "/cc color #FF8800",
                "<Steve> hello", "<Al> hi");

        // Red comes out as 255;85;85 and #FF8800 as 255;136;0, while Al's line is unchanged.
        assertEquals(List.of("\u001b[38;2;255;85;85m[Me] \u001b[0m\u001b[38;2;255;136;0m<Steve> hello\u001b[0m", "<Al> hi"),
                run.lastScreen().subList(2, 4));
    }

    @Test
    void timestampsStartEachNewLine() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "/cc timestamps", "<Al> hi");

        // Index 0 is the toggle feedback, so index 1 is Al's line behind a grey stamp.
        assertTrue(run.lastScreen().get(1).matches("\u001b\\[38;2;170;170;170m\\[\\d\\d:\\d\\d] \u001b\\[0m<Al> hi"),
                run.lastScreen().get(1));
    }

    @Test
    void repeatedLinesCollapseWithACount() throws Exception {
        String wrapped = "<Al> " + "x".repeat(70);
        ConsoleHostRun run = run(gameDir, "Steve", "<Al> a", "<Al> a", "<Al> a", "<Al> b", "<Al> a", wrapped, wrapped,
                "!resize");

        // Screen n follows input n, so screen 2 comes after the third "<Al> a".
        assertEquals(List.of("<Al> a §7[x3]"), run.screens.get(2));
        // The fourth "<Al> a" follows "<Al> b", so only back-to-back repeats fold.
        assertEquals(List.of("<Al> a §7[x3]", "<Al> b", "<Al> a"), run.screens.get(4));
        assertEquals(5, run.screens.get(6).size());
        assertEquals(run.screens.get(6), run.lastScreen());
    }

    @Test
    void clickCopiesTheWholeLine() throws Exception {
        ConsoleHostRun run = run(gameDir, "Steve", "<Al> hi", "<Al> hi", "<Cy> yo", "!click 2");

        // The copied text keeps the §7[x2] suffix, so the whole folded line is taken.
        assertTrue(run.output.contains("\nclipboard: <Al> hi §7[x2]\n"), run.output);
    }
}
