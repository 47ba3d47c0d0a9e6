/*
 * Hides a change to a view's content behind a bitmap of its old look, then fades the live view
 * back in. runWithSnapshot captures the target, runs the action, sets the target's alpha to 0 and
 * registers a SnapshotPreDrawListener, while the container draws the bitmap through drawSnapshot.
 * At the next pre-draw that listener resets at once if the new content matches the bitmap.
 * Otherwise it starts a 150 ms animator whose AnimatorUpdateHandler raises the target's alpha as
 * it lowers the paint's. All of these share the generation counter: reset bumps it, and a callback
 * holding an older value does nothing.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class SnapshotOverlay {
    public final FloatingContainerWidget container;
    public final View target;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect bounds = new Rect();
    /**
     * Bumped by every reset. Listeners and animators keep the value they started with and stop
     * acting once it differs.
     */
    public int generation;
    /**
     * The target's accessibility importance from before the capture, which reset restores only
     * while a snapshot is held.
     */
    public int savedImportance;
    public Bitmap snapshot;
    public ValueAnimator animator;
    public ViewTreeObserver observer;
    public SnapshotPreDrawListener preDrawListener;

    public SnapshotOverlay(FloatingContainerWidget container, View target) {
        this.container = container;
        this.target = target;
    }

    /**
     * Joins the view's own box with each visible child's box, recursively, but only in groups that
     * don't clip their children. Each child box is passed through the child's matrix, then shifted
     * by the child's position minus the parent's scroll, so a child at left 10 with scrollX 4
     * lands 6 px in.
     */
    public static RectF contentBounds(View view) {
        RectF rectF = new RectF(0f, 0f, view.getWidth(), view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (!viewGroup.getClipChildren()) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        RectF childRect = contentBounds(child);
                        Matrix matrix = child.getMatrix();
                        matrix.mapRect(childRect);
                        childRect.offset(child.getLeft() - viewGroup.getScrollX(),
                                child.getTop() - viewGroup.getScrollY());
                        rectF.union(childRect);
                    }
                }
            }
        }
        return rectF;
    }

    public final void drawSnapshot(Canvas canvas) {
        if (snapshot != null) {
            Rect rect = bounds;
            canvas.drawBitmap(snapshot, rect.left, rect.top, paint);
        }
    }

    public final void reset() {
        // Bumping the counter first makes any pre-draw or animator callback already queued see a
        // stale generation.
        generation++;

        ViewTreeObserver observer = this.observer;
        if (observer != null && observer.isAlive()) {
            SnapshotPreDrawListener preDrawListener = this.preDrawListener;
            if (preDrawListener != null) {
                this.observer.removeOnPreDrawListener(preDrawListener);
            }
        }
        this.observer = null;
        this.preDrawListener = null;

        ValueAnimator animator = this.animator;
        if (animator != null) {
            // Listeners are removed before cancel, so cancelling doesn't send the cancel and end
            // callbacks to them.
            animator.removeAllUpdateListeners();
            this.animator.removeAllListeners();
            this.animator.cancel();
            this.animator = null;
        }

        Bitmap bitmap = this.snapshot;
        View view = target;
        if (bitmap != null) {
            view.setImportantForAccessibility(savedImportance);
            this.snapshot = null;
        }

        view.setAlpha(1f);
        container.invalidate();
    }

    public final boolean hasSnapshot() {
        return snapshot != null;
    }

    public final Bitmap captureBitmap(Rect rect) {
        View view = target;
        // The bitmap keeps the target's width but is made tall enough for the overflow rect. The
        // translation moves the target's origin to its place inside rect, for example 30 px down
        // when content overflows 30 px above the target.
        int height = Math.max(view.getHeight(), rect.height());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(view.getLeft() - rect.left, view.getTop() - rect.top);
        view.draw(canvas);
        return bitmap;
    }

    public final void runWithSnapshot(Runnable runnable) {
        reset();
        FloatingContainerWidget view = container;
        // Unless the container is shown and laid out and the target is non-empty there is nothing
        // to capture, so the action just runs.
        if (view.isShown() && view.isLaidOut() && target.getWidth() != 0 && target.getHeight() != 0) {
            Rect rect = bounds;
            View target2 = target;
            savedImportance = target2.getImportantForAccessibility();

            try {
                computeBounds(rect);
                snapshot = captureBitmap(rect);

                paint.setAlpha(255);
                target2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            } catch (RuntimeException e) {
                reset();
                runnable.run();
                return;
            }

            final int gen = generation;
            try {
                runnable.run();
                if (gen != generation) {
                    // the action reset the snapshot itself
                    return;
                }
                if (snapshot == null) {
                    return;
                }

                // The live view stays hidden until the pre-draw check, so for that frame the
                // container shows only the bitmap.
                target2.setAlpha(0f);
                ViewTreeObserver viewTreeObserver = target2.getViewTreeObserver();
                SnapshotPreDrawListener snapshotPreDrawListener =
                        new SnapshotPreDrawListener(this, viewTreeObserver, gen);
                this.observer = viewTreeObserver;
                this.preDrawListener = snapshotPreDrawListener;
                viewTreeObserver.addOnPreDrawListener(snapshotPreDrawListener);
                view.invalidate();
            } catch (RuntimeException e) {
                // Reset only if the action hasn't already reset, then rethrow the exception to the
                // caller.
                if (gen == generation) {
                    reset();
                }
                throw e;
            }
        } else {
            runnable.run();
        }
    }

    public final void computeBounds(Rect rect) {
        View target2 = target;
        RectF contentBounds = contentBounds(target2);

        contentBounds.left = 0f;
        contentBounds.right = target2.getWidth();
        FloatingContainerWidget view = container;

        // Horizontally the bounds always span the target's width. Vertically they follow the
        // overflow only when the container doesn't clip, capped at plus or minus the larger of the
        // root view's height and the target's height.
        if (view.getClipChildren()) {
            contentBounds.top = 0f;
            contentBounds.bottom = target2.getHeight();
        } else {
            View rootView = view.getRootView();
            int height;
            if (rootView == null) {
                height = target2.getHeight();
            } else {
                height = Math.max(rootView.getHeight(), target2.getHeight());
            }

            contentBounds.top = Math.max(contentBounds.top, -height);
            contentBounds.bottom = Math.min(contentBounds.bottom, height);
        }

        contentBounds.offset(target2.getLeft(), target2.getTop());
        // roundOut floors left and top and ceils right and bottom, so fractional edges widen the
        // rect.
        contentBounds.roundOut(rect);
    }
}
