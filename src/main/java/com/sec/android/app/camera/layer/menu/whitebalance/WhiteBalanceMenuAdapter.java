/*
 * Feeds a RecyclerView of white-balance entries, drawing each as a rounded button with a label
 * from its BaseItem and optional value text. Callers push state through setSelectedPosition,
 * setButtonText and setEnabled, which store it in a field and two maps keyed by position and
 * request rebinds. Each bind rebuilds label, value, dimming, text color and background from that
 * stored state. Clicks go to a single ItemClickListener by adapter position, and the adapter does
 * not change its own selection on a click.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.StrokedTextLayoutBinding;
import app.camera.filter.BaseItem;

import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteBalanceMenuAdapter extends RecyclerView.Adapter<WhiteBalanceMenuAdapter.ViewHolder> {
    private static final String TAG = "WhiteBalanceMenuAdapter";
    static final int ITEM_POSITION_KELVIN = 0;
    static final int ITEM_POSITION_TINT = 1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Kept by reference, not copied. Its size drives getItemCount and the range checks in
     * setButtonText and setEnabled.
     */
    private final List<BaseItem> mItems;
    private ItemClickListener mItemClickListener;
    /**
     * -1 means nothing is selected. Otherwise it is an adapter position, compared on every bind to
     * choose selected styling.
     */
    private int mSelectedPosition = -1;

    /**
     * Value text per position, held outside the view holders so a recycled holder shows the right
     * value when rebound. Missing, empty or "0" entries hide the value.
     */
    private final Map<Integer, String> mButtonTextMap = new HashMap<>();

    /**
     * Holds only positions set explicitly; isEnabled counts every missing key as enabled.
     */
    private final Map<Integer, Boolean> mEnabledMap = new HashMap<>();

    public WhiteBalanceMenuAdapter(Context context, List<BaseItem> suggestionItems) {
        mContext = context;
        mItems = suggestionItems;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        StrokedTextLayoutBinding binding = DataBindingUtil.inflate(mInflater,
                R.layout.shooting_mode_pro_white_balance_tint_panel_item,
                parent, false, defaultComponent);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        int prevSelected = mSelectedPosition;
        mSelectedPosition = position;

        // Both the old and the new position are rebound, so the old button loses its highlight and
        // the new one gains it; -1 on either side skips that notify. Example: moving from 0 to 1
        // rebinds 0, then 1.
        if (prevSelected != -1) {
            notifyItemChanged(prevSelected);
        }

        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void setButtonText(int position, String text) {
        // Out-of-range positions are ignored. The text is passed as a change payload, but only the
        // two-argument onBindViewHolder is overridden, so RecyclerView's default rebinds the whole
        // item.
        if (position >= 0 && position < mItems.size()) {
            mButtonTextMap.put(position, text);
            notifyItemChanged(position, text);
        }
    }

    public String getButtonText(int position) {
        return mButtonTextMap.get(position);
    }

    public void setEnabled(int position, boolean enabled) {
        if (position >= 0 && position < mItems.size()) {
            mEnabledMap.put(position, enabled);
            notifyItemChanged(position);
        }
    }

    public boolean isEnabled(int position) {
        // getOrDefault supplies TRUE for unset positions, and Boolean.TRUE.equals compares without
        // unboxing.
        return Boolean.TRUE.equals(mEnabledMap.getOrDefault(position, Boolean.TRUE));
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final StrokedTextLayoutBinding mViewBinding;
        private BaseItem mItem;

        public ViewHolder(StrokedTextLayoutBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            mViewBinding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The position is NO_POSITION while the holder is detached or its item is pending
                // removal. Such clicks are dropped rather than reporting a stale index.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        }

        private void updateBackground(boolean isSelected) {
            int backgroundColor = isSelected
                    ? mViewBinding.root.getContext().getResources()
                    .getColor(R.color.white_balance_tint_panel_item_selected_background_color, null)
                    : Color.TRANSPARENT;

            // A new drawable on each call, so holders never share one background object. The
            // corner radius comes from the button-height dimension.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(mViewBinding.root.getContext().getResources()
                            .getDimension(R.dimen.pro_wb_tint_panel_button_height));
            background.setColor(backgroundColor);
            mViewBinding.root.setBackground(background);
        }

        public void setBackgroundColor(int backgroundColor) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(mViewBinding.root.getContext().getResources()
                    .getDimension(R.dimen.pro_wb_tint_panel_button_height));
            background.setColor(backgroundColor);
            mViewBinding.root.setBackground(background);
        }

        public void setTextColor(int textColor) {
            mViewBinding.labelText.setTextColor(textColor);
            mViewBinding.valueText.setTextColor(textColor);
        }

        public void setEnabled(boolean enabled) {
            // Only the two text views are dimmed, to 45% opacity; the root and its background stay
            // at full opacity.
            float alpha = enabled ? 1.0f : 0.45f;
            mViewBinding.labelText.setAlpha(alpha);
            mViewBinding.valueText.setAlpha(alpha);
        }

        public void updateItem(int position) {
            boolean isSelected = position == mSelectedPosition;
            updateText(position);
            // The selected flag must be on the root before updateColor runs, because updateColor
            // reads it back from the view, not from mSelectedPosition.
            mViewBinding.root.setSelected(isSelected);
            setEnabled(isEnabled(position));
            updateColor();
        }

        private void updateColor() {
            // Looks up the value text by the holder's current binding position rather than the
            // position passed to updateItem.
            int position = getBindingAdapterPosition();
            boolean isSelected = mViewBinding.root.isSelected();
            String buttonText = mButtonTextMap.get(position);
            // A value of "0" counts as no adjustment
            boolean hasText = buttonText != null && !buttonText.isEmpty() && !buttonText.equals("0");
            updateTextColor(isSelected, hasText);
            updateBackground(isSelected);
        }

        private void updateColors(boolean isSelected) {
            int textColor;
            int backgroundColor;
            if (isSelected) {
                textColor = mViewBinding.root.getContext().getResources()
                        .getColor(R.color.default_black_color, null);
                backgroundColor = mViewBinding.root.getContext().getResources()
                        .getColor(R.color.white_balance_tint_panel_item_selected_background_color, null);
            } else {
                textColor = Color.WHITE;
                backgroundColor = Color.TRANSPARENT;
            }
            setTextColor(textColor);
            setBackgroundColor(backgroundColor);
        }

        private void updateTextColor(boolean isSelected, boolean hasText) {
            int textColor;
            // Example: selected gives black on the selected background. Unselected with value "+5"
            // gives the active-button color. Unselected with no value or "0" gives white.
            if (isSelected) {
                textColor = mViewBinding.root.getContext().getResources()
                        .getColor(R.color.default_black_color, null);
            } else if (hasText) {
                textColor = mContext.getApplicationContext().getResources()
                        .getColor(R.color.pro_button_text_active, null);
            } else {
                textColor = Color.WHITE;
            }
            mViewBinding.labelText.setTextColor(textColor);
            mViewBinding.valueText.setTextColor(textColor);
        }

        /**
         * Unlike the private overload, this shows "0" and hides with INVISIBLE, so the value keeps
         * its layout space.
         */
        public void updateText(String text) {
            if (text != null && !text.isEmpty()) {
                mViewBinding.valueText.setText(text);
                mViewBinding.valueText.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.valueText.setVisibility(View.INVISIBLE);
            }
        }

        private void updateText(int position) {
            String text = mButtonTextMap.get(position);
            mViewBinding.labelText.setText(getTitleId(position));
            mViewBinding.labelText.setVisibility(View.VISIBLE);

            // Example: "+3" shows beside the label, while "0" or null leaves only the label. GONE
            // takes the value view out of layout entirely.
            if (text != null && !text.isEmpty() && !text.equals("0")) {
                mViewBinding.valueText.setText(text);
                mViewBinding.valueText.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.valueText.setVisibility(View.GONE);
            }
        }

        /**
         * The label string resource comes from the BaseItem at this position, and List.get throws
         * for a position outside the list.
         */
        private int getTitleId(int position) {
            return mItems.get(position).getSummaryRes();
        }
    }
}
