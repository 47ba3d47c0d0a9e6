/*
 * Reads filter entries from a content provider into static lists and assigns each one an effect id
 * starting at 8000. loadExternalFilters queries every row and skips rows with a null or
 * placeholder name, file, vendor, type or title, or an empty handler or package. It numbers the
 * rows it keeps 8000, 8001 and so on in query order, and puts the same item objects into both
 * lists. The id-based getters subtract 8000 to index a list, so they only work after a successful
 * load and before the next clear or change notification. A registered ContentObserver empties the
 * lists and raises a one-shot flag that isFilterDBChanged reports, leaving the reload to the
 * caller.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class ExternalFilterLoader {

    private static final String TAG = ExternalFilterLoader.class.getSimpleName();
    /**
     * The authority string already includes the table path, so BASE_URI points straight at the
     * filters table.
     */
    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/filters";
    /**
     * Directory holding each filter's icon, used by getExternalEffectResourcePath.
     */
    private static final String EXT_RES_PATH = "/data/DownFilters/Res/";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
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

    /**
     * These column positions must match the order of FILTER_PROJECTION, which lists the same
     * thirteen columns.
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
    private static final String[] FILTER_PROJECTION = { _ID, EFFECT_NAME, FILE_NAME, VERSION,
        VENDOR, FILTER_TYPE, TITLE, POSX, POSY, WIDTH, HEIGHT, HANDLER, PACKAGE_NAME };
    /**
     * Only ever written by clear(true), which sets it to null.
     */
    private static Context mContext;
    /**
     * Static, so every loader instance shares, fills and clears the same two lists.
     */
    private static ArrayList<ExtEffectItem> mExternalEffects = new ArrayList<ExtEffectItem>();
    /**
     * Filled and cleared together with mExternalEffects and holds the same items. The position,
     * size and handler getters read it when dual mode is 1.
     */
    private static ArrayList<ExtEffectItem> mDualExternalEffects = new ArrayList<ExtEffectItem>();

    private boolean mFilterExist = false;
    private boolean mDualFilterExist = false;
    /**
     * Set by the observer and reset by the first isFilterDBChanged call that reads it.
     */
    private boolean mIsDBChanged = false;
    private Camera mActivityContext;
    private boolean mIsExternalMenuView = false;

    /**
     * The external menu view flag starts on; setExternalMenuView can change it later.
     */
    public ExternalFilterLoader(Camera activityContext) {
        mActivityContext = activityContext;
        mIsExternalMenuView = true;
    }

    public boolean loadExternalFilters() {
        Cursor cursor = null;
        try {
            mExternalEffects.clear();
            mDualExternalEffects.clear();
            // A null cursor skips the loop entirely, so filterCount stays 0 and the method returns
            // false.
            cursor = mActivityContext.getContentResolver().query(BASE_URI, FILTER_PROJECTION, null, null, null);

            int filterCount = 0;
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(INDEX_ID);
                String effect = cursor.getString(INDEX_EFFECT_NAME);
                // The provider's placeholder text counts as missing, just like null, so the row is
                // skipped.
                if (effect == null || effect.equals("Unnamed filter")) {
                    continue;   // null or default filter
                }
                String filter = cursor.getString(INDEX_FILE_NAME);
                if (filter == null || filter.equals("Unnamed filter")) {
                    continue;   // null or default filter
                }
                int version = cursor.getInt(INDEX_VERSION);
                String vendor = cursor.getString(INDEX_MVENDOR);
                if (vendor == null || vendor.equals("Unknown vendor")) {
                    continue;   // null or default vendor
                }
                String filter_type = cursor.getString(INDEX_FILTER_TYPE);
                if (filter_type == null || filter_type.equals("Unknown FilterType")) {
                    continue;   // null or default filtertype
                }

                String title = cursor.getString(INDEX_TITLE);
                if (title == null || title.equals("Unknown title")) {
                    continue;   // null or default title
                }
                int posx = cursor.getInt(INDEX_POSX);
                int posy = cursor.getInt(INDEX_POSY);
                int width = cursor.getInt(INDEX_WIDTH);
                int height = cursor.getInt(INDEX_HEIGHT);
                String handler = cursor.getString(INDEX_HANDLER);
                if (handler == null || handler.isEmpty()) {
                    continue;   // null or empty handler
                }                  
                String packageName = cursor.getString(INDEX_PACKAGE_NAME);
                
                if (packageName == null || packageName.isEmpty()) {
                   continue;   // null or default packageName
                } 

                Log.d(TAG, "id["+id+"], effectName["+effect+"], filterName["+filter
                        +"], version["+version+"], vendor["+vendor+"], filter_type["+filter_type+"]"
                        +", title["+title+"], posx["+posx+"], posy["+posy+"], width["+width+"]"
                        +", height["+height+"], handler["+handler+"], packageName["+packageName+"]");
                              
                // The effect id is 8000 plus the number of rows kept so far, so skipped rows leave
                // no gaps. For example, if the first row is skipped, the second row becomes 8000
                // and the third becomes 8001.
                ExtEffectItem item = new ExtEffectItem(id, (filterCount + 8000), vendor,
                        effect, filter, version, title, posx, posy, width, height, handler, packageName, filter_type);
                mExternalEffects.add(item);
                mDualExternalEffects.add(item);
                filterCount++;
            }

            if (filterCount == 0) {
                mFilterExist = false;
                return false;
            }
            mFilterExist = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            clear(false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Empties both shared lists and resets the flags; passing true also clears the static context.
     */
    public void clear(boolean destory) {
        mExternalEffects.clear();
        mDualExternalEffects.clear();
        mFilterExist = false;
        mDualFilterExist = false;
        if (destory) {
            mContext = null;
        }
    }

    public void registerObserver(Camera activityContext) {
        // Both registration and unregistration use the activity given to the constructor, not the
        // argument. With notifyForDescendants set to true, changes to URIs below BASE_URI also
        // reach onChange.
        mActivityContext.getContentResolver().registerContentObserver(BASE_URI, true, mFilterDBObserver);
    }

    public void unRegisterObserver(Camera activityContext) {
        mActivityContext.getContentResolver().unregisterContentObserver(mFilterDBObserver);
    }

    public boolean isFilterLoaded() {
        return mFilterExist;
    }

    public boolean isExternalMenuView() {
        return mIsExternalMenuView;
    }

    public void setExternalMenuView(boolean isExternalMenu) {
        mIsExternalMenuView = isExternalMenu;
    }

    /**
     * Test-and-reset: the first call after a change returns true, and later calls return false
     * until the next change.
     */
    public boolean isFilterDBChanged() {
        boolean isChanged = false;
        if (mIsDBChanged) {
            mIsDBChanged = false;
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the loader, so onChange runs
     * on that thread.
     */
    private ContentObserver mFilterDBObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mExternalEffects.clear();
            mDualExternalEffects.clear();
            mFilterExist = false;
            mDualFilterExist = false;
            mIsDBChanged  = true;
        }
    };

    /**
     * Holds one accepted provider row together with its assigned 8000-based effect id; no setters
     * exist, so fields are fixed at construction.
     */
    public class ExtEffectItem {
        private int mId;
        private int mEffectId;
        private String mVendor;
        private String mEffect;
        private String mFilter;
        private int mVersion;
        private String mTitle;
        private int mPosx;
        private int mPosy;
        private int mWidth;
        private int mHeight;
        private String mhandler;
        private String mPackageName;
        private String mfiltertype;

        public ExtEffectItem(int id, int effectId, String vendor, String effect, String filter, int version,
                String title, int posx, int posy, int width, int height, String handler, String packageName, String filtertype) {
            mId = id;
            mEffectId = effectId;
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
    };

    public ArrayList<ExtEffectItem> getExternalEffects() {
        // Returns the live shared list rather than a copy, so a later clear or change notification
        // empties it for the caller too.
        return mExternalEffects;
    }

    public int getExternalEffectCount() {
        if (null != mExternalEffects) {
            return mExternalEffects.size();
        }
        return 0;
    }

    /**
     * The argument is an effect id. For example, 8002 reads index 2, and an id outside the loaded
     * range throws IndexOutOfBoundsException.
     */
    public int getExternalEffectsId(int id) {
        return mExternalEffects.get(id - 8000).getId();
    }

    public String getExternalEffectsName(int id) {
	// The title is preferred and the effect name is the fallback. Since loading already rejects
	// null titles, the fallback only applies to an empty title.
	String name =  mExternalEffects.get(id - 8000).getTitle();
        if (name == null || name.isEmpty() ) {
		return mExternalEffects.get(id - 8000).getEffectName();
	}
        return name;
    }

    public String getExternalFilterName(int id) {
        String filterName = mExternalEffects.get(id - 8000).getFiterName();
        // Cuts the name at the last ".so", for example "libfoo.so" gives "libfoo". A name without
        // ".so" makes lastIndexOf return -1, and substring then throws.
        return filterName.substring(0, filterName.lastIndexOf(".so"));
    }

    public String getExternalFilterFullName(int id) {
        String filterName = mExternalEffects.get(id - 8000).getFiterName();
        return filterName;
    }

    public String getExternalFilterPackageName(int id) {
        String packageName = mExternalEffects.get(id - 8000).getPackageName();
        return packageName;
    }
    
    public String getExternalFilterForSet(int id) {
        
	StringBuffer fs = new StringBuffer();
        String filterFullName = getExternalFilterFullName(id);
        String packageName = getExternalFilterPackageName(id);
        // Produces "package,rest", where rest is the file name with its first
        // packageName.length()+1 characters dropped. For example, package "a.b" and file
        // "a.b/x.so" give "a.b,x.so". A file name shorter than that prefix throws
        // StringIndexOutOfBoundsException.
        fs.append(packageName).append(",").append(filterFullName.substring(packageName.length() + 1));
	
        return fs.toString();
    }


    public String getExternalFilterType(int id) {
        String FilterType = mExternalEffects.get(id - 8000).getFilterType();
        return FilterType;
    }

    public boolean isExternalEffect(int id) {
        // This is a pure range check; isValidExternalId also confirms that a loaded entry exists
        // for the id.
        return (id >= 8000 && id < 9000);
    }

    public int getExternalFilterPosx(int id) {
     // Outside dual mode 1, this getter and the other position and size getters return 1 without
     // reading the list.
     if (mActivityContext.getCameraSettings().getDualMode() == 1) {
        return mDualExternalEffects.get(id - 8000).getPosx();
     }
    return 1;
    }

    public int getExternalFilterPosy(int id) {
     if (mActivityContext.getCameraSettings().getDualMode() == 1) {
        return mDualExternalEffects.get(id - 8000).getPosy();
     }
    return 1;
    }

    public int getExternalFilterWidth(int id) {
     if (mActivityContext.getCameraSettings().getDualMode() == 1) {
        return mDualExternalEffects.get(id - 8000).getWidth();
     }
    return 1;
    }

    public int getExternalFilterHeight(int id) {
     if (mActivityContext.getCameraSettings().getDualMode() == 1) {
        return mDualExternalEffects.get(id - 8000).getHeight();
     }
    return 1;
    }

    public String getExternalFilterHandler(int id) {
     // Outside dual mode 1, the string "FALSE" is returned instead of the stored handler.
     if (mActivityContext.getCameraSettings().getDualMode() == 1) {
        return mDualExternalEffects.get(id - 8000).getHandler();
     }
    return "FALSE";
    }

    public String getExternalEffectResourcePath(int id) {
        // For example, a file name of "libfoo.so" yields EXT_RES_PATH followed by "libfoo.png".
        return EXT_RES_PATH + getExternalFilterName(id) + ".png";
    }

   public boolean isValidExternalId(int id) {
     // Because && binds tighter than ||, this reads as (dual mode 1 and index within
     // mDualExternalEffects) or (index within mExternalEffects). Both lists are filled and cleared
     // together, so the result comes down to 0 <= id-8000 < size.
     if ((mActivityContext.getCameraSettings().getDualMode() == 1)&&(((id - 8000) < mDualExternalEffects.size()) &&((id - 8000) >= 0) ) ||
             (((id - 8000) <  mExternalEffects.size()) && ((id - 8000) >= 0)))
    return true;
   else
    return false;
   }

}
