/*
 * Wraps a native document-rectification library that a static initializer loads, and drives
 * per-task native setup, execution and teardown from Java. Callers describe a job with an SSParam,
 * built from a Bitmap or an SSImage plus optional corner points, and pass it to execute.
 * initializeMode, releaseMode and execute each rebuild a list of task ids from a native status
 * query, filter it by mode or exec mode, and loop over it calling the matching native method. All
 * three return early while nativeInstancePtr is 0. execute turns a Bitmap into packed RGB bytes,
 * downscaling very large ones first, then chains the listed tasks so each feeds the next.
 */
package com.samsung.android.documentscan;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DocumentScanRectify {
    private static final String TAG = DocumentScanRectify.class.getSimpleName();

    static {
        Log.i(TAG, "package name : " + DocumentScanRectify.class.getName());
        Log.i(TAG, "shared date : 26-11-19 11:52:12");
        Log.i(TAG, "V1 api version = camera_vex_v1_4.1.1");
        // A missing library is only logged, so the class still loads, but any later call to a
        // native method then fails with UnsatisfiedLinkError.
        try {
            System.loadLibrary("DocRectifyWrapper.camera.samsung");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "camera_vex_v1_4.1.1" + "UnsatisfiedLinkError : " + e);
        }
    }

    private static final String v1_api_version = "camera_vex_v1_4.1.1";
    /**
     * Modes for initializeMode and releaseMode. Any other value skips their filtering switch, so
     * every task whose status reads 1 is used.
     */
    public static final int MODE_DEWARPING = 0;
    public static final int MODE_ENHANCEMENT = 1;
    public static final int MODE_COLOR_FILTER = 2;
    /**
     * Task ids passed to the native calls. The status scans can return any id from 0 to 11. Ids 16
     * to 20 only enter a list by substitution in execute or by direct addition in the color-filter
     * branches.
     */
    public static final int TASK_DEFAULT_DEWARP = 0;
    public static final int TASK_SHADOW_REMOVAL = 1;
    public static final int TASK_DEBLUR = 2;
    public static final int TASK_OBJECT_REMOVAL = 3;
    public static final int TASK_DEFAULT_COLOR_ENHANCEMENT = 4;
    public static final int TASK_DEWARP_CV = 16;
    public static final int TASK_COLOR_ENHANCEMENT_LIGHT = 17;
    public static final int TASK_COLOR_ENHANCEMENT_GRAY = 18;
    public static final int TASK_COLOR_ENHANCEMENT_BW = 19;
    public static final int TASK_COLOR_ENHANCEMENT_AUTO = 20;
    /**
     * execute uses this as an inclusive bound (ids 0 to 11) and getSupportedTaskList as an
     * exclusive one (ids 0 to 10). initializeMode and releaseMode hard-code 0 to 11.
     */
    public static final int MAX_V1_TASK_NUM = 11;
    /**
     * While this holds 0, initializeMode and releaseMode return false and execute returns -1
     * without calling any task.
     */
    private long nativeInstancePtr = 0;

    /**
     * Image exchanged with the native calls. When built by convertBitmapToSSImage, ImageData holds
     * the rows one after another, 3 * width * height bytes in all.
     */
    public static class SSImage {
        public int width;
        public int height;
        public byte[] ImageData;
    }

    public static class SSParam {
        /**
         * execute maps these onto task 4. NONE removes it and the other four replace it in place;
         * values outside this set leave task 4 unchanged.
         */
        public static final int TYPE_COLOR_FILTER_NONE = 0;
        public static final int TYPE_COLOR_FILTER_LIGHT_AUTO = 1;
        public static final int TYPE_COLOR_FILTER_GRAY = 2;
        public static final int TYPE_COLOR_FILTER_BW = 3;
        public static final int TYPE_COLOR_FILTER_LIGHT = 4;
        /**
         * execute only reacts to TYPE_DEWARP_CV. AUTO, AI and any other value keep task 0 as is.
         */
        public static final int TYPE_DEWARP_AUTO = 0;
        public static final int TYPE_DEWARP_CV = 1;
        public static final int TYPE_DEWARP_AI = 2;
        /**
         * execute compares execMode to these by equality only. EXECUTE_MODE_DEFAULT and any
         * unlisted value leave the scanned task list unfiltered.
         */
        public static final int EXECUTE_MODE_COLOR_FILTER = 16;
        public static final int EXECUTE_MODE_ENHANCEMENT_AND_COLOR_FILTER = 254;
        public static final int EXECUTE_MODE_ENHANCEMENT = 238;
        public static final int EXECUTE_MODE_DEWARPING_WITH_SHADOW_REMOVAL = 3;
        public static final int EXECUTE_MODE_DEWARPING = 1;
        public static final int EXECUTE_MODE_DEFAULT = 0;
        private Bitmap inBitmap;
        private ArrayList<PointF> cornerList;
        private SSImage ssImage;
        private int execMode;
        private int dewarpType;
        private int colorFilterType;

        /**
         * Each constructor chooses a Bitmap or an SSImage as input, optionally with corner points,
         * and leaves the other input null. execute uses the SSImage only when the Bitmap is null.
         * Setters store any int unchecked and return the builder for chaining.
         */
        public static class Builder {
            private final Bitmap inBitmap;
            private final ArrayList<PointF> cornerList;
            private final SSImage ssImage;
            private int execMode;
            private int dewarpType;
            private int colorFilterType;

            public Builder(final Bitmap bitmap) {
                this.inBitmap = bitmap;
                this.cornerList = null;
                this.ssImage = null;
                // With these defaults execute applies no exec-mode filter, keeps task 0, and drops
                // task 4 because the filter type is NONE.
                this.execMode = SSParam.EXECUTE_MODE_DEFAULT;
                this.dewarpType = SSParam.TYPE_DEWARP_AUTO;
                this.colorFilterType = SSParam.TYPE_COLOR_FILTER_NONE;
            }

            public Builder(final SSImage ssImage) {
                this.inBitmap = null;
                this.cornerList = null;
                this.ssImage = ssImage;
                this.execMode = SSParam.EXECUTE_MODE_DEFAULT;
                this.dewarpType = SSParam.TYPE_DEWARP_AUTO;
                this.colorFilterType = SSParam.TYPE_COLOR_FILTER_NONE;
            }

            public Builder(final Bitmap bitmap, final ArrayList<PointF> cornerList) {
                this.inBitmap = bitmap;
                // Only the list reference is kept, so changes the caller makes to the list before
                // execute are seen by execute.
                this.cornerList = cornerList;
                this.ssImage = null;
                this.execMode = SSParam.EXECUTE_MODE_DEFAULT;
                this.dewarpType = SSParam.TYPE_DEWARP_AUTO;
                this.colorFilterType = SSParam.TYPE_COLOR_FILTER_NONE;
            }

            public Builder(final SSImage ssImage, final ArrayList<PointF> cornerList) {
                this.inBitmap = null;
                this.cornerList = cornerList;
                this.ssImage = ssImage;
                this.execMode = SSParam.EXECUTE_MODE_DEFAULT;
                this.dewarpType = SSParam.TYPE_DEWARP_AUTO;
                this.colorFilterType = SSParam.TYPE_COLOR_FILTER_NONE;
            }

            public SSParam build() {
                return new SSParam(this);
            }

            public Builder execMode(int execMode) {
                this.execMode = execMode;
                return this;
            }

            public Builder dewarpType(int dewarpType) {
                this.dewarpType = dewarpType;
                return this;
            }

            public Builder colorFilterType(int colorFilterType) {
                this.colorFilterType = colorFilterType;
                return this;
            }
        }

        private SSParam(Builder builder) {
            this.inBitmap = builder.inBitmap;
            this.cornerList = builder.cornerList;
            this.execMode = builder.execMode;
            this.dewarpType = builder.dewarpType;
            this.colorFilterType = builder.colorFilterType;
            this.ssImage = builder.ssImage;
        }
    }

    public boolean createNativeInstance() {
        return nativeCreateNativeInstance();
    }

    public boolean destroyNativeInstance() {
        return nativeDestroyNativeInstance();
    }

    /**
     * Returns true only if every selected task initializes, and also when no task is selected. The
     * task set is the status scan narrowed by the mode switch below.
     */
    public boolean initializeMode(int modeToBeExecuted) {
        Log.d(TAG, "Mode = " + modeToBeExecuted);
        int taskStatus;
        final ArrayList<Integer> supportedTaskList = new ArrayList<>();
        if (nativeInstancePtr == 0) {
            Log.w(TAG, "nativeInstance is null");
            return false;
        }
        // Only a status of exactly 1 for property 2 keeps a task id; any other returned value
        // excludes it.
        for (int i = 0; i <= 11; i++) {
            taskStatus = nativeGetProperty(2, i, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(i);
            }
            Log.d(TAG, "V1 taskStatus [" + i + "] = " + taskStatus);
        }
        // MODE_DEWARPING keeps only task 0. MODE_ENHANCEMENT drops tasks 0 and 4, keeping e.g. 1,
        // 2, 3 and 5 to 11 if they read 1. MODE_COLOR_FILTER discards the scan and keeps at most
        // tasks 4 and 20.
        switch (modeToBeExecuted) {
            case MODE_DEWARPING:
                supportedTaskList.removeIf(DocumentScanRectify::isShadowRemovalOrLater);
                break;
            case MODE_ENHANCEMENT:
                supportedTaskList.removeIf(DocumentScanRectify::isDefaultDewarpMode);
                supportedTaskList.removeIf(DocumentScanRectify::isDefaultColorEnhancement);
                break;
            case MODE_COLOR_FILTER:
                Log.d(TAG, "MODE_COLOR_FILTER");
                supportedTaskList.clear();
                taskStatus = nativeGetProperty(2, TASK_DEFAULT_COLOR_ENHANCEMENT, -1);
                if (1 == taskStatus) {
                    supportedTaskList.add(TASK_DEFAULT_COLOR_ENHANCEMENT);
                }
                taskStatus = nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1);
                if (1 == taskStatus) {
                    supportedTaskList.add(TASK_COLOR_ENHANCEMENT_AUTO);
                }
                break;
        }
        Log.d(TAG, "Supported TaskList = " + supportedTaskList.toString());

        boolean allSuccess = true;
        // &= does not short-circuit, so the remaining tasks are still initialized after one fails.
        for (Integer taskId : supportedTaskList) {
            allSuccess &= nativeInitializeTask(taskId);
        }
        return allSuccess;
    }

    /**
     * Uses the same scan and the same per-mode filters as initializeMode, so for unchanged
     * statuses it releases exactly the tasks that call initialized.
     */
    public boolean releaseMode(int modeToBeExecuted) {
        int taskStatus;

        final ArrayList<Integer> supportedTaskList = new ArrayList<>();
        if (nativeInstancePtr == 0) {
            Log.w(TAG, "nativeInstance is null");
            return false;
        }
        for (int i = 0; i <= 11; i++) {
            taskStatus = nativeGetProperty(2, i, -1);
            if (1 == taskStatus) {
                supportedTaskList.add(i);
            }
            Log.d(TAG, "V1 taskStatus [" + i + "] = " + taskStatus);
        }
        switch (modeToBeExecuted) {
            case MODE_DEWARPING:
                supportedTaskList.removeIf(DocumentScanRectify::isEnhancementOrLater);
                break;
            case MODE_ENHANCEMENT:
                supportedTaskList.removeIf(DocumentScanRectify::isDefaultDewarpTask);
                supportedTaskList.removeIf(DocumentScanRectify::isDefaultColorEnhancementRelease);
                break;
            case MODE_COLOR_FILTER:
                supportedTaskList.clear();
                taskStatus = nativeGetProperty(2, TASK_DEFAULT_COLOR_ENHANCEMENT, -1);
                if (1 == taskStatus) {
                    supportedTaskList.add(TASK_DEFAULT_COLOR_ENHANCEMENT);
                }
                taskStatus = nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1);
                if (1 == taskStatus) {
                    supportedTaskList.add(TASK_COLOR_ENHANCEMENT_AUTO);
                }
                break;
        }
        Log.d(TAG, "Supported TaskList = " + supportedTaskList.toString());

        boolean allSuccess = true;
        // As in initializeMode, every listed task is released even after a failure, and an empty
        // list yields true.
        for (Integer taskId : supportedTaskList) {
            allSuccess &= nativeReleaseTask(taskId);
        }
        return allSuccess;
    }

    /**
     * Reads every pixel with a row stride equal to the width and drops the alpha byte. For
     * example, 0xFF336699 becomes 0x33, 0x66, 0x99, which Java stores as the signed bytes 51, 102
     * and -103. The method needs width*height ints plus three times as many bytes, and execute
     * catches OutOfMemoryError around its call.
     */
    public SSImage convertBitmapToSSImage(Bitmap bitmap) {
        int[] dataBuffer = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(dataBuffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Packed ARGB pixels are stored as consecutive R, G, B bytes
        byte[] result = new byte[dataBuffer.length * 3];
        for (int i = 0; i < dataBuffer.length; ++i) {
            result[i * 3] = (byte) ((dataBuffer[i] & 0xff0000) >> 16);
            result[i * 3 + 1] = (byte) ((dataBuffer[i] & 0xff00) >> 8);
            result[i * 3 + 2] = (byte) (dataBuffer[i] & 0xff);
        }

        SSImage ssImage = new SSImage();
        ssImage.ImageData = result;
        ssImage.width = bitmap.getWidth();
        ssImage.height = bitmap.getHeight();
        return ssImage;
    }

    private native boolean nativeCreateNativeInstance();

    private native boolean nativeDestroyNativeInstance();

    /**
     * Static, so getSupportedTaskList can query support before any native instance exists.
     */
    private static native boolean nativeGetTaskSupportStatus(int type);

    /**
     * crop_size receives the number of floats in crop (two per point), not the number of points.
     */
    private native boolean nativeExecuteTaskSSImage(final SSImage in_image, final float[] crop, SSImage out_image, final int crop_size, final int taskType);

    private native int nativeGetProperty(int type, int status, int defaultvalue);

    private native boolean nativeSetProperty(int type, int status, int defaultvalue);

    private native boolean nativeInitializeTask(int taskType);

    private native boolean nativeReleaseTask(int taskType);

    /**
     * Returns 0 on success, including when no task is left to run. Returns -1 when there is no
     * native instance, when converting the bitmap throws, or when a task fails or throws.
     * out_image is always filled before any task runs.
     */
    public int execute(SSParam param, SSImage out_image) {
        Log.i(TAG, "execute with SSParams API is called");
        if (param.inBitmap != null) {
            Log.i(TAG, "param.bitmap Size = " + param.inBitmap.getWidth() + ", " + param.inBitmap.getHeight());
        }
        if (param.ssImage != null) {
            Log.i(TAG, "param.ssImage Size = " + param.ssImage.width + ", " + param.ssImage.height);
        }
        Log.i(TAG, "param.cornerList = " + param.cornerList);
        Log.i(TAG, "param.execMode = " + param.execMode);
        Log.i(TAG, "param.dewarpType = " + param.dewarpType);
        Log.i(TAG, "param.colorFilterType = " + param.colorFilterType);

        int taskStatus;
        float[] corners;
        int process_result = 0;
        final ArrayList<Integer> executeTaskList = new ArrayList<>();
        if (nativeInstancePtr == 0) {
            Log.w(TAG, "nativeInstance is null");
            return -1;
        }

        // Counts floats rather than points: 8 means four (x, y) pairs, matching the default
        // corners below.
        int numOfcorners = 8;

        if (param.cornerList != null) {
            // N points give 2N floats ordered x0, y0, x1, y1 and so on. An empty list gives a
            // zero-length array and a count of 0.
            numOfcorners = param.cornerList.size() * 2;
            corners = new float[numOfcorners];
            int cornerIndex = 0;
            for (PointF pt : param.cornerList) {
                corners[cornerIndex] = pt.x;
                corners[cornerIndex + 1] = pt.y;
                cornerIndex += 2;
            }
        } else {
            // Without corners, the four corners of the unit square are passed: (0,1), (0,0),
            // (1,0), (1,1).
            corners = new float[]{0, 1, 0, 0, 1, 0, 1, 1};
        }

        for (int i = 0; i <= MAX_V1_TASK_NUM; i++) {
            taskStatus = nativeGetProperty(2, i, -1);
            if (1 == taskStatus) {
                executeTaskList.add(i);
            }
            Log.d(TAG, "New taskStatus [" + i + "] = " + taskStatus);
        }
        Log.d(TAG, "Supported TaskList = " + executeTaskList.toString());
        // Worked filters: exec mode 3 keeps tasks 0 and 1, mode 1 keeps only 0, mode 238 drops 0
        // and 4, mode 16 keeps only 4, and mode 254 drops only 0.
        if (param.execMode == SSParam.EXECUTE_MODE_DEWARPING_WITH_SHADOW_REMOVAL) {
            executeTaskList.removeIf(DocumentScanRectify::isDeblurOrLater);
        } else if (param.execMode == SSParam.EXECUTE_MODE_DEWARPING) {
            executeTaskList.removeIf(DocumentScanRectify::isEnhancementTaskOrLater);
        } else if (param.execMode == SSParam.EXECUTE_MODE_ENHANCEMENT) {
            executeTaskList.removeIf(DocumentScanRectify::isColorEnhancementTaskExec);
            executeTaskList.removeIf(DocumentScanRectify::isDewarpTaskZero);
        } else if (param.execMode == SSParam.EXECUTE_MODE_COLOR_FILTER) {
            executeTaskList.removeIf(DocumentScanRectify::isNotDefaultColorEnhancement);
        } else if (param.execMode == SSParam.EXECUTE_MODE_ENHANCEMENT_AND_COLOR_FILTER) {
            executeTaskList.removeIf(DocumentScanRectify::isDewarpDefaultExec);
        }

        if (param.dewarpType == SSParam.TYPE_DEWARP_CV) {
            // indexOf boxes the int and matches by value, and set keeps the position, so task 16
            // runs where task 0 would have.
            int elementIdx = executeTaskList.indexOf(TASK_DEFAULT_DEWARP);
            if (elementIdx != -1) {
                executeTaskList.set(elementIdx, TASK_DEWARP_CV);
                Log.d(TAG, "DewarpTaskType is changed");
            }
        }

        // Only runs when task 4 survived the exec-mode filter. In exec mode 1, for instance, it is
        // already gone and the filter type is ignored.
        int elementIdx = executeTaskList.indexOf(TASK_DEFAULT_COLOR_ENHANCEMENT);
        Log.d(TAG, "colorFilterIndex = " + elementIdx);
        if (elementIdx != -1) {
            if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_LIGHT_AUTO) {
                int colorFilterStatus = nativeGetProperty(2, TASK_COLOR_ENHANCEMENT_AUTO, -1);
                // If task 20 does not read 1, task 4 stays in the list unchanged.
                if (1 == colorFilterStatus)
                    executeTaskList.set(elementIdx, TASK_COLOR_ENHANCEMENT_AUTO);
            } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_GRAY) {
                executeTaskList.set(elementIdx, TASK_COLOR_ENHANCEMENT_GRAY);
            } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_BW) {
                executeTaskList.set(elementIdx, TASK_COLOR_ENHANCEMENT_BW);
            } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_LIGHT) {
                executeTaskList.set(elementIdx, TASK_COLOR_ENHANCEMENT_LIGHT);
            } else if (param.colorFilterType == SSParam.TYPE_COLOR_FILTER_NONE) {
                // Because NONE is the builder default, exec mode 16 with no filter type set ends
                // with an empty task list.
                executeTaskList.removeIf(DocumentScanRectify::isDefaultColorEnhancementExec);
            }
        }
        SSImage in_image;
        if (param.inBitmap != null) {
            try {
                int bitmapWidth = param.inBitmap.getWidth();
                int bitmapHeight = param.inBitmap.getHeight();
                // The pixel count is computed in long, so the product of two large int dimensions
                // cannot overflow.
                long replacementWidth = (long) bitmapHeight * bitmapWidth;

                // Bitmap downsize
                if (replacementWidth > 12000000L) { // 메모리할당을 막기위해 큰 resolution의 image downscale한다.
                    // Scaling both sides by the square root of the area ratio brings the pixel
                    // count to at most twelve million. For example, 4000 x 4000 gives a factor of
                    // sqrt(0.75) ≈ 0.866, which becomes 3464 x 3464 = 11,999,296 pixels after
                    // truncation.
                    float sizeWeight = (float) Math.sqrt(12000000L / (double) replacementWidth);

                    int width = (int) (bitmapWidth * sizeWeight);
                    int height = (int) (bitmapHeight * sizeWeight);

                    Log.i(TAG, "Bitmap is resized : " + "(" + bitmapWidth + ", " + bitmapHeight + ")" + " -> " + "(" + width + ", " + height + ")");

                    bitmapWidth = width;
                    bitmapHeight = height;
                }

                // createScaledBitmap is also called when no downscale happened, with the bitmap's
                // own size.
                in_image = convertBitmapToSSImage(Bitmap.createScaledBitmap(param.inBitmap, bitmapWidth, bitmapHeight, true));
            } catch (OutOfMemoryError e) {
                Log.w(TAG, "OOM Error in SSImage : " + e);
                return -1;
            } catch (Exception e) {
                Log.w(TAG, "Error in SSImage : " + e);
                return -1;
            }
        } else {
            in_image = param.ssImage;
        }
        // out_image first takes the input's size and the same ImageData array reference. With an
        // empty task list, the caller therefore gets the input pixels back and 0.
        out_image.width = in_image.width;
        out_image.height = in_image.height;
        out_image.ImageData = in_image.ImageData;
        SSImage tempOutImage;
        if (!executeTaskList.isEmpty()) {
            try {
                // Each task reads the previous task's output
                for (Iterator<Integer> it = executeTaskList.iterator(); it.hasNext(); in_image = tempOutImage) {
                    int taskId = it.next();
                    // From the second task on, in_image and out_image are the same SSImage object,
                    // so the native call reads from and writes to one instance.
                    tempOutImage = out_image;
                    Log.d(TAG, "inImage.data = " + in_image.ImageData + ", taskType : " + taskId);
                    // A false return ends the chain, the remaining tasks are skipped, and -1 is
                    // returned.
                    if (!nativeExecuteTaskSSImage(in_image, corners, out_image, numOfcorners, taskId)) {
                        process_result = -1;
                        break;
                    }
                }
            } catch (OutOfMemoryError e) {
                Log.w(TAG, "OOM Error in EXEC : " + e);
                return -1;
            } catch (Exception e) {
                Log.w(TAG, "Error in EXEC : " + e);
                return -1;
            }
        } else {
            Log.d(TAG, "taskList is empty");
        }
        if (process_result == -1) {
            Log.w(TAG, "Fail to execute API");
        }
        return process_result;
    }

    /**
     * Predicates for removeIf, compared after unboxing. isEnhancementTaskOrLater,
     * isEnhancementOrLater and isShadowRemovalOrLater all test task >= 1. The equality helpers
     * below each match either task 0 or task 4.
     */
    private static boolean isDeblurOrLater(final Integer task) {
        return task >= TASK_DEBLUR;
    }

    private static boolean isDefaultDewarpMode(final Integer task) {
        return task == TASK_DEFAULT_DEWARP;
    }

    private static boolean isEnhancementTaskOrLater(final Integer task) {
        return task >= TASK_SHADOW_REMOVAL;
    }

    private static boolean isEnhancementOrLater(final Integer task) {
        return task >= TASK_SHADOW_REMOVAL;
    }

    private static boolean isShadowRemovalOrLater(final Integer task) {
        return task >= TASK_SHADOW_REMOVAL;
    }

    private static boolean isColorEnhancementTaskExec(final Integer task) {
        return task == TASK_DEFAULT_COLOR_ENHANCEMENT;
    }

    private static boolean isDefaultColorEnhancementExec(final Integer task) {
        return task == TASK_DEFAULT_COLOR_ENHANCEMENT;
    }

    private static boolean isNotDefaultColorEnhancement(final Integer task) {
        return task != TASK_DEFAULT_COLOR_ENHANCEMENT;
    }

    private static boolean isDefaultColorEnhancement(final Integer task) {
        return task == TASK_DEFAULT_COLOR_ENHANCEMENT;
    }

    private static boolean isDewarpDefaultExec(final Integer task) {
        return task == TASK_DEFAULT_DEWARP;
    }

    private static boolean isDewarpTaskZero(final Integer task) {
        return task == TASK_DEFAULT_DEWARP;
    }

    private static boolean isDefaultDewarpTask(final Integer task) {
        return task == TASK_DEFAULT_DEWARP;
    }

    private static boolean isDefaultColorEnhancementRelease(final Integer task) {
        return task == TASK_DEFAULT_COLOR_ENHANCEMENT;
    }

    /**
     * Checks ids 0 to 10 through the static native query, so the list can differ from the 0 to 11
     * scans that the instance methods run.
     */
    public static ArrayList<Integer> getSupportedTaskList() {
        final ArrayList<Integer> supportedTaskList = new ArrayList<>();
        for (int i = 0; i < MAX_V1_TASK_NUM; i++) {
            if (nativeGetTaskSupportStatus(i)) {
                supportedTaskList.add(i);
            }
        }
        return supportedTaskList;
    }

    /**
     * Only checks that the library file exists at a fixed system path; it neither loads the
     * library nor tells whether loading succeeded. The result is logged at warning level either
     * way.
     */
    public static boolean isRectifyAvailable() {
        final boolean available = new File("/system/lib64/libDocRectifyWrapper.camera.samsung.so").exists();
        Log.w(TAG, "DocRectifyWrapper lib is present : " + available);
        return available;
    }
}
