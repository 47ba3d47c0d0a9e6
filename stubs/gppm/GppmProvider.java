/*
 * Stands in for the firmware's post-processing manager client (gppm.GppmProvider): the service
 * that lets one app at a time hold the permission to post-process in the background and keeps
 * each app's reported processing state. Here it is kept in the process: a package gets the
 * permission when no other package holds it, keeps it until it reports STOPPED, and every
 * notification sets that package's state.
 */
package gppm;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GppmProvider {
    private static final GppmProvider INSTANCE = new GppmProvider();

    private final Map<String, String> mStates = new ConcurrentHashMap<>();
    private String mPermissionHolder;

    public static GppmProvider getInstance() {
        return INSTANCE;
    }

    public boolean isGppmDisabled(Context context) {
        return false;
    }

    public synchronized boolean requestPermission(Context context, String packageName) {
        if (mPermissionHolder != null && !mPermissionHolder.equals(packageName)) {
            return false;
        }
        mPermissionHolder = packageName;
        mStates.put(packageName, "READY");
        return true;
    }

    /**
     * The result bundle would name the media the service wants processed first; this service
     * knows of none, so the bundle is left as it is.
     */
    public boolean requestPermissionWithResult(Context context, String packageName, Bundle resultBundle) {
        return requestPermission(context, packageName);
    }

    public String getState(Context context, String packageName) {
        return mStates.getOrDefault(packageName, "NONE");
    }

    public boolean notifyStarted(Context context, String packageName) {
        return setState(packageName, "STARTED");
    }

    public boolean notifyStopping(Context context, String packageName) {
        return setState(packageName, "STOPPING");
    }

    public synchronized boolean notifyStopped(Context context, String packageName) {
        if (packageName.equals(mPermissionHolder)) {
            mPermissionHolder = null;
        }
        return setState(packageName, "STOPPED");
    }

    public boolean notifyForceStart(Context context, String packageName) {
        return setState(packageName, "FORCE_STARTED");
    }

    public boolean notifyForceStop(Context context, String packageName) {
        return setState(packageName, "FORCE_STOPPED");
    }

    public boolean notifyForegroundApp(Context context, String packageName) {
        return setState(packageName, "FOREGROUND");
    }

    public boolean notifyBackgroundApp(Context context, String packageName) {
        return setState(packageName, "BACKGROUND");
    }

    private boolean setState(String packageName, String state) {
        mStates.put(packageName, state);
        return true;
    }
}
