/*
 * Stand-in for the vendor members of android.view.accessibility.AccessibilityManager in the phone's
 * firmware: semIsScreenReaderEnabled() (a screen reader explores by touch) and
 * semUpdateAssitantMenu(Bundle) (the app hands the
 * vendor's assistant menu, an accessibility service of the firmware, the items it offers; the
 * manager keeps the last ones). build/SemFramework.java adds them to AccessibilityManager.
 */
package android.view.accessibility;

import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public final class AccessibilityManagerSem {

    private AccessibilityManagerSem() {
    }

    private static final Map<AccessibilityManager, Bundle> MENUS = new WeakHashMap<>();

    public static boolean semIsScreenReaderEnabled(AccessibilityManager self) {
        return self.isEnabled() && self.isTouchExplorationEnabled();
    }

    public static void semUpdateAssitantMenu(AccessibilityManager self, Bundle menu) {
        synchronized (MENUS) {
            MENUS.put(self, menu);
        }
    }
}
