/*
 * Treats a popup property as worth saving exactly when its property set marks it as always
 * enabled.
 */
package com.sec.android.app.camera.layer.popup;

public final class PopupSaveChecker implements PopupConditionManager.SaveChecker {
    @Override
    public final boolean isSave(int popupProperty) {
        return PopupConditionManager.PropertySet.isAlwaysEnabled(popupProperty);
    }
}
