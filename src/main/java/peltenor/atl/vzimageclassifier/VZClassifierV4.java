/*
 * Same flow as VZClassifierV2, differing only in its log tag. Pixel buffers go to a shared native
 * VZClassifier, and its JSON reply is parsed into VZEntity detections. When setSceneInfo has set
 * auto mode 0, a moving device short-circuits to a lone "Others" entry. File calls decode the
 * image, rotate it by EXIF and retry on a downscaled copy after OutOfMemoryError. All results are
 * written into one reused detections list.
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

public class VZClassifierV4 implements VZAbstractImageClassifier {

    private static final String TAG = "VZClassifierV4";

    SensorAnalyzer sensorAnalyzer = null;
    /**
     * Stays -1 until setSceneInfo supplies a mode; only the value 0 enables the sensor gate.
     */
    int auto_mode=-1;
    String encoded_string = "";
    /**
     * Holds the direct buffer from the most recent byte-array call.
     */
    ByteBuffer bb = null;

    Context mContext;

    public VZClassifierV4(Context context, VZClassifier vz){
        this.mVZ = vz;
        this.mContext = context;
        initialize();

    }

    VZClassifier mVZ;

    /**
     * Created once in initialize; every classify call and getDetections hand out this same list
     * object.
     */
    public List<VZEntity> detections = null;
    @Override
    public List<VZEntity> classify(ByteBuffer bb, int width, int height, int cooked_degree, int rotation) {
        // In auto mode, an unstable device yields only "Others".
        if(auto_mode == 0 && !sensorAnalyzer.stablecheck()){
            // The shared list now holds only the placeholder, discarding any earlier detections.
            detections.clear();
            detections.add(new VZEntity("Others",0.0f));
            return detections;
        }
        encoded_string=mVZ.getTagsFromBufferJni(bb,width,height,cooked_degree,rotation);
        // An empty native reply leaves the shared list empty and returns null rather than an empty
        // list.
        if(encoded_string.isEmpty()) {
            detections.clear();
            return null;
        }
        Log.e("TR Debug", "Encoded string: " + encoded_string);

        return parse_encoded_string(encoded_string); // JSON array of detections from native code
    }

    @Override
    public List<VZEntity> classify(String imagePath) {
        Log.v("RIVER_DEBUG", "Image to get Result :" + imagePath);
        VZImageDecoder vizImageDecoder  = new VZImageDecoder();
        // Null for a missing or undecodable file, which makes the method return null at once.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        if (myBitmap == null) {
            return null;
        }

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            // Defaults to normal when the tag is absent; flip orientations match no case and leave
            // the matrix as identity.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            switch (orientation) {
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
            // Produces an upright copy for the detector; if EXIF reading throws, the original
            // orientation is kept.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //TODO - Hardcoded bmp_degree
            List<VZEntity> result =  classify(vizImageDecoder.decodeImage(myBitmap,2), myBitmap.getWidth(),myBitmap.getHeight(), 1, 0) ;
            // Reached only after classify succeeds; an OutOfMemoryError thrown inside skips to the
            // downscale fallback.
            myBitmap.recycle();
            return result;
        }
        catch(OutOfMemoryError err){
            Log.e("TR Debug",err.getMessage());
            // Integer division: 3000 px wide gives factor 6 and a 500 px copy, 1100 px gives 2 and
            // 550 px, and under 1000 px gives 1, so no shrink.
            int factor = Math.max(1, myBitmap.getWidth()/500);   // Downscale to roughly 500px wide and map regions back.
            Bitmap bmp = Bitmap.createScaledBitmap(myBitmap, myBitmap.getWidth()/factor, myBitmap.getHeight()/factor, false);
            // At factor 1 the scaled bitmap may be the input itself, so it is recycled only when a
            // distinct copy exists.
            if (bmp != myBitmap) {
                myBitmap.recycle();
            }
            List<VZEntity> result =  (classify(vizImageDecoder.decodeImage(bmp,2), bmp.getWidth(),bmp.getHeight(), 1, 0));
            List<VZEntity> refined_result = new ArrayList<>();
            bmp.recycle();
            if (result == null) {
                return null;
            }
            for(VZEntity e : result){
                Rect rect = e.getRegion();
                // Multiplies every edge by the factor: with factor 6, (5, 5)–(50, 40) becomes (30,
                // 30)–(300, 240).
                Rect new_rect = new Rect(rect.left*factor, rect.top*factor, rect.right*factor, rect.bottom*factor);
                refined_result.add(new VZEntity(e.getLabel(),e.getScore(), new_rect));
            }
            return refined_result;

        }
    }

    @Override
    public List<VZEntity> getDetections(){
        return detections;
    }

    @Override
    public int getIdleTime() {
        return mVZ.getIdleTimeJni();
    }

    @Override
    public List<SceneDetector.SceneCategory> getSupportedSceneCategory() {
        // Each native code becomes one category, in the same order.
        int[] sceneCategories = mVZ.getSupportedSceneCategoryJni();
        List<SceneDetector.SceneCategory> sceneCategoryList = new ArrayList<>();
        for(int i=0;i<sceneCategories.length;i++){
            sceneCategoryList.add(SceneDetector.SceneCategory.fromValue(sceneCategories[i]));
        }
        return sceneCategoryList;

    }

    public void initialize(){
        Log.i(TAG,"MP Debug aar v4 mode");
        sensorAnalyzer = new SensorAnalyzer(mContext);
        detections = new ArrayList<>();
    }

    public List<VZEntity> parse_encoded_string(String encoded_string){
        // Each parse starts from an empty list, replacing the last results.
        detections.clear();
        try {
            JSONArray jObjArray = new JSONArray(encoded_string);
            for (int i = 0; i < jObjArray.length(); i++) {
                JSONObject jObj = jObjArray.getJSONObject(i);
                String tag = jObj.getString("tag");
                // Read as an integer and then widened, so any fraction in the JSON is truncated.
                float score= (float)jObj.getInt("confidence_score");
                int left = jObj.getInt("left");
                int top = jObj.getInt("top");
                // Width and height become edges: top 20 with height 30 gives bottom 50.
                int right = left + jObj.getInt("width");
                int bottom = top + jObj.getInt("height");
                int scene_enum = jObj.getInt("scene");
                Log.e("TR Debug", tag+","+score+" - "+ left +","+ top +","+ right +","+ bottom +"__ENUM__"+scene_enum);
                detections.add(new VZEntity(tag, score, left, top, right, bottom, SceneDetector.SceneCategory.fromValue(scene_enum)));
            }
        } catch (JSONException e) {
            // Entries parsed before a JSON error are kept and returned.
            e.printStackTrace();
        }

        if(detections != null && !detections.isEmpty()) {
            Log.i(TAG, "MP Debug Scene Category ID : " + detections.get(0).getCategoryId());
            Log.i(TAG, "MP Debug Scene Category Label : " + detections.get(0).getLabel());
            Log.i(TAG, "MP Debug Scene Category Score : " + detections.get(0).getScore());
        }
        return detections;
    }

    @Override
    public void release(){
        Log.i("RIVER_DEBUG", "Releasing Scene Detector.");
        // Unregisters the sensor listener, then deinitializes the shared native detector and drops
        // its listener.
        sensorAnalyzer.deinitSensorListener();
        mVZ.deinitialize();
    }

    @Override
    public void setSceneInfo(SceneDetectorParam sceneDetectorParam , int oneShot) {
        mVZ.setSceneInfoJni(sceneDetectorParam,oneShot);
    }

    @Override
    public void setSceneInfo(SceneDetectorParam sceneDetectorParam){
        SceneDetectorParam mSceneDetectorParam = sceneDetectorParam;
        if (sceneDetectorParam != null){
            // This stored mode is what enables or disables the motion gate in the buffer classify;
            // a null param changes nothing.
            this.auto_mode = mSceneDetectorParam.autoMode;
            Log.i(TAG, "MP Debug SceneDetect Param auto mode : " + mSceneDetectorParam.autoMode);
            Log.i(TAG, "MP Debug SceneDetect Param lensFocusDistance : " + mSceneDetectorParam.lensFocusDistance);
            Log.i(TAG, "MP Debug SceneDetect Param brightnessValue : " + mSceneDetectorParam.brightnessValue);

            // Sends the same parameters three times, under type codes 0, 4 and 2, in that order.
            mVZ.setSceneInfoJni(mSceneDetectorParam, 0);
            mVZ.setSceneInfoJni(mSceneDetectorParam, 4);
            mVZ.setSceneInfoJni(mSceneDetectorParam, 2);

        }

    }
    @Override
    public List<VZEntity> classify(byte[] buf, int width, int height, int cooked_degree, int rotation) {
        // A fresh direct buffer is allocated per call, matching the array length.
        bb = ByteBuffer.allocateDirect(buf.length);
        bb.put(buf);
        List<VZEntity> res = classify(bb,width,height,cooked_degree,rotation);
        // Only resets position and limit; the buffer stays held in bb until the next call.
        bb.clear();
        if(res != null)
            return res;
        else
            return null;

    }


}
