/*
 * Owns the scan nudge button's hide path. The constructor registers hide as the button's event
 * listener, and a main-looper handler holds the controller's pending posts. hide drops every
 * pending post and clears the pending flag. Only if the button was visible does it clear the blur
 * on its scan view, make the button invisible, mark it not shown and tell the host activity.
 */
package elrelia.save;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import animators.SingleSolveRexCallbacks;

import app.camera2.BlurHelper;
import app.databinding.ScanBaseBinding;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ui.ScanNudgeButton;

/**
 * Controller responsible for handling scan nudge button logic
 */
public final class NudgeController {

    public final ScanNudgeButton nudgeButton;
    public final boolean autoHide;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SingleSolveRexCallbacks host;

    public boolean nudgePending;
    public boolean nudgeShown;

    public NudgeController(final ScanNudgeButton nudgeButton,
                    final boolean autoHide,
                    final SingleSolveRexCallbacks host) {

        this.nudgeButton = nudgeButton;
        this.autoHide = autoHide;
        this.host = host;
        nudgeButton.setScanNudgeButtonEventListener(this::hide);
    }

    /**
     * HIDE BUTTON
     */
    public void hide() {
        // A null token removes every callback and message on this handler, so no queued post runs
        // after the hide.
        handler.removeCallbacksAndMessages(null);
        this.nudgePending = false;
        if (nudgeButton.getVisibility() != View.VISIBLE) {
            return;
        }

        if (nudgeButton.getVisibility() != View.INVISIBLE) {
            final ScanBaseBinding binding = nudgeButton.binding;
            // With no binding, only the visibility changes.
            if (binding != null) {
                BlurHelper.clearBlur(binding.scanView);
            }
            nudgeButton.setVisibility(View.INVISIBLE);
        }
        nudgeShown = false;
        // The activity hears about the hide only when the button was visible: the original
        // button, hidden while the nudge showed, is placed again.
        final SingleScanImageEditActivity activity = host.activity;
        activity.updateOriginalButtonPosition();
    }
}
