package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.SizeType;

import java.util.function.IntConsumer;

import animation.CubicBezierAnimator;

/**
 * Animates or sets the height of a view between sizes. Subclasses choose the target height and
 * react to the start and end of each update.
 */
public abstract class SizeUpdater {
    private final View mView;
    private final IntConsumer mHeightUpdateConsumer;
    private final Context mContext;
    private SizeType mSizeType = SizeType.NORMAL;

    /**
     * base constructor
     * @param view view to update size
     */
    public SizeUpdater(View view) {
        mContext = view.getContext();
        mView = view;
        // Writes the height into the view's own LayoutParams and reapplies them so the new height
        // takes effect.
        mHeightUpdateConsumer = height -> {
            ViewGroup.LayoutParams contentContainerParams = view.getLayoutParams();
            contentContainerParams.height = height;
            view.setLayoutParams(contentContainerParams);
        };
    }

    private void cancelAnimation() {
        mView.animate().cancel();
    }

    private void notifyUpdateStarted(boolean isSelected) {
        onUpdateStarted(isSelected);
    }

    private void notifyUpdateEnded(boolean isSelected) {
        onUpdateEnded(isSelected);
    }

    private void applyAnimatedHeight(int fromHeight, int toHeight, ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Linear between the two heights using the animated fraction; the cast truncates. For
        // example, 100 to 300 at 0.5 gives 200, and 300 to 100 at 0.25 gives 250.
        int animatedHeight = fromHeight + (int) (animatedFraction * (toHeight - fromHeight));
        mHeightUpdateConsumer.accept(animatedHeight);
    }

    /**
     * Cancel pending animations and reset the size type to NORMAL.
     */
    public final void clear() {
        cancelAnimation();
        // Only the size type resets. The view keeps whatever height it last reached.
        mSizeType = SizeType.NORMAL;
    }

    public final SizeType getSizeType() {
        return mSizeType;
    }

    public final Context getContext() {
        return mContext;
    }

    /**
     * Calculate the destination height value with the size type and selection.
     * @param isSelected item selection state
     * @return calculated value
     */
    public abstract int calculateToHeight(boolean isSelected);

    /**
     * Called when the height update starts
     * @param isSelected item selection state
     */
    public abstract void onUpdateStarted(boolean isSelected);

    /**
     * Called when the height update ended
     * @param isSelected item selection state
     */
    public abstract void onUpdateEnded(boolean isSelected);

    /**
     * Update size.
     * @param sizeType size type
     * @param isSelected item selection state
     * @param animate animation state
     */
    public final void updateHeight(SizeType sizeType, boolean isSelected, boolean animate) {
        // The size type must be set before calculateToHeight, because subclasses read it through
        // getSizeType.
        mSizeType = sizeType;
        // Cancelling first makes fromHeight the height where any running animation stopped.
        // ViewPropertyAnimator skips end actions of a cancelled animation, so a superseded update
        // gets no onUpdateEnded.
        cancelAnimation();
        int fromHeight = mView.getHeight();
        int toHeight = calculateToHeight(isSelected);
        // Without animation, or with no change in height, the height is set immediately and both
        // callbacks run synchronously, start before end.
        if (!animate || fromHeight == toHeight) {
            mHeightUpdateConsumer.accept(toHeight);
            notifyUpdateStarted(isSelected);
            notifyUpdateEnded(isSelected);
        } else {
            // Runs for 400 ms on the view's ViewPropertyAnimator. Only the update listener changes
            // the height.
            CubicBezierAnimator.create(0.22f, 0.25f, 0.0f, 1.0f, mView.animate().setDuration(400))
                    .setUpdateListener(
                            animator -> applyAnimatedHeight(fromHeight, toHeight, animator))
                    .withStartAction(() -> notifyUpdateStarted(isSelected))
                    .withEndAction(() -> notifyUpdateEnded(isSelected))
                    .start();
        }
    }
}
