/*
 * Adjusts the filter tab for one device layout by overriding four hooks. It sets the list
 * container's bottom margin, adds a horizontal fading edge to the list, gives the dialer a top
 * margin, and re-chains the adding view vertically. The choice of chain depends on layout type,
 * orientation and preview position. The main layout, center rect and text group hooks keep the
 * base no-op, so those views stay as inflated.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.FilterTabBinding;

import java.util.function.Supplier;

public class FlipFilterTabLayoutUpdater extends AbstractFilterTabLayoutUpdater {

    public FlipFilterTabLayoutUpdater(Context context, FilterTabBinding viewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context, viewBinding, resolutionSupplier);
    }

    @Override
    public void updateFilterListContainer(LayoutState state) {
        super.updateFilterListContainer(state);
        LayoutParams layoutParams =
                (LayoutParams) this.mViewBinding.filterListContainer.getLayoutParams();
        // getDimension returns a float, and the cast truncates it, for example 12.7 to 12 px.
        layoutParams.bottomMargin = (int) mResources.getDimension(R.dimen.filter_list_menu_bottom_margin);
        this.mViewBinding.filterListContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateFilterList(LayoutState state) {
        super.updateFilterList(state);

        // FILTER LIST
        mViewBinding.filterList.setFadingEdgeLength((int) (mContext.getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size) / 2));
        mViewBinding.filterList.setHorizontalFadingEdgeEnabled(true);
    }

    @Override
    public void updateFilterDialer(LayoutState state) {
        super.updateFilterDialer(state);

        LayoutParams layoutParams = (LayoutParams) mViewBinding.dialer.getLayoutParams();
        // The arguments are start, top, end, bottom, so every margin except top is reset to zero
        // here.
        layoutParams.semSetMarginsRelative(0, mContext.getResources().getDimensionPixelSize(R.dimen.filter_flip_dialer_top_margin), 0, 0);
        mViewBinding.dialer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateFilterAddingView(LayoutState state) {
        super.updateFilterAddingView(state);

        LayoutParams layoutParams = (LayoutParams) mViewBinding.addingView.getLayoutParams();

        // Constraints from the previous layout state are dropped first, so the new chain does not
        // combine with stale anchors.
        LayoutUtil.clearAllConstraints(layoutParams);

        // For FLEX_HORIZONTAL in landscape, or in portrait with the preview at the top, the view
        // is centered in the whole parent. Every other case centers it between the parent top and
        // the filter list.
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL && ((FoldUtil.isPortrait(mContext) && state.isPreviewPositionTop()) || FoldUtil.isLandscape(mContext))) {
            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, LayoutParams.PARENT_ID, mViewBinding.filterList.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.PARENT_ID, LayoutParams.PARENT_ID);

        this.mViewBinding.addingView.setLayoutParams(layoutParams);
        // The view is notified and its popup background refreshed only after the new params are
        // applied, so both act on the updated position.
        mViewBinding.addingView.onUpdateLayoutState();
        mViewBinding.addingView.updateAddingFiltersPopupBG();
    }

}
