/*
 * Builds the menu titled R.string.Title_Effects from the sticker packages that
 * PopularStickerStorage currently holds, making one PopularStickerMenuResourceBundle per package
 * and copying its product, app, price, rating and icon data into it. If reading the storage or
 * building an entry throws a RuntimeException, the error is logged and construction still
 * completes, keeping whatever entries were added before the failure.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PopularStickerStorage;

import java.util.ArrayList;
import java.util.List;

public class PopularStickerResourceData extends MenuResourceBase {
    private static final String TAG = "PopularStickerResourceData";

    public PopularStickerResourceData(final int commandId) {
        super(R.string.Title_Effects);

        try {
            int titleResId = R.string.effect_category_mask;
            // Copies the storage's values into a new list before iterating, so the menu order
            // follows the order in which those values come back.
            List<PopularStickerStorage.PopularStickerPackage> stickerList = new ArrayList<PopularStickerStorage.PopularStickerPackage>(PopularStickerStorage.getAllStickers().values());

            for (PopularStickerStorage.PopularStickerPackage sticker : stickerList) {
                // The icon resource ids are passed as 0, and the package's own Bitmap and URL are
                // attached below instead; every entry shares the mask category title.
                PopularStickerMenuResourceBundle resourceBundle = new PopularStickerMenuResourceBundle(0, 0, 0, sticker.commandId, titleResId);

                resourceBundle.setProductID(sticker.productID);
                resourceBundle.setProductName(sticker.productName);
                resourceBundle.setAppId(sticker.appID);
                resourceBundle.setIconImgURL(sticker.iconImgURL);
                resourceBundle.setPrice(sticker.price);
                resourceBundle.setAverageRating(sticker.averageRating);
                resourceBundle.setIconImg(sticker.iconImg);
                resourceBundle.setStickerType(1);

                SemLog.secD(TAG, "PopularStickerResourceData productName:: " + sticker.productName);
                mMenuResource.add(resourceBundle);
            }
        } catch (RuntimeException e) {
            SemLog.secE(TAG, "PopularStickerStorage isn't ready yet.");
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
    }
}
