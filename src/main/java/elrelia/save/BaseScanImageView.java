/*
 * Turns an image source into display bitmaps and maps a polygon crop between screen and source
 * pixels. setOriginalImageInfo decodes an absolute or app-cache path, or a content URI, into
 * imageInfo. prepareBitmap then rotates and fits that bitmap into rotatedBitmap and resizedBitmap,
 * sets displayScale, and calls the subclass's setMinCropSizeByType. Crop points in cropState are
 * kept in resizedBitmap pixels, so setInitialPolygonPoint needs resizedBitmap. getOriginalCropRect
 * and getOriginalMinCropSize divide by displayScale to return source pixels. Hover and key events
 * go to a CropAccessibilityHelper before the view's default handling.
 */
package elrelia.save;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.samsung.android.media.SemBitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import peltenor.atl.magnetengine.VZMagnetEngine;

import app.scanner.geometry.FreeFormScanResult;
import app.scanner.geometry.ScanResult2;
import app.scanner.corners.PointAdjuster;
import app.scanner.corners.HandleHitTester;
import app.scan2.BitmapUtils;
import app.scan2.ExifUtils2;
import app.scan2.ScanImageUtil;
import app.geometry.GeometryUtils;
import base.BaseFeatureConfig;
import com.sec.android.app.camera.scanner.multi.interfaces.ImageLocation;

public abstract class BaseScanImageView extends AppCompatImageView {
    private static final String TAG = "ScanBaseImageView";

    /**
     * Ratio of the resizedBitmap size to the rotatedBitmap size, set by prepareBitmap from
     * fitScale; dividing by it turns resizedBitmap coordinates back into source pixels.
     */
    public float displayScale;
    public boolean forceLoad;
    /**
     * Holds the crop polygon and its minimum size, both in resizedBitmap pixels; no method here
     * assigns it, so it must be set before prepareBitmap, getOriginalCropRect or the polygon
     * setters run.
     */
    public FreeFormScanResult cropState;
    public ImageInfo2 imageInfo;
    public int editedOrientation;
    /**
     * On the first prepareBitmap call this is the source rotated by its full orientation; each
     * later call turns it again by that call's baseRot.
     */
    public Bitmap rotatedBitmap;
    public Bitmap resizedBitmap;
    public Bitmap modifiedBitmap;

    /**
     * Sum of every baseRot passed to prepareBitmap, kept in 0..359 as long as no single baseRot is
     * below -360.
     */
    public int rotatedOrientation;
    public boolean skipDngConversion;

    /**
     * When true, prepareBitmap fits the source to the layout before rotating it, so rotatedBitmap
     * holds the fitted pixels rather than the full source.
     */
    public boolean prescaleEnabled = false;

    public final PointF tempPoint = new PointF();

    public PointAdjuster activePoint = null;

    /**
     * Filled by onLayout with the view's bounds in its parent's coordinates.
     */
    public final Rect viewRect = new Rect();
    /**
     * setOriginalImageInfo may clear this when the thumbnail can't be sized or is too small on a
     * retry; while it is false, the content branch reads the EXIF orientation.
     */
    public boolean useThumbnail = false;

    public final CropAccessibilityHelper accessibilityHelper;

