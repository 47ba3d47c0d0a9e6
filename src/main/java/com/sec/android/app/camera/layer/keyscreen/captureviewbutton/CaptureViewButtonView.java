/*
 * Shows the capture-view toggle as two stacked icons (on and off) and a text label inside a
 * ConstraintLayout. updateState is the main entry point: it picks the icon drawable from the
 * multi-fold feature flag, high-contrast mode and the theme background, crossfades between the
 * icons, dims the button when disabled and rebuilds the spoken description. onConfigurationChanged
 * reloads icon and label dimensions only when the smallest screen width changes, comparing against
 * the width cached in the constructor. The click listener exists only while a non-null presenter
 * is set.
 */
package com.sec.android.app.camera.layer.keyscreen.captureviewbutton;

import callbacks.ContentClickListener;

import feature.FeatureChecker;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import accessibility.ButtonAccessibilityDelegate;

import com.sec.android.app.camera.R;

import app.feature2.CameraFeature;

import capturebutton.CaptureButtonPresenter;
import capturebutton.CaptureButtonContract;

import bindings.CaptureViewButtonBinding;

import app.camera2.DeviceUtils;

import core.ColorThemeChecker;
import core.Presenter;

public class CaptureViewButtonView extends ConstraintLayout implements CaptureButtonContract {
    public static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();

    /**
     * Smallest screen width in dp, cached so onConfigurationChanged can skip resizing when a
     * configuration change leaves it the same.
     */
    public int screenWidthDp;

    /**
     * Last state passed to updateState; comparing against it decides whether the icon change is
     * animated.
     */
    public boolean on = false;

    public CaptureButtonPresenter presenter;
    public final CaptureViewButtonBinding binding;

    public CaptureViewButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        binding = CaptureViewButtonBinding.inflate(LayoutInflater.from(context), this, true);
        screenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * The argument is the disable flag from updateState. When disabled, the off icon shows at 40%
     * and the on icon is hidden, whatever the on state is. When enabled, only the label returns to
     * full opacity and the icon alphas stay as updateState left them.
     */
    private void setButtonAlpha(boolean visible) {
        if (visible) {
            binding.offIcon.setAlpha(0.4f);
            binding.onIcon.setAlpha(0);
            binding.label.setAlpha(0.4f);
        } else {
            binding.label.setAlpha(1.0f);
        }
    }

    @Override
    public final void clear() {}

    @Override
    public final void initialize() {
        setTooltipText(getResources().getString(R.string.capture_view_button_text));
        setAccessibilityDelegate(new ButtonAccessibilityDelegate(this, 3));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dimension resources are read again after the configuration change, so values for the
        // new screen width replace the old ones. Calling setLayoutParams again makes the view lay
        // out with the new sizes.
        if (screenWidthDp != newConfig.smallestScreenWidthDp) {
            screenWidthDp = newConfig.smallestScreenWidthDp;
            ViewGroup.LayoutParams params = binding.offIcon.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.optional_button_width);
            params.height = getResources().getDimensionPixelSize(R.dimen.optional_button_height);
            binding.offIcon.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = binding.onIcon.getLayoutParams();
            params2.width = getResources().getDimensionPixelSize(R.dimen.optional_button_width);
            params2.height = getResources().getDimensionPixelSize(R.dimen.optional_button_height);
            binding.onIcon.setLayoutParams(params2);

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.label.getLayoutParams();
            marginParams.topMargin = getResources().getDimensionPixelSize(R.dimen.capture_view_button_text_margin_top);
            binding.label.setLayoutParams(marginParams);
            binding.label.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.capture_view_button_text_max_width));
            binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.capture_view_button_text_size));
        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((CaptureButtonPresenter) presenter);
    }

    /**
     * Call on the UI thread, since it changes images, alpha and running animations. On a disabled
     * button withAnimation is false, so the alphas are set at once and setButtonAlpha can override
     * them.
     */
    public final void updateState(ColorThemeChecker colorThemeChecker, boolean on, boolean disable) {
        boolean highContrast = DeviceUtils.isHighContrastMode(getContext().getApplicationContext());
        boolean multiFold = FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD);
        boolean lightBackground = colorThemeChecker.isLightBackground(this);
        // Only animate when the state really changes and the button is not disabled
        boolean withAnimation = this.on != on && !disable;
        this.on = on;
        if (on) {
            // The on icon has no high-contrast or dark variant; only the multi-fold flag chooses
            // between its two drawables.
            int onResId = multiFold ? R.drawable.ic_camera_capture_view_on_q7m : R.drawable.capture_view_on_light;
            binding.onIcon.setImageResource(onResId);
            if (withAnimation) {
                binding.onIcon.setAlpha(0f);
                // Each crossfade takes 100 ms: the incoming icon goes from 0 to 1 while the
                // outgoing icon fades from its current alpha to 0.
                binding.onIcon.animate().alpha(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                binding.offIcon.animate().alpha(0f).setDuration(100).setInterpolator(INTERPOLATOR).start();
            } else {
                binding.onIcon.setAlpha(1f);
                binding.offIcon.setAlpha(0f);
            }
        } else {
            // The multi-fold flag chooses the drawable family first. Within a family, high
            // contrast takes priority over the background check. Example: not multi-fold, no high
            // contrast, dark background gives capture_view_off_dark.
            int offResId = multiFold ? highContrast ? R.drawable.ic_camera_capture_view_off_high_contrast_q7m
                            : lightBackground ? R.drawable.ic_camera_capture_view_off_q7m
                                : R.drawable.ic_camera_capture_view_off_q7m_dark
                       : highContrast ? R.drawable.capture_view_off_high_contrast
                            : lightBackground ? R.drawable.capture_view_off_light : R.drawable.capture_view_off_dark;
            binding.offIcon.setImageResource(offResId);
            if (withAnimation) {
                binding.offIcon.setAlpha(0f);
                binding.offIcon.animate().alpha(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                binding.onIcon.animate().alpha(0f).setDuration(100).setInterpolator(INTERPOLATOR).start();
            } else {
                binding.offIcon.setAlpha(1f);
                binding.onIcon.setAlpha(0f);
            }
        }
        // Runs after the icon alphas are set, so the disabled dimming always has the last word.
        setButtonAlpha(disable);
        // The result reads as mode name, state, suggested action, then the button word. For the on
        // state that is "<capture view mode>, <on>, <turn off> <button>".
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.capture_view_mode));
        if (on) {
            sb.append(", ");
            sb.append(getContext().getString(R.string.OPTION_ON));
            sb.append(", ");
            sb.append(getContext().getString(R.string.turn_off));
        } else {
            sb.append(", ");
            sb.append(getContext().getString(R.string.OPTION_OFF));
            sb.append(", ");
            sb.append(getContext().getString(R.string.turn_on));
        }
        sb.append(" ");
        sb.append(getResources().getString(R.string.button));
        setContentDescription(sb);
    }

    public void setPresenter(CaptureButtonPresenter presenter) {
        this.presenter = presenter;
        // A null presenter removes the click listener, so the button stops reacting to taps until
        // a presenter is set again.
        setOnClickListener(presenter != null ? new ContentClickListener(this, 10) : null);
    }
}
