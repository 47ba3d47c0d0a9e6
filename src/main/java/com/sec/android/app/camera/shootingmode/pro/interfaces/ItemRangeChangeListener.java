/*
 * A callback that reports an item's new integer range together with its selected setting info.
 */
package com.sec.android.app.camera.shootingmode.pro.interfaces;

import android.util.Range;

public interface ItemRangeChangeListener {
    void onItemRangeChanged(int itemId, SettingInfo selectedSettingInfo, Range<Integer> range);
}
