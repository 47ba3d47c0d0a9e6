/*
 * Wraps a composition object-detection engine behind the MivezaObjectDetection2 interface, loading
 * it lazily from a database file and running detections on bitmaps. Callers run init or poInit
 * before detectObject and release afterward; one static lock serializes initialization, detection
 * and release.
 */
package co.miveza.mgcsc.v2.apis;

import android.content.Context;
import android.graphics.Bitmap;

import co.miveza.mgcsc.apis.MivezaObjectDetection2;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.support.AppConfig;
import co.miveza.mgcsc.support.VersionInfo;

import java.io.File;
import java.util.List;

public class ObjectDetector implements MivezaObjectDetection2 {
    /**
     * Static, so it is shared by every instance of this class even though each instance holds its
     * own engine.
     */
    private static final Object lock = new Object();
    private co.miveza.mgcsc.composition.ObjectDetector objectEngine;

    /**
     * Requires a prior successful init; the elapsed time of each call is logged in milliseconds.
     */
    public List<ObjectResult> detectObject(Bitmap bitmap) {
        synchronized (lock) {
            long start = System.currentTimeMillis();
            List<ObjectResult> result = objectEngine.detectFromBitmap(bitmap);
            long end = System.currentTimeMillis();
            AppConfig.workerPool.debug("MIVEZA_OD: detectObject: " + (end - start) + "ms");
            return result;
        }
    }

    public String engine() {
        return VersionInfo.getSnapVersion();
    }

    public String sdkVersion() {
        return "2.68";
    }

    public boolean init(Context context) {
        return poInit(context,
                "/system/saiv/best_composition_db/ObjDet.miveza.db");
    }

    /**
     * Returns true without checking dbPath when an engine already exists; returns false when the
     * file is absent.
     */
    public boolean poInit(Context context, String dbPath) {
        synchronized (lock) {
            if (objectEngine == null) {
                try {
                    if (!new File(dbPath).exists()) {
                        return false;
                    }
                    objectEngine = new co.miveza.mgcsc.composition.ObjectDetector();
                    objectEngine.init(context, dbPath);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the field lets a later call retry initialization.
                    objectEngine = null;
                    return false;
                }
            }
        }
        return true;
    }

    public void release() {
        synchronized (lock) {
            if (objectEngine != null) {
                objectEngine.release();
                objectEngine = null;
            }
        }
    }

    /**
     * Calls a static setter, so the choice is not tied to this instance and is not made under the
     * lock.
     */
    public void useGPU(boolean useGPU) {
        co.miveza.mgcsc.composition.ObjectDetector.setUseGpu(useGPU);
    }
}
