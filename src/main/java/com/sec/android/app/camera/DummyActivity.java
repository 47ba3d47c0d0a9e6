/*
 * Keeps the activity open while the cover manager reports no cover state or a false switch state,
 * listening for changes through coverListener. It finishes on any resume that sees the switch
 * state as true.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import app.camera.events.CoverStateListener;

public class DummyActivity extends Activity {
    public ScoverManager coverManager;
    public final CoverStateListener coverListener = new CoverStateListener(this);

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Made here and used by onResume and onDestroy, which both assume it is non-null.
        this.coverManager = new ScoverManager(this);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that onResume may have registered, then drops the manager.
        this.coverManager.unregisterListener(this.coverListener);
        this.coverManager = null;
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ScoverState coverState = this.coverManager.getCoverState();
        if (coverState == null || !coverState.getSwitchState()) {
            this.coverManager.registerListener(this.coverListener);
        } else {
            finish();
        }
    }
}
