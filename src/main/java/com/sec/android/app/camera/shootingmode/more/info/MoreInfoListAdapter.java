/*
 * Shows the presenter's shooting modes as RecyclerView rows, one for each SparseArray entry. When
 * a row's holder is created, its layout is fixed: in portrait, modes whose shortcut info supports
 * big information get the big item layout, and all others get the standard one. onBindViewHolder
 * repeats the same test so that it writes into the binding the holder actually has.
 */
package com.sec.android.app.camera.shootingmode.more.info;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.databinding.ShootingModeInfoBigItemBinding;
import com.sec.android.app.camera.databinding.ShootingModeInfoItemBinding;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraShootingMode;

public class MoreInfoListAdapter extends RecyclerView.Adapter<MoreInfoListAdapter.ViewHolder> {
    private final SparseArray<CommandId> mDataList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Together with each mode's big-information flag, this decides which layout a row uses, and it
     * must drive both creation and binding the same way.
     */
    private final boolean mIsPortrait;

    public MoreInfoListAdapter(final Context context, final SparseArray<CommandId> datas, final boolean isPortrait) {
        mDataList = datas;
        mLayoutInflater = LayoutInflater.from(context);
        mIsPortrait = isPortrait;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows follow the SparseArray's ascending key order by index, so gaps in the keys are skipped.
        ResourceIdMap.ResourceIdSet set = ResourceIdMap.get(mDataList.valueAt(position));
        // This is the same condition as in onCreateViewHolder; if the two ever differed, this
        // branch would write into the holder's unset binding.
        if (mIsPortrait && CameraShootingMode.getShortcutInfo(set.getCommandId()).isBigInformationSupported()) {
            holder.mBigViewBinding.shootingModeInfoIcon.setImageResource(set.getImageResourceId());
            holder.mBigViewBinding.shootingModeInfoTitle.setText(set.getTitleId());
            holder.mBigViewBinding.shootingModeInfoMain.setText(set.getContentDescriptionId());
        } else {
            holder.mViewBinding.shootingModeInfoImage.setImageResource(set.getOptionalImageId());
            holder.mViewBinding.shootingModeInfoIcon.setImageResource(set.getImageResourceId());
            holder.mViewBinding.shootingModeInfoTitle.setText(set.getTitleId());
            holder.mViewBinding.shootingModeInfoMain.setText(set.getContentDescriptionId());
        }
        // Only the food mode shows the before and after labels of the standard layout.
        if (set.getCommandId() == CommandId.SHOOTING_MODE_FOOD) {
            holder.mViewBinding.textBefore.setVisibility(View.VISIBLE);
            holder.mViewBinding.textAfter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the row position (see getItemViewType), so it indexes straight into the
        // data to pick this row's layout.
        if (mIsPortrait && CameraShootingMode.getShortcutInfo(mDataList.valueAt(viewType)).isBigInformationSupported()) {
            return new ViewHolder(ShootingModeInfoBigItemBinding.inflate(mLayoutInflater, parent, false));
        } else {
            return new ViewHolder(ShootingModeInfoItemBinding.inflate(mLayoutInflater, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Only the binding passed to the constructor that ran is set; the other stays null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ShootingModeInfoItemBinding mViewBinding;
        private ShootingModeInfoBigItemBinding mBigViewBinding;

        ViewHolder(ShootingModeInfoItemBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
        }

        ViewHolder(ShootingModeInfoBigItemBinding binding) {
            super(binding.getRoot());
            mBigViewBinding = binding;
        }
    }
}
