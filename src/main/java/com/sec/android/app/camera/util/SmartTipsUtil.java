/*
 * Keeps a counter for each tip type in shared preferences and uses it to decide whether that tip's
 * popup should show. getSmartTipsPopupCount maps each SmartTipsPopupCount value to its preference
 * key and default. isSmartTipsPopupEnabled compares the count with that tip's display thresholds.
 * setSmartTipsPopupCount writes a new count only while the tip is not marked used and the count
 * stays within that tip's upper limit. A stored SMART_TIPS_USED_COUNT (-1) acts as a final marker:
 * once it is saved, only the Instagram entry can be overwritten, because its setter skips both
 * checks.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.util.Log;

/**
 *
 * SmartTipsUtil Class
 *
 */
public class SmartTipsUtil {

    /**
     * Counts at which the live-focus tip shows. isSmartTipsPopupEnabled matches these exact
     * values, so counts between them, such as 31 to 89, keep it hidden. The third value is also
     * the largest count the setter will store.
     */
    public static final int SMART_TIPS_LIVE_FOCUS_FIRST_DISPLAY = 30;
    public static final int SMART_TIPS_LIVE_FOCUS_SECOND_DISPLAY = 90;
    public static final int SMART_TIPS_LIVE_FOCUS_THIRD_DISPLAY = 210;
    /**
     * Dual-shot thresholds work the same way: the tip shows at exactly 3, 9 and 21, and 21 caps
     * what the setter saves.
     */
    public static final int SMART_TIPS_DUAL_SHOT_FIRST_DISPLAY = 3;
    public static final int SMART_TIPS_DUAL_SHOT_SECOND_DISPLAY = 9;
    public static final int SMART_TIPS_DUAL_SHOT_THIRD_DISPLAY = 21;
    /**
     * These single-threshold tips each show only when their counter equals this value, and the
     * value is also the cap the setter saves up to.
     */
    public static final int SMART_TIPS_QUICK_LAUNCH_FIRST_DISPLAY = 15;
    public static final int SMART_TIPS_SELFIE_CAPTURE_FIRST_DISPLAY = 5;
    public static final int SMART_TIPS_DOCUMENT_SCAN_FIRST_DISPLAY = 1;
    public static final int SMART_TIPS_BRIGHT_NIGHT_FIRST_DISPLAY = 1;
    /**
     * The shot-suggestion tip shows at exactly 10 and 20, and 20 caps what the setter saves.
     */
    public static final int SMART_TIPS_SHOT_SUGGESTION_GUIDE_FIRST_DISPLAY = 10;
    public static final int SMART_TIPS_SHOT_SUGGESTION_GUIDE_SECOND_DISPLAY = 20;
    /**
     * Stored in place of a count to mark a tip as used. Every enabled check treats it as hidden,
     * and for every tip except Instagram the setter refuses to overwrite it.
     */
    public static final int SMART_TIPS_USED_COUNT = -1;
    /**
     * Unlike the exact-match thresholds above, these two are upper bounds: the tip shows for any
     * stored count at or below the value other than SMART_TIPS_USED_COUNT, and the ultra-wide
     * value also caps what the setter saves.
     */
    public static final int SMART_TIPS_INSTAGRAM_MAX_DISPLAY_COUNT = 1;
    public static final int SMART_TIPS_ULTRA_WIDE_FOCUSED_MAX_DISPLAY_COUNT = 5;

    private static final String TAG = "SmartTipsUtil";

    /**
     * Each key stores one tip's counter, read and written through SharedPreferencesHelper with the
     * defaults chosen in getSmartTipsPopupCount.
     */
    private static String KEY_SMART_TIPS_LIVE_FOCUS_NOT_USED_COUNT = "pref_smart_tips_live_focus_not_used_count";

    private static String KEY_SMART_TIPS_DUAL_SHOT_NOT_USED_COUNT = "pref_smart_tips_dual_shot_not_used_count";

    private static String KEY_SMART_TIPS_QUICK_LAUNCH_NOT_USED_COUNT = "pref_smart_tips_quick_launch_not_used_count";

