/*
 * Supplies a RecyclerView with one text row per shooting mode held in a SparseArray of
 * ResourceIdSet, and converts between list positions and CommandId values. Adapter positions are
 * indices into the SparseArray, so each lookup first turns an index into a key with keyAt before
 * calling get. The presenter builds the array and passes it in, and the adapter keeps that same
 * reference, so changes made to it elsewhere show up on the next count or bind.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist.quickshot;

import android.util.Range;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;

import com.sec.android.app.camera.resourcedata.ResourceIdSet;

import binding.ShortCutItemBinding;

import java.util.Optional;

public class QuickShotShootingModeListAdapter extends
        RecyclerView.Adapter<QuickShotShootingModeListAdapter.QuickShotShootingModeShortCutItemHolder> {
    private SparseArray<ResourceIdSet> mItemList;

    public QuickShotShootingModeListAdapter(SparseArray<ResourceIdSet> shootingModes) {
        mItemList = shootingModes;
    }

    @NonNull
    @Override
    public QuickShotShootingModeShortCutItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent and attachToRoot false, so the RecyclerView attaches the row's
        // root view itself.
        ShortCutItemBinding binding = (ShortCutItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.quick_shot_key_screen_shooting_mode_short_cut_item, null, false,
                DataBindingUtil.getDefaultComponent());
        return new QuickShotShootingModeShortCutItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickShotShootingModeShortCutItemHolder holder, int position) {
        // Converts the adapter index to the SparseArray key; the parameter of bindItemText named
        // position receives this key, not the index.
        int key = mItemList.keyAt(position);
        Optional.ofNullable((ShortCutItemBinding) DataBindingUtil.bind(holder.itemView))
                .ifPresent(itemBinding -> bindItemText(key, itemBinding));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    private void bindItemText(int position, @NonNull ShortCutItemBinding itemBinding) {
        ResourceIdSet shootingMode = mItemList.get(position);
        // A key with no mapped value sets no text, so a recycled row keeps whatever title it
        // showed before.
        if (shootingMode != null) {
            itemBinding.itemTitle.setText(shootingMode.titleResId);
        }
    }

    public class QuickShotShootingModeShortCutItemHolder extends RecyclerView.ViewHolder {
        public QuickShotShootingModeShortCutItemHolder(ShortCutItemBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Returns the adapter index, not the SparseArray key, of the first entry with a matching
     * CommandId; when nothing matches it throws instead of returning a sentinel value.
     */
    public int getPosition(CommandId commandId) {
        for (int key = 0; key < mItemList.size(); key++) {
            ResourceIdSet shootingMode = mItemList.get(mItemList.keyAt(key));
            if (shootingMode != null && shootingMode.commandId == commandId) {
                return key;
            }
        }
        throw new IllegalArgumentException("the commandId is not exist" + commandId);
    }

    @Nullable
    public CommandId getCommandId(int position) {
        // Valid indices run from 0 to count minus 1. With three items, 3 and -1 both return null,
        // while 2 is mapped through keyAt(2).
        Range<Integer> validRange = new Range<>(0, getItemCount() - 1);
        if (!validRange.contains(position)) {
            return null;
        }

        int key = mItemList.keyAt(position);
        ResourceIdSet shootingMode = mItemList.get(key);
        if (shootingMode != null) {
            return shootingMode.commandId;
        }
        return null;
    }
}
