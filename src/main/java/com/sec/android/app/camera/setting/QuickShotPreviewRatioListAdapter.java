/*
 * Backs the ratio list with one row per label, each holding a radio button, and keeps a single
 * selected position. The fragment supplies the labels and the starting selection through setData
 * and receives taps through onClickListener. setData must run before the list asks for rows,
 * because getItemCount reads mRatioList directly.
 */
package com.sec.android.app.camera.setting;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import binding.QuickShotPreviewRatioItemBinding;

import java.util.List;

public class QuickShotPreviewRatioListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the binding of whichever row was bound last, and is replaced on every bind.
     */
    private QuickShotPreviewRatioItemBinding mBinding;
    private List<String> mRatioList;
    /**
     * -1 leaves every radio button unchecked; setData replaces it with the stored setting.
     */
    private int lastSelectedPosition = -1;
    private onClickListener mListener;

    public class QuickShotPreviewRatioViewHolder extends RecyclerView.ViewHolder {
        private QuickShotPreviewRatioItemBinding binding;

        private QuickShotPreviewRatioViewHolder(QuickShotPreviewRatioItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Reads the row's position at tap time, which can be NO_POSITION while the row is being
         * removed or an update is pending.
         */
        private int getSelectedPosition() {
            return getBindingAdapterPosition();
        }
    }

    public interface onClickListener {
        void onClick(int position);
    }

    public QuickShotPreviewRatioListAdapter(onClickListener listner) {
        mListener = listner;
    }

    @Override
    public int getItemCount() {
        return mRatioList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuickShotPreviewRatioViewHolder holder = (QuickShotPreviewRatioViewHolder) viewHolder;
        // The radio state is derived only from lastSelectedPosition, so recycled rows never keep a
        // stale check.
        mBinding = holder.binding;
        mBinding.ratioText.setText(mRatioList.get(position));
        // A click records the position, calls the listener and rebinds all rows.
        mBinding.radioButton.setChecked(lastSelectedPosition == position);

        // The lambda asks the holder for its position instead of capturing the bind-time position,
        // so a row that has moved reports where it is now.
        mBinding.ratioItemContainer.setOnClickListener(view -> {
            lastSelectedPosition = holder.getSelectedPosition();
            // On NO_POSITION the listener is skipped, but lastSelectedPosition is still set to -1,
            // so the rebind that follows unchecks every row.
            if (lastSelectedPosition != RecyclerView.NO_POSITION) {
                mListener.onClick(lastSelectedPosition);
            }
            // The full rebind moves the check mark. For example, with row 0 checked, tapping row 1
            // sets lastSelectedPosition to 1 and the rebind checks only row 1.
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuickShotPreviewRatioItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.quick_shot_preview_ratio_setting_ratio_list,
                parent, false);

        return new QuickShotPreviewRatioViewHolder(binding);
    }

    /**
     * No notify call is made here, so rows that are already drawn show the new data only after
     * their next rebind.
     */
    public void setData(List<String> ratioList, int index) {
        mRatioList = ratioList;
        lastSelectedPosition = index;
    }
}
