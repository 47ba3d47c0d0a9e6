/*
 * Holds state for a fixed-interval render loop driven by a handler thread.
 */
package app.dispatch4;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 60fps 렌더 루프
 */
public final class RenderLoop {
    /**
     * 1000L / 60 is integer division, so the interval is 16 ms rather than 16.67.
     */
    public final long frameIntervalMs = 1000L / 60;

    public Handler renderHandler;
    public HandlerThread renderThread;

    public boolean running;

    public FaceOverlayPresenter presenter;

}
