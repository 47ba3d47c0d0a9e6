/*
 * Keeps one process-wide, insertion-ordered registry of sticker packages keyed by string, and each
 * package holds its own ordered map of stickers. Every static method, and the package's addSticker
 * and getStickerList, locks the single static map, so one monitor guards both levels. A package
 * must be registered with addStickerPackage before addPopularStickerInfo can attach stickers to
 * it. Packages are found by key or by commandId, and refreshAllStickers replaces the whole
 * contents under one lock.
 */
package com.sec.android.app.camera.plugin;

import android.graphics.Bitmap;

import com.samsung.android.util.SemLog;

import java.util.LinkedHashMap;

public class PopularStickerStorage {
    private static final String TAG = "PopularStickerStorage";
    /**
     * Record for one package; every field except iconImg and stickerList is fixed at construction.
     */
    public static class PopularStickerPackage{
        public final String productID;
        public final String productName;
        public final String appID;
        public final String iconImgURL;
        public final String price;
        public final String versionName;
        public final String versionCode;
        public final String averageRating;
        public final String sellerName;
        public Bitmap iconImg = null;
        public final int commandId;
        /**
         * Filled through addPopularStickerInfo keyed by sticker name, so a second sticker with the
         * same name replaces the first and keeps the first one's position.
         */
        private LinkedHashMap<String, PopularStickerInfo> stickerList = new LinkedHashMap<String, PopularStickerInfo>();

        public PopularStickerPackage(String productID, String productName, String appID, String iconImgURL, String price, String versionName, String versionCode, String averageRating, String sellerName, Bitmap iconimg, int commandId) {
            SemLog.d(TAG, "commandId " + commandId);
            this.productID = productID;
            this.productName = productName;
            this.appID = appID;
            this.iconImgURL = iconImgURL;
            this.price = price;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.averageRating = averageRating;
            this.sellerName = sellerName;
            this.iconImg = iconimg;
            this.commandId = commandId;
        }

        public void addSticker(String key, PopularStickerInfo popularStickerInfo) {
            // Locks the outer static map rather than this object, so package and registry updates
            // share one monitor.
            synchronized(mPopularStickerPackageMap) {
                this.stickerList.put(key, popularStickerInfo);
            }
        }

        public LinkedHashMap<String, PopularStickerInfo> getStickerList() {
            synchronized (mPopularStickerPackageMap) {
                return this.stickerList;
            }
        }
    }

    /**
     * Record for one sticker whose fields are all fixed at construction; instances come from
     * concrete subclasses.
     */
    public static abstract class PopularStickerInfo {
        public final String stickerName;
        public final String iconImgURL;
        public final int commandId;

        public PopularStickerInfo( String stickerName, String iconImgURL, int commandId) {
            this.stickerName = stickerName;
            this.iconImgURL = iconImgURL;
            this.commandId = commandId;
        }
    }

    /**
     * Shared by all packages and static calls, and also used as the lock object.
     */
    private static LinkedHashMap<String, PopularStickerPackage> mPopularStickerPackageMap = new LinkedHashMap<String, PopularStickerPackage>();

    public static void addPopularStickerInfo(String key,  PopularStickerInfo info) {
        synchronized(mPopularStickerPackageMap) {
            // If no package is registered under the key, the sticker is dropped without notice.
            if(mPopularStickerPackageMap.get(key) != null )
                mPopularStickerPackageMap.get(key).addSticker(info.stickerName, info);
        }
    }

    public static void addStickerPackage(String key, PopularStickerPackage stickerPackage) {
        synchronized(mPopularStickerPackageMap) {
            mPopularStickerPackageMap.put(key, stickerPackage);
        }
    }

    public static void clear() {
        synchronized(mPopularStickerPackageMap) {
            // Each package's sticker map is emptied before the packages are removed. A package
            // object still held elsewhere, for example one taken from getAllPopularStickers,
            // therefore also loses its stickers.
            for(PopularStickerPackage pack : mPopularStickerPackageMap.values())
                pack.stickerList.clear();
            mPopularStickerPackageMap.clear();
        }
    }
    public static LinkedHashMap<String, PopularStickerPackage> getAllPopularStickers() {
        synchronized(mPopularStickerPackageMap) {
            // Shallow copy: the returned map is new, but it holds the same package objects.
            return new LinkedHashMap<String, PopularStickerPackage>(mPopularStickerPackageMap);
        }
    }

    public static PopularStickerPackage getStickerPackage(String key) {
        PopularStickerPackage pack = null;
        synchronized(mPopularStickerPackageMap) {
            // An unknown key leaves pack null, and null is returned.
            if(mPopularStickerPackageMap.get(key) != null)
                pack = mPopularStickerPackageMap.get(key);
        }

        return pack;
    }

    public static LinkedHashMap<String, PopularStickerPackage> getAllStickers() {
        synchronized(mPopularStickerPackageMap) {
            return new LinkedHashMap<String, PopularStickerPackage>(mPopularStickerPackageMap);
        }
    }

    /**
     * Scans the packages in insertion order and returns the first one whose commandId matches, or
     * null if none matches.
     */
    public static PopularStickerPackage getPopularStickerPackage(int commandId) {
        synchronized(mPopularStickerPackageMap) {
            for(PopularStickerPackage pack : mPopularStickerPackageMap.values()) {
                if(pack.commandId == commandId) return pack;
            }
        }
        return null;
    }

    /**
     * The old packages' sticker maps are cleared as in clear(). The given map's entries are then
     * copied in, so later changes to that map leave the registry unchanged.
     */
    public static void refreshAllStickers(LinkedHashMap<String, PopularStickerPackage> stickerPackageMap) {
        synchronized(mPopularStickerPackageMap) {
            for(PopularStickerPackage pack : mPopularStickerPackageMap.values())
                pack.stickerList.clear();
            mPopularStickerPackageMap.clear();
            mPopularStickerPackageMap.putAll(stickerPackageMap);
        }
    }
}
