/*
 * Binds the collapsed row of manual setting items in a RecyclerView. Each position is looked up in
 * a phone or tablet constant list from ProConstants: an entry of 0 gets the reset button, and
 * every other entry gets a title, a value and an auto icon taken from its ItemState. The adapter
 * counts the items whose visible flag is false, and setButtonValueState keeps that count in step.
 * When the count crosses zero, the reset position is re-bound so its icon scales in or out. Each
 * ViewHolder owns its color, scale and rotation animators and cancels a running one before
 * starting another, and partial binds with a Boolean or String payload refresh only the text
 * color, the enabled state or the label.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.interpolator.OneEasing;

import camera.interfaces.menu.ItemState;

import app.databinding.StrokedTextBinding4;

import logging.DebugLogger;

import app.interpolator.PresetPathInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions index both mProControlPanelItems and the collapsed item list from ProConstants, so the
 * two lists must stay in the same order and length or a bind picks the wrong item kind or runs out
 * of bounds.
 */
public class QuataVikAdapter extends AbstractPanelAdapter<QuataVikAdapter.ViewHolder> {

    private static final String TAG = "QuataVikAdapter";

    private final CameraContext mCameraContext;

    /**
     * Per-item container visibility keyed by ItemState.index, filled by setItemVisibilityState and
     * read only when a holder is bound.
     */
    private final Map<Integer, Boolean> mItemVisibilityMap = new HashMap<>();

    /**
     * Number of items whose visible flag is false; the reset button is shown exactly while this is
     * above zero. It is seeded in the constructor and adjusted only by setButtonValueState.
     */
    private int mNonDefaultItemCount;

    /**
     * Holds one row's binding and the ItemState it was last bound to. mItem is null until
     * initialize or initializeResetItem runs, so the getters and click handling rely on a bind
     * having happened first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final StrokedTextBinding4 mViewBinding;

        private ItemState mItem;

        /**
         * The item height dimension is reused as the corner radius of the animated background.
         */
        private final float mCornerRadius;

        /**
         * Animators are kept so a later request can cancel the one still running instead of two of
         * them writing the same property.
         */
        private ValueAnimator mTitleTextColorAnimator;
        private ValueAnimator mValueTextColorAnimator;
        private ValueAnimator mBackgroundColorAnimator;
        /**
         * Created on the first animated tint and then reused, so later tints only change its
         * color.
         */
        private GradientDrawable mAnimatedBackgroundDrawable;

        /**
         * Reset icon animators. The rotation field is cleared when its spin ends, which is how
         * duplicate clicks and a pending hide detect a spin in progress.
         */
        private ValueAnimator mResetButtonRotationAnimator;
        private AnimatorSet mResetButtonShowAnimatorSet;
        private AnimatorSet mResetButtonHideAnimatorSet;

        /**
         * Clicks on bottomBar route to onClick, and the corner radius is read once per holder.
         */
        private ViewHolder(@NonNull StrokedTextBinding4 viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            viewBinding.bottomBar.setOnClickListener(this);
            mCornerRadius = mContext.getResources().getDimension(
                    R.dimen.pro_manual_setting_item_height);
        }

