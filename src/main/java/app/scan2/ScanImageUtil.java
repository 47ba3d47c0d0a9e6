/*
 * Geometry and bitmap helpers for document scans. getPolygonPointList asks the document detector
 * for four corners normalized to 0 to 1, falls back to the whole frame on failure, and reorders
 * the corners with rotateToTopLeft. makeDraftImage turns an original into a draft-size bitmap
 * through getResizedAndRotateBitmap, which may raise the scale when the corners outline a small
 * area. It then stores the result with FileUtil.saveDraftImage. The remaining methods map corner
 * handles through a Matrix, fit content into an area, compute scale ratios, and place two points
 * on a line through a given point.
 */
package app.scan2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;

import app.imageutil.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import peltenor.atl.gallery_scan.VZGalleryScan;
import peltenor.atl.gallery_scan.VZImageDecoder;

import scanner.fileinfo.ScanFileInfo;

public abstract class ScanImageUtil {
    /**
     * Null counts as all equal, and an empty list passes because allMatch on an empty stream is
     * true without reading the first element. Otherwise each point is compared with the first, so
     * four collapsed corners return true.
     */
    public static boolean allPointsEqual(ArrayList arrayList) {
        return arrayList == null || arrayList.stream().allMatch(new FirstPointPredicate(arrayList, 0));
    }

