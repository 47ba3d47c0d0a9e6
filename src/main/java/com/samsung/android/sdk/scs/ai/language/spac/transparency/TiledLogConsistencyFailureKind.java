/*
 * Lists the kinds of tiled-log consistency failure, with NONE meaning no failure; parse turns a
 * stored name into a constant and returns UNKNOWN for null or unrecognized text.
 */
package com.samsung.android.sdk.scs.ai.language.spac.transparency;

public enum TiledLogConsistencyFailureKind {
    NONE,
    VERIFICATION_FAILURE,
    NO_RECENT_VERIFICATION,
    CONSISTENCY_PROOF_DISPROVED,
    BINDING_DISPROVED,
    PENDING_BINDING_EXPIRED,
    STORE_INTEGRITY_LOST,
    UNKNOWN;

    public static TiledLogConsistencyFailureKind parse(String value) {
        try {
            return TiledLogConsistencyFailureKind.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException unused) {
            return UNKNOWN;
        }
    }
}
