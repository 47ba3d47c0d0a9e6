/*
 * Indicator button that inflates its own layout and shows an image chosen by focus and
 * high-contrast state. It can also show a badge and passes clicks to a listener set from outside.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sec.android.app.camera.R;

import java.util.Optional;

import binding.ZoomImageIndicatorButtonBinding;

import app.camera2.DeviceUtils;

import zoombase.IndicatorButton;
import com.sec.android.app.camera.shootingmode.night.IndicatorClickListener;

public class ZoomImageIndicatorButton extends IndicatorButton {
    public final ZoomImageIndicatorButtonBinding binding;
    public IndicatorClickListener clickListener;
    public boolean focused = false;
    public Drawable highContrastDrawable = null;
    public Drawable lightDrawable = null;
    public Drawable focusedDrawable = null;

    public ZoomImageIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because attachToParent is true, the inflated layout becomes this view's child, so the
        // binding's views live inside this button.
        binding = ZoomImageIndicatorButtonBinding.inflate(inflater, this, true);
        setContentDescription(getResources().getString(R.string.auto_zoom, getResources().getString(R.string.button)));
    }

    @Override
    public final void dispatchClick() {
        // Clicks that arrive before a listener is set are dropped silently.
        Optional.ofNullable(clickListener).ifPresent(l -> l.onClick());
    }

    @Override
    public ViewGroup getContainerLayout() {
        return binding.containerLayout;
    }

    public void setBadgeEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        binding.badgeView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setImageIndicatorButtonClickListener(IndicatorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setDrawables(Drawable highContrast, Drawable normal, Drawable selected) {
        this.highContrastDrawable = highContrast;
        this.lightDrawable = normal;
        this.focusedDrawable = selected;
        // All three drawables are kept. The one shown is the selected drawable while focused;
        // otherwise it is the high-contrast one when that setting is on and the normal one when it
        // is off.
        if (focused) {
            binding.imageView.setImageDrawable(selected);
        } else {
            binding.imageView.setImageDrawable(DeviceUtils.isHighContrastEnabled(getContext()) ? highContrast : normal);
        }
    }
}
