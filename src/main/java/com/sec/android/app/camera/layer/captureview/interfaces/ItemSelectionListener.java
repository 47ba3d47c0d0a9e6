/*
 * Reports one item's check change, selection of a whole item list, or the clearing of every
 * selection.
 */
package com.sec.android.app.camera.layer.captureview.interfaces;

import com.sec.android.app.camera.interfaces.RecentMedia;

import java.util.List;

public interface ItemSelectionListener {
    void onItemSelected(RecentMedia item, boolean isChecked);
    void onAllItemSelected(List<RecentMedia> mediaItemList);
    void onAllItemDeselected();
}
