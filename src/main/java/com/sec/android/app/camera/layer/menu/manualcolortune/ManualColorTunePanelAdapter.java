package com.sec.android.app.camera.layer.menu.manualcolortune;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StrokedTextBinding5;
import camera.interfaces.menu.ItemState;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

import java.util.List;

/**
 * The row of colour tune buttons. Each ItemState's index is the contract's option number (contrast,
 * highlight, shadow, saturation, tint), its label the value the button shows, and selected marks
 * the button whose dialer is shown.
 */
public class ManualColorTunePanelAdapter extends RecyclerView.Adapter<ManualColorTunePanelAdapter.ViewHolder> {
    private static final String TAG = "ManualColorTunePanelAdapter";

    // Indexed by option number.
    private static final int[] LIGHT_BACKGROUNDS = {R.drawable.pro_color_tune_contrast_selector, R.drawable.pro_color_tune_highlight_selector,
            R.drawable.pro_color_tune_shadow_selector, R.drawable.pro_color_tune_saturation_selector, R.drawable.pro_color_tune_tint_selector};
    private static final int[] DARK_BACKGROUNDS = {R.drawable.pro_color_tune_contrast_selector_dark, R.drawable.pro_color_tune_highlight_selector_dark,
            R.drawable.pro_color_tune_shadow_selector_dark, R.drawable.pro_color_tune_saturation_selector_dark, R.drawable.pro_color_tune_tint_selector_dark};
    /**
     * The dialer id (the index into the values that updateSlider gets) of each option number: the
     * values come in the order tint, contrast, saturation, highlight, shadow.
     */
    private static final int[] DIALER_ID_BY_OPTION = {1, 3, 4, 2, 0};

    private final Context mContext;
    private final List<ItemState> mItems;
    private ItemClickListener mItemClickListener;
    private int mOrientation;
    private boolean mIsBackgroundDark;

    public ManualColorTunePanelAdapter(Context context, List<ItemState> items) {
        mContext = context;
        mItems = items;
    }

    public static void deselectItem(ItemState item) {
        item.selected = false;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * values are indexed by dialer id; each button takes the value of its own option's dialer.
     */
    public void initializeButtonText(int[] values) {
        for (ItemState item : mItems) {
            item.label = Integer.toString(values[DIALER_ID_BY_OPTION[item.index]]);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StrokedTextBinding5 binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.shooting_mode_pro_control_panel_item,
                parent, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemState item = mItems.get(position);
        holder.mBinding.button.setSelected(item.selected);
        holder.mBinding.button.setBackgroundResource(getBackground(item));
        holder.mBinding.button.setContentDescription(mContext.getString(item.itemSource.getTitleRes()));
        holder.mBinding.strokedText.setText(item.label);
        holder.mBinding.strokedText.setTextColor(item.selected ? mContext.getColor(AppResources.color.pro_button_text_active) : Color.WHITE);
        holder.mBinding.strokedText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * A payload is the new value of the item's dialer: only the text is redrawn, and kept on the
     * item for the next full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        String text = String.valueOf(payloads.get(payloads.size() - 1));
        mItems.get(position).label = text;
        holder.mBinding.strokedText.setText(text);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setRotation(mOrientation);
    }

    public void onUpdateBackground(boolean isBackgroundDark, ViewHolder holder) {
        mIsBackgroundDark = isBackgroundDark;
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            holder.mBinding.button.setBackgroundResource(getBackground(mItems.get(position)));
        }
    }

    /**
     * Positions out of range, including -1, are ignored. Selecting an item deselects the others.
     */
    public void setSelected(int position, boolean selected) {
        if (position < 0 || position >= mItems.size()) {
            Log.w(TAG, "setSelected : invalid position " + position);
            return;
        }
        if (selected) {
            mItems.forEach(new ManualColorTunePanelConsumer());
        }
        mItems.get(position).selected = selected;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    private int getBackground(ItemState item) {
        return mIsBackgroundDark ? DARK_BACKGROUNDS[item.index] : LIGHT_BACKGROUNDS[item.index];
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final StrokedTextBinding5 mBinding;

        private ViewHolder(StrokedTextBinding5 binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(this, getBindingAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }
}
