/*
 * Exposes views of the night-mode binding to the shared layout code by key. The base class gets
 * the common guidelines and the common layout, and onInitialized fills the supplier map with one
 * entry per night-mode view. Each supplier is a method reference that reads its binding field when
 * called, so every lookup goes through the binding this getter was built with.
 */
package com.sec.android.app.camera.shootingmode.night.layoutupdater;

import android.view.View;

import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.NightLayoutBinding;

import java.util.Map;
import java.util.function.Supplier;

public class NightCommonViewGetter extends CommonViewGetter {
    /**
     * Kept so the private getters below can reach views beyond the common guidelines and layout
     * passed to the base class.
     */
    private final NightLayoutBinding mViewBinding;

    public NightCommonViewGetter(final NightLayoutBinding viewBinding) {
        super(viewBinding.commonGuidelines, viewBinding.commonLayout, null);
        mViewBinding = viewBinding;
    }

    @Override
    public void onInitialized(final Map<LayoutUpdaterKey, Supplier<View>> map) {
        map.put(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE, this::quickSettingGuideline);
        // The common top-guideline key resolves to the binding's own topGuideline, not to a field
        // of the common guidelines.
        map.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, this::commonTopGuideline);
        // Night mode registers both a night-specific and a common shutter-area guideline, each
        // backed by its own binding field.
        map.put(LayoutUpdaterKey.COMMON_NIGHT_SHUTTER_AREA_GUIDELINE, this::nightShutterAreaGuideline);
        map.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, this::commonShutterAreaGuideline);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR, this::stabilityIndicator);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR_TOP_BARRIER, this::stabilityIndicatorTopBarrier);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR_BOTTOM_BARRIER, this::stabilityIndicatorBottomBarrier);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SHUTTER, this::nightShutter);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, this::shutterArea);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_LONG_TAKE_COUNT_DOWN_TIMER, this::longTakeCountDownTimer);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SUPER_NIGHT_GUIDE, this::superNightGuide);
    }

    private View quickSettingGuideline() {
        return mViewBinding.quickSettingGuideline;
    }

    private View commonTopGuideline() {
        return mViewBinding.topGuideline;
    }

    private View nightShutterAreaGuideline() {
        return mViewBinding.nightShutterAreaGuideline;
    }

    private View commonShutterAreaGuideline() {
        return mViewBinding.shutterAreaGuideline;
    }

    private View stabilityIndicator() {
        return mViewBinding.stabilityIndicator;
    }

    private View stabilityIndicatorTopBarrier() {
        return mViewBinding.stabilityIndicatorTopBarrier;
    }

    private View stabilityIndicatorBottomBarrier() {
        return mViewBinding.stabilityIndicatorBottomBarrier;
    }

    private View nightShutter() {
        return mViewBinding.nightShutter;
    }

    private View shutterArea() {
        return mViewBinding.shutterArea;
    }

    private View longTakeCountDownTimer() {
        return mViewBinding.longTakeCountDownTimer;
    }

    private View superNightGuide() {
        return mViewBinding.superNightGuide;
    }
}
