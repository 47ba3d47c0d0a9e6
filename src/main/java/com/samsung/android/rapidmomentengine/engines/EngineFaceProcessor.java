/*
 * Reads face count, expression, type and head pose for the faces in a frame from a native face
 * processor, and compares two such results. initialize and release call the native init and deinit
 * only when the constructor loaded the library. process first measures the first detected face
 * against the original image size. A face known to be small skips the native run, while a missing
 * ratio still runs it. The flat double array from the native call is cut into per-face
 * FaceFeatureInfo entries, and isSimilar compares the first face of two results by expression and
 * pose bucket.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.hardware.camera2.params.Face;
import android.util.Log;

import model.EngineResult;
import model.FaceFeatureInfo;
import model.FacePose;
import model.FrameInput;

import engine.BaseEngine;
import engine.SimilarityMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import util.AngleBucket;

class EngineFaceProcessor extends BaseEngine implements SimilarityMatcher {
    private static final String TAG = "EngineFaceProcessor";

    public boolean nativeLoaded = false;

    @Override
    public String getName() {
        return TAG;
    }

    public EngineFaceProcessor() {
        try {
            System.loadLibrary("rm-faceprocessor-jni");
            nativeLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.w(TAG, "Disabling FaceProcessor as Exception Occurred: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void initialize() {
        if (!nativeLoaded) {
            return;
        }
        FaceProcessorinit();
    }

    @Override
    public void release() {
        if (!nativeLoaded) {
            return;
        }
        FaceProcessordeinit();
    }

    private native double[] FaceProcessorRunByteArray(byte[] yuvByteArray,
                                                      int width,
                                                      int height);
    private native void FaceProcessorinit();
    private native void FaceProcessordeinit();

    @Override
    public EngineResult process(FrameInput input)  {
        if (!nativeLoaded) {
            return null;
        }

        Log.d(TAG, "process E : " + input.width + " x " + input.height);

        float faceRatio = calculateFaceRatioInOrigImage(input);
        Log.d(TAG, "calculateFaceRatioInOrigImage: " + faceRatio);

        EngineResult modelData = new EngineResult();
        // The native run is skipped only for a ratio in [0, 0.02); the -1 returned when there are
        // no faces still runs it. For example, a 200x150 face in a 4000x3000 image gives 0.0025,
        // so faceInfos and faceCount are left untouched.
        if (!((faceRatio >= 0) && (faceRatio < 0.02F))) {
            List<FaceFeatureInfo> resultInfo = new ArrayList<>();
            int width = input.width, height = input.height;
            double finalResult[] = FaceProcessorRunByteArray(input.data, width, height);

            if (finalResult != null) {
                List<FaceFeatureInfo> finalFaceInfoList = resultInfo;
                // Index 0 holds the face count, rounded to the nearest integer.
                int noOfFaces = (int) Math.round(finalResult[0]);
                modelData.faceCount = noOfFaces;
                int faceInfoOffset = 3; // per-face entries start after the first three values
                int padding = 0;
                for (int i = 0; i < noOfFaces; i++) {
                    // Each face occupies 22 values after the first three. For face 1 the base is
                    // 25: the type sits at 25, the four expression probabilities at 33 to 36, and
                    // yaw, pitch and roll at 39, 40 and 41.
                    padding = (i * 22);
                    FaceFeatureInfo info = new FaceFeatureInfo();
                    int smileOffset = faceInfoOffset + padding + 8;
                    Double[] smileFacialProbPredictions = new Double[]{finalResult[smileOffset], finalResult[smileOffset + 1], finalResult[smileOffset + 2], finalResult[smileOffset + 3]};
                    double smileRollDeg = finalResult[faceInfoOffset + padding + 16];
                    double smilePitchDeg = finalResult[faceInfoOffset + padding + 15];
                    double smileYawDeg = finalResult[faceInfoOffset + padding + 14];
                    // The cast truncates toward zero before the type is mapped.
                    int faceType = (int) finalResult[faceInfoOffset + padding];
                    List<Double> smileFacialProbPredictionsList = Arrays.asList(smileFacialProbPredictions);
                    // indexOf returns the first position of the maximum, so ties go to the lower
                    // index.
                    int maxIndex = smileFacialProbPredictionsList.indexOf(Collections.max(smileFacialProbPredictionsList));
                    // The expression code is the winning index plus one, giving 1 to 4.
                    switch (maxIndex) {
                        case 0:
                            info.expression = 1;
                            break;
                        case 1:
                            info.expression = 2;
                            break;
                        case 2:
                            info.expression = 3;
                            break;
                        case 3:
                            info.expression = 4;
                            break;
                        default:
                            info.expression = 5;
                            break;
                    }

                    // Face types 0 to 3 map to attributes 1 to 4, and any other value maps to 5.
                    switch (faceType){
                        case 0:
                            info.attribute = 1;
                            break;
                        case 1:
                            info.attribute = 2;
                            break;
                        case 2:
                            info.attribute = 3;
                            break;
                        case 3:
                            info.attribute = 4;
                            break;
                        default:
                            info.attribute = 5;
                            break;
                    }
                    info.pose = new FacePose(smileYawDeg, smilePitchDeg, smileRollDeg);
                    finalFaceInfoList.add(info);
                    Log.d(TAG, "FaceFeatureInfo: " + info.toString());
                }
                resultInfo = finalFaceInfoList;
            } else {
                Log.d(TAG, "No face attributes found");
            }
            // When the native call returns null, faceInfos is set to an empty list and faceCount
            // is not assigned.
            modelData.faceInfos = resultInfo;
        } else {
            Log.d(TAG, "returning resultInfo without any expression either because no face or smaller face ratio");
        }

        Log.d(TAG, "process X");
        return modelData;
    }

    // Area of the first face relative to the original image, or -1 when it cannot be computed
    private float calculateFaceRatioInOrigImage(FrameInput input) {
        Log.d(TAG, "calculateFaceRatioInOrigImage: E");
        int origWidth = input.getOriginalWidth();
        int origArea = input.getOriginalHeight() * origWidth;
        // A non-positive original area or an empty face list gives -1, which the caller does not
        // treat as small enough to skip the native run.
        if (origArea <= 0 || input.getFaces() == null || input.getFaces().isEmpty()) {
            return -1.0F;
        }
        List<Face> faces = input.getFaces();
        // Only the first face in the list is measured; the other faces are ignored.
        int faceWidth = faces.get(0).getBounds().width();
        int faceArea = faces.get(0).getBounds().height() * faceWidth;
        Log.d(TAG, "calculateFaceRatioInOrigImage: faceArea: " + faceArea);
        Log.d(TAG, "calculateFaceRatioInOrigImage: origArea: " + origArea);
        Log.d(TAG, "calculateFaceRatioInOrigImage: X");
        // The float division keeps the fraction, so 30,000 over 12,000,000 gives 0.0025.
        return (float) faceArea / origArea;
    }

    @Override
    public boolean isSimilar(EngineResult baseResult, EngineResult newResult) {
        List<FaceFeatureInfo> existingList = baseResult.faceInfos;
        List<FaceFeatureInfo> newList = newResult.faceInfos;
        boolean result = false;
        // Similarity requires both lists to be non-empty, equal face counts and the same
        // expression on the first face. Only then are the first faces' yaw and pitch buckets
        // compared; roll is ignored.
        if (existingList != null && newList != null && !existingList.isEmpty() && !newList.isEmpty() && baseResult.faceCount == newResult.faceCount &&
                baseResult.faceInfos.get(0).expression == newResult.faceInfos.get(0).expression) {
            FaceFeatureInfo existingInfo = baseResult.faceInfos.get(0);
            FaceFeatureInfo newInfo = newResult.faceInfos.get(0);
            result = AngleBucket.toBucket(existingInfo.pose.yaw, existingInfo.pose.pitch) == AngleBucket.toBucket(newInfo.pose.yaw, newInfo.pose.pitch);
        }
        return result;
    }
}
