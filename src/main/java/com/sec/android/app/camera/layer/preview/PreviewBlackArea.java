/*
 * Masks the area outside a target preview rectangle with four bars: top, bottom, left and right.
 * Each bar's size is measured from the matching edge of the container blackAreaMain. The bars are
 * either set at once or animated with a ValueAnimator that rewrites the layout params on every
 * frame. A pending flag lets a caller defer an animation. It is later settled either by
 * setPendingSize, which applies the size instantly, or by startAreaAnimation, which animates it,
 * and both clear the flag.
 */
package com.sec.android.app.camera.layer.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.PreviewAnimationBlackAreaBinding;

public class PreviewBlackArea extends RelativeLayout {
    private static final String TAG = "PreviewBlackArea";

    /**
     * Added only to the top and bottom heights on the vertical paths, so those bars reach one
     * pixel into the preview rect. setPendingSize does not add it.
     */
    private static final int COMPENSATION_MARGIN = 1;

    private PreviewAnimationBlackAreaBinding mViewBinding;
    private boolean mIsPendingAnimation;
    /**
     * Makes the first vertical call set the heights directly instead of animating them.
     */
    private boolean mIsFirstEntry = true;

    public PreviewBlackArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreviewBlackArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public boolean isPendingAnimation() {
        return mIsPendingAnimation;
    }

    public void setPendingAnimation() {
        mIsPendingAnimation = true;
    }

    /**
     * Example: with the container at 1080x2400 and toRect (0, 200, 1080, 2000), the left and right
     * bars get width 0, the top bar 200 and the bottom bar 2400 - 2000 = 400. A bar whose size is
     * unchanged is not laid out again.
     */
    public void setPendingSize(Rect toRect) {
        mIsPendingAnimation = false;
        setWidth(mViewBinding.leftArea, toRect.left);
        setWidth(mViewBinding.rightArea, mViewBinding.blackAreaMain.getMeasuredWidth() - toRect.right);
        setHeight(mViewBinding.topArea, toRect.top);
        setHeight(mViewBinding.bottomArea, mViewBinding.blackAreaMain.getMeasuredHeight() - toRect.bottom);
    }

    public void startAreaAnimation(Rect toRect) {
        mIsPendingAnimation = false;
        startHorizontalAreaAnimation(toRect);
        startVerticalAreaAnimation(toRect);
    }

    public void startHorizontalAreaAnimation(Rect toRect) {
        // Each bar animates from its current laid-out width to the gap between its container edge
        // and the rect.
        startAreaAnimation(mViewBinding.leftArea, mViewBinding.leftArea.getWidth(), toRect.left, false);
        startAreaAnimation(mViewBinding.rightArea, mViewBinding.rightArea.getWidth(), mViewBinding.blackAreaMain.getMeasuredWidth() - toRect.right, false);
    }

    public void startVerticalAreaAnimation(Rect toRect) {
        // The first call jumps to the target heights without animation. Every later call animates
        // from the current heights.
        if(mIsFirstEntry) {
            mViewBinding.topArea.getLayoutParams().height = toRect.top + COMPENSATION_MARGIN;
            mViewBinding.bottomArea.getLayoutParams().height = mViewBinding.blackAreaMain.getMeasuredHeight() - toRect.bottom + COMPENSATION_MARGIN;
            mViewBinding.topArea.requestLayout();
            mViewBinding.bottomArea.requestLayout();
            mIsFirstEntry = false;
        } else {
            startAreaAnimation(mViewBinding.topArea, mViewBinding.topArea.getHeight(), toRect.top + COMPENSATION_MARGIN, true);
            startAreaAnimation(mViewBinding.bottomArea, mViewBinding.bottomArea.getHeight(), mViewBinding.blackAreaMain.getMeasuredHeight() - toRect.bottom + COMPENSATION_MARGIN, true);
        }
    }

    private void initView() {
        mViewBinding = PreviewAnimationBlackAreaBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void setHeight(View v, int height) {
        // Skips requestLayout when the height is already correct. setWidth follows the same rule.
        if (v.getLayoutParams().height != height) {
            v.getLayoutParams().height = height;
            v.requestLayout();
        }
    }

    private void setWidth(View v, int width) {
        if (v.getLayoutParams().width != width) {
            v.getLayoutParams().width = width;
            v.requestLayout();
        }
    }

    private void startAreaAnimation(View v, int from, int to, boolean isVertical) {
        if (from == to) {
            // skip the animation if there is no need to change
            return;
        }

        Log.i(TAG, "startAreaAnimation");
        // Each call creates a new animator that is not stored, so it runs to its end. Every frame
        // writes the width or height, as isVertical selects, and requests a layout.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_black_rect));
        animator.addUpdateListener(valueAnimator -> {
            if (isVertical) {
                v.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
            } else {
                v.getLayoutParams().width = (int) valueAnimator.getAnimatedValue();
            }
            v.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                Log.i(TAG, "startAreaAnimation : onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Log.i(TAG, "startAreaAnimation : onAnimationEnd");
            }
        });
        animator.start();
    }
}
