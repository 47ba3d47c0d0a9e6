/*
 * Loads a camera feature table from an XML file once, during class initialization, and answers
 * lookups from it. The file is the first camera-feature entry found in a directory chosen from the
 * device model. Each element whose local name ends in "local" becomes one entry, keyed by its
 * first attribute's value and mapping its remaining attribute names to their values.
 * featuresLoaded opens when loading ends, whether or not a file was found. The getters wait on it,
 * read the static map, and fall back to the caller's default when a feature or its value is
 * missing. A second latch guards the application context.
 */
package app.feature2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class FeatureLoader {

    final private static String MODEL_SPEC_FEATURE_DIR = "/system/cameradata";
    private static final int MAX_NAME_LENGTH = 4;
    /**
     * This holds the same base path as MODEL_SPEC_FEATURE_DIR; the model subdirectory is appended
     * to it.
     */
    final private static String CAMERA_FEATURE_DIR = MODEL_SPEC_FEATURE_DIR;
    private final static String TAG = "FeatureLoader";
    /**
     * Maps each element's first attribute value to a map of that element's other attributes. It is
     * filled under the class lock in loadFeature, while getFeatureValue reads it without a lock
     * after waiting on the latch.
     */
    public static final HashMap<String, HashMap<String, String>> features = new HashMap<>();
    /**
     * Starts at 1 and is counted down after a successful load, or when no matching file exists.
     */
    final public static CountDownLatch featuresLoaded = new CountDownLatch(1);
    /**
     * getAppContext waits up to a second on this latch before returning appContext.
     */
    final public static CountDownLatch contextReady = new CountDownLatch(1);
    public static Context appContext;

    static {
        loadFeature();
    }

    private static void loadFeature() {
        // Runs from the static initializer: any exception thrown here aborts class initialization.
        // Later uses of FeatureLoader then fail with NoClassDefFoundError, and featuresLoaded never
        // opens.
        synchronized (FeatureLoader.class) {
            // An open latch means a previous run finished, so the table is not loaded again.
            if (featuresLoaded.getCount() == 0) {
                Log.i(TAG, "loadFeature : already completed");
            } else {
                Log.i(TAG, "loadFeature : start");
                try {
                    // The map is cleared first so one run never mixes its entries with an earlier
                    // run's.
                    features.clear();
                    String path = getFeatureDirectory();
                    File dir = new File(path);
                    String[] fileName = dir.list(new CameraFeatureFileFilter());
                    File file = null;
                    // list returns null for a missing or unreadable directory; that and an empty
                    // result leave the table empty, so every reader gets its default.
                    if (fileName != null && fileName.length > 0) {
                        // Only the first name that list returns is used. File.list gives no
                        // ordering guarantee, so when several files match, which one is picked is
                        // not fixed.
                        file = new File(path + "/" + fileName[0]);
                    } else {
                        Log.w(TAG, "loadFeature : no feature file in " + path);
                        featuresLoaded.countDown();
                        return;
                    }

                    if (!file.exists() || file.length() <= 0) {
                        // Unlike a missing directory, a matching file that is absent or empty
                        // (length 0) aborts loading with an exception.
                        throw new RuntimeException("Feature file is not a xml file.");
                    }

                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // With namespaces on, getName returns the local part of a tag, so a prefixed
                    // tag such as x:camera-local still passes the endsWith test below.
                    parserFactory.setNamespaceAware(true);

                    XmlPullParser parser = parserFactory.newPullParser();
                    try (FileInputStream in = new FileInputStream(file)) {
                        // A null encoding lets the parser detect the encoding from the document
                        // itself.
                        parser.setInput(in, null);
                        int event = parser.getEventType();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.endsWith("local")) {
                                    HashMap<String, String> map = new HashMap<>();
                                    // Attribute 0 becomes the key and is not copied into the inner
                                    // map. Example: an element camera-local with name="hdr" and
                                    // value="true" gives features["hdr"] = {value: "true"}. A
                                    // later element with the same key replaces the earlier map.
                                    String key = parser.getAttributeValue(0);
                                    int count = parser.getAttributeCount();
                                    for (int i = 1; i < count; i++) {
                                        map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                                    }

                                    features.put(key, map);
                                }
                            }
                            try {
                                // Text, end tags and every other event type are stepped over by
                                // this loop, which acts only on start tags.
                                event = parser.next();
                            } catch (IOException e) {
                                throw new RuntimeException(e.toString());
                            }
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e.toString());
                    }
                } catch (XmlPullParserException e) {
                    // Checked parse and IO failures are rethrown unchecked, with e.toString() as
                    // the message.
                    throw new RuntimeException(e.toString());
                }

                // A file that parses but contains no matching elements is treated as an error,
                // whereas a missing file is not.
                if (features.size() == 0) {
                    throw new RuntimeException("Feature file has no feature list");
                }

                Log.i(TAG, "loadFeature : complete " + features.size() + " items. " + Integer.toHexString(features.hashCode()));
                featuresLoaded.countDown();
            }
        }
    }

    /**
     * Returns a new map on every call, so callers can change it freely. Every value is a string:
     * flags default to "false" and sizes to the empty string.
     */
    public static HashMap<String, String> getDefaultFeatureMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("value", "false");
        map.put("preview-size", "");
        map.put("vdis", "false");
        map.put("super-vdis", "false");
        map.put("snapshot-support", "false");
        map.put("snapshot-size", "");
        map.put("hdr", "false");
        map.put("hdr10", "false");
        map.put("effect", "false");
        map.put("object-tracking", "false");
        map.put("seamless-zoom-support", "false");
        map.put("physical-zoom-supported", "false");
        map.put("external-storage-support", "false");
        return map;
    }

    /**
     * Also a new map on each call; the numeric slots hold "-1" as a string.
     */
    public static HashMap<String, String> getDefaultCameraConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "");
        map.put("front", "");
        map.put("enable", "false");
        map.put("more", "false");
        map.put("order", "-1");
        map.put("info", "-1");
        map.put("big-info", "false");
        return map;
    }

    public static Context getAppContext() {
        try {
            if (contextReady.getCount() > 0) {
                // Waits at most 1000 ms and throws on timeout. An interrupt is only logged, and
                // appContext is then returned as it stands, which may be null.
                if (!contextReady.await(1000, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Waiting for context is timed out!");
                }
            }
        } catch (InterruptedException ignored) {
            Log.w(TAG, "waitContextCompletion : Interrupted while waiting latch. ");
        }

        return appContext;
    }

    /**
     * Uses the model-specific subdirectory if it exists, otherwise the base directory. Model
     * XX-ABCDE gives /system/cameradata/ABCD, and ABCDEF gives /system/cameradata/ABCD. Both lie under
     * the folder named by the system property device.root (unset on a phone: the device's own root).
     */
    public static String getFeatureDirectory() {
        // the second part of the model name (or the whole name), cut to at most four characters
        String feature = Build.MODEL;
        // Only the second hyphen-separated part is used, so a model A-B-C gives B and C is
        // ignored. A name with no hyphen splits into a single part, which is then used whole.
        String[] featureList = feature.split("-");
        String path = System.getProperty("device.root", "") + CAMERA_FEATURE_DIR;
        feature = featureList.length > 1 ? featureList[1] : featureList[0];
        if (feature.length() > MAX_NAME_LENGTH) {
            feature = feature.substring(0, MAX_NAME_LENGTH);
        }

        path = path + "/" + feature;
        Log.i(TAG, "path: " + path);
        File mCameraFeatureDir = new File(path);
        // Existence is checked on every call, so the result changes if the subdirectory appears or
        // disappears.
        if (mCameraFeatureDir.exists() && mCameraFeatureDir.isDirectory()) {
            LogHelper.logWithValue("model specific dir exist true: dir path -- ", path, TAG);
        } else {
            path = System.getProperty("device.root", "") + MODEL_SPEC_FEATURE_DIR;
        }
        return path;
    }

    public static void waitForLoading() {
        try {
            // Returns at once if the latch is already open. Otherwise it waits up to 1000 ms and
            // throws on timeout; an interrupt only logs, and the caller then reads the table as it
            // stands.
            if (featuresLoaded.getCount() > 0) {
                if (!featuresLoaded.await(1000, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Loading for feature is timed out");
                }
            }
        } catch (InterruptedException ignored) {
            Log.w(TAG, "waitLoadingCompletion : Interrupted while waiting latch. ");
        }
    }

    public static String getFeatureValue(String featureName) {
        waitForLoading();

        // CountDownLatch makes everything written before countDown visible to a thread whose wait
        // has returned, so this unlocked read sees the completed table.
        HashMap<String, String> map = features.get(featureName);
        if (null != map) {
            // Only the value attribute is returned. A feature that exists but lacks a value
            // attribute gives null, just as an unknown feature does.
            return map.get("value");
        }

        return null;
    }

    public static boolean getBooleanFeature(String featureName, boolean defaultVal) {
        String featureValue = getFeatureValue(featureName);
        if (null != featureValue) {
            // Boolean.parseBoolean returns true only for "true", ignoring case. A stored "yes" or
            // "1" therefore yields false, even when the default is true.
            defaultVal = Boolean.parseBoolean(featureValue);
        }

        return defaultVal;
    }

    /**
     * The default comes first here, unlike in getBooleanFeature. Integer.parseInt throws
     * NumberFormatException for a value such as "" or "0x10".
     */
    public static int getIntFeature(int defaultVal, String featureName) {
        String featureValue = getFeatureValue(featureName);
        if (null != featureValue) {
            defaultVal = Integer.parseInt(featureValue);
        }

        return defaultVal;
    }
}
