/*
 * Shows an array of strings as single-choice radio rows in a RecyclerView and reports each tap, by
 * position, to one listener. The selected index and the enabled flag are plain fields read at bind
 * time. setEnable also pushes the flag into every holder bound so far. setEntries and
 * setSelectedIndex only store values, which appear once rows are bound again.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private String[] mEntries;
    private final int mResource;
    /**
     * Starts at 0, so the first row is checked until setSelectedIndex is called.
     */
    private int mSelectedIndex;
    private boolean mEnabled = true;
    /**
     * Every holder that has been bound, kept so setEnable can restyle rows already on screen
     * without a rebind.
     */
    private final ArrayList<ItemHolder> mViewList = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public RadioListAdapter(@NonNull Context context, int resource, @NonNull String[] entries) {
        mContext = context;
        mResource = resource;
        mEntries = entries;
    }

    @Override
    public int getItemCount() {
        return mEntries.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entry text, so two equal strings give the same id.
        return mEntries[position].hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        if (mSelectedIndex == position) {
            itemHolder.radioButton.setChecked(true);
        } else {
            itemHolder.radioButton.setChecked(false);
        }

        itemHolder.title.setText(mEntries[position]);
        enableItem(itemHolder);
        // Holders are recycled and rebound, so this check keeps each holder in the list only once.
        if (!mViewList.contains(itemHolder)) {
            mViewList.add(itemHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        return new ItemHolder(view);
    }

    public void setEnable(boolean enable) {
        mEnabled = enable;
        for (ItemHolder holder : mViewList) {
            enableItem(holder);
        }
    }

    public void setEntries(@NonNull String[] entries) {
        mEntries = entries;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /**
     * Row, radio button and title get the same state, so the whole row both looks and acts
     * disabled.
     */
    private void enableItem(@NonNull ItemHolder holder) {
        holder.itemView.setEnabled(mEnabled);
        holder.radioButton.setEnabled(mEnabled);
        holder.title.setEnabled(mEnabled);
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton radioButton;
        TextView title;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio);
            title = (TextView) itemView.findViewById(android.R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener must be set before the first tap. getBindingAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            mItemClickListener.onItemClick(getBindingAdapterPosition());
        }
    }
}
