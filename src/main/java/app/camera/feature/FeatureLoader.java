/*
 * Loads camera feature settings once, from an XML file under /system/cameradata, into a static map
 * keyed by feature name, and answers lookups from it. The static initializer parses the file when
 * the class is first used and then releases loadLatch. Every lookup goes through waitForLoading,
 * which waits up to one second for that latch. getContext waits on contextLatch in the same way
 * before returning the public appContext field. If parsing fails, the exception escapes class
 * initialization and the class cannot be used.
 */
package app.camera.feature;

import android.content.Context;
import android.util.Log;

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
    /**
     * Maps a feature name to the other attributes of its tag, name to value; only the static
     * initializer fills it.
     */
    public static final HashMap<String, HashMap<String, String>> features = new HashMap<>();
    public static final CountDownLatch loadLatch = new CountDownLatch(1);
    public static final CountDownLatch contextLatch = new CountDownLatch(1);
    public static Context appContext = null;

    public static Context getContext() {
        try {
            // getCount is checked first so callers skip the wait once the latch is released; a
            // timeout throws, but an interruption only logs and still returns appContext, which
            // may be null.
            if (contextLatch.getCount() > 0 && !contextLatch.await(1000L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Waiting for context is timed out!");
            }
        } catch (InterruptedException e) {
            Log.w("FeatureLoader", "waitContextCompletion : Interrupted while waiting latch. ");
        }
        return appContext;
    }

    public static boolean getBooleanFeature(String str, boolean defaultValue) {
        String featureValue = getFeatureValue(str);
        // Boolean.parseBoolean is true only for "true" in any letter case, so a stored "1" reads
        // false; a missing feature or value gives defaultValue.
        return featureValue == null ? defaultValue : Boolean.parseBoolean(featureValue);
    }

    /**
     * Builds a new map on each call, with flags set to "false" and both size keys empty, so a
     * caller may change it without affecting others.
     */
    public static HashMap<String, String> createDefaultFeatures() {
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
     * Returns the feature's "value" attribute, or null when the feature or that attribute is
     * absent.
     */
    public static String getFeatureValue(String str) {
        waitForLoading();
        HashMap<String, String> map = features.get(str);
        if (map != null) {
            return map.get("value");
        }
        return null;
    }

    public static void waitForLoading() {
        try {
            // As in getContext, a timeout throws while an interruption only logs and returns.
            if (loadLatch.getCount() > 0 && !loadLatch.await(1000L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Loading for feature is timed out");
            }
        } catch (InterruptedException e) {
            Log.w("FeatureLoader", "waitLoadingCompletion : Interrupted while waiting latch. ");
        }
    }

    static {
        synchronized (FeatureLoader.class) {
            if (loadLatch.getCount() == 0) {
                Log.i("FeatureLoader", "loadFeature : already completed");
            } else {
                Log.i("FeatureLoader", "loadFeature : start");
                try {
                    features.clear();
                    // Only the first matching name is read; File.list returns null when the
                    // directory cannot be listed.
                    String[] fileNames = new File("/system/cameradata").list(new CameraFeatureFileFilter());
                    if (fileNames == null || fileNames.length <= 0) {
                        throw new RuntimeException("Feature file is not valid.");
                    }
                    File file = new File("/system/cameradata/" + fileNames[0]);
                    if (!file.exists() || file.length() <= 0) {
                        throw new RuntimeException("Feature file is not a xml file.");
                    }
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser parser = factory.newPullParser();
                    try (FileInputStream inputStream = new FileInputStream(file)) {
                        // A null encoding lets the parser detect it from the document.
                        parser.setInput(inputStream, null);
                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            // A start tag such as <x-local name="hdr" value="true" sup="1"/>
                            // yields features["hdr"] = {value=true, sup=1}: attribute 0 supplies
                            // the key and is not stored, and the rest become entries. A repeated
                            // key replaces the earlier entry.
                            if (eventType == XmlPullParser.START_TAG && parser.getName().endsWith("local")) {
                                HashMap<String, String> attributes = new HashMap<>();
                                String attributeValue = parser.getAttributeValue(0);
                                int attributeCount = parser.getAttributeCount();
                                for (int i = 1; i < attributeCount; i++) {
                                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                                }
                                features.put(attributeValue, attributes);
                            }
                            try {
                                // Static initializers cannot throw checked exceptions, so each one
                                // is rewrapped as a RuntimeException carrying its text.
                                eventType = parser.next();
                            } catch (IOException e) {
                                throw new RuntimeException(e.toString());
                            }
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e.toString());
                    }
                } catch (XmlPullParserException e) {
                    throw new RuntimeException(e.toString());
                }
                // An empty result is treated as failure, so the latch is never released with
                // nothing loaded.
                if (features.size() == 0) {
                    throw new RuntimeException("Feature file has no feature list");
                }
                Log.i("FeatureLoader", "loadFeature : complete " + features.size() + " items. " + Integer.toHexString(features.hashCode()));
                // Released only after the map is complete; threads blocked in waitForLoading then
                // proceed.
                loadLatch.countDown();
            }
        }
    }
}