    private static String KEY_SMART_TIPS_SELFIE_CAPTURE_NOT_USED_COUNT = "pref_smart_tips_selfie_capture_not_used_count";

    private static String KEY_SMART_TIPS_DOCUMENT_SCAN_NOT_USED_COUNT = "pref_smart_tips_document_scan_not_used_count";

    private static String KEY_SMART_TIPS_BRIGHT_NIGHT_NOT_USED_COUNT = "pref_smart_tips_bright_night_not_used_count";

    private static String KEY_SMART_TIPS_SHOT_SUGGESTION_GUIDE_NOT_USED_COUNT = "pref_smart_tips_shot_suggestion_guide_not_used_count";

    private static String KEY_SMART_TIPS_ULTRA_WIDE_FOCUSED_NOT_USED_COUNT = "pref_smart_tips_ultra_wide_focused_not_used_count";

    private static String KEY_SMART_TIPS_INSTAGRAM_NOT_USED_COUNT = "pref_smart_tips_instagram_not_used_count";

    /**
     * Selects which tip's counter a call reads or writes; each constant maps to exactly one
     * preference key in all three switch methods.
     */
    public enum SmartTipsPopupCount {
        SMART_TIPS_LIVE_FOCUS,
        SMART_TIPS_DUAL_SHOT,
        SMART_TIPS_QUICK_LAUNCH,
        SMART_TIPS_SELFIE_CAPTURE,
        SMART_TIPS_DOCUMENT_SCAN,
        SMART_TIPS_BRIGHT_NIGHT,
        SMART_TIPS_SHOT_SUGGESTION_GUIDE,
        SMART_TIPS_ULTRA_WIDE_FOCUSED,
        SMART_TIPS_INSTAGRAM
    }

    private SmartTipsUtil() {

    }

