/*
 * Base for slow-motion layout updaters. It keeps the slow-motion view binding for subclasses and
 * registers no handlers, so no LayoutUpdaterKey is routed to slow-motion code.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.SlowMotionViewBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractSlowMotionLayoutUpdater extends BaseLayoutUpdater {
    protected final SlowMotionViewBinding mViewBinding;

    public AbstractSlowMotionLayoutUpdater(Context context, SlowMotionViewBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
    }

    /**
     * Final with an empty body, so subclasses cannot add entries and the updater map is left
     * unchanged for slow motion.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
    }
}
