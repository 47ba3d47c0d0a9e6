/*
 * Binds a list of MenuItemState entries into rows that show either an icon or a text label. The
 * adapter holds the caller's list reference and mutates its items in place. The slider calls
 * setSelected to move the enabled flag, rebinds only the affected holders through the no-argument
 * updateItem, and reads getContentDescription for the seek bar's state text.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import camera.interfaces.menu.MenuItemState;

import app.databinding.IconLabelBinding;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Objects;

public class CalneLiaDurationListAdapter extends RecyclerView.Adapter<CalneLiaDurationListAdapter.ViewHolder> {

    /**
     * Tablets scale icon rows by 1.3 on both axes; label rows are never scaled.
     */
    private static final float HYPER_TIME_UNLIMITED_IMAGE_SCALE_FACTOR_TABLET = 1.3f;
    private final Context mContext;
    /**
     * The same list instance passed to the constructor; setSelected writes its items' enabled
     * flags, so every holder of this list sees the change.
     */
    private final ArrayList<MenuItemState> mItemList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MenuItemState mItem;
        private final IconLabelBinding mViewBinding;

        public ViewHolder(IconLabelBinding binding) {
            super(binding.getRoot());
            this.mViewBinding = binding;
        }

        public void updateItem(MenuItemState item) {
            this.mItem = item;
            // An imageLevel of -1 marks a text-only item. Otherwise imageLevel is used as the
            // drawable resource and index as that drawable's level. Only one of text or image is
            // shown.
            if (this.mItem.imageLevel == -1) {
                this.mViewBinding.icon.setVisibility(View.GONE);
                this.mViewBinding.label.setText(this.mItem.title);
                this.mViewBinding.label.setSelected(this.mItem.enabled);
                // An enabled item gets the duration list's selected colour; a disabled item gets
                // the default text colour.
                this.mViewBinding.label.setTextColor(this.mItem.enabled ? CalneLiaDurationListAdapter.this.mContext.getResources().getColor(R.color.menu_hyper_lapse_duration_list_item_selected_color, null) : CalneLiaDurationListAdapter.this.mContext.getResources().getColor(R.color.default_text_color, null));
                this.mViewBinding.label.setContentDescription(this.mItem.title);
                this.mViewBinding.label.setVisibility(View.VISIBLE);
            } else {
                this.mViewBinding.label.setVisibility(View.GONE);
                this.mViewBinding.icon.setImageResource(this.mItem.imageLevel);
                this.mViewBinding.icon.setImageLevel(this.mItem.index);
                this.mViewBinding.icon.setSelected(this.mItem.enabled);
                this.mViewBinding.icon.setContentDescription(this.mItem.title);
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    this.mViewBinding.icon.setScaleX(CalneLiaDurationListAdapter.HYPER_TIME_UNLIMITED_IMAGE_SCALE_FACTOR_TABLET);
                    this.mViewBinding.icon.setScaleY(CalneLiaDurationListAdapter.HYPER_TIME_UNLIMITED_IMAGE_SCALE_FACTOR_TABLET);
                }
                this.mViewBinding.icon.setVisibility(View.VISIBLE);
            }
            this.mViewBinding.container.setSelected(this.mItem.enabled);
            // The container is announced by iconName, while the label or icon inside it is
            // described by title.
            this.mViewBinding.container.setContentDescription(this.mItem.iconName);
        }

        /**
         * Rebinds the item stored by the last bind so that changed enabled flags show; calling it
         * before any bind dereferences a null item.
         */
        public void updateItem() {
            updateItem(this.mItem);
        }
    }

    public CalneLiaDurationListAdapter(Context context, ArrayList<MenuItemState> arrayList) {
        this.mContext = context;
        this.mItemList = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mItemList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.updateItem(this.mItemList.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The mapper builds ItemBinding (an IconLabelBinding) for the list item layout.
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this.mContext),
                R.layout.menu_hyper_lapse_duration_list_item, viewGroup, false));
    }

    /**
     * Sets exactly one enabled flag, for position i; with 4 items and i = 2 the flags become
     * false, false, true, false. An index outside the list clears all of them. No change
     * notification is sent, so callers must rebind the holders themselves.
     */
    public void setSelected(int i) {
        for (int i2 = 0; i2 < this.mItemList.size(); i2++) {
            this.mItemList.get(i2).enabled = i2 == i;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a bad position and NullPointerException for a null
     * entry, rather than returning null.
     */
    public String getContentDescription(int i) {
        MenuItemState menuItemState = this.mItemList.get(i);
        Objects.requireNonNull(menuItemState);
        return menuItemState.iconName;
    }
}
