/*
 * Releases SceneDetector instances on a background thread through one shared instance that is
 * created on the first call to instance(). A destroy() call records up to three detectors and
 * starts a DestroyRunnable, which releases them and then clears isRunning.
 * SceneDetector.initilize() checks isRunning and calls join(), so a new detector is not built
 * while old ones are still being released.
 */
package peltenor.atl.vzimageclassifier;

import android.util.Log;

// Just destroys the passed object on a separate thread
public class SceneDetectorDestroyer {

    private static SceneDetectorDestroyer sceneDetectorDestroyer = null;
    private SceneDetector sceneDetector = null;
    private SceneDetector sceneDetectorLite = null;
    private SceneDetector sceneDetectorVideo = null;
    /**
     * Set true by destroy() before the thread starts and false by the runnable when it finishes;
     * public so SceneDetector can poll it.
     */
    public boolean isRunning = false;

    private SceneDetectorDestroyer() {
    }

    public static SceneDetectorDestroyer instance() {
        if (sceneDetectorDestroyer == null) {
            sceneDetectorDestroyer = new SceneDetectorDestroyer();
        }
        return sceneDetectorDestroyer;
    }

    /**
     * Most recent release thread; each destroy() call replaces it, and join() waits on it and then
     * clears it.
     */
    private Thread threadDestroy = null;

    /**
     * Does nothing when no thread was started; if the wait is interrupted, the thread reference is
     * kept.
     */
    public void join() {

        if(threadDestroy != null) {
            try {
                threadDestroy.join();
                threadDestroy = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Two-detector form; the video slot is left as it is, and the runnable also releases it if it
     * still holds a detector.
     */
    public void destroy(SceneDetector SceneDetector, SceneDetector SceneDetectorLite) {

        isRunning = true;
        Log.d("JC Debug", "SceneDetectorDestroyer");
        sceneDetector = SceneDetector;
        sceneDetectorLite = SceneDetectorLite;
        threadDestroy = new Thread(new DestroyRunnable(this));
        threadDestroy.start();

        Log.d("JC Debug", "SceneDetectorDestroyer - destroy ");
    }

    /**
     * As an inner class, the unqualified fields it tests belong to the same enclosing instance
     * passed in as sdd. It releases the lite detector, then the main one, then the video one, and
     * nulls each slot after its release.
     */
    public class DestroyRunnable implements Runnable
    {
        SceneDetectorDestroyer sdd = null;
        public DestroyRunnable(SceneDetectorDestroyer sceneDetectorDestroyer)
        {
            sdd = sceneDetectorDestroyer;
        }
        @Override
        public void run()
        {
            if(sdd == null) return;
            sdd.isRunning = true;
            Log.d("JC Debug", "SceneDetectorDestroyer:runnable thread started");
            if(sceneDetectorLite != null) {
                sdd.sceneDetectorLite.release();
                sdd.sceneDetectorLite = null;
            }
            if(sceneDetector != null) {
                sdd.sceneDetector.release();
                sdd.sceneDetector = null;
            }

            if (sceneDetectorVideo != null) {
                sdd.sceneDetectorVideo.release();
                sdd.sceneDetectorVideo = null;
            }

            sdd.isRunning = false;
            Log.v("JC Debug", "SceneDetectorDestroyer: Release completed in runnable thread");
        }
    }

    /**
     * Same as the two-argument form, but also queues a video detector for release.
     */
    public void destroy(SceneDetector SceneDetector, SceneDetector SceneDetectorLite, SceneDetector videoDetector) {

        isRunning = true;
        Log.d("JC Debug", "SceneDetectorDestroyer");
        sceneDetector = SceneDetector;
        sceneDetectorLite = SceneDetectorLite;
        sceneDetectorVideo = videoDetector;
        threadDestroy = new Thread(new DestroyRunnable(this));
        threadDestroy.start();

        Log.d("JC Debug", "SceneDetectorDestroyer - destroy ");
    }
}
