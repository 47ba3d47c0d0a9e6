/*
 * Lets the user adjust a four-corner free-form crop polygon over an image, seeded either from
 * intent coordinates or from a detector run on the resized bitmap. start reads and strips the
 * intent extras, then picks one of two paths. One path converts points through a display matrix,
 * and the other scales points taken from an earlier resized bitmap. Both paths wait until the root
 * layout has a nonzero size before drawing. Rotation plays an animator and then redraws the bitmap
 * and rotated polygon. save hands the image and output paths to a SaveTask on the thread-pool
 * executor, and a non-null mSaveTask makes cancel report a retake.
 */
package com.sec.android.app.camera.cropper.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.polygon.FreeForm;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;
import com.sec.android.app.camera.cropper.util.AnimationUtil;
import com.sec.android.app.camera.cropper.util.CropImageUtil;
import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

public class DocumentScanController extends CropController {
    private static final String TAG = "DocumentScanController";
    /**
     * Directory passed to each VZGalleryScan created in createPointListFromBitmap.
     */
    private static final String SEGMENT_MODELS_PATH =
            "/vendor/etc/saiv/image_understanding/db/";

    /**
     * Assigned only in save; once set, cancel reports onRetakeCompleted instead of
     * onCancelCompleted.
     */
    private SaveTask mSaveTask;
    /**
     * Both paths are filled by updatePathForSaving during start and handed to the SaveTask in
     * save.
     */
    private String mSavingDir;
    private String mExternalSDStoragePath;
    private boolean isSupportSmartScanAnimation;
    /**
     * Kept so rotateCropImage can drop requests while a turn is running, and so cancel, retake and
     * save can stop it.
     */
    private ObjectAnimator mCropImageViewRotateAnimator;

    public DocumentScanController(int type, Context context, FrameLayout rootLayout,
                                  CropImageView cropImageView, CropEventListener cropListener,
                                  ExtractTextEventListener extractTextListener) {
        super(type, context, rootLayout, cropImageView, cropListener, extractTextListener);
        Log.d(TAG, "Create DocumentScan controller.");
    }

    /**
     * Fits the rotated bitmap into the root layout, trying full root width first and falling back
     * to full height. Example: bitmap 1000 wide by 2000 high gives ratio 2.0; with root 1080x1920
     * the height is 1080/2 = 540, so the size is 1080x540. A 2000x1000 bitmap gives ratio 0.5 and
     * height 2160 > 1920, so the height becomes 1920 and the width 1920*0.5 = 960.
     */
    private Size calculateRotatedCropImageViewSize() {
        float rotatedBitmapHeight = (float) mCropImageView.getRotatedBitmap().getHeight();
        float rotatedBitmapWidth = (float) mCropImageView.getRotatedBitmap().getWidth();
        float rotatedBitmapRatio = rotatedBitmapHeight / rotatedBitmapWidth;
        float rootLayoutWidth = (float) mCropRootLayout.getWidth();

        float rotatedCropImageViewWidth = rootLayoutWidth;
        float rotatedCropImageViewHeight = rotatedCropImageViewWidth / rotatedBitmapRatio;
        if (rotatedCropImageViewHeight > mCropRootLayout.getHeight()) {
            rotatedCropImageViewHeight = mCropRootLayout.getHeight();
            rotatedCropImageViewWidth = rotatedCropImageViewHeight * rotatedBitmapRatio;
        }
        return new Size(Math.round(rotatedCropImageViewWidth), Math.round(rotatedCropImageViewHeight));
    }

    /**
     * Null before the first rotation, and a finished animator is left alone, so callers can use
     * this unconditionally.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * Maps each point through a display matrix built from the resized bitmap size and the given
     * orientation. PolygonHelper then adjusts the points against that size and sorts them
     * clockwise, so the corners reach the view in a consistent order.
     */
    private ArrayList<PointF> convertCropCoordinate(ArrayList<PointF> initialPointList, int orientation) {
        ArrayList<PointF> convertedPointList = new ArrayList<>();
        Resources res = mCropContext.getResources();

        Size resizedBitmapSize = new Size(mCropImageView.getResizedBitmap().getWidth(),
                mCropImageView.getResizedBitmap().getHeight());
        Matrix coordinateMatrix = CropImageUtil.getDisplayMatrix(res, resizedBitmapSize, orientation);

        for (PointF point : initialPointList) {
            convertedPointList.add(CropImageUtil.getPosition(res, point, coordinateMatrix));
        }

        PolygonHelper.adjustPolygonBoundary(resizedBitmapSize, convertedPointList);
        PolygonHelper.sortPointsClockwise(convertedPointList);
        return convertedPointList;
    }

