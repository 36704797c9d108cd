// Stand-in for the game's registry: entries in registration order, each with its id.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<T, Identifier> keys = new LinkedHashMap<>();

    public T register(Identifier id, T entry) {
        keys.put(entry, id);
        return entry;
    }

    public Identifier getKey(T entry) {
        return keys.get(entry);
    }

    @Override
    public Iterator<T> iterator() {
        return keys.keySet().iterator();
    }
}
