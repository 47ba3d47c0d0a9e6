/*
 * Keeps the base dual-view layout unchanged and only supplies PiP view sizing. Each time the size
 * key is applied, it copies the width and height from the PiP size delegate into the PiP view's
 * constraint layout parameters.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.LayoutState;

import binding.DualRecordingViewBinding;

import pip.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FoldBraraTixLayoutUpdater extends AbstractBraraTixLayoutUpdater {
    public FoldBraraTixLayoutUpdater(Context context,
                                          DualRecordingViewBinding viewBinding,
                                          Supplier<Rect> previewRectSupplier,
                                          IntSupplier pipTypeSupplier,
                                          PipSizeDelegate pipSizeDelegate) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate);
    }

    @Override
    public void updatePipViewSize(LayoutState layoutState) {
        ConstraintLayout.LayoutParams pipLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.pipView.getLayoutParams();
        // getPipRectSize is called once for the width and again for the height. Both values come
        // from whatever size the delegate reports at that moment.
        pipLayoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
        pipLayoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        // setLayoutParams hands the changed width and height back to the view so it is laid out
        // again with them.
        mViewBinding.pipView.setLayoutParams(pipLayoutParams);
    }
}
