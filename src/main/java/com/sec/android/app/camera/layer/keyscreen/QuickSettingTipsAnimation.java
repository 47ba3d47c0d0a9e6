/*
 * Plays a one-time quick setting tip as a chain of animators, each started from the end callback
 * of the one before. startQuickSettingTipsAnimation builds every animator and starts the dim set.
 * The chain then dims the key screen views and shows the tips toast, pulses the entry button and
 * list background, opens, translates and closes the main list, waits for any text-to-speech output
 * to stop, and finally undims. mIsNeedAnimation is the shared gate: each chained start checks it,
 * and cancelQuickSettingTipsAnimation clears it before cancelling, so end callbacks fired by a
 * cancel do not start the next step. On a normal finish the listener is notified and the tips
 * preference is saved as false.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class QuickSettingTipsAnimation {
    private static final String TAG = "QuickSettingTipsAnimation";
    /**
     * Lowest scale the entry button and list background reach in their pulse before they spring
     * back to full size.
     */
    private static final float SPRING_ANIMATION_MIN_SCALE_RATIO = 0.85f;
    private static final int TEXT_TO_SPEECH_CHECKING_INTERVAL = 100; /* 100 msec */
    private final Context mContext;
    /**
     * Notified only when the undim step ends normally; it may be null, which is checked before the
     * call.
     */
    private final QuickSettingTipsAnimationListener mQuickSettingTipsAnimationListener;
    private QuickSettingView mQuickSettingView;
    /**
     * Views to dim, keyed by int; only the View half of each entry is used here, and the entry
     * keyed 128 is skipped in dimming, undimming and reset.
     */
    private SparseArray<AbstractMap.SimpleEntry<View, Boolean>> mKeyScreenViewArray;
    private ValueAnimator mShowQuickSettingListAnimation;
    private ValueAnimator mTranslateQuickSettingListAnimation;
    private ValueAnimator mHideQuickSettingListAnimation;
    private AnimatorSet mShowDimAnimationSet;
    private AnimatorSet mHideDimAnimationSet;
    private AnimatorSet mEntryButtonScaleAnimationSet;
    private AnimatorSet mEntryButtonBackgroundScaleAnimationSet;
    /**
     * Created only when a screen reader is on; hideQuickSettingTips polls it so the undim waits
     * for speech to end, and clear shuts it down.
     */
    private TextToSpeech mTextToSpeech;
    /**
     * Gate for the chain: set by start, cleared first in cancelTipsAnimation, and checked in the
     * end callbacks before the next step starts.
     */
    private boolean mIsNeedAnimation = false;

    /**
     * Main-looper handler used for the speech polling; cancelTipsAnimation removes all of its
     * pending callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posted through hideQuickSettingTips for as long as speech continues.
     */
    private final Runnable mHideTipsGuideRunnable = this::hideQuickSettingTips;

    public QuickSettingTipsAnimation(Context context,
                                     QuickSettingTipsAnimationListener quickSettingTipsAnimationListener) {
        mContext = context;
        mQuickSettingTipsAnimationListener = quickSettingTipsAnimationListener;
    }

    /**
     * Touch listener that returns false, so it consumes nothing and touches go on to the view's
     * normal handling.
     */
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Builds and immediately starts the first step: every key screen view except key 128 fades
     * from 1 to the dim alpha while the tips toast fades from 0 to 1, all in parallel with the
     * same duration.
     */
    private void screenDimAnimation() {
        mShowDimAnimationSet = new AnimatorSet();
        List<Animator> target = new ArrayList<>();
        for (int i = 0; i < mKeyScreenViewArray.size(); i++) {
            if (mKeyScreenViewArray.keyAt(i) != 128) {
                target.add(AnimationUtil.getAlphaAnimator(mKeyScreenViewArray.valueAt(i).getKey(), 1.0f,
                        ResourcesCompat.getFloat(mContext.getResources(), R.dimen.quick_setting_tips_dim_alpha),
                        mContext.getResources().getInteger(R.integer.quick_setting_tips_show_dim_animation_duration),
                        new LinearInterpolator()));
            }
        }
        target.add(AnimationUtil.getAlphaAnimator(mQuickSettingView.getTipsToast(), 0f, 1f,
                mContext.getResources().getInteger(R.integer.quick_setting_tips_show_dim_animation_duration),
                new LinearInterpolator()));

        mShowDimAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The toast is made visible at the start so the fade-in can be seen, and it takes
                // accessibility focus so the tip is announced first.
                mQuickSettingView.getTipsToast().setVisibility(View.VISIBLE);
                mQuickSettingView.getTipsToast().semRequestAccessibilityFocus();
                if(VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
                    AccessibilityFocusManager.setFocusedView(mQuickSettingView.getTipsToast());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean b) {
                // End also fires on cancel, so the pulse starts only while the gate is open; it
                // relies on buttonScaleAnimation, which startQuickSettingTipsAnimation calls right
                // after starting this set.
                if (mIsNeedAnimation) {
                    mEntryButtonScaleAnimationSet.start();
                    mEntryButtonBackgroundScaleAnimationSet.start();
                }
            }
        });
        mShowDimAnimationSet.playTogether(target);
        mShowDimAnimationSet.start();
    }

    /**
     * Builds, but does not start, the last step; hideQuickSettingTips starts it. After a start
     * delay the key views return from the dim alpha to 1, and the tips background and toast fade
     * to 0.
     */
    private void screenDimReleaseAnimation() {
        mHideDimAnimationSet = new AnimatorSet();
        List<Animator> target = new ArrayList<>();
        for (int i = 0; i < mKeyScreenViewArray.size(); i++) {
            if (mKeyScreenViewArray.keyAt(i) != 128) {
                target.add(AnimationUtil.getAlphaAnimator(mKeyScreenViewArray.valueAt(i).getKey(),
                        ResourcesCompat.getFloat(mContext.getResources(), R.dimen.quick_setting_tips_dim_alpha),
                        1.0f,
                        mContext.getResources().getInteger(R.integer.quick_setting_tips_hide_dim_animation_duration),
                        new LinearInterpolator()));
            }
        }
        target.add(AnimationUtil.getAlphaAnimator(mQuickSettingView.getTipsBackground(), 1.0f, 0.0f,
                mContext.getResources().getInteger(R.integer.quick_setting_tips_hide_dim_animation_duration),
                new LinearInterpolator()));
        target.add(AnimationUtil.getAlphaAnimator(mQuickSettingView.getTipsToast(), 1.0f, 0.0f,
                mContext.getResources().getInteger(R.integer.quick_setting_tips_hide_dim_animation_duration),
                new LinearInterpolator()));
        mHideDimAnimationSet.playTogether(target);
        mHideDimAnimationSet.setStartDelay(mContext.getResources().getInteger(R.integer.quick_setting_tips_delay_duration_500));
        mHideDimAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup runs only on a normal end; after a cancel,
                // cancelQuickSettingTipsAnimation does its own reset and the listener is not
                // notified.
                if (mIsNeedAnimation) {
                    mQuickSettingView.getTipsBackground().setVisibility(View.INVISIBLE);
                    mQuickSettingView.getTipsToast().setVisibility(View.INVISIBLE);
                    if (mQuickSettingTipsAnimationListener != null) {
                        mQuickSettingTipsAnimationListener.onQuickSettingTipsAnimationCompleted();
                    }
                    // Written after the listener call, so the listener runs before the preference
                    // changes.
                    SharedPreferencesHelper.savePreferences(mContext, "pref_key_quick_setting_tips_enabled", false);
                    mQuickSettingView.getTipsBackground().setOnTouchListener(QuickSettingTipsAnimation::ignoreTouch);
                }
            }
        });
    }

    /**
     * Builds two pulse sets with identical timing, one for the entry button and one for the list
     * background, which the dim set's end starts together. In each set, play(...).after(...) runs
     * the shrink from 1 to 0.85 first and the grow back to 1 second, so each set lasts two scale
     * durations.
     */
    private void buttonScaleAnimation() {
        mEntryButtonScaleAnimationSet = new AnimatorSet();
        mEntryButtonScaleAnimationSet.play(AnimationUtil.getScaleAnimator(mQuickSettingView.getQuickSettingEntryButton(),
                SPRING_ANIMATION_MIN_SCALE_RATIO, 1.0f,
                mContext.getResources().getInteger(R.integer.quick_setting_tips_entry_button_scale_up_animation_duration),
                new CustomPath(0.5f, 0.0f, 0.5f, 1.0f)))
                .after(AnimationUtil.getScaleAnimator(mQuickSettingView.getQuickSettingEntryButton(),
                        1.0f, SPRING_ANIMATION_MIN_SCALE_RATIO,
                        mContext.getResources().getInteger(R.integer.quick_setting_tips_entry_button_scale_up_animation_duration),
                        new CustomPath(0.5f, 0.0f, 0.5f, 1.0f)));

        // Only the button set drives the chain; the background set has no listener, and with the
        // same timing both sets end together.
        mEntryButtonScaleAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean endState) {
                if (mIsNeedAnimation) {
                    mShowQuickSettingListAnimation.start();
                }
            }
        });

        mEntryButtonBackgroundScaleAnimationSet = new AnimatorSet();
        mEntryButtonBackgroundScaleAnimationSet.play(AnimationUtil.getScaleAnimator(mQuickSettingView.getQuickSettingListBackground(),
                SPRING_ANIMATION_MIN_SCALE_RATIO, 1.0f,
                mContext.getResources().getInteger(R.integer.quick_setting_tips_entry_button_scale_up_animation_duration),
                new CustomPath(0.5f, 0.0f, 0.5f, 1.0f)))
                .after(AnimationUtil.getScaleAnimator(mQuickSettingView.getQuickSettingListBackground(),
                        1.0f, SPRING_ANIMATION_MIN_SCALE_RATIO,
                        mContext.getResources().getInteger(R.integer.quick_setting_tips_entry_button_scale_up_animation_duration),
                        new CustomPath(0.5f, 0.0f, 0.5f, 1.0f)));
    }

    /**
     * Builds a ValueAnimator from 1 to 1, so it acts as a timed pause that holds the toast alpha
     * at 1 on each frame.
     */
    private void showMainListAnimation() {
        mShowQuickSettingListAnimation = new ValueAnimator();
        mShowQuickSettingListAnimation = ValueAnimator.ofFloat(1.0f, 1.0f);
        mShowQuickSettingListAnimation.setInterpolator(new LinearInterpolator());
        mShowQuickSettingListAnimation.setDuration(mContext.getResources().getInteger(R.integer.quick_setting_tips_delay_duration_100));
        mShowQuickSettingListAnimation.addUpdateListener(valueAnimator -> setShowMainListAlpha(valueAnimator));
        mShowQuickSettingListAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
                // Runs even after a cancel, because end fires on cancel too; only the focus move
                // and the next step are gated.
                mQuickSettingView.showMainList(true);
                if (mIsNeedAnimation) {
                    mQuickSettingView.getTipsToast().semRequestAccessibilityFocus();
                    if(VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
                        AccessibilityFocusManager.setFocusedView(mQuickSettingView.getTipsToast());
                    }
                    // The delay is set on each run, so the translate step waits before it starts.
                    mTranslateQuickSettingListAnimation.setStartDelay(mContext.getResources().getInteger(R.integer.quick_setting_tips_delay_duration_400));
                    mTranslateQuickSettingListAnimation.start();
                }
            }
        });
    }

    private void setShowMainListAlpha(ValueAnimator showQuickSettingListAnimation) {
        mQuickSettingView.getTipsToast().setAlpha((float) showQuickSettingListAnimation.getAnimatedValue());
    }

    /**
     * Another constant 1-to-1 animator, used as a pause before the list moves.
     */
    private void translateMainListAnimation() {
        mTranslateQuickSettingListAnimation = new ValueAnimator();
        mTranslateQuickSettingListAnimation = ValueAnimator.ofFloat(1.0f, 1.0f);
        mTranslateQuickSettingListAnimation.setInterpolator(new LinearInterpolator());
        mTranslateQuickSettingListAnimation.setDuration(mContext.getResources().getInteger(R.integer.quick_setting_tips_delay_duration_400));
        mTranslateQuickSettingListAnimation.addUpdateListener(valueAnimator -> setTranslateMainListAlpha(valueAnimator));
        mTranslateQuickSettingListAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
                // The list is translated at the end of the pause rather than during it, since the
                // animated value never changes.
                mQuickSettingView.translateMainList();
                if (mIsNeedAnimation) {
                    mHideQuickSettingListAnimation.start();
                }
            }
        });
    }


    private void setTranslateMainListAlpha(ValueAnimator translateQuickSettingListAnimation) {
        mQuickSettingView.getTipsToast().setAlpha((float) translateQuickSettingListAnimation.getAnimatedValue());
    }

    /**
     * Constant-value pause, after which the main list is closed and the undim is requested.
     */
    private void closeMainListAnimation() {
        mHideQuickSettingListAnimation = new ValueAnimator();
        mHideQuickSettingListAnimation = ValueAnimator.ofFloat(1.0f, 1.0f);
        mHideQuickSettingListAnimation.setInterpolator(new LinearInterpolator());
        mHideQuickSettingListAnimation.setDuration(mContext.getResources().getInteger(R.integer.quick_setting_tips_delay_duration_1000));
        mHideQuickSettingListAnimation.addUpdateListener(valueAnimator -> setCloseMainListAlpha(valueAnimator));
        mHideQuickSettingListAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
                mQuickSettingView.hideMainList(true);
                if (mIsNeedAnimation) {
                    hideQuickSettingTips();
                }
            }
        });
    }

    private void setCloseMainListAlpha(ValueAnimator hideQuickSettingListAnimation) {
        mQuickSettingView.getTipsToast().setAlpha((float) hideQuickSettingListAnimation.getAnimatedValue());
    }

    /**
     * Defers the undim while text-to-speech is speaking by re-posting itself every 100 ms. For
     * example, if speech ends 250 ms after the first check, the checks at 100 and 200 ms re-post,
     * and the one at 300 ms starts the undim set. With no speech engine the undim starts at once.
     */
    private void hideQuickSettingTips() {
        if (mTextToSpeech != null && mTextToSpeech.isSpeaking()) {
            mHandler.postDelayed(mHideTipsGuideRunnable, TEXT_TO_SPEECH_CHECKING_INTERVAL);
        } else {
            mHideDimAnimationSet.start();
        }
    }

    /**
     * Stops and shuts down the speech engine and drops the reference, so a later poll in
     * hideQuickSettingTips no longer waits; the next start builds a fresh engine only if a screen
     * reader is on.
     */
    public void clear() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
    }

    /**
     * Stores the views, opens the gate and builds every step in chain order. screenDimAnimation
     * starts playing at once, and the later builders fill the fields its end callbacks use; the
     * undim set is built but waits for hideQuickSettingTips.
     */
    public void startQuickSettingTipsAnimation(SparseArray<AbstractMap.SimpleEntry<View, Boolean>> keyScreenViewArray,
                                               QuickSettingView quickSettingView) {
        Log.i(TAG, "startQuickSettingTipsAnimation");
        mKeyScreenViewArray = keyScreenViewArray;
        mQuickSettingView = quickSettingView;
        mIsNeedAnimation = true;
        if (VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
            // Null init listener: the engine is only asked whether it is speaking, never told to
            // speak here.
            mTextToSpeech = new TextToSpeech(mContext.getApplicationContext(), null);
        }
        screenDimAnimation();
        buttonScaleAnimation();
        showMainListAnimation();
        translateMainListAnimation();
        closeMainListAnimation();
        screenDimReleaseAnimation();
    }

    /**
     * Stops the chain, then sets the end state directly without animating it: toast and background
     * hidden, main list hidden through hideMainList(false), and every key view except key 128 back
     * at alpha 1. The null checks let this run before any start.
     */
    public void cancelQuickSettingTipsAnimation() {
        Log.i(TAG, "cancelQuickSettingTipsAnimation");
        cancelTipsAnimation();
        if (mQuickSettingView != null) {
            mQuickSettingView.getTipsToast().setVisibility(View.INVISIBLE);
            mQuickSettingView.getTipsBackground().setVisibility(View.INVISIBLE);
            mQuickSettingView.getTipsBackground().setOnTouchListener(QuickSettingTipsAnimation::ignoreTouch);
            mQuickSettingView.hideMainList(false);
        }
        if (mKeyScreenViewArray != null) {
            for (int i = 0; i < mKeyScreenViewArray.size(); i++) {
                if (mKeyScreenViewArray.keyAt(i) != 128) {
                    mKeyScreenViewArray.valueAt(i).getKey().setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Clears the gate before cancelling, because cancel fires each animator's end callback, and
     * those callbacks would otherwise start the next step. isStarted is also true for an animator
     * still waiting out its start delay.
     */
    private void cancelTipsAnimation() {
        mIsNeedAnimation = false;
        if (mShowDimAnimationSet != null && mShowDimAnimationSet.isStarted()) {
            mShowDimAnimationSet.cancel();
        }
        if (mEntryButtonScaleAnimationSet != null && mEntryButtonScaleAnimationSet.isStarted()) {
            mEntryButtonScaleAnimationSet.cancel();
        }
        if (mEntryButtonBackgroundScaleAnimationSet != null && mEntryButtonBackgroundScaleAnimationSet.isStarted()) {
            mEntryButtonBackgroundScaleAnimationSet.cancel();
        }
        if (mShowQuickSettingListAnimation != null && mShowQuickSettingListAnimation.isStarted()) {
            mShowQuickSettingListAnimation.cancel();
        }
        if (mTranslateQuickSettingListAnimation != null && mTranslateQuickSettingListAnimation.isStarted()) {
            mTranslateQuickSettingListAnimation.cancel();
        }
        if (mHideQuickSettingListAnimation != null && mHideQuickSettingListAnimation.isStarted()) {
            mHideQuickSettingListAnimation.cancel();
        }
        if (mHideDimAnimationSet != null && mHideDimAnimationSet.isStarted()) {
            mHideDimAnimationSet.cancel();
        }
        // Drops any pending speech poll, so the undim does not start after a cancel.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Callback for a normal finish of the whole sequence; it is not called when the sequence is
     * cancelled.
     */
    public interface QuickSettingTipsAnimationListener {
        void onQuickSettingTipsAnimationCompleted();
    }
}
