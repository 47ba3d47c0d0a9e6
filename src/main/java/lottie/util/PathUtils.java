/*
 * Helpers for drawing: display density, the scale a matrix applies, saving a layer with a paint,
 * trimming a path to a window of its length, and closing streams. Measuring and trimming use
 * per-thread PathMeasure, Path and float-array scratch objects from the thread-local factories, so
 * each thread works on its own instances. trimPath copies its result back into the caller's path.
 * trimPath and saveLayerWithPaint call TraceSection.end() on every exit.
 */
package lottie.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.io.Closeable;

public abstract class PathUtils {
    /**
     * √2/2 is about 0.7071, so (HALF_SQRT2, HALF_SQRT2) is a vector of length 1 from the origin.
     */
    public static final float HALF_SQRT2;
    public static final threadlocal.ThreadLocalFactory measureLocal;
    public static final threadlocal.ThreadLocalFactory pathLocal;
    public static final threadlocal.ThreadLocalFactory pathTempLocal;
    public static final threadlocal.ThreadLocalFactory matrixValuesLocal;

    static {
        measureLocal = new threadlocal.ThreadLocalFactory(1);
        pathLocal = new threadlocal.ThreadLocalFactory(2);
        pathTempLocal = new threadlocal.ThreadLocalFactory(3);
        matrixValuesLocal = new threadlocal.ThreadLocalFactory(4);
        HALF_SQRT2 = (float) (Math.sqrt(2.0d) / 2.0d);
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps the origin and the unit diagonal point, so translation cancels and the distance between
     * the two mapped points is the scale along the diagonal. For example, a uniform scale of 2
     * maps (0.707, 0.707) to (1.414, 1.414) and returns 2. The four values are overwritten on each
     * call, so old contents do not matter.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = (float[]) matrixValuesLocal.get();
        values[0] = 0.0f;
        values[1] = 0.0f;
        float f = HALF_SQRT2;
        values[2] = f;
        values[3] = f;
        matrix.mapPoints(values);
        return (float) Math.hypot(values[2] - values[0], values[3] - values[1]);
    }

    public static void saveLayerWithPaint(Canvas canvas, RectF rectF, Paint paint) {
        canvas.saveLayer(rectF, paint);
        trace.TraceSection.end();
    }

    public static void trimPath(Path path, float trimStart, float trimEnd, float trimOffset) {
        PathMeasure pathMeasure = (PathMeasure) measureLocal.get();
        Path path2 = (Path) pathLocal.get();
        Path path3 = (Path) pathTempLocal.get();
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // A start of 1 with an end of 0 leaves the path untouched.
        if (trimStart == 1.0f && trimEnd == 0.0f) {
            trace.TraceSection.end();
            return;
        }
        // Paths shorter than one unit, and windows covering the whole length to within 0.01, are
        // left as they are. This check also keeps length at 1 or more for the modulo below.
        if (length < 1.0f || Math.abs(trimEnd - trimStart - 1.0f) < 0.01d) {
            trace.TraceSection.end();
            return;
        }
        // The window is converted to length units and ordered, so trimStart may exceed trimEnd. It
        // is then shifted by the offset.
        float min = Math.min(trimStart * length, trimEnd * length);
        float max = Math.max(trimStart * length, trimEnd * length);
        float f = trimOffset * length;
        float f2 = min + f;
        float f3 = max + f;
        // Example with length 100, start 0.2, end 0.5 and offset 0.9: f2 = 110 and f3 = 140 both
        // pass the end and wrap to 10 and 40. When only one end overshoots, it is left for the
        // split below.
        if (f2 >= length && f3 >= length) {
            f2 = MathUtils2.floorModFloat(f2, length);
            f3 = MathUtils2.floorModFloat(f3, length);
        }
        if (f2 < 0.0f) {
            f2 = MathUtils2.floorModFloat(f2, length);
        }
        if (f3 < 0.0f) {
            f3 = MathUtils2.floorModFloat(f3, length);
        }
        // Equal ends mean an empty window, so the path is cleared rather than kept.
        if (f2 == f3) {
            path.reset();
            trace.TraceSection.end();
            return;
        }
        // A wrapped start that lies after the end is moved below zero. For example, length 100,
        // start 0.1, end 0.5 and offset -0.3 give f2 = -20, wrapped to 80, and f3 = 20, so f2 goes
        // back to -20.
        if (f2 >= f3) {
            f2 -= length;
        }
        path2.reset();
        pathMeasure.getSegment(f2, f3, path2, true);
        // A window that crosses the end or the start is built in two pieces: the main segment plus
        // either the remainder from 0, or the range from f2 + length to the end. In the example
        // above, 80..100 is appended.
        if (f3 > length) {
            path3.reset();
            pathMeasure.getSegment(0.0f, f3 % length, path3, true);
            path2.addPath(path3);
        } else if (f2 < 0.0f) {
            path3.reset();
            pathMeasure.getSegment(f2 + length, length, path3, true);
            path2.addPath(path3);
        }
        path.set(path2);
        trace.TraceSection.end();
    }

    /**
     * Null is ignored, runtime exceptions from close propagate, and checked exceptions are
     * swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e2) {
                return;
            }
        }
    }
}
