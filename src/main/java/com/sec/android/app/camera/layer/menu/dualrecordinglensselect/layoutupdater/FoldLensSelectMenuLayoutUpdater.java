/*
 * Positions the lens select menu for the fold layout by editing the ConstraintLayout parameters of
 * the binding's views according to orientation, main-screen status and LayoutState type. The lens
 * area is anchored to lensTitle's id, so its position depends on where the title is laid out, and
 * updateBraraTixLensTitle sets that title's top margin. Each update reads a view's LayoutParams,
 * edits them in place and writes them back with setLayoutParams. Unlike the flip variant, only
 * FLEX_VERTICAL is treated specially here, and for the lens area and title only in landscape.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.LensSelectMenuBinding;

public class FoldLensSelectMenuLayoutUpdater extends AbstractLensSelectMenuLayoutUpdater {

    public FoldLensSelectMenuLayoutUpdater(Context context, LensSelectMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void updateBraraTixLensSelect(LayoutState state) {
        ConstraintLayout.LayoutParams lensSelectLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensSelectLayout.getLayoutParams();
        LayoutUtil.connectHorizontalChain(lensSelectLayoutParams, 0, 0);
        // The lens area is anchored to lensTitle by id, and one constraint is cleared so an anchor
        // set earlier does not stay in force.
        LayoutUtil.connectConstraint(lensSelectLayoutParams, 3, mViewBinding.lensTitle.getId(), 4);
        LayoutUtil.clearConstraint(lensSelectLayoutParams, 4);

        // Both margins start at zero and are both written below, so only the landscape
        // FLEX_VERTICAL case ends with a nonzero bottom margin and no stale margin survives from
        // an earlier call.
        int topMargin = 0;
        int bottomMargin = 0;
        if (FoldUtil.isLandscape(mContext)) {
            lensSelectLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_landscape_width);
            lensSelectLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_landscape_height);

            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_landscape_top_margin);
            // Flexible landscape swaps the layout: the vertical chain is rewired, the landscape
            // top margin is dropped back to zero and a bottom margin is used instead. Example:
            // landscape with FLEX_VERTICAL ends with topMargin 0 and the fold_flex bottom margin.
            if (state.getType() == LayoutState.Type.FLEX_VERTICAL) {
                LayoutUtil.connectVerticalChain(lensSelectLayoutParams, -1, 0);
                topMargin = 0;
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_bottom_margin_fold_flex);
            }
        } else {
            lensSelectLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_width);
            lensSelectLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_height);
            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_layout_top_margin);
        }

        lensSelectLayoutParams.topMargin = topMargin;
        lensSelectLayoutParams.bottomMargin = bottomMargin;

        mViewBinding.lensSelectLayout.setLayoutParams(lensSelectLayoutParams);

        // Runs after the lens area is sized; the child arrangement depends only on FoldUtil
        // checks, not on the state.
        initializeLensSelectLayout();
    }

    /**
     * Lays out four lens views in one of three arrangements, with main-screen status checked
     * before orientation, so the main screen uses its own arrangement in any orientation. Each
     * branch sets both sides and the vertical chain of every view, so nothing carries over from a
     * previous arrangement.
     */
    private void initializeLensSelectLayout() {
        ConstraintLayout.LayoutParams lens1LayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView1.getLayoutParams();
        // Local names differ from the views: borderLayoutParams belongs to lensView3 and
        // lens3LayoutParams to lensView4.
        ConstraintLayout.LayoutParams borderLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView3.getLayoutParams();
        ConstraintLayout.LayoutParams lens2LayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView2.getLayoutParams();
        ConstraintLayout.LayoutParams lens3LayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensView4.getLayoutParams();
        if (FoldUtil.isMainScreen()) {
            LayoutUtil.connectConstraint(lens1LayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(lens1LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens1LayoutParams, -1, -1);

            LayoutUtil.connectConstraint(lens2LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens2LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens2LayoutParams, 0, 0);

            // lensView3 is anchored to the ids of lensView2 and lensView4; the other three views
            // are anchored without view ids.
            LayoutUtil.connectConstraint(borderLayoutParams, 1, mViewBinding.lensView2.getId(), 1);
            LayoutUtil.connectConstraint(borderLayoutParams, 2, mViewBinding.lensView4.getId(), 2);
            LayoutUtil.connectVerticalChain(borderLayoutParams, 0, 0);

            LayoutUtil.connectConstraint(lens3LayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(lens3LayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(lens3LayoutParams, 0, 0);
        } else if (FoldUtil.isPortrait(mContext)) {
            LayoutUtil.connectConstraint(lens1LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens1LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens1LayoutParams, 0, -1);

            LayoutUtil.connectConstraint(lens2LayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(lens2LayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(lens2LayoutParams, 0, -1);

            LayoutUtil.connectConstraint(borderLayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(borderLayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(borderLayoutParams, -1, 0);

            LayoutUtil.connectConstraint(lens3LayoutParams, 1, -1, 1);
            LayoutUtil.connectConstraint(lens3LayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(lens3LayoutParams, -1, 0);
        } else {
            // Remaining case, off the main screen and not portrait: each view is anchored to its
            // neighbours' ids, giving the sequence lensView1, lensView2, lensView3, lensView4.
            LayoutUtil.connectConstraint(lens1LayoutParams, 1, 0, 1);
            LayoutUtil.connectConstraint(lens1LayoutParams, 2, -1, 2);
            LayoutUtil.connectVerticalChain(lens1LayoutParams, 0, 0);

            LayoutUtil.connectConstraint(lens2LayoutParams, 1, mViewBinding.lensView1.getId(), 2);
            LayoutUtil.connectConstraint(lens2LayoutParams, 2, mViewBinding.lensView3.getId(), 1);
            LayoutUtil.connectVerticalChain(lens2LayoutParams, 0, 0);

            LayoutUtil.connectConstraint(borderLayoutParams, 1, mViewBinding.lensView2.getId(), 2);
            LayoutUtil.connectConstraint(borderLayoutParams, 2, mViewBinding.lensView4.getId(), 1);
            LayoutUtil.connectVerticalChain(borderLayoutParams, 0, 0);

            LayoutUtil.connectConstraint(lens3LayoutParams, 1, mViewBinding.lensView3.getId(), 2);
            LayoutUtil.connectConstraint(lens3LayoutParams, 2, 0, 2);
            LayoutUtil.connectVerticalChain(lens3LayoutParams, 0, 0);
        }

        // Nothing takes effect until these calls write the edited params back to the views.
        mViewBinding.lensView1.setLayoutParams(lens1LayoutParams);
        mViewBinding.lensView4.setLayoutParams(lens3LayoutParams);
        mViewBinding.lensView3.setLayoutParams(borderLayoutParams);
        mViewBinding.lensView2.setLayoutParams(lens2LayoutParams);
    }

    @Override
    public void updateBraraTixLensTitle(LayoutState state) {
        ConstraintLayout.LayoutParams lensTitleLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensTitle.getLayoutParams();

        int topMargin;
        // Landscape splits on FLEX_VERTICAL; portrait takes the standard title margin whatever the
        // state type.
        if (FoldUtil.isLandscape(mContext)) {
            if (state.getType() == LayoutState.Type.FLEX_VERTICAL) {
                topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_title_top_margin_fold_flex);
            } else {
                topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_title_landscape_top_margin);
            }
        } else {
            topMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_title_top_margin);
        }

        lensTitleLayoutParams.topMargin = topMargin;

        mViewBinding.lensTitle.setLayoutParams(lensTitleLayoutParams);
    }

    @Override
    public void updateBraraTixLensButton(LayoutState state) {
        ConstraintLayout.LayoutParams lensButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.lensOkButton.getLayoutParams();
        // Portrait is checked first, so FLEX_VERTICAL only changes the button margin when not
        // portrait. Example: portrait with FLEX_VERTICAL still gets the plain ok-button bottom
        // margin.
        if (FoldUtil.isPortrait(mContext)) {
            lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_bottom_margin);
        } else if (state.getType() == LayoutState.Type.FLEX_VERTICAL) {
            lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_flex_landscape_bottom_margin);
        } else {
            lensButtonLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_lens_ok_button_main_landscape_bottom_margin);
        }
        mViewBinding.lensOkButton.setLayoutParams(lensButtonLayoutParams);
    }
}
