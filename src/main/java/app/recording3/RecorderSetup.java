/*
 * Mutable holder for a recorder's setup: the context, surface and Resolution are fixed at
 * construction, while the size, orientation, display rotation, started and prepared flags and the
 * controller are public fields that are set later.
 */
package app.recording3;

import android.content.Context;
import android.view.Surface;

import com.sec.android.app.camera.interfaces.Resolution;

public final class RecorderSetup {
    public final Context context;
    public final Surface surface;
    public final Resolution dispatcher;
    public int width;
    public int height;
    public boolean started;
    public boolean prepared;
    public int orientation;
    public int displayRotation;
    public RecordingSessionController recordingState;

    public RecorderSetup(Context context, Surface surface, Resolution dispatcher) {
        this.context = context;
        this.surface = surface;
        this.dispatcher = dispatcher;
    }
}
