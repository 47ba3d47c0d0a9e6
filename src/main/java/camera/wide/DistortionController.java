/*
 * Chooses a distortion-correction path from three device floating-feature strings and runs it over
 * image buffers kept in static fields. Callers fill the static inputs (sizes, offsets, crop and
 * pad rects, faces, buffers, bokehEnabled), then call process. process derives distortionType and
 * hands the buffers to SelfieCorrectionEngine or to WideDistortionCorrectionEngine with one or two
 * buffer pairs, or else copies input to output unchanged. All state is static and shared, so each
 * call works on whatever the fields hold at that moment.
 */
package camera.wide;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.hq.vsw.selfiecorrection.solution.SelfieCorrectionEngine;
import com.sec.android.vsw.widedistortioncorrection.solution.WideDistortionCorrectionEngine;

import logging.DebugLogger;

public abstract class DistortionController {
    public static final SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
    /**
     * Every process call assigns this, since the vendor mode is always 0, 1 or 2.
     */
    public static DistortionType distortionType = DistortionType.TYPE_NONE;

    /**
     * process reads this both to pick a bokeh path and to decide whether the fallback also copies
     * the bokeh buffers.
     */
    public static boolean bokehEnabled = false;
    public static int faceCount = 0;
    public static Context appContext = null;
    public static int width = 0, height = 0;
    public static int paddedWidth = 0, paddedHeight = 0;
    public static int offsetX = 0, offsetY = 0;
    public static Rect cropRect = null;
    public static Rect padRect = null;
    public static int rotation = 0;
    public static float zoomRatio = 1.0f;
    public static int orientation = 0;
    public static Face[] faces = null;
    public static int faceStride = 0;
    public static int faceOffset = 0;
    public static int tileSize = 0;
    /**
     * shiftX, shiftY and outputRect are read only on the 2PD path, where outputRect must be
     * non-null.
     */
    public static int shiftX = 0;
    public static int shiftY = 0;
    public static Rect outputRect = null;
    public static int[] outputCoords = null;
    public static byte[] inputImage = null;
    public static byte[] outputImage = null;
    public static byte[] inputBokehImage = null;
    public static byte[] outputBokehImage = null;

