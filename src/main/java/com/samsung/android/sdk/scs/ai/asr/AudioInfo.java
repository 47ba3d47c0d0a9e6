/*
 * Holds an audio duration in milliseconds, where -1 (DURATION_STREAMING) marks streaming input and
 * is the default.
 */
package com.samsung.android.sdk.scs.ai.asr;

public class AudioInfo {
    public static final long DURATION_STREAMING = -1;
    private long durationMillis = -1;

    public long getDurationMillis() {
        return this.durationMillis;
    }

    /**
     * Accepts -1 or more and returns this for chaining; anything below -1 throws and leaves the
     * stored value unchanged.
     */
    public AudioInfo setDurationMillis(long durationMillis) {
        if (durationMillis >= -1) {
            this.durationMillis = durationMillis;
            return this;
        }
        throw new IllegalArgumentException("durationMillis must be -1 or greater");
    }
}
