/*
 * Drives the PriveZa box from the AE/AF manager. start registers this presenter for UI state
 * changes and for PriveZa rectangle changes, and stop removes both and resets. A focusing state
 * arms drawing, and later rectangle callbacks are mapped into preview space and sent to the view.
 * A not-focused state only hides the box, and idle disarms and hides it. Rectangle callbacks are
 * dropped and the box hidden unless the engine is previewing and either not capturing or recording
 * is starting, stopping or cancelling.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;

public class PriveZaPresenter implements PriveZaContract.Presenter, AeAfManager.AeAfUiStateChangeListener, AeAfManager.PriveZaChangeListener {
    private static final String TAG = "PriveZaPresenter";

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final AeAfManager mAeAfManager;
    private final PriveZaContract.View mView;

    /**
     * Set only by the focusing state and cleared only in resetPriveZa, on idle or stop. Until it
     * is set, rectangle callbacks that pass the state check draw nothing.
     */
    private boolean mIsPriveZaStarted = false;

    public PriveZaPresenter(CameraContext cameraContext, Engine engine, PriveZaContract.View priveZaView) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = priveZaView;

        mAeAfManager = mEngine.getAeAfManager();
    }

    @Override
    public void clear() {
    }

    @Override
    public void onAeAfUiStateChanged(AeAfManager.AeAfUiState state) {
        switch (state) {
            case TRACKING_AF_FOCUSING:
                // Only arms drawing; the box first appears on the next onPriveZaChanged.
                mIsPriveZaStarted = true;
                break;
            // Keeps the armed flag set, so the next permitted rectangle callback shows the box
            // again without a new focusing state.
            case TRACKING_AF_NOT_FOCUSED:
                mView.hidePriveZa();
                break;
            case IDLE:
                resetPriveZa();
                break;
        }
    }

    @Override
    public void onPriveZaChanged(Rect trackingRect, Rect fdRect) {
        // This check comes before the armed flag, so a blocked state hides the box even when
        // drawing was never armed.
        if (!isPriveZaUpdateAvailable()) {
            mView.hidePriveZa();
            return;
        }
        if (mIsPriveZaStarted) {
            mView.updatePriveZa(getTranslatedRect(trackingRect, fdRect));
        }
    }

    @Override
    public void start() {
        mAeAfManager.registerAeAfUiStateChangeListener(this);
        mAeAfManager.setPriveZaChangeListener(this);
    }

    @Override
    public void stop() {
        mAeAfManager.unregisterAeAfUiStateChangeListener(this);
        mAeAfManager.setPriveZaChangeListener(null);
        // Runs after both listeners are removed; it hides the box only if drawing was armed.
        resetPriveZa();
    }

    /**
     * Maps the tracking rectangle in two steps onto the same RectF. The first step uses a matrix
     * built from fdRect, the sensor active array size and the preview layout rect; the second uses
     * the preview display matrix. Matrix mapping is not commutative, so the two steps must stay in
     * this order. mapRect replaces the rectangle with the bounds of its mapped corners, so a
     * rotating matrix yields an axis-aligned bounding box.
     */
    private RectF getTranslatedRect(Rect priveZaRect, Rect fdRect) {
        RectF priveZaRectF = RectFFactory.create(priveZaRect);

        Matrix matrix = Util.getNormalizedMatrix(fdRect,
                mEngine.getSensorInfoActiveArraySize(),
                mCameraContext.getPreviewManager().getPreviewLayoutRect());
        matrix.mapRect(priveZaRectF);

        matrix = mCameraContext.getPreviewManager().getPreviewDisplayMatrix();
        matrix.mapRect(priveZaRectF);

        return priveZaRectF;
    }

    /**
     * Example: previewing, capturing and recording STARTING gives true. Previewing, capturing and
     * recording in any other state gives false. Not previewing gives false whatever the capture or
     * recording state.
     */
    private boolean isPriveZaUpdateAvailable() {
        if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return !mCameraContext.isCapturing()
                    || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING
                    || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STOPPING
                    || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.CANCELLING;
        }
        return false;
    }

    private void resetPriveZa() {
        // Returning early makes repeated idle states, or a stop after idle, not hide the box
        // again.
        if (!mIsPriveZaStarted) {
            return;
        }
        mIsPriveZaStarted = false;

        mView.hidePriveZa();
    }
}
