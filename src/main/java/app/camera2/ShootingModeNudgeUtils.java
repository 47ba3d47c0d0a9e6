/*
 * Keeps the state behind nudges for new shooting modes in preferences through DeviceUtils, as
 * comma-separated strings. isNudgeEnabled gates the preference reads and writes: the feature flag
 * must be set, and the user preference must not be false. getNewModes parses the stored list into
 * an EnumSet of CameraCommand, and removeNewMode rewrites it after removing one entry. Other
 * helpers turn raw strings into stream pipelines of split, map, filter and collect, whose steps
 * are the small converter and predicate objects chosen by their integer type codes.
 */
package app.camera2;

import android.content.Context;

import app.animation.IntExtractor;
import app.camera.dispatch2.ConfigPredicate;
import app.camera.dispatch2.ValueConverter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.listeners.ItemMatcher;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public abstract class ShootingModeNudgeUtils {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    public static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7);

    /**
     * An empty list, or one where ConfigPredicate(29) rejects every row, gives an empty string.
     */
    public static String joinNames(List<String[]> rows) {
        return (String) rows.stream()
                .filter(new ConfigPredicate(29))
                .map(new ValueMapper(2))
                .collect(Collectors.joining(","));
    }

    /**
     * Each row needs at least seven elements, since index 6 is read, but index 5 is skipped. The
     * position passed is 1-based, so the third row gets 3.
     */
    public static String buildRowText(List<String[]> rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            ShootingModeUtil.appendEntry(sb, row[0], row[1], row[2], row[3], row[4], i + 1, row[6]);
        }
        return sb.toString();
    }

    /**
     * Read-modify-write of the stored list: the preference is rewritten only when the command was
     * present, and the result tells the caller whether it was.
     */
    public static boolean removeNewMode(Context context, CameraCommand cmd) {
        if (!isNudgeEnabled(context) || cmd == null) {
            return false;
        }

        EnumSet<CameraCommand> cmds = getNewModes(context);
        boolean removed = cmds.remove(cmd);
        if (removed) {
            DeviceUtils.putPreferenceString(context, "pref_shooting_mode_nudge_new_modes",
                    (String) cmds.stream().map(new ValueConverter(25)).collect(Collectors.joining(",")));
        }
        return removed;
    }

    public static String[] findRow(List<String[]> rows, CameraCommand cmd) {
        return (String[]) rows.stream()
                .filter(new ItemMatcher(7, cmd))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns an empty set without reading preferences when nudges are off. An empty stored string
     * splits into one empty piece, which still passes through ValueMapper(0) and
     * ConfigPredicate(27).
     */
    public static EnumSet<CameraCommand> getNewModes(Context context) {
        if (!isNudgeEnabled(context)) {
            return EnumSet.noneOf(CameraCommand.class);
        }

        String raw = DeviceUtils.getPreferenceString(context, "pref_shooting_mode_nudge_new_modes", "");
        EnumSet result = EnumSet.noneOf(CameraCommand.class);
        Pattern.compile(",")
                .splitAsStream(raw)
                .map(new ValueMapper(0))
                .filter(new ConfigPredicate(27))
                .forEach(result::add);
        return result;
    }

    public static boolean isNudgeEnabled(Context context) {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MORE_SHOOTING_MODE_NUDGE)) {
            return false;
        }
        // If the user has never set this preference, the default is true, so the feature flag
        // alone decides.
        return DeviceUtils.getPreferenceBoolean(context, "pref_shooting_mode_nudge_enabled", true);
    }

    /**
     * Splits on commas and keeps the mapped pieces that ConfigPredicate(28) accepts, in their
     * original order, as a mutable ArrayList.
     */
    public static List<String[]> parseModes(String raw) {
        return (List) Pattern.compile(",")
                .splitAsStream(raw)
                .map(new ValueMapper(1))
                .filter(new ConfigPredicate(28))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Splits on semicolons, drops empty pieces with TypeCheckPredicate(0), converts each with
     * ValueConverter(26), and keeps those that RecentTimePredicate accepts for cutoffMillis.
     */
    public static List<String> parseEntriesAfter(long cutoffMillis, String raw) {
        return (List) Pattern.compile(";")
                .splitAsStream(raw)
                .filter(new TypeCheckPredicate(0))
                .map(new ValueConverter(26))
                .filter(new RecentTimePredicate(cutoffMillis))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Stored order is not kept: results are sorted ascending by the int key that IntExtractor(12)
     * extracts.
     */
    public static List<Integer> parseSortedModeIds(String raw) {
        return (List) Pattern.compile(",")
                .splitAsStream(raw)
                .map(new ValueConverter(27))
                .filter(new ConfigPredicate(26))
                .map(new ValueConverter(28))
                .sorted(Comparator.comparingInt(new IntExtractor(12)))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static void setPendingMode(Context context, CameraCommand cmd) {
        // A null command passes this check whenever the feature is supported, even if the user
        // preference is off, so clearing always works. A non-null command is stored only while
        // nudges are enabled.
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MORE_SHOOTING_MODE_NUDGE) || (cmd != null && !isNudgeEnabled(context))) {
            return;
        }
        // Stores the enum name, or an empty string to mean no pending mode.
        DeviceUtils.putPreferenceString(context, "pref_shooting_mode_nudge_pending_mode", cmd == null ? "" : cmd.name());
    }
}
