/*
 * A self-rescheduling tick. Each run advances a recording-time indicator's counter by one, shows
 * the count in hours-minutes-seconds form and notifies any listener.
 */
package accessibility;

import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaView;
import com.sec.android.app.camera.shootingmode.calnelia.ViewCallbackAdapter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.lang.ref.WeakReference;

public final class RecordingTimeTicker
implements Runnable {
    /**
     * Weak, so a pending tick cannot keep a discarded indicator alive; once the indicator is
     * collected, the ticking stops.
     */
    public final WeakReference indicatorRef;
    public final long startTime;

    public RecordingTimeTicker(WeakReference indicatorRef, long startTime) {
        this.indicatorRef = indicatorRef;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        RecordingTimeIndicator recordingTimeIndicator = (RecordingTimeIndicator)this.indicatorRef.get();
        if (recordingTimeIndicator != null) {
            // Pre-increment, so the first run displays a count of 1.
            String formatted = RecordingUtil.convertToHMSFormat(++recordingTimeIndicator.recordingSystemTime);
            recordingTimeIndicator.binding.timeText.setText(formatted);
            ButtonListener buttonListener = recordingTimeIndicator.systemTimerEventListener;
            if (buttonListener != null) {
                CalneLiaView.notifyMaxRecordingDurationReached(((ViewCallbackAdapter)buttonListener).view);
            }
            // Clearing timerRunnable ends the loop after this tick.
            if (recordingTimeIndicator.timerRunnable != null) {
                // Schedule the next tick at the next whole second after the start time.
                long nextTick = this.startTime + (recordingTimeIndicator.recordingSystemTime + 1) * 1000L;
                long now = System.currentTimeMillis();
                recordingTimeIndicator.handler.postDelayed((Runnable)this, Math.max(0L, nextTick - now));
            }
        }
    }
}
