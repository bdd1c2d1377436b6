/*
 * Holds the mod's settings as public fields and moves them to and from a pretty-printed JSON file
 * named after the mod ID in the loader's config directory. load falls back to a new default
 * instance whenever the file is absent, unreadable, malformed or empty; save writes every field
 * back and only logs a failure.
 */
package com.jalrenor.lowhealthwarning.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.jalrenor.lowhealthwarning.LowHealthWarning;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in the config dir. A field the file lacks keeps its default.
 */
@Environment(EnvType.CLIENT)
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean onlySurvivalAdventure = true;
    public boolean includeAbsorption = false;
    public float thresholdHp = 6.0f;
    public boolean enableCriticalTier = true;
    public float criticalThresholdHp = 3.0f;
    public WarningMode mode = WarningMode.ONCE_PER_LOW_ENTRY;
    public int cooldownSeconds = 5;
    public int criticalCooldownSeconds = 2;
    public String soundId = "minecraft:block.note_block.bell";
    public String criticalSoundId = "minecraft:entity.warden.heartbeat";
    public float volume = 1.0f;
    public float pitch = 1.0f;
    public float criticalPitch = 1.2f;
    public boolean playAsUiSound = false;

    @Environment(EnvType.CLIENT)
    public enum WarningMode {
        ONCE_PER_LOW_ENTRY,
        REPEAT_WITH_COOLDOWN
    }

    /**
     * Resolved on every call, so load and save follow the config directory the loader reports at
     * that moment.
     */
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(LowHealthWarning.MOD_ID + ".json");
    }

    public static ModConfig load() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                ModConfig config = GSON.fromJson(reader, ModConfig.class);
                // Gson gives null for an empty file or a bare JSON null, and that case also ends
                // in the defaults.
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                LowHealthWarning.LOGGER.error("Could not read {}, using the defaults: {}", file, e.getMessage());
            }
        }
        return new ModConfig();
    }

    public void save() {
        Path file = file();
        try {
            // Creates the config directory first; on a fresh game directory writeString would
            // otherwise throw.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            LowHealthWarning.LOGGER.error("Could not write {}: {}", file, e.getMessage());
        }
    }
}
