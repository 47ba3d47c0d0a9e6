/*
 * Stand-in for the vendor member android.media.MediaMetadataRetriever#semSetVideoSize (and its
 * older name setVideoSize) of the phone's firmware: the size that the frames taken from the video
 * are scaled to. The retriever keeps it; getScaledFrameAtTime is AOSP's way to use it.
 * build/SemFramework.java adds them to MediaMetadataRetriever.
 */
package android.media;

import java.util.Map;
import java.util.WeakHashMap;

public final class MediaMetadataRetrieverSem {

    private MediaMetadataRetrieverSem() {
    }

    private static final Map<MediaMetadataRetriever, int[]> SIZES = new WeakHashMap<>();

    public static void semSetVideoSize(MediaMetadataRetriever self, int width, int height, boolean keepRatio,
            boolean exact) {
        synchronized (SIZES) {
            SIZES.put(self, new int[] {width, height, keepRatio ? 1 : 0, exact ? 1 : 0});
        }
    }

    public static void setVideoSize(MediaMetadataRetriever self, int width, int height, boolean keepRatio,
            boolean exact) {
        semSetVideoSize(self, width, height, keepRatio, exact);
    }
}
