/*
 * A compound view that inflates one zoom text layout into itself, shows a zoom value as
 * one-decimal text, and also uses that text as the spoken content description.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import binding.QuickShotZoomTextBinding;

import java.util.Locale;

public class QuickShotZoomTextView extends ConstraintLayout {
    private final QuickShotZoomTextBinding mViewBinding;

    public QuickShotZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes this view's child. Both
        // constructors repeat this step, so the binding exists whichever constructor the inflater
        // calls.
        mViewBinding = (QuickShotZoomTextBinding) DataBindingUtil.inflate(inflater,
                R.layout.quick_shot_zoom_text_view, this, true, DataBindingUtil.getDefaultComponent());
    }

    public QuickShotZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = (QuickShotZoomTextBinding) DataBindingUtil.inflate(inflater,
                R.layout.quick_shot_zoom_text_view, this, true, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Integer division drops everything below whole hundreds before scaling, so 2570 becomes 2500
     * and then 2.5, and 1999 shows 1.9. Locale.UK keeps a dot as the decimal separator whatever
     * the device locale.
     */
    public void updateZoomText(int value) {
        String zoomText = String.format(Locale.UK, "%.1f", value / 100 * 100 / 1000f);
        mViewBinding.quickShotZoomText.setText(zoomText);
        setContentDescription(getContext().getResources().getString(R.string.zoom_tts) + " " + zoomText);
    }
}
