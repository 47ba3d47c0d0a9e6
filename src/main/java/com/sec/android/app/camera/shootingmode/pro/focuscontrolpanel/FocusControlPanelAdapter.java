/*
 * Feeds a RecyclerView of focus buttons from a list of ItemState objects, which it both reads and
 * changes (selected, focusable). Each ViewHolder binds one item and shows its selected state in
 * the button and the text colour. Taps go to an ItemClickListener by the item's own index, not its
 * list position, and getPosition turns that index back into a list position. The rotation in
 * mOrientation is applied on every bind and attach, so setOrientation or onOrientationChanged
 * should run before the views appear. Change notices that carry a payload refresh only the
 * selection, while plain ones rebind the whole item.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import camera.interfaces.menu.ItemState;

import app.camera.databinding.ProItemBinding;
import app.camera.databinding.ProItemBindingBase;

import app.camera.filter.CommandItem;

import java.util.List;

public class FocusControlPanelAdapter extends RecyclerView.Adapter<FocusControlPanelAdapter.ViewHolder> {
    private static final String TAG = "FocusControlPanelAdapter";

    private final Context mContext;
    protected ItemClickListener mItemClickListener;
    /**
     * Rotation in degrees passed to View.setRotation on each item wrapper.
     */
    protected int mOrientation;
    private final LayoutInflater mInflater;
    /**
     * Stored as given, with no copy, so the selected and focusable flags changed here are seen by
     * the list's supplier, and the supplier's changes are seen here.
     */
    private final List<ItemState> mProControlPanelItems;


    public FocusControlPanelAdapter(final Context context, final List<ItemState> items) {
        Log.v(TAG, "FocusControlPanelAdapter");
        this.mContext = context;
        this.mProControlPanelItems = items;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProItemBindingBase mViewBinding;
        private ItemState mItem;

        private ViewHolder(ProItemBindingBase binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            binding.proItemButton.setOnClickListener(this);
        }

        /**
         * Must run before setSelected, because setSelected writes mItem.selected. The background
         * comes from itemSource.level when the item is focusable, otherwise from
         * itemSource.position when reduce-transparency is on, otherwise from itemSource.titleRes.
         */
        private void initialize(final ItemState item) {
            mItem = item;
            setSelected(item.selected);
            CommandItem itemSource = item.itemSource;
            mViewBinding.proItemButton.setBackgroundResource(
                    item.focusable ? itemSource.level
                            : SystemSettingsUtil.isReduceTransparencyOn(mContext) ? itemSource.position
                            : itemSource.titleRes
            );
            mViewBinding.proItemButton.setContentDescription(CameraResources.getString(itemSource.summaryRes));
            mViewBinding.proItemText.setText(itemSource.summaryRes);
            mViewBinding.proItemText.setTextColor(
                    item.selected ? mContext.getResources().getColor(R.color.pro_button_text_active, null)
                            : Color.WHITE
            );
            mViewBinding.proItemText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        @Override
        public void onClick(View view) {
            // The click is forwarded and the item marked selected only when a listener is set; the
            // button's own selected view state is changed only by setSelected.
            if (mItemClickListener != null) {
                mItemClickListener.onFocusItemClick(mItem.index);
                mItem.selected = true;
            }
        }

        public void setSelected(boolean selected) {
            // The previous state is read first so that the spoken announcement fires only on a
            // change from false to true; selecting an already selected button stays silent.
            final boolean wasSelected = mViewBinding.proItemButton.isSelected();
            mViewBinding.proItemButton.setSelected(selected);
            mViewBinding.proItemText.setTextColor(
                    selected ? mContext.getResources().getColor(R.color.pro_button_text_active, null)
                            : Color.WHITE
            );
            mItem.selected = selected;
            if (selected && !wasSelected) {
                VoiceAssistantManager.speakTtsAllAtOnce(mContext,
                        mContext.getResources().getString(R.string.tts_pro_button_selected));
            }
        }

    }

    @Override
    public FocusControlPanelAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        ProItemBindingBase viewBinding = ProItemBinding.inflate(mInflater, parent, false);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // onOrientationChanged animates only the holder passed to it, so other holders pick up the
        // current angle here when they are attached.
        holder.mViewBinding.proItemWrapper.setRotation(mOrientation);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.v(TAG, "onBindViewHolder");
        holder.mViewBinding.proItemWrapper.setRotation(mOrientation);
        holder.initialize(mProControlPanelItems.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull FocusControlPanelAdapter.ViewHolder holder, final int position, @NonNull final List<Object> payloads) {
        // A non-empty payload is treated as a selection-only change, so background, text and
        // alignment are not reloaded.
        if (!payloads.isEmpty()) {
            holder.setSelected(mProControlPanelItems.get(position).selected);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Linear search that returns the first list position whose item index equals itemIndex, or -1
     * if there is none; for items with indexes [3, 5, 7], itemIndex 5 gives 1.
     */
    public int getPosition(int itemIndex) {
        for (int i = 0; i < mProControlPanelItems.size(); ++i) {
            if (mProControlPanelItems.get(i).index == itemIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return mProControlPanelItems.size();
    }

    /**
     * Stores the angle for later binds and attaches and animates only the given holder; other
     * visible holders are not rotated by this call.
     */
    public void onOrientationChanged(final int orientation, final FocusControlPanelAdapter.ViewHolder holder) {
        mOrientation = orientation;
        holder.mViewBinding.proItemWrapper.animate().rotation(orientation);
    }

    /**
     * index is used as a list position for both get and notifyItemChanged. A null entry is left
     * unchanged but is still notified. notifyItemChanged with no payload causes a full rebind,
     * which redraws the background from the new focusable value.
     */
    public void onUpdateBackground(final int index, final boolean focusable) {
        if (mProControlPanelItems.get(index) != null) {
            mProControlPanelItems.get(index).focusable = focusable;
        }
        notifyItemChanged(index);
    }

    public void setItemClickListener(final ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOrientation(final int orientation) {
        mOrientation = orientation;
    }

    public interface ItemClickListener {
        void onFocusItemClick(int itemIndex);
    }
}
