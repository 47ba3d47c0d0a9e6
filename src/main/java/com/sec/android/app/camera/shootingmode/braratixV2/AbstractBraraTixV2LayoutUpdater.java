/*
 * Gives the dual-recording layout updaters a shared base: it registers three handlers under their
 * LayoutUpdaterKey entries so a LayoutState can be routed to the dual view layout, the PiP size
 * and the lens-selection layout. The dual view is handled here: it is stretched between the
 * preview guidelines and inset on every side by a margin scaled to the 16:9 preview span. PiP
 * sizing and lens selection are abstract, so each subclass supplies them while sharing
 * getSideMargin. Collaborators arrive through the constructor, and the suppliers are read at
 * update time rather than stored as values.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.DualRecordingV2Binding;

import delegate.PipSizeDelegate;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

abstract class AbstractBraraTixV2LayoutUpdater extends BaseLayoutUpdater {
    private static final String TAG = "AbstractMultiRecordingLayoutUpdater";

    protected final DualRecordingV2Binding mViewBinding;
    protected final Supplier<Rect> mPreviewRectSupplier;
    protected final IntSupplier mPipTypeSupplier;
    protected final PipSizeDelegate mPipSizeDelegate;
    protected final Supplier<LayoutState> mLayoutStateSupplier;

    /**
     * The fields are assigned before initializeUpdater() runs, so anything it triggers through the
     * overridden hooks already sees the binding, suppliers and delegate.
     */
    public AbstractBraraTixV2LayoutUpdater(@NonNull Context context,
                                                @NonNull DualRecordingV2Binding viewBinding,
                                                @NonNull Supplier<Rect> previewRectSupplier,
                                                @NonNull IntSupplier pipTypeSupplier,
                                                @NonNull PipSizeDelegate pipSizeDelegate,
                                                @NonNull Supplier<LayoutState> layoutStateSupplier) {
        super(context);
        mViewBinding = viewBinding;
        mPreviewRectSupplier = previewRectSupplier;
        mPipTypeSupplier = pipTypeSupplier;
        mPipSizeDelegate = pipSizeDelegate;
        mLayoutStateSupplier = layoutStateSupplier;
        initializeUpdater();
    }

    @Override
    public final void onInitializeUpdaterMap(@NonNull Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_DUAL_VIEW_LAYOUT, (layoutState) -> updateDualViewLayout(layoutState));
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_PIP_VIEW_SIZE, (layoutState) -> updatePipViewSize(layoutState));
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_DUAL_RECORDING_V2_LENS_SELECTION, (layoutState) -> updateLensSelectionLayout(layoutState));
    }

    public void updateDualViewLayout(@NonNull LayoutState layoutState) {
        int margin = getSideMargin(layoutState);

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mViewBinding.dualViewLayout.getLayoutParams();

        // A size of 0 in ConstraintLayout means match constraints, so the view fills the space
        // between the guidelines it is chained to, less the equal margins set below.
        params.width = 0;
        params.height = 0;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;

        LayoutUtil.connectHorizontalChain(params, mViewBinding.previewGuidelines.start.getId(), mViewBinding.previewGuidelines.end.getId());
        LayoutUtil.connectVerticalChain(params, mViewBinding.previewGuidelines.top.getId(), mViewBinding.previewGuidelines.bottom.getId());

        mViewBinding.dualViewLayout.setLayoutParams(params);
        mViewBinding.dualViewLayout.requestLayout();
    }

    // Scales the margin dimension by the extent of the 16:9 preview along the long side.
    public int getSideMargin(@NonNull LayoutState layoutState) {
        // In portrait the span is bottom minus top, otherwise right minus left, both taken for the
        // 16:9 ratio.
        int verticalMargin = mResources.getDimensionPixelSize(R.dimen.multi_recording_dual_view_layout_margin);
        float ratio;
        if (FoldUtil.isPortrait(mContext)) {
            ratio = PreviewGuideline.BOTTOM.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) -
                    PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_16x9);
        } else {
            ratio = PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) -
                    PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9);
        }
        // The cast truncates: a 40 px dimension with a span of 0.75 gives 30, and a span of 0.76
        // gives 30.4, returned as 30.
        return (int) (verticalMargin * ratio);
    }

    public abstract void updatePipViewSize(@NonNull LayoutState layoutState);

    public abstract void updateLensSelectionLayout(@NonNull LayoutState layoutState);
}
