/*
 * Builds a client screen where the player edits a pickup filter list by clicking items in a 9-by-5
 * grid drawn over the creative search tab texture. Every non-air registered item is wrapped once
 * in a static cached entry list, and updateSearch copies the entries that pass the search text and
 * the listed-only view into filteredList, resetting the scroll. Rendering and click handling both
 * derive the first visible row from scrollOffs, a 0 to 1 fraction of the scrollable rows, so the
 * two must use the same formula to stay aligned. Side buttons call FilterManager toggles and then
 * refresh their own labels, and any change to the listed items reruns updateSearch.
 */
package com.lorrovia.wyvern.client;

import com.lorrovia.wyvern.FilterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FilterScreen extends Screen {

    /**
     * Precomputes, per item, the display stack and the lowercase name and registry id, so
     * searching does not rebuild them on every keystroke.
     */
    public static class FilterItemEntry {
        public final ItemStack stack;
        public final Item item;
        public final String lowerName;
        public final String lowerId;

        public FilterItemEntry(Item item) {
            this.item = item;
            this.stack = new ItemStack(item);
            // Locale.ROOT keeps lowercasing independent of the system language and matches the
            // lowercased query.
            this.lowerName = this.stack.getHoverName().getString().toLowerCase(Locale.ROOT);
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            // An item without a registry key gets an empty id, so a non-empty query can only match
            // it by name.
            this.lowerId = id != null ? id.toString().toLowerCase(Locale.ROOT) : "";
        }
    }

    /**
     * Built lazily on first use and then shared by every instance of this screen; nothing in this
     * class resets it.
     */
    private static List<FilterItemEntry> CACHED_ENTRIES = null;
    private static List<FilterItemEntry> getCachedEntries() {
        if (CACHED_ENTRIES == null) {
            List<FilterItemEntry> list = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item != Items.AIR) {
                    list.add(new FilterItemEntry(item));
                }
            }
            // Wrapped unmodifiable so code iterating the shared cache cannot alter it.
            CACHED_ENTRIES = Collections.unmodifiableList(list);
        }
        return CACHED_ENTRIES;
    }

    private static final Identifier SEARCH_BG = Identifier.withDefaultNamespace("textures/gui/container/creative_inventory/tab_item_search.png");
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/creative_inventory/scroller");
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/creative_inventory/scroller_disabled");

    /**
     * Size of the panel taken from the search tab texture; init centres it by setting leftPos and
     * topPos.
     */
    private final int imageWidth = 195;
    private final int imageHeight = 108;
    private int leftPos;
    private int topPos;

    /**
     * Entries visible for the current search and view, in registry order; the grid and the click
     * handler both index into it.
     */
    private final List<FilterItemEntry> filteredList = new ArrayList<>();
    private Button filterModeButton;
    private Button filterViewButton;
    private Button actionButton;
    private Button junkPresetButton;
    private Button damagedGearButton; 
    private Button soundFxButton;
    private EditBox searchBox;

    /**
     * When true, only items in the filter list are shown and the blocked or allowed overlay is not
     * drawn.
     */
    private boolean showListed = false; 

    /**
     * Fraction from 0 (top) to 1 (bottom) of the scrollable rows, reset to 0 whenever the list is
     * rebuilt.
     */
    private float scrollOffs = 0.0F;
    /**
     * True only while a left-button drag that began on a scrollable track is in progress.
     */
    private boolean scrolling = false;

    public FilterScreen() {
        super(Component.literal("Pickup Filter"));
    }

    @Override
    protected void init() {
        super.init();
        // Centres the panel with integer division; on a 427-wide screen leftPos is (427 - 195) / 2
        // = 116.
        this.leftPos = (this.width - imageWidth) / 2;
        this.topPos = (this.height - imageHeight) / 2;

        int btnW = 105;
        // Side button columns sit 4 pixels outside each panel edge, so with the panel at 116,
        // leftX = 116 - 105 - 4 = 7.
        int leftX = leftPos - btnW - 4;
        int rightX = leftPos + imageWidth + 4;

        // Switches directly to the survival inventory screen rather than closing to the game.
        addRenderableWidget(Button.builder(Component.literal("🎒 Inventory"), btn -> {
            if (minecraft != null && minecraft.player != null) {
                minecraft.gui.setScreen(new InventoryScreen(minecraft.player));
            }
        }).bounds(leftX, topPos, btnW, 20).tooltip(Tooltip.create(Component.literal("Return to your survival inventory"))).build());

        // Switching mode changes the view label prefix and the overlay colour, so the view label
        // and the list are refreshed as well.
        filterModeButton = Button.builder(getFilterModeLabel(), btn -> {
            FilterManager.toggleFilterMode();
            btn.setMessage(getFilterModeLabel());
            btn.setTooltip(Tooltip.create(getFilterModeTooltip()));
            if (filterViewButton != null) filterViewButton.setMessage(getViewButtonLabel());
            updateSearch();
        }).bounds(leftX, topPos + 24, btnW, 20).tooltip(Tooltip.create(getFilterModeTooltip())).build();
        addRenderableWidget(filterModeButton);

        // Flips between all items and listed items; updateSearch rebuilds the list and puts the
        // scroll back at the top.
        filterViewButton = Button.builder(getViewButtonLabel(), btn -> {
            showListed = !showListed;
            btn.setMessage(getViewButtonLabel());
            updateSearch();
        }).bounds(leftX, topPos + 48, btnW, 20).tooltip(Tooltip.create(Component.literal("Toggle between all items and listed items"))).build();
        addRenderableWidget(filterViewButton);

        // Only FilterManager state and this button's text change here, because the grid content
        // does not depend on delete mode.
        actionButton = Button.builder(getActionButtonLabel(), btn -> {
            FilterManager.toggleDeleteMode();
            btn.setMessage(getActionButtonLabel());
            btn.setTooltip(Tooltip.create(getActionTooltip()));
        }).bounds(leftX, topPos + 72, btnW, 20).tooltip(Tooltip.create(getActionTooltip())).build();
        addRenderableWidget(actionButton);

        // Applying the preset changes the listed items, so the listed count in the view label and
        // the grid are refreshed too.
        junkPresetButton = Button.builder(getJunkButtonLabel(), btn -> {
            FilterManager.applyJunkPreset();
            btn.setMessage(getJunkButtonLabel());
            if (filterViewButton != null) filterViewButton.setMessage(getViewButtonLabel());
            updateSearch();
        }).bounds(rightX, topPos, btnW, 20).tooltip(Tooltip.create(Component.literal("1-click toggle for common mining junk: Cobble, Dirt, Gravel, Netherrack..."))).build();
        addRenderableWidget(junkPresetButton);

        damagedGearButton = Button.builder(getDamagedGearLabel(), btn -> {
            FilterManager.toggleFilterDamagedGear();
            btn.setMessage(getDamagedGearLabel());
            btn.setTooltip(Tooltip.create(getDamagedGearTooltip()));
        }).bounds(rightX, topPos + 24, btnW, 20).tooltip(Tooltip.create(getDamagedGearTooltip())).build();
        addRenderableWidget(damagedGearButton);

        soundFxButton = Button.builder(getSoundFxLabel(), btn -> {
            // Flipped directly on the shared FilterManager field and then persisted through
            // saveConfigAsync.
            FilterManager.soundEffects = !FilterManager.soundEffects;
            FilterManager.saveConfigAsync();
            btn.setMessage(getSoundFxLabel());
        }).bounds(rightX, topPos + 48, btnW, 20).tooltip(Tooltip.create(Component.literal("Toggle audio & smoke particles on item deletion"))).build();
        addRenderableWidget(soundFxButton);

        // Clearing changes the listed count and the junk preset state, so both labels are
        // refreshed before the list is rebuilt.
        addRenderableWidget(Button.builder(Component.literal("🧹 Clear All"), btn -> {
            FilterManager.clearAll();
            if (filterViewButton != null) filterViewButton.setMessage(getViewButtonLabel());
            if (junkPresetButton != null) junkPresetButton.setMessage(getJunkButtonLabel());
            updateSearch();
        }).bounds(rightX, topPos + 72, btnW, 20).tooltip(Tooltip.create(Component.literal("Reset and empty the current item list"))).build());

        // Borderless text box near the top of the panel; its responder calls updateSearch on every
        // edit, so filtering follows each keystroke.
        searchBox = new EditBox(this.font, leftPos + 82, topPos + 6, 80, 9, Component.empty());
        searchBox.setMaxLength(50);
        searchBox.setBordered(false);
        searchBox.setVisible(true);
        searchBox.setTextColor(0xFFFFFFFF);
        searchBox.setResponder(text -> updateSearch());
        addRenderableWidget(searchBox);

        // Fills the grid once on opening, since filteredList starts empty.
        updateSearch();
    }

    private Component getFilterModeLabel() {
        return FilterManager.filterMode == FilterManager.FilterMode.BLACKLIST ? Component.literal("⛔ Blacklist") : Component.literal("✅ Whitelist");
    }

    private Component getFilterModeTooltip() {
        return FilterManager.filterMode == FilterManager.FilterMode.BLACKLIST
            ? Component.literal("Blacklist: Selected items will NOT be picked up.")
            : Component.literal("Whitelist: ONLY selected items WILL be picked up. Everything else is ignored/deleted.");
    }

    private Component getActionButtonLabel() {
        return FilterManager.deleteMode ? Component.literal("🗑 Delete") : Component.literal("👇 Leave on ground");
    }

    private Component getActionTooltip() {
        return FilterManager.deleteMode
            ? Component.literal("Blocked items will be permanently deleted.")
            : Component.literal("Blocked items will remain on the ground.");
    }

    private Component getJunkButtonLabel() {
        return FilterManager.isJunkPresetActive() ? Component.literal("⛏ Junk: ACTIVE") : Component.literal("⛏ Junk: OFF");
    }

    private Component getDamagedGearLabel() {
        return FilterManager.filterDamagedGear ? Component.literal("🛡 Broken: AUTO") : Component.literal("🛡 Broken: OFF");
    }

    private Component getDamagedGearTooltip() {
        return FilterManager.filterDamagedGear
            ? Component.literal("Automatically blocks mob drops / gear with < 15% durability remaining.")
            : Component.literal("Does not auto-block damaged equipment.");
    }

    private Component getSoundFxLabel() {
        return FilterManager.soundEffects ? Component.literal("🔊 Audio: ON") : Component.literal("🔇 Audio: OFF");
    }

    /**
     * In the listed view the button offers a way back to all items; otherwise it names the listed
     * set by mode and appends the count only when positive, so a blacklist of 3 items reads "⛔
     * Blocked (3)".
     */
    private Component getViewButtonLabel() {
        if (showListed) return Component.literal("👁 Show All");
        int count = FilterManager.getFilteredCount();
        String prefix = FilterManager.filterMode == FilterManager.FilterMode.BLACKLIST ? "⛔ Blocked" : "✅ Allowed";
        return Component.literal(count > 0 ? prefix + " (" + count + ")" : prefix);
    }

    /**
     * Rebuilds filteredList from the cached entries in registry order and resets the scroll so
     * each new result set starts at the top.
     */
    private void updateSearch() {
        filteredList.clear();
        scrollOffs = 0.0F;

        // Before searchBox exists the query is empty, so every entry passes the text test.
        String query = searchBox != null ? searchBox.getValue().trim().toLowerCase(Locale.ROOT) : "";
        boolean hasQuery = !query.isEmpty();

        for (FilterItemEntry entry : getCachedEntries()) {
            boolean isListed = FilterManager.isFiltered(entry.item);
            
            // The listed-items view shows whatever is in the filter list, in either filter mode
            if (showListed && !isListed) continue;
            // A query matches as a substring of either the display name or the full id, so both
            // "stone" and "minecraft:stone" find stone.
            if (hasQuery && !entry.lowerName.contains(query) && !entry.lowerId.contains(query)) continue;

            filteredList.add(entry);
        }
        
        // Keeps the count in the view label in step with the filter list after each rebuild.
        if (filterViewButton != null) {
            filterViewButton.setMessage(getViewButtonLabel());
        }
    }

    /**
     * More than 45 entries means a sixth row exists; 46 entries need ceil(46 / 9) = 6 rows.
     */
    private boolean canScroll() {
        // The grid shows 5 rows of 9 items
        return this.filteredList.size() > 45;
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen with black at alpha 0x0A, a faint tint behind the panel.
        guiGraphics.fill(0, 0, this.width, this.height, 0x0A000000);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // Draws the 195x108 top-left region of the 256x256 search tab texture as the panel.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SEARCH_BG, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
        // Adds a 2-pixel grey strip under the panel's bottom edge.
        guiGraphics.fill(leftPos, topPos + imageHeight, leftPos + imageWidth, topPos + imageHeight + 2, 0xFF555555);

        // Widgets are drawn after the panel and before the item grid, so item icons and overlays
        // end up on top.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Rows needed for the whole list, rounding up a partial last row: 50 entries give
        // ceil(5.56) = 6.
        int totalRows = Mth.ceil(filteredList.size() / 9.0F);
        
        // Short lists must not give a negative scroll range
        int maxScrollRows = Math.max(0, totalRows - 5);
        // Rounds the fraction to the nearest row: with 8 rows, maxScrollRows is 3 and scrollOffs
        // 0.5 gives (int)(1.5 + 0.5) = 2, so the view starts at entry 18.
        int startRow = (int) (scrollOffs * maxScrollRows + 0.5D);
        int startIndex = startRow * 9;
        // At most 45 entries are drawn, fewer when the view reaches the end of the list.
        int endIndex = Math.min(startIndex + 45, filteredList.size());

        // Grid origin is 9 pixels right of and 18 pixels below the panel corner, with 18-pixel
        // slots.
        int gridX = leftPos + 9;
        int gridY = topPos + 18;

        ItemStack hoveredStack = null;

        // i is the position in filteredList; indexInView is its place among the visible slots,
        // which gives its column and row.
        for (int i = startIndex; i < endIndex; i++) {
            FilterItemEntry entry = filteredList.get(i);
            int indexInView = i - startIndex;
            int col = indexInView % 9;
            int row = indexInView / 9;

            int x = gridX + col * 18;
            int y = gridY + row * 18;

            guiGraphics.item(entry.stack, x, y);
            
            // The overlay marks listed items only in the all-items view, since every item in the
            // listed view is already listed.
            if (!showListed && FilterManager.isFiltered(entry.item)) {
                // Overlay depends on whether listed items are blocked or allowed
                if (FilterManager.filterMode == FilterManager.FilterMode.BLACKLIST) {
                    guiGraphics.fill(x, y, x + 16, y + 16, 0x88CC0000); // Red tint for blocked
                    guiGraphics.text(font, "✕", x + 5, y + 4, 0xFFFFFFFF, false);
                } else {
                    guiGraphics.fill(x, y, x + 16, y + 16, 0x7700AA33); // Green tint for allowed
                    guiGraphics.text(font, "✓", x + 5, y + 4, 0xFFFFFFFF, false);
                }
            }

            // The hit test covers the full 18-pixel slot, not just the 16-pixel icon, matching the
            // slot test in mouseClicked.
            if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
                hoveredStack = entry.stack;
            }
        }

        int scrollX = leftPos + 175;
        int scrollY = topPos + 18;
        // Thumb travel is 75 pixels, the 90-pixel track minus the 15-pixel thumb, so scrollOffs 1
        // puts the thumb at scrollY + 75.
        int sliderY = scrollY + (int)(scrollOffs * 75.0f);

        if (canScroll()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_SPRITE, scrollX, sliderY, 12, 15);
        } else {
            // With nothing to scroll, the disabled thumb stays at the top of the track.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_DISABLED_SPRITE, scrollX, scrollY, 12, 15);
        }

        if (hoveredStack != null) {
            guiGraphics.setTooltipForNextFrame(font, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While typing in the search box, keys go to the box and not to the shortcuts below
        if (searchBox != null && searchBox.isFocused()) {
            return super.keyPressed(event);
        }

        // The inventory key returns to the inventory screen
        if (minecraft != null && minecraft.options.keyInventory.matches(event)) {
            minecraft.gui.setScreen(new InventoryScreen(minecraft.player));
            return true;
        }
        
        // The filter key closes this screen again
        if (KeybindManager.OPEN_FILTER_KEY.matches(event)) {
            onClose();
            return true;
        }
        // Other keys fall through to the default Screen handling.
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button scrolls or toggles items; other buttons go straight to the default
        // handling.
        if (event.button() == 0) {
            double x = event.x();
            double y = event.y();
            
            // The track hit box spans 12 by 90 pixels from (leftPos + 175, topPos + 18); a click
            // there is consumed even when the list is too short to scroll, and in that case
            // dragging stays off.
            if (x >= leftPos + 175 && x <= leftPos + 175 + 12 && y >= topPos + 18 && y <= topPos + 18 + 90) {
                scrolling = canScroll();
                return true;
            }

            int gridX = leftPos + 9;
            int gridY = topPos + 18;
            // Repeats the render-time view math so the clicked slot maps to the same entry that
            // was drawn there.
            int totalRows = Mth.ceil(filteredList.size() / 9.0F);
            
            // Short lists must not give a negative scroll range
            int maxScrollRows = Math.max(0, totalRows - 5);
            int startRow = (int) (scrollOffs * maxScrollRows + 0.5D);
            int startIndex = startRow * 9;
            int endIndex = Math.min(startIndex + 45, filteredList.size());

            for (int i = startIndex; i < endIndex; i++) {
                int indexInView = i - startIndex;
                int col = indexInView % 9;
                int row = indexInView / 9;
                int rx = gridX + col * 18;
                int ry = gridY + row * 18;
                
                if (x >= rx && x < rx + 18 && y >= ry && y < ry + 18) {
                    // Toggling changes the listed set, so the junk label and the list are
                    // refreshed; in the listed view an item toggled off disappears and the scroll
                    // returns to the top.
                    FilterManager.toggleItem(filteredList.get(i).item);
                    if (junkPresetButton != null) junkPresetButton.setMessage(getJunkButtonLabel());
                    updateSearch();
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (scrolling) {
            double y = event.y();
            int scrollY = topPos + 18;
            // Centres the 15-pixel thumb on the pointer: a pointer 45 pixels below the track top
            // gives (45 - 7.5) / 75 = 0.5.
            scrollOffs = ((float)y - scrollY - 7.5F) / (90 - 15);
            // Clamping pins drags above or below the track to the ends.
            scrollOffs = Mth.clamp(scrollOffs, 0.0F, 1.0F);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Releasing the left button ends any scrollbar drag, even when the release happens away
        // from the track.
        if (event.button() == 0) {
            scrolling = false;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (canScroll()) {
            int totalRows = Mth.ceil(filteredList.size() / 9.0F);
            
            // Only scroll when there are rows beyond the visible five
            int maxScrollRows = totalRows - 5;
            if (maxScrollRows > 0) {
                // Each unit of scrollY moves by one row's share of the fraction: with 8 rows,
                // maxScrollRows is 3, and a scrollY of 1 lowers scrollOffs by 1/3 toward the top.
                scrollOffs -= (float)(scrollY / maxScrollRows);
                scrollOffs = Mth.clamp(scrollOffs, 0.0F, 1.0F);
                return true;
            }
        }
        // When nothing can scroll, the wheel event passes to the default handling.
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
