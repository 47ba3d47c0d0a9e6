/*
 * Drives the preview snapshot animations that cover camera switches, shooting-mode changes,
 * pause/resume and seamless aspect-ratio changes. A mode change or pause asks the layer manager
 * for an animation. When onPreviewAnimationRequested arrives, it checks availability and has the
 * engine take a preview snapshot. onPreviewSnapShotTaken then copies the bitmap and either posts a
 * view animation on the main-looper handler or stores it for a later resume. The blur flag and the
 * stored paused snapshot are shared between these callbacks. start/stop pair the recovery-listener
 * registration, and clear drops pending posts and the lifecycle observer.
 */
package com.sec.android.app.camera.layer.previewanimation;

import app.feature.CameraFeatures;

import app.feature2.CameraFeature;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.layout.PinEdgeUtil;

import logging.DebugLogger;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewAnimationLayerPresenter implements PreviewAnimationLayerContract.Presenter, Engine.PreviewEventListener, LifecycleObserver, DefaultLifecycleObserver, CameraRecoveryManager.RecoveryStateChangeListener {
    private static final String TAG = "PreviewAnimationLayerPresenter";
    /**
     * Read when a snapshot arrives or a resume animation plays. It starts true, a mode change may
     * set it to the caller's choice, and onStartPreviewCompleted resets it to true.
     */
    private final AtomicBoolean mIsNeedBlurEffect = new AtomicBoolean(true);
    /**
     * Captured in onStartPreviewRequested and read in onStartPreviewCompleted, so cleanup follows
     * only a preview start that an animation asked for.
     */
    private boolean mIsAnimationRequested;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    /**
     * Bound to the activity's main looper; every view animation started from the snapshot callback
     * goes through it, and clear() removes whatever is still queued.
     */
    private final Handler mHandler;
    /**
     * Cached display device type from the configuration; refreshed in onStart when it differs and
     * unconditionally in updateLayoutForPinEdge.
     */
    private int mLastDisplayDeviceType;
    /**
     * Layout rect of the last known resolution; onChangeShootingModeAnimationRequested compares
     * the next rect against it to decide whether blur is forced, and a seamless ratio change
     * replaces it.
     */
    private Rect mOldPreviewLayoutRect;
    /**
     * Owned copy of the snapshot taken for RESUME_CAMERA; it is recycled when replaced or right
     * after the resume animation starts.
     */
    private Bitmap mPausedPreviewSnapShotBitmap;
    private final PreviewAnimationLayerContract.View mView;

    public PreviewAnimationLayerPresenter(CameraContext cameraContext, Engine engine, PreviewAnimationLayerContract.View view) {
        this.mCameraContext = cameraContext;
        this.mEngine = engine;
        this.mView = view;
        this.mHandler = new Handler(cameraContext.getActivity().getMainLooper());
        // The initial rect uses the camcorder resolution in recording mode and the picture
        // resolution otherwise, matching what the preview is currently laid out for.
        this.mOldPreviewLayoutRect = this.mCameraContext.getShootingModeFeature().isRecordingMode() ? this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(this.mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMCORDER_RESOLUTION))) : this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(this.mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION)));
        this.mEngine.registerPreviewEventListener(this);
        this.mView.setResizableMode(this.mCameraContext.getCameraSettings().isResizableMode());
        this.mLastDisplayDeviceType = this.mCameraContext.getContext().getResources().getConfiguration().semDisplayDeviceType;
        this.mCameraContext.getActivity().getLifecycle().addObserver(this);
    }

    /**
     * Resolves the layout rect the target camera will use. In recording mode it starts from that
     * camera's camcorder resolution and swaps in the engine's anamorphic resolution when the
     * camera's facing supports an anamorphic lens; otherwise it uses the camera resolution.
     */
    private Rect getNextPreviewLayoutRect(CameraId cameraId) {
        Resolution fromSize;
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            fromSize = Resolution.getResolution(this.mCameraContext.getCameraSettings().getCamcorderResolution(cameraId));
            if (this.mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(this.mCameraContext.getCameraSettings().getCameraFacing(cameraId))) {
                fromSize = this.mEngine.getRecordingManager().getAnamorphicResolution(fromSize);
            }
        } else {
            fromSize = Resolution.getResolution(this.mCameraContext.getCameraSettings().getCameraResolution(cameraId));
        }
        return this.mCameraContext.getPreviewManager().getPreviewLayoutRect(fromSize);
    }

    /**
     * True when the STEREO_PHOTO setting is 1, or when a SWITCH_FACING animation happens with
     * seamless ratio change available and the back and front picture ratios differ (e.g. back
     * ratio 1, front ratio 0 → true).
     */
    private boolean isNeedToSetPreviewNormal(PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        return this.mCameraContext.getCameraSettings().get(CameraSettings.Key.STEREO_PHOTO) == 1 || (this.mCameraContext.isSeamlessPreviewRatioChangeAvailable() && previewAnimationType == PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING && this.mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO) != this.mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
    }

    /**
     * Not running always refuses. When not capturing it allows any type; while capturing, the
     * decision goes to isPreviewAnimationAvailableWhileCapturing, and a refusal logs a warning.
     */
    private boolean isPreviewAnimationAvailable(PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        if (!this.mCameraContext.isRunning()) {
            Log.w("PreviewAnimationLayerPresenter", "isPreviewAnimationAvailable: not running");
            return false;
        } else if (!this.mCameraContext.isCapturing() || isPreviewAnimationAvailableWhileCapturing(previewAnimationType)) {
            return true;
        } else {
            Log.w("PreviewAnimationLayerPresenter", "isPreviewAnimationAvailable: not available while capturing");
            return false;
        }
    }

    /**
     * While capturing, the animation is still allowed in recording mode, or when the previous
     * shooting mode id is 29 and background recording is being stopped or the capture is starting
     * or stopping, or during quick-take recording. Otherwise only DOCUMENT_SCAN passes.
     */
    private boolean isPreviewAnimationAvailableWhileCapturing(PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            return true;
        }
        if (this.mCameraContext.getShootingModeProvider().isPreviousShootingModeId(29) && (this.mCameraContext.isStopBackgroundRecordingRequested() || this.mEngine.isCurrentCaptureState(Engine.CaptureState.STARTING) || this.mEngine.isCurrentCaptureState(Engine.CaptureState.STOPPING))) {
            return true;
        }
        if (this.mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            return true;
        }
        return previewAnimationType == PreviewAnimationLayerManager.PreviewAnimationType.DOCUMENT_SCAN;
    }

    private boolean isResizableLandscape() {
        int resizablePreviewOrientation = this.mCameraContext.getPreviewManager().getResizablePreviewOrientation();
        // Only 90 and 270 count as landscape; 0, 180 or any other value returns false.
        return resizablePreviewOrientation == 90 || resizablePreviewOrientation == 270;
    }

    /**
     * Does nothing without a stored snapshot. After starting the animation it recycles and nulls
     * the bitmap, so a second trigger (onResume followed by onStartResumeAnimationRequested or
     * onStop) finds nothing to play.
     */
    private void showResumeCameraAnimation() {
        boolean z = this.mIsNeedBlurEffect.get();
        if (this.mPausedPreviewSnapShotBitmap != null) {
            this.mView.setResumeCameraAnimation();
            this.mView.startPreviewAnimation(this.mPausedPreviewSnapShotBitmap, this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), z);
            this.mPausedPreviewSnapShotBitmap.recycle();
            this.mPausedPreviewSnapShotBitmap = null;
        }
    }

    private void startSeamlessPreviewChangeToFullRatio(int i, int i2) {
        Rect seamlessPreviewRatioLayoutRect = this.mCameraContext.getPreviewManager().getSeamlessPreviewRatioLayoutRect();
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i2));
        // The scale factor is the target height over the current seamless rect height, e.g. a
        // 2000-pixel target over a 1500-pixel current rect gives about 1.333.
        float f = ((float) (previewLayoutRect.bottom - previewLayoutRect.top)) / ((float) (seamlessPreviewRatioLayoutRect.bottom - seamlessPreviewRatioLayoutRect.top));
        this.mCameraContext.getPreviewManager().setCalculatedRect(previewLayoutRect);
        ArrayList<Animator> arrayList = new ArrayList<>();
        arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(f));
        // Moves the preview from the current seamless rect's top to the target rect's top
        // alongside the scale.
        arrayList.add(this.mCameraContext.getPreviewManager().createPreviewTranslationAnimation(seamlessPreviewRatioLayoutRect.top, previewLayoutRect.top));
        int pictureRatio = CameraResolution.getPictureRatio(i);
        // The black-area animator is added only when the previous ratio code is 0, 1 or 2, and
        // only if the view returns one, since ofNullable skips a null.
        if (pictureRatio == 0 || pictureRatio == 1 || pictureRatio == 2) {
            Optional.ofNullable(this.mView.createBlackAreaWithAnimation(previewLayoutRect)).ifPresent(arrayList::add);
        }
        this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
    }

    private void startSeamlessPreviewChangeToNormalRatio(int i, int i2) {
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i2));
        this.mCameraContext.getPreviewManager().setCalculatedRect(previewLayoutRect);
        ArrayList<Animator> arrayList = new ArrayList<>();
        // By previous ratio code: 0 or 2 adds only the black-area animator, 1 scales back to 1.0,
        // 3 scales to 1.0 and translates from 0 to the target top, and any other code starts an
        // empty animator list.
        int pictureRatio = CameraResolution.getPictureRatio(i);
        if (pictureRatio != 0) {
            if (pictureRatio == 1) {
                arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(1.0f));
                this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
                return;
            } else if (pictureRatio != 2) {
                if (pictureRatio != 3) {
                    this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
                    return;
                }
                arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(1.0f));
                arrayList.add(this.mCameraContext.getPreviewManager().createPreviewTranslationAnimation(0, previewLayoutRect.top));
                this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
                return;
            }
        }
        Optional.ofNullable(this.mView.createBlackAreaWithAnimation(previewLayoutRect)).ifPresent(arrayList::add);
        this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
    }

    private void startSeamlessPreviewChangeToSquareRatio(int i, int i2) {
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i2));
        this.mCameraContext.getPreviewManager().setCalculatedRect(previewLayoutRect);
        ArrayList<Animator> arrayList = new ArrayList<>();
        int pictureRatio = CameraResolution.getPictureRatio(i);
        // From code 1 it only rescales to 1.0. From code 3 it also translates from 0 to the top of
        // the 4000x3000 layout rect. Any other code adds no scale or move, and the black-area
        // animator is attempted in every case.
        if (pictureRatio != 1) {
            if (pictureRatio == 3) {
                arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(1.0f));
                arrayList.add(this.mCameraContext.getPreviewManager().createPreviewTranslationAnimation(0, this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.RESOLUTION_4000X3000).top));
            }
        } else {
            arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(1.0f));
        }
        Optional.ofNullable(this.mView.createBlackAreaWithAnimation(previewLayoutRect)).ifPresent(arrayList::add);
        this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
    }

    private void startSeamlessPreviewChangeToWideRatio(int i, int i2) {
        Rect seamlessPreviewRatioLayoutRect = this.mCameraContext.getPreviewManager().getSeamlessPreviewRatioLayoutRect();
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i2));
        // Same height-ratio scale as the full-ratio path, computed against the current seamless
        // rect.
        float f = ((float) (previewLayoutRect.bottom - previewLayoutRect.top)) / ((float) (seamlessPreviewRatioLayoutRect.bottom - seamlessPreviewRatioLayoutRect.top));
        this.mCameraContext.getPreviewManager().setCalculatedRect(previewLayoutRect);
        ArrayList<Animator> arrayList = new ArrayList<>();
        arrayList.add(this.mCameraContext.getPreviewManager().createPreviewScaleAnimation(f));
        // Coming from code 3 the preview is moved from 0 to the target top instead of getting a
        // black-area animator.
        if (CameraResolution.getPictureRatio(i) != 3) {
            Optional.ofNullable(this.mView.createBlackAreaWithAnimation(previewLayoutRect)).ifPresent(arrayList::add);
        } else {
            arrayList.add(this.mCameraContext.getPreviewManager().createPreviewTranslationAnimation(0, previewLayoutRect.top));
        }
        this.mView.startSeamlessPreviewRatioChangeAnimation(arrayList);
    }

    @Override
    public void clear() {
        // A null token removes every pending callback and message, so queued snapshot animations
        // cannot reach the view after clear.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mCameraContext.getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public void onBlackAreaShowRequested() {
        // When the intent carries the CREATE_MY_FILTER_SELECTED_IMAGE_URI extra, no black area is
        // shown.
        if (RequestHelper.getIntentStringExtra(this.mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            return;
        }
        this.mView.showBlackArea(this.mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public boolean isPreviewActive() {
        // Active needs the engine in PREVIEWING and the recovery manager in neither DEVICE_ERROR
        // nor RECOVERING.
        return this.mEngine.isCurrentState(Engine.State.PREVIEWING)
                && !this.mCameraContext.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)
                && !this.mCameraContext.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.RECOVERING);
    }

    @Override
    public void onChangeShootingModeAnimationRequested(boolean z, boolean z2) {
        // z picks a facing switch: the engine resolves the camera that comes next, and the rect is
        // computed for that camera's settings.
        Rect nextPreviewLayoutRect = getNextPreviewLayoutRect(this.mEngine.getNextCameraId(z));
        // In DeX desktop mode with a landscape resizable preview, the target rect is rotated by 90
        // within the current window size before comparison and use.
        if (isResizableLandscape() && Util.isDexDesktopMode(this.mCameraContext.getContext())) {
            nextPreviewLayoutRect = Util.getRotatedPreviewRect(90, SizeFactory.create(this.mCameraContext.getCurrentWindowWidth(), this.mCameraContext.getCurrentWindowHeight()), nextPreviewLayoutRect);
        }
        // If the seamless transition is unavailable or the rect does not change, the caller's z2
        // decides blur; a changing rect with the transition available forces blur on regardless of
        // z2.
        if (!this.mEngine.getCapability().isSeamlessRatioTransitionAvailable() || nextPreviewLayoutRect.equals(this.mOldPreviewLayoutRect)) {
            this.mIsNeedBlurEffect.set(z2);
        } else {
            this.mIsNeedBlurEffect.set(true);
        }
        // z true requests SWITCH_FACING, otherwise PREVIEW_CHANGE, both with the next layout rect.
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(z ? PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING : PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, nextPreviewLayoutRect);
    }

    @Override
    public void onOrientationChangeRequested() {
        if (this.mCameraContext.isRunning()) {
            // Posting defers the pin-edge update and the layout read to a later turn of the main
            // handler; nothing happens if the camera is not running.
            this.mCameraContext.getMainHandler().post(() -> {
                if (PinEdgeUtil.isPinEdgePanelRunning(this.mCameraContext.getContext())) {
                    updateLayoutForPinEdge();
                }
                this.mView.previewSizeChanged(this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), false, false);
            });
        }
    }

    @Override
    public void onPreparePausedPreviewSnapshotRequested() {
        // The paused snapshot is requested only when the feature is enabled, the engine is
        // previewing, no animation is already requested, and the activity is in neither
        // multi-window, DeX desktop nor new DeX mode.
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA) && this.mEngine.isCurrentState(Engine.State.PREVIEWING) && !DebugLogger.isPreviewAnimationRequested(this.mCameraContext) && !this.mCameraContext.getActivity().isInMultiWindowMode() && !Util.isDexDesktopMode(this.mCameraContext.getContext()) && !Util.isNewDexMode(this.mCameraContext.getContext().getResources().getConfiguration())) {
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.RESUME_CAMERA, this.mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
    }

    @Override
    public void onPreviewAnimationRequested(PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        Log.i("PreviewAnimationLayerPresenter", "onPreviewAnimationRequested: " + previewAnimationType);
        // An available type leads to an engine snapshot whose result returns through
        // onPreviewSnapShotTaken; otherwise the pending request is cancelled on the layer manager.
        if (isPreviewAnimationAvailable(previewAnimationType)) {
            this.mEngine.takePreviewSnapshot(previewAnimationType);
        } else {
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
        }
    }

    @Override
    public void onPreviewChangeAnimationStarted() {
        // The black area is hidden here only when the mode lacks seamless ratio change support but
        // the engine capability allows seamless ratio transition; onStartPreviewCompleted applies
        // the same test.
        if (!this.mCameraContext.getShootingModeFeature().isSeamlessPreviewRatioChangeSupported() && this.mEngine.getCapability().isSeamlessRatioTransitionAvailable()) {
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().hideBlackArea();
        }
    }

    @Override
    public void onPreviewSnapShotTaken(Bitmap bitmap, PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        // Later work uses only the ARGB_8888 immutable copy, because the engine-supplied bitmap is
        // recycled straight away.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        // Read once here and captured by the posted lambdas, so a later change to the flag does
        // not alter this animation.
        boolean z = this.mIsNeedBlurEffect.get();
        switch (previewAnimationType) {
            case EDIT_FILTER:
                this.mHandler.post(() -> {
                    // Crops to the full window size and animates over a rect at the window origin
                    // rather than the preview rect.
                    Bitmap scaleCenterCrop = ImageUtils.scaleCenterCrop(copy, this.mCameraContext.getCurrentWindowWidth(), this.mCameraContext.getCurrentWindowHeight());
                    this.mView.startPreviewAnimation(scaleCenterCrop, RectFactory.create(0, 0, this.mCameraContext.getCurrentWindowWidth(), this.mCameraContext.getCurrentWindowHeight()), z);
                });
                return;
            case RESUME_CAMERA:
                // Keeps only the newest paused snapshot, recycling any earlier one; no animation
                // starts until a resume or stop plays it.
                Bitmap bitmap2 = this.mPausedPreviewSnapShotBitmap;
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
                this.mPausedPreviewSnapShotBitmap = copy;
                return;
            case CREATE_MY_FILTER_POP_OVER:
                // Scaling to the preview layout size runs on the calling thread before the post.
                final Bitmap createScaledBitmap = Bitmap.createScaledBitmap(copy, this.mCameraContext.getPreviewManager().getPreviewLayoutRect().width(), this.mCameraContext.getPreviewManager().getPreviewLayoutRect().height(), false);
                this.mHandler.post(() -> this.mView.startPreviewAnimation(createScaledBitmap, this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), z));
                return;
            // NONE drops the copy without animating.
            case NONE:
                return;
            default:
                this.mHandler.post(() -> {
                    this.mView.startPreviewAnimation(copy, this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), z);
                    // The preview is reset to normal after the animation starts, within the same
                    // posted callback.
                    if (isNeedToSetPreviewNormal(previewAnimationType)) {
                        this.mCameraContext.getPreviewManager().setPreviewNormal();
                    }
                });
                return;
        }
    }

    @Override
    public void onRecoveryStateChanged(CameraRecoveryManager.State state, CameraRecoveryManager.State state2) {
        // Only a transition into DEVICE_ERROR while an animation is requested hides it; other
        // state changes are ignored.
        if (state2.equals(CameraRecoveryManager.State.DEVICE_ERROR) && DebugLogger.isPreviewAnimationRequested(this.mCameraContext)) {
            Log.i("PreviewAnimationLayerPresenter", "onRecoveryStateChanged");
            this.mView.hidePreviewAnimation();
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        // Hides the normal image first, then plays the stored paused snapshot if one exists.
        this.mView.hideNormalImage();
        showResumeCameraAnimation();
    }

    @Override
    public void onSeamlessPreviewRatioChangeCompleted() {
        this.mCameraContext.onPreviewRatioChanged();
    }

    @Override
    public void onSeamlessPreviewRatioChangeRequested(int i, int i2) {
        androidx.room.coroutines.b.logInfoTwoInts("onSeamlessPreviewRatioChangeRequested: previousResolution = ", i, ", nextResolution = ", i2, "PreviewAnimationLayerPresenter");
        // The rect of the new resolution becomes the baseline for the next mode-change comparison,
        // before any animation is built.
        this.mOldPreviewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i2));
        // Ratio code 0 goes to the normal path, 1 to wide, 2 to square and 3 to full; any other
        // code only logs a warning and starts nothing.
        int pictureRatio = CameraResolution.getPictureRatio(i2);
        if (pictureRatio != 0) {
            if (pictureRatio == 1) {
                startSeamlessPreviewChangeToWideRatio(i, i2);
            } else if (pictureRatio == 2) {
                startSeamlessPreviewChangeToSquareRatio(i, i2);
            } else if (pictureRatio != 3) {
                androidx.compose.ui.text.input.a_2.logWarningWithInt(i2, "onSeamlessPreviewRatioChangeRequested: Unknown picture ratio for resolution ", "PreviewAnimationLayerPresenter");
            } else {
                startSeamlessPreviewChangeToFullRatio(i, i2);
            }
        } else {
            startSeamlessPreviewChangeToNormalRatio(i, i2);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Updates the cached device type only when the configuration reports a different value.
        if (this.mLastDisplayDeviceType != this.mCameraContext.getContext().getResources().getConfiguration().semDisplayDeviceType) {
            this.mLastDisplayDeviceType = this.mCameraContext.getContext().getResources().getConfiguration().semDisplayDeviceType;
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // Acts only when onStartPreviewRequested saw an animation requested; blur is reset to true
        // for the next request.
        if (this.mIsAnimationRequested) {
            Log.i("PreviewAnimationLayerPresenter", "onStartPreviewCompleted");
            this.mIsNeedBlurEffect.set(true);
            if (DebugLogger.isPreviewAnimationRequested(this.mCameraContext)) {
                // The animation is hidden only if the request is still live when the preview
                // finishes starting.
                this.mView.hidePreviewAnimation();
                if (!this.mCameraContext.getShootingModeFeature().isSeamlessPreviewRatioChangeSupported() && this.mEngine.getCapability().isSeamlessRatioTransitionAvailable()) {
                    this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().hideBlackArea();
                }
            }
        }
    }

    @Override
    public void onStartPreviewRequested() {
        // Records whether an animation is pending at the moment preview start is requested.
        this.mIsAnimationRequested = DebugLogger.isPreviewAnimationRequested(this.mCameraContext);
    }

    @Override
    public void onStartResumeAnimationRequested() {
        showResumeCameraAnimation();
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        // Stopping also hides the normal image and plays any stored paused snapshot, consuming it.
        this.mView.hideNormalImage();
        showResumeCameraAnimation();
    }

    @Override
    public void start() {
        Log.i("PreviewAnimationLayerPresenter", "start");
        // Pairs with stop(): the switch-facing count resets and the recovery listener is
        // registered here and unregistered there.
        this.mView.resetSwitchFacingCount();
        this.mCameraContext.getCameraRecoveryManager().registerListener(this);
    }

    @Override
    public void stop() {
        Log.i("PreviewAnimationLayerPresenter", "stop");
        // Running animations are cancelled first; a still-pending SWITCH_FACING request
        // additionally has its image hidden immediately.
        this.mView.cancelAllAnimation();
        if (this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested(PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING)) {
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().hidePreviewAnimationImmediately();
        }
        this.mCameraContext.getCameraRecoveryManager().unregisterListener(this);
    }

    @Override
    public void updateLayoutForPinEdge() {
        // Refreshes the cached device type before asking the preview manager to recompute the
        // preview layout size.
        this.mLastDisplayDeviceType = this.mCameraContext.getContext().getResources().getConfiguration().semDisplayDeviceType;
        this.mCameraContext.getPreviewManager().updatePreviewLayoutSize();
    }
}
