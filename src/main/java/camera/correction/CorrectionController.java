/*
 * Holds the inputs for an image-correction pass in static fields, chooses a correction type from
 * device feature strings, and runs the matching engine sequence. Callers run reset first, which
 * allocates pdRectArray and sets ready, and then fill the fields through the set methods. process
 * then reads the vendor-library, wide-distortion and portrait feature strings, sets solutionType,
 * and either runs an engine or copies inputBuffer into outputBuffer unchanged. release clears only
 * the buffer references. Because every field is static, one pass's settings stay in place for the
 * next until they are overwritten or reset.
 */
package camera.correction;

import app.popup.ComposeMath;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.hq.vsw.selfiecorrection.solution.SelfieCorrectionEngine;
import com.sec.android.vsw.widedistortioncorrection.solution.WideDistortionCorrectionEngine;

public abstract class CorrectionController {
    private static final String TAG = "b";
    public static final SemFloatingFeature feature = SemFloatingFeature.getInstance();
    public static int rotationDegrees = 0;
    public static int pdX = 0;
    public static int pdY = 0;
    public static Rect pdRect = null;
    /**
     * Null until reset allocates four slots for left, top, right and bottom, which set2PDImageInfo
     * then fills.
     */
    public static int[] pdRectArray = null;
    public static int lightMapWidth = 0;
    public static int lightMapHeight = 0;
    public static int lightMapDepth = 0;
    /**
     * True until set2PDImageInfo or setLightMapImgInfo runs after a reset. While it is true,
     * process turns the 2PD and light-map portrait types into BOKEH_YUV.
     */
    public static boolean ready = true;
    public static CorrectionType solutionType = CorrectionType.TYPE_NONE;
    public static boolean portraitMode = false;
    public static int shootingMode = 0;
    public static Context context = null;
    public static int imageWidth = 0;
    public static int imageHeight = 0;
    public static int previewWidth = 0;
    public static int previewHeight = 0;
    public static int cropWidth = 0;
    public static int cropHeight = 0;
    public static Rect sourceRect = null;
    public static Rect targetRect = null;
    public static int orientation = 0;
    public static float zoomRatio = 1.0f;
    public static int deviceOrientation = 0;
    public static Face[] faces = null;
    public static int faceCount = 0;
    public static int faceDelay = 0;
    public static byte[] inputBuffer = null;
    public static byte[] outputBuffer = null;
    public static byte[] pdBuffer = null;
    public static byte[] extraBuffer = null;

    /**
     * Returns every field except context to its default, allocates a fresh pdRectArray, and sets
     * ready so that no 2PD or light-map info carries over into the next pass.
     */
    public static void reset() {
        solutionType = CorrectionType.TYPE_NONE;
        portraitMode = false;
        shootingMode = 0;
        imageWidth = 0;
        imageHeight = 0;
        previewWidth = 0;
        previewHeight = 0;
        cropWidth = 0;
        cropHeight = 0;
        sourceRect = null;
        targetRect = null;
        orientation = 0;
        zoomRatio = 1.0f;
        deviceOrientation = 0;
        faces = null;
        faceCount = 0;
        faceDelay = 0;
        rotationDegrees = 0;
        pdX = 0;
        pdY = 0;
        pdRect = null;
        pdRectArray = new int[4];
        inputBuffer = null;
        outputBuffer = null;
        pdBuffer = null;
        extraBuffer = null;
        lightMapHeight = 0;
        lightMapWidth = 0;
        lightMapDepth = 0;
        ready = true;
        Log.i(TAG, "init - X, libSelfieCorrection v2.0.6, Build 6 Nov 2025");
    }

