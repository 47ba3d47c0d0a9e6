/*
 * Shows each BeautyListItem as one image button in a RecyclerView row, drawing its icon, its
 * selected state, a light or dark background, its spoken description and its rotation from the
 * item and from the adapter's current settings. A click is offered to the ItemClickListener, and
 * only when that listener returns true does the adapter move the selected flag in the shared item
 * list and rebind every row. A touch listener on the same button shrinks it on press and grows it
 * back on release or cancel. The dark-mode, selection and orientation setters only store a value,
 * so the caller must trigger a rebind for rows already on screen.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;


import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;

import java.util.ArrayList;

import com.sec.android.app.camera.data.BeautyListItem;

import app.databinding.DynamicBackgroundBinding2;

public class ManualBeautyListAdapter extends RecyclerView.Adapter<ManualBeautyListAdapter.ViewHolder> {
    /**
     * While pressed, a button shrinks to 90% of its size and then returns to full size.
     */
    private static final float MIN_MANUAL_BEAUTY_BUTTON_SCALE_RATIO = 0.9f;
    private final Context mContext;
    /**
     * The list is kept as passed: the presenter holds the same list, reads command ids from it by
     * position, and sees the selected flags this adapter changes.
     */
    private final ArrayList<BeautyListItem> mItemList;
    private boolean mDarkMode = false;
    private boolean mSelectionEnabled = true;
    private ItemClickListener mItemClickListener;
    /**
     * One animation of each kind is shared by all rows, so a press on one button cancels any scale
     * animation still running on another.
     */
    private AnimatorSet mTouchDownAnimation;
    private AnimatorSet mTouchUpAnimation;
    /**
     * Rotation in degrees, applied on bind and on attach so recycled rows match the current
     * orientation.
     */
    private int mOrientation;

    public ManualBeautyListAdapter(Context context, ArrayList<BeautyListItem> itemList) {
        this.mContext = context;
        this.mItemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The mapper builds BeautyListItemBinding (a DynamicBackgroundBinding2) for the item layout:
        // its image button (closeButton) is the item's button and shows its icon.
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.menu_effects_beauty_manual_beauty_list_item, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.mViewBinding.closeButton.setRotation(mOrientation); // rotate the icon again when it's bound on screen
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Everything that depends on the position, dark mode or orientation is reapplied on bind.
        // notifyDataSetChanged() is therefore how changes to those reach rows already on screen.
        // While selection is off (the beauty type is OFF), no item shows as selected.
        holder.mViewBinding.closeButton.setSelected(mSelectionEnabled && mItemList.get(position).isSelected());
        holder.mViewBinding.closeButton.setImageResource(mItemList.get(position).getDrawableId());
        if (mDarkMode) {
            holder.mViewBinding.closeButton.setBackground(mContext.getDrawable(R.drawable.beauty_manual_beauty_item_background_selector_dark));
        } else {
            holder.mViewBinding.closeButton.setBackground(mContext.getDrawable(R.drawable.beauty_manual_beauty_item_background_selector_light));
        }
        // The spoken description is the content description of the item's command.
        holder.mViewBinding.closeButton.setContentDescription(mContext.getResources().getString(ResourceIdMap.get(mItemList.get(position).getCommandId()).getContentDescriptionId()));
        holder.mViewBinding.closeButton.setRotation(mOrientation);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it becomes zero once the presenter clears it.
        return mItemList.size();
    }

    public boolean isDarkMode() {
        return mDarkMode;
    }

    public void setDarkMode(boolean darkMode) {
        // Rows already on screen keep their old background until the caller refreshes them.
        mDarkMode = darkMode;
    }

    public boolean isSelectionEnabled() {
        return mSelectionEnabled;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        // Like dark mode, this takes effect only on the next bind.
        mSelectionEnabled = selectionEnabled;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOrientation(int orientation) {
        // Only rows bound or attached later pick this up; the view animates the rotation of rows
        // already on screen itself.
        mOrientation = orientation;
    }

    public interface ItemClickListener {
        /**
         * Returning true accepts the click, and the adapter then moves the selection to this
         * position.
         */
        boolean onItemClick(View view, int position, CommandId cmdId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final DynamicBackgroundBinding2 mViewBinding;

        public ViewHolder(DynamicBackgroundBinding2 viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            viewBinding.closeButton.setOnClickListener(view -> {
                // The previous selection is read from the item flags before the listener runs, so
                // it still names the old item.
                int prevSelectedPosition = getSelectedItemPosition();
                int currentSelectedPosition = getBindingAdapterPosition();
                // NO_POSITION means the row is being removed or updated, so the click is ignored.
                if (currentSelectedPosition != RecyclerView.NO_POSITION) {
                    if (mItemClickListener != null
                            && mItemClickListener.onItemClick(view, currentSelectedPosition,
                            mItemList.get(currentSelectedPosition).getCommandId())) {
                        // If no item was selected, only the new one is marked. For example, with
                        // item 1 selected and item 3 clicked, item 1 is cleared, item 3 is set,
                        // and all rows are rebound.
                        if (prevSelectedPosition != RecyclerView.NO_POSITION) {
                            mItemList.get(prevSelectedPosition).setSelected(false);
                        }
                        mItemList.get(currentSelectedPosition).setSelected(true);
                        // A full rebind is used because two rows change state.
                        notifyDataSetChanged();
                    }
                }
            });

            viewBinding.closeButton.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelAnimation();
                    startTouchDownAnimation(view);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelAnimation();
                    startTouchUpAnimation(view);
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives it.
                return false;
            });
        }
    }

    /**
     * Both animations are stopped so a new one does not compete with a running one for the same
     * scale values.
     */
    private void cancelAnimation() {
        if (mTouchUpAnimation != null && mTouchUpAnimation.isStarted()) {
            mTouchUpAnimation.cancel();
        }
        if (mTouchDownAnimation != null && mTouchDownAnimation.isStarted()) {
            mTouchDownAnimation.cancel();
        }
    }

    /**
     * Returns the index of the first selected item, or NO_POSITION when none is selected.
     */
    private int getSelectedItemPosition() {
        for (BeautyListItem item : mItemList) {
            if (item.isSelected()) {
                return mItemList.indexOf(item);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void startTouchDownAnimation(View view) {
        int duration = mContext.getResources().getInteger(R.integer.animation_duration_beauty_list_button_scale_down);
        // In these cubic curve control points, the second y value is above 1, so the scale
        // slightly overshoots its target before settling.
        PathInterpolator interpolator = new PathInterpolator(
                0.2f, 0.2f, 0.0f, 1.2f);
        mTouchDownAnimation = new AnimatorSet();
        // The press always starts from full size, 1, and goes to 0.9.
        mTouchDownAnimation.play(AnimationUtil.getScaleAnimator(
                view, 1, MIN_MANUAL_BEAUTY_BUTTON_SCALE_RATIO, duration, interpolator)).with(
                AnimationUtil.getScaleAnimator(
                        view, 1, MIN_MANUAL_BEAUTY_BUTTON_SCALE_RATIO, duration, interpolator));
        mTouchDownAnimation.start();
    }

    private void startTouchUpAnimation(View view) {
        int duration = mContext.getResources().getInteger(R.integer.animation_duration_beauty_list_button_scale_up);
        PathInterpolator interpolator = new PathInterpolator(
                0.2f, 0.2f, 0.0f, 1.2f);
        mTouchUpAnimation = new AnimatorSet();
        // The release starts from the current scale, so a press cut short at, for example, 0.95
        // returns smoothly from 0.95 to 1.
        mTouchUpAnimation.play(AnimationUtil.getScaleAnimator(
                view, view.getScaleX(), 1, duration, interpolator)).with(
                AnimationUtil.getScaleAnimator(
                        view, view.getScaleX(), 1, duration, interpolator));
        mTouchUpAnimation.start();
    }
}
