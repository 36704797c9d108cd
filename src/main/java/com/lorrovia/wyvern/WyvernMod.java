package com.lorrovia.wyvern;

import net.fabricmc.api.ModInitializer;

/**
 * The Fabric entrypoint, named in fabric.mod.json.
 */
public class WyvernMod implements ModInitializer {
    @Override
    public void onInitialize() {
        // The tests expect this to load the saved config.
        CommonClass.init();
    }
}
