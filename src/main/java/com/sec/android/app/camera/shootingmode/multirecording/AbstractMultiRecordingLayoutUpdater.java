/*
 * Base layout updater for the multi recording screen, driving a MultiRecordingBinding from the
 * preview rect, pip type and pip size sources passed in. The constructor stores those sources,
 * runs the base updater initialisation, and then stretches the preview slide list and the touch
 * area once across the screen guidelines. onInitializeUpdaterMap binds three layout keys to
 * updateDualViewLayout, updatePipViewSize and updatePreviewSlideLayout, which subclasses override
 * for device-specific pip sizing and slide list margins.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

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
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.MultiRecordingBinding;

import pip.PipSizeDelegate;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

abstract class AbstractMultiRecordingLayoutUpdater extends BaseLayoutUpdater {
    protected final MultiRecordingBinding mViewBinding;
    protected final Supplier<Rect> mPreviewRectSupplier;
    protected final IntSupplier mPipTypeSupplier;
    protected final PipSizeDelegate mPipSizeDelegate;

    public AbstractMultiRecordingLayoutUpdater(Context context, MultiRecordingBinding viewBinding, Supplier<Rect> previewRectSupplier,
                                               IntSupplier pipTypeSupplier, PipSizeDelegate pipSizeDelegate) {
        super(context);

        mViewBinding = viewBinding;
        mPreviewRectSupplier = previewRectSupplier;
        mPipTypeSupplier = pipTypeSupplier;
        mPipSizeDelegate = pipSizeDelegate;

        // The fields are assigned first because the two layout setups below read mViewBinding.
        initializeUpdater();
        initializeMultiPreviewSlideLayout();
        initializeTouchAreaLayout();
    }

    private void initializeMultiPreviewSlideLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.multiPreviewSlideLayout.getLayoutParams();

        // A width of 0 with a horizontal chain to the left and right screen guidelines makes the
        // list span exactly between them; its bottom is pinned to the bottom guideline.
        layoutParams.width = 0;

        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.screenGuideline.leftGuideline.getId(), mViewBinding.screenGuideline.rightGuideline.getId());
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, mViewBinding.screenGuideline.bottomGuideline.getId(), ConstraintLayout.LayoutParams.BOTTOM);

        mViewBinding.multiPreviewSlideLayout.setLayoutParams(layoutParams);
    }

    private void initializeTouchAreaLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.touchArea.getLayoutParams();
        // The same stretch between the screen guidelines as the slide list, with no vertical
        // constraint set here.
        layoutParams.width = 0;

        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.screenGuideline.leftGuideline.getId(), mViewBinding.screenGuideline.rightGuideline.getId());

        mViewBinding.touchArea.setLayoutParams(layoutParams);
    }

    /**
     * Final, so subclasses change behaviour by overriding the three update methods; the lambdas
     * call those methods virtually, so the overrides run.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.SHOOTING_MODE_MULTI_RECORDING_DUAL_VIEW_LAYOUT, layoutState -> updateDualViewLayout(layoutState));
        map.put(LayoutUpdaterKey.SHOOTING_MODE_MULTI_RECORDING_PIP_VIEW_SIZE, layoutState -> updatePipViewSize(layoutState));
        map.put(LayoutUpdaterKey.SHOOTING_MODE_MULTI_RECORDING_PREVIEW_SLIDE_LAYOUT, layoutState -> updatePreviewSlideLayout(layoutState));
    }

    /**
     * Scales the outer margin by the span the 16:9 preview guidelines cover, along the vertical
     * axis in portrait and the horizontal axis in landscape. Example: a 40 px margin with
     * guideline values 0.1 and 0.9 gives a span of 0.8 and a margin of 32 px; the int casts below
     * truncate any fraction.
     */
    public void updateDualViewLayout(LayoutState layoutState) {
        float percentGuideLine, margin;

        int multiRecordingPreviewOuterMargin = mResources.getDimensionPixelSize(R.dimen.multi_recording_dual_view_layout_margin);

        if (FoldUtil.isPortrait(mContext)) {
            percentGuideLine = (PreviewGuideline.BOTTOM.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) - PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_16x9));
        } else {
            percentGuideLine = (PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) - PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9));
        }

        margin = multiRecordingPreviewOuterMargin * percentGuideLine;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.dualViewLayout.getLayoutParams();
        // Zero sizes with chains on both axes make the view fill the area between the dual view
        // guidelines, less the same margin on each side.
        layoutParams.width = 0;
        layoutParams.height = 0;

        layoutParams.leftMargin = (int) margin;
        layoutParams.rightMargin = (int) margin;
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;

        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.dualViewGuideline.leftGuideline.getId(), mViewBinding.dualViewGuideline.rightGuideline.getId());
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.dualViewGuideline.topGuideline.getId(), mViewBinding.dualViewGuideline.bottomGuideline.getId());

        mViewBinding.dualViewLayout.setLayoutParams(layoutParams);
        mViewBinding.dualViewLayout.requestLayout();
    }

    /**
     * Empty here; the fold and flip subclasses size the pip view.
     */
    public void updatePipViewSize(LayoutState layoutState) {

    }

    /**
     * Empty here; only the fold subclass sets slide list margins, so the flip updater keeps the
     * layout set in the constructor.
     */
    public void updatePreviewSlideLayout(LayoutState layoutState) {

    }
}