        /**
         * Full bind for a normal item: it applies visibility, enabled state, talkback text,
         * background tint, layout tweaks, text and the auto icon, in that order. mItem is assigned
         * first because isSelected, getTextColor and getStylizedText all read it.
         */
        private void initialize(ItemState item) {
            DebugLogger.appendAndLog(new StringBuilder("initialize item = "), TAG, item.index);
            mItem = item;

            // update visibility
            Boolean visibility = QuataVikAdapter.this.mItemVisibilityMap.get(item.index);
            // A null from the map means setItemVisibilityState was never called for this index, so
            // the container defaults to visible.
            if (visibility != null) {
                setItemVisibility(visibility);
            } else {
                setItemVisibility(true);
            }

            // update panel enabled
            setEnabled(item.enabled);

            // update talkback text
            mViewBinding.bottomBar.setContentDescription(
                    CameraResources.getString(item.itemSource.summaryRes)
            );

            // tint panel background color
            final boolean selected = isSelected();
            // Selecting fades over 200 ms and deselecting over 100 ms; the same duration drives
            // the text color animation at the end of this method.
            final int duration = selected ? 200 : 100;
            int tintColor;
            // Only phones get a tinted selected background. On tablets a selected item stays
            // transparent and is marked by its text color alone, as getTextColor shows.
            if (selected && !ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                tintColor = mContext.getResources().getColor(
                        AppResources.color.white_balance_tint_panel_item_selected_background_color,
                        null
                );
            } else {
                tintColor = Color.TRANSPARENT;
            }
            // animateBackground skips the animation when the current color already equals the
            // target, so re-binding an unchanged item does not restart a fade.
            animateBackground(mViewBinding.bottomBar, tintColor, duration);

            // Only index 4 has its padding changed.
            updatePaddingForMf(item.index);

            // On tablets the item with index 5 is pushed down through its top margin by the
            // collapsed button height.
            if(ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET) && item.index == 5) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewBinding.bottomBar.getLayoutParams();
                params.topMargin = mContext.getResources().getDimensionPixelSize(AppResources.dimen.pro_lite_collapsed_item_button_height);
                mViewBinding.bottomBar.setLayoutParams(params);
            }

            // update text
            updateTitle(item);

            updateValue(item);

            updateAutoIcon(item);

            // animate text color according to the item state
            animateTextColor(getTextColor(), duration);
        }

        /**
         * Bind for the reset position: no title or value container, and a transparent background
         * set directly without animation. The icon scales in or out depending on
         * mNonDefaultItemCount, and focusable picks the dark or light reset drawable.
         */
        public void initializeResetItem(ItemState item) {
            Log.v(TAG, "initialize reset item");
            mItem = item;
            setEnabled(item.enabled);
            mViewBinding.bottomBar.setBackgroundColor(Color.TRANSPARENT);
            mViewBinding.bottomBar.setContentDescription(
                    CameraResources.getString(AppResources.string.Title_Reset));

            mViewBinding.thirdIcon.setBackgroundResource(item.focusable
                    ? AppResources.drawable.camera_pro_mode_ic_reset_dark
                    : AppResources.drawable.camera_pro_mode_ic_reset_light);

            // The show and hide helpers each return early when the icon is already in the target
            // state, so calling them on every bind does not restart an animation.
            if (QuataVikAdapter.this.mNonDefaultItemCount > 0) {
                startShowResetButtonAnimation();
            } else {
                startHideResetButtonAnimation();
            }
            // The reset row never shows the text container, whatever the visibility map holds.
            mViewBinding.container.setVisibility(View.GONE);
        }

        /**
         * Disabled items stay in place, but text and icon drop to 45% opacity; the reset show
         * animation uses the same 0.45 while recording.
         */
        public void setEnabled(boolean enabled) {
            mViewBinding.bottomBar.setEnabled(enabled);
            mViewBinding.firstText.setAlpha(enabled ? 1f : 0.45f);
            mViewBinding.secondText.setAlpha(enabled ? 1f : 0.45f);
            mViewBinding.thirdIcon.setAlpha(enabled ? 1f : 0.45f);
        }

        /**
         * Picks the text color from selection, device type and the visible flag. A selected item
         * gives black on a phone, over the tinted background, and the active color on a tablet. An
         * unselected item gives white when visible is true and the active color when it is false.
         */
        public int getTextColor() {
            if (isSelected() && !ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                return mContext.getApplicationContext().getResources().getColor(AppResources.color.default_black_color, null);
            } else if (isSelected() && ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                return mContext.getApplicationContext().getResources().getColor(AppResources.color.pro_button_text_active, null);
            } else if (mItem.visible) {
                return Color.WHITE;
            } else {
                return mContext.getApplicationContext().getResources().getColor(AppResources.color.pro_button_text_active, null);
            }
        }

        public boolean isSelected() {
            return mItem.selected;
        }

        /**
         * Keeps the view's selected state and mItem.selected in step; the tint and text color pick
         * up the new value only on the next bind.
         */
        public void setSelected(boolean selected) {
            mViewBinding.bottomBar.setSelected(selected);
            mItem.selected = selected;
        }

        /**
         * Toggles the container that holds title and value; GONE also removes it from the layout.
         */
        public void setItemVisibility(boolean visible) {
            mViewBinding.container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * The title is hidden for indexes 2 and 4 on every device and for index 3 on phones only.
         * For example, index 3 on a tablet passes the third test and shows its summary text.
         */
        private void updateTitle(ItemState item) {
            if (item.index != 2
                    && item.index != 4
                    && (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET) || item.index != 3)) {
                mViewBinding.firstText.setVisibility(View.VISIBLE);
                mViewBinding.firstText.setText(item.itemSource.summaryRes);
            } else {
                mViewBinding.firstText.setVisibility(View.GONE);
            }
        }

        /**
         * Used by String payloads to relabel without a full bind; the styling still follows
         * mItem.index of the bound item.
         */
        private void updateText(String label) {
            mViewBinding.secondText.setText(getStylizedText(label));
        }

        private void updateValue(ItemState item) {
            // update panel value
            mViewBinding.secondText.setVisibility(View.VISIBLE);

            // Index 2 turns all-caps off so its label keeps its own letter case.
            if (item.index == 2) {
                mViewBinding.secondText.setAllCaps(false);
            }
            mViewBinding.secondText.setText(getStylizedText(item.label));
        }

        /**
         * Returns null for a null label. For indexes 2 and 3 the first '/', the first 's' and the
         * first sign character get their own typefaces; for example "1/60s" gets a light '/' at
         * position 1 and a regular 's' at position 4. Other indexes, and labels with none of these
         * characters, come back as the plain String.
         */
        private CharSequence getStylizedText(String label) {
            if (label == null) {
                CharSequence labelCs = label;
                return labelCs;
            }

            if (mItem.index == 2
                || mItem.index == 3) {
                // change a font style according to expected panels
                SpannableStringBuilder stylizedLabel = new SpannableStringBuilder(label);

                // change the font for '/' char
                boolean styled = false;
                int separatorCharIndex = label.indexOf('/');
                if (separatorCharIndex != -1) {
                    Typeface separatorFont = TextUtil.getSecLight();
                    stylizedLabel.setSpan(new TypefaceSpan(separatorFont),
                            separatorCharIndex,
                            separatorCharIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styled = true;
                }

                // change the font for 's' char
                int exposureCharIndex = label.indexOf('s');
                if (exposureCharIndex != -1) {
                    Typeface exposureFont = TextUtil.getSecRegular();
                    stylizedLabel.setSpan(new TypefaceSpan(exposureFont),
                            exposureCharIndex,
                            exposureCharIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styled = true;
                }

                // change the font for the first sign char found
                Typeface commonFont = TextUtil.getSecRegular();
                // Signs are tried in this order and only the first one found is styled. For "+0.3"
                // the '+' at position 0 is styled and '-' is never checked.
                String[] arrSrc = { "±", "+", "-" };
                for (String src : arrSrc) {
                    int numericCharIndex = label.indexOf(src);
                    if (numericCharIndex != -1) {
                        stylizedLabel.setSpan(new TypefaceSpan(commonFont),
                                numericCharIndex,
                                numericCharIndex + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styled = true;
                        break;
                    }
                }

                if (styled) {
                    return stylizedLabel;
                } else {
                    return label;
                }
            } else {
                return label;
            }
        }

        /**
         * firstIcon is shown only for items whose visible flag is true, except indexes 3 and 4,
         * which never show it.
         */
        private void updateAutoIcon(ItemState item) {
            boolean exceptionItem = item.index == 4
                    || item.index == 3;

            boolean autoIconVisible = !exceptionItem && item.visible;
            mViewBinding.firstIcon.setVisibility(autoIconVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Does nothing without a listener. The position is checked against the active collapsed
         * list first because getBindingAdapterPosition returns -1 (NO_POSITION) while the holder
         * has no position, and the list lookup below would throw on it.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                int index = getBindingAdapterPosition();
                if (!isValidPosition(index)) {
                    Log.w(TAG, "onClick : " + index + " is invalid ");
                    return;
                }

                int itemId = (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)
                        ? ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS
                        : ProConstants.PRO_COLLAPSED_PANEL_ITEMS).get(index);
                // item 0 is the reset item
                if (itemId == 0) {
                    startResetButtonRotationAnimation();
                }
                // The listener receives the item's own index rather than the adapter position,
                // always as a main-menu panel click with the flag true.
                mItemClickListener.onItemClick(ItemClickListener.PanelState.MAIN_MENU_PANEL,
                        mItem.index, true);
            }
        }

        /**
         * Cross-fades the view's background to targetColor. Any running fade is cancelled first so
         * the new one starts from the color actually on screen. The view's background is then
         * swapped to the shared GradientDrawable, whose color the animator sets on each frame.
         */
        private void animateBackground(@NonNull View view,
                                       @ColorInt int targetColor,
                                       int duration) {
            if (mBackgroundColorAnimator != null && mBackgroundColorAnimator.isStarted()) {
                mBackgroundColorAnimator.cancel();
            }

            // Example: a background that is neither a ColorDrawable nor a GradientDrawable reads
            // as 0, which equals Color.TRANSPARENT. A transparent target therefore returns here
            // without touching that background.
            int currentColor = getCurrentBackgroundColor(view);
            if (currentColor == targetColor) {
                return;
            }

            if (mAnimatedBackgroundDrawable == null) {
                mAnimatedBackgroundDrawable = new GradientDrawable();
                mAnimatedBackgroundDrawable.setCornerRadius(mCornerRadius);
            }
            view.setBackground(mAnimatedBackgroundDrawable);

            mBackgroundColorAnimator = ValueAnimator
                    .ofObject(new ArgbEvaluator(), currentColor, targetColor);
            mBackgroundColorAnimator.setDuration(duration);
            mBackgroundColorAnimator.setInterpolator(new OneEasing());
            mBackgroundColorAnimator.addUpdateListener(animator ->
                    QuataVikAdapter.ViewHolder.this.updateBackgroundColor(animator));
            mBackgroundColorAnimator.start();
        }

        private void updateBackgroundColor(@NonNull ValueAnimator animator) {
            int color = (int) animator.getAnimatedValue();
            mAnimatedBackgroundDrawable.setColor(color);
        }

        /**
         * Reads the color from a ColorDrawable, as set by setBackgroundColor, or from a
         * GradientDrawable's default color. Anything else, or a GradientDrawable with no color,
         * gives 0.
         */
        private int getCurrentBackgroundColor(@NonNull View view) {
            Drawable bg = view.getBackground();
            if (bg instanceof ColorDrawable) {
                return ((ColorDrawable) bg).getColor();
            } else if (bg instanceof GradientDrawable) {
                ColorStateList colorStateList = ((GradientDrawable) bg).getColor();
                if (colorStateList != null) {
                    return colorStateList.getDefaultColor();
                }
            }
            return 0;
        }

        /**
         * Fades title and value text separately, each from its current color, so a half-finished
         * earlier fade continues from where it stopped; a text already at the target color gets no
         * new animator.
         */
        private void animateTextColor(@ColorInt int targetColor, int duration) {
            int currentTitleTextColor = mViewBinding.firstText.getCurrentTextColor();
            int currentValueTextColor = mViewBinding.secondText.getCurrentTextColor();

            if (mTitleTextColorAnimator != null && mTitleTextColorAnimator.isStarted()) {
                mTitleTextColorAnimator.cancel();
            }

            if (mValueTextColorAnimator != null && mValueTextColorAnimator.isStarted()) {
                mValueTextColorAnimator.cancel();
            }

            if (currentTitleTextColor != targetColor) {
                mTitleTextColorAnimator = ValueAnimator
                        .ofObject(new ArgbEvaluator(), currentTitleTextColor, targetColor);
                mTitleTextColorAnimator.setDuration(duration);
                mTitleTextColorAnimator.setInterpolator(new OneEasing());
                mTitleTextColorAnimator.addUpdateListener(animator ->
                        QuataVikAdapter.ViewHolder.this.updateTitleTextColor(animator));
                mTitleTextColorAnimator.start();
            }

            if (currentValueTextColor != targetColor) {
                mValueTextColorAnimator = ValueAnimator
                        .ofObject(new ArgbEvaluator(), currentValueTextColor, targetColor);
                mValueTextColorAnimator.setDuration(duration);
                mValueTextColorAnimator.setInterpolator(new OneEasing());
                mValueTextColorAnimator.addUpdateListener(animator ->
                        QuataVikAdapter.ViewHolder.this.updateValueTextColor(animator));
                mValueTextColorAnimator.start();
            }
        }

        private void updateTitleTextColor(@NonNull ValueAnimator animator) {
            int color = (int) animator.getAnimatedValue();
            mViewBinding.firstText.setTextColor(color);
        }

        private void updateValueTextColor(@NonNull ValueAnimator animator) {
            int color = (int) animator.getAnimatedValue();
            mViewBinding.secondText.setTextColor(color);
        }

        /**
         * Handles partial binds. A Boolean of either value resets both text colors at once from
         * getTextColor, a String equal to the update-payload resource re-applies the enabled
         * state, and any other String relabels the value text. Payloads of other types are
         * ignored, and position indexes mProControlPanelItems directly.
         */
        private void onUpdateWithPayLoad(Object payload, int position) {
            if (payload instanceof Boolean) {
                setTextColor(getTextColor());
                return;
            }
            if (payload instanceof String) {
                if (TextUtils.equals(String.valueOf(payload),
                        CameraResources.getString(AppResources.string.pro_button_update_payload))) {
                    // Update button enable/disable
                    setEnabled(mProControlPanelItems.get(position).enabled);
                } else {
                    updateText(mProControlPanelItems.get(position).label);
                }
            }
        }

        /**
         * Bounds-checks against the same phone or tablet list that onClick indexes right after.
         */
        private boolean isValidPosition(int position) {
            List<Integer> itemsList = ProConstants.PRO_COLLAPSED_PANEL_ITEMS;
            if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                itemsList = ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS;
            }
            return -1 < position && position < itemsList.size();
        }

        /**
         * Sets both texts at once without animating.
         */
        public void setTextColor(int color) {
            mViewBinding.firstText.setTextColor(color);
            mViewBinding.secondText.setTextColor(color);
        }

        /**
         * Hides the reset icon unless a hide is already running or the icon is fully hidden (not
         * VISIBLE, alpha 0, scale 0); a running show is cancelled first. If the icon is still
         * spinning from a click, the hide waits for the spin to end through a one-shot listener,
         * so the shrink does not cut the spin off.
         */
        private void startHideResetButtonAnimation() {
            if ((mResetButtonHideAnimatorSet != null && mResetButtonHideAnimatorSet.isStarted())) {
                return;
            }

            if (mResetButtonShowAnimatorSet != null && mResetButtonShowAnimatorSet.isStarted()) {
                mResetButtonShowAnimatorSet.cancel();
            }

            if (mViewBinding.thirdIcon.getVisibility() != View.VISIBLE
                    && (float) mViewBinding.thirdIcon.getAlpha() == 0f
                    && mViewBinding.thirdIcon.getScaleX() == 0f) {
                return;
            }

            if (mResetButtonRotationAnimator != null && mResetButtonRotationAnimator.isStarted()) {
                mResetButtonRotationAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mResetButtonRotationAnimator != null) {
                            mResetButtonRotationAnimator.removeListener(this);
                        }
                        startHideResetButtonAnimationInternal();
                    }
                });
            } else {
                startHideResetButtonAnimationInternal();
            }
        }

        /**
         * Shrinks the icon to scale 0 while fading alpha from its current value to 0 over 100 ms,
         * keeping it disabled meanwhile. At the end the final values are forced and the icon
         * becomes GONE and enabled again, so a later show starts from a known state.
         */
        private void startHideResetButtonAnimationInternal() {
            mResetButtonHideAnimatorSet = new AnimatorSet();
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.addUpdateListener(animation ->
                    QuataVikAdapter.ViewHolder.this.updateHideResetScale(animation));
            scaleAnimator.setDuration(mContext.getResources().getInteger(
                    R.integer.animation_duration_pro_color_tune_reset_button_duration));
            scaleAnimator.setInterpolator(new OneEasing());

            Animator alphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.thirdIcon,
                    mViewBinding.thirdIcon.getAlpha(), 0f, 100);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewBinding.thirdIcon.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.thirdIcon.setScaleX(0f);
                    mViewBinding.thirdIcon.setScaleY(0f);
                    mViewBinding.thirdIcon.setAlpha(0f);
                    mViewBinding.thirdIcon.setVisibility(View.GONE);
                    mViewBinding.thirdIcon.setEnabled(true);
                }
            });
            mResetButtonHideAnimatorSet.playTogether(scaleAnimator, alphaAnimator);
            mResetButtonHideAnimatorSet.start();
        }

        /**
         * Progress runs from 0 to 1, so the scale goes from 1 to 0; at progress 0.25 the icon is
         * at 0.75.
         */
        private void updateHideResetScale(@NonNull ValueAnimator valueAnimator) {
            float progress = (float) valueAnimator.getAnimatedValue();
            mViewBinding.thirdIcon.setScaleX(1f - progress);
            mViewBinding.thirdIcon.setScaleY(1f - progress);
        }

        /**
         * Spins the reset icon one full turn counterclockwise from its current angle; for example
         * 90° animates to -270°. A request during a spin is dropped, and the field is cleared on
         * end so the next click or a pending hide sees no spin in progress.
         */
        private void startResetButtonRotationAnimation() {
            if (mResetButtonRotationAnimator != null && mResetButtonRotationAnimator.isStarted()) {
                // ignore duplicated request
                return;
            }

            float currentRotation = mViewBinding.thirdIcon.getRotation();
            mResetButtonRotationAnimator = ValueAnimator.ofFloat(currentRotation, currentRotation - 360f);
            mResetButtonRotationAnimator.setInterpolator(new PresetPathInterpolator(5));
            mResetButtonRotationAnimator.setDuration(mContext.getResources().getInteger(
                    R.integer.animation_duration_pro_color_tune_reset_button_duration));
            mResetButtonRotationAnimator.addUpdateListener(animation ->
                    QuataVikAdapter.ViewHolder.this.updateRotation(animation));
            mResetButtonRotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mResetButtonRotationAnimator = null;
                }
            });
            mResetButtonRotationAnimator.start();
        }

        private void updateRotation(@NonNull ValueAnimator valueAnimator) {
            float rotation = (float) valueAnimator.getAnimatedValue();
            mViewBinding.thirdIcon.setRotation(rotation);
        }

        /**
         * Called on detach to stop every animator this holder may have running.
         */
        private void cancelAllAnimation() {
            cancelAnimator(mBackgroundColorAnimator);
            cancelAnimator(mBackgroundColorAnimator);
            cancelAnimator(mTitleTextColorAnimator);
            cancelAnimator(mValueTextColorAnimator);
            cancelAnimatorSet(mResetButtonShowAnimatorSet);
            cancelAnimatorSet(mResetButtonHideAnimatorSet);
            cancelAnimator(mResetButtonRotationAnimator);
        }

        private void cancelAnimator(ValueAnimator valueAnimator) {
            if (valueAnimator != null && valueAnimator.isStarted()) {
                valueAnimator.cancel();
            }
        }

        private void cancelAnimatorSet(AnimatorSet animatorSet) {
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }

        /**
         * Shows the reset icon unless a show is already running or the icon is fully shown
         * (VISIBLE, scale 1, alpha 1 or the recording alpha 0.45); a running hide is cancelled
         * first. The icon grows from scale 0, fades in from alpha 0, and stays disabled until the
         * animation ends.
         */
        private void startShowResetButtonAnimation() {
            if ((mResetButtonShowAnimatorSet != null && mResetButtonShowAnimatorSet.isStarted())) {
                return;
            }

            if (mResetButtonHideAnimatorSet != null && mResetButtonHideAnimatorSet.isStarted()) {
                mResetButtonHideAnimatorSet.cancel();
            }

            if (mViewBinding.thirdIcon.getVisibility() == View.VISIBLE
                    && ((float) mViewBinding.thirdIcon.getAlpha() == 1f || (float) mViewBinding.thirdIcon.getAlpha() == 0.45f)
                    && mViewBinding.thirdIcon.getScaleX() == 1f) {
                return;
            }

            mResetButtonShowAnimatorSet = new AnimatorSet();
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.addUpdateListener(animation ->
                    QuataVikAdapter.ViewHolder.this.updateShowResetScale(animation));
            scaleAnimator.setDuration(mContext.getResources().getInteger(
                    R.integer.animation_duration_pro_color_tune_reset_button_duration));
            scaleAnimator.setInterpolator(new OneEasing());

            // While the camera is running and recording, the icon fades only to 0.45 and stays
            // disabled at the end; otherwise it reaches full opacity and becomes clickable.
            Animator alphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.thirdIcon,
                    0f, mCameraContext.isRunning() && mCameraContext.isRecording() ? 0.45f : 1f);

            mResetButtonShowAnimatorSet.playTogether(scaleAnimator, alphaAnimator);
            mResetButtonShowAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewBinding.thirdIcon.setVisibility(View.VISIBLE);
                    mViewBinding.thirdIcon.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.thirdIcon.setScaleX(1f);
                    mViewBinding.thirdIcon.setScaleY(1f);
                    mViewBinding.thirdIcon.setAlpha(
                            mCameraContext.isRunning() && mCameraContext.isRecording() ? 0.45f : 1f);
                    mViewBinding.thirdIcon.setEnabled(!mCameraContext.isRunning() || !mCameraContext.isRecording());
                }
            });
            mResetButtonShowAnimatorSet.start();
        }

        private void updateShowResetScale(@NonNull ValueAnimator valueAnimator) {
            float progress = (float) valueAnimator.getAnimatedValue();
            mViewBinding.thirdIcon.setScaleX(progress);
            mViewBinding.thirdIcon.setScaleY(progress);
        }

        /**
         * Replaces only the start and end padding with the MF padding. Top and bottom are read
         * back from the container so they keep their values on repeated binds.
         */
        private void updatePaddingForMf(int index) {
            if(index != 4) {
                // apply padding for MF button only
                return;
            }

            int defaultPadding = mViewBinding.container.getPaddingTop();
            int paddingForMf = mContext.getResources().getDimensionPixelSize(
                            R.dimen.pro_manual_setting_horizontal_padding_for_mf);
            int bottomPadding = mViewBinding.container.getPaddingBottom();
            mViewBinding.container.setPaddingRelative(
                    paddingForMf, defaultPadding, paddingForMf, bottomPadding);
        }

    }

    /**
     * Seeds mNonDefaultItemCount from the items whose visible flag is false; with no such item the
     * reset button starts hidden.
     */
    public QuataVikAdapter(CameraContext context, List<ItemState> panelItems){
        super(context.getContext(), panelItems);
        mCameraContext = context;

        mNonDefaultItemCount = 0;
        for (ItemState item : mProControlPanelItems) {
            if (!item.visible) {
                mNonDefaultItemCount++;
            }
        }
    }

    /**
     * True exactly when the reset item should be shown, the same test initializeResetItem applies.
     */
    public boolean isResetItemVisible() {
        return mNonDefaultItemCount > 0;
    }

    /**
     * Keeps mNonDefaultItemCount in step with the visible flags. The old flag is read before the
     * superclass call, and a call that leaves it unchanged returns with no further notification
     * here. Example: with a count of 1, showing an item whose visible flag was false drops the
     * count to 0. That crosses zero, so the reset position is re-bound to hide its icon, and then
     * showIndex is re-bound.
     */
    @Override
    public void setButtonValueState(int showIndex, boolean toShow) {
        boolean currentlyShown = mProControlPanelItems.get(showIndex).visible;
        super.setButtonValueState(showIndex, toShow);

        if (currentlyShown == toShow) {
            return;
        }

        final boolean showResetButtonPreviously = mNonDefaultItemCount > 0;
        mNonDefaultItemCount += toShow ? -1 : 1;
        final boolean showResetButtonCurrently = mNonDefaultItemCount > 0;
        if (showResetButtonPreviously != showResetButtonCurrently) {
            // On tablets the reset item is found by its index of 0 in mProControlPanelItems; on
            // phones it is taken to be at position 0.
            if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                notifyItemChanged(getItemPosition(0));
            } else {
                // Notify the adapter that item of RESET index has changed.
                notifyItemChanged(0);
            }
        }
        // Notify the adapter that item at the showIndex has changed.
        notifyItemChanged(showIndex);
    }

    /**
     * Linear search for the position of the item whose index equals itemId; returns 0 when none
     * matches.
     */
    private int getItemPosition(int itemId) {
        for (int i = 0; i < mProControlPanelItems.size(); i++) {
            if (mProControlPanelItems.get(i).index == itemId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only records the state; it takes effect when that item is next bound, since nothing is
     * notified here.
     */
    public void setItemVisibilityState(int index, boolean toShow) {
        mItemVisibilityMap.put(index, toShow);
    }

    /**
     * Every position uses the same layout, so viewType is ignored; the view is inflated unattached
     * because RecyclerView adds it itself.
     */
    @NonNull
    @Override
    public QuataVikAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        StrokedTextBinding4 viewBinding = DataBindingUtil.inflate(mInflater,
                R.layout.shooting_mode_pro_collapsed_panel_item, parent, false, defaultComponent);
        return new QuataVikAdapter.ViewHolder(viewBinding);
    }

    /**
     * Stops the holder's animators before its view leaves the window, so none keep writing to a
     * detached view.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull QuataVikAdapter.ViewHolder holder) {
        holder.cancelAllAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * An empty payload list means a full bind, handed to the superclass. Otherwise each payload is
     * applied in order to the existing holder without re-running initialize.
     */
    @Override
    public void onBindViewHolder(@NonNull QuataVikAdapter.ViewHolder holder,
                                 int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            payloads.forEach(payload ->
                    QuataVikAdapter.this.onUpdateWithPayLoad(payload, holder, position));
        }
    }

    private void onUpdateWithPayLoad(Object payload,
                                     @NonNull QuataVikAdapter.ViewHolder holder,
                                     int position) {
        holder.onUpdateWithPayLoad(payload, position);
    }

    /**
     * Full bind: a 0 in the phone or tablet collapsed list marks the reset position, and every
     * other entry gets a normal bind. The same position selects the ItemState.
     */
    @Override
    public void onBindViewHolder(@NonNull QuataVikAdapter.ViewHolder holder, int position) {
        List<Integer> itemsList = ProConstants.PRO_COLLAPSED_PANEL_ITEMS;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            itemsList = ProConstants.PRO_LITE_COLLAPSED_PANEL_ITEMS;
        }
        // item 0 is the reset item
        if (itemsList.get(position) == 0) {
            holder.initializeResetItem(mProControlPanelItems.get(position));
        } else {
            holder.initialize(mProControlPanelItems.get(position));
        }
    }

}
