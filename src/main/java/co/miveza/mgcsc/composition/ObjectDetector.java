/*
 * Runs a native object detector on an RGB frame and turns its raw hits into a short list of
 * labelled boxes in pixel coordinates. Each hit is scaled by the frame size and clipped to it,
 * gets a per-title threshold and a per-class score offset, and is renamed to a broader category
 * where one is mapped. It is dropped if it maps to whole image, falls below threshold or covers
 * under 400 square pixels. Survivors go through per-label overlap suppression capped at ten. Until
 * init creates the native detector, detection returns an empty list.
 */
package co.miveza.mgcsc.composition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import co.miveza.mgcsc.MivezaBestComposition;
import co.miveza.mgcsc.MivezaObjectDetection;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.support.ChunkFileCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectDetector {
    /**
     * Static and refilled by every constructor call; repeated puts overwrite the same entries, so
     * all instances share one mapping from raw title to broader label.
     */
    private static final Map<String, String> CATEGORY_MAP = new HashMap<>();
    /**
     * Keyed by the raw title, not the mapped category, because detectObjects looks it up before
     * renaming; "building" here only affects hits titled exactly "building", not bridges or barns.
     */
    private static final Map<String, Float> THRESHOLD_MAP = new HashMap<>();
    // model file keys (placeholder values, supply the real ones)
    private static final int[] KEYS = {0, 0};
    /**
     * SceneTracker also reads this as the square size for its valid-area check.
     */
    public static final int INPUT_SIZE = 300;
    private static final int MAX_RESULTS = 100;
    public static boolean initialized = false;
    private MivezaObjectDetection detector;
    /**
     * Added to the raw score before the threshold test and indexed by the class index the native
     * detector reports, so it needs an entry for every index the model can return.
     */
    private final double[] classBias = {0, 0.2, 0, 0.25, 0.435, 0.3, 0, 0, 0.36, 0.436, 0, 0.374, 0, 0.42, 0, 0, 0.36, 0.258, 0.34, 0.36, 0.35, 0, 0.3, 0.2, 0, 0, 0.38, 0, 0, 0, 0.34, 0.27, 0.47, 0.4, 0.25, 0, 0, 0, 0, 0, 0.36, 0.319, 0.409, 0.372, 0, 0.342, 0.321, 0.24, 0.41, 0, 0, 0.3, 0.44, 0.43, 0.42, 0, 0.35, 0, 0.08, 0.4, 0.4, 0, 0, 0.437, 0.371, 0.37, 0.4, 0.45, 0.38, 0, 0, 0.4, 0, 0, 0.405, 0.097, 0, 0.4, 0.429, 0.25, 0.3, 0.42, 0.418, 0.34, 0.305, 0, 0.38, 0.32, 0.36, 0.313, 0.3, 0, 0.33, 0, 0.359, 0, 0.39, 0.346, 0.437, 0.37, 0.4, 0.16, 0, 0.124, 0.387, 0, 0.382, 0.03, 0.118, 0, 0.34, 0, 0.34, 0.05, 0.411, 0.31, 0.351, 0.236, 0.42, 0.1, 0.15, 0, 0, 0.39};
    /**
     * Used for any title missing from THRESHOLD_MAP.
     */
    private float defaultThreshold = 0.55f;

    public ObjectDetector() {
        CATEGORY_MAP.put("bird", "animal");
        CATEGORY_MAP.put("bear", "animal");
        CATEGORY_MAP.put("cat", "animal");
        CATEGORY_MAP.put("snake", "animal");
        CATEGORY_MAP.put("wolf", "animal");
        CATEGORY_MAP.put("dog", "animal");
        CATEGORY_MAP.put("monkey", "animal");
        CATEGORY_MAP.put("pig", "animal");
        CATEGORY_MAP.put("zebra", "animal");
        CATEGORY_MAP.put("fish", "animal");
        CATEGORY_MAP.put("horse", "animal");
        CATEGORY_MAP.put("elephant", "animal");

        CATEGORY_MAP.put("child", "person");
        CATEGORY_MAP.put("baby", "person");

        CATEGORY_MAP.put("bridge", "building");
        CATEGORY_MAP.put("barn", "building");
        CATEGORY_MAP.put("garage", "building");
        CATEGORY_MAP.put("stadium", "building");
        CATEGORY_MAP.put("electric guitar", "instrument");
        CATEGORY_MAP.put("hot dog", "food");
        CATEGORY_MAP.put("pizza", "food");
        CATEGORY_MAP.put("candy", "food");
        CATEGORY_MAP.put("ice cream", "food");
        CATEGORY_MAP.put("cake", "food");
        CATEGORY_MAP.put("wine glass", "food");
        CATEGORY_MAP.put("candle", "food");
        CATEGORY_MAP.put("baseball", "sports ball");
        CATEGORY_MAP.put("basketball", "sports ball");
        CATEGORY_MAP.put("rugby ball", "sports ball");
        CATEGORY_MAP.put("soccer ball", "sports ball");
        CATEGORY_MAP.put("tennis ball", "sports ball");
        CATEGORY_MAP.put("volleyball", "sports ball");
        CATEGORY_MAP.put("lakeside", "landscape");
        CATEGORY_MAP.put("beach", "landscape");
        CATEGORY_MAP.put("basketball court", "landscape");
        CATEGORY_MAP.put("ocean", "landscape");
        CATEGORY_MAP.put("grass", "ground");
        CATEGORY_MAP.put("sidewalk", "ground");
        CATEGORY_MAP.put("sand", "ground");
        CATEGORY_MAP.put("car", "transportation");
        CATEGORY_MAP.put("bus", "transportation");
        CATEGORY_MAP.put("bicycle", "transportation");
        CATEGORY_MAP.put("ambulance", "transportation");
        CATEGORY_MAP.put("airplane", "transportation");
        CATEGORY_MAP.put("limousine", "transportation");
        CATEGORY_MAP.put("convertible", "transportation");
        CATEGORY_MAP.put("snow", "whole image");
        CATEGORY_MAP.put("football", "whole image");
        CATEGORY_MAP.put("landscape", "whole image");
        CATEGORY_MAP.put("laptop", "whole image");
        CATEGORY_MAP.put("television", "whole image");

        THRESHOLD_MAP.put("fireplace", 1f);
        THRESHOLD_MAP.put("book", 0.95f);
        THRESHOLD_MAP.put("dog", 0.55f);
        THRESHOLD_MAP.put("fire hydrant", 0.68f);
        THRESHOLD_MAP.put("bus", 0.70f);
        THRESHOLD_MAP.put("sunglasses", 0.55f);
        THRESHOLD_MAP.put("pig", 0.65f);
        THRESHOLD_MAP.put("wolf", 0.70f);
        THRESHOLD_MAP.put("football", 0.75f);
        THRESHOLD_MAP.put("tree", 0.80f);
        THRESHOLD_MAP.put("lakeside", 0.50f);
        THRESHOLD_MAP.put("towel", 0.80f);
        THRESHOLD_MAP.put("sky", 0.50f);
        THRESHOLD_MAP.put("plant", 0.65f);
        THRESHOLD_MAP.put("building", 0.6f);

        THRESHOLD_MAP.put("necklace", 0.68f);
    }


    /**
     * Copies the bitmap's ARGB pixels into packed R,G,B bytes, three per pixel in row order with
     * alpha dropped, which is the layout detectFromBytes expects.
     */
    public List<ObjectResult> detectFromBitmap(final Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        final int[] intValues = new int[w * h];
        final byte[] rgbValues = new byte[w * h * 3];
        bitmap.getPixels(intValues, 0, w, 0, 0, w, h);
        for (int i = 0; i < intValues.length; i++) {
            rgbValues[i * 3 + 0] = (byte) ((intValues[i] >> 16) & 0xFF);
            rgbValues[i * 3 + 1] = (byte) ((intValues[i] >> 8) & 0xFF);
            rgbValues[i * 3 + 2] = (byte) (intValues[i] & 0xFF);
        }
        return detectObjects(rgbValues, w, h);
    }

    /**
     * rgbValues must already be packed that way, width * height * 3 bytes.
     */
    public List<ObjectResult> detectFromBytes(final byte[] rgbValues, int width, int height) {
        return detectObjects(rgbValues, width, height);
    }


    /**
     * Sorts inputList in place by descending score. It then repeatedly moves the best remaining
     * result to the output and drops later same-label results whose intersection-over-union with
     * it exceeds threshold. Results with different labels never suppress each other. It stops once
     * hardLimit results are out.
     */
    private static List<ObjectResult> nonMaxSuppression(List<ObjectResult> inputList, double threshold, final int hardLimit) {
        final List<ObjectResult> outputList = new ArrayList<>();
        Collections.sort(inputList, new Comparator<ObjectResult>() {
            @Override
            public int compare(ObjectResult lhs, ObjectResult rhs) {
                if (lhs.score > rhs.score) {
                    return -1;
                } else if (lhs.score == rhs.score) {
                    return 0;
                }
                return 1;
            }
        });
        while (inputList.size() > 0) {
            final ObjectResult maxResult = inputList.get(0);
            outputList.add(maxResult);
            if (outputList.size() >= hardLimit) {
                break;
            }
            inputList.remove(0);
            float leftA = maxResult.box.left;
            float topA = maxResult.box.top;
            float rightA = maxResult.box.right;
            float bottomA = maxResult.box.bottom;
            // i advances only when an item is kept, because remove(i) shifts the next item into
            // slot i.
            for (int i = 0; i < inputList.size(); ) {
                if (!inputList.get(i).label.equals(maxResult.label)) {
                    i++;
                    continue;
                }
                float leftB = inputList.get(i).box.left;
                float topB = inputList.get(i).box.top;
                float rightB = inputList.get(i).box.right;
                float bottomB = inputList.get(i).box.bottom;
                float leftMax = Math.max(leftA, leftB);
                float topMax = Math.max(topA, topB);
                float rightMax = Math.min(rightA, rightB);
                float bottomMax = Math.min(bottomA, bottomB);
                float inArea = Math.max((float) 0, rightMax - leftMax) * Math.max((float) 0, bottomMax - topMax);
                float normA = (rightA - leftA) * (bottomA - topA);
                float normB = (rightB - leftB) * (bottomB - topB);
                // Example: boxes (0,0,100,100) and (50,0,150,100) share 5000 of a 15000 union,
                // giving IoU 0.33, so at threshold 0.5 both are kept.
                double IOU = (double) inArea / (normA + normB - inArea);
                if (IOU > threshold) {
                    inputList.remove(i);
                    continue;
                }
                i++;
            }
        }
        return outputList;
    }


    private List<ObjectResult> detectObjects(final byte[] rgbValues, final int width, final int height) {
        final List<ObjectResult> recognitions = new ArrayList<ObjectResult>();
        if (detector == null) {
            return recognitions;
        }
        // The boxes are multiplied by width and height below, so they are expected as fractions of
        // the frame.
        co.miveza.mgcsc.clib.ObjectResult[] results = detector.objectDetection(rgbValues, width, height);
        if (results == null) {
            return recognitions;
        }

        // Each native box is changed in place and then shared by the returned ObjectResult rather
        // than copied.
        for (co.miveza.mgcsc.clib.ObjectResult result : results) {
            String title = result.title;
            result.box.left *= width;
            result.box.right *= width;
            result.box.top *= height;
            result.box.bottom *= height;
            // Clipping keeps left and top at or above 0 and right and bottom at or below the frame
            // size.
            result.box.left = Math.max(result.box.left, 0);
            result.box.top = Math.max(result.box.top, 0);
            result.box.right = Math.min(result.box.right, width);
            result.box.bottom = Math.min(result.box.bottom, height);

            // The threshold comes from the raw title before renaming: "dog" uses 0.55 and is then
            // labelled "animal".
            float threshold = defaultThreshold;
            if (THRESHOLD_MAP.containsKey(title)) {
                threshold = THRESHOLD_MAP.get(title);
            }
            if (CATEGORY_MAP.containsKey(title)) {
                title = CATEGORY_MAP.get(title);
            }
            // Titles mapped to "whole image", such as "football" or "laptop", are discarded
            // whatever their score.
            if (title.equals("whole image")) {
                continue;
            }
            // Example: a raw score of 0.30 with a bias of 0.30 gives 0.60, which passes the
            // default 0.55.
            double score = result.score + classBias[result.index];

            if (score > threshold) {
                // The area is measured after clipping: 19 x 21 = 399 is dropped, while 20 x 20 =
                // 400 is kept.
                if (result.box.width() * result.box.height() < 400) {
                    continue;
                }

                final ObjectResult objectResult = new ObjectResult();
                objectResult.box = result.box;
                // The cap comes after the threshold test, so a biased score above 1 still passes
                // but is stored as 0.999.
                objectResult.score = Math.min((float) score, 0.999f);
                objectResult.label = title;
                recognitions.add(objectResult);
            }
        }
        // Same-label boxes overlapping by more than half are suppressed, and at most 10 results
        // come back.
        return nonMaxSuppression(recognitions, 0.5, 10);
    }

    public static void pruneResults(List<ObjectResult> objectResults, int viewWidth, int viewHeight) {

    }

    public void release() {
        if (detector != null) {
            detector.releaseOD();
        }
    }

    /**
     * Does nothing while initialized is true. If version() throws an exception or error, it is
     * printed and version stays null, which leads to the two-file path below.
     */
    public void init(Context context, String path) {
        if (!initialized) {
            detector = new MivezaObjectDetection();
            String version = null;
            try {
                version = MivezaBestComposition.version();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }


            // Null and versions 1.1 to 1.3 skip this block. Other versions are matched as exact
            // strings, so "1.10" loads into memory while "1.11" falls to default and loads by
            // path.
            if (version != null && !version.equals("1.1") && !version.equals("1.2") && !version.equals("1.3")) {
                switch (version) {
                    case "1.4":
                    case "1.5":
                    case "1.6":
                    case "1.7":
                    case "1.8":
                    case "1.9":
                    case "1.10":
                        // use in memory load
                        final byte[] odModel = ChunkFileCodec.readChunk(path, KEYS, 0);
                        detector.initOD(odModel);
                        return;
                    default:
                        detector.initODWithPath(path, 0, KEYS[0]);
                        return;
                }
            }

            // use 2 separate files
            final String[] split = ChunkFileCodec.splitToTempFiles(path, KEYS);
            detector.initOD(split[0], split[1]);
        }

    }

    /**
     * Static call into the native class, not tied to any ObjectDetector instance.
     */
    public static void setUseGpu(boolean use) {
        MivezaObjectDetection.useGPU(use);
    }
}
