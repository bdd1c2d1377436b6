package com.jalrenor.lowhealthwarning.monitor;

import com.jalrenor.lowhealthwarning.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Decides when a warning sound is due: once on entering LOW or CRITICAL, then again only in
 * REPEAT_WITH_COOLDOWN mode, until health returns to SAFE.
 */
@Environment(EnvType.CLIENT)
public class HealthMonitor {

    @Environment(EnvType.CLIENT)
    public enum HealthState {
        SAFE,       // Above low threshold
        LOW,        // At or below low threshold, above critical
        CRITICAL    // At or below critical threshold
    }

    private final ModConfig config;
    private boolean wasLow = false;
    private long lastWarnTime = 0;
    private HealthState currentState = HealthState.SAFE;

    public HealthMonitor(ModConfig config) {
        this.config = config;
    }

    public HealthCheckResult checkHealth() {
        class_310 client = class_310.method_1551();
        // This returns without touching wasLow, so a low state carries over while either field is
        // null.
        if (client.field_1724 == null || client.field_1687 == null) {
            return new HealthCheckResult(HealthState.SAFE, false);
        }

        class_1657 player = client.field_1724;

        // Check if player is in a valid gamemode
        if (config.onlySurvivalAdventure) {
            if (player.method_7337() || player.method_7325()) {
                // Reset if in creative/spectator
                reset();
                return new HealthCheckResult(HealthState.SAFE, false);
            }
        }

        float health = player.method_6032();
        float absorption = 0;

        // Add absorption if configured
        if (config.includeAbsorption) {
            absorption = player.method_6067();
        }

        // For example, health 6 plus absorption 4 gives 10, but only when includeAbsorption is
        // set.
        float effectiveHp = health + absorption;

        // Determine current state
        HealthState newState;
        // Critical is tested first, so it takes precedence whenever both thresholds match.
        if (config.enableCriticalTier && effectiveHp <= config.criticalThresholdHp) {
            newState = HealthState.CRITICAL;
        } else if (effectiveHp <= config.thresholdHp) {
            newState = HealthState.LOW;
        } else {
            newState = HealthState.SAFE;
        }

        boolean shouldWarn = false;

        // State transition logic
        if (newState == HealthState.SAFE) {
            // Player is healthy, reset warning state
            if (wasLow) {
                reset();
            }
        } else {
            // Player is in low or critical state
            if (!wasLow || (newState == HealthState.CRITICAL && currentState != HealthState.CRITICAL)) {
                // Just crossed into low/critical, or from low into critical - warn immediately
                shouldWarn = true;
                wasLow = true;
                lastWarnTime = System.currentTimeMillis();
            } else if (config.mode == ModConfig.WarningMode.REPEAT_WITH_COOLDOWN) {
                // Check cooldown for repeat warnings
                long cooldown = (newState == HealthState.CRITICAL && config.enableCriticalTier)
                    ? config.criticalCooldownSeconds * 1000L
                    : config.cooldownSeconds * 1000L;

                // This uses the wall clock, so if the clock moves backwards the difference is
                // negative and warnings wait.
                long timeSinceLastWarn = System.currentTimeMillis() - lastWarnTime;

                if (timeSinceLastWarn >= cooldown) {
                    shouldWarn = true;
                    lastWarnTime = System.currentTimeMillis();
                }
            }
            // Other modes: don't warn again until healthy
        }

        currentState = newState;
        return new HealthCheckResult(newState, shouldWarn);
    }

    public void reset() {
        wasLow = false;
        lastWarnTime = 0;
        currentState = HealthState.SAFE;
    }

    @Environment(EnvType.CLIENT)
    public static class HealthCheckResult {
        public final HealthState state;
        public final boolean shouldWarn;

        public HealthCheckResult(HealthState state, boolean shouldWarn) {
            this.state = state;
            this.shouldWarn = shouldWarn;
        }
    }
}
