package com.lorrovia.wyvern;

import static org.junit.jupiter.api.Assertions.*;

import com.lorrovia.wyvern.client.FilterScreen;
import com.lorrovia.wyvern.client.KeybindManager;
import com.lorrovia.wyvern.platform.Services;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod's jobs, with its mixins woven into the stand-in game. The filter screen is 427 x 240: panel at
 * 116,66, grid from 125,84, side buttons at x 7 and 315.
 */
class WyvernTest {
    /**
     * Has to be the same relative path FilterManager writes, so these tests read and overwrite the
     * real config file in the working directory.
     */
    static final Path CONFIG = Path.of("config", "wyvern.json");

    @BeforeEach
    void reset() {
        // The settings are static and shared by all tests, so each field is put back before
        // clearAll, whose save then already holds the defaults.
        FilterManager.filterMode = FilterManager.FilterMode.BLACKLIST;
        FilterManager.deleteMode = false;
        FilterManager.filterDamagedGear = false;
        FilterManager.soundEffects = true;
        FilterManager.clearAll();
        // Saves are chained, so joining this one also waits for every earlier write; without it a
        // pending write could land after a test has written its own config.
        FilterManager.saveConfigAsync().join();
        // The key mapping is one static object shared by all tests, and the options test rebinds
        // it to 71, so B is restored here.
        KeybindManager.OPEN_FILTER_KEY.key = InputConstants.KEY_B;
    }

    static Minecraft game() {
        Minecraft minecraft = new Minecraft(new File("."));
        // Minecraft.tick builds the inventory screen for this player.
        minecraft.player = new Player();
        return minecraft;
    }

    static Screen openFilterScreen() {
        Minecraft minecraft = game();
        // Gui.setScreen also runs the screen's init with the 427 x 240 size, so the returned
        // screen is already laid out.
        minecraft.gui.setScreen(new FilterScreen());
        return minecraft.gui.getScreen();
    }

