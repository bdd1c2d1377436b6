/*
 * Plays the warning sound for a health state, using the shared config. playWarning picks the
 * critical or normal sound id and pitch, clamps pitch and volume, and resolves the id to a
 * registered sound event. It then plays the sound either in the world or as a UI sound. A missing
 * client, a malformed id or an unregistered sound ends the call without playing anything.
 */
package com.jalrenor.lowhealthwarning.sound;

import com.jalrenor.lowhealthwarning.config.ModConfig;
import com.jalrenor.lowhealthwarning.monitor.HealthMonitor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class SoundService {
    private final ModConfig config;

    public SoundService(ModConfig config) {
        this.config = config;
    }

    public void playWarning(HealthMonitor.HealthState state) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // Determine which sound to play based on state
        String soundIdStr;
        float pitch;
        float volume;

        // The critical sound is used only when the critical tier is enabled; otherwise a CRITICAL
        // state falls back to the normal sound, and both paths share one volume.
        if (state == HealthMonitor.HealthState.CRITICAL && config.enableCriticalTier) {
            soundIdStr = config.criticalSoundId;
            pitch = config.criticalPitch;
            volume = config.volume;
        } else {
            soundIdStr = config.soundId;
            pitch = config.pitch;
            volume = config.volume;
        }

        // Clamp values
        pitch = Math.max(0.5f, Math.min(2.0f, pitch));
        // Example: pitch 3.0 becomes 2.0 and pitch 0.2 becomes 0.5; volume -1 becomes 0.
        volume = Math.max(0.0f, Math.min(2.0f, volume));

        // Parse identifier and get SoundEvent from registry
        class_2960 soundId;
        // A malformed id string throws here; the error is printed and the method returns without
        // playing.
        try {
            soundId = class_2960.method_60654(soundIdStr);
        } catch (Exception e) {
            System.err.println("Invalid sound ID: " + soundIdStr);
            return;
        }

        // Get the sound event from the registry
        class_3414 soundEvent = class_7923.field_41172.method_63535(soundId);
        if (soundEvent == null) {
            System.err.println("Sound not found: " + soundIdStr);
            return;
        }

        // In-world playback needs both player and world; if either is absent, or playAsUiSound is
        // set, the sound takes the UI path instead.
        if (!config.playAsUiSound && client.field_1724 != null && client.field_1687 != null) {
            // Play at player position
            client.field_1687.method_8486(
                client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(),
                soundEvent,
                class_3419.field_15248,
                volume,
                pitch,
                false
            );
        } else {
            // Play as UI sound (works without player/world)
            client.method_1483().method_4873(
                class_1109.method_4757(
                    soundEvent,
                    pitch,
                    volume
                )
            );
        }
    }

    // Helper method to test sound
    public void testSound() {
        // Passes LOW, so the test always uses the normal sound and pitch, even when the critical
        // tier is enabled.
        playWarning(HealthMonitor.HealthState.LOW);
    }
}
