package app.dispatch4;

import android.os.Handler;
import android.os.HandlerThread;

import runnable.FrameRunnable;

/**
 * 60fps 렌더 루프
 */
public final class RenderLoop {
    /**
     * Integer division: 1000 / 60 gives 16 ms, so frames run slightly faster than 60 per second
     * (about 62.5).
     */
    public final long frameIntervalMs = 1000L / 60;

    public Handler renderHandler;
    public HandlerThread renderThread;

    public boolean running;

    public final FrameRunnable frameTask = new FrameRunnable(this, 1);

    public FaceOverlayPresenter presenter;

}
