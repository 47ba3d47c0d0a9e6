/*
 * Base for super-slow-motion layout updaters. It stores the view binding and a supplier of the
 * current bottom button size, then registers updateProgressCircle under the progress-circle key,
 * so each update for that key reaches the subclass implementation. Subclasses supply only that
 * method, because the registration itself is final.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import android.content.Context;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.SuperSlowMotionViewBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractSuperSlowMotionLayoutUpdater extends BaseLayoutUpdater {
    protected final SuperSlowMotionViewBinding mViewBinding;
    protected final Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;

    public AbstractSuperSlowMotionLayoutUpdater(Context context,
                                                SuperSlowMotionViewBinding viewBinding,
                                                Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context);
        mViewBinding = viewBinding;
        mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;

        // Runs after both fields are assigned, so anything it triggers already sees the binding
        // and the supplier.
        initializeUpdater();
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_SUPER_SLOW_MOTION_PROGRESS_CIRCLE, this::updateProgressCircle);
    }

    /**
     * Receives the LayoutState passed for the progress-circle key; each subclass decides whether
     * anything is resized.
     */
    public abstract void updateProgressCircle(LayoutState layoutState);
}