    static void click(Screen screen, double x, double y) {
        screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    static List<String> frame(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // The mouse sits at 0,0, outside the panel and grid.
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines;
    }

    static List<String> items(Screen screen) {
        // Keeps only item icons, each recorded as "item x,y id".
        return frame(screen).stream().filter(line -> line.startsWith("item ")).toList();
    }

    static List<String> search(String query) {
        Screen screen = openFilterScreen();
        // Pressing at 200,73 focuses the search box above the grid, so the typed characters go to
        // it rather than to key handling.
        click(screen, 200, 73);
        query.chars().forEach(c -> screen.charTyped((char) c));
        return items(screen);
    }

    static ItemEntity drop(Level level, Item item, double x) {
        // Every drop is at height 64 and z 0, so only x sets how far apart two drops are.
        ItemEntity entity = new ItemEntity(level, x, 64, 0, new ItemStack(item));
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void gridSearchesListsAndScrolls() {
        // "cobbled deep" must match cobbled deepslate but not cobblestone, and a full namespaced
        // id must find its item, each landing in the first cell.
        assertEquals(List.of("item 125,84 minecraft:cobbled_deepslate"), search("cobbled deep"));
        assertEquals(List.of("item 125,84 minecraft:dirt"), search("minecraft:dirt"));

        Screen screen = openFilterScreen();
        // With nothing listed and blacklist mode, the first page holds 45 item cells, starting
        // with cobblestone at the grid origin.
        assertEquals(45, items(screen).size());
        assertEquals("item 125,84 minecraft:cobblestone", items(screen).get(0));
        // Clicking the first cell lists cobblestone, and the blacklist overlay and ✕ are expected
        // over it; a second click takes both away.
        click(screen, 126, 85);
        assertTrue(frame(screen).containsAll(List.of("fill 125,84 141,100 88CC0000", "text 130,88 ✕")));
        click(screen, 126, 85);
        assertFalse(frame(screen).contains("text 130,88 ✕"));

        // The button at 7,90 switches to whitelist; the cell toggled next shows ✓ and the side
        // label counts one allowed item.
        click(screen, 8, 91);
        click(screen, 126, 85);
        assertTrue(frame(screen).containsAll(List.of("fill 125,84 141,100 7700AA33", "text 130,88 ✓",
                "text 7,114 ✅ Allowed (1)")));
        // The button at 7,114 is expected to narrow the grid to the one listed item; the second
        // click brings the full grid back.
        click(screen, 8, 115);
        assertEquals(List.of("item 125,84 minecraft:cobblestone"), items(screen));
        click(screen, 8, 115);

        // This cell is expected off the first page and on view once the grid is scrolled down.
        String last = "item 233,156 minecraft:black_terracotta";
        assertFalse(items(screen).contains(last));
        // A vertical scroll of -2 moves far enough down to show it, and +2 returns to the top.
        screen.mouseScrolled(0, 0, 0, -2);
        assertTrue(items(screen).contains(last));
        screen.mouseScrolled(0, 0, 0, 2);
        assertFalse(items(screen).contains(last));
        // Pressing the scrollbar at 292,90 and dragging 84 pixels down to y 174 is expected to
        // reach the same cell as wheel scrolling.
        click(screen, 292, 90);
        screen.mouseDragged(new MouseButtonEvent(292, 174, 0), 0, 84);
        assertTrue(items(screen).contains(last));
    }

    @Test
    void settingsButtonsChangeLabelsAndAreSaved() {
        Screen screen = openFilterScreen();
        // Each pair is a button's top-left corner: mode and delete on the left, junk preset,
        // damaged gear and audio on the right, each pressed once.
        for (int[] button : new int[][] {{7, 90}, {7, 138}, {315, 66}, {315, 90}, {315, 114}}) {
            click(screen, button[0] + 1, button[1] + 1);
        }
        // Allowed (9) counts the nine ids of the junk preset, now listed in whitelist mode.
        assertTrue(frame(screen).containsAll(List.of("text 7,90 ✅ Whitelist", "text 7,138 🗑 Delete",
                "text 315,66 ⛏ Junk: ACTIVE", "text 315,90 🛡 Broken: AUTO", "text 315,114 🔇 Audio: OFF",
                "text 7,114 ✅ Allowed (9)")));

        // A fresh save snapshots every field, so the reload below reads the state the buttons left
        // rather than an earlier snapshot still being written.
        FilterManager.saveConfigAsync().join();
        // The defaults are set by hand so that only loadConfig can bring the saved values back.
        FilterManager.filterMode = FilterManager.FilterMode.BLACKLIST;
        FilterManager.deleteMode = false;
        FilterManager.filterDamagedGear = false;
        FilterManager.soundEffects = true;
        FilterManager.loadConfig();
        assertEquals(FilterManager.FilterMode.WHITELIST, FilterManager.filterMode);
        assertTrue(FilterManager.deleteMode && FilterManager.filterDamagedGear && !FilterManager.soundEffects);
        assertTrue(FilterManager.isJunkPresetActive());

        // The button at 315,138 is expected to empty the list: the preset then reads OFF and the
        // allowed label drops its count.
        click(screen, 316, 139);
        assertTrue(frame(screen).containsAll(List.of("text 315,66 ⛏ Junk: OFF", "text 7,114 ✅ Allowed")));
        FilterManager.saveConfigAsync().join();
        FilterManager.loadConfig();
        // clearAll keeps the modes, so whitelist survives the save and reload while the list comes
        // back empty.
        assertEquals(0, FilterManager.getFilteredCount());
        assertEquals(FilterManager.FilterMode.WHITELIST, FilterManager.filterMode);
    }

    @Test
    void shouldFilterFollowsModeListAndDurability() {
        // In blacklist mode listed dirt is blocked and diamond passes; once the mode flips, the
        // same list gives the opposite answers.
        FilterManager.toggleItem(Items.DIRT);
        assertTrue(FilterManager.shouldFilter(new ItemStack(Items.DIRT)));
        assertFalse(FilterManager.shouldFilter(new ItemStack(Items.DIAMOND)));
        FilterManager.toggleFilterMode();
        assertFalse(FilterManager.shouldFilter(new ItemStack(Items.DIRT)));
        assertTrue(FilterManager.shouldFilter(new ItemStack(Items.DIAMOND)));

        // Listing the chestplate allows it in whitelist mode. With its 240 durability, damage 205
        // leaves 35, and 3500 is below 240 × 15 = 3600, so it is blocked once damaged gear is on;
        // damage 204 leaves 36, exactly 3600, so it passes.
        FilterManager.toggleItem(Items.IRON_CHESTPLATE);
        ItemStack worn = new ItemStack(Items.IRON_CHESTPLATE);
        worn.setDamageValue(205);
        assertFalse(FilterManager.shouldFilter(worn));
        FilterManager.toggleFilterDamagedGear();
        assertTrue(FilterManager.shouldFilter(worn));
        worn.setDamageValue(204);
        assertFalse(FilterManager.shouldFilter(worn));
        // Dirt is not damageable, so the durability rule skips it and listed dirt stays allowed in
        // whitelist mode.
        assertFalse(FilterManager.shouldFilter(new ItemStack(Items.DIRT)));
    }

    @Test
    void loadConfigKeepsDefaultsWithoutAReadableFile() throws Exception {
        // With no file, loadConfig returns at once and the values reset just set stay.
        Files.deleteIfExists(CONFIG);
        FilterManager.loadConfig();
        assertEquals(FilterManager.FilterMode.BLACKLIST, FilterManager.filterMode);
        // Gson throws on this cut-off JSON before loadConfig assigns any field, and the error is
        // caught, so none of the partial values apply.
        Files.writeString(CONFIG, "{\"filterMode\": \"WHITELIST\", \"deleteMode\": tru");
        FilterManager.loadConfig();
        assertEquals(FilterManager.FilterMode.BLACKLIST, FilterManager.filterMode);
        assertFalse(FilterManager.deleteMode);
        assertTrue(FilterManager.soundEffects);
    }

    @Test
    void startLoadsTheSavedConfig() throws Exception {
        // Runs every main entrypoint named in the fabric.mod.json files on the class path, and
        // expects the mod's start-up to read this file.
        Files.writeString(CONFIG, "{\"filterMode\": \"WHITELIST\", \"filteredItems\": [\"minecraft:dirt\"]}");
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        assertEquals(FilterManager.FilterMode.WHITELIST, FilterManager.filterMode);
        assertTrue(FilterManager.isFiltered(Items.DIRT));
    }

    @Test
    void filterKeyIsAddedOnceAndKeepsItsSavedBinding() throws Exception {
        Files.createDirectories(Path.of("keys"));
        Files.writeString(Path.of("keys", "options.txt"), "key_Pickup Filters:71\n");
        Options options = new Options(new File("keys"));
        // The constructor has already loaded once, so this second load must neither add the filter
        // key twice nor lose its binding.
        options.load();
        assertEquals(1, Arrays.stream(options.keyMappings).filter(m -> m == KeybindManager.OPEN_FILTER_KEY).count());
        assertEquals(71, KeybindManager.OPEN_FILTER_KEY.key);
    }

    @Test
    void filterKeyOpensAndClosesTheScreen() {
        Minecraft minecraft = game();
        // With no screen open the press only counts a click on the mapping; the screen appears
        // when the next tick reads it.
        minecraft.keyPress(InputConstants.KEY_B);
        assertNull(minecraft.gui.getScreen());
        minecraft.tick();
        assertInstanceOf(FilterScreen.class, minecraft.gui.getScreen());
        // With the filter screen open, the key goes to the screen instead and is expected to close
        // it.
        minecraft.keyPress(InputConstants.KEY_B);
        assertNull(minecraft.gui.getScreen());

        minecraft.gui.setScreen(new FilterScreen());
        // The inventory key on the filter screen is expected to switch straight to the inventory,
        // with no tick needed.
        minecraft.keyPress(InputConstants.KEY_E);
        assertInstanceOf(InventoryScreen.class, minecraft.gui.getScreen());

        minecraft.gui.setScreen(new FilterScreen());
        // With the search box focused, B is typed as text, so the screen stays open.
        click(minecraft.gui.getScreen(), 200, 73);
        minecraft.keyPress(InputConstants.KEY_B);
        assertInstanceOf(FilterScreen.class, minecraft.gui.getScreen());
    }

    @Test
    void inventoryButtonOpensTheFilterScreen() {
        Minecraft minecraft = game();
        // E counts a click on the inventory mapping, and tick opens the inventory screen, which is
        // expected to draw the hopper button at 303,65.
        minecraft.keyPress(InputConstants.KEY_E);
        minecraft.tick();
        assertTrue(frame(minecraft.gui.getScreen()).contains("item 303,65 minecraft:hopper"));
        click(minecraft.gui.getScreen(), 302, 64);
        assertInstanceOf(FilterScreen.class, minecraft.gui.getScreen());
    }

    @Test
    void filteredItemsAreNotPickedUp() {
        Player player = new Player();
        // A server-side level, where pickup and deletion are expected to happen.
        ServerLevel server = new ServerLevel();
        FilterManager.toggleItem(Items.DIRT);
        ItemEntity dirt = drop(server, Items.DIRT, 0);
        ItemEntity diamond = drop(server, Items.DIAMOND, 0);
        // In blacklist mode with delete off, listed dirt stays on the ground while the diamond
        // goes into the inventory.
        dirt.playerTouch(player);
        diamond.playerTouch(player);
        assertFalse(dirt.isRemoved());
        assertTrue(diamond.isRemoved());
        assertEquals(List.of(diamond.getItem()), player.getInventory().items);

        // With delete on, touching the blocked stack removes it and the level is expected to
        // record the smoke and extinguish effects.
        FilterManager.toggleDeleteMode();
        dirt.playerTouch(player);
        assertTrue(dirt.isRemoved());
        assertEquals(List.of("4 smoke", "fire_extinguish"), server.effects);

        // Sound is turned off directly, with no save, and a fresh level shows deletion still
        // happens with no effects.
        FilterManager.soundEffects = false;
        ServerLevel quiet = new ServerLevel();
        ItemEntity silent = drop(quiet, Items.DIRT, 0);
        silent.playerTouch(player);
        assertTrue(silent.isRemoved() && quiet.effects.isEmpty());

        // A client-side level is expected to leave the stack alone, so the inventory still holds
        // only the diamond.
        ItemEntity onClient = drop(new Level(true), Items.DIRT, 0);
        onClient.playerTouch(player);
        assertFalse(onClient.isRemoved());
        assertEquals(1, player.getInventory().items.size());
    }

    @Test
    void filteredStacksMergeIntoTheLowestId() {
        ServerLevel server = new ServerLevel();
        FilterManager.toggleItem(Items.DIRT);
        FilterManager.toggleItem(Items.COBBLESTONE);
        // Dirt lies at x 0, 4 and 20 and as a full 64 stack at x 2, and listed cobblestone at x 1.
        ItemEntity first = drop(server, Items.DIRT, 0);
        ItemEntity near = drop(server, Items.DIRT, 4);
        ItemEntity other = drop(server, Items.COBBLESTONE, 1);
        ItemEntity far = drop(server, Items.DIRT, 20);
        drop(server, Items.DIRT, 2).getItem().setCount(64);
        // After 20 ticks the first dirt is expected to hold 2 from absorbing the one at x 4;
        // cobblestone never joins dirt, x 20 is out of reach, and the full stack stays apart
        // because adding it would exceed 64.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        assertEquals(2, first.getItem().getCount());
        assertTrue(near.isRemoved());
        assertFalse(other.isRemoved() || far.isRemoved());
        assertEquals(1, far.getItem().getCount());
    }

    @Test
    void platformServiceIsFabric() {
        // The name comes from the Fabric helper found through META-INF/services, and mod presence
        // from the ids in fabric.mod.json files on the class path.
        assertEquals("Fabric", Services.PLATFORM.getPlatformName());
        assertTrue(Services.PLATFORM.isModLoaded("wyvern"));
        assertFalse(Services.PLATFORM.isModLoaded("other"));
        assertEquals("production", Services.PLATFORM.getEnvironmentName());
        System.setProperty("fabric.development", "true");
        assertEquals("development", Services.PLATFORM.getEnvironmentName());
        System.clearProperty("fabric.development");
    }
}
