package com.jalrenor.lowhealthwarning.sound;

import static com.jalrenor.lowhealthwarning.monitor.HealthMonitor.HealthState.CRITICAL;
import static com.jalrenor.lowhealthwarning.monitor.HealthMonitor.HealthState.LOW;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalrenor.lowhealthwarning.Output;
import com.jalrenor.lowhealthwarning.config.ModConfig;
import com.jalrenor.lowhealthwarning.monitor.HealthMonitor;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundServiceTest {
    private static final String BELL = "sound minecraft:block.note_block.bell";
    private final ModConfig config = new ModConfig();
    /**
     * The service sees later changes to this config, so tests edit fields between plays.
     */
    private final SoundService sounds = new SoundService(config);

    @BeforeAll
    static void registerSounds() {
        Main.registerSounds();
    }

    @BeforeEach
    void join() {
        class_310.method_1551().field_1687 = new class_638();
        class_310.method_1551().field_1724 = new class_1657();
    }

    private String played(HealthMonitor.HealthState state) {
        return Output.of(() -> sounds.playWarning(state));
    }

    @Test
    void theCriticalTierHasItsOwnSoundAndPitch() {
        assertEquals("sound minecraft:entity.warden.heartbeat players volume=1.0 pitch=1.2 at 0.0 64.0 0.0\n", played(CRITICAL));
        // With the tier off, CRITICAL plays the ordinary sound at the ordinary pitch.
        config.enableCriticalTier = false;
        assertEquals(BELL + " players volume=1.0 pitch=1.0 at 0.0 64.0 0.0\n", played(CRITICAL));
    }

    @Test
    void volumeAndPitchAreClamped() {
        // Volume 3 becomes 2.0 and -1 becomes 0.0; pitch 0.1 becomes 0.5 and 5 becomes 2.0.
        config.volume = 3;
        config.pitch = 0.1f;
        assertEquals(BELL + " players volume=2.0 pitch=0.5 at 0.0 64.0 0.0\n", played(LOW));
        config.volume = -1;
        config.pitch = 5;
        assertEquals(BELL + " players volume=0.0 pitch=2.0 at 0.0 64.0 0.0\n", played(LOW));
    }

    @Test
    void playsAsAUiSoundWhenSetOrWithoutAWorld() {
        config.playAsUiSound = true;
        assertEquals(BELL + " ui volume=1.0 pitch=1.0\n", played(LOW));
        config.playAsUiSound = false;
        class_310.method_1551().field_1687 = null;
        assertEquals(BELL + " ui volume=1.0 pitch=1.0\n", played(LOW));
    }

    @Test
    void aBadIdOrAnUnknownSoundPlaysNothing() {
        // The first does not parse as an ID and the second is not registered; each plays nothing
        // and throws nothing.
        config.soundId = "Not An Id!";
        assertEquals("", played(LOW));
        config.soundId = "minecraft:no.such.sound";
        assertEquals("", played(LOW));
    }
}
