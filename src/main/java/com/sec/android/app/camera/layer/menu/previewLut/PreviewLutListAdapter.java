/*
 * Backs a RecyclerView of preview LUT entries, each an ItemDisplayInfo whose visible flag marks
 * the selected one. Selection is set either by setSelected, called from outside, or by a row
 * click, which first reports the position to the ItemClickListener and then rewrites the flags
 * itself. Both paths end in notifyDataSetChanged, and initialize turns each row's visible flag
 * into its selected state and text color. getChildWidth measures a row's text off-screen so
 * callers can size items.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import com.sec.android.app.camera.R;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.TextUtil;

import app.camera.databinding.LutItemBinding;
import app.camera.databinding.LutItemBindingBase;
import camera.interfaces.menu.ItemDisplayInfo;

import java.util.List;

public class PreviewLutListAdapter extends RecyclerView.Adapter<PreviewLutListAdapter.ViewHolder> {
    private static final String TAG = "LutPreviewMenuAdapter";

    /**
     * Compared with each item's resId in initialize to show the Off title, and passed to
     * PreviewLutItemConsumer by setSelected.
     */
    private static final int PREVIEW_LUT_OFF_ITEM_ID = 1;

    /**
     * The caller's list is stored as given, not copied, so every visible flag written here is seen
     * by its owner.
     */
    private final List<ItemDisplayInfo> mPreviewLutListItemlist;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Optional; while null, row clicks do nothing at all.
     */
    private ItemClickListener mItemClickListener;

    public PreviewLutListAdapter(Context context, List<ItemDisplayInfo> list) {
        this.mContext = context;
        this.mPreviewLutListItemlist = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public static PreviewLutListAdapter newInstance(Context context, List<ItemDisplayInfo> list) {
        return new PreviewLutListAdapter(context, list);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Measures an unattached TextView set up like a row (same text size, semibold face) with
     * unspecified specs, so it reports its natural width, then adds padding on both sides; for
     * example 120 px of text and 16 px padding give 152. Position 0 always measures the Off title
     * and never reads the list; other positions must be in range or get throws.
     */
    public int getChildWidth(int position) {
        TextView child = new TextView(mContext);
        if (position == 0) {
            child.setText(mContext.getResources().getText(AppResources.string.Title_off));
        } else {
            child.setText(mPreviewLutListItemlist.get(position).title);
        }
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                .getDimension(AppResources.dimen.preview_lut_item_text_size));
        child.setTypeface(TextUtil.getSecSemiBold());
        child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = child.getMeasuredWidth();
        int padding = (int) mContext.getResources()
                .getDimension(AppResources.dimen.preview_lut_item_text_padding);
        return width + padding * 2;
    }

    @Override
    public PreviewLutListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // No mapper case binds this layout (DataBindingUtil.inflate would give null): the binding
        // inflates and binds it itself.
        LutItemBindingBase viewBinding = LutItemBinding.inflate(mInflater, parent, false, defaultComponent);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(PreviewLutListAdapter.ViewHolder holder, int position) {
        ViewHolder.bindItem(holder, mPreviewLutListItemlist.get(position));
    }

    @Override
    public int getItemCount() {
        return mPreviewLutListItemlist.size();
    }

    /**
     * Accepts 0 through size minus one, so NO_POSITION (-1) and size itself fail; with five items,
     * 4 passes and 5 does not.
     */
    public boolean isValidPosition(int position) {
        return (-1 < position) && (position < mPreviewLutListItemlist.size());
    }

    /**
     * Out-of-range positions are ignored. Each item goes through PreviewLutItemConsumer first,
     * then the chosen item is marked visible. Every row is notified.
     */
    public void setSelected(int position) {
        if (!isValidPosition(position)) {
            return;
        }
        mPreviewLutListItemlist.forEach(new PreviewLutItemConsumer(PREVIEW_LUT_OFF_ITEM_ID));
        mPreviewLutListItemlist.get(position).visible = true;
        notifyDataSetChanged();
    }

    /**
     * Clears one item's visible flag; items already clear are left untouched.
     */
    public static void clearSelected(ItemDisplayInfo item) {
        if (item.visible) {
            item.visible = false;
        }
    }

    /**
     * The position argument is ignored; the holder recolors and refreshes the whole list.
     */
    public void updateTextColor(PreviewLutListAdapter.ViewHolder holder, int position) {
        holder.updateTextColor();
    }

    /**
     * Inner class, so each holder reads the adapter's list, context and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemDisplayInfo mItem;
        private final LutItemBindingBase mViewBinding;

        private ViewHolder(LutItemBindingBase viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            mViewBinding.itemLayout.setOnClickListener(this);
        }

        static void bindItem(PreviewLutListAdapter.ViewHolder holder, ItemDisplayInfo item) {
            holder.initialize(item);
        }

        /**
         * The Off title is chosen by resId here, not by position as in getChildWidth; selected
         * state and the pro_button_text_active color follow visible, and other rows get white.
         */
        private void initialize(ItemDisplayInfo item) {
            mItem = item;
            mItem.visible = item.visible;
            mItem.description = item.description;
            if (mItem.resId == PREVIEW_LUT_OFF_ITEM_ID) {
                mViewBinding.itemText.setText(mContext.getResources().getText(AppResources.string.Title_off));
            } else {
                mViewBinding.itemText.setText(item.title);
            }
            mViewBinding.itemLayout.setSelected(mItem.visible);
            mViewBinding.itemText.setTextColor(
                    mItem.visible ?
                            mContext.getResources().getColor(AppResources.color.pro_button_text_active, null) :
                            Color.WHITE);
        }

        /**
         * getBindingAdapterPosition can be NO_POSITION while the list is changing; the listener
         * still receives it, but the range check keeps the list from being indexed with it. The
         * clicked row is marked visible only after the listener returns, with
         * PreviewLutItemConsumer(0) applied to every item first.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                int adapterPosition = getBindingAdapterPosition();
                mItemClickListener.onItemClick(adapterPosition);
                if(isValidPosition(adapterPosition)) {
                    mPreviewLutListItemlist.forEach(new PreviewLutItemConsumer(0));
                    mPreviewLutListItemlist.get(adapterPosition).visible = true;
                    updateTextColor();
                }
            }
        }

        public static void clearItemSelected(ItemDisplayInfo item) {
            if (item.visible) {
                item.visible = false;
            }
        }

        /**
         * Ends with notifyDataSetChanged, which rebinds every row so initialize recomputes each
         * row's color from its own visible flag.
         */
        public void updateTextColor() {
            mPreviewLutListItemlist.forEach(value -> {
                if(value != null) {
                    mViewBinding.itemText.setTextColor(value.visible ?
                            mContext.getResources()
                                    .getColor(AppResources.color.preview_lut_text_active,null) :
                            Color.WHITE);
                }
            });
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the clicked adapter position, which may be NO_POSITION; the returned boolean is not
     * read in this adapter.
     */
    public interface ItemClickListener {
        boolean onItemClick(int position);
    }
}
