// Stand-in for the game's entity: id, level, position, age and removal.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId;
    private final int id = nextId++;
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    public int tickCount;
    private boolean removed;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void tick() {
        tickCount++;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public AABB getBoundingBox() {
        // Every entity gets this fixed, item-sized box here, while the game sizes the box by
        // entity type.
        return new AABB(x - 0.125, y, z - 0.125, x + 0.125, y + 0.25, z + 0.125);
    }
}
