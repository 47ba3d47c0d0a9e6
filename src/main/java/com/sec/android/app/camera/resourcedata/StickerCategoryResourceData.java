/*
 * Builds the sticker category bar: one bundle per installed sticker package from
 * PlugInStickerStorage, with two command entries around them. initMenuResource adds the package
 * bundles first, then puts command 9010 at the front and appends 9012 only when at least two
 * packages were added. refreshMenuResource repeats this after clearing the bundles but does not
 * refill the inherited command id list. After cleanUpResources that list is empty, so a later
 * refresh returns package bundles only.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;

import java.util.ArrayList;
import java.util.List;

public class StickerCategoryResourceData extends MenuResourceBase {
    private static final String TAG = "StickerCategoryResourceData";

    public StickerCategoryResourceData() {
        super(R.string.sticker);
        initCommandIdList();
        initMenuResource();
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    /**
     * The command id list is kept, so the two command entries come back without adding their ids
     * again.
     */
    public void refreshMenuResource() {
        SemLog.secV(TAG, "refreshMenuResource");
        mMenuResource.clear();
        initMenuResource();
    }

    private void initCommandIdList() {
        mCommandIdList.add(Integer.valueOf(9010));
        mCommandIdList.add(Integer.valueOf(9012));
    }

    private void initMenuResource() {
        // The map's values are copied into a list, so package order follows the map's iteration
        // order.
        List<PlugInStickerStorage.StickerPackage> stickerPackages = new ArrayList<>(PlugInStickerStorage.getAllStickers().values());
        for (PlugInStickerStorage.StickerPackage stickerPackage : stickerPackages) {
            // A package type outside 1 to 3 leaves the title id at -1.
            int titleResId = -1;

            switch (PlugInStickerStorage.getStickerType(stickerPackage.packageName)) {
                case 1:
                    titleResId = R.string.effect_category_mask;
                    break;
                case 2:
                    titleResId = R.string.E_POSTCARD;
                    break;
                case 3:
                    titleResId = R.string.sticker;
                    break;
            }

            StickerMenuResourceBundle menuResourceBundle;
            // Preloaded packages use resource ids for the normal and pressed images. Downloaded
            // packages leave the ids at 0 and carry raw image bytes and their content name
            // instead.
            if (stickerPackage.isPreloaded) {
                menuResourceBundle = new StickerMenuResourceBundle(
                        stickerPackage.representativeNormalResourceId, stickerPackage.representativePressedResourceId, 0,
                        stickerPackage.commandId, titleResId);
            } else {
                menuResourceBundle = new StickerMenuResourceBundle(0, 0, 0, stickerPackage.commandId, titleResId);
                menuResourceBundle.setRepresentativeResource(
                        stickerPackage.representativeNormalResource,
                        stickerPackage.representativePressedResource);
                menuResourceBundle.setStickerName(stickerPackage.contentName);
            }

            menuResourceBundle.setPackage(stickerPackage.packageName);
            menuResourceBundle.setPreloadSticker(stickerPackage.isPreloaded);

            mMenuResource.add(menuResourceBundle);
        }

        // The edit entry is only offered when there is more than one item
        boolean isStickerEditable = getNumberOfItems() > 1;
        // At this point the item count covers only the package bundles. Two packages give [9010,
        // A, B, 9012], and one package gives [9010, A].
        for (Integer commandId : mCommandIdList) {
            if (isStickerEditable || commandId != 9012) {
                ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
                MenuResourceBundle resourceBundle = new MenuResourceBundle(resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim, commandId, resIDSet.mTitle);
                if (commandId == 9010) {
                    // Inserting at index 0 puts this entry before every package bundle, whatever
                    // the loop order.
                    mMenuResource.add(0, resourceBundle);
                } else {
                    mMenuResource.add(resourceBundle);
                }
            }
        }
    }
}
