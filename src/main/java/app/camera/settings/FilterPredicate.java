package app.camera.settings;

import app.camera.settings2.SettingBinding;
import app.feature2.CameraVersion;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.function.Predicate;

/**
 * One class serves many filters: type chooses which test runs and how obj is cast, and an obj of
 * the wrong class throws ClassCastException.
 */
public final class FilterPredicate implements Predicate {
    public final int type;
    public final String value;

    public FilterPredicate(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        // Types 0 to 12 are handled here but 1, 2, 3, 5 and 6, which nothing builds (they called
        // members that the saving, motion photo, debug, neural-network and filter classes lack);
        // any other type falls through to an enum constant name comparison.
        switch (this.type) {
            case 0: return ((Resolution) obj).getString().equals(this.value);
            // Types 4 and 7 ask whether value contains obj, not whether obj contains value.
            case 4: return this.value.contains((String) obj);
            case 7: return this.value.contains((CharSequence) obj);
            // Types 8 and 11 run the same test, an exact SettingKey key match.
            case 8: return this.value.equals(((SettingKey) obj).getKey());
            // An unparseable value falls back to V1_0. The range of a setting's binding is
            // half-open, with the version it came in inclusive and the version it was removed in
            // exclusive: 1 and 3 accept 1 and 2 but not 3.
            case 9: {
                SettingBinding range = (SettingBinding) obj;
                int parseInt;
                try {
                    parseInt = Integer.parseInt(this.value);
                } catch (NumberFormatException e) {
                    parseInt = CameraVersion.V1_0.getVersionCode();
                }
                return range.primary.getVersionCode() <= parseInt && range.secondary.getVersionCode() > parseInt;
            }
            // A null or empty value matches every resolution; "4k" matches "4k" and "4k_60" but
            // not "4k60".
            case 10: {
                Resolution resolution = (Resolution) obj;
                String value = this.value;
                return value == null || value.isEmpty() || resolution.getString().equals(value)
                        || resolution.getString().startsWith(value.concat("_"));
            }
            case 11: return this.value.equals(((SettingKey) obj).getKey());
            // This is true when obj is a prefix of value, the reverse of the usual startsWith
            // direction.
            case 12: return this.value.startsWith((String) obj);
        }
        return ((Enum<?>) obj).name().equals(this.value);
    }
}
