// Stand-in for the game's sound events: named only.
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * A plain string; the game's is a SoundEvent.
     */
    public static final String FIRE_EXTINGUISH = "fire_extinguish";
}
