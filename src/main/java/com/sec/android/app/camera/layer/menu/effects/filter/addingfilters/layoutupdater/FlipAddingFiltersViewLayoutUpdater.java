/*
 * Lays out the adding-filters views for the Flip device form by overriding three of the base
 * handlers; the button handler keeps the base no-op. Each handler reads the view's current
 * ConstraintLayout params, edits margins or constraints for the orientation and layout type, and
 * sets them back. The popup and its menu view both call the base phone helper, so the menu view is
 * rotated and shifted in landscape on every popup update.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.databinding.AddingFiltersMenuBinding;
import binding.MenuEffectsFilterAddingFiltersBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import java.util.function.Supplier;

public class FlipAddingFiltersViewLayoutUpdater extends AbstractAddingFiltersViewLayoutUpdater {
    public FlipAddingFiltersViewLayoutUpdater(Context context,
                                              AddingFiltersMenuBinding addingFiltersMenuBinding,
                                              MenuEffectsFilterAddingFiltersBinding menuEffectsFilterAddingFiltersBinding,
                                              Supplier<Resolution> resolutionSupplier) {
        super(context, addingFiltersMenuBinding, menuEffectsFilterAddingFiltersBinding, resolutionSupplier);
    }

    @Override
    public void updateAddingFiltersLayout(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mMenuEffectsFilterAddingFiltersBinding.getRoot().getLayoutParams();
        // FLEX_HORIZONTAL is the only type that picks the flex margins here; every other type uses
        // the default margin.
        boolean isFlex = layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL;
        // In portrait the flex margin needs the preview at the top as well. In landscape any
        // FLEX_HORIZONTAL state is enough.
        if (FoldUtil.isPortrait(mContext)) {
            layoutParams.bottomMargin = (int) ((isFlex && layoutState.isPreviewPositionTop())
                    ? mContext.getResources().getDimension(R.dimen.adding_filter_button_bottom_margin_flex)
                    : mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin));
        } else {
            layoutParams.bottomMargin = (int) (isFlex
                    ? mContext.getResources().getDimension(R.dimen.adding_filter_button_bottom_margin_flex)
                    : mContext.getResources().getDimension(R.dimen.filter_adding_filters_button_bottom_margin));
        }
        // Setting the params back makes the view request a new layout, so the new margin takes
        // effect.
        mMenuEffectsFilterAddingFiltersBinding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public void updateAddingFiltersPopup(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.getRoot().getLayoutParams();
        // Clears margins and constraints first, so values from an earlier state cannot carry over,
        // then chains the root to the parent on both axes.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        // Rotates the menu view using its current measured size. A view that has not been measured
        // yet gets a zero offset.
        updateAddingFiltersViewForPhone();
        // Default margins, which the blocks below replace only for the FLEX_HORIZONTAL cases.
        layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.filter_menu_start_marin));
        layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_menu_bottom_marin);

        if (FoldUtil.isPortrait(mContext)) {
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.adding_filter_menu_start_margin_flex));
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.adding_filter_menu_bottom_margin_flex);
            }
        } else if (FoldUtil.isLandscape(mContext)) {
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
                layoutParams.setMarginStart((int) mContext.getResources().getDimension(R.dimen.adding_filter_menu_start_margin_flex_land));
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.adding_filter_menu_bottom_margin_flex_land);
            }
        }

        mAddingFiltersMenuBinding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public void updateAddingFiltersPopupMenuView(LayoutState layoutState) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAddingFiltersMenuBinding.popupMenuView.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);

        // Pins the menu view to the parent's bottom-start corner, which is the point the landscape
        // translation in the helper moves from.
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM);
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);

        // The transform is applied before the new params are set, so it uses the size the view had
        // before this update.
        updateAddingFiltersViewForPhone();
        mAddingFiltersMenuBinding.popupMenuView.setLayoutParams(layoutParams);
    }
}
