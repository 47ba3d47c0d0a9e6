/*
 * Shows the pro-mode control buttons as a RecyclerView: a horizontal row on phones, and a
 * vertical, reverse-laid-out column on tablets. A presenter drives it through the contract
 * methods. Item ids are turned into adapter positions by their index in mProItemIdsPositionList,
 * so setPresenter, setAdapter and setProItemIdsPositionList must run before initialize and the
 * item calls. With six or fewer items, a drag along the panel's axis changes the item spacing in
 * ContentsItemDecoration and then snaps it to its minimum or maximum. With more items, the list
 * scrolls normally and snaps edge items fully into view. Delayed scrolls and margin animations
 * share one Handler queue, so a newer request replaces a pending one.
 */
package com.sec.android.app.camera.shootingmode.pro.procontrolpanel;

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
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.List;
import java.util.Optional;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class ProControlPanelView extends RecyclerView implements ProControlPanelContract.View {
    private static final String TAG = "ProControlPanelView";

    /**
     * Spacing limits read from resources once per view. Field initializers run after the
     * RecyclerView super constructor returns and before initView, so ContentsItemDecoration can
     * already read them.
     */
    private final int ITEM_LEFT_MARGIN_MIN = (int) getResources().getDimension(R.dimen.pro_item_space);
    private final int ITEM_LEFT_MARGIN_MAX = (int) getResources().getDimension(R.dimen.pro_item_space_expand);
    private final int ITEM_LEFT_MARGIN_PRO_LITE_MAX = (int) getResources().getDimension(R.dimen.pro_lite_item_space_expand);
    /**
     * Stored negated, so the tablet bottom-margin range runs from a negative offset up to a
     * positive maximum.
     */
    private final int ITEM_BOTTOM_MARGIN_MIN = -getResources().getDimensionPixelSize(R.dimen.pro_item_tablet_bottom_margin_min);
    private final int ITEM_BOTTOM_MARGIN_MAX = getResources().getDimensionPixelSize(R.dimen.pro_item_tablet_bottom_margin_max);
    private final int ITEM_FIRST_TOP_MARGIN_MAX = getResources().getDimensionPixelSize(R.dimen.pro_item_tablet_first_top_margin);
    private static final int RESET_BUTTON_POSITION = 0;

    /**
     * Single queue for every delayed scroll and margin-adjust runnable; scrollX, scrollY,
     * scrollToHideResetButton and clear all empty it before posting or on teardown.
     */
    private final Handler mHandler = new Handler();

    private ProControlPanelAdapter mAdapter;
    private ProControlPanelContract.Presenter mPresenter;
    /**
     * Index in this list is the adapter position of that item id; indexOf returns -1 for an id
     * that is not shown.
     */
    private List<Integer> mProItemIdsPositionList;
    private ContentsItemDecoration mItemDecoration;
    private LinearLayoutManager mLayoutManager;
    private ValueAnimator mMarginAdjustAnimator;
    private AnimatorSet mShowAnimatorSet;
    /**
     * Rotation in degrees applied to each child; the attach listener set in initialize reapplies
     * it to views as they are attached.
     */
    private int mOrientation = 0;
    private int mBlackAreaBottomPosition;

    /**
     * Starts at IDLE, which neither computed state equals, so the first updateButtonBackground
     * call always notifies the adapter.
     */
    private BackgroundState mBackgroundState = BackgroundState.IDLE;
    /**
     * True when the adapter has six or fewer items, set in showWithAnimation; it switches touch
     * and scroll handling from scrolling to margin stretching.
     */
    private boolean mIsCustomScrollBehaviorNeed = false;

    public enum BackgroundState {
        IDLE,
        LIGHT,
        DARK
    }

    public ProControlPanelView(Context context) {
        super(context);
        initView();
    }

    public ProControlPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProControlPanelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void cancelAnimation() {
        // Cancels only the show animation, and only while it runs; its cancel listener then
        // restores full alpha.
        Optional.ofNullable(mShowAnimatorSet)
                .filter(AnimatorSet::isStarted)
                .ifPresent(AnimatorSet::cancel);
    }

    @Override
    public void clear() {
        // Drops any pending delayed scroll or margin animation before the listener is detached, so
        // none runs against a cleared panel.
        mHandler.removeCallbacksAndMessages(null);
        cancelMarginAdjustAnimator();
        mAdapter.setItemClickListener(null);
    }

    @Override
    public void disableButton(int proItemId) {
        Log.d(TAG, "disableButton proItemId " + proItemId);
        // Only items with ids 0, 7, 3 and 4 can be enabled or disabled here; other ids are
        // ignored.
        if (proItemId == 0
                || proItemId == 7
                || proItemId == 3
                || proItemId == 4) {
            int position = mProItemIdsPositionList.indexOf(proItemId);
            if (position != -1) {
                // Updates the adapter's stored state for later binds, then the bound holder if one
                // is on screen, then requests a partial rebind with the update payload string.
                mAdapter.setEnabled(position, false);
                enableViewHolder((ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(position), false);
                setItemChanged(proItemId, getContext().getString(R.string.pro_button_update_payload));
            }
        }
    }

    @Override
    public void enableButton(int proItemId) {
        if (proItemId == 0
                || proItemId == 7
                || proItemId == 3
                || proItemId == 4) {
            int position = mProItemIdsPositionList.indexOf(proItemId);
            if (position != -1) {
                mAdapter.setEnabled(position, true);
                enableViewHolder((ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(position), true);
                setItemChanged(proItemId, getContext().getString(R.string.pro_button_update_payload));
            }
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null when the position has no bound view, so the
     * null case is simply skipped.
     */
    private void enableViewHolder(ProControlPanelAdapter.ViewHolder viewHolder, boolean isEnable) {
        if (viewHolder != null) {
            viewHolder.setEnabled(isEnable);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void initButtonBackground(int blackAreaBottomPosition) {
        // Stored so the deferred layout callback uses the latest position even if this is called
        // again before layout.
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        // Before the first layout, getHeight is still zero and the absolute-position check would
        // be meaningless, so the update waits for the first global layout.
        if (isLaidOut()) {
            updateButtonBackground(mBlackAreaBottomPosition);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so the background is computed only once, not on every
                    // later layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateButtonBackground(mBlackAreaBottomPosition);
                }
            });
        }
    }

    @Override
    public void initialize() {
        // Fixed size lets adapter changes skip a full relayout of the panel. The null item
        // animator makes notifyItemChanged rebinds apply without crossfade.
        setHasFixedSize(true);
        setItemAnimator(null);
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Recycled or newly created children may carry an old rotation, so each one is
                // brought to the current orientation as it attaches.
                if (view.getRotation() != mOrientation) {
                    view.setRotation(mOrientation);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        // Needs setPresenter to have been called first.
        mPresenter.onInitialize();
    }

    public boolean isProResetButtonInvisibleInTablet() {
        return mItemDecoration.isProResetButtonInvisibleInTablet();
    }

    @Override
    public boolean isSelected(int itemId) {
        // Returns false both when the item is not selected and when it has no bound view holder.
        ProControlPanelAdapter.ViewHolder viewHolder = (ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(itemId));
        return viewHolder != null && viewHolder.isSelected();
    }

    public void onOrientationChanged(int orientation) {
        // Tablets keep their children unrotated, and mOrientation stays unchanged there.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            return;
        }
        mOrientation = orientation;
        // getChildAt counts attached children, not adapter items, so indexes past the child count
        // return null and are skipped.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                AnimationUtil.rotationAnimation(child, orientation);
            }
        }
    }

    public void scrollToHideResetButton() {
        // Waits for the reset button's delay plus its rotation to finish before moving the panel.
        int delayTime = getResources().getInteger(R.integer.animation_duration_pro_reset_button_animation_delay)
                + getResources().getInteger(R.integer.animation_duration_pro_reset_button_rotate_duration);
        if (mIsCustomScrollBehaviorNeed) {
            mHandler.removeCallbacksAndMessages(null);
            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                // In stretch mode the reset button is pushed aside by animating the spacing to its
                // maximum rather than by scrolling.
                mHandler.postDelayed(() -> startMarginAdjustAnimator(mItemDecoration.getBottomMargin(),
                        ITEM_BOTTOM_MARGIN_MAX), delayTime);
            } else {
                // Fewer than five items use the pro-lite maximum, matching the clamp in
                // ContentsItemDecoration.setLeftMargin.
                mHandler.postDelayed(() -> startMarginAdjustAnimator(mItemDecoration.getLeftMargin(),
                        mAdapter.getItemCount() < 5 ? ITEM_LEFT_MARGIN_PRO_LITE_MAX : ITEM_LEFT_MARGIN_MAX), delayTime);
            }
        } else {
            // Scrolling by the left edge of position 1 brings that item to the panel's start and
            // moves the reset button at position 0 out of view; nothing happens if that view is
            // not laid out.
            View view = mLayoutManager.findViewByPosition(RESET_BUTTON_POSITION + 1);
            if (view != null) {
                scrollX(view.getLeft(), delayTime);
            }
        }
    }

    public void scrollX(int distance, int delayTime) {
        mHandler.removeCallbacksAndMessages(null);
        // Replaces any pending scroll, then after delayTime smooth-scrolls horizontally with the
        // shared CustomPath curve over the panel scroll duration.
        mHandler.postDelayed(() -> smoothScrollBy(distance, 0, new CustomPath(
                        0.22f, 0.25f, 0.0f, 1.0f),
                getResources().getInteger(R.integer.animation_duration_pro_control_panel_scroll_duration)), delayTime);
    }

    public void scrollY(int distance, int delayTime) {
        mHandler.removeCallbacksAndMessages(null);
        // Vertical counterpart of scrollX, used on tablets; it also cancels whatever is pending on
        // the shared handler.
        mHandler.postDelayed(() -> smoothScrollBy(0, distance, new CustomPath(
                        0.22f, 0.25f, 0.0f, 1.0f),
                getResources().getInteger(R.integer.animation_duration_pro_control_panel_scroll_duration)), delayTime);
    }

    @Override
    public void setAdapter(ProControlPanelAdapter adapter) {
        Log.v(TAG, "adapter set");
        // Kept as the concrete adapter type so the item-state setters below can reach it without
        // casting.
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setButtonText(int proItemId, String text) {
        // Unknown ids are ignored. For a known id, the adapter text is stored, the bound holder is
        // updated directly, and a payload rebind is requested.
        if (mProItemIdsPositionList.indexOf(proItemId) == -1) {
            return;
        }
        mAdapter.setText(mProItemIdsPositionList.indexOf(proItemId), text);
        ProControlPanelAdapter.ViewHolder viewHolder = (ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        if (viewHolder != null) {
            viewHolder.setText(text);
        }
        setItemChanged(proItemId, text);
    }

    @Override
    public void setButtonValueState(int itemId, boolean isButtonValueState) {
        // The boolean payload selects the value-state partial rebind rather than the text one.
        mAdapter.setButtonValueState(mProItemIdsPositionList.indexOf(itemId), isButtonValueState);
        setItemChanged(itemId, isButtonValueState);
    }

    @Override
    public void setItemClickListener(ProControlPanelAdapter.ItemClickListener listener) {
        mAdapter.setItemClickListener(listener);
    }

    @Override
    public void setItemData(int itemId, int itemValue) {
        Log.v(TAG, "proItemId " + itemId + " value " + itemValue);
        // Item data can arrive before the adapter is attached; such calls are dropped.
        if (mAdapter == null) {
            return;
        }
        switch (itemId) {
            case 1:
                // itemValue is used directly as an index into the resource string array, so it
                // must lie within that array's range.
                setButtonText(itemId, getContext().getResources().getStringArray(R.array.iso_value)[itemValue]);
                break;
            case 2:
                setButtonText(itemId, getContext().getResources().getStringArray(R.array.shutter_time_value)[itemValue]);
                break;
            case 3:
                setButtonText(itemId, getContext().getResources().getStringArray(R.array.exposure_value)[itemValue]);
                break;
            case 5:
                setButtonText(itemId, getContext().getResources().getStringArray(R.array.kelvin_value)[itemValue]);
                break;
            case 4:
                // Focus text is built by ProUtil rather than taken from a fixed array; ids without
                // a case here are ignored.
                setButtonText(itemId, ProUtil.getFocusString(getContext(), itemValue, true));
                break;
            default:
                break;
        }
    }

    @Override
    public void setItemProperty(int itemId, boolean isSlideItem) {
        // Passes itemId straight to the adapter without converting it to a position.
        mAdapter.setSlideAnimationSupported(itemId, isSlideItem);
    }

    @Override
    public void setProItemColor(int proItemId, int color) {
        // Colors only the bound holder and stores nothing in the adapter, so the color is not
        // reapplied when the view is rebound.
        ProControlPanelAdapter.ViewHolder viewHolder = (ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(proItemId));
        if (viewHolder != null) {
            viewHolder.setTextColor(color);
        }
    }

    @Override
    public void setItemChanged(int itemId, String payloads) {
        Log.v(TAG, "proItemId " + itemId + " text " + payloads);
        // Text payload goes through notifyItemChanged so only that item is partially rebound.
        mAdapter.notifyItemChanged(mProItemIdsPositionList.indexOf(itemId), payloads);
    }

    @Override
    public void setItemChanged(int itemId, boolean payloads) {
        mAdapter.notifyItemChanged(mProItemIdsPositionList.indexOf(itemId), payloads);
    }

    @Override
    public void setItemChanged(int itemId) {
        // No payload, so the adapter performs a full rebind of that position.
        mAdapter.notifyItemChanged(mProItemIdsPositionList.indexOf(itemId));
    }

    @Override
    public void setPresenter(ProControlPanelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProItemIdsPositionList(List<Integer> itemIds) {
        mProItemIdsPositionList = itemIds;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showWithAnimation(int firstVisiblePosition, int lastVisiblePosition) {
        // Panels with six or fewer items switch to margin stretching instead of ordinary
        // scrolling.
        mIsCustomScrollBehaviorNeed = mAdapter.getItemCount() <= 6;
        int itemLeftMargin;
        int itemBottomMargin;
        // More than six items start compact. Five or six start at the normal maximum spacing, and
        // fewer than five at the pro-lite maximum. For example, four items give
        // ITEM_LEFT_MARGIN_PRO_LITE_MAX on a phone.
        if (mAdapter.getItemCount() > 6) {
            itemLeftMargin = ITEM_LEFT_MARGIN_MIN;
            itemBottomMargin = ITEM_BOTTOM_MARGIN_MIN;
        } else {
            if (mAdapter.getItemCount() < 5) {
                itemLeftMargin = ITEM_LEFT_MARGIN_PRO_LITE_MAX;
            } else {
                itemLeftMargin = ITEM_LEFT_MARGIN_MAX;
            }
            itemBottomMargin = ITEM_BOTTOM_MARGIN_MAX;
        }

        // Only one axis is used per device: tablets space items with the bottom offset, phones
        // with the left offset.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            mItemDecoration.setBottomMargin(itemBottomMargin);
        } else {
            mItemDecoration.setLeftMargin(itemLeftMargin);
        }

        // A previous show animation is cancelled before the field is replaced, so two sets never
        // drive translation and alpha together.
        cancelAnimation();
        mShowAnimatorSet = new AnimatorSet();
        float translation = getResources().getDimension(R.dimen.pro_slider_moving_height);
        int duration = getResources().getInteger(R.integer.animation_duration_pro_control_panel_item_show);
        // Slides the panel from pro_slider_moving_height down to its resting place while fading
        // from 0 to 1 over 200 ms.
        mShowAnimatorSet.play(AnimationUtil.getTranslateYAnimator(this, translation, 0f, duration, new CustomPath(0.22f, 0.25f, 0.0f, 1.0f)))
                .with(AnimationUtil.getAlphaAnimator(this, 0.0f, 1.0f, 200));
        mShowAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Tells the presenter where the panel begins. On tablets this is a sum of fixed
                // dimensions and lens/zoom margins; on phones it is this view's top.
                mPresenter.onControlPanelAnimationStarted(FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ?
                        getResources().getDimensionPixelSize(R.dimen.pro_item_group_width_vertical)
                                + getResources().getDimensionPixelSize(R.dimen.pro_item_group_margin_side)
                                + getResources().getDimensionPixelSize(FeatureChecker.isSupported(CameraFeature.IS_DELTA_TABLET) ?
                                R.dimen.pro_tablet_lens_zoom_button_start_margin_delta : R.dimen.pro_tablet_lens_zoom_button_start_margin)
                                - getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_button_start_margin)
                                - getResources().getDimensionPixelSize(R.dimen.zoom_group_start_margin_vertical)
                        : getTop());
                // The view becomes visible only when the animation starts, so it is not seen at
                // its final position before the slide.
                show();
                scrollToPosition(firstVisiblePosition);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Restores full opacity so a cancelled fade never leaves the panel partly
                // transparent.
                setAlpha(1.0f);
            }


            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Computes the distance from the current first visible item to lastVisiblePosition
                // in item pitches. For example, pitch 100 + 20 = 120, first visible 3 and
                // lastVisiblePosition 8 give (8 − 3) × 120 = 600 pixels.
                int itemSize = (int) getResources().getDimension(mAdapter.getItemCount() < 5 ? R.dimen.pro_lite_item_size : R.dimen.pro_item_size);
                int margin = FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ?
                        mItemDecoration.getBottomMargin() : mItemDecoration.getLeftMargin();
                float space = itemSize + margin;
                int scrollDistance = (int) ((lastVisiblePosition - mLayoutManager.findFirstVisibleItemPosition()) * space);
                if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                    // The scroll is delayed by the scroll-delay resource so it follows the end of
                    // the show animation.
                    scrollY(scrollDistance, getResources().getInteger(R.integer.animation_duration_pro_control_panel_scroll_delay));
                } else {
                    scrollX(scrollDistance, getResources().getInteger(R.integer.animation_duration_pro_control_panel_scroll_delay));
                }
            }
        });
        mShowAnimatorSet.start();
    }

    @Override
    public void slideItemButtonText(int index) {
        // The loop index is treated as an item id and mapped to its position, so ids 0 to
        // itemCount − 1 are visited.
        for (int i = 0; i < getItemCount(); i++) {
            ProControlPanelAdapter.ViewHolder viewH = (ProControlPanelAdapter.ViewHolder) findViewHolderForAdapterPosition(mProItemIdsPositionList.indexOf(i));
            // Only ids 1, 2, 3, 4, 5 and 7 animate their text, and only when index is not -1;
            // every visited id is still fully rebound below.
            if (viewH != null &&
                    (i == 1
                            || i == 2
                            || i == 3
                            || i == 4
                            || i == 5
                            || i == 7)
                    && -1 != index) {
                viewH.slideTextAnimation(index);
            }
            setItemChanged(i);
        }
    }

    @Override
    public void updateButtonBackground(int blackAreaBottomPosition) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        BackgroundState backgroundState;

        // The panel counts as DARK when its absolute Y (with orientation and height taken into
        // account) lies below mBlackAreaBottomPosition, otherwise as LIGHT.
        if (Util.getViewAbsolutePositionY(this, mOrientation, getHeight()) > mBlackAreaBottomPosition) {
            backgroundState = BackgroundState.DARK;
        } else {
            backgroundState = BackgroundState.LIGHT;
        }

        // The adapter is notified only when the state flips, so repeated layout updates cost
        // nothing.
        if (mBackgroundState != backgroundState) {
            mBackgroundState = backgroundState;
            boolean isDarkMode = backgroundState.equals(BackgroundState.DARK);
            mAdapter.onUpdateBackground(0, isDarkMode);
        }
    }

    @Override
    public void updateResetButton() {
        mPresenter.onUpdateResetButtonRequested();
    }

    private void initView() {
        // The decoration is created first because its field initializers read the margin
        // constants, and later methods use mItemDecoration.
        addItemDecoration(mItemDecoration = new ContentsItemDecoration());
        // Tablets get a vertical, reverse-laid-out list; phones get a horizontal one in normal
        // order. Both stack from the end.
        mLayoutManager = new LinearLayoutManager(
                getContext(),
                FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                        ? LinearLayoutManager.VERTICAL
                        : LinearLayoutManager.HORIZONTAL,
                FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
        );
        mLayoutManager.setStackFromEnd(true);
        setLayoutManager(mLayoutManager);
        // These listener fields are non-null here because field initializers run before the
        // constructor body calls initView.
        addOnItemTouchListener(mTouchListener);
        addOnScrollListener(mOnScrollListener);
    }

    private void cancelMarginAdjustAnimator() {
        if (mMarginAdjustAnimator != null && mMarginAdjustAnimator.isStarted()) {
            mMarginAdjustAnimator.cancel();
        }
    }

    /**
     * Snaps after a free scroll so neither edge item is left cut off. firstViewDistance is
     * positive when the first item sticks out past the start; lastViewDistance is negative when
     * the last item overflows the end.
     */
    private void scrollToCompleteVisible() {
        int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

        View firstVisibleViewFromPosition = mLayoutManager.findViewByPosition(firstVisiblePosition);
        View lastVisibleViewFromPosition = mLayoutManager.findViewByPosition(lastVisiblePosition);

        if (firstVisibleViewFromPosition == null || lastVisibleViewFromPosition == null) {
            return;
        }

        int firstViewDistance = -firstVisibleViewFromPosition.getLeft();
        int lastViewDistance = ProControlPanelView.this.getWidth() - lastVisibleViewFromPosition.getRight();

        // Snap to whichever edge item is closer to being fully visible
        scrollX(-(Math.abs(firstViewDistance) > Math.abs(lastViewDistance) ?
                lastViewDistance : firstViewDistance), 0);
    }

    /**
     * Used in stretch mode so the panel always rests with its last item fully shown. The distance
     * is the gap between the last item and the last fully visible one along the panel's axis.
     */
    private void scrollToLastItem() {
        int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = mAdapter.getItemCount();
        int lastPosition = itemCount - 1;
        if (lastCompletelyVisibleItemPosition == lastPosition) {
            return;
        }
        View lastView = mLayoutManager.findViewByPosition(lastPosition);
        View fakeLastView = mLayoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
        if (lastView == null || fakeLastView == null) {
            return;
        }
        // For example, on a phone a last item at left 500 and a last fully visible item at left
        // 400 give a 100-pixel scroll.
        int distance = FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ?
                lastView.getBottom() - fakeLastView.getBottom()
                : lastView.getLeft() - fakeLastView.getLeft();
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            scrollY(distance, 0);
        } else {
            scrollX(distance, 0);
        }
    }

    private void startMarginAdjustAnimator(int start, int end) {
        // Only one margin animation runs at a time; a new one starts from the value passed in
        // rather than from where the old one stopped.
        cancelMarginAdjustAnimator();
        mMarginAdjustAnimator = ValueAnimator.ofInt(start, end);
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            // Each frame goes through the decoration setter, which clamps the value and
            // invalidates the decorations to relayout the items.
            mMarginAdjustAnimator.addUpdateListener(
                    valueAnimator -> mItemDecoration.setBottomMargin((Integer) valueAnimator.getAnimatedValue()));
        } else {
            mMarginAdjustAnimator.addUpdateListener(
                    valueAnimator -> mItemDecoration.setLeftMargin((Integer) valueAnimator.getAnimatedValue()));
        }
        mMarginAdjustAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f));
        mMarginAdjustAnimator.setDuration(getResources()
                .getInteger(R.integer.animation_duration_pro_control_panel_scroll_duration));
        mMarginAdjustAnimator.start();
    }

    /**
     * Active only in stretch mode; otherwise both callbacks fall back to the default behaviour,
     * which leaves RecyclerView scrolling untouched.
     */
    private final RecyclerView.SimpleOnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        // Last touch point, -1 between gestures; it is set on ACTION_DOWN in onInterceptTouchEvent
        // and advanced on every move in onTouchEvent.
        private int mPrevTouchX = -1;
        private int mPrevTouchY = -1;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            // Once a move passes the threshold, the gesture is taken from the item buttons, so it
            // stretches the spacing instead of clicking a button.
            if (mIsCustomScrollBehaviorNeed) {
                int touchX = Math.round(motionEvent.getX());
                int touchY = Math.round(motionEvent.getY());
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mPrevTouchX = touchX;
                        mPrevTouchY = touchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Intercept once the drag exceeds 10 pixels along the panel's axis
                        return FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ?
                                Math.abs(mPrevTouchY - touchY) > 10 :
                                Math.abs(mPrevTouchX - touchX) > 10;
                    default:
                        break;
                }
            }
            return super.onInterceptTouchEvent(recyclerView, motionEvent);
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            if (mIsCustomScrollBehaviorNeed) {
                int touchX = Math.round(motionEvent.getX());
                int touchY = Math.round(motionEvent.getY());
                int itemLeftMargin = mItemDecoration.getLeftMargin();
                int itemBottomMargin = mItemDecoration.getBottomMargin();
                // Number of gaps between items; each drag pixel is shared across them.
                int itemMarginSum = mAdapter.getItemCount() - 1;
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        int moveX = touchX - mPrevTouchX;
                        int moveY = touchY - mPrevTouchY;

                        // Spread the drag distance over the gaps between items
                        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                            // For example, a tablet with five items and a 40-pixel upward move
                            // (moveY −40) gives 10, so the bottom margin shrinks by 10 after
                            // clamping.
                            int moveItemBottomMargin = -Math.round((float) moveY / itemMarginSum);
                            mItemDecoration.setBottomMargin(itemBottomMargin - moveItemBottomMargin);
                        } else {
                            // For example, a phone with five items and a 40-pixel rightward move
                            // gives 10, so the left margin shrinks by 10 after clamping.
                            int moveItemLeftMargin = Math.round((float) moveX / itemMarginSum);
                            mItemDecoration.setLeftMargin(itemLeftMargin - moveItemLeftMargin);
                        }
                        mPrevTouchX = touchX;
                        mPrevTouchY = touchY;
                        break;
                    case MotionEvent.ACTION_UP:
                        mPrevTouchX = -1;
                        mPrevTouchY = -1;
                        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                            // On release, the margin snaps to whichever limit is nearer. For
                            // example, limits −10 and 30 give a threshold of 10, so a margin of 8
                            // animates to −10.
                            int thresholdValue = (ITEM_BOTTOM_MARGIN_MIN + ITEM_BOTTOM_MARGIN_MAX) / 2;
                            int endValue = itemBottomMargin <= thresholdValue ? ITEM_BOTTOM_MARGIN_MIN : ITEM_BOTTOM_MARGIN_MAX;
                            startMarginAdjustAnimator(itemBottomMargin, endValue);
                        } else {
                            int thresholdValue = (ITEM_LEFT_MARGIN_MIN + ITEM_LEFT_MARGIN_MAX) / 2;
                            // Panels with fewer than five items snap between the minimum and the
                            // pro-lite maximum, using their own midpoint.
                            int thresholdProLiteValue = (ITEM_LEFT_MARGIN_MIN + ITEM_LEFT_MARGIN_PRO_LITE_MAX) / 2;
                            int endValue = itemLeftMargin <= thresholdValue ? ITEM_LEFT_MARGIN_MIN : ITEM_LEFT_MARGIN_MAX;
                            int proLiteEndValue = mAdapter.getItemCount() < 5 ?
                                    itemLeftMargin <= thresholdProLiteValue ? ITEM_LEFT_MARGIN_MIN : ITEM_LEFT_MARGIN_PRO_LITE_MAX
                                    : endValue;
                            startMarginAdjustAnimator(itemLeftMargin, proLiteEndValue);
                        }
                        break;
                }
            }
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Snapping runs only once a scroll has fully settled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mIsCustomScrollBehaviorNeed) {
                    scrollToLastItem();
                } else {
                    // Panels of exactly five or six items never reach here, since they use stretch
                    // mode; the only phone-only horizontal snap is for larger panels.
                    if (mAdapter.getItemCount() > 6) {
                        scrollToCompleteVisible();
                    }
                }
            }
        }
    };

    /**
     * Supplies per-item spacing: a left offset on phones and bottom and top offsets on tablets.
     * Changes go through the setters, which clamp and invalidate the decorations.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        private int mLeftMargin = ITEM_LEFT_MARGIN_MIN;
        /**
         * Starts from the pro_item_top_margin dimension until showWithAnimation or a drag sets it
         * within the clamped range.
         */
        private int mBottomMargin = (int) getResources().getDimension(R.dimen.pro_item_top_margin);
        private int mFirstTopMargin = 0;

        private ContentsItemDecoration() {
        }

        public int getLeftMargin() {
            return mLeftMargin;
        }

        public int getBottomMargin() {
            return mBottomMargin;
        }

        /**
         * Upper bound follows the item count: below five items the pro-lite maximum, otherwise the
         * normal maximum.
         */
        public void setLeftMargin(int leftMargin) {
            mLeftMargin = Util.clamp(leftMargin, ITEM_LEFT_MARGIN_MIN,
                    mAdapter.getItemCount() < 5 ?
                            ITEM_LEFT_MARGIN_PRO_LITE_MAX : ITEM_LEFT_MARGIN_MAX);

            invalidateItemDecorations();
        }

        public void setBottomMargin(int bottomMargin) {
            mBottomMargin = Util.clamp(bottomMargin, ITEM_BOTTOM_MARGIN_MIN, ITEM_BOTTOM_MARGIN_MAX);
            // The top margin of the last item grows in proportion to the bottom margin
            mFirstTopMargin = Math.round(ITEM_FIRST_TOP_MARGIN_MAX * (((float) mBottomMargin) /
                    (ITEM_BOTTOM_MARGIN_MAX - ITEM_BOTTOM_MARGIN_MIN)));

            invalidateItemDecorations();
        }

        /**
         * True only on tablets whose last-item top offset is positive, which happens exactly when
         * the bottom margin is above zero.
         */
        public boolean isProResetButtonInvisibleInTablet() {
            return FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && mFirstTopMargin > 0;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int leftMargin = mLeftMargin;
            int topMargin = 0;
            int bottomMargin;
            int position = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();

            // Only the item at the last adapter position receives the extra top offset.
            if (position == itemCount - 1) {
                topMargin = mFirstTopMargin;
            }
            bottomMargin = mBottomMargin;

            // Views with no adapter position keep outRect as passed in.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Position 0 keeps the minimum left spacing, so stretching never moves the first item
            // away from the start.
            if (position == 0) {
                leftMargin = ITEM_LEFT_MARGIN_MIN;
            }

            // Tablets ignore the left offset and space items only vertically; the right offset is
            // always zero.
            outRect.set(FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ? 0 : leftMargin,
                    topMargin,
                    0,
                    bottomMargin);
        }
    }
}
