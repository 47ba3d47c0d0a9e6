package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import bindings.ListBottomOverlayBinding;

import com.sec.android.app.camera.R;

import config.ListOverlayConfig;

import app.animation.OutlineProvider;

import utils.ImageBackgroundHelper;

/**
 * A list bottom bar that exposes its share and delete layouts and shows or hides itself in one
 * step. On each change it applies or clears its background and clips itself to an outline.
 */
public class ListBottomOverlayView extends ConstraintLayout {
    public final ListBottomOverlayBinding binding;

    private static final ListOverlayConfig CONFIG = new ListOverlayConfig(12);

    public ListBottomOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = (ListBottomOverlayBinding) DataBindingUtil.inflate(
                inflater, R.layout.widget_capture_view_list_bottom_overlay_view, this, true);
    }

    public View getDeleteLayout() {
        return binding.deleteLayout;
    }

    public View getShareLayout() {
        return binding.shareLayout;
    }

    public void setVisibleAnimated(boolean isShow) {
        boolean isVisible = getVisibility() == VISIBLE;
        // Only VISIBLE counts as shown, so a request to show an INVISIBLE bar still proceeds. When
        // nothing changes, the bar is only redrawn.
        if (isShow == isVisible) {
            invalidate();
            return;
        }
        if (isShow) {
            ImageBackgroundHelper.applyBackground(getContext(), this, 136);
        } else {
            ImageBackgroundHelper.clearBackground(this);
        }
        setOutlineProvider(new OutlineProvider(this, 2));
        setClipToOutline(true);

        // Any running animation is cancelled and translationY is reset to 0, so the bar appears or
        // disappears at its rest position right away.
        if (isShow) {
            animate().cancel();
            setTranslationY(0f);
            setVisibility(VISIBLE);
        } else {
            animate().cancel();
            setTranslationY(0f);
            setVisibility(GONE);
        }
    }

}
