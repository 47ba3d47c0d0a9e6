/*
 * Reads tuning values from an XML asset or file into a TrackingConfig and pushes them into a
 * MivezaMGC instance. Both loaders hand an open stream to parseConfig, which fills a fresh
 * TrackingConfig from matching element text and closes the stream; applyConfig then calls one
 * engine setter per value. Each XML tag is stored in a differently named field, and applyConfig
 * maps that field back to the setter named after the tag, so the parser's switch and applyConfig's
 * call list must change together.
 */
package co.miveza.mgcsc.lines;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import co.miveza.mgcsc.config.TrackingConfig;
import co.miveza.mgcsc.v2.apis.MivezaMGC;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ConfigLoader {

    /**
     * Returns null only when the asset cannot be opened or an exception escapes parseConfig.
     * Malformed content inside an opened asset still yields a config, keeping defaults for
     * whatever could not be read. parseConfig closes the stream, not this method.
     */
    public static TrackingConfig loadFromAssets(Context context, String filename) {
        AssetManager assetManager = context.getAssets();

        try {
            InputStream inputStream = assetManager.open(filename);
            return parseConfig(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as loadFromAssets for a filesystem path: a missing or unreadable file gives
     * null after the stack trace is printed, while bad XML gives a partly filled config.
     */
    public static TrackingConfig loadFromFile(String filePath) {
        try {
            java.io.FileInputStream fileInputStream = new java.io.FileInputStream(filePath);
            return parseConfig(fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Float.parseFloat trims surrounding whitespace, so " 0.5 " parses to 0.5f. Empty, null or
     * non-numeric text throws, is caught and gives null, so the caller keeps the field's current
     * value.
     */
    private static Float parseFloatOrNull(String text) {
        Float resultValue = null;
        try {
            resultValue = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultValue;
    }

    /**
     * Integer.parseInt does not trim, unlike the float variant: "15" gives 15, but " 15" or "15.0"
     * throws and yields null, leaving the field as it was. Values beyond the int range also give
     * null.
     */
    private static Integer parseIntOrNull(String text) {
        Integer resultValue = null;
        try {
            resultValue = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultValue;
    }

    /**
     * Walks the pull-parser events once and acts only on START_TAG, matching elements by name at
     * any depth. A field is written only when its text parses, so absent, empty or malformed
     * elements keep TrackingConfig's starting value, and a repeated tag ends with its last
     * parsable value. A parser exception ends the walk but still returns the fields set so far.
     */
    private static TrackingConfig parseConfig(InputStream inputStream) {
        TrackingConfig result = new TrackingConfig();

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        // nextText reads the element's text and leaves the parser on that
                        // element's END_TAG. An element with child elements makes it throw, which
                        // aborts the whole parse. Matching is case-sensitive, and unknown tags are
                        // skipped.
                        switch (nodeName) {
                            // For example, <Mode>2</Mode> sets passCount to 2, and
                            // <SmartCropThreshold>0.8</SmartCropThreshold> stores 0.8f in
                            // initialScale, which applyConfig later passes to
                            // setSmartCropThreshold.
                            case "Mode":
                                Integer passCount = parseIntOrNull(parser.nextText());
                                if (passCount != null)
                                    result.passCount = passCount;
                                break;
                            case "SmartCropThreshold":
                                Float initialScale = parseFloatOrNull(parser.nextText());
                                if (initialScale != null)
                                    result.initialScale = initialScale;
                                break;
                            // The KeepStableTime pair are integers (baseFrames, minFaceSize),
                            // while the StableThreshold family are floats (scaleStep, scoreWeight,
                            // confidenceWeight, maxScale). So "1.5" is rejected here but accepted
                            // there, and whole numbers such as "2" work in both.
                            case "KeepStableTime":
                                Integer baseFrames = parseIntOrNull(parser.nextText());
                                if (baseFrames != null)
                                    result.baseFrames = baseFrames;
                                break;
                            case "StableThreshold":
                                Float scaleStep = parseFloatOrNull(parser.nextText());
                                if (scaleStep != null)
                                    result.scaleStep = scaleStep;
                                break;
                            case "KeepStableTimeReset":
                                Integer minFaceSize = parseIntOrNull(parser.nextText());
                                if (minFaceSize != null)
                                    result.minFaceSize = minFaceSize;
                                break;
                            case "StableThresholdReset":
                                Float scoreWeight = parseFloatOrNull(parser.nextText());
                                if (scoreWeight != null)
                                    result.scoreWeight = scoreWeight;
                                break;
                            case "StableThresholdResetOpt":
                                Float confidenceWeight = parseFloatOrNull(parser.nextText());
                                if (confidenceWeight != null)
                                    result.confidenceWeight = confidenceWeight;
                                break;
                            case "StableThresholdShake":
                                Float maxScale = parseFloatOrNull(parser.nextText());
                                if (maxScale != null)
                                    result.maxScale = maxScale;
                                break;
                            // The three PitchThreshold elements fill frameLimit, sampleCount and
                            // windowSize, which applyConfig passes together, in that order, to one
                            // setPitchThreshold call.
                            case "PitchThresholdDegree":
                                Integer frameLimit = parseIntOrNull(parser.nextText());
                                if (frameLimit != null)
                                    result.frameLimit = frameLimit;
                                break;
                            case "PitchThresholdTh1":
                                Integer sampleCount = parseIntOrNull(parser.nextText());
                                if (sampleCount != null)
                                    result.sampleCount = sampleCount;
                                break;
                            case "PitchThresholdTh2":
                                Integer windowSize = parseIntOrNull(parser.nextText());
                                if (windowSize != null)
                                    result.windowSize = windowSize;
                                break;
                            // KeepHoldingInMs is stored in maxIterations and reaches
                            // setKeepHoldingInMs through it.
                            case "KeepHoldingInMs":
                                Integer maxIterations = parseIntOrNull(parser.nextText());
                                if (maxIterations != null)
                                    result.maxIterations = maxIterations;
                                break;
                            case "ZoomRatio":
                                Float smoothingFactor = parseFloatOrNull(parser.nextText());
                                if (smoothingFactor != null)
                                    result.smoothingFactor = smoothingFactor;
                                break;
                            case "ResetDistanceThreshold":
                                Float maxDistance = parseFloatOrNull(parser.nextText());
                                if (maxDistance != null)
                                    result.maxDistance = maxDistance;
                                break;
                            case "RotationThreshold":
                                Float matchThreshold = parseFloatOrNull(parser.nextText());
                                if (matchThreshold != null)
                                    result.matchThreshold = matchThreshold;
                                break;
                            case "AFCheckFrames":
                                Integer retryCount = parseIntOrNull(parser.nextText());
                                if (retryCount != null)
                                    result.retryCount = retryCount;
                                break;
                            case "CheckMarkDistance":
                                Float stepRatio = parseFloatOrNull(parser.nextText());
                                if (stepRatio != null)
                                    result.stepRatio = stepRatio;
                                break;
                            case "CheckMarkAwayDistance":
                                Float minScale = parseFloatOrNull(parser.nextText());
                                if (minScale != null)
                                    result.minScale = minScale;
                                break;
                            case "TargetRegion":
                                Float aspectRatioX = parseFloatOrNull(parser.nextText());
                                if (aspectRatioX != null)
                                    result.aspectRatioX = aspectRatioX;
                                break;
                            // ResetImageRange, ResetImageDistance, ResetImageDistanceReset and
                            // ResetImageStaleTime fill aspectRatioY, minConfidence, edgeMargin and
                            // timeoutMs, in that order. These are the four arguments of
                            // setResetImageCheckingThresholds.
                            case "ResetImageRange":
                                Float aspectRatioY = parseFloatOrNull(parser.nextText());
                                if (aspectRatioY != null)
                                    result.aspectRatioY = aspectRatioY;
                                break;
                            case "ResetImageDistance":
                                Float minConfidence = parseFloatOrNull(parser.nextText());
                                if (minConfidence != null)
                                    result.minConfidence = minConfidence;
                                break;
                            case "ResetImageDistanceReset":
                                Float edgeMargin = parseFloatOrNull(parser.nextText());
                                if (edgeMargin != null)
                                    result.edgeMargin = edgeMargin;
                                break;
                            case "ResetImageStaleTime":
                                Integer timeoutMs = parseIntOrNull(parser.nextText());
                                if (timeoutMs != null)
                                    result.timeoutMs = timeoutMs;
                                break;
                            // The BV tags pair crosswise. KeepBvTimeStart and KeepBvTimeReset set
                            // maxSamples and pyramidSize, the start and reset BV times.
                            // BvThresStart and BvThresReset set levelCount and resetBvThreshold,
                            // the start and reset BV thresholds.
                            case "KeepBvTimeStart":
                                Integer maxSamples = parseIntOrNull(parser.nextText());
                                if (maxSamples != null)
                                    result.maxSamples = maxSamples;
                                break;
                            case "KeepBvTimeReset":
                                Integer pyramidSize = parseIntOrNull(parser.nextText());
                                if (pyramidSize != null)
                                    result.pyramidSize = pyramidSize;
                                break;
                            case "BvThresStart":
                                Integer levelCount = parseIntOrNull(parser.nextText());
                                if (levelCount != null)
                                    result.levelCount = levelCount;
                                break;
                            case "BvThresReset":
                                Integer resetBvThreshold = parseIntOrNull(parser.nextText());
                                if (resetBvThreshold != null)
                                    result.resetBvThreshold = resetBvThreshold;
                                break;
                            // ShutterTimer and RotationBufferSize are integers held in maxWindows
                            // and padding, which feed setShutterTimer and setRotationBufferSize.
                            case "ShutterTimer":
                                Integer maxWindows = parseIntOrNull(parser.nextText());
                                if (maxWindows != null)
                                    result.maxWindows = maxWindows;
                                break;
                            case "RotationBufferSize":
                                Integer padding = parseIntOrNull(parser.nextText());
                                if (padding != null)
                                    result.padding = padding;
                                break;
                            case "DiverseScoreDiffThresh":
                                Float initialOffset = parseFloatOrNull(parser.nextText());
                                if (initialOffset != null)
                                    result.initialOffset = initialOffset;
                                break;
                            case "CropSizeThresh":
                                Float decayRate = parseFloatOrNull(parser.nextText());
                                if (decayRate != null)
                                    result.decayRate = decayRate;
                                break;
                            // Boolean elements accept only true or false in any letter case. Any
                            // other text, including "1" or a padded " true", leaves debugMode
                            // unchanged.
                            case "FixedRatio":
                                Boolean debugMode = parseBooleanOrNull(parser.nextText());
                                if (debugMode != null)
                                    result.debugMode = debugMode;
                                break;
                            case "SkipFrames":
                                Integer startIndex = parseIntOrNull(parser.nextText());
                                if (startIndex != null)
                                    result.startIndex = startIndex;
                                break;
                            case "MovingObjectDeviationThreshold":
                                Float velocityLimit = parseFloatOrNull(parser.nextText());
                                if (velocityLimit != null)
                                    result.velocityLimit = velocityLimit;
                                break;
                            // MovingObjectDetectionFrames fills resetCount, which applyConfig
                            // passes to setMovingObjectDetectionFrames.
                            case "MovingObjectDetectionFrames":
                                Integer resetCount = parseIntOrNull(parser.nextText());
                                if (resetCount != null)
                                    result.resetCount = resetCount;
                                break;
                            case "MovingObjectDetectionRunsLimit":
                                Integer modeFlag = parseIntOrNull(parser.nextText());
                                if (modeFlag != null)
                                    result.modeFlag = modeFlag;
                                break;
                            // Same boolean rule as FixedRatio: useCache changes only for the text
                            // true or false, ignoring case.
                            case "RepeatabilityEnabled":
                                Boolean useCache = parseBooleanOrNull(parser.nextText());
                                if (useCache != null)
                                    result.useCache = useCache;
                                break;
                            // SimilarityThresholdFeatures, SimilarityThresholdMatchesPreserved and
                            // SimilarityThreshold fill delayMs, sensitivity and cellSize. These go
                            // to setSimilarityFeatureSize, setSimilarityMatches and
                            // setSimilarityThreshold respectively.
                            case "SimilarityThresholdFeatures":
                                Integer delayMs = parseIntOrNull(parser.nextText());
                                if (delayMs != null)
                                    result.delayMs = delayMs;
                                break;
                            case "SimilarityThresholdMatchesPreserved":
                                Float sensitivity = parseFloatOrNull(parser.nextText());
                                if (sensitivity != null)
                                    result.sensitivity = sensitivity;
                                break;
                            case "SimilarityThreshold":
                                Integer cellSize = parseIntOrNull(parser.nextText());
                                if (cellSize != null)
                                    result.cellSize = cellSize;
                                break;
                            // SimilaritySceneCapacity is an integer in channelCount, and
                            // RepeatabilityWindowArea is a float in gain.
                            case "SimilaritySceneCapacity":
                                Integer channelCount = parseIntOrNull(parser.nextText());
                                if (channelCount != null)
                                    result.channelCount = channelCount;
                                break;
                            case "RepeatabilityWindowArea":
                                Float gain = parseFloatOrNull(parser.nextText());
                                if (gain != null)
                                    result.gain = gain;
                                break;
                            case "FaceLogicMarginTop":
                                Float tolerance = parseFloatOrNull(parser.nextText());
                                if (tolerance != null)
                                    result.tolerance = tolerance;
                                break;
                            case "FaceLogicMarginBottom":
                                Float ratio = parseFloatOrNull(parser.nextText());
                                if (ratio != null)
                                    result.ratio = ratio;
                                break;
                        }
                        break;
                }
                // After a handled element the parser sits on its END_TAG, so next() moves past it;
                // for any other event it simply advances.
                eventType = parser.next();
            }

        } catch (Exception e) {
            // Errors are only printed and the partly filled result is still returned, so callers
            // cannot tell a complete parse from an aborted one.
            e.printStackTrace();
        } finally {
            // Closes the caller's stream on every path, including after a parse error; a failure
            // to close is printed and otherwise ignored.
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Gives true or false for a case-insensitive match and null for anything else. Null text
     * raises NullPointerException inside the try and also ends as null.
     */
    private static Boolean parseBooleanOrNull(String text) {
        try {
            if (text.equalsIgnoreCase("true")) {
                return true;
            } else if (text.equalsIgnoreCase("false")) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each setter is called without a check, so elements missing from the XML send
     * TrackingConfig's starting values instead of leaving the engine's current settings. A null
     * config, such as a failed load returns, changes nothing.
     */
    public static void applyConfig(MivezaMGC mgc, TrackingConfig config) {
        if (config == null) return;

        mgc.setSmartCropThreshold(config.initialScale);
        mgc.setKeepStableTime(config.baseFrames);
        mgc.setStableThreshold(config.scaleStep);
        mgc.setResetKeepStableTime(config.minFaceSize);
        mgc.setResetStableThreshold(config.scoreWeight);
        mgc.setResetOptStableThreshold(config.confidenceWeight);
        mgc.setShakeStableThreshold(config.maxScale);
        mgc.setPitchThreshold(config.frameLimit, config.sampleCount, config.windowSize);
        mgc.setKeepHoldingInMs(config.maxIterations);
        // TargetRegion's value is held in aspectRatioX and ZoomRatio's in smoothingFactor; these
        // lines pair those fields back to the setters named for the tags.
        mgc.setTargetRegion(config.aspectRatioX);
        mgc.setZoomRatio(config.smoothingFactor);
        mgc.setResetDistanceThreshold(config.maxDistance);
        mgc.setResetImageCheckingThresholds(
                config.aspectRatioY,
                config.minConfidence,
                config.edgeMargin,
                config.timeoutMs
        );
        mgc.setRotationThreshold(config.matchThreshold);
        mgc.setAFCheckFrames(config.retryCount);
        mgc.setCheckMarkDistance(config.stepRatio);
        mgc.setCheckMarkAwayDistance(config.minScale);
        mgc.setStartBVThreshold(config.levelCount);
        mgc.setResetBVThreshold(config.resetBvThreshold);
        mgc.setStartBVTime(config.maxSamples);
        mgc.setResetBVTime(config.pyramidSize);
        mgc.setShutterTimer(config.maxWindows);
        mgc.setRotationBufferSize(config.padding);
        mgc.setDiverseScoreDiffThresh(config.initialOffset);
        mgc.setCropSizeThresh(config.decayRate);
        mgc.setTrackingSkipFrames(config.startIndex);
        mgc.setMovingObjectDeviationThreshold(config.velocityLimit);
        mgc.setMovingObjectDetectionFrames(config.resetCount);
        mgc.setSimilarityFeatureSize(config.delayMs);
        mgc.setSimilarityMatches(config.sensitivity);
        mgc.setSimilarityThreshold(config.cellSize);
        mgc.setRepeatabilityEnabled(config.useCache);
        mgc.setSimilarSceneCapacity(config.channelCount);
        mgc.setRepeatabilityWindow(config.gain);
        // FaceLogicMarginTop and FaceLogicMarginBottom arrive through tolerance and ratio
        // respectively.
        mgc.setFaceLogicMarginTop(config.tolerance);
        mgc.setFaceLogicMarginBottom(config.ratio);
    }
}
