/*
 * Base for the ZaltaVo menu layout updaters, which share one BokehBeautyMenuBinding. Its only map
 * entry binds the bokeh beauty dialer key to updateZaltaVoMenuDialer, so subclasses supply
 * per-state dialer layout through that hook alone.
 */
package com.sec.android.app.camera.layer.menu.zaltavo.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.BokehBeautyMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractZaltaVoMenuLayoutUpdater extends BaseLayoutUpdater {
    protected final BokehBeautyMenuBinding mViewBinding;

    public AbstractZaltaVoMenuLayoutUpdater(Context context, BokehBeautyMenuBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
    }

    /**
     * Final, so every subclass keeps this single key-to-hook binding and cannot register more
     * entries here.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updateMap) {
        updateMap.put(LayoutUpdaterKey.MENU_BOKEH_BEAUTY_MENU_DIALER, this::updateZaltaVoMenuDialer);
    }

    public abstract void updateZaltaVoMenuDialer(LayoutState layoutState);
}
