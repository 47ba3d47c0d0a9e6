/*
 * Single-method handle-touch callback passing a showMagnifier flag; a lambda can implement it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

public interface HandleTouchListener {
    void onHandleTouched(boolean showMagnifier);
}
