/*
 * Maps the pro video common screen's layout keys to views of a generated view binding, so shared
 * layout code can reach guidelines, barriers, panels and indicators by key rather than by binding
 * field. The constructor gives the binding's container and parent layouts to the base getter and
 * keeps the binding for later. onInitialized then fills the supplier map it is handed with one
 * entry per key.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.provideo;

import android.view.View;

import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ProVideoCommonViewBinding;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Registers each view of the pro video common binding under its LayoutUpdaterKey so the base getter can
 * look views up by key.
 */
public class ProVideoCommonViewGetter extends CommonViewGetter {
    /**
     * Kept so that each supplier registered in onInitialized can read its field from this binding.
     */
    private final ProVideoCommonViewBinding mViewBinding;

    public ProVideoCommonViewGetter(ProVideoCommonViewBinding viewBinding) {
        // The container and parent layouts come straight from the binding, and the third base
        // argument is passed as null.
        super(viewBinding.containerLayout, viewBinding.parentLayout, null);
        mViewBinding = viewBinding;
    }

    @Override
    public void onInitialized(Map<LayoutUpdaterKey, Supplier<View>> viewSupplierMap) {
        // Each value is a lambda, so the binding field is read when the supplier is called, not
        // when the map is filled. Map.put replaces any supplier already stored under the same key.
        viewSupplierMap.put(LayoutUpdaterKey.COMMON_ROOT_VIEW, () -> mViewBinding.rootView);
        viewSupplierMap.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, () -> mViewBinding.topGuideline);
        viewSupplierMap.put(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE, () -> mViewBinding.bottomGuideline);
        viewSupplierMap.put(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE, () -> mViewBinding.quickSettingGuideline);
        viewSupplierMap.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, () -> mViewBinding.shutterAreaGuideline);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE, () -> mViewBinding.proControlPanelGuideline);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL, () -> mViewBinding.proControlPanel);
        // Both slider container keys point at the binding's dralaTiaContainer fields.
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER_BOTTOM_AREA, () -> mViewBinding.dralaTiaContainerBottomArea);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER, () -> mViewBinding.dralaTiaContainer);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_FOCUS_CONTROL_PANEL, () -> mViewBinding.focusControlPanel);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_TIPS_BUTTON, () -> mViewBinding.proTipsButton);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_HISTOGRAM, () -> mViewBinding.histogram);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_SETTING_LIST_COVER_VIEW, () -> mViewBinding.settingListCoverView);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP, () -> mViewBinding.indicatorGuidelineTop);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START, () -> mViewBinding.indicatorGuidelineStart);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END, () -> mViewBinding.indicatorGuidelineEnd);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP, () -> mViewBinding.indicatorBarrierTop);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_START, () -> mViewBinding.indicatorBarrierStart);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_END, () -> mViewBinding.indicatorBarrierEnd);
        // Recording time is filed under a shooting-mode-wide key instead of a pro one, while the
        // audio level indicator below uses a pro video key. Both views come from this same
        // binding.
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_RECORDING_TIME_INDICATOR, () -> mViewBinding.recordingTimeIndicator);
        viewSupplierMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_LEVEL_INDICATOR, () -> mViewBinding.audioInputLevelIndicator);
    }
}
