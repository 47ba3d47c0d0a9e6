/*
 * Keeps a process-wide, in-memory registry of sticker packages and the stickers inside each, keyed
 * by package name and kept in insertion order. Packages must be registered first, through
 * addStickerPackage or refreshAllStickers, before addStickerInfo can attach stickers to them,
 * because addStickerInfo throws when the package is absent. Lookups walk packages and then their
 * stickers in insertion order and return the first match. Most lookups throw RuntimeException on a
 * miss. The static map is also the single lock for itself and for every package's sticker list.
 * Two static flags hold new-sticker upload and download state apart from the map.
 */
package com.sec.android.app.camera.plugin;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.LinkedHashMap;

public class PlugInStickerStorage {
    private static final String TAG = "PlugInStickerStorage";
    /**
     * Insertion order decides which entry wins in every first-match scan below. Every synchronized
     * block in this class, including those inside StickerPackage, locks this one object, so all
     * registry and sticker-list changes are serialized against each other.
     */
    private static final LinkedHashMap<String, StickerPackage> mStickerPackageMap = new LinkedHashMap<String, StickerPackage>();
    public static final int STICKER_FACE_AR_3D = 100;
    public static final int STICKER_MY_EMOJI_PRELOAD = 10;
    public static final int STICKER_FACE_AR = 200;
    public static final int STICKER_FACE_AR_DOWNLOAD = 1000;
    public static final int STICKER_FRAME = 300;
    public static final int STICKER_STAMP = 400;
    public static final int STICKER_WATERMARK = 500;
    public static final int STICKER_MY_EMOJI = 600;
    public static final int STICKER_LOCAL_CSC = 700;

    /**
     * Scene tokens are compared by substring search in isSceneDetectSticker, not by equality, so a
     * sticker's sceneType string can hold several of them.
     */
    public static final String STICKER_SCENE_TYPE_FACE_EXPRESSION = "expression";
    public static final String STICKER_SCENE_TYPE_THUMB_UP = "thumbup";
    public static final String STICKER_SCENE_TYPE_FIST = "fist";
    public static final String STICKER_SCENE_TYPE_POINTER = "pointer";
    public static final String STICKER_SCENE_TYPE_VICTORY = "victory";
    public static final String STICKER_SCENE_TYPE_HEART = "heart";
    public static final String STICKER_SCENE_TYPE_OPEN_MOUTH = "open_mouth";
    public static final String STICKER_SCENE_TYPE_WINK = "wink";
    public static final String STICKER_SCENE_TYPE_SOUND = "sound";
    public static final String STICKER_SCENE_TYPE_NONE = "none";

    public static boolean mIsNewFaceARUploadedInServer = false;

    public static boolean mIsNewStickerDownloadedInCamera = false;

    /**
     * Holds a category, a representative icon given either as raw bytes or as resource ids, and a
     * name-keyed list of StickerInfo records guarded by the outer map's lock.
     */
    public static class StickerPackage {
        public final CommandId categoryCommandId;
        public final int downloadCategoryId;
        public final String packageName;
        public final boolean isPreloaded;
        public final int mainOrder;
        public final String contentName;
        public final String cpName;
        /**
         * Only one representative form is filled by a constructor; the other pair keeps null or
         * -1, which is how a reader can tell which form this package carries.
         */
        public byte[] representativeNormalResource = null;
        public byte[] representativePressedResource = null;
        public int representativeNormalResourceId = -1;
        public int representativePressedResourceId = -1;
        public boolean isChecked = false;
        /**
         * Keyed by sticker name, so two stickers with the same name cannot coexist in one package.
         */
        private LinkedHashMap<String, StickerInfo> stickerList = new LinkedHashMap<String, PlugInStickerStorage.StickerInfo>();

        /**
         * Byte-array form: the two resource-id fields keep their default of -1.
         */
        public StickerPackage (CommandId categoryCommandId, int downloadCategoryId, String packageName,
                boolean isPreloaded, byte[] nomalResource, byte[] pressedResource, String contentName, String cpName, int mainOrder) {
            super();
            this.categoryCommandId = categoryCommandId;
            this.downloadCategoryId = downloadCategoryId;
            this.packageName = packageName;
            this.isPreloaded = isPreloaded;
            this.representativeNormalResource = nomalResource;
            this.representativePressedResource = pressedResource;
            this.contentName = contentName;
            this.cpName = cpName;
            this.mainOrder = mainOrder;
        }

