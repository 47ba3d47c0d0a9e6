/*
 * Supplies the horizontal list of scan filter thumbnails, binding one IdNameEntry per row and
 * keeping at most one entry marked enabled after a tap. The adapter stores the list object it is
 * given, so updateItemList and setSelected change that same list. A tap on a row's blur view goes
 * through ViewHolder.handleItemClick to the ItemClickListener. Only when the listener returns true
 * does the adapter move the selection to that row and redraw every row.
 */
package com.sec.android.app.camera.layer.menu.scanfilter;

import com.sec.android.app.camera.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

import camera.interfaces.menu.IdNameEntry;

import app.camera.databinding.ScanFilterBaseBinding;

import java.util.ArrayList;

public class ScanFilterAdapter extends RecyclerView.Adapter<ScanFilterAdapter.ViewHolder> {

    /**
     * Interface definition for callbacks to be invoked when an item in this {@link RecyclerView.Adapter} is touched.
     */
    public interface ItemClickListener {
        /**
         * Notifies that an item is clicked.
         *
         * @param position the adapter position
         * @param value selected value
         *
         * @return true if any item is changed
         */
        boolean onItemClick(int position, boolean value);
    }

    private final Context mContext;
    /**
     * Backs every position; each entry's enabled flag drives the selected look and the check icon
     * in updateItem.
     */
    private final ArrayList<IdNameEntry> mItemList;
    /**
     * Stays null until setItemClickListener runs; handleItemClick ignores taps while it is null.
     */
    private ItemClickListener mItemClickListener;

    public ScanFilterAdapter(Context context, ArrayList<IdNameEntry> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Sets the item clicked listener.
     *
     * @param listener The listener or null
     */
    public void setItemClickListener(ScanFilterAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Marks only selectedPosition as enabled and clears every other entry, so a position outside
     * the list leaves all entries disabled. It does not notify the adapter, so callers must redraw
     * afterwards, as handleItemClick does.
     */
    public void setSelected(int selectedPosition) {
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).enabled = i == selectedPosition;
        }
    }

    /**
     * This method removes all elements of mItemList and add elements from {@param newList}
     * to mItemList and then notifies the adapter.
     *
     * @param newList to replace elements in mItemList
     */
    public void updateItemList(ArrayList<IdNameEntry> newList) {
        // Clearing before adding replaces the contents in place, so the list object stays the one
        // passed to the constructor.
        mItemList.clear();
        mItemList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ScanFilterAdapter.ViewHolder holder, int position) {
        holder.updateItem(mItemList.get(position));
    }

    @NonNull
    @Override
    public ScanFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        ScanFilterBaseBinding viewBinding = (ScanFilterBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.scan_filter_item, parent, false, defaultComponent);
        return new ViewHolder(viewBinding);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ScanFilterBaseBinding mViewBinding;
        private IdNameEntry mItem;

        public ViewHolder(ScanFilterBaseBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            // Only the blur view takes clicks, so taps on the text or icons do not start a
            // selection.
            viewBinding.blur.setOnClickListener(v -> handleItemClick(v));
        }

        private void handleItemClick(View view) {
            // Read at click time rather than at bind time, so it stays correct after the list
            // changes; NO_POSITION means the holder is no longer bound to an item.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mItemClickListener != null) {
                // The value passed is the inverse of the current flag: tapping an unselected row
                // passes true, and tapping the selected one passes false.
                boolean changedState = !mItemList.get(position).enabled;
                if (mItemClickListener.onItemClick(position, changedState)) {
                    // A full notify is needed because the previously selected row, wherever it is,
                    // must also lose its selected look.
                    setSelected(position);
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Gets image resource id of each filter.
         *
         * @param itemId menu item id
         *
         * @return resource id
         */
        public int getImageResource(int itemId) {
            // Ids 1 to 4 each have their own thumbnail; 0 and any other id fall back to the none
            // thumbnail.
            switch (itemId) {
                case 1:
                    return AppResources.drawable.scan_filter_thumbnail_clean;
                case 2:
                    return AppResources.drawable.scan_filter_thumbnail_natural;
                case 3:
                    return AppResources.drawable.scan_filter_thumbnail_grayscale;
                case 4:
                    return AppResources.drawable.scan_filter_thumbnail_bw;
                default:
                    return AppResources.drawable.scan_filter_thumbnail_none;
            }
        }

        public void updateItem(IdNameEntry item) {
            mItem = item;
            mViewBinding.text.setText(item.name);

            mViewBinding.blur.setSelected(mItem.enabled);
            mViewBinding.blur.setContentDescription(item.name);
            mViewBinding.border.setImageResource(getImageResource(mItem.id));
            // INVISIBLE rather than GONE keeps the icon's space, so a row keeps its size whether
            // or not it is selected.
            mViewBinding.icon.setVisibility(item.enabled ? View.VISIBLE : View.INVISIBLE);
            mViewBinding.text.setVisibility(View.VISIBLE);
        }
    }
}
