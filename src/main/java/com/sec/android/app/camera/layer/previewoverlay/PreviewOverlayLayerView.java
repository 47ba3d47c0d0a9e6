package com.sec.android.app.camera.layer.previewoverlay;

import app.animation.ValueDispatcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.OverlayState;

import guide.ActionConsumer;

import app.camera.ui.ViewAnimationListener;
import app.camera.ui.AnimationEventListener;

import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AccessibilityFaceCenterDetectedListener;
import app.camera.settings.TouchFilter;
import app.camera.settings.IndexListener;
import app.camera.settings.Startable;

import core.CameraCore;

import touch.TouchListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.FrameGuideView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;

import app.dispatch2.DispatchTask;

import aeaf.AeAfManager;

import app.camera.previewoverlay.OverlayCallbacks;
import app.camera.previewoverlay.TranslatableView;
import app.camera.previewoverlay.OverlayAnimationListener;
import app.camera.previewoverlay.ViewActionConsumer;
import app.camera.previewoverlay.PreviewOverlayLayerPresenter;
import overlay.QrRectUpdateListener;

import aeaf2.AeAfPresenter;
import aeafpresenter.AeAfStateMapping;

import app.interpolator.ElasticInterpolator;
import app.interpolator.PresetPathInterpolator;

import app.dispatch4.PresenterAware;
import app.dispatch4.FaceOverlayPresenter;

import animation.guideline.LevelMeterHolder;
import animation.guideline.InclinometerStateListener;

import app.camera.device.OrientationListener;
import app.camera.device.OrientationEventManager;
import app.camera.device.SensorRegistry;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import actions.AnimatorAction;

import java.util.EnumSet;
import java.util.Optional;

/**
 * Overlay drawn above the camera preview. It hosts the AE/AF, face, pet face, QR, grid, guide
 * line, frame guide and stereo warning views, and forwards touch, index and orientation events to
 * them. Almost every method reads binding, so setViewBinding must run first.
 */
public class PreviewOverlayLayerView extends ConstraintLayout implements TranslatableView, TouchListener, IndexListener, LevelMeterHolder, InclinometerStateListener, OrientationListener {
    private static final String TAG = "PreviewOverlayLayerView";

    /**
     * Shared and public, so it must never be mutated. setAeAfModes only copies its zero
     * coordinates into another Rect.
     */
    public static final Rect emptyRect = new Rect();

    public OverlayCallbacks presenter;
    public OverlayState binding;
    @Nullable
    public RectF qrRect;
    @Nullable
    public MultiAfView multiAfView;
    @Nullable
    public GuideLineView guideLineView;
    @Nullable
    public GridLineView gridLineView;
    @Nullable
    public FrameGuideView frameGuideView;
    @Nullable
    public PalmRectView palmRectView;
    public int orientation;
    public int rotationOffset;
    @Nullable
    public ValueAnimator qrRectAnimator;
    @Nullable
    public ObjectAnimator fadeAnimator;
    public Matrix translateMatrix = new Matrix();
    public boolean inclinometerEnabled = false;
    public boolean levelMeterEnabled = false;
    public boolean stereoCaptureEnabled = false;

    public PreviewOverlayLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    /**
     * Size is truncated to whole pixels, and position is set through translation rather than
     * margins. animateQrRect reads translationX/Y back as the start point of its next transition.
     */
    private void setQrRectView(RectF qrRect) {
        ConstraintLayout.LayoutParams qrRectViewParams = (ConstraintLayout.LayoutParams) binding.qrRectView.getLayoutParams();
        qrRectViewParams.width = (int) qrRect.width();
        qrRectViewParams.height = (int) qrRect.height();

        binding.qrRectView.setLayoutParams(qrRectViewParams);
        binding.qrRectView.setTranslationX(qrRect.left);
        binding.qrRectView.setTranslationY(qrRect.top);
        binding.qrRectView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = binding.aeAfView.gestureDetector;
        return gestureDetector != null && gestureDetector.onTouchEvent(motionEvent);
    }

    public final void setFaceRectViewEnabled(boolean enable) {
        Log.v(TAG, "enableFaceRectView : " + enable);
        // Existing face rectangles are reset first, so enabling never shows stale boxes from an
        // earlier session.
        hideFaceRectViews();

        int visibility = enable ? View.VISIBLE : View.GONE;
        binding.faceRectGroupView.setVisibility(visibility);
        binding.petFaceGroupView.setVisibility(visibility);
    }

