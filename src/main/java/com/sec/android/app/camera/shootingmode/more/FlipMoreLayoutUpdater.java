/*
 * Lays out the more-modes screen for the flip form factor. Anchors and margins are chosen from the
 * current device orientation through FoldUtil and Util, and every handler here ignores its
 * LayoutState argument. The root is forced to left-to-right while the grid list follows the
 * locale; this is applied both at construction and after each rebind through onLayoutInflated.
 * Forward and reverse landscape mirror each other: margins swap sides and views are chained to
 * different neighbouring areas. The top help text, grid drag area and no-mode handlers keep the
 * inherited no-ops.
 */
package com.sec.android.app.camera.shootingmode.more;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import databinding.MoreLayoutBinding;

public class FlipMoreLayoutUpdater extends AbstractMoreLayoutUpdater {

    public FlipMoreLayoutUpdater(Context context, MoreLayoutBinding viewBinding) {
        super(context, viewBinding);
        // Applied here as well because the base constructor does not call onLayoutInflated.
        updateLayoutDirection();
    }

    private void updateLayoutDirection() {
        // A left-to-right root makes start and end constraints resolve to the same sides in every
        // locale, while the item order of the grid list still follows the locale.
        mViewBinding.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        mViewBinding.gridList.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    @Override
    public void onLayoutInflated() {
        updateLayoutDirection();
    }

    @Override
    public void updateBottomBackground(LayoutState state) {
        // Made visible on every call, whatever its earlier visibility.
        mViewBinding.bottomBackground.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams background = (ConstraintLayout.LayoutParams) mViewBinding.bottomBackground.getLayoutParams();
        // Example: orientation 90 chains the background horizontally from bottomArea to the
        // parent, -90 swaps that pair, and any other value, such as 0, chains it vertically from
        // bottomArea to the parent.
        switch (Util.getDeviceOrientation(mContext)) {
            case 90 -> LayoutUtil.connectHorizontalChain(background, mViewBinding.bottomArea.getId(), ConstraintLayout.LayoutParams.PARENT_ID);
            case -90 -> LayoutUtil.connectHorizontalChain(background, ConstraintLayout.LayoutParams.PARENT_ID, mViewBinding.bottomArea.getId());
            default -> LayoutUtil.connectVerticalChain(background, mViewBinding.bottomArea.getId(), ConstraintLayout.LayoutParams.PARENT_ID);
        }
        mViewBinding.bottomBackground.setLayoutParams(background);
    }

    @Override
    public void updateEditTip(LayoutState state) {
        View editTips = mViewBinding.editTip;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editTips.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        int start = 0;
        int top = 0;
        // Rotation is reset first, so the 90-degree turn from a reverse-landscape call does not
        // carry over into other orientations.
        editTips.setRotation(0f);

        if (FoldUtil.isLandscape(mContext)) {
            if (FoldUtil.isLandscapeReverse(mContext)) {
                editTips.setRotation(90f);
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                // start becomes the negative of the list's top horizontal padding and is applied
                // below as the start margin of the rotated tip.
                start = -mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_top_horizontal_padding);
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.endArea.getId(), 7, ConstraintLayout.LayoutParams.PARENT_ID, 7);
            }
        } else {
            // Only portrait sets a top margin; in landscape top stays 0.
            top = mResources.getDimensionPixelSize(R.dimen.more_mode_edit_tips_popup_top_margin);
            LayoutUtil.connectVerticalChain(layoutParams,
                    mViewBinding.endArea.getId(), 3,
                    ConstraintLayout.LayoutParams.UNSET, 4);
        }

