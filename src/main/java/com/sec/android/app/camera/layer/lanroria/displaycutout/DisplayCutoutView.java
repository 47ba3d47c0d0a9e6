/*
 * Shows two animations sized and placed over the display cutout: a one-shot switch-camera effect
 * and a timer progress bar driven by a ValueAnimator. initialize() reads the first cutout info
 * entry to set the margins, the size and the animation resources for that cutout type, and its
 * cast needs the layout params to be ConstraintLayout ones. Both show methods return early when
 * the per-package camera cutout setting reads 2. Each animation hides its view again when it ends.
 */
package com.sec.android.app.camera.layer.lanroria.displaycutout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.SemActivityTaskManager;
import android.content.Context;
import android.os.UserHandle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.DisplayCutoutUtil;

import java.util.HashMap;

import databinding.DisplayCutoutBinding;

public class DisplayCutoutView extends FrameLayout implements DisplayCutoutContract.View {
    public static final String TAG = "DisplayCutoutView";
    /**
     * Switch effect animation for each cutout type; types outside 0 to 3 fall back to the type 0
     * resource in initialize().
     */
    private static final HashMap<Integer, Integer> mSwitchEffectResIdMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.raw.face_unlocking_cutout_ic_b0);
            put(1, R.raw.face_unlocking_cutout_ic_b2);
            put(2, R.raw.lottie_camera_punchcut_u);
            put(3, R.raw.lottie_camera_punchcut_v);
        }
    };
    /**
     * Timer progress animation for each cutout type, with the same keys and fallback as the switch
     * effect map.
     */
    private static final HashMap<Integer, Integer> mTimerProgressResIdMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.raw.punchcut_timer_beyond0_200708);
            put(1, R.raw.punchcut_timer_beyond2_200708);
            put(2, R.raw.lottie_camera_punchcut_timer_u);
            put(3, R.raw.lottie_camera_punchcut_timer_v);
        }
    };
    private DisplayCutoutBinding mViewBinding;
    private ValueAnimator mTimerProgressAnimator;

    private boolean isCameraCutoutSettingEnabled() {
        // Queried on every show call for the current user and this package, so the latest setting
        // value is always the one used.
        return SemActivityTaskManager.getInstance().getCameraCutoutSetting(UserHandle.semGetMyUserId(),
                getContext().getPackageName()) != 2;
    }

    public DisplayCutoutView(Context context) {
        super(context);
        init();
    }

    public DisplayCutoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public DisplayCutoutView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    @Override
    public void setPresenter(DisplayCutoutContract.Presenter presenter) {
    }

    @Override
    public void clear() {
        mViewBinding.switchEffectView.j();
        // Cancelling also runs the timer's end listener, which resets the progress view and hides
        // it.
        if (mTimerProgressAnimator != null && mTimerProgressAnimator.isRunning()) {
            mTimerProgressAnimator.cancel();
        }
    }

    @Override
    public void hideTimerProgressAnimation() {
        // The null check covers a hide request that arrives before any timer has been shown.
        if (mTimerProgressAnimator != null && mTimerProgressAnimator.isRunning()) {
            mTimerProgressAnimator.cancel();
        }
    }

    @Override
    public void initialize() {
        // With no cutout info, the layout and animation resources stay as they were inflated.
        if (DisplayCutoutUtil.getAnimationInfoList().isEmpty()){
            return;
        }

        // Scale factor relative to a 360dp reference screen width
        float mDensity = Math.round(getResources().getConfiguration().smallestScreenWidthDp / 360.0f * getResources().getDisplayMetrics().density);
        // E.g. smallestScreenWidthDp 411 and density 2.625 give 411 / 360 * 2.625 ≈ 3.0, which
        // rounds to 3, so every rect coordinate below is multiplied by 3 to get pixels.
        DisplayCutoutUtil.DisplayCutoutAnimationInfo info = (DisplayCutoutUtil.DisplayCutoutAnimationInfo) DisplayCutoutUtil.getAnimationInfoList().get(0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = Math.round(info.rect.left * mDensity);
        // The right margin is measured from the view's width at the moment of the call.
        layoutParams.rightMargin = Math.round(getWidth() - (info.rect.right * mDensity));
        layoutParams.topMargin = Math.round(info.rect.top * mDensity);
        layoutParams.width = Math.round(info.rect.width() * mDensity);
        layoutParams.height = Math.round(info.rect.height() * mDensity);
        setLayoutParams(layoutParams);
        mViewBinding.switchEffectView.setAnimation(mSwitchEffectResIdMap.getOrDefault(info.type, R.raw.face_unlocking_cutout_ic_b0));
        mViewBinding.timerProgressView.setAnimation(mTimerProgressResIdMap.getOrDefault(info.type, R.raw.punchcut_timer_beyond0_200708));
    }

    private void init() {
        mViewBinding = DisplayCutoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void showSwitchCameraAnimation() {
        if (!isCameraCutoutSettingEnabled()) {
            return;
        }
        // The end listener calls w() and then hides the effect, so after each run the view ends up
        // GONE.
        mViewBinding.switchEffectView.g(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.switchEffectView.w();
                mViewBinding.switchEffectView.setVisibility(View.GONE);
            }
        });
        mViewBinding.switchEffectView.setVisibility(View.VISIBLE);
        mViewBinding.switchEffectView.v();
    }

    @Override
    public void showTimerProgressAnimation(long milliseconds) {
        if (!isCameraCutoutSettingEnabled()) {
            return;
        }
        // Cancelling first runs the old animator's end listener, which hides the view. The new run
        // then makes it visible again, so the order must stay cancel, create, show.
        if (mTimerProgressAnimator != null && mTimerProgressAnimator.isRunning()) {
            mTimerProgressAnimator.cancel();
        }
        // Progress goes from 0 to 1 over the given milliseconds; a duration of 0, as from watch
        // input with the timer off, ends at once.
        mTimerProgressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mTimerProgressAnimator.setDuration(milliseconds);
        mTimerProgressAnimator.addUpdateListener(valueAnimator -> mViewBinding.timerProgressView.setProgress((Float) valueAnimator.getAnimatedValue()));
        mTimerProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This runs on both a natural end and a cancel, calling x() and w() before hiding
                // the view.
                mViewBinding.timerProgressView.x();
                mViewBinding.timerProgressView.w();
                mViewBinding.timerProgressView.setVisibility(View.GONE);
            }
        });
        mViewBinding.timerProgressView.setVisibility(View.VISIBLE);
        mTimerProgressAnimator.start();
    }
}
