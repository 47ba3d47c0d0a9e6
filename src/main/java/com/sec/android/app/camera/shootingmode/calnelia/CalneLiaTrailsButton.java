package com.sec.android.app.camera.shootingmode.calnelia;

import app.camera.databinding.LottieBinding;
import app.animation.AnimatorDispatchListener;
import core.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.calnelia.AccessibilityStateDelegate;
import calnelia.CalneLiaClickListener;
import app.calnelia.CalneLiaPresenter;
import app.calnelia.CalneLiaView;
import app.calnelia.CalneLiaViewContract;
import app.calnelia.TrailsAnimationListener;
import calnelia.TrailsClickHandler;
import app.recording4.AbstractShootingModePresenter;
import settings.CameraSettingsImpl;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;
import app.camera2.DeviceUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

/**
 * Star-trails toggle for calnelia. The Lottie view's selected state tracks the
 * BACK_CALNELIA_TRAILS setting, and each click plays a press animation.
 */
public class CalneLiaTrailsButton extends RelativeLayout implements View.OnClickListener {
    public CalneLiaClickListener mClickListener;
    public final LottieBinding mBinding;

    /**
     * The accessibility state reads "on" when the view is selected and "off" otherwise.
     */
    private void setStarTrailsButtonStateDescription(boolean selected) {
        mBinding.animationView.setStateDescription(getResources().getString(selected ? R.string.tts_on : R.string.tts_off));
    }

    public CalneLiaTrailsButton(Context context, AttributeSet attr) {
        super(context, attr);

        // The layout is inflated straight into this view (attachToRoot is true), so the binding's
        // root is this button.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_calnelia_trails_button, this, true);
        mBinding.animationView.setOnClickListener(this);
        updateAnimation();

        int res = R.drawable.camera_scene_bg_light;
        // In high-contrast mode the light background is swapped for the high-contrast one.
        // Otherwise the light background stays.
        if (DeviceUtils.isHighContrastEnabled(getContext())) {
            res = R.drawable.camera_scene_bg_high_contrast;
        }
        mBinding.animationView.setBackground(AppCompatResources.getDrawable(getContext(), res));

        mBinding.animationView.setAccessibilityDelegate(new AccessibilityStateDelegate(0));
    }

    /**
     * Both the animation view and this container end up invisible, whether or not the guarded
     * branch runs.
     */
    public final void hide() {
        if (mBinding.animationView.isAnimating()) {
            mBinding.animationView.cancelAnimation();
            mBinding.animationView.animate().cancel();
        }
        mBinding.animationView.setVisibility(View.INVISIBLE);
        this.setVisibility(View.INVISIBLE);
    }

    public void setClickListener(CalneLiaClickListener clickListener) {
        mClickListener = clickListener;
    }

    public final void setTrailsState(int stringId) {
        DeviceUtils.setViewState(mBinding.animationView, stringId, null);
    }

    public final void updateAnimation() {
        mBinding.animationView.setAnimation(mBinding.animationView.isSelected()
                ? R.raw.lottie_scene_star_trails_off
                : R.raw.lottie_scene_star_trails_on);
        // Rewinds to the first frame, so nothing plays until progress is driven.
        mBinding.animationView.setProgress(0);

        setStarTrailsButtonStateDescription(mBinding.animationView.isSelected());
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
        mBinding.animationView.setVisibility(View.VISIBLE);
        mBinding.animationView.setAnimation(mBinding.animationView.isSelected()
                ? R.raw.lottie_scene_star_trails_on
                : R.raw.lottie_scene_star_trails_off);
        // Progress 1 shows the final frame without playing it.
        mBinding.animationView.setProgress(1);
    }

    public AnimatorSet mStarTrailsAnimator;

