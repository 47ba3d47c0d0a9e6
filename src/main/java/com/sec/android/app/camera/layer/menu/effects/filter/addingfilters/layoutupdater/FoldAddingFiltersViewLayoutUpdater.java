/*
 * Lays out the adding-filters button, popup and popup menu view for the Fold device form. Each
 * handler branches on the LayoutState type: TABLET, PHONE, CAPTURE_VIEW or FLEX_VERTICAL in
 * portrait, or a flex fallback that takes every other type. Tablet layouts anchor to the end edge
 * in reverse landscape and to the start edge otherwise. Only the PHONE branches call the base
 * helper that rotates the menu view. Every handler edits the view's current ConstraintLayout
 * params and sets them back so the change is laid out.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.layoutupdater;

import android.content.Context;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.databinding.AddingFiltersMenuBinding;
import binding.MenuEffectsFilterAddingFiltersBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import java.util.function.Supplier;

public class FoldAddingFiltersViewLayoutUpdater extends AbstractAddingFiltersViewLayoutUpdater {
    public FoldAddingFiltersViewLayoutUpdater(Context context,
                                              AddingFiltersMenuBinding addingFiltersMenuBinding,
                                              MenuEffectsFilterAddingFiltersBinding menuEffectsFilterAddingFiltersBinding,
                                              Supplier<Resolution> resolutionSupplier) {
        super(context, addingFiltersMenuBinding, menuEffectsFilterAddingFiltersBinding, resolutionSupplier);
    }

    /**
     * Sets the button's size, its bottom anchor, one side anchor and its margins from the layout
     * type and orientation.
     */
    @Override
    public void updateAddingFiltersButton(LayoutState layoutState) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mMenuEffectsFilterAddingFiltersBinding.addingFiltersButton.getLayoutParams();
        // Only constraints are cleared here, not margins, so each branch overwrites just the
        // margins it sets and the rest keep their earlier values.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // Tablet uses the larger square size and its own bottom margin, whatever the
            // orientation.
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size_tablet);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size_tablet);
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin_tablet);

            if (FoldUtil.isPortrait(mContext)) {
                int startMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_tablet);
                // A normal resolution adds an extra pixel offset to the start margin.
                // getDimensionPixelSize rounds that offset, while the base margin is truncated by
                // the int cast.
                if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                    startMargin += mContext.getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_button_side_margin_tablet_3_4);
                }
                LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
                layoutParams.setMarginStart(startMargin);
            } else {
                // Reverse landscape anchors the button to the parent's end edge with an end
                // margin. Every other non-portrait rotation anchors to the start edge.
                if(FoldUtil.isLandscapeReverse(mContext)){
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);
                    layoutParams.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_tablet));
                }else{
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
                    layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_tablet));
                }
            }
        } else {
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size);

            // PHONE uses phone margins. CAPTURE_VIEW, and FLEX_VERTICAL in portrait, use the
            // capture-view margins. Every other type, including FLEX_VERTICAL in landscape, uses
            // the flex margins.
            if (layoutState.getType() == LayoutState.Type.PHONE) {
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_phone));
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin_phone);
            } else if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))){
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_capture_view));
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin);
            } else {
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_side_margin_flex));
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin_flex);
            }
            // All non-tablet branches anchor to the start edge, so that constraint is added once
            // after the margin choice.
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
        }

        mMenuEffectsFilterAddingFiltersBinding.addingFiltersButton.setLayoutParams(layoutParams);
    }

    @Override
    public void updateAddingFiltersPopup(LayoutState layoutState) {

        // Resets margins and constraints, then centres the popup root by chaining it to the parent
        // on both axes before applying offsets for the layout type.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.getRoot().getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_bottom_margin_tablet);
            // Reverse landscape puts the tablet offset on the end side, matching the end anchor
            // the button gets in the same rotation.
            if(FoldUtil.isLandscapeReverse(mContext)){
                layoutParams.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_start_margin_tablet));
            }else {
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_start_margin_tablet));
            }
        } else if (layoutState.getType() == LayoutState.Type.PHONE) {
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_bottom_margin_phone);
            layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_start_margin_phone));
            // Only PHONE rotates and shifts the menu view here. The other types leave any earlier
            // transform on the view as it was.
            updateAddingFiltersViewForPhone();
        } else if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW  || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))){
            layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_start_margin_capture_view));
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_bottom_margin_capture_view);
        } else {
            layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_start_margin_flex));
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_menu_bottom_margin_flex);
        }
        mAddingFiltersMenuBinding.getRoot().setLayoutParams(layoutParams);

    }

    @Override
    public void updateAddingFiltersPopupMenuView(LayoutState layoutState) {

        // Margins are cleared and not set again, so the menu view sits flush against the corner it
        // is anchored to.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.popupMenuView.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);

            // Reverse landscape on tablet anchors the view to the parent's bottom-end corner.
            // Every other case anchors it to the bottom-start corner.
            if(FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
            }
        } else if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
            // PHONE applies the rotation helper after the constraints are set but before the
            // params are applied, so it uses the size measured earlier.
            updateAddingFiltersViewForPhone();
        } else {
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);
        }
        mAddingFiltersMenuBinding.popupMenuView.setLayoutParams(layoutParams);

        // Both buttons are resized to one square size, so the two entries in the popup always
        // match each other.
        ConstraintLayout.LayoutParams buttonLParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.buttonView.getLayoutParams();
        ConstraintLayout.LayoutParams secondButtonlParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.secondButtonView.getLayoutParams();
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            int filterButtonsSize = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size_tablet);
            buttonLParams.width = filterButtonsSize;
            buttonLParams.height = filterButtonsSize;
            secondButtonlParams.width = filterButtonsSize;
            secondButtonlParams.height = filterButtonsSize;
            // Text sizes are given in pixels because getDimensionPixelSize returns already-scaled
            // pixels. Passing them as sp would scale them a second time.
            mAddingFiltersMenuBinding.firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_text_size_tablet));
            mAddingFiltersMenuBinding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_text_size_tablet));
        } else {
            int filterButtonsSize = (int) mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_size);
            buttonLParams.width = filterButtonsSize;
            buttonLParams.height = filterButtonsSize;
            secondButtonlParams.width = filterButtonsSize;
            secondButtonlParams.height = filterButtonsSize;
            mAddingFiltersMenuBinding.firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_text_size));
            mAddingFiltersMenuBinding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.filter_adding_filters_menu_text_size));
        }
        // Both button params are set back after sizing so the new width and height are laid out.
        mAddingFiltersMenuBinding.buttonView.setLayoutParams(buttonLParams);
        mAddingFiltersMenuBinding.secondButtonView.setLayoutParams(secondButtonlParams);
    }
}
