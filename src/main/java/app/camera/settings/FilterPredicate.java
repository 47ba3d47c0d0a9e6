package app.camera.settings;

import camera.preset.PresetAdapter;


import com.sec.android.app.camera.filter.FilterInfo3;

import compat.VersionRange;

import protocol.ProtocolVersion;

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
        // Types 0 to 12 are handled here but 1, 2, 3 and 5, which nothing builds (they called
        // members that the saving, motion photo, debug and neural-network classes lack); any
        // other type falls through to the PresetAdapter name comparison.
        switch (this.type) {
            case 0: return ((Resolution) obj).getName().equals(this.value);
            // Types 4 and 7 ask whether value contains obj, not whether obj contains value.
            case 4: return this.value.contains((String) obj);
            case 6: return this.value.equalsIgnoreCase(((FilterInfo3) obj).name);
            case 7: return this.value.contains((CharSequence) obj);
            // Types 8 and 11 run the same test, an exact SettingKey key match.
            case 8: return this.value.equals(((SettingKey) obj).getKey());
            // An unparseable value falls back to V1_0. The range is half-open, with since
            // inclusive and until exclusive: since 1 and until 3 accept 1 and 2 but not 3.
            case 9: {
                VersionRange range = (VersionRange) obj;
                int parseInt;
                try {
                    parseInt = Integer.parseInt(this.value);
                } catch (NumberFormatException e) {
                    parseInt = ProtocolVersion.V1_0.getValue();
                }
                return range.since.getValue() <= parseInt && range.until.getValue() > parseInt;
            }
            // A null or empty value matches every resolution; "4k" matches "4k" and "4k_60" but
            // not "4k60".
            case 10: {
                Resolution resolution = (Resolution) obj;
                String value = this.value;
                return value == null || value.isEmpty() || resolution.getName().equals(value)
                        || resolution.getName().startsWith(value.concat("_"));
            }
            case 11: return this.value.equals(((SettingKey) obj).getKey());
            // This is true when obj is a prefix of value, the reverse of the usual startsWith
            // direction.
            case 12: return this.value.startsWith((String) obj);
        }
        return ((PresetAdapter) obj).name().equals(this.value);
    }
}
