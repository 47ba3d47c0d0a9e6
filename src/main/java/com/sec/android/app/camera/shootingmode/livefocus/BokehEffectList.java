/*
 * Shows live focus bokeh effects as a row of buttons in a RecyclerView and plays layout animations
 * to show and hide it. setAdapter supplies the items and the click listener. setCurrentEffect
 * should come before items bind, so the matching button is marked selected and kept for
 * getInitialSelectedButton. hide reports completion through HideAnimationEndListener, at once when
 * not animated or when the hide animation ends, so the listener must be set before hide is called.
 * A decoration spreads the items evenly across the list width.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.data.BokehEffectItem;
import com.sec.android.app.camera.databinding.ShootingModeLiveFocusBokehEffectListBinding;
import com.sec.android.app.camera.databinding.ShootingModeLiveFocusBokehEffectListItemBinding;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.ArrayList;

public class BokehEffectList extends RelativeLayout {
    private LayoutAnimationController mListHideAnimation;
    private LayoutAnimationController mListShowAnimation;
    private HideAnimationEndListener mHideAnimationEndListener;
    private ShootingModeLiveFocusBokehEffectListBinding mViewBinding;
    /**
     * Marks that no initial effect is waiting to be matched.
     */
    private final int INVALID = -1;
    /**
     * Cleared to INVALID after the first match, so only the first bound button with this value is
     * selected.
     */
    private int mInitialEffect = INVALID;
    /**
     * Stays null until a bound item matches mInitialEffect.
     */
    private ImageButton mInitialSelectedButton;

    public BokehEffectList(Context context) {
        super(context);
        init();
    }

    public BokehEffectList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BokehEffectList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    ImageButton getInitialSelectedButton() {
        return mInitialSelectedButton;
    }

    /**
     * Without animation the listener is told at once; otherwise only when the layout animation
     * ends.
     */
    void hide(boolean animate) {
        if (!animate) {
            setVisibility(View.INVISIBLE);
            mHideAnimationEndListener.onBokehListHideAnimationEnd();
            return;
        }

        if (mListHideAnimation == null) {
            makeHideAnimation();
        }

        mViewBinding.bokehList.setLayoutAnimation(mListHideAnimation);
        mViewBinding.bokehList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.INVISIBLE);
                mHideAnimationEndListener.onBokehListHideAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Rebinding forces a new layout pass, and the scheduled layout animation plays on that
        // pass.
        mViewBinding.bokehList.getAdapter().notifyDataSetChanged();
        mViewBinding.bokehList.scheduleLayoutAnimation();
    }

    /**
     * Checks only the children attached now; true if any child's animation has started and not yet
     * ended.
     */
    boolean isAnimationRunning() {
        EffectAdapter.ViewHolder viewHolder;
        for (int i = 0; i < mViewBinding.bokehList.getChildCount(); i++) {
            viewHolder = (EffectAdapter.ViewHolder) mViewBinding.bokehList
                    .getChildViewHolder(mViewBinding.bokehList.getChildAt(i));
            if (viewHolder.isAnimationRunning()) {
                return true;
            }
        }

        return false;
    }

    void setAdapter(ArrayList<BokehEffectItem> data, final ItemClickListener listener) {
        RecyclerView.Adapter adapter = new EffectAdapter(data, listener);
        mViewBinding.bokehList.setAdapter(adapter);
    }

    void setBokehListAnimationEndListener(HideAnimationEndListener listener) {
        mHideAnimationEndListener = listener;
    }

    /**
     * Takes effect when items are next bound, for example through the notifyDataSetChanged in show
     * or hide.
     */
    void setCurrentEffect(int effect) {
        mInitialEffect = effect;
    }

    void show() {
        if (mListShowAnimation == null) {
            makeShowAnimation();
        }

        mViewBinding.bokehList.setLayoutAnimation(mListShowAnimation);
        setVisibility(View.VISIBLE);
        mViewBinding.bokehList.getAdapter().notifyDataSetChanged();
        // Drops a listener left over from an earlier hide, so its end callback can't make the list
        // invisible after it is shown.
        mViewBinding.bokehList.setLayoutAnimationListener(null);
        mViewBinding.bokehList.scheduleLayoutAnimation();
    }

    private void init() {
        mViewBinding = ShootingModeLiveFocusBokehEffectListBinding.inflate(LayoutInflater
                .from(getContext()), this, true);
        mViewBinding.bokehList.setHasFixedSize(true);
        mViewBinding.bokehList.addItemDecoration(new BokehEffectItemDecoration(
                (int) getResources().getDimension(R.dimen.live_focus_item_size)));
    }

    private void makeHideAnimation() {
        Animation hideAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.widget_bokeh_effect_list_hide_animation);
        // The 200 ms set here replaces any duration set in the loaded animation.
        hideAnimation.setDuration(200);
        // Holds the items in their hidden state until the end callback sets the whole view
        // INVISIBLE.
        hideAnimation.setFillAfter(true);

        mListHideAnimation = new LayoutAnimationController(hideAnimation);
        // A delay of 0 starts every child's animation together rather than one after another.
        mListHideAnimation.setDelay(0);
    }

    private void makeShowAnimation() {
        Animation showAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.widget_bokeh_effect_list_show_animation);
        showAnimation.setDuration(200);
        mListShowAnimation = new LayoutAnimationController(showAnimation);
        mListShowAnimation.setDelay(0);
    }

    interface HideAnimationEndListener {
        void onBokehListHideAnimationEnd();
    }

    interface ItemClickListener {
        void onBokehEffectItemClick(View view, int position);
    }

    private class BokehEffectItemDecoration extends RecyclerView.ItemDecoration {
        private final int mItemWidth;

        public BokehEffectItemDecoration(int itemSize) {
            mItemWidth = itemSize;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The gap is (width - 2 * first - itemWidth * count) / (count - 1). Width 1000, first
            // 50, item 100 and count 5 give 100: 50 before the first item, 100 after each item but
            // the last, 50 left at the end. Integer division drops any remainder.
            int itemCount = state.getItemCount();
            int firstItemPosition = (int) getResources()
                    .getDimension(R.dimen.bokeh_list_first_item_pos_x);
            int interval = 0;
            if (itemCount > 1) {
                interval = (parent.getWidth() - firstItemPosition * 2 - mItemWidth * itemCount)
                        / (itemCount - 1);
            }

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The last item gets no right gap, so the leftover space after it matches
            // firstItemPosition.
            if (position == state.getItemCount() - 1) {
                interval = 0;
            }

            if (position == 0) {
                outRect.left += firstItemPosition;
            }

            outRect.right += interval;
            parent.requestLayout();
        }
    }

    private class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
        private static final String TAG = "EffectAdapter";
        private final ArrayList<BokehEffectItem> mBokehEffectItems;
        /**
         * Holds the most recently inflated item. The ViewHolder constructor reads its button from
         * here, so each holder must be built right after its inflate.
         */
        private ShootingModeLiveFocusBokehEffectListItemBinding mItemViewBinding;
        private ItemClickListener mItemClickListener;

        EffectAdapter(ArrayList<BokehEffectItem> data, ItemClickListener itemClickListener) {
            mBokehEffectItems = data;
            mItemClickListener = itemClickListener;

            Log.v(TAG, "" + mBokehEffectItems.size());
        }

        @Override
        public int getItemCount() {
            return mBokehEffectItems.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Log.v(TAG, "onBindViewHolder " + position);
            holder.initialize(mBokehEffectItems.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.v(TAG, "onCreateViewHolder");
            mItemViewBinding = ShootingModeLiveFocusBokehEffectListItemBinding
                    .inflate(LayoutInflater.from(getContext()), parent, false);

            return new ViewHolder(mItemViewBinding.bokehEffectItem);
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageButton mBokehEffectButton;

            ViewHolder(View view) {
                super(view);
                mBokehEffectButton = mItemViewBinding.bokehEffectButton;
                mBokehEffectButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // NO_POSITION means the item is being removed or is waiting on a layout; such
                // clicks are dropped.
                int position = getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onBokehEffectItemClick(view, position);
                }
            }

            void initialize(BokehEffectItem item) {
                ResourceIdMap.ResourceIdSet idSet = item.getResourceIdSet();
                mBokehEffectButton.setBackgroundResource(idSet.getImageResourceId());
                // The tag holds the command name so the clicked view identifies its effect.
                mBokehEffectButton.setTag(idSet.getCommandId().name());
                mBokehEffectButton.setContentDescription(getContext().getString(idSet.getTitleId()));
                // Compares the effect's setting value with the pending initial effect.
                if (mInitialEffect == CommandIdMap.getSettingValue(item.getCommandId())) {
                    Log.d(TAG, "mInitialEffect: " + item.getCommandId().name());
                    mBokehEffectButton.setSelected(true);
                    mInitialSelectedButton = mBokehEffectButton;
                    mInitialEffect = INVALID;
                }
            }

            /**
             * Returns false when the item has no animation set.
             */
            boolean isAnimationRunning() {
                if (itemView.getAnimation() == null) {
                    return false;
                }
                return itemView.getAnimation() != null && itemView.getAnimation()
                        .hasStarted() && !itemView.getAnimation().hasEnded();
            }
        }
    }
}
