/*
 * Registers this activity's entries with the accessibility assistant menu and listens for the
 * broadcasts those entries send. registerEAM adds the entries and then registers the caller's
 * receiver for the switch-camera and gallery actions. unregisterEAM reverses both, but if the
 * receiver was not registered it returns before removing the entries. isMenuAdded stops
 * addAssistantMenu from sending a second registration.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.sec.android.app.camera.engine.CameraHolder;

public class EnhancedAssistantMenu {

    private Camera mActivityContext;
    private static final String TAG = "EnhancedAssistantMenu";
    private static final String ACTVIVITY_NAME = "ActivityName";
    private static final String ICON_NAME = "IconName";
    private static final String REGISTER = "register";
    private static final String MENU_SWITCH_CAMERA = "Switch camera";
    private static final String MENU_GALLERY = "Gallery";

    private AccessibilityManager mAccessibilityManager;
    private boolean isMenuAdded = false;

    public EnhancedAssistantMenu(Camera activity) {
        mActivityContext = activity;
        mAccessibilityManager = (AccessibilityManager) mActivityContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public void registerEAM(BroadcastReceiver reciever) {
        Log.secV(TAG, "registerEAM");
        addAssistantMenu();
        // The receiver gets only intents whose action is ACTION_SWITCH_CAMERA or ACTION_GALLERY,
        // as built in getIntentFilter.
        mActivityContext.registerReceiver(reciever, getIntentFilter());
    }

    public void unregisterEAM(BroadcastReceiver reciever) {
        Log.secV(TAG, "unregisterEAM");
        try {
            mActivityContext.unregisterReceiver(reciever);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "IllegalArgumentException : unregiseter EAM");
            return;
        }
        removeAssistantMenu();
    }

    public void addAssistantMenu() {
        Log.secV(TAG, "addAssistantMenu");
        if (isMenuAdded == true) {
            Log.secV(TAG, "addAssistantMenu is already true...skip");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(ACTVIVITY_NAME, mActivityContext.getClass().getName());
            bundle.putString(ICON_NAME, getMenuList());
            bundle.putBoolean(REGISTER, true);
            // The bundle names this activity class and its entry list with register=true.
            // removeAssistantMenu sends the same shape with register=false.
            mAccessibilityManager.assistantMenuUpdate(bundle);
            isMenuAdded = true;
        }
    }

    public void removeAssistantMenu() {
        Log.secV(TAG, "removeAssistantMenu");
        // The flag is cleared whether or not an add happened before, so the next addAssistantMenu
        // always sends a fresh registration.
        isMenuAdded = false;
        Bundle bundle = new Bundle();
        bundle.putString(ACTVIVITY_NAME, mActivityContext.getClass().getName());
        bundle.putString(ICON_NAME, getMenuList());
        bundle.putBoolean(REGISTER, false);
        mAccessibilityManager.assistantMenuUpdate(bundle);
    }

    private String getMenuList() {
        // Entries are joined with a trailing semicolon. Exactly one camera gives "Gallery;", and
        // any other count gives "Switch camera;Gallery;".
        return ((CameraHolder.instance().getNumberOfCameras() == 1) ? MENU_GALLERY + ";" : MENU_SWITCH_CAMERA
                + ";" + MENU_GALLERY + ";");
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SWITCH_CAMERA);
        intentFilter.addAction(ACTION_GALLERY);
        return intentFilter;
    }

    public static final String ACTION_SWITCH_CAMERA = "android.intent.action.switchcamera";
    public static final String ACTION_GALLERY = "android.intent.action.switchgallery";

}
