/*
 * Positions the lens select menu for the flip layout by rewriting the ConstraintLayout parameters
 * of the binding's views for the current orientation and LayoutState type. Each update method
 * reads a view's existing LayoutParams, edits that object in place and writes it back with
 * setLayoutParams, which is what makes the change take effect. Landscape is checked before
 * FLEX_HORIZONTAL, so a landscape context wins even when the state is flexible. Updating the lens
 * area also re-lays its lens views in the same call, so the container and its children change
 * together.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.LensSelectMenuBinding;

public class FlipLensSelectMenuLayoutUpdater extends AbstractLensSelectMenuLayoutUpdater {

    public FlipLensSelectMenuLayoutUpdater(Context context, LensSelectMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void updateBraraTixLensSelect(LayoutState state) {
        // Both chains are reset to their default anchors first and only the flex branch below
        // rewires the vertical chain, so a later non-flex call undoes an earlier flex one.
        ConstraintLayout.LayoutParams lensSelectLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensSelectLayout.getLayoutParams();
        LayoutUtil.connectHorizontalChain(lensSelectLayoutParams, 0, 0);
        LayoutUtil.connectVerticalChain(lensSelectLayoutParams, 0, 0);

        if (FoldUtil.isLandscape(mContext)) {
            lensSelectLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_landscape_width);
            lensSelectLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_landscape_height);
            // The bottom margin is zeroed in the non-flex branches because the params object is
            // reused between calls and would otherwise keep the flex bottom margin.
            lensSelectLayoutParams.bottomMargin = 0;
        } else if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            lensSelectLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_width_flip_flex);
            lensSelectLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_height_flip_flex);
            LayoutUtil.connectVerticalChain(lensSelectLayoutParams, -1, 0);
            lensSelectLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_bottom_margin_flip_flex);
        } else {
            lensSelectLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_width);
            lensSelectLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_height);
            lensSelectLayoutParams.bottomMargin = 0;
        }
        mViewBinding.lensSelectLayout.setLayoutParams(lensSelectLayoutParams);

        // Runs after the container is sized; it rereads the same state and orientation to place
        // lensView1, lensView2 and lensView3.
        updateLensLayout(state);
    }

    /**
     * Picks one of two arrangements: the first for a state that is neither landscape nor
     * FLEX_HORIZONTAL, the second for landscape or FLEX_HORIZONTAL. Where sizes are written, all
     * three views get the same width and height, and the three params are applied together at the
     * end.
     */
    private void updateLensLayout(LayoutState state) {
        ConstraintLayout.LayoutParams lens1LayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView1.getLayoutParams();
        // borderLayoutParams holds lensView3's parameters; the local name differs from the view's.
        ConstraintLayout.LayoutParams borderLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView3.getLayoutParams();
        ConstraintLayout.LayoutParams lens2LayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView2.getLayoutParams();

        if (state.getType() != LayoutState.Type.FLEX_HORIZONTAL && !FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectConstraint(lens1LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens1LayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(lens1LayoutParams, 0, -1);

            LayoutUtil.connectConstraint(lens2LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens2LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens2LayoutParams, -1, 0);

            LayoutUtil.connectConstraint(borderLayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(borderLayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(borderLayoutParams, -1, 0);

            int width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_view_width);
            // Chained assignment gives all three views one width, then one height below, taken
            // from the fold-height dimension rather than a flip one.
            borderLayoutParams.width = lens2LayoutParams.width =  lens1LayoutParams.width = width;
            int height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_view_fold_height);
            borderLayoutParams.height = lens2LayoutParams.height = lens1LayoutParams.height = height;
        } else {
            LayoutUtil.connectConstraint(lens1LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens1LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens1LayoutParams, 0, 0);

            // lensView2 is anchored to the ids of lensView1 and lensView3 rather than without view
            // ids, so its place depends on both neighbours.
            LayoutUtil.connectConstraint(lens2LayoutParams, 1, mViewBinding.lensView1.getId(), 1);
            LayoutUtil.connectConstraint(lens2LayoutParams, 2, mViewBinding.lensView3.getId(), 2);
            LayoutUtil.connectVerticalChain(lens2LayoutParams, 0, 0);

            LayoutUtil.connectConstraint(borderLayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(borderLayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(borderLayoutParams, 0, 0);

            // In landscape no size is written, so the lens views keep whatever width and height
            // they already had, for example the ones set by an earlier portrait call.
            if (!FoldUtil.isLandscape(mContext)) {
                int width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_view_width_flip_flex);
                borderLayoutParams.width = lens2LayoutParams.width = lens1LayoutParams.width = width;
                int height= mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_view_height_flip_flex);
                borderLayoutParams.height = lens2LayoutParams.height = lens1LayoutParams.height = height;
            }
        }

        mViewBinding.lensView1.setLayoutParams(lens1LayoutParams);
        mViewBinding.lensView3.setLayoutParams(borderLayoutParams);
        mViewBinding.lensView2.setLayoutParams(lens2LayoutParams);
    }

    @Override
    public void updateBraraTixLensTitle(LayoutState state) {
        ConstraintLayout.LayoutParams lensTitleLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensTitle.getLayoutParams();

        int topMargin;
        // Same precedence as the lens area: landscape first, then FLEX_HORIZONTAL, then the
        // default top margin.
        if (FoldUtil.isLandscape(mContext)) {
            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_title_landscape_top_margin);
        } else if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_title_top_margin_flip_flex);
        } else {
            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_title_top_margin);
        }
        lensTitleLayoutParams.topMargin = topMargin;

        mViewBinding.lensTitle.setLayoutParams(lensTitleLayoutParams);
    }

    @Override
    public void updateBraraTixLensButton(LayoutState state) {
        ConstraintLayout.LayoutParams lensButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensOkButton.getLayoutParams();
        // Tests isPortrait rather than the negation of isLandscape; any context that is not
        // portrait gets the main landscape margin, whatever the state type.
        if (FoldUtil.isPortrait(mContext)) {
            if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
                lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_flip_flex_bottom_margin);
            } else {
                lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_flip_bottom_margin);
            }
        } else {
            lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_main_landscape_bottom_margin);
        }
        // Writing the params back is what applies the new bottom margin.
        mViewBinding.lensOkButton.setLayoutParams(lensButtonLayoutParams);

    }
}