        /**
         * Resource-id form: the two byte-array fields keep their default of null.
         */
        public StickerPackage (CommandId categoryCommandId, int downloadCategoryId, String packageName,
                boolean isPreloaded, int nomalResourceId, int pressedResourceId, String contentName, String cpName, int mainOrder) {
            super();
            this.categoryCommandId = categoryCommandId;
            this.downloadCategoryId = downloadCategoryId;
            this.packageName = packageName;
            this.isPreloaded = isPreloaded;
            this.representativeNormalResourceId = nomalResourceId;
            this.representativePressedResourceId = pressedResourceId;
            this.contentName = contentName;
            this.cpName = cpName;
            this.mainOrder = mainOrder;
        }

        /**
         * Locks the outer static map rather than this package, so the addition cannot interleave
         * with clear() or any lookup scan. Putting an existing name replaces the stored info but
         * keeps its original position in iteration order.
         */
        public void addSticker (String stickerName, StickerInfo stickerInfo) {
            synchronized (mStickerPackageMap) {
                stickerList.put(stickerName, stickerInfo);
            }
        }
        /**
         * The lock covers only reading the reference. The returned map is this package's own
         * instance, so later addSticker and clear() calls change what the caller holds.
         */
        public LinkedHashMap<String, StickerInfo> getStickerList () {
            synchronized (mStickerPackageMap) {
                return stickerList;
            }
        }
    }

    /**
     * Base record for one sticker. The constructor chosen fixes isPreloaded: a byte-array
     * thumbnail gives false and a resource-id thumbnail gives true. stickerType is not final, and
     * only the subclasses that take it as an argument assign it.
     */
    public static abstract class StickerInfo {
        public final String packageName;
        public final String stickerName;
        public final CommandId categoryCommandId;
        public final int downloadCategoryId;
        public final boolean isPreloaded;
        public final int subOrder;
        public final int id;
        public byte[] thumbnailResource = null;
        public int thumbnailResourceId = -1;
        public String stickerType;

        /**
         * Byte-array thumbnail: isPreloaded is false and thumbnailResourceId stays -1.
         */
        public StickerInfo (String packageName, String stickerName, byte[] thumbnailResource, int subOrder,
                CommandId categoryCommandId, int downloadCategoryId, int id) {
            this.packageName = packageName;
            this.stickerName = stickerName;
            this.thumbnailResource = thumbnailResource;
            this.subOrder = subOrder;
            this.categoryCommandId = categoryCommandId;
            this.downloadCategoryId = downloadCategoryId;
            this.id = id;
            this.isPreloaded = false;
        }

        /**
         * Resource-id thumbnail: isPreloaded is true and thumbnailResource stays null.
         */
        public StickerInfo (String packageName, String stickerName, int thumbnailResourceId, int subOrder,
                CommandId categoryCommandId, int downloadCategoryId, int id) {
            this.packageName = packageName;
            this.stickerName = stickerName;
            this.thumbnailResourceId = thumbnailResourceId;
            this.subOrder = subOrder;
            this.categoryCommandId = categoryCommandId;
            this.downloadCategoryId = downloadCategoryId;
            this.id = id;
            this.isPreloaded = true;
        }
    }

    /**
     * Adds a sceneType string. Passing a byte array or an int as the thumbnail chooses the base
     * constructor and therefore the isPreloaded value.
     */
    public static class MyEmojiInfo extends StickerInfo {
        public MyEmojiInfo (String packageName, String stickerName, String stickerType, byte[] thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }

        public MyEmojiInfo (String packageName, String stickerName, String stickerType, int thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }

        public final String sceneType;
    }

    /**
     * Same shape as MyEmojiInfo. Because sceneType is declared on each subclass and not on the
     * base, isSceneDetectSticker needs a separate instanceof branch for this class.
     */
    public static class FaceARInfo extends StickerInfo {
        public FaceARInfo (String packageName, String stickerName, String stickerType, byte[] thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }

        public FaceARInfo (String packageName, String stickerName, String stickerType, int thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }
        public final String sceneType;
    }

    /**
     * Same shape as MyEmojiInfo and FaceARInfo, and the third type that isSceneDetectSticker
     * checks.
     */
    public static class FrameInfo extends StickerInfo {
        public FrameInfo (String packageName, String stickerName, String stickerType, byte[] thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }

        public FrameInfo (String packageName, String stickerName, String stickerType, int thumbnail, String sceneType,
                int subOrder, CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.stickerType = stickerType;
            this.sceneType = sceneType;
        }
        public final String sceneType;
    }

    /**
     * Accepts only an int thumbnail, so isPreloaded is always true. It never sets stickerType,
     * which stays null, and it has no sceneType, so isSceneDetectSticker returns false for it.
     */
    public static class StampInfo extends StickerInfo {
        public StampInfo (String packageName, String stickerName, int thumbnail, int previewResourceId, int width,
                int height, int captureResourceId, TextInfo[] textInfo, int subOrder,
                CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.previewResourceId = previewResourceId;
            this.previewResourceWidth = width;
            this.previewResourceHeight = height;
            this.captureResourceId = captureResourceId;
            this.textInfo = textInfo;
        }

        public final int previewResourceId;
        public final int previewResourceWidth;
        public final int previewResourceHeight;
        public final int captureResourceId;
        public final TextInfo[] textInfo;
    }

    /**
     * Same fields and constructor shape as StampInfo, with the same results: isPreloaded is always
     * true, stickerType stays null and scene detection never matches.
     */
    public static class WatermarkInfo extends StickerInfo {
        public WatermarkInfo (String packageName, String stickerName, int thumbnail, int previewResourceId,
                int width, int height, int captureResourceId, TextInfo[] textInfo, int subOrder,
                CommandId categoryCommandId, int downloadCategoryId, int id) {
            super(packageName, stickerName, thumbnail, subOrder, categoryCommandId, downloadCategoryId, id);
            this.previewResourceId = previewResourceId;
            this.previewResourceWidth = width;
            this.previewResourceHeight = height;
            this.captureResourceId = captureResourceId;
            this.textInfo = textInfo;
        }

        public final int previewResourceId;
        public final int previewResourceWidth;
        public final int previewResourceHeight;
        public final int captureResourceId;
        public final TextInfo[] textInfo;
    }

    /**
     * One text box on a stamp or watermark: its position and size, whether it may be edited or
     * drawn vertically, its default text, a content type, font, size, colour and alignment. Every
     * field is final.
     */
    public static class TextInfo {
        public final static int TEXT_TYPE_NONE = 0;

        // for watermark
        public final static int TEXT_TYPE_CURRENT_YEAR = 1;
        public final static int TEXT_TYPE_CURRENT_DAY = 2;
        public final static int TEXT_TYPE_CURRENT_DAY_AND_TIME = 3;
        public final static int TEXT_TYPE_CURRENT_DATE = 4;
        public final static int TEXT_TYPE_DATE_FORMAT_01= 5;
        public final static int TEXT_TYPE_DATE_FORMAT_02= 6;
        public final static int TEXT_TYPE_DATE_FORMAT_03= 7;
        public final static int TEXT_TYPE_HOLIDAY = 8;
        public final static int TEXT_TYPE_SOLAR_TERM = 9;
        public final static int TEXT_TYPE_LUNAR_YEAR = 10;
        public final static int TEXT_TYPE_DAY_OF_WEEK = 11;
        public final static int TEXT_TYPE_LOCATION_STRING = 12;
        public final static int TEXT_TYPE_LOCATION_STRING_01 = 13;
        public final static int TEXT_TYPE_LOCATION_STRING_02 = 14;
        public final static int TEXT_TYPE_GPS_INFO = 15;
        public final static int TEXT_TYPE_PM25 = 16;
        public final static int TEXT_TYPE_CHN_DATE = 17;
        public final static int TEXT_TYPE_DATE_FOR_FESTIVAL = 18;
        public final static int TEXT_TYPE_CHN_TEMPERATURE = 19;
        public final static int TEXT_TYPE_CITY_NAME = 20;
        public final static int TEXT_TYPE_CHN_WEATHER_TEMPERATURE = 21;
        public final static int TEXT_TYPE_CURRENT_TIME = 22;
        public final static int TEXT_TYPE_LATITUDE = 23;
        public final static int TEXT_TYPE_LONGITUDE = 24;
        public final static int TEXT_TYPE_BRAND_NAME = 25;

