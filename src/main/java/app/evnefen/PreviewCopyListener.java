/*
 * Receives the result of a PixelCopy of the preview into the stored bitmap. On success it crops
 * the bitmap and replays the scan animation from the cropped region. Every kind takes the same
 * single branch. The holder's cropPreview supplies bounds, cropped bitmap, corner points and rect.
 * A null result means nothing to animate, and the source bitmap is recycled. On failure the result
 * code is logged and the bitmap recycled too, so after this callback the source bitmap is usable
 * only when a crop was produced.
 */
package app.evnefen;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;

import app.camera.settings.CropInfoProvider;
import app.camera.ui.ViewAnimationListener;
import app.util.Builder;
import animators.AnimationRunnable;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

public final class PreviewCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int kind;

    public final KeyScreenHolder holder;
    public final Bitmap bitmap;
    public final Rect rect;

    public PreviewCopyListener(KeyScreenHolder holder, Bitmap bitmap, Rect rect, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.bitmap = bitmap;
        this.rect = rect;
    }


    @Override
    public final void onPixelCopyFinished(int i) {

        switch (this.kind) {
            default:
                // 0 is PixelCopy.SUCCESS; any other value is a failure code and goes to the else
                // branch.
                if (i == 0) {
                    Builder b = holder.cropPreview(this.bitmap, this.rect);
                    if (b != null) {
                        CropInfoProvider scanAnimationManager = ((Camera) holder.contextProvider).getLayerManagerView().getScanAnimationManager();
                        RectF bounds = (RectF) b.bounds;
                        Bitmap croppedBitmap = (Bitmap) b.bitmap;
                        float[] corners = (float[]) b.corners;
                        Rect cropRect = (Rect) b.rect;
                        ScanAnimationView scanAnimationView = (ScanAnimationView) scanAnimationManager;
                        AnimatorSet animatorSet = scanAnimationView.transitionAnimator;
                        // Running transition and loop animators are cancelled first, so neither
                        // keeps driving the view while the new animation starts.
                        if (animatorSet != null && animatorSet.isStarted()) {
                            scanAnimationView.transitionAnimator.cancel();
                        }
                        animatorSet = scanAnimationView.loopAnimator;
                        if (animatorSet != null && animatorSet.isStarted()) {
                            scanAnimationView.loopAnimator.cancel();
                        }
                        // The dummy view is shown and the preview image hidden while the old image
                        // is cleared and the cropped bitmap is drawn at its bounds.
                        scanAnimationView.binding.dummyView.setVisibility(View.VISIBLE);
                        scanAnimationView.binding.previewImage.setVisibility(View.INVISIBLE);
                        scanAnimationView.clearImage();
                        scanAnimationView.showBitmap(bounds, croppedBitmap);
                        ViewAnimationListener listener = new ViewAnimationListener(scanAnimationView);
                        View root = scanAnimationView.binding.root;
                        // The animation is posted to the root view, so it starts on a later turn
                        // of that view's message loop, after the changes above.
                        root.post(new AnimationRunnable(scanAnimationView, root, cropRect, corners, bounds, listener, 3));
                    } else if (!this.bitmap.isRecycled()) {
                        this.bitmap.recycle();
                    }
                } else {
                    holder.getClass();
                    Log.w("IntelligentPresenter", "Preview copy is fail : " + i);
                    this.bitmap.recycle();
                }

        }

    }
}
