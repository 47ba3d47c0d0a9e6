/*
 * Reads camera filter entries from a filter content provider and keeps the rows that pass
 * validation in static lists. It then answers lookups by effect id. loadExternalFilters clears the
 * lists and queries the provider. It skips rows that are incomplete, hold placeholder values or
 * belong to a package that is not installed, resolves a localized title when needed, and gives
 * each accepted row the id 8000 plus its list position. The getters turn an effect id back into a
 * list index by subtracting 8000, so their results depend on the most recent load. A content
 * observer, registered and unregistered through this class, clears the loaded flag when the
 * provider's row count stops matching the list. The lists and the loaded flag are static, so all
 * instances share them.
 */
package com.sec.android.app.camera.plugin;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;

public class ExternalFilterLoader {
    private static final String TAG = ExternalFilterLoader.class.getSimpleName();

    /**
     * Provider package names. isPreloadPackage maps a row to one of these when its localized title
     * must come from the provider's own resources instead of the row's package.
     */
    private static final String FILTER_PROVIDER_PACKAGE_VER1 = "com.sec.android.filter";
    private static final String FILTER_PROVIDER_PACKAGE_VER2 = "com.samsung.android.provider.filterprovider";
    private static final String AUTHORITY = FILTER_PROVIDER_PACKAGE_VER2 + "/filters";
    private static final String AUTHORITY_INCLUDE_DELETE = FILTER_PROVIDER_PACKAGE_VER2 + "/filters/include_deleted";
    private static final Uri BASE_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    private static final Uri BASE_URI_INCLUDE_DELETE = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY_INCLUDE_DELETE);

    private static final String _ID = "_ID";
    private static final String EFFECT_NAME = "name";
    private static final String FILE_NAME = "filename";
    private static final String VERSION = "version";
    private static final String VENDOR = "vendor";
    private static final String FILTER_TYPE = "filter_type";
    private static final String TITLE = "title";
    private static final String POSX = "posx";
    private static final String POSY = "posy";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String HANDLER = "handler";
    private static final String PACKAGE_NAME = "package_name";
    private static final String COUNTRY = "country";
    private static final String RES_NAME = "resource_name";
    private static final String CATEGORY = "category";
    private static final String DELETED = "deleted";
    private static final String FILTER_ORDER = "filter_order";
    private static final String FRONT_FILTER_ORDER = "front_filter_order";
    private static final String FRONT_DELETED = "front_deleted";

    /**
     * Column positions in the query result. Positions 0 to 14 match FILTER_PROJECTION, while 15 to
     * 19 exist only in FILTER_PROJECTION_WITH_CATEGORY.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_EFFECT_NAME = 1;
    private static final int INDEX_FILE_NAME = 2;
    private static final int INDEX_VERSION = 3;
    private static final int INDEX_MVENDOR = 4;
    private static final int INDEX_FILTER_TYPE = 5;
    private static final int INDEX_TITLE = 6;
    private static final int INDEX_POSX = 7;
    private static final int INDEX_POSY = 8;
    private static final int INDEX_WIDTH = 9;
    private static final int INDEX_HEIGHT = 10;
    private static final int INDEX_HANDLER = 11;
    private static final int INDEX_PACKAGE_NAME = 12;
    private static final int INDEX_COUNTRY = 13;
    private static final int INDEX_RES_NAME = 14;
    private static final int INDEX_CATEGORY = 15;
    private static final int INDEX_DELETED = 16;
    private static final int INDEX_FILTER_ORDER = 17;
    private static final int INDEX_FRONT_FILTER_ORDER = 18;
    private static final int INDEX_FRONT_DELETED = 19;

    /**
     * Projection used by both queries in this class, in loadExternalFilters and in the observer.
     * Its order must match the INDEX_ constants above.
     */
    private static final String[] FILTER_PROJECTION = {
        _ID, EFFECT_NAME, FILE_NAME, VERSION, VENDOR, FILTER_TYPE,
        TITLE, POSX, POSY, WIDTH, HEIGHT, HANDLER, PACKAGE_NAME, COUNTRY, RES_NAME
    };

    private static final String[] FILTER_PROJECTION_WITH_CATEGORY = {
        _ID, EFFECT_NAME, FILE_NAME, VERSION, VENDOR, FILTER_TYPE,
        TITLE, POSX, POSY, WIDTH, HEIGHT, HANDLER, PACKAGE_NAME, COUNTRY, RES_NAME,
        CATEGORY, DELETED, FILTER_ORDER, FRONT_FILTER_ORDER, FRONT_DELETED
    };

    /**
     * Accepted rows in load order; the position of each item equals its effect id minus 8000.
     * Because the list is static, every loader instance reads and clears the same data.
     */
    private static ArrayList<ExtEffectItem> mExternalEffects = new ArrayList<ExtEffectItem>();
    private static ArrayList<ExtEffectItem> mBackExternalEffects = new ArrayList<ExtEffectItem>();
    private static ArrayList<ExtEffectItem> mFrontExternalEffects = new ArrayList<ExtEffectItem>();
    /**
     * True only after a load that accepted at least one row. It is reset by clear(), by a load
     * that accepts nothing and by the content observer.
     */
    private static boolean mFilterLoaded = false;
    private Camera mActivityContext;
    /**
     * Set when a row's title came from package resources, so that one locale-change broadcast is
     * sent after the load loop.
     */
    private boolean mNeedUpdateLocale = false;

    /**
     * Directory used by getExternalEffectResourcePath to build a PNG path from the filter name.
     */
    private static final String EXT_RES_PATH = "/data/DownFilters/Res/";

    /**
     * Holder for one accepted provider row, with no setters. mId is the provider _ID, while
     * mEffectId is the camera-side id, 8000 plus the row's list position.
     */
    public static class ExtEffectItem {
        private int mId;
        private int mEffectId;
        private String mEffect;
        private String mFilter;
        private String mTitle;
        private int mVersion;
        private String mVendor;
        private int mPosx;
        private int mPosy;
        private int mWidth;
        private int mHeight;
        private String mhandler;
        private String mPackageName;
        private String mfiltertype;
        private int mCategory;

        public ExtEffectItem(int id, int effect_id, String vendor, String effect, String filter, int version,
                String title, int posx, int posy, int width, int height, String handler, String packageName, String filtertype) {
            mId = id;
            mEffectId = effect_id;
            mVendor = vendor;
            mEffect = effect;
            mFilter = filter;
            mVersion = version;
            mTitle = title;
            mPosx = posx;
            mPosy = posy;
            mWidth = width;
            mHeight = height;
            mhandler = handler;
            mPackageName = packageName;
            mfiltertype = filtertype;
        }
        /**
         * Same as the first constructor but also sets the category; items built with the first one
         * keep mCategory at 0.
         */
        public ExtEffectItem(int id, int effect_id, String vendor, String effect, String filter, int version,
                String title, int posx, int posy, int width, int height, String handler, String packageName, String filtertype,int category) {
            mId = id;
            mEffectId = effect_id;
            mVendor = vendor;
            mEffect = effect;
            mFilter = filter;
            mVersion = version;
            mTitle = title;
            mPosx = posx;
            mPosy = posy;
            mWidth = width;
            mHeight = height;
            mhandler = handler;
            mPackageName = packageName;
            mfiltertype = filtertype;
            mCategory = category;
        }

        public int getId() {
            return mId;
        }

        public int getEffectId() {
            return mEffectId;
        }

        public String getVendorName() {
            return mVendor;
        }

        public String getEffectName() {
            return mEffect;
        }

        public String getFiterName() {
            return mFilter;
        }

        public int getVersion() {
            return mVersion;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getPosx() {
            return mPosx;
        }

        public int getPosy() {
            return mPosy;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public String getHandler() {
            return mhandler;
        }

        public String getPackageName() {
            return mPackageName;
        }
        public String getFilterType() {
            return mfiltertype;
        }
        public int getCategory(){
            return mCategory;
        }
    }

    /**
     * The activity is used for the content resolver, the package manager, locale resources, the
     * camera settings and the thumbnail list.
     */
    public ExternalFilterLoader(Camera context) {
        mActivityContext = context;
    }

    /**
     * Returns true when at least one row was accepted. It returns false when no row passes or when
     * anything throws; in that case clear() has already emptied the lists. The method is
     * synchronized on this instance only, while the lists it fills are static.
     */
    public synchronized boolean loadExternalFilters() {
        Log.d(TAG, "load ExternalFilterLoader");
        Cursor c = null;
        String[] projection = FILTER_PROJECTION;

        try {
            // Clearing first means ids are handed out again from 8000 on every load, so an id kept
            // from an earlier load may now point at a different item.
            clear();
            c = mActivityContext.getContentResolver().query(
                    BASE_URI, projection, null, null, null);

            int numFilters = 0;

            // A null cursor skips the loop, so the method ends with zero rows and returns false.
            while (c != null && c.moveToNext()) {
                int id        = c.getInt(INDEX_ID);
                String effect = c.getString(INDEX_EFFECT_NAME);

                // Each required column that is null or holds its placeholder skips the row before
                // an id is assigned, so skipped rows leave no gap.
                if (effect == null || effect.equals("Unnamed filter"))
                    continue;

                String filter = c.getString(INDEX_FILE_NAME);

                if (filter == null || filter.equals("Unnamed filter"))
                    continue;

                int version   = c.getInt(INDEX_VERSION);
                String vendor = c.getString(INDEX_MVENDOR);

                if (vendor == null || vendor.equals("Unknown vendor"))
                    continue;

                String filterType = c.getString(INDEX_FILTER_TYPE);

                if (filterType == null || filterType.equals("Unknown FilterType"))
                    continue;


                String packageName = c.getString(INDEX_PACKAGE_NAME);

                if (packageName == null || packageName.isEmpty())
                    continue;

                // Preloaded entries pass without a lookup; any other package must be installed.
                if (!isValidPackage(packageName, filter)) // check isValidPackage before making external filter list.
                    continue;

                String title = null;
                String CountryCode = c.getString(INDEX_COUNTRY);

                // A row with a country code that differs from the device locale's country gets its
                // title from the string resource named in RES_NAME in the owning package. Without
                // a code, with a matching code, or when that lookup fails, the TITLE column is
                // used.
                if (CountryCode != null) {
                    if (!CountryCode.equals(mActivityContext.getResources().getConfiguration().locale.getCountry())) {
                        String realPackageName = null;
                        // Codes 1 and 2 redirect the resource lookup to the matching provider
                        // package instead of the row's own package.
                        int isPreloadPkg = isPreloadPackage(packageName, filter);
                        if (isPreloadPkg == 1) {
                            realPackageName = FILTER_PROVIDER_PACKAGE_VER1;
                        } else if (isPreloadPkg == 2){
                            realPackageName = FILTER_PROVIDER_PACKAGE_VER2;
                        } else {
                            realPackageName = packageName;
                        }
                        try {
                            String ResName = c.getString(INDEX_RES_NAME);
                            ApplicationInfo appInfo = mActivityContext.getPackageManager().getApplicationInfo(
                                    realPackageName, PackageManager.GET_META_DATA);
                            // The public path is made equal to the source path before resources
                            // are built from this ApplicationInfo.
                            appInfo.publicSourceDir = appInfo.sourceDir;
                            Resources pluginRes = mActivityContext.getPackageManager().getResourcesForApplication(appInfo);
                            // getIdentifier returns 0 when the name is not found. getString(0)
                            // then throws Resources.NotFoundException, and the row falls back to
                            // the TITLE column.
                            int id_text = pluginRes.getIdentifier(ResName, "string", realPackageName);
                            title = pluginRes.getString(id_text);
                            mNeedUpdateLocale = true;
                        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                            title = c.getString(INDEX_TITLE);
                        }
                    } else {
                        title = c.getString(INDEX_TITLE);
                    }
                } else {
                    title = c.getString(INDEX_TITLE);
                }

                // Applied to the title from either path, so a missing localized string still has
                // to be backed by a usable TITLE value.
                if (title == null || title.equals("Unknown title"))
                    continue;

                int posx       = c.getInt(INDEX_POSX);
                int posy       = c.getInt(INDEX_POSY);
                int width      = c.getInt(INDEX_WIDTH);
                int height     = c.getInt(INDEX_HEIGHT);
                String handler = c.getString(INDEX_HANDLER);

                if (handler == null || handler.isEmpty())
                    continue;

                Log.d(TAG, "id[" + id + "], effectName[" + effect + "], filterName[" + filter + "], version[" + version + "], vendor[" + vendor + "], filter_type[" + filterType + "], title[" + title + "], posx[" + posx + "], posy[" + posy + "], width[" + width + "], height[" + height + "], handler[" + handler + "], packageName[" + packageName + "]");

                // numFilters counts only accepted rows, so ids stay contiguous. For rows A, B and
                // C where B is skipped, A gets 8000 and C gets 8001, which match their list
                // positions 0 and 1.
                mExternalEffects.add(new ExtEffectItem(id, 8000 + numFilters, vendor, effect, filter, version, title, posx, posy, width, height, handler, packageName, filterType));
                numFilters++;
            }

            // The broadcast goes out once per load, not once per localized row, and the flag is
            // reset for the next load.
            if (mNeedUpdateLocale) {
                Intent intent = new Intent("com.samsung.filterprovider.LOCALE_CHANGE");
                mActivityContext.sendBroadcast(intent);
                mNeedUpdateLocale = false;
            }

            // mFilterLoaded is set only when at least one row was accepted.
            if (numFilters != 0) {
                mFilterLoaded = true;
                return true;
            } else {
                mFilterLoaded = false;
            }
        } catch (Exception e) {
            // Any failure drops the partial results, so the lists never keep a half-loaded set.
            e.printStackTrace();
            clear();
        } finally {
            // The cursor is closed on every exit, including the early return true.
            if (c != null) c.close();
        }
        return false;
    }

    /**
     * Empties all three shared lists and resets the loaded flag; the observer stays registered.
     */
    public void clear() {
        Log.d(TAG, "clear ExternalFilterLoader");
        mExternalEffects.clear();
        mBackExternalEffects.clear();
        mFrontExternalEffects.clear();
        mFilterLoaded  = false;
    }

    /**
     * notifyForDescendants is true, so changes under any path below BASE_URI also reach onChange.
     */
    public void registerObserver(Camera activity) {
        mActivityContext.getContentResolver().registerContentObserver(BASE_URI, true, mFilterDBObserver);
    }

    public void unRegisterObserver(Camera activity) {
        mActivityContext.getContentResolver().unregisterContentObserver(mFilterDBObserver);
    }

    public boolean isFilterLoaded() {
        return mFilterLoaded;
    }

    public ArrayList<ExtEffectItem> getExternalEffects() {
        return mExternalEffects;
    }

    public int getExternalEffectCount() {
        return (mExternalEffects != null) ? mExternalEffects.size() : 0;
    }

    /**
     * The id minus 8000 indexes the list. An id outside the loaded range makes get throw, and the
     * catch turns that into -1. For example, id 8002 returns the provider _ID of the third item.
     */
    public int getExternalEffectsId(int id) {
        int Id = -1;
        try {
            Id = (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) ? mExternalEffects.get(id - 8000).getId() : -1;
        } catch (Exception e) {
            Id = -1;
        }
        return Id;
    }

    /**
     * Uses the same indexing and falls back to the effect name when the title is null or empty. An
     * out-of-range id gives null.
     */
    public String getExternalEffectsTitle(int id) {
        String Effect = null;
        try {
             if (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) {
                Effect = mExternalEffects.get(id - 8000).getTitle();
                if (Effect == null || Effect.isEmpty()) {
                    Effect = mExternalEffects.get(id - 8000).getEffectName();
                }
             }
        } catch (Exception e) {
            Effect = null;
        }
        return Effect;
    }

    public String getExternalEffectsName(int id) {
        String Effect = null;
        try {
            Effect = (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) ? mExternalEffects.get(id - 8000).getEffectName() : null;
        } catch (Exception e) {
            Effect = null;
        }
        return Effect;
    }

    /**
     * Cuts the name at the last ".so", so "x.liby.so" becomes "x.liby". A name without ".so" gives
     * lastIndexOf -1; substring then throws, and the catch returns null.
     */
    public String getExternalFilterName(int id) {
        String Filter = null;
        try {
            if (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) {
                Filter = mExternalEffects.get(id - 8000).getFiterName();
                Filter = Filter.substring(0, Filter.lastIndexOf(".so"));
            }
        } catch (Exception e) {
            Filter = null;
        }
        return Filter;
    }

    /**
     * Returns the stored file name unchanged, including any ".so" suffix.
     */
    public String getExternalFilterFullName(int id) {
        String Filter = null;
        try {
            Filter = (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) ? mExternalEffects.get(id - 8000).getFiterName() : null;
        } catch (Exception e) {
            Filter = null;
        }
        return Filter;
    }

    public String getExternalFilterPackageName(int id) {
        String Package = null;
        try {
            Package = (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) ? mExternalEffects.get(id - 8000).getPackageName() : null;
        } catch (Exception e) {
            Package = null;
        }
        return Package;
    }

    /**
     * This getter has no catch, so an out-of-range id throws IndexOutOfBoundsException to the
     * caller instead of returning null.
     */
    public String getExternalFilterVendorName(int id) {
        return (mExternalEffects != null && mExternalEffects.size() != 0 && mExternalEffects.get(id - 8000) != null) ? mExternalEffects.get(id - 8000).getVendorName() : null;
    }

    /**
     * The file name must begin with the package name plus one separator character. For package
     * "a.b" and file "a.b.libx.so" the result is "a.b,libx.so". A file name shorter than the
     * package name plus one makes substring throw here.
     */
    public String getExternalFilterForSet(int id) {
        StringBuffer buffer = new StringBuffer();
        String filterName = getExternalFilterFullName(id);
        String packageName = getExternalFilterPackageName(id);

        if (filterName != null && packageName != null) {
            buffer.append(packageName);

            buffer.append(',');

            buffer.append(filterName.substring(packageName.length() + 1));

            return buffer.toString();
        } else {
            return null;
        }
    }

    public String getExternalFilterType(int id) {
        String Filter = null;
        try {
            Filter = (mExternalEffects != null && mExternalEffects.size() != 0) ? mExternalEffects.get(id - 8000).getFilterType() : null;
        } catch (Exception e) {
            Filter = null;
        }
        return Filter;
    }

    /**
     * Returns -1 when the list is empty or the id is out of range.
     */
    public int getExternalFilterVersion(int id) {
        int Version = -1;
        try {
            Version = (mExternalEffects != null && mExternalEffects.size() != 0) ? mExternalEffects.get(id - 8000).getVersion() : -1;
        } catch (Exception e) {
            Version = -1;
        }
        return Version;
    }
    /**
     * Returns 2 for every id.
     */
    public int getExternalFilterCategory(int id) {
        return 2;
    }
    /**
     * Accepts the whole block 8000 to 8999 whatever the list size. isValidExternalId checks
     * against the loaded items instead.
     */
    public boolean isExternalEffect(int id) {
        return (id >= 8000 && id < 9000);
    }

    /**
     * Only in shooting mode 47 does this read mExternalEffects at id - 8000; every other mode
     * gets 1. The same rule holds for the next four getters.
     */
    public int getExternalFilterPosx(int id) {
        return (mActivityContext.getCameraSettings().getShootingMode() == 47) ? mExternalEffects.get(id - 8000).getPosx() : 1;
    }

    public int getExternalFilterPosy(int id) {
        return (mActivityContext.getCameraSettings().getShootingMode() == 47) ? mExternalEffects.get(id - 8000).getPosy() : 1;
    }

    public int getExternalFilterWidth(int id) {
        return (mActivityContext.getCameraSettings().getShootingMode() == 47) ? mExternalEffects.get(id - 8000).getWidth() : 1;
    }

    public int getExternalFilterHeight(int id) {
        return (mActivityContext.getCameraSettings().getShootingMode() == 47) ? mExternalEffects.get(id - 8000).getHeight() : 1;
    }

    /**
     * Outside mode 47 this returns the string "FALSE" rather than a number.
     */
    public String getExternalFilterHandler(int id) {
        return (mActivityContext.getCameraSettings().getShootingMode() == 47) ? mExternalEffects.get(id - 8000).getHandler() : "FALSE";
    }

    /**
     * For a filter file "x.liby.so" the result is "/data/DownFilters/Res/x.liby.png".
     */
    public String getExternalEffectResourcePath(int id) {
        return EXT_RES_PATH + getExternalFilterName(id) + ".png";
    }

    /**
     * True only for ids that map to an existing index. With three items loaded, that is ids 8000
     * to 8002.
     */
    public boolean isValidExternalId(int id) {
        return ((id - 8000 < mExternalEffects.size()) && (id - 8000 >= 0));
    }

    /**
     * The Handler is bound to the Looper of the thread that builds this loader, so onChange runs
     * on that thread.
     */
    private ContentObserver mFilterDBObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            Log.v(TAG, "onChange: " + selfChange);
            Cursor c = null;
            String[] projection = FILTER_PROJECTION;

            try {
                c = mActivityContext.getContentResolver().query(
                        BASE_URI, projection, null, null, null);
                if (c != null) {
                    // Compares the provider's raw row count, which includes rows the loader skips,
                    // with the list size. State is left alone only when the two are equal.
                    if (mExternalEffects.size() == c.getCount())
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
            }

            // No reload happens here. A failed query also reaches this point, so the thumbnail
            // list is hidden and isFilterLoaded() reports false until the next load.
            mActivityContext.hideEffectThumbnailList();
            mFilterLoaded = false;
        }
    };

    /**
     * Returns false for a null package and true for any preloaded entry. Any other package is
     * valid unless the package manager cannot find it.
     */
    public boolean isValidPackage(String packageName, String filter) {
        boolean isValidPackageName = false;

        if (packageName != null) {
            if (0 < isPreloadPackage(packageName, filter)) {
                return true;
            }

            isValidPackageName = true;
            PackageManager packageManager = mActivityContext.getPackageManager();
            // The install check runs only when the activity returns a loader; without one, a
            // package that is not preloaded still counts as valid.
            if (!(mActivityContext.getExternalFilterLoader() == null)) {
                try {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    isValidPackageName = false;
                    Log.secE(TAG, "ExternalFilter package (" + packageName + ") has been removed");
                }
            }
        }
        return isValidPackageName;
    }

    /**
     * Returns true when a loaded non-provider filter's package is no longer installed. The first
     * such package resets the camera effect to 0 and ends the scan.
     */
    public boolean isPackageRemoved() {
        boolean isValidPackage = true;
        PackageManager packageManager = mActivityContext.getPackageManager();

        for (int i = 0; i < mActivityContext.getExternalFilterLoader().getExternalEffectCount(); i++) {
            String packageName = mActivityContext.getExternalFilterLoader().getExternalFilterPackageName(8000 + i);
            // getExternalFilterName strips ".so", which is why the names below have no suffix
            // while isPreloadPackage lists the same files with it.
            String filter = mActivityContext.getExternalFilterLoader().getExternalFilterName(8000 + i);

            // Provider packages and null packages are not checked against the package manager.
            if (packageName == null || FILTER_PROVIDER_PACKAGE_VER1.equals(packageName) || FILTER_PROVIDER_PACKAGE_VER2.equals(packageName)) {
                continue;
            }

            // trusted preloaded filters
            if ("com.linecorp.aillis.filter.libdelicious".equals(filter)
                || "com.linecorp.b612.filter.libriddle".equals(filter)
                || "com.pinguo.camera360filter.libgold".equals(filter)
                || "com.pinguo.camera360filter.libsweet".equals(filter)
                || "com.thundersoft.ucamera.filter.libnostalgia".equals(filter)
                || "com.thundersoft.ucamera.filter.librose".equals(filter)
                || "com.candycamera.android.filter.libmonogram".equals(filter)
                || "com.candycamera.android.filter.libeveryday".equals(filter)) {
                continue;
            }

            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                isValidPackage = false;
                Log.secE(TAG, "Some ExternalFilter package has been removed");
                mActivityContext.getCameraSettings().setCameraEffect(0);
                break;
            }
        }
        return !isValidPackage;
    }

    /**
     * Returns 1 for the first provider package and 2 for the second provider package or any of the
     * listed filter files, whatever their package. Every other pair gives 0.
     */
    public int isPreloadPackage(String packageName, String filter) {
        if (FILTER_PROVIDER_PACKAGE_VER1.equals(packageName)) {
            return 1;
        } else if (FILTER_PROVIDER_PACKAGE_VER2.equals(packageName)
                || "com.linecorp.aillis.filter.libdelicious.so".equals(filter)
                || "com.linecorp.b612.filter.libriddle.so".equals(filter)
                || "com.pinguo.camera360filter.libgold.so".equals(filter)
                || "com.pinguo.camera360filter.libsweet.so".equals(filter)
                || "com.thundersoft.ucamera.filter.libnostalgia.so".equals(filter)
                || "com.thundersoft.ucamera.filter.librose.so".equals(filter)
                || "com.candycamera.android.filter.libmonogram.so".equals(filter)
                || "com.candycamera.android.filter.libeveryday.so".equals(filter)) {
            return 2;
        }
        return 0;
    }

}