        // for time stamp camera
        public final static int TEXT_TYPE_TIME_STAMP_DAY = 26;
        public final static int TEXT_TYPE_TIME_STAMP_DAY_OF_WEEK = 27;
        public final static int TEXT_TYPE_TIME_STAMP_YEAR = 28;
        public final static int TEXT_TYPE_TIME_STAMP_TIME_A = 29;
        public final static int TEXT_TYPE_TIME_STAMP_TIME_B = 30;
        public final static int TEXT_TYPE_TIME_STAMP_TIME_D = 31;
        public final static int TEXT_TYPE_TIME_STAMP_TIME_E = 32;

        /**
         * Equals the last type value, so the type codes run from 0 to 32 inclusive.
         */
        public final static int TEXT_TYPE_MAX = 32;


        /**
         * Font codes are numbered separately from text types and run from 0 to 10.
         */
        public final static int TEXT_FONT_ROBOTO_REGULAR = 0;
        public final static int TEXT_FONT_ROBOTO_BLACK = 1;
        public final static int TEXT_FONT_ROBOTO_LIGHT = 2;
        public final static int TEXT_FONT_HANS_REGULAR = 3;
        public final static int TEXT_FONT_SHAONV = 4;
        public final static int TEXT_FONT_KAITI = 5;
        public final static int TEXT_FONT_MIAO = 6;
        public final static int TEXT_FONT_ROBOTO_CONDENSED = 7;
        public final static int TEXT_FONT_SAMSUNG_SHARP_BOLD = 8;
        public final static int TEXT_FONT_ROBOTO_CONDENSED_BOLD = 9;
        public final static int TEXT_FONT_ROBOTO_BOLD = 10;

        /**
         * Stores each argument unchanged; no range checks are made on textType, textFont or the
         * alignment values.
         */
        public TextInfo (float textLeft, float textTop, float textWidth, float textHeight, boolean isEditable,
                boolean isVertical, String defaultText, int textType, float fontSize, int textFont, int textColor,
                int hAlign, int vAlign) {
            this.textLeft = textLeft;
            this.textTop = textTop;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.isEditable = isEditable;
            this.isVertical = isVertical;
            this.defaultText = defaultText;
            this.textType = textType;
            this.fontSize = fontSize;
            this.textFont = textFont;
            this.textColor = textColor;
            this.hAlign = hAlign;
            this.vAlign = vAlign;
        }
        public final float textLeft;
        public final float textTop;
        public final float textWidth;
        public final float textHeight;
        public final boolean isEditable;
        public final boolean isVertical;
        public final String defaultText;
        public final int textType;
        public final float fontSize;
        public final int textFont;
        public final int textColor;
        public final int hAlign;
        public final int vAlign;
    }

    /**
     * Empties each package's sticker list before dropping the map entries. StickerPackage objects
     * still held elsewhere, for example from getStickerPackage or a getAllStickers copy, therefore
     * also end up with no stickers.
     */
    public static void clear() {
        synchronized (mStickerPackageMap) {
            for (StickerPackage stickerPackage : mStickerPackageMap.values()) {
                stickerPackage.stickerList.clear();
            }
            mStickerPackageMap.clear();
        }
    }

    /**
     * The packageName argument only selects the target package and is not compared with
     * stickerInfo.packageName. The sticker is keyed by its own stickerName.
     */
    public static void addStickerInfo (String packageName, StickerInfo stickerInfo) {
        synchronized (mStickerPackageMap) {
            StickerPackage stickerPackage = mStickerPackageMap.get(packageName);
            if (stickerPackage == null) {
                throw new RuntimeException ("Not found sticker information from " + packageName);
            }
            stickerPackage.addSticker(stickerInfo.stickerName, stickerInfo);
        }
    }

    /**
     * Runs without the lock and reads only the given object. The check is String.contains: a
     * sticker whose sceneType is "wink,heart" matches "heart". Any StickerInfo other than the
     * three scene-bearing subclasses gives false.
     */
    public static boolean isSceneDetectSticker (StickerInfo stickerInfo, String sceneType) {
        if (stickerInfo instanceof MyEmojiInfo) {
            MyEmojiInfo my = (MyEmojiInfo) stickerInfo;
            return my.sceneType.contains(sceneType);
        } else if (stickerInfo instanceof FaceARInfo) {
            FaceARInfo ar = (FaceARInfo) stickerInfo;
            return ar.sceneType.contains(sceneType);
        } else if (stickerInfo instanceof FrameInfo) {
            FrameInfo frame = (FrameInfo)stickerInfo;
            return frame.sceneType.contains(sceneType);
        }

        return false;
    }