    @Override
    public final void onClick(View v) {
        LottieBinding binding = mBinding;
        if (v.equals(binding.animationView)) {
            CalneLiaClickListener clickListener = mClickListener;
            if (clickListener != null) {
                // This is the state before the click as 0 or 1, and XOR with 1 flips it (0 -> 1, 1
                // -> 0). The setting is stored as that int.
                int selected = binding.animationView.isSelected() ? 1 : 0;
                int newValue = selected ^ 1;
                AbstractShootingModePresenter calneLiaPresenter =
                        (CalneLiaPresenter) ((TrailsClickHandler) clickListener).owner.presenter;
                Log.d("CalneLiaPresenter", "onStarTrailsButtonClick : " + (newValue != 0));
                CameraSettings cameraSettings = calneLiaPresenter.cameraSettings;
                SettingKey settingKey = SettingKey.BACK_CALNELIA_TRAILS;
                ((CameraSettingsImpl) cameraSettings).setValue(settingKey, newValue);
                CalneLiaView calneLiaView = (CalneLiaView) (CalneLiaViewContract) calneLiaPresenter.view;
                calneLiaView.setTrailsButtonSelect(newValue != 0);

                // Show the indicator and toast for the new trails setting
                ContextProvider cameraContext = calneLiaPresenter.cameraContext;
                TipType tipType = TipType.HYPER_LAPSE_TRAILS_SETTING;
                // selected is the old state, so selected == 0 means trails were just turned on. In
                // that case the on style, toast_on and the on animation are used. When selected ==
                // 1, the off variants are used.
                StyleRef style = selected == 0 ? TipStyleRegistry.getOnStyle(tipType) : TipStyleRegistry.getOffStyle(tipType);
                Camera camera = (Camera) cameraContext;
                PopupLayerManager popupLayerManager = camera.getLayerManager().getPopupLayerManager();
                int resourceId = style.resourceId;
                ((PopupLayerView) popupLayerManager).updateSettingIndicator(resourceId, tipType);
                PopupLayerManager toastLayerManager = camera.getLayerManager().getPopupLayerManager();
                int toastStateId = selected == 0 ? R.string.toast_on : R.string.toast_off;
                ((PopupLayerView) toastLayerManager).showSettingToast(tipType, R.string.toast_hyperlaspe_trails_setting, toastStateId);

                // Restart the button animation: scale down, then scale up while playing the Lottie animation
                CalneLiaTrailsButton trailsButton = calneLiaView.binding.trailsButton;
                // A set still running is cancelled, so two sets never drive scale and progress on
                // the same view at once.
                AnimatorSet runningAnimator = trailsButton.mStarTrailsAnimator;
                if (runningAnimator != null && runningAnimator.isStarted()) {
                    trailsButton.mStarTrailsAnimator.cancel();
                }
                // This runs after setTrailsButtonSelect, so the description matches whatever
                // selected state that call leaves.
                trailsButton.setStarTrailsButtonStateDescription(trailsButton.mBinding.animationView.isSelected());
                trailsButton.mBinding.animationView.setVisibility(View.VISIBLE);
                int animationRes = selected == 0 ? R.raw.lottie_scene_star_trails_on : R.raw.lottie_scene_star_trails_off;
                trailsButton.mBinding.animationView.setAnimation(animationRes);
                // The new animation starts from its first frame and is then advanced by
                // progressAnimator.
                trailsButton.mBinding.animationView.setProgress(0.0F);
                // No duration is set here, so this animator uses ValueAnimator's default of 300
                // ms.
                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                progressAnimator.addUpdateListener(new TrailsAnimationListener(trailsButton, 0));
                ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0F, 0.9F);
                scaleDownAnimator.setDuration(trailsButton.getContext().getResources()
                        .getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
                scaleDownAnimator.setInterpolator(new PathInterpolator(0.2F, 0.2F, 0.0F, 1.2F));
                scaleDownAnimator.addUpdateListener(new TrailsAnimationListener(trailsButton, 1));
                ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.9F, 1.0F);
                scaleUpAnimator.setDuration(trailsButton.getContext().getResources()
                        .getInteger(R.integer.animation_duration_scene_detect_background_scale_up));
                scaleUpAnimator.setInterpolator(new PathInterpolator(0.4F, 0.6F, 0.0F, 1.6F));
                scaleUpAnimator.addUpdateListener(new TrailsAnimationListener(trailsButton, 2));
                (trailsButton.mStarTrailsAnimator = new AnimatorSet()).addListener(new AnimatorDispatchListener(trailsButton, 6));
                // Scale-down (1.0 -> 0.9) runs first. When it ends, the Lottie progress and the
                // scale-up (0.9 -> 1.0) run together.
                trailsButton.mStarTrailsAnimator.play(progressAnimator).with(scaleUpAnimator).after(scaleDownAnimator);
                trailsButton.mStarTrailsAnimator.start();
            }
        }
    }
}
