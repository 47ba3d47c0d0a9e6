/*
 * Wraps an ObjectDetectionEngine loaded from a database file. Detection, loading and release run
 * under one static lock shared by all instances. poInit, reached through init with a fixed path,
 * must succeed before detectObject, which forwards the bitmap and logs the elapsed milliseconds.
 * release drops the engine so that it can be loaded again.
 */
package co.miveza.mgcsc.v2.apis;

import android.content.Context;
import android.graphics.Bitmap;

import co.miveza.mgcsc.apis.ObjectDetector;
import co.miveza.mgcsc.core.EngineInfo;
import co.miveza.mgcsc.core.ImageAnalyzer;
import co.miveza.mgcsc.core.engine.ObjectDetectionEngine;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.utils.NotProguard;

import java.io.File;
import java.util.List;

public class ObjectDetectorImpl implements ObjectDetector {
    /**
     * Null until poInit succeeds, and again after release.
     */
    private ObjectDetectionEngine detector;
    private static final Object LOCK = new Object();

    @NotProguard
    public List<ObjectResult> detectObject(Bitmap bitmap) {
        synchronized (LOCK) {
            long start = System.currentTimeMillis();
            // Holding the lock keeps a concurrent release from dropping the engine mid-detection.
            List<ObjectResult> detectResults = this.detector.detect(bitmap);
            long end = System.currentTimeMillis();

            ImageAnalyzer.logger.debug("MIVEZA_OD: detectObject: " + (end - start) + "ms", new Object[0]);
            return detectResults;
        }
    }

    @NotProguard
    public String engine() {
        return EngineInfo.getEngine();
    }

    @NotProguard
    public boolean init(Context context) {
        return this.poInit(context, "/system/saiv/best_composition_db/ObjDet.miveza.db");
    }

    @NotProguard
    public boolean poInit(Context context, String dbPath) {
        synchronized (LOCK) {
            // An engine that is already loaded is kept, and dbPath is ignored.
            if (this.detector == null) {
                try {
                    File fp = new File(dbPath);
                    if (!fp.exists()) {
                        return false;
                    }

                    ObjectDetectionEngine engine = new ObjectDetectionEngine();
                    engine.init(context, dbPath);
                    // Assigned only after init returns, so a throwing init leaves detector null
                    // and a later call can retry.
                    this.detector = engine;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @NotProguard
    public void release() {
        synchronized (LOCK) {
            if (this.detector != null) {
                this.detector.release();
                this.detector = null;
            }

        }
    }

    @NotProguard
    public String sdkVersion() {
        return "2.68";
    }

    @NotProguard
    public void useGPU(boolean useGPU) {
        // Static setting on ObjectDetectionEngine, applied without the lock.
        ObjectDetectionEngine.setUseGpu(useGPU);
    }
}
