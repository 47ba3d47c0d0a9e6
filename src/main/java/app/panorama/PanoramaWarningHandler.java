/*
 * Main-thread handler driving the single panorama guide's warning cues. Messages 0 and 1 each
 * clear both pending codes. While the guide's warningActive is set, 0 reposts itself after the low
 * duration, and 1 calls handleWarningTap and reposts itself after the high duration, so each
 * repeats until the flag drops. The guide is held weakly, so messages that arrive after it is
 * collected are ignored.
 */
package app.panorama;

import android.view.View;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

import java.lang.ref.WeakReference;

public final class PanoramaWarningHandler extends Handler {
    public final Context context;
    public final WeakReference<PanoramaGuide> guideRef;

    public PanoramaWarningHandler(PanoramaGuide panoramaGuide) {
        super(Looper.getMainLooper());
        this.guideRef = new WeakReference<>(panoramaGuide);
        // The guide must be non-null here; its context is read once and kept strongly.
        this.context = this.guideRef.get().getContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "), message.what, "PanoramaGuide");
        PanoramaGuide panoramaGuide = this.guideRef.get();
        if (panoramaGuide == null) {
            return;
        }
        int what = message.what;
        Context context = this.context;
        if (what != 0) {
            if (what != 1) {
                if (what == 2) {
                    // Message 2 hides the "pan slowly" guide text (showMoveSlowlyGuideText posts
                    // it) and drops any queued 2 on this handler and on the guide's handler.
                    removeMessages(2);
                    panoramaGuide.binding.guideText.setVisibility(View.INVISIBLE);
                    panoramaGuide.guideHandler.removeMessages(2);
                    return;
                }
                return;
            }
            // Removing both codes first keeps at most one warning message queued.
            removeMessages(1);
            removeMessages(0);
            if (panoramaGuide.warningActive) {
                panoramaGuide.handleWarningTap();
                sendEmptyMessageDelayed(1, context.getResources().getInteger(R.integer.message_panorama_warning_high_duration));
                return;
            }
            return;
        }
        removeMessages(0);
        removeMessages(1);
        if (panoramaGuide.warningActive) {
            sendEmptyMessageDelayed(0, context.getResources().getInteger(R.integer.message_panorama_warning_low_duration));
        }
    }
}
