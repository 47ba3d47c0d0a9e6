/*
 * Custom ConstraintLayout that draws the camera key screen's quick-setting bar. It holds an entry
 * button that morphs into a horizontal main list with a close button, a sub list that replaces the
 * main list when an item opens its options, an indicator strip with its own sub list, and a tips
 * toast. The presenter drives it through the contract methods, and clicks from all four adapters
 * come back through onButtonClick to the registered listener. setViewBinding and setPresenter must
 * be called, then initialize, before the other calls, because most methods dereference the
 * binding, adapters or presenter. Transitions are animators kept in fields so later calls can
 * cancel them, and the VISIBLE or INVISIBLE state of each list decides which transition runs; a
 * delayed runnable closes an open sub list after five seconds without interaction.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.ViewDataBinding;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import com.sec.android.app.camera.databinding.KeyScreenQuickSettingBinding;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.interpolator.PresetPathInterpolator;
import camera.interfaces.menu.QuickSettingViewItem;
import camera.interfaces.menu.QuickSettingSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class QuickSettingView extends ConstraintLayout implements QuickSettingContract.View, QuickSettingContract.ButtonClickListener {
    private static final String TAG = "QuickSettingView";
    /**
     * Spring parameters for the press effect on the entry button and its background. A down press
     * springs to 0.8 scale with damping 0.9, and release springs back to 1. The show animation
     * returns the button to 1 with the bouncier 0.6 damping. The stiffness value is applied to
     * every spring through startEntryButtonSpringAnimation.
     */
    private static final float BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO = 0.9f;
    private static final float BUTTON_SHOW_SPRING_ANIMATION_DAMPING_RATIO = 0.6f;
    private static final float SPRING_ANIMATION_MAX_SCALE_RATIO = 1f;
    private static final float SPRING_ANIMATION_MIN_SCALE_RATIO = 0.8f;
    private static final float SPRING_ANIMATION_STIFFNESS_RATIO = 400f;
    /**
     * Main list command ids in display order, replaced on every refreshQuickSetting.
     * changeListSubToMain looks up the selected main command here to find the adapter position of
     * the item that is faded back in.
     */
    private final List<CommandId> mQuickSettingListCommandIdList = new ArrayList<>();
    /**
     * A single shared one-shot listener that defers list refreshes until the next global layout.
     * clear() detaches it and drops any queued work.
     */
    private final CustomGlobalLayoutChangeListener mGlobalLayoutListener = new CustomGlobalLayoutChangeListener();
    private final Context mContext;

    private QuickSettingContract.Presenter mPresenter;
    private QuickSettingContract.ButtonClickListener mButtonClickListener;
    private KeyScreenQuickSettingBinding mViewBinding;
    private QuickSettingViewAdapter mIndicatorAdapter;
    private QuickSettingViewAdapter mMainAdapter;
    private QuickSettingViewAdapter mSubAdapter;
    private QuickSettingIndicatorItemDecoration mIndicatorItemDecoration;
    private QuickSettingMainItemDecoration mMainItemDecoration;
    private QuickSettingSubItemDecoration mSubItemDecoration;
    private SpringAnimation mBackgroundScaleXAnimator;
    private SpringAnimation mBackgroundScaleYAnimator;
    private SpringAnimation mEntryButtonScaleXAnimator;
    private SpringAnimation mEntryButtonScaleYAnimator;
    private ValueAnimator mBackgroundExpandAnimator;
    private ValueAnimator mEntryButtonShowAnimator;
    private ValueAnimator mEntryButtonHideAnimator;
    private ValueAnimator mMainToSubListAnimator;
    private ValueAnimator mSubToMainListAnimator;
    private ValueAnimator mMainListHideAnimator;
    private ValueAnimator mMainListShowAnimator;
    private AnimatorSet mMainListHideAnimationSet;
    private AnimatorSet mMainListShowAnimationSet;
    private ValueAnimator mSubListHideAnimator;
    private QuickSettingViewAdapter mIndicatorSubAdapter;
    private QuickSettingSubItemDecoration mIndicatorSubItemDecoration;
    private ValueAnimator mIndicatorSubListHideAnimator;
    private ValueAnimator mIndicatorSubListShowAnimator;
    /**
     * The main command whose sub list is open, or EMPTY when none is open. changeListSubToMain
     * returns early on EMPTY and sets it back to EMPTY once the reverse transition starts.
     */
    private CommandId mSelectedMainCommandId = CommandId.EMPTY;
    /**
     * Rotation in degrees, stored by setOrientation. calculateVisibleIndicatorRect handles -90, 0
     * and 90 and leaves the rect untouched for any other value. The dark-mode checks also pass it
     * to Util.
     */
    private int mOrientation = 0;
    /**
     * Read by the init methods when they build adapters and decorations, so setResizableMode must
     * run before initialize for those parts to use it.
     */
    private boolean mIsResizableMode = false;
    /**
     * Set by initialize. onOrientationChanged is ignored until then, because the adapters do not
     * exist yet.
     */
    private boolean mIsInitialized = false;
    /**
     * True when the only quick setting item is LAUNCH_SETTING_ACTIVITY. The entry button's touch
     * listener then calls the presenter's settings handler and skips the press springs.
     */
    private boolean mIsSettingActivityButtonResource = false;
    /**
     * Recomputed from the preview rect by initBackground and updateButtonBackground. The main bar
     * counts as dark when its bottom extends below the preview's bottom edge, which picks the dark
     * drawables and turns blur off.
     */
    private boolean mIsQuickSettingAreaDarkMode = false;
    /**
     * True when the indicator strip starts above the preview's top edge. This decides whether the
     * high-contrast background may be applied to it.
     */
    private boolean mIsIndicatorListAreaDarkMode = false;
    /**
     * True when the indicator sub list's bottom is above the preview top.
     * updateIndicatorSubListBackground gives this flag priority over high contrast and blur.
     */
    private boolean mIsIndicatorSubListAreaDarkMode = false;
    /**
     * Whether the zoom bar is requested again after a hide. hideQuickSettingList sets it, the
     * gesture hide and an entry-hide cancel read it, and every start of an entry button hide
     * animation resets it to true.
     */
    private boolean mIsNeedZoomDisplay = true;
    /**
     * Horizontal scroll of the sub lists in pixels, summed from the onScrolled dx of both sub
     * lists and passed to the adapters. changeListMainToSub overwrites it when it positions a
     * freshly opened sub list.
     */
    private int mSubListScrollDistance;
    /**
     * The last main or indicator item clicked. Sub list clicks do not change it.
     * requestFocusToLastItem moves accessibility focus back to this item.
     */
    private QuickSettingViewItem mLastSelectedItem;

    /**
     * Kept as one instance so removeCallbacks cancels exactly the runnable that
     * restartSubQuickSettingTimer posted.
     */
    private final Runnable mHideSubQuickSettingRunnable = this::hideSubQuickSetting;

    private static final long HIDE_SUB_QUICK_SETTING_TIME_INTERVAL = 5000; // 5s

    /**
     * Predicates used with removeIf to drop the back video filter menu entry before the indicator
     * list is refreshed. The main-list variant below tests the same command.
     */
    private static boolean lambdaIsBackVideoFilterIndicatorItem(QuickSettingViewItem item) {
        return item.commandId == CommandId.BACK_VIDEO_FILTERS_MENU;
    }

    private static boolean lambdaIsBackVideoFilterMainItem(QuickSettingViewItem item) {
        return item.commandId == CommandId.BACK_VIDEO_FILTERS_MENU;
    }

    /**
     * Front video filter counterpart of the predicates above. The indicator and main variants are
     * identical and differ only in which refresh path uses them.
     */
    private static boolean lambdaIsFrontVideoFilterIndicatorItem(QuickSettingViewItem item) {
        return item.commandId == CommandId.FRONT_VIDEO_FILTERS_MENU;
    }

    private static boolean lambdaIsFrontVideoFilterMainItem(QuickSettingViewItem item) {
        return item.commandId == CommandId.FRONT_VIDEO_FILTERS_MENU;
    }

    public QuickSettingView(Context context) {
        super(context);
        this.mContext = context;
    }

    public QuickSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public QuickSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Builds the main list decoration from the current view width through getMainListExpandWidth,
     * so it has to be rebuilt when the width or item set changes. refreshQuickSetting removes the
     * old decoration first so decorations do not stack.
     */
    private void addMainListItemDecoration() {
        int mainListExpandWidth = getMainListExpandWidth();
        mMainItemDecoration = new QuickSettingMainItemDecoration(mContext, mainListExpandWidth, mIsResizableMode);
        mViewBinding.quickSettingMainList.addItemDecoration(mMainItemDecoration);
    }

    /**
     * Computes an indicator item's on-screen rect from the list's global visible rect instead of
     * from a view holder, assuming items are stacked against the list's end. Counting back from
     * the end with width 500, item 50, group size 4 and position 1 gives offset 500 - 3*50 = 350.
     * When a divider sits after the item, one item slot is replaced by the narrower divider width.
     * If the list has no visible rect, outRect is left as passed in.
     */
    private void calculateVisibleIndicatorRect(Rect outRect, int itemPosition, int groupSize, boolean dividerIncluded, int dividerPosition) {
        Rect regionRect = RectFactory.create();
        if (mViewBinding.quickSettingIndicatorList.getGlobalVisibleRect(regionRect)) {
            int quickSettingListWidth = mViewBinding.quickSettingIndicatorList.getWidth();
            int itemSize = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_item_Image_height);
            int dividerItemWidth = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_divider_item_image_width);
            int regionScrollOffset = quickSettingListWidth - (groupSize - itemPosition) * itemSize;
            // Items before the divider have the divider between them and the end, so the count
            // drops by one item and the divider width is subtracted instead. With a 12 px divider,
            // the example above becomes 500 - 2*50 - 12 = 388.
            if(dividerIncluded && itemPosition < dividerPosition) {
                regionScrollOffset = quickSettingListWidth - (groupSize - itemPosition - 1) * itemSize - dividerItemWidth;
            }
            // At 0 degrees the offset runs along x. At -90 it runs down y. At 90 it is mirrored
            // from the far end: with width 500, offset 350 and item 50, top becomes regionTop +
            // 500 - 350 - 50 = regionTop + 100.
            if (mOrientation == -90) {
                outRect.left = regionRect.left;
                outRect.top = regionRect.top + regionScrollOffset;
                outRect.right = outRect.left + itemSize;
                outRect.bottom = outRect.top + itemSize;
            } else if (mOrientation == 0) {
                outRect.left = regionRect.left + regionScrollOffset;
                outRect.top = regionRect.top;
                outRect.right = outRect.left + itemSize;
                outRect.bottom = outRect.top + itemSize;
            } else if (mOrientation == 90) {
                outRect.left = regionRect.left;
                outRect.top = regionRect.top + quickSettingListWidth - regionScrollOffset - itemSize;
                outRect.right = outRect.left + itemSize;
                outRect.bottom = outRect.top + itemSize;
            }
        }
    }

    /**
     * Null-safe cancel of a running animator. Android's cancel also fires onAnimationEnd after
     * onAnimationCancel, so both listener bodies run for any animator cancelled here.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * AnimatorSet version of cancelAnimator. Cancelling a set notifies the set's own listeners, so
     * the cleanup in the hide and show set listeners runs.
     */
    private void cancelAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    /**
     * Stops both indicator sub list fades. Cancelling the hide animator still reaches its end
     * listener, which resets the indicator sub list views.
     */
    private void cancelIndicatorSubListAnimation() {
        cancelAnimator(mIndicatorSubListShowAnimator);
        cancelAnimator(mIndicatorSubListHideAnimator);
    }

    /**
     * Builds a new alpha 1 to 0 fade for the entry button each time, so the listeners capture the
     * current state. The start listener resets mIsNeedZoomDisplay to true. The end listener hides
     * the button. The cancel listener makes it visible at full alpha and requests the zoom bar
     * when mIsNeedZoomDisplay is set.
     */
    private ValueAnimator getEntryButtonHideAnimator() {
        ValueAnimator entryButtonHideAnimator = ValueAnimator.ofFloat(1f, 0f);
        entryButtonHideAnimator.setInterpolator(new PresetPathInterpolator(5));
        entryButtonHideAnimator.setDuration(getResources().getInteger(R.integer.quick_setting_entry_button_hide_animation_duration));
        entryButtonHideAnimator.addUpdateListener(this::updateEntryHideAlpha);
        entryButtonHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.quickSettingEntryButton.setVisibility(INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i(TAG, "entry button hide animation is cancel");
                mViewBinding.quickSettingEntryButton.setVisibility(VISIBLE);
                mViewBinding.quickSettingEntryButton.setAlpha(1.0f);
                if(mIsNeedZoomDisplay) {
                    mPresenter.onZoomBarShowRequested();
                }
            }
            @Override
            public void onAnimationStart(Animator animation) {
                mIsNeedZoomDisplay = true;
            }
        });
        return entryButtonHideAnimator;
    }

    /**
     * Builds a linear 0 to 1 fade for the entry button with a configured start delay. The start
     * listener makes the button visible, refreshes the list background, springs the button scale
     * back to 1 with the show damping and requests the zoom bar. A cancel snaps alpha to 1.
     */
    private ValueAnimator getEntryButtonShowAnimator() {
        ValueAnimator entryButtonShowAnimator = ValueAnimator.ofFloat(0f, 1f);
        entryButtonShowAnimator.setInterpolator(new LinearInterpolator());
        entryButtonShowAnimator.setDuration(getResources().getInteger(R.integer.quick_setting_entry_button_show_animation_duration));
        entryButtonShowAnimator.setStartDelay(getResources().getInteger(R.integer.quick_setting_entry_button_show_animation_start_delay_duration));
        entryButtonShowAnimator.addUpdateListener(this::updateEntryShowAlpha);
        entryButtonShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mViewBinding.quickSettingEntryButton.setAlpha(1.0f);
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                mViewBinding.quickSettingEntryButton.setVisibility(VISIBLE);
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
                startEntryButtonSpringAnimation(mEntryButtonScaleXAnimator, BUTTON_SHOW_SPRING_ANIMATION_DAMPING_RATIO, 1.0f);
                startEntryButtonSpringAnimation(mEntryButtonScaleYAnimator, BUTTON_SHOW_SPRING_ANIMATION_DAMPING_RATIO, 1.0f);
                mPresenter.onZoomBarShowRequested();
            }
        });
        return entryButtonShowAnimator;
    }

    /**
     * Returns the strip width for maxSize indicator items, where a divider (if present) is
     * narrower than an item. For example, 5 items of 48 px with a 12 px divider give 240 - (48 -
     * 12) = 204. Only one divider is accounted for.
     */
    private int getIndicatorListBackgroundWidth(int maxSize) {
        int itemSize = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_item_Image_height);
        int dividerIndicatorItemPosition = mIndicatorAdapter.getItemPositionByCommandId(CommandId.QUICK_SETTING_INDICATOR_DIVIDER);
        int itemWidth = itemSize * maxSize;
        if(dividerIndicatorItemPosition > -1) {
            int dividerItemWidth = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_divider_item_image_width);
            itemWidth = itemWidth - (itemSize - dividerItemWidth);
        }
        return itemWidth;
    }

    /**
     * Fades the indicator sub list and its background together. At the end, which is also reached
     * after a cancel, resetIndicatorSubListView hides both, restores alpha 1 and tells the
     * presenter.
     */
    private ValueAnimator getIndicatorSubListHideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.quick_setting_sub_list_hide_alpha_animation_duration));
        animator.addUpdateListener(this::updateIndicatorSubListHideAlpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                resetIndicatorSubListView();
            }
        });
        return animator;
    }

    /**
     * Fades the indicator sub list in. At start both views are made visible and the presenter is
     * told the show has completed. At the end, accessibility focus moves to the first item if it
     * is bound.
     */
    private ValueAnimator getIndicatorSubListShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.quick_setting_sub_list_show_alpha_animation_duration));
        animator.addUpdateListener(this::updateIndicatorSubListShowAlpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                mViewBinding.quickSettingIndicatorSubList.setVisibility(VISIBLE);
                mViewBinding.quickSettingIndicatorSubListBackground.setVisibility(VISIBLE);
                mPresenter.onShowIndicatorSubListCompleted();
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                RecyclerView.ViewHolder viewHolder = mViewBinding.quickSettingIndicatorSubList.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.semRequestAccessibilityFocus();
                }
            }
        });
        return animator;
    }

    /**
     * Animator for the open and close morph of the main bar: fraction 0 is the collapsed
     * entry-button size and 1 is the full bar. isShow picks the direction. The widths are captured
     * when the animator is built, so later size changes need a new animator.
     */
    private ValueAnimator getMainLiatTranslateAnimator(boolean isShow) {
        int quickSettingListWidth = getWidth() - getResources().getDimensionPixelSize(R.dimen.quick_setting_list_background_side_margin) * 2;
        int listBoundWidth = getResources().getDimensionPixelSize(R.dimen.quick_setting_list_background_height);
        int mainItemWidth = getMainListExpandWidth();
        ValueAnimator animator = ValueAnimator.ofFloat(isShow ? 0f : 1f, isShow ? 1f : 0f);
        animator.setDuration(getResources().getInteger(R.integer.quick_setting_main_list_translate_animation_duration));
        animator.setInterpolator(new CustomPath(0.22f, 0.25f, 0f, 1f));
        animator.addUpdateListener(animation -> applyMainListTranslation(quickSettingListWidth, listBoundWidth, mainItemWidth, animation));
        return animator;
    }

    /**
     * Expanded main list width: the view width minus the background side margin and the horizontal
     * item margin on both sides, minus one item size. For example, 1080 - (24 + 12) * 2 - 60 =
     * 948.
     */
    private int getMainListExpandWidth() {
        return getWidth() - (getResources().getDimensionPixelSize(R.dimen.quick_setting_list_background_side_margin)
                + getResources().getDimensionPixelSize(R.dimen.quick_setting_main_margin_horizontal)) * 2
                - getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
    }

    /**
     * Fades the main list out while the sub list takes its place. The start listener makes the
     * list visible so the fade is seen. The end listener, which also runs after a cancel, hides
     * the list and the close button.
     */
    private ValueAnimator getMainToSubListAnimator() {
        ValueAnimator mainToSubListAnimator = ValueAnimator.ofFloat(1f, 0f);
        mainToSubListAnimator.setInterpolator(new LinearInterpolator());
        mainToSubListAnimator.setDuration(getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_100));
        mainToSubListAnimator.addUpdateListener(this::updateMainToSubListAlpha);
        mainToSubListAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                mViewBinding.quickSettingMainList.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                mViewBinding.quickSettingCloseButtonLayout.setVisibility(INVISIBLE);
                mViewBinding.quickSettingMainList.setVisibility(INVISIBLE);
            }
        });
        return mainToSubListAnimator;
    }

    /**
     * Width of a sub list bar holding maxSize items: side padding on both ends, maxSize items, and
     * maxSize - 1 gaps from the decoration. For example, padding 20, item 60, gap 10 and 4 items
     * give 40 + 30 + 240 = 310.
     */
    private int getSubListBackgroundWidth(int maxSize) {
        int interval = mSubItemDecoration.getQuickSettingItemInterval(maxSize);
        int sidePadding = getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
        int itemSize = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        return sidePadding * 2 + interval * (maxSize - 1) + itemSize * maxSize;
    }

    /**
     * Closes the sub list by fading it and the list background together. At start the entry button
     * begins fading in. At the end the background shrinks back to entry size, the sub list is
     * hidden, both alphas return to 1 for the next open, and the presenter is told the hide has
     * completed.
     */
    private ValueAnimator getSubListHideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.quick_setting_sub_list_hide_alpha_animation_duration));
        animator.addUpdateListener(this::updateSubListHideAlpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                setBackgroundDefaultParams();
                mViewBinding.quickSettingSubList.setVisibility(INVISIBLE);
                mViewBinding.quickSettingSubList.setAlpha(1.0f);
                mViewBinding.quickSettingListBackground.setAlpha(1.0f);
                mPresenter.onHideListCompleted();
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                showEntryButton();
            }
        });
        return animator;
    }

    /**
     * Fades the main list back in after a delay while the previously selected item stays at alpha
     * 0, then restores that item and reports completion with its index. If that item has no bound
     * holder (for example, index -1 when the command is not in mQuickSettingListCommandIdList),
     * both listeners instead reset the whole view to its collapsed state and request the zoom bar.
     */
    private ValueAnimator getSubToMainListAnimator(int selectedItemIndex) {
        ValueAnimator subToMainListAnimator = ValueAnimator.ofFloat(0f, 1f);
        subToMainListAnimator.setInterpolator(new LinearInterpolator());
        subToMainListAnimator.setDuration(getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration));
        subToMainListAnimator.setStartDelay(getResources().getInteger(R.integer.quick_setting_change_sub_to_main_animation_start_delay_duration));
        subToMainListAnimator.addUpdateListener(this::updateSubToMainListAlpha);
        subToMainListAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(selectedItemIndex) != null) {
                    mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(selectedItemIndex).itemView.setAlpha(1.0f);
                    mPresenter.onHideSubListCompleted(selectedItemIndex);
                } else {
                    resetQuickSettingVisibility();
                    mPresenter.onZoomBarShowRequested();
                }
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                if (mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(selectedItemIndex) != null) {
                    mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(selectedItemIndex).itemView.setAlpha(0.0f);
                    mViewBinding.quickSettingMainList.setVisibility(View.VISIBLE);
                    mViewBinding.quickSettingCloseButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    resetQuickSettingVisibility();
                    mPresenter.onZoomBarShowRequested();
                }
            }
        });
        return subToMainListAnimator;
    }

    /**
     * Close path for the swipe gesture. It fades the background, main list and close button
     * together. At the end it collapses the background, hides the list, scrolls the list back to
     * the first item, and fades the entry button and background in from 0. Any earlier gesture
     * hide is cancelled first so two sets never write the same alphas.
     */
    private void hideMainListWithGestureAnimation() {
        cancelAnimatorSet(mMainListHideAnimationSet);
        mMainListHideAnimationSet = new AnimatorSet();
        mMainListHideAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingListBackground, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration), new LinearInterpolator()))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingMainList, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration), new LinearInterpolator()))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingCloseButtonLayout, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration), new LinearInterpolator()));
        mMainListHideAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                setBackgroundDefaultParams();
                mViewBinding.quickSettingMainList.setVisibility(View.INVISIBLE);
                mViewBinding.quickSettingCloseButtonLayout.setVisibility(View.INVISIBLE);
                mViewBinding.quickSettingSubList.setAlpha(1.0f);
                mViewBinding.quickSettingMainList.smoothScrollToPosition(0);
                mViewBinding.quickSettingEntryButton.setAlpha(0.0f);
                mViewBinding.quickSettingEntryButton.setVisibility(View.VISIBLE);
                AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingEntryButton, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration), new LinearInterpolator()).start();
                AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingListBackground, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration), new LinearInterpolator()).start();
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
                mPresenter.onHideListCompleted();
                // The zoom bar is requested only when the last hideQuickSettingList or entry-hide
                // start left mIsNeedZoomDisplay true.
                if (mIsNeedZoomDisplay) {
                    mPresenter.onZoomBarShowRequested();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i(TAG, "main list hide hide animation is cancel");
                mViewBinding.quickSettingEntryButton.setVisibility(VISIBLE);
                mViewBinding.quickSettingEntryButton.setAlpha(1.0f);
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
            }
        });
        mMainListHideAnimationSet.start();
    }

    /**
     * Target of the auto-hide timer. It closes whichever sub list is open, checking the main
     * list's sub list first.
     */
    public void hideSubQuickSetting() {
        if (isSubListVisible()) {
            changeListSubToMain(true);
        } else if (isIndicatorSubListVisible()) {
            hideIndicatorSubList(true);
        }
    }

    /**
     * Places the three guidelines at fractions taken from the device layout parameters.
     */
    private void initGuideLine() {
        mViewBinding.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
    }

    private void initQuickSettingCloseButton() {
        mViewBinding.quickSettingCloseButton.setOnClickListener(this::onCloseButtonClick);
    }

    /**
     * Sets the badge from the stored preference and creates the scale springs for the entry button
     * and background, starting at rest at scale 1. The springs must exist before the touch
     * listener can fire.
     */
    private void initQuickSettingEntryButton() {
        mViewBinding.quickSettingEntryButtonBadge.setVisibility(isEntryButtonBadgeActivated() ? View.VISIBLE : View.INVISIBLE);
        mEntryButtonScaleXAnimator = new SpringAnimation(mViewBinding.quickSettingEntryButton, DynamicAnimation.SCALE_X, 1f);
        mEntryButtonScaleYAnimator = new SpringAnimation(mViewBinding.quickSettingEntryButton, DynamicAnimation.SCALE_Y, 1f);
        mBackgroundScaleXAnimator = new SpringAnimation(mViewBinding.quickSettingListBackground, DynamicAnimation.SCALE_X, 1f);
        mBackgroundScaleYAnimator = new SpringAnimation(mViewBinding.quickSettingListBackground, DynamicAnimation.SCALE_Y, 1f);
        // Consume key events that have been held past the long-press timeout
        mViewBinding.quickSettingEntryButton.setOnKeyListener((v, keyCode, event) ->
                SystemClock.uptimeMillis() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
        mViewBinding.quickSettingEntryButton.setOnClickListener(this::onEntryButtonClick);
        // Every branch returns false, so the click listener still gets the tap; the touch handler
        // only adds the press-scale springs on down and up.
        mViewBinding.quickSettingEntryButton.setOnTouchListener((v, event) -> {
            if (mIsSettingActivityButtonResource) {
                mPresenter.onSettingActivityButtonClicked();
                return false;
            }
            // While the tips overlay is shown, the press effect is skipped.
            if (isTipsVisible()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startEntryButtonSpringAnimation(mEntryButtonScaleXAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MIN_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mEntryButtonScaleYAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MIN_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mBackgroundScaleXAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MIN_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mBackgroundScaleYAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MIN_SCALE_RATIO);
                    break;
                case MotionEvent.ACTION_UP:
                    startEntryButtonSpringAnimation(mEntryButtonScaleXAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MAX_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mEntryButtonScaleYAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MAX_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mBackgroundScaleXAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MAX_SCALE_RATIO);
                    startEntryButtonSpringAnimation(mBackgroundScaleYAnimator, BUTTON_HIDE_SPRING_ANIMATION_DAMPING_RATIO, SPRING_ANIMATION_MAX_SCALE_RATIO);
                    break;
            }
            return false;
        });
        // Adds a button role description for accessibility, and records the host in
        // AccessibilityFocusManager whenever accessibility focus is requested on it.
        ViewCompat.setAccessibilityDelegate(mViewBinding.quickSettingEntryButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(getResources().getString(R.string.tts_element_name_button));
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Stable ids let findViewHolderForItemId locate indicator holders later. stackFromEnd keeps
     * items against the list's end, which calculateVisibleIndicatorRect relies on. In resizable
     * mode the area is re-anchored to the parent's top with a dedicated margin instead of its
     * default constraints.
     */
    private void initQuickSettingIndicator() {
        mIndicatorAdapter = new QuickSettingViewAdapter(this.getContext(), QuickSettingSlot.INDICATOR, Collections.emptyList(), this, mIsResizableMode);
        mIndicatorAdapter.setHasStableIds(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(true);
        // Each item animation end recomputes the strip background from the new item count, so the
        // background follows add and remove animations.
        mViewBinding.quickSettingIndicatorList.setItemAnimator(new QuickSettingIndicatorItemAnimator(() -> updateIndicatorBackgroundSize()));
        mViewBinding.quickSettingIndicatorList.setLayoutManager(linearLayoutManager);
        mViewBinding.quickSettingIndicatorList.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Clearing the collection info keeps accessibility services from announcing the
                // strip as a list with item counts and positions.
                info.setCollectionInfo(null);
            }
        });
        mIndicatorItemDecoration = new QuickSettingIndicatorItemDecoration(mContext, mIsResizableMode);
        mViewBinding.quickSettingIndicatorList.addItemDecoration(mIndicatorItemDecoration);
        mViewBinding.quickSettingIndicatorList.setAdapter(mIndicatorAdapter);
        if (mIsResizableMode) {
            LayoutParams listParams = (LayoutParams) mViewBinding.quickSettingIndicatorListArea.getLayoutParams();
            listParams.startToStart = LayoutParams.UNSET;
            listParams.endToEnd = LayoutParams.UNSET;
            listParams.topToTop = LayoutParams.PARENT_ID;
            listParams.bottomToBottom = LayoutParams.UNSET;
            listParams.topMargin = getResources().getDimensionPixelSize(R.dimen.resizable_quick_setting_indicator_list_top_margin);
            mViewBinding.quickSettingIndicatorListArea.setLayoutParams(listParams);
        }
    }

    /**
     * The indicator sub list shares one decoration object with its adapter, so spacing and adapter
     * measurements use the same intervals.
     */
    private void initQuickSettingIndicatorSubList() {
        mIndicatorSubAdapter = new QuickSettingViewAdapter(this.getContext(), QuickSettingSlot.INDICATOR_SUB, Collections.emptyList(), this, mIsResizableMode);
        mIndicatorSubItemDecoration = new QuickSettingSubItemDecoration(mContext);
        mIndicatorSubAdapter.setSubItemDecoration(mIndicatorSubItemDecoration);
        // The extra layout space equals the full content width, so every item is laid out even
        // when scrolled out of view. For example, 5 items of 60 with gaps of 10 need 40 + 300 =
        // 340 px. This keeps findViewHolderForAdapterPosition non-null for all positions.
        mViewBinding.quickSettingIndicatorSubList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                int itemInterval = getResources().getDimensionPixelSize(R.dimen.quick_setting_2depth_item_interval_scrollable) * (state.getItemCount() - 1);
                return itemInterval + getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size) * state.getItemCount();
            }
        });
        mViewBinding.quickSettingIndicatorSubList.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                // When accessibility focus lands on a child clipped at the left edge, the list
                // jumps to its first item. When the child is clipped at the right edge, it jumps
                // to the last item, so the focused item is fully on screen.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    Rect hostRect = RectFactory.create();
                    host.getGlobalVisibleRect(hostRect);
                    Rect childRect = RectFactory.create();
                    child.getGlobalVisibleRect(childRect);
                    if (hostRect.left >= childRect.left) {
                        mViewBinding.quickSettingIndicatorSubList.scrollToPosition(0);
                    } else if (hostRect.right <= childRect.right) {
                        mViewBinding.quickSettingIndicatorSubList.scrollToPosition(mIndicatorSubAdapter.getItemCount() - 1);
                    }
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        mViewBinding.quickSettingIndicatorSubList.addItemDecoration(mIndicatorSubItemDecoration);
        mViewBinding.quickSettingIndicatorSubList.setAdapter(mIndicatorSubAdapter);
        mViewBinding.quickSettingIndicatorSubList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling counts as activity: the distance is accumulated and the auto-hide
                // timer restarts, so an open sub list stays open while being scrolled.
                mSubListScrollDistance += dx;
                restartSubQuickSettingTimer();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // clear() nulls the adapters, so a late scroll-state callback after clear does
                // nothing.
                if (mIndicatorSubAdapter == null) {
                    return;
                }
                // Once the user drags, the adapter's item expand animation is turned off. Each
                // scroll-state change passes the accumulated distance to the adapter.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIndicatorSubAdapter.setItemExpandAnimationAvailable(false);
                }
                mIndicatorSubAdapter.updateScrollDistance(mSubListScrollDistance);
            }
        });
    }

    /**
     * Stable ids are needed because orientation changes, focus requests and attention animations
     * find main list holders by item id.
     */
    private void initQuickSettingMainList() {
        mMainAdapter = new QuickSettingViewAdapter(this.getContext(), QuickSettingSlot.MAIN, Collections.emptyList(), this, mIsResizableMode);
        mMainAdapter.setHasStableIds(true);
        mViewBinding.quickSettingMainList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.quickSettingMainList.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    Rect hostRect = RectFactory.create();
                    host.getGlobalVisibleRect(hostRect);
                    Rect childRect = RectFactory.create();
                    child.getGlobalVisibleRect(childRect);
                    if (hostRect.left >= childRect.left) {
                        mViewBinding.quickSettingMainList.scrollToPosition(0);
                    } else if (hostRect.right <= childRect.right) {
                        mViewBinding.quickSettingMainList.scrollToPosition(mMainAdapter.getItemCount() - 1);
                    }
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        addMainListItemDecoration();
        mViewBinding.quickSettingMainList.setAdapter(mMainAdapter);
    }

    /**
     * Same setup as the indicator sub list: a shared decoration, extra layout space so all items
     * are bound, focus-driven jumps to either end, and scroll tracking that feeds the adapter and
     * restarts the auto-hide timer.
     */
    private void initQuickSettingSubList() {
        mSubAdapter = new QuickSettingViewAdapter(this.getContext(), QuickSettingSlot.SUB, Collections.emptyList(), this, mIsResizableMode);
        mSubItemDecoration = new QuickSettingSubItemDecoration(mContext);
        mSubAdapter.setSubItemDecoration(mSubItemDecoration);
        mViewBinding.quickSettingSubList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                int itemInterval = getResources().getDimensionPixelSize(R.dimen.quick_setting_2depth_item_interval_scrollable) * (state.getItemCount() - 1);
                return itemInterval + getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size) * state.getItemCount();
            }
        });
        mViewBinding.quickSettingSubList.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    Rect hostRect = RectFactory.create();
                    host.getGlobalVisibleRect(hostRect);
                    Rect childRect = RectFactory.create();
                    child.getGlobalVisibleRect(childRect);
                    if (hostRect.left >= childRect.left) {
                        mViewBinding.quickSettingSubList.scrollToPosition(0);
                    } else if (hostRect.right <= childRect.right) {
                        mViewBinding.quickSettingSubList.scrollToPosition(mSubAdapter.getItemCount() - 1);
                    }
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        mViewBinding.quickSettingSubList.addItemDecoration(mSubItemDecoration);
        mViewBinding.quickSettingSubList.setAdapter(mSubAdapter);
        mViewBinding.quickSettingSubList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mSubListScrollDistance += dx;
                restartSubQuickSettingTimer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSubAdapter == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mSubAdapter.setItemExpandAnimationAvailable(false);
                }
                mSubAdapter.updateScrollDistance(mSubListScrollDistance);
            }
        });
    }

    /**
     * Null-safe checks for whether an animator set or animator has been started, including during
     * its start delay.
     */
    private boolean isAnimatorSetStared(AnimatorSet animatorSet) {
        return animatorSet != null && animatorSet.isStarted();
    }

    private boolean isAnimatorStared(ValueAnimator animator) {
        return animator != null && animator.isStarted();
    }

    private void refreshIndicatorItems(List<QuickSettingViewItem> itemList) {
        mIndicatorAdapter.refreshItemList(itemList);
    }

    private void refreshMainItems(List<QuickSettingViewItem> itemList) {
        mMainAdapter.refreshItemList(itemList);
    }

    /**
     * Finds the last clicked indicator item by its stable id and posts the accessibility focus
     * request to its view. Nothing happens if the item is not currently bound.
     */
    private void requestIndicatorItemFocus() {
        Optional.ofNullable(mViewBinding.quickSettingIndicatorList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(mLastSelectedItem))).ifPresent(viewHolder -> {
            View itemView = viewHolder.itemView;
            itemView.post(itemView::semRequestAccessibilityFocus);
        });
    }

    private void requestMainItemFocus() {
        Optional.ofNullable(mViewBinding.quickSettingMainList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(mLastSelectedItem))).ifPresent(viewHolder -> {
            View itemView = viewHolder.itemView;
            itemView.post(itemView::semRequestAccessibilityFocus);
        });
    }

    /**
     * Gives the sub adapter the selected main item's left edge plus the main list's left margin,
     * so sub items can be placed relative to the item that opened them.
     */
    private void updateSelectedMainItemPosition(QuickSettingViewAdapter.ViewHolder viewHolder) {
        mSubAdapter.setSelectedMainItemPosition(viewHolder.itemView.getLeft() + getResources().getDimensionPixelSize(R.dimen.quick_setting_main_left_margin));
    }

    private void updateMainListGestureAlpha(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        mViewBinding.quickSettingListBackground.setAlpha(alpha);
        mViewBinding.quickSettingMainList.setAlpha(alpha);
        mViewBinding.quickSettingCloseButtonLayout.setAlpha(alpha);
    }

    private void startIndicatorHolderAttention(QuickSettingViewAdapter.ViewHolder holder) {
        holder.startAttentionAnimation(
                mContext.getResources().getInteger(
                        R.integer.animation_duration_indicator_attention_translation), new PresetPathInterpolator(5));
    }

    private void stopIndicatorItemAttention(QuickSettingViewItem item) {
        Optional.ofNullable(
            (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingIndicatorList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(item))
        ).ifPresent(this::stopIndicatorItemAttention);
    }

    /**
     * Interpolates the background width between oldWidth and newWidth and recentres it. The right
     * margin is half the leftover space: with width 1080, side margin 24 and current width 500, it
     * is (1080 - 48 - 500) / 2 = 266.
     */
    private void updateBackgroundWidth(int oldWidth, int newWidth, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        float diff = newWidth - oldWidth;
        ConstraintLayout.LayoutParams listBackgroundParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingListBackground.getLayoutParams();
        listBackgroundParams.width = (int) ((diff * fraction) + oldWidth);
        listBackgroundParams.rightMargin = (getWidth() - getResources().getDimensionPixelSize(R.dimen.quick_setting_list_area_side_margin) * 2 - listBackgroundParams.width) / 2;
        mViewBinding.quickSettingListBackground.setLayoutParams(listBackgroundParams);
    }

    /**
     * Hides the indicator sub list and its background, restores both alphas to 1 for the next
     * fade-in, and tells the presenter the hide has completed.
     */
    private void resetIndicatorSubListView() {
        mViewBinding.quickSettingIndicatorSubList.setVisibility(View.INVISIBLE);
        mViewBinding.quickSettingIndicatorSubListBackground.setVisibility(View.INVISIBLE);
        mViewBinding.quickSettingIndicatorSubList.setAlpha(1.0f);
        mViewBinding.quickSettingIndicatorSubListBackground.setAlpha(1.0f);
        mPresenter.onHideIndicatorSubListCompleted();
    }

    /**
     * Puts everything into the collapsed state at once, without animation. Lists are hidden, the
     * entry button is fully shown, item and view alphas return to 1, and the background shrinks,
     * so later fades start from known values. It also reports the hide to the presenter.
     */
    private void resetQuickSettingView() {
        mViewBinding.quickSettingSubList.setVisibility(INVISIBLE);
        mViewBinding.quickSettingSubList.setAlpha(1.0f);
        mViewBinding.quickSettingMainList.setVisibility(INVISIBLE);
        mViewBinding.quickSettingMainList.setAlpha(1.0f);
        mViewBinding.quickSettingCloseButtonLayout.setVisibility(INVISIBLE);
        mViewBinding.quickSettingCloseButtonLayout.setAlpha(1.0f);
        mViewBinding.quickSettingEntryButton.setVisibility(VISIBLE);
        mViewBinding.quickSettingEntryButton.setAlpha(1.0f);
        mPresenter.onQuickSettingListBackgroundUpdateRequested();
        setMainListItemDefaultAlpha();
        setBackgroundDefaultParams();
        resetIndicatorSubListView();
        mPresenter.onHideListCompleted();
    }

    /**
     * Posts a new five-second auto-hide after removing the pending one. With a screen reader or
     * universal switch mode active, nothing is scheduled, and any runnable already posted is left
     * in place.
     */
    private void restartSubQuickSettingTimer() {
        if (!VoiceAssistantManager.isScreenReaderEnabled(getContext()) && !Util.isUniversalSwitchMode(getContext())) {
            removeCallbacks(mHideSubQuickSettingRunnable);
            postDelayed(mHideSubQuickSettingRunnable, HIDE_SUB_QUICK_SETTING_TIME_INTERVAL);
        }
    }

    /**
     * Collapsed background: a square the size of the entry background, with the entry right
     * margin, sitting behind the entry button.
     */
    private void setBackgroundDefaultParams() {
        ConstraintLayout.LayoutParams listBackgroundParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingListBackground.getLayoutParams();
        listBackgroundParams.width = getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        listBackgroundParams.height = getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        listBackgroundParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin));
        mViewBinding.quickSettingListBackground.setLayoutParams(listBackgroundParams);
    }

    /**
     * Expanded background: the view width less the side margins on both sides, at list height,
     * with no right margin.
     */
    private void setBackgroundExpandParams() {
        ConstraintLayout.LayoutParams listBackgroundParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingListBackground.getLayoutParams();
        listBackgroundParams.width = getWidth() - getResources().getDimensionPixelSize(R.dimen.quick_setting_list_background_side_margin) * 2;
        listBackgroundParams.height = getResources().getDimensionPixelSize(R.dimen.quick_setting_list_background_height);
        listBackgroundParams.rightMargin = 0;
        mViewBinding.quickSettingListBackground.setLayoutParams(listBackgroundParams);
    }

    /**
     * Collapsed main list geometry: one item square, with the close button size as right margin.
     */
    private void setMainListDefaultParams() {
        ConstraintLayout.LayoutParams mainListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingMainList.getLayoutParams();
        mainListParams.width = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        mainListParams.height = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        mainListParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_close_button_size);
        mViewBinding.quickSettingMainList.setLayoutParams(mainListParams);
    }

    /**
     * Expanded main list geometry: the width from getMainListExpandWidth and a height of one item
     * size. Margins are left as they are.
     */
    private void setMainListExpandParams() {
        ConstraintLayout.LayoutParams mainListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingMainList.getLayoutParams();
        mainListParams.width = getMainListExpandWidth();
        mainListParams.height = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        mViewBinding.quickSettingMainList.setLayoutParams(mainListParams);
    }

    /**
     * Restores full alpha on every bound main list item. This undoes the hidden selected item left
     * by changeListSubToMain. Unbound items are skipped.
     */
    private void setMainListItemDefaultAlpha() {
        for (int position = 0; position < mMainAdapter.getItemCount(); position++) {
            if (mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(position) != null) {
                mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(position).itemView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Rotating the toast about its centre swaps its visible width and height, so it is shifted by
     * half their difference to stay aligned. A 300x100 toast gives diff 100 and translation (100,
     * -100) at ±90 degrees. The measured size is needed, which is why callers wait for layout.
     */
    private void setQuickSettingTipsOrientation(int orientation) {
        mViewBinding.quickSettingTipsToast.setRotation(orientation);
        int diff = (mViewBinding.quickSettingTipsToast.getWidth() - mViewBinding.quickSettingTipsToast.getHeight()) / 2;
        if (orientation == -90 || orientation == 90) {
            mViewBinding.quickSettingTipsToast.setTranslationX(diff);
            mViewBinding.quickSettingTipsToast.setTranslationY(-diff);
        } else {
            mViewBinding.quickSettingTipsToast.setTranslationX(0);
            mViewBinding.quickSettingTipsToast.setTranslationY(0);
        }
    }

    /**
     * Does nothing when the button is already visible at full alpha. Otherwise it cancels a
     * running show, recreates the entry scale springs and starts a new fade-in, whose start
     * listener springs the scale back to 1.
     */
    private void showEntryButton() {
        if (mViewBinding.quickSettingEntryButton.getVisibility() == VISIBLE && mViewBinding.quickSettingEntryButton.getAlpha() == 1.0f) {
            return;
        }
        cancelAnimator(mEntryButtonShowAnimator);
        mEntryButtonScaleXAnimator = new SpringAnimation(mViewBinding.quickSettingEntryButton, DynamicAnimation.SCALE_X, 1f);
        mEntryButtonScaleYAnimator = new SpringAnimation(mViewBinding.quickSettingEntryButton, DynamicAnimation.SCALE_Y, 1f);
        mEntryButtonShowAnimator = getEntryButtonShowAnimator();
        mEntryButtonShowAnimator.start();
    }

    /**
     * Open path for the swipe gesture. The entry button and background fade out first, and the
     * list fade starts after a delay of the same length. When the list fade starts, the background
     * switches to expanded size, the list is widened with no left margin, the list and close
     * button appear, and the entry button is hidden.
     */
    private void showMainListWithGestureAnimation() {
        mViewBinding.quickSettingMainList.setAlpha(0.0f);
        mViewBinding.quickSettingCloseButtonLayout.setAlpha(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getResources().getInteger(R.integer.quick_setting_main_list_swipe_gesture_animation_duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::updateMainListGestureAlpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart (Animator animation) {
                super.onAnimationStart(animation);
                setBackgroundExpandParams();
                ConstraintLayout.LayoutParams mainListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingMainList.getLayoutParams();
                mainListParams.width = getMainListExpandWidth();
                mainListParams.leftMargin = 0;
                mViewBinding.quickSettingMainList.setLayoutParams(mainListParams);
                mViewBinding.quickSettingMainList.setVisibility(VISIBLE);
                mViewBinding.quickSettingCloseButtonLayout.setVisibility(VISIBLE);
                mViewBinding.quickSettingEntryButton.setVisibility(INVISIBLE);
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
            }
        });
        // The delay equals the entry fade-out duration, so the expanded background is swapped in
        // only after the collapsed one has faded.
        animator.setStartDelay(mContext.getResources().getInteger(R.integer.quick_setting_entry_button_hide_animation_duration));
        mMainListShowAnimationSet = new AnimatorSet();
        mMainListShowAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingEntryButton, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_entry_button_hide_animation_duration), new LinearInterpolator()))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingListBackground, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_entry_button_hide_animation_duration), new LinearInterpolator()))
                .with(animator);
        mMainListShowAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.quickSettingMainList.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mViewBinding.quickSettingMainList.setAlpha(1.0f);
            }
        });
        mMainListShowAnimationSet.start();
    }

    /**
     * Animates the background width between the main bar's bounds and a sub bar centred in the
     * view. The direction is chosen by isExpandAnimation. With width 1080 and a sub bar 310 wide,
     * the centred left edge is (1080 - 310) / 2 = 385. The main bar bounds are widened by the item
     * margin and one item size on the right. Only width changes here; updateBackgroundWidth
     * recentres it.
     */
    private void startBackgroundAnimation(int maxSize, boolean isExpandAnimation) {
        cancelAnimator(mBackgroundExpandAnimator);
        int selectedItemLeftPosition = (getWidth() - getSubListBackgroundWidth(maxSize)) / 2;
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_main_margin_horizontal);
        int itemSize = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        int fromLeft = !isExpandAnimation ? selectedItemLeftPosition : mViewBinding.quickSettingMainList.getLeft() - itemMargin;
        int fromRight = !isExpandAnimation ? selectedItemLeftPosition + getSubListBackgroundWidth(maxSize) : mViewBinding.quickSettingMainList.getRight() + itemMargin + itemSize;
        int toLeft = !isExpandAnimation ? mViewBinding.quickSettingMainList.getLeft() - itemMargin: selectedItemLeftPosition;
        int toRight = !isExpandAnimation ? mViewBinding.quickSettingMainList.getRight() + itemMargin + itemSize : selectedItemLeftPosition + getSubListBackgroundWidth(maxSize);
        int fromWidth = fromRight - fromLeft;
        int toWidth = toRight - toLeft;
        mBackgroundExpandAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBackgroundExpandAnimator.setDuration(getResources().getInteger(R.integer.quick_setting_sub_list_expand_animation_duration));
        mBackgroundExpandAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0f, 1f));
        mBackgroundExpandAnimator.addUpdateListener(animation -> updateBackgroundWidth(fromWidth, toWidth, animation));
        mBackgroundExpandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On expand, the sub list becomes visible at start so it shows while the
                // background grows.
                if (isExpandAnimation) {
                    mViewBinding.quickSettingSubList.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On collapse, the main list gets default focus back unless it already holds
                // accessibility focus, and then the sub list is hidden.
                if (isExpandAnimation) {
                    return;
                }
                if (!mViewBinding.quickSettingMainList.isAccessibilityFocused()) {
                    mViewBinding.quickSettingMainList.restoreDefaultFocus();
                }
                mViewBinding.quickSettingSubList.setVisibility(INVISIBLE);
            }
        });
        mBackgroundExpandAnimator.start();
    }

    /**
     * Applies the shared stiffness and the given damping, then animates to the target.
     * animateToFinalPosition starts the spring or retargets one already running, so a quick
     * release follows straight on from the press.
     */
    private void startEntryButtonSpringAnimation(SpringAnimation animation, float dampingRatio, float finalPosition) {
        animation.getSpring().setStiffness(SPRING_ANIMATION_STIFFNESS_RATIO);
        animation.getSpring().setDampingRatio(dampingRatio);
        animation.animateToFinalPosition(finalPosition);
    }

    private void stopIndicatorItemAttention(QuickSettingViewAdapter.ViewHolder holder) {
        holder.stopAttentionAnimation();
    }

    /**
     * Starts or stops a main list item's attention animation by stable id. Items that are not
     * bound are skipped.
     */
    private void startItemAttentionAnimation(QuickSettingViewItem item) {
        Optional.ofNullable(
                (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingMainList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(item))
        ).ifPresent(QuickSettingViewAdapter.ViewHolder::startAttentionAnimation);
    }

    private void stopItemAttentionAnimation(QuickSettingViewItem item) {
        Optional.ofNullable(
                (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingMainList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(item))
        ).ifPresent(QuickSettingViewAdapter.ViewHolder::stopAttentionAnimation);
    }

    private void stopSubQuickSettingTimer() {
        removeCallbacks(mHideSubQuickSettingRunnable);
    }

    /**
     * Shows the strip background only when there are items, and sizes it to the item count. The
     * height is the list height minus the item top margin and list bottom margin. The bias centres
     * it or pins it to the end to match the decoration's alignment. Past the capacity count the
     * end margin is dropped.
     */
    private void updateIndicatorBackgroundSize() {
        if (mIndicatorAdapter.getItemCount() == 0) {
            mViewBinding.quickSettingIndicatorListBackground.setVisibility(INVISIBLE);
        } else {
            mViewBinding.quickSettingIndicatorListBackground.setVisibility(VISIBLE);
        }
        LayoutParams listBackgroundParams = (LayoutParams) mViewBinding.quickSettingIndicatorListBackground.getLayoutParams();
        listBackgroundParams.width = getIndicatorListBackgroundWidth(mIndicatorAdapter.getItemCount());
        listBackgroundParams.height = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_height)
                - getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_item_top_margin)
                - getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_bottom_margin);
        if (QuickSettingIndicatorItemDecoration.QuickSettingIndicatorItemAlign.CENTER.equals(mIndicatorItemDecoration.getItemAlign())) {
            listBackgroundParams.horizontalBias = 0.5f;
        } else {
            listBackgroundParams.horizontalBias = 1f;
        }
        if (mIndicatorAdapter.getItemCount() > getResources().getInteger(R.integer.quick_setting_indicator_item_capacity)) {
            listBackgroundParams.setMarginEnd(0);
        } else {
            listBackgroundParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_end_margin));
        }
        mViewBinding.quickSettingIndicatorListBackground.setLayoutParams(listBackgroundParams);
    }

    /**
     * Background priority: a dark area always uses the dark drawable; otherwise high contrast uses
     * its solid drawable; otherwise the drawable is cleared and a partial blur with the list
     * radius is enabled.
     */
    private void updateIndicatorSubListBackground() {
        boolean isHighContrastOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        if (mIsIndicatorSubListAreaDarkMode) {
            mViewBinding.quickSettingIndicatorSubListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_dark);
            return;
        }
        if (isHighContrastOn) {
            mViewBinding.quickSettingIndicatorSubListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
            return;
        }
        mViewBinding.quickSettingIndicatorSubListBackground.setBackground(null);
        AnimationUtil.enablePartialBlur(mViewBinding.quickSettingIndicatorSubListBackground, getResources().getDimension(R.dimen.quick_setting_list_background_radius));
    }

    /**
     * Bound holders rotate directly. Positions without a bound holder are marked changed so they
     * rebind in the new orientation.
     */
    private void updateOrientationForSubAdapter(QuickSettingViewAdapter subAdapter, RecyclerView view, int orientation) {
        for (int position = 0; position < subAdapter.getItemCount(); position++) {
            QuickSettingViewAdapter.ViewHolder viewHolder = (QuickSettingViewAdapter.ViewHolder) view.findViewHolderForAdapterPosition(position);
            if(viewHolder == null) {
                subAdapter.notifyItemChanged(position);
            } else {
                viewHolder.onOrientationChanged(orientation);
            }
        }
    }

    /**
     * Adds the global visible rect of every bound item to outRegion. One Rect is reused across
     * items because union copies its bounds into the region.
     */
    private void updateQuickSettingItemVisibleRegion(Region outRegion, RecyclerView recyclerView, QuickSettingViewAdapter adapter) {
        Rect rect = RectFactory.create();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            Optional.ofNullable((QuickSettingViewAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position))
                    .ifPresent(viewHolder -> {
                        viewHolder.itemView.getGlobalVisibleRect(rect);
                        outRegion.union(rect);
                    });
        }
    }

    private void updateEntryHideAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingEntryButton.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateEntryShowAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingEntryButton.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateIndicatorSubListHideAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingIndicatorSubList.setAlpha((float) animation.getAnimatedValue());
        mViewBinding.quickSettingIndicatorSubListBackground.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateIndicatorSubListShowAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingIndicatorSubList.setAlpha((float) animation.getAnimatedValue());
        mViewBinding.quickSettingIndicatorSubListBackground.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Linear interpolation from the collapsed sizes (entry background size, one item) to the
     * expanded ones. For example, with entry size 56 and width 1032, fraction 0.5 gives a
     * background width of 544. The end margin shrinks to 0 and the list's left margin goes from
     * startWidth to 0, so the list slides in from the right.
     */
    private void applyMainListTranslation(int startWidth, int startHeight, int mainListItemWidth, ValueAnimator animation) {
        float fraction =  (float) animation.getAnimatedValue();
        ConstraintLayout.LayoutParams listBackgroundParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingListBackground.getLayoutParams();
        listBackgroundParams.width = (int) ((startWidth - getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width)) * fraction +
                getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width));
        listBackgroundParams.height = (int) ((startHeight - getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width)) * fraction +
                getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width));
        listBackgroundParams.setMarginEnd((int) (getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin)
                - getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin) * fraction));
        mViewBinding.quickSettingListBackground.setLayoutParams(listBackgroundParams);
        ConstraintLayout.LayoutParams mainListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingMainList.getLayoutParams();
        mainListParams.width = (int) ((mainListItemWidth - getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size)) * fraction +
                getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size));
        mainListParams.leftMargin = (int) ((1.0f - fraction) * startWidth);
        mViewBinding.quickSettingMainList.setLayoutParams(mainListParams);
    }

    private void updateMainToSubListAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingMainList.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateSubListHideAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingSubList.setAlpha((float) animation.getAnimatedValue());
        mViewBinding.quickSettingListBackground.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateSubToMainListAlpha(ValueAnimator animation) {
        mViewBinding.quickSettingMainList.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * One-shot layout listener: it runs the stored runnable on the next global layout and then
     * unregisters itself. Runnables deferred before the same layout are chained and run in the
     * order they were set. clear drops any pending runnable.
     */
    public class CustomGlobalLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private Runnable mRunnable = null;
        private CustomGlobalLayoutChangeListener() {}

        private void clear() {
            QuickSettingView.this.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mRunnable = null;
        }

        /**
         * When work is already queued, the new runnable is chained after it, so a main and an
         * indicator refresh deferred before the same layout both run.
         */
        private void setRunnable(Runnable runnable) {
            Runnable previous = mRunnable;
            mRunnable = previous == null ? runnable : () -> {
                previous.run();
                runnable.run();
            };
        }

        @Override
        public void onGlobalLayout() {
            // Detaches before running the queued work and clears it afterwards, so each queued
            // refresh runs once per registration.
            QuickSettingView.this.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            Optional.ofNullable(mRunnable).ifPresent(Runnable::run);
            mRunnable = null;
        }
    }

    /**
     * Ignored while a hide or main-to-sub transition is running, and when the presenter declines
     * the close. The close button is hidden at once rather than waiting for the fade to finish.
     */
    private void onCloseButtonClick(View view) {
        if (isAnimatorSetStared(mMainListHideAnimationSet) || isAnimatorStared(mMainToSubListAnimator)) {
            return;
        }
        if (!mPresenter.onQuickSettingCloseButtonClicked()) {
            return;
        }
        hideMainList(true);
        mViewBinding.quickSettingCloseButtonLayout.setVisibility(INVISIBLE);
    }

    /**
     * Ignored while the open set is running, and when the presenter declines. It cancels list
     * transitions, fades out the entry button, closes an open indicator sub list, opens the main
     * list with the morph, and turns the badge off in preferences, so it stays hidden from then
     * on.
     */
    private void onEntryButtonClick(View view) {
        if (isAnimatorSetStared(mMainListShowAnimationSet)) {
            return;
        }
        if (!mPresenter.onQuickSettingEntryButtonClicked()) {
            return;
        }
        cancelQuickSettingListAnimation();
        mEntryButtonHideAnimator = getEntryButtonHideAnimator();
        mEntryButtonHideAnimator.start();
        if (isIndicatorSubListVisible()) {
            hideIndicatorSubList(true);
        }
        showMainList(true);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_quick_setting_entry_button_badge_enabled", false);
        mViewBinding.quickSettingEntryButtonBadge.setVisibility(INVISIBLE);
    }

    /**
     * Announcements go through the main list view.
     */
    @Override
    public void announceForAccessibility(CharSequence text) {
        mViewBinding.quickSettingMainList.announceForAccessibility(text);
    }

    /**
     * Cancels only the main bar transitions. mSubListHideAnimator and the indicator sub list
     * animators have their own cancel paths.
     */
    @Override
    public void cancelQuickSettingListAnimation() {
        cancelAnimator(mSubToMainListAnimator);
        cancelAnimator(mMainToSubListAnimator);
        cancelAnimator(mEntryButtonShowAnimator);
        cancelAnimator(mEntryButtonHideAnimator);
        cancelAnimator(mBackgroundExpandAnimator);
        cancelAnimator(mMainListShowAnimator);
        cancelAnimator(mMainListHideAnimator);
        cancelAnimatorSet(mMainListShowAnimationSet);
        cancelAnimatorSet(mMainListHideAnimationSet);
    }

    public void changeItemResource(CommandId commandId, int resourceId, int resourceType) {
        mPresenter.onItemResourceChangeRequested(commandId, resourceId, resourceType);
    }

    /**
     * Opens a sub list in place of the main list. It positions the sub list's scroll, loads the
     * items, stretches the list to full width, grows the background to the centred sub bar, fades
     * the main list out, and starts the auto-hide timer.
     */
    @Override
    public void changeListMainToSub(List<QuickSettingViewItem> subItemList, QuickSettingViewItem selectedItem, boolean isSameMenu) {
        cancelAnimator(mMainToSubListAnimator);
        mSubAdapter.setItemExpandAnimationAvailable(true);
        if (mSelectedMainCommandId != CommandId.EMPTY) {
            mSubAdapter.setSubListVisibility(true);
        }
        // With a screen reader, the sub list always starts at its first item so traversal begins
        // at the start.
        if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
            mViewBinding.quickSettingSubList.scrollToPosition(0);
        } else {
            // If the selected sub item is not in the list, the scroll is left unchanged. Items
            // before the visible count keep the list at its start with distance 0. Later ones
            // scroll to the end, with distance equal to content width minus the main list width: 8
            // items of 60, gaps of 10 and padding 20 give 590, so with a 400 px main list the
            // distance is 190.
            int changedSubItemPosition = subItemList.indexOf(selectedItem);
            if (changedSubItemPosition > -1 && changedSubItemPosition < subItemList.size()) {
                int subItemsSize = subItemList.size();
                int itemsWidth = getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size) * subItemsSize;
                int itemInterval = getResources().getDimensionPixelSize(R.dimen.quick_setting_2depth_item_interval_scrollable) * (subItemList.size() - 1);
                int subListWidth = getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding) * 2 + itemsWidth + itemInterval;
                if (changedSubItemPosition < getResources().getInteger(R.integer.quick_setting_list_visible_item_count)) {
                    mViewBinding.quickSettingSubList.scrollToPosition(0);
                    mSubListScrollDistance = 0;
                    mSubAdapter.updateScrollDistance(0);
                } else {
                    mViewBinding.quickSettingSubList.scrollToPosition(subItemList.size() - 1);
                    mSubListScrollDistance = subListWidth - (int) getResources().getDimension(R.dimen.quick_setting_main_list_width);
                    mSubAdapter.updateScrollDistance(mSubListScrollDistance);
                }
            }
        }
        mSubAdapter.setSelectedMainItem(isSameMenu);
        mSubAdapter.refreshItemList(subItemList);
        ConstraintLayout.LayoutParams subListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingSubList.getLayoutParams();
        subListParams.width = LayoutParams.MATCH_PARENT;
        mViewBinding.quickSettingSubList.setLayoutParams(subListParams);

        startBackgroundAnimation(subItemList.size(), true);
        mMainToSubListAnimator = getMainToSubListAnimator();
        mMainToSubListAnimator.start();
        restartSubQuickSettingTimer();
    }

    /**
     * The auto-hide timer is stopped even when no main item is selected and nothing else happens.
     * Without animation the sub list is simply hidden and the background is not animated back.
     */
    @Override
    public void changeListSubToMain(boolean isAnimation) {
        cancelAnimator(mSubToMainListAnimator);
        stopSubQuickSettingTimer();
        if (mSelectedMainCommandId == CommandId.EMPTY) {
            return;
        }
        if (!isAnimation) {
            mViewBinding.quickSettingSubList.setVisibility(INVISIBLE);
        } else {
            startBackgroundAnimation(mSubAdapter.getItemCount(), false);
        }
        mSubAdapter.setSubListVisibility(false);
        mSubAdapter.setItemExpandAnimationAvailable(true);
        mSubAdapter.notifyDataSetChanged();
        // The index is looked up before the selected id is cleared, and it selects the item that
        // the sub-to-main fade keeps hidden until the fade ends.
        int selectedMenuPosition = mQuickSettingListCommandIdList.indexOf(mSelectedMainCommandId);
        mSelectedMainCommandId = CommandId.EMPTY;
        mSubToMainListAnimator = getSubToMainListAnimator(selectedMenuPosition);
        mSubToMainListAnimator.start();
    }

    /**
     * Stops the timer, drops pending layout work, cancels all transitions and releases the
     * adapters. After this, only the scroll-state callbacks guard against the null adapters.
     */
    @Override
    public void clear() {
        removeCallbacks(mHideSubQuickSettingRunnable);
        mGlobalLayoutListener.clear();
        cancelQuickSettingListAnimation();
        cancelIndicatorSubListAnimation();
        mMainAdapter = null;
        mSubAdapter = null;
        mIndicatorAdapter = null;
        mIndicatorSubAdapter = null;
    }

    /**
     * Passes the ripple setting to the main list adapter only.
     */
    public void enableButtonRippleEffect(boolean isEnabled) {
        mMainAdapter.enableButtonRippleEffect(isEnabled);
    }

    public View getIndicatorListAreaView() {
        return mViewBinding.quickSettingIndicatorListArea;
    }

    public View getQuickSettingEntryButton() {
        return mViewBinding.quickSettingEntryButton;
    }

    /**
     * Returns the entry button's global visible rect. When the button is not visible on screen,
     * the rect is as RectFactory created it.
     */
    public Rect getQuickSettingEntryButtonRect() {
        Rect outRect = RectFactory.create();
        mViewBinding.quickSettingEntryButton.getGlobalVisibleRect(outRect);
        return outRect;
    }

    /**
     * Returns an empty rect when the command is not in the indicator list. Otherwise the rect is
     * computed from list geometry, so it is available even when the item's holder is not bound.
     */
    public Rect getQuickSettingIndicatorItemVisibleRect(CommandId commandId) {
        int dividerIndicatorItemPosition = mIndicatorAdapter.getItemPositionByCommandId(CommandId.QUICK_SETTING_INDICATOR_DIVIDER);
        int itemPosition = mIndicatorAdapter.getItemPositionByCommandId(commandId);
        boolean isDividerIncluded = (dividerIndicatorItemPosition != -1);
        Rect itemRect = RectFactory.create();
        if(itemPosition == -1) {
            return itemRect;
        }
        calculateVisibleIndicatorRect(itemRect, itemPosition, mIndicatorAdapter.getItemCount(), isDividerIncluded, dividerIndicatorItemPosition);
        return itemRect;
    }

    /**
     * Returns an empty region when the whole view is INVISIBLE or the strip is not visible.
     * Otherwise it is the union of the bound indicator items.
     */
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        Region indictorRegion = new Region();
        if(getVisibility() == View.INVISIBLE || mViewBinding.quickSettingIndicatorList.getVisibility() != VISIBLE) {
            return indictorRegion;
        }
        updateQuickSettingItemVisibleRegion(indictorRegion, mViewBinding.quickSettingIndicatorList, mIndicatorAdapter);
        return indictorRegion;
    }

    /**
     * Union of the bound items of whichever main and sub lists are visible. A view that is
     * INVISIBLE yields an empty region.
     */
    public Region getQuickSettingItemVisibleRegion() {
        Region outRegion = new Region();
        if (getVisibility() == View.INVISIBLE) {
            return outRegion;
        }
        if (mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE) {
            updateQuickSettingItemVisibleRegion(outRegion, mViewBinding.quickSettingMainList, mMainAdapter);
        }
        if (mViewBinding.quickSettingSubList.getVisibility() == View.VISIBLE) {
            updateQuickSettingItemVisibleRegion(outRegion, mViewBinding.quickSettingSubList, mSubAdapter);
        }
        return outRegion;
    }

    /**
     * The visible rect of the command's item in the main list, else in the indicator list; empty
     * when neither shows it.
     */
    public Rect getQuickSettingItemVisibleRect(CommandId commandId) {
        Rect rect = RectFactory.create();
        if (getVisibility() != View.VISIBLE) {
            return rect;
        }
        if (mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE
                && getItemVisibleRect(mViewBinding.quickSettingMainList, mMainAdapter, commandId, rect)) {
            return rect;
        }
        if (mViewBinding.quickSettingIndicatorList.getVisibility() == View.VISIBLE
                && getItemVisibleRect(mViewBinding.quickSettingIndicatorList, mIndicatorAdapter, commandId, rect)) {
            return rect;
        }
        rect.setEmpty();
        return rect;
    }

    /**
     * Returns true only when the command's item has a bound holder whose view is at least partly
     * visible on screen. In that case outRect holds its global bounds.
     */
    private static boolean getItemVisibleRect(RecyclerView recyclerView, QuickSettingViewAdapter adapter, CommandId commandId, Rect outRect) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getItemPositionByCommandId(commandId));
        return viewHolder != null && viewHolder.itemView.getGlobalVisibleRect(outRect);
    }

    public View getQuickSettingListAreaView() {
        return mViewBinding.quickSettingListArea;
    }

    public View getQuickSettingListBackground() {
        return mViewBinding.quickSettingListBackground;
    }

    public View getTipsBackground() {
        return mViewBinding.quickSettingTipsBackground;
    }

    public View getTipsToast() {
        return mViewBinding.quickSettingTipsToast;
    }

    /**
     * Toggles the main list with the gesture animations. It is ignored when the list area is
     * hidden, while a sub list is open, or while either gesture set is running.
     */
    @Override
    public void handleQuickSettingGesture() {
        if (!isListAreaVisible()) {
            Log.w(TAG, "handleQuickSettingGesture() : ignore because quick setting is not state to control visibility");
            return;
        }
        if (mViewBinding.quickSettingSubList.getVisibility() == View.VISIBLE) {
            Log.w(TAG,"handleQuickSettingGesture() : ignore because sub list is opened");
            return;
        }
        if(isAnimatorSetStared(mMainListHideAnimationSet) || isAnimatorSetStared(mMainListShowAnimationSet)) {
            return;
        }
        if (mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE) {
            hideMainListWithGestureAnimation();
        } else {
            showMainListWithGestureAnimation();
        }
    }

    /**
     * Stops the auto-hide timer first, even when the sub list is already hidden. Without
     * animation, the views are reset at once.
     */
    @Override
    public void hideIndicatorSubList(boolean isAnimation) {
        stopSubQuickSettingTimer();
        if (mViewBinding.quickSettingIndicatorSubList.getVisibility() == View.INVISIBLE) {
            return;
        }
        cancelAnimator(mIndicatorSubListHideAnimator);
        if (isAnimation) {
            mIndicatorSubListHideAnimator = getIndicatorSubListHideAnimator();
            mIndicatorSubListHideAnimator.start();
        } else {
            resetIndicatorSubListView();
        }
    }

    /**
     * Stops the indicator sub list fades and lets the presenter decide how to hide. The return
     * value is the presenter's answer.
     */
    public boolean hideList(boolean asap) {
        cancelIndicatorSubListAnimation();
        return mPresenter.onHideListRequested(asap);
    }

    /**
     * Animated closing plays the longer fade together with the collapse morph. Non-animated
     * closing only plays the shorter fade, and the background snaps to its collapsed size at the
     * end. Either way, the entry button starts fading in when the set starts.
     */
    @Override
    public void hideMainList(boolean isAnimation) {
        if (mViewBinding.quickSettingMainList.getVisibility() == View.INVISIBLE) {
            return;
        }
        cancelAnimatorSet(mMainListHideAnimationSet);
        mMainListHideAnimationSet = new AnimatorSet();
        if (isAnimation) {
            mMainListHideAnimator = getMainLiatTranslateAnimator(false);
            mMainListHideAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingMainList, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_200), new LinearInterpolator()))
                    .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingCloseButtonLayout, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_200), new LinearInterpolator()))
                    .with(mMainListHideAnimator);
        } else {
            mMainListHideAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingMainList, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_100), new LinearInterpolator()))
                    .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingCloseButtonLayout, 1f, 0f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_100), new LinearInterpolator()));
        }
        mMainListHideAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                showEntryButton();
            }

            // On finish the list is reset for the next open: it is hidden and scrolled back to the
            // first item, the background is collapsed, the sub list alpha is restored, and the
            // presenter is told.
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                setBackgroundDefaultParams();
                mViewBinding.quickSettingMainList.setVisibility(INVISIBLE);
                mViewBinding.quickSettingCloseButtonLayout.setVisibility(INVISIBLE);
                mViewBinding.quickSettingSubList.setAlpha(1.0f);
                mViewBinding.quickSettingMainList.smoothScrollToPosition(0);
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
                mPresenter.onHideListCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i(TAG, "main list hide hide animation is cancel");
                mViewBinding.quickSettingEntryButton.setVisibility(VISIBLE);
                mViewBinding.quickSettingEntryButton.setAlpha(1.0f);
            }
        });
        mMainListHideAnimationSet.start();
    }

    /**
     * Records whether the zoom bar should come back, then stops all transitions and the timer.
     * With animation, it closes whichever layer is open, or just shows the entry button; without
     * animation, it snaps to the collapsed state and may request the zoom bar itself.
     */
    public void hideQuickSettingList(boolean isNeedAnimation, boolean isNeedZoomDisplay) {
        Log.i(TAG, "hideQuickSettingList : isNeedAnimation="+isNeedAnimation+" isNeedZoomDisplay="+isNeedZoomDisplay);
        mIsNeedZoomDisplay = isNeedZoomDisplay;
        cancelQuickSettingListAnimation();
        cancelIndicatorSubListAnimation();
        removeCallbacks(mHideSubQuickSettingRunnable);
        if(isNeedAnimation) {
            // The main list is closed without the morph here, using the shorter fade; the
            // background is collapsed when the fade ends.
            if (isMainListVisible()) {
                hideMainList(false);
            } else if (isSubListVisible()) {
                hideSubList();
            } else {
                showEntryButton();
            }
            if(isIndicatorSubListVisible()) {
                hideIndicatorSubList(true);
            }
        } else {
            resetQuickSettingView();
            if(isNeedZoomDisplay) {
                mPresenter.onZoomBarShowRequested();
            }
        }
    }

    /**
     * Stops the timer, then replaces any running sub list hide with a new one. Nothing happens if
     * the sub list is already hidden.
     */
    @Override
    public void hideSubList() {
        stopSubQuickSettingTimer();
        if (mViewBinding.quickSettingSubList.getVisibility() == View.INVISIBLE) {
            return;
        }
        cancelAnimator(mSubListHideAnimator);
        mSubListHideAnimator = getSubListHideAnimator();
        mSubListHideAnimator.start();
    }

    /**
     * Whether the quick setting list lies over the dark area below the preview (set by
     * initBackground); the tablet key screen gives its buttons the same mode.
     */
    public boolean isDarkMode() {
        return mIsQuickSettingAreaDarkMode;
    }

    /**
     * Recomputes which areas lie outside the preview and picks the backgrounds. For example, a
     * main list at y 1800 with height 100 over a preview ending at 1850 reaches 1900, so it counts
     * as dark. The main adapter redraws only when that mode flips, while the indicator backgrounds
     * are set on every call.
     */
    @Override
    public void initBackground(Rect previewLayerRect) {
        boolean isHighContrastOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        int transformViewY = Util.getViewAbsolutePositionY(mViewBinding.quickSettingMainList, mOrientation, getHeight());
        boolean isPrevMode = mIsQuickSettingAreaDarkMode;
        boolean isQuickSettingAreaDarkMode = transformViewY + mViewBinding.quickSettingMainList.getHeight() > previewLayerRect.bottom;
        mIsQuickSettingAreaDarkMode = isQuickSettingAreaDarkMode;
        if (isPrevMode != isQuickSettingAreaDarkMode) {
            mMainAdapter.onUpdateBackground();
        }
        mViewBinding.quickSettingEntryButtonImage.setImageResource(mIsSettingActivityButtonResource ? R.drawable.quick_entry_setting : R.drawable.quick_entry);
        mPresenter.onQuickSettingListBackgroundUpdateRequested();
        mIsIndicatorListAreaDarkMode = Util.getViewAbsolutePositionY(mViewBinding.quickSettingIndicatorList, mOrientation, getHeight()) < previewLayerRect.top;
        // An empty or not yet created indicator adapter hides the strip background.
        if(mIndicatorAdapter == null || mIndicatorAdapter.getItemCount() == 0) {
            mViewBinding.quickSettingIndicatorListBackground.setVisibility(INVISIBLE);
        }
        if (isHighContrastOn && !mIsIndicatorListAreaDarkMode) {
            mViewBinding.quickSettingIndicatorListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
        } else {
            mViewBinding.quickSettingIndicatorListBackground.setBackground(null);
        }
        int subViewY = Util.getViewAbsolutePositionY(mViewBinding.quickSettingIndicatorSubList, mOrientation, getHeight());
        mIsIndicatorSubListAreaDarkMode = subViewY + mViewBinding.quickSettingIndicatorSubList.getHeight() < previewLayerRect.top;
        updateIndicatorSubListBackground();
    }

    /**
     * Before the first layout, view positions and heights are not final, so the background setup
     * waits for one global layout and then unregisters itself.
     */
    @Override
    public void initButtonBackground(Rect previewLayerRect) {
        if (isLaidOut()) {
            initBackground(previewLayerRect);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initBackground(previewLayerRect);
                }
            });
        }
    }

    /**
     * Builds the four lists, then the entry and close buttons. In resizable mode the list area
     * starts hidden. The tips toast records itself as the focused view when it receives
     * accessibility focus.
     */
    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        mIsInitialized = true;
        initGuideLine();
        initQuickSettingMainList();
        initQuickSettingSubList();
        initQuickSettingIndicator();
        initQuickSettingIndicatorSubList();
        initQuickSettingEntryButton();
        initQuickSettingCloseButton();
        if (mIsResizableMode) {
            mViewBinding.quickSettingListArea.setVisibility(View.INVISIBLE);
        }
        ViewCompat.setAccessibilityDelegate(mViewBinding.quickSettingTipsToast, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * The badge preference defaults to true, so the badge shows until the first successful entry
     * button click stores false.
     */
    @Override
    public boolean isEntryButtonBadgeActivated() {
        return SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_quick_setting_entry_button_badge_enabled", true);
    }

    @Override
    public boolean isIndicatorSubListVisible() {
        return mViewBinding.quickSettingIndicatorSubList.getVisibility() == VISIBLE;
    }

    /**
     * True while any main bar transition has started. The sub list hide and indicator sub list
     * fades are not included.
     */
    @Override
    public boolean isListAnimationStarted() {
        if (isAnimatorStared(mSubToMainListAnimator)) {
            return true;
        }
        if (isAnimatorStared(mMainToSubListAnimator)) {
            return true;
        }
        if (isAnimatorStared(mEntryButtonShowAnimator)) {
            return true;
        }
        if (isAnimatorStared(mEntryButtonHideAnimator)) {
            return true;
        }
        if (isAnimatorStared(mBackgroundExpandAnimator)) {
            return true;
        }
        if (isAnimatorStared(mMainListShowAnimator)) {
            return true;
        }
        if (isAnimatorStared(mMainListHideAnimator)) {
            return true;
        }
        if (isAnimatorSetStared(mMainListShowAnimationSet)) {
            return true;
        }
        if (isAnimatorSetStared(mMainListHideAnimationSet)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isListAreaVisible() {
        return mViewBinding.quickSettingListArea.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isMainListHideAnimationStarted() {
        return mMainListHideAnimationSet != null && mMainListHideAnimationSet.isStarted();
    }

    /**
     * True while the visible main list is dragging or settling, for example during
     * translateMainList's smooth scroll.
     */
    @Override
    public boolean isMainListTranslating() {
        return mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE && mViewBinding.quickSettingMainList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    public boolean isMainListVisible() {
        return mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isSubListVisible() {
        return mViewBinding.quickSettingSubList.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isTipsVisible() {
        return mViewBinding.quickSettingTipsBackground.getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks are swallowed while the sub adapter's expand animation runs. Main and indicator
     * clicks are remembered for focus restoration, and the listener's result is returned.
     */
    @Override
    public boolean onButtonClick(QuickSettingViewItem clickedItem) {
        if (mSubAdapter.isExpandAnimationStarted()) {
            return false;
        }
        if (clickedItem.slot.equals(QuickSettingSlot.MAIN) || clickedItem.slot.equals(QuickSettingSlot.INDICATOR)) {
            mLastSelectedItem = clickedItem;
        }
        return mButtonClickListener.onButtonClick(clickedItem);
    }

    /**
     * When the size changes, the sub adapter gets the new width. In resizable mode, indicator
     * items are rebound so they pick up the new geometry.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSubAdapter != null && changed) {
            mSubAdapter.setParentWidth(getWidth());
        }
        if (mIndicatorAdapter != null && changed && mIsResizableMode) {
            mIndicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored before initialize. Each adapter gets the new orientation. Bound main and indicator
     * holders, found by stable id, rotate in place; unbound positions are notified with a payload
     * so they rebind rotated. The buttons rotate, and the tips toast waits for layout when its
     * size is not yet known.
     */
    public void onOrientationChanged(int newOrientation) {
        if (!mIsInitialized) {
            return;
        }
        mMainAdapter.setOrientation(newOrientation);
        mSubAdapter.setOrientation(newOrientation);
        mIndicatorAdapter.setOrientation(newOrientation);
        mIndicatorSubAdapter.setOrientation(newOrientation);
        for (int position = 0; position < mMainAdapter.getItemCount(); position++) {
            RecyclerView.ViewHolder viewHolder = mViewBinding.quickSettingMainList.findViewHolderForItemId(mMainAdapter.getItemId(position));
            QuickSettingViewAdapter.ViewHolder mainViewHolder = (QuickSettingViewAdapter.ViewHolder) viewHolder;
            if (viewHolder == null) {
                mMainAdapter.notifyItemRangeChanged(position, 1, true);
            } else {
                mainViewHolder.onOrientationChanged(newOrientation);
            }
        }
        for (int position = 0; position < mIndicatorAdapter.getItemCount(); position++) {
            RecyclerView.ViewHolder viewHolder = mViewBinding.quickSettingIndicatorList.findViewHolderForItemId(mIndicatorAdapter.getItemId(position));
            QuickSettingViewAdapter.ViewHolder indicatorViewHolder = (QuickSettingViewAdapter.ViewHolder) viewHolder;
            if (viewHolder == null) {
                mIndicatorAdapter.notifyItemRangeChanged(position, 1, true);
            } else {
                indicatorViewHolder.onOrientationChanged(newOrientation);
            }
        }
        updateOrientationForSubAdapter(mSubAdapter, mViewBinding.quickSettingSubList, newOrientation);
        updateOrientationForSubAdapter(mIndicatorSubAdapter, mViewBinding.quickSettingIndicatorSubList, newOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.quickSettingEntryButton, newOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.quickSettingCloseButtonLayout, newOrientation);
        if (isLaidOut()) {
            setQuickSettingTipsOrientation(newOrientation);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setQuickSettingTipsOrientation(newOrientation);
                }
            });
        }
    }

    /**
     * Marks the item as an indicator item, which changes the caller's object, before refreshing it
     * in the adapter.
     */
    @Override
    public void refreshIndicatorItem(QuickSettingViewItem item) {
        item.slot = QuickSettingSlot.INDICATOR;
        mIndicatorAdapter.refreshItem(item);
    }

    /**
     * Works on a copy without the video filter entries. If the strip is not laid out yet, the
     * refresh is queued on the shared one-shot layout listener.
     */
    @Override
    public void refreshIndicatorItemList(List<QuickSettingViewItem> itemList) {
        ArrayList<QuickSettingViewItem> changedItemList = new ArrayList<>(itemList);
        changedItemList.removeIf(QuickSettingView::lambdaIsBackVideoFilterIndicatorItem);
        changedItemList.removeIf(QuickSettingView::lambdaIsFrontVideoFilterIndicatorItem);
        if (mViewBinding.quickSettingIndicatorList.isLaidOut()) {
            refreshIndicatorItems(changedItemList);
        } else {
            mGlobalLayoutListener.setRunnable(() -> refreshIndicatorItems(changedItemList));
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    /**
     * Marks the item as a main item before refreshing it. If the refresh changed the selected item
     * and that item's sub entries are now dimmed, an open sub list is closed with animation,
     * unless it is already closing.
     */
    @Override
    public void refreshItem(QuickSettingViewItem item) {
        item.slot = QuickSettingSlot.MAIN;
        boolean isSelectedItemChanged = mMainAdapter.refreshItem(item);
        if (isSelectedItemChanged && mSubAdapter.isSubItemDim(item) && isSubListVisible() && !isAnimatorStared(mSubToMainListAnimator)) {
            changeListSubToMain(true);
        }
    }

    /**
     * Works on a copy, so dropping the video filter menu entries leaves the caller's list
     * unchanged. If the main list is not laid out yet, the refresh waits for the next global
     * layout. The list is refreshed whether or not forced is set.
     */
    @Override
    public void refreshItemList(List<QuickSettingViewItem> itemList, boolean forced) {
        ArrayList<QuickSettingViewItem> itemList1 = new ArrayList<>(itemList);
        itemList1.removeIf(QuickSettingView::lambdaIsBackVideoFilterMainItem);
        itemList1.removeIf(QuickSettingView::lambdaIsFrontVideoFilterMainItem);
        if (mViewBinding.quickSettingMainList.isLaidOut()) {
            refreshMainItems(itemList1);
        } else {
            mGlobalLayoutListener.setRunnable(() -> refreshMainItems(itemList1));
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    /**
     * Ignored before initialize. The main decoration is rebuilt for the new items. A lone settings
     * item switches the entry button to the settings icon and mode. The presenter is told whether
     * a sub list is open. The id list is replaced only after onRefresh, so anything the presenter
     * does synchronously there still sees the previous order.
     */
    public void refreshQuickSetting(List<CommandId> quickSettingItems) {
        if (mMainItemDecoration == null) {
            return;
        }
        mViewBinding.quickSettingMainList.removeItemDecoration(mMainItemDecoration);
        addMainListItemDecoration();
        if (quickSettingItems.size() == 1 && quickSettingItems.contains(CommandId.LAUNCH_SETTING_ACTIVITY)) {
            mViewBinding.quickSettingEntryButtonImage.setImageResource(R.drawable.quick_entry_setting);
            mIsSettingActivityButtonResource = true;
        } else {
            mViewBinding.quickSettingEntryButtonImage.setImageResource(R.drawable.quick_entry);
            mIsSettingActivityButtonResource = false;
        }
        stopSubQuickSettingTimer();
        mPresenter.onRefresh(quickSettingItems, mViewBinding.quickSettingSubList.getVisibility() == View.VISIBLE);
        mQuickSettingListCommandIdList.clear();
        mQuickSettingListCommandIdList.addAll(quickSettingItems);
    }

    /**
     * Ignored before initialize. The decoration's alignment is updated from the new ids before the
     * presenter refreshes the strip.
     */
    public void refreshQuickSettingIndicator(List<CommandId> items) {
        if (mIndicatorItemDecoration == null) {
            return;
        }
        mIndicatorItemDecoration.setItemAlign(items);
        mPresenter.onRefreshIndicator(items);
    }

    public void registerButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener) {
        mPresenter.onRegisterButtonClickListenerRequested(listener);
    }

    /**
     * Does nothing until an item has been clicked. Otherwise focus goes to the list matching the
     * item's slot, posted to that list so the holder lookup runs after pending work.
     */
    @Override
    public void requestFocusToLastItem() {
        if (mLastSelectedItem == null) {
            return;
        }
        Log.d(TAG, "requestFocusToLastItem : CommandId=" + mLastSelectedItem.commandId + ", ItemType=" + mLastSelectedItem.slot);
        if (mLastSelectedItem.slot.equals(QuickSettingSlot.INDICATOR)) {
            mViewBinding.quickSettingIndicatorList.post(this::requestIndicatorItemFocus);
        } else if (mLastSelectedItem.slot.equals(QuickSettingSlot.MAIN)) {
            mViewBinding.quickSettingMainList.post(this::requestMainItemFocus);
        }
    }

    /**
     * Shows or hides the list background; nothing in the app calls this yet.
     */
    @Override
    public void setBackgroundVisibility(int visibility) {
        mViewBinding.quickSettingListBackground.setVisibility(visibility);
    }

    /**
     * Immediate full reset: stops every transition and the timer, then snaps to the collapsed
     * state.
     */
    @Override
    public void resetQuickSettingVisibility() {
        cancelQuickSettingListAnimation();
        cancelIndicatorSubListAnimation();
        removeCallbacks(mHideSubQuickSettingRunnable);
        resetQuickSettingView();
    }

    @Override
    public void setButtonClickListener(QuickSettingContract.ButtonClickListener callback) {
        mButtonClickListener = callback;
    }

    /**
     * Only stores the value. It is read by the indicator rect calculation and the dark-mode
     * position checks.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Has the four lists lay out their item decorations again (the tablet key screen calls it
     * after its constraints change).
     */
    public void invalidateItemDecorations() {
        mViewBinding.quickSettingMainList.invalidateItemDecorations();
        mViewBinding.quickSettingSubList.invalidateItemDecorations();
        mViewBinding.quickSettingIndicatorList.invalidateItemDecorations();
        mViewBinding.quickSettingIndicatorSubList.invalidateItemDecorations();
    }

    /**
     * Stores the mode. When requested, the indicator area is pushed down by the shortfall between
     * the expected status bar height and the real inset, but only when there is no bottom
     * navigation bar inset. For example, 60 - 24 gives 36 px. Without root insets (view not
     * attached) it stops after storing the mode.
     */
    @Override
    public void setResizableMode(boolean enabled, boolean isInsetsUpdateRequested) {
        mIsResizableMode = enabled;
        if (enabled && isInsetsUpdateRequested) {
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
            if (rootInsets == null) {
                return;
            }
            Insets statusBarInsets = rootInsets.getInsets(WindowInsets.Type.statusBars());
            Insets navigationBarInsets = rootInsets.getInsets(WindowInsets.Type.navigationBars());
            int statusTopHeight = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_status_bar_height);
            int delta = statusTopHeight - statusBarInsets.top;
            if (delta > 0 && navigationBarInsets.bottom <= 0) {
                mViewBinding.quickSettingIndicatorListArea.setTranslationY(delta);
            }
        }
    }

    /**
     * Stores the selected command and, when its main item is bound, passes that item's position to
     * the sub adapter.
     */
    @Override
    public void setSelectedMainItemCommandId(CommandId commandId) {
        mSelectedMainCommandId = commandId;
        Optional.ofNullable(
                (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingMainList.findViewHolderForAdapterPosition(
                        mMainAdapter.getItemPositionByCommandId(commandId)
                )
        ).ifPresent(this::updateSelectedMainItemPosition);
    }

    /**
     * Marks the selected sub item in both sub lists.
     */
    @Override
    public void setSelectedSubItemCommandId(CommandId commandId) {
        mSubAdapter.refreshSubItemBySelected(commandId);
        mIndicatorSubAdapter.refreshSubItemBySelected(commandId);
    }

    /**
     * The binding must be a KeyScreenQuickSettingBinding; the cast fails otherwise.
     */
    public void setViewBinding(ViewDataBinding binding) {
        mViewBinding = (KeyScreenQuickSettingBinding) binding;
    }

    /**
     * Opens the indicator sub list. Unlike the main sub list, the item expand animation is turned
     * off. The background is sized for the item count and centred: a 310 px bar in a 1080 px view
     * gets a start margin of 385. The fade-in starts and the auto-hide timer is armed.
     */
    @Override
    public void showIndicatorSubList(List<QuickSettingViewItem> subItemList, QuickSettingViewItem selectedItem, boolean isSameMenu) {
        cancelIndicatorSubListAnimation();
        mIndicatorSubAdapter.setItemExpandAnimationAvailable(false);
        if (mSelectedMainCommandId != CommandId.EMPTY) {
            mIndicatorSubAdapter.setSubListVisibility(true);
        }
        mIndicatorSubAdapter.setSelectedMainItem(isSameMenu);
        mIndicatorSubAdapter.refreshItemList(subItemList);

        ConstraintLayout.LayoutParams subListParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingIndicatorSubList.getLayoutParams();
        subListParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewBinding.quickSettingIndicatorSubList.setLayoutParams(subListParams);

        int listBoundWidth = getSubListBackgroundWidth(mIndicatorSubAdapter.getItemCount());
        ConstraintLayout.LayoutParams listBackgroundParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingIndicatorSubListBackground.getLayoutParams();
        listBackgroundParams.width = listBoundWidth;
        listBackgroundParams.setMarginStart((getWidth() - listBackgroundParams.width) / 2);
        mViewBinding.quickSettingIndicatorSubListBackground.setLayoutParams(listBackgroundParams);

        mIndicatorSubListShowAnimator = getIndicatorSubListShowAnimator();
        mIndicatorSubListShowAnimator.start();
        restartSubQuickSettingTimer();
    }

    /**
     * Nothing happens when the list is already shown. The morph animator is built either way but
     * only played when animated; without it the list fades in at its current geometry. The entry
     * button is hidden as soon as the set starts.
     */
    @Override
    public void showMainList(boolean isAnimation) {
        if (mViewBinding.quickSettingMainList.getVisibility() == View.VISIBLE) {
            return;
        }
        mMainListShowAnimator = getMainLiatTranslateAnimator(true);
        mMainListShowAnimationSet = new AnimatorSet();
        if (isAnimation) {
            mMainListShowAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingMainList, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration), new LinearInterpolator()))
                    .with(mMainListShowAnimator)
                    .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingCloseButtonLayout, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration), new LinearInterpolator()));
        } else {
            mMainListShowAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingMainList, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration), new LinearInterpolator()))
                    .with(AnimationUtil.getAlphaAnimator(mViewBinding.quickSettingCloseButtonLayout, 0f, 1f, mContext.getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration), new LinearInterpolator()));
        }
        mMainListShowAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                mViewBinding.quickSettingEntryButton.setVisibility(View.INVISIBLE);
                mPresenter.onQuickSettingListBackgroundUpdateRequested();
            }
        });
        mMainListShowAnimationSet.start();
    }

    /**
     * Skipped in universal switch mode. The holder lookup is posted so it runs after work already
     * queued on the view.
     */
    @Override
    public void startAttentionAnimation(QuickSettingViewItem item) {
        if (Util.isUniversalSwitchMode(getContext())) {
            return;
        }
        post(() -> startItemAttentionAnimation(item));
    }

    /**
     * Starts the attention animation of an indicator item found by stable id, if it is bound.
     */
    @Override
    public void startIndicatorAttentionAnimation(QuickSettingViewItem item) {
        Optional.ofNullable(
                (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingIndicatorList.findViewHolderForItemId(QuickSettingViewAdapter.getItemId(item))
        ).ifPresent(this::startIndicatorHolderAttention);
    }

    /**
     * Picks the motion photo command used by this device's feature set and starts its indicator
     * action animation, if that item is present and bound.
     */
    @Override
    public void startMotionPhotoIndicatorActionAnimation() {
        CommandId motionPhotoCommandId = FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE) ?
                CommandId.MOTION_PHOTO_SELECT_MENU : CommandId.MOTION_PHOTO_TOGGLE_MENU;
        int motionPhotoPosition = mIndicatorAdapter.getItemPositionByCommandId(motionPhotoCommandId);
        if (motionPhotoPosition == -1) {
            return;
        }
        long motionPhotoId = mIndicatorAdapter.getItemId(motionPhotoPosition);
        Optional.ofNullable(
                        (QuickSettingViewAdapter.ViewHolder) mViewBinding.quickSettingIndicatorList.findViewHolderForItemId(motionPhotoId))
                .ifPresent(QuickSettingViewAdapter.ViewHolder::startActionAnimation);
    }

    /**
     * Skipped under reduced transparency, in the dark area, or while collapsed (entry button
     * visible). When the tips overlay is shown, the blur fades in only to the configured dim alpha
     * instead of 1.
     */
    @Override
    public void startQuickSettingListBackgroundBlurAnimation() {
        if(SystemSettingsUtil.isReduceTransparencyOn(getContext()) || mIsQuickSettingAreaDarkMode || mViewBinding.quickSettingEntryButton.getVisibility() == VISIBLE) {
            return;
        }
        float dimAlpha = 1f;
        if(isTipsVisible()) {
            dimAlpha = ResourcesCompat.getFloat(getContext().getResources(), R.dimen.quick_setting_tips_dim_alpha);
        }
        AnimationUtil.startPartialBlurShowAnimation(mViewBinding.quickSettingListBackground, 0f, dimAlpha, 150);
    }

    /**
     * Stop requests are posted, so they run after any start request posted earlier.
     */
    @Override
    public void stopAttentionAnimation(QuickSettingViewItem item) {
        post(() -> stopItemAttentionAnimation(item));
    }

    @Override
    public void stopIndicatorAttentionAnimation(QuickSettingViewItem item) {
        post(() -> stopIndicatorItemAttention(item));
    }

    /**
     * Smooth-scrolls the main list horizontally by the configured translation, which
     * isMainListTranslating reports while it runs.
     */
    @Override
    public void translateMainList() {
        mViewBinding.quickSettingMainList.smoothScrollBy(getResources().getDimensionPixelSize(R.dimen.quick_setting_list_translation), 0);
    }

    public void unregisterButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener) {
        mPresenter.onUnregisterButtonClickListenerRequested(listener);
    }

    /**
     * Same position checks as initBackground. The main adapter and list background are refreshed
     * only when the main mode flips, and the indicator sub list background only when its mode
     * flips. The strip background is reset on every call.
     */
    @Override
    public void updateButtonBackground(Rect previewLayerRect) {
        boolean isHighContrastOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        boolean prevQuickSettingAreaDarkMode = mIsQuickSettingAreaDarkMode;
        boolean prevIsIndicatorSubListDarkMode = mIsIndicatorSubListAreaDarkMode;
        int transformViewY = Util.getViewAbsolutePositionY(mViewBinding.quickSettingMainList, mOrientation, getHeight());
        mIsQuickSettingAreaDarkMode = transformViewY + mViewBinding.quickSettingMainList.getHeight() > previewLayerRect.bottom;
        if (mIsQuickSettingAreaDarkMode != prevQuickSettingAreaDarkMode) {
            mMainAdapter.onUpdateBackground();
            mPresenter.onQuickSettingListBackgroundUpdateRequested();
        }
        mIsIndicatorListAreaDarkMode = Util.getViewAbsolutePositionY(mViewBinding.quickSettingIndicatorList, mOrientation, getHeight()) < previewLayerRect.top;
        if (isHighContrastOn && !mIsIndicatorListAreaDarkMode) {
            mViewBinding.quickSettingIndicatorListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
        } else {
            mViewBinding.quickSettingIndicatorListBackground.setBackground(null);
        }
        int subViewY = Util.getViewAbsolutePositionY(mViewBinding.quickSettingIndicatorSubList, mOrientation, getHeight());
        mIsIndicatorSubListAreaDarkMode = subViewY + mViewBinding.quickSettingIndicatorSubList.getHeight() < previewLayerRect.top;
        if (mIsIndicatorSubListAreaDarkMode != prevIsIndicatorSubListDarkMode) {
            updateIndicatorSubListBackground();
        }
    }

    /**
     * Blur is used only when requested, without reduced transparency, in the light area, with the
     * list expanded and no zoom bar shown. The matching drawable is set first, then cleared again
     * when blur replaces it. The close icon follows the dark mode.
     */
    @Override
    public void updateQuickSettingListBackground(boolean isBlurRequested, boolean isZoomDisplayed) {
        boolean isHighContrastOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        boolean useBlur = false;
        if(isBlurRequested && !isHighContrastOn && !mIsQuickSettingAreaDarkMode && mViewBinding.quickSettingEntryButton.getVisibility() != VISIBLE && !isZoomDisplayed) {
            useBlur = true;
        }
        mViewBinding.quickSettingCloseButton.setImageResource(mIsQuickSettingAreaDarkMode ? R.drawable.quick_close_dark
                : R.drawable.quick_close_light);
        mViewBinding.quickSettingListBackground.setBackgroundResource(mIsQuickSettingAreaDarkMode ? R.drawable.quick_setting_list_background_dark
                : isHighContrastOn ? R.drawable.quick_setting_list_background_high_contrast
                : R.drawable.quick_setting_list_background_light);
        if (useBlur) {
            mViewBinding.quickSettingListBackground.setBackground(null);
            AnimationUtil.enablePartialBlur(
                    mViewBinding.quickSettingListBackground, getResources().getDimension(R.dimen.quick_setting_list_background_radius),
                    getResources().getDimension(R.dimen.gradient_stroke_width_thin)
            );
        } else {
            AnimationUtil.disablePartialBlur(mViewBinding.quickSettingListBackground);
        }
    }

    /**
     * Indicator item animator. Each ended holder animation notifies the listener before the
     * default handling, and moves without horizontal change finish at once instead of animating.
     */
    public static class QuickSettingIndicatorItemAnimator extends DefaultItemAnimator {
        private final ItemAnimatorFinishedListener mListener;

        public QuickSettingIndicatorItemAnimator(ItemAnimatorFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder itemHolder) {
            if (mListener != null) {
                mListener.onAnimationsFinished();
            }
            super.endAnimation(itemHolder);
        }

        @Override
        public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            // A move with no x change is reported finished right away, and false tells
            // RecyclerView there is nothing to run.
            if (fromX == toX) {
                dispatchMoveFinished(holder);
                return false;
            }
            return super.animateMove(holder, fromX, fromY, toX, toY);
        }
    }

    /**
     * Stores the presenter. Nearly every listener and contract method calls it, so it must be set
     * before initialize or any animation starts.
     */
    @Override
    public void setPresenter(QuickSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