    public static void process() {
        int i;
        Log.i(TAG, "process - E");
        boolean legacy_feature = false;
        int version = 0;
        // Scans the comma-separated library list for the first entry whose first dot-separated
        // part is selfie_correction. Its third part picks the version: selfie_correction.x.v2
        // gives 2, and any third part other than v1 or v2 gives 0. Such an entry needs at least
        // three parts.
        for (String s : feature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO").split(",")) {
            String[] libInfo = s.split("\\.");
            if (libInfo[0].equals("selfie_correction")) {
                legacy_feature = true;
                if (libInfo[2].equals("v1")) {
                    version = 1;
                } else if (libInfo[2].equals("v2")) {
                    version = 2;
                } else {
                    version = 0;
                }
                Log.d(TAG, "Feature : " + libInfo[0] + ", " + version);
                break;
            }
        }
        if (!legacy_feature) {
            version = 0;
        }
        String wide_info = feature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
        if (wide_info.trim().length() == 0) {
            Log.d(TAG, "Not defined");
            i = 0;
        } else {
            i = 0;
            // WideDC counts as supported only when the list has an eighth field holding a positive
            // integer. For example, a,b,c,d,e,f,g,1 sets i to 1, while a list of seven or fewer
            // fields leaves it at 0.
            String[] infoList = wide_info.split(",");
            if (infoList.length > 7 && Integer.parseInt(infoList[7]) > 0) {
                Log.d(TAG, "WideDC supported device");
                i = 1;
            }
        }
        String portrait_info = feature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SINGLE_PORTRAIT_DISTORTION_CORRECTION");
        // 1: YUV, 2: YUV + DPD, 3: YUV + LIGHTMAP
        int support_dpd = 0;
        // For example, YUV,DPD gives 2, YUV,LIGHTMAP gives 3 and a lone YUV gives 1. Without YUV
        // in the first field, RAW,DPD still scores 1 and is treated as the YUV case.
        if (portrait_info != null && portrait_info.trim().length() > 0) {
            String[] infoList2 = portrait_info.split(",");
            if (infoList2.length > 0) {
                if (infoList2[0].trim().equals("YUV")) {
                    support_dpd = 0 + 1;
                }
                if (infoList2.length >= 2 && infoList2[1].trim().equals("DPD")) {
                    support_dpd++;
                } else if (infoList2.length >= 2 && infoList2[1].trim().equals("LIGHTMAP")) {
                    support_dpd += 2;
                }
            }
        }
        ComposeMath.logAppendBool(new StringBuilder("settings: ").append(version).append(" ").append(i).append(" ").append(support_dpd).append(" "), portraitMode, TAG);
        // Version 0 gives NONE. Version 1 gives LEGACY except in portrait mode. Version 2 without
        // WideDC support gives ERROR; with it, portrait mode picks a bokeh variant from
        // support_dpd, or NONE when that score is 0.
        if (version == 0) {
            solutionType = CorrectionType.TYPE_NONE;
        } else if (version == 1) {
            solutionType = CorrectionType.TYPE_LEGACY;
            if (portraitMode) {
                solutionType = CorrectionType.TYPE_NONE;
            }
        } else if (version == 2) {
            if (i == 1) {
                solutionType = CorrectionType.TYPE_WIDEDC;
                if (portraitMode) {
                    if (support_dpd == 1) {
                        solutionType = CorrectionType.TYPE_WIDEDC_BOKEH_YUV;
                    } else if (support_dpd == 2) {
                        solutionType = CorrectionType.TYPE_WIDEDC_BOKEH_2PD;
                        // The 2PD variant is kept only after set2PDImageInfo has cleared ready.
                        // Until then the YUV bokeh path runs.
                        if (ready) {
                            solutionType = CorrectionType.TYPE_WIDEDC_BOKEH_YUV;
                        }
                    } else if (support_dpd == 3) {
                        solutionType = CorrectionType.TYPE_WIDEDC_BOKEH_LIGHTMAP;
                        // The same fallback applies here, until setLightMapImgInfo has cleared
                        // ready.
                        if (ready) {
                            solutionType = CorrectionType.TYPE_WIDEDC_BOKEH_YUV;
                        }
                    } else {
                        solutionType = CorrectionType.TYPE_NONE;
                    }
                }
            } else {
                solutionType = CorrectionType.TYPE_ERROR;
            }
        }
        Log.i(TAG, "checkFloatingFeature - X " + solutionType);
        if (solutionType == CorrectionType.TYPE_LEGACY) {
            Log.i(TAG, "solutionType = LEGACY");
            SelfieCorrectionEngine.Init(imageWidth, imageHeight);
            SelfieCorrectionEngine.setContext(context);
            // The legacy engine corrects outputBuffer in place, so the input is copied there
            // first. outputBuffer must be at least as long as inputBuffer, or arraycopy throws.
            byte[] bArr = inputBuffer;
            System.arraycopy(bArr, 0, outputBuffer, 0, bArr.length);
            SelfieCorrectionEngine.RunFaceUndistortionWithPadding(outputBuffer, null, imageWidth, imageHeight, previewWidth, previewHeight, deviceOrientation, sourceRect, targetRect, faces, orientation);
            SelfieCorrectionEngine.Release();
        } else if (solutionType == CorrectionType.TYPE_WIDEDC || solutionType == CorrectionType.TYPE_WIDEDC_BOKEH_YUV) {
            Log.i(TAG, "solutionType = TYPE_WIDEDC or TYPE_WIDEDC_BOKEH_YUV");
            // Every engine path keeps the order init, capture info, faces, the run call, then release.
            WideDistortionCorrectionEngine.initEngine();
            WideDistortionCorrectionEngine.setCaptureInfo(previewWidth, previewHeight, imageWidth, imageHeight, cropWidth, cropHeight, sourceRect, targetRect, orientation, zoomRatio, deviceOrientation, rotationDegrees);
            WideDistortionCorrectionEngine.detectFaces(faces, faceCount, faceDelay);
            WideDistortionCorrectionEngine.correctDistortion(inputBuffer, outputBuffer);
            WideDistortionCorrectionEngine.releaseEngine();
        } else if (solutionType == CorrectionType.TYPE_WIDEDC_BOKEH_2PD) {
            Log.i(TAG, "solutionType = TYPE_WIDEDC_BOKEH_2PD");
            WideDistortionCorrectionEngine.initEngine();
            WideDistortionCorrectionEngine.setCaptureInfo(previewWidth, previewHeight, imageWidth, imageHeight, cropWidth, cropHeight, sourceRect, targetRect, orientation, zoomRatio, deviceOrientation, rotationDegrees);
            // hand the 2PD image info to the engine
            WideDistortionCorrectionEngine.pdX = pdX;
            WideDistortionCorrectionEngine.pdY = pdY;
            // The engine's own pdRect array is filled in place from pdRect, which set2PDImageInfo
            // stores. The rotation passed to setImageInfo also serves as the PD rotation.
            int[] engineRect = WideDistortionCorrectionEngine.pdRect;
            engineRect[0] = pdRect.left;
            engineRect[1] = pdRect.top;
            engineRect[2] = pdRect.right;
            engineRect[3] = pdRect.bottom;
            WideDistortionCorrectionEngine.pdRotation = rotationDegrees;
            WideDistortionCorrectionEngine.detectFaces(faces, faceCount, faceDelay);
            WideDistortionCorrectionEngine.correctPortrait(inputBuffer, pdBuffer, outputBuffer, extraBuffer);
            WideDistortionCorrectionEngine.releaseEngine();
        } else if (solutionType == CorrectionType.TYPE_WIDEDC_BOKEH_LIGHTMAP) {
            Log.i(TAG, "solutionType = TYPE_WIDEDC_BOKEH_LIGHTMAP");
            WideDistortionCorrectionEngine.initEngine();
            WideDistortionCorrectionEngine.setCaptureInfo(previewWidth, previewHeight, imageWidth, imageHeight, cropWidth, cropHeight, sourceRect, targetRect, orientation, zoomRatio, deviceOrientation, rotationDegrees);
            // hand the light map image info to the engine
            Log.i("WideDC-AAR", "setLightMapImgInfo Called");
            WideDistortionCorrectionEngine.lightMapWidth = lightMapWidth;
            WideDistortionCorrectionEngine.lightMapHeight = lightMapHeight;
            WideDistortionCorrectionEngine.lightMapDepth = lightMapDepth;
            WideDistortionCorrectionEngine.detectFaces(faces, faceCount, faceDelay);
            // Light-map data goes in through pdBuffer, the same slot the 2PD path uses.
            WideDistortionCorrectionEngine.correctWithLightMap(inputBuffer, pdBuffer, outputBuffer, extraBuffer);
            WideDistortionCorrectionEngine.releaseEngine();
        } else {
            // NONE and ERROR pass the image through unchanged when both buffers exist and the
            // input is non-empty. In portrait mode, pdBuffer is copied into extraBuffer in the
            // same way.
            byte[] bArr2 = inputBuffer;
            if (bArr2 != null && outputBuffer != null && bArr2.length > 0) {
                System.arraycopy(bArr2, 0, outputBuffer, 0, bArr2.length);
            }
            if (portraitMode && pdBuffer != null && extraBuffer != null) {
                byte[] bArr3 = pdBuffer;
                if (bArr3.length > 0) {
                    System.arraycopy(bArr3, 0, extraBuffer, 0, bArr3.length);
                }
            }
        }
        Log.i(TAG, "process - X : " + solutionType);
    }

