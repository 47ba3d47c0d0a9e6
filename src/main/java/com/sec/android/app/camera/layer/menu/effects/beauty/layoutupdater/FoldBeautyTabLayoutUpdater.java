/*
 * Positions the beauty button, the beauty list and the two dialers inside a ConstraintLayout for
 * each LayoutState type and the current fold orientation. Every update clears the view's
 * constraints and margins, rebuilds them from dimension resources and writes the params back, so
 * the result depends only on the current state. The button and list reference each other's ids,
 * and both dialers share updateDialer's rules. Outside tablet layout, the dialers sit below the
 * button.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.layoutupdater;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.BeautyTabBinding;

import java.util.function.BooleanSupplier;

public class FoldBeautyTabLayoutUpdater extends AbstractBeautyTabLayoutUpdater {
    /**
     * True selects the body beauty insets and margins; false links list and button side by side in
     * the default layout.
     */
    private final BooleanSupplier mIsBodyBeautyType;
    /**
     * Read only in tablet layout, where recording with non-body beauty picks the dialer margin for
     * the without-list case.
     */
    private final BooleanSupplier mIsRecordingMode;

    /**
     * Both suppliers are read again at each layout update, so a later change of beauty type or
     * recording mode takes effect in this updater.
     */
    public FoldBeautyTabLayoutUpdater(@NonNull Context context, @NonNull BeautyTabBinding viewBinding,
                                      @NonNull BooleanSupplier isBodyBeautyType, @NonNull BooleanSupplier isRecordingMode) {
        super(context, viewBinding);
        mIsBodyBeautyType = isBodyBeautyType;
        mIsRecordingMode = isRecordingMode;
    }

    @Override
    public void updateBeautyButton(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.beautyButton.getLayoutParams();
        // Clearing first matters because the params object is reused: an anchor or margin left
        // from the previous layout type would otherwise stay in force alongside the new ones.
        LayoutUtil.clearAllConstraints(lp);
        LayoutUtil.clearMargins(lp);

        // Tablet: a square button pinned to the parent bottom, on the start side except in reverse
        // landscape, where it is pinned to the end side instead.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            lp.width = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_size_tablet);
            lp.height = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_size_tablet);
            lp.bottomToBottom = ConstraintSet.PARENT_ID;
            if (FoldUtil.isPortrait(mContext)) {
                lp.startToStart = ConstraintSet.PARENT_ID;
                lp.setMarginStart((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin_tablet));
            } else if (FoldUtil.isLandscapeReverse(mContext)) {
                lp.endToEnd = ConstraintSet.PARENT_ID;
                lp.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin_tablet));
            } else {
                lp.startToStart = ConstraintSet.PARENT_ID;
                lp.setMarginStart((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin_tablet));
            }
            // Reset to 0 so a rotation set on the view earlier does not carry into tablet layout.
            mViewBinding.beautyButton.setRotation(0);
        } else {
            // Other types: the button sits at the parent's top-end corner, and its end margin
            // depends on type and orientation.
            lp.width = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_size);
            lp.height = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_size);
            lp.topToTop = ConstraintSet.PARENT_ID;
            lp.endToEnd = ConstraintSet.PARENT_ID;
            lp.topMargin = (int) mContext.getResources().getDimension(R.dimen.beauty_type_button_top);
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW ||
                    (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
                lp.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin_capture_view));
            } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                lp.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin_flex));
            } else {
                // In the remaining types, body beauty keeps a plain side margin; otherwise the
                // button is placed after the list and gets no end margin. The list's end is tied
                // to this button's start in updateBeautyList.
                if (mIsBodyBeautyType.getAsBoolean()) {
                    lp.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.beauty_type_button_side_margin));
                } else {
                    lp.startToEnd = mViewBinding.beautyList.getId();
                }
            }
        }

        mViewBinding.beautyButton.setLayoutParams(lp);
    }

    @Override
    public void updateBeautyDialer(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.beautyDialer.getLayoutParams();
        LayoutUtil.clearAllConstraints(lp);
        LayoutUtil.clearMargins(lp);

        // Shared with the smart beauty dialer, so both dialers get identical size and placement.
        updateDialer(layoutState, lp);

        mViewBinding.beautyDialer.setLayoutParams(lp);

        // In a rotatable state the dialer gets orientation 0; otherwise it gets the device
        // orientation from Util.
        int orientation = layoutState.isRotatableState() ? 0 : Util.getDeviceOrientation(mContext);
        mViewBinding.beautyDialer.updateOrientation(orientation);
    }

    @Override
    public void updateSmartBeautyDialer(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.smartBeautyDialer.getLayoutParams();
        LayoutUtil.clearAllConstraints(lp);
        LayoutUtil.clearMargins(lp);

        updateDialer(layoutState, lp);

        mViewBinding.smartBeautyDialer.setLayoutParams(lp);

        // Same orientation rule as the beauty dialer.
        int orientation = layoutState.isRotatableState() ? 0 : Util.getDeviceOrientation(mContext);
        mViewBinding.smartBeautyDialer.updateOrientation(orientation);
    }

    /**
     * Fills in size, anchors and margins on params the caller has already cleared; the caller then
     * applies them and sets the orientation.
     */
    private void updateDialer(@NonNull LayoutState layoutState, @NonNull ConstraintLayout.LayoutParams lp) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // Only recording with non-body beauty selects the without-list margin. For example,
            // body beauty while recording still takes the standard vertical side margin.
            int marginStart = mContext.getResources().getDimensionPixelSize(mIsBodyBeautyType.getAsBoolean() || !mIsRecordingMode.getAsBoolean()
                    ? R.dimen.beauty_slider_widget_vertical_side_margin
                    : R.dimen.beauty_slider_widget_vertical_side_margin_without_list);
            int marginTop = mContext.getResources().getDimensionPixelSize(
                    R.dimen.beauty_slider_widget_vertical_top_margin);

            lp.width = mResources.getDimensionPixelSize(R.dimen.dialer_width_vertical);
            lp.height = mResources.getDimensionPixelSize(R.dimen.dialer_height_vertical);
            // In reverse landscape the dialer is anchored to the parent end and the side margin
            // moves to the end slot of the relative margins; otherwise it is anchored to the start
            // with the side margin first.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(lp, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                lp.semSetMarginsRelative(0, marginTop, marginStart, marginTop);
            } else {
                LayoutUtil.connectConstraint(lp, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                lp.semSetMarginsRelative(marginStart, marginTop, 0, marginTop);
            }
            // Chaining top and bottom to the parent, with equal top and bottom margins, centers
            // the dialer vertically.
            LayoutUtil.connectVerticalChain(lp, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        } else {
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_width);
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_height);
            // This margin is measured from the beauty button's bottom, since the dialer's top is
            // constrained to it below.
            lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.beauty_dialer_top_margin);
            // For a capture view in landscape, the top margin becomes beauty_dialer_top_margin
            // plus portrait_effect_list_slider_bottom_margin.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
                lp.topMargin += mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_bottom_margin);
            }
            // Chaining both horizontal sides to the parent centers the dialer horizontally.
            LayoutUtil.connectHorizontalChain(lp, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            LayoutUtil.connectConstraint(lp, ConstraintSet.TOP, mViewBinding.beautyButton.getId(), ConstraintSet.BOTTOM);
        }
    }

    @Override
    public void updateBeautyList(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.beautyList.getLayoutParams();
        LayoutUtil.clearAllConstraints(lp);
        LayoutUtil.clearMargins(lp);

        // Tablet: a fixed-size list pinned to the start side, or to the end side in reverse
        // landscape, matching the button's tablet placement.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            lp.width = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_list_width_tablet);
            lp.height = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_list_height_tablet);
            if (FoldUtil.isPortrait(mContext)) {
                lp.startToStart = ConstraintSet.PARENT_ID;
                lp.setMarginStart((int) mContext.getResources().getDimension(R.dimen.manual_beauty_list_side_margin_tablet));
            } else if (FoldUtil.isLandscapeReverse(mContext)) {
                lp.endToEnd = ConstraintSet.PARENT_ID;
                lp.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.manual_beauty_list_side_margin_tablet));
            } else {
                lp.startToStart = ConstraintSet.PARENT_ID;
                lp.setMarginStart((int) mContext.getResources().getDimension(R.dimen.manual_beauty_list_side_margin_tablet));
            }
            // Padding is zeroed because the non-tablet branch sets side padding, which would
            // otherwise remain on the tablet list.
            mViewBinding.beautyList.setPadding(0, 0, 0, 0);
            mViewBinding.beautyList.onOrientationChanged(0);
        } else {
            // Other types: the list runs across the top at full width, and side spacing is applied
            // as padding inside the list, not as margins.
            lp.topToTop = ConstraintSet.PARENT_ID;
            lp.topMargin = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_group_height_top_margin);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_group_height);
            int startMargin = 0;
            int endMargin = 0;
            // Capture view or portrait flex: body beauty gets both start and end insets, and
            // manual beauty gets only a start inset.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW ||
                    (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
                startMargin = mIsBodyBeautyType.getAsBoolean()
                        ? (int) mContext.getResources().getDimension(R.dimen.body_beauty_item_start_margin_capture_view)
                        : (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_start_margin_capture_view);
                endMargin = mIsBodyBeautyType.getAsBoolean() ? (int) mContext.getResources()
                        .getDimension(R.dimen.body_beauty_item_end_margin_capture_view) : 0;
            } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                // Landscape flex: body beauty gets only an end inset, and manual beauty gets only
                // a start inset.
                startMargin = mIsBodyBeautyType.getAsBoolean() ? 0 : (int) mContext.getResources().getDimension(R.dimen.manual_beauty_item_start_margin_flex);
                endMargin = mIsBodyBeautyType.getAsBoolean() ? (int) mContext.getResources().getDimension(R.dimen.body_beauty_item_end_margin_flex) : 0;
            } else {
                // Default case without body beauty: the list wraps its content between the parent
                // start and the button's start, paired with the button's startToEnd link. Body
                // beauty keeps full width with an end inset.
                if (!mIsBodyBeautyType.getAsBoolean()) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.startToStart = ConstraintSet.PARENT_ID;
                    lp.endToStart = mViewBinding.beautyButton.getId();
                }
                endMargin = mIsBodyBeautyType.getAsBoolean() ? (int) mContext.getResources()
                        .getDimension(R.dimen.body_beauty_item_end_margin_default) : 0;
            }
            mViewBinding.beautyList.setPadding(startMargin, 0, endMargin, 0);
        }

        mViewBinding.beautyList.setLayoutParams(lp);
    }
}
