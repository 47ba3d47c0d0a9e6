/*
 * Builds a scan nudge button from an inflated data-binding layout and styles its scan view with a
 * light preset, click handling, accessibility text and a rounded blur. The blur is reapplied in
 * onLayout whenever the bounds change while the button is visible, and released when the button
 * leaves the window. binding is nulled on detach so later layouts skip it.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.animation.ClickDispatcher;

import app.animation2.BannerStyle;

import app.databinding.ScanBaseBinding;

import com.sec.android.app.camera.R;

import app.light.Preset;

import state.CameraStateMapper;

import app.camera2.BlurHelper;
import app.camera2.PackageUtil;

public class ScanNudgeButton extends RelativeLayout {
    public ScanBaseBinding binding;
    /** What a button event runs (the nudge controller's hide). */
    public Runnable eventListener;

    public ScanNudgeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attach set to true makes the inflated content a child of this view.
        binding = DataBindingUtil.inflate(inflater, R.layout.scan_nudge_button, this,true);

        // A failure to find or apply the preset is logged and ignored, and the button still works
        // without it.
        try {
            Preset presence = CameraStateMapper.findPreset(BannerStyle.BUTTON_DARK_BOLD);
            if (presence != null) {
                binding.scanView.applyPreset(presence.getLights(), presence.getViewData());
            }
        } catch (Exception e) {
            Log.e("ScanNudgeButton", "Failed to apply AI presence preset", e);
        }

        binding.scanView.setClipToOutline(true);
        binding.scanView.setOnClickListener(new ClickDispatcher(this, 21));
        binding.scanView.semSetHoverPopupType(0);
        binding.scanIcon.setContentDescription(getContext().getString(PackageUtil.getScannerLabelResId()));
        binding.scanView.setContentDescription(getContext().getString(R.string.scan_page_nudge_guide));
        binding.scanView.setTooltipText(getContext().getString(R.string.scan_page_nudge_guide));
    }

    public void setScanNudgeButtonEventListener(Runnable listener) {
        eventListener = listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (binding != null) {
            // Blur is cleared before super detaches, while the binding is still set.
            BlurHelper.clearBlur(binding.scanView);
        }
        super.onDetachedFromWindow();
        binding = null;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only when the bounds changed, the button is visible and the binding exists, so a
        // detached button is never touched.
        if (changed && getVisibility() == VISIBLE && binding != null) {
            float radius = getResources().getDimension(R.dimen.scan_button_background_radius);
            BlurHelper.applyRadiusBlur(binding.scanView, 0f, (int) radius);
        }
    }
}
