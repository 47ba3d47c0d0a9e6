/*
 * Builds and keeps the camera's sticker catalogue as a map from sticker category to a SparseArray
 * keyed by download category id, each holding an ordered list of StickerResourceIdSet entries. The
 * constructor and refreshAllStickerResource fill it from every package that PlugInStickerStorage
 * reports. The recent category starts empty and is filled only by refreshRecentStickerResource.
 * The recent list itself lives in the sticker_recent_list preference as a JSON array of
 * "stickerName:packageName" strings. saveRecentSticker, removeRecentSticker and
 * refreshRecentStickerResource each load that array, edit it and write it back whole.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickerListData {
    private static final String TAG = StickerListData.class.getSimpleName();
    /**
     * Cap on stored recent entries; saveRecentSticker drops the oldest entries beyond it.
     */
    private static final int MAX_NUM_OF_RECENT_STICKER = 40;
    private final CameraContext mCameraContext;
    /**
     * Maps category to a SparseArray of download category id to entry list. Callers get this same
     * instance from getStickerResourceIdSet, so rebuilds are visible to them. The concurrent map
     * covers only the outer map, not the SparseArrays and lists inside it.
     */
    private final Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> mStickerResourceList = new ConcurrentHashMap<>();

    public StickerListData(final CameraContext cameraContext) {
        mCameraContext = cameraContext;
        initStickerList();
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> getStickerResourceIdSet() {
        return mStickerResourceList;
    }

    /**
     * Clearing first drops categories whose packages are gone. Between the clear and the rebuild,
     * readers see an empty map. Afterwards the recent category is empty again until
     * refreshRecentStickerResource runs.
     */
    public void refreshAllStickerResource() {
        Log.v(TAG, "refreshAllStickerResource");
        mStickerResourceList.clear();
        initStickerList();
    }

    /**
     * Rebuilds the recent category from the preference. Each stored entry is resolved to its
     * sticker and kept in stored order, and any entry that fails to resolve is removed from the
     * preference.
     */
    public void refreshRecentStickerResource() {
        Log.v(TAG, "refreshRecentStickerResource");
        final ArrayList<ResourceIdMap.StickerResourceIdSet> StickerResourceIdSetsList = new ArrayList<>();
        final SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>> StickerResourceIdSetArray = new SparseArray<>();
        List<String> recentStickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "sticker_recent_list", ""));
        List<String> deletedStickerList = new ArrayList<>();

        for (String recentSticker : recentStickerList) {
            // Entries are stored as name:package, so index 0 is the sticker name and index 1 the
            // package. An entry with no colon makes index 1 throw, which the catch below handles
            // like a missing package.
            String[] stickerStr = recentSticker.split(":");

            try {
                // getStickerInfo takes the package first and the sticker name second.
                PlugInStickerStorage.StickerInfo mStickerInfo = PlugInStickerStorage.getStickerInfo(stickerStr[1], stickerStr[0]);
                CommandId categoryCommandId = mStickerInfo.categoryCommandId;
                int titleResId;

                // Picks the title string for the entry's category; categories not listed here get
                // -1.
                switch (categoryCommandId) {
                    case STICKER_CATEGORY_MY_EMOJI:
                        titleResId = R.string.sticker_category_my_emoji;
                        break;
                    case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                        titleResId = R.string.sticker_category_mask;
                        break;
                    case STICKER_CATEGORY_FACE_AR_3D:
                        titleResId = R.string.default_3d_live_sticker;
                        break;
                    case STICKER_CATEGORY_LOCAL_CSC:
                    case STICKER_CATEGORY_FACE_AR:
                        titleResId = R.string.default_live_sticker;
                        break;
                    case STICKER_CATEGORY_FRAME:
                        titleResId = R.string.sticker_category_frame;
                        break;
                    case STICKER_CATEGORY_STAMP:
                        titleResId = R.string.E_POSTCARD;
                        break;
                    case STICKER_CATEGORY_WATERMARK:
                        titleResId = R.string.sticker;
                        break;
                    default:
                        titleResId = -1;
                        break;
                }

                // Image ids are left at 0; the entry carries its thumbnail and the category title
                // instead.
                ResourceIdMap.StickerResourceIdSet stickerResourceIdSet = new ResourceIdMap.StickerResourceIdSet(categoryCommandId, 0, 0, 0, titleResId);
                stickerResourceIdSet.setId(mStickerInfo.id);
                stickerResourceIdSet.setPreload(mStickerInfo.isPreloaded);
                stickerResourceIdSet.setThumbnailResource(mStickerInfo.thumbnailResource);
                stickerResourceIdSet.setThumbnailResourceId(mStickerInfo.thumbnailResourceId);
                stickerResourceIdSet.setPackage(mStickerInfo.packageName);
                stickerResourceIdSet.setName(mStickerInfo.stickerName);
                stickerResourceIdSet.setCategoryId(categoryCommandId);
                // Only downloaded face stickers get a download category id here; other entries
                // keep the set's default.
                if (mStickerInfo.categoryCommandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                    stickerResourceIdSet.setDownloadCategoryId(mStickerInfo.downloadCategoryId);
                }

                StickerResourceIdSetsList.add(stickerResourceIdSet);
                // Every entry goes into the same list under key 0, so this put just re-stores that
                // list each time. If no entry resolves, the SparseArray stays empty.
                StickerResourceIdSetArray.put(0, StickerResourceIdSetsList);
            } catch (RuntimeException e) {
                deletedStickerList.add(recentSticker);
                Log.e(TAG, "Not found sticker package of " + recentSticker);
            }
        }

        // The recent category is replaced even when empty. The preference is then rewritten
        // without the failed entries, so they are not tried again on the next refresh.
        mStickerResourceList.put(CommandId.STICKER_CATEGORY_RECENT, StickerResourceIdSetArray);
        deletedStickerList.forEach(sticker -> recentStickerList.remove(sticker));
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "sticker_recent_list", Util.stringListToJsonArray(recentStickerList));
    }

    /**
     * Removes from the preference every scanned entry whose package no longer exists, plus the
     * first entry whose package equals packageName. The scan stops at that match, so entries after
     * it are not checked.
     */
    public void removeRecentSticker(String packageName) {
        List<String> recentStickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "sticker_recent_list", ""));
        List<String> deletedStickerList = new ArrayList<>();

        for (String recentSticker : recentStickerList) {
            String[] stickerStr = recentSticker.split(":");

            if (!PlugInStickerStorage.isStickerPackageExist(stickerStr[1])) {
                deletedStickerList.add(recentSticker);
                continue;
            }

            PlugInStickerStorage.StickerInfo mStickerInfo = PlugInStickerStorage.getStickerInfo(stickerStr[1], stickerStr[0]);
            if (mStickerInfo.packageName.equals(packageName)) {
                deletedStickerList.add(recentSticker);
                break;
            }
        }

        // The preference is rewritten only when at least one entry was removed.
        if (!deletedStickerList.isEmpty()) {
            deletedStickerList.forEach(sticker -> recentStickerList.remove(sticker));
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "sticker_recent_list", Util.stringListToJsonArray(recentStickerList));
        }
    }

    /**
     * Moves or adds the sticker to the front of the recent list. Removing the same string first
     * keeps entries unique, so reusing a sticker already present leaves the size unchanged. With
     * 40 entries stored, a new sticker makes 41, and the subList keeps the newest 40, dropping the
     * oldest.
     */
    public void saveRecentSticker(String stickerName, String packageName) {
        List<String> recentStickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "sticker_recent_list", ""));

        String stickerSet = stickerName + ":" + packageName;
        recentStickerList.remove(stickerSet);
        recentStickerList.add(0, stickerSet);

        List<String> recentList = new ArrayList<>();
        if (recentStickerList.size() > MAX_NUM_OF_RECENT_STICKER) {
            recentList = recentStickerList.subList(0, MAX_NUM_OF_RECENT_STICKER);
        } else {
            recentList.addAll(recentStickerList);
        }

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "sticker_recent_list", Util.stringListToJsonArray(recentList));
    }

    /**
     * Builds one entry list per package in a fixed order. Downloaded and 3D face categories on
     * non-tablets start with a random button; the package's stickers follow. The emoji category
     * ends with a create button when the avatar app is installed. A RuntimeException from storage
     * leaves whatever was added so far and skips adding the recent key.
     */
    private void initStickerList() {
        try {
            final List<PlugInStickerStorage.StickerPackage> mStickerPackageList = new ArrayList<>(PlugInStickerStorage.getAllStickers().values());
            for (PlugInStickerStorage.StickerPackage mStickerPackageInfo : mStickerPackageList) {
                CommandId categoryCommandId = mStickerPackageInfo.categoryCommandId;
                // This id separates downloaded face packages and becomes their key in the
                // SparseArray; for other categories it is only stored on each entry.
                int downLoadCategoryId = mStickerPackageInfo.downloadCategoryId;
                SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>> StickerResourceIdSetArray = new SparseArray<>();
                ArrayList<ResourceIdMap.StickerResourceIdSet> StickerResourceIdSetsList = new ArrayList<>();
                List<PlugInStickerStorage.StickerInfo> mStickerInfoList = new ArrayList<>(mStickerPackageInfo.getStickerList().values());
                int titleResId;

                switch (categoryCommandId) {
                    case STICKER_CATEGORY_MY_EMOJI:
                        titleResId = R.string.sticker_category_my_emoji;
                        break;
                    case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                        titleResId = R.string.sticker_category_mask;
                        break;
                    case STICKER_CATEGORY_FACE_AR_3D:
                        titleResId = R.string.default_3d_live_sticker;
                        break;
                    case STICKER_CATEGORY_LOCAL_CSC:
                    case STICKER_CATEGORY_FACE_AR:
                        titleResId = R.string.default_live_sticker;
                        break;
                    case STICKER_CATEGORY_FRAME:
                        titleResId = R.string.sticker_category_frame;
                        break;
                    case STICKER_CATEGORY_STAMP:
                        titleResId = R.string.E_POSTCARD;
                        break;
                    case STICKER_CATEGORY_WATERMARK:
                        titleResId = R.string.sticker;
                        break;
                    default:
                        titleResId = -1;
                        break;
                }

                switch (categoryCommandId) {
                    case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                    case STICKER_CATEGORY_FACE_AR_3D:
                        // The random button takes its images and title from the shared
                        // STICKER_RANDOM resource, uses the fixed id 2 and is placed before the
                        // stickers.
                        if (!Feature.DEVICE_TABLET) {
                            ResourceIdMap.ResourceIdSet imgRandom = ResourceIdMap.get(CommandId.STICKER_RANDOM);
                            ResourceIdMap.StickerResourceIdSet btnRandom = new ResourceIdMap.StickerResourceIdSet(categoryCommandId, imgRandom.getNormalImageId(), imgRandom.getPressImageId(),
                                    imgRandom.getDimImageId(), imgRandom.getTitleId());
                            btnRandom.setId(2);
                            btnRandom.setCategoryId(categoryCommandId);
                            btnRandom.setDownloadCategoryId(downLoadCategoryId);

                            StickerResourceIdSetsList.add(btnRandom);
                        }
                        break;
                }

                // Sticker entries get image ids of 0, the category title and the package's
                // download category id.
                for (PlugInStickerStorage.StickerInfo mStickerInfo : mStickerInfoList) {
                    ResourceIdMap.StickerResourceIdSet stickerResourceIdSet = new ResourceIdMap.StickerResourceIdSet(categoryCommandId, 0, 0, 0, titleResId);
                    stickerResourceIdSet.setId(mStickerInfo.id);
                    stickerResourceIdSet.setPreload(mStickerInfo.isPreloaded);
                    stickerResourceIdSet.setThumbnailResource(mStickerInfo.thumbnailResource);
                    stickerResourceIdSet.setThumbnailResourceId(mStickerInfo.thumbnailResourceId);
                    stickerResourceIdSet.setPackage(mStickerInfo.packageName);
                    stickerResourceIdSet.setName(mStickerInfo.stickerName);
                    stickerResourceIdSet.setCategoryId(categoryCommandId);
                    stickerResourceIdSet.setDownloadCategoryId(downLoadCategoryId);

                    StickerResourceIdSetsList.add(stickerResourceIdSet);
                }

                // The create button uses the fixed id 1 and is added last, only when the
                // avatarauth package is installed.
                if (categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI &&
                        Util.isPkgExist(mCameraContext.getContext(), "com.sec.android.app.camera.avatarauth")) {
                    ResourceIdMap.ResourceIdSet btnCreate = ResourceIdMap.get(CommandId.STICKER_CREATE);
                    ResourceIdMap.StickerResourceIdSet btnCreateGalaxyAvatar = new ResourceIdMap.StickerResourceIdSet(categoryCommandId, btnCreate.getNormalImageId(), btnCreate.getPressImageId(),
                            btnCreate.getDimImageId(), btnCreate.getTitleId());
                    btnCreateGalaxyAvatar.setId(1);
                    btnCreateGalaxyAvatar.setCategoryId(categoryCommandId);
                    btnCreateGalaxyAvatar.setDownloadCategoryId(downLoadCategoryId);

                    StickerResourceIdSetsList.add(btnCreateGalaxyAvatar);
                }

                // Several downloaded face packages share one SparseArray. The first such package
                // creates it below, and later ones are added under their own download category id.
                // A later package with the same id replaces the earlier list.
                if (categoryCommandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD &&
                        mStickerResourceList.containsKey(categoryCommandId)) {
                    mStickerResourceList.get(categoryCommandId).append(downLoadCategoryId, StickerResourceIdSetsList);
                    continue;
                }

                // For every other category, a new SparseArray replaces any earlier one, so when
                // two packages share a category only the last one iterated remains.
                StickerResourceIdSetArray.put(downLoadCategoryId, StickerResourceIdSetsList);
                mStickerResourceList.put(categoryCommandId, StickerResourceIdSetArray);
            }

            // The recent key is present after every complete build, but stays empty until
            // refreshRecentStickerResource fills it.
            mStickerResourceList.put(CommandId.STICKER_CATEGORY_RECENT, new SparseArray<>());
        } catch (RuntimeException e) {
            Log.e(TAG, "PlugInStickerStorage isn't ready yet.");
        }
    }
}
