/*
 * Common entry point of the mod: Fabric calls onInitialize once at startup, and its only effect is
 * a log line through the shared logger.
 */
package com.jalrenor.lowhealthwarning;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LowHealthWarning implements ModInitializer {
    public static final String MOD_ID = "low-health-warning";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
