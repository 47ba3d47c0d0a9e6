/*
 * Maps each CameraEvent that PresentationController handles to an EventBinding whose index picks
 * the branch in its onEventBinding switch. Events missing from this map are skipped there.
 */
package app.hdmi;

import app.camera.settings.CameraEvent;

import java.util.EnumMap;

public final class EventHandlerMap extends EnumMap {
    public final PresentationController controller;

    public EventHandlerMap(PresentationController presentationController) {
        super(CameraEvent.class);
        this.controller = presentationController;
        // Indices 0 to 5 must match the cases of PresentationController.onEventBinding; index 5
        // lands in its default branch.
        put(CameraEvent.CHANGE_EXTRA_SURFACE_LAYOUT, new EventBinding(this, 0));
        put(CameraEvent.RECORDING_STARTED, new EventBinding(this, 1));
        put(CameraEvent.RECORDING_STOPPED, new EventBinding(this, 2));
        put(CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED, new EventBinding(this, 3));
        put(CameraEvent.START_PREVIEW_COMPLETED, new EventBinding(this, 4));
        put(CameraEvent.CHANGE_PREVIEW_RATIO, new EventBinding(this, 5));
    }
}
