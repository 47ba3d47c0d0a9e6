/*
 * Prepares shared state for a native wide-angle distortion correction library and runs that
 * library on captured image buffers. Callers record capture geometry with setCaptureInfo and face
 * rectangles with detectFaces, which picks mode 1 or 2 from where the faces sit in the preview.
 * Each correction entry point then reads a comma-separated feature string into featureConfig,
 * packs the static fields into the 30-slot params array and passes both arrays to a native enhance
 * call. All of this state lives in public static fields shared by every caller, so each capture
 * overwrites the values left by the one before. initEngine and releaseEngine guard the native Init
 * and Release calls with the initialized flag.
 */
package com.sec.android.vsw.widedistortioncorrection.solution;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

public class WideDistortionCorrectionEngine {
    public static final int defaultMode = 1;
    /**
     * Holds four ints per face in the order left, right, top, bottom. Only detectFaces replaces
     * it, and only when it is given a positive face count. It is passed to every native enhance
     * call.
     */
    public static int[] faceBounds;
    public static final int[] primaryRect = new int[4];
    public static final int[] secondaryRect = new int[4];
    /**
     * Slots 4 to 9 keep their previous values, starting at -1, when the feature string cannot be
     * read. loadFeatureConfig overwrites slot 2 with the chosen mode.
     */
    public static final int[] featureConfig = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    public static final int[] sensorInfo = new int[6];
    /**
     * Slots 0 to 10 hold capture geometry, rotation, zoom, lens, face count and device
     * orientation. Slots 11 to 18 hold limits and a rectangle, slot 19 the light map mode, slots
     * 20 to 27 the two FOV rectangles, and slots 28 and 29 are written as 0.
     */
    public static final int[] params = new int[30];
    public static int faceCount = 0;
    public static int cropX = 0;
    public static int cropY = 0;
    public static int imageWidth = 0;
    public static int imageHeight = 0;
    public static int previewWidth = 0;
    public static int previewHeight = 0;
    public static int lensId = 0;
    /**
     * detectFaces sets this to 1 or 2, and loadFeatureConfig can force it back to 1.
     */
    public static int mode = 0;
    /**
     * Holds 1 to 4 for orientations 0, 90, 270 and 180, and 0 for any other orientation.
     */
    public static int rotation = 0;
    public static float zoomRatio = 0.0f;
    public static int deviceOrientation = 0;
    public static int sizeLimitA = 4000;
    public static int sizeLimitB = 750;
    public static final int[] defaultRect = new int[4];
    public static int extraParam = 0;
    public static int altLimit1 = 2000;
    public static int altLimit2 = 3000;
    public static int altLimit3 = 4000;
    public static int lightMapMode = 0;
    // 2PD and light map image info handed in by the selfie correction controller before a
    // portrait run.
    public static int pdX = 0;
    public static int pdY = 0;
    public static final int[] pdRect = new int[4];
    public static int pdRotation = 0;
    public static int lightMapWidth = 0;
    public static int lightMapHeight = 0;
    public static int lightMapDepth = 0;
    /**
     * Makes repeated initEngine or releaseEngine calls call the native Init or Release only once
     * per pairing.
     */
    public static boolean initialized = false;
    /**
     * Obtained once when the class is initialized and read on every loadFeatureConfig call.
     */
    public static final SemFloatingFeature feature = SemFloatingFeature.getInstance();

    private static native int Enhance(byte[] srcInput, byte[] yuvSrc, byte[] yuvDst, int[] params, int[] sensorInfo, int[] config);
    private static native int EnhancePortrait(byte[] srcInput, byte[] yuvSrc, byte[] imgInfo, byte[] srcDepthInfo, byte[] dstDepthInfo, int[] params, int[] sensorInfo, int[] config);
    private static native int EnhancePortraitLightMap(byte[] srcInput, byte[] yuvSrc, byte[] imgInfo, byte[] srcDepthInfo, byte[] dstDepthInfo, int[] params, int[] sensorInfo, int[] config);

    public static native void Init();
    public static native String GetLibVersion();
    private static native int Process(byte[] currFrame, byte[] refFrame, int[] sizes, int f, int[] fdArea, int[] rectFOV, int[] rectFOVSub, float zoom, int gyroEnabled, byte[] output, int[] params);
    public static native void Release();

    static {
        // The library is loaded when the class is first used, so a missing library makes class
        // initialization fail before any native method can run.
        System.loadLibrary("WideDistortionCorrection.camera.samsung");
    }

