/*
 * Builds the ordered list of sticker category entries. An optional Recent entry comes first
 * (skipped on tablets), then one entry for each stored sticker package, and Edit comes last. The
 * list is filled in the constructor and rebuilt by refreshResource, and cleanUpResources empties
 * it. getCategoryResourceIdSet returns the live list itself, so callers holding it see later
 * clears and rebuilds.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;

import java.util.ArrayList;
import java.util.List;

public class StickerCategoryListData {

    private final static String TAG = StickerCategoryListData.class.getSimpleName();

    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryList = new ArrayList<ResourceIdMap.ResourceIdSet>();

    public StickerCategoryListData() {
        mCategoryList = new ArrayList<ResourceIdMap.ResourceIdSet>();
        initCategoryList();
    }
    
    public void cleanUpResources() {
        mCategoryList.clear();
    }

    public ArrayList<ResourceIdMap.ResourceIdSet> getCategoryResourceIdSet() {
        return mCategoryList;
    }
    
    public void refreshResource() {
        Log.v(TAG, "refreshResource");
        
        // initCategoryList only appends, so without this clear a refresh would duplicate every
        // entry.
        mCategoryList.clear();
        initCategoryList();
    }    

    private void initCategoryList() {
        ResourceIdMap.StickerResourceIdSet resourceIdSet;
        
        // Add the category of Recent (It is always the first item)
        if (!Feature.DEVICE_TABLET) {
            ResourceIdMap.ResourceIdSet recentResourceIdSet = ResourceIdMap
                    .get(CommandId.STICKER_CATEGORY_RECENT);
            mCategoryList.add(recentResourceIdSet);
        }

        // Copies the storage map's values, so package entries follow that map's iteration order.
        List<PlugInStickerStorage.StickerPackage> stickerPackageList = new ArrayList<PlugInStickerStorage.StickerPackage>(
                PlugInStickerStorage.getAllStickers().values());

        // Add the sticker categories
        for (PlugInStickerStorage.StickerPackage stickerPackage : stickerPackageList) {
            // Stays -1 for any category without a case below and is passed on as the string id.
            int stringResourceId = -1;
            CommandId category = PlugInStickerStorage.getStickerCategory(stickerPackage.packageName);

            switch (category) {
                case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                    stringResourceId = R.string.sticker_category_mask;
                    break;

                case STICKER_CATEGORY_MY_EMOJI:
                    stringResourceId = R.string.sticker_category_my_emoji;
                    break;

                case STICKER_CATEGORY_FACE_AR_3D:
                    stringResourceId = R.string.default_3d_live_sticker;
                    break;

                case STICKER_CATEGORY_LOCAL_CSC:
                case STICKER_CATEGORY_FACE_AR:
                    stringResourceId = R.string.default_live_sticker;
                    break;

                case STICKER_CATEGORY_STAMP:
                    stringResourceId = R.string.E_POSTCARD;
                    break;

                case STICKER_CATEGORY_WATERMARK:
                    stringResourceId = R.string.sticker;
                    break;

                case STICKER_CATEGORY_FRAME:
                    stringResourceId = R.string.sticker_category_frame;
                    break;

                default:
                    break;
            }

            // Preloaded packages use resource ids. Stamp and watermark get separate normal and
            // pressed ids, while any other preloaded category, for example a preloaded frame, uses
            // its pressed id in both slots. Downloaded packages get zero ids and instead carry
            // loaded images, a name and a download category id.
            if (stickerPackage.isPreloaded) {
                if (category != CommandId.STICKER_CATEGORY_STAMP && category != CommandId.STICKER_CATEGORY_WATERMARK) {
                    resourceIdSet = new ResourceIdMap.StickerResourceIdSet(category, stickerPackage.representativePressedResourceId,
                            stickerPackage.representativePressedResourceId, 0, stringResourceId);
                } else {
                    resourceIdSet = new ResourceIdMap.StickerResourceIdSet(category, stickerPackage.representativeNormalResourceId,
                            stickerPackage.representativePressedResourceId, 0, stringResourceId);
                }
            } else {
                resourceIdSet = new ResourceIdMap.StickerResourceIdSet(category, 0, 0, 0, stringResourceId);
                resourceIdSet.setRepresentativeResource(stickerPackage.representativeNormalResource, stickerPackage.representativePressedResource);
                resourceIdSet.setName(stickerPackage.contentName);
                resourceIdSet.setDownloadCategoryId(stickerPackage.downloadCategoryId);
            }
            resourceIdSet.setPackage(stickerPackage.packageName);
            resourceIdSet.setPreload(stickerPackage.isPreloaded);
            mCategoryList.add(resourceIdSet);
        }

        // Add the edit category (It is always the last item)
        ResourceIdMap.ResourceIdSet editResourceIdSet = ResourceIdMap.get(CommandId.STICKER_CATEGORY_EDIT);
        // Appended even when no packages exist, so the list always holds at least the Edit entry.
        mCategoryList.add(editResourceIdSet);
    }
}
