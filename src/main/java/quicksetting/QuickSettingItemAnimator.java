package quicksetting;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom item animator that notifies AnimationsFinishedListener when an animation ends.
 */
public final class QuickSettingItemAnimator extends DefaultItemAnimator {
    // Listener notified after item animations complete.
    public final AnimationsFinishedListener animationListener;

    public QuickSettingItemAnimator(AnimationsFinishedListener animationsFinishedListener) {
        this.animationListener = animationsFinishedListener;
    }

    // Moves without a horizontal change finish at once.
    @Override
    public final boolean animateMove(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, int i4) {
        // The arguments are fromX, fromY, toX, toY. A move with no horizontal change finishes at
        // once, even if Y differs; returning false means nothing was scheduled.
        if (i == i3) {
            dispatchMoveFinished(viewHolder);
            return false;
        }
        return super.animateMove(viewHolder, i, i2, i3, i4);
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder viewHolder) {
        // The listener may be null. When present, it is told before the base class ends the
        // holder's animation.
        AnimationsFinishedListener animationsFinishedListener = this.animationListener;
        if (animationsFinishedListener != null) {
            animationsFinishedListener.onAnimationsFinished();
        }
        super.endAnimation(viewHolder);
    }
}
