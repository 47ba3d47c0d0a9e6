/*
 * Runs one document-scan step on a bitmap through a native DocumentScanRectify instance and
 * returns the result bitmap, or null when the run fails. execute calls onStepResult first, so that
 * subclasses store the request before getTaskList and the input getters read it. It then makes
 * sure the scanner is initialized with the current task list, fills a DocScanInput from the
 * request and runs it. A ProcessorResultListener forwards intermediate outputs to
 * onIntermediateResult under the given task id. initialize and release share lock, and persistent
 * decides whether the native instance survives between calls.
 */
package imageprocess;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanInput;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;
import com.samsung.android.documentscan.v2.SSImage;
import com.samsung.android.motionphoto.DefaultValueSupplier;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import app.popup.ComposeMath;

import scan.processing.FiveValueRecord;
import scan.processing.FlattenRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public abstract class BaseScanProcessor implements ScanProcessor {
    public DocumentScanRectify scanner;
    /**
     * When true, the native instance is kept across execute calls and rebuilt only when the task
     * list changes; when false, it is released after every call.
     */
    public boolean persistent = false;
    public boolean textStraighten = false;
    public boolean needIntermediateImage = true;
    public String logTag = "Direct";
    public boolean initialized = false;
    /**
     * Set at the start of execute and cleared on each of its return paths.
     */
    public boolean executing = false;
    /**
     * Passed inverted to createNativeInstance.
     */
    public boolean fallbackMode = false;
    public boolean singleScanAnim = false;
    /**
     * Copied into each DocScanInput; ImageProcessTask sets it from its queue just before the run.
     */
    public boolean clockSpeedUp = false;
    /**
     * Guards creation and teardown of scanner in initialize and release.
     */
    public final Object lock = new Object();

    /**
     * Packs RGB bytes, three per pixel, into opaque ARGB ints; one or two trailing bytes are
     * dropped by the integer division. Each byte is masked with 255 so that values above 127 don't
     * sign-extend. Example: 0x12, 0x34, 0x56 becomes 0xFF123456.
     */
    public static int[] packRgbToArgb(byte[] rgbBytes) {
        int pixelCount = rgbBytes.length / 3;
        int[] argbPixels = new int[pixelCount];
        int srcIndex = 0;
        for (int i = 0; i < pixelCount; i++) {
            int r = rgbBytes[srcIndex] & 255;
            int g = rgbBytes[srcIndex + 1] & 255;
            int b = rgbBytes[srcIndex + 2] & 255;
            srcIndex += 3;
            // -16777216 is 0xFF000000, the fully opaque alpha channel.
            argbPixels[i] = (-16777216) | (r << 16) | (g << 8) | b;
        }
        return argbPixels;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor
    public void onStepResult(Object input) {
    }

    /**
     * Under lock, frees the native tasks and instance, then clears scanner so the next initialize
     * supplies a new one; with no scanner it only resets the flags.
     */
    public final void release() {
        Log.i(getLogTag(), "deinitialize E");
        synchronized (this.lock) {
            DocumentScanRectify rectify = this.scanner;
            if (rectify != null) {
                rectify.releaseTasks();
                this.scanner.destroyNativeInstance();
            }
            this.scanner = null;
            this.initialized = false;
            Log.i(getLogTag(), "deinitialize X");
        }
    }

    public final Bitmap execute(String taskId, Bitmap bitmap, Object input) {
        this.executing = true;
        long startTimeMs = System.currentTimeMillis();
        Log.d(getLogTag(), "execute : Start[" + startTimeMs + "]");
        // Must run before getTaskList below, because subclasses such as ComposableRectifyProcessor
        // build their task list from what this stores.
        onStepResult(input);
        ArrayList taskList = new ArrayList<>(getInputList(input));
        // A persistent processor is initialized on first use. If it was already initialized, the
        // freshly computed task list is compared with the scanner's, and a mismatch releases it so
        // that the following initialized check rebuilds it with the new list.
        if (this.persistent && !this.initialized) {
            initialize();
        }
        if (this.initialized && this.persistent) {
            ArrayList currentTaskList = getTaskList();
            if (!currentTaskList.equals(this.scanner.getTaskList())) {
                release();
            }
        }
        if (!this.initialized) {
            initialize();
        }
        // The copied list from getInputList goes to the native input together with the bitmap.
        DocScanInput scanInput = DocScanInput.fromBitmap(bitmap, taskList);
        // Camera intrinsics come only from FlattenRequest or FiveValueRecord; any other request
        // type sets them to null.
        if (input instanceof FlattenRequest) {
            scanInput.camera_intrinsics = ((FlattenRequest) input).cameraIntrinsics;
        } else if (input instanceof FiveValueRecord) {
            scanInput.camera_intrinsics = ((FiveValueRecord) input).cameraIntrinsics;
        } else {
            scanInput.camera_intrinsics = null;
        }
        ArrayList initialCoordList = getInitialCoords(input);
        if (initialCoordList != null && !initialCoordList.isEmpty()) {
            scanInput.setInitialCoordList(initialCoordList);
        }
        // Only ever switches text straightening on; a false flag leaves the input's value as
        // created.
        if (this.textStraighten) {
            scanInput.text_straighten_after_dewarper = true;
        }
        if (input instanceof FlattenRequest) {
            FlattenRequest fr = (FlattenRequest) input;
            int baseWidth = fr.width;
            int baseHeight = fr.height;
            // The two-page reference size is applied only when both sides are positive, so 0x1200
            // leaves it unset.
            if (baseWidth > 0 && baseHeight > 0) {
                scanInput.two_page_scan_base_width = baseWidth;
                scanInput.two_page_scan_base_height = baseHeight;
                ComposeMath.logInts("execute : two-page reference size ", baseWidth, "x", baseHeight, getLogTag());
            }
        }
        scanInput.isMoireOnlyCropRegion = false;
        scanInput.need_intermediate_image = this.needIntermediateImage;
        scanInput.clock_speed_up = this.clockSpeedUp;
        SSImage image = new SSImage();
        long beforeExecuteMs = System.currentTimeMillis();
        if (getStep().isRectifier()) {
            Log.i(getLogTag(), "execute : camera_intrinsics [fx, fy, cx, cy, width, height] : " + Arrays.toString(scanInput.camera_intrinsics) + ", bitmapSize=" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", inputCorners=" + Arrays.toString(scanInput.coordArray));
        }
        DocScanOutput output = this.scanner.execute(scanInput, image, new ProcessorResultListener(this, taskId));
        // A non-persistent processor is torn down here, before the output is checked, so it is
        // also released on the failure paths.
        if (!this.persistent && this.initialized) {
            release();
        }
        // Any of three failures yields null: no output, is_success false, or no image data in the
        // SSImage filled by the call.
        if (output == null) {
            Log.e(getLogTag(), "execute : Returned, because output is null.");
            this.executing = false;
            return null;
        } else if (!output.is_success) {
            Log.e(getLogTag(), "execute : Returned, because output is not succeed.");
            this.executing = false;
            return null;
        } else if (image.ImageData == null) {
            Log.e(getLogTag(), "execute : Returned, because image data is null.");
            this.executing = false;
            return null;
        } else {
            Bitmap outputBitmap = output.getBitmap();
            long endTimeMs = System.currentTimeMillis();
            // Logs the end time, the total duration and the preparation time spent before the
            // native call.
            Log.d(getLogTag(), ComposeMath.newBuilderWithLong(endTimeMs, "execute : End [", "] [").append(endTimeMs - startTimeMs).append("], prepare [").append(beforeExecuteMs - startTimeMs).toString());
            this.executing = false;
            return outputBitmap;
        }
    }

    /**
     * No initial coordinates by default; a null or empty list leaves the input's coordinates
     * untouched.
     */
    public ArrayList getInitialCoords(Object obj) {
        return null;
    }

    /**
     * The default list is derived from getStep()'s solution indexes; execute compares it with the
     * scanner's list to decide whether a persistent instance must be rebuilt.
     */
    public ArrayList getTaskList() {
        ArrayList<Integer> result = new ArrayList<>();
        Arrays.stream(getStep().getSolutionIndexes()).forEach(new com.google.common.primitives.b(result, 2));
        return result;
    }

    public final String getLogTag() {
        return androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(getProcessorName()).append("["), this.logTag, "]");
    }

    public void onIntermediateResult(String taskId, DocScanOutput output) {
    }

    /**
     * Under lock, reuses an existing scanner object or supplies a new one, creates its native
     * instance, installs the current task list and initializes the tasks. It uses the
     * single-scan-animation variant when singleScanAnim is set.
     */
    public final void initialize() {
        Log.i(getLogTag(), "initialize : E");
        synchronized (this.lock) {
            DocumentScanRectify rectify = (DocumentScanRectify) Optional.ofNullable(this.scanner).orElseGet(new DefaultValueSupplier(18));
            this.scanner = rectify;
            rectify.createNativeInstance(!this.fallbackMode);
            ArrayList taskList = getTaskList();
            this.scanner.setTaskList(taskList);
            if (this.singleScanAnim) {
                this.scanner.initializeTaskListSingleScanAnim();
            } else {
                this.scanner.initializeTasks();
            }
            this.initialized = true;
            Log.i(getLogTag(), "initialize : X " + taskList);
        }
    }

    public abstract String getProcessorName();

    public abstract ArrayList getInputList(Object input);
}
