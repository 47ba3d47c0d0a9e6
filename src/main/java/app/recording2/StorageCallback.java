/*
 * Forwards storage-volume state changes to a RecordingManager held only through a weak reference,
 * so this callback does not keep the manager alive. After clear, or once the manager is collected,
 * changes are ignored.
 */
package app.recording2;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.lang.ref.WeakReference;

public final class StorageCallback extends StorageManager.StorageVolumeCallback {
    public final WeakReference ref;

    public StorageCallback(RecordingManager recordingManager) {
        this.ref = new WeakReference<>(recordingManager);
    }

    public final void clear() {
        this.ref.clear();
    }

    @Override
    public final void onStateChanged(StorageVolume volume) {
        super.onStateChanged(volume);
        // get returns null after clear or after collection, and the null check skips the forward.
        RecordingManager recordingManager = (RecordingManager) ref.get();
        if (recordingManager != null) {
            RecordingManager.onVolumeStateChanged(recordingManager, volume);
        }
    }
}
