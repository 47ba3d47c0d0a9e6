package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import cropper.CropImageView;
import logging.DebugLogger;
import app.lanlara.TextExtractionAsyncTask;
import app.scan2.FirstPointPredicate;
import app.scan2.ScanImageUtil;
import elrelia.save.BaseScanImageView;
import scan.editor.SingleScanCropController;
import scan.editor.SingleScanImageEditController;

import java.util.ArrayList;
import java.util.Arrays;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

/**
 * The type selects the target and argument. 0 expects a TextScanFragment with a Bitmap. Kinds 1 and 2
 * stand in the for-good app/cropper/task controllers (ruling 7). 3
 * expects a SingleScanCropController with a point list. Any other value expects a
 * SingleScanImageEditController with a point list. A mismatch makes a cast throw
 * ClassCastException.
 */
public final class ScanLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public ScanLayoutListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) this.argument;
                StringBuilder w = androidx.collection.a_2.w(i, i2, "scanImageView.onLayoutChange() : left=[", "], top=[", "], right=[");
                w.append(i3);
                w.append("], bottom=[");
                w.append(i4);
                w.append("]");
                Log.d("TextScanFragment", w.toString());
                TextScanFragment textScanFragment = (TextScanFragment) this.target;
                // The listener is removed first, so this case handles only the first layout pass,
                // including one with empty bounds.
                textScanFragment.binding.scanImage.removeOnLayoutChangeListener(this);
                long currentTimeMillis = System.currentTimeMillis();
                Log.i("TextScanFragment", "updateTextExtractionBitmap : Start[" + currentTimeMillis + "]");
                // This rect holds the view's new bounds in its parent. It is used both for the
                // extraction view and to place the progress circle.
                Rect rect2 = new Rect(i, i2, i3, i4);
                Log.d("TextScanFragment", "scanImageView.onLayoutChange() : originalRect=[" + rect2 + "]");
                // When a finish is pending, the extraction view is redrawn directly with the new
                // bitmap and bounds, and no save task is started.
                if (textScanFragment.pendingFinish) {
                    TextExtractionView textExtractionView = textScanFragment.binding.textExtraction;
                    textExtractionView.drawHelper.setBitmap(bitmap);
                    textExtractionView.drawHelper.setBitmapRect(new RectF(rect2));
                    textExtractionView.drawHelper.updateTextSelection(new RectF(rect2));
                } else {
                    AsyncTask asyncTask = textScanFragment.saveTask;
                    // A new save task starts only when none exists or the last one has finished,
                    // so at most one runs at a time.
                    if (asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                        textScanFragment.saveTask = new TextExtractionAsyncTask(textScanFragment.binding.textExtraction.getTextExtraction(), bitmap);
                        textScanFragment.pendingFinish = false;
                        CaptureData textScanSaveHandler = new CaptureData(textScanFragment, bitmap, rect2, 0);
                        TextExtractionAsyncTask saveScanTask = textScanFragment.saveTask;
                        ((ArrayList) saveScanTask.callback).add(textScanSaveHandler);
                        textScanFragment.saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        TextExtractionAsyncTask saveScanTask2 = textScanFragment.saveTask;
                        // While a save is still running, the previously queued handler is swapped
                        // for one holding the latest bitmap and bounds. Only that handler gets the
                        // result. Removing a handler that is not in the list leaves the list
                        // unchanged.
                        CaptureData pendingHandler = textScanFragment.overlayController;
                        ((ArrayList) saveScanTask2.callback).remove(pendingHandler);
                        CaptureData textScanSaveHandler2 = new CaptureData(textScanFragment, bitmap, rect2, 1);
                        textScanFragment.overlayController = textScanSaveHandler2;
                        TextExtractionAsyncTask saveScanTask3 = textScanFragment.saveTask;
                        ((ArrayList) saveScanTask3.callback).add(textScanSaveHandler2);
                    }
                }
                // This centres the progress circle on the bounds. A centre at 540 with a 120-pixel
                // circle gives a translation of 480.
                textScanFragment.binding.progressCircle.setTranslationX(rect2.centerX() - textScanFragment.getResources().getDimension(AppResources.dimen.document_scan_progress_circle_size) / 2.0f);
                textScanFragment.binding.progressCircle.setTranslationY(rect2.centerY() - textScanFragment.getResources().getDimension(AppResources.dimen.document_scan_progress_circle_size) / 2.0f);
                long currentTimeMillis2 = System.currentTimeMillis();
                DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis2, "updateTextExtractionBitmap : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "TextScanFragment");
                return;
            case 1:
            case 2:
                // Kinds 1 (DocumentScanController) and 2 (MyFilterController) were built only by the
                // for-good app/cropper/task controllers and now stand there (ruling 7).
                return;
            case 3:
                ArrayList arrayList2 = (ArrayList) this.argument;
                SingleScanCropController singleScanCropController = (SingleScanCropController) this.target;
                BaseScanImageView baseScanImageView = (BaseScanImageView) singleScanCropController.imageView;
                // All-zero bounds are ignored and the listener stays attached until a real layout
                // arrives.
                if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
                    Log.i("SingleScanCropController", "updateCropImageView : ignore");
                    return;
                }
                singleScanCropController.layout.removeOnLayoutChangeListener(this);
                long currentTimeMillis9 = System.currentTimeMillis();
                Log.i("SingleScanCropController", "updateCropRootLayout : Start[" + currentTimeMillis9 + "]");
                Size size2 = new Size(i3 - i, i4 - i2);
                // The bitmap must be prepared for this size before resizedBitmap is shown and used
                // for detection.
                baseScanImageView.prepareBitmap(0, size2);
                baseScanImageView.setImageBitmap(baseScanImageView.resizedBitmap);
                // Identical supplied points carry no usable crop, so the corners are detected from
                // the resized bitmap.
                if (ScanImageUtil.allPointsEqual(arrayList2)) {
                    Bitmap resizedBitmap2 = baseScanImageView.getResizedBitmap();
                    long currentTimeMillis10 = System.currentTimeMillis();
                    RequestHelper.logLongValue("createPointListFromBitmap : Start[", currentTimeMillis10, "]", "SingleScanCropController");
                    float[] detected2 = new float[8];
                    VZGalleryScan vZGalleryScan2 = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
                    boolean execute2 = vZGalleryScan2.execute(VZImageDecoder.decodeImage(resizedBitmap2, (short) 2), resizedBitmap2.getWidth(), resizedBitmap2.getHeight(), (short) 0, (short) 2, detected2);
                    vZGalleryScan2.release();
                    float[] corners2;
                    if (execute2) {
                        corners2 = Arrays.copyOf(detected2, 8);
                    } else {
                        corners2 = new float[8];
                        Arrays.fill(corners2, 0.0f);
                    }
                    ArrayList<PointF> points2 = new ArrayList<>(4);
                    for (int index = 0; index < 4; index++) {
                        points2.add(new PointF(corners2[index * 2], corners2[(index * 2) + 1]));
                    }
                    long currentTimeMillis11 = System.currentTimeMillis();
                    DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis11, "createPointListFromBitmap : End[", "] ["), currentTimeMillis11 - currentTimeMillis10, "]", "SingleScanCropController");
                    arrayList2 = SingleScanCropController.transformPoints(singleScanCropController, points2, 0);
                } else {
                    arrayList2 = SingleScanCropController.transformPoints(singleScanCropController, arrayList2, baseScanImageView.getOriginalImageOrientation());
                }
                baseScanImageView.setInitialPolygonPoint(arrayList2);
                // The view is reset only after the initial polygon is set, so the reset starts
                // from that polygon.
                baseScanImageView.onReset();
                long currentTimeMillis12 = System.currentTimeMillis();
                DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis12, "updateCropRootLayout : End[", "] ["), currentTimeMillis12 - currentTimeMillis9, "]", "SingleScanCropController");
                return;
            default:
                ArrayList arrayList3 = (ArrayList) this.argument;
                SingleScanImageEditController singleScanImageEditController = (SingleScanImageEditController) this.target;
                BaseScanImageView baseScanImageView2 = (BaseScanImageView) singleScanImageEditController.imageView;
                if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
                    Log.i("SingleScanImageEditController", "updateCropImageView : ignore");
                    return;
                }
                singleScanImageEditController.layout.removeOnLayoutChangeListener(this);
                long currentTimeMillis13 = System.currentTimeMillis();
                RequestHelper.logLongValue("updateCropRootLayout : Start[", currentTimeMillis13, "]", "SingleScanImageEditController");
                // A pending intent replaces the normal drawing on the first valid layout. Clearing
                // initialized keeps it from being applied again.
                if (singleScanImageEditController.initialized && singleScanImageEditController.pendingIntent != null) {
                    singleScanImageEditController.applyIntent(singleScanImageEditController.pendingIntent);
                    singleScanImageEditController.initialized = false;
                } else {
                    Size size3 = new Size(i3 - i, i4 - i2);
                    baseScanImageView2.prepareBitmap(0, size3);
                    // The same rule applies here: identical supplied points lead to corner
                    // detection on the resized bitmap.
                    if (ScanImageUtil.allPointsEqual(arrayList3)) {
                        Bitmap resizedBitmap3 = baseScanImageView2.getResizedBitmap();
                        long currentTimeMillis14 = System.currentTimeMillis();
                        RequestHelper.logLongValue("createPointListFromBitmap : Start[", currentTimeMillis14, "]", "SingleScanImageEditController");
                        float[] detected3 = new float[8];
                        VZGalleryScan vZGalleryScan3 = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
                        boolean execute3 = vZGalleryScan3.execute(VZImageDecoder.decodeImage(resizedBitmap3, (short) 2), resizedBitmap3.getWidth(), resizedBitmap3.getHeight(), (short) 0, (short) 2, detected3);
                        vZGalleryScan3.release();
                        float[] corners3;
                        if (execute3) {
                            corners3 = Arrays.copyOf(detected3, 8);
                        } else {
                            corners3 = new float[8];
                            Arrays.fill(corners3, 0.0f);
                        }
                        ArrayList<PointF> points3 = new ArrayList<>(4);
                        for (int index = 0; index < 4; index++) {
                            points3.add(new PointF(corners3[index * 2], corners3[(index * 2) + 1]));
                        }
                        long currentTimeMillis15 = System.currentTimeMillis();
                        DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis15, "createPointListFromBitmap : End[", "] ["), currentTimeMillis15 - currentTimeMillis14, "]", "SingleScanImageEditController");
                        arrayList3 = SingleScanImageEditController.transformPoints(singleScanImageEditController, points3, 0);
                    } else {
                        arrayList3 = SingleScanImageEditController.transformPoints(singleScanImageEditController, arrayList3, baseScanImageView2.getOriginalImageOrientation());
                    }
                    baseScanImageView2.setInitialPolygonPoint(arrayList3);
                    // The rectified bitmap is drawn at the same size the bitmap was prepared for.
                    singleScanImageEditController.drawRectifyBitmap(size3);
                }
                long currentTimeMillis16 = System.currentTimeMillis();
                DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis16, "updateCropRootLayout : End[", "] ["), currentTimeMillis16 - currentTimeMillis13, "]", "SingleScanImageEditController");
                return;
        }
    }
}