    public BaseScanImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same helper is both the accessibility delegate and the first receiver of hover and
        // key events, so delegate and event dispatch share one instance.
        accessibilityHelper = new CropAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    /**
     * Decodes only the image header, so no pixel memory is allocated. If the stream can't be
     * opened or read, the returned width and height are zero or negative, which callers must
     * check, as the content branch of setOriginalImageInfo does.
     */
    public static Size getBitmapSize(ContentResolver resolver, Uri imageFileUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;

        try {
            inputStream = resolver.openInputStream(imageFileUri);
            if (inputStream != null)
                BitmapFactory.decodeStream(inputStream, null, options);
            else
                Log.w(TAG, "getBitmapSize - inputStream is null");
        } catch (FileNotFoundException e) {
            Log.w(TAG, "getBitmapSize - FileNotFoundException");
        } catch (IOException e) {
            Log.w(TAG, "getBitmapSize - IOException");
        } catch (IllegalStateException e) {
            Log.w(TAG, "getBitmapSize - IllegalStateException");
        } finally {
            // Closing in finally releases the stream whether the decode succeeded or threw; a
            // failure to close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "getBitmapSize - IOException");
                }
            }
        }

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * The first call rotates the source by baseRot plus its stored orientation and offset. Later
     * calls turn the existing rotatedBitmap by baseRot alone, so turns add up across calls. The
     * log line reads imageInfo.bitmap on every call, so imageInfo must be non-null whenever this
     * runs.
     */
    public final void prepareBitmap(int baseRot, Size drawLayoutSize) {
        Log.i(TAG, "prepareBitmap : layout width = " + drawLayoutSize.getWidth() + " height = " + drawLayoutSize.getHeight()
                + "\nbitmap width = " + imageInfo.bitmap.getWidth() + " height = " + imageInfo.bitmap.getHeight());
        if (rotatedBitmap == null) {
            if (prescaleEnabled) {
                Bitmap preScaled = BitmapUtils.scaleBitmap(imageInfo.bitmap, fitScale(imageInfo.bitmap.getWidth(), imageInfo.bitmap.getHeight(), drawLayoutSize.getWidth(), drawLayoutSize.getHeight()));
                rotatedBitmap = BitmapUtils.rotateBitmap(preScaled, baseRot + imageInfo.orientation + imageInfo.rotationOffset);
            } else {
                rotatedBitmap = BitmapUtils.rotateBitmap(imageInfo.bitmap, baseRot + imageInfo.orientation + imageInfo.rotationOffset);
            }
        } else {
            rotatedBitmap = BitmapUtils.rotateBitmap(rotatedBitmap, baseRot);
        }

        // Adding 360 before the modulo keeps a negative turn positive: 0 with baseRot -90 gives
        // 270, and 270 with 180 gives 90.
        rotatedOrientation = (rotatedOrientation + baseRot + 360) % 360;
        // Example: a 4000x3000 rotatedBitmap in a 1080x1920 layout gives min(0.27, 0.64) = 0.27,
        // so resizedBitmap is 1080x810.
        displayScale = fitScale(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), drawLayoutSize.getWidth(), drawLayoutSize.getHeight());
        resizedBitmap = BitmapUtils.scaleBitmap(rotatedBitmap, displayScale);
        // Runs after resizedBitmap and displayScale are updated, so the subclass hook sees the new
        // sizes.
        setMinCropSizeByType(cropState);
    }

    /**
     * Largest uniform scale that fits both sides, so the aspect ratio is kept and one side matches
     * the layout. A zero bitmap side makes that ratio infinite in float arithmetic, leaving the
     * other ratio as the minimum.
     */
    public static float fitScale(int bitmapWidth, int bitmapHeight, int layoutWidth, int layoutHeight) {
        return Math.min((float) layoutWidth / bitmapWidth, (float) layoutHeight / bitmapHeight);
    }

    @Override
    public final boolean dispatchHoverEvent(@NonNull MotionEvent event) {
        // The helper gets the first chance; default handling runs only when the helper does not
        // consume the event.
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        return accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public void onReset() {
    }

    /**
     * imageInfo is cleared first, so every early return leaves it null: a null path, an
     * undecodable file, an IOException or an unhandled path kind. The flag fields are stored
     * before any decoding, even when decoding fails.
     */
    public final void setOriginalImageInfo(@NonNull Context context, String path, int orientation, int extraRotation, float scaleFactor, Uri uri, boolean isCross, boolean needDownSample, boolean useThumbnail, boolean skipDngConversion, boolean forceLoad, boolean isRetry, boolean prescaleEnabled) {
        imageInfo = null;
        this.useThumbnail = useThumbnail;
        this.skipDngConversion = skipDngConversion;
        this.forceLoad = forceLoad;
        this.prescaleEnabled = prescaleEnabled;

        if (path == null) {
            Log.w(TAG, "setOriginalImageInfo : image path is null, return.");
            return;
        }

        ImageLocation location = ImageLocation.ABSOLUTE;
        // Matching on a lowercased copy makes the prefix tests case-insensitive; decoding still
        // uses the original path.
        String lowerPath = path.toLowerCase(Locale.getDefault());
        if (lowerPath.startsWith("file://")) {
            location = ImageLocation.FILE;
        } else if (lowerPath.startsWith("content://")) {
            location = ImageLocation.CONTENT;
        } else if (context.getCacheDir() != null && lowerPath.startsWith(context.getCacheDir().getAbsolutePath().toLowerCase(Locale.getDefault()))) {
            location = ImageLocation.INTERNAL_CACHE;
        }

        int exifOrientation;
        BitmapFactory.Options option;
        Bitmap bitmap;
        int widthValue;
        int heightValue;
        int downsampleMultiplier;
        long start;
        long end;
        switch (location) {
            case INTERNAL_CACHE:
            case ABSOLUTE:
                start = System.currentTimeMillis();
                Log.i(TAG, "getBitmapFromInternalCache : Start[" + start + "]");
                option = null;
                if (needDownSample) {
                    option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    // A bounds-only decode fills outWidth and outHeight without pixels;
                    // inJustDecodeBounds is then reset so the same options can decode the real
                    // image below.
                    SemBitmapFactory.decodeFile(path, option);
                    option.inJustDecodeBounds = false;
                    heightValue = option.outHeight;
                    widthValue = option.outWidth;
                    int halfHeightValue = heightValue / 2;
                    int halfWidthValue = widthValue / 2;
                    // Double the sample size while both halved dimensions still cover the scaled target size
                    for (downsampleMultiplier = 1; (float) halfHeightValue / (float) downsampleMultiplier >= (float) heightValue * scaleFactor && (float) halfWidthValue / (float) downsampleMultiplier >= (float) widthValue * scaleFactor; downsampleMultiplier *= 2) {
                    }
                    // Example: a 4000x3000 file with scaleFactor 0.25 halves to 2000x1500 against
                    // a 1000x750 target. The loop passes at 1 and 2 and stops at 4, so the decode
                    // is 1000x750. Any scaleFactor above 0.5 keeps the sample size at 1.
                    option.inSampleSize = downsampleMultiplier;
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                }

                // With option null no downsampling is requested, so the file decodes at full size.
                bitmap = SemBitmapFactory.decodeFile(path, option);
                float decodeScale = scaleFactor;
                if (bitmap != null) {
                    Log.d(TAG, "setOriginalImageInfo: Successfully SemBitmapFactory decoded.");
                    if (option != null) {
                        // Only a successful sampled decode multiplies by inSampleSize; in the
                        // example 0.25 x 4 = 1.0, so no further scaling happens.
                        decodeScale = scaleFactor * option.inSampleSize;
                    }
                } else {
                    // The fallback decodes at full size without options, so decodeScale stays at
                    // scaleFactor.
                    bitmap = BitmapFactory.decodeFile(path);
                }

                // The scale makes up for the sample size, so the result is the full size times
                // scaleFactor.
                if (decodeScale != 1.0f && bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(decodeScale, decodeScale);
                    // Filtering smooths the resample; the result is a new bitmap at the scaled
                    // size.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                end = System.currentTimeMillis();
                Log.i(TAG, "getBitmapFromInternalCache : End[" + end + "] [" + (end - start) + "]");
                Log.i(TAG, "getBitmapFromInternalCache bitmap = " + bitmap);
                if (bitmap != null)
                    Log.i(TAG, "getBitmapFromInternalCache : bitmap.width = " + bitmap.getWidth() + ", height = " + bitmap.getHeight());
                // Neither decoder could read the file, so imageInfo stays null.
                if (bitmap == null) {
                    return;
                }

                // This branch keeps the caller's orientation; the content branch reads EXIF
                // instead.
                imageInfo = new ImageInfo2(bitmap, path, orientation, extraRotation, uri, isCross, scaleFactor, needDownSample);
                break;
            case CONTENT:
                // A content URI takes one of three routes: a thumbnail at the image's own size, a
                // full MediaStore bitmap when the size can't be read, or a full bitmap when
                // thumbnails are off.
                Uri imageContentUri = Uri.parse(path);

                try {
                    long startMillis = System.currentTimeMillis();
                    Log.i(TAG, "setOriginalImageInfo - getBitmap : Start[" + startMillis + "]");
                    if (this.useThumbnail) {
                        Size imageSize = getBitmapSize(context.getContentResolver(), imageContentUri);
                        if (imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                            bitmap = context.getContentResolver().loadThumbnail(imageContentUri, imageSize, null);

                            // Unless skipDngConversion is set, DNG thumbnails are turned here by
                            // their EXIF angle; because useThumbnail stays true, no EXIF
                            // orientation is recorded for them later.
                            if (!this.skipDngConversion && "image/x-adobe-dng".equals(context.getContentResolver().getType(imageContentUri))) {
                                int angle = ExifUtils2.getExifOrientation(context.getContentResolver(), imageContentUri);
                                bitmap = BitmapUtils.rotateBitmap(bitmap, angle);
                            }

                            // On a retry, a thumbnail whose shorter side is under 256, such as
                            // 240x180, is replaced by the full bitmap. useThumbnail is then
                            // cleared, so the EXIF orientation is read below.
                            if (isRetry && Math.min(bitmap.getWidth(), bitmap.getHeight()) < 256) {
                                Log.i(TAG, "setOriginalImageInfo: bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight());
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageContentUri);
                                this.useThumbnail = false;
                            }
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageContentUri);
                            this.useThumbnail = false;
                        }
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageContentUri);
                    }
                    long endMillis = System.currentTimeMillis();
                    Log.i(TAG, "setOriginalImageInfo - getBitmap : End[" + endMillis + "] [" + (endMillis - startMillis) + "]");
                } catch (IOException e) {
                    Log.w(TAG, "setOriginalImageInfo : Can not get bitmap from image content uri : IOException");
                    return;
                }

                // Thumbnail bitmaps get orientation 0; only full bitmaps take the EXIF value.
                exifOrientation = 0;
                if (!this.useThumbnail) {
                    exifOrientation = ExifUtils2.getExifOrientation(context.getContentResolver(), imageContentUri);
                }
                // Stores the parsed content Uri and the EXIF orientation; this branch does not use
                // the uri and orientation arguments.
                imageInfo = new ImageInfo2(bitmap, path, exifOrientation, extraRotation, imageContentUri, isCross, scaleFactor, needDownSample);
                break;
            default:
                // Any location other than cache, absolute or content ends here, FILE included,
                // leaving imageInfo null.
                Log.w(TAG, "setOriginalImageInfo : Can not get original image information, return.");
                break;
        }
    }

    public Bitmap getDraftModifiedBitmap() {
        return modifiedBitmap;
    }

    public int getEditedBitmapOrientation() {
        return editedOrientation;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int currentLeft = getLeft();
        int currentTop = getTop();
        int currentRight = getRight();
        int currentBottom = getBottom();
        // getLeft and the other getters are in the parent's coordinates, so viewRect is the view's
        // frame in its parent, refreshed on every layout pass.
        viewRect.set(currentLeft, currentTop, currentRight, currentBottom);
    }

    abstract public void refreshCrop();

    public Bitmap getModifiedBitmap() {
        return modifiedBitmap;
    }

    public Bitmap getOriginalBitmap() {
        // Throws NullPointerException if the last setOriginalImageInfo failed, since imageInfo is
        // then null.
        return imageInfo.bitmap;
    }

    /**
     * Takes the bounding box of the points in resizedBitmap pixels and undoes
     * imageInfo.orientation. It then divides by displayScale and rounds, and clamps right and
     * bottom to the source size. An empty point list leaves the bounds at the MAX and MIN
     * sentinels.
     */
    public Rect getOriginalCropRect() {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        PointF point;
        // The for loop's update clause folds each point's y into bottom after the body runs, so
        // all four bounds cover every point; the int casts truncate fractional coordinates.
        for (Iterator pointListIter = cropState.points.iterator(); pointListIter.hasNext(); bottom = (int) Math.max(bottom, point.y)) {
            point = (PointF) pointListIter.next();
            left = (int) Math.min(left, point.x);
            top = (int) Math.min(top, point.y);
            right = (int) Math.max(right, point.x);
        }

        Rect cropRect = new Rect(left, top, right, bottom);
        int degree = imageInfo.orientation;
        int bitmapWidth = resizedBitmap.getWidth();
        int bitmapHeight = resizedBitmap.getHeight();
        switch (degree) {
            case 90:
                // At 90 degrees, distance from the right edge becomes the top: with a
                // resizedBitmap width of 810, x 100..700 maps to y 110..710.
                cropRect = new Rect(cropRect.top, bitmapWidth - cropRect.right, cropRect.bottom, bitmapWidth - cropRect.left);
                break;
            case 180:
                cropRect = new Rect(bitmapWidth - cropRect.right, bitmapHeight - cropRect.bottom, bitmapWidth - cropRect.left, bitmapHeight - cropRect.top);
                break;
            case 270:
                cropRect = new Rect(bitmapHeight - cropRect.bottom, cropRect.left, bitmapHeight - cropRect.top, cropRect.right);
                break;
            default:
                break;
        }
        // With displayScale 0.27, a resized coordinate of 270 becomes 1000 in source pixels.
        float scaleMultiplier = displayScale;
        int imageWidth = imageInfo.bitmap.getWidth();
        int imageHeight = imageInfo.bitmap.getHeight();
        cropRect.left = Math.round(cropRect.left / scaleMultiplier);
        cropRect.top = Math.round(cropRect.top / scaleMultiplier);
        cropRect.right = Math.round(cropRect.right / scaleMultiplier);
        cropRect.bottom = Math.round(cropRect.bottom / scaleMultiplier);
        // Only right and bottom are clamped, to the source width and height; left and top are kept
        // as computed.
        cropRect.right = Math.min(imageWidth, cropRect.right);
        cropRect.bottom = Math.min(imageHeight, cropRect.bottom);

        return new Rect(cropRect);
    }

    public ImageInfo2 getOriginalImageInfo() {
        return imageInfo;
    }

    public int getOriginalImageOrientation() {
        return imageInfo.orientation;
    }

    public String getOriginalImagePath() {
        return imageInfo.path;
    }

    public Uri getOriginalImageUri() {
        return imageInfo.uri;
    }

    public int getOriginalMinCropSize() {
        // Converts the minimum crop size from resizedBitmap pixels to source pixels: 54 at
        // displayScale 0.27 gives 200.
        return Math.round((float) cropState.minCropSize / displayScale);
    }

    public float getOriginalTargetRatio() {
        return imageInfo.targetRatio;
    }

    public ArrayList<PointF> getPolygonPointList() {
        return cropState.points;
    }

    public Bitmap getResizedBitmap() {
        return resizedBitmap;
    }

    public Bitmap getRotatedBitmap() {
        return rotatedBitmap;
    }

    public int getRotatedImageOrientation() {
        return rotatedOrientation;
    }

    public void setAnnounceForAccessibility(String string) {
        announceForAccessibility(string);
    }

    public void setEditedBitmapOrientation(int orientation) {
        editedOrientation = orientation;
    }

    /**
     * Works in resizedBitmap pixels, so prepareBitmap must have run first. If every point
     * coincides, the polygon becomes the bitmap's four corners; otherwise the given points are
     * copied. The points are then snapped to the edges and ordered by angle around their centroid
     * before the handles are rebuilt.
     */
    public void setInitialPolygonPoint(ArrayList<PointF> points) {
        ArrayList<PointF> newPoints;
        if (ScanImageUtil.allPointsEqual(points)) {
            newPoints = new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(resizedBitmap.getWidth(), 0), new PointF(resizedBitmap.getWidth(), resizedBitmap.getHeight()), new PointF(0, resizedBitmap.getHeight())));
        } else {
            newPoints = BaseFeatureConfig.copyPoints(points);
        }

        GeometryUtils.snapPointsToEdges(newPoints, new Size(resizedBitmap.getWidth(), resizedBitmap.getHeight()));
        GeometryUtils.sortByAngleAroundCentroid(newPoints);

        // HandleHitTester.handles is a static list shared by every view, so clearing it here
        // replaces handles set up by any other instance.
        ArrayList<PointAdjuster> adjusterList = HandleHitTester.handles;
        adjusterList.clear();
        // For n points this adds n handles of type 2 with indices 0..n-1, then n of type 0 with
        // indices n..2n-1, then one of type 1 with index 2n; four points give nine handles.
        int pointIndex = 0;

        while (pointIndex < newPoints.size()) {
            adjusterList.add(new PointAdjuster(pointIndex, 2));
            ++pointIndex;
        }

        pointIndex = newPoints.size();

        int pointCount = newPoints.size() * 2;
        for (; pointIndex < pointCount; ++pointIndex) {
            adjusterList.add(new PointAdjuster(pointIndex, 0));
        }

        adjusterList.add(new PointAdjuster(newPoints.size() * 2, 1));
        Log.i(TAG, "setInitialPolygonPoint : created polygon point list = " + newPoints);
        cropState.setPoints(newPoints);
        // invalidate schedules a redraw with the new polygon.
        invalidate();
    }

    /**
     * Empty here, so the engine is ignored unless a subclass overrides this.
     */
    public void setMagnetEngine(VZMagnetEngine engine) {
    }

    public void setMinCropSize(int minSize) {
        // The value is in resizedBitmap pixels, since getOriginalMinCropSize divides it by
        // displayScale.
        cropState.minCropSize = minSize;
    }

    public abstract void setMinCropSizeByType(ScanResult2 scanResultNew);

    public void setPolygonPointList(ArrayList<PointF> points) {
        // Sets the points directly, without the snapping, sorting and handle rebuild that
        // setInitialPolygonPoint does.
        cropState.setPoints(points);
    }

    public void setResizedBitmap(Bitmap bitmap) {
        resizedBitmap = bitmap;
    }
}
