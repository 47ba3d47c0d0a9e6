/*
 * Single-method callback receiving the chosen SelectableEntity, so a lambda can implement it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableEntity;

public interface EntitySelectListener {
    void onEntitySelected(SelectableEntity entity);
}
