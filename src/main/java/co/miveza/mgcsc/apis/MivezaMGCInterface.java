/*
 * Declares what callers can ask of the composition engine that MivezaSDKLoader.LoadMivezaMGC
 * returns. This covers a Context-based init, processing overloads that turn a byte buffer with its
 * size, rotation and isFront flag into a MovementSuggestion, Bitmap-based crop, score and bitmap
 * queries, lifecycle hooks, and a long run of tuning setters. Callers hold only this type, so a
 * signature change here must be made in every class the loader can return.
 */
package co.miveza.mgcsc.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.widget.TextView;

import co.miveza.mgcsc.base.DebugCanvasViewInterface;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.entities.ImageParam;
import co.miveza.mgcsc.entities.MovementSuggestion;
import co.miveza.mgcsc.entities.MovementSuggestionDebug;
import co.miveza.mgcsc.utils.NotProguard;

import java.util.List;

/**
 * Two implementations exist; MivezaSDKLoader picks one by probing for a native library.
 */
@NotProguard
public interface MivezaMGCInterface {

    /**
     * The boolean result reports whether setup worked. LoadMivezaMGC only constructs the object
     * and does not call init, so callers have to call it themselves.
     */
    public boolean init(Context context);

    /**
     * Richest byte-buffer overload without faces: unlike the next one, it takes displayRotation
     * and sensorOrientation as well as rotation, plus the isFront flag and an ImageParam.
     */
    public MovementSuggestion processing(byte[] data, int width, int height, int displayRotation, int sensorOrientation, int rotation, boolean isFront, ImageParam imageParam);

    /**
     * Shorter form that takes a single rotation value instead of three.
     */
    public MovementSuggestion processing(byte[] data, int width, int height, int rotation, boolean isFront, ImageParam imageParam);

    /**
     * Works from an already decoded Bitmap and a caller-built FaceDetected list rather than a raw
     * buffer, and returns a MovementSuggestionDebug; checkStable is an extra switch.
     */
    public MovementSuggestionDebug getMovementSuggestionDebug(Bitmap bitmap, List<FaceDetected> faceDetecteds, boolean checkStable);

    public int getCurrentStatus();

    public String engine();

    public void release();

    public String sdkVersion();

    public void reset();

    /**
     * Most members from here on are setters taking plain numbers or booleans. The interface fixes
     * only their types, for instance int for setPitchThreshold and setSimilarityThreshold and
     * float for setStableThreshold, and states no ranges or units.
     */
    public void setCropSizeThresh(float cropSizeThresh);

    public void setCropSizeThreshHigh(float cropSizeThreshHigh);

    public void setSimilarScoreLogic(boolean enable);

    public void setStableThreshold(float stableThreshold);

    public void setShakeStableThreshold(float stableThreshold);

    /**
     * Single-value form; an overload further down takes pitLeft, pitRight and afRegionPortion
     * instead.
     */
    public void setPitchThreshold(int pitchThreshold);

    public void setStartBVThreshold(int startBVThreshold);

    public void setResetBVThreshold(int resetBVThreshold);

    public void setStartBVTime(int startBVTime);

    public void setResetBVTime(int resetBVTime);

    public void setMovingObjectDetectionFrames(int movingObjectDetectFrames);

    public void setAFCheckFrames(int framesPerAfCheck);

    public void setMovingObjectDeviationThreshold(float movingDeviationThreshold);

    public void setTrackingSkipFrames(int trackingSkipFrames);

    public void setDiverseScoreDiffThresh(float diverseScoreDiffThresh);

    public void setRotationBufferSize(int rotationBufferSize);

    public void setRotationThreshold(float rotationThreshold);

    public void setResetDistanceThreshold(float resetDistanceThreshold);

    public void setResetStableThreshold(float resetStableThreshold);

    public void setResetKeepStableTime(int resetKeepStableTime);

    /**
     * Sets three float thresholds named X, Y and Z together with an int minSensorDiffSum in one
     * call.
     */
    public void setResetImageCheckingThresholds(float thresholdX, float thresholdY, float thresholdZ, int minSensorDiffSum);

    public void setResetOptStableThreshold(float resetOptStableThreshold);

    public void setRepeatabilityEnabled(boolean enabled);

    public void setRepeatabilityWindow(float repeatabilityWindow);

    public void setKeepHoldingInMs(int keepHoldingInMs);

    public void setKeepStableTime(int keepStableTime);

    public void checkStableToReset();

    public void setTargetRegion(float targetRegion);

    public void setShutterTimer(int value);

    public int getShutterTimer();

    public void setDebugTextView(TextView evTextView);

    public void setDebugCanvasView(DebugCanvasViewInterface debugCanvasView);

    public void setDebugMode(boolean isDebugMode);

    public void setMemoryDebug(boolean enable, int interval);

    /**
     * No-argument hooks named after Android pause and resume; what they stop or restart is left to
     * each implementation.
     */
    public void onPause();

    public void onResume();

    /**
     * Takes a Context because Android opens app assets through one, plus the asset path.
     */
    public void setConfigFromAsset(Context context, String path);

    public long getLastProcessingTime();

    public void setZoomRatio(float ratio);

    public void useGPU(boolean enableGPU);

    public float getScreenRotation();

    public void setPitchThreshold(int pitLeft, int pitRight, int afRegionPortion);

    public List<CropWindow> getTopScoreCrops(Bitmap bitmap, int displayRotation, int resultCount);

    /**
     * Both bitmap getters take the same size, rotation, isFront and buffer inputs as the richest
     * plain processing overload, with data moved to the end; the scaled one adds scaleDim.
     */
    public Bitmap getCurrentScaledBitmap(int width, int height, int displayRotation, int sensorOrientation, int rotation, boolean isFront, byte[] data, int scaleDim);

    public Bitmap getCurrentBitmap(int width, int height, int displayRotation, int sensorOrientation, int rotation, boolean isFront, byte[] data);

    public void setSimilarSceneCapacity(int capacity);

    public void setSimilarityThreshold(int threshold);

    public void setSimilarityFeatureSize(int size);

    public void setSimilarityMatches(float matches);

    public void setFixedRatio(boolean enableFixedRatio);

    public void checkStopMovingToReset();

    /**
     * Face-aware overload. Camera2 reports Face bounds in active-array coordinates, which is why
     * activeArraySize travels with the faces, together with face size, display size and
     * sensorOrientation.
     */
    public MovementSuggestion processing(byte[] data,
                                         int width,
                                         int height,
                                         int rotation,
                                         boolean isFront,
                                         Face[] faces,
                                         Rect activeArraySize,
                                         int faceW,
                                         int faceH,
                                         int displayWidth,
                                         int displayHeight,
                                         int sensorOrientation);

    /**
     * Same inputs as the previous overload plus the enableAdvancedGrpc flag.
     */
    public MovementSuggestion processing(byte[] data,
                                         int width,
                                         int height,
                                         int rotation,
                                         boolean isFront,
                                         Face[] faces,
                                         Rect activeArraySize,
                                         int faceW,
                                         int faceH,
                                         int displayWidth,
                                         int displayHeight,
                                         int sensorOrientation,
                                         boolean enableAdvancedGrpc);

    public void setSmartCropThreshold(float smartCropThreshold);

    public void setFaceLogicMarginTop(float marginTop);

    public void setFaceLogicMarginBottom(float marginBottom);

    public void setCheckMarkDistance(float newIndex);

    public void setCheckMarkAwayDistance(float checkMarkAwayDistance);

    public float getFullImageScore(Bitmap previewbmp);
}
