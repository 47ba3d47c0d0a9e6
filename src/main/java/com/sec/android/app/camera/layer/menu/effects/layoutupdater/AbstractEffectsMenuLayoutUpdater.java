/*
 * Base for the effects-menu layout updaters. It registers one EffectsUpdateConsumer per key, built
 * from this updater with index 0 for MENU_EFFECTS_TAB and 1 for MENU_EFFECTS_LAYOUT. It leaves
 * updateEffectsTab and updateEffectsLayout as empty hooks for subclasses. The constructor also
 * picks, by feature flag, which color-tone view from the binding is held in mDorlaBexView.
 */
package com.sec.android.app.camera.layer.menu.effects.layoutupdater;

import android.content.Context;
import android.view.View;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.EffectsMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public abstract class AbstractEffectsMenuLayoutUpdater extends BaseLayoutUpdater {
    protected final EffectsMenuBinding mViewBinding;
    protected View mDorlaBexView;

    public AbstractEffectsMenuLayoutUpdater(Context context, EffectsMenuBinding viewBinding) {
        super(context);
        this.mViewBinding = viewBinding;
        // mDorlaBexView is assigned only after this call, so anything run from it still sees the
        // field as null.
        initializeUpdater();
        // V3 is tested before V2, so when both flags are on the V3 layout is used; with neither,
        // the base dorlaBexLayout is kept.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            this.mDorlaBexView = viewBinding.dorlaBexV3Layout;
        } else if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            this.mDorlaBexView = viewBinding.dorlaBexV2Layout;
        } else {
            this.mDorlaBexView = viewBinding.dorlaBexLayout;
        }
    }

    /**
     * Final, so subclasses cannot change which keys are registered; they change behavior only
     * through the two hooks below.
     */
    @Override // com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.MENU_EFFECTS_TAB, new EffectsUpdateConsumer(this, 0));
        map.put(LayoutUpdaterKey.MENU_EFFECTS_LAYOUT, new EffectsUpdateConsumer(this, 1));
    }

    /**
     * Empty by default; every subclass override shown here calls super first.
     */
    public void updateEffectsLayout(LayoutState layoutState) {
    }

    public void updateEffectsTab(LayoutState layoutState) {
    }
}
