/*
 * Feeds setting items to a RecyclerView through ListAdapter, which diffs each submitted list and
 * updates only the rows that changed. updateItems maps and stores the incoming items and then
 * submits a copy. onCreateViewHolder inflates the normal or simple row layout, and
 * onBindViewHolder hands each item to ViewHolder.initialize. All rows in one adapter share the
 * layout fixed by the ItemType given at construction.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.provider.ItemMapper;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemSelectListener;

import j5.NormalItemBinding;
import j5.SimpleItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class SettingListAdapter extends ListAdapter<FlexControlSettingItem, ViewHolder> {
    private static final int TYPE_ITEM_SIMPLE = 0;
    private static final int TYPE_ITEM_NORMAL = 1;

    private final List<FlexControlSettingItem> mItems = new ArrayList<>();
    private final Context mContext;
    private final ItemSelectListener mItemSelectListener;
    private final ItemType mItemType;

    public SettingListAdapter(Context context, ItemSelectListener itemSelectListener, ItemType itemType) {
        super(new DiffCallback());

        mContext = context;
        mItemSelectListener = itemSelectListener;
        mItemType = itemType;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getResourceIdSet().itemId;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the adapter's ItemType and not on the position, so all
        // rows share one holder class.
        switch (mItemType) {
            case SIMPLE -> {
                return TYPE_ITEM_SIMPLE;
            }
            case NORMAL -> {
                return TYPE_ITEM_NORMAL;
            }
            default -> throw new IllegalArgumentException("itemType(" + mItemType + ") does not support.");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initialize(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM_NORMAL -> {
                // Inflated with attachToRoot false because RecyclerView attaches the row view
                // itself. The parent is still passed so the row layout's layout params apply.
                NormalItemBinding viewBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext),
                        R.layout.shooting_mode_pro_flex_control_panel_normal_item,
                        parent,
                        false);
                return new NormalItemViewHolder(viewBinding, mItemSelectListener);
            }
            case TYPE_ITEM_SIMPLE -> {
                SimpleItemBinding viewBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext),
                        R.layout.shooting_mode_pro_flex_control_panel_simple_item,
                        parent,
                        false);
                return new SimpleItemViewHolder(viewBinding, mItemSelectListener);
            }
            default -> throw new IllegalArgumentException("type(" + viewType + ") does not support.");
        }
    }

    /**
     * Defines when DiffUtil treats two items as the same row and when that row needs rebinding.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<FlexControlSettingItem> {
        private DiffCallback() {
            // Left blank intentionally
        }

        @Override
        public boolean areContentsTheSame(@NonNull FlexControlSettingItem oldItem, @NonNull FlexControlSettingItem newItem) {
            // A difference in any listed field rebinds the row, and Objects.equals lets the button
            // text and the overridden color be null on either side. From the resource set only
            // stringResId is compared, so a change confined to its other fields does not rebind
            // the row.
            return Objects.equals(oldItem.getButtonText(), newItem.getButtonText())
                    && oldItem.isSelected() == newItem.isSelected()
                    && oldItem.isDarkMode() == newItem.isDarkMode()
                    && oldItem.isEnabled() == newItem.isEnabled()
                    && oldItem.getResourceIdSet().stringResId == newItem.getResourceIdSet().stringResId
                    && Objects.equals(oldItem.getOverriddenItemColor(), newItem.getOverriddenItemColor())
                    && oldItem.getBackgroundResourceId() == newItem.getBackgroundResourceId();
        }

        @Override
        public boolean areItemsTheSame(@NonNull FlexControlSettingItem oldItem, @NonNull FlexControlSettingItem newItem) {
            // Rows are matched by category and type together, so an item whose other fields change
            // keeps its row and is only rebound.
            return oldItem.getCategoryId() == newItem.getCategoryId() && oldItem.getType() == newItem.getType();
        }
    }

    public void updateItems(List<FlexControlSettingItem> itemList) {
        // Each incoming item passes through ItemMapper before it is stored, and the stored list
        // replaces the previous contents.
        mItems.clear();
        mItems.addAll(itemList.stream()
                .map(new ItemMapper(15))
                .collect(Collectors.toList()));
        // A fresh list is submitted because ListAdapter ignores a submitList call with the list
        // instance it already holds. The copy also keeps later changes to mItems out of the list
        // being diffed.
        submitList(new ArrayList<>(mItems));
    }
}
