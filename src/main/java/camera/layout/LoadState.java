/*
 * Two load states; LayoutListener lets the holder run only in RUNNING.
 */
package camera.layout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    READY,
    RUNNING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(LoadState.values());
}
