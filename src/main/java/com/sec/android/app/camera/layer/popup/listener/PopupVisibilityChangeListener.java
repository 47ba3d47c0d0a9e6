/*
 * Callback that receives a popup's id and whether that popup became visible or hidden.
 */
package com.sec.android.app.camera.layer.popup.listener;

import com.sec.android.app.camera.interfaces.PopupLayerManager;

public interface PopupVisibilityChangeListener {
    void onVisibilityChanged(PopupLayerManager.PopupId popupId, boolean visible);
}
