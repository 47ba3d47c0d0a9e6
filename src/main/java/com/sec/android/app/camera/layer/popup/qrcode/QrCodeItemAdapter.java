/*
 * Shows the QR result's actions as a row of RecyclerView items, each with an optional icon and a
 * title looked up from resource ids. Binding sizes each item by the total action count and wires
 * its click to the listener. The listener gets the holder's adapter position at click time, not
 * the position that was bound.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import com.sec.android.app.camera.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

import java.util.List;

import app.qrcode.result.QrAction;

public class QrCodeItemAdapter extends RecyclerView.Adapter<QrCodeItemAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.qrcode_item_icon);
            mText = itemView.findViewById(R.id.qrcode_item_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<QrAction> mItemList;
    private final OnItemClickListener mOnItemClickListener;

    public QrCodeItemAdapter(Context context, List<QrAction> itemList, OnItemClickListener listener) {
        mContext = context;
        mItemList = itemList;
        mOnItemClickListener = listener;
    }

    /**
     * getBindingAdapterPosition is read when the click happens, so the index follows later list
     * changes; it is RecyclerView.NO_POSITION when the holder is no longer bound.
     */
    private void handleItemClick(ViewHolder holder, View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder.getBindingAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no items are created or bound.
        if (mItemList != null) {
            return mItemList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QrAction item = mItemList.get(position);

        LinearLayout itemLayout = holder.itemView.findViewById(R.id.popup_qr_code_list_view_item);

        int itemCount = mItemList.size();
        // The width depends on the list size, not on the position: 3 actions use
        // qrcode_popup_list_view_more_item_width, while 1 or 2 use the two-item dimension.
        int dimenId = itemCount > 2 ? R.dimen.qrcode_popup_list_view_more_item_width : R.dimen.qrcode_popup_list_view_two_item_width;
        itemLayout.getLayoutParams().width = (int) mContext.getResources().getDimension(dimenId);
        itemLayout.requestLayout();
        int iconId = item.getIconId();
        // An id of 0 means there is no icon resource, so the image is not set.
        if (iconId != 0) {
            holder.mIcon.setImageResource(iconId);
        }
        holder.mText.setText(mContext.getString(item.getTitleId()));
        // The spoken description is the title, a comma and the localized word for button.
        holder.itemView.setContentDescription(holder.mText.getText() + ", " + mContext.getString(AppResources.string.button));
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_qr_code_list_view_item, parent, false);
        return new ViewHolder(view);
    }
}
