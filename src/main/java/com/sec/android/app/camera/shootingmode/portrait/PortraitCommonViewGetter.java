/*
 * Exposes the portrait shooting-mode views to the shared layout-updater machinery under fixed
 * LayoutUpdaterKey entries. onInitialized fills the supplied map with method references, so each
 * view is resolved only when its supplier is called, not when it is registered. A supplier either
 * returns the observed ConstraintLayout, looks a child up in it by resource ID, or asks the
 * portrait base view for the widget. The constructor hands the view's key-screen, preview and
 * quick-shot guideline bindings to CommonViewGetter, which makes them available to the layout
 * updaters alongside these suppliers.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import java.util.Map;
import java.util.function.Supplier;

public class PortraitCommonViewGetter extends CommonViewGetter {
    /**
     * Source of the portrait-specific widgets and of the guideline bindings handed to the
     * superclass; it is read again on every supplier call rather than cached per view.
     */
    private final PortraitBaseView<PortraitBaseContract.Presenter> mPortraitBaseView;
    /**
     * Root layout used both as the COMMON_ROOT_VIEW result and as the parent searched by the
     * findViewById lookups.
     */
    private final ConstraintLayout mConstraintLayout;

    /**
     * The portrait view must already hold its guideline bindings here, because they are read
     * straight away for the super call, before either field is assigned.
     */
    public PortraitCommonViewGetter(PortraitBaseView<PortraitBaseContract.Presenter> portraitBaseView, ConstraintLayout observeLayout) {
        super(portraitBaseView.getGuidelineKeyScreenBinding(), portraitBaseView.getGuidelinePreviewBinding(), portraitBaseView.getQuickShotGuideline());
        mPortraitBaseView = portraitBaseView;
        mConstraintLayout = observeLayout;
    }

    @Override
    public void onInitialized(Map<LayoutUpdaterKey, Supplier<View>> viewsMap) {
        // Method references defer the lookup, so a supplier called later reflects the view tree at
        // that time.
        viewsMap.put(LayoutUpdaterKey.COMMON_ROOT_VIEW, this::lookupRootView);
        // Guidelines and the recording-time indicator come from the layout by ID; findViewById
        // returns null when the ID is not in this tree.
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_RECORDING_TIME_INDICATOR, this::lookupRecordingTimeIndicator);
        viewsMap.put(LayoutUpdaterKey.COMMON_TOP_GUIDELINE, this::lookupTopGuideline);
        viewsMap.put(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE, this::lookupBottomGuideline);
        viewsMap.put(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE, this::lookupQuickSettingGuideline);
        viewsMap.put(LayoutUpdaterKey.COMMON_NIGHT_SHUTTER_AREA_GUIDELINE, this::lookupNightShutterGuideline);
        viewsMap.put(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE, this::lookupShutterAreaGuideline);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SHUTTER, this::lookupNightShutter);
        // The common shutter-area key is served by the portrait view's night shutter area getter.
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_SHUTTER_AREA, this::lookupNightShutterArea);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_LONG_TAKE_COUNT_DOWN_TIMER, this::lookupNightCountDownTimer);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_NIGHT_SUPER_NIGHT_GUIDE, this::lookupNightGuideText);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON, this::lookupEffectButton);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER, this::lookupEffectDialer);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE, this::lookupBokehEffectTitle);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST, this::lookupBokehEffectList);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT, this::lookupBokehEffectListLayout);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER, this::lookupGuideTextBarrier);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT, this::lookupGuideText);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON, this::lookupNightModeButton);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE, this::lookupFaceGuideView);
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_LIGHTING, this::lookupBokehLighting);
        // Registered under the bokeh beauty menu text layout key, backed by the view's
        // getZaltaVoMenuTextLayout.
        viewsMap.put(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_BEAUTY_MENU_TEXT_LAYOUT, this::lookupZaltaVoMenuTextLayout);
    }

    /**
     * The root is returned as the layout object itself, with no lookup.
     */
    private View lookupRootView() {
        return mConstraintLayout;
    }

    private View lookupRecordingTimeIndicator() {
        return mConstraintLayout.findViewById(R.id.recording_time_indicator);
    }

    private View lookupNightGuideText() {
        return mPortraitBaseView.getNightGuideText();
    }

    private View lookupEffectButton() {
        return mPortraitBaseView.getEffectButton();
    }

    private View lookupEffectDialer() {
        return mPortraitBaseView.getEffectDialer();
    }

    private View lookupBokehEffectTitle() {
        return mPortraitBaseView.getBokehEffectTitle();
    }

    private View lookupBokehEffectList() {
        return mPortraitBaseView.getBokehEffectList();
    }

    private View lookupBokehEffectListLayout() {
        return mPortraitBaseView.getBokehEffectListLayout();
    }

    private View lookupGuideTextBarrier() {
        return mPortraitBaseView.getGuideTextBarrier();
    }

    private View lookupGuideText() {
        return mPortraitBaseView.getGuideText();
    }

    private View lookupNightModeButton() {
        return mPortraitBaseView.getNightModeButton();
    }

    private View lookupFaceGuideView() {
        return mPortraitBaseView.getFaceGuideView();
    }

    private View lookupTopGuideline() {
        // Searches the observed layout each time the supplier is invoked; no result is kept.
        return mConstraintLayout.findViewById(R.id.top_guideline);
    }

    private View lookupBokehLighting() {
        return mPortraitBaseView.getBokehLighting();
    }

    private View lookupZaltaVoMenuTextLayout() {
        return mPortraitBaseView.getZaltaVoMenuTextLayout();
    }

    private View lookupBottomGuideline() {
        return mConstraintLayout.findViewById(R.id.bottom_guideline);
    }

    private View lookupQuickSettingGuideline() {
        return mConstraintLayout.findViewById(R.id.quick_setting_guideline);
    }

    private View lookupNightShutterGuideline() {
        return mConstraintLayout.findViewById(R.id.night_shutter_guideline);
    }

    private View lookupShutterAreaGuideline() {
        return mConstraintLayout.findViewById(R.id.shutter_area_guideline);
    }

    private View lookupNightShutter() {
        return mPortraitBaseView.getNightShutter();
    }

    private View lookupNightShutterArea() {
        return mPortraitBaseView.getNightShutterArea();
    }

    private View lookupNightCountDownTimer() {
        return mPortraitBaseView.getNightCountDownTimer();
    }
}