    /**
     * i is the number of faces to read from faces, and i2 is the width, as a percent of the
     * preview, of the central band a face must lie in to keep mode 1. Example: previewWidth 1000
     * and i2 20 give a scope of 800, so the band spans x from 400 to 599. With i2 0 the thresholds
     * become 500 and 499, no face fits the band, and any face selects mode 2.
     */
    public static void detectFaces(Face[] faces, int i, int i2) {
        faceCount = i;
        mode = defaultMode;
        Log.i("WideDC-AAR", "scope Percent : " + i2);
        // Integer arithmetic is done before the conversion to double, so 1000 * 80 / 100 gives
        // exactly 800.
        double d = (double) ((previewWidth * (100 - i2)) / 100);
        double d2 = (double) ((previewHeight * (100 - i2)) / 100);
        Log.i("WideDC-AAR", "scopeW : " + ((int) d) + " scopeH : " + ((int) d2));
        double d3 = d / 2.0d;
        double d4 = ((double) previewWidth) - d3 - 1.0d;
        double d6 = d2 / 2.0d;
        double d7 = ((double) previewHeight) - d6 - 1.0d;
        Log.i("WideDC-AAR", "LDC/PDC decision leftThreshold : " + ((int) d3) + " rightThreshold : " + ((int) d4));
        Log.i("WideDC-AAR", "LDC/PDC decision topThreshold : " + ((int) d6) + " bottomThreshold : " + ((int) d7));
        // Returning here leaves faceBounds holding the array from an earlier call, or null if none
        // was made.
        if (faceCount == 0) {
            Log.i("WideDC-AAR", "H/W FD Num 0");
            mode = 1;
            return;
        }
        int i3 = 0;
        if (faceCount > 0) {
            Log.i("WideDC-AAR", "H/W FD : " + faceCount);
            // The array is sized from faceCount, so faces shorter than faceCount throws
            // ArrayIndexOutOfBoundsException in the loop.
            faceBounds = new int[(faceCount * 4)];
            int i4 = 0;
            // Any face outside the central scope selects mode 2, and a later face does not reset it
            // to mode 1. faces must hold at least faceCount entries.
            while (i3 < faceCount) {
                faceBounds[i4] = faces[i3].getBounds().left;
                faceBounds[i4 + 1] = faces[i3].getBounds().right;
                faceBounds[i4 + 2] = faces[i3].getBounds().top;
                faceBounds[i4 + 3] = faces[i3].getBounds().bottom;
                // A face lying fully inside the central scope keeps mode 1, otherwise mode 2 is used
                if (faces[i3].getBounds().left >= ((int) d3) && faces[i3].getBounds().right <= ((int) d4)
                        && faces[i3].getBounds().top >= ((int) d6) && faces[i3].getBounds().bottom <= ((int) d7)) {
                    // mode only takes the values 1 and 2 in this loop, so max keeps a 2 set by an
                    // earlier face.
                    mode = Math.max(mode, 1);
                    Log.i("WideDC-AAR", "mode set[0] : 2");
                } else {
                    mode = 2;
                    Log.i("WideDC-AAR", "mode set[0] : 1");
                }
                Log.i("WideDC-AAR", "faceRect left : " + faces[i3].getBounds().left + " faceRect right : " + faces[i3].getBounds().right + " faceRect top : " + faces[i3].getBounds().top + " faceRect bottom : " + faces[i3].getBounds().bottom);
                i4 += 4;
                i3 += 1;
            }
        }
    }

    /**
     * Must run before a correction call, because fillParams and correctWithLightMap copy these
     * fields into params. Only the rotation values 0, 90, 180 and 270 are mapped to codes.
     */
    public static void setCaptureInfo(int cropX, int cropY, int imageWidth, int imageHeight, int previewWidth, int previewHeight, Rect rectFOV, Rect rectFOVSub, int cameraId, float zoomRatio, int orientation, int deviceOrientation) {
        WideDistortionCorrectionEngine.cropX = cropX;
        WideDistortionCorrectionEngine.cropY = cropY;
        WideDistortionCorrectionEngine.imageWidth = imageWidth;
        WideDistortionCorrectionEngine.imageHeight = imageHeight;
        WideDistortionCorrectionEngine.previewWidth = previewWidth;
        WideDistortionCorrectionEngine.previewHeight = previewHeight;
        lensId = cameraId;
        WideDistortionCorrectionEngine.zoomRatio = zoomRatio;
        // Cleared first so that an orientation outside the four mapped values ends up as 0.
        rotation = 0;
        WideDistortionCorrectionEngine.deviceOrientation = deviceOrientation;
        if (orientation == 0) {
            rotation = 1;
        } else if (orientation == 90) {
            rotation = 2;
        } else if (orientation == 270) {
            rotation = 3;
        } else if (orientation == 180) {
            rotation = 4;
        }
        sensorInfo[0] = imageWidth;
        sensorInfo[1] = imageHeight;
        sensorInfo[2] = cropX;
        sensorInfo[3] = cropY;
        sensorInfo[4] = previewWidth;
        sensorInfo[5] = previewHeight;
        // A null rectangle leaves the previous values in primaryRect or secondaryRect.
        if (rectFOV != null) {
            primaryRect[0] = rectFOV.left;
            primaryRect[1] = rectFOV.top;
            primaryRect[2] = rectFOV.right;
            primaryRect[3] = rectFOV.bottom;
        }
        if (rectFOVSub != null) {
            secondaryRect[0] = rectFOVSub.left;
            secondaryRect[1] = rectFOVSub.top;
            secondaryRect[2] = rectFOVSub.right;
            secondaryRect[3] = rectFOVSub.bottom;
        }
    }

