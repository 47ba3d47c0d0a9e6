package com.sec.android.app.camera;

import android.window.OnBackInvokedCallback;

/**
 * Back on the name editor: the same as its cancel button, so the camera gets the launch intent
 * back with the name view's rectangle and keeps the original name.
 */
public final class EditNameBackCallback implements OnBackInvokedCallback {
    private final EditNameActivity activity;

    public EditNameBackCallback(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        activity.cancel();
    }
}
