/*
 * Gives shared layout code the intelligent view's guidelines, night shutter, shutter area,
 * long-take countdown timer and super-night guide, each under a LayoutUpdaterKey. The base getter
 * receives the chain anchors and the container, with null as its third argument, and onInitialized
 * adds nine more entries that look up the binding only when asked.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen.layoutupdater;

import android.view.View;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.IntelligentViewBinding;

import java.util.Map;
import java.util.function.Supplier;

public class IntelligentViewCommonViewGetter extends CommonViewGetter {
    private final IntelligentViewBinding mViewBinding;

    public IntelligentViewCommonViewGetter(IntelligentViewBinding viewBinding) {
        // viewBinding must not be null, because its fields are read here before it is stored.
        super(viewBinding.chainAnchors, viewBinding.container, null);
        mViewBinding = viewBinding;
    }

    @Override
    public void onInitialized(@NonNull Map<LayoutUpdaterKey, Supplier<View>> viewGetterMap) {
        // Each entry is a lambda that reads the binding field at call time, so a getter returns
        // whatever view the binding holds when it is asked.
        viewGetterMap.put(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE, () -> mViewBinding.quickSettingGuideline);
        viewGetterMap.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, () -> mViewBinding.topGuideline);
        viewGetterMap.put(LayoutUpdaterKey.COMMON_NIGHT_SHUTTER_AREA_GUIDELINE, () -> mViewBinding.nightShutterAreaGuideline);
        viewGetterMap.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, () -> mViewBinding.shutterAreaGuideline);
        viewGetterMap.put(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE, () -> mViewBinding.bottomGuideline);
        viewGetterMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SHUTTER, () -> mViewBinding.nightShutter);
        viewGetterMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, () -> mViewBinding.sharedShutterArea);
        viewGetterMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_LONG_TAKE_COUNT_DOWN_TIMER, () -> mViewBinding.longTakeCountDownTimer);
        viewGetterMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SUPER_NIGHT_GUIDE, () -> mViewBinding.superNightGuide);
    }
}
