/*
 * Contract every versioned scene classifier meets: classify a file, a buffer or a byte array into
 * VZEntity detections, report native idle time and supported categories, pass scene parameters to
 * native code, and release native and sensor resources.
 */
package peltenor.atl.vzimageclassifier;

import java.nio.ByteBuffer;
import java.util.List;

public interface  VZAbstractImageClassifier{
     public List<VZEntity> classify(String path);

     public List<VZEntity> classify(ByteBuffer bb, int width, int height, int cooked_degree, int rotation);

     public List<VZEntity> classify(byte[] bytes, int width, int height, int cooked_degree, int rotation);

     public List<VZEntity> getDetections();

     public int getIdleTime();

     public List<SceneDetector.SceneCategory> getSupportedSceneCategory();

     public void release();

     public void setSceneInfo(SceneDetectorParam sceneDetectorParam);

     public void setSceneInfo(SceneDetectorParam sceneDetectorParam , int type);

}