    /**
     * The throw sits outside the lock and is reached only when no package is stored under the
     * name.
     */
    public static int getStickerMainOrder (String packageName) {
        synchronized (mStickerPackageMap) {
            StickerPackage stickerPackage = mStickerPackageMap.get (packageName);
            if (stickerPackage != null) {
                return stickerPackage.mainOrder;
            }
        }
        throw new RuntimeException ("Not found main order information from " + packageName);
    }

    /**
     * Returns the package-level flag set at construction, not the isPreloaded flag of any sticker
     * inside it.
     */
    public static boolean isPreloadSticker (String packageName) {
        synchronized (mStickerPackageMap) {
            StickerPackage stickerPackage = mStickerPackageMap.get (packageName);
            if ( stickerPackage != null) {
                return stickerPackage.isPreloaded;
            }
        }
        throw new RuntimeException ("Not found preload information from " + packageName);
    }

    /**
     * Same lookup as isPreloadSticker, returning the package category instead.
     */
    public static CommandId getStickerCategory (String packageName) {
        synchronized (mStickerPackageMap) {
            StickerPackage stickerPackage = mStickerPackageMap.get (packageName);
            if ( stickerPackage != null) {
                return stickerPackage.categoryCommandId;
            }
        }
        throw new RuntimeException ("Not found preload information from " + packageName);
    }

    /**
     * Removing an absent name does nothing. The removed package keeps its sticker list intact.
     */
    public static void removeStickerPackage(String packageName) {
        synchronized (mStickerPackageMap) {
            mStickerPackageMap.remove(packageName);
        }
    }

    /**
     * The map key is the packageName argument; nothing checks it against
     * stickerPackage.packageName. Reusing a key replaces the package but keeps its original
     * position.
     */
    public static void addStickerPackage(String packageName, StickerPackage stickerPackage) {
        synchronized (mStickerPackageMap) {
            mStickerPackageMap.put(packageName, stickerPackage);
        }
    }

