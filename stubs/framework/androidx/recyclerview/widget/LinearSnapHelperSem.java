/*
 * Stand-in for the constructor that the vendor's fork of androidx (OneUI) adds to
 * androidx.recyclerview.widget.LinearSnapHelper: LinearSnapHelper(velocityRatio,
 * millisecondsPerInch, decelerateTimeRatio), a snap helper tuned for its list.
 * build/SemFramework.java adds it to the AAR's class.
 *
 * velocityRatio scales the fling velocity from which the helper picks the item to snap to (below 1
 * a fling carries the list less far); millisecondsPerInch is the speed of the snap's smooth scroll
 * (the time it takes to scroll one inch; the plain helper takes 100); decelerateTimeRatio, in
 * percent, is how long the scroll takes to come to rest against the time it takes to scroll the
 * same distance at that speed (the plain scroller's is about 300). A helper made with the plain
 * constructor is unchanged.
 */
package androidx.recyclerview.widget;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class LinearSnapHelperSem {

    private LinearSnapHelperSem() {
    }

    /** velocityRatio, millisecondsPerInch, decelerateTimeRatio of the helpers made with them. */
    private static final Map<LinearSnapHelper, float[]> TUNINGS = new WeakHashMap<>();

    public static void init$(LinearSnapHelper self, float velocityRatio, float millisecondsPerInch,
            int decelerateTimeRatio) {
        TUNINGS.put(self, new float[] {velocityRatio, millisecondsPerInch, decelerateTimeRatio});
    }

    /** How far a fling carries the list: as far as the list would travel at the scaled velocity. */
    public static int[] after$calculateScrollDistance(LinearSnapHelper self, int velocityX, int velocityY,
            int[] distance) {
        float[] tuning = TUNINGS.get(self);
        if (tuning == null || self.mRecyclerView == null) {
            return distance;
        }
        Scroller scroller = new Scroller(self.mRecyclerView.getContext(), new DecelerateInterpolator());
        scroller.fling(0, 0, Math.round(velocityX * tuning[0]), Math.round(velocityY * tuning[0]),
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return new int[] {scroller.getFinalX(), scroller.getFinalY()};
    }

    /** The smooth scroll to the snapped item, at the helper's speed and deceleration. */
    public static RecyclerView.SmoothScroller after$createScroller(LinearSnapHelper self,
            RecyclerView.LayoutManager layoutManager, RecyclerView.SmoothScroller scroller) {
        float[] tuning = TUNINGS.get(self);
        if (tuning == null || self.mRecyclerView == null
                || !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return scroller;
        }
        return new TunedScroller(self, tuning[1], tuning[2]);
    }

    private static final class TunedScroller extends LinearSmoothScroller {
        final LinearSnapHelper helper;
        final float millisecondsPerInch;
        final float decelerateTimeRatio;

        TunedScroller(LinearSnapHelper helper, float millisecondsPerInch, float decelerateTimeRatio) {
            super(helper.mRecyclerView.getContext());
            this.helper = helper;
            this.millisecondsPerInch = millisecondsPerInch;
            this.decelerateTimeRatio = decelerateTimeRatio;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            RecyclerView list = helper.mRecyclerView;
            if (list == null || list.getLayoutManager() == null) {
                return;
            }
            int[] distance = helper.calculateDistanceToFinalSnap(list.getLayoutManager(), targetView);
            int dx = distance[0];
            int dy = distance[1];
            int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return millisecondsPerInch / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return (int) Math.ceil(calculateTimeForScrolling(dx) * decelerateTimeRatio / 100f);
        }
    }
}
