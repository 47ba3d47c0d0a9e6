/*
 * Inflates the single-take video layout and drives its shutter, status text and a tappable overlay
 * area. onPause creates the binding that every other method relies on. initialize wires the
 * shutter listeners and, with the extended-capture feature, the overlay click and pre-draw
 * listeners, then applies the orientation. refreshLayout rotates the views and computes
 * shutterRotationOffset from the overlay's size. onResume cancels any animators that have started,
 * including the one hideExtendButton creates.
 */
package app.camera.elrevio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.animation.ClickDispatcher;
import app.databinding.ZoomDialBinding;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import keyscreen.CallbackDispatcher;
import app.camera2.DeviceUtils;
import viewtree.PreDrawDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public final class ElreVioVideoLayout extends ElreVioViewBase implements ElreVioListener2 {
    /**
     * The config value in seconds times 1000, computed once when the class loads; a value of 15
     * gives 15000.
     */
    public static final int recordingDurationMs = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION) * 1000;
    public ZoomDialBinding binding;
    public ObjectAnimator buttonHideAnimator;
    public ObjectAnimator buttonExtendAnimator;
    public AnimatorSet animatorSet;
    /**
     * Stays 0 at orientation 0. Otherwise it is half of the overlay's height minus its width,
     * recomputed on every refreshLayout that gets past the visibility check.
     */
    public float shutterRotationOffset = 0.0f;

    public ElreVioVideoLayout(Camera camera) {
        super(camera);
    }

    @Override
    public final void onPause() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attached to this view, and it must run first because every other method dereferences
        // binding.
        binding = (ZoomDialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_single_take_video, this, true,
                DataBindingUtil.getDefaultComponent());
        binding.endGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void onResume() {
        // Each animator field may be null until its animation is first created, and only started
        // ones are cancelled. The lottie and shutter animations are cancelled without any check.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        if (buttonHideAnimator != null && buttonHideAnimator.isStarted()) {
            buttonHideAnimator.cancel();
        }
        if (buttonExtendAnimator != null && buttonExtendAnimator.isStarted()) {
            buttonExtendAnimator.cancel();
        }
        binding.lottieView.cancelAnimation();
        binding.includedPanel.shutter.cancelAnimations();
    }

    @Override
    public final void refreshLayout() {
        // While the shutter is visible, the rotations and the offset are all left unchanged.
        if (binding.includedPanel.shutter.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.includedPanel.shutter.setRotation(orientation);
        binding.statusText.setRotation(orientation);
        binding.overlayLayout.setRotation(orientation);
        if (orientation == 0) {
            shutterRotationOffset = 0.0f;
        } else {
            // Offset that keeps the rotated overlay centred
            shutterRotationOffset = (float) (binding.overlayLayout.getWidth() - binding.overlayLayout.getHeight()) / -2;
        }
    }

    @Override
    public TextView getTimer() {
        return binding.statusText;
    }

    @Override
    public ElreVioShutter getShutter() {
        return binding.includedPanel.shutter;
    }

    @Override
    public final void initialize() {
        binding.includedPanel.shutter.setElreVioShutterAnimationListener(new CallbackDispatcher(this, 11));
        binding.includedPanel.shutter.setOnClickListener(new ClickDispatcher(this, 25));
        // Both overlay listeners are attached only when the extended-capture feature is on.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            binding.overlayLayout.setOnClickListener(captureAreaClickListener);
            binding.overlayLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawDispatcher(this, 4));
        }
        refreshLayout();
    }

    /**
     * Fades the overlay from alpha 1 to 0 over the duration read from resources. The animator is
     * kept in buttonHideAnimator so onResume can cancel it mid-fade.
     */
    public final void hideExtendButton() {
        RelativeLayout overlayLayout = binding.overlayLayout;
        int showHideDuration = getResources().getInteger(R.integer.animation_duration_single_take_extend_recording_duration_button_hide);
        buttonHideAnimator = DeviceUtils.createFadeAnimator(showHideDuration, overlayLayout, 1.0f, 0.0f);
        buttonHideAnimator.addListener(new ElreVioAnimatorListener(this, 0));
        buttonHideAnimator.start();
    }

    /**
     * Created with this layout for each instance, and attached to the overlay by initialize when
     * extended capture is supported.
     */
    public final com.google.android.material.datepicker.n captureAreaClickListener = new com.google.android.material.datepicker.n(this, 1);
}
