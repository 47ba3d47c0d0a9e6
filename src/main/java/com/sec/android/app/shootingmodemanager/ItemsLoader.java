/*
 * A retained, viewless fragment that loads shooting modes from a content provider on a background
 * task and holds the list and order map for the grid adapter. loadExternalItems starts an
 * ItemsLoadTask. The task queries the provider, deleted rows included, and builds items through
 * ItemsFactory. It hands results back through setItems, which notifies the owner registered with
 * setOwner. The owner is cleared on detach or by clear(), so a load that finishes with no owner
 * only stores its data. insert reorders the in-memory list for drag and drop, and updateHide
 * writes one row's deleted flag straight to the provider.
 */
package com.sec.android.app.shootingmodemanager;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;

import com.sec.android.app.camera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ItemsLoader extends Fragment {
    private static final String TAG = ItemsLoader.class.getSimpleName();

    public static final String SHOOTING_MODE_AUTHORITY = "com.samsung.android.provider.shootingmodeprovider";
    private static final Uri BASE_SHOOTING_MODES_URI = Uri.parse("content://" + SHOOTING_MODE_AUTHORITY + "/shooting_modes");
    private static final Uri SHOOTING_MODES_INCLUDE_DELETED_URI = Uri.parse("content://" + SHOOTING_MODE_AUTHORITY + "/shooting_modes/include_deleted");
    /**
     * When progress reporting is on, the task publishes whenever its kept-item count is a multiple
     * of 5 below 15, for example after the 5th and 10th kept item.
     */
    private static final int SCREEN_MAX_ITEMS = 15;
    private static final int UPDATE_REPORT_INTERVAL = 5;

    private ArrayList<ShootingModeItem> mExternalShootingModes = new ArrayList<ShootingModeItem>();
    /**
     * Maps each item's stored order value to its id. getAlignedPosition reads its keys in
     * ascending order.
     */
    private SparseIntArray mExternalShootingModesOrder = new SparseIntArray();

    public interface ItemsLoaderOwner {
        void viewsRefreshed();
    }

    private ItemsLoaderOwner mOwner;

    public ItemsLoader() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the loaded list across activity recreation, and the
        // activity finds it again by its tag.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the owner here keeps load results from calling into an adapter whose activity
        // is gone.
        mOwner = null;
    }

    public void updateHide(Context context, boolean uncheck, ShootingModeItem effectItem) {
        ContentResolver cr = context.getContentResolver();
        // Going through the include_deleted URI lets a hidden row be updated too. The notifyChange
        // on the base URI then tells observers of the visible list.
        Uri effectiveUri = SHOOTING_MODES_INCLUDE_DELETED_URI;
        ContentValues temp = new ContentValues();
        //uncheck(0): visible,     check(1): gone
        temp.put(ShootingModesColumns.DELETED, (uncheck) ? "0" : "1");
        // The selection is built by concatenation, for example "_ID=7" for an item with mId 7.
        cr.update(effectiveUri, temp, ShootingModesColumns._ID + "=" + effectItem.mId, null);
        cr.notifyChange(BASE_SHOOTING_MODES_URI, null);
        temp.clear();
    }

    /**
     * Both references are replaced without copying. Called on the main thread by the task, after
     * which the owner is asked to refresh its views.
     */
    void setItems(ArrayList<ShootingModeItem> items, SparseIntArray itemsOrder) {
        mExternalShootingModes = items;
        mExternalShootingModesOrder = itemsOrder;

        if (mOwner != null) {
            mOwner.viewsRefreshed();
        }
    }

    /**
     * Loads when forced or when nothing is loaded yet. Incremental reports are asked for only when
     * the list is empty, so a forced reload of a filled list replaces it once, at the end.
     */
    public void loadExternalItems(Context context, boolean forceLoad) {
        if (forceLoad || mExternalShootingModes.size() == 0)
            new ItemsLoadTask(this, context, mExternalShootingModes.size() == 0).execute();
    }

    public void clear() {
        mOwner = null;
    }

    private static class ItemsFactory {
        /**
         * Reads the columns by the fixed PROJECTION indexes. A row with a null title or an icon
         * resource id of 0 or less yields null, which the load loop skips. deleted 0 means visible
         * and downloaded 1 means true.
         */
        static ShootingModeItem createItem(Cursor cursor) {
            ShootingModeItem retval = null;

            int id = cursor.getInt(ShootingModesColumns.INDEX_ID);
            String title = cursor.getString(ShootingModesColumns.INDEX_TITLE);
            int resId = cursor.getInt(ShootingModesColumns.INDEX_ICON_RES_ID);
            int deleted = cursor.getInt(ShootingModesColumns.INDEX_DELETED);
            int order = cursor.getInt(ShootingModesColumns.INDEX_ORDER);
            String packageName = cursor.getString(ShootingModesColumns.INDEX_PACKAGE_NAME);
            int downloaded = cursor.getInt(ShootingModesColumns.INDEX_DOWNLOADED);

            if (title != null && resId > 0 ) {
                retval = new ShootingModeItem(id, title, resId, packageName, deleted == 0, order,
                              (downloaded == 1) ? true : false);
            }
            return retval;
        }
    }

    public static final class ShootingModesColumns {
        public static final String _ID = "_ID";
        static final String ICON_ID = "icon_res_id";
        static final String TITLE = "title";
        static final String DELETED = "deleted";
        static final String ORDER = "sm_order";
        static final String PACKAGE_NAME = "name";
        static final String DOWNLOADED = "downloaded";

        /**
         * Each INDEX_ value must equal that column's position in PROJECTION below. Reordering
         * either one makes createItem read the wrong columns.
         */
        static final int INDEX_ID = 0;
        static final int INDEX_ICON_RES_ID = 1;
        static final int INDEX_TITLE = 2;
        static final int INDEX_DELETED = 3;
        static final int INDEX_ORDER = 4;
        static final int INDEX_PACKAGE_NAME = 5;
        static final int INDEX_DOWNLOADED = 6;

        static final String[] PROJECTION = { _ID, ICON_ID, TITLE, DELETED, ORDER, PACKAGE_NAME, DOWNLOADED };
    }

    private static class ItemsLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The weak reference keeps the task from holding the loader alive. If the loader has been
         * collected, results are dropped.
         */
        private final WeakReference<ItemsLoader> mParentLoaderRef;
        private final ArrayList<ShootingModeItem> mItems = new ArrayList<ShootingModeItem>();
        private final SparseIntArray mOrder = new SparseIntArray();
        private final Context mContext;
        private final boolean mReportUpdates;

        ItemsLoadTask(ItemsLoader loader, Context context, boolean reportUpdates) {
            mParentLoaderRef = new WeakReference<ItemsLoader>(loader);
            mContext = context;
            mReportUpdates = reportUpdates;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Cursor cursor = mContext.getContentResolver().query(SHOOTING_MODES_INCLUDE_DELETED_URI, ShootingModesColumns.PROJECTION,
                                                             null, null, null);

            if (cursor != null) {
                int count = 0;
                Log.secV(TAG, "Load started");
                String autoModeStr = mContext.getString(R.string.AUTO);
                while(cursor.moveToNext()) {
                    ShootingModeItem item = ItemsFactory.createItem(cursor);
                    if (item != null) {
                        Log.w(TAG, "order is "+ item.mOrder + " for id:" + item.mId +  ", " + item.mTitle);
                        // Items whose title matches the AUTO, SM_ULTRA_WIDE_SHOT or SM_AUTO_SELFIE
                        // strings are left out of the managed list and do not advance count.
                        if(item.mTitle.equals(autoModeStr) ||
                            item.mTitle.equals(mContext.getString(R.string.SM_ULTRA_WIDE_SHOT)) ||
                            item.mTitle.equals(mContext.getString(R.string.SM_AUTO_SELFIE))) {
                            Log.w(TAG, "Auto mode not managed. return");
                        } else {
                            // The lock is needed because onProgressUpdate copies these collections
                            // on the main thread while this loop keeps adding to them.
                            synchronized (mItems) {
                                mItems.add(item);
                                // If two items share an order value, mOrder keeps only the last
                                // id, while both items stay in mItems.
                                mOrder.put(item.mOrder, item.mId);
                            }
                            ++count;
                        }
                    }

                    // Skips the report unless reporting is on and count is a multiple of 5 below
                    // 15. Past 15 kept items, only onPostExecute delivers the rest.
                    if(!mReportUpdates || count  >= SCREEN_MAX_ITEMS || count % UPDATE_REPORT_INTERVAL != 0) continue;

                    //Report loaded items to main thread
                    publishProgress();
                }

                cursor.close();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            ItemsLoader loader = mParentLoaderRef.get();
            if (loader != null) {
                ArrayList<ShootingModeItem> items;
                SparseIntArray order;
                synchronized (mItems) {
                    // Copies taken under the lock give the loader a snapshot that the background
                    // loop will not change afterwards.
                    items = new ArrayList<ShootingModeItem>(mItems);
                    order = mOrder.clone();
                }
                loader.setItems(items, order);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ItemsLoader loader = mParentLoaderRef.get();
            if (loader != null) {
                // The final delivery passes the task's own collections without copying, since the
                // background loop has finished writing them.
                loader.setItems(mItems, mOrder);
            }
        }
    }

    public int getExternalItemCount() {
        return mExternalShootingModes.size();
    }

    public int getAlignedPosition(int position) {
        // keyAt returns the position-th smallest order value, so position 0 gives the lowest
        // stored order.
        return mExternalShootingModesOrder.keyAt(position);
    }

    public ShootingModeItem getExternalItemAt(int pos) {
        return mExternalShootingModes.get(pos);
    }

    /**
     * The dragged item is removed first, so dropOnPosition indexes the shortened list, and -1
     * appends. Example: for [A,B,C] with dragPosition 0 and dropOnPosition 2, removing A gives
     * [B,C], and inserting at 2 gives [B,C,A].
     */
    public void insert(int dropOnPosition, int dragPosition) {
        ShootingModeItem temp = mExternalShootingModes.remove(dragPosition);
        if (dropOnPosition == -1) {
            mExternalShootingModes.add(temp);
        } else {
            mExternalShootingModes.add(dropOnPosition, temp);
        }
    }

    public void setOwner(ItemsLoaderOwner owner) {
        mOwner = owner;
    }

    public Uri getBaseUri() {
        return BASE_SHOOTING_MODES_URI;
    }
}
