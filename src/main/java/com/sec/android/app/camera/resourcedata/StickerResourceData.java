/*
 * Builds the menu of stickers inside one package, found by its id. Each sticker becomes a bundle
 * with thumbnail, name, package, type and preload flag. Mask-type packages get a download entry in
 * front of the stickers. Any RuntimeException during the build is logged, and the object keeps
 * whatever bundles were added before it.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;

import java.util.ArrayList;
import java.util.List;

public class StickerResourceData extends MenuResourceBase {
	private static final String TAG = "StickerResourceData";

	public StickerResourceData(int stickerPackId) {
		super(R.string.sticker);
		try {
			PlugInStickerStorage.StickerPackage currentStickerPackage = PlugInStickerStorage.getStickerPackage(stickerPackId);

			int titleResId = -1;
			switch (PlugInStickerStorage.getStickerType(currentStickerPackage.packageName)) {
				// Case 1 is the only type that adds an extra entry; it is added before the loop,
				// so it stays at index 0.
				case 1:
					// Mask packages get a download entry in front of their items
					ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(9005);
					// The download bundle carries the package name, just like the sticker bundles
					// that follow it.
					StickerMenuResourceBundle downloadMaskMenuResourceBundle = new StickerMenuResourceBundle(resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim, 9005, resIDSet.mTitle);
					downloadMaskMenuResourceBundle.setPackage(currentStickerPackage.packageName);
					mMenuResource.add(downloadMaskMenuResourceBundle);
					titleResId = R.string.effect_category_mask;
					break;
				case 2:
					titleResId = R.string.E_POSTCARD;
					break;
				case 3:
					titleResId = R.string.sticker;
					break;
			}

			// Sticker order follows the package's sticker map iteration order.
			List<PlugInStickerStorage.StickerInfo> stickerList = new ArrayList<>(currentStickerPackage.getStickerList().values());
			for (PlugInStickerStorage.StickerInfo stickerInfo : stickerList) {
				// Only the thumbnail id is given; pressed and dim are 0, and downloaded stickers
				// rely on the thumbnail bytes set below.
				StickerMenuResourceBundle menuResourceBundle = new StickerMenuResourceBundle(stickerInfo.thumbnailResourceId, 0, 0, stickerInfo.commandId, titleResId);
				menuResourceBundle.setPreloadSticker(currentStickerPackage.isPreloaded);
				menuResourceBundle.setThumbnailResource(stickerInfo.thumbnailResource);
				menuResourceBundle.setPackage(currentStickerPackage.packageName);
				menuResourceBundle.setStickerName(stickerInfo.stickerName);
				menuResourceBundle.setStickerType(currentStickerPackage.stickerType);
				mMenuResource.add(menuResourceBundle);
			}
		} catch (RuntimeException e) {
			SemLog.secE(TAG, "PlugInStickerStorage isn't ready yet.");
		}
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
	}
}
