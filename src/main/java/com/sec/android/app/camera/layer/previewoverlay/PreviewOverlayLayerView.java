/*
 * Draws and drives the overlay above the camera preview: the AE/AF touch UI, human and pet face
 * rectangles, grid and guide lines with a level meter and inclinometer, a standalone stereo
 * capture inclinometer, a full-screen background, frame guides, a palm rectangle, multi-AF frames,
 * a QR rectangle and debug text. Callers reach it through the contract View methods, and most of
 * them either lay out a child view or forward to a child's presenter or to this view's own
 * presenter. Optional children start as view stubs and are inflated on first use, so each method
 * that touches them checks for null first. setViewBinding must run before any method that touches
 * binding, and setPresenter before initialize or any call that reaches presenter. Acceleration
 * samples arrive through updateAccelerationValue, go to whichever meters are enabled, and their
 * state callbacks return through this view to the presenter.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.OverlayBaseBinding;

import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AccessibilityFaceCenterDetectedListener;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AeAfSupportUi;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfPresenter;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.FrameGuideView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

import app.interpolator.ElasticInterpolator;
import app.interpolator.PresetPathInterpolator;

import animation.guideline.InclinometerStateListener;

import app.camera.device.OrientationListener;
import app.camera.device.OrientationEventManager;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;

/**
 * Implements the level meter, inclinometer, orientation and layer touch listener interfaces so
 * those sources can call back into this view, which then relays to the presenter or the AE/AF
 * gesture detector.
 */
