/*
 * Feeds the horizontal guide list from a list of ItemInfo records supplied by the presenter. Each
 * record is either a content page, which carries an animation resource, a guide string and a
 * content description, or an end marker that carries no usable resources. Holders are inflated
 * from the item layout and share the one click listener given to the constructor. Only content
 * records are bound; end-marker rows are created but left unbound.
 */
package com.sec.android.app.camera.layer.popup.quickshotguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.PopupQuickShotGuideItemBinding;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

public class QuickShotGuideAdapter extends RecyclerView.Adapter<QuickShotGuideViewHolder> {

    private final Context mContext;
    private final List<ItemInfo> mItemInfoList = new ArrayList<>();
    private final ItemClickListener mItemClickListener;

    /**
     * Immutable description of one page. The three resource getters throw IllegalStateException
     * for TYPE_END_OF_CONTENT, so callers must check getType first, as onBindViewHolder does.
     */
    public static class ItemInfo {
        public static final int TYPE_CONTENT = 0;
        public static final int TYPE_END_OF_CONTENT = 1;

        private final int mType;
        private final int mLottieResourceId;
        private final int mGuideTextResId;
        private final int mContentDescriptionResId;

        /**
         * Nothing is validated here; the presenter builds the end marker with -1 for every id, and
         * those ids are never read because the getters reject that type.
         */
        public ItemInfo(int type, int lottieResourceId, int guideTextResId, int contentDescriptionResId) {
            mType = type;
            mLottieResourceId = lottieResourceId;
            mGuideTextResId = guideTextResId;
            mContentDescriptionResId = contentDescriptionResId;
        }

        /**
         * Gets the content description.
         * Only type {@link #TYPE_CONTENT} can support.
         *
         * @param context the context.
         * @return the content description.
         */
        public String getContentDescription(Context context) {
            // The same guard is used by all three getters. Only the end-marker value is rejected,
            // so any other type value, even an undefined one, passes through.
            if (mType == TYPE_END_OF_CONTENT) {
                throw new IllegalStateException("type(" + mType + ") does not support.");
            }

            return context.getString(mContentDescriptionResId);
        }

        /**
         * Gets the guide text.
         * Only type {@link #TYPE_CONTENT} can support.
         *
         * @param context the context.
         * @return the guide text.
         */
        public String getGuideText(Context context) {
            if (mType == TYPE_END_OF_CONTENT) {
                throw new IllegalStateException("type(" + mType + ") does not support.");
            }

            return context.getString(mGuideTextResId);
        }

        /**
         * Gets the lottie resource id.
         * Only type {@link #TYPE_CONTENT} can support.
         *
         * @return the lottie resource id.
         */
        public int getLottieResourceId() {
            if (mType == TYPE_END_OF_CONTENT) {
                throw new IllegalStateException("type(" + mType + ") does not support.");
            }

            return mLottieResourceId;
        }

        /**
         * Gets the type of the item.
         *
         * @return the type.
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not change the item count or the positions.
     */
    public QuickShotGuideAdapter(Context context, List<ItemInfo> itemInfoList, ItemClickListener itemClickListener) {
        mContext = context;
        mItemInfoList.addAll(itemInfoList);
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public QuickShotGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root and attachToRoot false give the item root no parent-derived layout params;
        // the view's GuideItemDecoration later sets its width and height to MATCH_PARENT.
        PopupQuickShotGuideItemBinding viewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.popup_quick_shot_guide_item, null, false,
                DataBindingUtil.getDefaultComponent());
        return new QuickShotGuideViewHolder(viewBinding, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickShotGuideViewHolder holder, int position) {
        // The position indexes the copied list directly. End-marker rows skip initialize, so their
        // throwing getters are never reached.
        ItemInfo itemInfo = mItemInfoList.get(position);
        if (itemInfo.getType() == ItemInfo.TYPE_CONTENT) {
            holder.initialize(itemInfo);
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }
}
