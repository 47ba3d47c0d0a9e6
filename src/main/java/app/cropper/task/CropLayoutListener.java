/*
 * One-shot layout listener that, on a crop screen's first usable layout, sizes the image to the
 * container and maps stored crop corners from an earlier bitmap size onto the new resized bitmap.
 * The mode chosen at construction decides how the Object target is cast: 0 to
 * DocumentScanController, 1 to SingleScanCropController, anything else to
 * SingleScanImageEditController. Each branch removes this listener from the target's layout once
 * it proceeds, so the mapping runs once, while ignored passes leave it registered. The scale
 * factor is the longest side of the new resized bitmap divided by the longest side of cropSize.
 */
package app.cropper.task;

import elrelia.save.BaseScanImageView;

import cropper.CropImageView;

import scan.editor.SingleScanCropController;
import scan.editor.SingleScanImageEditController;

import app.geometry.GeometryUtils;

import com.sec.android.app.camera.cropper.util.ArrayUtil;

import logging.DebugLogger;

import com.sec.android.app.camera.engine.core.request.RequestHelper;

import android.content.Intent;
import android.graphics.PointF;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class CropLayoutListener implements View.OnLayoutChangeListener
{
    /**
     * points holds PointF corners measured in a bitmap of the given size; rotation is passed to
     * the image view when it draws or prepares the bitmap.
     */
    public CropLayoutListener(Object object, int rotation, Size size, ArrayList points, int mode) {
        this.mode = mode;
        this.target = object;
        this.rotation = rotation;
        this.cropSize = size;
        this.points = points;
    }

    @Override
    public final void onLayoutChange(View view, int startX, int startY, int endX, int endY,
                                     int oldX, int oldY, int oldZ, int oldW) {
        // The target must be of the class the mode selects, or the cast in that branch throws
        // ClassCastException.
        switch (mode) {
            case 0:
                onLayoutChangePs(view, startX, startY, endX, endY, oldX, oldY, oldZ, oldW);
                break;
            case 1:
                onLayoutChangeS(view, startX, startY, endX, endY, oldX, oldY, oldZ, oldW);
                break;
            default:
                onLayoutChangeN(view, startX, startY, endX, endY, oldX, oldY, oldZ, oldW);
                break;
        }
    }

    private void onLayoutChangePs(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
        float modifier;
        int cropCoordinate;
        long a;
        long c;
        ArrayList points;
        Size size;
        Size size2;
        Size size3;
        DocumentScanController documentScanController;

        documentScanController = (DocumentScanController) target;
        // Zero width or height (for example l == r) means the container is not laid out yet;
        // returning here keeps the listener for a later pass.
        if ((l == r) || (t == b)) {
            Log.i("DocumentScanController", "updateCropRootLayout : ignore");
        } else {
            ((FrameLayout) documentScanController.layout).removeOnLayoutChangeListener(this);
            a = System.currentTimeMillis();
            Log.i("DocumentScanController", "updateCropRootLayout : Start[" + a + "]");
            size = new Size(r - l, b - t);
            ((CropImageView) documentScanController.imageView).drawBitmap(size, rotation, true);
            size2 = new Size(((CropImageView) documentScanController.imageView).getResizedBitmap().getWidth(),
                    ((CropImageView) documentScanController.imageView).getResizedBitmap().getHeight());
            // Worked example: a resized bitmap of 1000x750 and a cropSize of 2000x1500 give 1000 /
            // 2000 = 0.5, so a corner at (400, 300) becomes (200, 150).
            modifier = Math.max(size2.getWidth(), size2.getHeight());
            size3 = cropSize;
            modifier = modifier / Math.max(size3.getWidth(), size3.getHeight());
            points = this.points;
            ArrayList<PointF> arrayList1 = ArrayUtil.deepCopy(points);
            // Each entry of the new list is replaced by a new PointF rather than changing PointF
            // objects in place.
            for (cropCoordinate = 0; cropCoordinate < points.size(); ++cropCoordinate) {
                arrayList1.set(cropCoordinate, new PointF(((PointF) arrayList1.get(cropCoordinate)).x * modifier,
                        ((PointF) arrayList1.get(cropCoordinate)).y * modifier));
            }

            // The scaled corners are passed with the resized bitmap size to snapPointsToEdges
            // before they become the initial polygon.
            GeometryUtils.snapPointsToEdges(arrayList1, size2);
            ((CropImageView) documentScanController.imageView).setInitialPolygonPoint(arrayList1);
            c = System.currentTimeMillis();
            // Logs the end time and the elapsed c - a milliseconds.
            DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(c, "updateCropRootLayout : End[", "] ["),
                    c - a, "]", "DocumentScanController");
        }
    }

    private void onLayoutChangeS(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SingleScanCropController singleScanCropController = (SingleScanCropController) this.target;
        BaseScanImageView baseScanImageView = (BaseScanImageView) singleScanCropController.imageView;
        // Unlike mode 0, only an all-zero bounds pass is ignored here; a pass with zero width but
        // a nonzero left edge still proceeds.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("SingleScanCropController", "updateCropRootLayout : ignore");
            return;
        }

        singleScanCropController.layout.removeOnLayoutChangeListener(this);
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("SingleScanCropController", "updateCropRootLayout : Start[" + currentTimeMillis + "]");

        Size size = new Size(right - left, bottom - top);
        // prepareBitmap fills resizedBitmap for this rotation and container size; that bitmap is
        // shown next and supplies the numerator of the scale.
        baseScanImageView.prepareBitmap(this.rotation, size);
        baseScanImageView.setImageBitmap(baseScanImageView.resizedBitmap);
        Size size2 = new Size(baseScanImageView.getResizedBitmap().getWidth(), baseScanImageView.getResizedBitmap().getHeight());

        float max = Math.max(size2.getWidth(), size2.getHeight());
        Size size3 = this.cropSize;
        float max2 = max / Math.max(size3.getWidth(), size3.getHeight());
        // The same longest-side ratio as mode 0, applied through scalePoints instead of a loop.
        ArrayList<PointF> scalePoints = GeometryUtils.scalePoints(this.points, max2);
        GeometryUtils.snapPointsToEdges(scalePoints, size2);

        baseScanImageView.setInitialPolygonPoint(scalePoints);
        // onReset runs only after the initial polygon has been set.
        baseScanImageView.onReset();

        long currentTimeMillis2 = System.currentTimeMillis();
        DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "SingleScanCropController");
    }

    private void onLayoutChangeN(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SingleScanImageEditController singleScanImageEditController = (SingleScanImageEditController) this.target;
        BaseScanImageView baseScanImageView = (BaseScanImageView) singleScanImageEditController.imageView;
        // Ignored passes return before the removal, so the listener waits for real bounds.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            Log.i("SingleScanImageEditController", "updateCropRootLayout : ignore");
            return;
        }

        singleScanImageEditController.layout.removeOnLayoutChangeListener(this);
        long currentTimeMillis = System.currentTimeMillis();
        RequestHelper.logLongValue("updateCropRootLayout : Start[", currentTimeMillis, "]", "SingleScanImageEditController");

        Intent intent;
        // When the controller is initialized and holds a pending Intent, that Intent is applied
        // instead of rescaling the points, and initialized is cleared.
        if (singleScanImageEditController.initialized && (intent = singleScanImageEditController.pendingIntent) != null) {
            singleScanImageEditController.applyIntent(intent);
            singleScanImageEditController.initialized = false;
        } else {

            // Otherwise the corners are scaled exactly as in mode 1, and drawRectifyBitmap is then
            // called with the container size.
            Size size = new Size(right - left, bottom - top);
            baseScanImageView.prepareBitmap(this.rotation, size);
            Size size2 = new Size(baseScanImageView.getResizedBitmap().getWidth(), baseScanImageView.getResizedBitmap().getHeight());

            float max = Math.max(size2.getWidth(), size2.getHeight());
            Size size3 = this.cropSize;
            float max2 = max / Math.max(size3.getWidth(), size3.getHeight());

            ArrayList<PointF> scalePoints = GeometryUtils.scalePoints(this.points, max2);
            GeometryUtils.snapPointsToEdges(scalePoints, size2);

            baseScanImageView.setInitialPolygonPoint(scalePoints);
            singleScanImageEditController.drawRectifyBitmap(size);
        }

        long currentTimeMillis2 = System.currentTimeMillis();
        DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "SingleScanImageEditController");
    }

    public final int mode;
    public final Object target;
    public final int rotation;
    /**
     * Size of the bitmap the points were measured in; its longest side is the divisor of the scale
     * factor.
     */
    public final Size cropSize;
    /**
     * Raw list of PointF corners in cropSize coordinates.
     */
    public final ArrayList points;
}
