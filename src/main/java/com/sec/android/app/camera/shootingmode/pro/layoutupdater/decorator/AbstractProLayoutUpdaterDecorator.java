/*
 * Registers pro-mode layout callbacks, keyed by LayoutUpdaterKey, into the map built by the
 * GuidelineConsumer base class, and leaves the per-view positioning to subclasses. The control
 * panel key runs three steps in order: guideline, panel, then vertical translation. The slider
 * container key runs the bottom area before the container. Most hooks are empty defaults.
 * updateHistogram calls updateIndicatorGuideline, which calls updateBarrier, so an override that
 * calls super keeps that chain running. The three suppliers given to the constructor are stored as
 * is and read on each update, so they always give current values.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.decorator;

import android.content.Context;
import android.view.View;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.GuidelineConsumer;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

abstract class AbstractProLayoutUpdaterDecorator extends GuidelineConsumer {
    /**
     * Read on every tips button update rather than cached, so the type reflects the current state;
     * subclasses compare its int value directly.
     */
    protected final IntSupplier mProTipsButtonTypeGetter;
    /**
     * Maps a layout state to the control panel's translationY; applied after the panel's margins
     * are set.
     */
    protected final Function<LayoutState, Float> mControlPanelTranslationFunction;
    protected final Supplier<Resolution> mResolutionGetter;

    public AbstractProLayoutUpdaterDecorator(Context context, CommonViewGetter commonViewGetter,
                                             LayoutUpdater onLayoutUpdater,
                                             Function<LayoutState, Float> controlPanelTranslationFunction,
                                             Supplier<Resolution> resolutionGetter,
                                             IntSupplier proTipsButtonTypeGetter) {
        super(context, commonViewGetter, onLayoutUpdater);
        mControlPanelTranslationFunction = controlPanelTranslationFunction;
        mResolutionGetter = resolutionGetter;
        mProTipsButtonTypeGetter = proTipsButtonTypeGetter;
    }

    /**
     * Order matters: the guideline is placed first so the panel's margin, and then its
     * translation, are applied against the current guideline position.
     */
    private void updateControlPanelArea(LayoutState state) {
        updateProControlPanelGuideline(state);
        updateProControlPanel(state);
        updateProControlPanelMoveDownState(state);
    }

    private void updateSliderArea(LayoutState state) {
        updateDralaTiaBottomArea(state);
        updateDralaTiaContainer(state);
    }

    public void updateProControlPanelGuideline(LayoutState state) {
    }

    public abstract void updateProControlPanel(LayoutState state);

    /**
     * Translation is set on every update, so a state that yields 0 clears any earlier shift.
     */
    private void updateProControlPanelMoveDownState(LayoutState state) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL);
        view.setTranslationY(mControlPanelTranslationFunction.apply(state));
    }

    public void updateFocusControlPanel(LayoutState state) {
    }

    public void updateProTipsButton(LayoutState state) {
    }

    public void updateDralaTiaContainer(LayoutState state) {
    }

    /**
     * Calling super keeps the indicator guideline and barrier current before a subclass anchors
     * the histogram to them.
     */
    public void updateHistogram(LayoutState state) {
        updateIndicatorGuideline(state);
    }

    public void updateIndicatorGuideline(LayoutState state) {
        updateBarrier(state);
    }

    public void updateDralaTiaBottomArea(LayoutState state) {
    }

    public void updateBarrier(LayoutState state) {
    }

    public void updateSettingListCoverView(LayoutState state) {
    }

    /**
     * Final so every subclass registers the same keys. Each key maps to one callback; a later put
     * for the same key would replace the base class's entry.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        super.onInitializeUpdaterMap(map);

        map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL, this::updateControlPanelArea);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER, this::updateSliderArea);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_FOCUS_CONTROL_PANEL, this::updateFocusControlPanel);
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_TIPS_BUTTON, this::updateProTipsButton);
        // With the feature off, no callback is registered for the histogram key, so
        // updateHistogram and its guideline and barrier chain never run through this map.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_HISTOGRAM, this::updateHistogram);
        }
        map.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_SETTING_LIST_COVER_VIEW, this::updateSettingListCoverView);
    }
}
