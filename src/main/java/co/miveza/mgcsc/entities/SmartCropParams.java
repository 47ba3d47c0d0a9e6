/*
 * Mutable set of tuning values for smart cropping, each public and preset by its field
 * initializer. Nothing checks ranges or consistency between fields, so callers that change them
 * must keep them meaningful themselves.
 */
package co.miveza.mgcsc.entities;

public class SmartCropParams {
    public float rankWeight = 9f;
    public int maxInputSize = 350;
    public float minOverlap = 0.3f;
    public int stepCount = 60;
    public float edgeWeight = 1f;
    public float centerWeight = 1f;
    public float saliencyWeight = 2f;
    public int angleLimit = 45;
    public int maxIterations = 10000;
    public float ratioTolerance = 0.5f;
    public float distanceNorm = 100f;
    public float learningRate = 0.15f;
    public int minSize = 5;
    public float stepSize = 0.026666667f;
    public float borderMargin = 0.05f;
    public float faceWeight = 0.42f;
    public float objectWeight = 0.42f;
    public float epsilon = 0.1f;
    public int maxCandidates = 10000;
    public int sampleCount = 60;
    public int minWindowCount = 10;
    public int smoothSteps = 30;
    public int timeoutMs = 20000;
    public int topK = 12;
    public float offsetX = 0f;
    public float offsetY = 0.4f;
    public float gammaValue = 2.4f;
    public int detectionFrames = 0;
    public int mode = 1;
    public boolean debugEnabled = false;
    public float noiseLevel = 0.1f;
    public float penaltyScale = 0.25f;

    public SmartCropParams() {
    }
}
