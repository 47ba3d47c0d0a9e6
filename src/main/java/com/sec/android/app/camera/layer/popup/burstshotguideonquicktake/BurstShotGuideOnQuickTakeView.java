/*
 * Shows a burst shot guide placed relative to a button rectangle, fills a progress view over the
 * hide timeout, and then asks the presenter to hide the popup. The presenter calls
 * showBurstShotGuidePopup, which turns the button rectangle into a portrait bottom position and
 * rebuilds the layout from scratch. It then positions that layout for orientation 0, 90 or -90 and
 * starts a ValueAnimator from the saved progress to 1. Progress survives orientation refreshes in
 * mProgress, so the bar resumes instead of restarting. clear cancels the animator without firing
 * its end callback.
 */
package com.sec.android.app.camera.layer.popup.burstshotguideonquicktake;

import databinding.BurstShotGuideViewBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.factory.RectFactory;

public class BurstShotGuideOnQuickTakeView extends AbstractPopupView<BurstShotGuideOnQuickTakeContract.Presenter> implements BurstShotGuideOnQuickTakeContract.View {
    private static final String TAG = BurstShotGuideOnQuickTakeView.class.getSimpleName();
    private BurstShotGuideViewBinding mViewBinding;

    /**
     * Set by playShutterAnimation and set back to null only by clearAnimator.
     */
    private ValueAnimator mShutterAnimator;
    /**
     * Fraction from 0 to 1 already shown; it is the animator's start value and shortens the
     * remaining duration when a rebuild resumes.
     */
    private float mProgress = 0;

    /**
     * Longer window side from the presenter; together with mPortraitShutterBottomPosition it gives
     * the margin used in updateBurstPopupLayout.
     */
    private int mPortraitScreenHeight;
    /**
     * Kept between calls, so an empty button rect reuses the last computed value (0 before the
     * first call).
     */
    private int mPortraitShutterBottomPosition;

    public BurstShotGuideOnQuickTakeView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
        inflateLayout();
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    @Override
    public void clear() {
        clearAnimator();
    }

    /**
     * Listeners are removed before cancel because cancel would otherwise run onAnimationEnd,
     * resetting mProgress to 0 and requesting a hide in the middle of a rebuild.
     */
    private void clearAnimator() {
        if (mShutterAnimator != null) {
            mShutterAnimator.removeAllUpdateListeners();
            mShutterAnimator.removeAllListeners();
            mShutterAnimator.cancel();
            mShutterAnimator = null;
        }
    }

