// Stand-in for the voice assistant SDK's response callback (com.samsung.android.sdk.bixby2.action.ResponseCallback):
// an action hands its result (a JSON string) back through it.
package com.samsung.android.sdk.bixby2.action;

public interface ResponseCallback {
    void onComplete(String result);
}
