/*
 * Shows a decoded image rotated and scaled to a layout size, and keeps a crop polygon in the pixel
 * space of the displayed bitmap. drawBitmap builds rotatedBitmap and resizedBitmap and records
 * preScale and scale. getOriginalCropRect and getOriginalMinCropSize divide by their product to
 * return to original-image pixels, and the Rect form of setInitialPolygonPoint multiplies by it to
 * go the other way. imageInfo and polygonModel must be set before drawBitmap or the polygon
 * methods run, since all of them dereference these fields. A PolygonAccessibilityHelper gets the
 * first chance at hover and key events. Subclasses supply the per-shape minimum crop size.
 */
package cropper;

import app.media.util.MediaUtils;
import app.scan2.FirstPointPredicate;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.ResizeDirection;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import handle.CropHandle;
import handle.CropHandleFinder;
import debug.DebugLog;
import g3.CropShape;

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
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.samsung.android.media.SemBitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class CropImageView extends AppCompatImageView {

    /**
     * Supplies the source bitmap, its orientation, path, uri and target ratio; every getter and
     * drawBitmap dereference it without a null check.
     */
    public CropImageInfo imageInfo;

    public Bitmap rotatedBitmap;
    public Bitmap resizedBitmap; // rotated resized size
    /**
     * Factor from rotatedBitmap to resizedBitmap; the original-size conversions below divide by
     * it and by preScale.
     */
    public float scale;
    private float preScale = 1.0f; // factor from imageInfo.bitmap to rotatedBitmap before rotation

    /**
     * Accumulated extra rotation in degrees, reduced modulo 360 by drawBitmap;
     * imageInfo.orientation is not included.
     */
    public int rotation; // rotated orientation of rotatedBitmap
    public boolean lockAspect;

    public Paint borderPaint;
    public Paint handlePaint;
    public Paint gridPaint;
    public boolean cropEnabled;

    public final PointF touchPoint;

    public CropHandle pointMapper;

    /**
     * Vertices are held in resizedBitmap pixels; minArea is in the same units.
     */
    public CropShape polygonModel;
    public final Rect viewBounds;
    public boolean pendingLayout;
    public final PolygonAccessibilityHelper accessibilityHelper;
    /**
     * When true, drawBitmap builds rotatedBitmap from a copy of imageInfo.bitmap pre-scaled to the
     * layout and records that factor in preScale; when false, preScale stays 1.
     */
    public boolean useScaledBitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.useScaledBitmap = false;

        // Paints start from these factories; CropImageView itself never reads them again.
        this.borderPaint = com.bumptech.glide.d.B(context);
        this.handlePaint = com.bumptech.glide.d.C(context);
        this.gridPaint = com.bumptech.glide.d.A(context);

        this.touchPoint = new PointF();
        this.pointMapper = null;
        this.viewBounds = new Rect();
        this.pendingLayout = false;

        // The helper is both the accessibility delegate and the first receiver of hover and key
        // events below.
        this.accessibilityHelper = new PolygonAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    /**
     * Decodes the file at str and returns it at scale times its size, or null if both decoders
     * fail. With useSampling it decodes at a power-of-two reduction first and applies only the
     * remainder with a matrix, so the full-size image is never held. Without sampling the whole
     * image is decoded and then scaled.
     */
    public static Bitmap decodeScaledBitmap(String str, float scale, boolean useSampling) {
        long currentTimeMillis = System.currentTimeMillis();
        RequestHelper.logWithValue("getBitmapFromInternalCache : Start[", currentTimeMillis, "]", "CropImageView");

        BitmapFactory.Options options = null;
        if (useSampling) {
            options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options; no pixels are allocated.
            options.inJustDecodeBounds = true;
            SemBitmapFactory.decodeFile(str, options);
            options.inJustDecodeBounds = false;
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            int sampleSize = 1;
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Double the sample size while the sampled half size still reaches the requested scale
            while (true) {
                // Example, 4000x3000 at scale 0.1 targets 400x300: half sizes 2000x1500 pass at
                // sample 1, 2 and 4 (500x375 still reaches 400x300), fail at 8 (250 < 400), so
                // inSampleSize is 4.
                if (!((float) halfHeight / sampleSize >= outHeight * scale) || !((float) halfWidth / sampleSize >= outWidth * scale)) {
                    break;
                }
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        
        Bitmap bitmapFromPath = SemBitmapFactory.decodeFile(str, options);
        float remainingScale = scale;

        if (bitmapFromPath != null) {
            Log.d("CropImageView", "setOriginalImageInfo: Successfully SemBitmapFactory decoded.");
            if (options != null) {
                // The sampled bitmap is already 1/inSampleSize of full size, so the remaining
                // factor is scale times inSampleSize; in the example 0.1 * 4 = 0.4 turns 1000x750
                // into 400x300.
                remainingScale = scale * options.inSampleSize;
            }
        } else {
            // The fallback decodes at full size with no sampling, so remainingScale stays at scale
            // and the matrix applies the whole reduction.
            bitmapFromPath = BitmapFactory.decodeFile(str);
        }

        // A factor of exactly 1 skips the extra copy; a null bitmap is returned as is.
        if (remainingScale != 1.0f && bitmapFromPath != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(remainingScale, remainingScale);
            bitmapFromPath = Bitmap.createBitmap(bitmapFromPath, 0, 0, bitmapFromPath.getWidth(), bitmapFromPath.getHeight(), matrix, true);
        }

        long endTimeMillis = System.currentTimeMillis();
        DebugLog.logWithValue(androidx.compose.foundation.text.a_2.newBuilderLongStrings(endTimeMillis, "getBitmapFromInternalCache : End[", "] ["), endTimeMillis - currentTimeMillis, "]", "CropImageView");
        return bitmapFromPath;
    }

    /**
     * Reads only the image bounds from the uri. If the stream is null or opening fails, decoding
     * never runs and both dimensions keep the Options default of zero; the exceptions are logged,
     * not thrown.
     */
    public static Size getBitmapSize(ContentResolver contentResolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // try-with-resources closes the stream on every path, including after a caught exception.
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            if (inputStream != null) {
                BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                Log.w("CropImageView", "getBitmapSize - inputStream is null");
            }
        } catch (FileNotFoundException e) {
            Log.w("CropImageView", "getBitmapSize - FileNotFoundException");
        } catch (IOException e) {
            Log.w("CropImageView", "getBitmapSize - IOException");
        } catch (IllegalStateException e) {
            Log.w("CropImageView", "getBitmapSize - IllegalStateException");
        }

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Rotates the image by rotation degrees and scales it to size, fitting inside when isFitMode
     * is true and filling otherwise. The first call builds rotatedBitmap from imageInfo.bitmap
     * with orientation plus rotation; later calls rotate the existing rotatedBitmap by the step
     * alone, so steps accumulate. Example: a 4000x3000 rotatedBitmap in a 1080x1920 layout gives
     * factors 0.27 and 0.64; fit mode keeps 0.27 (1080x810), fill mode 0.64 (2560x1920).
     */
    public final void drawBitmap(Size size, int rotation, boolean isFitMode) {
        Log.i("CropImageView", "drawBitmap : layout width = " + size.getWidth() + " height = " + size.getHeight() + "\nbitmap width = " + this.imageInfo.bitmap.getWidth() + " height = " + this.imageInfo.bitmap.getHeight());

        if (this.rotatedBitmap == null) {
            if (this.useScaledBitmap) {
                Bitmap bitmap = this.imageInfo.bitmap;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int layoutWidth = size.getWidth();
                int layoutHeight = size.getHeight();
                float scaleX = (float) layoutWidth / width;
                float scaleY = (float) layoutHeight / height;
                // This choice uses the unrotated bitmap's width and height against the layout, so
                // preScale is chosen before rotation swaps the axes.
                float min = isFitMode ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
                this.preScale = min;
                this.rotatedBitmap = com.bumptech.glide.c_2.N(com.bumptech.glide.c_2.K(bitmap, min), this.imageInfo.orientation + rotation);
            } else {
                this.preScale = 1.0f;
                this.rotatedBitmap = com.bumptech.glide.c_2.N(this.imageInfo.bitmap, this.imageInfo.orientation + rotation);
            }
        } else {
            // preScale is left unchanged here, so it still describes the first build.
            this.rotatedBitmap = com.bumptech.glide.c_2.N(this.rotatedBitmap, rotation);
        }

        // Adding 360 first keeps a negative step non-negative, e.g. 0 - 90 + 360 = 270.
        this.rotation = (this.rotation + rotation + 360) % 360;

        int rotatedWidth = this.rotatedBitmap.getWidth();
        int rotatedHeight = this.rotatedBitmap.getHeight();
        int layoutWidth = size.getWidth();
        int layoutHeight = size.getHeight();
        float scaleX = (float) layoutWidth / rotatedWidth;
        float scaleY = (float) layoutHeight / rotatedHeight;
        float newScale = isFitMode ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        // The factor is measured from rotatedBitmap, so scale times preScale maps original pixels
        // to resizedBitmap pixels.
        this.scale = newScale;
        this.resizedBitmap = com.bumptech.glide.c_2.K(this.rotatedBitmap, newScale);
        // Called after scale is known and before the bitmap is shown, so the subclass can size the
        // minimum crop in resized pixels.
        setMinCropSizeByType(this.polygonModel);
        setImageBitmap(this.resizedBitmap);
    }

    /**
     * Only types 0 and 1 hand the model to the accessibility helper; any other type leaves the
     * helper with its earlier model, or null.
     */
    public final void setPolygonModel(CropShape polygonModel, int type) {
        this.polygonModel = polygonModel;
        if (type == 0 || type == 1) {
            accessibilityHelper.polygonModel = polygonModel;
        }
        invalidate();
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // When the helper consumes the event, the normal view handling does not run.
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public Bitmap getOriginalBitmap() {
        return imageInfo.bitmap;
    }

    /**
     * Bounding box of the polygon in resizedBitmap pixels, mapped back through the stored
     * orientation and divided by scale and preScale. At least one vertex is needed, or the bounds stay at the
     * MAX/MIN start values.
     */
    public Rect getOriginalCropRect() {
        ArrayList arrayList = polygonModel.vertices;
        int size = arrayList.size();
        int left = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int index = 0;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        while (index < size) {
            Object item = arrayList.get(index);
            index++;
            PointF point = (PointF) item;
            // Each min or max is truncated to int, so fractional vertex coordinates are cut toward
            // zero.
            left = (int) Math.min(left, point.x);
            top = (int) Math.min(top, point.y);
            right = (int) Math.max(right, point.x);
            bottom = (int) Math.max(bottom, point.y);
        }
        Rect rect = new Rect(left, top, right, bottom);

        // Example for orientation 90 with resized width 810: rect (10,20,110,220) becomes (20,
        // 810-110, 220, 810-10) = (20,700,220,800). Orientation 0 or any value other than 90, 180
        // or 270 leaves the rect as is.
        int orientation = imageInfo.orientation;
        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();
        if (orientation != 90) {
            if (orientation != 180) {
                if (orientation == 270) {
                    rect = new Rect(height - rect.bottom, rect.left, height - rect.top, rect.right);
                }
            } else {
                rect = new Rect(width - rect.right, height - rect.bottom, width - rect.left, height - rect.top);
            }
        } else {
            rect = new Rect(rect.top, width - rect.right, rect.bottom, width - rect.left);
        }

        // Example: scale 0.27 and preScale 1 turn a left of 20 into round(20 / 0.27) = 74.
        float currentScale = scale * preScale;
        int originalWidth = imageInfo.bitmap.getWidth();
        int originalHeight = imageInfo.bitmap.getHeight();
        rect.left = Math.round(rect.left / currentScale);
        rect.top = Math.round(rect.top / currentScale);
        rect.right = Math.round(rect.right / currentScale);
        rect.bottom = Math.round(rect.bottom / currentScale);
        // Only right and bottom are clamped to the original bitmap size, so rounding cannot push
        // them past its edge.
        rect.right = Math.min(originalWidth, rect.right);
        rect.bottom = Math.min(originalHeight, rect.bottom);

        // A fresh Rect is returned, so callers may change it freely.
        return new Rect(rect);
    }

    public CropImageInfo getOriginalImageInfo() {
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
        // minArea is divided once by the combined factor; e.g. minArea 100 with scale 0.25 and
        // preScale 1 gives 400.
        return Math.round(polygonModel.minArea / (scale * preScale));
    }

    public float getOriginalTargetRatio() {
        return imageInfo.targetRatio;
    }

    public ArrayList<PointF> getPolygonPointList() {
        return polygonModel.vertices;
    }

    public Bitmap getResizedBitmap() {
        return resizedBitmap;
    }

    public Bitmap getRotatedBitmap() {
        return rotatedBitmap;
    }

    public int getRotatedImageOrientation() {
        return rotation;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getLeft and the others are in the parent's coordinates, so viewBounds holds the view's
        // position in its parent.
        int left2 = getLeft();
        int top2 = getTop();
        int right2 = getRight();
        int bottom2 = getBottom();
        viewBounds.set(left2, top2, right2, bottom2);
        // The guide text is announced on every layout pass, not only the first.
        announceForAccessibility(getResources().getString(R.string.document_scan_talkback_for_polygon_guide));
    }

    /**
     * Sets a four-corner polygon from a rect in original-image pixels, or one covering all of
     * resizedBitmap when rect is null. The passed rect is changed in place by the scaling below,
     * so callers should not reuse it afterwards.
     */
    public void setInitialPolygonPoint(Rect rect) {
        Rect polygonRect;
        if (rect == null) {
            polygonRect = new Rect(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());
        } else {
            float currentScale = scale * preScale;
            rect.left = Math.round(rect.left * currentScale);
            rect.top = Math.round(rect.top * currentScale);
            rect.right = Math.round(rect.right * currentScale);
            rect.bottom = Math.round(rect.bottom * currentScale);
            // Only left and top are clamped to zero; right and bottom may exceed the resized
            // bitmap until the snapping step.
            rect.left = Math.max(0, rect.left);
            rect.top = Math.max(0, rect.top);
            polygonRect = new Rect(rect);
            int orientation = imageInfo.orientation;
            int width = resizedBitmap.getWidth();
            int height = resizedBitmap.getHeight();
            // Reverses the mapping used in getOriginalCropRect; e.g. orientation 90 with width 810
            // turns (20,700,220,800) back into (810-800, 20, 810-700, 220) = (10,20,110,220).
            if (orientation != 90) {
                if (orientation != 180) {
                    if (orientation == 270) {
                        polygonRect = new Rect(polygonRect.top, height - polygonRect.right, polygonRect.bottom, height - polygonRect.left);
                    }
                } else {
                    polygonRect = new Rect(width - polygonRect.right, height - polygonRect.bottom, width - polygonRect.left, height - polygonRect.top);
                }
            } else {
                polygonRect = new Rect(width - polygonRect.bottom, polygonRect.left, width - polygonRect.top, polygonRect.right);
            }
        }

        ArrayList<PointF> points = new ArrayList<>();
        // Corners are added top-left, top-right, bottom-right, bottom-left before the shared
        // post-processing runs.
        points.add(new PointF(polygonRect.left, polygonRect.top));
        points.add(new PointF(polygonRect.right, polygonRect.top));
        points.add(new PointF(polygonRect.right, polygonRect.bottom));
        points.add(new PointF(polygonRect.left, polygonRect.bottom));

        MediaUtils.snapPointsToEdges(points, new Size(this.resizedBitmap.getWidth(), this.resizedBitmap.getHeight()));
        MediaUtils.sortPointsByAngle(points);
        CropHandleFinder.arrangePoints(points);
        this.polygonModel.setVertices(points);
        invalidate();
    }

    /**
     * The value is in resizedBitmap pixels, matching how getOriginalMinCropSize converts it.
     */
    public void setMinCropSize(int minCropSize) {
        polygonModel.minArea = minCropSize;
    }

    public abstract void setMinCropSizeByType(CropShape polygonModel);

    public void setResizedBitmap(Bitmap bitmap) {
        this.resizedBitmap = bitmap;
    }

    /**
     * Sets the polygon from points in resizedBitmap pixels. A null list, or one whose points all
     * pass FirstPointPredicate, is replaced by the full-bitmap rectangle. Otherwise each point
     * lying more than 5 px outside the image is replaced by its intersection with the image
     * border.
     */
    public void setInitialPolygonPoint(ArrayList<PointF> arrayList) {
        if (arrayList == null || arrayList.stream().allMatch(new FirstPointPredicate(arrayList, 1))) {
            Bitmap bitmap = this.resizedBitmap;
            arrayList = new ArrayList<>(Arrays.asList(new PointF(0.0f, 0.0f), new PointF(bitmap.getWidth(), 0.0f), new PointF(bitmap.getWidth(), bitmap.getHeight()), new PointF(0.0f, bitmap.getHeight())));
        } else {
            RectF rectF = new RectF(0.0f, 0.0f, this.resizedBitmap.getWidth(), this.resizedBitmap.getHeight());
            ArrayList handles = CropHandleFinder.handles;
            // Indices of points lying outside the image rect (5px tolerance)
            ArrayList virtualIds = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                PointF point = arrayList.get(i);
                float left = rectF.left;
                float top = rectF.top;
                float right = rectF.right;
                float bottom = rectF.bottom;
                float x = point.x + left;
                // Example with width 1000: x = -4 stays in range, while x = -6 or x = 1006 marks
                // the point as outside; the y test below uses the same 5 px margin.
                if (!(left <= x + 5.0f) || !(x - 5.0f <= right)) {
                    virtualIds.add(Integer.valueOf(i));
                } else {
                    float y = point.y + top;
                    if (!(top <= y + 5.0f) || !(y - 5.0f <= bottom)) {
                        virtualIds.add(Integer.valueOf(i));
                    }
                }
            }
            Log.i("HandleHelper", "getVirtualHandleIdList : " + virtualIds.toString());
            ArrayList realPoints = new ArrayList();
            Iterator it = virtualIds.iterator();
            while (it.hasNext()) {
                ArrayList<PointF> converted = new ArrayList<>();
                int id = ((Integer) it.next()).intValue();
                // Wraps the previous index around; for id 0 in a list of 4, (4 - 1) % 4 = 3.
                int prevIndex = (id + (-1) < 0 ? arrayList.size() + (id - 1) : id - 1) % arrayList.size();
                PointF current = arrayList.get(id);
                PointF next = arrayList.get((id + 1) % arrayList.size());
                float x = current.x;
                float left = rectF.left;
                // Classifies the point by which side or corner of the image rect it lies beyond,
                // using strict bounds with no tolerance.
                ResizeDirection resizeDirection = x <= left ? current.y <= rectF.top ? ResizeDirection.LEFT_TOP : current.y >= rectF.bottom ? ResizeDirection.LEFT_BOTTOM : ResizeDirection.LEFT : !(left < x && x < rectF.right) ? x >= rectF.right ? current.y <= rectF.top ? ResizeDirection.RIGHT_TOP : current.y >= rectF.bottom ? ResizeDirection.RIGHT_BOTTOM : ResizeDirection.RIGHT : null : current.y <= rectF.top ? ResizeDirection.TOP : current.y >= rectF.bottom ? ResizeDirection.BOTTOM : null;
                if (resizeDirection == null) {
                    Log.w("CropImageUtil", "convertVirtualPointToRealPointList : the point is not outside the image rect, return.");
                    converted = null;
                } else {
                    PointF prev = arrayList.get(prevIndex);
                    // Slopes of the edges to each neighbour; the cases below intersect those edges
                    // with the crossed border line.
                    float prevSlope = (current.y - prev.y) / (current.x - prev.x);
                    float nextSlope = (current.y - next.y) / (current.x - next.x);
                    // Replace the outside point by the intersections of its edges with the image rect
                    switch (resizeDirection) {
                        case TOP:
                            // Example: current (300,-100) and prev (100,200) give slope -1.5, so
                            // the top crossing is at x = 300 + (0 + 100) / -1.5 ≈ 233.3.
                            converted.add(new PointF(current.x + ((rectF.top - current.y) / prevSlope), rectF.top));
                            converted.add(new PointF(current.x + ((rectF.top - current.y) / nextSlope), rectF.top));
                            break;
                        case RIGHT:
                            converted.add(new PointF(rectF.right, current.y + ((rectF.right - current.x) * prevSlope)));
                            converted.add(new PointF(rectF.right, ((rectF.right - current.x) * nextSlope) + current.y));
                            break;
                        case BOTTOM:
                            converted.add(new PointF(current.x + ((rectF.bottom - current.y) / prevSlope), rectF.bottom));
                            converted.add(new PointF(current.x + ((rectF.bottom - current.y) / nextSlope), rectF.bottom));
                            break;
                        case LEFT:
                            converted.add(new PointF(rectF.left, current.y + ((rectF.left - current.x) * prevSlope)));
                            converted.add(new PointF(rectF.left, ((rectF.left - current.x) * nextSlope) + current.y));
                            break;
                        case LEFT_TOP:
                        case RIGHT_TOP:
                        case RIGHT_BOTTOM:
                        case LEFT_BOTTOM:
                            // A point beyond a corner is moved onto that corner in place, changing
                            // the caller's PointF, and yields one point instead of two.
                            if (current.x <= rectF.left) {
                                current.x = rectF.left;
                            } else if (current.x >= rectF.right) {
                                current.x = rectF.right;
                            }
                            if (current.y <= rectF.top) {
                                current.y = rectF.top;
                            } else if (current.y >= rectF.bottom) {
                                current.y = rectF.bottom;
                            }
                            // Replacement points are collected ahead of the points kept from
                            // inside the image.
                            converted.add(current);
                            break;
                    }
                }
                if (converted != null) {
                    realPoints.addAll(converted);
                }
            }

            // Points inside the image are copied in list order and appended after all replacement
            // points.
            for (int i = 0; i < arrayList.size(); i++) {
                if (!virtualIds.contains(Integer.valueOf(i))) {
                    realPoints.add(new PointF(arrayList.get(i).x, arrayList.get(i).y));
                }
            }
            Log.i("CropImageUtil", "getPointListWithRealPoint : created point list by virtual point = " + realPoints.toString());
            arrayList = realPoints;
        }

        // The resulting list, whether replaced or the full-bitmap default, goes through the same
        // post-processing as the Rect overload before becoming the model's vertices.
        MediaUtils.snapPointsToEdges(arrayList, new Size(this.resizedBitmap.getWidth(), this.resizedBitmap.getHeight()));
        MediaUtils.sortPointsByAngle(arrayList);
        CropHandleFinder.arrangePoints(arrayList);
        Log.i("CropImageView", "setInitialPolygonPoint : created polygon point list = " + arrayList);
        this.polygonModel.setVertices(arrayList);
        invalidate();
    }
}
