/*
 * Specialises the base dialer for pro mode with its own centre bar drawables and sizes, tick sizes
 * and inflated layout; the getters hand the layout's views to the base class. Accessibility scroll
 * start and end, and keyboard down and up, are forwarded to listeners that may be unset, each
 * through an IndexedConsumer built with its own index. setWbEnabled adds or removes an extra icon
 * placed just before the level text.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import e9.IndexedConsumer;

import java.util.Optional;

import n8.DialerBinding;

import oi.ConstraintUtil;

import ti.AccessibilityScrollListener;

import ui.BaseDialer;
import ui.CenterBarProperties;
import ui.DialerProperties;
import ui.KeyboardEventListener;
import ui.TickLabelStyle;
import ui.TickSize;

public class ProDialer extends BaseDialer {
    /**
     * Set by inflateLayout; each view getter reads it, so inflateLayout must have run first.
     */
    public DialerBinding binding;
    public AccessibilityScrollListener accessibilityScrollActionListener = null;
    public KeyboardEventListener keyboardEventListener = null;
    /**
     * Returned by isSliderEnabled; starts as true.
     */
    public boolean enabled = true;

    public ProDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both centre bars share one thickness and length; only the drawable differs between the
        // vertical and horizontal forms.
        super.setOverriddenVerticalCenterBarProperties(new CenterBarProperties(R.drawable.camera_pro_bar_shortcut_focus_land,
                getResources().getDimensionPixelSize(R.dimen.pro_dialer_center_bar_thickness),
                getResources().getDimensionPixelSize(R.dimen.pro_dialer_center_bar_length)));
        super.setOverriddenHorizontalCenterBarProperties(new CenterBarProperties(R.drawable.slider_bar_focus,
                getResources().getDimensionPixelSize(R.dimen.pro_dialer_center_bar_thickness),
                getResources().getDimensionPixelSize(R.dimen.pro_dialer_center_bar_length)));
        super.setOverriddenCenterBarMarginTop(getResources().getDimensionPixelSize(R.dimen.pro_dialer_center_bar_margin_top));
        super.setOverriddenDisplayLevelTextMarginTop(getResources().getDimensionPixelSize(R.dimen.pro_dialer_display_text_margin_top));
    }

    @Override
    public final boolean isSliderEnabled() {
        return enabled;
    }

    @Override
    public final void inflateLayout(Context context) {
        // Inflated into this dialer and attached to it.
        binding = DialerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public ImageView getDialerCenterBar() {
        return binding.centerBar;
    }

    @Override
    public DialerScrollView getDialerScrollView() {
        return binding.dialerScrollView;
    }

    @Override
    public ImageView getDisplayLevelImage() {
        return binding.displayLevelImage;
    }

    @Override
    public TextView getDisplayLevelText() {
        return binding.displayLevelText;
    }

    @Override
    public View getDisplayLevelTextLayout() {
        return binding.displayLevelTextLayout;
    }

    @Override
    public TextView getDisplayTitleText() {
        return binding.displayTitleText;
    }

    @Override
    public final void configureTicks(DialerProperties dialerProperties) {
        // The tick size holds dimension resource ids, not pixel values.
        dialerProperties.tickSize = new TickSize(R.dimen.pro_dialer_tick_width, R.dimen.pro_dialer_tick_height);
        dialerProperties.tickLabelStyle = new TickLabelStyle();
    }

    @Override
    public final void notifyAccessibilityScrollEnd() {
        // With no listener set, nothing runs.
        Optional.ofNullable(accessibilityScrollActionListener).ifPresent(new IndexedConsumer(9));
    }

    @Override
    public final void notifyAccessibilityScrollStart() {
        Optional.ofNullable(accessibilityScrollActionListener).ifPresent(new IndexedConsumer(8));
    }

    public void setAccessibilityScrollActionListener(AccessibilityScrollListener accessibilityScrollActionListener) {
        this.accessibilityScrollActionListener = accessibilityScrollActionListener;
    }

    public void setKeyboardEventListener(KeyboardEventListener keyboardEventListener) {
        this.keyboardEventListener = keyboardEventListener;
    }

    public void setRange(Range<Integer> range) {
        // The range is held by the scroll view; this method only forwards it.
        getDialerScrollView().setRange(range);
    }

    @Override
    public final void onKeyboardDown() {
        Optional.ofNullable(keyboardEventListener).ifPresent(new IndexedConsumer(6));
    }

    @Override
    public final void onKeyboardUp() {
        Optional.ofNullable(keyboardEventListener).ifPresent(new IndexedConsumer(7));
    }

    /**
     * Tracks the last value passed to setWbEnabled.
     */
    public boolean wbEnabled = false;
    public void setWbEnabled(boolean isWbEnabled) {
        // Repeat calls with the same value do nothing, so repeated enabling adds no second icon.
        if(wbEnabled != isWbEnabled) {
            wbEnabled = isWbEnabled;
            if(isWbEnabled) {
                addWbIcon();
            } else {
                // Removed only if still attached; the field is cleared either way, so a later
                // enable builds a new icon.
                if(wbIcon != null && wbIcon.getParent()!= null) {
                    removeView(wbIcon);
                }
                wbIcon = null;
            }
        }
    }
    /**
     * Non-null while the icon exists; setWbEnabled(false) clears it.
     */
    public ImageView wbIcon = null;
    public final void addWbIcon() {
        // Does nothing if an icon already exists.
        if(wbIcon == null) {
            wbIcon = new ImageView(getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.pro_slider_wb_icon_size);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size, size);
            // The icon's end is tied to the level text layout's start, and the icon is constrained
            // vertically to that same layout, so it sits just before the text.
            ConstraintUtil.connect(params, ConstraintSet.END, getDisplayLevelTextLayout().getId(), ConstraintSet.START);
            ConstraintUtil.constrainVertically(params, getDisplayLevelTextLayout().getId(), getDisplayLevelTextLayout().getId());
            // The end margin sets the gap between the icon and the text.
            params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.pro_slider_wb_icon_end_margin));
            addView(wbIcon, params);
            wbIcon.setContentDescription(null);
        }
    }
}
