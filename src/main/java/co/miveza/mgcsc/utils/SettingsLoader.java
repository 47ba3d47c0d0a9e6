/*
 * Reads crop-engine tuning values from an XML document into a SmartCropParams object and then
 * pushes them into a MivezaMGC instance. The document comes either from the app's assets or from a
 * file path. Both loaders hand their opened stream to parseSettings, which fills fields one
 * element at a time and closes the stream. Elements that are missing or unknown, or whose text
 * fails to parse, leave the matching field at the value SmartCropParams starts with. Callers load
 * first and then pass the result to applySettings, which does nothing when loading returned null.
 */
package co.miveza.mgcsc.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import co.miveza.mgcsc.apis.MivezaMGC;
import co.miveza.mgcsc.entities.SmartCropParams;

import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class SettingsLoader {

    /**
     * Returns null only when opening fails, for example with a wrong asset name. Once the stream
     * is open, parseSettings returns a params object even for malformed XML, and parseSettings,
     * not this method, closes the stream.
     */
    public static SmartCropParams loadSettingsFromAssets(Context context, String filename) {
        AssetManager am = context.getAssets();
        try {
            InputStream ins = am.open(filename);
            return parseSettings(ins);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as loadSettingsFromAssets but reads a filesystem path. A missing or unreadable
     * file prints the stack trace and yields null, which applySettings treats as nothing to apply.
     */
    public static SmartCropParams loadSettingsFromFile(String filename) {

        try {
            FileInputStream fileReader = new FileInputStream(filename);
            return parseSettings(fileReader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns element text into a Float, or into null when it does not parse, as with "abc" or an
     * empty string. Float.parseFloat ignores surrounding whitespace, so " 1.5 " still gives 1.5. A
     * null argument also ends as null, since the thrown exception is caught.
     */
    private static Float parseFloatOrNull(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Integer counterpart. Unlike the float parser, Integer.parseInt rejects surrounding
     * whitespace and decimals, so " 3" and "3.0" both give null and leave the setting unchanged.
     */
    private static Integer parseIntOrNull(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks the pull parser's event stream once and copies the text of each recognized element
     * into params. An exception from a bad stream or malformed XML stops the walk but is only
     * printed. The returned object then holds every value read before the failure and defaults for
     * the rest; it is never null.
     */
    private static SmartCropParams parseSettings(InputStream ins) {

        SmartCropParams params = new SmartCropParams();

        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(ins, "utf-8");
            int eventType = xmlPullParser.getEventType();

            // Only START_TAG events are acted on, and elements are matched by name alone at any
            // depth. The root element and any wrapper elements therefore fall through the switch
            // unmatched. When a name appears twice, the later value overwrites the earlier one.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        // Names are matched case-sensitively. The receiving field does not share
                        // the element's name; ZoomRatio fills ratioTolerance, for example. To
                        // follow a setting, trace the tag to its field here and the field to its
                        // setter in applySettings.
                        switch (tagName) {
                            case "SmartCropThreshold":
                                // nextText returns the element's text and leaves the parser on its
                                // END_TAG. An empty element gives "", which fails to parse and
                                // keeps the old value. An element that contains child elements
                                // makes nextText throw, which ends parsing through the outer
                                // catch.
                                Float f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.rankWeight = f;
                                break;
                            case "KeepStableTime":
                                // For example, <KeepStableTime>500</KeepStableTime> sets
                                // maxInputSize to 500. <KeepStableTime>5e2</KeepStableTime> prints
                                // an exception and leaves maxInputSize unchanged.
                                Integer i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.maxInputSize = i;
                                break;
                            case "StableThreshold":
                                Float st = parseFloatOrNull(xmlPullParser.nextText());
                                if (st != null)
                                    params.minOverlap = st;
                                break;
                            case "KeepStableTimeReset":
                                Integer ksr = parseIntOrNull(xmlPullParser.nextText());
                                if (ksr != null)
                                    params.stepCount = ksr;
                                break;
                            case "StableThresholdReset":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.edgeWeight = f;
                                break;
                            case "StableThresholdResetOpt":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.centerWeight = f;
                                break;
                            case "StableThresholdShake":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.saliencyWeight = f;
                                break;
                            case "PitchThreshold":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.angleLimit = i;
                                break;
                            case "KeepHoldingInMs":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.maxIterations = i;
                                break;
                            case "ZoomRatio":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.ratioTolerance = f;
                                break;
                            case "ResetDistanceThreshold":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.distanceNorm = f;
                                break;
                            case "RotationThreshold":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.learningRate = f;
                                break;
                            case "TargetRegion":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.faceWeight = f;
                                break;
                            case "ResetImageRange":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.objectWeight = f;
                                break;
                            case "ResetImageDistance":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.epsilon = f;
                                break;
                            case "ShutterTimer":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.timeoutMs = i;
                                break;
                            case "AFCheckFrames":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.minSize = i;
                                break;
                            case "CheckMarkDistance":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.stepSize = f;
                                break;
                            case "CheckMarkAwayDistance":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.borderMargin = f;
                                break;
                            case "BvThresStart":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.minWindowCount = i;
                                break;
                            case "BvThresReset":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.smoothSteps = i;
                                break;
                            case "KeepBvTimeStart":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.maxCandidates = i;
                                break;
                            case "KeepBvTimeReset":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.sampleCount = i;
                                break;
                            case "RotationBufferSize":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.topK = i;
                                break;
                            case "DiverseScoreDiffThresh":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.offsetX = f;
                                break;
                            case "CropSizeThresh":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.offsetY = f;
                                break;
                            case "FixedRatio":
                                // Only "true" or "false", in any letter case, changes
                                // debugEnabled; any other text leaves it as it was.
                                Boolean b = parseBoolean(xmlPullParser.nextText());
                                if (b != null)
                                    params.debugEnabled = b;
                                break;
                            case "MovingObjectDeviationThreshold":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.gammaValue = f;
                                break;
                            case "MovingObjectDetectionFrames":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.detectionFrames = i;
                                break;

                            case "MovingObjectDetectionRunsLimit":
                                i = parseIntOrNull(xmlPullParser.nextText());
                                if (i != null)
                                    params.mode = i;
                                break;

                            case "FaceLogicMarginTop":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.noiseLevel = f;
                                break;

                            case "FaceLogicMarginBottom":
                                f = parseFloatOrNull(xmlPullParser.nextText());
                                if (f != null)
                                    params.penaltyScale = f;
                                break;
                        }
                        break;
                }
                // Advances to the next event, and the loop ends at END_DOCUMENT. For a handled
                // element this steps off the END_TAG that nextText left.
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            // Parsing errors are printed and not rethrown. Control goes on to return params
            // holding whatever was set before the error.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, both success and error, so neither loader closes
            // it.
            try {
                ins.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Accepts "true" or "false" in any case, so "TRUE" gives true. Any other text returns null. A
     * null argument throws NullPointerException inside the try, which also ends in null.
     */
    private static Boolean parseBoolean(String text) {

        try {
            if (text.equalsIgnoreCase("true"))
                return true;
            else if (text.equalsIgnoreCase("false"))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Forwards each loaded value to its matching engine setter. A null params, as returned by a
     * loader that could not open its source, makes this a no-op and leaves the engine's existing
     * settings in place.
     */
    public static void applySettings(MivezaMGC mivezaMGC, SmartCropParams params) {

        if (params == null)
            return;

        mivezaMGC.setSmartCropThreshold(params.rankWeight);
        mivezaMGC.setKeepStableTime(params.maxInputSize);
        mivezaMGC.setStableThreshold(params.minOverlap);
        mivezaMGC.setResetKeepStableTime(params.stepCount);
        mivezaMGC.setResetStableThreshold(params.edgeWeight);
        mivezaMGC.setResetOptStableThreshold(params.centerWeight);
        mivezaMGC.setShakeStableThreshold(params.saliencyWeight);
        mivezaMGC.setPitchThreshold(params.angleLimit);
        mivezaMGC.setKeepHoldingInMs(params.maxIterations);
        mivezaMGC.setTargetRegion(params.faceWeight);
        mivezaMGC.setZoomRatio(params.ratioTolerance);
        mivezaMGC.setResetDistanceThreshold(params.distanceNorm);
        // Both reset-image values go to a single setter: objectWeight from ResetImageRange first,
        // then epsilon from ResetImageDistance.
        mivezaMGC.setResetImageCheckingThresholds(params.objectWeight, params.epsilon);
        mivezaMGC.setRotationThreshold(params.learningRate);
        mivezaMGC.setAFCheckFrames(params.minSize);
        mivezaMGC.setCheckMarkDistance(params.stepSize);
        mivezaMGC.setCheckMarkAwayDistance(params.borderMargin);
        mivezaMGC.setStartBVThreshold(params.minWindowCount);
        mivezaMGC.setResetBVThreshold(params.smoothSteps);
        mivezaMGC.setStartBVTime(params.maxCandidates);
        mivezaMGC.setResetBVTime(params.sampleCount);
        mivezaMGC.setShutterTimer(params.timeoutMs);
        mivezaMGC.setRotationBufferSize(params.topK);
        mivezaMGC.setDiverseScoreDiffThresh(params.offsetX);
        mivezaMGC.setCropSizeThresh(params.offsetY);
        mivezaMGC.setMovingObjectDeviationThreshold(params.gammaValue);
        mivezaMGC.setMovingObjectDetectionFrames(params.detectionFrames);
        mivezaMGC.setFaceLogicMarginTop(params.noiseLevel);
        mivezaMGC.setFaceLogicMarginBottom(params.penaltyScale);

    }
}
