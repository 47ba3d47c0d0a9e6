/*
 * Backs a RecyclerView of zoom shortcut buttons, one row per CommandId. onCreateViewHolder
 * inflates a row and keeps its binding in a shared field, which the ViewHolder constructor then
 * reads to attach the click handler. onBindViewHolder binds the row afresh, rotates it by the
 * stored orientation and fills in its image, spoken label and value. Every click goes straight to
 * the single registered listener.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import app.camera.settings.MenuKeyMap;
import com.sec.android.app.camera.databinding.KeyScreenZoomShortcutListItemBinding;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.List;

/**
 * Shows one zoom shortcut button per CommandId, in list order. Each CommandId needs entries in
 * ResourceIdMap and MenuKeyMap, since binding reads both.
 */
public class ZoomShortcutAdapter extends RecyclerView.Adapter<ZoomShortcutAdapter.ViewHolder> {
    private final List<CommandId> mData;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    /**
     * Valid only between inflating a row and building that row's ViewHolder, and overwritten for
     * each new row.
     */
    private KeyScreenZoomShortcutListItemBinding mViewBinding;
    private ZoomShortcutClickListener mZoomShortcutButtonClickListener;
    /**
     * Rotation in degrees applied to each row as it is bound; changing it does not redraw rows
     * that are already bound.
     */
    private int mOrientation;

    public ZoomShortcutAdapter(Context context, List<CommandId> shortcut) {
        mContext = context;
        mData = shortcut;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KeyScreenZoomShortcutListItemBinding viewBinding = DataBindingUtil.bind(holder.itemView);
        // Rotation is set on every bind, so recycled rows pick up the latest setOrientation value.
        holder.itemView.setRotation(mOrientation);

        viewBinding.zoomItem.setImageResource(ResourceIdMap.get(mData.get(position)).getImageResourceId());
        viewBinding.zoomItem.setContentDescription(mContext.getResources().
                getString(ResourceIdMap.get(mData.get(position)).getTitleId()));
        // The value is read from MenuKeyMap at bind time, so the row shows the setting as of its
        // last bind.
        viewBinding.zoomItem.setValue(MenuKeyMap.getSettingValue(mData.get(position)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.key_screen_zoom_shortcut_list_item, parent, false);
        // Must be stored before the ViewHolder is built below, because its constructor reads this
        // field to attach the click listener.
        mViewBinding = DataBindingUtil.bind(itemView);
        return new ViewHolder(itemView);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setZoomShortcutButtonClickListener(ZoomShortcutClickListener zoomButtonClickListener) {
        mZoomShortcutButtonClickListener = zoomButtonClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids move with the items if the list order
        // changes.
        return position;
    }

    interface ZoomShortcutClickListener {
        void onZoomShortcutClick(View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            mViewBinding.zoomItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Called without a null check, so the listener must be set before any row can be
            // clicked.
            mZoomShortcutButtonClickListener.onZoomShortcutClick(view);
        }
    }
}
