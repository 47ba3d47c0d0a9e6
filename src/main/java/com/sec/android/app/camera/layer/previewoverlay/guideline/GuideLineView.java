/*
 * Holds the guide-line layout's data binding and hands out its inclinometer and level meter
 * children. setViewBinding must be called first, because both getters read the binding field. It
 * also places the top and shutter-area guidelines from feature-checker values.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.BaseGuideLineBinding;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class GuideLineView extends ConstraintLayout {

    public BaseGuideLineBinding binding;

    public GuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Inclinometer getInclinometer() {
        return binding.inclinometer;
    }

    public LevelMeter getLevelMeter() {
        return binding.levelMeter;
    }

    public void setViewBinding(ViewDataBinding binding) {
        // The cast throws ClassCastException for any other binding type.
        this.binding = (BaseGuideLineBinding) binding;

        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }
}