    /**
     * Runs the scan detector on the bitmap; its eight-float result is read as four x,y corner
     * pairs, and the elapsed time is logged.
     */
    private ArrayList<PointF> createPointListFromBitmap(Bitmap bitmap) {
        float[] fourPoints;
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "createPointListFromBitmap : Start[" + startTime + "]");

        float[] result = new float[8];
        VZGalleryScan vizComponent = new VZGalleryScan(3,
                SEGMENT_MODELS_PATH);
        // The returned status alone decides whether the contents of result are used.
        boolean executeStatus = vizComponent.execute(
                VZImageDecoder.decodeImage(bitmap, 2),
                bitmap.getWidth(), bitmap.getHeight(),
                0, 2, result);

        // A new component is created on every call, so it is released here rather than kept.
        vizComponent.release();

        if (executeStatus) {
            fourPoints = Arrays.copyOf(result, 8);
        } else {
            // On failure all four corners become (0,0) and still go through convertCropCoordinate
            // like a detected result.
            fourPoints = new float[8];
            Arrays.fill(fourPoints, 0.0f);
        }

        ArrayList<PointF> pointList = new ArrayList<>(4);
        // Pair index i reads elements 2i and 2i+1; for example index 1 takes x from element 2 and
        // y from element 3.
        for (int index = 0; index < 4; ++index) {
            pointList.add(new PointF(fourPoints[index * 2], fourPoints[index * 2 + 1]));
        }

