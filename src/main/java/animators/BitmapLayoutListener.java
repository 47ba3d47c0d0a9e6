/*
 * One-shot layout listener that, once its view has a real size, scales a bitmap to fit inside that
 * view and shows it in an ImageView. It then posts an AnimationRunnable on the anchor view,
 * passing three containers looked up from the activity. It detaches on the first layout change
 * whether or not the size is usable, so it must be added before the view is laid out.
 */
package animators;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;


public final class BitmapLayoutListener implements View.OnLayoutChangeListener {
    public final SingleScanImageEditActivity activity;
    public final float targetWidth;
    public final float targetHeight;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final View anchor;

    public BitmapLayoutListener(SingleScanImageEditActivity activity, float targetWidth, float targetHeight, Bitmap bitmap, ImageView imageView, View anchor) {
        this.activity = activity;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.anchor = anchor;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detaching first means a zero-size layout is never retried; the else branch only logs.
        view.removeOnLayoutChangeListener(this);
        int width = right - left;
        int height = bottom - top;

        // Scale only once the parent has a non-zero size.
        if (width != 0 && height != 0) {
            // Taking the larger ratio fits the target box inside the view: target 2000x1000 in a
            // 1000x800 view gives scale max(2, 1.25) = 2 and a 1000x500 bitmap.
            float scale = Math.max(targetWidth / width, targetHeight / height);
            // The bitmap field is recycled below unless scaling returned the same instance.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (targetWidth / scale), (int) (targetHeight / scale), true);

            // Recycle the original bitmap as it's no longer needed.
            if (scaledBitmap != bitmap) {
                // After recycle the bitmap field can no longer be drawn, so this listener must not
                // be run a second time.
                bitmap.recycle();
            }

            // Set the scaled bitmap to ImageView.
            imageView.setImageBitmap(scaledBitmap);
            imageView.setVisibility(View.VISIBLE);

            View dividerContainer = activity.findViewById(R.id.divider_container);
            View rectContainer = activity.findViewById(R.id.rect_container);
            View animationContainer = activity.findViewById(R.id.animation_container);

            anchor.post(new AnimationRunnable(
                    activity, imageView, anchor, dividerContainer, rectContainer, animationContainer, 0
            ));
        } else {
            Log.w("SingleScanImageEditActivity", "Parent size is wrong.");
        }
    }
}
