/*
 * Adds camera actions to the system assistant menu through AccessibilityManager and registers a
 * broadcast receiver for each. registeredIconNames maps an index to a label, and
 * updateAssistantMenu sends every current label to the menu with a register flag. Adding or
 * removing an item first withdraws the whole set, changes it, and then sends the new set again.
 * All of this runs under the static lock.
 */
package app.camera.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityManager;

public final class AssistantMenuManager {
    public static final Object lock = new Object();
    /**
     * Built from the first caller; its class name becomes activityName for every later update.
     */
    public static AssistantMenuManager instance;
    public String activityName;
    public Context context;
    public AccessibilityManager accessibilityManager;
    /**
     * Index 1 holds "Switch camera" and index 2 holds "Gallery".
     */
    public final SparseArray registeredIconNames = new SparseArray();
    public final SparseArray registeredReceivers = new SparseArray();

    public AssistantMenuManager(Context activity) {
        this.context = activity.getApplicationContext();
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.activityName = activity.getClass().getName();
    }

    public static AssistantMenuManager getInstance(Context context) {
        AssistantMenuManager assistantMenuManager;
        synchronized (lock) {
            if (instance == null) {
                instance = new AssistantMenuManager(context);
            }
            assistantMenuManager = instance;
        }
        return assistantMenuManager;
    }

    /**
     * The labels are joined in key order with ";" after each, so both items give "Switch
     * camera;Gallery;". Because Java monitors are reentrant, calls from registerItem and
     * unregisterItem can take lock again.
     */
    public final void updateAssistantMenu(boolean register) {
        synchronized (lock) {
            StringBuilder iconNameString = new StringBuilder();
            SparseArray sparseArray = this.registeredIconNames;
            int n = sparseArray.size();
            for (int j = 0; j < n; j++) {
                iconNameString.append((String) sparseArray.get(sparseArray.keyAt(j)));
                iconNameString.append(";");
            }
            String iconName = iconNameString.toString();
            Log.d("AssistantMenuManager", "updateAssistantMenu : register=" + register + ", activity=" + this.activityName + ", items=" + iconName);
            Bundle bundle = new Bundle();
            bundle.putString("ActivityName", this.activityName);
            bundle.putString("IconName", iconName);
            bundle.putBoolean("register", register);
            this.accessibilityManager.semUpdateAssitantMenu(bundle);
        }
    }

    public final void registerItem(int index, BroadcastReceiver receiver) {
        synchronized (lock) {
            Log.d("AssistantMenuManager", "registerItem : " + index);
            if (this.accessibilityManager == null) {
                Log.d("AssistantMenuManager", "registerItem : assistant menu manager is not in working.");
                return;
            }
            // An assistant_menu setting of 0, or an absent one, means nothing is registered.
            if (Settings.System.getInt(this.context.getContentResolver(), "assistant_menu", 0) == 0) {
                Log.d("AssistantMenuManager", "registerItem : Assistant menu is off");
                return;
            }
            // Registering the same index twice is ignored, so its receiver is registered once.
            if (this.registeredIconNames.get(index) != null) {
                Log.d("AssistantMenuManager", "registerItem : There's registered item already.");
                return;
            }
            // The current set is withdrawn before being re-sent with the new item.
            if (this.registeredIconNames.size() != 0) {
                updateAssistantMenu(false);
            }
            IntentFilter intentFilter = new IntentFilter();
            // Only indexes 1 and 2 get an intent action and a label.
            if (index != 1) {
                if (index == 2) {
                    intentFilter.addAction("android.intent.action.switchgallery");
                    this.registeredIconNames.put(2, "Gallery");
                }
            } else {
                intentFilter.addAction("android.intent.action.switchcamera");
                this.registeredIconNames.put(1, "Switch camera");
            }
            this.registeredReceivers.put(index, receiver);
            updateAssistantMenu(true);
            // 4 = Context.RECEIVER_NOT_EXPORTED
            this.context.registerReceiver(receiver, intentFilter, 4);
        }
    }

    /**
     * This mirrors registerItem: withdraw the set, drop the index, unregister the receiver, then
     * re-send any remaining items.
     */
    public final void unregisterItem(int index, BroadcastReceiver receiver) {
        synchronized (lock) {
            Log.d("AssistantMenuManager", "unregisterItem : " + index);
            if (this.accessibilityManager == null) {
                Log.d("AssistantMenuManager", "unregisterItem : assistant menu manager is not in working.");
                return;
            }
            if (this.registeredIconNames.get(index) == null) {
                Log.d("AssistantMenuManager", "unregisterItem : There's no registered item.");
                return;
            }
            updateAssistantMenu(false);
            this.registeredIconNames.remove(index);
            this.registeredReceivers.remove(index);
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the method then returns without re-sending the remaining items.
                this.context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.e("AssistantMenuManager", "unregisterItem : IllegalArgumentException");
                return;
            }
            if (this.registeredIconNames.size() != 0) {
                updateAssistantMenu(true);
            }
        }
    }
}
