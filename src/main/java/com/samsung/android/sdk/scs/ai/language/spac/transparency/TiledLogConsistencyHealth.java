/*
 * Health levels for tiled-log consistency; parse turns a stored name into a constant and returns
 * UNKNOWN when the text is null or matches no constant.
 */
package com.samsung.android.sdk.scs.ai.language.spac.transparency;

public enum TiledLogConsistencyHealth {
    HEALTHY,
    DEGRADED,
    ENFORCEMENT,
    UNKNOWN;

    public static TiledLogConsistencyHealth parse(String value) {
        try {
            return TiledLogConsistencyHealth.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException unused) {
            return UNKNOWN;
        }
    }
}
