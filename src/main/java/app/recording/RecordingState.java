package app.recording;

import app.util.StdlibUtils;

import kotlin.enums.EnumEntries;

public enum RecordingState {
    STOPPED, STARTED, RECORDING;
    /**
     * Entries follow declaration order, so reordering constants changes ordinals.
     */
    private static final EnumEntries $ENTRIES = StdlibUtils.enumEntries(values());
}
