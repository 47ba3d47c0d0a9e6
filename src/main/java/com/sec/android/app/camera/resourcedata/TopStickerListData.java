/*
 * Holds the top-sticker list as one flat list of StickerResourceIdSet entries, one per package
 * that PlugInTopStickerStorage reports, all in the top category with a shared title. The
 * constructor builds the list, and refreshTopStickerResource clears and refills the same instance,
 * so a reference from getTopStickerResourceIdSet stays current.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInTopStickerStorage;

import java.util.ArrayList;
import java.util.List;

public class TopStickerListData {
    private static final String TAG = TopStickerListData.class.getSimpleName();
    private ArrayList<ResourceIdMap.StickerResourceIdSet> mTopStickerList = new ArrayList<>();

    public TopStickerListData() {
        mTopStickerList = new ArrayList<>();
        initTopStickerList();
    }

    public ArrayList<ResourceIdMap.StickerResourceIdSet> getTopStickerResourceIdSet() {
        return mTopStickerList;
    }

    public void refreshTopStickerResource() {
        Log.v(TAG, "refreshTopStickerResource");
        mTopStickerList.clear();
        initTopStickerList();
    }

    private void initTopStickerList() {
        // Unlike the main sticker list, a RuntimeException from storage is not caught here and
        // passes to the caller.
        final List<PlugInTopStickerStorage.TopStickerPackage> mStickerPackageList = new ArrayList<>(PlugInTopStickerStorage.getAllStickers().values());
        for (PlugInTopStickerStorage.TopStickerPackage mStickerPackageInfo : mStickerPackageList) {
            // Each entry carries store details (app id, product name, price and thumbnail) instead
            // of image ids, which stay 0.
            ResourceIdMap.StickerResourceIdSet mStickerResourceIdSet = new ResourceIdMap.StickerResourceIdSet(CommandId.STICKER_CATEGORY_TOP, 0, 0, 0, R.string.top_sticker_title);
            mStickerResourceIdSet.setId(mStickerPackageInfo.id);
            mStickerResourceIdSet.setAppId(mStickerPackageInfo.appID);
            mStickerResourceIdSet.setName(mStickerPackageInfo.productName);
            mStickerResourceIdSet.setThumbnailResource(mStickerPackageInfo.thumbnailResource);
            mStickerResourceIdSet.setPrice(mStickerPackageInfo.price);
            mTopStickerList.add(mStickerResourceIdSet);
        }
    }
}
