/*
 * Stand-in for the vendor members of android.preference.Preference in the phone's firmware: the
 * spoken descriptions of the title and the summary (setTitleDescription, setSummaryDescription)
 * and the summary shown in the theme's dark primary color (setTwSummaryColorToColorPrimaryDark).
 * build/SemFramework.java adds them to Preference.
 *
 * Each time the preference's view is bound, a description that is set becomes the content
 * description of the title (android.R.id.title) or summary (android.R.id.summary) text, which the
 * screen reader speaks instead of the text; and while the dark primary color is asked for, the
 * summary takes the theme's android:colorPrimaryDark. Setting one rebinds the preference's view.
 */
package android.preference;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public final class PreferenceSem {

    private PreferenceSem() {
    }

    private static final Map<Preference, CharSequence> TITLE_DESCRIPTIONS = new WeakHashMap<>();

    private static final Map<Preference, CharSequence> SUMMARY_DESCRIPTIONS = new WeakHashMap<>();

    private static final Map<Preference, Boolean> SUMMARY_PRIMARY_DARK = new WeakHashMap<>();

    public static void setTitleDescription(Preference self, CharSequence description) {
        TITLE_DESCRIPTIONS.put(self, description);
        self.notifyChanged();
    }

    public static void setSummaryDescription(Preference self, CharSequence description) {
        SUMMARY_DESCRIPTIONS.put(self, description);
        self.notifyChanged();
    }

    public static void setTwSummaryColorToColorPrimaryDark(Preference self, boolean primaryDark) {
        SUMMARY_PRIMARY_DARK.put(self, primaryDark);
        self.notifyChanged();
    }

    /** The bound view's title and summary take the descriptions and color set for them. */
    public static void after$onBindView(Preference self, View view) {
        View title = view.findViewById(android.R.id.title);
        View summary = view.findViewById(android.R.id.summary);
        if (title != null && TITLE_DESCRIPTIONS.containsKey(self)) {
            title.setContentDescription(TITLE_DESCRIPTIONS.get(self));
        }
        if (summary != null && SUMMARY_DESCRIPTIONS.containsKey(self)) {
            summary.setContentDescription(SUMMARY_DESCRIPTIONS.get(self));
        }
        if (summary instanceof TextView && Boolean.TRUE.equals(SUMMARY_PRIMARY_DARK.get(self))) {
            TypedArray a = self.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorPrimaryDark});
            if (a.hasValue(0)) {
                ((TextView) summary).setTextColor(a.getColor(0, 0));
            }
            a.recycle();
        }
    }
}
