/*
 * Two no-argument callbacks, one while a handle moves and one when it stops.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

public interface HandleMoveListener {
    void onHandleMoving();
    void onHandleStop();
}
