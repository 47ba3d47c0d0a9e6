package app.light;

import enumutil.EnumEntries;

import enumentries.EnumEntryList;

/**
 * Declaration order fixes each ordinal; IDLE is 0 and STOPPED is 3.
 */
public enum PlaybackState {
    IDLE,
    RUNNING,
    PAUSED,
    STOPPED;

    private static final EnumEntryList ENTRIES = EnumEntries.entriesOf(values());
}
