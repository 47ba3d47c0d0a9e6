/*
 * Enumerates the three recording states, also kept as a Kotlin entries list.
 */
package app.recording;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RecordingState {
    STOPPED, STARTED, RECORDING;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
