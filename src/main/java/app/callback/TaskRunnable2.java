/*
 * Runs one deferred job chosen by kind and reads owner, payload and extra as the types that job
 * needs. Kind 0 runs a single scan for a scan manager: it picks crop polygons, lazily creates a
 * rectify processor under a lock, runs the scan, recycles the input bitmap and posts a copy of the
 * result to the manager's background handler. Kind 1 reports a thumbnail update, and kind 5
 * delivers a filter preview. Every other kind runs an app update check with two collections.
 */
package app.callback;

import android.graphics.Bitmap;
import android.util.Log;


import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.provider.AppUpdateCheckManager;

import app.imageprocess.BaseScanProcessor;
import app.scan2.ScanImageUtil;
import scanner.fileinfo.ComposableScanInput;
import scanner.fileinfo.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class TaskRunnable2 implements Runnable {

    public final Object owner;

    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * The two constructors take their arguments in different orders: here extra comes second and
     * the Bitmap payload third.
     */
    public TaskRunnable2(Object owner, Object extra, Bitmap payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    public TaskRunnable2(Object owner, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ScanManagerImpl manager0 = (ScanManagerImpl) owner;
                Bitmap bitmap1 = (Bitmap) payload;
                ComposableScanInput input2 = (ComposableScanInput) extra;
                ArrayList polygons;
                Log.i("ScanManager", "requestSingleScan E");
                // A null bitmap ends the job before any processor is created or the session is
                // touched.
                if (bitmap1 == null) {
                    Log.e("ScanManager", "requestSingleScan bitmap is null");
                    return;
                }

                polygons = input2.cropCoords;
                // If the caller gave no crop coordinates, polygons are detected from the bitmap
                // itself.
                if (polygons == null) {
                    polygons = ScanImageUtil.getPolygonPointList(bitmap1);
                }

                // The new input keeps the caller's filter and replaces the callback with a
                // ScanCallbackAdapter bound to this manager and the original input.
                var scanInput = new ComposableScanInput(polygons,
                        input2.filter, new ScanCallbackAdapter(manager0, input2));

                // Holding clearLock makes the null check and the assignment one step, so two jobs
                // under that lock cannot both see null and each store a processor.
                synchronized (manager0.clearLock) {
                    if (manager0.currentProcessor == null) {
                        manager0.currentProcessor = (BaseScanProcessor) manager0.getProcessor(ProcessStep.COMPOSABLE_RECTIFY);
                    }
                }

                // Without single scan file info there is no path to scan against, so the bitmap is
                // recycled here just as it is after a successful scan.
                if (manager0.getSingleScanFileInfo() == null) {
                    Log.e("ScanManager", "requestSingleScan singleFileInfo is not exist");
                    if (!bitmap1.isRecycled()) {
                        bitmap1.recycle();
                    }
                    return;
                }

                app.dispatch3.ScanManager session = manager0.getSessionScanManager();
                session.singleScanResult = manager0.currentProcessor.runScan(
                        ((ScanFileInfo) manager0.getSingleScanFileInfo()).getOriginalPath(),
                        bitmap1, scanInput);

                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }

                // A mutable ARGB_8888 copy is posted, so the receiver never shares the bitmap
                // stored in the session manager's singleScanResult.
                Bitmap copy = session.singleScanResult.copy(Bitmap.Config.ARGB_8888, true);
                // post returns at once, so deInitializeSingleProcessor runs without waiting for
                // the posted job, which holds only the copy.
                manager0.backgroundHandler.post(new ScanDispatchRunnable(1, manager0, copy));
                manager0.deInitializeSingleProcessor();
                Log.i("ScanManager", "requestSingleScan X");

            } break;

            case 1: {
                ProcessorListener processorListener = (ProcessorListener) owner;
                ScanFile scanFile = (ScanFile) extra;
                Bitmap resultBitmap = (Bitmap) payload;
                // The file's original path is sent along with the result bitmap to the listener.
                processorListener.onThumbnailUpdated(((ScanFileInfo) scanFile).getOriginalPath(), resultBitmap);
                break;
            }
            case 5:
                FilterThumbnailController.deliverPreview((FilterThumbnailController) owner, (HashMap) extra, (Bitmap) payload);
                break;
            default:
                // Kinds 2, 3, 4 and any other unlisted kind land here, and payload and extra must
                // both be Collections.
                AppUpdateCheckManager.invokeUpdateCheck((AppUpdateCheckManager) owner, (Collection) payload, (Collection) extra);

        }
    }

}
