/*
 * Holds the chat filter and display settings and keeps them as pretty-printed JSON in
 * chat-compass.json under the Fabric config directory. load() parses the file into a throwaway
 * instance and copies each field across, using defaults for null lists and strings; if the file is
 * missing, it writes one with the defaults instead. Each mutator that changes a persisted value
 * calls save() at once, so the file follows every change. The transient fields hold the last
 * message text and its repeat count for the session only, and Gson skips them.
 */
package com.dralezo.config;

import com.dralezo.DraleZoClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class DraleZoConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "chat-compass.json"
    );
    
    private List<String> blacklist = new ArrayList<>();
    private List<String> whitelist = new ArrayList<>();
    private boolean whitelistEnabled = false;
    /**
     * Packed 0xRRGGBB int, which Gson writes as a decimal number: 0x55FF55 is saved as 5635925.
     */
    private int selfMessageColor = 0x55FF55; // Default green
    private String customPrefix = "";
    private String customPrefixColor = "white";
    private boolean timestampsEnabled = false;
    
    // Transient fields for session-only data
    private transient String lastMessage = "";
    /**
     * Starts at 1, meaning the current message has been seen once; resetMessageCount() restores
     * this value.
     */
    private transient int messageCount = 1;
    
    public void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Keys absent from the JSON keep their field initializer values, while an explicit
                // JSON null is replaced by the defaults below. An empty file yields null, which
                // leaves every current value unchanged.
                DraleZoConfig loaded = GSON.fromJson(reader, DraleZoConfig.class);
                if (loaded != null) {
                    this.blacklist = loaded.blacklist != null ? loaded.blacklist : new ArrayList<>();
                    this.whitelist = loaded.whitelist != null ? loaded.whitelist : new ArrayList<>();
                    this.whitelistEnabled = loaded.whitelistEnabled;
                    this.selfMessageColor = loaded.selfMessageColor;
                    this.customPrefix = loaded.customPrefix != null ? loaded.customPrefix : "";
                    this.customPrefixColor = loaded.customPrefixColor != null ? loaded.customPrefixColor : "white";
                    this.timestampsEnabled = loaded.timestampsEnabled;
                    DraleZoClient.LOGGER.info("Configuration loaded successfully");
                }
            } catch (IOException | JsonParseException e) {
                DraleZoClient.LOGGER.error("Failed to load configuration", e);
            }
        } else {
            // On first run this writes the current defaults, so the file exists for the next load.
            save();
        }
    }
    
    public void save() {
        // FileWriter truncates the file before writing. A failed write is only logged, and the
        // in-memory settings are kept.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
            DraleZoClient.LOGGER.info("Configuration saved successfully");
        } catch (IOException e) {
            DraleZoClient.LOGGER.error("Failed to save configuration", e);
        }
    }
    
    // Blacklist methods
    public List<String> getBlacklist() {
        // Returns the live list, so changes made through it are not written until a later call
        // runs save().
        return blacklist;
    }
    
    public void addToBlacklist(String name) {
        // The equals-based contains check keeps duplicates out and skips the write when the name
        // is already present. Matching is case-sensitive.
        if (!blacklist.contains(name)) {
            blacklist.add(name);
            save();
        }
    }
    
    public void removeFromBlacklist(String name) {
        // remove returns true only if an element was removed, so the file is written only when the
        // list changed.
        if (blacklist.remove(name)) {
            save();
        }
    }
    
    public boolean isBlacklisted(String name) {
        return blacklist.contains(name);
    }
    
    // Whitelist methods
    public List<String> getWhitelist() {
        return whitelist;
    }
    
    public void addToWhitelist(String name) {
        if (!whitelist.contains(name)) {
            whitelist.add(name);
            save();
        }
    }
    
    public void removeFromWhitelist(String name) {
        if (whitelist.remove(name)) {
            save();
        }
    }
    
    public boolean isWhitelisted(String name) {
        return whitelist.contains(name);
    }
    
    public boolean isWhitelistEnabled() {
        return whitelistEnabled;
    }
    
    public void toggleWhitelist() {
        // Each toggle writes the file, so calling it twice leaves the file as it was but writes it
        // twice.
        whitelistEnabled = !whitelistEnabled;
        save();
    }
    
    // Color methods
    public int getSelfMessageColor() {
        return selfMessageColor;
    }
    
    public void setSelfMessageColor(int color) {
        this.selfMessageColor = color;
        save();
    }
    
    public String getCustomPrefix() {
        return customPrefix;
    }
    
    public void setCustomPrefix(String prefix) {
        this.customPrefix = prefix;
        save();
    }
    
    public String getCustomPrefixColor() {
        return customPrefixColor;
    }
    
    public void setCustomPrefixColor(String color) {
        this.customPrefixColor = color;
        save();
    }
    
    public boolean areTimestampsEnabled() {
        return timestampsEnabled;
    }
    
    public void toggleTimestamps() {
        timestampsEnabled = !timestampsEnabled;
        save();
    }
    
    // Session methods (not persisted)
    public String getLastMessage() {
        return lastMessage;
    }
    
    public void setLastMessage(String message) {
        this.lastMessage = message;
    }
    
    public int getMessageCount() {
        return messageCount;
    }
    
    public void incrementMessageCount() {
        // Counts consecutive identical messages; for example, a third repeat moves the count from
        // 2 to 3.
        this.messageCount++;
    }
    
    public void resetMessageCount() {
        this.messageCount = 1;
    }
}
