/*
 * Connects the camera engine to one QuadaTro event listener. The engine reports rects, weights and
 * preview-start completion to this object, which forwards them to the listener given by
 * setQuadaTroEventListener. start() registers this object with the engine as preview-event and
 * info listener, and stop() unregisters both and resets the manual PriveZa. The presenter calls
 * these in the order setQuadaTroEventListener, start, then stop and
 * setQuadaTroEventListener(null). The remaining public methods pass straight through to the
 * engine's callback and AE/AF managers.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.util.Optional;

public class QuadaTroManager implements CallbackManager.QuadaTroInfoListener, Engine.PreviewEventListener {
    private static final String TAG = "QuadaTroManager";
    private final Engine mEngine;
    /**
     * Null until the presenter sets it, and null again after the presenter clears it in its
     * stop(); both engine callbacks check for null before using it.
     */
    private QuadaTroEventListener mQuadaTroEventListener;

    public QuadaTroManager(Engine engine) {
        mEngine = engine;
    }

    public interface QuadaTroEventListener {
        void onStartPreviewCompleted();
        void onQuadaTroInfoChanged(Rect[] rects, int[] weights);
    }

    //region ENGINE_FUNCTION
    public void enableCallback(boolean enable) {
        // Turns the engine's delivery of QuadaTro info on or off; which object receives that info
        // is chosen separately through setQuadaTroInfoListener.
        mEngine.getCallbackManager().enableQuadaTroInfoCallback(enable);
    }

    public void resetAf() {
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    public void startManualPriveZa(Point point, Size previewSize) {
        // The point and preview size go unchanged to the AE/AF manager; resetManualPriveZa undoes
        // this, and stop() calls it.
        mEngine.getAeAfManager().setQuadaTroManualPriveZa(point, previewSize);
    }

    public void resetManualPriveZa() {
        mEngine.getAeAfManager().resetQuadaTroManualPriveZa();
    }
    //endregion

    @Override
    public void onQuadaTroInfoChanged(Integer requestKey, Rect[] rects, int[] weights) {
        // Between stop() and the next setQuadaTroEventListener call the listener is null, and
        // info events are dropped.
        Optional.ofNullable(mQuadaTroEventListener)
                .ifPresent(listener -> dispatchQuadaTroInfoChanged(rects, weights, listener));
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewCompleted() {
        // This runs on every completed preview start, so the engine listeners are registered again
        // even if start() already registered them; after stop() the listener is null and nothing
        // is registered again.
        if (mQuadaTroEventListener == null) {
            return;
        }
        enableEngineEventListeners(true);
        Optional.ofNullable(mQuadaTroEventListener)
                .ifPresent(QuadaTroEventListener::onStartPreviewCompleted);
    }

    private static void dispatchQuadaTroInfoChanged(Rect[] rects, int[] weights, QuadaTroEventListener quadaTroEventListener) {
        quadaTroEventListener.onQuadaTroInfoChanged(rects, weights);
    }

    public void setQuadaTroEventListener(QuadaTroEventListener quadaTroEventListener) {
        mQuadaTroEventListener = quadaTroEventListener;
    }

    public void start() {
        Log.d(TAG, "start");
        enableEngineEventListeners(true);
    }

    private void enableEngineEventListeners(boolean enable) {
        if (enable)
            mEngine.registerPreviewEventListener(this);
        else
            mEngine.unregisterPreviewEventListener(this);

        // Passing null when disabling detaches this object, so the engine no longer calls
        // onQuadaTroInfoChanged here.
        mEngine.getCallbackManager().setQuadaTroInfoListener(enable ? this : null);
    }

    public void stop() {
        Log.d(TAG, "stop");
        enableEngineEventListeners(false);
        resetManualPriveZa();
    }
}
