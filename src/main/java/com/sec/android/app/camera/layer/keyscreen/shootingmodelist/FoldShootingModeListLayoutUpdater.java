/*
 * Resizes shooting mode list items to match the layout state. updateAllItems walks every adapter
 * position but only changes items that have a view holder, while updateItem handles a single view
 * right after it is inflated. Both paths go through updateItemLayout, which sizes the item
 * container and its button from ShootingModeListUtil measurements. When the changed item is the
 * first or last in the adapter, its new width is reported back to the list view.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.interfaces.LayoutState;

import app.databinding.CarouselItemView;

import java.util.Optional;

class FoldShootingModeListLayoutUpdater {
    private final Context mContext;
    private final ShootingModeListView mShootingModeListView;

    public FoldShootingModeListLayoutUpdater(Context context, ShootingModeListView shootingModeListView) {
        mContext = context;
        mShootingModeListView = shootingModeListView;
    }

    public void updateAllItems(LayoutState state) {
        // With no adapter there are no items to size.
        if (mShootingModeListView.getAdapter() == null) {
            return;
        }

        final int visibility = mShootingModeListView.getVisibility();
        // Only INVISIBLE skips the work. A GONE list is still updated.
        if (visibility == View.INVISIBLE) {
            return;
        }

        int itemCount = mShootingModeListView.getAdapter().getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // A position without a view holder, such as one that is not laid out, is skipped.
            Optional.ofNullable(mShootingModeListView.findViewHolderForAdapterPosition(i))
                    .map(holder -> (CarouselItemView) DataBindingUtil.bind(holder.itemView))
                    .ifPresent(itemBinding -> refreshAllItem(FoldShootingModeListLayoutUpdater.this, state, itemBinding));
        }
    }

    /**
     * @param view layout inflate 이후의 view 객체
     * @param state Phone or Tablet
     */
    public void updateItem(LayoutState state, View view) {
        Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(view))
                .ifPresent(itemBinding -> refreshItem(FoldShootingModeListLayoutUpdater.this, state, itemBinding));
    }

    /**
     * refreshItem and refreshAllItem both pass straight to updateItemLayout.
     */
    private void refreshItem(FoldShootingModeListLayoutUpdater updator, LayoutState state, @NonNull CarouselItemView itemBinding) {
        updator.updateItemLayout(state, itemBinding);
    }

    private void refreshAllItem(FoldShootingModeListLayoutUpdater updator, LayoutState state, @NonNull CarouselItemView itemBinding) {
        updator.updateItemLayout(state, itemBinding);
    }

    private void updateItemLayout(LayoutState state, @NonNull CarouselItemView itemBinding) {
        ShootingModeListAdapter adapter = mShootingModeListView.getAdapter();
        // The adapter is checked again because updateItem does not check it.
        if (adapter == null) {
            return;
        }

        String title = itemBinding.primaryButton.getText().toString();
        View v = itemBinding.shootingModeItem;
        ViewGroup.LayoutParams params = v.getLayoutParams();

        final int width = ShootingModeListUtil.calculateButtonWidth(mContext, state, title);
        // Container width is button width plus focus padding plus list spacing. For example, a 200
        // px button with 16 px padding and 6 px spacing gives 222 px.
        params.width = width + ShootingModeListUtil.getFocusItemPadding(mContext, state)
                + ShootingModeListUtil.getListViewSpacing(mContext, state);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        final float textSize = ShootingModeListUtil.getTextSize(mContext, state);
        ShootingModeListButton b = itemBinding.primaryButton;
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The text is measured a second time here, with the same inputs as the width used above.
        b.getLayoutParams().width = ShootingModeListUtil.calculateButtonWidth(mContext, state, title);
        b.getLayoutParams().height = ShootingModeListUtil.calculateButtonHeight(mContext, state);

        // A null position is skipped. If the list has only one item, it is at position 0, so only
        // the first-item callback runs.
        Optional.ofNullable(adapter.getPosition(b.getCommandId()))
                .ifPresent(position -> {
                    if (position == 0) {
                        mShootingModeListView.onFirstItemWidthChanged(itemBinding.shootingModeItem.getLayoutParams().width);
                    } else if (position == adapter.getItemCount() - 1) {
                        mShootingModeListView.onLastItemWidthChanged(itemBinding.shootingModeItem.getLayoutParams().width);
                    }
                });
    }
}