    /**
     * Drops only the four buffer references. Sizes, faces and modes stay until reset or the next
     * set call.
     */
    public static void release() {
        inputBuffer = null;
        outputBuffer = null;
        pdBuffer = null;
        extraBuffer = null;
        Log.i(TAG, "release - X");
    }

    /**
     * Needs reset to have allocated pdRectArray first. Stores the Rect itself, not a copy, and
     * clears ready so that process can choose the 2PD bokeh type.
     */
    public static void set2PDImageInfo(Rect pdRect2, int pdX2, int pdY2) {
        pdX = pdX2;
        pdY = pdY2;
        pdRect = pdRect2;
        pdRectArray[0] = pdRect2.left;
        pdRectArray[1] = pdRect2.top;
        pdRectArray[2] = pdRect2.right;
        pdRectArray[3] = pdRect2.bottom;
        ready = false;
        Log.i(TAG, "set2PDImageInfo - X");
    }

    /**
     * The arrays are stored as passed, not copied. process writes into output and, on the
     * pass-through path in portrait mode, into alternative.
     */
    public static void setBufferInfo(byte[] input, byte[] output, byte[] pd, byte[] alternative) {
        inputBuffer = input;
        outputBuffer = output;
        pdBuffer = pd;
        extraBuffer = alternative;
        Log.d(TAG, "setBufferInfo - X");
    }

