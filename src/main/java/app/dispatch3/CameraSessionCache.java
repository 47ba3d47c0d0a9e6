package app.dispatch3;

import android.content.Context;

import java.util.HashMap;

public abstract class CameraSessionCache {
    
    public static final Object lock = new Object();
    public static final HashMap instances = new HashMap();
    
    /**
     * One ScanManager per name, created (and its threads and queues started) on first request with
     * the application context and never removed. A null or empty name maps to "Camera".
     */
    public static synchronized ScanManager getCameraInstance(Context context, String name) {
        ScanManager cam;
        synchronized (lock) {
            if (name == null || name.isEmpty()) {
                name = "Camera";
            }
            
            cam = (ScanManager) instances.get(name);
            if (cam == null) {
                cam = new ScanManager(context.getApplicationContext(), name);
                cam.initialize();
                instances.put(name, cam);
            }
        }
        return cam;
    }
}
