/*
 * Static Java front end for selfie face undistortion: loading the class loads the native library,
 * Init and Release wrap native setup and teardown, and RunFaceUndistortionWithPadding processes
 * one frame through outInputImage. That method routes by mode. Values below 90 build an int
 * parameter array with SelfieCorrectionSupport and pass it to the native call. Other values run a
 * whole UWDistortionCorrectionEngine cycle per call, using the context stored by setContext, so
 * that must be set first. isSupportedDevice decides availability from two floating-feature values.
 */
package com.sec.android.hq.vsw.selfiecorrection.solution;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.vsw.uwdistortioncorrection.solution.UWDistortionCorrectionEngine;

public class SelfieCorrectionEngine {
    private static final String _TAG = SelfieCorrectionEngine.class.getSimpleName();
    private static final String _LIB_VERSION = "v1.3.2, Build 27 Oct 2023";
    private static final String[] _FEATURE_NAMES = new String[] {"selfie_correction.samsung.v1"};
    public static final int _MODE_WIDE_SELFIE = 1;
    public static final int _MODE_ULTRAWIDE_SELFIE = 2;
    public static final int _MODE_WIDE_ELREVIO = 3;

    private static final SemFloatingFeature _FLOATING_FEATURE = SemFloatingFeature.getInstance();
    public static native int InitNative(int imgWidth, int imgHeight);
    public static native int RunFaceUndistortionNativeWithPadding(byte[] outInputImage, int[] outShpParamArray);
    public static native int ReleaseNative();
    public static native String GetLibVersion();
    /**
     * Read only by the ultra-wide branch, which passes it to UWDistortionCorrectionEngine.init; it
     * stays null until setContext runs.
     */
    private static Context appContext = null;

    static {
        // Runs on first use of the class, before any native method can bind; if the library cannot
        // be loaded, class initialization fails.
        System.loadLibrary("FacialBasedSelfieCorrection.camera.samsung");
    }

    public static int Init(int imgWidth, int imgHeight){
        Log.d(_TAG, "Init() - Version : " + _LIB_VERSION);
        return InitNative(imgWidth, imgHeight);
    }

    public static void RunFaceUndistortionWithPadding(
            byte[] outInputImage, byte[] inputImage, int outImgWidth, int outImgHeight, int inImgWidth, int inImgHeight, int orientation,
            Rect bigRect, Rect paddedRect, Face[] orgFaceRects, int selfieCorrectionMode) {

        byte[] outputImage;

        // Modes below 90, such as _MODE_WIDE_SELFIE (1), take the native path; 90 and above go to
        // the ultra-wide engine, which receives the mode value itself.
        if (selfieCorrectionMode < 90) {
            Log.d(_TAG, "RunFaceUndistortionWithPadding() - Front 80' Selfie Correction");
            // Whatever mode below 90 arrived, the array is always built for _MODE_WIDE_SELFIE, and
            // inputImage is not used on this path.
            int params[] = SelfieCorrectionSupport.getParamArrayWithPadding(
                    outImgWidth, outImgHeight, inImgWidth, inImgHeight, orientation, bigRect, paddedRect,
                    orgFaceRects, _MODE_WIDE_SELFIE);
            // Null means faces were given but none had a positive width, so the native call is
            // skipped and outInputImage is left unchanged.
            if (params == null) {
                Log.d(_TAG, "RunFaceUndistortionWithPadding() - Wrong Face Rects, Return NULL array");
                Log.d(_TAG, "RunFaceUndistortionWithPadding() - Return Original Input Image");
            } else {
                RunFaceUndistortionNativeWithPadding(
                        outInputImage,
                        params);
            }
        } else {
            Log.d(_TAG, "RunFaceUndistortionWithPadding() - Rotating Ultra-wide Distortion Correction (PDC Only)");
            // Sized as width*height*3/2, the byte count of a 4:2:0 YUV frame; for example,
            // 1920x1080 gives 2073600*3/2 = 3110400 bytes.
            int outSize = outImgWidth*outImgHeight*3/2;
            outputImage = new byte[outSize];
            float defogPower = 0.5f;
            
            // Each call runs init, configure, correct and release in turn, so no ultra-wide engine
            // state is kept between frames.
            UWDistortionCorrectionEngine.init(appContext);
            UWDistortionCorrectionEngine.setImgInfo(inImgWidth, inImgHeight, outImgWidth, outImgHeight,
                    bigRect.right,bigRect.bottom, bigRect, paddedRect, inputImage, selfieCorrectionMode,
                    defogPower, orientation);
            // A null face array becomes a count of 0 so that length is never read on null.
            if (orgFaceRects != null) {
                UWDistortionCorrectionEngine.setFaceInfo(orgFaceRects, orgFaceRects.length, 60);
            } else {
                UWDistortionCorrectionEngine.setFaceInfo(null, 0, 60);
            }
            UWDistortionCorrectionEngine.DistortionCorrection(outInputImage, outputImage, -1);
            UWDistortionCorrectionEngine.release();
            // The result lands in the temporary buffer and is copied back, so outInputImage ends
            // up holding it; that buffer needs at least outSize bytes, or arraycopy throws.
            System.arraycopy(outputImage,0, outInputImage,0, outSize);
        }
        Log.d(_TAG, "RunFaceUndistortionWithPadding() - End");
    }


    public static int Release(){
        Log.d(_TAG, "Release()");
        return ReleaseNative();
    }

    /**
     * Deprecated; use the overload that also takes the separate input image.
     */
    @Deprecated public static void RunFaceUndistortionWithPadding(
            byte[] outInputImage, int inImgWidth, int inImgHeight, int outImgWidth, int outImgHeight, int orientation,
            Rect bigRect, Rect paddedRect, Face[] FaceRects, int DEBUG) {
        // DEBUG is passed through as the mode that picks the builder's face-box branch; when the
        // builder returns null, the native call is skipped.
        Log.d(_TAG, "RunFaceUndistortionWithPadding()");
        int[] params = SelfieCorrectionSupport.getParamArrayWithPadding(inImgWidth, inImgHeight, outImgWidth, outImgHeight, orientation,
                        bigRect, paddedRect, FaceRects, DEBUG);
        if (params != null) {
            RunFaceUndistortionNativeWithPadding(
                    outInputImage,
                    params);
        }
    }

    public static String getLibVersion() {
        return GetLibVersion();
    }

    /**
     * [CAPTURE] Returns the camera vendor library info string
     *
     * @return Camera Lib info String
     */
    public static String getSupportedCameraFeatures() {
        return _FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");

    }

    /**
     * [CAPTURE] Get supported configs for Selfie Correction solution
     *
     * @return boolean
     */
    public static boolean isSupportedDevice() {
        // Either source is enough: this boolean feature, or a vendor library string that contains
        // one of _FEATURE_NAMES.
        boolean result = _FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_CAPTURE_SELFIE_CORRECTION");
        String frontVndrStringInt = getSupportedCameraFeatures();
        boolean containsLibrary = false;

        for (int i = 0; i < _FEATURE_NAMES.length; i++) {
            containsLibrary = frontVndrStringInt.indexOf(_FEATURE_NAMES[i]) >= 0;

            // Stopping at the first match keeps a later non-matching name from resetting
            // containsLibrary to false.
            if (containsLibrary) {
                break;
            }
        }

        result = result || containsLibrary;
        return result;
    }

    /**
     * Use for UW only
     * @param context : Application context
     */
    public static void setContext(Context context) {
        Log.d(_TAG, "setContext()");
        appContext = context;
    }


}
