/*
 * Builds the menu entries for the effects category: a fixed set of command ids, some gated by the
 * sticker and watermark features, each turned into a bundle from ResourceIDMap, followed by one
 * entry per installed, non-preloaded sticker plug-in package. The constructor fills the command
 * ids before the menu, and refreshMenuResource rebuilds only the menu from the ids already held.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class EffectStickerCategoryResourceData extends MenuResourceBase {
    private static final String TAG = "EffectStickerCategoryResourceData";

    /**
     * Used only to get the Android context for the package-installed check.
     */
    private CameraContext mCameraContext;

    public EffectStickerCategoryResourceData(CameraContext cameraContext) {
        super(R.string.Title_Effects);
        mCameraContext = cameraContext;

        initCommandIdList();
        initMenuResource();
    }

    /**
     * The order here is the menu order: with stickers on and watermark off the list is 7800, 7801,
     * 10001, 10003, and with both on 10002 sits between the two sticker ids.
     */
    private void initCommandIdList() {
        mCommandIdList.add(7800);
        mCommandIdList.add(7801);
        if (Feature.SUPPORT_STICKER) {
            mCommandIdList.add(10001);
        }
        if (Feature.SUPPORT_WATERMARK) {
            mCommandIdList.add(10002);
        }
        if (Feature.SUPPORT_STICKER) {
            mCommandIdList.add(10003);
        }
    }

    private void initMenuResource() {
        ResourceIDMap.ResourceIDSet rIDSet = null;

        // Each fixed id needs an entry in ResourceIDMap, which supplies its normal, pressed and
        // dim images and its title.
        for (int commandID : mCommandIdList) {
            rIDSet = ResourceIDMap.get(commandID);
            MenuResourceBundle resource = new MenuResourceBundle(rIDSet.mNormal, rIDSet.mPress, rIDSet.mDim,
                    commandID, rIDSet.mTitle);
            mMenuResource.add(resource);
        }

        if (Feature.SUPPORT_STICKER || Feature.SUPPORT_WATERMARK) {
            ArrayList<PlugInStickerStorage.StickerPackage> lists =
                    new ArrayList<>(PlugInStickerStorage.getAllStickers().values());

            for (PlugInStickerStorage.StickerPackage pkg : lists) {
                // Preloaded packages are skipped, so only the rest get an entry of their own here.
                if (pkg.isPreloaded) {
                    continue;
                }

                // A package still listed in sticker storage but not installed on the device is
                // left out.
                if (Util.isPkgExist(mCameraContext.getContext(), pkg.packageName)) {
                    // Stays -1 when the sticker type is not 1, 2 or 3, since the switch has no
                    // default.
                    int titleString = -1;
                    switch (PlugInStickerStorage.getStickerType(pkg.packageName)) {
                        case 1:
                            titleString = R.string.effect_category_mask;
                            break;
                        case 2:
                            titleString = R.string.E_POSTCARD;
                            break;
                        case 3:
                            titleString = R.string.sticker;
                            break;
                    }

                    // The dim image is passed as 0, and the images and command id come from the
                    // package itself rather than from ResourceIDMap.
                    StickerMenuResourceBundle resource = new StickerMenuResourceBundle(
                            pkg.representativeNormalResourceId,
                            pkg.representativePressedResourceId,
                            0,
                            pkg.commandId,
                            titleString);
                    resource.setPackage(pkg.packageName);
                    mMenuResource.add(resource);
                }
            }
        }
    }

    @Override
    public void cleanUpResources() {
        // Clears the command ids too, so a later refreshMenuResource would add only plug-in
        // entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    public void refreshMenuResource() {
        SemLog.secV(TAG, "refreshMenuResource");
        // Keeps the command ids, so the fixed entries come back in the same order ahead of the
        // plug-in ones.
        mMenuResource.clear();
        initMenuResource();
    }
}
