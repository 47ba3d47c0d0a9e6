/*
 * Base for auto-framing layout updaters. It holds the auto-framing binding and registers
 * updateAutoFramingButton under the auto-framing button key, so a subclass only has to supply the
 * button's layout.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import databinding.AutoFramingBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractAutoFramingLayoutUpdater extends BaseLayoutUpdater {
    protected final AutoFramingBinding mViewBinding;

    public abstract void updateAutoFramingButton(LayoutState layoutState);

    @Override
    public void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> layoutUpdaterMap) {
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_AUTO_FRAMING_BUTTON, this::updateAutoFramingButton);
    }

    public AbstractAutoFramingLayoutUpdater(Context context, AutoFramingBinding viewBinding) {
        super(context);
        // The binding is stored before initializeUpdater() runs, so anything that call reaches can
        // already use mViewBinding.
        mViewBinding = viewBinding;
        initializeUpdater();
    }
}
