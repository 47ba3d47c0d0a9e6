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
import app.interpolator.PresetPathInterpolator;
import app.scananimation.ScanAnimationListener;
import app.util.Builder;
import animators.AnimationRunnable;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Completion callback for a PixelCopy of the preview into the bitmap. Kind 0 starts the scan
 * animation; other kinds cancel a running one and start anew.
 */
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
            case 0:
                IntelligentViewApi view = holder.view;
                Bitmap bitmap = this.bitmap;
                // Result 0 is PixelCopy.SUCCESS. Any other code is logged and the bitmap is
                // recycled.
                if (i == 0) {
                    // A null crop means the source bitmap is recycled here. When a crop is
                    // returned, the bitmap is left as is.
                    Builder b = holder.cropPreview(bitmap, this.rect);
                    if (b != null) {
                        CropInfoProvider scanAnimationManager = ((Camera) holder.contextProvider).getLayerManagerView().getScanAnimationManager();
                        RectF bounds = (RectF) b.bounds;
                        Bitmap croppedBitmap = (Bitmap) b.bitmap;
                        float[] corners = (float[]) b.corners;
                        Rect cropRect = (Rect) b.rect;
                        ScanAnimationView scanAnimationView = (ScanAnimationView) scanAnimationManager;
                        scanAnimationView.binding.dummyView.setVisibility(View.VISIBLE);
                        scanAnimationView.binding.previewImage.setAlpha(0.0F);
                        // The preview image fades in from alpha 0 over the resource duration,
                        // while the cropped bitmap is shown at once.
                        scanAnimationView.binding.previewImage.animate().alpha(1.0F).setDuration((long) scanAnimationView.getResources().getInteger(R.integer.animation_duration_scan_dummy)).setInterpolator(new PresetPathInterpolator(4)).start();
                        scanAnimationView.showBitmap(bounds, croppedBitmap);
                        View root = scanAnimationView.binding.root;
                        ScanAnimationListener listener = new ScanAnimationListener(scanAnimationView, root, 0);
                        // Posted, so the animation starts on a later UI message after the
                        // visibility and bitmap changes above.
                        root.post(new AnimationRunnable(scanAnimationView, root, cropRect, corners, bounds, listener, 2));
                    } else if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Both buttons are hidden and onScanStarted runs after every successful copy,
                    // even when no crop was returned.
                    IntelligentView intView = (IntelligentView) view;
                    intView.updateScanButton(false);
                    intView.updateTextScan(false);

                    holder.onScanStarted();
                } else {
                    Log.w("IntelligentPresenter", "Preview copy is fail : " + i);

                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                break;
            default:
                if (i == 0) {
                    Builder b = holder.cropPreview(this.bitmap, this.rect);
                    if (b != null) {
                        CropInfoProvider scanAnimationManager = ((Camera) holder.contextProvider).getLayerManagerView().getScanAnimationManager();
                        RectF bounds = (RectF) b.bounds;
                        Bitmap croppedBitmap = (Bitmap) b.bitmap;
                        float[] corners = (float[]) b.corners;
                        Rect cropRect = (Rect) b.rect;
                        ScanAnimationView scanAnimationView = (ScanAnimationView) scanAnimationManager;
                        // Running transition and loop animators are cancelled first. Only then is
                        // the old image cleared and the new crop shown.
                        AnimatorSet animatorSet = scanAnimationView.transitionAnimator;
                        if (animatorSet != null && animatorSet.isStarted()) {
                            scanAnimationView.transitionAnimator.cancel();
                        }
                        animatorSet = scanAnimationView.loopAnimator;
                        if (animatorSet != null && animatorSet.isStarted()) {
                            scanAnimationView.loopAnimator.cancel();
                        }
                        scanAnimationView.binding.dummyView.setVisibility(View.VISIBLE);
                        scanAnimationView.binding.previewImage.setVisibility(View.INVISIBLE);
                        scanAnimationView.clearImage();
                        scanAnimationView.showBitmap(bounds, croppedBitmap);
                        ViewAnimationListener listener = new ViewAnimationListener(scanAnimationView);
                        View root = scanAnimationView.binding.root;
                        root.post(new AnimationRunnable(scanAnimationView, root, cropRect, corners, bounds, listener, 3));
                    }
                } else {
                    holder.getClass();
                    Log.w("IntelligentPresenter", "Preview copy is fail : " + i);
                }

        }

    }
}
