/*
 * Runs one native document-scan pass over a bitmap and turns the result back into a bitmap;
 * subclasses choose the step, the payload type and the crop coordinates. runScan calls
 * onStepResult with the payload first, then reads crop and initial coordinates, makes sure the
 * native scanner is set up with getTaskList, executes it with an IntermediateResultForwarder, and
 * converts the returned RGB bytes. The scanner, initialized and executing fields are shared by
 * runScan, initialize, release and interrupt; the last three are synchronized. With keepAlive
 * false the scanner is built and released around each run; with it true the scanner persists and
 * is rebuilt only when the task list changes.
 */
package app.imageprocess;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanInput;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;
import com.samsung.android.documentscan.v2.SSImage;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public abstract class BaseScanProcessor implements ScanProcessor {
    /**
     * Null until initialize runs and again after release; initialize reuses an instance left here
     * instead of making a new one.
     */
    public DocumentScanRectify scanner;
    /**
     * When true the native instance outlives a run; runScan releases after a run only while this
     * is false.
     */
    public boolean keepAlive = false;
    public boolean initialized = false;
    public String mode = "Direct";
    /**
     * Set at the start of runScan and cleared on each of its returns; interrupt cancels only while
     * it is true.
     */
    public boolean executing = false;
    /**
     * Passed inverted to createNativeInstance.
     */
    public boolean disableGpu = false;

    public abstract ArrayList getCropCoords(Object payload);

    /**
     * Default gives no initial coordinates; runScan sets them on the input only when a subclass
     * returns a non-empty list.
     */
    public ArrayList getInitialCoords(Object payload) {
        return null;
    }

    public abstract String getProcessorName();

    public abstract ProcessStep getSolutionType();

    /**
     * The step as the program's scan manager (dispatch3.ScanManager) reads it: ProcessStep holds
     * the same constants as ProcessStep.
     */
    @Override
    public ProcessStep getStep() {
        return ProcessStep.valueOf(getSolutionType().name());
    }

    @Override
    public void onStepResult(Object payload) {
    }

    public void onIntermediateResult(String tag, DocScanOutput docScanOutput) {
    }

    public final String getLogTag() {
        return androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(getProcessorName()).append("["), mode, "]");
    }

    public final synchronized void initialize() {
        Log.i(getLogTag(), "initialize : E");
        // The factory runs only when scanner is null, so an instance kept from an earlier run is
        // reused; the native instance is then created on it.
        scanner = (DocumentScanRectify)((Optional)Optional.ofNullable(scanner)).orElseGet(new ScanObjectFactory(0));
        scanner.createNativeInstance(!disableGpu);
        // The list is computed once here and handed to the scanner; runScan later compares a fresh
        // getTaskList against the scanner's copy to detect a change.
        ArrayList tasks = getTaskList();
        scanner.setTaskList(tasks);
        scanner.initializeTasks();
        initialized = true;
        Log.i(getLogTag(), "initialize : X " + tasks);
    }

    public ArrayList getTaskList() {
        ArrayList arrayList = new ArrayList();
        // Each solution index is boxed into the list in order, so two such lists are equal only
        // with the same indexes in the same order.
        Arrays.stream(getSolutionType().getSolutionIndexes()).forEach(new IntCollector(arrayList, 0));
        return arrayList;
    }

    public final synchronized void release() {
        Log.i(getLogTag(), "deinitialize E");
        // Also works when never initialized: tasks and native instance are torn down only if a
        // scanner exists, and the fields are reset either way.
        DocumentScanRectify documentScanRectify = scanner;
        if (documentScanRectify != null) {
            documentScanRectify.releaseTasks();
            scanner.destroyNativeInstance();
        }
        scanner = null;
        initialized = false;
        Log.i(getLogTag(), "deinitialize X");
    }

    public final synchronized void interrupt() {
        Log.d(getLogTag(), "onInterrupt isRunning :" + executing + ", isInitialized :" + initialized);
        // Outside a run or before set-up this does nothing, since no task list is running to
        // cancel.
        if (initialized && executing) {
            scanner.cancelTaskList(scanner.getTaskList());
        }
    }

    public final Bitmap runScan(String tag, Bitmap bitmap, Object payload) {
        executing = true;
        String logTag;
        SSImage sSImage;
        DocScanOutput output;
        int[] colors;
        long currentTimeMillis = System.currentTimeMillis();
        Log.d(getLogTag(), "execute : Start[" + currentTimeMillis + "]");
        onStepResult(payload);
        // Copies the subclass list, so a null from getCropCoords throws NullPointerException here,
        // before any native work.
        ArrayList arrayList = new ArrayList(getCropCoords(payload));
        // With keepAlive, set-up happens now; if the scanner's task list then differs from what
        // getTaskList gives, for example after a filter change, it is released and rebuilt by the
        // check below.
        if (keepAlive && !initialized) {
            initialize();
        }
        if (initialized) {
            if (keepAlive) {
                // a kept-alive instance set up for other tasks is rebuilt
                if (!getTaskList().equals(scanner.getTaskList())) {
                    release();
                }
            }
        }
        // Covers the path without keepAlive and the rebuild after a release above.
        if (!initialized) {
            initialize();
        }
        DocScanInput fromBitmap2 = DocScanInput.fromBitmap(bitmap, arrayList);
        ArrayList initialCoords = getInitialCoords(payload);
        if (initialCoords != null && !initialCoords.isEmpty()) {
            fromBitmap2.setInitialCoordList(initialCoords);
        }
        fromBitmap2.isMoireOnlyCropRegion = false;
        sSImage = new SSImage();
        output = scanner.execute(fromBitmap2, sSImage, new IntermediateResultForwarder(this, tag));
        // Without keepAlive the native instance is freed before the output is checked, so each run
        // pays a full set-up.
        if (!keepAlive && initialized) {
            release();
        }
        // Each failure returns null and clears executing; only a successful output with image data
        // yields a bitmap.
        if (output == null) {
            logTag = "execute : Returned, because output is null.";
            Log.e(getLogTag(), logTag);
            executing = false;
            return null;
        }
        else if (!output.is_success) {
            logTag = "execute : Returned, because output is not succeed.";
            Log.e(getLogTag(), logTag);
            executing = false;
            return null;
        }
        else {
            byte[] bytes = sSImage.ImageData;
            if (bytes == null) {
                logTag = "execute : Returned, because image data is null.";
                Log.e(getLogTag(), logTag);
                executing = false;
                return null;
            }
            long currentTimeMillis3 = System.currentTimeMillis();
            // Three bytes make one pixel; for example bytes -1, 0, -128 become Color.rgb(255, 0,
            // 128).
            colors = rgbBytesToArgb(bytes);
            long currentTimeMillis4 = System.currentTimeMillis();
            // Bitmap.createBitmap throws IllegalArgumentException if colors holds fewer than width
            // times height entries.
            Bitmap bmp = Bitmap.createBitmap(colors, sSImage.width, sSImage.height, Bitmap.Config.ARGB_8888);
            long currentTimeMillis2 = System.currentTimeMillis();
            Log.d(getLogTag(), "execute : End [" + currentTimeMillis2 + "] ["
                    + (currentTimeMillis2 - currentTimeMillis) + "], convert ["
                    + (currentTimeMillis4 - currentTimeMillis3) + "], bitmap ["
                    + (currentTimeMillis2 - currentTimeMillis4) + "]");
            executing = false;
            return bmp;
        }
    }

    // packs consecutive R, G, B bytes into opaque color ints
    public static int[] rgbBytesToArgb(byte[] rgbBytes) {
        // Integer division drops one or two trailing bytes that do not form a whole pixel; 10
        // bytes make 3 pixels.
        int length = rgbBytes.length / 3;
        int[] arr = new int[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 3;
            // Masking with 0xFF maps the signed byte range -128..127 onto 0..255, so -1 becomes
            // 255.
            arr[i] = Color.rgb(rgbBytes[offset] & 0xFF,
                    rgbBytes[offset + 1] & 0xFF,
                    rgbBytes[offset + 2] & 0xFF);
        }
        return arr;
    }
}
