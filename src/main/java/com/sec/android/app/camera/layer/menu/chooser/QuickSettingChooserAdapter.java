/*
 * Shows QuickSettingItem entries as RecyclerView rows from a data-bound layout and reports taps to
 * an optional ItemEventListener. Each ViewHolder's updateItem picks one of two layouts: an
 * icon-only layout when the label is empty, or a label with an optional separate icon. The
 * caller's list is kept by reference, so setSelected rewrites the selected flags of those shared
 * items. It does not notify the adapter, so rows change only when they are bound again.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemQuickSettingBinding;
import quicksetting.QuickSettingItem;

import java.util.ArrayList;

public class QuickSettingChooserAdapter extends RecyclerView.Adapter<QuickSettingChooserAdapter.ViewHolder> {

    public interface ItemEventListener {
        void onItemClick(QuickSettingItem item);
    }

    /**
     * The caller's list, held without copying; item order here is the row order, and setSelected
     * writes into these same items.
     */
    private final ArrayList<QuickSettingItem> mItemList;
    private final Context mContext;
    /**
     * Stays null until setItemEventListener is called; taps made before that are dropped.
     */
    private ItemEventListener mItemEventListener;

    public QuickSettingChooserAdapter(Context context, ArrayList<QuickSettingItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @NonNull
    @Override
    public QuickSettingChooserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row with attachToParent false, since RecyclerView attaches the view itself.
        ItemQuickSettingBinding binding = (ItemQuickSettingBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext),
                2131558631, parent, false, DataBindingUtil.getDefaultComponent());
        return new QuickSettingChooserAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickSettingChooserAdapter.ViewHolder holder, int position) {
        final QuickSettingItem item = mItemList.get(position);

        holder.updateItem(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemQuickSettingBinding mViewBinding;
        private QuickSettingItem mItem;

        public ViewHolder(ItemQuickSettingBinding itemQuickSettingBinding) {
            super(itemQuickSettingBinding.getRoot());
            mViewBinding = itemQuickSettingBinding;

            // Touch and click are both wired to the root: handleTouch turns each ACTION_UP into
            // performClick, which then reaches onViewClicked.
            View.OnClickListener clickConsumer = this::onViewClicked;
            View.OnTouchListener touchConsumer = ViewHolder::handleTouch;

            mViewBinding.root.setOnTouchListener(touchConsumer);
            mViewBinding.root.setOnClickListener(clickConsumer);
        }

        private void onViewClicked(View v) {
            // mItem is the last item passed to updateItem, so the reported item follows the
            // current binding of this recycled holder.
            if (mItemEventListener != null) {
                mItemEventListener.onItemClick(mItem);
            }
        }

        private static boolean handleTouch(View v, MotionEvent event) {
            boolean ret = false;
            // Returning true for ACTION_DOWN keeps the gesture routed here so the later ACTION_UP
            // arrives; any other action, such as ACTION_MOVE, returns false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    ret = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ret = true;
                    break;
            }

            return ret;
        }

        public void updateItem(QuickSettingItem item) {
            mItem = item;

            // An empty or null label selects the icon-only layout on iconView; otherwise iconImage
            // and labelText are used.
            if (TextUtils.isEmpty(mItem.label)) {
                // setting icon
                mViewBinding.iconImage.setVisibility(View.GONE);
                mViewBinding.labelText.setVisibility(View.GONE);

                // An iconResId of -1 falls back to the spec's default icon, and the item index
                // becomes the drawable level; for example, iconResId -1 with index 2 shows
                // defaultIconRes at level 2.
                mViewBinding.iconView.setImageResource(mItem.iconResId == -1 ? mItem.iconSpec.defaultIconRes : mItem.iconResId);
                mViewBinding.iconView.setImageLevel(mItem.index);
                mViewBinding.iconView.setSelected(mItem.selected);

                mViewBinding.iconView.setVisibility(View.VISIBLE);
            } else {
                // setting icon
                mViewBinding.iconView.setVisibility(View.GONE);

                // The label layout has no default-icon fallback: with iconResId -1 only the text
                // is shown.
                if (mItem.iconResId != -1) {
                    mViewBinding.iconImage.setImageResource(mItem.iconResId);
                    mViewBinding.iconImage.setSelected(mItem.selected);
                    mViewBinding.iconImage.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.iconImage.setVisibility(View.GONE);
                }

                mViewBinding.labelText.setText(mItem.label);
                mViewBinding.labelText.setSelected(mItem.selected);
                // The text color is taken from one of two color resources, depending on selected.
                mViewBinding.labelText.setTextColor(mItem.selected ? mContext.getResources().getColor(2131101225, null) :
                        mContext.getResources().getColor(2131099744, null));
                mViewBinding.labelText.setVisibility(View.VISIBLE);
            }

            mViewBinding.root.setSelected(mItem.selected);
            mViewBinding.root.setContentDescription(mItem.contentDescription);
        }
    }

    /**
     * Only the first item with a matching index is marked; other items have their selected flags
     * cleared.
     */
    public void setSelected(int index) {
        // Every flag is cleared first, so a call with an index that matches no item leaves all
        // items unselected.
        mItemList.forEach(item -> item.selected = false);
        mItemList.stream()
                .filter(item -> item.index == index)
                .findFirst()
                .ifPresent(match -> match.selected = true);
    }
}
