// Stand-in for the game's particle types: named only.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * A plain string; the game's is a particle type.
     */
    public static final String SMOKE = "smoke";
}
