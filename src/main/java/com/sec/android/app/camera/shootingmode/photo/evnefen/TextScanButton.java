/*
 * Shows a text-scan button that pops in and shrinks out with scale and alpha animations, and
 * passes taps to one registered listener. The constructor inflates the layout, picks a background
 * based on the reduce-transparency setting, and builds the hide and image animator sets. show()
 * makes the view visible and, when asked, plays a newly built scale-up animator. hide() either
 * plays the hide set or turns the view invisible at once. Both entry points first run each current
 * animator through the same Optional filter-and-consumer chain before they change visibility.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import databinding.TextScanButtonBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.samsung.android.smartscan.CodedPredicate;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CodedConsumer;
import com.sec.android.app.camera.layer.menu.manualcolortune.AnimatorSetPredicate;
import com.sec.android.app.camera.layer.menu.manualcolortune.CodedAnimatorSetConsumer;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import interpolator.StepInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public class TextScanButton extends RelativeLayout {

    /**
     * The interface Text scan button event listener.
     */
    public interface TextScanButtonEventListener {
        /**
         * Called when Text scan button is clicked.
         */
        void onClicked();
    }

    /**
     * Single receiver of clicks; while it is null, taps do nothing, and each setter call replaces
     * the previous listener.
     */
    private TextScanButtonEventListener mTextScanButtonEventListener;
    /**
     * Holds the sets that clearAnimatorListeners cancels and strips of listeners; it is filled
     * only at the end of init, so the call made inside init finds it null and skips the loop.
     */
    private ArrayList<AnimatorSet> mSyncAnimatorList;

    /**
     * Rebuilt on every animated show(), so it holds the most recent instance; it stays null until
     * the first one.
     */
    private ValueAnimator mShowScaleAnimator;
    private AnimatorSet mHideAnimatorSet;
    private AnimatorSet mImageAnimatorSet;
    private TextScanButtonBinding mViewBinding;

    public TextScanButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        // textScanButton is the inner view that every animation moves, while visibility is always
        // toggled on this outer layout.
        mViewBinding = TextScanButtonBinding.inflate(LayoutInflater.from(context), this);
        mViewBinding.textScanButton.setOnClickListener(this::onButtonClicked);
        
        // With reduce transparency on, the button gets a different background drawable than the
        // default one.
        mViewBinding.textScanButton.setBackground(getResources().getDrawable(
                SystemSettingsUtil.isReduceTransparencyOn(getContext())
                ? R.drawable.onelineui_slinky_switch_background_off
                : R.drawable.item_background_dark_voiceai_rounded, null));
        
        // The hover popup is turned off and a tooltip with the text-scan string is set instead.
        mViewBinding.textScanButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        mViewBinding.textScanButton.setTooltipText(getContext().getString(R.string.tts_text_scan_button));

        // Runs before the animators exist: the list is still null, so this only nulls the two set
        // fields, which initializeAnimations then assigns.
        clearAnimatorListeners();
        initializeAnimations();

        // Built after initializeAnimations so it holds the new sets; the list keeps these
        // references even after clearAnimatorListeners nulls the fields.
        mSyncAnimatorList = new ArrayList<>(Arrays.asList(
                mImageAnimatorSet,
                mHideAnimatorSet));
    }

    private void initializeAnimations() {
        initializeHideAnimation();
        initializeImageAnimation();
    }

    private void initializeHideAnimation() {
        // Scale and alpha both run from 1 to 0 over the same resource duration, so the button
        // shrinks and fades together; only the scale uses the path interpolator.
        ValueAnimator shrinkScaleAnimator = ValueAnimator.ofFloat(1f, 0.0f);
        shrinkScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.text_scan_shrink_anim_duration));
        shrinkScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1f));
        shrinkScaleAnimator.addUpdateListener(this::updateHideScale);

        ValueAnimator shrinkAlphaAnimator = ValueAnimator.ofFloat(1f, 0.0f);
        shrinkAlphaAnimator.setDuration(getContext().getResources().getInteger(R.integer.text_scan_shrink_anim_duration));
        shrinkAlphaAnimator.addUpdateListener(this::updateHideAlpha);

        mHideAnimatorSet = new AnimatorSet();
        mHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The whole layout is hidden first, then the inner button is put back to scale 1
                // and alpha 1; without this reset, a later show(false) would leave the button at
                // zero size and fully transparent.
                setVisibility((int) INVISIBLE);
                resetViewScaleAndAlpha(mViewBinding.textScanButton);
            }
        });
        // play().with() starts both animators at the same moment.
        mHideAnimatorSet.play(shrinkScaleAnimator).with(shrinkAlphaAnimator);
    }

    private void initializeImageAnimation() {
        // The image set scales the button down to 0.9 and then back to 1, with the expand step
        // playing after the shrink step; each step has its own resource duration, and the whole
        // set waits for a start delay read from a resource id.
        ValueAnimator imageShrinkAnimator = ValueAnimator.ofFloat(1f, 0.9f);
        imageShrinkAnimator.setInterpolator(new StepInterpolator(1));
        imageShrinkAnimator.setDuration(getContext().getResources().getInteger(R.integer.text_scan_animate_image_scale_shrink_animation_duration));
        imageShrinkAnimator.addUpdateListener(this::updateImageScale);

        ValueAnimator imageExpandAnimator = ValueAnimator.ofFloat(0.9f, 1f);
        imageExpandAnimator.setInterpolator(new StepInterpolator(4));
        imageExpandAnimator.setDuration(getContext().getResources().getInteger(R.integer.text_scan_animate_image_scale_expand_animation_duration));
        imageExpandAnimator.addUpdateListener(this::updateImageScaleStep);

        mImageAnimatorSet = new AnimatorSet();
        mImageAnimatorSet.setStartDelay(getContext().getResources().getInteger(2131427527));
        mImageAnimatorSet.play(imageExpandAnimator).after(imageShrinkAnimator);
    }
    
    private void onButtonClicked(View v) {
        if (mTextScanButtonEventListener != null) {
            mTextScanButtonEventListener.onClicked();
        }
    }

    private void updateHideScale(ValueAnimator animation) {
        mViewBinding.textScanButton.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.textScanButton.setScaleY((Float) animation.getAnimatedValue());
    }

    private void updateHideAlpha(ValueAnimator animation) {
        mViewBinding.textScanButton.setAlpha((Float) animation.getAnimatedValue());
    }

    private void updateImageScaleStep(ValueAnimator animation) {
        mViewBinding.textScanButton.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.textScanButton.setScaleY((Float) animation.getAnimatedValue());
    }

    private void updateImageScale(ValueAnimator animation) {
        mViewBinding.textScanButton.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.textScanButton.setScaleY((Float) animation.getAnimatedValue());
    }

    private void updateShowScale(ValueAnimator animation) {
        mViewBinding.textScanButton.setScaleX((Float) animation.getAnimatedValue());
        mViewBinding.textScanButton.setScaleY((Float) animation.getAnimatedValue());
    }

    private void resetViewScaleAndAlpha(View button) {
        button.setScaleX(1);
        button.setScaleY(1);
        button.setAlpha(1);
    }

    /**
     * Starts only a non-null set that has not already started, so a set that is running is left
     * alone rather than restarted, and a field nulled by clearAnimatorListeners is skipped.
     */
    private void startAnimation(AnimatorSet animatorSet) {
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    private void startShowAnimation() {
        mShowScaleAnimator = new ValueAnimator();
        mShowScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Scale runs from 0 to 1 over the expand duration; the end listener then sets scale and
        // alpha to exactly 1, whatever value the interpolator produced last.
        mShowScaleAnimator.setInterpolator(new CustomPath(0.4F, 0.4F, 0.0F, 1.4F));
        mShowScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.text_scan_expand_anim_duration));
        mShowScaleAnimator.addUpdateListener(this::updateShowScale);
        mShowScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetViewScaleAndAlpha(mViewBinding.textScanButton);
            }
        });
        mShowScaleAnimator.start();
    }

    /**
     * Clear animator listeners.
     */
    public void clearAnimatorListeners() {
        // Cancels each set still held in the list and removes its listeners, including the hide
        // set's end listener, then drops both fields; the list itself is left unchanged.
        if (mSyncAnimatorList != null) {
            for (AnimatorSet animatorSet : mSyncAnimatorList) {
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet.removeAllListeners();
                }
            }
        }
        mHideAnimatorSet = null;
        mImageAnimatorSet = null;
    }

    /**
     * Hide.
     *
     * @param withAnim the with anim
     */
    public void hide(boolean withAnim) {
        // An already invisible view returns at once, so a second hide neither restarts the hide
        // set nor runs the steps below; a GONE view still goes through them.
        if (getVisibility() == (int) INVISIBLE) {
            return;
        }
        Optional.ofNullable(mShowScaleAnimator).filter(new CodedPredicate(12)).ifPresent(new CodedConsumer(27));
        Optional.ofNullable(mImageAnimatorSet).filter(new AnimatorSetPredicate()).ifPresent(new CodedAnimatorSetConsumer(1));
        Optional.ofNullable(mHideAnimatorSet).filter(new AnimatorSetPredicate()).ifPresent(new CodedAnimatorSetConsumer(1));
        // Without animation the layout goes invisible at once, and the button's scale and alpha
        // are left as they are.
        if (withAnim) {
            startAnimation(mHideAnimatorSet);
        } else {
            setVisibility((int) INVISIBLE);
        }
    }

    /**
     * Sets text scan button event listener.
     *
     * @param listener the listener
     */
    public void setTextScanButtonEventListener(TextScanButtonEventListener listener) {
        mTextScanButtonEventListener = listener;
    }

    /**
     * Show.
     *
     * @param withAnim the with anim
     */
    public void show(boolean withAnim) {
        // Unlike hide(), this has no early return: every call sets the view visible and, with
        // animation, builds and starts a new scale animator that begins at 0.
        Optional.ofNullable(mShowScaleAnimator).filter(new CodedPredicate(12)).ifPresent(new CodedConsumer(27));
        Optional.ofNullable(mImageAnimatorSet).filter(new AnimatorSetPredicate()).ifPresent(new CodedAnimatorSetConsumer(1));
        Optional.ofNullable(mHideAnimatorSet).filter(new AnimatorSetPredicate()).ifPresent(new CodedAnimatorSetConsumer(1));
        setVisibility(VISIBLE);
        if (withAnim) {
            startShowAnimation();
        }
    }
}