    /**
     * Compares categories with equals. A RuntimeException anywhere in the scan, such as a
     * NullPointerException from a package with a null category, ends the scan, is logged, and
     * yields false even if a later package would have matched.
     */
    public static boolean isStickerPackageExist(CommandId categoryCommandId) {
        synchronized (mStickerPackageMap) {
            try {
                for (StickerPackage sticker : mStickerPackageMap.values()) {
                    if (sticker.categoryCommandId.equals(categoryCommandId)) {
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                Log.e (TAG, "Not found sticker package of " + categoryCommandId);
            }

            return false;
        }
    }

    /**
     * For MY_EMOJI-category packages the name is matched against each sticker's own packageName.
     * Every other package is matched by its package-level packageName. A RuntimeException during
     * the scan is logged and yields false.
     */
    public static boolean isStickerPackageExist (String packageName) {
        synchronized (mStickerPackageMap) {
            try {
                for (StickerPackage sticker : mStickerPackageMap.values()) {
                    if (sticker.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                        for (StickerInfo info : sticker.getStickerList().values()) {
                            if (info.packageName.equals(packageName)) {
                                return true;
                            }
                        }
                    } else if (sticker.packageName.equals(packageName)) {
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                Log.e (TAG, "Not found sticker package of " + packageName);
            }

            return false;
        }
    }

    /**
     * clear() takes the same monitor again, which Java allows because monitors are reentrant.
     * clear() empties the sticker lists of the current packages before copying. Any package
     * object present in both maps keeps its place but loses its stickers.
     */
    public static void refreshAllStickers (LinkedHashMap<String, StickerPackage> packageMap) {
        synchronized (mStickerPackageMap) {
            PlugInStickerStorage.clear();
            // Entries arrive in packageMap's own iteration order, which then decides first-match
            // results for every later lookup.
            mStickerPackageMap.putAll(packageMap);
        }
    }

    /**
     * Same miss rule as the other name lookups: RuntimeException, thrown after the lock is
     * released.
     */
    public static StickerPackage getStickerPackage (String packageName) {
        synchronized (mStickerPackageMap) {
            StickerPackage stickerPackage = mStickerPackageMap.get (packageName);
            if (stickerPackage != null) {
                return stickerPackage;
            }
        }
        throw new RuntimeException ("Not found sticker package of " + packageName);
    }

    /**
     * Scans every package and matches on each sticker's own packageName and stickerName. The first
     * matching sticker in insertion order wins, even when it sits under a package stored with a
     * different key.
     */
    public static StickerInfo getStickerInfo (String packageName, String stickerName) {
        synchronized (mStickerPackageMap) {
            for (StickerPackage sticker : mStickerPackageMap.values()) {
                for (StickerInfo info : sticker.getStickerList().values()) {
                    if (info.packageName.equals(packageName) && info.stickerName.equals(stickerName)) {
                        return info;
                    }
                }
            }

        }

        throw new RuntimeException ("Not found sticker info of " + stickerName);
    }

    /**
     * Only packages whose category equals commandId are searched. Within them, the first sticker
     * with the given id is returned.
     */
    public static StickerInfo getStickerInfo (CommandId commandId, int id) {
        synchronized (mStickerPackageMap) {
            for (StickerPackage sticker : mStickerPackageMap.values()) {
                if (sticker.categoryCommandId.equals(commandId)) {
                    for (StickerInfo info : sticker.getStickerList().values()) {
                        if (info.id == id) {
                            return info;
                        }
                    }
                }
            }
        }

        throw new RuntimeException ("Not found sticker info of " + commandId.getCommandString() + ", id : " + id);
    }

    /**
     * A package with downloadCategoryId 0 matches on category alone. For example, with package A
     * (category X, download id 0) inserted before B (category X, download id 5), a query for (X,
     * 5) returns A. A package with a nonzero download id must match both values.
     */
    public static StickerPackage getStickerPackage (CommandId category, int downloadCategoryId) {
        synchronized (mStickerPackageMap) {
            for (StickerPackage sticker : mStickerPackageMap.values()) {
                if (sticker.downloadCategoryId != 0) {
                    if (sticker.categoryCommandId == category && sticker.downloadCategoryId == downloadCategoryId) {
                        return sticker;
                    }
                } else if (sticker.categoryCommandId == category) {
                    return sticker;
                }
            }
        }

        throw new RuntimeException ("Not found sticker package of " + category);
    }

    /**
     * Searches every package for the first sticker with this id. A NullPointerException during the
     * scan is replaced by a new one carrying a fixed message. On a miss, every stored id is logged
     * in a second locked pass and then RuntimeException is thrown. The map can change between the
     * two passes.
     */
    public static StickerInfo getStickerInfo (int id) {
        try {
            synchronized (mStickerPackageMap) {
                for (StickerPackage sticker : mStickerPackageMap.values()) {
                    for (StickerInfo info : sticker.getStickerList().values()) {
                        if (info.id == id) {
                            return info;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            throw new NullPointerException ("PlugInStickerStorage getStickerInfo NPE");
        }

        synchronized (mStickerPackageMap) {
            for (StickerPackage sticker : mStickerPackageMap.values()) {
                for (StickerInfo info : sticker.getStickerList().values()) {
                    Log.e(TAG, "stickerInfoList id : " + info.id);
                }
            }
        }

        throw new RuntimeException ("Not found sticker info of " + id);
    }

    /**
     * Returns a copy of the map taken under the lock, so callers can iterate it safely.
     */
    public static LinkedHashMap<String, StickerPackage> getAllStickers() {
        synchronized (mStickerPackageMap) {
            // The copy is shallow: the StickerPackage objects and their sticker lists are the same
            // instances that storage holds.
            return new LinkedHashMap<String, StickerPackage>(mStickerPackageMap);
        }
    }

    /**
     * The two new-sticker flags are plain static fields read and written here without the map's
     * lock.
     */
    public static void setNewStickerUploadInfo(boolean isNew) {
        mIsNewFaceARUploadedInServer = isNew;
    }

    public static boolean isNewStickerUploaded () {
        return mIsNewFaceARUploadedInServer;
    }

    public static void setNewStickerDownloadInfo(boolean isNew) {
        mIsNewStickerDownloadedInCamera = isNew;
    }

    public static boolean isNewStickerDownloaded () {
        return mIsNewStickerDownloadedInCamera;
    }
}
