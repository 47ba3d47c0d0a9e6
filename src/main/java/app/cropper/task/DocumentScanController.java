/*
 * Runs the document crop screen with a free-form polygon over a CropImageView. initialize and
 * deinitialize toggle the static Localizer.initialized flag, shared by all instances, so
 * SmartScanRectify is set up or released only on a change of state. start reads the corner points
 * and options from the Intent, removing each extra, and registers a one-shot layout listener. That
 * listener is either an inner one calling updateCropRootLayout, which can detect corners from the
 * bitmap, or a mode 0 CropLayoutListener that rescales corners from a previous bitmap size.
 * animateRotation hands the end of its animation to RotationEndListener, and save, retake and
 * cancel each stop a running rotation first.
 */
package app.cropper.task;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Arrays;
import app.scan2.FirstPointPredicate;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

import app.geometry.GeometryUtils;
import app.iterators.RendererVisitor;

import cropper.CropImageView;

import g3.FreeFormShape;

import logging.DebugLogger;

import smartscan.Localizer;

import com.samsung.android.smartscan.SmartScanRectify;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

public final class DocumentScanController extends CropController
{
    public DocumentScanController(int orientation, Context context, FrameLayout layout,
                                  CropImageView imageView, RendererVisitor callback, int flags)
    {
        super(orientation, context, layout, imageView, callback, flags);
    }

    @Override
    public void deinitialize() {
        // Returns early when not initialized, so a second deinitialize in a row does not call
        // SmartScanRectify.deinitialize again.
        if (!Localizer.initialized)
            return;

        // The flag is cleared before the native call, so it reads false even if that call throws.
        Localizer.initialized = false;
        long a, b;

        a = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "deInitialize : Start[" + a + "]");

        SmartScanRectify.deinitialize();