    public static void process() {
        Log.i("b", "process - E");

        int isWideDcSupported = 0, bokehModeType = 0;

        int vendorLibMode = 0;
        boolean featureFound = false;

        // Each comma item is split on dots. The first item starting with selfie_correction sets
        // the mode from its third part, e.g. selfie_correction.a.v2 gives 2, and any third part
        // other than v1 or v2 leaves 0. Such an item with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String vendorLibInfo = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
        for (String item : vendorLibInfo.split(",")) {
            String[] params = item.split("\\.");

            if (params[0].equals("selfie_correction")) {
                featureFound = true;
                if (params[2].equals("v1")) {
                    vendorLibMode = 1;
                } else if (params[2].equals("v2")) {
                    vendorLibMode = 2;
                }
                Log.d("b", "Feature : " + params[0] + ", " + vendorLibMode);
                break;
            }
        }

        if (!featureFound) {
            vendorLibMode = 0;
        }

        String enabledDevices = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
        // A blank value means no wide support. Otherwise it needs more than seven comma fields
        // with a positive eighth, e.g. eight fields ending in 1, and a non-numeric eighth field
        // throws NumberFormatException.
        if (enabledDevices.trim().length() == 0) {
            Log.d("b", "Not defined");
        } else {
            String[] params = enabledDevices.split(",");
            if (params.length > 7 && Integer.parseInt(params[7]) > 0) {
                Log.d("b", "WideDC supported device");
                isWideDcSupported = 1;
            }
        }

        String portraitConfig = floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SINGLE_PORTRAIT_DISTORTION_CORRECTION");
        // bokehModeType counts matches: YUV first adds 1 and DPD second adds 1. So YUV,DPD gives
        // 2, while YUV alone, or any other first field followed by DPD, gives 1.
        if (portraitConfig != null && portraitConfig.trim().length() > 0) {
            String[] portraitParams = portraitConfig.split(",");
            if (portraitParams.length > 0) {
                if (portraitParams[0].trim().equals("YUV")) {
                    bokehModeType += 1;
                }
                if (portraitParams.length >= 2 && portraitParams[1].trim().equals("DPD")) {
                    bokehModeType += 1;
                }
            }
        }

        DebugLogger.logWithFlag(androidx.collection.a_2.w(vendorLibMode, isWideDcSupported, "settings: ", " ", " ")
                .append(bokehModeType).append(" "), bokehEnabled, "b");

        // Mode 1 uses the legacy engine only without bokeh. Mode 2 needs wide support, else
        // TYPE_ERROR. With bokeh on, count 1 picks the YUV variant, 2 the 2PD variant and 0 turns
        // correction off.
        if (vendorLibMode == 0) {
            distortionType = DistortionType.TYPE_NONE;
        } else if (vendorLibMode == 1) {
            distortionType = DistortionType.TYPE_LEGACY;
            if (bokehEnabled) {
                distortionType = DistortionType.TYPE_NONE;
            }
        } else if (vendorLibMode == 2) {
            if (isWideDcSupported == 1) {
                distortionType = DistortionType.TYPE_WIDEDC;
                if (bokehEnabled) {
                    if (bokehModeType == 1) {
                        distortionType = DistortionType.TYPE_WIDEDC_BOKEH_YUV;
                    } else if (bokehModeType == 2) {
                        distortionType = DistortionType.TYPE_WIDEDC_BOKEH_2PD;
                    } else {
                        distortionType = DistortionType.TYPE_NONE;
                    }
                }
            } else {
                distortionType = DistortionType.TYPE_ERROR;
            }
        }

        Log.i("b", "checkFloatingFeature - X " + distortionType);

        // The copy runs first so the engine works in place on outputImage. Both buffers must be
        // non-null and outputImage at least as long as inputImage.
        if (distortionType == DistortionType.TYPE_LEGACY) {
            SelfieCorrectionEngine.Init(width, height);
            SelfieCorrectionEngine.setContext(appContext);

            System.arraycopy(inputImage, 0, outputImage, 0, inputImage.length);
            SelfieCorrectionEngine.RunFaceUndistortionWithPadding(outputImage, null, width, height, paddedWidth, paddedHeight,
                    orientation, cropRect, padRect, faces, rotation);
            SelfieCorrectionEngine.Release();
        } else if (distortionType == DistortionType.TYPE_WIDEDC || distortionType == DistortionType.TYPE_WIDEDC_BOKEH_YUV) {
            WideDistortionCorrectionEngine.c();
            WideDistortionCorrectionEngine.h(paddedWidth, paddedHeight, width, height, offsetX, offsetY,
                    cropRect, padRect, rotation, zoomRatio, orientation, tileSize);
            WideDistortionCorrectionEngine.g(faces, faceStride, faceOffset);
            WideDistortionCorrectionEngine.a(inputImage, outputImage);
            WideDistortionCorrectionEngine.f();
        } else if (distortionType == DistortionType.TYPE_WIDEDC_BOKEH_2PD) {
            WideDistortionCorrectionEngine.c();
            WideDistortionCorrectionEngine.h(paddedWidth, paddedHeight, width, height, offsetX, offsetY,
                    cropRect, padRect, rotation, zoomRatio, orientation, tileSize);

            // Unlike the single-pair branch, this one writes shift, output rect and tile size into
            // engine fields before the faces and the two-pair run. The rect fills w's first four
            // slots as left, top, right, bottom.
            WideDistortionCorrectionEngine.u = shiftX;
            WideDistortionCorrectionEngine.v = shiftY;
            int[] engineRect = WideDistortionCorrectionEngine.w;
            engineRect[0] = outputRect.left;
            engineRect[1] = outputRect.top;
            engineRect[2] = outputRect.right;
            engineRect[3] = outputRect.bottom;
            WideDistortionCorrectionEngine.x = tileSize;
            WideDistortionCorrectionEngine.g(faces, faceStride, faceOffset);
            WideDistortionCorrectionEngine.b(inputImage, inputBokehImage, outputImage, outputBokehImage);
            WideDistortionCorrectionEngine.f();
        } else {
            // TYPE_NONE and TYPE_ERROR land here. The main pair is copied only when both buffers
            // exist and the input is non-empty, and the bokeh pair only when bokehEnabled is also
            // set.
            if (inputImage != null && outputImage != null && inputImage.length > 0) {
                System.arraycopy(inputImage, 0, outputImage, 0, inputImage.length);
            }

            if (bokehEnabled) {
                if (inputBokehImage != null && outputBokehImage != null && inputBokehImage.length > 0) {
                    System.arraycopy(inputBokehImage, 0, outputBokehImage, 0, inputBokehImage.length);
                }
            }
        }

        Log.i("b", "process - X : " + distortionType);
    }
}
