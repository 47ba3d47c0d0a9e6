/*
 * Runs one of two jobs picked by the constructor used: recomputing a histogram's red, green and
 * blue points and redrawing it, or filtering a scan page's bitmap and posting the result to the
 * scan manager's main handler. The untyped fields are shared slots that run() casts according to
 * kind.
 */
package scanning;

import android.graphics.Bitmap;

import app.scanfile.ScanFileInfo;

import camera.dialer.DeferredTask;

import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

import scan.processing.FilterEffect;

/**
 * One Runnable for two jobs; kind, set by the constructor, decides how run() casts the shared
 * fields. (Kind 2, the other version's scan presenter saving a picture, is gone: only that
 * presenter's own consumer made it.)
 */
public final class ScanRunnable implements Runnable {
    /**
     * The histogram constructor sets 0 and the scan-manager constructor sets 1; run() does nothing
     * for any other value.
     */
    public final int kind;
    public final Object target;
    public final java.io.Serializable payload;
    public final Object payloadSecond;
    public final Object payloadThird;
    public final int position;
    public final boolean flag;

    /**
     * Arguments come in the order red points, dimension, draw flag, green points, blue points,
     * which differs from the field order.
     */
    public ScanRunnable(Histogram target, int[] payload, int position, boolean flag, int[] payloadSecond, int[] payloadThird) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.flag = flag;
        this.payloadSecond = payloadSecond;
        this.payloadThird = payloadThird;
    }

    public ScanRunnable(app.dispatch3.ScanManager target, com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep payload, android.graphics.Bitmap payloadSecond, app.scanfile.ScanFileInfo payloadThird, int position, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.payloadSecond = payloadSecond;
        this.payloadThird = payloadThird;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Histogram h = (Histogram) target;
                int[] redPoints = (int[]) payload;
                int dim = position;
                boolean draw = flag;
                int[] greenPoints = (int[]) payloadSecond;
                int[] bluePoints = (int[]) payloadThird;

                // Each channel gets the same dimension and draw flag and is written into the
                // histogram's matching array; invalidate() follows all three, so one redraw shows
                // them together.
                h.computePoints(redPoints, dim, draw, h.redPoints);
                h.computePoints(greenPoints, dim, draw, h.greenPoints);
                h.computePoints(bluePoints, dim, draw, h.bluePoints);
                h.invalidate();
                return;
            }
            case 1: {
                app.dispatch3.ScanManager sm = (app.dispatch3.ScanManager) target;
                com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep filterType = (com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep) payload;
                Bitmap bitmap = (Bitmap) payloadSecond;
                ScanFileInfo scanInfo = (ScanFileInfo) payloadThird;
                int pageIndex = position;
                boolean forceMain = flag;

                Bitmap processed = bitmap;
                // For FILTER_ORIGINAL the input bitmap is passed on unchanged; any other step
                // builds a processor that uses the page's original path and polygon points.
                if (!filterType.equals(com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep.FILTER_ORIGINAL)) {
                    processed = app.dispatch3.ScanManager.createProcessor(filterType).execute(scanInfo.getOriginalPath(), bitmap, new FilterEffect(scanInfo.polygonPointList));
                }

                // The result is handed to the main handler, so the page update runs on that
                // handler's thread, not on this runnable's thread.
                sm.mainHandler.post(new DeferredTask(sm, pageIndex, processed, forceMain, 3));
                return;
            }
        }
    }
}
