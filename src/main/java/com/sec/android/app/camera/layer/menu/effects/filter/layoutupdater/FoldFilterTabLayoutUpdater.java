/*
 * Lays out the filter tab inside a ConstraintLayout for each LayoutState type. TABLET stacks the
 * list, center rect and dialer as a vertical strip against one side edge, choosing the side from
 * the orientation. PHONE, CAPTURE_VIEW and FLEX types build a horizontal column instead: text
 * group anchored to the container top, list below the text group, center rect below the text
 * group, and dialer below the list. Most hooks clear their constraints and margins before
 * re-applying them, so repeated calls do not accumulate. Because views refer to each other only by
 * id, the order of hook calls does not change the final constraints.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.layoutupdater;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.FilterTabBinding;

import java.util.function.Supplier;

public class FoldFilterTabLayoutUpdater extends AbstractFilterTabLayoutUpdater {

    public FoldFilterTabLayoutUpdater(Context context, FilterTabBinding viewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context, viewBinding, resolutionSupplier);
    }

    @Override
    public void updateFilterMainLayout(LayoutState state) {
        View rootView = mViewBinding.getRoot();
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        // In a ConstraintLayout, a width of 0 means match constraints, so the root takes its width
        // from its horizontal constraints.
        layoutParams.width = 0;
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateFilterListContainer(LayoutState state) {
        super.updateFilterListContainer(state);
        LayoutParams layoutParams =
                (LayoutParams) this.mViewBinding.filterListContainer.getLayoutParams();
        // Width 0 again means the container spans its horizontal constraints.
        layoutParams.width = 0;

        // Both guideline percents are refreshed from the state before the container is chained to
        // one of them below.
        LayoutUtil.setGuidelinePercent(mViewBinding.middleGuideline, KeyScreenGuideline.MIDDLE.getValue(mContext, state));
        LayoutUtil.setGuidelinePercent(mViewBinding.bottomBackgroundGuideline, KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, state));

        if (state.getType() == LayoutState.Type.TABLET) {
            layoutParams.height = (int) mResources.getDimension(R.dimen.filter_list_container_height_tablet);
            // Chaining top and bottom to the same guideline centers the fixed-height container on
            // that line.
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.middleGuideline.getId(), mViewBinding.middleGuideline.getId());
        } else {
            if (state.getType() == LayoutState.Type.PHONE) {
                layoutParams.height = (int) mResources.getDimension(R.dimen.filter_list_menu_group_height_phone);
            } else if (state.getType() == LayoutState.Type.CAPTURE_VIEW || (state.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
                layoutParams.height = (int) mResources.getDimension(R.dimen.filter_list_menu_group_height_capture_view);
            } else {
                layoutParams.height = (int) mResources.getDimension(R.dimen.filter_list_menu_group_height_flex);
            }
            // Non-tablet containers are centered on the bottom background guideline instead of the
            // middle one.
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.bottomBackgroundGuideline.getId(), mViewBinding.bottomBackgroundGuideline.getId());
        }
        this.mViewBinding.filterListContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateFilterList(LayoutState state) {
        super.updateFilterList(state);

        // FILTER LIST
        LayoutParams layoutParams =
                (LayoutParams) mViewBinding.filterList.getLayoutParams();

        // Both constraints and margins are reset, because only one branch sets each margin and
        // stale values would otherwise remain.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        mViewBinding.filterList.setFadingEdgeLength(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_fading_out_alpha_mask));
        // On tablet the list scrolls vertically, so only the vertical fading edge is kept.
        if (state.getType() == LayoutState.Type.TABLET) {
            mViewBinding.filterList.setHorizontalFadingEdgeEnabled(false);
            mViewBinding.filterList.setVerticalFadingEdgeEnabled(true);

            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size_tablet);
            // The integer pixel height minus a float fade size is truncated; for example, 600 -
            // 40.5 gives 559.
            layoutParams.height = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_height) - mContext.getResources().getDimension(R.dimen.filter_list_menu_fading_out_size_tablet));

            // In portrait the strip sits at the start edge. Normal resolutions add an extra start
            // margin, for example 24 + 16 = 40 px.
            if (FoldUtil.isPortrait(mContext)) {
                int marginStart = mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_side_margin_tablet);
                if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                    marginStart += mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_side_margin_tablet_3_4);
                }
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, LayoutParams.PARENT_ID, ConstraintSet.START);
                layoutParams.setMarginStart(marginStart);
            } else if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, LayoutParams.PARENT_ID, ConstraintSet.END);
                layoutParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_side_margin_tablet));
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, LayoutParams.PARENT_ID, ConstraintSet.START);
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_side_margin_tablet));
            }
            // The bottom margin equals the fade size taken off the height, so the list keeps clear
            // space below it.
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_fading_out_size_tablet);
        } else {
            mViewBinding.filterList.setHorizontalFadingEdgeEnabled(true);
            mViewBinding.filterList.setVerticalFadingEdgeEnabled(false);

            // The start margin depends on the type: PHONE, FLEX_VERTICAL in landscape, or the
            // capture-view size for every other case.
            if (state.getType() == LayoutState.Type.PHONE) {
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_fading_out_size));
            } else if ((state.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext))) {
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_fading_out_size_flex));
            } else {
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_fading_out_size_capture_view));
            }

            // The horizontal list hangs below the text group.
            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.textViewGroup.getId(), ConstraintSet.BOTTOM);
            LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
            // MATCH_PARENT with a start margin pushes the list's start inward by that margin.
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size);
        }

        mViewBinding.filterList.setLayoutParams(layoutParams);
        // The list's decorations are invalidated so their offsets are recomputed for the new size
        // and fading mode.
        mViewBinding.filterList.invalidateItemDecorations();
    }

    @Override
    public void updateFilterDialer(LayoutState state) {
        super.updateFilterDialer(state);
        LayoutParams layoutParams = (LayoutParams) mViewBinding.dialer.getLayoutParams();

        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        if (state.getType() == LayoutState.Type.TABLET) {
            // One value serves as both the top and the bottom margin of the vertical dialer.
            int insets = mContext.getResources().getDimensionPixelSize(R.dimen.filter_slider_widget_vertical_top_margin);
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.dialer_width_vertical);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.dialer_height_vertical);
            // The dialer follows the list to the end edge in reverse landscape; otherwise it stays
            // at the start edge.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, LayoutParams.PARENT_ID, ConstraintSet.END);
                layoutParams.semSetMarginsRelative(0, insets,
                        mContext.getResources().getDimensionPixelSize(R.dimen.beauty_slider_widget_vertical_side_margin), insets);
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, LayoutParams.PARENT_ID, ConstraintSet.START);
                layoutParams.semSetMarginsRelative(mContext.getResources().getDimensionPixelSize(R.dimen.beauty_slider_widget_vertical_side_margin), insets,
                        0, insets);
            }
            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
        } else {
            // Only PHONE uses its own top margin; every other non-tablet type shares
            // filter_dialer_top_margin.
            if (state.getType() == LayoutState.Type.PHONE) {
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.filter_dialer_top_margin_phone);
            } else {
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.filter_dialer_top_margin);
            }
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_width);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_height);

            // The dialer sits under the filter list and is centered horizontally.
            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.filterList.getId(), ConstraintSet.BOTTOM);
            LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
        }

        mViewBinding.dialer.setLayoutParams(layoutParams);
        // A rotatable state passes 0; otherwise the dialer gets the current device orientation.
        mViewBinding.dialer.updateOrientation(state.isRotatableState() ? 0 : Util.getDeviceOrientation(mContext));
    }

    @Override
    public void updateFilterCenterRect(LayoutState state) {
        super.updateFilterCenterRect(state);

        LayoutParams layoutParams = (LayoutParams) mViewBinding.centerRect.getLayoutParams();

        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        // On tablet the center rect mirrors the list: vertically centered, on the same side, with
        // the same extra margin for normal resolution.
        if (state.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_center_rect_size_tablet);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_center_rect_size_tablet);

            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);

            if (FoldUtil.isPortrait(mContext)) {
                int marginStart = (int) mContext.getResources().getDimension(R.dimen.filter_center_rect_side_margin_tablet);
                if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                    marginStart += mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_side_margin_tablet_3_4);
                }
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, LayoutParams.PARENT_ID, ConstraintSet.START);
                layoutParams.setMarginStart(marginStart);
            } else if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, LayoutParams.PARENT_ID, ConstraintSet.END);
                layoutParams.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.filter_center_rect_side_margin_tablet));
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, LayoutParams.PARENT_ID, ConstraintSet.START);
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_center_rect_side_margin_tablet));
            }
        } else {
            // Off tablet the square rect sits below the text group, centered horizontally.
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_center_rect_size);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_center_rect_size);

            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, this.mViewBinding.textViewGroup.getId(), ConstraintSet.BOTTOM);
            LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
        }
        this.mViewBinding.centerRect.setLayoutParams(layoutParams);
    }


    @Override
    public void updateFilterAddingView(LayoutState state) {
        super.updateFilterAddingView(state);

        LayoutParams layoutParams = (LayoutParams) mViewBinding.addingView.getLayoutParams();

        // Only constraints are cleared here, so any margins on the adding view persist across
        // calls.
        LayoutUtil.clearAllConstraints(layoutParams);

        // TABLET and FLEX_VERTICAL in landscape center the view in the whole parent. Every other
        // case centers it between the parent top and the filter list.
        if (state.getType() == LayoutState.Type.TABLET || (state.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext))) {
            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, mViewBinding.filterList.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);

        this.mViewBinding.addingView.setLayoutParams(layoutParams);
        // The view is notified and its popup background refreshed after the params are set, so
        // both see the new placement.
        mViewBinding.addingView.onUpdateLayoutState();
        mViewBinding.addingView.updateAddingFiltersPopupBG();
    }

    @Override
    public void updateFilterTextViewGroup(LayoutState layoutState) {
        super.updateFilterTextViewGroup(layoutState);

        LayoutParams layoutParams = (LayoutParams) mViewBinding.textViewGroup.getLayoutParams();
        // The text view sits in a FrameLayout, so its params are FrameLayout params, and only
        // height and gravity are changed.
        FrameLayout.LayoutParams textViewLayoutParams = (FrameLayout.LayoutParams) mViewBinding.textView.getLayoutParams();

        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        // On tablet the text group is pinned to the parent bottom with no top anchor, and its
        // padding is zeroed.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.bottomMargin = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.filter_list_text_view_group_bottom_margin_tablet);
            textViewLayoutParams.height = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.filter_list_text_view_height_tablet);
            mViewBinding.textViewGroup.setPadding(0, 0, 0, 0);
            mViewBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_text_size_tablet));
            mViewBinding.textView.setPadding(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.filter_list_text_view_padding_horizontal_tablet),
                    0, mContext.getResources()
                            .getDimensionPixelSize(R.dimen.filter_list_text_view_padding_horizontal_tablet),
                    0);
            // The top constraint is cleared explicitly so only the bottom anchor applies.
            LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM, LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            // The top margin is chosen by type: capture-view size for CAPTURE_VIEW or
            // FLEX_VERTICAL in portrait, phone size for PHONE, and 0 for every other case.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW
                    || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
                layoutParams.topMargin = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.filter_list_text_view_group_top_margin_capture_view);
            } else if (layoutState.getType() == LayoutState.Type.PHONE) {
                layoutParams.topMargin = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.filter_list_text_view_group_top_margin_phone);
            } else {
                layoutParams.topMargin = 0;
            }

            // The bottom-margin dimension is used for CAPTURE_VIEW or FLEX_VERTICAL, but only in
            // portrait; every other case uses the bottom-padding dimension.
            int bottomPadding = ((layoutState.getType() == LayoutState.Type.CAPTURE_VIEW
                    || layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) && FoldUtil.isPortrait(mContext))
                    ? mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_group_bottom_margin)
                    : mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_group_bottom_padding);

            // CAPTURE_VIEW in landscape adds a delta on top of both values chosen above. For
            // example, a top margin of 20 plus a delta of 8 gives 28.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
                layoutParams.topMargin += mContext.getResources()
                        .getDimensionPixelSize(R.dimen.filter_list_text_view_group_top_margin_capture_view_delta);
                bottomPadding += mContext.getResources()
                        .getDimensionPixelSize(R.dimen.filter_list_text_view_group_bottom_margin_delta);
            }

            // The computed value is applied as padding, not margin, so the group's background
            // covers that space.
            mViewBinding.textViewGroup.setPadding(0, 0, 0, bottomPadding);

            textViewLayoutParams.height = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.filter_list_text_view_height);

            mViewBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_text_size));
            mViewBinding.textView.setPadding(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.filter_list_text_view_padding_horizontal),
                    0,
                    mContext.getResources()
                            .getDimensionPixelSize(R.dimen.filter_list_text_view_padding_horizontal),
                    0);
            // The bottom constraint is cleared so only the top anchor to the container applies.
            LayoutUtil.clearConstraint(layoutParams, ConstraintSet.BOTTOM);
            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.filterListContainer.getId(),
                    ConstraintSet.TOP);
        }
        // Both branches center the group horizontally in the parent.
        LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);

        // The text is centered within its FrameLayout parent in every layout type.
        textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mViewBinding.textView.setLayoutParams(textViewLayoutParams);
        mViewBinding.textViewGroup.setLayoutParams(layoutParams);
    }

}
