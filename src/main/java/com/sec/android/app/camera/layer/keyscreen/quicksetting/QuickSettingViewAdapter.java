/*
 * Binds a list of quick-setting items to round buttons for one slot kind (main, sub, indicator or
 * indicator sub), which is fixed when the adapter is built. onBindViewHolder picks the path by
 * slot. Main and indicator items go through updateMainItem, which may play an animated transition
 * icon before ViewHolder.setViewItem shows the final state. Sub items are bound and then slid open
 * or closed, and indicator sub items are only bound. The owner pushes shared state through setters
 * (orientation, sub list shown, selected main position, scroll distance, parent width,
 * decoration), and binding and animation read that state, so it must be set before items are
 * bound.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import app.camera.settings.MenuKeyMap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.camera.filter.SettingItem;
import app.camera.filter.QuickMenuTables;
import app.ui.EaseInterpolator;
import camera.interfaces.menu.QuickSettingSlot;
import camera.interfaces.menu.QuickSettingViewItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.widget.StrokedTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class QuickSettingViewAdapter extends RecyclerView.Adapter<QuickSettingViewAdapter.ViewHolder> {
    private static final String TAG = "QuickSettingViewAdapter";
    /**
     * Image levels for the indicator exposure button's drawable, picked by
     * updateIndicatorExposureButton for the plus, zero and minus states.
     */
    private static final int EXPOSURE_VALUE_PLUS = 2;
    private static final int EXPOSURE_VALUE_ZERO = 1;
    private static final int EXPOSURE_VALUE_MINUS = 0;

    /**
     * Compared throughout the adapter and holder to choose the bind path, touch handling, tooltip
     * text, accessibility selection and badge use.
     */
    private final QuickSettingSlot mItemType; // Main, Sub, Indicator
    private final LayoutInflater mLayoutInflater;
    /**
     * Not final: refreshItemList swaps in the caller's list without copying it.
     * refreshSubItemBySelected and onBindViewHolder also change its items in place.
     */
    private List<QuickSettingViewItem> mItemList;
    private final QuickSettingContract.ButtonClickListener mQuickSettingButtonClickListener;
    private final Context mContext;
    /**
     * List rotation in degrees. It is applied to every bound container, keys the per-orientation
     * drawable cache, and on phones it feeds the transition-icon lookup; getTooltipText treats 90
     * and -90 as landscape.
     */
    private int mListOrientation = 0;
    /**
     * The slide animator started most recently, on X for phones and on Y for tablets. Each bound
     * sub item replaces it, so isExpandAnimationStarted reports only on the last one.
     */
    private ObjectAnimator mTranslationXAnimator;
    /**
     * Offset of the selected main button; sub items slide out from this point and collapse back
     * into it.
     */
    private float mSelectedMainItemPosition;
    private boolean mIsSubListShow = false;
    private boolean mIsMainItemSelected;
    /**
     * When false, bound sub items snap to rest with full alpha instead of sliding.
     */
    private boolean mItemExpandAnimationAvailable;
    /**
     * Passed to the decoration to compute where the first sub item sits.
     */
    private int mParentWidth;
    /**
     * Must be set through setSubItemDecoration before sub items bind with the expand animation
     * available, because startItemExpandAnimation dereferences it.
     */
    private QuickSettingSubItemDecoration mSubItemDecoration;
    private boolean mIsResizableMode;

    /**
     * Read by setViewItem to decide whether each button gets the ripple background.
     */
    private boolean mRippleEffectEnabled = true;
    /**
     * Horizontal scroll of the sub list; it is added to the slide offset only when the decoration
     * reports the list as scrollable.
     */
    private int mScrollDistance;
    /**
     * Exposure labels, loaded once in the constructor and indexed by the item's image level minus
     * CameraSettings.EXPOSURE_VALUE_MIN.
     */
    private final String[] mStringArray;

    /**
     * True for exactly the six filter-menu commands listed; getAvdResId uses it to choose the
     * filter form of the transition lookup.
     */
    private boolean isFilterMenu(CommandId commandId) {
        switch (commandId) {
            case BACK_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_FILTERS_MENU:
            case BACK_BOKEH_FILTERS_MENU:
            case SINGLE_BOKEH_FILTERS_MENU:
            case BACK_VIDEO_FILTERS_MENU:
            case FRONT_VIDEO_FILTERS_MENU:
                return true;
            default:
                return false;
        }
    }

    /**
     * Looks up a transition icon from the holder's current drawable and level (the old state) to
     * the item's new drawable and level; a result above zero means an animation exists. Filter
     * menus collapse each level to 0 or 1, so a level of 3 is looked up as 1, and they always use
     * the list orientation. Other menus pass the full levels, and on tablets they use the rotation
     * of the base layout view instead of the list orientation.
     */
    private int getAvdResId(ViewHolder holder, QuickSettingViewItem data) {
        if (isFilterMenu(data.commandId)) {
            return QuickMenuTables.findTransitionIcon(holder.mDrawableId,
                    (holder.mImageLevel == 0) ? 0 : 1, data.getResolvedValue(), (data.imageLevel == 0) ? 0 : 1,
                    mListOrientation, data.fromProperty); // Filter
        }
        // Falls back to the root view when the hierarchy has no base_layout view.
        View view = Optional.<View>ofNullable(holder.mButtonImage.getRootView().findViewById(R.id.base_layout))
                .orElse(holder.mButtonImage.getRootView());
        return QuickMenuTables.findTransitionIcon(
                holder.mDrawableId, holder.mImageLevel, data.getResolvedValue(), data.imageLevel,
                !ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) ? mListOrientation : (int) view.getRotation(), data.fromProperty);
    }

    /**
     * Shows the transition drawable and plays it, then rebinds the item on end so the static final
     * icon replaces the animation. resId must name an AnimatedVectorDrawable, or the cast fails.
     * While it is showing, onClick ignores taps.
     */
    private void startAnimatedVectorDrawableAnimation(ViewHolder viewHolder, QuickSettingViewItem data, Integer resId) {
        // Passing false skips the per-orientation cache, so the animation is not stored as the
        // resting icon.
        viewHolder.setImageResource(resId, false);
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) viewHolder.mButtonImage.getDrawable();
        animatedVectorDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                viewHolder.setViewItem(data);
            }
        });
        animatedVectorDrawable.start();
    }

    /**
     * Slides one sub item between its resting place and the selected main button, and fades it. On
     * show it moves from the main button to rest (end 0); on hide it moves from rest (start 0) to
     * the main button. Example: item size 100 plus interval 10 gives a step of 110. With an
     * initial position of 50 and a margin of 20, the start is 30, and position 2 ends at
     * 30+220=250. With side padding 16 and main position 400, the offset is -250-16+400 = 134.
     */
    private void startItemExpandAnimation(View view, int position, boolean enabled) {
        float startPositionValue, endPositionValue;
        float valueInitPos, valueStartPos, valueEndPos;
        float startAlphaValue, endAlphaValue;

        // Clears any offset or fade left on a recycled view, so it shows at rest.
        if (!mItemExpandAnimationAvailable) {
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                view.setTranslationY(0);
            } else {
                view.setTranslationX(0);
            }

            view.setAlpha(1.0f);
            return;
        }

        // valueInitPos is the spacing from one item to the next: the rounded item size plus the
        // decoration's interval.
        valueInitPos = Math.round(mContext.getResources().getDimension(R.dimen.quick_setting_item_size));
        valueInitPos = valueInitPos + mSubItemDecoration.getQuickSettingItemInterval(mItemList.size());
        // Phones measure from inside the horizontal main margin; tablets do not subtract it.
        valueStartPos = mSubItemDecoration.getQuickSettingSubItemInitialPos(mItemList.size(), mParentWidth)
                - (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) ? 0 : mContext.getResources().getDimension(R.dimen.quick_setting_main_margin_horizontal));
        valueEndPos = valueStartPos + (valueInitPos * position);
        endPositionValue = 0;

        // Kept as the start alpha only for the hide case; the show branch overwrites it.
        startAlphaValue = view.getAlpha(); //current alpha
        endAlphaValue = 1f;

        // Show case: the selected (enabled) item appears at full alpha at once, and the other
        // items start transparent and fade in later.
        if (mIsSubListShow) {
            if (mSubItemDecoration.isScrollable(mItemList.size())) {
                startPositionValue = -valueEndPos
                        - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding) + mSelectedMainItemPosition;
                // A scrolled list has shifted its items, so the scroll distance is added back to
                // line up with the main button.
                startPositionValue += mScrollDistance;
            } else {
                startPositionValue = -valueEndPos - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
                startPositionValue += mSelectedMainItemPosition;
            }
            startAlphaValue = (enabled ? 1f : 0f);
        } else {
            // Hide case: items slide into the main button and fade to 0.
            if (mSubItemDecoration.isScrollable(mItemList.size())) {
                endPositionValue = -valueEndPos
                        - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding) + mSelectedMainItemPosition;
                endPositionValue += mScrollDistance;
            } else {
                endPositionValue = -valueEndPos - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
                endPositionValue += mSelectedMainItemPosition;
            }
            startPositionValue = 0f;
            endAlphaValue = 0f;
        }

        // Only items that are not enabled fade; the enabled one keeps its start alpha and only
        // slides. Showing waits for the sub-to-main delay before fading in, and hiding fades at
        // once.
        view.setAlpha(startAlphaValue);
        if (!enabled) {
            view.animate()
                    .alpha(endAlphaValue)
                    .setDuration(mContext.getResources().getInteger(mIsSubListShow
                            ? R.integer.quick_setting_main_list_show_alpha_animation_duration
                            : R.integer.quick_setting_main_list_hide_alpha_animation_duration_100))
                    .setStartDelay(mIsSubListShow
                            ? mContext.getResources().getInteger(R.integer.quick_setting_change_sub_to_main_animation_start_delay_duration)
                            : 0)
                    .start();
        }

        // Puts the view at the start offset before the animator runs, so the first frame does not
        // jump.
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            view.setTranslationY(startPositionValue);
        } else {
            view.setTranslationX(startPositionValue);
        }
        // The property follows the device kind: TRANSLATION_Y on tablets, TRANSLATION_X on phones.
        mTranslationXAnimator = ObjectAnimator.ofFloat(view,
                ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) ? View.TRANSLATION_Y : View.TRANSLATION_X,
                startPositionValue, endPositionValue);
        mTranslationXAnimator.setDuration(mContext.getResources().getInteger(R.integer.quick_setting_sub_list_expand_animation_duration));
        mTranslationXAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0, 1));
        mTranslationXAnimator.start();
        // Added after start() and still called at the end. When the list is shown, the first item
        // takes accessibility focus once it settles.
        mTranslationXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (mIsSubListShow && position == 0) {
                    view.semRequestAccessibilityFocus();
                }
            }
        });
    }

    /**
     * Binds, then slides. setViewItem marks the enabled item selected, so when the list hides with
     * no main item selected, that selection is cleared again.
     */
    private void updateSubItem(ViewHolder holder, QuickSettingViewItem data, int position) {
        holder.setViewItem(data);
        startItemExpandAnimation(holder.itemView, position, data.enabled);
        if (!mIsSubListShow && data.enabled && !mIsMainItemSelected) {
            holder.mContainer.setSelected(false);
        }
    }

    /**
     * The transition id must be computed before setViewItem, because the lookup compares the
     * holder's old drawable and level with the new data. Any animation still showing has its
     * callbacks cleared and is reset first, so its end callback cannot rebind stale data over this
     * one.
     */
    private void updateMainItem(ViewHolder holder, QuickSettingViewItem data) {
        int avdResId = getAvdResId(holder, data);
        if (holder.mButtonImage.getDrawable() instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) holder.mButtonImage.getDrawable()).clearAnimationCallbacks();
            ((AnimatedVectorDrawable) holder.mButtonImage.getDrawable()).reset();
        }

        // Invisible (dimmed) items skip the transition and are shown directly.
        if (avdResId > 0 && data.visible) {
            startAnimatedVectorDrawableAnimation(holder, data, avdResId);
        } else {
            holder.setViewItem(data);
        }
    }

    private void updateIndicatorSubItem(ViewHolder holder, QuickSettingViewItem data) {
        holder.setViewItem(data);
    }

    /**
     * One quick-setting button. It listens to click, key and touch on its root view and keeps the
     * bound item, the last drawable id and level applied, and cached drawables per orientation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener,
            View.OnTouchListener {
        private ValueAnimator mAttentionAnimator;
        private final View mContainer;
        private final ImageView mButtonImage;
        private final StrokedTextView mButtonText;
        private final ImageView mBadge;
        private QuickSettingViewItem mItem;
        /**
         * Last resource id put on the image; it is compared to skip reloading and to find
         * transitions.
         */
        private int mDrawableId;
        private int mImageLevel;
        /**
         * Keyed by (orientation + 180) % 180: 0 and 180 map to 0, while 90 and -90 map to 90, so
         * there are at most two entries.
         */
        private final SparseArray<Drawable> mDrawableCacheForOrientation;

        private ViewHolder(@NonNull View view) {
            super(view);
            mDrawableCacheForOrientation = new SparseArray<>(2);
            mContainer = view;
            mButtonImage = view.findViewById(R.id.quick_setting_button_image);
            mButtonText = view.findViewById(R.id.indicator_button_text);
            view.setOnClickListener(this);
            view.setOnKeyListener(this);
            view.setOnTouchListener(this);
            mBadge = view.findViewById(R.id.quick_setting_badge);
        }

        /**
         * Consumes key events once they have been held at least the long-press timeout since key
         * down, so long holds do not act. Example: with a 500 ms timeout, an event 600 ms after
         * down returns true, while one at 200 ms falls through to normal handling and the click.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            long keyLongPressTimeout = ViewConfiguration.getLongPressTimeout();
            return SystemClock.uptimeMillis() - event.getDownTime() >= keyLongPressTimeout;
        }

        @Override
        public void onClick(View view) {
            // Skips taps on a holder that no longer has an adapter position.
            if (getBindingAdapterPosition() == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                return;
            }
            // An AnimatedVectorDrawable is only present during a transition, so taps are ignored
            // until it ends.
            if (mButtonImage.getDrawable() instanceof AnimatedVectorDrawable) {
                return;
            }
            mButtonImage.setContentDescription(null);
            mQuickSettingButtonClickListener.onButtonClick(mItem);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Keep the parent from intercepting touches on the indicator list while pressed
            if (mItemType != null && mItemType.equals(QuickSettingSlot.INDICATOR)
                    && !ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            // Returns false so click handling still runs after the intercept flag is set.
            return false;
        }

        /**
         * Sub slots show the option's subtitle. In landscape (±90) the portrait ratio labels are
         * flipped, for example 3:4 becomes 4:3, to match the rotated button. Other slots show the
         * menu's summary from the quick menu tables.
         */
        private String getTooltipText() {
            if (mItemType.equals(QuickSettingSlot.SUB) || mItemType.equals(QuickSettingSlot.INDICATOR_SUB)) {
                if ((mListOrientation == 90 || mListOrientation == -90)) {
                    if (mItem.getSubTitle(mContext).equals(mContext.getString(R.string.Resolution_Ratio_3_4))) {
                        return mContext.getString(R.string.Resolution_Ratio_4_3);
                    } else if (mItem.getSubTitle(mContext).equals(mContext.getString(R.string.Resolution_Ratio_9_16))) {
                        return mContext.getString(R.string.Resolution_Ratio_16_9);
                    } else if (mItem.getSubTitle(mContext).equals(mContext.getString(R.string.Resolution_Ratio_9_21))) {
                        return mContext.getString(R.string.Resolution_Ratio_21_9);
                    }
                }
                return mItem.getSubTitle(mContext);
            }
            return mContext.getString(QuickMenuTables.findMenuItemInfo(mItem.commandId).summaryRes);
        }

        /**
         * A command with exactly two sub options counts as a toggle; setViewItem then names it by
         * its current option.
         */
        private boolean isToggleButton() {
            return MenuKeyMap.subOptionsByCommand.containsKey(mItem.commandId)
                    && MenuKeyMap.getSubOptions(mItem.commandId).size() == 2;
        }

        private void setBadgeVisibility(boolean visible) {
            // INVISIBLE keeps the badge's space, so the layout does not shift.
            mBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Rotates the button and refreshes icons that depend on orientation; dividers are left
         * alone. On phones the cached drawable is chosen from the adapter's mListOrientation, not
         * from the argument. jumpToCurrentState drops any state-change animation on the icon.
         * mItem must already be bound.
         */
        public void onOrientationChanged(int orientation) {
            if (mItem.commandId == CommandId.QUICK_SETTING_INDICATOR_DIVIDER) {
                return;
            }
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                AnimationUtil.rotationAnimation(mContainer, orientation);
                if (mItem.fromProperty) {
                    mButtonImage.setImageResource(mDrawableId);
                }
                mButtonImage.getDrawable().jumpToCurrentState();
            } else {
                if (mItem.fromProperty) {
                    updateImageDrawable();
                }
                AnimationUtil.rotationAnimation(mContainer, orientation);
                mButtonImage.getDrawable().jumpToCurrentState();
            }
        }

        /**
         * Installs a new delegate on each bind. It reports the button role and the given text.
         * Main and indicator buttons never report selected, even though their view may be.
         * Accessibility focus records the host with AccessibilityFocusManager.
         */
        private void updateAccessibilityNodeInfo(String contentDescription) {
            ViewCompat.setAccessibilityDelegate(mContainer, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setRoleDescription(
                            mContext.getResources().getString(R.string.tts_element_name_button));
                    if (mItemType == QuickSettingSlot.MAIN || mItemType == QuickSettingSlot.INDICATOR) {
                        info.setSelected(false);
                    }
                    info.setText(contentDescription);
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

        private void setCommandId(CommandId commandId) {
            // The tag is the enum name, so views can be found by command with findViewWithTag.
            itemView.setTag(commandId.name());
        }

        private void setSelected(boolean isSelected) {
            mContainer.setSelected(isSelected);
        }

        /**
         * Alphas come from integer resources. Disabling also clears any pressed state left on the
         * container.
         */
        private void setButtonImageAlpha(boolean isEnabled) {
            if (isEnabled) {
                mButtonImage.setImageAlpha(mContext.getResources().getInteger(R.integer.default_enable_alpha));
            } else {
                mContainer.setPressed(false);
                mButtonImage.setImageAlpha(mContext.getResources().getInteger(R.integer.default_disable_alpha));
            }
        }

        /**
         * Tablets reload only when the id changes and use no cache. Phones drop both cached
         * drawables when the id changes. Property-driven icons always go through the
         * per-orientation cache, and other icons reload only on a change.
         */
        private void setImageResource(int resId, boolean fromProperty) {
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                if (mDrawableId != resId) {
                    mDrawableId = resId;
                    mButtonImage.setImageResource(resId);
                }
            } else {
            boolean update = false;
            if (mDrawableId != resId) {
                mDrawableCacheForOrientation.clear();
                mDrawableId = resId;
                update = true;
            }
            if (fromProperty) {
                updateImageDrawable();
                return;
            }
            if (update) {
                mButtonImage.setImageResource(mDrawableId);
                }
            }
        }

        /**
         * The first use for an orientation key inflates the resource and stores that drawable
         * instance; later uses reuse it. For example, orientations 90 and -90 share one drawable
         * instance.
         */
        private void updateImageDrawable() {
            if (mDrawableCacheForOrientation.get((mListOrientation + 180) % 180) == null) {
                mButtonImage.setImageResource(mDrawableId);
                mDrawableCacheForOrientation.put((mListOrientation + 180) % 180, mButtonImage.getDrawable());
            } else {
                mButtonImage.setImageDrawable(mDrawableCacheForOrientation.get((mListOrientation + 180) % 180));
            }
        }

        /**
         * Stores the level for later transition lookups. The exposure indicator shows a text value
         * beside a sign icon, and every other button hides the text and sets the level on its
         * image.
         */
        private void setImageLevel(int imageLevel) {
            mImageLevel = imageLevel;

            if (mItemType == QuickSettingSlot.INDICATOR && mItem.commandId == CommandId.EXPOSURE_VALUE_MENU) {
                updateIndicatorExposureButton(imageLevel);
            } else {
                mButtonText.setVisibility(View.INVISIBLE);
                mButtonImage.setVisibility(View.VISIBLE);
                mButtonImage.setImageLevel(imageLevel);
            }
        }

        /**
         * The label index is the level minus CameraSettings.EXPOSURE_VALUE_MIN and must fall
         * inside the label array. That index is compared with EXPOSURE_VALUE_MAX as the zero
         * point: equal picks the zero icon and color, above picks plus, below picks minus. For
         * nonzero values the sign character is removed from the text, because the icon already
         * shows it.
         */
        private void updateIndicatorExposureButton(int imageLevel) {
            String[] exposureValueArray = mStringArray;
            int exposureValue = imageLevel - CameraSettings.EXPOSURE_VALUE_MIN;

            String currentExposureValue = exposureValueArray[exposureValue];
            // Tablets add right padding to the image and use a tablet stroke width for the text.
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                int rigthPadding = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_button_right_padding);
                mButtonImage.setPadding(0, 0, rigthPadding, 0);
                mButtonText.setStrokeWidth(mContext.getResources().getInteger(R.integer.indicator_exposure_value_stroke_width_tablet));
            }

            if (exposureValue == CameraSettings.EXPOSURE_VALUE_MAX) { // exposure value is zero
                mButtonImage.setImageLevel(EXPOSURE_VALUE_ZERO);
                mButtonText.setText(currentExposureValue);
                mButtonText.setTextColor(
                        mContext.getResources().getColor(R.color.quick_setting_indicator_ev_text_zero_color, null));
            } else if (exposureValue > CameraSettings.EXPOSURE_VALUE_MAX) { // positive exposure value
                mButtonImage.setImageLevel(EXPOSURE_VALUE_PLUS);
                mButtonText.setText(currentExposureValue.replace("+", ""));
                mButtonText.setTextColor(mContext.getResources().getColor(R.color.quick_setting_indicator_ev_text_color, null));
            } else { // negative exposure value
                mButtonImage.setImageLevel(EXPOSURE_VALUE_MINUS);
                mButtonText.setText(currentExposureValue.replace("-", ""));
                mButtonText.setTextColor(mContext.getResources().getColor(R.color.quick_setting_indicator_ev_text_color, null));
            }

            mButtonText.setVisibility(View.VISIBLE);
        }

        /**
         * Order matters: the resource is set before the level, so the level applies to the new
         * drawable. The container description is the hint when the item has one. Otherwise it is
         * the summary, plus a "new content" note when highlighted. The state reads the subtitle,
         * or "disabled" when the item is not visible. Dividers become non-clickable, non-focusable
         * and hidden from accessibility.
         */
        public void setViewItem(QuickSettingViewItem item) {
            mItem = item;

            setCommandId(mItem.commandId);
            setSelected(mItem.enabled);
            setButtonImageAlpha(mItem.visible);
            setImageResource(mItem.getResolvedValue(), mItem.fromProperty);
            setImageLevel(mItem.imageLevel);
            // A fresh ripple drawable is fetched on each bind, so buttons do not share drawable
            // state.
            mButtonImage.setBackground(mRippleEffectEnabled
                    ? mContext.getDrawable(R.drawable.default_ripple_effect)
                    : null);

            SettingItem menuItemInfo = QuickMenuTables.findMenuItemInfo(mItem.commandId);
            String containerDescription;
            if (menuItemInfo.hintRes > 0) {
                containerDescription = mContext.getString(menuItemInfo.hintRes);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(mContext.getString(menuItemInfo.summaryRes));
                if (mItem.highlighted) {
                    builder.append(", ");
                    builder.append(CameraResources.getString(R.string.new_content_available));
                }
                containerDescription = builder.toString();
            }
            mContainer.setContentDescription(containerDescription);
            mContainer.setStateDescription(
                    mItem.visible ? mItem.getSubTitle(mContext) : mContext.getResources().getString(R.string.tts_disabled));
            mContainer.semSetHoverPopupType(0);

            if (mItem.commandId != CommandId.QUICK_SETTING_INDICATOR_DIVIDER) {
                // A tooltip is shown only when the item is visible; null removes it.
                TooltipCompat.setTooltipText(mContainer,
                        mItem.visible ? getTooltipText() : null);
            }

            CommandId commandId = mItem.commandId;
            // For a toggle, the spoken name follows the command of the current option, looked up
            // from the level and setting key.
            if (isToggleButton()) {
                commandId = MenuKeyMap.getCommandId(mItem.imageLevel, mItem.settingKey);
                commandId = MenuKeyMap.getCommandId(mItem.imageLevel, mItem.settingKey);
            }

            // The spoken name is the entry's summary: no entry of the quick menu tables carries a
            // TTS name type, so the command-name branch (its debug names) is never taken.
            String contentDescription =
                    mContext.getResources().getString(QuickMenuTables.findMenuItemInfo(commandId).summaryRes);
            updateAccessibilityNodeInfo(contentDescription);

            // Indicator buttons never update the badge here; other buttons show it only when the
            // item is both visible and highlighted.
            if (mItemType != QuickSettingSlot.INDICATOR) {
                setBadgeVisibility(mItem.visible && mItem.highlighted);
            }

            mContainer.setClickable(!mItem.commandId.equals(CommandId.QUICK_SETTING_INDICATOR_DIVIDER));
            mContainer.setFocusable(!mItem.commandId.equals(CommandId.QUICK_SETTING_INDICATOR_DIVIDER));
            mContainer.setImportantForAccessibility(mItem.commandId.equals(CommandId.QUICK_SETTING_INDICATOR_DIVIDER)
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        /**
         * Nudges the button up by the action distance and back, then replays the pair once through
         * the listener, so the bounce runs twice in total. The counter belongs to this call's
         * listener, so each call starts from zero.
         */
        public void startActionAnimation() {
            Resources res = mContext.getResources();
            float actionDistance = res.getDimension(R.dimen.quick_setting_indicator_action_animation_translation);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, -actionDistance);
            animator.setDuration(res.getInteger(R.integer.animation_duration_indicator_action_translation));
            animator.addUpdateListener(animation -> mContainer.setTranslationY((Float) animation.getAnimatedValue()));
            Interpolator interpolator = new EaseInterpolator(0.17f, 0.17f, 0.67f, 1.0f);
            animator.setInterpolator(interpolator);

            ValueAnimator movebackAnimator = ValueAnimator.ofFloat(-actionDistance, 0f);
            movebackAnimator.setDuration(res.getInteger(R.integer.animation_duration_indicator_action_translation));
            movebackAnimator.addUpdateListener(animation -> mContainer.setTranslationY((Float) animation.getAnimatedValue()));
            Interpolator movebackInterpolator = new EaseInterpolator(1);
            movebackAnimator.setInterpolator(movebackInterpolator);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator, movebackAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                int repeatCount = 0;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (repeatCount < 1) {
                        repeatCount++;
                        animatorSet.start();
                    }
                }
            });
            animatorSet.start();
        }

        public void startAttentionAnimation() {
            startAttentionAnimation(mContext.getResources()
                    .getInteger(R.integer.animation_duration_quick_setting_attention_translation), new EaseInterpolator(4));
        }

        /**
         * Cancels any running attention animation first. The end listener resets translation to 0,
         * and cancel also triggers it, so stopping mid-motion snaps the button back to rest.
         */
        public void startAttentionAnimation(int duration, Interpolator interpolator) {
            Optional.ofNullable(mAttentionAnimator).ifPresent(ValueAnimator::cancel);

            float distance = mContext.getResources().getDimension(R.dimen.quick_setting_attention_animation_translation);
            mAttentionAnimator = AnimationUtil.getAttentionAnimation(mContainer, 0f, -distance, duration, interpolator);
            mAttentionAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    mContainer.setTranslationY(0f);
                }
            });
            mAttentionAnimator.start();
        }

        public void stopAttentionAnimation() {
            Optional.ofNullable(mAttentionAnimator).ifPresent(ValueAnimator::cancel);
        }
    }

    /**
     * Exposure labels are read once here instead of on each bind.
     */
    public QuickSettingViewAdapter(Context context, QuickSettingSlot itemType, List<QuickSettingViewItem> itemList,
                                   QuickSettingContract.ButtonClickListener buttonClickListener, boolean isResizableMode) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItemType = itemType;
        mItemList = itemList;
        mQuickSettingButtonClickListener = buttonClickListener;
        mIsResizableMode = isResizableMode;
        mStringArray = context.getResources().getStringArray(R.array.exposure_value);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // it.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.key_screen_quick_setting_button, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Stops animations so a detached view does not keep running them or stay offset when it is
        // reused.
        holder.stopAttentionAnimation();
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuickSettingViewItem data = mItemList.get(position);

        if (mItemType == QuickSettingSlot.MAIN) {
            updateMainItem(holder, data);
        } else if (mItemType == QuickSettingSlot.INDICATOR) {
            ViewGroup.MarginLayoutParams layoutPar = (RecyclerView.LayoutParams) holder.mContainer.getLayoutParams();
            FrameLayout.LayoutParams buttonImageparams = (FrameLayout.LayoutParams) holder.mButtonImage.getLayoutParams();
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) && mIsResizableMode) {
                layoutPar.width = (int) mContext.getResources().getDimension(R.dimen.resizable_quick_setting_item_size);
                layoutPar.height = (int) mContext.getResources().getDimension(R.dimen.resizable_quick_setting_item_size);
                buttonImageparams.width = (int) mContext.getResources().getDimension(R.dimen.resizable_quick_setting_item_size);
                buttonImageparams.height = (int) mContext.getResources().getDimension(R.dimen.resizable_quick_setting_item_size);

            } else {
                layoutPar.height = (int) mContext.getResources().getDimension(((CameraContext) mContext).getCameraSettings()
                        .get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 ? R.dimen.resizable_quick_setting_indicator_item_image_height
                        : R.dimen.quick_setting_indicator_item_image_height);
                buttonImageparams.height = (int) mContext.getResources().getDimension(((CameraContext) mContext).getCameraSettings()
                        .get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 ? R.dimen.resizable_quick_setting_indicator_item_image_height
                        : R.dimen.quick_setting_indicator_item_image_height);
                if (data.commandId.equals(CommandId.QUICK_SETTING_INDICATOR_DIVIDER)) {
                    if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                        layoutPar.width = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_item_image_height);
                        layoutPar.height = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
                        buttonImageparams.height = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
                    } else {
                        layoutPar.width = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
                    }
                    buttonImageparams.width = (int) mContext.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
                } else {
                    layoutPar.width = (int) mContext.getResources().getDimension(((CameraContext) mContext).getCameraSettings()
                            .get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 ? R.dimen.resizable_quick_setting_indicator_item_image_height
                            : R.dimen.quick_setting_indicator_item_image_height);
                    buttonImageparams.width = (int) mContext.getResources().getDimension(((CameraContext) mContext).getCameraSettings()
                            .get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 ? R.dimen.resizable_quick_setting_indicator_item_image_height
                            : R.dimen.quick_setting_indicator_item_image_height);
                }
            }
            holder.mButtonImage.setLayoutParams(buttonImageparams);
            holder.mContainer.setLayoutParams(layoutPar);
            updateMainItem(holder, data);
        } else if (mItemType == QuickSettingSlot.SUB) {
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                ViewGroup.MarginLayoutParams layoutPar = (RecyclerView.LayoutParams) holder.mContainer.getLayoutParams();
                layoutPar.leftMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_height)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size)) / 2;
                holder.mContainer.setLayoutParams(layoutPar);
            }
            // Writes the slot onto the shared item object, so it stays after binding.
            data.slot = QuickSettingSlot.SUB;
            updateSubItem(holder, data, position);
        } else { // Indicator_sub
            data.slot = QuickSettingSlot.INDICATOR_SUB;
            updateIndicatorSubItem(holder, data);
        }

        // Rotation is applied only when it differs, which saves redundant view updates.
        if (mListOrientation != (int) holder.mContainer.getRotation()) {
            holder.mContainer.setRotation(mListOrientation);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        for (Object payData : payloads) {
            if (payData instanceof QuickSettingViewItem item) {
                if (holder.mDrawableId == item.getResolvedValue()) {
                    holder.mImageLevel = item.imageLevel;
                    holder.mDrawableCacheForOrientation.clear();
                }
            } else if (payData instanceof Integer resId) {
                QuickSettingViewItem data = mItemList.get(position);
                startAnimatedVectorDrawableAnimation(holder, data, resId);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the drawable-based id, so an item keeps its id while its resolution or ratio icon
        // changes.
        return getItemId(mItemList.get(position));
    }

    /**
     * The stable id of an item. Resolution icons map to the 10mp id, and camcorder ratio maps to
     * picture ratio, so an item keeps one id while its icon switches among these. Unmapped
     * drawables use their own id.
     */
    public static long getItemId(QuickSettingViewItem item) {
        // For example, both the 48mp and 12mp icons give the 10mp id.
        return mItemIdMap.get(item.getResolvedValue(), item.getResolvedValue());
    }

    /**
     * The adapter position of the item of the command, or -1 when the list holds none.
     */
    public int getItemPositionByCommandId(CommandId commandId) {
        // Linear scan; the first match wins if a command appears twice.
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).commandId == commandId) {
                return i;
            }
        }
        return -1;
    }

    public void setSubItemDecoration(QuickSettingSubItemDecoration subItemDecoration) {
        // Needed before any sub item binds with the expand animation enabled.
        mSubItemDecoration = subItemDecoration;
    }

    public void setOrientation(int orientation) {
        // Takes effect on the next bind or orientation change; nothing is rebound here.
        mListOrientation = orientation;
    }

    public void setSubListVisibility(boolean isShow) {
        // Chooses the show or hide direction of the next expand animation and the accessibility
        // focus at its end.
        mIsSubListShow = isShow;
    }

    public void setSelectedMainItem(boolean isMainItemSelected) {
        mIsMainItemSelected = isMainItemSelected;
    }

    public void setSelectedMainItemPosition(int position) {
        // Stored as a float for the offset math in startItemExpandAnimation.
        mSelectedMainItemPosition = position;
    }

    public void refreshItemList(List<QuickSettingViewItem> itemList) {
        // The caller's list is kept by reference, and every item is rebound.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public void refreshSubItemBySelected(@NonNull CommandId commandId) {
        if (mItemType == QuickSettingSlot.SUB || mItemType == QuickSettingSlot.INDICATOR_SUB) {
            // Leaves exactly the items with this command enabled and all others disabled. Views
            // change only after the caller notifies the adapter.
            mItemList.forEach(item -> item.enabled = item.commandId.equals(commandId));
        }
    }

    public boolean refreshItem(QuickSettingViewItem viewItem) {
        // indexOf matches by equals. When there is a match, the item is replaced and notified with
        // the replaced element as payload, and true is returned; when there is none, nothing
        // changes and false is returned.
        int itemPos = mItemList.indexOf(viewItem);
        if (itemPos > -1) {
            viewItem = mItemList.set(itemPos, viewItem);
            notifyItemChanged(itemPos, viewItem);
            return true;
        }
        return false;
    }

    public void clearItemList() {
        // Empties the held list in place without notifying the adapter, so a list passed to
        // refreshItemList is emptied for its owner too.
        mItemList.clear();
    }

    public boolean isExpandAnimationStarted() {
        // False before any expand animation has started.
        return mTranslationXAnimator != null && mTranslationXAnimator.isStarted();
    }

    public void setItemExpandAnimationAvailable(boolean available) {
        mItemExpandAnimationAvailable = available;
    }

    public void setParentWidth(int parentWidth) {
        mParentWidth = parentWidth;
    }

    public void enableButtonRippleEffect(boolean isEnabled) {
        // Rebinds all items so each button takes or drops the ripple background.
        mRippleEffectEnabled = isEnabled;
        onUpdateBackground();
    }

    public void onUpdateBackground() {
        notifyDataSetChanged();
    }

    public void updateScrollDistance(int distancX) {
        // Read only for scrollable lists when the slide offset is computed.
        mScrollDistance = distancX;
    }

    /**
     * True only for an invisible SUB item whose own sub options include every command in this
     * list. For example, a list of {A, B} with options {A, B, C} gives true. An empty list also
     * gives true, because containsAll of nothing holds.
     */
    public boolean isSubItemDim(QuickSettingViewItem item) {
        boolean isEnable = false;
        if (mItemType == QuickSettingSlot.SUB && !item.visible && MenuKeyMap.subOptionsByCommand.containsKey(item.commandId)) {
            CommandId[] mainCommandIds = mItemList
                    .stream()
                    .map(listItem -> listItem.commandId)
                    .toArray(CommandId[]::new);

            if (MenuKeyMap.getSubOptions(item.commandId).containsAll(Arrays.asList(mainCommandIds))) {
                isEnable = true;
            }
        }
        return isEnable;
    }

    /**
     * Built when the class loads, before any getItemId call. Every resolution icon maps to the
     * 10mp id, the picture ratio maps to itself, and the camcorder ratio maps to the picture
     * ratio.
     */
    private static final SparseIntArray mItemIdMap = new SparseIntArray() {{
        put(R.drawable.key_screen_quick_setting_picture_ratio_selector, R.drawable.key_screen_quick_setting_picture_ratio_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_12mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_24mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_32mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_32mp_10mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_40mp_10mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_40mp_12mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_48mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_50mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_64mp_12mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_64mp_16mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_108mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_picture_resolution_200mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        put(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                R.drawable.key_screen_quick_setting_picture_ratio_selector);
    }};
}
