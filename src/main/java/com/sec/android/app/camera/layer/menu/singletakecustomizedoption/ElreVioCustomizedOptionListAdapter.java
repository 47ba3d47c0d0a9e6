/*
 * Binds a list of custom option snapshots to item views and animates their press feedback. Each
 * ViewHolder handles its own touches. Touch down shrinks the item to 0.95. Touch up scales it back
 * while text and background colors fade toward the opposite value of the item's visible flag, and
 * it notifies the ItemEventListener when that animation starts. Touch cancel animates the views
 * back to the look of the current state. Every touch step and every rebind first cancels running
 * animations, so no stale set keeps writing to the views, and updateItem and reset rebuild scale,
 * colors, alpha and the spoken description from the visible flag.
 */
package com.sec.android.app.camera.layer.menu.singletakecustomizedoption;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import camera.interfaces.menu.CustomOptionSnapshot;

import androidx.databinding.DataBindingUtil;

import app.databinding.IndicatorLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class ElreVioCustomizedOptionListAdapter extends RecyclerView.Adapter<ElreVioCustomizedOptionListAdapter.ViewHolder> {

    public interface ItemEventListener {

        void onItemClick(int position);
    }

    /**
     * Set through setItemEventListener and may stay null; clicks then still animate and play the
     * sound but notify no one.
     */
    private ItemEventListener mItemEventListener;
    private final Context mContext;
    /**
     * The list reference is stored as given, so changes made to it elsewhere show up on the next
     * bind and in getItemCount.
     */
    private final ArrayList<CustomOptionSnapshot> mItemList;

    public ElreVioCustomizedOptionListAdapter(Context context, ArrayList<CustomOptionSnapshot> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching to parent; RecyclerView attaches the root itself.
        IndicatorLayoutBinding asib = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_single_take_customized_option_item, parent, false);
        return new ViewHolder(asib);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomOptionSnapshot item = mItemList.get(position);
        // Goes through updateItem so animations left over from the view's previous item are
        // cancelled before the new one is shown.
        holder.updateItem(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorLayoutBinding mViewBinding;
        private CustomOptionSnapshot mItem;
        /**
         * Each touch phase keeps its latest AnimatorSet here so cancelAnimation can stop it;
         * starting a phase replaces the field.
         */
        private AnimatorSet mTouchUpAnimation;
        private AnimatorSet mTouchDownAnimation;
        private AnimatorSet mRestoreAnimation;
        /**
         * Recolored in place by the background animator, the restore animation and reset; the cast
         * requires the background view's background to be a GradientDrawable.
         */
        private final GradientDrawable mBackgroundDrawable;

        public ViewHolder(IndicatorLayoutBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            View layout = mViewBinding.rootView;

            // Clicks come from the touch-up animation's start listener, not from a click listener,
            // so this touch handler is the only pointer path to onItemClick.
            layout.setOnTouchListener(this::onTouchEvent);
            mBackgroundDrawable = (GradientDrawable) mViewBinding.backgroundView.getBackground();

            // When the animation view finishes playing, the static icon is shown again and the
            // animation view is hidden and rewound to its first frame.
            mViewBinding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mViewBinding.iconView.setAlpha(1f);
                    mViewBinding.animationView.setAlpha(0f);
                    mViewBinding.animationView.setProgress(0f);
                }
            });

            ViewCompat.setAccessibilityDelegate(layout, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Announces a click action to accessibility services.
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    // Records the item that gains accessibility focus before the default handling
                    // runs.
                    if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                        AccessibilityFocusManager.setFocusedView(host);
                    }
                    return super.performAccessibilityAction(host, action, args);
                }
            });
        }

        /**
         * Returns true for down, up and cancel so the view keeps getting the gesture; any other
         * action returns false.
         */
        private boolean onTouchEvent(View view, MotionEvent event) {
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    cancelAnimation();
                    startTouchDownAnimation();
                    return true;
                case MotionEvent.ACTION_UP:
                    cancelAnimation();
                    startTouchUpAnimation();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancelAnimation();
                    startRestoreAnimation();
                    return true;
                default:
                    break;
            }

            return false;
        }

        public void updateItem(CustomOptionSnapshot item) {
            // Cancelling first keeps an animation begun for the previous item from writing to
            // views that now show this one; reset must follow setText because it reads the title
            // for the content description.
            cancelAnimation();
            mItem = item;
            mViewBinding.iconView.setBackgroundResource(mItem.drawableRes);
            mViewBinding.animationView.setAnimation(mItem.rawRes);
            mViewBinding.titleView.setText(mItem.id);
            reset();
        }

        private int getBackgroundColor(boolean on) {
            return getResources().getColor(on ?
                    R.color.single_take_customized_option_item_bg_on_color :
                    R.color.single_take_customized_option_item_bg_off_color, null);
        }

        private ValueAnimator getBackgroundColorChangeAnimator() {
            // Runs from the current state's color to the other one; for example, with visible true
            // it goes from the on color to the off color over 200 ms.
            ValueAnimator animator = ValueAnimator.ofArgb(getBackgroundColor(mItem.visible), getBackgroundColor(!mItem.visible));
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::onBackgroundColorAnimationUpdate);

            return animator;
        }

        private int getTextColor(boolean on) {
            return getResources().getColor(on ?
                    R.color.single_take_customized_option_text_on_color :
                    R.color.single_take_customized_option_text_off_color, null);
        }

        private ValueAnimator getTextColorChangeAnimator() {
            ValueAnimator animator = ValueAnimator.ofArgb(getTextColor(mItem.visible), getTextColor(!mItem.visible));
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this::onTextColorAnimationUpdate);

            return animator;
        }

        private void onTextColorAnimationUpdate(ValueAnimator animation) {
            // The animated value is an ARGB int because the animator was built with ofArgb.
            mViewBinding.titleView.setTextColor((int) animation.getAnimatedValue());
        }

        private void onBackgroundColorAnimationUpdate(ValueAnimator animation) {
            mBackgroundDrawable.setColor((int) animation.getAnimatedValue());
        }

        private void startTouchDownAnimation() {
            int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
            // Duration comes from resources; the curve is a CustomPath with these four control
            // values.
            CustomPath interpolator = new CustomPath(0.2f, 0.2f, 0.0f, 1.2f);
            mTouchDownAnimation = new AnimatorSet();
            mTouchDownAnimation.play(AnimationUtil.getScaleAnimator(mViewBinding.rootView, 1.0f, 0.95f, duration, interpolator));
            mTouchDownAnimation.start();
        }

        /**
         * Starts the scale from 0.95 whatever scale the down animation reached, and runs the color
         * changes toward the opposite state together with it.
         */
        private void startTouchUpAnimation() {
            int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
            CustomPath interpolator = new CustomPath(0.4f, 0.6f, 0.0f, 1.6f);

            List<Animator> animators = new ArrayList<>();
            animators.add(AnimationUtil.getScaleAnimator(mViewBinding.rootView, 0.95f, 1f, duration, interpolator));
            animators.add(getTextColorChangeAnimator());
            animators.add(getBackgroundColorChangeAnimator());

            // A visible item cross-fades from its static icon to the animation view; a non-visible
            // item already shows the animation view, so it is played at start instead.
            if (mItem.visible) {
                animators.add(AnimationUtil.getAlphaAnimator(mViewBinding.iconView, 1f, 0f));
                animators.add(AnimationUtil.getAlphaAnimator(mViewBinding.animationView, 0f, 1f));
            }

            mTouchUpAnimation = new AnimatorSet();
            mTouchUpAnimation.playTogether(animators);
            mTouchUpAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // NO_POSITION means the holder no longer maps to an adapter item, and then the
                    // listener is skipped.
                    int position = getBindingAdapterPosition();

                    // Read before the listener is called, so this reflects the state from before
                    // the click.
                    if (!mItem.visible) {
                        mViewBinding.animationView.playAnimation();
                    }

                    if (mItemEventListener != null && position != RecyclerView.NO_POSITION) {
                        mItemEventListener.onItemClick(position);
                    }

                    mViewBinding.rootView.playSoundEffect(SoundEffectConstants.CLICK);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Rebuilds the same spoken description as reset, but reads visible at the end,
                    // after the listener ran at start; AnimatorSet also calls this after a cancel.
                    super.onAnimationEnd(animation);
                    View layout = mViewBinding.rootView;
                    StringBuilder stringBuilder = new StringBuilder();
                    final String separator = " ";
                    stringBuilder.append(mViewBinding.titleView.getText());
                    stringBuilder.append(separator);
                    int stringId = mItem.visible ? R.string.tts_on : R.string.tts_off;
                    RequestHelper.appendResourceString(mContext.getResources(), stringId, stringBuilder, ", ");
                    stringBuilder.append(CameraResources.getString(R.string.button));
                    layout.setContentDescription(stringBuilder.toString());
                }
            });
            mTouchUpAnimation.start();
        }

        /**
         * Returns from wherever the interrupted gesture left the views to the look of the current
         * visible state, using the restore duration in place of the animators' 200 ms default.
         */
        private void startRestoreAnimation() {
            int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_restore);
            CustomPath interpolator = new CustomPath(0.2f, 0.2f, 0.0f, 1.2f);

            List<Animator> animators = new ArrayList<>();
            ValueAnimator textColorAnimator = getTextColorChangeAnimator();
            // Starts from the color on screen rather than the full state color, so a cancel midway
            // does not jump.
            textColorAnimator.setIntValues(mViewBinding.titleView.getCurrentTextColor(), getTextColor(mItem.visible));
            textColorAnimator.setDuration(duration);

            ValueAnimator backgroundColorAnimator = getBackgroundColorChangeAnimator();
            // The drawable's color is a ColorStateList; its default color is the single color last
            // set by setColor.
            backgroundColorAnimator.setIntValues(mBackgroundDrawable.getColor().getDefaultColor(), getBackgroundColor(mItem.visible));
            backgroundColorAnimator.setDuration(duration);

            // Scale starts from the current scaleX, which may be anywhere between 0.95 and 1 after
            // an interrupted down animation.
            animators.add(AnimationUtil.getScaleAnimator(mViewBinding.rootView, mViewBinding.rootView.getScaleX(), 1f, duration, interpolator));
            animators.add(textColorAnimator);
            animators.add(backgroundColorAnimator);

            // Brings a non-visible item back to the alphas reset gives that state, icon hidden and
            // animation view shown, from whatever alpha they reached.
            if (!mItem.visible) {
                animators.add(AnimationUtil.getAlphaAnimator(mViewBinding.iconView, mViewBinding.iconView.getAlpha(), 0f));
                animators.add(AnimationUtil.getAlphaAnimator(mViewBinding.animationView, mViewBinding.animationView.getAlpha(), 1f));
            }

            mRestoreAnimation = new AnimatorSet();
            mRestoreAnimation.playTogether(animators);
            mRestoreAnimation.start();
        }

        /**
         * Only started sets are cancelled; cancelling the touch-up set still runs its
         * onAnimationEnd, which updates the content description.
         */
        public void cancelAnimation() {
            if (mTouchUpAnimation != null && mTouchUpAnimation.isStarted()) {
                mTouchUpAnimation.cancel();
            }

            if (mTouchDownAnimation != null && mTouchDownAnimation.isStarted()) {
                mTouchDownAnimation.cancel();
            }

            if (mRestoreAnimation != null && mRestoreAnimation.isStarted()) {
                mRestoreAnimation.cancel();
            }

            // Stops the animation view's own playback as well, which none of the three sets
            // controls.
            if (mViewBinding.animationView.isAnimating()) {
                mViewBinding.animationView.cancelAnimation();
            }
        }

        /**
         * Puts the view straight into the resting look for the current visible state with no
         * animation, after cancelAnimation has stopped anything still running.
         */
        public void reset() {
            View layout = mViewBinding.rootView;
            StringBuilder stringBuilder = new StringBuilder();
            final String separator = " ";
            stringBuilder.append(mViewBinding.titleView.getText());
            stringBuilder.append(separator);
            int stringId = mItem.visible ? R.string.tts_on : R.string.tts_off;
            // Appends the on or off string through RequestHelper with ", " passed as its separator
            // argument, after the title and a space.
            RequestHelper.appendResourceString(mContext.getResources(), stringId, stringBuilder, ", ");
            stringBuilder.append(CameraResources.getString(R.string.button));
            layout.setContentDescription(stringBuilder.toString());

            mViewBinding.rootView.setScaleX(1f);
            mViewBinding.rootView.setScaleY(1f);
            mViewBinding.titleView.setTextColor(getTextColor(mItem.visible));
            mBackgroundDrawable.setColor(getBackgroundColor(mItem.visible));
            // A visible item shows the static icon, and a non-visible one shows the animation view
            // at its first frame.
            mViewBinding.iconView.setAlpha(mItem.visible ? 1f : 0f);
            mViewBinding.animationView.setAlpha(mItem.visible ? 0f : 1f);
            mViewBinding.animationView.setProgress(0f);
        }
    }
}
