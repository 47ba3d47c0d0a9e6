/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.preference.Preference: the summary's color (seslSetSummaryColor) and the start offset of
 * the divider below the preference (seslSetDividerStartOffset), and notifyChanged (the preference's
 * view is bound again), which the fork opens to callers in other packages. build/SemFramework.java
 * adds them to the AAR's class.
 *
 * The summary color is applied to the summary text each time the preference's view is bound (a
 * null color leaves the layout's own). The divider offset is kept for the preference; the host's
 * preference list draws its dividers across the whole row.
 */
package androidx.preference;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public final class PreferenceSem {

    private PreferenceSem() {
    }

    /** Preference's own notifyChanged becomes public. */
    public static void public$notifyChanged(Preference self) {
    }

    private static final Map<Preference, ColorStateList> SUMMARY_COLORS = new WeakHashMap<>();

    private static final Map<Preference, Integer> DIVIDER_START_OFFSETS = new WeakHashMap<>();

    public static void seslSetSummaryColor(Preference self, ColorStateList color) {
        if (color == null) {
            SUMMARY_COLORS.remove(self);
        } else {
            SUMMARY_COLORS.put(self, color);
        }
        self.notifyChanged();
    }

    public static void seslSetDividerStartOffset(Preference self, int offset) {
        DIVIDER_START_OFFSETS.put(self, offset);
        self.notifyChanged();
    }

    /** The summary takes the color set for it. */
    public static void after$onBindViewHolder(Preference self, PreferenceViewHolder holder) {
        ColorStateList color = SUMMARY_COLORS.get(self);
        if (color == null) {
            return;
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setTextColor(color);
        }
    }
}
