/*
 * Hosts a pair of SmartScanRect views, left and right, inside a constraint layout whose top and
 * bottom guidelines are placed from feature-configured fractions. The view starts invisible.
 * applyRotationConstraints builds wrap-content layout params whose anchors depend on the device
 * orientation in degrees.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.databinding.DataBindingUtil;

import app.databinding.SmartScanRectBinding;

import com.sec.android.app.camera.R;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class SmartScan extends androidx.constraintlayout.widget.ConstraintLayout {
    public final SmartScanRectBinding binding;
    public int orientation;

    /**
     * Read once from resources when the view is constructed.
     */
    public final float pointImageSize = getResources().getDimension(R.dimen.smart_scan_point_image_size);
    /**
     * Index 0 is the left rectangle and index 1 the right one, filled in by the constructor.
     */
    public final SmartScanRect[] rects = new SmartScanRect[2];
    public final RectF bounds = new RectF();

    public SmartScan(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.binding = (SmartScanRectBinding) DataBindingUtil
                .inflate(LayoutInflater.from(getContext()),
                        R.layout.shooting_mode_photo_intelligent_smart_scan, this, true);

        rects[0] = binding.leftRect;
        rects[1] = binding.rightRect;

        // Guideline percentages are fractions of this layout's size, taken from feature values
        // rather than from the layout file.
        binding.topGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));

        // Starts hidden; something outside this class must make it visible.
        setVisibility(INVISIBLE);
    }


    public final void applyRotationConstraints(int orientation) {
        final int endId = LayoutParams.PARENT_ID;
        final int topId = LayoutParams.PARENT_ID;
        final int startId = LayoutParams.PARENT_ID;
        final int bottomId = LayoutParams.PARENT_ID;

        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        // 90 anchors to the parent's top-start corner, -90 to the top-end corner, and 0 puts the
        // bottom on the top guideline, centred between start and end. Any other value leaves all
        // anchors unset.
        switch (orientation) {
            case 90:
                layoutParams.topToTop = topId;
                layoutParams.startToStart = startId;
                break;
            case 0:
                layoutParams.bottomToBottom = binding.topGuideline.getId();
                layoutParams.startToStart = startId;
                layoutParams.endToEnd = endId;
                break;
            case -90:
                layoutParams.topToTop = topId;
                layoutParams.endToEnd = endId;
                break;
        }
    }

}
