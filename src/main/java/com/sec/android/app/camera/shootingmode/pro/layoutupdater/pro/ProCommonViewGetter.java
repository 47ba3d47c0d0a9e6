/*
 * Registers lookups that let other code fetch the views of the pro-mode common layout by layout
 * key instead of by binding field. The constructor passes the binding's common and main layouts to
 * the base getter, with null as the third argument, and keeps the binding. onInitialized then
 * fills the map it is given with one supplier per key. Each supplier reads its binding field only
 * when it is called, not when it is registered.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.pro;

import android.view.View;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ProCommonLayoutBinding;

import java.util.Map;
import java.util.function.Supplier;

public class ProCommonViewGetter extends CommonViewGetter {

    /**
     * Kept so that every supplier registered below can read its view from the binding at resolve
     * time.
     */
    private final ProCommonLayoutBinding mViewBinding;

    public ProCommonViewGetter(@NonNull ProCommonLayoutBinding viewBinding) {
        // Only the common and main layouts go to the base getter; the third base argument stays
        // null for this layout.
        super(viewBinding.commonLayout, viewBinding.mainLayout, null);
        mViewBinding = viewBinding;
    }

    /**
     * Map.put replaces any entry already stored under the same key, so after this call each of
     * these keys resolves to this binding's view.
     */
    @Override
    public void onInitialized(@NonNull Map<LayoutUpdaterKey, Supplier<View>> resolverMap) {
        // Each lambda captures the binding field rather than the view object, so resolving a key
        // returns whatever the binding holds at that moment.
        resolverMap.put(LayoutUpdaterKey.COMMON_ROOT_VIEW, () -> mViewBinding.commonRootView);
        resolverMap.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, () -> mViewBinding.topGuideline);
        resolverMap.put(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE, () -> mViewBinding.bottomGuideline);
        resolverMap.put(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE, () -> mViewBinding.quickSettingGuideline);
        resolverMap.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, () -> mViewBinding.shutterAreaGuideline);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR, () -> mViewBinding.stabilityIndicator);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR_TOP_BARRIER, () -> mViewBinding.stabilityIndicatorTopBarrier);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_STABILITY_INDICATOR_BOTTOM_BARRIER, () -> mViewBinding.stabilityIndicatorBottomBarrier);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, () -> mViewBinding.shutterArea);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE, () -> mViewBinding.proControlPanelGuideline);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL, () -> mViewBinding.proControlPanel);
        // The two slider-container keys resolve to the dralaTia fields of the binding, as the
        // names stand there.
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER_BOTTOM_AREA, () -> mViewBinding.dralaTiaContainerBottomArea);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER, () -> mViewBinding.dralaTiaContainer);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_FOCUS_CONTROL_PANEL, () -> mViewBinding.focusControlPanel);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_TIPS_BUTTON, () -> mViewBinding.proTipsButton);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_HISTOGRAM, () -> mViewBinding.histogram);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_SETTING_LIST_COVER_VIEW, () -> mViewBinding.settingListCoverView);
        // The indicator guidelines and barriers each get one key per edge: top, start and end.
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP, () -> mViewBinding.indicatorGuidelineTop);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START, () -> mViewBinding.indicatorGuidelineStart);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END, () -> mViewBinding.indicatorGuidelineEnd);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP, () -> mViewBinding.indicatorBarrierTop);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_START, () -> mViewBinding.indicatorBarrierStart);
        resolverMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_END, () -> mViewBinding.indicatorBarrierEnd);
    }
}
