/*
 * Two palette sizes, each holding a fixed integer divider that getDivider reads.
 */
package app.palette;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PaletteSize {
    /**
     * ceil(63.75) is 64; ceil(31.875) below is 32.
     */
    Palette64((int) Math.ceil(63.75)),
    Palette512((int) Math.ceil(31.875));

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int divider;

    PaletteSize(int divider) {
        this.divider = divider;
    }

    public final int getDivider() {
        return this.divider;
    }
}
