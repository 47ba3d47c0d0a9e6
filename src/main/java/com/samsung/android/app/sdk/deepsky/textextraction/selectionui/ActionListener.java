/*
 * Three no-argument callbacks for select-all, clear-selection and popup-mode end.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

public interface ActionListener {
    void onAllSelected();
    void onClearAllSelection();
    void onFinishPopupMode();
}
