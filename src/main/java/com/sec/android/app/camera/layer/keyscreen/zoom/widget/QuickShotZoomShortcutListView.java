/*
 * Shows and hides a row of zoom shortcut items with a combined fade and horizontal slide. On hide,
 * every child slides toward a pivot x while the row fades out. On show, every child starts at that
 * pivot and slides back to its laid-out place while the row fades in. show and hide each build a
 * fresh AnimatorSet, stored in mShowAnimatorSet or mHideAnimatorSet, and each first passes the
 * other set to cancelAnimator before starting, so the two methods share state through these
 * fields. Start and end events of both sets go to PopupUpdaterRegistrar with a numeric code and
 * the optional AnimationListener, and hide leaves the view INVISIBLE when its set ends.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.sec.android.app.camera.layer.keyscreen.zoom.PopupUpdaterRegistrar;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.Optional;

public class QuickShotZoomShortcutListView extends ZoomShortcutListView {

    public interface AnimationListener {
        default void onHideEnded() {}

        default void onHideStarted() {}

        default void onShowEnded() {}

        default void onShowStarted() {}
    }

    /**
     * Both slide directions use this 400 ms length; it is set on the item AnimatorSet, whose
     * duration and interpolator override those of each child translation.
     */
    private static final long DURATION_SHORTCUT_ITEM_TRANSLATION = 400;
    private static final Interpolator INTERPOLATOR_SHORTCUT_ITEM_TRANSLATION = new CustomPath(0.22f, 0.25f, 0.f, 1.f);

    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mHideAnimatorSet;
    private AnimationListener mAnimationListener;

    public QuickShotZoomShortcutListView(Context context) {
        super(context);
    }

    public QuickShotZoomShortcutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickShotZoomShortcutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wrapping the animator in Optional.ofNullable means this can be called before any set exists,
     * while the field is still null, without throwing here.
     */
    private void cancelAnimator(final Animator animator) {
        PopupUpdaterRegistrar.runIfPresent(10,
                Optional.ofNullable(animator));
    }

    private Animator createAlphaAnimator(float toAlpha, long duration) {
        return ObjectAnimator.ofFloat(this, ALPHA, getAlpha(), toAlpha)
                .setDuration(duration);
    }

    /**
     * Moves each child so its horizontal center lands on pivotX, which is read in the same
     * coordinates as getLeft(), that is, those of this list's parent. For example, a list left of
     * 100, a child left of 40 and a width of 60 give a center of 170, so with pivotX 300 the child
     * slides to a translation of 130. Starting from the current translation lets a collapse pick
     * up from a half-finished expand without a jump.
     */
    private Animator createItemCollapseAnimator(int pivotX) {
        AnimatorSet animatorSet = new AnimatorSet();
        int shortCutListViewStart = getLeft();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            int viewStart = view.getLeft();
            float toTranslationX = (float) (pivotX - (shortCutListViewStart + viewStart + (view.getWidth() / 2)));
            animatorSet.playTogether(createTranslationAnimator(view, view.getTranslationX(), toTranslationX));
        }

        animatorSet.setDuration(DURATION_SHORTCUT_ITEM_TRANSLATION)
                .setInterpolator(INTERPOLATOR_SHORTCUT_ITEM_TRANSLATION);

        return animatorSet;
    }

    /**
     * Mirror of the collapse. Each child is placed at its pivot offset at once, so it does not
     * show at its laid-out position before the set starts, and then slides back to zero.
     */
    private Animator createItemExpandAnimator(int pivotX) {
        AnimatorSet animatorSet = new AnimatorSet();
        int shortCutListViewStart = getLeft();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int viewStart = view.getLeft();
            float fromTranslationX = (float) (pivotX - (shortCutListViewStart + viewStart + (view.getWidth() / 2)));
            view.setTranslationX(fromTranslationX);
            animatorSet.playTogether(createTranslationAnimator(view, fromTranslationX, 0f));
        }
        animatorSet.setDuration(DURATION_SHORTCUT_ITEM_TRANSLATION)
                .setInterpolator(INTERPOLATOR_SHORTCUT_ITEM_TRANSLATION);

        return animatorSet;
    }

    /**
     * The end listener forces translationX back to 0 whichever way the item moved. After a
     * collapse the items sit at their laid-out places again, and by then the row's 100 ms fade has
     * already reached alpha 0.
     */
    private Animator createTranslationAnimator(final View view, float from, float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTranslationX(0);
            }
        });
        return animator;
    }

    /**
     * Returns at once while a hide is running, so repeated calls do not restart it. A hide starts
     * only when a show is running or the view is visible, so an already hidden row is left alone.
     */
    public void hide(int pivotX) {
        if (mHideAnimatorSet != null && mHideAnimatorSet.isRunning()) {
            return;
        }

        if ((mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) || getVisibility() == View.VISIBLE) {
            cancelAnimator(mShowAnimatorSet);

            mHideAnimatorSet = new AnimatorSet();
            // The outer set has no duration of its own, so the 100 ms fade and the 400 ms slide
            // keep their lengths, and the set ends after 400 ms.
            mHideAnimatorSet.playTogether(
                    createAlphaAnimator(0f, 100),
                    createItemCollapseAnimator(pivotX)
            );
            mHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    PopupUpdaterRegistrar.runIfPresent(11,
                            Optional.ofNullable(mAnimationListener));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE rather than GONE keeps the row's space in the layout.
                    setVisibility(View.INVISIBLE);
                    PopupUpdaterRegistrar.runIfPresent(12,
                            Optional.ofNullable(mAnimationListener));
                }
            });
            mHideAnimatorSet.start();
        }
    }

    /**
     * The row counts as showing only while it is visible and no hide set has started. isStarted
     * stays true from start() until end or cancel, so a row in the middle of fading out already
     * reports false.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE
                && (mHideAnimatorSet == null || !mHideAnimatorSet.isStarted());
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    /**
     * Same guard as hide, reversed: the call is ignored while a show runs, and a show starts only
     * if a hide is running or the view is not visible.
     */
    public void show(int pivotX) {
        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) {
            return;
        }

        if ((mHideAnimatorSet != null && mHideAnimatorSet.isRunning()) || getVisibility() != View.VISIBLE) {
            cancelAnimator(mHideAnimatorSet);

            mShowAnimatorSet = new AnimatorSet();
            mShowAnimatorSet.playTogether(
                    createAlphaAnimator(1f, 200),
                    createItemExpandAnimator(pivotX)
            );
            mShowAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility is set when the set starts, not before, so the fade from the
                    // current alpha (0 after a finished hide) is what reveals the row.
                    setVisibility(View.VISIBLE);
                    PopupUpdaterRegistrar.runIfPresent(14,
                            Optional.ofNullable(mAnimationListener));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    PopupUpdaterRegistrar.runIfPresent(13,
                            Optional.ofNullable(mAnimationListener));
                }
            });
            mShowAnimatorSet.start();
        }
    }
}