        // Relative margins: start resolves against the left-to-right root set in
        // updateLayoutDirection.
        layoutParams.semSetMarginsRelative(start, top, 0, 0);
        editTips.setLayoutParams(layoutParams);
    }

    @Override
    public void updateGridList(LayoutState state) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.gridList.getLayoutParams();
        int baseId = mViewBinding.topArea.getId();
        int bottom;
        int start = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin_phone);
        int end = mResources.getDimensionPixelSize(R.dimen.more_grid_list_side_margin_phone);
        int top = mResources.getDimensionPixelSize(R.dimen.more_grid_list_top_margin_phone);

        // Zero width and height let the constraint chains set the list's size.
        layoutParams.width = 0;
        layoutParams.height = 0;
        LayoutUtil.clearMargins(layoutParams);

        // Portrait default: the list runs from topArea down to the bottom guideline with the
        // orientation-0 bottom margin; landscape overrides both below.
        LayoutUtil.connectVerticalChain(layoutParams, baseId, 4, mViewBinding.layoutGuide.bottomGuideline.getId(), 4);
        bottom = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_bottom_margin_orientation_0);

        // In landscape the list runs down to the parent instead, and the bottom margin drops to 0.
        if (FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, baseId, 4, ConstraintLayout.LayoutParams.PARENT_ID, 4);
            bottom = 0;

            // Forward and reverse landscape swap the start and end paddings and the neighbours:
            // forward places the list between startArea and bottomArea, reverse between bottomArea
            // and endArea.
            if (FoldUtil.isLandscapeForward(mContext)) {
                start = mResources.getDimensionPixelSize(R.dimen.more_grid_list_landscape_start_margin);
                end = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_left_margin);
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.startArea.getId(), mViewBinding.bottomArea.getId());
            } else {
                start = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_left_margin);
                end = mResources.getDimensionPixelSize(R.dimen.more_grid_list_landscape_start_margin);
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.bottomArea.getId(), mViewBinding.endArea.getId());
            }
        }
        // Side spacing goes on as padding inside the list rather than as margins, so the items are
        // inset while the list still fills its chain.
        layoutParams.semSetMarginsRelative(0, top, 0, bottom);
        mViewBinding.gridList.setPaddingRelative(start, 0, end, 0);
        mViewBinding.gridList.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLinearList(LayoutState state) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.linearList.getLayoutParams();
        int start = 0;
        int bottom = 0;
        // constrainedWidth keeps a wrap-content width within the horizontal constraints.
        layoutParams.constrainedWidth = true;
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectHorizontalChain(layoutParams,
                mViewBinding.layoutGuide.startGuideline.getId(),
                mViewBinding.layoutGuide.endGuideline.getId());

        // Portrait keeps the guideline chain and anchors the list to the parent bottom with the
        // shortcut bottom margin.
        if (FoldUtil.isPortrait(mContext)) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            bottom = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin);
        } else {
            // In landscape the guideline chain is replaced by an anchor to the parent start only.
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);

            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                // Example: in reverse landscape start equals the shortcut bottom margin plus the
                // height value currently in the params, added as it is stored.
                start = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin) + layoutParams.height;
            } else {
                LayoutUtil.connectVerticalChain(layoutParams,
                        ConstraintLayout.LayoutParams.PARENT_ID, 4,
                        ConstraintLayout.LayoutParams.UNSET, 4);
                start = mResources.getDimensionPixelSize(R.dimen.more_linear_list_left_margin);
            }
        }
        layoutParams.semSetMarginsRelative(start, 0, 0, bottom);
        mViewBinding.linearList.setLayoutParams(layoutParams);
    }

    @Override
    public void updateSaveButton(LayoutState state) {
        ConstraintLayout.LayoutParams saveButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.saveButtonLayout.getLayoutParams();
        ConstraintLayout.LayoutParams rippleSaveButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.saveButton.getLayoutParams();

        // Only forward landscape reshapes the save button: start constraints and margins are
        // dropped on both the layout and its ripple view, both get the same end margin, and the
        // layout gets a fixed landscape width.
        if (FoldUtil.isLandscapeForward(mContext)) {
            LayoutUtil.clearMargins(saveButtonLayoutParams);
            LayoutUtil.clearConstraint(saveButtonLayoutParams, ConstraintSet.START);
            LayoutUtil.clearMargins(rippleSaveButtonLayoutParams);
            LayoutUtil.clearConstraint(rippleSaveButtonLayoutParams, ConstraintSet.START);
            int marginEnd = mResources.getDimensionPixelSize(R.dimen.more_save_btn_end_margin);
            saveButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_save_button_ripple_effect_landscape_width);
            saveButtonLayoutParams.semSetMarginsRelative(0, 0, marginEnd, 0);
            rippleSaveButtonLayoutParams.semSetMarginsRelative(0, 0, marginEnd, 0);
        } else {
            // Other orientations reset only the width; margins and constraints cleared by an
            // earlier forward-landscape call are not restored here.
            saveButtonLayoutParams.width = -2;
        }

        // Both views get their params set back on every call, including calls where nothing was
        // changed.
        mViewBinding.saveButtonLayout.setLayoutParams(saveButtonLayoutParams);
        mViewBinding.saveButton.setLayoutParams(rippleSaveButtonLayoutParams);
    }

    @Override
    public void updateTopButton(LayoutState state) {
        // Portrait leaves topArea untouched, so margins set by an earlier landscape call stay in
        // place.
        if (FoldUtil.isLandscape(mContext)) {
            ConstraintLayout.LayoutParams topAreaLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.topArea.getLayoutParams();
            // Forward and reverse landscape swap the two dimensions between sides; these are
            // absolute left and right margins, unlike the relative margins used by the other
            // handlers.
            if (FoldUtil.isLandscapeForward(mContext)) {
                topAreaLayoutParams.leftMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_left_margin);
                topAreaLayoutParams.rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_right_margin);
            } else {
                topAreaLayoutParams.leftMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_right_margin);
                topAreaLayoutParams.rightMargin = mResources.getDimensionPixelSize(R.dimen.more_grid_top_area_left_margin);
            }
            mViewBinding.topArea.setLayoutParams(topAreaLayoutParams);
        }
    }
}