public class PreviewOverlayLayerView extends ConstraintLayout implements PreviewOverlayLayerContract.View, LevelMeter.LevelMeterStateChangeListener, InclinometerStateListener, OrientationListener,
        LayerTouchEventListener {
    private static final String TAG = "PreviewOverlayLayerView";

    public static final Rect emptyRect = new Rect();

    /**
     * Set by setPresenter; initialize, enableStereoCaptureMode, setBlurClamp and the meter
     * callbacks dereference it, so it must be set before any of them.
     */
    public PreviewOverlayLayerContract.Presenter presenter;
    /**
     * Assigned only by setViewBinding after inflation; until then every method that reads binding
     * would throw.
     */
    public OverlayBaseBinding binding;
    /**
     * Only stored by setAeAfTouchEventListener in this class; null until that call.
     */
    @Nullable
    public AeAfTouchEventListener aeAfTouchEventListener;
    /** The preview layout bounds of the last updateLayoutBounds; the grid line is laid out in them. */
    public final Rect layoutBounds = new Rect();
    /**
     * Null means no QR rectangle is showing, and animateQrRect uses that to choose the pop-in
     * instead of a move; hideQrRectView puts it back to null.
     */
    @Nullable
    public RectF qrRect;
    /**
     * This and the three views below stay null until their view stub is first inflated.
     */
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
    /**
     * Last index from onIndexChanged; ensureGuideViews uses it to give a freshly inflated
     * inclinometer the current rotation.
     */
    public int orientation;
    /**
     * Derived by onOrientationChanged; zero tells the inclinometers to hide rather than rotate.
     */
    public int rotationOffset;
    /**
     * The QR move animation in progress, kept so the next move or hideQrRectView can cancel it.
     */
    @Nullable
    public ValueAnimator qrRectAnimator;
    /**
     * The full-screen background fade, cancelled before any other change to that background so an
     * old fade cannot overwrite the new alpha or visibility.
     */
    @Nullable
    public ObjectAnimator fadeAnimator;
    /**
     * Handed to both face group views with every detection result.
     */
    public Matrix translateMatrix = new Matrix();
    /**
     * These three flags decide which meters updateAccelerationValue feeds and whether this view is
     * attached as their listener.
     */
    public boolean inclinometerEnabled = false;
    public boolean levelMeterEnabled = false;
    public boolean stereoCaptureEnabled = false;

    /**
     * Only logs the inflate start; binding is set later by setViewBinding, which logs the end.
     */
    public PreviewOverlayLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    /**
     * Sizes through layout params and places through translation, so the rect's left and top are
     * offsets from the view's laid-out origin; the int cast truncates, so a width of 120.7 becomes
     * 120.
     */
    private void setQrRectView(RectF qrRect) {
        ConstraintLayout.LayoutParams qrRectViewParams = (ConstraintLayout.LayoutParams) binding.qrcodeRectangle.getLayoutParams();
        qrRectViewParams.width = (int) qrRect.width();
        qrRectViewParams.height = (int) qrRect.height();

        binding.qrcodeRectangle.setLayoutParams(qrRectViewParams);
        binding.qrcodeRectangle.setTranslationX(qrRect.left);
        binding.qrcodeRectangle.setTranslationY(qrRect.top);
        binding.qrcodeRectangle.setVisibility(View.VISIBLE);
    }

    /**
     * False until the AE/AF view has a gesture detector; after that the detector's result tells
     * the layer whether the event was used.
     */
    @Override
    public final boolean onLayerTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = binding.aeAf.gestureDetector;
        return gestureDetector != null && gestureDetector.onTouchEvent(motionEvent);
    }

    public final void setFaceRectViewEnabled(boolean enable) {
        Log.v(TAG, "enableFaceRectView : " + enable);
        // Resetting first means re-enabling never brings back rectangles left over from an earlier
        // session.
        hideFaceRectViews();

        int visibility = enable ? View.VISIBLE : View.GONE;
        // GONE rather than INVISIBLE takes both face groups out of layout while disabled.
        binding.faceGroupView.setVisibility(visibility);
        binding.petFaceGroupView.setVisibility(visibility);
    }

    public final void setStereoCaptureViewEnabled(View view, boolean isVisible) {
        // With both live blur and 3D surface transition, the blur goes on the given view and the
        // background view is left untouched.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            BlurHelper.setFullScreenBlur(getContext(), view, isVisible);
            return;
        }
        // Cancelling an Android animator also runs its end listener, which for a hide sets GONE,
        // so the cancel must come before the visibility set below.
        Optional.ofNullable(fadeAnimator).ifPresent(ObjectAnimator::cancel);
        updateStereoBackground();
        // A cancelled fade may have left the alpha partway, so it is forced back to fully opaque.
        binding.fullScreenBackground.setAlpha(1.0f);
        binding.fullScreenBackground.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void enableInclinometerView(boolean enable) {
        Log.i(TAG, "enableInclinometerView : " + enable);
        // The flag is stored even before the guide line view is inflated. The listener is attached
        // here when that view already exists, otherwise by ensureGuideViews.
        inclinometerEnabled = enable;
        if (!enable) {
            // Clears what the inclinometer last drew so disabling leaves nothing on screen.
            Optional.ofNullable(guideLineView).ifPresent(guide -> guide.getInclinometer().hideAll());
        }
        if (guideLineView != null) {
            guideLineView.getInclinometer().setInclinometerStateChangeListener(enable ? this : null);
        }
    }

    public final void enableLevelMeterView(boolean enable) {
        Log.i(TAG, "enableLevelMeterView : " + enable);
        // Same pattern as enableInclinometerView: the flag is always stored, and the listener is
        // attached here if the guide line view exists, otherwise by ensureGuideViews.
        levelMeterEnabled = enable;
        if (!enable) {
            // Same reason as for the inclinometer: the last level reading is wiped when the meter
            // is turned off.
            Optional.ofNullable(guideLineView).ifPresent(guide -> guide.getLevelMeter().hideLevelMeter());
        }
        if (guideLineView != null) {
            guideLineView.getLevelMeter().setLevelMeterStateChangeListener(enable ? this : null);
        }
    }

    public final void enableStereoCaptureMode(boolean enable) {
        Log.i(TAG, "enableStereoCapture : " + enable);
        stereoCaptureEnabled = enable;
        // The stereo inclinometer is always inflated in the binding, so unlike the guide views it
        // needs no null check.
        binding.stereoCaptureInclinometer.setInclinometerStateChangeListener(enable ? this : null);
        if (enable) {
            // onOrientationChanged is called only while this view is registered here, and it is
            // removed again on disable.
            OrientationEventManager.getInstance().addListener(this);
        } else {
            OrientationEventManager.getInstance().removeListener(this);
            // Hides the readings so a later enable starts from a blank inclinometer.
            binding.stereoCaptureInclinometer.hideAll();
        }
        // The presenter registers the sensor and lays the inclinometer out (updateStereoGuideLineLayout).
        presenter.onEnableStereoCapture(enable);
    }

    /**
     * Places the standalone inclinometer in the middle of the preview (areaRect), or between the
     * top and bottom guidelines when the preview reaches below the shutter area. isCentered is what
     * the presenter asks for; the inclinometer is always centred.
     */
    @Override
    public void updateStereoGuideLineLayout(Rect previewRect, boolean isCentered) {
        PreviewOverlayLayerView view = this;
        // An empty preview rect leaves the inclinometer where it is.
        if (previewRect.height() > 0 && previewRect.width() > 0) {
            View guideView = view.guideLineView;
            // While the guide line view shows, its own inclinometer does the job, so the
            // standalone one is not laid out.
            if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                view.enableInclinometerView(true);
                return;
            }
            View inclinometerView = view.binding.stereoCaptureInclinometer;
            // Center the inclinometer in the preview, or between the bound views when the preview reaches below the shutter area
            float y;
            // Example: preview top 200, bottom 1400, inclinometer height 100, shutter guideline at
            // 1600 gives y = (1400 + 200 - 100) / 2 = 750, putting the inclinometer's centre at
            // 800, the preview's centre.
            if (previewRect.bottom < view.binding.shutterAreaGuideline.getY()) {
                y = (previewRect.bottom + previewRect.top - inclinometerView.getHeight()) / 2.0f;
            } else {
                // Otherwise the same centring formula uses the top and bottom guidelines in place
                // of the preview edges.
                float upperY = view.binding.topGuideline.getY();
                y = (view.binding.bottomGuideline.getY() + upperY - inclinometerView.getHeight()) / 2.0f;
            }
            inclinometerView.setY(y);
            view.binding.stereoCaptureInclinometer.requestLayout();
            view.binding.stereoCaptureInclinometer.setVisibility(View.VISIBLE);
            // Reset before the rotation check, so a zero offset hides a freshly reset
            // inclinometer.
            view.binding.stereoCaptureInclinometer.reset();
            int offset = view.rotationOffset;
            // A zero rotationOffset comes from 0, 180 or any unlisted orientation in
            // onOrientationChanged, and the inclinometer stays hidden then.
            if (offset == 0) {
                view.binding.stereoCaptureInclinometer.hideAll();
                return;
            }
            view.binding.stereoCaptureInclinometer.setDeviceRotation(offset);
        }
    }

    public final void animateStereoWarning(boolean isVisible) {
        // Cancelling runs the old fade's end listener first; if that was a hide it sets GONE and
        // restores the colour before this call sets the new state.
        Optional.ofNullable(fadeAnimator).ifPresent(ObjectAnimator::cancel);

        // Showing fades from 0 to 1 over 200 ms; hiding starts from the current alpha with zero
        // duration, so it drops to 0 almost at once and the end listener then removes the view.
        float startAlpha = isVisible ? 0.0f : binding.fullScreenBackground.getAlpha();
        float endAlpha = isVisible ? 1.0f : 0.0f;
        int duration = isVisible ? 200 : 0;

        if (isVisible) {
            // The warning colour replaces whatever updateStereoBackground set, which is why a hide
            // restores it afterwards.
            binding.fullScreenBackground.setBackgroundColor(getResources().getColor(R.color.stereo_capture_warning_background_color, null));
            binding.fullScreenBackground.setVisibility(View.VISIBLE);
        }

        fadeAnimator = DeviceUtils.createFadeAnimator(duration, binding.fullScreenBackground, startAlpha, endAlpha);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a hide takes the background out of the layout and puts its colour back.
                if (!isVisible) {
                    binding.fullScreenBackground.setVisibility(View.GONE);
                    updateStereoBackground();
                }
            }
        });
        // The started animator stays in fadeAnimator so the next change can cancel it.
        fadeAnimator.start();
    }

    public final void onHideAeAfUi() {
        Log.d(TAG, "hideAeAfView");
        binding.aeAf.setAeAfVisible(false);
    }

    public final void hideFrameGuideView() {
        Optional.ofNullable(frameGuideView).ifPresent(guide -> guide.setVisibility(View.GONE));
    }

    /**
     * Both stubs are inflated together but the check is on guideLineView alone, so gridLineView is
     * set whenever guideLineView is; a view stub can only be inflated once, and a second inflate
     * would throw.
     */
    public final void ensureGuideViews() {
        if (guideLineView == null) {
            gridLineView = (GridLineView) binding.gridLineViewStub.getViewStub().inflate();
            guideLineView = (GuideLineView) binding.guideLineViewStub.getViewStub().inflate();
            guideLineView.setViewBinding(binding.guideLineViewStub.getBinding());
            // The guide views may appear long after the enable calls, so rotation and listeners
            // are seeded here from the stored orientation and flags.
            guideLineView.getInclinometer().setDeviceRotation(orientation);
            guideLineView.getInclinometer().setInclinometerStateChangeListener(inclinometerEnabled ? this : null);
            guideLineView.getLevelMeter().setLevelMeterStateChangeListener(levelMeterEnabled ? this : null);
        }
    }

    public final void setAeAfModes(EnumSet<AeAfSupportUi> aeAfModes) {
        // The AE/AF presenter refreshes the view with the supported modes.
        binding.aeAf.presenter.onAeAfRefreshRequested(aeAfModes);
    }

    public final void hideFaceRectViews() {
        // Human and pet face groups are always reset together.
        binding.faceGroupView.resetFaceGroup(false);
        binding.petFaceGroupView.resetFaceGroup(false);
    }

    /**
     * Blur-capable devices get the blur background colour; others get the stereo warning colour,
     * which setStereoCaptureViewEnabled and the hide path of animateStereoWarning both restore.
     */
    public final void updateStereoBackground() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)
                && FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            binding.fullScreenBackground.setBackgroundColor(getResources().getColor(R.color.full_screen_blur_supported_background_color, null));
        } else {
            binding.fullScreenBackground.setBackgroundColor(getResources().getColor(R.color.stereo_capture_warning_background_color, null));
        }
    }

    /**
     * Brings the AE/AF group up to date with the touch exposure state (the recording presenters
     * call it when recording starts in a touch AE/AF state); the AE/AF presenter holds the state.
     */
    public final void updateExposureState() {
        if (binding.aeAf.presenter instanceof AeAfPresenter) {
            ((AeAfPresenter) binding.aeAf.presenter).updateExposureState();
        }
    }

    public final void showFrameGuide(Rect frame, int offsetX, int offsetY) {
        // Zero offsets on both axes mean there is no guide to draw, so an existing frame guide is
        // hidden.
        if (offsetX == 0 && offsetY == 0) {
            hideFrameGuideView();
            return;
        }
        // An empty frame with non-zero offsets changes nothing and leaves any earlier guide as it
        // was.
        if (frame.height() > 0 && frame.width() > 0) {
            if (frameGuideView == null) {
                frameGuideView = (FrameGuideView) binding.frameGuideViewStub.getViewStub().inflate();
            }
            frameGuideView.updateGuides(frame, offsetX, offsetY);
            frameGuideView.setVisibility(View.VISIBLE);
        }
    }

    public final void showGridLines(Rect bounds, boolean isVisible) {
        // A hide request before the grid exists returns early so the stub is not inflated just to
        // be hidden.
        if (bounds.isEmpty() || (!isVisible && gridLineView == null)) {
            return;
        }
        // After this call gridLineView is non-null, since ensureGuideViews inflates it along with
        // the guide line view.
        ensureGuideViews();
        gridLineView.setGridBounds(bounds);
        // INVISIBLE keeps the grid's place in the layout while hidden.
        gridLineView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateInclinometerLevel(Rect bounds, boolean isRecording) {
        // The guide views are inflated only when isRecording is true; otherwise this only updates
        // a guide view that already exists.
        if (bounds.height() > 0 && bounds.width() > 0 && (isRecording || guideLineView != null)) {
            ensureGuideViews();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideLineView.getLayoutParams();
            params.height = bounds.height();
            params.width = bounds.width();
            // The guide view is laid over bounds through its top and start margins plus the
            // bounds' size.
            params.topMargin = bounds.top;
            params.setMarginStart(bounds.left);
            guideLineView.setLayoutParams(params);

            if (isRecording) {
                guideLineView.setVisibility(View.VISIBLE);
            } else {
                guideLineView.setVisibility(View.INVISIBLE);
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideLineView.getLevelMeter().getLayoutParams();
            // The level meter takes a third of each side; bounds of 1080 by 1440 give a 360 by 480
            // meter.
            int newHeight = bounds.height() / 3;
            int newWidth = bounds.width() / 3;
            // Both meters are reset only when the size really changes, so repeated calls with the
            // same bounds keep their current state.
            if (layoutParams.height != newHeight || layoutParams.width != newWidth) {
                layoutParams.height = newHeight;
                layoutParams.width = newWidth;
                guideLineView.getLevelMeter().setLayoutParams(layoutParams);
                guideLineView.getLevelMeter().reset();
                guideLineView.getInclinometer().reset();
            }
        }
    }

    public final void updateLevelMeterBounds(Rect bounds, boolean isRecording) {
        // Without an inflated guide line view there is nothing to constrain.
        if (guideLineView == null) return;

        // Example: recording with bounds bottom 1800 and bottomGuideline at 1700 gives true, and
        // both meters are held between the guide view's top and shutter area guidelines.
        boolean keepBelow = isRecording && bounds.bottom > binding.bottomGuideline.getY();

        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) guideLineView.binding.levelMeter.getLayoutParams();
        // In ConstraintLayout the value 0 is the parent id, so the false case ties the meter to
        // the parent's top and bottom.
        topParams.topToTop = keepBelow ? guideLineView.binding.topGuideline.getId() : 0;
        topParams.bottomToBottom = keepBelow ? guideLineView.binding.shutterAreaGuideline.getId() : 0;
        guideLineView.binding.levelMeter.setLayoutParams(topParams);

        // The inclinometer gets exactly the same constraints as the level meter.
        ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) guideLineView.binding.inclinometer.getLayoutParams();
        bottomParams.topToTop = keepBelow ? guideLineView.binding.topGuideline.getId() : 0;
        bottomParams.bottomToBottom = keepBelow ? guideLineView.binding.shutterAreaGuideline.getId() : 0;
        guideLineView.binding.inclinometer.setLayoutParams(bottomParams);
    }

    public final void animateQrRect(RectF qrRect) {
        if (this.qrRect == null) {
            // The rect is copied so later changes to the caller's object do not touch the stored
            // one.
            this.qrRect = new RectF(qrRect);
            setQrRectView(qrRect);

            // The pop-in runs the elastic scale from 0.5 to 1.05 together with the 0 to 1 fade,
            // then settles from 1.05 to 1.0 once the first scale ends.
            ValueAnimator qrRectBigScaleAnimator = ValueAnimator.ofFloat(0.5f, 1.05f);
            qrRectBigScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_scale1));
            qrRectBigScaleAnimator.setInterpolator(new ElasticInterpolator());
            qrRectBigScaleAnimator.addUpdateListener(animator -> setQrRectScale((Float) animator.getAnimatedValue()));

            ValueAnimator qrRectSmallScaleAnimator = ValueAnimator.ofFloat(1.05f, 1.0f);
            qrRectSmallScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_scale2));
            qrRectSmallScaleAnimator.setInterpolator(new PresetPathInterpolator(3));
            qrRectSmallScaleAnimator.addUpdateListener(animator -> setQrRectScale((Float) animator.getAnimatedValue()));

            ValueAnimator qrRectAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            qrRectAlphaAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_show_alpha));
            qrRectAlphaAnimator.setInterpolator(new PresetPathInterpolator(3));
            qrRectAlphaAnimator.addUpdateListener(animator -> binding.qrcodeRectangle.setAlpha((Float) animator.getAnimatedValue()));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(qrRectBigScaleAnimator).with(qrRectAlphaAnimator);
            animatorSet.play(qrRectSmallScaleAnimator).after(qrRectBigScaleAnimator);
            // The pop-in set is not stored, so only the move animation below can be cancelled.
            animatorSet.start();

        } else {
            // The start position and size are captured before the old move is cancelled; values
            // left by an interrupted move become the new starting point, so the rectangle never
            // jumps.
            float qrRectViewX = binding.qrcodeRectangle.getTranslationX();
            float qrRectViewY = binding.qrcodeRectangle.getTranslationY();
            float diffLeft = qrRect.left - qrRectViewX;
            float diffTop = qrRect.top - qrRectViewY;
            float oldWidth = binding.qrcodeRectangle.getWidth();
            float oldHeight = binding.qrcodeRectangle.getHeight();
            float diffWidth = qrRect.width() - oldWidth;
            float diffHeight = qrRect.height() - oldHeight;

            Optional.ofNullable(this.qrRectAnimator).ifPresent(ValueAnimator::cancel);

            ValueAnimator qrRectAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            qrRectAnimator.setInterpolator(new PresetPathInterpolator(5));
            qrRectAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_qr_rect_transition));
            qrRectAnimator.addUpdateListener(animator -> {
                float fraction = (Float) animator.getAnimatedValue();
                // Example: translation 100 with a new left of 160 gives 130 at fraction 0.5, and a
                // width going from 200 to 300 gives 250.
                binding.qrcodeRectangle.setTranslationX(qrRectViewX + diffLeft * fraction);
                binding.qrcodeRectangle.setTranslationY(qrRectViewY + diffTop * fraction);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.qrcodeRectangle.getLayoutParams();
                params.width = (int) (oldWidth + diffWidth * fraction);
                params.height = (int) (oldHeight + diffHeight * fraction);
                binding.qrcodeRectangle.setLayoutParams(params);
            });
            // An Android animator's end listener also runs on cancel, so an interrupted move still
            // stores its target rect when qrRect is non-null.
            qrRectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Copies into the existing qrRect; once hidden (null) nothing is set.
                    if (PreviewOverlayLayerView.this.qrRect != null) {
                        PreviewOverlayLayerView.this.qrRect.set(qrRect);
                    }
                }
            });
            qrRectAnimator.start();
            this.qrRectAnimator = qrRectAnimator;

            binding.qrcodeRectangle.setVisibility(View.VISIBLE);
        }
    }

    public final void onIndexChanged(int index) {
        // Stored so guide views inflated later get the same rotation; the views that already exist
        // are updated at once.
        orientation = index;
        binding.aeAf.applyRotation(index);
        binding.faceGroupView.rotation = index;
        binding.petFaceGroupView.rotation = index;
        Optional.ofNullable(guideLineView).ifPresent(guide -> guide.getInclinometer().setDeviceRotation(index));
    }

    @Override
    public final void clear() {
        // A running fade is cancelled so its end listener runs now and not after clear.
        Optional.ofNullable(fadeAnimator).ifPresent(ObjectAnimator::cancel);
        binding.aeAf.clear();
        FaceGroupView faceRectGroupView = binding.faceGroupView;
        // Detaching the accessibility listeners and removing the pending auto-hide tasks on both
        // face groups stops callbacks from running on them after clear.
        faceRectGroupView.accessibilityListener = null;
        faceRectGroupView.removeCallbacks(faceRectGroupView.hideRectTimerTask);
        FaceGroupView petFaceGroupView = binding.petFaceGroupView;
        petFaceGroupView.accessibilityListener = null;
        petFaceGroupView.removeCallbacks(petFaceGroupView.hideRectTimerTask);
        translateMatrix = null;
    }

    @Override
    public int getFaceCount() {
        return binding.faceGroupView.getFaceCount();
    }

    @Override
    public final void initialize() {
        // The presenter builds (once) and hands each child view its presenter.
        presenter.createAeAfPresenter(binding.aeAf);
        // The AE/AF presenter is created before binding.aeAf.initialize() is called.
        binding.aeAf.initialize();
        presenter.createFaceGroupPresenter(binding.faceGroupView);
        presenter.createPetFaceGroupPresenter(binding.petFaceGroupView);
    }

    @Override
    public void setAccessibilityFaceCenterDetectedListener(@Nullable AccessibilityFaceCenterDetectedListener listener) {
        // Only the human face group gets this listener; the pet group is left alone.
        binding.faceGroupView.setAccessibilityFaceCenterDetectedListener(listener);
    }

    @Override
    public void setAeAfTouchEventListener(AeAfTouchEventListener aeAfTouchListener) {
        this.aeAfTouchEventListener = aeAfTouchListener;
    }

    @Override
    public void setBlurClamp(boolean clamp) {
        presenter.onBlurClampChangeRequested(clamp);
    }

    @Override
    public void setFaceRectAutoHideEnabled(boolean enable) {
        // Auto-hide is switched for human and pet faces together, while their colours are set
        // separately below.
        binding.faceGroupView.setFaceGroupAutoHideEnabled(enable);
        binding.petFaceGroupView.setFaceGroupAutoHideEnabled(enable);
    }

    @Override
    public void setFaceRectColor(@ColorInt int color) {
        binding.faceGroupView.setFaceColor(color);
    }

    @Override
    public void setPetFaceRectColor(@ColorInt int color) {
        binding.petFaceGroupView.setFaceColor(color);
    }


    @Override
    public void setTranslateMatrix(Matrix matrix) {
        // Kept by reference and handed to the face groups on each updateFace and updatePetFace.
        translateMatrix = matrix;
    }

    public void setViewBinding(ViewDataBinding viewBinding) {
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
        // The cast requires an OverlayBaseBinding; any other binding type throws here.
        binding = (OverlayBaseBinding) viewBinding;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // 90 maps to -90, 270 to 90, and 0, 180 and anything else to 0, which hides the
        // inclinometer.
        this.rotationOffset = switch (orientation) {
            case 90 -> -90;
            case 270 -> 90;
            case 0 -> 0;
            default -> 0;
        };
        Inclinometer inclinometer = binding.stereoCaptureInclinometer;
        // Picks the active inclinometer the same way getActiveInclinometer does.
        if (guideLineView != null && guideLineView.getVisibility() == View.VISIBLE) {
            inclinometer = guideLineView.getInclinometer();
        }
        if (rotationOffset == 0) {
            inclinometer.hideAll();
        } else {
            inclinometer.setDeviceRotation(rotationOffset);
        }
    }

    // PreviewOverlayLayerManager and PreviewOverlayLayerContract.View: the callers' names for the
    // steps above.

    @Override
    public void showDivideAfLockedIndicator() {
        // These AE/AF calls assume initialize has already given binding.aeAf a presenter.
        binding.aeAf.presenter.onShowDivideAfLockRequested();
    }

    @Override
    public void showDivideAeAfLock() {
        binding.aeAf.presenter.onShowAeAfLockRequested();
    }

    @Override
    public void showAeAfLockedIndicator() {
        binding.aeAf.presenter.onShowAeAfLocked();
    }

    @Override
    public void enableStereoCaptureWarningBackground(boolean enable) {
        // Through this entry point the warning background always fades rather than switching at
        // once.
        animateStereoWarning(enable);
    }

    @Override
    public void hideAeAfView() {
        onHideAeAfUi();
    }

    @Override
    public void hideAeLockView() {
        binding.aeAf.hideDivideAeLock();
    }

    @Override
    public void refreshAeAfProperty(EnumSet<AeAfSupportUi> aeAfSupportUis) {
        setAeAfModes(aeAfSupportUis);
    }

    /**
     * allowAnimation fades the background in or out; otherwise it shows or hides at once (with the
     * live blur on animationTarget where the device has it).
     */
    @Override
    public void enableFullScreenBlur(boolean enable, boolean allowAnimation, View animationTarget) {
        if (allowAnimation) {
            animateStereoWarning(enable);
        } else {
            setStereoCaptureViewEnabled(animationTarget, enable);
        }
    }

    @Override
    public void enableFaceRectView(boolean enable) {
        setFaceRectViewEnabled(enable);
    }

    @Override
    public void updateFace(Map<Integer, Rect> faceRectMap) {
        // The detection map goes to the face group with whatever matrix setTranslateMatrix last
        // set.
        binding.faceGroupView.onFaceDetectionResult(faceRectMap, translateMatrix);
    }

    @Override
    public void hideFaceGroup() {
        binding.faceGroupView.hideAllFaceRects(true);
    }

    @Override
    public void resetFaceRectView() {
        hideFaceRectViews();
    }

    @Override
    public void updatePetFace(Map<Integer, Rect> petRectListMap) {
        // Pet faces use the same translate matrix as human faces.
        binding.petFaceGroupView.onFaceDetectionResult(petRectListMap, translateMatrix);
    }

    /**
     * The palm rect view is inflated on the first palm and placed on its rect.
     */
    @Override
    public void updatePalmRect(Rect palmRect) {
        // There is no size check, so an empty rect gives a zero-size palm view that is still made
        // visible.
        if (palmRectView == null) {
            palmRectView = (PalmRectView) binding.palmRectViewStub.getViewStub().inflate();
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) palmRectView.getLayoutParams();
        params.width = palmRect.width();
        params.height = palmRect.height();
        palmRectView.setLayoutParams(params);
        // Placed the same way as the QR rectangle: size through layout params, position through
        // translation.
        palmRectView.setTranslationX(palmRect.left);
        palmRectView.setTranslationY(palmRect.top);
        palmRectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePalmRect() {
        Optional.ofNullable(palmRectView).ifPresent(view -> view.setVisibility(View.GONE));
    }

    @Override
    public void enableMultiAfView(boolean enable, Rect rect) {
        // Disabling only hides the view; it stays inflated for the next enable.
        if (!enable) {
            hideMultiAfView();
            return;
        }
        if (multiAfView == null) {
            multiAfView = (MultiAfView) binding.multiAfViewStub.getViewStub().inflate();
        }
        // The frames are laid out again from rect on every enable.
        multiAfView.layoutFrames(rect);
        multiAfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMultiAfView() {
        Optional.ofNullable(multiAfView).ifPresent(view -> view.setVisibility(View.GONE));
    }

    /**
     * focusData is read row-major, one byte per frame; only frames whose byte is 1 show.
     */
    @Override
    public void updateMultiAfView(byte[] focusData) {
        // Does nothing until enableMultiAfView has inflated the view and it has frame views.
        if (multiAfView == null || multiAfView.frameViews == null) {
            return;
        }
        for (int i = 0; i < multiAfView.frameViews.size(); i++) {
            // Frames past the end of focusData are hidden; for example {1, 0, 1} with four frames
            // shows frames 0 and 2.
            boolean focused = i < focusData.length && focusData[i] == 1;
            ((View) multiAfView.frameViews.get(i)).setVisibility(focused ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void enableStereoCapture(boolean enable) {
        enableStereoCaptureMode(enable);
    }

    @Override
    public void requestAeAfTouch(MotionEvent event) {
        // Goes straight to the AE/AF presenter, bypassing the gesture detector that
        // onLayerTouchEvent uses.
        binding.aeAf.presenter.onLayerTouchEvent(event);
    }

    @Override
    public boolean isFullScreenBackgroundVisible() {
        // True only for VISIBLE; GONE and INVISIBLE both count as hidden.
        return binding.fullScreenBackground.getVisibility() == View.VISIBLE;
    }

    /**
     * The guide line view's inclinometer while that view shows, else the stereo capture one (as
     * onOrientationChanged picks).
     */
    private Inclinometer getActiveInclinometer() {
        if (guideLineView != null && guideLineView.getVisibility() == View.VISIBLE) {
            return guideLineView.getInclinometer();
        }
        return binding.stereoCaptureInclinometer;
    }

    @Override
    public boolean isVerticalLevelCorrect() {
        return getActiveInclinometer().tiltCorrect;
    }

    @Override
    public boolean isHorizontalLevelCorrect() {
        return getActiveInclinometer().levelAligned;
    }

    @Override
    public void showEvSlider() {
        // The slider is shown on the view before its presenter is told.
        binding.aeAf.showEvSlider();
        binding.aeAf.presenter.onEvSliderShow();
    }

    @Override
    public void refreshAeAfMovableBoundary(Rect aeAfMovableBoundaryRect) {
        binding.aeAf.presenter.updateAeAfMovableBoundary(aeAfMovableBoundaryRect);
    }

    @Override
    public void updateGuideLineSize(Rect guideLineStartRect, boolean isResetGuideLine) {
        // The flag has the same meaning for both calls: true inflates and shows the guide view and
        // grid; false makes existing ones invisible and inflates nothing.
        updateInclinometerLevel(guideLineStartRect, isResetGuideLine);
        showGridLines(guideLineStartRect, isResetGuideLine);
    }

    @Override
    public void updateDebugInfo(String robotFaceInfo) {
        // Nothing in this class hides the debug text again once shown.
        binding.debugInfo.setText(robotFaceInfo);
        binding.debugInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateQrRectView(RectF qrRectF) {
        animateQrRect(qrRectF);
    }

    /**
     * The next updateQrRectView starts over with the pop-in.
     */
    @Override
    public void hideQrRectView() {
        // The cancel runs the move's end listener, which copies into qrRect before it is set to
        // null.
        Optional.ofNullable(qrRectAnimator).ifPresent(ValueAnimator::cancel);
        qrRect = null;
        binding.qrcodeRectangle.setVisibility(View.GONE);
    }

    @Override
    public void hideGridLine() {
        // The grid's own visible flag is cleared and a redraw requested, rather than its View
        // visibility changed as showGridLines does.
        Optional.ofNullable(gridLineView).ifPresent(view -> { view.visible = false; view.invalidate(); });
    }

    @Override
    public void hideGuideLineView() {
        // INVISIBLE makes onOrientationChanged and getActiveInclinometer switch to the stereo
        // capture inclinometer.
        Optional.ofNullable(guideLineView).ifPresent(view -> view.setVisibility(View.INVISIBLE));
    }

    @Override
    public void showGridLine() {
        Optional.ofNullable(gridLineView).ifPresent(GridLineView::show);
    }

    /**
     * Feeds the level meter and the inclinometers that are enabled. displayRect is the preview rect.
     */
    @Override
    public void updateAccelerationValue(float x, float y, float z, Rect displayRect) {
        if (guideLineView != null) {
            if (levelMeterEnabled) {
                // The level meter uses only x and y, while the inclinometers get all three axes.
                guideLineView.getLevelMeter().updateAccelerationValue(x, y, displayRect);
            }
            if (inclinometerEnabled) {
                guideLineView.getInclinometer().updateOrientation(x, y, z);
            }
        }
        // The stereo inclinometer is fed separately, so it and the guide inclinometer can both be
        // updated by one sample.
        if (stereoCaptureEnabled) {
            binding.stereoCaptureInclinometer.updateOrientation(x, y, z);
        }
    }

    @Override
    public void updateAeAfTouchBoundary(Rect rect) {
        binding.aeAf.presenter.onBoundaryChanged(rect);
    }

    @Override
    public void updateLayoutBounds(Rect rect) {
        // Copies the values so the caller may reuse its Rect.
        layoutBounds.set(rect);
    }

    @Override
    public void updateLevelGuideLayout(Rect rect, boolean isGridLineHidden) {
        updateLevelMeterBounds(rect, isGridLineHidden);
    }

    @Override
    public void onLevelMeterAlignAdjusted() {
        // Level meter alignment changes go straight to the presenter.
        presenter.onLevelMeterAlignAdjusted();
    }

    @Override
    public void onStateChanged() {
        // Comes from whichever inclinometer has this view as its listener, guide or stereo, and is
        // reported as an inclinometer alignment change.
        presenter.onInclinometerAlignAdjusted();
    }

    @Override
    public void setPresenter(PreviewOverlayLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void setQrRectScale(float scale) {
        // The same factor on both axes scales the rectangle about its pivot.
        binding.qrcodeRectangle.setScaleX(scale);
        binding.qrcodeRectangle.setScaleY(scale);
    }

}
