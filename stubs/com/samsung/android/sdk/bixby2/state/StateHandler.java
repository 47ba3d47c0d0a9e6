// Stand-in for the voice assistant SDK's app-state handler (com.samsung.android.sdk.bixby2.state.StateHandler):
// holds the callback the app registers to describe its state; null unregisters it.
package com.samsung.android.sdk.bixby2.state;

import java.util.List;

public class StateHandler {
    private volatile Callback mCallback;

    public void updateStateChange(Callback callback) {
        mCallback = callback;
    }

    public abstract static class Callback {
        public abstract String onAppStateRequested();

        public abstract List<String> getUsedPermissionsWhenAppStateRequested();
    }
}
