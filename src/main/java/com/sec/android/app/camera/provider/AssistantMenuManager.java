/*
 * Keeps one process-wide instance that adds camera actions to the system assistant menu through
 * AccessibilityManager. registerItem records a menu name and a broadcast receiver for each item
 * id, registers the receiver for that item's intent action and pushes the updated set of names;
 * unregisterItem reverses these steps. Each update first withdraws the old name list and then
 * announces the new one. clear unregisters both known items and drops the instance, so the next
 * getInstance builds a new one.
 */
package com.sec.android.app.camera.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityManager;

import com.sec.android.app.camera.interfaces.CameraContext;

public class AssistantMenuManager {
    private static final String ACTION_SWITCH_CAMERA = "android.intent.action.switchcamera";
    private static final String ACTION_GALLERY = "android.intent.action.switchgallery";
    private static final String ACTIVITY_NAME = "ActivityName";
    public static final int GALLERY = 2;
    private static final String ICON_NAME = "IconName";
    private static final String MENU_GALLERY = "Gallery";
    private static final String MENU_SWITCH_CAMERA = "Switch camera";
    private static final String REGISTER = "register";
    public static final int SWITCH_CAMERA = 1;
    private static final String TAG = "AssistantMenuManager";
    private AccessibilityManager mAccessibilityManager;
    private CameraContext mCameraContext;
    private static AssistantMenuManager mInstance = null;
    private static final Object mInstanceLock = new Object();
    /**
     * mInstanceLock guards the singleton field, while this lock guards the context and
     * accessibility fields, which clear nulls while registerItem reads them.
     */
    private static final Object mInstanceVariableLock = new Object();
    /**
     * Maps an item id to its menu name; an entry here is what marks an item as registered.
     */
    private final SparseArray<String> mRegisterItem = new SparseArray<>();
    /**
     * Maps an item id to the receiver registered for it, kept so that clear can unregister it.
     */
    private final SparseArray<BroadcastReceiver> mItemActions = new SparseArray<>();

    private AssistantMenuManager(CameraContext context) {
        this.mCameraContext = context;
        this.mAccessibilityManager = (AccessibilityManager) this.mCameraContext.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static void clear() {
        synchronized (mInstanceLock) {
            AssistantMenuManager instance = mInstance;
            if (instance != null) {
                // Items are unregistered before the fields are nulled, because unregisterItem uses
                // the context and the accessibility manager.
                instance.unregisterItem(1, instance.mItemActions.get(1));
                AssistantMenuManager currentInstance = mInstance;
                currentInstance.unregisterItem(2, currentInstance.mItemActions.get(2));
                synchronized (mInstanceVariableLock) {
                    mInstance.mCameraContext = null;
                    mInstance.mAccessibilityManager = null;
                }
                mInstance = null;
            }
        }
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance until clear runs.
     */
    public static AssistantMenuManager getInstance(CameraContext context) {
        AssistantMenuManager assistantMenuManager;
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new AssistantMenuManager(context);
            }
            assistantMenuManager = mInstance;
        }
        return assistantMenuManager;
    }

    /**
     * Joins the names in ascending id order, each followed by a semicolon: with both items
     * registered this gives "Switch camera;Gallery;", and with none it gives an empty string.
     */
    private String getRegisteredItemNames() {
        StringBuilder sb = new StringBuilder();
        int size = this.mRegisterItem.size();
        for (int i = 0; i < size; i++) {
            int keyAt = this.mRegisterItem.keyAt(i);
            sb.append(this.mRegisterItem.get(keyAt));
            sb.append(";");
        }
        Log.d(TAG, "getRegisteredItemNames : " + sb.toString());
        return sb.toString();
    }

    /**
     * The activity class name and the joined names identify the menu entries, and z selects
     * whether they are added or removed.
     */
    private void updateAssistantMenu(boolean z) {
        Log.d(TAG, "updateAssistantMenu : " + z + " package name " + this.mCameraContext.getClass().getName());
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_NAME, this.mCameraContext.getClass().getName());
        bundle.putString(ICON_NAME, getRegisteredItemNames());
        bundle.putBoolean(REGISTER, z);
        this.mAccessibilityManager.semUpdateAssitantMenu(bundle);
    }

    public void registerItem(int i, BroadcastReceiver broadcastReceiver) {
        synchronized (mInstanceVariableLock) {
            // Registration is skipped after clear has run or while the camera is not running.
            if (this.mCameraContext != null) {
                if (this.mCameraContext.isRunning()) {
                    Log.d(TAG, "registerItem : " + i);
                    // An id that is already registered is left as is, so a repeat call does not
                    // register a second receiver.
                    if (this.mRegisterItem.get(i) == null) {
                        // When other items exist, the old list is withdrawn first, so the update
                        // below replaces it with the full list that includes the new name.
                        if (this.mRegisterItem.size() != 0) {
                            updateAssistantMenu(false);
                        }
                        IntentFilter intentFilter = new IntentFilter();
                        // Only ids 1 and 2 get an intent action and a menu name.
                        if (i == 1) {
                            intentFilter.addAction(ACTION_SWITCH_CAMERA);
                            this.mRegisterItem.put(i, MENU_SWITCH_CAMERA);
                        } else if (i == 2) {
                            intentFilter.addAction(ACTION_GALLERY);
                            this.mRegisterItem.put(i, MENU_GALLERY);
                        }
                        this.mItemActions.put(i, broadcastReceiver);
                        updateAssistantMenu(true);
                        this.mCameraContext.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter, 2);
                        return;
                    }
                    Log.d(TAG, "registerItem : There's registered item already.");
                    return;
                }
            }
            Log.i(TAG, "registerItem : Returned because camera is not running");
        }
    }

    public void unregisterItem(int i, BroadcastReceiver broadcastReceiver) {
        Log.i(TAG, "unregisterItem : " + i);
        // The old list is withdrawn before the entry is removed, and the remaining names are
        // announced again only if any are left.
        if (this.mRegisterItem.get(i) != null) {
            updateAssistantMenu(false);
            this.mRegisterItem.remove(i);
            this.mItemActions.remove(i);
            try {
                this.mCameraContext.getApplicationContext().unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "unregisterItem : IllegalArgumentException");
                return;
            }
            if (this.mRegisterItem.size() != 0) {
                updateAssistantMenu(true);
            }
            return;
        }
        Log.d(TAG, "unregisterItem : There's no registered item.");
    }
}
