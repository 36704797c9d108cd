package com.lorrovia.wyvern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the filter settings and the list of item ids, decides which stacks are not picked up, and
 * keeps all of it in config/wyvern.json under the game directory.
 */
public class FilterManager {

    /**
     * Blacklist blocks the listed items; whitelist blocks every item that is not listed.
     */
    public enum FilterMode { BLACKLIST, WHITELIST }

    public static FilterMode filterMode = FilterMode.BLACKLIST;
    /** When false, blocked items stay on the ground. */
    public static boolean deleteMode = false;
    public static boolean filterDamagedGear = false;
    public static boolean soundEffects = true;

    /** Read on the server thread and changed on the client thread. */
    private static final Set<String> FILTERED_ITEMS = ConcurrentHashMap.newKeySet();

    /**
     * The preset counts as active only when all nine ids are listed.
     */
    private static final List<String> JUNK_PRESET = List.of("minecraft:cobblestone", "minecraft:cobbled_deepslate",
            "minecraft:dirt", "minecraft:gravel", "minecraft:netherrack", "minecraft:andesite", "minecraft:diorite",
            "minecraft:granite", "minecraft:tuff");

    /**
     * The path is relative, so it resolves against the process's working directory.
     */
    private static final Path CONFIG_FILE = Path.of("config", CommonClass.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** Saves run one after another, so an older snapshot never overwrites a newer one. */
    private static CompletableFuture<Void> lastSave = CompletableFuture.completedFuture(null);

    /**
     * Gson fills the record by component name. A boolean missing from the file reads as false, so
     * soundEffects then turns off.
     */
    private record Config(FilterMode filterMode, boolean deleteMode, boolean filterDamagedGear,
                          boolean soundEffects, Set<String> filteredItems) {
    }

    /**
     * Ids look like minecraft:dirt, the same form the file stores.
     */
    private static String idOf(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    public static boolean isFiltered(Item item) {
        return FILTERED_ITEMS.contains(idOf(item));
    }

    public static void toggleItem(Item item) {
        String id = idOf(item);
        // remove returns false when the id was absent, so one call flips membership.
        if (!FILTERED_ITEMS.remove(id)) {
            FILTERED_ITEMS.add(id);
        }
        saveConfigAsync();
    }

    public static int getFilteredCount() {
        return FILTERED_ITEMS.size();
    }

    /** Empties the list; the modes stay. */
    public static void clearAll() {
        FILTERED_ITEMS.clear();
        saveConfigAsync();
    }

    public static void toggleFilterMode() {
        filterMode = filterMode == FilterMode.BLACKLIST ? FilterMode.WHITELIST : FilterMode.BLACKLIST;
        saveConfigAsync();
    }

    public static void toggleDeleteMode() {
        deleteMode = !deleteMode;
        saveConfigAsync();
    }

    public static void toggleFilterDamagedGear() {
        filterDamagedGear = !filterDamagedGear;
        saveConfigAsync();
    }

    public static boolean isJunkPresetActive() {
        return FILTERED_ITEMS.containsAll(JUNK_PRESET);
    }

    /** Removes the whole preset when all of it is listed, else lists all of it. */
    public static void applyJunkPreset() {
        if (isJunkPresetActive()) {
            FILTERED_ITEMS.removeAll(JUNK_PRESET);
        } else {
            FILTERED_ITEMS.addAll(JUNK_PRESET);
        }
        saveConfigAsync();
    }

    /**
     * Integer maths avoids rounding. With max damage 240, damage 205 leaves 35, and 3500 < 3600,
     * so it is blocked. Damage 204 leaves 36, exactly 15%, which passes.
     */
    public static boolean shouldFilter(ItemStack stack) {
        // Gear with less than 15% of its durability left is blocked in either mode.
        if (filterDamagedGear && stack.isDamageableItem()
                && (stack.getMaxDamage() - stack.getDamageValue()) * 100 < stack.getMaxDamage() * 15) {
            return true;
        }
        boolean listed = isFiltered(stack.getItem());
        // In whitelist mode an unlisted item is blocked.
        return filterMode == FilterMode.BLACKLIST ? listed : !listed;
    }

    /** A missing or malformed file leaves the defaults. */
    public static void loadConfig() {
        if (!Files.exists(CONFIG_FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            // Malformed JSON throws here before any field is set, so current values stay. An empty
            // file gives null.
            Config config = GSON.fromJson(reader, Config.class);
            if (config == null) {
                return;
            }
            // An unknown mode name reads as null and keeps the current mode.
            if (config.filterMode() != null) {
                filterMode = config.filterMode();
            }
            deleteMode = config.deleteMode();
            filterDamagedGear = config.filterDamagedGear();
            soundEffects = config.soundEffects();
            // The list is replaced, not merged.
            FILTERED_ITEMS.clear();
            if (config.filteredItems() != null) {
                FILTERED_ITEMS.addAll(config.filteredItems());
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[" + CommonClass.MOD_ID + "] could not read " + CONFIG_FILE + ": " + e);
        }
    }

    /** Takes a snapshot on the calling thread and writes it off that thread. */
    public static synchronized CompletableFuture<Void> saveConfigAsync() {
        // The snapshot is taken under the lock. The sorted copy keeps file order stable and keeps
        // later edits out of this write.
        String json = GSON.toJson(new Config(filterMode, deleteMode, filterDamagedGear, soundEffects,
                new TreeSet<>(FILTERED_ITEMS)));
        // Each write waits for the previous one. The lock keeps chain order equal to snapshot
        // order.
        lastSave = lastSave.thenRunAsync(() -> {
            try {
                Files.createDirectories(CONFIG_FILE.getParent());
                Files.writeString(CONFIG_FILE, json);
            } catch (IOException e) {
                // This is only logged; the returned future still completes normally.
                System.err.println("[" + CommonClass.MOD_ID + "] could not save " + CONFIG_FILE + ": " + e);
            }
        });
        return lastSave;
    }
}
