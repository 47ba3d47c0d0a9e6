/*
 * Pairs each YUV format name with a fixed int code that getValue returns.
 */
package imageformat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum YuvFormat {
    NV21(17),
    YV12(842094169);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    YuvFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
