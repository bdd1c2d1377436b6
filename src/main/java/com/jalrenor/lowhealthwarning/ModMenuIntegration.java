/*
 * Registers with Mod Menu a factory that builds a ConfigScreen through its constructor whenever
 * the mod's settings screen is opened.
 */
package com.jalrenor.lowhealthwarning;

import com.jalrenor.lowhealthwarning.ui.ConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
