/*
 * Reports a saved video to the camera host's event handler, passing the stored list and the
 * recording manager's thumbnail content data. Both action values reach onVideoSaved with the same
 * arguments. The host and content data are read when run executes, not at construction.
 */
package app.recording2;

import aeaf.CameraController;
import aeaf.ContentData;

import app.camera.events.CameraGenericEventHandler;

import java.util.ArrayList;

public final class SettingsSaveTask implements Runnable {
    public final int action;
    public final RecordingManager manager;
    /**
     * The raw list is handed to onVideoSaved unchanged; its contents are not checked here.
     */
    public final ArrayList settings;

    public SettingsSaveTask(RecordingManager recordingManager, ArrayList arrayList, int i) {
        this.action = i;
        this.manager = recordingManager;
        this.settings = arrayList;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            // This needs cameraHost to be a CameraController, otherwise the cast throws
            // ClassCastException.
            CameraGenericEventHandler cameraGenericEventHandler = ((CameraController) this.manager.cameraHost).cameraInfo;
            ContentData contentData = this.manager.thumbnailManager;
            cameraGenericEventHandler.onVideoSaved(this.settings, contentData);
        } else {
            CameraGenericEventHandler cameraGenericEventHandler2 = ((CameraController) this.manager.cameraHost).cameraInfo;
            ContentData contentData2 = this.manager.thumbnailManager;
            cameraGenericEventHandler2.onVideoSaved(this.settings, contentData2);
        }
    }
}
