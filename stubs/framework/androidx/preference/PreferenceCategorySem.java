/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.preference.PreferenceCategory: seslSetRoundedBg, the corners of the category's row that
 * are rounded (a mask: 1 top left, 2 top right, 4 bottom left, 8 bottom right; 0 none).
 * build/SemFramework.java adds it to the AAR's class.
 *
 * Each time the category's view is bound, its row gets the rounded corners of the mask, drawn as
 * the firmware's View#semSetRoundedCorners draws them (android.view.ViewSem); a category whose
 * mask was never set keeps its row as the layout makes it.
 */
package androidx.preference;

import android.view.ViewSem;

import java.util.Map;
import java.util.WeakHashMap;

public final class PreferenceCategorySem {

    private PreferenceCategorySem() {
    }

    private static final Map<PreferenceCategory, Integer> ROUNDED_CORNERS = new WeakHashMap<>();

    public static void seslSetRoundedBg(PreferenceCategory self, int corners) {
        ROUNDED_CORNERS.put(self, corners);
        self.notifyChanged();
    }

    /** The row takes the rounded corners set for the category. */
    public static void after$onBindViewHolder(PreferenceCategory self, PreferenceViewHolder holder) {
        Integer corners = ROUNDED_CORNERS.get(self);
        if (corners != null) {
            ViewSem.semSetRoundedCorners(holder.itemView, corners);
        }
    }
}
