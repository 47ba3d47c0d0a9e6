/*
 * Filter list adapter for the user's own filters. It adds a way to refresh one row's thumbnail
 * from its stored item without a full rebind.
 */
package com.sec.android.app.camera.layer.menu.effects.myfilter;

import android.content.Context;

import com.sec.android.app.camera.data.FilterListItem;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterListAdapter;

import java.util.ArrayList;

public class MyFilterListAdapter extends AbstractFilterListAdapter {
    private static final String TAG = "MyFilterListAdapter";

    public MyFilterListAdapter(Context context, ArrayList<FilterListItem> itemList, int supportedThumbnailDirection) {
        super(context, itemList, supportedThumbnailDirection);
    }

    public void notifyOriginalThumbnailUpdated(AbstractFilterListAdapter.ViewHolder holder, int position) {
        // A null holder, or a position that isValidPosition rejects, is ignored without error.
        if (holder == null || !isValidPosition(position)) {
            return;
        }
        // The first bitmap argument is passed as null, and the second is the item's stored filter
        // thumbnail.
        holder.setBitmap(null, mItemList.get(position).getFilterThumbnail());
    }
}
