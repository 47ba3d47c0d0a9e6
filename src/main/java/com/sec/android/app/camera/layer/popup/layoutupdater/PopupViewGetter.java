/*
 * Looks up a popup view by ID in the map given at construction and returns it cast to the caller's
 * expected View type. An ID with no entry throws IllegalArgumentException.
 */
package com.sec.android.app.camera.layer.popup.layoutupdater;

import android.view.View;

import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

import java.util.Map;

public class PopupViewGetter {
    private Map<PopupLayerManager.PopupId, AbstractPopupView> mPopups;

    public PopupViewGetter(Map<PopupLayerManager.PopupId, AbstractPopupView> popups) {
        mPopups = popups;
    }

    public final <T extends View> T get(PopupLayerManager.PopupId id) {
        View view = mPopups.get(id);
        if (view == null) {
            throw new IllegalArgumentException("Popup ID(" + id + ") is invalid");
        }
        // The cast is unchecked, so a wrong type only fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }
}
