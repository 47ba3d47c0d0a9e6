/*
 * Backs the horizontal button panel of the manual color tune screen, with one button per
 * ProControlPanelItem. Each item holds its own selected flag and label text. Rows are filled
 * through the two-argument bind. A slider change arrives as a partial bind whose payload is the
 * new value, and it rewrites only the label. A button click first tells the registered
 * ItemClickListener, then moves the selection with setSelected, which rebinds every row so the
 * selected label turns yellow and the rest white.
 */
package com.sec.android.app.camera.shootingmode.pro.manualcolortune;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.data.ProControlPanelItem;
import com.sec.android.app.camera.databinding.ShootingModeProProControlPanelItemBinding;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.List;

class ManualColorTunePanelAdapter extends RecyclerView.Adapter<ManualColorTunePanelAdapter.ViewHolder> {

    private static final String TAG = "ColorTunePanelAdapter";
    private final Context mContext;
    private final List<ProControlPanelItem> mProControlPanelItems;
    private ItemClickListener mItemClickListener;
    private int mOrientation;

    ManualColorTunePanelAdapter(Context context, List<ProControlPanelItem> list) {
        Log.v(TAG, "ColorTunePanelAdapter");
        mContext = context;
        mProControlPanelItems = list;
    }

    @Override
    public int getItemCount() {
        return mProControlPanelItems.size();
    }

    /**
     * Values arrive indexed by slider id and are stored as label text in panel order; e.g.
     * values[TEMPERATURE] (index 0) lands at TEMPERATURE_POSITION 5. This needs at least six
     * values and at most six items, or an index goes out of range. Only the item data changes
     * here, and no notify is sent.
     */
    public void initializeButtonText(int[] values) {

        int[] textValues = new int[ManualColorTuneContract.NUM_OF_COLOR_TUNE_SLIDER];
        textValues[ManualColorTuneContract.TEMPERATURE_POSITION] = values[ManualColorTuneContract.TEMPERATURE];
        textValues[ManualColorTuneContract.TINT_POSITION] = values[ManualColorTuneContract.TINT];
        textValues[ManualColorTuneContract.CONTRAST_POSITION] = values[ManualColorTuneContract.CONTRAST];
        textValues[ManualColorTuneContract.HIGHLIGHT_POSITION] = values[ManualColorTuneContract.HIGHLIGHT];
        textValues[ManualColorTuneContract.SHADOW_POSITION] = values[ManualColorTuneContract.SHADOW];
        textValues[ManualColorTuneContract.SATURATION_POSITION] = values[ManualColorTuneContract.SATURATION];

        for (int i = 0; i < getItemCount(); i++) {
            mProControlPanelItems.get(i).setButtonText(Integer.toString(textValues[i]));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the default path ends in the two-argument bind below. Otherwise the
        // first payload is the new slider value. Storing it in the item as well keeps a later full
        // rebind from showing the old label.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            String text = String.valueOf(payloads.get(0));
            holder.updateText(text);
            mProControlPanelItems.get(position).setButtonText(text);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.v(TAG, "onBindViewHolder");
        holder.initialize(mProControlPanelItems.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        ShootingModeProProControlPanelItemBinding viewBinding = ShootingModeProProControlPanelItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The rotation is reapplied on every attach, so recycled or newly created rows pick up the
        // current orientation.
        holder.mViewBinding.proItem.setRotation(mOrientation);
    }

    public void setSelected(int selectedPosition) {
        // Out-of-range positions, including the -1 a holder reports when it has no adapter
        // position, leave the selection unchanged.
        if (!isValidPosition(selectedPosition)) {
            return;
        }
        mProControlPanelItems.forEach(item -> {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        });
        mProControlPanelItems.get(selectedPosition).setSelected(true);
        // A full rebind refreshes the button state and text colour of both the old and the new
        // selected rows.
        notifyDataSetChanged();
    }

    protected boolean isValidPosition(int selectedPosition) {
        return selectedPosition > -1 && selectedPosition < mProControlPanelItems.size();
    }

    void setItemClickListener(ManualColorTunePanelAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ShootingModeProProControlPanelItemBinding mViewBinding;

        private ViewHolder(ShootingModeProProControlPanelItemBinding binding) {
            super(binding.getRoot());
            Log.v(TAG, "ViewHolder");
            mViewBinding = binding;
            mViewBinding.proItemButton.setOnClickListener(this);
        }

        @Override
        public void onClick(android.view.View v) {
            // The listener runs before the selection moves, so the previous item is still marked
            // selected while it runs.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(this, getAdapterPosition());
            }
            setSelected(getAdapterPosition());
        }

        private void initialize(ProControlPanelItem item) {
            Log.v(TAG, "initialize");
            ResourceIdMap.ResourceIdSet resourceIdSet = item.getResourceIdSet();
            // Selection and colour are read from the list at the holder's adapter position, while
            // the label text comes from the passed item.
            mViewBinding.proItemButton.setSelected(mProControlPanelItems.get(getAdapterPosition()).isSelected());
            mViewBinding.proItemButton.setBackgroundResource(resourceIdSet.getImageResourceId());
            mViewBinding.proItemButton.setTag(resourceIdSet.getCommandId().name());
            mViewBinding.proItemButton.setContentDescription(mContext.getString(resourceIdSet.getTitleId()));
            mViewBinding.proItemText.setText(item.getButtonText());
            mViewBinding.proItemText.setTextColor(mProControlPanelItems.get(getAdapterPosition()).isSelected() ? Color.YELLOW : Color.WHITE);
            mViewBinding.proItemText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        private void updateText(String value) {
            mViewBinding.proItemText.setText(value);
        }
    }

    interface ItemClickListener {
        void onItemClick(ManualColorTunePanelAdapter.ViewHolder holder, int position);
    }
}
