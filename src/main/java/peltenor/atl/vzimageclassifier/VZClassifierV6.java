/*
 * Adapts a native scene classifier (mVZ) to VZAbstractImageClassifier and turns camera frames or
 * image files into VZEntity lists. File images are decoded, turned upright from their EXIF
 * orientation and encoded to YUV bytes. Byte arrays are copied into a direct ByteBuffer, which is
 * handed to getTagsFromBufferJni. parse_encoded_string converts the JSON string it returns into
 * entities. All classify paths and getDetections share one detections list that each call clears
 * and refills, so a result must be copied to survive the next call. The sensor-stability gate only
 * works after setSceneInfo(param) has set auto mode to 0.
 */
package peltenor.atl.vzimageclassifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Log;

import peltenor.atl.gallery_scan.VZImageDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VZClassifierV6 implements VZAbstractImageClassifier
{
    private static final String TAG = "VZClassifierV6";
    VZClassifier mVZ;

    Context mContext;
    SensorAnalyzer sensorAnalyzer = null;
    /**
     * Initial -1 keeps the stability gate in classify disabled; only setSceneInfo(param) with
     * autoMode 0 enables it.
     */
    int auto_mode = -1;
    String encoded_string = "";
    /**
     * Keeps the most recent direct buffer from the byte-array classify; a fresh one is allocated
     * per call.
     */
    ByteBuffer bb = null;
    /**
     * Single list reused for every result, cleared and refilled in place and returned by
     * reference.
     */
    public List<VZEntity> detections = null;

    public VZClassifierV6(Context context, VZClassifier classifierImpl) {
        mVZ = classifierImpl;
        mContext = context;
        initialize();
    }

    @Override
    public List<VZEntity> classify(ByteBuffer nv21Bytes, int frameWidth, int frameHeight, int cameraId, int orientation) {

        // When auto mode is 0 and stablecheck fails, no native call is made and the result is one
        // "Others" entity with score 0, an all-zero region and SCENE_INVALID.
        if(auto_mode == 0){
            if(!sensorAnalyzer.stablecheck()) {
                detections.clear();
                detections.add(new VZEntity("Others", 0));
                return detections;
            }
            else {
                encoded_string = mVZ.getTagsFromBufferJni(nv21Bytes, frameWidth, frameHeight, cameraId, orientation);
                // An empty string from native code clears the list yet returns null, so null and
                // empty results must be told apart by callers.
                if (encoded_string.isEmpty()) {
                    detections.clear();
                    return null;
                }
                Log.e("XY Debug",  "Encoded string: " + encoded_string);
            }
        }
        else{
            encoded_string = mVZ.getTagsFromBufferJni(nv21Bytes, frameWidth, frameHeight, cameraId, orientation);
            if (encoded_string.isEmpty()) {
                detections.clear();
                return null;
            }
            Log.e("XY Debug",  "Encoded string: " + encoded_string);
        }
        // The returned list is the shared detections list, refilled by the parser.
        return parse_encoded_string(encoded_string);

    }

    @Override
    public List<VZEntity> getDetections() {
        return detections;
    }

    @Override
    public int getIdleTime() {
        return mVZ.getIdleTimeJni();
    }

    @Override
    public List<SceneDetector.SceneCategory> getSupportedSceneCategory() {
        // Native ids become categories through SceneCategory.fromValue, in the order received; no
        // ids give an empty list.
        int[] categoryIds = mVZ.getSupportedSceneCategoryJni();
        List<SceneDetector.SceneCategory> supportedCategoryList = new ArrayList<>();
        for (int i = 0; i < categoryIds.length; i++) {
            supportedCategoryList.add(SceneDetector.SceneCategory.fromValue(categoryIds[i]));
        }
        return supportedCategoryList;
    }

    /**
     * Runs from the constructor; a second call replaces the SensorAnalyzer and the list, and lists
     * already handed out are no longer updated.
     */
    public void initialize() {
        Log.i(TAG, "QZ Debug aar v6* mode");
        sensorAnalyzer = new SensorAnalyzer(mContext);
        detections = new ArrayList<VZEntity>();
    }

    /**
     * Reads a JSON array whose objects carry tag, confidence_score, left, top, width, height and
     * scene, and converts width and height to edges: top 20 with height 40 gives bottom 60. A
     * JSONException is only printed, so any entries parsed before the failure are kept and
     * returned.
     */
    public List<VZEntity> parse_encoded_string(String encoded_str) {
        JSONArray jsonarray;

        detections.clear();

        try {
            jsonarray = new JSONArray(encoded_str);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                String tag = jsonobject.getString("tag");
                // The confidence is read as an int and stored as a float.
                float score = jsonobject.getInt("confidence_score");
                int xmin = jsonobject.getInt("left");
                int ymin = jsonobject.getInt("top");
                int xmax = xmin + jsonobject.getInt("width");
                int ymax = ymin + jsonobject.getInt("height");
                int toa = jsonobject.getInt("scene");

                Log.e("XY Debug", tag + "," + score + " - " + xmin + "," + ymin + "," + xmax + "," + ymax + "__ENUM__" + toa);
                detections.add(new VZEntity(tag, score, xmin, ymin, xmax, ymax, SceneDetector.SceneCategory.fromValue(toa)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs only the first entity's category, label and score.
        if (detections != null && !detections.isEmpty()) {
            Log.i(TAG, "QZ Debug Scene Category ID : " + detections.get(0).getCategoryId());
            Log.i(TAG, "QZ Debug Scene Category Label : " + detections.get(0).getLabel());
            Log.i(TAG, "QZ Debug Scene Category Score : " + detections.get(0).getScore());
        }
        return detections;
    }

    @Override
    public void release() {
        Log.i("DEV_DEBUG","Releasing Scene Detector.");
        // The sensor listener is released first, then the native classifier.
        sensorAnalyzer.deinitSensorListener();
        mVZ.deinitialize();
    }

    @Override
    public void setSceneInfo(SceneDetectorParam param, int trackId) {
        mVZ.setSceneInfoJni(param,trackId);
    }

    @Override
    public void setSceneInfo(SceneDetectorParam param) {
        if (param != null) {
            auto_mode = param.autoMode;
            Log.i(TAG, "QZ Debug SceneDetect Param auto mode : " + param.autoMode);
            Log.i(TAG, "QZ Debug SceneDetect Param lensFocusDistance : " + param.lensFocusDistance);
            Log.i(TAG, "QZ Debug SceneDetect Param brightnessValue : " + param.brightnessValue);
            // One param is sent three times, with track ids 0, 4 and 2 in that order; a null param
            // changes nothing, including auto_mode.
            mVZ.setSceneInfoJni(param, 0);
            mVZ.setSceneInfoJni(param, 4);
            mVZ.setSceneInfoJni(param, 2);
        }
    }

    @Override
    public List<VZEntity> classify(byte[] nv21Bytes, int frameWidth, int frameHeight, int cameraId, int orientation) {
        // copy data to direct buffer
        bb = ByteBuffer.allocateDirect(nv21Bytes.length);
        // After put the position sits at the end of the data; clear below resets position and
        // limit but leaves the bytes.
        bb.put(nv21Bytes);

        // Holds the shared detections list, the "Others" placeholder list, or null.
        List<VZEntity> detections = classify(
                bb, frameWidth, frameHeight, cameraId, orientation);

        // reset the direct buffer
        bb.clear();

        if(detections != null)
            return detections;
        else
            return null;

    }

    @Override
    public List<VZEntity> classify(String strImageFilePath) {

        Log.v("DEV_DEBUG", "Image to get Result :" + strImageFilePath);
        VZImageDecoder imageDecoder = new VZImageDecoder();
        // Returns null if the file cannot be decoded, before EXIF is read.
        Bitmap bitmap = BitmapFactory.decodeFile(strImageFilePath);
        if (bitmap == null) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(strImageFilePath);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // Only the rotate-90, rotate-180 and rotate-270 tags add a rotation; any other tag
            // value leaves the identity matrix and the pixels unrotated.
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.preRotate(270);
                    break;
            }

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }catch (Exception e){
            // A failure while reading EXIF or rotating leaves the decoded bitmap unrotated, and it
            // is still classified.
            e.printStackTrace();
        }

        try {
            // Files always go in with cameraId 1 and orientation 0, since any EXIF rotation is
            // already in the pixels.
            byte[] yuv = imageDecoder.decodeImage(bitmap, 2);

            List<VZEntity> results = classify(yuv, bitmap.getWidth(), bitmap.getHeight(), 1, 0);

            // explicit memory dealloc
            bitmap.recycle();

            return results;
        } catch (OutOfMemoryError e) {
            Log.e("XY Debug", e.getMessage());
            // The out-of-memory retry divides both sides by an integer factor aimed at about 500
            // px of width: 3000 px wide gives factor 6 and 500 px; 800 px gives factor 1 and no
            // shrink, with the max preventing a factor of 0 below 500 px.
            int scaleFactor = Math.max(1, bitmap.getWidth() / 500);
            Bitmap scaledbitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleFactor, bitmap.getHeight() / scaleFactor, false);
            // A factor of 1 can make createScaledBitmap return the original bitmap, so it is
            // recycled only if it differs.
            if (scaledbitmap != bitmap) {
                bitmap.recycle();
            }
            byte[] yuv = imageDecoder.decodeImage(scaledbitmap, 2);

            List<VZEntity> results = classify(yuv, scaledbitmap.getWidth(), scaledbitmap.getHeight(), 1, 0);

            List<VZEntity> highres_share = new ArrayList<VZEntity>();

            // explicit memory dealloc
            scaledbitmap.recycle();

            // An empty native result on the small image is returned as null.
            if (results == null) {
                return null;
            }

            // Coordinates are scaled back up by the factor: a right edge of 100 at factor 6
            // becomes 600. Using the three-argument constructor leaves each rebuilt entity with
            // SCENE_INVALID.
            for (VZEntity result : results) {
                Rect entityRegion = result.getRegion();
                Rect scaledregion = new Rect(entityRegion.left * scaleFactor, entityRegion.top * scaleFactor, entityRegion.right * scaleFactor, entityRegion.bottom * scaleFactor);
                highres_share.add(new VZEntity(result.getLabel(), result.getScore(), scaledregion));
            }
            return highres_share;
        }

    }
}
