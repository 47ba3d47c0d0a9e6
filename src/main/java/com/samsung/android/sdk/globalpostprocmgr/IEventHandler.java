/*
 * Callback interface whose single method receives a Uri on state changes.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import android.net.Uri;

public interface IEventHandler {
    void onStateChanged(Uri uri);
}
