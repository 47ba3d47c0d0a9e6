/*
 * Immutable record of a start and end time, copied from a mutable builder, whose string form
 * reports the elapsed span.
 */
package com.samsung.android.camera.core2.apm.data;

public class DraftTimeApmData implements ApmData {
    public final long startTime;
    public final long endTime;

    public DraftTimeApmData(DraftTimeApmDataBuilder builder) {
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
    }

    public static class DraftTimeApmDataBuilder {
        public long startTime;
        public long endTime;
    }

    @Override
    public final String toString() {
        // Prints endTime minus startTime with an ms suffix, or N/A when that span is zero or
        // negative; e.g. start 1000 and end 1250 give 250ms.
        return "DraftTaskProcessingTime{" +
                "getElapsedTime=" + ((endTime - startTime) <= 0 ? "N/A" : ((endTime - startTime) + "ms")) + '}';
    }
}
