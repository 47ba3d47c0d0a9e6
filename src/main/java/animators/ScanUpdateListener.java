/*
 * Animator update listener whose last constructor argument picks the mode. Mode 0 reads the
 * animated value as a y position, clips two stacked views above and below it, and moves a divider
 * and a handle to follow. Any other mode blends two four-corner quads by the animated fraction and
 * sets the resulting perspective matrix on a scan animation image. The four object fields hold
 * different types per mode and are cast on every frame.
 */
package animators;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

public final class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyEvent.Callback onClick;
    public final Object onLongClick;
    public final Object onTouch;
    public final Object onAccessibilityClick;
    public final Object onAccessibilityLongClick;
    public final int values;

    public ScanUpdateListener(KeyEvent.Callback view, Object first, Object second, Object third, Object fourth, int values) {
        this.values = values;
        this.onClick = view;
        this.onLongClick = first;
        this.onTouch = second;
        this.onAccessibilityClick = third;
        this.onAccessibilityLongClick = fourth;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = 0;
        switch (this.values) {
            case 0:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.onClick;
                View lowerView = (View) this.onLongClick;
                View upperView = (View) this.onTouch;
                View dividerView = (View) this.onAccessibilityClick;
                View handleView = (View) this.onAccessibilityLongClick;
                List list = SingleScanImageEditActivity.ITEM_LIST;
                singleScanImageEditActivity.getClass();
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int width = lowerView.getWidth();
                int height = lowerView.getHeight();
                // The upper view shows from its top down to y, capped at its height, and the lower
                // view from y to its bottom, so together they show one split at y.
                upperView.setClipBounds(new Rect(0, 0, upperView.getWidth(), Math.min(upperView.getHeight(), intValue)));
                lowerView.setClipBounds(new Rect(0, intValue, width, height));
                dividerView.setTranslationY(intValue - (dividerView.getHeight() / 2.0f));
                // With y 300, a divider 20 tall and a handle 60 tall, the divider moves to 290 so
                // it is centred on y. The handle moves to 250, so its bottom lines up with the
                // divider's bottom at 310.
                handleView.setTranslationY((intValue - handleView.getHeight()) + (dividerView.getHeight() / 2.0f));
                return;
            default:
                ScanAnimationView scanAnimationView = (ScanAnimationView) this.onClick;
                float[] points = (float[]) this.onLongClick;
                float[] startPoints = (float[]) this.onTouch;
                float[] endPoints = (float[]) this.onAccessibilityClick;
                Matrix matrix = (Matrix) this.onAccessibilityLongClick;
                int defaultValue = ScanAnimationView.defaultValue;
                scanAnimationView.getClass();
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Interpolate the four corner points between the start and end quads
                while (i < 8) {
                    // Fraction 0 gives the start quad and 1 gives the end quad. A start x of 0 and
                    // an end x of 100 at 0.25 gives 25. All three arrays need at least 8 values.
                    points[i] = ((1.0f - animatedFraction) * startPoints[i]) + (endPoints[i] * animatedFraction);
                    i++;
                }
                // Maps the start quad onto the current one so the image warps as the corners move;
                // points and matrix are overwritten every frame.
                matrix.setPolyToPoly(startPoints, 0, points, 0, 4);
                scanAnimationView.binding.imageView.setImageMatrix(matrix);
                return;
        }
    }
}
