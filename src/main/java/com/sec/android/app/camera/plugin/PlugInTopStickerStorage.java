/*
 * Holds the most recently loaded sticker packages in one static LinkedHashMap keyed by product
 * name, in the order the loader inserted them. Every access locks on that map, so a refresh swaps
 * the contents in one step and readers never see it half cleared.
 */
package com.sec.android.app.camera.plugin;

import java.util.LinkedHashMap;

public class PlugInTopStickerStorage {

    private static final String TAG = "PlugInTopStickerStorage";

    /**
     * Every field except thumbnailResource is final; thumbnailResource holds the encoded icon
     * bytes.
     */
    public static class TopStickerPackage {
        public final String productID;
        public final String productName;
        public final String appID;
        public final String price;
        public final String sellerName;
        public byte[] thumbnailResource = null;
        public final int id;

        public TopStickerPackage(String productID, String productName, String appID,
                                 String price, String sellerName, byte[] thumbnailResource, int id) {
            this.productID = productID;
            this.productName = productName;
            this.appID = appID;
            this.price = price;
            this.sellerName = sellerName;
            this.thumbnailResource = thumbnailResource;
            this.id = id;
        }
    }

    private static final LinkedHashMap<String, TopStickerPackage> mTopStickerPackageMap =
            new LinkedHashMap<String, TopStickerPackage>();

    /**
     * Returns a shallow copy so callers can iterate without holding the lock; the package objects
     * themselves are shared with the stored map.
     */
    public static LinkedHashMap<String, TopStickerPackage> getAllStickers() {
        synchronized (mTopStickerPackageMap) {
            return new LinkedHashMap<String, TopStickerPackage>(mTopStickerPackageMap);
        }
    }

    /**
     * Clearing and then copying under a single lock drops every entry that is absent from the new
     * map.
     */
    public static void refreshAllStickers(LinkedHashMap<String, TopStickerPackage> folderArray) {
        synchronized (mTopStickerPackageMap) {
            mTopStickerPackageMap.clear();
            mTopStickerPackageMap.putAll(folderArray);
        }
    }

    public static void clear() {
        synchronized (mTopStickerPackageMap) {
            mTopStickerPackageMap.clear();
        }
    }
}