    /**
     * May be called repeatedly. Each call resets defaultRect, but the native Init runs only while
     * initialized is false.
     */
    public static void initEngine() {
        Log.d("WideDC-AAR", "Init() - Begin");
        Log.d("WideDC-AAR", "Init() - Version : Version 1.1.9, Build 2025.11.28");
        defaultRect[0] = 0;
        defaultRect[1] = 0;
        defaultRect[2] = 1000;
        defaultRect[3] = 750;
        if (!initialized) {
            Log.d("WideDC-AAR", "setContext()");
            Init();
            initialized = true;
        }
        Log.d("WideDC-AAR", "Init() - End");
    }

    /**
     * After this call initialized is false again, so the next initEngine calls the native Init
     * again.
     */
    public static void releaseEngine() {
        Log.d("WideDC-AAR", "Release() - Begin");
        if (initialized) {
            Release();
            initialized = false;
        }
        Log.d("WideDC-AAR", "Release() - End");
    }

    /**
     * Returns 1 when the native Enhance result is zero or negative, and 0 otherwise. The native
     * call receives null as its destination buffer.
     */
    public static long correctDistortion(byte[] jpegData, byte[] postviewData) {
        Log.i("WideDC-AAR", "DistortionCorrection() - Begin");
        long currentTimeMillis = System.currentTimeMillis();
        // detectFaces and setCaptureInfo must have run first, because both these steps read the
        // mode, face count and geometry those calls store.
        loadFeatureConfig();
        fillParams();
        int jpegSize = Enhance(jpegData, postviewData, null, params, faceBounds, featureConfig);
        boolean z = jpegSize <= 0;
        Log.i("WideDC-AAR", "DistortionCorrection() - End, " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
        return z ? 1 : 0;
    }

    public static void correctPortrait(byte[] jpegData, byte[] depthData, byte[] postviewData, byte[] depthDataOut) {
        Log.i("WideDC-AAR", "DistortionCorrection() : supporting 2PD - Begin");
        // If either depth buffer is null, only the plain distortion correction runs on the JPEG
        // and postview buffers.
        if (depthData == null || depthDataOut == null) {
            correctDistortion(jpegData, postviewData);
            return;
        }
        Log.i("WideDC-AAR", "Portrait Mode --- ");
        long currentTimeMillis = System.currentTimeMillis();
        loadFeatureConfig();
        fillParams();
        // The native result is discarded, so callers of this method get no success indication.
        EnhancePortrait(jpegData, depthData, postviewData, depthDataOut, null, params, faceBounds, featureConfig);
        Log.i("WideDC-AAR", "DistortionCorrection() - End, " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
    }

    public static void correctWithLightMap(byte[] jpegData, byte[] postviewData, byte[] depthData, byte[] depthDataOut) {
        Log.i("WideDC-AAR", "DistortionCorrection() : supporting LightMap - Begin");
        // Falls back to plain correction when postviewData or depthDataOut is null, and passes
        // depthData in the postview position.
        if (postviewData == null || depthDataOut == null) {
            correctDistortion(jpegData, depthData);
            return;
        }
        // The value stays 2 after this call returns. fillParams still writes 0 to slot 19 on its
        // own.
        lightMapMode = 2;
        long currentTimeMillis = System.currentTimeMillis();
        loadFeatureConfig();
        params[0] = imageWidth;
        params[1] = imageHeight;
        params[2] = cropX;
        params[3] = cropY;
        params[4] = previewWidth;
        params[5] = previewHeight;
        params[6] = rotation;
        params[7] = (int) (100.0f * zoomRatio);
        params[8] = lensId;
        params[9] = faceCount;
        params[10] = deviceOrientation;
        // lightMapMode was set to 2 just above, so the else branch with the alternate limits
        // always runs from this method.
        if (lightMapMode == 0 || lightMapMode == defaultMode) {
            params[11] = sizeLimitA;
            params[12] = sizeLimitB;
            params[13] = defaultRect[0];
            params[14] = defaultRect[1];
            params[15] = 0;
            params[16] = defaultRect[2];
            params[17] = defaultRect[3];
            params[18] = extraParam;
        } else {
            params[11] = altLimit1;
            params[12] = altLimit2;
            params[13] = 0;
            params[14] = 0;
            params[15] = altLimit3;
            params[16] = 0;
            params[17] = 0;
            params[18] = 0;
        }
        params[19] = lightMapMode;
        params[20] = primaryRect[0];
        params[21] = primaryRect[1];
        params[22] = primaryRect[2];
        params[23] = primaryRect[3];
        params[24] = secondaryRect[0];
        params[25] = secondaryRect[1];
        params[26] = secondaryRect[2];
        params[27] = secondaryRect[3];
        params[28] = 0;
        params[29] = 0;
        EnhancePortraitLightMap(jpegData, postviewData, depthData, depthDataOut, null, params, faceBounds, featureConfig);
        Log.i("WideDC-AAR", "DistortionCorrection() - End, " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
    }

    /**
     * Fills featureConfig and folds the current mode into slot 2. It runs before every native
     * enhance call, so a change in the floating feature takes effect on the next capture.
     */
    public static void loadFeatureConfig() {
        String string;
        String[] str = null;
        Log.i("WideDC-AAR", "prepareFeatureConfig opMode : 0");
        // A RuntimeException from the feature lookup is treated the same as a missing string.
        try {
            string = feature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
        } catch (RuntimeException e) {
            Log.i("WideDC-AAR", "Unable to load FLOATING_FEATURE(1)");
            string = null;
        }
        if (string == null || string.length() <= 0) {
            Log.i("WideDC-AAR", "Unable to load FLOATING_FEATURE(2)");
        } else {
            str = string.split(",");
        }
        Log.i("WideDC-AAR", "Config : " + string);
        // Without a usable string only slots 0 to 3 are reset, and slots 4 to 9 keep whatever was
        // there before.
        if (str == null || str.length <= 0) {
            featureConfig[0] = 102;
            featureConfig[defaultMode] = 102;
            featureConfig[2] = 0;
            featureConfig[3] = 0;
        } else {
            // A non-empty string needs at least ten comma-separated integers. Fewer fields throw
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            int parseInt = Integer.parseInt(str[0]);
            int parseInt2 = Integer.parseInt(str[1]);
            int parseInt3 = Integer.parseInt(str[2]);
            int parseInt4 = Integer.parseInt(str[3]);
            featureConfig[0] = parseInt;
            featureConfig[defaultMode] = parseInt2;
            featureConfig[2] = parseInt3;
            featureConfig[3] = parseInt4;
            featureConfig[4] = Integer.parseInt(str[4]);
            featureConfig[5] = Integer.parseInt(str[5]);
            featureConfig[6] = Integer.parseInt(str[6]);
            featureConfig[7] = Integer.parseInt(str[7]);
            featureConfig[8] = Integer.parseInt(str[8]);
            featureConfig[9] = Integer.parseInt(str[9]);
        }
        // A configured value of 1 in field 2 forces mode 1 even when detectFaces chose 2 for an
        // off-centre face.
        if (featureConfig[2] == 1) {
            mode = 1;
        }
        Log.i("WideDC-AAR", "mode set[1] : " + mode);
        // After this line slot 2 holds the mode rather than the parsed value, so the native code
        // sees the final mode there.
        featureConfig[2] = mode;
        Log.i("WideDC-AAR", "Mode : " + mode);
    }

    /**
     * Builds the params layout used by correctDistortion and correctPortrait. Slots 11 to 18
     * always come from sizeLimitA, sizeLimitB, defaultRect and extraParam.
     */
    public static void fillParams() {
        params[0] = imageWidth;
        params[1] = imageHeight;
        params[2] = cropX;
        params[3] = cropY;
        params[4] = previewWidth;
        params[5] = previewHeight;
        params[6] = rotation;
        // The zoom is truncated to hundredths: 1.5 becomes 150, and 0.999 becomes 99.
        params[7] = (int) (100.0f * zoomRatio);
        params[8] = lensId;
        params[9] = faceCount;
        params[10] = deviceOrientation;
        params[11] = sizeLimitA;
        params[12] = sizeLimitB;
        params[13] = defaultRect[0];
        params[14] = defaultRect[1];
        params[15] = 0;
        params[16] = defaultRect[2];
        params[17] = defaultRect[3];
        params[18] = extraParam;
        // Slot 19 is written as 0, the value it holds before any correctWithLightMap call.
        params[19] = 0;
        // Rectangles are stored left, top, right, bottom, unlike the left, right, top, bottom
        // order used in faceBounds.
        params[20] = primaryRect[0];
        params[21] = primaryRect[defaultMode];
        params[22] = primaryRect[2];
        params[23] = primaryRect[3];
        params[24] = secondaryRect[0];
        params[25] = secondaryRect[defaultMode];
        params[26] = secondaryRect[2];
        params[27] = secondaryRect[3];
        params[28] = 0;
        params[29] = 0;
    }
}
