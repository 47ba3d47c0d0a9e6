/*
 * Fixed EnumMap from the five recording and facing event ids to indexed EventActions.
 * CoverManager.onGenericEvent switches on the index, so changing a number here changes which
 * notification an event triggers.
 */
package app.camera.cover;

import com.sec.android.app.camera.interfaces.CameraGenericEvent.EventId;

import java.util.EnumMap;

public final class EventActionMap extends EnumMap<EventId, EventAction> {
    public final CoverManager coverManager;

    public EventActionMap(CoverManager coverManager) {
        super(EventId.class);
        this.coverManager = coverManager;
        put(EventId.RECORDING_RESUMED, new EventAction(this, 0));
        put(EventId.RECORDING_STOPPED, new EventAction(this, 1));
        put(EventId.RECORDING_PAUSED, new EventAction(this, 2));
        put(EventId.RECORDING_STARTED, new EventAction(this, 3));
        put(EventId.CAMERA_FACING_CHANGED, new EventAction(this, 4));
    }
}