    public static void setContext(Context context2) {
        context = context2;
        Log.d(TAG, "setContext - X");
    }

    /**
     * faceDelay is fixed at 60 on every call and is passed with the faces to the wide-distortion
     * engine's detectFaces.
     */
    public static void setFaceInfo(Face[] faceArray, int count) {
        faces = faceArray;
        faceCount = count;
        faceDelay = 60;
        Log.i(TAG, "setFaceInfo - X");
    }

    public static void setImageInfo(int imageW, int imageH, int previewW, int previewH, int cropW, int cropH, Rect srcRect, Rect dstRect, int ori, float ratio, int deviceOri, int rotation) {
        imageWidth = imageW;
        imageHeight = imageH;
        previewWidth = previewW;
        previewHeight = previewH;
        cropWidth = cropW;
        cropHeight = cropH;
        sourceRect = srcRect;
        targetRect = dstRect;
        orientation = ori;
        zoomRatio = ratio;
        deviceOrientation = deviceOri;
        rotationDegrees = rotation;
        Log.i(TAG, "setImageInfo - X");
    }

    /**
     * Clears ready so that process can choose the light-map bokeh type on a device whose portrait
     * feature lists LIGHTMAP.
     */
    public static void setLightMapImgInfo(int w, int h, int d) {
        lightMapWidth = w;
        lightMapHeight = h;
        lightMapDepth = d;
        ready = false;
        Log.i(TAG, "setLightMapImgInfo -X");
    }

    /**
     * Must be called before process, because portraitMode selects the bokeh variants and turns the
     * legacy path into NONE.
     */
    public static void setShootingMode(int mode) {
        shootingMode = mode;
        // mode 25 is the portrait shooting mode
        if (mode == 25) {
            portraitMode = true;
        } else {
            portraitMode = false;
        }
        Log.i(TAG, "setShootingMode(" + shootingMode + ") - X");
    }
}
