/*
 * Stand-in for the vendor member of android.preference.Preference in the phone's firmware: the
 * spoken description of the summary (setSummaryDescription).
 * build/SemFramework.java adds it to Preference.
 *
 * Each time the preference's view is bound, a description that is set becomes the content
 * description of the summary (android.R.id.summary) text, which the screen reader speaks instead
 * of the text. Setting it rebinds the preference's view.
 */
package android.preference;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class PreferenceSem {

    private PreferenceSem() {
    }

    private static final Map<Preference, CharSequence> SUMMARY_DESCRIPTIONS = new WeakHashMap<>();

    public static void setSummaryDescription(Preference self, CharSequence description) {
        SUMMARY_DESCRIPTIONS.put(self, description);
        self.notifyChanged();
    }

    /** The bound view's summary takes the description set for it. */
    public static void after$onBindView(Preference self, View view) {
        View summary = view.findViewById(android.R.id.summary);
        if (summary != null && SUMMARY_DESCRIPTIONS.containsKey(self)) {
            summary.setContentDescription(SUMMARY_DESCRIPTIONS.get(self));
        }
    }
}
