package com.jalrenor.lowhealthwarning;

import static com.jalrenor.lowhealthwarning.Output.run;
import static net.minecraft.client.main.Main.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrenor.lowhealthwarning.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the game starts it: entrypoints from fabric.mod.json, ticks, the Mod Menu screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LowHealthWarningClientTest {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String AT_PLAYER = " players volume=1.0 pitch=1.0 at 0.0 64.0 0.0\n";

    @TempDir
    static Path gameDir;
    static Path configFile;

    @BeforeAll
    static void startGame() throws Exception {
        // Must match the path ModConfig builds from the mod ID, or the file assertions read the
        // wrong file.
        configFile = gameDir.resolve("config/low-health-warning.json");
        Main.start(gameDir);
    }

    @Test
    @Order(1)
    void clientStartLoadsAndWritesTheDefaults() throws IOException {
        String defaults = GSON.toJson(new ModConfig());
        assertEquals(defaults, Files.readString(configFile));
        assertEquals(defaults, GSON.toJson(LowHealthWarningClient.getConfig()));
    }

    @Test
    @Order(2)
    void lowHealthWarnsAtTheFifthTickAndNotWhileDisabled() {
        // Health 4 is below the default threshold 6, yet four ticks print nothing and the fifth
        // prints the bell.
        assertEquals("", run("join", "health 4", "tick 4"));
        assertEquals("sound minecraft:block.note_block.bell" + AT_PLAYER, run("tick 1"));
        // Disabled and saved, ten ticks stay silent; re-enabled, the bell returns after five.
        assertEquals("", run("modmenu", "click Mod Enabled", "click Save", "tick 10"));
        assertEquals("sound minecraft:block.note_block.bell" + AT_PLAYER, run("modmenu", "click Mod Enabled", "click Save", "tick 5"));
    }

    @Test
    void saveWritesTheTypedValuesAndTheModUsesThem() {
        // The saved threshold 10 makes health 9 low, and the pling typed over the bell is what
        // plays.
        String played = run("join", "health 9", "modmenu", "type Threshold=10", "type Sound ID=minecraft:block.note_block.pling", "click Save", "tick 5");
        assertEquals(10f, ModConfig.load().thresholdHp);
        assertEquals("minecraft:block.note_block.pling", ModConfig.load().soundId);
        assertEquals("sound minecraft:block.note_block.pling" + AT_PLAYER, played);
        // Save closes to the parent, null here because no screen was open when modmenu ran.
        assertNull(class_310.method_1551().screen);
    }

    @Test
    void testSoundPlaysTheTypedIdAtTheTypedPitch() {
        assertEquals("sound minecraft:entity.experience_orb.pickup players volume=1.0 pitch=1.5 at 0.0 64.0 0.0\n",
            run("join", "modmenu", "type Sound ID=minecraft:entity.experience_orb.pickup", "type Pitch=1.5", "click Test Sound", "click Cancel"));
    }

    @Test
    void cancelSavesNothingAndReopensTheParent() throws IOException {
        String saved = Files.readString(configFile);
        run("modmenu");
        // Cancel on the second screen must return to the first, its parent.
        class_437 parent = class_310.method_1551().screen;
        run("modmenu", "type Threshold=2", "click Cancel");
        assertSame(parent, class_310.method_1551().screen);
        assertEquals(saved, Files.readString(configFile));
        run("click Cancel");
    }

    @Test
    void anUnparsableNumberSavesNothingAndKeepsTheScreenOpen() throws IOException {
        String saved = Files.readString(configFile);
        // One unparsable field blocks the whole save, the valid threshold 3 included, and the
        // screen stays open.
        run("modmenu", "type Threshold=3", "type Volume=loud", "click Save");
        assertEquals(saved, Files.readString(configFile));
        assertNotEquals(3f, LowHealthWarningClient.getConfig().thresholdHp);
        assertEquals("loud", widget("Volume").value());
        run("click Cancel");
    }

    @Test
    void theWheelKeepsTypedTextAndClampsTheScrollAtBothEnds() {
        run("modmenu", "type Threshold=7", "scroll 1");
        assertEquals(92, widget("Mod Enabled").y);
        // The typed 7 comes back as 7.0, so the edit survives the scroll in parsed form.
        assertEquals("7.0", widget("Threshold").value());
        // Three steps take Mod Enabled from 92 to 32, 20 pixels a step; three more would give -28
        // but stop at 10.
        run("scroll -3");
        assertEquals(32, widget("Mod Enabled").y);
        run("scroll -3");
        assertEquals(10, widget("Mod Enabled").y);
        run("scroll 10", "click Cancel");
    }

    @Test
    void theModeButtonSetsWhetherTheCooldownIsEditable() {
        run("modmenu");
        // Cooldown is read-only in the once-per-entry default, and each click of Warning Mode
        // flips the mode and the field's editability together.
        assertFalse(((class_342) widget("Cooldown (seconds)")).editable);
        run("click Warning Mode");
        assertTrue(((class_342) widget("Cooldown (seconds)")).editable);
        run("click Warning Mode");
        assertFalse(((class_342) widget("Cooldown (seconds)")).editable);
        run("click Cancel");
    }

    @Test
    void loadKeepsTheDefaultsForWhatTheFileLacksOrCannotRead() throws IOException {
        String saved = Files.readString(configFile);
        try {
            Files.writeString(configFile, "{\"thresholdHp\": 8}");
            ModConfig partial = ModConfig.load();
            assertEquals(8f, partial.thresholdHp);
            assertEquals(new ModConfig().soundId, partial.soundId);
            Files.writeString(configFile, "{ not json");
            assertEquals(GSON.toJson(new ModConfig()), GSON.toJson(ModConfig.load()));
        } finally {
            // Restores the saved file for the tests that run later.
            Files.writeString(configFile, saved);
        }
    }
}
