/*
 * Bridges Java callers to a native document-rectification library: a static block picks which
 * native library to load, native methods do the image work, and static entry points wrap them.
 * Asynchronous setup goes through taskManager, whose listener runs native init and sets the
 * initDone flag that execute calls block on in waitAndGetInitStatus. initializeMode and
 * deinitializeMode instead set up per-task native state directly on the calling thread. The
 * SSParam-based execute builds a list of task ids from native support queries and the requested
 * modes, then runs them in order, feeding each task's output into the next. The older overloads
 * pass straight through to one native rectify call, or to the 2.5.x library class.
 */
package com.samsung.android.smartscan;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.samsung.android.smartscan.TaskManager.TaskManager;
import com.samsung.android.smartscan.TaskManager.Tasks.AbstractTask;
import com.samsung.android.smartscan.TaskManager.Tasks.AbstractTask.TaskType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SmartScanRectify {
    private static final String TAG = SmartScanRectify.class.getSimpleName();
    /**
     * activatedAARVer starts from this value and keeps it only when the first library loads.
     */
    public static final String aarVersion = "2.11.0";
    private final Lock lock = new ReentrantLock();
    /**
     * Set by initialize and cleared by initializeMode; execute(SSParam, SSImage) waits for
     * initDone only while it is true, so mode-based setup never blocks there.
     */
    private static boolean asyncInitCalled = false;
    static String activatedAARVer = aarVersion;
    /**
     * Cleared only when the fallback library loads; it keeps its true value if both loads fail.
     */
    static boolean existNativeWrapper = true;
    //==============================================================================================
    /** Load native library. */
    static {

        // Runs once when the class is first used, before any native method can be called;
        // activatedAARVer records which load succeeded and appears only in log messages.
        try {
            System.loadLibrary("DocRectifyWrapper.camera.samsung");
        } catch (UnsatisfiedLinkError err) {
            // DocRectifyWrapper library may not exist
            // So, use the previous library and API
            try{
                System.loadLibrary("Rectify.camera.samsung");
                // With this library the wrapper-only natives are unavailable, so the overloads
                // that check existNativeWrapper skip them.
                activatedAARVer = "2.5.0";
                existNativeWrapper = false;

            } catch (UnsatisfiedLinkError err2){
                err2.printStackTrace();
                // Marks that neither library loaded.
                activatedAARVer = "0.0";
                // exception occurred here: Two previous library files do not exist
            }
        }
        Log.i(TAG, "AAR(" + activatedAARVer + ") has been activated");
    }
    private native static synchronized boolean init(); /* static */
    private native static synchronized boolean deinit(); /* static */
    /**
     * Native overloads are chosen by argument list; execute(SSParam) picks the 4- or 5-argument
     * form when it falls back to the legacy API.
     */
    private native static synchronized int rectify(Bitmap inBitmap, float p1[], SSImage outResult, int size); /* static */
    private native static synchronized int rectify(Bitmap inBitmap, float p1[], SSImage outResult, int size, int execMode); /* static */
    private native static synchronized int rectify(byte[] inBuffer, int width, int height, int format, float p1[], SSImage outResult, int mode); /* static */

    /**
     * Runs a single task, given by its id in execMode, on inImage and writes into outResult; a
     * return of -1 ends the task loop in execute(SSParam).
     */
    private native static synchronized int nativeExecuteTask(SSImage inImage, float p1[], SSImage outResult, int size, int execMode); /* static */

    private native static synchronized boolean nativeInitTask(int taskType); /* static */

    private native static synchronized boolean nativeDeinitTask(int taskType); /* static */

    private native static synchronized boolean nativeSetProperty(int propertyType, int taskType, int value); /* static */

    /**
     * Queried here with 2 as propertyType and -1 as value; the callers treat a return of exactly 1
     * as "task supported" and any other value as not.
     */
    private native static synchronized int nativeGetProperty(int propertyType, int taskType, int value); /* static */

    public static final int IMAGE_FORMAT_RGB = 0;

    // Task types
    public static final int TASK_DEFAULT_DEWARP = 0;
    public static final int TASK_SHADOW_REMOVAL = 1;
    public static final int TASK_DEBLUR = 2;
    public static final int TASK_OBJECT_REMOVAL = 3;
    public static final int TASK_DEFAULT_COLOR_ENHANCEMENT = 4;
    /**
     * The loops probe only ids 0 to MAX_V1_TASK_NUM; 16 to 20 enter a list only by replacing id 0
     * or 4 in execute(SSParam), and 30, 32, 33, 34 and 35 only through its fixed append.
     */
    public static final int TASK_DEWARP_CV = 16;
    public static final int TASK_COLOR_ENHANCEMENT_LIGHT = 17;
    public static final int TASK_COLOR_ENHANCEMENT_GRAY = 18;
    public static final int TASK_COLOR_ENHANCEMENT_BW = 19;
    public static final int TASK_COLOR_ENHANCEMENT_AUTO = 20;
    public static final int TASK_TEXT_REFLECTION = 30;
    public static final int TASK_OBJECT_REMOVAL_V2 = 31;
    public static final int TASK_SCANNER_FILTER = 32;
    public static final int TASK_WRINKLE_REMOVAL = 33;
    public static final int TASK_DOC_MOIRE_REMOVAL = 34;
    public static final int TASK_FINGER_DOGEAR_REMOVAL = 35;
    public static final int TASK_FINGER_REMOVAL = 36;
    public static final int TASK_DOGEAR_REMOVAL = 37;
    public static final int TASK_DOC_MOIRE_DETECTION_ONLY = 40;
    public static final int TASK_DOC_FINGER_DOGEAR_DETECTION_ONLY = 41;
    public static final int TASK_DOC_FINGER_DETECTION_ONLY = 42;
    public static final int TASK_DOC_DOGEAR_DETECTION_ONLY = 43;
    public static final int TASK_ASPECT_RATIO = 44;
    public static final int TASK_TEXTLINE_STRAIGHTEN = 45;

    public interface OnSmartScanEventListener {
        void onFinishInit(boolean ret);

        void onFinishDeInit(boolean ret);

        void onFinishExecute(boolean ret);
    }

    public static class DetectResult {
        public float[] coord; /**< output coordinate */
    }

    /**
     * Pixel buffer plus size; convertBitmapToSSImage fills it with 3 bytes per pixel, and native
     * calls write results into it.
     */
    public static class SSImage {
        public byte[] ImageData;        //< Frame pixel data
        public int width;           //< Frame width
        public int height;          //< Frame height
    }

    /**
     * Static, so the listener set through any instance is the one used by the static task
     * listener.
     */
    private static OnSmartScanEventListener smartScanEventListener = null;

    private boolean calledByCameraApp() {
        StackTraceElement[] traces;
        traces = Thread.currentThread().getStackTrace();
        String fileName = traces[3].getFileName();
        return fileName.contains("com.sec.android.app.camera");
    }

    public void setOnSmartScanEventListener(OnSmartScanEventListener listener) {
        smartScanEventListener = listener;
    }

    //==============================================================================================
    private static volatile SmartScanRectify SmartScanJni = null;

    /**
     * Means the Init task has run native init, whatever that call returned; waitAndGetInitStatus
     * waits on this object as its monitor.
     */
    private static AtomicBoolean initDone = new AtomicBoolean(false);

    /**
     * convert 2.5.x SSimage to SSimage
     * Image Data and Image info is required
     * Input: Old SSImage 2.5.x
     * OutPut: New SSImage
     */
    private static void convert2_5_xSSImageToSSImage(camera.samsung.smartscan.SmartScanRectify.SSImage src, SSImage dst) {
        // Copies the array reference and the two sizes from the legacy object's fields back into
        // dst.
        dst.ImageData = src.a;
        dst.height = src.c;
        dst.width = src.b;
    }

    /**
     * convert SSImage to 2.5.x SSImage
     * Image Data and Image info is required
     * Input: New SSImage
     * OutPut: Old SSImage 2.5.x
     */
    private static void convertSSImageTo2_5_xSSImage(SSImage src, camera.samsung.smartscan.SmartScanRectify.SSImage dst) {
        // Fills the legacy object's fields from src so the 2.5.x rectify call sees the caller's
        // buffer and size.
        dst.a = src.ImageData;
        dst.c = src.height;
        dst.b = src.width;
    }

    /**
     * convert Bitmap to SSImage
     * Make Array with RGB888 order for bitmap
     * Input: Bitmap
     * OutPut: New SSImage
     */
    public static SSImage convertBitmapToSSImage(Bitmap src) {

        // One int per pixel from getPixels, then three bytes per pixel, so a 100x50 bitmap needs
        // 5000 ints and 15000 bytes.
        int [] bitmap_tmp = new int[src.getWidth() * src.getHeight()];
        byte [] RGB888_tmp = new byte[bitmap_tmp.length * 3];

        // getPixels returns packed ARGB ints in row-major order with stride equal to the width.
        src.getPixels(bitmap_tmp, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        for (int i = 0; i < bitmap_tmp.length; i++) {
            // Alpha is dropped; a pixel 0xFF112233 becomes the bytes 0x11, 0x22, 0x33.
            RGB888_tmp[i * 3 + 0] = (byte) ((bitmap_tmp[i] & 0x00FF0000) >> 16); // R
            RGB888_tmp[i * 3 + 1] = (byte) ((bitmap_tmp[i] & 0x0000FF00) >> 8); // G
            RGB888_tmp[i * 3 + 2] = (byte) (bitmap_tmp[i] & 0x000000FF); // B
        }

        SSImage dsts = new SSImage();
        dsts.ImageData = RGB888_tmp;
        dsts.width = src.getWidth();
        dsts.height = src.getHeight();

        return dsts;
    }

    /**
     * Returns true at once; the real init runs later through taskManager, and its result reaches
     * callers only through onFinishInit or through execute returning -1.
     */
    public static boolean initialize() {
        if (existNativeWrapper) {
            taskManager.requestNewTask(TaskType.Init);
            // Makes execute(SSParam, SSImage) block until the queued Init task has finished.
            asyncInitCalled = true;
        }
        return true;
    }

    /**
     * Queues Deinit, which clears initDone before native deinit, so execute calls made after it
     * runs wait or fail.
     */
    public static boolean deinitialize() {
        if (existNativeWrapper) {
            taskManager.requestNewTask(TaskType.Deinit);
        }
        return true;
    }

    public static final int MODE_DEWARPING = 0;
    public static final int MODE_ENHANCEMENT = 1;
    public static final int MODE_COLOR_FILTER = 2;

    /**
     * Initializes each supported task for the mode synchronously and returns false if any
     * nativeInitTask fails; with an empty task list it returns true.
     */
    public static boolean initializeMode(int mode) {

        // Mode-based setup does not use the Init task, so execute(SSParam) must not wait for
        // initDone afterwards.
        asyncInitCalled = false;

        Log.d(TAG, "Mode = " + mode);
        ArrayList<Integer> supportedTaskList = new ArrayList<>();

        // Probes ids 0 through 12 inclusive, keeping those whose status is 1.
        for (int i = 0; i <= MAX_V1_TASK_NUM; i++) {
            int taskStatus = nativeGetProperty(2, i, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(i);
            }
            Log.d(TAG, "V1 taskStatus [" + i + "] = " + taskStatus);
        }

        if (mode == MODE_DEWARPING) {
            // Dewarping keeps only task 0; for example a probed list [0, 1, 4] becomes [0].
            supportedTaskList.removeIf(task -> task >= 1);
        } else if (mode == MODE_ENHANCEMENT) {
            // Enhancement drops the dewarp task 0 and the color task 4, so [0, 1, 4] becomes [1].
            supportedTaskList.removeIf(task -> task == 0);
            supportedTaskList.removeIf(task -> task == 4);
        } else if (mode == MODE_COLOR_FILTER) {
            Log.d(TAG, "MODE_COLOR_FILTER");
            // Color-filter mode ignores the probe and keeps only tasks 4 and 20, each only if its
            // own status is 1.
            supportedTaskList.clear();

            int taskStatus = nativeGetProperty(2, TASK_DEFAULT_COLOR_ENHANCEMENT, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(TASK_DEFAULT_COLOR_ENHANCEMENT);
            }

            taskStatus = nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(TASK_COLOR_ENHANCEMENT_AUTO);
            }
        }

        Log.d(TAG, "Supported TaskList = " + supportedTaskList);

        boolean result = true;
        for (Integer entry : supportedTaskList) {
            // The non-short-circuit &= still initializes every task after a failure, while the
            // result stays false.
            result &= nativeInitTask(entry);
        }

        return result;
    }

    /**
     * Mirrors initializeMode so the same task ids get deinitialized; it leaves asyncInitCalled
     * unchanged.
     */
    public static boolean deinitializeMode(int mode) {
        ArrayList<Integer> supportedTaskList = new ArrayList<>();

        for (int i = 0; i <= MAX_V1_TASK_NUM; i++) {
            int taskStatus = nativeGetProperty(2, i, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(i);
            }
            Log.d(TAG, "V1 taskStatus [" + i + "] = " + taskStatus);
        }

        if (mode == MODE_DEWARPING) {
            supportedTaskList.removeIf(task -> task >= 1);
        } else if (mode == MODE_ENHANCEMENT) {
            supportedTaskList.removeIf(task -> task == 0);
            supportedTaskList.removeIf(task -> task == 4);
        } else if (mode == MODE_COLOR_FILTER) {
            supportedTaskList.clear();

            if (1 == nativeGetProperty(2, TASK_DEFAULT_COLOR_ENHANCEMENT, -1)) {
                supportedTaskList.add(TASK_DEFAULT_COLOR_ENHANCEMENT);
            }

            if (1 == nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1)) {
                supportedTaskList.add(TASK_COLOR_ENHANCEMENT_AUTO);
            }
        }

        Log.d(TAG, "Supported TaskList = " + supportedTaskList);

        boolean result = true;
        for (Integer entry : supportedTaskList) {
            result &= nativeDeinitTask(entry);
        }

        return result;
    }

    /**
     * Waits for the async Init task when the wrapper library is present, then makes one native
     * rectify call; returns -1 if init is not done or no wrapper exists.
     */
    public static int execute(Bitmap source, float p1[], SSImage result, int sizefactor) {
        Log.i(TAG, "execute basic API is called");

        // With no wrapper the wait is skipped, but the call below is skipped too, so the result
        // stays -1.
        boolean initResult = !existNativeWrapper || waitAndGetInitStatus();
        int executeResult = -1;
        if (initResult) {
            if (existNativeWrapper) {
                // sizefactor is passed through as the native size argument without changes.
                executeResult = rectify(source, p1, result, sizefactor);
            } else {
                Log.e(TAG, "rectify function is not exist");
            }
            Log.i(TAG, "rectify(" + activatedAARVer + ") has been executed");
        }
        return executeResult;
    }

    /**
     * Same flow as the 4-argument overload, with execMode forwarded to the 5-argument native
     * rectify.
     */
    public static int execute(Bitmap source, float p1[], SSImage result, int sizefactor, int execMode) {
        Log.i(TAG, "execute w/ mode API is called");

        boolean initResult = !existNativeWrapper || waitAndGetInitStatus();
        int executeResult = -1;
        if (initResult) {
            if (existNativeWrapper) {
                executeResult = rectify(source, p1, result, sizefactor, execMode);
            } else {
                Log.e(TAG, "rectify function is not exist");
            }
            Log.i(TAG, "rectify(" + activatedAARVer + ") has been executed");
        }
        return executeResult;
    }

    public static class SSParam {
        public static final int EXECUTE_MODE_DEFAULT= 0;
        public static final int EXECUTE_MODE_DEWARPING = 1;
        public static final int EXECUTE_MODE_ENHANCEMENT = 238;
        public static final int EXECUTE_MODE_DEWARPING_WITH_SHADOW_REMOVAL = 3;
        public static final int EXECUTE_MODE_COLOR_FILTER = 16;

        // Dewarping types
        public static final int TYPE_DEWARP_AUTO = 0;
        public static final int TYPE_DEWARP_CV = 1;
        public static final int TYPE_DEWARP_AI = 2;

        // Color enhancement types
        public static final int TYPE_COLOR_FILTER_NONE = 0;
        public static final int TYPE_COLOR_FILTER_LIGHT_AUTO = 1;
        public static final int TYPE_COLOR_FILTER_GRAY = 2;
        public static final int TYPE_COLOR_FILTER_BW = 3;
        public static final int TYPE_COLOR_FILTER_LIGHT = 4;

        private Bitmap inBitmap;                        // mandatory
        private ArrayList<PointF> cornerList;           // mandatory

        private int execMode;                           // optional
        private int dewarpType;                         // optional
        private int colorFilterType;                    // optional
        /**
         * Private, so an SSParam can only be made through Builder.build; the corner list is kept
         * by reference.
         */
        private SSParam(Builder builder) {
            inBitmap = builder.inBitmap;
            cornerList = builder.cornerList;
            execMode = builder.execMode;
            dewarpType = builder.dewarpType;
            colorFilterType = builder.colorFilterType;
        }
        /**
         * Optional fields left unset stay 0, which means EXECUTE_MODE_DEFAULT, TYPE_DEWARP_AUTO
         * and TYPE_COLOR_FILTER_NONE; an unset color filter therefore removes task 4 in execute.
         */
        public static class Builder {

            // Required parameters
            private final Bitmap inBitmap;
            private final ArrayList<PointF> cornerList;

            // Optional parameters
            private int execMode;
            private int dewarpType;
            private int colorFilterType;

            public Builder(Bitmap inBitmap, ArrayList<PointF> cornerList){
                this.inBitmap = inBitmap;
                this.cornerList = cornerList;
            }

            public Builder execMode(int val) {
                this.execMode = val;
                return this;
            }

            public Builder dewarpType(int val) {
                this.dewarpType = val;
                return this;
            }

            public Builder colorFilterType(int val) {
                this.colorFilterType = val;
                return this;
            }

            public SSParam build() {
                return new SSParam(this);
            }
        }
    }

    /**
     * Returns the last task's native result, 0 when no task runs, or -1 when init failed, no
     * wrapper exists, or a task returned -1.
     */
    public static int execute(SSParam param, SSImage ssImage) {
        Log.i(TAG, "execute w/ SSparams API is called");

        int executeResult = 0;
        boolean initResult = true;

        // Waits only after initialize; after initializeMode or with no init call at all, it runs
        // without checking initDone.
        if (asyncInitCalled) {
            initResult = waitAndGetInitStatus();
        }

        if (initResult) {
            if (existNativeWrapper) {

                Log.i(TAG, "param.bitmap Size = " + param.inBitmap.getWidth() + ", " + param.inBitmap.getHeight());
                Log.i(TAG, "param.execMode = " + param.execMode);
                Log.i(TAG, "param.dewarpType = " + param.dewarpType);
                Log.i(TAG, "param.colorFilterType = " + param.colorFilterType);
                Log.i(TAG, "param.cornerList = " + param.cornerList);

                // bitmap coner point : ArrayList<Point> --> float[]
                float[] corner = new float[param.cornerList.size() * 2];
                // Flattens the points in list order, so four corners give [x0, y0, x1, y1, x2, y2,
                // x3, y3] and cornerSize 8.
                int index = 0;
                for (PointF pointF : param.cornerList) {
                    corner[index++] = pointF.x;
                    corner[index++] = pointF.y;
                }
                int cornerSize = corner.length;

                boolean forceToCallLegacyApi = false;
                // Probes one newer native entry point; if it is not linked, the legacy rectify
                // path below is used instead of the task pipeline.
                try {
                    nativeGetProperty(2, TASK_DEFAULT_DEWARP, -1);
                } catch (UnsatisfiedLinkError e) {
                    // if an old version of the library is loaded, an exception occurs
                    e.printStackTrace();
                    Log.w(TAG, "Fail to call a new API so the old API will be called");
                    forceToCallLegacyApi = true;
                }

                if (forceToCallLegacyApi) {
                    // Only dewarping with shadow removal forwards execMode; every other mode uses
                    // the 4-argument native call.
                    if (param.execMode == SSParam.EXECUTE_MODE_DEWARPING_WITH_SHADOW_REMOVAL) {
                        executeResult = rectify(param.inBitmap, corner, ssImage, cornerSize, param.execMode);
                    } else {
                        executeResult = rectify(param.inBitmap, corner, ssImage, cornerSize);
                    }
                } else {
                    ArrayList<Integer> taskList = new ArrayList<>();
                    // checking taskList
                    for (int taskType = 0; taskType <= MAX_V1_TASK_NUM; taskType++) {
                        // Builds the candidate list from the ids 0 to 12 whose status is 1, in
                        // ascending order.
                        int taskStatus = nativeGetProperty(2, taskType, -1);
                        if (1 == taskStatus) {
                            taskList.add(taskType);
                        }
                        Log.d(TAG, "New V2 taskStatus [" + taskType + "] = " + taskStatus);
                    }

                    // These ids are added without a support query; removeIf in the mode filters
                    // below removes them in every mode except default and enhancement.
                    taskList.addAll(Arrays.asList(TASK_TEXT_REFLECTION, TASK_FINGER_DOGEAR_REMOVAL, TASK_SCANNER_FILTER, TASK_WRINKLE_REMOVAL, TASK_DOC_MOIRE_REMOVAL));

                    Log.d(TAG, "New V2 Supported TaskList = " + taskList);

                    // remove unnecessary tasks for the chosen execution mode
                    if (param.execMode == SSParam.EXECUTE_MODE_DEWARPING_WITH_SHADOW_REMOVAL) {
                        // Keeps ids 0 and 1; for example [0, 1, 4, 30, 35, 32, 33, 34] becomes [0,
                        // 1].
                        taskList.removeIf(task -> task >= 2);
                    } else if (param.execMode == SSParam.EXECUTE_MODE_DEWARPING) {
                        // Keeps only the dewarp task 0.
                        taskList.removeIf(task -> task >= 1);
                    } else if (param.execMode == SSParam.EXECUTE_MODE_ENHANCEMENT) {
                        // Drops only task 0, so the color task and all appended ids stay.
                        taskList.removeIf(task -> task == 0);
                    } else if (param.execMode == SSParam.EXECUTE_MODE_COLOR_FILTER) {
                        // Keeps only task 4, or nothing if task 4 was not supported.
                        taskList.removeIf(task -> task != 4);
                    }

                    // change dewarp task if dewarp tasks is required to be changed
                    if (param.dewarpType == SSParam.TYPE_DEWARP_CV) {
                        // checking whether desired dewarp task is included or not
                        int dewarpTask = TASK_DEFAULT_DEWARP;
                        // Replaces task 0 in place, so it keeps its position in the run order.
                        int taskIndex = taskList.indexOf(dewarpTask);
                        if (taskIndex != -1) {
                            taskList.set(taskIndex, TASK_DEWARP_CV);
                            Log.d(TAG, "DewarpTaskType is changed");
                        }
                    }

                    // change color enhancement task according to the requested color filter type
                    int colorFilterTask = TASK_DEFAULT_COLOR_ENHANCEMENT;
                    // The color filter type has an effect only when task 4 survived the mode
                    // filter.
                    int colorFilterIndex = taskList.indexOf(colorFilterTask);
                    Log.d(TAG, "colorFilterIndex = " + colorFilterIndex);
                    if (colorFilterIndex != -1) {
                        // The auto variant is used only if task 20 reports status 1; otherwise
                        // task 4 stays unchanged.
                        if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_LIGHT_AUTO && 1 == nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1)) {
                            taskList.set(colorFilterIndex, TASK_COLOR_ENHANCEMENT_AUTO);
                        } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_GRAY) {
                            taskList.set(colorFilterIndex, TASK_COLOR_ENHANCEMENT_GRAY);
                        } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_BW) {
                            taskList.set(colorFilterIndex, TASK_COLOR_ENHANCEMENT_BW);
                        } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_LIGHT) {
                            taskList.set(colorFilterIndex, TASK_COLOR_ENHANCEMENT_LIGHT);
                        } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_NONE){
                            // TYPE_COLOR_FILTER_NONE, the default, removes the color task; any
                            // other unlisted value leaves task 4 as it is.
                            taskList.removeIf(task -> task == 4);
                        }
                    }

                    // convert the input bitmap to SSImage
                    SSImage inImage = convertBitmapToSSImage(param.inBitmap);

                    // execute
                    if (taskList.size() != 0) {
                        for (Integer entry : taskList) {
                            Log.d(TAG, "inImage.data = " + inImage.ImageData + ", taskType : " + entry);
                            // From the second task on, inImage is the same object as ssImage, so
                            // each task reads the previous task's output from the result object.
                            executeResult = nativeExecuteTask(inImage, corner, ssImage, cornerSize, entry);
                            // Only -1 stops the chain; any other negative value is still followed
                            // by the next task.
                            if (executeResult == -1) {
                                break;
                            }
                            // change inImage with resultImage of previous task for next task
                            inImage = ssImage;
                        }
                    } else {
                        // No task ran, so the output shares the converted RGB buffer and size and
                        // executeResult stays 0.
                        Log.d(TAG, "taskList is empty");
                        ssImage.width = inImage.width;
                        ssImage.height = inImage.height;
                        ssImage.ImageData = inImage.ImageData;
                    }
                }
            } else {
                executeResult = -1;
                Log.e(TAG, "rectify function is not exist");
            }
            Log.i(TAG, "rectify(" + activatedAARVer + ") has been executed");
        } else {
            // Reached when the wait for init was interrupted or initDone was false.
            executeResult = -1;
        }
        if (executeResult == -1) {
            Log.w(TAG, "Fail to execute API");
        }
        return executeResult;
    }

    /**
     * Takes raw pixel bytes instead of a Bitmap; with no wrapper it calls the 2.5.x class's static
     * rectify.
     */
    public static int execute(byte[] inputData, int width, int height, int GivenImageFormat, float p1[], SSImage result, int sizefactor) {
        Log.i(TAG, "Old execute w/ byte array data API is called");

        // Without the wrapper there is no wait, since the legacy path never uses the async Init
        // task.
        boolean initResult = !existNativeWrapper || waitAndGetInitStatus();
        int executeResult = -1;

        if (initResult) {
            if (existNativeWrapper) {
                // The format and sizefactor values are forwarded to native rectify without
                // changes.
                executeResult = rectify(inputData, width, height, GivenImageFormat, p1, result, sizefactor);
            } else {
                // fall back to the 2.5.x library API
                camera.samsung.smartscan.SmartScanRectify.SSImage legacyResult = new camera.samsung.smartscan.SmartScanRectify.SSImage();
                // The caller's result is copied into the legacy object first, so the legacy call
                // receives its existing buffer and sizes.
                convertSSImageTo2_5_xSSImage(result, legacyResult);
                executeResult = camera.samsung.smartscan.SmartScanRectify.rectify(inputData, width, height, GivenImageFormat, p1, legacyResult, sizefactor);
                // Copies whatever the legacy call left in its fields back into the caller's
                // result.
                convert2_5_xSSImageToSSImage(legacyResult, result);
            }
            Log.i(TAG, "rectify(" + activatedAARVer + ") has been executed");
        }
        return executeResult;
    }

    // Not supported; always reports failure
    private static int RectifyForCamera(Bitmap inBitmap, float p1[], int sizefactor, Bitmap outBitmap) {
        return -1;
    }

    public static boolean isRectifyAvailable() {
        // Checks only that the wrapper library file exists at a fixed 64-bit system path; it does
        // not reflect which library the static block loaded.
        boolean isAvailable = new File("/system/lib64/libDocRectifyWrapper.camera.samsung.so").exists();
        Log.d(TAG, "DocRectifyWrapper lib is present : " + isAvailable);
        return isAvailable;
    }

    // =========================================================================================
    public static final int MAX_V1_TASK_NUM = 12;
    /**
     * Called by taskManager for each queued task; it handles Init and Deinit and ignores any other
     * task type.
     */
    private static AbstractTask.TaskListener taskListener = new AbstractTask.TaskListener() {

        @Override
        public void onExecuteTask(TaskType taskType) {
            if (taskType == TaskType.Init) {
                // initDone is set below even if this returns false, so waiting execute calls
                // proceed and the failure shows only in onFinishInit.
                boolean initResult = SmartScanRectify.init();
                synchronized (initDone) {
                    // Set and notified while holding the monitor, so a waiter that has checked the
                    // flag inside its synchronized block cannot miss the wake-up.
                    initDone.set(true);
                    initDone.notifyAll();
                }
                Log.i(TAG, "InitDone = " + initDone.get());

                if (smartScanEventListener != null) {
                    smartScanEventListener.onFinishInit(initResult);
                }
            } else if (taskType == TaskType.Deinit) {
                synchronized (initDone) {
                    // Cleared before native deinit so that callers see init as not done while
                    // deinit runs; a woken waiter reads false and its execute returns -1.
                    initDone.set(false);
                    initDone.notify();
                }
                Log.i(TAG, "InitDone = " + initDone.get());

                boolean deInitResult = SmartScanRectify.deinit();
                if (smartScanEventListener != null) {
                    smartScanEventListener.onFinishDeInit(deInitResult);
                }
            }
        }
    };

    /**
     * Blocks until Init or Deinit notifies, with no timeout, or until the thread is interrupted,
     * in which case it returns false.
     */
    private static boolean waitAndGetInitStatus() {
        if (!initDone.get()) {
            try {
                Log.i(TAG, "Wait init - E");
                synchronized (initDone) {
                    // Rechecked under the monitor because the Init task may have set the flag
                    // between the outer check and acquiring the lock.
                    if (!initDone.get()) {
                        initDone.wait();
                    }
                }
                Log.i(TAG, "Wait init - X");
            } catch (InterruptedException e) {
                Log.e(TAG, "during waitAndGetInitStatus, Thread got InterruptedException, possibly due to exceeding time limit of the UI layer of App.");
                Log.e(TAG, "Interrupted Exception catch : " + e);
                return false;
            }
        }
        // Read again after waking, so a wake-up by Deinit reports false.
        return initDone.get();
    }

    /**
     * Declared after taskListener on purpose: static fields initialize in textual order, so moving
     * this above would pass a null listener to TaskManager.
     */
    public static TaskManager taskManager = new TaskManager(taskListener);
}