    public final void setStereoCaptureViewEnabled(View view, boolean isVisible) {
        // When both features are present, the full-screen blur replaces the warning view entirely.
        // The fade animator and the warning view are left untouched.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            BlurHelper.setFullScreenBlur(getContext(), view, isVisible);
            return;
        }
        Optional.ofNullable(fadeAnimator).ifPresent(new ViewActionConsumer(2));
        updateStereoBackground();
        binding.stereoWarningView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void enableInclinometerView(boolean enable) {
        androidx.room.coroutines.b.w("enableInclinometerView : ", TAG, enable);
        // The flag is stored even before the guide line view is inflated. The listener is attached
        // only when that view already exists.
        inclinometerEnabled = enable;
        if (!enable) {
            Optional.ofNullable(guideLineView).ifPresent(new ActionConsumer(9));
        }
        if (guideLineView != null) {
            guideLineView.getInclinometer().setInclinometerStateChangeListener(enable ? this : null);
        }
    }

    public final void enableLevelMeterView(boolean enable) {
        androidx.room.coroutines.b.w("enableLevelMeterView : ", TAG, enable);
        // Same pattern as enableInclinometerView: the flag is always stored, and the listener is
        // attached only if the guide line view exists.
        levelMeterEnabled = enable;
        if (!enable) {
            Optional.ofNullable(guideLineView).ifPresent(new ActionConsumer(11));
        }
        if (guideLineView != null) {
            guideLineView.getLevelMeter().setLevelMeterStateChangeListener(enable ? this : null);
        }
    }

