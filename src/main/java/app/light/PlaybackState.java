/*
 * Four playback states, with a Kotlin entries list built from values().
 */
package app.light;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PlaybackState {
    IDLE,
    RUNNING,
    PAUSED,
    STOPPED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
