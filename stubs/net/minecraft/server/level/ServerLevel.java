// Stand-in for the game's server world: particles and sounds are recorded, not shown or played.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<String> effects = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void sendParticles(String particle, double x, double y, double z, int count, double dx, double dy,
                              double dz, double speed) {
        // Position, spread and speed are ignored; only the count and name are recorded.
        effects.add(count + " " + particle);
    }

    public void playSound(Player except, double x, double y, double z, String sound, SoundSource source,
                          float volume, float pitch) {
        effects.add(sound);
    }
}
