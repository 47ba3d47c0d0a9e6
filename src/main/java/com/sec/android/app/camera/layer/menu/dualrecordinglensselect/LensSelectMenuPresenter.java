/*
 * Drives the dual recording lens-select menu. It keeps a main and a sub lens index mirrored in
 * camera settings. A click on a selected lens swaps the roles; a click on another lens replaces
 * main or sub in turn. While open, it runs a LensManager whose crop rects and bitmaps go straight
 * to the view. It also switches the engine to the back-wide-and-front camera behind a blurred
 * full-screen preview. stop reverses these steps and returns to the custom multi camera.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import app.feature.ConfigHolder;

import app.feature2.CameraFeatureKey;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.Optional;

/**
 * Multi lens select edit menu Presenter for {@code LensSelectContract}
 */

public class LensSelectMenuPresenter extends AbstractMenuPresenter<LensSelectContract.View>
        implements LensSelectContract.Presenter, LensManager.LensPreviewEventListener, Engine.PreviewEventListener {
    private static final String TAG = "LensSelectMenuPresenter";

    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final LensSelectContract.View mView;
    /**
     * Mirrors of DUAL_RECORDING_MAIN_LENS and DUAL_RECORDING_SUB_LENS; each change here is written
     * back to settings.
     */
    private int mMainLensIndex;
    private int mSubLensIndex;
    private int mOrientation;
    private LensManager mLensManager;

    /**
     * Picks which role an unselected click replaces: false means the sub lens, true the main lens.
     * It flips after every click or swap, so replacements alternate.
     */
    private boolean mSubLensLastChanged;

    public LensSelectMenuPresenter(CameraContext cameraContext,
                                   LensSelectContract.View view,
                                   Engine engine,
                                   MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
        mView = view;
    }

    private boolean isLensSelected(int lens) {
        return lens == mMainLensIndex || lens == mSubLensIndex;
    }

    /**
     * Reloads both indices from settings and marks both lenses selected; the V2-type flag is only
     * passed through to the view.
     */
    private void refreshLens() {
        mMainLensIndex = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS);
        mSubLensIndex = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_SUB_LENS);
        boolean isV2TypeZero = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0;

        mView.updateLens(mMainLensIndex, true, true, isV2TypeZero);
        mView.updateLens(mSubLensIndex, false, true, isV2TypeZero);
    }

    /**
     * The manager is reused across openings; its listener is set again each time because
     * stopLensManager clears it.
     */
    private void startLensManager() {
        if (mLensManager == null) {
            mLensManager = new LensManager(mEngine);
        }

        mLensManager.setMultiPreviewEventListener(this);
        mLensManager.start();
    }

    /**
     * Does nothing before the first start; the view is reset before the manager stops, and the
     * manager is kept for the next start.
     */
    private void stopLensManager() {
        Optional.ofNullable(mLensManager).ifPresent(lensManager -> {
            mView.resetLens();
            lensManager.stop();
            lensManager.setMultiPreviewEventListener(null);
        });
    }

    /**
     * Example: main 1 and sub 2 become main 2 and sub 1, both saved, and the replace-turn flag
     * flips as for any click.
     */
    private void switchLens() {
        int tempLens = mMainLensIndex;
        mMainLensIndex = mSubLensIndex;
        mSubLensIndex = tempLens;

        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS, mMainLensIndex);
        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_SUB_LENS, mSubLensIndex);

        boolean isV2TypeZero = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0;

        mView.switchLens(mMainLensIndex, mSubLensIndex, isV2TypeZero);
        mSubLensLastChanged = !mSubLensLastChanged;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        // Returning true consumes back while the camera is not previewing or the preview animation
        // runs, so the menu stays open through a camera switch.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return true;
        }

        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "handleBackInvoked return : Preview animation is running");
            return true;
        }

        return super.handleBackInvoked();
    }

    @Override
    public void onCropRectChanged(Rect[] cropRectArray, boolean isFront) {
        mView.setCropRect(cropRectArray, isFront);
    }

    @Override
    public void onLensClicked(int lens) {
        // Example from main 1, sub 2, flag false: clicking 3 makes sub 3 and sets the flag;
        // clicking 0 makes main 0 and clears it; clicking 0 again swaps to main 3, sub 0.
        if (isLensSelected(lens)) {
            switchLens();
            return;
        }

        boolean isV2TypeZero = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_V2_TYPE) == 0;

        // The old lens is unhighlighted before the new one is marked, then the setting is stored.
        if (mSubLensLastChanged) {
            mView.updateLens(mMainLensIndex, true, false, isV2TypeZero);
            mView.updateLens(lens, true, true, isV2TypeZero);
            mMainLensIndex = lens;
            mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS, mMainLensIndex);
        } else {
            mView.updateLens(mSubLensIndex, false, false, isV2TypeZero);
            mView.updateLens(lens, false, true, isV2TypeZero);
            mSubLensIndex = lens;
            mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_SUB_LENS, mSubLensIndex);
        }
        mSubLensLastChanged = !mSubLensLastChanged;
    }

    @Override
    public void onLensPreviewPrepared(Bitmap previewImage, boolean isFront) {
        mView.setPreviewData(previewImage, isFront);
    }

    @Override
    public void onOkButtonClicked() {
        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "onButtonClick : Returned because Preview animation is running");
            return;
        }

        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT);
    }

    @Override
    public void onOrientationChanged(int degree) {
        mOrientation = degree;
    }

    @Override
    public void onPrepareRotation() {
        // Stops frame delivery while rotating; onRefreshLayout resumes it.
        mLensManager.pause();
    }

    @Override
    public void onRefreshLayout() {
        // The show animation runs here only if preview is already running; otherwise
        // onStartPreviewCompleted starts it.
        mLensManager.resume();
        refreshLens();

        if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            mView.startLensShowAnimation();
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        mView.startLensShowAnimation();
    }

    @Override
    public void onStartPreviewRequested() {

    }

    @Override
    public void start() {
        super.start();

        // Hides the PIP rect, key screen view, shooting-mode and preview-overlay layers; stop
        // shows the last three again.
        mEngine.hideMultiCameraEffectPipRect();
        RequestHelper.hideKeyScreenView(mCameraContext, -1);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);

        // The lens manager is started and lens state drawn before the camera switch below.
        startLensManager();
        refreshLens();
        // Set to 2 while the menu is open; stop puts it back to 1.
        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_LENS_VIEW_RATIO, 2);

        // Lets onStartPreviewCompleted run the lens show animation once the switched camera is
        // previewing.
        mEngine.registerPreviewEventListener(this);

        // The listener stretches the preview to full screen unless the dual recording resolution
        // is the representative full-ratio one, then blurs the whole screen. The target rect is
        // laid out for that representative resolution.
        switchCamera(CameraId.BACK_WIDE_AND_FRONT, (view) -> {
            if (mCameraSettings.get(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION)
                    != Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO))) {
                mCameraContext.getPreviewManager().stretchToFullScreen(true, mOrientation);
            }
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(true, false,
                    mCameraContext.getActivity().getWindow().getDecorView());
        }, mCameraContext.getPreviewManager().getPreviewLayoutRect(
                Resolution.getResolution(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO))));

        SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_SELECT_LENS);
    }

    @Override
    public void stop() {
        super.stop();

        // Teardown runs in reverse: listener off, ratio 1, lens manager stopped, then back to
        // CUSTOM_MULTI laid out for the default dual recording resolution.
        mEngine.unregisterPreviewEventListener(this);
        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_LENS_VIEW_RATIO, 1);

        stopLensManager();

        switchCamera(CameraId.CUSTOM_MULTI, null, mCameraContext.getPreviewManager().getPreviewLayoutRect(
                Resolution.getResolution(mCameraSettings.getDefaultValue(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION))));

        // Same condition as in start, so the stretch is undone in the case where start applied it.
        if (mCameraSettings.get(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION)
                != Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO))) {
            mCameraContext.getPreviewManager().stretchToFullScreen(false, mOrientation);
        }
        // Guide lines are resized to the new layout rect and drawn only when GUIDE_LINE is
        // non-zero.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateGuideLineSize(
                mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) != 0);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(false, false,
                mCameraContext.getActivity().getWindow().getDecorView());
        RequestHelper.showKeyScreenView(mCameraContext, -1);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    /**
     * Requests the preview-change animation with the caller's listener and rect, clears AE/AF/AWB
     * state, then has the engine switch; stop passes no listener.
     */
    public void switchCamera(CameraId cameraId,
                             PreviewAnimationLayerManager.PreviewSnapshotEventListener listener, Rect previewRect) {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, listener, previewRect);

        mEngine.getAeAfManager().resetAeAfAwb();
        mEngine.switchCamera(cameraId);
    }
}
