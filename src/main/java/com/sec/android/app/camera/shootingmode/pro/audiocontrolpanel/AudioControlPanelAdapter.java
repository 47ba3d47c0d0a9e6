/*
 * Feeds a RecyclerView of audio control panel buttons from a shared list of ItemState objects and
 * binds each one to a StrokedTextBinding5 layout. The adapter keeps no copy of the list: it
 * changes the enabled, selected and focusable fields of those items in place, and the holders read
 * them back when bound. A click reports the item's own index field, not its list position, and
 * getPosition maps one to the other. A rebind with a payload refreshes only enabled and selected
 * state, while a full bind also applies the stored rotation and picks the background.
 */
package com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.camera.filter.CommandItem;

import app.databinding.StrokedTextBinding5;

import java.util.List;

import camera.interfaces.menu.ItemState;

class AudioControlPanelAdapter extends RecyclerView.Adapter<AudioControlPanelAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ItemState> mProControlPanelItems;
    private final LayoutInflater mInflater;
    private ItemClickListener mItemClickListener;
    /**
     * Rotation in degrees applied to each item's frame layout on a full bind; set by
     * setOrientation or onOrientationChanged.
     */
    protected int mOrientation;
    private static final String TAG = "AudioControlPanelAdapter";

    /**
     * Stores and recycles views as they are scrolled off screen
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final StrokedTextBinding5 mViewBinding;
        /**
         * Set in initialize; onClick and setSelected both read it, so a holder must be bound
         * before either runs.
         */
        private ItemState mItem;

        private ViewHolder(StrokedTextBinding5 binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            // The holder is its own click listener, and the adapter's listener is read only at
            // click time, so a listener set later still gets clicks.
            mViewBinding.button.setOnClickListener(this);
        }

        private void initialize(ItemState item) {
            // Assigned first because setSelected below writes back into mItem.selected.
            mItem = item;
            setEnabled(item.enabled);
            setSelected(item.selected);

            CommandItem itemSource = item.itemSource;
            // The background drawable resource comes from one of three CommandItem fields: level
            // when the item is focusable, otherwise position when reduce transparency is on in
            // system settings, otherwise titleRes.
            mViewBinding.button.setBackgroundResource(item.focusable ? itemSource.level :
                    (SystemSettingsUtil.isReduceTransparencyOn(mContext))
                    ? itemSource.position : itemSource.titleRes);
            mViewBinding.button.setContentDescription(CameraResources.getString(itemSource.summaryRes));
            mViewBinding.strokedText.setText(itemSource.summaryRes);
            mViewBinding.strokedText.setTextColor(item.selected ? mContext.getResources().getColor(AppResources.color.pro_button_text_active, null) : Color.WHITE);
            mViewBinding.strokedText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        public boolean isAccessibilityFocused() {
            return mViewBinding.button.isAccessibilityFocused();
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Sends the item's index field rather than its adapter position, so a listener
                // gets the same value wherever the item sits in the list.
                mItemClickListener.onItemClick(mItem.index);
            }
        }

        public void setEnabled(boolean enabled) {
            mViewBinding.button.setEnabled(enabled);
            // Disabled buttons and their labels are dimmed to 45% opacity.
            mViewBinding.button.setAlpha(enabled ? 1.0f : 0.45f);
            mViewBinding.strokedText.setAlpha(enabled ? 1.0f : 0.45f);
        }

        public void setSelected(boolean selected) {
            mViewBinding.button.setSelected(selected);
            mViewBinding.strokedText.setTextColor((selected ? mContext.getResources().getColor(AppResources.color.pro_button_text_active, null) : Color.WHITE));
            // Writes the state back into the shared ItemState so later binds keep it.
            mItem.selected = selected;
        }
    }

    public static AudioControlPanelAdapter newInstance(Context context, List<ItemState> proControlPanelItems) {
        return new AudioControlPanelAdapter(context, proControlPanelItems);
    }

    // data is passed into the constructor
    private AudioControlPanelAdapter(Context context, List<ItemState> proControlPanelItems) {
        Log.v(TAG, "AudioControlPanelAdapter");
        this.mContext = context;
        this.mProControlPanelItems = proControlPanelItems;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        StrokedTextBinding5 binding = (StrokedTextBinding5) DataBindingUtil.inflate(mInflater, R.layout.shooting_mode_pro_control_panel_item, parent, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(binding);
    }

    // binds the data to the text view in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.v(TAG, "onBindViewHolder");
        // Applied on every full bind so that recycled holders take the current orientation.
        holder.mViewBinding.frameLayout.setRotation(mOrientation);
        holder.initialize(mProControlPanelItems.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload means a state-only change: enabled and selected are reapplied
        // without resetting background, text or rotation. With no payload, super falls through to
        // the full two-argument bind.
        if (!payloads.isEmpty()) {
            holder.setEnabled(mProControlPanelItems.get(position).enabled);
            holder.setSelected(mProControlPanelItems.get(position).selected);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mProControlPanelItems.size();
    }

    /**
     * Linear search from an item's index field to its list position, returning -1 when no item has
     * that index; for items with indexes 3, 5, 7, getPosition(5) returns 1.
     */
    public int getPosition(int index) {
        for (int i = 0; i < mProControlPanelItems.size(); i++) {
            if (mProControlPanelItems.get(i).index == index) {
                return i;
            }
        }
        return -1;
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public void onOrientationChanged(int orientation, ViewHolder selectedHolder) {
        mOrientation = orientation;
        // Only the given holder is animated; other holders take the new rotation from mOrientation
        // when they are next bound.
        selectedHolder.mViewBinding.frameLayout.animate().rotation(orientation);
    }

    public void onUpdateBackground(int index, boolean enable) {
        // Here index is used directly as a list position, unlike setEnabled and setSelected.
        // notifyItemChanged sends no payload, so the full bind runs initialize and picks the
        // background again from focusable.
        ItemState requestedItem = mProControlPanelItems.get(index);

        if (requestedItem != null) {
            mProControlPanelItems.get(index).focusable = enable;
        }
        notifyItemChanged(index);
    }

    public void setEnabled(int index, boolean enable) {
        // Maps the item's index to its list position. The change is only stored and shows once the
        // item is rebound, for example through a payload notify.
        ItemState requestedItem = mProControlPanelItems.get(getPosition(index));

        if (requestedItem != null) {
            requestedItem.enabled = enable;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    // change item state to selected
    public void setSelected(int index, boolean state) {
        ItemState requestedItem = mProControlPanelItems.get(getPosition(index));

        if (requestedItem != null) {
            requestedItem.selected = state;
            //TTS reading description
            if (state) {
                // Spoken feedback happens only when an item becomes selected, not when it is
                // deselected.
                VoiceAssistantManager.speakTtsAllAtOnce(mContext, mContext.getResources().getString(AppResources.string.tts_pro_button_selected));
            }
        }
    }

    // change all item state to be unselected
    public void unselectAllItem() {
        // Clears selected on every item without notifying, so the views keep their look until they
        // are rebound.
        for (int i = 0; i < getItemCount(); i++) {
            ItemState requestedItem = mProControlPanelItems.get(i);

            if (requestedItem != null) {
                requestedItem.selected = false;
            }
        }
    }
}