    /**
     * Turns the button rect into a bottom coordinate, pulled in by half the difference between the
     * guide button width and the progress bar size. For a rect (100, 1800, 300, 2000) with width
     * 200 and bar size 160, the result is 2000 - 20 = 1980.
     */
    private int getPortraitCenterButtonBottomPosition(Rect guideRect, int screenHeight) {
        if (guideRect.isEmpty()) {
            return mPortraitShutterBottomPosition;
        }
        // At -90 degrees the button position is measured from the opposite screen edge
        if (mOrientation == -90) {
            // For a non-empty rect the minimum is left or top. With screenHeight 2400, left 100,
            // top 1800 and the same 20 offset, this gives 2400 - 100 - 20 = 2280.
            return screenHeight - Math.min(Math.min(Math.min(guideRect.left, guideRect.top), guideRect.right), guideRect.bottom)
                    - Math.round((getResources().getDimension(R.dimen.quick_guide_button_width) - getResources().getDimension(R.dimen.quick_guide_progress_bar_size)) / 2);
        }
        return Math.max(Math.max(Math.max(guideRect.left, guideRect.top), guideRect.right), guideRect.bottom)
                - Math.round((getResources().getDimension(R.dimen.quick_guide_button_width) - getResources().getDimension(R.dimen.quick_guide_progress_bar_size)) / 2);

    }
    /**
     * Reads the hide timeout and guide text from the style resource and fixes the portrait
     * vertical bias at 1.0; recycle comes last, after both attribute reads.
     */
    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        mHideTimeOut = getAttributeValue(R.styleable.Popup_hideTimeout).data;
        mViewBinding.guideText.setText(getAttributeValue(R.styleable.Popup_text).string);
        mPortraitVerticalBias = 1.0f;
        mStyledAttributes.recycle();
    }

    private void inflateLayout() {
        // Attaches the inflated layout to this view, so each call adds a fresh set of children;
        // showBurstShotGuidePopup removes the old ones first.
        mViewBinding = BurstShotGuideViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void applyBias() {
        applyRelativeBiasByOrientation();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getGlobalVisibleRect(RectFactory.create());
        // Touches on the progress view or the guide layout are consumed; any other view is left to
        // normal handling.
        if (v.equals(mViewBinding.progressView) || v.equals(mViewBinding.guideLayout)) {
            return true;
        }
        return false;
    }

    private void playShutterAnimation() {
        // Starts from mProgress rather than 0 so a rebuilt layout continues where the previous
        // animation stopped.
        mShutterAnimator = ValueAnimator.ofFloat(mProgress, 1.0f);
        // Only the remaining fraction of the timeout is played: with progress 0.4 and a timeout of
        // 3000, the animator runs 1800 ms from 0.4 to 1.
        mShutterAnimator.setDuration((long) ((1.0f - mProgress) * mHideTimeOut));
        mShutterAnimator.addUpdateListener(animator -> applyAnimatedProgress(animator));
        mShutterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset before requesting the hide so the next show starts from an empty bar.
                mProgress = 0;
                mPresenter.onPopupHideRequested();
            }
        });
        mShutterAnimator.start();
    }

    private void applyAnimatedProgress(ValueAnimator animator) {
        // Saved on every frame so a later rebuild can resume from this value.
        mProgress = (float) animator.getAnimatedValue();

        mViewBinding.progressView.setProgress(mProgress);
    }

    @Override
    public void showBurstShotGuidePopup(Rect buttonRect, int screenHeight) {
        Log.i(TAG, "showBurstShotGuidePopup");
        // Computed before the layout is rebuilt because updateBurstPopupLayout reads both fields.
        mPortraitShutterBottomPosition = getPortraitCenterButtonBottomPosition(buttonRect, screenHeight);
        mPortraitScreenHeight = screenHeight;
        // The text came from the style, and inflating again would bring back the layout's own
        // text, so it is saved here and restored after inflation.
        CharSequence guideText = mViewBinding.guideText.getText();
        // The old animator is stopped first so only one animator drives the progress view and the
        // old one cannot request a hide.
        clearAnimator();
        removeAllViews();
        inflateLayout();
        mViewBinding.guideText.setText(guideText);
        updateBurstPopupLayout();
        // On an orientation refresh mProgress keeps its last value, so playShutterAnimation
        // resumes from there; otherwise the bar starts at 0.
        if (!mIsRefreshByOrientation) {
            mProgress = 0;
        }
        playShutterAnimation();
    }

    /**
     * Converts the portrait gap below the button into a margin for the current orientation and
     * rotates the progress view to match. With screen height 2400 and bottom position 1980, the
     * margin is 420: bottom margin at 0, right at 90, left at -90. Any other orientation value
     * leaves all params unchanged.
     */
    private void updateBurstPopupLayout() {
        // Edits this view's own params object; setLayoutParams below reapplies it so the new
        // margins take effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        ConstraintLayout.LayoutParams guideTextParams = new ConstraintLayout.LayoutParams(
                (int) mViewBinding.guideText.getLayoutParams().width,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        ConstraintLayout.LayoutParams progressParams = new ConstraintLayout.LayoutParams(
                (int) mViewBinding.progressView.getLayoutParams().width,
                (int) mViewBinding.progressView.getLayoutParams().height);

        switch (mOrientation) {
            case 0:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = mPortraitScreenHeight - mPortraitShutterBottomPosition;

                guideTextParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                guideTextParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                guideTextParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;

                progressParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                progressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.topMargin = (int) getResources().getDimension(R.dimen.quick_guide_progress_top_margin);

                mViewBinding.progressView.setRotation(0);
                break;
            case 90:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = mPortraitScreenHeight - mPortraitShutterBottomPosition;
                layoutParams.bottomMargin = 0;

                guideTextParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                // The text sits before the progress view, which is pinned to the parent's end.
                guideTextParams.endToStart = mViewBinding.progressView.getId();
                guideTextParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;

                progressParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                progressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.topMargin = 0;

                mViewBinding.progressView.setRotation(-90);
                break;
            case -90:
                layoutParams.leftMargin = mPortraitScreenHeight - mPortraitShutterBottomPosition;
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;

                guideTextParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                guideTextParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                guideTextParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                // Mirror of case 90: the text follows the progress view, which is pinned to the
                // parent's start.
                guideTextParams.startToEnd = mViewBinding.progressView.getId();

                progressParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                progressParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                progressParams.topMargin = 0;

                mViewBinding.progressView.setRotation(90);
                break;
        }
        setLayoutParams(layoutParams);
        // In orientation 0 the children keep the params from the fresh inflation.
        if (mOrientation != 0) {
            mViewBinding.guideText.setLayoutParams(guideTextParams);
            mViewBinding.progressView.setLayoutParams(progressParams);
        }
        mViewBinding.guideText.setVisibility(View.VISIBLE);
        setVisibility(VISIBLE);
        // Reached only after the layout and visibility are set; the refresh flag is passed on so
        // the presenter can tell a rotation rebuild from a first show.
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }
}
