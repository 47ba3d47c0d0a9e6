package quicksetting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera2.BlurHelper;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

/**
 * Owns the blur of a target view: holds the captured source bitmap/bounds, the cached bitmap cut
 * from the source (recreated only when the source or view size changes), and the target's saved
 * outline state while that bitmap is applied.
 */
public final class BlurOutlineController {

    public final QuickSettingView quickSetting;
    public Bitmap sourceBitmap;
    public Rect sourceBounds;
    public Bitmap blurredBitmap;
    public int cachedWidth;
    public int cachedHeight;
    public float cachedProgress;
    public boolean lastState;
    public boolean savedClipToOutline;
    public ViewOutlineProvider savedOutlineProvider;
    public boolean outlineSwapped;
    public View target;

    public BlurOutlineController(@NonNull final QuickSettingView quickSetting) {
        this.quickSetting = quickSetting;
    }

    /**
     * Sets the view the blur is applied to.
     */
    public final void setTarget(@Nullable final View target) {
        this.target = target;
    }

    /**
     * Drops the source and cached bitmaps, restores the target's outline state and detaches the
     * target.
     */
    public final void reset() {
        sourceBitmap = null;
        sourceBounds = null;
        blurredBitmap = null;
        // This must run before the target is dropped, because restoring needs the target.
        restoreOutline();
        target = null;
    }

    /* Draws the part of the source snapshot that lies under the target into a bitmap scaled to the
     * capture resolution, caches it until the source or the target size changes, and hands it to
     * BlurHelper.applyPartialBlur after saving the target's outline state. Without a usable source
     * the saved outline state is restored and BlurHelper.applyBlurWithForeground is used. */
    public final void update(final float progress, final float radius, final boolean isRinged) {
        if (target == null) {
            return;
        }
        // Recorded on every call with a target, whichever blur path runs.
        lastState = isRinged;
        Bitmap blur = null;
        // A non-empty bounds and a non-zero target size keep the divisions below from dividing by
        // zero.
        if (sourceBitmap != null && sourceBounds != null && !sourceBounds.isEmpty()
                && target.getWidth() != 0 && target.getHeight() != 0) {
            // The crop is cached by target size only. Progress and radius do not invalidate it,
            // and setSource clears it when a new snapshot arrives.
            if (blurredBitmap == null
                    || cachedWidth != target.getWidth()
                    || cachedHeight != target.getHeight()) {
                // Example: a 540-px-wide snapshot of 1080-px-wide bounds gives scale 0.5, so a
                // 200x100 target gets a 100x50 bitmap.
                final float captureScale = (float) sourceBitmap.getWidth() / sourceBounds.width();
                // Clamped to 1 because createBitmap rejects zero sizes for very small targets.
                final int blurWidth = Math.max(1, Math.round(target.getWidth() * captureScale));
                final int blurHeight = Math.max(1, Math.round(target.getHeight() * captureScale));
                final Matrix localToGlobal = new Matrix();
                // The matrix maps quickSetting coordinates into target-local coordinates, so
                // sourceBounds is read in quickSetting's space.
                quickSetting.transformMatrixToGlobal(localToGlobal);
                target.transformMatrixToLocal(localToGlobal);
                final RectF sourceRect = new RectF(sourceBounds);
                final Bitmap bitmap = Bitmap.createBitmap(blurWidth, blurHeight, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final float scaleX = bitmap.getWidth() / (float) target.getWidth();
                final float scaleY = bitmap.getHeight() / (float) target.getHeight();
                // Scale is set before concat, so points go quickSetting → target → bitmap pixels.
                canvas.scale(scaleX, scaleY);
                canvas.concat(localToGlobal);
                // A null source rect stretches the whole snapshot over sourceBounds; filtering
                // smooths the downscale.
                canvas.drawBitmap(sourceBitmap, null, sourceRect,
                        new Paint(Paint.FILTER_BITMAP_FLAG));
                blurredBitmap = bitmap;
                cachedWidth = target.getWidth();
                cachedHeight = target.getHeight();
            }
            blur = blurredBitmap;
        }
        if (blur != null) {
            // The outline state is saved only on the first swap, so repeated updates keep the
            // pre-blur state.
            if (!outlineSwapped) {
                savedClipToOutline = target.getClipToOutline();
                savedOutlineProvider = target.getOutlineProvider();
                outlineSwapped = true;
            }
            BlurHelper.applyPartialBlur(target, blur, progress, radius);
            // Only the partial path records progress; matches() also needs outlineSwapped.
            cachedProgress = progress;
        } else {
            if (outlineSwapped) {
                target.setClipToOutline(savedClipToOutline);
                target.setOutlineProvider(savedOutlineProvider);
                savedOutlineProvider = null;
                outlineSwapped = false;
            }
            BlurHelper.applyBlurWithForeground(target, progress, radius);
        }
    }

    /* True when the target, at its current size, already carries the cached bitmap applied at
     * `progress` / `isRinged`. */
    public final boolean matches(final float progress, final boolean isRinged) {
        // The progress comparison is exact float equality.
        return target != null && outlineSwapped && blurredBitmap != null
                && cachedWidth == target.getWidth() && cachedHeight == target.getHeight()
                && cachedProgress == progress && lastState == isRinged;
    }

    /* Swaps in a new source snapshot and drops the cached bitmap, returning true. For the same
     * snapshot only the bounds are updated, and only while no cached bitmap exists. */
    public final boolean setSource(@Nullable final Bitmap screenBitmap,
                                   @Nullable final Rect visibleBounds) {
        // This compares references, not pixel content.
        if (sourceBitmap != screenBitmap) {
            sourceBitmap = screenBitmap;
            // The bounds are copied so later changes to the caller's Rect do not move the source.
            // They become null when either argument is null.
            sourceBounds = (screenBitmap == null || visibleBounds == null) ? null : new Rect(visibleBounds);
            blurredBitmap = null;
            return true;
        }
        // Once a crop is cached, new bounds for the same snapshot are ignored until the cache is
        // cleared.
        if (screenBitmap != null && visibleBounds != null && blurredBitmap == null && sourceBounds != null) {
            sourceBounds.set(visibleBounds);
        }
        return false;
    }

    /**
     * Restores the pre-blur outline provider + clip state and clears the blur on the view.
     */
    public final void restoreOutline() {
        if (target == null) {
            return;
        }
        if (outlineSwapped) {
            target.setClipToOutline(savedClipToOutline);
            target.setOutlineProvider(savedOutlineProvider);
            savedOutlineProvider = null;
            outlineSwapped = false;
        }
        // The blur is cleared even when no outline swap happened.
        BlurHelper.clearBlur(target);
    }
}
