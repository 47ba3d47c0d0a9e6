/*
 * Three sweep modes, with a Kotlin entries list built from values().
 */
package app.light;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SweepMode {
    NONE,
    VISIBILITY_SWEEP,
    BORDER_TRAVEL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
