package app.light;

import enumutil.EnumEntries;

import enumentries.EnumEntryList;

/**
 * Declaration order fixes each ordinal, so NONE is 0.
 */
public enum SweepMode {
    NONE,
    VISIBILITY_SWEEP,
    BORDER_TRAVEL;

    private static final EnumEntryList ENTRIES = EnumEntries.entriesOf(values());
}
