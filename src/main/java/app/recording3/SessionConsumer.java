/*
 * Adapts a RecordingSession to Consumer, and eventType decides what accept does with its element.
 * For 0 it sends the controller a tick at the settings' start time, for 1 it creates a track from
 * a SurfaceConfig, and for any other value it applies a float array of stereo info.
 */
package app.recording3;

import java.util.function.Consumer;

public final class SessionConsumer implements Consumer {

    public final int eventType;
    public final RecordingSession session;

    public SessionConsumer(int eventType, RecordingSession session) {
        this.eventType = eventType;
        this.session = session;
    }

    @Override
    public void accept(Object element) {
        switch (eventType) {
            case 0 -> {
                // The element must have the type its case casts to, or accept throws
                // ClassCastException.
                PresetItem controller = (PresetItem) element;
                long currentTime = this.session.settings.getStartTime();
                ((RecordingSessionController) controller).onRecordingTick(currentTime, 0L);
            }
            case 1 -> RecordingSession.createTrack(session, (SurfaceConfig) element);
            default -> RecordingSession.applyStereoInfo(session, (float[]) element);
        }
    }
}
