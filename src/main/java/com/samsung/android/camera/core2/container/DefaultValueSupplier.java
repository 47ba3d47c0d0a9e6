/*
 * Builds a fresh default object for the given kind on every call. The defaults are empty
 * session-config collectors, an empty Rect, empty or one-element primitive arrays, or a keyframe
 * track store loaded from built-in tables. Because nothing is cached, no two callers share a
 * mutable default, and changing one never changes another.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

import app.keyframes.KeyframeTrackStore;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 gives a preview collector and kinds 1 to 6 give picture collectors. Kind 7 gives
        // a Rect and kinds 9 to 16 give arrays. Kind 8 and any unlisted kind fall to the default
        // branch, which returns the track store.
        switch (this.kind) {
            case 0:
                // Every collector argument is null, so callers receive a collector with nothing
                // set and must fill in what they need.
                return new SessionConfig.PreviewCbConfigCollector(null, null);
            case 1:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            // Kinds 1 to 6 return identical three-null picture collectors. Each call still makes a
            // separate instance.
            case 2:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            case 3:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            case 4:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            case 5:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            case 6:
                return new SessionConfig.PicCbConfigCollector(null, null, null);
            // new Rect() has all four edges at zero and is mutable. A fresh Rect per call keeps
            // one caller's edits from reaching another.
            case 7:
                return new Rect();
            // Kinds 9 to 15 return zero-length arrays, which callers can test for with length 0.
            case 9:
                return new int[0];
            case 10:
                return new int[0];
            case 11:
                return new int[0];
            case 12:
                return new float[0];
            case 13:
                return new float[0];
            case 14:
                return new int[0];
            case 15:
                return new int[0];
            // Unlike kinds 9 to 15, kind 16 returns an array with one element holding 0, so code
            // that reads index 0 does not throw.
            case 16:
                return new int[]{0};
            default:
                KeyframeTrackStore keyframeTrackStore = new KeyframeTrackStore();
                // The track map is assigned before any parse call. A LinkedHashMap keeps entries
                // in the order they are inserted.
                keyframeTrackStore.tracks = new LinkedHashMap();
                // Each call passes two names and one list of semicolon-separated, comma-separated
                // triples. The last three lists share their opening entries and differ only toward
                // the end. Each list begins with an entry whose second field is 0 and ends with
                // one whose third field is 0.
                keyframeTrackStore.parseTracks("500_5000", "5000_500", "0.50,0,16;0.52,16,16;0.54,16,16;0.57,16,16;0.61,16,16;0.65,16,16;0.69,16,16;0.74,16,16;0.80,16,16;0.86,16,16;0.92,16,16;0.99,16,16;1.21,16,16;1.26,16,16;1.32,16,16;1.39,16,16;1.45,16,16;1.52,16,16;1.59,16,16;1.67,16,16;1.75,16,16;1.83,16,16;1.92,16,16;2.01,16,16;2.10,16,16;2.20,16,16;2.30,16,16;2.41,16,16;2.53,16,16;2.65,16,16;2.77,16,16;2.91,16,16;3.05,16,16;3.19,16,16;3.34,16,16;3.50,16,16;3.66,16,16;3.84,16,16;4.00,16,16;4.03,16,16;4.13,16,16;4.25,16,16;4.36,16,16;4.48,16,16;4.60,16,16;4.73,16,16;4.87,16,16;4.99,16,16;5.00,16,0;");
                keyframeTrackStore.parseTracks("500_10000", "10000_500", "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16;5.43,16,16;5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,0;");
                keyframeTrackStore.parseTracks("500_30000", "30000_500", "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16;5.43,16,16;5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,16;10.43,16,16;10.83,16,16;11.36,16,16;12.02,16,16;12.81,16,16;13.72,16,16;14.77,16,16;15.94,16,16;17.25,16,16;18.68,16,16;20.25,16,16;21.94,16,16;23.76,16,16;25.71,16,16;27.79,16,16;30.00,16,0;");
                keyframeTrackStore.parseTracks("500_100000", "100000_500", "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16;5.43,16,16;5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,16;10.43,16,16;11.83,16,16;13.88,16,16;16.59,16,16;19.95,16,16;23.96,16,16;28.63,16,16;33.94,16,16;39.92,16,16;46.54,16,16;53.82,16,16;61.75,16,16;70.33,16,16;79.57,16,16;89.46,16,16;100.00,16,0;");
                return keyframeTrackStore;
        }
    }
}
