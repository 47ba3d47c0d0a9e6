/*
 * Pairs an output Surface with its Size and TrackType, all fixed at construction. SessionConsumer
 * event type 1 passes it to RecordingSession.createTrack.
 */
package app.recording3;

import android.util.Size;
import android.view.Surface;

public final class SurfaceConfig {
    public final Surface surface;
    public final Size size;
    public final TrackType trackType;

    public SurfaceConfig(Surface surface, Size size, TrackType trackType) {
        this.surface = surface;
        this.size = size;
        this.trackType = trackType;
    }

    public final Surface getSurface() {
        return surface;
    }

    public final Size getSize() {
        return size;
    }

    public final TrackType getTrackType() {
        return trackType;
    }
}
