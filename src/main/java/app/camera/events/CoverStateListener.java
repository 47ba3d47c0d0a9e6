/*
 * Finishes the held DummyActivity whenever a cover state change reports a true switch state. A
 * false switch state leaves the activity running.
 */
package app.camera.events;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.sec.android.app.camera.DummyActivity;

public final class CoverStateListener extends ScoverManager.StateListener {
    public final DummyActivity activity;

    public CoverStateListener(DummyActivity activity) {
        this.activity = activity;
    }

    @Override // com.samsung.android.sdk.cover.ScoverManager.StateListener
    public final void onCoverStateChanged(ScoverState state) {
        if (state.getSwitchState()) {
            this.activity.finish();
        }
    }
}
