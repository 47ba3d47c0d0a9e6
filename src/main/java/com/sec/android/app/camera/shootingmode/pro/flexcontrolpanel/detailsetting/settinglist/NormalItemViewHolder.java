/*
 * Renders an item as a row with a title taken from the item's string resource and a separate
 * button-text label, both in the color chosen by ViewHolder.initialize. Clicks are routed to the
 * ItemSelectListener according to the item's category.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_AUDIO;
import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_FOCUS;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemSelectListener;

import j5.NormalItemBinding;

public class NormalItemViewHolder extends ViewHolder {
    private final NormalItemBinding mViewBinding;

    public NormalItemViewHolder(@NonNull NormalItemBinding viewBinding, ItemSelectListener itemSelectListener) {
        super(viewBinding.getRoot(), itemSelectListener);
        this.mViewBinding = viewBinding;
    }

    /**
     * Does nothing while the holder is disabled. Focus and audio items report a sub-item choice
     * with their type whether or not they are selected. Other categories toggle: clicking a
     * selected item deselects it, and clicking an unselected one selects it as the main item.
     */
    private void handleClick(FlexControlSettingItem item, View view) {
        if (isEnabled()) {
            if (item.getCategoryId() == CATEGORY_FOCUS) {
                getItemSelectListener().onSubItemSelected(4, item.getType());
            } else if (item.getCategoryId() == CATEGORY_AUDIO) {
                getItemSelectListener().onSubItemSelected(6, item.getType());
            } else {
                if (item.isSelected()) {
                    getItemSelectListener().onItemDeselected();
                } else {
                    getItemSelectListener().onMainItemSelected(item.getType());
                }
            }
        }
    }

    @Override
    public ViewGroup getContainerLayout() {
        return mViewBinding.container;
    }

    @Override
    public void onInitialized(FlexControlSettingItem item, int color) {
        mViewBinding.container.setBackgroundResource(item.getBackgroundResourceId());
        // The lambda captures this item, so each rebind replaces the listener and a click acts on
        // the most recently bound item.
        mViewBinding.container.setOnClickListener(view -> handleClick(item, view));
        mViewBinding.title.setText(getContext().getString(item.getResourceIdSet().stringResId));
        mViewBinding.buttonText.setText(item.getButtonText());

        mViewBinding.title.setTextColor(color);
        mViewBinding.buttonText.setTextColor(color);
    }
}
