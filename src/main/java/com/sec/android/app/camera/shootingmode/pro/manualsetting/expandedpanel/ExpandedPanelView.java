/*
 * Shows the manual-setting buttons as a horizontal RecyclerView that the presenter drives by item
 * id. Each id is turned into an adapter position through mProItemIdsPositionList.indexOf, and both
 * the adapter data and any bound view holder are updated. Showing the panel slides it up and fades
 * it in, then scrolls toward a requested position. With six or fewer items, a drag stretches the
 * item margins and a release snaps them to the minimum or maximum; with more items, normal
 * scrolling settles so that one edge item lines up with the view edge. setAdapter and
 * setProItemIdsPositionList must be called before any id-based method.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.expandedpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelView;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.List;
import java.util.Optional;

public class ExpandedPanelView extends AbstractPanelView<ExpandedPanelContract.Presenter> implements ExpandedPanelContract.View {
    private static final String TAG = "ExpandedPanelView";
    /**
     * Bounds for the left margin of every item except position 0; setLeftMargin clamps into this
     * range and a released drag snaps to one of its ends.
     */
    private final int ITEM_LEFT_MARGIN_MIN = (int) getResources().getDimension(R.dimen.manual_sub_menu_item_min_margin);
    private final int ITEM_LEFT_MARGIN_MAX = (int) getResources().getDimension(R.dimen.manual_sub_menu_item_max_margin);
    private static final int RESET_BUTTON_POSITION = 0;
    /**
     * All delayed scrolls and margin snaps are posted here, and each poster first removes every
     * pending message, so only the latest request runs.
     */
    private final Handler mHandler = new Handler();
    private AbstractPanelAdapter<ExpandedPanelAdapter.ViewHolder> mAdapter;
    private ContentsItemDecoration mItemDecoration;
    private LinearLayoutManager mLayoutManager;
    private AnimatorSet mShowAnimatorSet;
    private ValueAnimator mMarginAdjustAnimator;
    // With few items the panel adjusts the item margins instead of scrolling.
    private boolean mIsCustomScrollBehaviorNeed = false;

    public ExpandedPanelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExpandedPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandedPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public AbstractPanelAdapter getViewAdapter() {
        return this.mAdapter;
    }

    private void cancelMarginAdjustAnimator() {
        if (mMarginAdjustAnimator != null && mMarginAdjustAnimator.isStarted()) {
            mMarginAdjustAnimator.cancel();
        }
    }

    @Override
    public void cancelAnimation() {
        Optional.ofNullable(mShowAnimatorSet)
                .filter(AnimatorSet::isRunning)
                .ifPresent(AnimatorSet::cancel);
    }

    /**
     * Removes every pending post, including a margin snap from scrollToHideResetButton, then
     * schedules one smooth horizontal scroll of deltaX pixels using the panel show/hide duration.
     */
    public void scrollX(int deltaX, int delayMillis) {
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHandler.postDelayed(() -> smoothScrollBy(deltaX, 0, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f), getResources().getInteger(R.integer.sesl_panel_show_hide_animation)), (long) delayMillis);
    }

    public void scrollToHideResetButton() {
        // The delay is the sum of two integer resources, so the move starts only after the reset
        // feedback has had time to play.
        int delayMillis = getResources().getInteger(R.integer.manual_sub_menu_contents_length) + getResources().getInteger(R.integer.manual_sub_menu_reset_complete_delay_duration);
        if (mIsCustomScrollBehaviorNeed) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler.postDelayed(() -> startMarginAdjustAnimator(mItemDecoration.getLeftMargin(), ITEM_LEFT_MARGIN_MAX), (long) delayMillis);
        } else {
            // Scrolling by this item's left edge brings position 1 to the view's left edge, which
            // pushes position 0 out of view.
            View view = this.mLayoutManager.findViewByPosition(RESET_BUTTON_POSITION + 1);
            if (view != null) {
                scrollX(view.getLeft(), delayMillis);
            }
        }
    }

    /**
     * Supplies item spacing: position 0 always gets the minimum left margin, and every other item
     * gets the shared adjustable margin, so changing one value moves all of them together.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        private int mLeftMargin;

        private ContentsItemDecoration() {
            this.mLeftMargin = ITEM_LEFT_MARGIN_MIN;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int left = this.mLeftMargin;
            int top = (int) ExpandedPanelView.this.getResources().getDimension(R.dimen.manual_sub_menu_item_background_horizontal_margin);
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position (-1) leaves outRect as RecyclerView passed it.
            if (position != -1) {
                outRect.set(position == 0 ? ITEM_LEFT_MARGIN_MIN : left, top, 0, top);
            }
        }

        public int getLeftMargin() {
            return this.mLeftMargin;
        }

        /**
         * Clamping keeps drags and animator values in range. Invalidating the decorations forces a
         * relayout, so the new margin shows on the next frame.
         */
        public void setLeftMargin(int leftMargin) {
            this.mLeftMargin = Util.clamp(leftMargin, ITEM_LEFT_MARGIN_MIN, ITEM_LEFT_MARGIN_MAX);
            ExpandedPanelView.this.invalidateItemDecorations();
        }
    }

    private void enableViewHolder(ExpandedPanelAdapter.ViewHolder viewHolder, boolean enable) {
        if (viewHolder != null) {
            viewHolder.setEnabled(enable);
        }
    }

    /**
     * Only ids 0, 3 and 4 react; any other id does nothing. The adapter flag keeps the state for
     * views bound later, and the holder call updates the view already on screen.
     */
    @Override
    public void disableButton(int proItemId) {
        Log.v(TAG, "disableButton proItemId " + proItemId);
        if (proItemId == 0 || proItemId == 3 || proItemId == 4) {
            this.mAdapter.setEnabled(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)), false);
            enableViewHolder((ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId))), false);
            // The item is reported as changed with the localized "auto" text.
            setItemChanged(proItemId, getContext().getString(R.string.auto));
        }
    }

    @Override
    public void enableButton(int proItemId) {
        if (proItemId == 0 || proItemId == 3 || proItemId == 4) {
            this.mAdapter.setEnabled(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)), true);
            enableViewHolder((ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId))), true);
            setItemChanged(proItemId, getContext().getString(R.string.auto));
        }
    }

    /**
     * If the view has no layout yet, a one-shot global layout listener removes itself on its first
     * callback and applies the stored position then.
     */
    @Override
    public void initButtonBackground(int blackAreaBottomPosition) {
        this.mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(this.mBlackAreaBottomPosition);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ExpandedPanelView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ExpandedPanelView expandedPanelView = ExpandedPanelView.this;
                    expandedPanelView.updateButtonBackground(expandedPanelView.mBlackAreaBottomPosition);
                }
            });
        }
    }

    @Override
    public void initialize() {
        // Removing the item animator means enable, text and margin changes show at once, without
        // change animations.
        setHasFixedSize(true);
        setItemAnimator(null);
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // A child that attaches after a rotation, for example a recycled one, takes the
                // current orientation instead of its old rotation.
                if (view.getRotation() != ((float) ExpandedPanelView.this.mOrientation)) {
                    view.setRotation((float) ExpandedPanelView.this.mOrientation);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // The presenter is told to initialize only after the view settings and the listener are in
        // place.
        this.mPresenter.onInitialize();
    }

    @Override
    public boolean isSelected(int proItemId) {
        // Returns false when the item's holder is not bound, for example when it is scrolled out
        // or has not been laid out.
        ExpandedPanelAdapter.ViewHolder viewHolder = (ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)));
        if (viewHolder != null) {
            return viewHolder.isSelected();
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The loop runs to the adapter count, but getChildAt returns null past the attached
        // children, and the null check skips those.
        for (int i = 0; i < this.mAdapter.getItemCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                AnimationUtil.rotationAnimation(view, orientation);
            }
        }
    }

    @Override
    public void resetItems() {
        // Only indexes whose mapped holder is currently bound are reported to the presenter.
        for (int i = 0; i < this.mAdapter.getItemCount(); i++) {
            if ((ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(i))) != null) {
                this.mPresenter.onItemReset(this.mProItemIdsPositionList.indexOf(Integer.valueOf(i)));
            }
        }
    }

    @Override
    public void setAdapter(ExpandedPanelAdapter adapter) {
        Log.v(TAG, "adapter set");
        this.mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setButtonText(int proItemId, String text) {
        // The adapter keeps the text for later rebinds, and the visible holder gets it directly so
        // no rebind is needed.
        this.mAdapter.setText(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)), text);
        ExpandedPanelAdapter.ViewHolder viewHolder = (ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)));
        if (viewHolder != null) {
            viewHolder.setText(text);
        }
        setItemChanged(proItemId, text);
    }

    @Override
    public void setButtonValueState(int proItemId, boolean state) {
        this.mAdapter.setButtonValueState(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)), state);
        setItemChanged(proItemId, state);
    }

    @Override
    public void setItemClickListener(AbstractPanelAdapter.ItemClickListener itemClickListener) {
        this.mAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    public void setItemData(int proItemId, int index) {
        // The index selects an entry from the string array for the id, so it must be within that
        // array's bounds. If the adapter is not set, or the id is unknown, nothing happens.
        Log.v(TAG, "proItemId " + proItemId + " value " + index);
        if (this.mAdapter != null) {
            switch (proItemId) {
                case 1:
                    setButtonText(proItemId, getContext().getResources().getStringArray(R.array.manual_exposure_metering)[index]);
                    return;
                case 2:
                    // Entries from this array get an "S" suffix added before display.
                    setButtonText(proItemId, getContext().getResources().getStringArray(R.array.manual_expoure_progr)[index] + "S");
                    return;
                case 3:
                    setButtonText(proItemId, getContext().getResources().getStringArray(R.array.manual_exposure_iso)[index]);
                    return;
                case 4:
                    setButtonText(proItemId, ProUtil.getFocusString(getContext(), index, true));
                    return;
                case 5:
                    setButtonText(proItemId, getContext().getResources().getStringArray(R.array.manual_white_balance)[index]);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void setItemProperty(int item, boolean isSupported) {
        this.mAdapter.setSlideAnimationSupported(item, isSupported);
    }

    @Override
    public void setProItemColor(int proItemId, int color) {
        ExpandedPanelAdapter.ViewHolder viewHolder = (ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)));
        if (viewHolder != null) {
            viewHolder.setTextColor(color);
        }
    }

    @Override
    public void setProItemIdsPositionList(List<Integer> proItemIdsPositionList) {
        this.mProItemIdsPositionList = proItemIdsPositionList;
    }

    @Override
    public void setSelectItem(int proItemId, boolean selected) {
        this.mAdapter.setSelectItem(this.mProItemIdsPositionList.indexOf(Integer.valueOf(proItemId)), selected);
    }

    @Override
    public void showWithAnimation(int startPosition, int lastCompletelyVisibleItemPosition) {
        // For example, 6 items start at the maximum margin with drag-to-stretch behavior, while 7
        // items start at the minimum margin with normal scrolling.
        this.mIsCustomScrollBehaviorNeed = this.mAdapter.getItemCount() <= 6;
        final int startLeftMargin = this.mAdapter.getItemCount() > 6 ? this.ITEM_LEFT_MARGIN_MIN : this.ITEM_LEFT_MARGIN_MAX;
        this.mItemDecoration.setLeftMargin(startLeftMargin);
        cancelAnimation();
        this.mShowAnimatorSet = new AnimatorSet();
        // The translate and the fade run together. The fade uses a fixed 200 ms, and the translate
        // uses a duration read from a resource id.
        this.mShowAnimatorSet.play(AnimationUtil.getTranslateYAnimator(this, getResources().getDimension(R.dimen.manual_sub_menu_animation_gap), 0.0f, getResources().getInteger(2131427470), new CustomPath(0.22f, 0.25f, 0.0f, 1.0f))).with(AnimationUtil.getAlphaAnimator(this, 0.0f, 1.0f, 200));
        this.mShowAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled show can leave the panel partly faded, so alpha is forced back to
                // fully visible.
                ExpandedPanelView.this.setAlpha(1.0f);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                ((ExpandedPanelContract.Presenter) ExpandedPanelView.this.mPresenter).onControlPanelAnimationStarted(ExpandedPanelView.this.getTop());
                ExpandedPanelView.this.show();
                // The panel becomes visible and jumps to startPosition at the start, so the
                // slide-in already shows the right items.
                ExpandedPanelView.this.scrollToPosition(startPosition);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                // Scroll by the item width plus current margin for each item before the target position.
                float itemStep = (int) (ExpandedPanelView.this.getResources().getDimension(R.dimen.manual_sub_menu_item_width) + ExpandedPanelView.this.mItemDecoration.getLeftMargin());
                // For example, with a last completely visible position of 6, a first visible
                // position of 2, an item width of 100 and a margin of 20, the scroll is 4 × 120 =
                // 480 pixels.
                int deltaX = (int) ((lastCompletelyVisibleItemPosition - ExpandedPanelView.this.mLayoutManager.findFirstVisibleItemPosition()) * itemStep);
                ExpandedPanelView expandedPanelView = ExpandedPanelView.this;
                expandedPanelView.scrollX(deltaX, expandedPanelView.getResources().getInteger(R.integer.sesl_panel_show_animation));
                // Accessibility focus goes to the item after the reset button, and only while the
                // view is VISIBLE (0).
                if (ExpandedPanelView.this.getVisibility() == 0) {
                    Optional.ofNullable(ExpandedPanelView.this.findViewHolderForAdapterPosition(RESET_BUTTON_POSITION + 1)).ifPresent(viewHolder -> viewHolder.itemView.semRequestAccessibilityFocus());
                }
            }
        });
        this.mShowAnimatorSet.start();
    }

    @Override
    public void slideItemButtonText(int step) {
        // Every index is reported through setItemChanged, but the text slide runs only for ids 1
        // to 5 with bound holders, and never when step is -1.
        for (int i = 0; i < getItemCount(); i++) {
            ExpandedPanelAdapter.ViewHolder viewHolder = (ExpandedPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(this.mProItemIdsPositionList.indexOf(Integer.valueOf(i)));
            if (viewHolder != null && ((i == 1 || i == 2 || i == 3 || i == 4 || i == 5) && -1 != step)) {
                viewHolder.slideTextAnimation(step);
            }
            setItemChanged(i);
        }
    }

    @Override
    public void updateResetButton() {
        this.mPresenter.onUpdateResetButtonRequested();
    }

    @Override
    public void clear() {
        // Dropping pending posts and the running margin animator stops delayed scrolls or margin
        // changes from reaching the view after it is cleared.
        this.mHandler.removeCallbacksAndMessages(null);
        cancelMarginAdjustAnimator();
        this.mAdapter.setItemClickListener(null);
    }

    private void initView() {
        this.mItemDecoration = new ContentsItemDecoration();
        addItemDecoration(this.mItemDecoration);
        // Orientation 0 is horizontal. Stacking from the end anchors the items to the right edge
        // when they don't fill the width.
        this.mLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.mLayoutManager.setStackFromEnd(true);
        setLayoutManager(this.mLayoutManager);
        // The field initializers have already run at this point, because Java runs them before the
        // constructor body that calls initView.
        addOnItemTouchListener(this.mTouchListener);
        addOnScrollListener(this.mOnScrollListener);
    }

    /**
     * Only in margin-stretch mode does this listener take over horizontal drags; otherwise it
     * defers to the default behavior.
     */
    private final RecyclerView.SimpleOnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        private int mPrevTouchX = -1;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
            if (ExpandedPanelView.this.mIsCustomScrollBehaviorNeed) {
                int currentTouchX = Math.round(e.getX());
                int actionCode = e.getActionMasked();
                // ACTION_DOWN (0) records the start x. ACTION_MOVE (2) steals the gesture once the
                // finger has moved more than 10 pixels, so small jitters still reach the buttons
                // as taps.
                if (actionCode != 0) {
                    if (actionCode == 2) {
                        return Math.abs(this.mPrevTouchX - currentTouchX) > 10;
                    }
                } else {
                    this.mPrevTouchX = currentTouchX;
                }
            }
            return super.onInterceptTouchEvent(recyclerView, e);
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (ExpandedPanelView.this.mIsCustomScrollBehaviorNeed) {
                int currentTouchX = Math.round(e.getX());
                int leftMargin = ExpandedPanelView.this.mItemDecoration.getLeftMargin();
                // This is the number of items that use the adjustable margin, since position 0
                // keeps the minimum margin.
                int itemCount = ExpandedPanelView.this.mAdapter.getItemCount() - 1;
                int actionMasked = e.getActionMasked();
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        // The drag distance is spread across those items. For example, with 5
                        // items the divisor is 4, so a 40-pixel move to the right lowers the
                        // margin by 10 before clamping. prevX is then updated so each move applies
                        // only its own delta.
                        ExpandedPanelView.this.mItemDecoration.setLeftMargin(leftMargin - Math.round(((float) (currentTouchX - this.mPrevTouchX)) / ((float) itemCount)));
                        this.mPrevTouchX = currentTouchX;
                    }
                } else {
                    this.mPrevTouchX = -1;
                    // On ACTION_UP (1) the margin snaps to the nearer end. For example, with a
                    // minimum of 10 and a maximum of 50 the midpoint is 30, so 35 animates to 50
                    // and 30 animates to 10.
                    startMarginAdjustAnimator(leftMargin, ((ITEM_LEFT_MARGIN_MIN + ITEM_LEFT_MARGIN_MAX) / 2 < leftMargin) ? ITEM_LEFT_MARGIN_MAX : ITEM_LEFT_MARGIN_MIN);
                }
            }
        }
    };

    private void startMarginAdjustAnimator(int leftMarginStart, int targetLeftMargin) {
        // Any running snap is cancelled first so that two animators never write the margin at
        // once.
        cancelMarginAdjustAnimator();
        this.mMarginAdjustAnimator = ValueAnimator.ofInt(leftMarginStart, targetLeftMargin);
        // Each frame goes through setLeftMargin, so the value is clamped and the item decorations
        // are re-laid out.
        this.mMarginAdjustAnimator.addUpdateListener(valueAnimator -> this.mItemDecoration.setLeftMargin(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        this.mMarginAdjustAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
        this.mMarginAdjustAnimator.setDuration((long) getResources().getInteger(R.integer.sesl_panel_show_hide_animation));
        this.mMarginAdjustAnimator.start();
    }

    private void scrollToLastItem() {
        // If no item is completely visible the position is -1, no view is found for it, and no
        // scroll happens.
        int lastCompletelyVisibleItemPosition = this.mLayoutManager.findLastCompletelyVisibleItemPosition();
        int childAdapterPosition = this.mAdapter.getItemCount() - 1;
        if (lastCompletelyVisibleItemPosition != childAdapterPosition) {
            View lastChild = this.mLayoutManager.findViewByPosition(childAdapterPosition);
            View lastCompletelyVisibleChild = this.mLayoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
            if (lastChild != null && lastCompletelyVisibleChild != null) {
                // Scrolling by the gap between the two left edges brings the last item to where
                // the last fully visible one was.
                scrollX(lastChild.getLeft() - lastCompletelyVisibleChild.getLeft(), 0);
            }
        }
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is idle: after each fling or drag, the panel settles according to its
            // current mode.
            if (newState == 0) {
                if (ExpandedPanelView.this.mIsCustomScrollBehaviorNeed) {
                    scrollToLastItem();
                } else {
                    scrollToCompleteVisible();
                }
            }
        }
    };

    private void scrollToCompleteVisible() {
        int firstCompletelyVisibleItemPosition = this.mLayoutManager.findFirstVisibleItemPosition();
        int lastCompletelyItemVisibleItemPosition = this.mLayoutManager.findLastVisibleItemPosition();
        View firstChild = this.mLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
        View lastChild = this.mLayoutManager.findViewByPosition(lastCompletelyItemVisibleItemPosition);
        if (firstChild != null && lastChild != null) {
            // For example, if the first child's left is -30 the left gap is 30, and if the last
            // child's right is 50 past the width the right gap is -50. The smaller magnitude wins,
            // so the panel scrolls by -30 to align the first child with the left edge. Ties pick
            // the left gap.
            int leftGap = -firstChild.getLeft();
            int rightGap = getWidth() - lastChild.getRight();
            // The scroll it starts ends in another idle state, where both gaps are checked again.
            // Once the chosen edge is aligned its gap is 0, so the follow-up scroll is by 0.
            scrollX(-(Math.abs(leftGap) > Math.abs(rightGap) ? rightGap : leftGap), 0);
        }
    }
}
