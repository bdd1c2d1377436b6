package com.jalrenor.lowhealthwarning.monitor;

import static com.jalrenor.lowhealthwarning.monitor.HealthMonitor.HealthState.CRITICAL;
import static com.jalrenor.lowhealthwarning.monitor.HealthMonitor.HealthState.LOW;
import static com.jalrenor.lowhealthwarning.monitor.HealthMonitor.HealthState.SAFE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrenor.lowhealthwarning.config.ModConfig;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HealthMonitorTest {
    private final class_310 client = class_310.method_1551();
    private final class_1657 player = new class_1657();
    private final ModConfig config = new ModConfig();
    private final HealthMonitor monitor = new HealthMonitor(config);

    @BeforeEach
    void join() {
        client.field_1687 = new class_638();
        client.field_1724 = player;
    }

    /**
     * Order matters: the monitor remembers earlier checks, so each call both reports and moves its
     * state.
     */
    private HealthMonitor.HealthCheckResult at(float health) {
        player.health = health;
        return monitor.checkHealth();
    }

    @Test
    void warnsOncePerEntryOrAgainAfterTheCooldown() {
        // With defaults of 6 and 3, health 5 is LOW and warns once, 2 enters CRITICAL and warns
        // again, and 20 ends the spell so 5 warns anew.
        assertTrue(at(5).shouldWarn);
        assertFalse(at(5).shouldWarn);
        assertTrue(at(2).shouldWarn);
        assertFalse(at(2).shouldWarn);
        assertEquals(SAFE, at(20).state);
        assertTrue(at(5).shouldWarn);
        config.mode = ModConfig.WarningMode.REPEAT_WITH_COOLDOWN;
        config.cooldownSeconds = 60;
        // In repeat mode a 60-second cooldown blocks a warning right after the last one; a zero
        // cooldown lets it through.
        assertFalse(at(5).shouldWarn);
        config.cooldownSeconds = 0;
        assertTrue(at(5).shouldWarn);
    }

    @Test
    void criticalComesFirstWithItsOwnCooldown() {
        config.mode = ModConfig.WarningMode.REPEAT_WITH_COOLDOWN;
        config.cooldownSeconds = 0;
        // Each tier keeps its own cooldown: the second critical check is blocked while a low one
        // still warns.
        config.criticalCooldownSeconds = 60;
        HealthMonitor.HealthCheckResult critical = at(2);
        assertEquals(CRITICAL, critical.state);
        assertTrue(critical.shouldWarn);
        assertFalse(at(2).shouldWarn);
        assertTrue(at(5).shouldWarn);
        config.enableCriticalTier = false;
        assertEquals(LOW, at(2).state);
    }

    @Test
    void absorptionCountsOnlyWhenSet() {
        player.absorption = 4;
        assertEquals(LOW, at(5).state);
        config.includeAbsorption = true;
        assertEquals(SAFE, at(5).state);
    }

    @Test
    void creativeOrSpectatorResetsWhenOnlySurvivalAdventure() {
        assertTrue(at(5).shouldWarn);
        player.gameMode = "creative";
        HealthMonitor.HealthCheckResult creative = at(5);
        assertEquals(SAFE, creative.state);
        assertFalse(creative.shouldWarn);
        player.gameMode = "spectator";
        config.onlySurvivalAdventure = false;
        // Warning again at 5 shows the creative check ended the earlier low spell.
        assertTrue(at(5).shouldWarn);
    }

    @Test
    void noPlayerOrWorldIsSafe() {
        // Health 1 would be critical, so SAFE comes only from the missing player or world.
        player.health = 1;
        client.field_1724 = null;
        assertEquals(SAFE, monitor.checkHealth().state);
        client.field_1724 = player;
        client.field_1687 = null;
        HealthMonitor.HealthCheckResult noWorld = monitor.checkHealth();
        assertEquals(SAFE, noWorld.state);
        assertFalse(noWorld.shouldWarn);
    }
}
