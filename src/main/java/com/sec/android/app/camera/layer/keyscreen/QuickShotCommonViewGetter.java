/*
 * Registers the quick-shot key screen's common layout views with the base layout-update code by
 * putting view suppliers into the map under layout-updater keys. Each supplier reads the owning
 * key screen view's binding when it is called, not when it is registered, so all four lookups see
 * the binding as it is at update time.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.View;

import binding.GuidelineHolder;
import binding.GuidelineKeyScreenBinding;

import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import java.util.Map;
import java.util.function.Supplier;

class QuickShotCommonViewGetter extends CommonViewGetter {
    /**
     * The key screen view whose binding every supplier reads; it is shared with the layout updater
     * that this getter is handed to.
     */
    final QuickShotKeyScreenView keyScreenView;
    public QuickShotCommonViewGetter(QuickShotKeyScreenView keyScreenView, GuidelineKeyScreenBinding guidelineKeyScreenBinding, GuidelineHolder guidelineHolder) {
        super(guidelineKeyScreenBinding, guidelineHolder, null);
        this.keyScreenView = keyScreenView;
    }

    private View getCommonShutterAreaGuideline() {
        return this.keyScreenView.getQuickShotViewBinding().shutterAreaGuideline;
    }

    private View getCommonTopGuideline() {
        return this.keyScreenView.getQuickShotViewBinding().topGuideline;
    }

    private View getCommonBottomGuideline() {
        return this.keyScreenView.getQuickShotViewBinding().bottomGuideline;
    }

    /**
     * Maps to the bottom button layout itself rather than to a guideline.
     */
    private View getShootingModeCommonShutterArea() {
        return this.keyScreenView.getQuickShotViewBinding().bottomButtonLayout;
    }

    @Override
    public void onInitialized(Map<LayoutUpdaterKey, Supplier<View>> supplierMap) {
        // Method references defer each lookup, so the map holds no View objects; a rebuilt binding
        // would be picked up on the next call.
        supplierMap.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, this::getCommonShutterAreaGuideline);
        supplierMap.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, this::getCommonTopGuideline);
        supplierMap.put(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE, this::getCommonBottomGuideline);
        supplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, this::getShootingModeCommonShutterArea);
    }
}
