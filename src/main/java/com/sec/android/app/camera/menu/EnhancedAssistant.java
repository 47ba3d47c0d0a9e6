/*
 * Keeps a map of item ids to labels for the items this camera screen adds to the accessibility
 * assistant menu. Each change to that map is mirrored by sending the whole label list to the
 * AccessibilityManager and by registering or unregistering the caller's receiver for the item's
 * broadcast action. To change the menu, the current set is first withdrawn with a register=false
 * update, and then the new set is sent with register=true.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityManager;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;

public class EnhancedAssistant {

    private CameraContext mCameraContext;
    private AccessibilityManager mAccessibilityManager;
    /**
     * Keys are SWITCH_CAMERA or GALLERY and values are the menu labels. SparseArray keeps its keys
     * sorted, so the labels are always listed in key order.
     */
    private SparseArray<String> mRegisterItem = new SparseArray<String>();
    private Engine mEngine;

    protected static final int SWITCH_CAMERA = 1;
    protected static final int GALLERY = 2;

    protected static final String ACTION_SWITCH_CAMERA = "android.intent.action.switchcamera";
    protected static final String ACTION_GALLERY = "android.intent.action.switchgallery";

    private static final String MENU_SWITCH_CAMERA = "Switch camera";
    private static final String MENU_GALLERY = "Gallery";

    private static final String TAG = "EnhancedAssistant";

    private static final String ACTIVITY_NAME = "ActivityName";
    private static final String ICON_NAME = "IconName";
    private static final String REGISTER = "register";

    protected EnhancedAssistant(CameraContext activity, Engine engine) {
        mCameraContext = activity;
        mAccessibilityManager = (AccessibilityManager) mCameraContext.getContext().getSystemService
                (Context.ACCESSIBILITY_SERVICE);
        mEngine = engine;
    }

    /**
     * Only empties the map. It sends no menu update and unregisters no receivers.
     */
    protected void clear() {
        mRegisterItem.clear();
    }

    protected void registerItem(BroadcastReceiver broadcastReceiver, int item) {
        Log.v(TAG, "registerItem : " + item);
        // A repeated register for the same item is ignored, so the receiver is never registered
        // twice for one item.
        if (mRegisterItem.get(item) != null) {
            Log.v(TAG, "There's registered item already.");
            return;
        }
        // With a single camera there is nothing to switch to, so that item is never offered.
        if (item == SWITCH_CAMERA && mEngine.getNumberOfCameras() == 1) {
            return;
        }

        // Withdraws the labels already sent before the new one is added. On the first registration
        // there is nothing to withdraw.
        if (mRegisterItem.size() != 0) {
            assistantMenuUpdate(false);
        }

        IntentFilter intentFilter = new IntentFilter();
        switch (item) {
            case SWITCH_CAMERA: {
                intentFilter.addAction(ACTION_SWITCH_CAMERA);
                mRegisterItem.put(item, MENU_SWITCH_CAMERA);
                break;
            }
            case GALLERY: {
                intentFilter.addAction(ACTION_GALLERY);
                mRegisterItem.put(item, MENU_GALLERY);
                break;
            }
            default:
                break;
        }
        // Sends the full updated list. For example, with GALLERY already registered and
        // SWITCH_CAMERA added, the list is "Switch camera;Gallery;".
        assistantMenuUpdate(true);
        mCameraContext.getContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    protected void unregisterItem(BroadcastReceiver broadcastReceiver, int item) {
        Log.v(TAG, "unregisterItem : " + item);
        if (mRegisterItem.get(item) == null) {
            Log.v(TAG, "There's no registered item.");
            return;
        }

        // The withdraw update is built before the removal, so it still names the item being
        // dropped.
        assistantMenuUpdate(false);
        mRegisterItem.remove(item);

        try {
            mCameraContext.getContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e1) {
            Log.e(TAG, "IllegalArgumentException : unregister EAM");
            return;
        }

        // Sends the remaining items again. When the last item is removed, the menu is left
        // withdrawn.
        if (mRegisterItem.size() != 0) {
            assistantMenuUpdate(true);
        }
    }

    private void assistantMenuUpdate(boolean register) {
        Log.v(TAG, "assistantMenuUpdate : " + register);
        Bundle bundle = new Bundle();
        // The activity's runtime class name tells the assistant menu which screen the labels
        // belong to.
        bundle.putString(ACTIVITY_NAME, mCameraContext.getClass().getName());
        bundle.putString(ICON_NAME, getRegisteredItemNames());
        bundle.putBoolean(REGISTER, register);
        mAccessibilityManager.semUpdateAssitantMenu(bundle);
    }

    /**
     * Joins the labels in key order, with a ';' after each one, including the last. An empty map
     * gives an empty string.
     */
    private String getRegisteredItemNames() {
        StringBuilder register = new StringBuilder();
        int size = mRegisterItem.size();
        for (int i = 0; i < size; i++) {
            int key = mRegisterItem.keyAt(i);
            String name = mRegisterItem.get(key);
            register.append(name).append(";");
        }
        Log.v(TAG, "getRegisteredItemNames : " + register.toString());
        return register.toString();
    }

}
