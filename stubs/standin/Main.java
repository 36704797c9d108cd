// Stand-in for the game and its loader: the example, one short session played as the host would.
package standin;

import com.lorrovia.wyvern.FilterManager;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Main {

    public static void main(String[] args) throws Exception {
        // A fresh game directory each run, so that the session plays out the same way.
        Files.deleteIfExists(Path.of("config", "wyvern.json"));
        // Only main entrypoints run, while the Fabric loader also runs client entrypoints on a
        // client.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Minecraft minecraft = new Minecraft(new File("."));
        minecraft.player = new Player();
        ServerLevel level = new ServerLevel();

        minecraft.keyPress(InputConstants.KEY_B);
        minecraft.tick();
        System.out.println("B pressed, open screen: " + minecraft.gui.getScreen().getClass().getSimpleName());
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        minecraft.gui.getScreen().extractRenderState(frame, 0, 0, 0);
        frame.lines.forEach(line -> System.out.println("  " + line));

        // The first grid cell holds cobblestone, the first item after air.
        minecraft.gui.getScreen().mouseClicked(new MouseButtonEvent(126, 85, 0), false);
        System.out.println("first cell clicked, cobblestone listed: " + FilterManager.isFiltered(Items.COBBLESTONE));
        minecraft.keyPress(InputConstants.KEY_B);
        System.out.println("B pressed again, open screen: " + minecraft.gui.getScreen());

        ItemEntity[] dropped = {new ItemEntity(level, 0, 64, 0, new ItemStack(Items.COBBLESTONE, 16)),
                new ItemEntity(level, 0, 64, 0, new ItemStack(Items.DIAMOND, 2))};
        for (ItemEntity entity : dropped) {
            level.addFreshEntity(entity);
            entity.playerTouch(minecraft.player);
        }
        System.out.println("player holds: " + minecraft.player.getInventory().items);
        for (ItemEntity entity : dropped) {
            System.out.println(entity.getItem() + (entity.isRemoved() ? " left the ground" : " lies on the ground"));
        }
    }
}
