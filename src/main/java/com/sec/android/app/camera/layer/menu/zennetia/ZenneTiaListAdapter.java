/*
 * Binds a list of toggleable command items to RecyclerView rows, each showing an icon, a label and
 * a selected state. The adapter keeps the caller's list by reference, so setSelected,
 * updateItemList and clicks all change that same list. A row click sends the proposed new state to
 * the registered ItemClickListener. Only when the listener returns true is the item's flag flipped
 * and every row rebound through onBindViewHolder and ViewHolder.updateItem.
 */
package com.sec.android.app.camera.layer.menu.zennetia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;

import app.databinding.LottieItemBaseBinding;

import camera.interfaces.menu.CommandItem;

import java.util.ArrayList;
import java.util.Objects;

public class ZenneTiaListAdapter extends RecyclerView.Adapter<ZenneTiaListAdapter.ViewHolder> {

    private final Context mContext;

    /**
     * The list is stored as given, not copied, so the caller's list is the one later cleared,
     * refilled and flipped.
     */
    private final ArrayList<CommandItem> mItemList;

    /**
     * This listener may stay null; clicks are then ignored.
     */
    private ItemClickListener mItemClickListener;

    public ZenneTiaListAdapter(Context context, ArrayList<CommandItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    public String getContentDescription(int position) {
        // Throws when position is out of range or the entry at that position is null.
        Objects.requireNonNull(mItemList.get(position));
        return "";
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setSelected(int position) {
        // Only the flags change and no notify is sent. Example: position 1 in three items gives
        // false, true, false; a position outside the list, such as -1, clears every flag.
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).selected = i == position;
        }
    }

    /**
     * Clears and refills the held list in place, then rebinds every row.
     */
    public void updateItemList(ArrayList<CommandItem> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public ZenneTiaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Every row uses the same layout, so viewType is not read.
        LottieItemBaseBinding listItemBinding = DataBindingUtil.inflate(inflater, R.layout.menu_scan_remove_list_item, parent, false,
                defaultComponent);
        return new ViewHolder(listItemBinding);
    }

    @Override
    public void onBindViewHolder(ZenneTiaListAdapter.ViewHolder holder, int position) {
        holder.updateItem(mItemList.get(position));
    }

    public interface ItemClickListener {
        boolean onItemClick(int position, CommandId commandId, boolean selected);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LottieItemBaseBinding mViewBinding;
        private CommandItem mItem;

        public ViewHolder(LottieItemBaseBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            // The listener is attached once per holder; handleClick reads the position at click
            // time because a holder is reused for different rows.
            mViewBinding.itemLayout.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            int position = getBindingAdapterPosition();
            // NO_POSITION means the holder has no current adapter position, so there is no item to
            // toggle.
            if (position == RecyclerView.NO_POSITION || null == mItemClickListener) {
                return;
            }

            boolean newState = !mItemList.get(position).selected;

            // The listener receives the proposed state, not the current one; a false return leaves
            // the flag unchanged and skips the redraw.
            boolean eventResult = mItemClickListener.onItemClick(position, mItemList.get(position).commandId, newState);
            if (eventResult) {
                mItemList.get(position).selected = !mItemList.get(position).selected;

                notifyDataSetChanged();
            }
        }

        /**
         * Rebinds the last bound item, so it must only run after a bind, while mItem is still
         * null.
         */
        public void updateItem() {
            updateItem(mItem);
        }

        public void updateItem(CommandItem commandItem) {
            mItem = commandItem;
            String itemText = mItem.label;

            mViewBinding.itemText.setText(itemText);
            mViewBinding.itemText.setTextColor(mItem.selected ?
                    mContext.getResources().getColor(R.color.menu_scan_remove_menu_list_item_selected_color, null) :
                    mContext.getResources().getColor(R.color.default_text_color, null));

            mViewBinding.itemLayout.setSelected(mItem.selected);
            mViewBinding.itemLayout.setContentDescription(mItem.label);
            // The item's menu info (looked up from its command) must be non-null.
            mViewBinding.itemIcon.setImageResource(mItem.info.getIconRes());

            // Background and visibility are set on every bind because a recycled view may keep
            // settings from another row.
            mViewBinding.itemImage.setBackgroundResource(R.drawable.menu_scan_remove_list_background_light);
            mViewBinding.itemImage.setVisibility(View.VISIBLE);
            mViewBinding.itemText.setVisibility(View.VISIBLE);
        }
    }
}
