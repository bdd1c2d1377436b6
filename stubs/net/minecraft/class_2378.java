// Stand-in for the game's registry: answers what was registered, null otherwise.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public void register(class_2960 id, T entry) {
        entries.put(id, entry);
    }

    public T method_63535(class_2960 id) {
        return entries.get(id);
    }
}
