/*
 * Saves a new ordering of shooting modes to a content provider by writing each mode's position in
 * the given list as its order value. Each method builds one update per id, addressed by the id
 * appended to an order path, and sends them all in a single applyBatch call. The two methods
 * differ only in the path and column they write. Both return false for a null or empty list or
 * when the batch fails.
 */
package com.sec.android.app.camera.plugin;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public class PlugInShootingModesDBHelper {
    private static final String TAG = "PlugInShootingModesDBHelper";
    private static final String AUTHORITY = "com.samsung.android.provider.shootingmodeprovider";
    private static final Uri SHOOTING_MODES_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/shooting_modes");
    private static final Uri SHOOTING_MODES_ORDER_BY_ID_URI = Uri.withAppendedPath(SHOOTING_MODES_URI, "order/id");
    private static final Uri SHOOTING_MODES_FRONT_ORDER_BY_ID_URI = Uri.withAppendedPath(SHOOTING_MODES_URI, "front_order/id");
    private static final String ORDER = "sm_order";
    private static final String FRONT_ORDER = "sm_front_order";

    /**
     * Positions start at 0 and follow list order. For ids [5, 2, 9], mode 5 gets ORDER 0, mode 2
     * gets 1 and mode 9 gets 2.
     */
    public static boolean updateShootingModeOrder(Context context, ArrayList<Integer> modeIds) {
        boolean ret = true;
        if (modeIds == null || modeIds.size() == 0) {
            ret = false;
        }
        else {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            int order = 0;
            for (Integer id : modeIds) {
                // The target URI ends in the mode id, as in .../shooting_modes/order/id/5, so each
                // update is aimed at one mode by its id.
                ContentProviderOperation.Builder operation = ContentProviderOperation.newUpdate(Uri.withAppendedPath(SHOOTING_MODES_ORDER_BY_ID_URI, String.valueOf(id)));
                operation.withValue(ORDER, order++);
                operations.add(operation.build());
            }
            if (operations.size() > 0) {
                try {
                    // One applyBatch call carries every update. Either checked exception is logged
                    // and reported as false instead of being thrown.
                    context.getContentResolver().applyBatch(AUTHORITY, operations);
                } catch (RemoteException e) {
                    ret = false;
                    Log.e(TAG, "Failed to save order", e);
                } catch (OperationApplicationException e) {
                    ret = false;
                    Log.e(TAG, "Failed to save order", e);
                }
            }
        }
        return ret;
    }

    /**
     * Same as updateShootingModeOrder, but writes FRONT_ORDER through the front_order/id path.
     */
    public static boolean updateShootingModeFrontOrder(Context context, ArrayList<Integer> modeIds) {
        boolean ret = true;
        if (modeIds == null || modeIds.size() == 0) {
            ret = false;
        }
        else {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            int order = 0;
            for (Integer id : modeIds) {
                ContentProviderOperation.Builder operation = ContentProviderOperation.newUpdate(Uri.withAppendedPath(SHOOTING_MODES_FRONT_ORDER_BY_ID_URI, String.valueOf(id)));
                operation.withValue(FRONT_ORDER, order++);
                operations.add(operation.build());
            }
            if (operations.size() > 0) {
                try {
                    context.getContentResolver().applyBatch(AUTHORITY, operations);
                } catch (RemoteException e) {
                    ret = false;
                    Log.e(TAG, "Failed to save order", e);
                } catch (OperationApplicationException e) {
                    ret = false;
                    Log.e(TAG, "Failed to save order", e);
                }
            }
        }
        return ret;
    }
}
