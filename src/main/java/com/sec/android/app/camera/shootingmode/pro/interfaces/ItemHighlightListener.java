/*
 * A callback that receives the id of the item being highlighted.
 */
package com.sec.android.app.camera.shootingmode.pro.interfaces;

public interface ItemHighlightListener {
    void onItemHighlight(int selectedItemId);
}
