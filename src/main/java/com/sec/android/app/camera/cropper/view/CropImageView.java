/*
 * Abstract image view that loads the image to crop from a content URI or a file path, stores it
 * with its orientation in an OriginalImageInfo, and shows a rotated copy scaled to fit the layout.
 * setOriginalImageInfo runs first. drawBitmap then builds mRotatedBitmap, mPreviewScaledRatio and
 * mResizedBitmap. Only after that can setInitialPolygonPoint place the crop polygon, because both
 * overloads size it from mResizedBitmap and need a Polygon already given through setPolygon. The
 * polygon lives in the coordinates of the resized bitmap, and getOriginalCropRect undoes the
 * rotation and the scale to map it back onto the original bitmap.
 */
package com.sec.android.app.camera.cropper.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import com.samsung.android.media.SemBitmapFactory;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.handle.Handle;
import com.sec.android.app.camera.cropper.handle.HandleHelper;
import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;
import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.BitmapUtil;
import com.sec.android.app.camera.cropper.util.CropConstants;
import com.sec.android.app.camera.cropper.util.CropImageUtil;
import com.sec.android.app.camera.cropper.util.DatabaseUtil;
import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.util.PaintUtil;
import com.sec.android.app.camera.cropper.util.RectUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * This class displays the original image received from the previous screen,
 * loads it either as a thumbnail or as the full image, keeps rotated and resized
 * bitmaps scaled to fit the view, and holds the crop polygon drawn over it.
 * <p>
 * And, this class provides getter or setter of image for client who needs
 */
public abstract class CropImageView extends AppCompatImageView {
    /**
     * Compared with the content resolver's MIME type to pick out RAW images whose thumbnails must
     * be rotated by hand.
     */
    private static final String MIME_TYPE_RAW = "image/x-adobe-dng";
    private static final String TAG = "CropImageView";
    protected Rect mImageViewRect;
    private boolean mIsObjectRemovalEnabled;
    private boolean mIsUseThumbnail;
    protected OriginalImageInfo mOriginalImageInfo;
    protected Paint mOverlayPaint;
    protected Paint mPathPaint;
    protected Polygon mPolygon;
    protected Paint mPolygonPaint;
    /**
     * Scale from the rotated bitmap to the layout, set by drawBitmap; dividing a view length by it
     * gives original pixels, as getOriginalMinCropSize does.
     */
    protected float mPreviewScaledRatio;
    private boolean mProRawOnlyPictureFormat;
    /**
     * Rotated bitmap scaled by mPreviewScaledRatio; its width and height bound every polygon
     * point.
     */
    protected Bitmap mResizedBitmap;
    /**
     * Original bitmap after all rotations so far; each later drawBitmap call rotates this bitmap
     * further instead of the original.
     */
    protected Bitmap mRotatedBitmap;
    /**
     * Sum of the rotation arguments passed to drawBitmap, kept in 0..359; the stored orientation
     * applied on the first call is not counted here.
     */
    protected int mRotatedBitmapOrientation;
    protected Handle mTouchedHandle;
    protected PointF mTouchedPoint;

    /**
     * Record of the loaded source image, read only through the static accessors below that take
     * the instance as an argument.
     */
    public static class OriginalImageInfo {
        private final Bitmap mBitmap;
        private final boolean mIsHeif;
        private final boolean mIsNonDestruction;
        private final int mOrientation;
        private final String mPath;
        private final float mTargetRatio;
        private final Uri mUri;

        public OriginalImageInfo(Bitmap bitmap, String path, int orientation, Uri uri, boolean isNonDestruction, float targetRatio, boolean isHeif) {
            this.mBitmap = bitmap;
            this.mPath = path;
            this.mOrientation = orientation;
            this.mUri = uri;
            this.mIsNonDestruction = isNonDestruction;
            this.mTargetRatio = targetRatio;
            this.mIsHeif = isHeif;
        }

        /**
         * Each accessor dereferences its argument, so calling one while mOriginalImageInfo is null
         * throws NullPointerException.
         */
        public static Bitmap getBitmap(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mBitmap;
        }

        public static int getOrientation(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mOrientation;
        }

        public static String getPath(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mPath;
        }

        public static Uri getUri(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mUri;
        }

        public static float getTargetRatio(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mTargetRatio;
        }

