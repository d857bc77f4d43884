/*
 * Launches the launcher class in a new JVM on the test class path, passing the game directory and
 * player name as system properties, writes every input line to its standard input and closes it,
 * then reads all of standard output. The output is cut into screens at each "> " line, with the
 * two-space-indented lines after it as that screen's chat; other lines stay only in output.
 */
package com.dralezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One run of the console host, started as the README starts it, with the lines typed in. Holds what it
 * printed: the chat shown after each input line ("screens") and the whole output.
 */
final class ConsoleHostRun {
    final String output;
    final List<List<String>> screens = new ArrayList<>();

    private ConsoleHostRun(String output) {
        this.output = output;
        for (String line : output.split("\n")) {
            if (line.startsWith("> ")) {
                screens.add(new ArrayList<>());
            } else if (line.startsWith("  ")) {
                // A "> " line has to come before the first indented line, or get(-1) throws.
                screens.get(screens.size() - 1).add(line.substring(2));
            }
        }
    }

    static ConsoleHostRun run(Path gameDir, String player, String... lines) throws IOException, InterruptedException {
        // Standard error goes to host.log so a failing run can report it at the exit-code check.
        Path log = gameDir.resolve("host.log");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dgame.dir=" + gameDir, "-Dplayer.name=" + player, "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Launcher")
                .redirectError(log.toFile())
                .start();
        // Closing standard input ends the host's input, which it needs to finish and exit.
        try (OutputStream in = process.getOutputStream()) {
            for (String line : lines) {
                in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        // Blocks until the host closes its standard output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The log is read lazily, only when the exit code is not 0.
        assertEquals(0, process.exitValue(), () -> readString(log));
        return new ConsoleHostRun(output);
    }

    /**
     * Throws when the run had no input lines, as no screen was started.
     */
    List<String> lastScreen() {
        return screens.get(screens.size() - 1);
    }

    static JsonObject config(Path gameDir) {
        // The same game.dir/config folder that FabricLoader.getConfigDir returns; a missing file
        // fails the test.
        return JsonParser.parseString(readString(gameDir.resolve("config/chat-compass.json"))).getAsJsonObject();
    }

    /**
     * Turns IOException into AssertionError so the message supplier at the exit check can call it.
     */
    private static String readString(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
