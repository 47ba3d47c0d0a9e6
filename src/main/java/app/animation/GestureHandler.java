/*
 * Turns a horizontal swipe over the portrait bokeh guide into a lens switch request. Of the
 * gesture callbacks, only onScroll acts; the others report the event as not consumed or do
 * nothing. onScroll works on the target as a BokehGuideView. It needs that view's effect list to
 * be supported and visible. It acts at most once while the view's isPreviewRectChanged flag stays
 * set.
 */
package app.animation;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.portrait.BokehGuideView;
import app.camera.portrait.PortraitView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * The target is a BokehGuideView; each handler casts it to that type.
 */
public final class GestureHandler implements GestureDetector.OnGestureListener {
    public final int mode;
    public final RotatableConstraintLayout target;

    public GestureHandler(RotatableConstraintLayout layout, int mode) {
        this.mode = mode;
        this.target = layout;
    }

    private final void ignoreEventOne(MotionEvent event) {
    }

    private final void ignoreEventTwo(MotionEvent event) {
    }

    private final void ignoreEventThree(MotionEvent event) {
    }

    private final void ignoreEventFour(MotionEvent event) {
    }

    private final void ignoreEventFive(MotionEvent event) {
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        switch (this.mode) {
            default:
                return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            default:
                return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.mode) {
            default:
                BokehGuideView binding2 = (BokehGuideView) this.target;
                // Without effect list support the scroll returns false and stays unconsumed. From
                // here on every path returns true, even when nothing is done.
                if (binding2.supportsEffectList()) {
                    if (binding2.getBokehEffectList().getVisibility() == View.VISIBLE && !binding2.isPreviewRectChanged) {
                        // A missing start event or a move with more than one finger is consumed
                        // without acting.
                        if (e1 == null || e2 == null || e2.getPointerCount() > 1) {
                            return true;
                        }
                        // Mostly vertical moves are ignored: a dx of 30 against a dy of 40 returns
                        // here, and a tie also counts as vertical.
                        if (Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
                            return true;
                        }
                        // The horizontal travel must exceed the scroll_threshold_distance
                        // dimension. Past it, the sign picks the argument: a leftward swipe with a
                        // dx of -120 passes true to setLensSwitchEnabled, and a rightward one
                        // passes false.
                        if (Math.abs(e2.getX() - e1.getX()) <= binding2.getResources().getDimension(R.dimen.scroll_threshold_distance)) {
                            return true;
                        }
                        ((PortraitView) binding2.presenter).setLensSwitchEnabled(!(e2.getX() - e1.getX() > 0.0f));
                        // Set after the request, so later scroll events skip the lens logic while
                        // the flag stays true.
                        binding2.isPreviewRectChanged = true;
                        return true;
                    }
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        switch (this.mode) {
            default:
        }

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (this.mode) {
            default:
                return false;
        }
    }
}