        public static boolean isHeif2(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mIsHeif;
        }

        public static boolean isNonDestruction2(OriginalImageInfo originalImageInfo) {
            return originalImageInfo.mIsNonDestruction;
        }
    }

    /**
     * Builds a four-point polygon from a crop rect given in original-bitmap pixels, or from the
     * whole resized bitmap when rect is null. The rect is first scaled by mPreviewScaledRatio and
     * then rotated by the original orientation into the view's frame; for example, a ratio of 0.25
     * turns a 4000-pixel-wide rect into 1000 view pixels. Must run after drawBitmap.
     */
    public void setInitialPolygonPoint(Rect rect) {
        Rect cropRect;
        if (rect == null) {
            cropRect = new Rect(0, 0, this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight());
        } else {
            Rect scaledCropRectToScreenFit = RectUtil.getScaledCropRectToScreenFit(rect, this.mPreviewScaledRatio);
            cropRect = RectUtil.getRotatedCropRectToCropView(OriginalImageInfo.getOrientation(this.mOriginalImageInfo), scaledCropRectToScreenFit, this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight());
        }
        ArrayList<PointF> convertRectToArrayList = RectUtil.convertRectToArrayList(cropRect);
        // The points are fitted to the resized bitmap's size and put in clockwise order before
        // handles are built from them and the polygon takes the list; the list overload below
        // repeats this same sequence.
        PolygonHelper.adjustPolygonBoundary(new Size(this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight()), convertRectToArrayList);
        PolygonHelper.sortPointsClockwise(convertRectToArrayList);
        HandleHelper.initHandleList(convertRectToArrayList);
        this.mPolygon.setPointList(convertRectToArrayList);
        invalidate();
    }

    /**
     * Every constructor ends in initCropImageView, so the paints, the touch point and the view
     * rect exist before any other call.
     */
    public CropImageView(Context context) {
        super(context);
        initCropImageView(context);
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initCropImageView(context);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initCropImageView(context);
    }

    /**
     * Builds the polygon from a saved point list, or from the resized bitmap itself when
     * CropImageUtil rejects the list. A valid list goes through getPointListWithRealPoint with the
     * virtual handle ids found against the bitmap rect, then through the same boundary, sort and
     * handle steps as the Rect overload.
     */
    public void setInitialPolygonPoint(ArrayList<PointF> pointList) {
        ArrayList<PointF> polygonPointList;
        if (CropImageUtil.isInvalidInitialPointList(pointList)) {
            polygonPointList = ArrayUtil.createPointListFromBitmap(this.mResizedBitmap);
        } else {
            RectF bitmapRect = new RectF(0.0f, 0.0f, this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight());
            polygonPointList = CropImageUtil.getPointListWithRealPoint(bitmapRect, pointList, HandleHelper.getVirtualHandleIdList(bitmapRect, pointList));
        }
        PolygonHelper.adjustPolygonBoundary(new Size(this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight()), polygonPointList);
        PolygonHelper.sortPointsClockwise(polygonPointList);
        HandleHelper.initHandleList(polygonPointList);
        Log.i(TAG, "setInitialPolygonPoint : created polygon point list = " + polygonPointList);
        this.mPolygon.setPointList(polygonPointList);
        invalidate();
    }

    /**
     * Called by drawBitmap after each resize, so the subclass sets the minimum crop size for the
     * new scale.
     */
    public abstract void setMinCropSizeByType(Polygon polygon);

