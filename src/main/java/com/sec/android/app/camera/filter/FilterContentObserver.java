/*
 * A ContentObserver that serves one of two owners, chosen by kind. Kind 0 belongs to a
 * FilterLoader and handles filter provider notices. It takes the action word before the first '-'
 * of the URI's last path segment, reloads the list for add, rename and delete, and sends the
 * matching camera broadcast. It resets saved filter selections to 0 after an update while the
 * camera is stopped, and after a delete for selections that are missing. Any other kind belongs to
 * a CameraGenericEventHandler and refreshes preview and thumbnail on a best-photo change while the
 * camera is idle.
 */
package com.sec.android.app.camera.filter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.camera.settings.CameraEvent;

import app.camera.events.CameraGenericEventHandler;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class FilterContentObserver extends ContentObserver {
    /**
     * onChange casts owner by kind, so it must be a FilterLoader for kind 0 and a
     * CameraGenericEventHandler for every other kind; a mismatch throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public FilterContentObserver(Object obj, Handler handler, int kind) {
        super(handler);
        this.kind =kind;
        this.owner = obj;
    }

    @Override
    public final void onChange(boolean isSelfChange, Uri uri) {
        int i =this.kind;
        Object obj = this.owner;
        // kind 0 watches the filter provider, any other kind watches best photo updates
        switch (i) {
            case 0:
                Log.v("FilterLoader", "FilterLoader : onChange");
                FilterLoader filterLoader = (FilterLoader) obj;
                CameraContext contextProvider = filterLoader.context;
                // While the camera is destroying, no reload, broadcast or settings change happens.
                if (contextProvider.isDestroying()) {
                    Log.w("FilterLoader", "onChange - ignore case, camera is destroying");
                    return;
                }
                String lastPathSegment = uri.getLastPathSegment();
                // A URI without path segments carries no action and is dropped.
                if (lastPathSegment == null) {
                    return;
                }
                // Only the text before the first '-' selects the case: a segment "notifyAdd-7"
                // gives "notifyAdd". Unknown words reach default and do nothing.
                String action = lastPathSegment.split("-")[0];
                switch (action) {
                    case "isUpdated":
                        Log.d("FilterLoader", "handleUpdate");
                        // A running camera is only told that new filters arrived, with no reload
                        // here. A stopped camera instead has all four selections, front and back
                        // for photo and portrait, reset to 0.
                        if (contextProvider.isRunning()) {
                            androidx.room.coroutines.b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.NEW_FILTER_UPLOADED");
                            return;
                        }
                        contextProvider.getCameraSettings().set(CameraSettings.Key.BACK_PHOTO_FILTER, 0);
                        contextProvider.getCameraSettings().set(CameraSettings.Key.FRONT_PHOTO_FILTER, 0);
                        contextProvider.getCameraSettings().set(CameraSettings.Key.BACK_PORTRAIT_FILTER, 0);
                        contextProvider.getCameraSettings().set(CameraSettings.Key.FRONT_PORTRAIT_FILTER, 0);
                        return;
                    case "notifyMyFilterAdd":
                        Log.d("FilterLoader", "handleMyFilterInstall");
                        // FilterLoader's constructor registers this observer with a main-looper
                        // Handler, so this reload and its provider query run on the main thread
                        // before the broadcast.
                        filterLoader.reload();
                        if (contextProvider.isRunning()) {
                            androidx.room.coroutines.b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.ACTION_MY_FILTER_INSERTED");
                            return;
                        }
                        return;
                    case "notifyDelete":
                        Log.d("FilterLoader", "handleUninstall");
                        // Unlike install and rename, the uninstall broadcast goes out whether or
                        // not the camera is running.
                        filterLoader.reload();
                        Context applicationContext = contextProvider.getApplicationContext();
                        androidx.room.coroutines.b.sendLocalBroadcast(applicationContext, "camera.action.FILTER_UNINSTALLED");
                        // Only the current family's pair is checked: the portrait keys in portrait
                        // mode, the photo keys otherwise. Each key is reset to 0 on its own when
                        // FilterStorage.isMissing returns true for its saved value.
                        if (contextProvider.getShootingModeFeature().isPortraitMode()) {
                            CameraSettings cameraSettings2 = contextProvider.getCameraSettings();
                            CameraSettings.Key settingKey = CameraSettings.Key.FRONT_PORTRAIT_FILTER;
                            if (FilterStorage.isMissing(cameraSettings2.get(settingKey))) {
                                cameraSettings2.set(settingKey, 0);
                            }
                            cameraSettings2 = contextProvider.getCameraSettings();
                            settingKey = CameraSettings.Key.BACK_PORTRAIT_FILTER;
                            if (FilterStorage.isMissing(cameraSettings2.get(settingKey))) {
                                cameraSettings2.set(settingKey, 0);
                                return;
                            }
                            return;
                        }
                        CameraSettings cameraSettings2 = contextProvider.getCameraSettings();
                        CameraSettings.Key settingKey = CameraSettings.Key.FRONT_PHOTO_FILTER;
                        if (FilterStorage.isMissing(cameraSettings2.get(settingKey))) {
                            cameraSettings2.set(settingKey, 0);
                        }
                        cameraSettings2 = contextProvider.getCameraSettings();
                        settingKey = CameraSettings.Key.BACK_PHOTO_FILTER;
                        if (FilterStorage.isMissing(cameraSettings2.get(settingKey))) {
                            cameraSettings2.set(settingKey, 0);
                            return;
                        }
                        return;
                    case "notifyMyFilterRename":
                        Log.d("FilterLoader", "handleMyFilterRename");
                        filterLoader.reload();
                        if (contextProvider.isRunning()) {
                            androidx.room.coroutines.b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.FILTER_NAME_CHANGED");
                            return;
                        }
                        return;
                    case "notifyAdd":
                        Log.d("FilterLoader", "handleInstall");
                        filterLoader.reload();
                        if (contextProvider.isRunning()) {
                            androidx.room.coroutines.b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.FILTER_INSTALLED");
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                // Here owner must be a CameraGenericEventHandler, and its camera field is the
                // camera acted on.
                CameraGenericEventHandler cameraGenericEventHandler = (CameraGenericEventHandler) obj;
                Camera camera2 = cameraGenericEventHandler.camera;
                Log.d("CameraGenericEventHandler", "onChange: " + isSelfChange + ", uri : " + uri);
                lastPathSegment = uri.getLastPathSegment();
                try {
                    // A stopped camera ignores the change. A running one refreshes only when no
                    // capture is in progress, none is requested on the session, and the last path
                    // segment contains "bestphoto".
                    if (!camera2.isRunning()) {
                        Log.w("CameraGenericEventHandler", "Ignored best photo content observer message because Camera is not running");
                    } else if (!camera2.isCapturing() && !camera2.cameraSession.isCaptureRequested() && lastPathSegment != null && lastPathSegment.contains("bestphoto")) {
                        Log.v("CameraGenericEventHandler", "Ready to query for best photo");
                        // Preview restarts first, then the thumbnail updates, and only then is
                        // THUMBNAIL_UPDATE sent.
                        camera2.restartPreview();
                        camera2.updateThumbnail();
                        cameraGenericEventHandler.sendGenericEvent(CameraEvent.THUMBNAIL_UPDATE);
                    }
                    return;
                } catch (SQLiteFullException e) {
                    Log.e("CameraGenericEventHandler", "Not enough space in database");
                    Toast.makeText(camera2, R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
