/*
 * Fold variant of the super-slow-motion updater. Its progress-circle handler does nothing, so
 * updates for that key leave the circle's size unchanged.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import android.content.Context;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;

import binding.SuperSlowMotionViewBinding;

import java.util.function.Supplier;

public class FoldSuperSlowMotionLayoutUpdater extends AbstractSuperSlowMotionLayoutUpdater {
    public FoldSuperSlowMotionLayoutUpdater(Context context,
                                            SuperSlowMotionViewBinding viewBinding,
                                            Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    /**
     * Empty body: the bottom button size supplier stored by the base class is never read on this
     * layout.
     */
    @Override
    public void updateProgressCircle(LayoutState layoutState) {
    }
}
