/*
 * Defines app-wide events named only by an EventId and carrying no payload. A listener registered
 * for a set of ids receives just the id and must switch on it.
 */
package com.sec.android.app.camera.interfaces;

public interface CameraGenericEvent {
    enum EventId {
        CAMERA_TERMINATED,
        CHANGE_EXTRA_SURFACE_LAYOUT,
        CHANGE_PREVIEW_RATIO,
        THUMBNAIL_UPDATE,
        CAMERA_SETTING_ACTIVITY_STARTED,
        RECORDING_RESUMED,
        RECORDING_STARTED,
        RECORDING_PAUSED,
        RECORDING_STOPPED,
        CAMERA_FACING_CHANGED,
        START_PREVIEW_COMPLETED,
        CAMERA_ENTER_COMPLETED,
        TAKE_PREVIEW_SNAPSHOT_REQUESTED,
    }

    interface EventListener {
        void onGenericEvent(EventId eventId);
    }
}
