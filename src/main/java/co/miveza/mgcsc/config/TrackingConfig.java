/*
 * Holds tunable tracking parameters as public fields with default values and no behaviour of its
 * own.
 */
package co.miveza.mgcsc.config;

public class TrackingConfig {
    public float initialScale = 9.0f;
    public int baseFrames = 50;
    public float scaleStep = 5.0f;
    public int minFaceSize = 60;
    public float scoreWeight = 1.0f;
    public float confidenceWeight = 1.0f;
    public float maxScale = 2.0f;
    public int frameLimit = 45;
    public int sampleCount = 42;
    public int windowSize = 48;
    public int maxIterations = 10000;
    public float smoothingFactor = 0.5f;
    public float maxDistance = 100.0f;
    public float matchThreshold = 0.15f;
    public int retryCount = 3;
    /**
     * A ratio of a 300-pixel frame side, i.e. 8 pixels at that size.
     */
    public float stepRatio = 8f / 300;
    public float minScale = 0.05f;
    /**
     * Equals ObjectTracker.TARGET_REGION_SIZE, which gives a 126-pixel square on a 300-pixel
     * frame.
     */
    public float aspectRatioX = 0.42f;
    public float aspectRatioY = 0.42f;
    public float minConfidence = 0.1f;
    public float edgeMargin = 0.02f;
    /**
     * Same value as StableTargetDetector.IMAGE_STABLE_KEEP_STABLE_TIME.
     */
    public int timeoutMs = 400;
    public int maxSamples = 10000;
    public int pyramidSize = 60;
    public int levelCount = 10;
    public int resetBvThreshold = 30;
    public int maxWindows = 20000;
    public int padding = 12;
    public float initialOffset = 0f;
    public float decayRate = 0.4f;
    public int startIndex = 0;
    /**
     * Same value as ObjectTracker.MOVING_OBJECT_DEVIATION_THRESHOLD.
     */
    public float velocityLimit = 2.4f;
    public int resetCount = 0;
    public int modeFlag = 1;
    public int delayMs = 500;
    public float sensitivity = 0.15f;
    public int cellSize = 35;
    public boolean useCache = true;
    public int channelCount = 3;
    public boolean debugMode = false;
    public float gain = 0.5f;
    public float tolerance = 0.1f;
    public float ratio = 0.25f;
    public int passCount = 2;
}
