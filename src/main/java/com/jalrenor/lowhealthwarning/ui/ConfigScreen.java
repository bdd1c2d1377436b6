/*
 * Builds a scrollable settings screen that edits a working copy of the mod's ModConfig and writes
 * it back only when Save succeeds. The constructor copies the live config into tempConfig; toggle
 * callbacks and the threshold listener write into that copy, while the other text fields reach it
 * only through syncTempFromFields or saveConfig. computeLayout derives every y position from one
 * scroll offset, and both widget building and drawing call it, so labels stay aligned with
 * widgets. Scrolling clamps the offset, syncs typed text into tempConfig, then clears and rebuilds
 * all widgets, because new fields are seeded from tempConfig.
 */
package com.jalrenor.lowhealthwarning.ui;

import com.jalrenor.lowhealthwarning.LowHealthWarningClient;
import com.jalrenor.lowhealthwarning.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    /**
     * Screen shown again when this one closes through Cancel, Save or method_25419.
     */
    private final class_437 parent;
    /**
     * Live config shared with LowHealthWarningClient; it only changes inside saveConfig.
     */
    private final ModConfig config;
    /**
     * Working copy holding all unsaved edits; it outlives widget rebuilds, so values survive
     * scrolling.
     */
    private ModConfig tempConfig;

    private class_342 thresholdField;
    private class_342 soundIdField;
    private class_342 volumeField;
    private class_342 pitchField;
    private class_342 cooldownField;

    /**
     * Always between -maxScroll and 0; a negative value moves the content up.
     */
    private double scrollOffset = 0;

    private static final int CONTENT_TOP_Y = 70;
    private static final int TITLE_GAP = 22;
    private static final int LABEL_GAP = 12;
    private static final int ROW_STEP = 26;
    private static final int SECTION_GAP = 18;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Low Health Warning"));
        this.parent = parent;
        this.config = LowHealthWarningClient.getConfig();
        // Editing a copy means Cancel needs no undo: closing simply drops tempConfig.
        this.tempConfig = copyConfig(this.config);
    }

    @Override
    protected void method_25426() {
        // Called on first open and again after every scroll, so every widget is placed from the
        // current offset and seeded from tempConfig.
        Layout l = computeLayout(scrollOffset);

        method_37063(class_5676.method_32613(tempConfig.enabled)
            .method_32617(l.x, l.enabledY, l.w, 20, class_2561.method_43470("Mod Enabled"), (button, value) -> tempConfig.enabled = value));

        method_37063(class_5676.method_32613(tempConfig.onlySurvivalAdventure)
            .method_32617(l.x, l.onlyModeY, l.w, 20, class_2561.method_43470("Only in Survival/Adventure Mode"), (button, value) -> tempConfig.onlySurvivalAdventure = value));

        method_37063(class_5676.method_32613(tempConfig.includeAbsorption)
            .method_32617(l.x, l.absorptionY, l.w, 20, class_2561.method_43470("Include Absorption Hearts"), (button, value) -> tempConfig.includeAbsorption = value));

        thresholdField = new class_342(this.field_22793, l.x, l.thresholdFieldY, l.w, 20, class_2561.method_43470("Threshold"));
        thresholdField.method_1880(5);
        thresholdField.method_1852(String.valueOf(tempConfig.thresholdHp));
        // Only the threshold field updates tempConfig on each edit; unparsable text such as "2."
        // leaves the last good value in place.
        thresholdField.method_1863(text -> {
            try {
                tempConfig.thresholdHp = Float.parseFloat(text);
            } catch (NumberFormatException ignored) {}
        });
        method_37063(thresholdField);

        method_37063(class_5676.method_32606((ModConfig.WarningMode mode) -> class_2561.method_43470(mode == ModConfig.WarningMode.ONCE_PER_LOW_ENTRY ? "Once Per Entry" : "Repeat With Cooldown"))
            .method_32624(ModConfig.WarningMode.values())
            .method_32619(tempConfig.mode)
            .method_32617(l.x, l.modeButtonY, l.w, 20, class_2561.method_43470("Warning Mode"), (button, value) -> {
                tempConfig.mode = value;
                // cooldownField is assigned further down this method; the lambda reads the field
                // when clicked, so it targets the current instance.
                if (cooldownField != null) {
                    cooldownField.method_1888(value == ModConfig.WarningMode.REPEAT_WITH_COOLDOWN);
                }
            }));

        cooldownField = new class_342(this.field_22793, l.x, l.cooldownFieldY, l.w, 20, class_2561.method_43470("Cooldown (seconds)"));
        cooldownField.method_1880(3);
        cooldownField.method_1852(String.valueOf(tempConfig.cooldownSeconds));
        // Seeded from the mode as well as from the callback, so a rebuilt field matches a mode
        // chosen before scrolling.
        cooldownField.method_1888(tempConfig.mode == ModConfig.WarningMode.REPEAT_WITH_COOLDOWN);
        method_37063(cooldownField);

        soundIdField = new class_342(this.field_22793, l.x, l.soundIdFieldY, l.w, 20, class_2561.method_43470("Sound ID"));
        soundIdField.method_1880(100);
        soundIdField.method_1852(tempConfig.soundId);
        method_37063(soundIdField);

        volumeField = new class_342(this.field_22793, l.x, l.volumeFieldY, l.halfW, 20, class_2561.method_43470("Volume"));
        volumeField.method_1880(4);
        volumeField.method_1852(String.valueOf(tempConfig.volume));
        method_37063(volumeField);

        pitchField = new class_342(this.field_22793, l.x + l.halfW + 10, l.pitchFieldY, l.halfW, 20, class_2561.method_43470("Pitch"));
        pitchField.method_1880(4);
        pitchField.method_1852(String.valueOf(tempConfig.pitch));
        method_37063(pitchField);

        method_37063(class_5676.method_32613(tempConfig.playAsUiSound)
            .method_32617(l.x, l.uiSoundY, l.halfW, 20, class_2561.method_43470("UI Sound"), (button, value) -> tempConfig.playAsUiSound = value));

        method_37063(class_4185.method_46430(class_2561.method_43470("Test Sound"), button -> {
                playPreviewSound();
            })
            .method_46434(l.x + l.halfW + 10, l.testSoundY, l.halfW, 20)
            .method_46431());

        // The Save and Cancel row is fixed at 30 above field_22790 and ignores scrollOffset.
        int bottomY = this.field_22790 - 30;
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
                // The screen closes only on a successful save; on failure it stays open with the
                // edits.
                if (saveConfig()) {
                    this.method_25419();
                }
            })
            .method_46434(l.x, bottomY, l.halfW, 20)
            .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
                this.method_25419();
            })
            .method_46434(l.x + l.halfW + 10, bottomY, l.halfW, 20)
            .method_46431());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Must run before the rebuild: the new text fields are filled from tempConfig, so text not
        // yet synced would be lost.
        syncTempFromFields();

        // The scrolling band runs from y 60 to field_22790 - 50, so its height is field_22790 -
        // 110.
        int visibleHeight = this.field_22790 - 110;
        int maxScroll = Math.max(0, getContentHeight() - visibleHeight);

        // Each unit of verticalAmount moves 20 pixels. With content height 452 and field_22790
        // 400, maxScroll is 162, so offsets stay in [-162, 0] and one step of -1 gives -20.
        scrollOffset += verticalAmount * 20;
        scrollOffset = Math.max(-maxScroll, Math.min(0, scrollOffset));

        // Rebuild all widgets at the new scroll position
        this.method_37067();
        this.method_25426();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // The same offset as in method_25426, so text lands next to its widgets.
        Layout l = computeLayout(scrollOffset);

        // Scrolled section titles and labels are drawn between this call and method_44380, using
        // the same band as the scroll area.
        context.method_44379(0, 60, this.field_22789, this.field_22790 - 50);

        drawSectionTitle(context, l.centerX, l.generalTitleY, "General Settings");

        drawSectionTitle(context, l.centerX, l.thresholdTitleY, "Health Threshold");
        context.method_51433(this.field_22793, "Trigger warning at this HP:", l.x, l.thresholdLabelY, 0x888888, false);

        // Read from the live field text so the hearts hint follows typing; "7" shows 3.5 hearts.
        float hpForDisplay = getThresholdHpForDisplay();
        String hearts = String.format("(%.1f hearts)", hpForDisplay / 2.0f);
        context.method_51433(this.field_22793, hearts, l.centerX + 85, l.thresholdLabelY, 0x66FF66, false);

        drawSectionTitle(context, l.centerX, l.behaviorTitleY, "Warning Behavior");
        context.method_51433(this.field_22793, "Warning mode:", l.x, l.modeLabelY, 0x888888, false);
        context.method_51433(this.field_22793, "Repeat cooldown (seconds):", l.x, l.cooldownLabelY, 0x888888, false);

        drawSectionTitle(context, l.centerX, l.soundTitleY, "Sound Settings");
        context.method_51433(this.field_22793, "Minecraft sound ID:", l.x, l.soundIdLabelY, 0x888888, false);
        context.method_51433(this.field_22793, "Volume (0-2):", l.x, l.volumePitchLabelY, 0x888888, false);
        context.method_51433(this.field_22793, "Pitch (0.5-2):", l.x + l.halfW + 10, l.volumePitchLabelY, 0x888888, false);

        context.method_44380();

        // Drawn after method_44380 at fixed y, so the heading does not scroll.
        context.method_25300(this.field_22793, "Low Health Warning", l.centerX, 20, 0xFFFFFF);
        context.method_25300(this.field_22793, "Configuration", l.centerX, 35, 0xAAAAAA);

        int visibleHeight = this.field_22790 - 110;
        int maxScroll = Math.max(0, getContentHeight() - visibleHeight);

        if (maxScroll > 0) {
            // Fraction scrolled: offset -20 with maxScroll 162 gives about 0.12.
            float scrollPercent = (float)-scrollOffset / maxScroll;

            int contentHeight = getContentHeight();
            // Thumb size follows the visible share of content, with a floor of 30. With visible
            // 290 and content 452 it is 186, and barY is then 60 + 12 = 72.
            int barHeight = Math.max(30, (int)(visibleHeight * ((float)visibleHeight / contentHeight)));
            int barY = 60 + (int)((visibleHeight - barHeight) * scrollPercent);

            // Track spans the full band; the brighter thumb is drawn over it.
            context.method_25294(this.field_22789 - 6, 60, this.field_22789 - 4, this.field_22790 - 50, 0x30FFFFFF);
            context.method_25294(this.field_22789 - 6, barY, this.field_22789 - 4, barY + barHeight, 0xCCFFFFFF);
        }
    }

    /**
     * Falls back to tempConfig when the field does not exist yet or its text is not a number.
     */
    private float getThresholdHpForDisplay() {
        if (thresholdField != null) {
            try {
                return Float.parseFloat(thresholdField.method_1882());
            } catch (NumberFormatException ignored) {}
        }
        return tempConfig.thresholdHp;
    }

    /**
     * Measured at offset 0 so the result does not depend on scroll. It is contentBottomY minus the
     * top plus 40 spare pixels: 482 - 70 + 40 = 452.
     */
    private int getContentHeight() {
        Layout base = computeLayout(0);
        return (base.contentBottomY - CONTENT_TOP_Y) + 40;
    }

    /**
     * Each field is parsed on its own, so one bad number leaves only that setting at its previous
     * value. Null checks cover calls made before the first method_25426.
     */
    private void syncTempFromFields() {
        if (thresholdField != null) {
            try { tempConfig.thresholdHp = Float.parseFloat(thresholdField.method_1882()); } catch (NumberFormatException ignored) {}
        }
        if (cooldownField != null) {
            try { tempConfig.cooldownSeconds = Integer.parseInt(cooldownField.method_1882()); } catch (NumberFormatException ignored) {}
        }
        if (soundIdField != null) tempConfig.soundId = soundIdField.method_1882();
        if (volumeField != null) {
            try { tempConfig.volume = Float.parseFloat(volumeField.method_1882()); } catch (NumberFormatException ignored) {}
        }
        if (pitchField != null) {
            try { tempConfig.pitch = Float.parseFloat(pitchField.method_1882()); } catch (NumberFormatException ignored) {}
        }
    }

    private void playPreviewSound() {
        // Syncs first so the preview uses edits that are typed but not saved.
        syncTempFromFields();

        class_310 client = class_310.method_1551();
        if (client == null) return;

        String idStr = tempConfig.soundId == null ? "" : tempConfig.soundId.trim();
        // A blank or null id does nothing and logs nothing.
        if (idStr.isEmpty()) return;

        class_2960 soundId;
        try {
            soundId = class_2960.method_60654(idStr);
        } catch (Exception e) {
            System.err.println("Invalid sound id: " + idStr);
            return;
        }

        // An id that parses but has no sound registered is logged and skipped.
        class_3414 soundEvent = class_7923.field_41172.method_63535(soundId);
        if (soundEvent == null) {
            System.err.println("Sound not found: " + idStr);
            return;
        }

        // Clamped only for the preview, to the ranges shown in the labels: volume 3.5 plays at 2.0
        // and pitch 0.1 at 0.5. The stored values stay as typed.
        float volume = Math.max(0.0f, Math.min(2.0f, tempConfig.volume));
        float pitch = Math.max(0.5f, Math.min(2.0f, tempConfig.pitch));

        // Plays at the player's coordinates through the world when world sound is chosen and both
        // client.field_1724 and field_1687 exist; otherwise it falls through to the sound-manager
        // path, which also covers a missing world.
        if (!tempConfig.playAsUiSound && client.field_1724 != null && client.field_1687 != null) {
            client.field_1687.method_8486(
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321(),
                soundEvent,
                class_3419.field_15248,
                volume,
                pitch,
                false
            );
        } else {
            client.method_1483().method_4873(class_1109.method_4757(soundEvent, pitch, volume));
        }
    }

    /**
     * Each position is the previous one plus a fixed gap. At offset 0: general title 70, toggles
     * 92/118/144, threshold title 188, label 202, field 214, behavior title 258, mode button 284,
     * cooldown field 322, sound title 366, sound id field 392, volume and pitch 430, UI sound and
     * Test Sound 456, bottom 482.
     */
    private Layout computeLayout(double scrollOffset) {
        int centerX = this.field_22789 / 2;
        int w = 310;
        int x = centerX - w / 2;
        // With w 310, halfW is 150: two half-width columns plus a 10-pixel gap fill the row. The
        // right column starts at x + 160.
        int halfW = (w - 10) / 2;

        // The offset is truncated to int once here, so every row shifts by the same whole-pixel
        // amount.
        int y = CONTENT_TOP_Y + (int)scrollOffset;

        int generalTitleY = y;
        int enabledY = generalTitleY + TITLE_GAP;
        int onlyModeY = enabledY + ROW_STEP;
        int absorptionY = onlyModeY + ROW_STEP;

        int thresholdTitleY = absorptionY + ROW_STEP + SECTION_GAP;
        int thresholdLabelY = thresholdTitleY + LABEL_GAP + 2;
        int thresholdFieldY = thresholdLabelY + LABEL_GAP;

        int behaviorTitleY = thresholdFieldY + ROW_STEP + SECTION_GAP;
        int modeLabelY = behaviorTitleY + LABEL_GAP + 2;
        int modeButtonY = modeLabelY + LABEL_GAP;
        int cooldownLabelY = modeButtonY + ROW_STEP;
        int cooldownFieldY = cooldownLabelY + LABEL_GAP;

        int soundTitleY = cooldownFieldY + ROW_STEP + SECTION_GAP;
        int soundIdLabelY = soundTitleY + LABEL_GAP + 2;
        int soundIdFieldY = soundIdLabelY + LABEL_GAP;
        int volumePitchLabelY = soundIdFieldY + ROW_STEP;
        int volumeFieldY = volumePitchLabelY + LABEL_GAP;
        int pitchFieldY = volumeFieldY;
        int uiSoundY = volumeFieldY + ROW_STEP;
        int testSoundY = uiSoundY;

        // One ROW_STEP below the last row; getContentHeight measures from here.
        int contentBottomY = uiSoundY + ROW_STEP;

        return new Layout(centerX, x, w, halfW,
            generalTitleY, enabledY, onlyModeY, absorptionY,
            thresholdTitleY, thresholdLabelY, thresholdFieldY,
            behaviorTitleY, modeLabelY, modeButtonY, cooldownLabelY, cooldownFieldY,
            soundTitleY, soundIdLabelY, soundIdFieldY, volumePitchLabelY, volumeFieldY, pitchFieldY, uiSoundY, testSoundY,
            contentBottomY);
    }

    /**
     * Underline 320 pixels wide, centered under the title, one pixel tall at y + 11.
     */
    private void drawSectionTitle(class_332 context, int centerX, int y, String text) {
        context.method_25300(this.field_22793, text, centerX, y, 0xFFFFFF);
        int lineWidth = 160;
        context.method_25294(centerX - lineWidth, y + 11, centerX + lineWidth, y + 12, 0x55FFFFFF);
    }

    @Override
    public void method_25419() {
        // Without field_22787 the screen stays as is.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * All five fields are parsed before anything is copied. One unparsable number aborts the save,
     * config keeps its old values and the screen stays open with the edits.
     */
    private boolean saveConfig() {
        // A NumberFormatException thrown by any of these five lines skips the copy, the save and
        // the reload below.
        try {
            tempConfig.thresholdHp = Float.parseFloat(thresholdField.method_1882());
            // Only this path trims the sound id before storing; syncTempFromFields keeps it as
            // typed.
            tempConfig.soundId = soundIdField.method_1882().trim();
            tempConfig.volume = Float.parseFloat(volumeField.method_1882());
            tempConfig.pitch = Float.parseFloat(pitchField.method_1882());
            tempConfig.cooldownSeconds = Integer.parseInt(cooldownField.method_1882());

            // Copied field by field into the existing object, so holders of the live config see
            // the new values. The file is then saved and the client reloads.
            copyConfigValues(tempConfig, config);
            config.save();
            LowHealthWarningClient.reloadConfig();
            return true;
        } catch (NumberFormatException e) {
            System.err.println("Invalid config values: " + e.getMessage());
            return false;
        }
    }

    /**
     * Starts from a new default ModConfig; only the fields copied by copyConfigValues come from
     * the original.
     */
    private ModConfig copyConfig(ModConfig original) {
        ModConfig copy = new ModConfig();
        copyConfigValues(original, copy);
        return copy;
    }

    /**
     * Every setting the screen edits must be listed here, or it is not carried into the working
     * copy nor saved back.
     */
    private void copyConfigValues(ModConfig from, ModConfig to) {
        to.enabled = from.enabled;
        to.onlySurvivalAdventure = from.onlySurvivalAdventure;
        to.includeAbsorption = from.includeAbsorption;
        to.thresholdHp = from.thresholdHp;
        to.mode = from.mode;
        to.cooldownSeconds = from.cooldownSeconds;
        to.soundId = from.soundId;
        to.volume = from.volume;
        to.pitch = from.pitch;
        to.playAsUiSound = from.playAsUiSound;
    }

    /**
     * Immutable snapshot of one layout pass; widget building and drawing each create their own
     * from the same offset.
     */
    @Environment(EnvType.CLIENT)
    private record Layout(
        int centerX, int x, int w, int halfW,
        int generalTitleY, int enabledY, int onlyModeY, int absorptionY,
        int thresholdTitleY, int thresholdLabelY, int thresholdFieldY,
        int behaviorTitleY, int modeLabelY, int modeButtonY, int cooldownLabelY, int cooldownFieldY,
        int soundTitleY, int soundIdLabelY, int soundIdFieldY, int volumePitchLabelY, int volumeFieldY, int pitchFieldY, int uiSoundY, int testSoundY,
        int contentBottomY
    ) {}
}
