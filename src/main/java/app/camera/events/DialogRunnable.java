/*
 * A Runnable whose kind selects one camera call: 0 resumes the presentation, 1 pauses it, and any
 * other kind goes to the static goToSleep.
 */
package app.camera.events;

import com.sec.android.app.camera.Camera;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final Camera camera;

    public DialogRunnable(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // If the HDMI manager is missing, show and hide do nothing.
                this.camera.resumePresentation();
                return;
            case 1:
                this.camera.pausePresentation();
                return;
            default:
                // Every kind other than 0 and 1, such as 2 or -1, lands here.
                Camera.goToSleep(this.camera);
        }
    }
}