        b = System.currentTimeMillis();
        DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(b, "deInitialize : End[", "] ["), b - a, "]", "SmartScanRectifyWrapper");
    }

    @Override
    public void initialize() {
        // Mirrors deinitialize: the flag is set before SmartScanRectify.initialize runs, so repeat
        // calls return here.
        if (Localizer.initialized) {
            return;
        }

        Localizer.initialized = true;
        long a, b;
        a = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "initialize : Start[" + a + "]");

        SmartScanRectify.initialize();

        b = System.currentTimeMillis();
        DebugLogger.appendAndLog(androidx.compose.foundation.text.a_2.newBuilderLongStrings(b, "initialize : End[", "] ["), b - a, "]", "SmartScanRectifyWrapper");
    }

    @Override
    public void start(Intent intent) {
        FrameLayout layout = (FrameLayout) this.layout;
        CropImageView cropImageView = (CropImageView) this.imageView;
        // The free-form shape is installed before any points exist; the layout listener supplies
        // them later.
        cropImageView.setPolygonModel(new FreeFormShape(), 1);

        ArrayList<PointF> pointFList = intent.getParcelableArrayListExtra("cropCoordinate");
        // Each extra is removed right after it is read, so the Intent no longer carries it once
        // start returns.
        intent.removeExtra("cropCoordinate");

        int prevImageWidth, prevImageHeight, prevImageOrientation;

        if (pointFList == null) {
            Log.w("DocumentScanController", "start : initial point list is null, return.");
            // While no saveTask exists, cancel returns an empty Intent through the callback.
            cancel();
        } else {
            externalStoragePath = intent.getStringExtra("externalSDStoragePath");
            intent.removeExtra("externalSDStoragePath");

            savingDir = intent.getStringExtra("savingDir");
            intent.removeExtra("savingDir");
            // A missing savingDir falls back to the external storage root plus DCIM/Camera.
            if (savingDir == null) {
                savingDir = Environment.getExternalStorageDirectory().toString()
                        + File.separator + "DCIM" + File.separator + "Camera";
            }

            // The value is read and discarded; only the removal of the extra has an effect.
            intent.getBooleanExtra("supportScanAnimation", false);
            intent.removeExtra("supportScanAnimation");

            // Defaults to true, so an Intent without this extra takes the updateCropRootLayout
            // path.
            boolean convertCoordinates = intent.getBooleanExtra("convertCoordinateRequired", true);
            intent.removeExtra("convertCoordinateRequired");

            if (convertCoordinates) {
                Log.i("DocumentScanController", "updateCropRootLayout : initial point list = " + pointFList.toString());
                final ArrayList pointList = pointFList;
                // The anonymous listener passes itself so updateCropRootLayout can remove it after
                // the first usable pass.
                layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                        updateCropRootLayout(this, pointList, i, i2, i3, i4);
                    }
                });
            } else {
                // Width, height and orientation of the bitmap the points were measured in, each 0
                // when absent; CropLayoutListener scales the points from that size.
                prevImageWidth = intent.getIntExtra("resizedImageWidth", 0);
                prevImageHeight = intent.getIntExtra("resizedImageHeight", 0);
                prevImageOrientation = intent.getIntExtra("rotatedImageOrientation", 0);
                Size size = new Size(prevImageWidth, prevImageHeight);
                Log.i("DocumentScanController", "updateCropRootLayout : initial point list = "
                        + pointFList.toString() + ", previous bitmap size = " + size);

                CropLayoutListener listener = new CropLayoutListener(this, prevImageOrientation, size, pointFList, 0);
                layout.addOnLayoutChangeListener(listener);
            }
        }
    }

    @Override
    public void animateRotation(int degree) {
        CropImageView cropImageView = (CropImageView) this.imageView;
        Animator rotateAnimator = this.rotateAnimator;
        // A request made while a rotation is still running is dropped.
        if (!(rotateAnimator != null && rotateAnimator.isStarted())) {
            Size oldResizedBitmapSize = new Size(cropImageView.getWidth(), cropImageView.getHeight());
            // Height over width of the rotated bitmap. For example, 4000x3000 gives 0.75, and a
            // 1080-wide layout then gets height 1080 / 0.75 = 1440, the proportions of the bitmap
            // after a quarter turn.
            float oldAspectRatio = (float) cropImageView.getRotatedBitmap().getHeight() / cropImageView.getRotatedBitmap().getWidth();
            float oldWidth = layout.getWidth();
            float oldHeight = oldWidth / oldAspectRatio;

            // If that height overflows the layout, the height is capped and the width follows: a
            // 1080x1200 layout gives height 1200 and width 1200 * 0.75 = 900.
            if (oldHeight > layout.getHeight()) {
                oldHeight = layout.getHeight();
                oldWidth = oldHeight * oldAspectRatio;
            }

            Size newResizedBitmapSize = new Size(Math.round(oldWidth), Math.round(oldHeight));
            // A quarter turn swaps the axes, so the new width is compared with the old height and
            // the new height with the old width; min keeps the turned view inside both. Old
            // 1080x810 and new 1080x1440 give 1080 / 810 = 1440 / 1080 = 1.333.
            float scaleFactor = Math.min(
                    (float) newResizedBitmapSize.getWidth() / oldResizedBitmapSize.getHeight(),
                    (float) newResizedBitmapSize.getHeight() / oldResizedBitmapSize.getWidth());

            ObjectAnimator animator = GeometryUtils.createRotateScaleAnimator(
                    cropImageView, degree, scaleFactor, context.getResources().getInteger(R.integer.scan_editor_default_animation_duration));
            this.rotateAnimator = animator;
            // The listener gets both sizes and the factor so it can remap the polygon and redraw
            // once the animation ends.
            animator.addListener(new RotationEndListener(this, degree, scaleFactor, oldResizedBitmapSize, newResizedBitmapSize));
            this.rotateAnimator.start();
        }
    }

    @Override
    public void save() {
        Log.i("DocumentScanController", "save");
        Animator rotateAnimator = this.rotateAnimator;
        // Cancelling an Animator also fires onAnimationEnd, so RotationEndListener applies the
        // pending rotation before the save reads the view.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            this.rotateAnimator.cancel();
        }

        CropImageView cropImageView = (CropImageView) this.imageView;
        String originalImagePath = cropImageView.getOriginalImagePath();
        Uri originalImageUri = cropImageView.getOriginalImageUri();
        String str = this.savingDir;
        String str2 = this.externalStoragePath;
        CropImageView view = (CropImageView) this.imageView;
        // Stored in saveTask, which also changes what cancel does afterwards.
        saveTask = new SaveTask(this.context, originalImagePath, originalImageUri, str, str2, view, (RendererVisitor) this.callback);
        // Runs on the shared thread pool executor rather than AsyncTask's default serial executor.
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void retake() {
        Log.i("DocumentScanController", "retake");
        Animator finiteAnimator = this.rotateAnimator;
        if (finiteAnimator != null && finiteAnimator.isStarted()) {
            this.rotateAnimator.cancel();
        }

        CropImageView cropImageView = (CropImageView) this.imageView;
        // The original file is deleted unless imageInfo.keepOriginal is set; a failed delete is
        // only logged, and onRetake still runs.
        if (!cropImageView.imageInfo.keepOriginal) {
            String originalImagePath = cropImageView.getOriginalImagePath();
            if (originalImagePath != null) {
                File file = new File(originalImagePath);
                if (file.exists() && !file.delete()) {
                    Log.w("FileUtil", "deleteImage : failed to delete the file.");
                }
            }
        }

        ((RendererVisitor) this.callback).onRetake();
    }

    @Override
    public final void cancel() {
        RendererVisitor callback = (RendererVisitor) this.callback;
        Log.i("DocumentScanController", "cancel");

        Animator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            this.rotateAnimator.cancel();
        }

        // Before any save, cancel returns an empty Intent; once save has created a task, it
        // reports a retake instead.
        if (this.saveTask == null) {
            callback.onReturnIntent(new Intent());
        } else {
            callback.onRetake();
        }
    }

    /**
     * Maps points through a rotation by angle about (0.5, 0.5) and a scale by the resized bitmap's
     * width and height, so inputs act as fractions of the bitmap. With a 1000x800 bitmap, (0.25,
     * 0.5) becomes (250, 400) at angle 0. At angle 90 it becomes (500, 200), since the rotation
     * first sends it to (0.5, 0.25). The results are then snapped to the bitmap size and sorted by
     * angle around their centroid.
     */
    public static ArrayList<PointF> rotatePoints(DocumentScanController controller, ArrayList originalPoints, int angle) {
        Resources resources = controller.context.getResources();
        Size resizedBitmapSize = new Size(((CropImageView) controller.imageView).getResizedBitmap().getWidth(), ((CropImageView) controller.imageView).getResizedBitmap().getHeight());
        int width = resizedBitmapSize.getWidth();
        int height = resizedBitmapSize.getHeight();
        float touchableArea = resources.getDimension(R.dimen.smart_scan_crop_point_touch_area);
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, 1.0f);
        matrix.postRotate(angle, 0.5f, 0.5f);
        matrix.postScale(width, height);
        // This half-touch-area translation is undone below, where the centre of each mapped
        // rectangle is shifted back by the same half.
        matrix.postTranslate(touchableArea / 2.0f, touchableArea / 2.0f);

        ArrayList<PointF> rotatedPoints = new ArrayList<>();
        for (Object item : originalPoints) {
            PointF point = (PointF) item;
            PointF normalizedPoint = new PointF(point.x, point.y);
            float dimension = resources.getDimension(R.dimen.smart_scan_crop_point_touch_area);
            float left = normalizedPoint.x - dimension / 2.0f;
            float top = normalizedPoint.y - dimension / 2.0f;
            RectF cropRect = new RectF(left, top, normalizedPoint.x + dimension / 2.0f, normalizedPoint.y + dimension / 2.0f);
            matrix.mapRect(cropRect);
            // An affine map sends the square's centre to the centre of its bounding box, so these
            // two lines recover the mapped point itself.
            cropRect.left = cropRect.left + ((cropRect.right - cropRect.left) / 2.0f);
            cropRect.top = cropRect.top + ((cropRect.bottom - cropRect.top) / 2.0f);
            cropRect.left = cropRect.left - dimension / 2.0f;
            cropRect.top = cropRect.top - dimension / 2.0f;
            rotatedPoints.add(new PointF(cropRect.left, cropRect.top));
        }

        GeometryUtils.snapPointsToEdges(rotatedPoints, resizedBitmapSize);
        GeometryUtils.sortByAngleAroundCentroid(rotatedPoints);
        return rotatedPoints;
    }

    /**
     * The current rotation animation; animateRotation skips while it runs, and save, retake and
     * cancel cancel it.
     */
    public ObjectAnimator rotateAnimator;
    public String savingDir;
    public String externalStoragePath;
    /**
     * Null until save runs; cancel uses it to choose between returning an Intent and reporting a
     * retake.
     */
    public SaveTask saveTask;

    // The first layout pass with the initial points (app.camera.listeners.ScanLayoutListener kind 1
    // before, built only here).
    private void updateCropRootLayout(View.OnLayoutChangeListener listener, ArrayList argument, int i, int i2, int i3, int i4) {
        ArrayList arrayList = (ArrayList) argument;
        DocumentScanController documentScanController = this;
        CropImageView cropImageView = (CropImageView) documentScanController.imageView;
        // Zero width or height means no real layout yet; the listener stays registered.
        if (i == i3 || i2 == i4) {
            Log.i("DocumentScanController", "updateCropImageView : ignore");
            return;
        }
        ((FrameLayout) documentScanController.layout).removeOnLayoutChangeListener(listener);
        long currentTimeMillis3 = System.currentTimeMillis();
        Log.i("DocumentScanController", "updateCropRootLayout : Start[" + currentTimeMillis3 + "]");
        // Draws at the container size with no rotation, which also produces the resized bitmap
        // used by the detection and by rotatePoints.
        cropImageView.drawBitmap(new Size(i3 - i, i4 - i2), 0, true);
        // When every point passes FirstPointPredicate, built from the list and 1, the corners are
        // detected from the resized bitmap instead of taken from the given points.
        if (arrayList.stream().allMatch(new FirstPointPredicate(arrayList, 1))) {
            Bitmap resizedBitmap = cropImageView.getResizedBitmap();
            long currentTimeMillis4 = System.currentTimeMillis();
            RequestHelper.logLongValue("createPointListFromBitmap : Start[", currentTimeMillis4, "]", "DocumentScanController");
            float[] detected = new float[8];
            VZGalleryScan vZGalleryScan = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
            // Detection writes four x, y pairs into detected and returns whether it succeeded;
            // release follows right after.
            boolean execute = vZGalleryScan.execute(VZImageDecoder.decodeImage(resizedBitmap, (short) 2), resizedBitmap.getWidth(), resizedBitmap.getHeight(), (short) 0, (short) 2, detected);
            vZGalleryScan.release();
            float[] corners;
            if (execute) {
                corners = Arrays.copyOf(detected, 8);
            } else {
                // On failure all eight values are zero, so all four corners start at (0, 0).
                corners = new float[8];
                Arrays.fill(corners, 0.0f);
            }
            ArrayList<PointF> points = new ArrayList<>(4);
            for (int index = 0; index < 4; index++) {
                // Corner index k takes corners[2k] and corners[2k + 1]; for example, index 3 uses
                // entries 6 and 7.
                points.add(new PointF(corners[index * 2], corners[(index * 2) + 1]));
            }
            long currentTimeMillis5 = System.currentTimeMillis();
            DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis5, "createPointListFromBitmap : End[", "] ["), currentTimeMillis5 - currentTimeMillis4, "]", "DocumentScanController");
            // Detected corners are rotated by 0, while given points are rotated by the original
            // image orientation.
            arrayList = DocumentScanController.rotatePoints(documentScanController, points, 0);
        } else {
            arrayList = DocumentScanController.rotatePoints(documentScanController, arrayList, cropImageView.getOriginalImageOrientation());
        }
        cropImageView.setInitialPolygonPoint(arrayList);
        long currentTimeMillis6 = System.currentTimeMillis();
        DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis6, "updateCropRootLayout : End[", "] ["), currentTimeMillis6 - currentTimeMillis3, "]", "DocumentScanController");
    }
}