    /**
     * Drives the standalone inclinometer, not the one inside the guide line view. The orientation
     * listener is added only while enabled and removed on disable, so the two calls must stay
     * paired.
     */
    public final void enableStereoCaptureMode(boolean enable) {
        androidx.room.coroutines.b.w("enableStereoCapture : ", TAG, enable);
        stereoCaptureEnabled = enable;
        binding.inclinometerView.setInclinometerStateChangeListener(enable ? this : null);
        if (enable) {
            OrientationEventManager.getInstance().addListener(this);
        } else {
            OrientationEventManager.getInstance().removeListener(this);
            binding.inclinometerView.hideAll();
        }
        PreviewOverlayLayerPresenter overlayPresenter = (PreviewOverlayLayerPresenter) presenter;
        if (enable) {
            ((Camera) overlayPresenter.cameraContext).mainHandler.post(new DispatchTask(overlayPresenter, 17));
            PreviewOverlayLayerView view = overlayPresenter.view;
            Rect previewRect = ((Camera) overlayPresenter.cameraContext).previewManager.getPreviewRect();
            // An empty preview rect skips positioning entirely. The inclinometer then stays as it
            // was until a later call.
            if (previewRect.height() > 0 && previewRect.width() > 0) {
                View guideView = view.guideLineView;
                // A visible guide line view already carries its own inclinometer, so that one is
                // used and the standalone view is not positioned.
                if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                    view.enableInclinometerView(true);
                    return;
                }
                View inclinometerView = view.binding.inclinometerView;
                // Center the inclinometer in the preview, or between the bound views when the preview is taller
                float y;
                if (previewRect.height() < view.binding.previewBoundView.getY()) {
                    // Example: preview top 0, bottom 1000, view height 100 gives y = (1000 + 0 -
                    // 100) / 2 = 450.
                    y = (previewRect.bottom + previewRect.top - inclinometerView.getHeight()) / 2.0f;
                } else {
                    float upperY = view.binding.upperBoundView.getY();
                    y = (view.binding.middleBoundView.getY() + upperY - inclinometerView.getHeight()) / 2.0f;
                }
                inclinometerView.setY(y);
                view.binding.inclinometerView.requestLayout();
                view.binding.inclinometerView.setVisibility(View.VISIBLE);
                view.binding.inclinometerView.reset();
                int offset = view.rotationOffset;
                // An offset of 0 hides the inclinometer right after the reset. Only a tilted
                // offset of -90 or 90 shows it.
                if (offset == 0) {
                    view.binding.inclinometerView.hideAll();
                    return;
                }
                view.binding.inclinometerView.setDeviceRotation(offset);
            }
        } else {
            // The sensor listener is unregistered only when the GUIDE_LINE setting is 0. Otherwise
            // it stays registered after stereo capture ends.
            if (((CameraCore) overlayPresenter.cameraSettings).getSettingValue(SettingKey.GUIDE_LINE) == 0) {
                SensorRegistry sensorRegistry = SensorRegistry.getInstance(overlayPresenter.cameraContext.getApplicationContext());
                SensorManager sensorManager = sensorRegistry.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(overlayPresenter.sensorListener);
                }
            }
        }
    }

    public final void animateStereoWarning(boolean isVisible) {
        Optional.ofNullable(fadeAnimator).ifPresent(new ViewActionConsumer(2));

        // Showing always fades from 0 to 1 over 200 ms. Hiding starts from the current alpha with
        // a duration of 0, so it takes effect at once.
        float startAlpha = isVisible ? 0.0f : binding.stereoWarningView.getAlpha();
        float endAlpha = isVisible ? 1.0f : 0.0f;
        int duration = isVisible ? 200 : 0;

        if (isVisible) {
            // The warning color is applied on every show, replacing any blur color set by
            // updateStereoBackground.
            binding.stereoWarningView.setBackgroundColor(getResources().getColor(R.color.stereo_capture_warning_background_color, null));
            binding.stereoWarningView.setVisibility(View.VISIBLE);
        }

        fadeAnimator = DeviceUtils.createFadeAnimator(duration, binding.stereoWarningView, startAlpha, endAlpha);
        fadeAnimator.addListener(new ViewAnimationListener(this, 1, isVisible));
        fadeAnimator.start();
    }

    public final void onHideAeAfUi() {
        Log.d(TAG, "hideAeAfView");
        binding.aeAfView.setAeAfVisible(false);
    }

    public final void hideFrameGuideView() {
        Optional.ofNullable(frameGuideView).ifPresent(guide -> guide.setVisibility(View.GONE));
    }

    /**
     * Both stubs are inflated together, keyed only on guideLineView. A ViewStub can be inflated
     * once, so this guard must stay. The inclinometer gets the stored orientation, because
     * onIndexChanged skips the guide line view while it is null.
     */
    public final void ensureGuideViews() {
        if (guideLineView == null) {
            gridLineView = (GridLineView) binding.gridLineStub.getViewStub().inflate();
            guideLineView = (GuideLineView) binding.guideLineStub.getViewStub().inflate();
            guideLineView.setViewBinding(binding.guideLineStub.getBinding());
            guideLineView.getInclinometer().setDeviceRotation(orientation);
        }
    }

    public final void setAeAfModes(EnumSet aeAfModes) {
        // After the supported modes are refreshed, the AE/AF presenter's preview rect is reset to
        // all zeros.
        binding.aeAfView.refreshSupportUi(aeAfModes);
        ((AeAfPresenter) binding.aeAfView.presenter).previewRect.set(emptyRect);
    }

    public final void hideFaceRectViews() {
        binding.faceRectGroupView.resetFaceGroup(false);
        binding.petFaceGroupView.resetFaceGroup(false);
    }

    public final void updateStereoBackground() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)
                && FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            binding.stereoWarningView.setBackgroundColor(getResources().getColor(R.color.full_screen_blur_supported_background_color, null));
        } else {
            binding.stereoWarningView.setBackgroundColor(getResources().getColor(R.color.stereo_capture_warning_background_color, null));
        }
    }

    public final void updateExposureState() {
        AeAfPresenter aeAfPresenter = (AeAfPresenter) binding.aeAfView.presenter;
        AeAfManager aeAfManager = aeAfPresenter.aeAfManager;
        // Mapped states 5 and 6 push the stored touch exposure value to the view. States 2–4 and
        // 11–13 fall through to the restart check below. Every other state does nothing.
        switch (AeAfStateMapping.$SwitchMap$oa$a_2[aeAfManager.aeAfState.ordinal()]) {
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
            case 13:
                break;
            case 5:
            case 6: {
                int exposureValue = ((CameraCore) aeAfPresenter.cameraSettings).getSettingValue(SettingKey.TOUCH_EXPOSURE_VALUE);
                ((AeAfView) aeAfPresenter.view).setExposureValue(exposureValue, true, aeAfManager.isAeAfLocked());
                aeAfPresenter.refreshExposureUi();
                return;
            }
            default:
                return;
        }
        // Touch AE/AF restarts at the last touch position only while message 1 is still pending on
        // the presenter's handler.
        if (aeAfPresenter.handler.hasMessages(1)) {
            aeAfPresenter.startTouchAeAf(aeAfPresenter.lastTouchInfo.position);
        }
    }

    public final void showFrameGuide(Rect frame, int offsetX, int offsetY) {
        // A zero offset on both axes means no guide, so the view is hidden. An empty frame with a
        // nonzero offset changes nothing at all.
        if (offsetX == 0 && offsetY == 0) {
            hideFrameGuideView();
            return;
        }
        if (frame.height() > 0 && frame.width() > 0) {
            if (frameGuideView == null) {
                frameGuideView = (FrameGuideView) binding.frameGuideStub.getViewStub().inflate();
            }
            frameGuideView.updateGuides(frame, offsetX, offsetY);
            frameGuideView.setVisibility(View.VISIBLE);
        }
    }

    public final void showGridLines(Rect bounds, boolean isVisible) {
        // Hiding before the grid exists returns early, so no stub is inflated just to stay hidden.
        // Hidden uses INVISIBLE, so the grid keeps its layout.
        if (bounds.isEmpty() || (!isVisible && gridLineView == null)) {
            return;
        }
        ensureGuideViews();
        // ensureGuideViews also inflates the guide line view as a side effect.
        gridLineView.setGridBounds(bounds);
        gridLineView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateInclinometerLevel(Rect bounds, boolean isRecording) {
        // The guide views are inflated only while recording. When not recording, an already
        // inflated view is laid out but kept INVISIBLE.
        if (bounds.height() > 0 && bounds.width() > 0 && (isRecording || guideLineView != null)) {
            ensureGuideViews();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideLineView.getLayoutParams();
            params.height = bounds.height();
            params.width = bounds.width();
            params.topMargin = bounds.top;
            params.setMarginStart(bounds.left);
            guideLineView.setLayoutParams(params);

            if (isRecording) {
                guideLineView.setVisibility(View.VISIBLE);
            } else {
                guideLineView.setVisibility(View.INVISIBLE);
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideLineView.getLevelMeter().getLayoutParams();
            // The level meter takes a third of the bounds on each axis. Example: 1080×1440 gives
            // 360×480, using integer division.
            int newHeight = bounds.height() / 3;
            int newWidth = bounds.width() / 3;
            // Reset to the tracking state only when the size actually changes, so repeated calls
            // with the same bounds keep the current tilt and lock state.
            if (layoutParams.height != newHeight || layoutParams.width != newWidth) {
                layoutParams.height = newHeight;
                layoutParams.width = newWidth;
                guideLineView.getLevelMeter().setLayoutParams(layoutParams);
                LevelMeter levelMeter = guideLineView.getLevelMeter();
                Log.d("LevelMeter", "reset");
                levelMeter.stopAnimation();
                levelMeter.isLocked = false;
                levelMeter.isTracking = true;
                levelMeter.currentDegree = 0.0f;
                levelMeter.targetDegree = 0.0f;
                levelMeter.targetColor = levelMeter.getResources().getColor(R.color.level_meter_target_tracking_color, null);
                levelMeter.targetBgColor = levelMeter.getResources().getColor(R.color.level_meter_target_bg_tracking_color, null);
                levelMeter.guideColor = levelMeter.getResources().getColor(R.color.level_meter_guide_tracking_color, null);
                levelMeter.binding.targetView.setImageTintList(ColorStateList.valueOf(levelMeter.targetColor));
                levelMeter.binding.targetBgView.setImageTintList(ColorStateList.valueOf(levelMeter.targetBgColor));
                levelMeter.binding.guideView.setImageTintList(ColorStateList.valueOf(levelMeter.guideColor));
                levelMeter.state = 0;
                guideLineView.getInclinometer().reset();
            }
        }
    }

    public final void updateLevelMeterBounds(Rect bounds, boolean isRecording) {
        if (guideLineView == null) return;

        // Anchoring applies only while recording and when the bounds reach below middleBoundView.
        boolean keepBelow = isRecording && bounds.bottom > binding.middleBoundView.getY();

        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) guideLineView.binding.topAlignedView.getLayoutParams();
        // An ID of 0 is ConstraintLayout's PARENT_ID, so when not anchored these views are
        // constrained to the parent.
        topParams.topToTop = keepBelow ? guideLineView.binding.topAnchorView.getId() : 0;
        topParams.bottomToBottom = keepBelow ? guideLineView.binding.bottomAnchorView.getId() : 0;
        guideLineView.binding.topAlignedView.setLayoutParams(topParams);

        ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) guideLineView.binding.bottomAlignedView.getLayoutParams();
        bottomParams.topToTop = keepBelow ? guideLineView.binding.topAnchorView.getId() : 0;
        bottomParams.bottomToBottom = keepBelow ? guideLineView.binding.bottomAnchorView.getId() : 0;
        guideLineView.binding.bottomAlignedView.setLayoutParams(bottomParams);
    }

    public final void animateQrRect(RectF qrRect) {
        // First detection: the rect is copied, so later changes to the caller's RectF do not
        // affect it. The view pops in, scaling 0.5→1.05 together with alpha 0→1, then settles
        // 1.05→1.0.
        if (this.qrRect == null) {
            this.qrRect = new RectF(qrRect);
            setQrRectView(qrRect);

            ValueAnimator qrRectBigScaleAnimator = ValueAnimator.ofFloat(0.5f, 1.05f);
            qrRectBigScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_scale1));
            qrRectBigScaleAnimator.setInterpolator(new ElasticInterpolator());
            qrRectBigScaleAnimator.addUpdateListener(new OverlayAnimationListener(this, 0));

            ValueAnimator qrRectSmallScaleAnimator = ValueAnimator.ofFloat(1.05f, 1.0f);
            qrRectSmallScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_scale2));
            qrRectSmallScaleAnimator.setInterpolator(new PresetPathInterpolator(3));
            qrRectSmallScaleAnimator.addUpdateListener(new OverlayAnimationListener(this, 1));

            ValueAnimator qrRectAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            qrRectAlphaAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_alpha));
            qrRectAlphaAnimator.setInterpolator(new PresetPathInterpolator(3));
            qrRectAlphaAnimator.addUpdateListener(new OverlayAnimationListener(this, 2));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(qrRectBigScaleAnimator).with(qrRectAlphaAnimator);
            animatorSet.play(qrRectSmallScaleAnimator).after(qrRectBigScaleAnimator);
            animatorSet.start();

        } else {
            float qrRectViewX = binding.qrRectView.getTranslationX();
            float qrRectViewY = binding.qrRectView.getTranslationY();
            // Deltas are measured from the view's current translation and size, so a retarget
            // mid-animation continues from where the box is. Example: left 100, width 200 moving
            // to left 150, width 300 gives diffLeft 50 and diffWidth 100.
            float diffLeft = qrRect.left - qrRectViewX;
            float diffTop = qrRect.top - qrRectViewY;
            float oldWidth = binding.qrRectView.getWidth();
            float oldHeight = binding.qrRectView.getHeight();
            float diffWidth = qrRect.width() - oldWidth;
            float diffHeight = qrRect.height() - oldHeight;

            // Any earlier transition animator is handed on before a new one starts.
            Optional.ofNullable(qrRectAnimator).ifPresent(new AnimatorAction(24, (byte) 0));

            // This local shadows the field. The field is assigned only after start, so the next
            // call can reach this animator.
            ValueAnimator qrRectAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            qrRectAnimator.setInterpolator(new PresetPathInterpolator(5));
            qrRectAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_transition));
            qrRectAnimator.addUpdateListener(new QrRectUpdateListener(this, qrRectViewX, diffLeft, qrRectViewY, diffTop, oldWidth, diffWidth, oldHeight, diffHeight));
            qrRectAnimator.addListener(new AnimationEventListener(this, 2, qrRect));
            qrRectAnimator.start();
            this.qrRectAnimator = qrRectAnimator;

            binding.qrRectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        // Stored so guide views inflated later receive the current orientation in
        // ensureGuideViews.
        orientation = index;
        binding.aeAfView.applyRotation(index);
        binding.faceRectGroupView.rotation = index;
        binding.petFaceGroupView.rotation = index;
        Optional.ofNullable(guideLineView).ifPresent(new ValueDispatcher(index, 8));
    }

    @Override
    public final void clear() {
        // Pending auto-hide callbacks are removed so they cannot run after clear. translateMatrix
        // is null afterwards until setTranslateMatrix is called again.
        Optional.ofNullable(fadeAnimator).ifPresent(new ViewActionConsumer(2));
        binding.aeAfView.clear();
        FaceGroupView faceRectGroupView = binding.faceRectGroupView;
        faceRectGroupView.accessibilityListener = null;
        faceRectGroupView.removeCallbacks(faceRectGroupView.hideRectTimerTask);
        FaceGroupView petFaceGroupView = binding.petFaceGroupView;
        petFaceGroupView.accessibilityListener = null;
        petFaceGroupView.removeCallbacks(petFaceGroupView.hideRectTimerTask);
        translateMatrix = null;
    }

    @Override
    public int getFaceCount() {
        return binding.faceRectGroupView.getFaceCount();
    }

    @Override
    public final void initialize() {
        AeAfView aeAfView = binding.aeAfView;
        PreviewOverlayLayerPresenter overlayPresenter = (PreviewOverlayLayerPresenter) presenter;
        if (overlayPresenter.aeAfPresenter == null) {
            overlayPresenter.aeAfPresenter = new AeAfPresenter(overlayPresenter.cameraContext, overlayPresenter.cameraController, aeAfView);
        }
        aeAfView.setPresenter((Startable) overlayPresenter.aeAfPresenter);
        binding.aeAfView.initialize();

        PresenterAware faceRectGroupView = binding.faceRectGroupView;
        PreviewOverlayLayerPresenter facePresenterOwner = (PreviewOverlayLayerPresenter) presenter;
        if (facePresenterOwner.facePresenter == null) {
            facePresenterOwner.facePresenter = new FaceOverlayPresenter(facePresenterOwner.cameraContext, faceRectGroupView);
        }
        faceRectGroupView.setPresenter(facePresenterOwner.facePresenter);

        PresenterAware petFaceGroupView = binding.petFaceGroupView;
        PreviewOverlayLayerPresenter petPresenterOwner = (PreviewOverlayLayerPresenter) presenter;
        if (petPresenterOwner.petFacePresenter == null) {
            petPresenterOwner.petFacePresenter = new FaceOverlayPresenter(petPresenterOwner.cameraContext, petFaceGroupView);
        }
        petFaceGroupView.setPresenter(petPresenterOwner.petFacePresenter);
    }

    @Override
    public void setAccessibilityFaceCenterDetectedListener(@Nullable AccessibilityFaceCenterDetectedListener listener) {
        binding.faceRectGroupView.setAccessibilityFaceCenterDetectedListener(listener);
    }

    @Override
    public void setAeAfTouchEventListener(TouchFilter touchFilter) {
        binding.aeAfView.setAeAfTouchEventListener(touchFilter);
    }

    @Override
    public void setBlurClamp(boolean clamp) {
        ((PreviewOverlayLayerPresenter) presenter).setBlurClamp(clamp);
    }

    @Override
    public void setFaceRectAutoHideEnabled(boolean enable) {
        binding.faceRectGroupView.setFaceGroupAutoHideEnabled(enable);
        binding.petFaceGroupView.setFaceGroupAutoHideEnabled(enable);
    }

    @Override
    public void setFaceRectColor(@ColorInt int color) {
        binding.faceRectGroupView.setFaceColor(color);
    }

    @Override
    public void setPetFaceRectColor(@ColorInt int color) {
        binding.petFaceGroupView.setFaceColor(color);
    }

    @Override
    public void setPresenter(Startable presenter) {
        // The cast selects the OverlayCallbacks overload instead of recursing. A presenter that is
        // not an OverlayCallbacks throws ClassCastException.
        setPresenter((OverlayCallbacks) presenter);
    }

    @Override
    public void setTranslateMatrix(Matrix matrix) {
        translateMatrix = matrix;
    }

    public void setViewBinding(ViewDataBinding viewBinding) {
        // This pairs with the start log in the constructor.
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
        binding = (OverlayState) viewBinding;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // 90 maps to -90 and 270 maps to 90. 0, 180 and any other value map to 0.
        this.rotationOffset = switch (orientation) {
            case 90 -> -90;
            case 270 -> 90;
            case 0 -> 0;
            default -> 0;
        };
        Inclinometer inclinometer = binding.inclinometerView;
        // The guide line inclinometer takes over whenever that view is visible. Otherwise the
        // standalone one is used.
        if (guideLineView != null && guideLineView.getVisibility() == View.VISIBLE) {
            inclinometer = guideLineView.getInclinometer();
        }
        if (rotationOffset == 0) {
            inclinometer.hideAll();
        } else {
            inclinometer.setDeviceRotation(rotationOffset);
        }
    }

    public void setPresenter(OverlayCallbacks presenter) {
        this.presenter = presenter;
    }
}
