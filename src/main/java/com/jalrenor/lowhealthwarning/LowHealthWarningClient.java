/*
 * Client entry point that loads the config and builds one HealthMonitor and one SoundService from
 * it. While the mod is enabled, it checks health on every fifth client tick. Each check asks the
 * monitor whether to warn and, if so, passes the reported state to the sound service. The static
 * fields are shared with other code through the getters, and reloadConfig replaces all three
 * objects together.
 */
package com.jalrenor.lowhealthwarning;

import com.jalrenor.lowhealthwarning.config.ModConfig;
import com.jalrenor.lowhealthwarning.monitor.HealthMonitor;
import com.jalrenor.lowhealthwarning.sound.SoundService;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class LowHealthWarningClient implements ClientModInitializer {
    public static ModConfig CONFIG;
    private static HealthMonitor healthMonitor;
    private static SoundService soundService;

    private int tickCounter = 0;
    private static final int CHECK_INTERVAL = 5; // Check every 5 ticks (250ms)

    @Override
    public void onInitializeClient() {
        System.out.println("Low Health Warning mod initializing...");

        // Load configuration
        CONFIG = ModConfig.load();
        CONFIG.save(); // Write the loaded configuration back to disk

        healthMonitor = new HealthMonitor(CONFIG);
        soundService = new SoundService(CONFIG);

        // Register tick event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks are not counted while disabled, and the counter is not cleared, so counting
            // resumes from where it stopped once re-enabled.
            if (!CONFIG.enabled) return;

            tickCounter++;
            // With CHECK_INTERVAL 5 the counter runs 1, 2, 3, 4, 5; on the fifth tick it drops
            // back to 0 and one check runs.
            if (tickCounter >= CHECK_INTERVAL) {
                tickCounter = 0;
                onTick();
            }
        });

        // Reset state when the client has started
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // Clears wasLow, lastWarnTime and the stored state, so the first check after startup
            // warns if health is already low.
            healthMonitor.reset();
        });

        System.out.println("Low Health Warning mod initialized!");
    }

    private void onTick() {
        // Reads the static healthMonitor on every call, so objects swapped in by reloadConfig take
        // effect on the next check.
        HealthMonitor.HealthCheckResult result = healthMonitor.checkHealth();

        if (result.shouldWarn) {
            soundService.playWarning(result.state);
        }
    }

    public static ModConfig getConfig() {
        return CONFIG;
    }

    /**
     * New monitor and service objects mean any warning state held by the old monitor is dropped,
     * so a player already at low health is warned again.
     */
    public static void reloadConfig() {
        CONFIG = ModConfig.load();
        healthMonitor = new HealthMonitor(CONFIG);
        soundService = new SoundService(CONFIG);
    }

    public static SoundService getSoundService() {
        return soundService;
    }
}
