/*
 * Three no-argument callbacks for copy, select-all and menu-item actions.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

public interface ActionModeListener {
    void onCopy();
    void onSelectAll();
    void onMenuItem();
}
