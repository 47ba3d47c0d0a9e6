/*
 * Binds a list of pro-mode control items into the rows of the expanded panel's RecyclerView. Each
 * row has a button, a title, a value and a second value text used for slide animations. The item
 * with id 0 is drawn as a reset button whose icon is an animation view; other items show text
 * coloured by their selected state. Clicks pass the panel state and adapter position to the click
 * listener, and a click at position 0 also plays the reset animation. Rebinds with payloads
 * refresh only the enabled state or the value text instead of the whole row.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.expandedpanel;

import item.ProControlItem;

import databinding.ExpandedPanelItemBinding;

import resource.ControlPanelResourceIdSet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.List;

public class ExpandedPanelAdapter extends AbstractPanelAdapter<ExpandedPanelAdapter.ViewHolder> {
    private static final String TAG = "ExpandedPanelAdapter";

    /**
     * Holds one row's binding and the item last bound to it; initialize must set mItem before
     * isSelected, setSelected or setText use it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ExpandedPanelItemBinding mViewBinding;
        private ProControlItem mItem;

        private ViewHolder(ExpandedPanelItemBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            viewBinding.itemButton.setOnClickListener(this);
        }

        private void initialize(ProControlItem item) {
            Log.v(TAG, "initialize item = " + item.id);
            // Assigned before the colour lines below, which read it through isSelected.
            mItem = item;
            setEnabled(item.enabled);

            ControlPanelResourceIdSet resourceIdSet = item.resourceIdSet;
            // Set on every bind because a reused reset row keeps its background resource.
            mViewBinding.itemButton.setBackgroundColor(Color.TRANSPARENT);
            mViewBinding.itemButton.setContentDescription(CameraResources.getString(resourceIdSet.titleId));

            // Item id 0 is the reset button
            if (item.id == 0) {
                initializeResetButton(resourceIdSet);
                return;
            }
            // Visibility is set back here because initializeResetButton hides these views in a
            // reused row.
            mViewBinding.itemTitle.setVisibility(View.VISIBLE);
            mViewBinding.itemTitle.setText(resourceIdSet.titleId);
            // Selected or non-selectable items use the selector colour; others use white.
            mViewBinding.itemTitle.setTextColor(isSelected() ? mContext.getResources().getColor(
                    R.color.item_background_selector_color, null) : Color.WHITE);

            mViewBinding.itemValue.setVisibility(View.VISIBLE);
            mViewBinding.itemValue.setText(item.valueText);
            mViewBinding.itemValue.setTextColor(isSelected() ? mContext.getResources().getColor(
                    R.color.item_background_selector_color, null) : Color.WHITE);

            mViewBinding.itemSlideValue.setVisibility(item.slideTextEnabled ? View.VISIBLE : View.INVISIBLE);
            mViewBinding.itemSlideValue.setText(item.valueText);
            mViewBinding.itemSlideValue.setTextColor(isSelected() ? mContext.getResources().getColor(
                    R.color.item_background_selector_color, null) : Color.WHITE);

            // Without a value text, the title fills both value views.
            if (item.valueText == null) {
                mViewBinding.itemValue.setText(resourceIdSet.titleId);
                mViewBinding.itemSlideValue.setText(resourceIdSet.titleId);
            }

            if (item.slideTextEnabled) {
                mViewBinding.itemValue.setY(0f);
                mViewBinding.itemSlideValue.setY(0f);
            }
        }

        private void initializeResetButton(ControlPanelResourceIdSet resourceIdSet) {
            // In the reset state the button takes the active background and plays the
            // reset-to-default animation; otherwise it takes the plain background and the reverse
            // animation.
            mViewBinding.itemButton.setBackgroundResource(mItem.isReset() ? resourceIdSet.getActiveBackgroundId()
                    : resourceIdSet.getBackgroundId());
            mViewBinding.itemButton.semSetHoverPopupType(0);
            mViewBinding.itemButton.setTooltipText(mContext.getResources().getString(R.string.reset_default_button));

            mViewBinding.itemTitle.setVisibility(View.INVISIBLE);
            mViewBinding.itemValue.setVisibility(View.INVISIBLE);
            mViewBinding.itemSlideValue.setVisibility(View.INVISIBLE);
            mViewBinding.resetAnimationView.setAnimation(mItem.isReset() ? R.raw.pro_expanded_color_reset_to_d
                    : R.raw.pro_expanded_color_d_to_reset);
        }

        /**
         * Drives the animation view from 0 to 1 linearly. The button is hidden while it plays and
         * shown again at the end, which cancel also reaches.
         */
        private void startResetButtonAnimation() {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(
                    mContext.getResources().getInteger(R.integer.pro_expanded_color_animation_duration_medium));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(
                    valueAnimator -> mViewBinding.resetAnimationView.setProgress((float) valueAnimator.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewBinding.itemButton.setVisibility(View.INVISIBLE);
                    mViewBinding.resetAnimationView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.resetAnimationView.setVisibility(View.INVISIBLE);
                    mViewBinding.itemButton.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }

        private void updateText(String text) {
            mViewBinding.itemValue.setText(text);
            mViewBinding.itemSlideValue.setText(text);
        }

        /**
         * Non-selectable items always count as selected, so they get the selected colour.
         */
        public boolean isSelected() {
            return mItem.selected || !mItem.selectable;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the click does nothing, not even the reset animation.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(ItemClickListener.PanelState.EXPANDED, getBindingAdapterPosition());

                // Position is read again after the listener returns.
                if (getBindingAdapterPosition() == 0) {
                    startResetButtonAnimation();
                }
            }
        }

        public void setEnabled(boolean isEnabled) {
            mViewBinding.itemButton.setEnabled(isEnabled);
            // Disabled rows show their views at 45% opacity, and the button stops taking clicks.
            mViewBinding.itemButton.setAlpha(isEnabled ? 1f : 0.45f);
            mViewBinding.itemTitle.setAlpha(isEnabled ? 1f : 0.45f);
            mViewBinding.itemValue.setAlpha(isEnabled ? 1f : 0.45f);
            mViewBinding.itemSlideValue.setAlpha(isEnabled ? 1f : 0.45f);
        }

        public void setSelected(boolean isSelected) {
            mViewBinding.itemButton.setSelected(isSelected);
            if (isSelected) {
                VoiceAssistantManager.speakTtsAllAtOnce(mContext,
                        mContext.getResources().getString(R.string.expanded_panel_announce));
            }
            // Written into the item itself, so later binds and isSelected see the new state.
            mItem.selected = isSelected;
        }

        public void setText(String text) {
            // The value is added to the spoken description only when a screen reader is on;
            // otherwise the title set in initialize stays.
            if (VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
                mViewBinding.itemButton.setContentDescription(
                        CameraResources.getString(mItem.resourceIdSet.titleId) + " " + text);
            }
            mViewBinding.itemValue.setText(text);
            mViewBinding.itemSlideValue.setText(text);
        }

        public void setTextColor(int color) {
            mViewBinding.itemTitle.setTextColor(color);
            mViewBinding.itemValue.setTextColor(color);
            mViewBinding.itemSlideValue.setTextColor(color);
        }

        public void slideTextAnimation(int nextClickedItem) {
            // Both texts move by this margin, and next item 1 flips the direction. With a margin
            // of 20, the value text starts at -20 and settles at 0 while the slide text goes from
            // 0 to 20; for item 1 the signs swap.
            float textPosY = mContext.getResources().getDimension(R.dimen.pro_expanded_color_text_animation_margin);
            if (nextClickedItem == 1) {
                textPosY *= -1;
            }
            mViewBinding.itemSlideValue.setVisibility(View.VISIBLE);
            mViewBinding.itemValue.setTranslationY(-textPosY);

            int duration = mContext.getResources().getInteger(
                    R.integer.pro_expanded_color_text_animation_duration);
            mViewBinding.itemValue.animate().withLayer()
                    .setDuration(duration)
                    .setInterpolator(new CustomPath(0.17f, 1.16f, 0.32f, 1.66f))
                    .translationY(0)
                    .start();
            mViewBinding.itemSlideValue.animate().withLayer()
                    .setDuration(duration)
                    .setInterpolator(new CustomPath(0.17f, 1.16f, 0.32f, 1.66f))
                    .translationY(textPosY)
                    .withEndAction(() -> {
                        mViewBinding.itemSlideValue.setVisibility(View.INVISIBLE);
                        mViewBinding.itemSlideValue.setTranslationY(0);
                    })
                    .start();
        }
    }

    public ExpandedPanelAdapter(Context context, List<ProControlItem> proControlPanelItems) {
        super(context, proControlPanelItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        // Inflated without attaching, since RecyclerView adds the row itself.
        ExpandedPanelItemBinding viewBinding =
                ExpandedPanelItemBinding.inflate(mInflater, parent, false);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initialize(mProControlPanelItems.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The first payload is compared as a string with the update_reset_button text. A match
        // refreshes only the enabled state, and any other payload refreshes only the value text.
        // With no payload, the call falls back to a full bind.
        if (!payloads.isEmpty()) {
            if (TextUtils.equals(String.valueOf(payloads.get(0)),
                    CameraResources.getString(R.string.update_reset_button))) {
                holder.setEnabled(mProControlPanelItems.get(position).enabled);
            } else {
                holder.updateText(mProControlPanelItems.get(position).valueText);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