    /**
     * Reads a tip's stored counter. The first four tips default to 0 when nothing is saved and the
     * rest default to 1. For document scan and bright night that default equals the first-display
     * value, so they show before any count is ever written. For ultra-wide and Instagram, 1 is
     * within the max, so they also show at first.
     */
    public static int getSmartTipsPopupCount(final Context context, final SmartTipsPopupCount id) {
        int count = 0;
        switch (id) {
            case SMART_TIPS_LIVE_FOCUS:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_LIVE_FOCUS_NOT_USED_COUNT, 0);
                break;
            case SMART_TIPS_DUAL_SHOT:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_DUAL_SHOT_NOT_USED_COUNT, 0);
                break;
            case SMART_TIPS_QUICK_LAUNCH:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_QUICK_LAUNCH_NOT_USED_COUNT, 0);
                break;
            case SMART_TIPS_SELFIE_CAPTURE:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_SELFIE_CAPTURE_NOT_USED_COUNT, 0);
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_DOCUMENT_SCAN_NOT_USED_COUNT, 1);
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_BRIGHT_NIGHT_NOT_USED_COUNT, 1);
                break;
            case SMART_TIPS_SHOT_SUGGESTION_GUIDE:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_SHOT_SUGGESTION_GUIDE_NOT_USED_COUNT, 1);
                break;
            case SMART_TIPS_ULTRA_WIDE_FOCUSED:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_ULTRA_WIDE_FOCUSED_NOT_USED_COUNT, 1);
                break;
            case SMART_TIPS_INSTAGRAM:
                count = SharedPreferencesHelper.loadPreferences(context, KEY_SMART_TIPS_INSTAGRAM_NOT_USED_COUNT, 1);
                break;
            // Every current enum constant has its own case; a constant added without one falls
            // through to here and yields 0.
            default:
                break;
        }

        return count;
    }

    /**
     * Returns whether the tip should show now, based only on its stored counter. Most tips show
     * only when the counter exactly equals one of their display values, while ultra-wide and
     * Instagram show for any counter up to their max. The selfie branch is the only path that also
     * writes: it advances the counter on each miss.
     */
    public static boolean isSmartTipsPopupEnabled(final Context context, final SmartTipsPopupCount id) {
        boolean enabled = false;

        int smartTipsliveFocusCount;
        switch (id) {
            case SMART_TIPS_LIVE_FOCUS:
                smartTipsliveFocusCount = getSmartTipsPopupCount(context, SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS);
                Log.v(TAG, "smartTipsSelectiveFocusCount : " + smartTipsliveFocusCount);
                // Example: a stored count of 90 matches the second display value and enables the
                // tip, while 91 falls to default and disables it.
                switch (smartTipsliveFocusCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_LIVE_FOCUS_FIRST_DISPLAY:
                    case SMART_TIPS_LIVE_FOCUS_SECOND_DISPLAY:
                    case SMART_TIPS_LIVE_FOCUS_THIRD_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_DUAL_SHOT:
                int smartTipsZoomInOutPhotoCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT);
                Log.v(TAG, "smartTipsZoomInOutPhotoCount : " + smartTipsZoomInOutPhotoCount);
                // Example: starting from the default 0, the tip stays hidden until a caller stores
                // exactly 3; a stored 4 through 8 keeps it hidden until 9 is set.
                switch (smartTipsZoomInOutPhotoCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_DUAL_SHOT_FIRST_DISPLAY:
                    case SMART_TIPS_DUAL_SHOT_SECOND_DISPLAY:
                    case SMART_TIPS_DUAL_SHOT_THIRD_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_QUICK_LAUNCH:
                int smartTipsQuickLaunchCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_QUICK_LAUNCH);
                Log.v(TAG, "smartTipsQuickLaunchCount : " + smartTipsQuickLaunchCount);
                switch (smartTipsQuickLaunchCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_QUICK_LAUNCH_FIRST_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_SELFIE_CAPTURE:
                int smartTipsSelfieCaptureCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE);
                Log.v(TAG, "smartTipsSelfieCaptureCount : " + smartTipsSelfieCaptureCount);
                switch (smartTipsSelfieCaptureCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_SELFIE_CAPTURE_FIRST_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        // Each query that finds neither -1 nor 5 adds one to the counter. Starting
                        // from the default 0, queries one to five each save the next value and
                        // return false, and the sixth sees 5 and returns true. The hit case does
                        // not advance the counter, so it keeps returning true until -1 is stored.
                        smartTipsSelfieCaptureCount = smartTipsSelfieCaptureCount + 1;
                        setSmartTipsPopupCount(context, SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE,
                                smartTipsSelfieCaptureCount);
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                int smartTipsDocumentScanCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_DOCUMENT_SCAN);
                Log.v(TAG, "smartTipsDocumentScanCount : " + smartTipsDocumentScanCount);
                switch (smartTipsDocumentScanCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    // With the default of 1, this tip shows until a caller stores -1 or a count
                    // other than 1; the bright-night branch below behaves the same way.
                    case SMART_TIPS_DOCUMENT_SCAN_FIRST_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                int smartTipsBrightNightCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_BRIGHT_NIGHT);
                Log.v(TAG, "smartTipsBrightNightCount : " + smartTipsBrightNightCount);
                switch (smartTipsBrightNightCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_BRIGHT_NIGHT_FIRST_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_SHOT_SUGGESTION_GUIDE:
                int smartTipsShotSuggestionGuideCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE);
                Log.v(TAG, "smartTipsShotSuggestionGuideCount : " + smartTipsShotSuggestionGuideCount);
                // The default of 1 matches neither threshold, so this tip stays hidden until a
                // caller sets the counter to exactly 10 or 20.
                switch (smartTipsShotSuggestionGuideCount) {
                    case SMART_TIPS_USED_COUNT:
                        enabled = false;
                        break;
                    case SMART_TIPS_SHOT_SUGGESTION_GUIDE_FIRST_DISPLAY:
                    case SMART_TIPS_SHOT_SUGGESTION_GUIDE_SECOND_DISPLAY:
                        enabled = true;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                break;
            case SMART_TIPS_ULTRA_WIDE_FOCUSED:
                int smartTipsUltraWideFocusedCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED);
                // Example: counts 0 through 5 enable the tip, 6 or more disable it, and -1
                // disables it as the used marker.
                if (smartTipsUltraWideFocusedCount <= SMART_TIPS_ULTRA_WIDE_FOCUSED_MAX_DISPLAY_COUNT
                        && smartTipsUltraWideFocusedCount != SMART_TIPS_USED_COUNT) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                Log.v(TAG, "smartTipsUltraWideFocusedCount : " + smartTipsUltraWideFocusedCount
                        + " enabled : " + enabled);
                break;
            case SMART_TIPS_INSTAGRAM:
                int smartTipsInstagramCount = getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_INSTAGRAM);
                Log.v(TAG, "smartTipsInstagramCount : " + smartTipsInstagramCount);
                // With a max of 1, counts 0 and 1 enable the tip, while 2 or above, or -1, disable
                // it. Because the default is 1, it shows until a caller stores a higher count or
                // -1.
                if (smartTipsInstagramCount <= SMART_TIPS_INSTAGRAM_MAX_DISPLAY_COUNT
                        && smartTipsInstagramCount != SMART_TIPS_USED_COUNT) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                break;
            default:
                break;
        }

        return enabled;
    }

    /**
     * Saves a new counter for the tip. For every tip except Instagram, the write happens only when
     * the stored value is not the used marker and the new count does not exceed that tip's last
     * display value or max. Otherwise the call is ignored without any signal to the caller.
     */
    public static void setSmartTipsPopupCount(final Context context, final SmartTipsPopupCount id, final int count) {
        switch (id) {
            case SMART_TIPS_LIVE_FOCUS:
                // Example: with 90 stored, setting 91 saves and setting 211 is dropped as above
                // 210. Setting -1 saves and then blocks every later write to this key.
                if (getSmartTipsPopupCount(context,
                    SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_LIVE_FOCUS_THIRD_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_LIVE_FOCUS_NOT_USED_COUNT, count);
                }
                break;
            case SMART_TIPS_DUAL_SHOT:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_DUAL_SHOT_THIRD_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_DUAL_SHOT_NOT_USED_COUNT, count);
                }
                break;
            case SMART_TIPS_QUICK_LAUNCH:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_QUICK_LAUNCH) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_QUICK_LAUNCH_FIRST_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_QUICK_LAUNCH_NOT_USED_COUNT,
                            count);
                }
                break;
            case SMART_TIPS_SELFIE_CAPTURE:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_SELFIE_CAPTURE_FIRST_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_SELFIE_CAPTURE_NOT_USED_COUNT,
                            count);
                }
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_DOCUMENT_SCAN) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_DOCUMENT_SCAN_FIRST_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_DOCUMENT_SCAN_NOT_USED_COUNT,
                            count);
                }
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_BRIGHT_NIGHT) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_BRIGHT_NIGHT_FIRST_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_BRIGHT_NIGHT_NOT_USED_COUNT,
                            count);
                }
                break;
            case SMART_TIPS_SHOT_SUGGESTION_GUIDE:
                // The cap here is the second display value, 20, so counts above it are dropped
                // even though the tip never shows past 20.
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_SHOT_SUGGESTION_GUIDE_SECOND_DISPLAY) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_SHOT_SUGGESTION_GUIDE_NOT_USED_COUNT,
                            count);
                }
                break;
            case SMART_TIPS_ULTRA_WIDE_FOCUSED:
                if (getSmartTipsPopupCount(context,
                        SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED) != SMART_TIPS_USED_COUNT
                        && count <= SMART_TIPS_ULTRA_WIDE_FOCUSED_MAX_DISPLAY_COUNT) {
                    SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_ULTRA_WIDE_FOCUSED_NOT_USED_COUNT,
                            count);
                }
                break;
            // Instagram has no guard: any count is saved as given, including one above the max or
            // one written over -1.
            case SMART_TIPS_INSTAGRAM:
                SharedPreferencesHelper.savePreferences(context, KEY_SMART_TIPS_INSTAGRAM_NOT_USED_COUNT,
                        count);
                break;
            default:
                break;
        }
    }

}