    /**
     * Maps normalized points to view pixels by rotating i degrees about the origin, stretching by
     * the size, then shifting by half the corner image size. For example, size 1000x2000 with i =
     * 90 sends (1, 0) to (0, 1), then to (0, 2000), then right and down by half the corner size.
     * The first postScale by 1 leaves the matrix unchanged.
     */
    public static Matrix createCornerMatrix(Resources resources, Size size, int i) {
        int width = size.getWidth();
        int height = size.getHeight();
        float dimension = resources.getDimension(AppResources.dimen.document_scan_corner_point_image_size);
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, 1.0f);
        matrix.postRotate(i);
        matrix.postScale(width, height);
        float f = dimension / 2.0f;
        matrix.postTranslate(f, f);
        return matrix;
    }

    /**
     * Centers content i3 wide and i4 high inside an i by i2 area while keeping its aspect ratio.
     * Content wider than the area fills the width and is centered vertically; otherwise it fills
     * the height and is centered horizontally. For example, area 1000x2000 with content 2000x1000:
     * 2 > 0.5, so height is 1000 / 2 = 500 and top is (2000 - 500) / 2 = 750, giving (0, 750,
     * 1000, 1250).
     */
    public static RectF getFitRect(int i, int i2, int i3, int i4) {
        float f = i;
        float f2 = i2;
        float f3 = i4;
        float f4 = i3;
        int i5 = 0;
        int i6 = 0;
        if (f4 / f3 > f / f2) {
            int i7 = (int) (f / (f4 / f3));
            i6 = (i2 - i7) / 2;
            i2 = i7 + i6;
        } else {
            int i7 = (int) (f2 * (f4 / f3));
            i5 = (i - i7) / 2;
            i = i7 + i5;
        }
        return new RectF(i5, i6, i, i2);
    }

    /**
     * Turns the image to portrait and returns size height over the long side only when the image
     * exceeds size in both dimensions; otherwise it returns 1. For example, 4000x3000 becomes
     * 3000x4000, and against 1500x2000 both sides are larger, so the ratio is 2000 / 4000 = 0.5.
     */
    public static float getOriginalResizeRatio(Size size, int width, int height) {
        float ratio;
        Size portraitSize = new Size(Math.min(width, height), Math.max(width, height));
        if (portraitSize.getWidth() > size.getWidth() && portraitSize.getHeight() > size.getHeight()) {
            ratio = (float) size.getHeight() / portraitSize.getHeight();
        } else {
            ratio = 1.0f;
        }
        Log.i("ScanImageUtil", "getOriginalResizeRatio " + ratio + "," + size.getWidth() + "," + portraitSize.getHeight());
        return ratio;
    }

    /**
     * Returns the top-left at which to draw a corner handle so that its center lands where the
     * matrix sends the point. A handle-sized square around the point is mapped, its center is
     * taken, and an unscaled handle is placed there. For example, handle 40, point (10, 10) and a
     * 2x scale map (-10, -10, 30, 30) to (-20, -20, 60, 60), with center (20, 20), giving (0, 0).
     */
    public static PointF getMappedCornerPoint(Resources resources, PointF pointF, Matrix matrix) {
        PointF pointF2 = new PointF(pointF.x, pointF.y);
        float dimension = resources.getDimension(AppResources.dimen.document_scan_corner_point_image_size);
        float x = pointF2.x;
        float halfSize = dimension / 2.0f;
        float y = pointF2.y;
        RectF rectF = new RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        matrix.mapRect(rectF);
        float centerX = (rectF.width() / 2.0f) + rectF.left;
        float centerY = (rectF.height() / 2.0f) + rectF.top;
        float left = centerX - halfSize;
        rectF.left = left;
        float top = centerY - halfSize;
        rectF.top = top;
        return new PointF(left, top);
    }

    public static Bitmap getDraftBitmap(Bitmap bitmap, int i) {
        Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
        // For 90 or 270 degrees the sides are swapped so the scale is measured against the width
        // after rotation. For example, a 4000x3000 bitmap at 90 degrees is scaled by the draft
        // width over 3000.
        if (i % 180 != 0) {
            size = new Size(bitmap.getHeight(), bitmap.getWidth());
        }
        Bitmap resize = BitmapUtil.scaleBitmap(bitmap, (float) ScanResolution.DRAFT.getSize().getWidth() / size.getWidth());
        Matrix create = MatrixFactory.create();
        create.postRotate(i);
        return Bitmap.createBitmap(resize, 0, 0, resize.getWidth(), resize.getHeight(), create, true);
    }

    public static Bitmap getResizedAndRotateBitmap(Bitmap bitmap, ArrayList arrayList, int i) {
        // The base ratio width2 is the draft width over the bitmap's short side, so landscape and
        // portrait orientations of the same pixels scale alike.
        Size size = new Size(Math.min(bitmap.getWidth(), bitmap.getHeight()), Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Size size2 = ScanResolution.DRAFT.getSize();
        float width2 = (float) size2.getWidth() / size.getWidth();
        float calculateRatio = Util.calculateRatio(bitmap.getWidth(), bitmap.getHeight());
        float calculateRatio2 = Util.calculateRatio(size2.getWidth(), size2.getHeight());
        // The corner-aware ratio is tried only when corners exist and AspectRatio.compareRatio
        // finds the bitmap's aspect equal to the draft size's; otherwise the base ratio is used.
        if (arrayList != null && !arrayList.isEmpty() && AspectRatio.compareRatio(calculateRatio, calculateRatio2) == 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                PointF pointF = (PointF) it.next();
                // Points outside the normalized range: use the plain draft ratio
                if (pointF.x > 1.0f || pointF.y > 1.0f) {
                    Bitmap resize = BitmapUtil.scaleBitmap(bitmap, width2);
                    Matrix create = MatrixFactory.create();
                    create.postRotate(i);
                    return Bitmap.createBitmap(resize, 0, 0, resize.getWidth(), resize.getHeight(), create, true);
                }
            }
            // Corners are converted to draft-frame pixels by multiplying x by the draft width and
            // y by the draft height.
            float width3 = size2.getWidth();
            float height = size2.getHeight();
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                PointF pointF2 = (PointF) it2.next();
                arrayList2.add(new PointF(pointF2.x * width3, pointF2.y * height));
            }
            float[] floatArray = toFloatArray(arrayList2);
            int length = toFloatArray(arrayList2).length;
            // With pN as the Nth point, the quad's width is the mean of edges p3 to p2 and p0 to
            // p1, and its height is the mean of p1 to p2 and p0 to p3. Indices 0 to 7 are read, so
            // at least four points are required.
            Size size3 = floatArray.length != length ? new Size(0, 0) : new Size((int) (((float) (Math.hypot(floatArray[4] - floatArray[6], floatArray[5] - floatArray[7]) + Math.hypot(floatArray[2] - floatArray[0], floatArray[3] - floatArray[1]))) / 2.0f), (int) (((float) (Math.hypot(floatArray[4] - floatArray[2], floatArray[5] - floatArray[3]) + Math.hypot(floatArray[6] - floatArray[0], floatArray[7] - floatArray[1]))) / 2.0f));
            Size size4 = ScanResolution.DRAFT.getSize();
            int width4 = size.getWidth();
            int height2 = size.getHeight();
            int width5 = size4.getWidth();
            int height3 = size4.getHeight();
            int width6 = size3.getWidth();
            int height4 = size3.getHeight();
            // The second pair of terms reduces algebraically to the first, so min is the smaller
            // of draft width over quad width and draft height over quad height. This is how much
            // the crop could grow to fill the draft frame; a zero quad side makes its term
            // infinite.
            float min = (float) Math.min(Math.min((double) width5 / width6, (double) height3 / height4), Math.min((double) width4 * ((double) width5 / width4) / width6, (double) height2 * ((double) height3 / height2) / height4));
            // Converting back against the short side gives a target ratio capped at 0.85. Below
            // the cap, the target is never smaller than the base ratio. For example, short side
            // 3000 and draft width 1500 give a base of 0.5, and a quad half the frame each way
            // gives min 2, so 1500 x 2 / 3000 = 1.0 and 0.85 is used.
            float width7 = (size2.getWidth() * min) / size.getWidth();
            float width = 0.85f;
            if (!(width7 > width)) {
                width = width7 > width2 ? width7 : width2;
            }
            Log.i("ScanImageUtil", "getResizedAndRotateBitmap ratio=" + min + ",target=" + width + ",newTargetRatio=" + width7 + ",old=" + width2);
            width2 = width;
        }
        Bitmap resize = BitmapUtil.scaleBitmap(bitmap, width2);
        Matrix create = MatrixFactory.create();
        create.postRotate(i);
        return Bitmap.createBitmap(resize, 0, 0, resize.getWidth(), resize.getHeight(), create, true);
    }

    public static float getScaleRatio(Size size, Size size2) {
        // Pairs each side of size with the opposite side of size2, fitting size turned a quarter
        // turn into size2. For example, 4000x3000 into 1080x1920 gives min(1080 / 3000, 1920 /
        // 4000) = 0.36.
        return Math.min((float) size2.getWidth() / size.getHeight(), (float) size2.getHeight() / size.getWidth());
    }

    public static ArrayList getPolygonPointList(Bitmap bitmap) {
        Log.v("ScanImageUtil", "getPolygonPointList E");
        float[] fArr = new float[8];
        VZGalleryScan vZGalleryScan = new VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/");
        if (!vZGalleryScan.execute(VZImageDecoder.decodeImage(bitmap, 2), bitmap.getWidth(), bitmap.getHeight(), 0, 2, fArr)) {
            // On detection failure the corners become the whole normalized frame, clockwise from
            // the origin: (0,0), (1,0), (1,1), (0,1).
            fArr[0] = 0.0f;
            fArr[1] = 0.0f;
            fArr[2] = 1.0f;
            fArr[3] = 0.0f;
            fArr[4] = 1.0f;
            fArr[5] = 1.0f;
            fArr[6] = 0.0f;
            fArr[7] = 1.0f;
        } else {
            Log.v("ScanImageUtil", "Document Detection Success");
        }
        Log.d("ScanImageUtil", "corners : " + fArr[0] + ", " + fArr[1] + ", " + fArr[2] + ", " + fArr[3] + fArr[4] + ", " + fArr[5] + ", " + fArr[6] + ", " + fArr[7]);
        // The detector is released only after its output has been copied into fArr, on the success
        // and fallback paths alike.
        vZGalleryScan.release();
        ArrayList arrayList = new ArrayList();
        // fArr holds x, y pairs, so pair i becomes point i.
        for (int i = 0; i < 4; i++) {
            int offset = i * 2;
            arrayList.add(new PointF(fArr[offset], fArr[offset + 1]));
        }
        ArrayList rotateToTopLeft = rotateToTopLeft(arrayList);
        Log.v("ScanImageUtil", "getPolygonPointList X");
        return rotateToTopLeft;
    }

    /**
     * Flattens points into x, y pairs, so n points give 2n floats; getResizedAndRotateBitmap reads
     * corner coordinates by index from this layout.
     */
    public static float[] toFloatArray(ArrayList arrayList) {
        float[] fArr = new float[arrayList.size() * 2];
        for (int i = 0; i < arrayList.size(); i++) {
            PointF pointF = (PointF) arrayList.get(i);
            int offset = i * 2;
            fArr[offset] = pointF.x;
            fArr[offset + 1] = pointF.y;
        }
        return fArr;
    }

    /**
     * With a bitmap, the draft scale uses the file's corners and orientation. With null, the
     * original is reloaded at full scale with its orientation applied and scaled to the draft
     * width, without corner adjustment. Both paths save next to the original through
     * FileUtil.saveDraftImage and return that path or null. scanFile must be a ScanFileInfo
     * because it is cast.
     */
    public static String makeDraftImage(ScanFile scanFile, Bitmap bitmap) {
        if (bitmap != null) {
            ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
            Bitmap draftBitmap = getResizedAndRotateBitmap(bitmap, scanFileInfo.polygonPoints, scanFileInfo.orientation);
            String saveDraftImage = FileUtil.saveDraftImage(draftBitmap, scanFileInfo.getOriginalPath());
            Log.i("ScanImageUtil", "makeDraftImage resized : " + draftBitmap.getWidth() + "x" + draftBitmap.getHeight());
            return saveDraftImage;
        }
        ScanFileInfo scanFileInfo2 = (ScanFileInfo) scanFile;
        String originalPath = scanFileInfo2.getOriginalPath();
        new HashMap<>();
        Bitmap loadOriginalBitmap = BitmapUtil.loadBitmapFromInternal(originalPath, 1.0f, scanFileInfo2.orientation);
        if (loadOriginalBitmap == null) {
            Log.i("ScanImageUtil", "makeDraftImage : fail to get original bitmap");
            return null;
        }
        return FileUtil.saveDraftImage(ImageUtils.getResizedBitmap(loadOriginalBitmap, (float) ScanResolution.DRAFT.getSize().getWidth() / loadOriginalBitmap.getWidth()), originalPath);
    }

    /**
     * Lists that are null or do not hold exactly four points come back unchanged. Otherwise the
     * point with the smallest x*x + y*y is found, keeping the earlier index on ties, and the list
     * is rotated left so that point leads with the cyclic order kept. For example, [(1,0), (1,1),
     * (0,1), (0,0)] gives index 3 and becomes [(0,0), (1,0), (1,1), (0,1)].
     */
    public static ArrayList rotateToTopLeft(ArrayList arrayList) {
        if (arrayList == null || arrayList.size() != 4) {
            return arrayList;
        }
        double minDistance = Double.MAX_VALUE;
        int firstIndex = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            PointF pointF = (PointF) arrayList.get(index);
            float x = pointF.x;
            float y = pointF.y;
            double distance = (y * y) + (x * x);
            if (distance < minDistance) {
                firstIndex = index;
                minDistance = distance;
            }
        }
        // When the nearest point already leads, the same list object is returned; otherwise a copy
        // is returned, so callers must not rely on either sharing or copying.
        if (firstIndex == 0) {
            return arrayList;
        }
        ArrayList rotated = new ArrayList(arrayList);
        Collections.rotate(rotated, -firstIndex);
        return rotated;
    }

    /**
     * Returns two points 50 units from pointF on opposite sides along a line of slope f. Slope 0
     * gives a horizontal pair and an infinite slope of either sign gives a vertical pair.
     * Otherwise the unit direction (1, f) / sqrt(1 + f*f) is scaled by 50; for example, f = 1
     * gives offsets of about 35.36 in x and y, added for the first point and subtracted for the
     * second.
     */
    public static PointF[] getOffsetPoints(float f, PointF pointF) {
        if (Float.compare(f, 0.0f) == 0) {
            return new PointF[]{new PointF(pointF.x - 50.0f, pointF.y), new PointF(pointF.x + 50.0f, pointF.y)};
        }
        if (Float.isInfinite(f)) {
            return new PointF[]{new PointF(pointF.x, pointF.y - 50.0f), new PointF(pointF.x, pointF.y + 50.0f)};
        }
        double d = (f * f) + 1.0f;
        float sqrt = (float) (50.0f / Math.sqrt(d));
        float sqrt2 = (float) ((f * 50.0f) / Math.sqrt(d));
        return new PointF[]{new PointF(pointF.x + sqrt, pointF.y + sqrt2), new PointF(pointF.x - sqrt, pointF.y - sqrt2)};
    }
}