    // Doubles the sample size while the halved image is still at least as large as the scaled size.
    private int calculateInSampleSize(BitmapFactory.Options options, float scale) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // For a 4000x3000 image at scale 0.25: sample 1 passes (2000>=1000, 1500>=750), sample 2
        // passes (1000>=1000, 750>=750), sample 4 fails (375<750), so 4 is returned and decoding
        // gives exactly 1000x750. A scale of 1 returns 1 at once.
        while (true) {
            float sampleSize = (float) inSampleSize;
            if (!(height / 2 / sampleSize >= ((float) height) * scale) || !(width / 2 / sampleSize >= ((float) width) * scale)) {
                return inSampleSize;
            }
            inSampleSize *= 2;
        }
    }

    /**
     * Decodes a file path and scales the result to scale times its full size. Only HEIF files get
     * a bounds-only pass and an inSampleSize; other files decode with null options at sample size
     * 1.
     */
    private Bitmap getBitmapFromInternalCache(String path, float scale, boolean isHeif) {
        Bitmap bitmap;
        long currentTimeMillis = System.currentTimeMillis();
        Log.i(TAG, "getBitmapFromInternalCache : Start[" + currentTimeMillis + "]");
        BitmapFactory.Options options = null;
        if (isHeif) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            SemBitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, scale);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        // Kept in step with the decode actually used, so the matrix below makes up for exactly
        // this much sampling.
        int sampleSize = options != null ? options.inSampleSize : 1;
        Bitmap semDecodedBitmap = SemBitmapFactory.decodeFile(path, options);
        if (semDecodedBitmap != null) {
            Log.d(TAG, "setOriginalImageInfo: Successfully SemBitmapFactory decoded.");
            bitmap = semDecodedBitmap;
        } else {
            // The fallback decode is unsampled, so the sample size goes back to 1 and the matrix
            // scale becomes just scale.
            bitmap = BitmapFactory.decodeFile(path);
            sampleSize = 1;
        }
        // The matrix scale makes up for the sample size, so the result is the full size times
        // scale.
        if (scale != 1.0f && bitmap != null) {
            Matrix matrix = new Matrix();
            // With sample 4 and scale 0.25 the matrix scale is 1.0, so the 1000x750 decode is kept
            // as it is.
            matrix.postScale(scale * sampleSize, scale * sampleSize);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        long endTimeMillis = System.currentTimeMillis();
        Log.i(TAG, "getBitmapFromInternalCache : End[" + endTimeMillis + "] [" + (endTimeMillis - currentTimeMillis) + "]");
        return bitmap;
    }

    /**
     * Reads only the image bounds from the URI. If the stream is null, cannot be opened or fails,
     * the width and height stay unset and are not positive, which setOriginalImageInfo treats as
     * no usable size.
     */
    private Size getBitmapSize(ContentResolver contentResolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream openInputStream = contentResolver.openInputStream(uri)) {
            if (openInputStream != null) {
                BitmapFactory.decodeStream(openInputStream, null, options);
            } else {
                Log.w(TAG, "getBitmapSize - inputStream is null");
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "getBitmapSize - FileNotFoundException");
        } catch (IOException e) {
            Log.w(TAG, "getBitmapSize - IOException");
        } catch (IllegalStateException e) {
            Log.w(TAG, "getBitmapSize - IllegalStateException");
        }
        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Fit-inside scale, the smaller of the two ratios: a 4000x3000 bitmap in a 1080x1920 layout
     * gives min(0.27, 0.64) = 0.27.
     */
    private float getScaledRatio(int bitmapWidth, int bitmapHeight, int layoutWidth, int layoutHeight) {
        return Math.min(((float) layoutWidth) / ((float) bitmapWidth), ((float) layoutHeight) / ((float) bitmapHeight));
    }

    /**
     * Sets up the paints and touch state shared with subclasses; mPolygon is not created here and
     * must come from setPolygon.
     */
    private void initCropImageView(Context context) {
        this.mPathPaint = PaintUtil.newPathPaint(context);
        this.mPolygonPaint = PaintUtil.newPolygonPaint(context);
        this.mOverlayPaint = PaintUtil.newOverlayPaint(context);
        this.mTouchedPoint = new PointF();
        this.mTouchedHandle = null;
        this.mImageViewRect = new Rect();
        this.mIsUseThumbnail = false;
    }

    /**
     * Loads a file path through getBitmapFromInternalCache, using targetRatio as the decode scale,
     * and takes the orientation from EXIF. If reading EXIF throws, mOriginalImageInfo stays null.
     */
    private void setImageInfoFromInternalCache(String path, float targetRatio, Uri uri, boolean isNonDestruction, boolean isHeif) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            this.mOriginalImageInfo = new OriginalImageInfo(getBitmapFromInternalCache(path, targetRatio, isHeif), path, DatabaseUtil.getOrientationWithExif(exifInterface), uri, isNonDestruction, targetRatio, isHeif);
        } catch (IOException e) {
            Log.w(TAG, "setImageInfoFromInternalCache : Can not get bitmap from image absolute path : IOException");
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Rotates, fits and shows the image for a layout size. The first call rotates the original by
     * its stored orientation plus rotation. Later calls rotate the current rotated bitmap by
     * rotation alone, so rotations add up. The scale is then recomputed from the rotated size, and
     * setMinCropSizeByType sees the new ratio and resized bitmap.
     */
    public void drawBitmap(Size size, int rotation) {
        Log.i(TAG, "drawBitmap : layout width = " + size.getWidth() + " height = " + size.getHeight() + "\nbitmap width = " + OriginalImageInfo.getBitmap(this.mOriginalImageInfo).getWidth() + " height = " + OriginalImageInfo.getBitmap(this.mOriginalImageInfo).getHeight());
        if (this.mRotatedBitmap == null) {
            this.mRotatedBitmap = BitmapUtil.rotateImageByOrientation(OriginalImageInfo.getBitmap(this.mOriginalImageInfo), OriginalImageInfo.getOrientation(this.mOriginalImageInfo) + rotation);
        } else {
            this.mRotatedBitmap = BitmapUtil.rotateImageByOrientation(this.mRotatedBitmap, rotation);
        }
        // Adding 360 before the modulo keeps a negative rotation in range; for example, 0 plus -90
        // gives 270.
        this.mRotatedBitmapOrientation = ((rotation + this.mRotatedBitmapOrientation) + 360) % 360;
        this.mPreviewScaledRatio = getScaledRatio(this.mRotatedBitmap.getWidth(), this.mRotatedBitmap.getHeight(), size.getWidth(), size.getHeight());
        this.mResizedBitmap = BitmapUtil.resizeBitmapImage(this.mRotatedBitmap, this.mPreviewScaledRatio);
        setMinCropSizeByType(this.mPolygon);
        setImageBitmap(this.mResizedBitmap);
    }

    public Bitmap getOriginalBitmap() {
        return OriginalImageInfo.getBitmap(this.mOriginalImageInfo);
    }

    /**
     * Reverses setInitialPolygonPoint(Rect): it takes the polygon's bounding rect, undoes the
     * rotation by the original orientation within the resized bitmap's frame, then divides out
     * mPreviewScaledRatio against the original bitmap's width and height.
     */
    public Rect getOriginalCropRect() {
        return RectUtil.getScaledCropRectToOriginal(RectUtil.getRotatedCropRectToOriginal(OriginalImageInfo.getOrientation(this.mOriginalImageInfo), PolygonHelper.getRectFromPolygon(this.mPolygon.getPointList()), this.mResizedBitmap.getWidth(), this.mResizedBitmap.getHeight()), this.mPreviewScaledRatio, OriginalImageInfo.getBitmap(this.mOriginalImageInfo).getWidth(), OriginalImageInfo.getBitmap(this.mOriginalImageInfo).getHeight());
    }

    public OriginalImageInfo getOriginalImageInfo() {
        return this.mOriginalImageInfo;
    }

    public int getOriginalImageOrientation() {
        return OriginalImageInfo.getOrientation(this.mOriginalImageInfo);
    }

    public String getOriginalImagePath() {
        return OriginalImageInfo.getPath(this.mOriginalImageInfo);
    }

    public Uri getOriginalImageUri() {
        return OriginalImageInfo.getUri(this.mOriginalImageInfo);
    }

    /**
     * Converts the polygon's minimum from view pixels to original pixels; for example, 200 at a
     * ratio of 0.25 gives 800.
     */
    public int getOriginalMinCropSize() {
        return Math.round(this.mPolygon.getMinCropSize() / this.mPreviewScaledRatio);
    }

    public float getOriginalTargetRatio() {
        return OriginalImageInfo.getTargetRatio(this.mOriginalImageInfo);
    }

    public ArrayList<PointF> getPolygonPointList() {
        return this.mPolygon.getPointList();
    }

    public Bitmap getResizedBitmap() {
        return this.mResizedBitmap;
    }

    public Bitmap getRotatedBitmap() {
        return this.mRotatedBitmap;
    }

    /**
     * Counts only drawBitmap rotations, not the orientation stored in OriginalImageInfo.
     */
    public int getRotatedImageOrientation() {
        return this.mRotatedBitmapOrientation;
    }

    public boolean isHeif() {
        return OriginalImageInfo.isHeif2(this.mOriginalImageInfo);
    }

    public boolean isNonDestruction() {
        return OriginalImageInfo.isNonDestruction2(this.mOriginalImageInfo);
    }

    public boolean isObjectRemovalEnabled() {
        return this.mIsObjectRemovalEnabled;
    }

    public boolean isProRawOnlyPictureFormat() {
        return this.mProRawOnlyPictureFormat;
    }

    public boolean isUseThumbnail() {
        return this.mIsUseThumbnail;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mImageViewRect.set(getLeft(), getTop(), getRight(), getBottom());
        announceForAccessibility(getResources().getString(R.string.adjust_scan_area_screen_talk_back));
    }

    public void setMinCropSize(int minCropSize) {
        this.mPolygon.setMinCropSize(minCropSize);
    }

    /**
     * Clears the image info and sets the flags, then loads the bitmap by path type. On any failure
     * mOriginalImageInfo stays null, so callers must check it before drawBitmap. Content paths are
     * loaded as a thumbnail at the image's own bounds size or as the full image, using the parsed
     * path as the URI. File paths go through setImageInfoFromInternalCache with targetRatio as a
     * scale and the uri argument.
     */
    public void setOriginalImageInfo(Context context, String path, float targetRatio, Uri uri, boolean isNonDestruction, boolean isHeif, boolean isUseThumbnail, boolean proRawOnlyPictureFormat, boolean isObjectRemovalEnabled) {
        this.mOriginalImageInfo = null;
        this.mIsUseThumbnail = isUseThumbnail;
        this.mProRawOnlyPictureFormat = proRawOnlyPictureFormat;
        this.mIsObjectRemovalEnabled = isObjectRemovalEnabled;
        if (path == null) {
            Log.w(TAG, "setOriginalImageInfo : image path is null, return.");
            return;
        }
        CropConstants.PathType pathType = FileUtil.getPathType(context, path);
        switch (pathType) {
            case CONTENT: {
                Uri contentUri = Uri.parse(path);
                Bitmap bitmap;
                try {
                    if (this.mIsUseThumbnail) {
                        Size bitmapSize = getBitmapSize(context.getContentResolver(), contentUri);
                        // When the bounds cannot be read, this falls back to the full bitmap and
                        // clears the thumbnail flag, so the orientation below comes from the
                        // database.
                        if (bitmapSize.getWidth() > 0 && bitmapSize.getHeight() > 0) {
                            bitmap = context.getContentResolver().loadThumbnail(contentUri, bitmapSize, null);
                            // Thumbnails of RAW images are not rotated yet, so apply the stored orientation.
                            if (!this.mProRawOnlyPictureFormat && MIME_TYPE_RAW.equals(context.getContentResolver().getType(contentUri))) {
                                bitmap = BitmapUtil.rotateImageByOrientation(bitmap, DatabaseUtil.getOrientation(context.getContentResolver(), contentUri));
                            }
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                            this.mIsUseThumbnail = false;
                        }
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "setOriginalImageInfo : Can not get bitmap from image content uri : IOException");
                    return;
                }
                // A thumbnail is stored with orientation 0, so drawBitmap adds no stored rotation
                // to it; a full bitmap keeps the database orientation for drawBitmap to apply.
                this.mOriginalImageInfo = new OriginalImageInfo(bitmap, path, this.mIsUseThumbnail ? 0 : DatabaseUtil.getOrientation(context.getContentResolver(), contentUri), contentUri, isNonDestruction, targetRatio, isHeif);
                break;
            }
            case ABSOLUTE:
            case INTERNAL_CACHE:
                setImageInfoFromInternalCache(path, targetRatio, uri, isNonDestruction, isHeif);
                break;
            default:
                Log.w(TAG, "setOriginalImageInfo : Can not get original image information, return.");
                break;
        }
    }

    /**
     * Must be set before drawBitmap or setInitialPolygonPoint, since both read mPolygon.
     */
    public void setPolygon(Polygon polygon) {
        this.mPolygon = polygon;
        invalidate();
    }

    /**
     * Replaces only the fitted bitmap; mPreviewScaledRatio and the view's displayed drawable are
     * left unchanged.
     */
    public void setResizedBitmap(Bitmap bitmap) {
        this.mResizedBitmap = bitmap;
    }
}
