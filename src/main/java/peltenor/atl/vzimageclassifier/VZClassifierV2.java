/*
 * Classifies camera frames and stored images by handing pixel buffers to a shared native
 * VZClassifier and turning the JSON array it returns into VZEntity detections. When auto mode is
 * 0, frame calls first consult a SensorAnalyzer and answer a single "Others" entry if the device
 * is moving; setSceneInfo is what sets that mode. File calls decode the image, apply EXIF rotation
 * and fall back to a downscaled copy on OutOfMemoryError. Results live in one reused detections
 * list, so a returned list is cleared and refilled by the next call.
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

public class VZClassifierV2 implements VZAbstractImageClassifier {

    private static final String TAG = "VZClassifierV2";

    SensorAnalyzer sensorAnalyzer = null;
    /**
     * Stays -1 until setSceneInfo supplies a mode; only the value 0 turns on the motion check.
     */
    int auto_mode = -1;
    String encoded_string = "";
    /**
     * Holds the direct buffer from the last byte-array call.
     */
    ByteBuffer bb = null;

    Context mContext;

    public VZClassifierV2(Context context, VZClassifier vz){
        this.mContext = context;
        this.mVZ = vz;
        initialize();
    }

    /**
     * Created in initialize and reused by every call, so the list a caller gets back is the same
     * object that getDetections returns.
     */
    public List<VZEntity> detections = null;
    VZClassifier mVZ;

    @Override
    public List<VZEntity> classify(ByteBuffer bb, int width, int height, int cooked_degree, int rotation) {
        // In auto mode, an unstable device yields only "Others".
        if(auto_mode == 0 && !sensorAnalyzer.stablecheck()){
            // Earlier results in the shared list are replaced by the single placeholder.
            detections.clear();
            detections.add(new VZEntity("Others",0.0f));
            return detections;
        }
        encoded_string = mVZ.getTagsFromBufferJni(bb,width,height,cooked_degree,rotation);
        // An empty native result clears the shared list but returns null rather than an empty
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
        // Null here, when the file is missing or can't be decoded as an image, makes the method
        // return null at once.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        if (myBitmap == null) {
            return null;
        }

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            // A missing tag defaults to normal, and flip orientations match no case, which leaves
            // an identity matrix.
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
            // Rotates the pixels so the native detector sees the image upright; if reading EXIF
            // throws, the unrotated bitmap is used.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //TODO - Hardcoded bmp_degree
            List<VZEntity> result = classify(vizImageDecoder.decodeImage(myBitmap,2), myBitmap.getWidth(), myBitmap.getHeight(), 1, 0);
            // Recycled only once a result is in hand; an OutOfMemoryError inside classify skips
            // this line and lands in the fallback below.
            myBitmap.recycle();
            return result;
        }
        catch(OutOfMemoryError err){
            Log.e("TR Debug",err.getMessage());
            // Integer division keeps the copy near 500 px wide: a 4000 px image gives factor 8 and
            // a 500 px copy, a 1300 px image gives 2 and 650 px, and anything under 1000 px gives
            // 1, so no shrink.
            int factor = Math.max(1, myBitmap.getWidth()/500);   // Downscale to roughly 500px wide and map regions back.
            Bitmap bmp = Bitmap.createScaledBitmap(myBitmap, myBitmap.getWidth()/factor, myBitmap.getHeight()/factor, false);
            // With factor 1, createScaledBitmap can return the same bitmap, and recycling it here
            // would destroy the input still needed below.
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
                // Scales each region back to full-image coordinates: with factor 8, a box from
                // (10, 20) to (60, 80) becomes (80, 160) to (480, 640). Detail lost in the
                // downscale is not recovered.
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

        // Maps the native integer codes one to one into categories, in the same order.
        int[] sceneCategories = mVZ.getSupportedSceneCategoryJni();
        List<SceneDetector.SceneCategory> sceneCategoryList = new ArrayList<>();
        for(int i=0;i<sceneCategories.length;i++){
            sceneCategoryList.add(SceneDetector.SceneCategory.fromValue(sceneCategories[i]));
        }
        return sceneCategoryList;
    }

    public void initialize(){
        Log.i(TAG,"MP Debug aar v2 mode");
        sensorAnalyzer = new SensorAnalyzer(mContext);
        detections = new ArrayList<>();
    }

    public List<VZEntity> parse_encoded_string(String encoded_string){
        // Clearing first makes each parse replace the previous detections.
        detections.clear();
        try {
            JSONArray jObjArray = new JSONArray(encoded_string);
            for (int i = 0; i < jObjArray.length(); i++) {
                JSONObject jObj = jObjArray.getJSONObject(i);
                String tag = jObj.getString("tag");
                // The score is read as an integer and then widened, so any fractional part in the
                // JSON is truncated.
                float score= (float)jObj.getInt("confidence_score");
                int left = jObj.getInt("left");
                int top = jObj.getInt("top");
                // Width and height are turned into edges: left 10 with width 50 gives right 60.
                int right = left + jObj.getInt("width");
                int bottom = top + jObj.getInt("height");
                int scene_enum = jObj.getInt("scene");
                Log.e("TR Debug", tag+","+score+" - "+ left +","+ top +","+ right +","+ bottom +"__ENUM__"+scene_enum);
                detections.add(new VZEntity(tag, score, left, top, right, bottom, SceneDetector.SceneCategory.fromValue(scene_enum)));
            }
        } catch (JSONException e) {
            // On malformed JSON, the entries parsed before the error stay in the list and are
            // returned.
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
        // Stops sensor updates first, then tears down the shared native detector, which also drops
        // its status listener.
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
            // Storing autoMode here enables or disables the motion gate in the buffer classify; a
            // null param changes nothing.
            this.auto_mode = mSceneDetectorParam.autoMode;
            Log.i(TAG, "MP Debug SceneDetect Param auto mode : " + mSceneDetectorParam.autoMode);
            Log.i(TAG, "MP Debug SceneDetect Param lensFocusDistance : " + mSceneDetectorParam.lensFocusDistance);
            Log.i(TAG, "MP Debug SceneDetect Param brightnessValue : " + mSceneDetectorParam.brightnessValue);

            // Pushes the same parameters to native code under type codes 0, 4 and 2, in that
            // order.
            mVZ.setSceneInfoJni(mSceneDetectorParam, 0);
            mVZ.setSceneInfoJni(mSceneDetectorParam, 4);
            mVZ.setSceneInfoJni(mSceneDetectorParam, 2);

        }

    }

    @Override
    public List<VZEntity> classify(byte[] buf, int width, int height, int cooked_degree, int rotation) {
        // A new direct buffer, sized exactly to the array, is allocated on every call.
        bb = ByteBuffer.allocateDirect(buf.length);
        bb.put(buf);
        List<VZEntity> res = classify(bb,width,height,cooked_degree,rotation);
        // clear only resets position and limit; bb keeps the buffer referenced until the next
        // call.
        bb.clear();
        if(res != null)
            return res;
        else
            return null;

    }


}
