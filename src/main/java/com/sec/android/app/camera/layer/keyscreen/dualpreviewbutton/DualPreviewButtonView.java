/*
 * Shows the cover-screen preview button, whose icon background follows the theme. initialize
 * installs the click listener, tooltip and ripple background, and clear removes the listener.
 * updateBackground must be called again whenever the theme or the contrast setting changes.
 * setPresenter only stores the presenter: the listener comes from initialize, not from having a
 * presenter.
 */
package com.sec.android.app.camera.layer.keyscreen.dualpreviewbutton;

import callbacks.ContentClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;

import dualpreview.DualPreviewButtonPresenter;
import dualpreview.DualPreviewButtonContract;

import bindings.DualPreviewButtonBinding;

import app.camera2.DeviceUtils;

import core.ColorThemeChecker;
import core.Presenter;

public class DualPreviewButtonView extends ConstraintLayout implements DualPreviewButtonContract {
    public DualPreviewButtonPresenter presenter;
    public final DualPreviewButtonBinding binding;

    public DualPreviewButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        binding = DualPreviewButtonBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public final void clear() {
        setOnClickListener(null);
    }

    /**
     * The dark drawable is the default. High contrast only has an effect on a light background, so
     * dark backgrounds always use the dark drawable.
     */
    public final void updateBackground(ColorThemeChecker colorThemeChecker) {
        boolean highContrast = DeviceUtils.isHighContrastMode(getContext());
        boolean lightBackground = colorThemeChecker.isLightBackground(this);
        int resId = R.drawable.fullview_ic_dual_preview_bg_dark;
        if (lightBackground) {
            resId = highContrast ? R.drawable.fullview_ic_dual_preview_bg_high_contrast : R.drawable.fullview_ic_dual_preview_bg_light;
        }
        binding.previewIcon.setBackgroundResource(resId);
    }

    @Override
    public final void initialize() {
        setOnClickListener(new ContentClickListener(this, 15));
        setTooltipText(getResources().getString(R.string.cover_screen_preview));
        // The ripple goes on the inner button layout rather than on this view, so the touch
        // feedback matches that layout's bounds.
        binding.buttonLayout.setBackgroundResource(R.drawable.ripple_effect_button_recoil);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((DualPreviewButtonPresenter) presenter);
    }

    public void setPresenter(DualPreviewButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
