package app.popup;

import app.camera.settings.TipType;

import java.util.EnumMap;

/**
 * The chain step of PopupConditionManager's tip table (ComposeMath.putEntry's Java twin: the Kotlin
 * helper needs PopupEntry, so the Java side cannot wait on it).
 */
public final class PopupEntries {
    private PopupEntries() {
    }

    /** Puts {@code entry} under {@code key} and returns a new entry built from {@code label} and {@code value}. */
    public static PopupEntry putAndCreate(EnumMap map, TipType key, PopupEntry entry, String label, Object value) {
        map.put(key, entry);
        return new PopupEntry(label, value);
    }
}