        long endTime = System.currentTimeMillis();
        Log.i(TAG, "createPointListFromBitmap : End[" + endTime + "] ["
                + (endTime - startTime) + "]");
        return pointList;
    }

    /**
     * True only when the build characteristics property is non-null and contains "tablet".
     */
    private boolean isDeviceTablet() {
        String deviceType = SemSystemProperties.get("ro.build.characteristics");
        return deviceType != null
                && deviceType.contains("tablet");
    }

    /**
     * Runs when the rotate animation ends. It rotates the polygon using the pre-turn and post-turn
     * view sizes and the scale ratio, then redraws the bitmap at the new degree. Last, it puts the
     * view's rotation and scale back to identity, because the redrawn bitmap and rotated points
     * already carry the turn.
     */
    private void updateCropImageViewRotation(int degree, float scaledRatio,
                                             Size previousCropImageViewSize,
                                             Size rotatedCropImageViewSize) {
        // Points are read before drawBitmap redraws the view, so they still describe the
        // pre-rotation layout.
        ArrayList<PointF> rotatedPointList = PolygonHelper.rotate(
                mCropImageView.getPolygonPointList(), degree,
                previousCropImageViewSize, rotatedCropImageViewSize, scaledRatio);

        Size cropRootLayoutSize = new Size(mCropRootLayout.getWidth(),
                mCropRootLayout.getHeight());
        // redraw CropImageView with each original, resized bitmap
        mCropImageView.drawBitmap(cropRootLayoutSize, degree);
        // update CropImageView
        mCropImageView.setInitialPolygonPoint(rotatedPointList);
        mCropImageView.setRotation(0f);
        mCropImageView.setScaleX(1f);
        mCropImageView.setScaleY(1f);
    }

    /**
     * Defers the first draw until the root layout reports a nonzero size, because both drawBitmap
     * and the coordinate conversion need real dimensions.
     */
    private void updateCropRootLayout(ArrayList<PointF> initialPointList) {
        Log.i(TAG, "updateCropRootLayout : initial point list = " + initialPointList.toString());
        mCropRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b,
                                       int oldL, int oldT, int oldR, int oldB) {
                // A layout with zero width or zero height is skipped, and the listener stays
                // attached for the next pass.
                boolean zeroLayout = (l == r) || (t == b);
                if (zeroLayout) {
                    Log.i(TAG, "updateCropImageView : ignore");
                    return;
                }

                // Removed before any work so later layout passes do not redraw the bitmap and
                // reset the user's polygon.
                mCropRootLayout.removeOnLayoutChangeListener(this);
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropRootLayout : Start[" + startTime + "]");

                Size cropRootLayoutSize = new Size(r - l, b - t);
                // draw CropImageView with each original, resized bitmap
                mCropImageView.drawBitmap(cropRootLayoutSize, 0);
                ArrayList<PointF> cropImageViewPointList;

                // When CropImageUtil rejects the intent's points, corners are detected on the
                // resized bitmap and converted with orientation 0, since that bitmap was just
                // drawn at 0. Points from the intent are converted with the original image
                // orientation instead.
                if (CropImageUtil.isInvalidInitialPointList(initialPointList)) {
                    cropImageViewPointList = createPointListFromBitmap(
                            mCropImageView.getResizedBitmap());
                    cropImageViewPointList = convertCropCoordinate(cropImageViewPointList,
                            0);
                } else {
                    cropImageViewPointList = convertCropCoordinate(initialPointList,
                            mCropImageView.getOriginalImageOrientation());
                }

                // update CropImageView
                mCropImageView.setInitialPolygonPoint(cropImageViewPointList);
                long endTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropRootLayout : End[" + endTime + "] ["
                        + (endTime - startTime) + "]");
            }
        });
    }

    /**
     * Path for points already in the coordinates of an earlier resized bitmap: they are rescaled
     * to the new resized bitmap instead of going through the display matrix.
     */
    private void updateCropRootLayout(ArrayList<PointF> initialPointList,
                                      Size previousBitmapSize, int previousBitmapOrientation) {
        Log.i(TAG, "updateCropRootLayout : initial point list = " + initialPointList.toString()
                + ", previous bitmap size = " + previousBitmapSize);
        mCropRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b,
                                       int oldL, int oldT, int oldR, int oldB) {
                boolean zeroLayout = (l == r) || (t == b);
                if (zeroLayout) {
                    Log.i(TAG, "updateCropRootLayout : ignore");
                    return;
                }

                mCropRootLayout.removeOnLayoutChangeListener(this);
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropRootLayout : Start[" + startTime + "]");

                Size cropRootLayoutSize = new Size(r - l, b - t);
                // draw CropImageView with each original, resized bitmap
                mCropImageView.drawBitmap(cropRootLayoutSize, previousBitmapOrientation);
                Size resizedBitmapSize = new Size(mCropImageView.getResizedBitmap().getWidth(),
                        mCropImageView.getResizedBitmap().getHeight());

                // Ratio of the long sides. Example: new resized 1500x1000 and previous 3000x2000
                // give 1500/3000 = 0.5.
                float scaledRatio = (float) Math.max(resizedBitmapSize.getWidth(),
                        resizedBitmapSize.getHeight()) / Math.max(previousBitmapSize.getWidth(),
                        previousBitmapSize.getHeight());
                ArrayList<PointF> cropImageViewPointList =
                        PolygonHelper.scale(initialPointList, scaledRatio);
                // After scaling, the points are adjusted against the new resized bitmap bounds.
                PolygonHelper.adjustPolygonBoundary(resizedBitmapSize, cropImageViewPointList);

                // update CropImageView
                mCropImageView.setInitialPolygonPoint(cropImageViewPointList);
                long endTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropRootLayout : End[" + endTime + "] ["
                        + (endTime - startTime) + "]");
            }
        });
    }

    /**
     * Each extra is removed after it is read. A missing savingDir falls back to DCIM/Camera under
     * external storage, while a missing SD path stays null.
     */
    private void updatePathForSaving(Intent intent) {
        mExternalSDStoragePath = intent.getStringExtra("externalSDStoragePath");
        intent.removeExtra("externalSDStoragePath");

        mSavingDir = intent.getStringExtra("savingDir");
        intent.removeExtra("savingDir");
        if (mSavingDir == null) {
            mSavingDir = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "DCIM"
                    + File.separator + "Camera";
        }
    }

    @Override
    public void cancel() {
        Log.i(TAG, "cancel");
        cancelAnimator(mCropImageViewRotateAnimator);

        if (mSaveTask == null) {
            Intent resultIntent = new Intent();
            mCropEventListener.onCancelCompleted(resultIntent);
        } else {
            mCropEventListener.onRetakeCompleted();
        }
    }

    @Override
    public void deInitialize() {
        SmartScanRectifyWrapper.deInitialize();
    }

    @Override
    public void initialize() {
        SmartScanRectifyWrapper.initialize();
    }

    @Override
    public void retake() {
        Log.i(TAG, "retake");
        cancelAnimator(mCropImageViewRotateAnimator);
        if (!mCropImageView.isNonDestruction()) {
            FileUtil.deleteFile(mCropImageView.getOriginalImagePath());
        }
        mCropEventListener.onRetakeCompleted();
    }

    @Override
    public void rotateCropImage(int degree) {
        if (mCropImageViewRotateAnimator != null && mCropImageViewRotateAnimator.isStarted()) {
            return;
        }

        Size previousCropImageViewSize = new Size(mCropImageView.getWidth(),
                mCropImageView.getHeight());
        Size rotatedCropImageViewSize = calculateRotatedCropImageViewSize();
        float scaledRatio = CropImageUtil.getScaledRatio(previousCropImageViewSize,
                rotatedCropImageViewSize);

        Resources res = mCropContext.getResources();
        long duration = res.getInteger(R.integer.animation_duration_document_scan_rotate);
        mCropImageViewRotateAnimator = AnimationUtil.getCropImageViewRotateAnimator(mCropImageView,
                degree, scaledRatio, duration);
        // Animator calls onAnimationEnd after cancel too, so stopping a turn from cancel, retake
        // or save still commits the rotated bitmap and points.
        mCropImageViewRotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateCropImageViewRotation(degree, scaledRatio,
                        previousCropImageViewSize, rotatedCropImageViewSize);
            }
        });
        mCropImageViewRotateAnimator.start();
    }

    @Override
    public void save() {
        Log.i(TAG, "save");
        cancelAnimator(mCropImageViewRotateAnimator);

        // Each call builds a new task, and the task reports start, failure or completion through
        // the listener passed here.
        mSaveTask = new SaveTask(mCropContext, mCropImageView.getOriginalImagePath(),
                mCropImageView.getOriginalImageUri(),
                mSavingDir, mExternalSDStoragePath,
                mCropImageView, mCropEventListener);
        mSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void start(Intent intent) {
        // The free-form polygon is installed before any points are set on the view.
        mCropImageView.setPolygon(new FreeForm());

        ArrayList<PointF> initialPolygonList =
                intent.getParcelableArrayListExtra("cropCoordinate");
        intent.removeExtra("cropCoordinate");
        // Without crop coordinates the controller cannot seed the polygon, so it cancels right
        // away; mSaveTask is still null here, so a cancel is reported.
        if (initialPolygonList == null) {
            Log.w(TAG, "start : initial point list is null, return.");
            cancel();
            return;
        }

        updatePathForSaving(intent);

        isSupportSmartScanAnimation = intent.getBooleanExtra(
                "supportScanAnimation", false);
        intent.removeExtra("supportScanAnimation");

        // Defaults to true, so an intent without this extra takes the display-matrix conversion
        // path.
        boolean isResizeCoordinateRequired = intent.getBooleanExtra(
                "convertCoordinateRequired", true);
        intent.removeExtra("convertCoordinateRequired");

        if (isResizeCoordinateRequired) {
            updateCropRootLayout(initialPolygonList);
        } else {
            // Missing extras default to 0.
            int previousBitmapWidth = intent.getIntExtra("resizedImageWidth", 0);
            int previousBitmapHeight = intent.getIntExtra("resizedImageHeight", 0);
            int previousBitmapOrientation = intent.getIntExtra("rotatedImageOrientation", 0);
            updateCropRootLayout(initialPolygonList, new Size(previousBitmapWidth, previousBitmapHeight),
                    previousBitmapOrientation);
        }
    }
}
