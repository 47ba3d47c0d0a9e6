/*
 * Lays out the dual-recording view inside the preview guidelines and leaves PiP view sizing to
 * subclasses. Through onInitializeUpdaterMap the base updater learns which method handles each
 * layout key. Both entries are method references on this, so a subclass override of
 * updateDualViewLayout is the one that runs. At initialization the dual view gets the plain
 * resource margin. Each later dual-view update rescales that margin by the span between the 16:9
 * preview guidelines and then rechains the view.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.LayoutGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.DualRecordingViewBinding;

import pip.PipSizeDelegate;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

abstract class AbstractBraraTixLayoutUpdater extends BaseLayoutUpdater {
    private static final String TAG = "AbstractMultiRecordingLayoutUpdater";

    protected final DualRecordingViewBinding mViewBinding;
    protected final Supplier<Rect> mPreviewRectSupplier;
    protected final IntSupplier mPipTypeSupplier;
    protected final PipSizeDelegate mPipSizeDelegate;

    public AbstractBraraTixLayoutUpdater(Context context,
                                              DualRecordingViewBinding viewBinding,
                                              Supplier<Rect> previewRectSupplier,
                                              IntSupplier pipTypeSupplier,
                                              PipSizeDelegate pipSizeDelegate) {
        super(context);
        // The fields are assigned before initializeUpdater is called from this constructor. Any
        // hook it reaches that reads them, such as onInitialized through mViewBinding, would
        // otherwise find them still null.
        mViewBinding = viewBinding;
        mPreviewRectSupplier = previewRectSupplier;
        mPipTypeSupplier = pipTypeSupplier;
        mPipSizeDelegate = pipSizeDelegate;
        initializeUpdater();
    }

    /**
     * In portrait this is the span between the bottom and top preview guidelines for 16:9;
     * otherwise it is the span between the right and left guidelines. For example, guideline
     * values 0.85 and 0.05 give 0.8, and a 20 px margin then becomes round(20 × 0.8) = 16.
     */
    private float getScreenFactor(LayoutState layoutState) {
        final LayoutGuideline bottomAxis = FoldUtil.isPortrait(mContext) ? PreviewGuideline.BOTTOM : PreviewGuideline.RIGHT;
        final LayoutGuideline topAxis = FoldUtil.isPortrait(mContext) ? PreviewGuideline.TOP : PreviewGuideline.LEFT;

        return bottomAxis.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) - topAxis.getValue(mContext, layoutState, AspectRatio.RATIO_16x9);
    }

    private void initializeDualViewLayout() {
        final int dualViewMargin = mResources.getDimensionPixelSize(R.dimen.multi_recording_dual_view_layout_margin);
        updateDualViewLayoutParams(dualViewMargin);
    }

    private void updateDualViewLayoutParams(int dualViewMargin) {
        ConstraintLayout.LayoutParams dualViewLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.dualView.getLayoutParams();
        // A width and height of 0 mean match-constraints in ConstraintLayout. The dual view
        // therefore fills the space between the chained guidelines, less the margin on each side.
        dualViewLayoutParams.width = 0;
        dualViewLayoutParams.height = 0;
        dualViewLayoutParams.setMargins(dualViewMargin, dualViewMargin, dualViewMargin, dualViewMargin);
        // The horizontal chain runs between the start and end preview guidelines and the vertical
        // chain between the top and bottom ones. Together they pin all four edges.
        LayoutUtil.connectHorizontalChain(dualViewLayoutParams, mViewBinding.previewGuideline.startGuideline.getId(), mViewBinding.previewGuideline.endGuideline.getId());
        LayoutUtil.connectVerticalChain(dualViewLayoutParams, mViewBinding.previewGuideline.topGuideline.getId(), mViewBinding.previewGuideline.bottomGuideline.getId());
        mViewBinding.dualView.setLayoutParams(dualViewLayoutParams);
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> layoutUpdaterMap) {
        // The map is final here, so subclasses cannot add or replace keys. They change behaviour
        // only by overriding the two referenced methods.
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MULTI_RECORDING_DUAL_VIEW_LAYOUT, this::updateDualViewLayout);
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MULTI_RECORDING_PIP_VIEW_SIZE, this::updatePipViewSize);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The unscaled resource margin is applied once, after the base initialization has
        // finished.
        initializeDualViewLayout();
    }

    public void updateDualViewLayout(LayoutState layoutState) {
        // The margin is read in pixels, multiplied by the guideline span and rounded to the
        // nearest pixel, so a span near zero shrinks the margin to zero.
        final int dualViewMargin = Math.round(mResources.getDimensionPixelSize(R.dimen.multi_recording_dual_view_layout_margin) * getScreenFactor(layoutState));
        updateDualViewLayoutParams(dualViewMargin);
    }

    public abstract void updatePipViewSize(LayoutState layoutState);
}
