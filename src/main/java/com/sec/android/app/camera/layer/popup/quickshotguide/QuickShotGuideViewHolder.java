/*
 * Holds one guide page's binding and fills it from a content ItemInfo: the guide text, the content
 * description for the animation, and the animation resource. Taps anywhere on the page layout go
 * to the shared listener, which the presenter uses to advance. Only content records may be passed
 * to initialize, because the getters throw for the end marker.
 */
package com.sec.android.app.camera.layer.popup.quickshotguide;

import androidx.recyclerview.widget.RecyclerView;

import binding.PopupQuickShotGuideItemBinding;

public class QuickShotGuideViewHolder extends RecyclerView.ViewHolder {

    private final ItemClickListener mItemClickListener;
    private final PopupQuickShotGuideItemBinding mViewBinding;

    public QuickShotGuideViewHolder(PopupQuickShotGuideItemBinding viewBinding,
            ItemClickListener itemClickListener) {
        super(viewBinding.getRoot());
        mViewBinding = viewBinding;
        mItemClickListener = itemClickListener;
    }

    /**
     * The click listener is set again on every bind because holders are recycled. The same
     * listener instance is used for every page.
     */
    public void initialize(QuickShotGuideAdapter.ItemInfo itemInfo) {
        mViewBinding.guideItemLayout.setOnClickListener(view -> mItemClickListener.onItemClicked());
        mViewBinding.guideText.setText(itemInfo.getGuideText(itemView.getContext()));
        mViewBinding.guideAnimation.setContentDescription(itemInfo.getContentDescription(itemView.getContext()));
        mViewBinding.guideAnimation.setAnimation(itemInfo.getLottieResourceId());
        mViewBinding.guideAnimation.e();
    }
}
