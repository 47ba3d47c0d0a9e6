/*
 * Relays face rectangles to the face group view and redraws them when a Repeater asks. start
 * creates the Repeater once and subscribes to accessibility focus changes. stop stops and drops
 * the Repeater and unsubscribes, so show and hide do nothing until the next start. Each accepted
 * update stores the face map and matrix for later redraws on the main handler.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import common.CameraStateChecker;

import java.util.Map;
import java.util.Optional;

public class FaceGroupPresenter implements FaceGroupContract.Presenter, Repeater.RepeaterEventListener, AccessibilityFocusManager.OnAccessibilityFocusChangeListener {

    private final CameraContext mCameraContext;
    private final FaceGroupContract.View mView;

    /**
     * Null before start and after stop; each use goes through Optional.ofNullable for that window.
     */
    private Repeater mRepeater;
    private Matrix mTranslateMatrix;
    /**
     * Holds the caller's map reference, not a copy, so onResetFaceGroup empties the caller's map
     * too.
     */
    private Map<Integer, Rect> mFaces;

    public FaceGroupPresenter(CameraContext cameraContext, FaceGroupContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    public void start() {
        // The null check stops a repeated start from replacing a live Repeater; the focus listener
        // is still added on every call.
        if (mRepeater == null) {
            mRepeater = new Repeater();
            mRepeater.setRepeaterEventListener(this);
        }
        AccessibilityFocusManager.addOnAccessibilityFocusChangeListener(this);
    }

    public void stop() {
        Optional.ofNullable(mRepeater).ifPresent(Repeater::stop);
        mRepeater = null;
        AccessibilityFocusManager.removeOnAccessibilityFocusChangeListener(this);
    }

    @Override
    public void onAccessibilityFocusChanged() {
        // The screen reader state is refreshed first so the view's button focus update sees the
        // current value.
        VoiceAssistantManager.updateScreenReaderEnabled(mCameraContext.getApplicationContext());
        mView.updateAccessibilityFocusOnButton();
    }

    @Override
    public void onHideFaceGroup() {
        Optional.ofNullable(mRepeater).ifPresent(Repeater::stop);
    }

    @Override
    public void onResetFaceGroup() {
        // The map stays null until the first accepted update.
        if (mFaces != null) {
            mFaces.clear();
        }
    }

    @Override
    public void onShowFaceGroup() {
        Optional.ofNullable(mRepeater).ifPresent(Repeater::start);
    }

    @Override
    public void onUpdateFaceGroupRequested(Map<Integer, Rect> faces, Matrix translateMatrix) {
        // Skip face updates while the camera state does not allow them
        if (CameraStateChecker.isFaceUpdateBlocked(mCameraContext)) {
            return;
        }

        // The accessibility support flag is pushed only for updates that pass the camera state
        // check.
        mView.updateAccessibilitySmartFocusShotSupported(mCameraContext.getShootingModeFeature().isAccessibilitySmartFocusShotSupported());
        mFaces = faces;
        mTranslateMatrix = translateMatrix;

        // The mirror flag is true only when the camera facing setting equals 1.
        boolean isFrontFacing = (mCameraContext.getCameraSettings().getCameraFacing() == 1);
        mView.updateFace(faces, translateMatrix, isFrontFacing);
    }

    @Override
    public void onUpdateRequested() {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        // The posted task reads the fields when it runs, not when it is posted, so it draws the
        // latest stored update. Before any accepted update it passes null faces and a null matrix.
        mCameraContext.getMainHandler().post(() -> {
            boolean isFrontFacing = (mCameraContext.getCameraSettings().getCameraFacing() == 1);
            mView.updateFace(mFaces, mTranslateMatrix, isFrontFacing);
        });
    }
}
