/*
 * Builds the recent-stickers menu from a saved list and adds newly used stickers to that list. The
 * list is kept in shared preferences under "pref_recent_sticker" as a JSON string array of
 * "stickerName:packageName" entries, newest first. refreshRecentStickerResource turns each entry
 * into a menu bundle through PlugInStickerStorage, then saves the list again without the entries
 * it could not resolve. saveRecentStickerId moves or inserts one entry at the front and caps the
 * saved list.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RecentStickerResourceData extends MenuResourceBase {
    /**
     * Limit on saved entries; saveRecentStickerId also writes the value 40 directly instead of
     * using this constant.
     */
    private static final int MAX_NUM_OF_RECENT_STICKER = 40;
    private static final String TAG = "RecentStickerResourceData";
    /**
     * Gives the Android Context used for every preference read and write.
     */
    private CameraContext mCameraContext = null;

    public RecentStickerResourceData(CameraContext cameraContext) {
        super(R.string.sticker);
        mCameraContext = cameraContext;
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
    }

    public void refreshRecentStickerResource() {
        SemLog.secV(TAG, "refreshRecentStickerResource");
        // Clearing first makes each refresh a full rebuild rather than an append.
        mMenuResource.clear();

        // Loads the saved JSON array as a list; this same list is edited and written back at the
        // end when stale entries are found.
        List<String> recentStickerList = Util.getStringArrayList(
                SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_recent_sticker", ""));
        List<String> wrongRecentStickerList = new ArrayList<>();

        for (String recentSticker : recentStickerList) {
            // Each entry is stored as "stickerName:packageName"
            String[] split = recentSticker.split(":");
            // Any RuntimeException while resolving an entry marks it as stale. An entry with no
            // ':' fails at split[1], and a null package or sticker result fails on its first field
            // access.
            try {
                PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(split[1]);
                PlugInStickerStorage.StickerInfo stickerInfo = (PlugInStickerStorage.StickerInfo) stickerPackage
                        .getStickerList().get(split[0]);
                // A sticker type outside 1 to 3 leaves the title id at -1.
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

                // Arguments follow the normal, pressed, dim, command id, title order used by the
                // other bundles; only the thumbnail id is given, and pressed and dim are 0.
                StickerMenuResourceBundle menuResourceBundle = new StickerMenuResourceBundle(
                        stickerInfo.thumbnailResourceId, 0, 0, stickerInfo.commandId, titleResId);
                menuResourceBundle.setPreloadSticker(stickerPackage.isPreloaded);
                menuResourceBundle.setThumbnailResource(stickerInfo.thumbnailResource);
                menuResourceBundle.setPackage(stickerInfo.packageName);
                menuResourceBundle.setStickerName(stickerInfo.stickerName);
                menuResourceBundle.setStickerType(stickerPackage.stickerType);

                mMenuResource.add(menuResourceBundle);
            } catch (RuntimeException e) {
                wrongRecentStickerList.add(recentSticker);
                SemLog.secE(TAG, "Not found sticker package of " + recentSticker);
            }
        }

        // Stale entries are removed after the loop, not inside it, so the list is not changed
        // while it is being iterated. The preference is rewritten only when at least one entry was
        // dropped.
        if (wrongRecentStickerList.size() > 0) {
            for (String wrongRecentSticker : wrongRecentStickerList) {
                recentStickerList.remove(wrongRecentSticker);
            }
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_recent_sticker",
                    Util.stringListToJsonArray(recentStickerList));
        }
    }

    /**
     * Marks a sticker as the most recently used. The command id is mapped to its name and package,
     * any existing copy of that entry is removed, and the entry is inserted at index 0. For
     * example, a saved list of ["a:p","b:p","c:p"] and a use of b gives ["b:p","a:p","c:p"]. If
     * the list then holds 41 entries, only the first 40 are saved and the oldest one is dropped.
     */
    public void saveRecentStickerId(int commandId) {
        List<String> recentStickerList = Util.getStringArrayList(
                SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_recent_sticker", ""));
        PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(commandId);
        // This key format must match the split(":") parsing in refreshRecentStickerResource.
        String stickerInfoStr = stickerInfo.stickerName + ":" + stickerInfo.packageName;

        // Removing the old copy first keeps one sticker from taking two slots.
        if (recentStickerList.contains(stickerInfoStr)) {
            recentStickerList.remove(stickerInfoStr);
        }
        recentStickerList.add(0, stickerInfoStr);

        List<String> validList = new ArrayList<>();
        if (recentStickerList.size() > 40) {
            validList = recentStickerList.subList(0, 40);
        } else {
            validList.addAll(recentStickerList);
        }

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_recent_sticker",
                Util.stringListToJsonArray(validList));
    }
}
