package logging;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.PathInterpolator;

import com.samsung.android.camera.core2.CamCapability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Short steps shared by many classes of the app: log lines built from a prefix and a value, list
 * and map fills, SEF entries, path interpolators, in-app broadcasts and a few one-call steps on the
 * camera's layers.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    // ---- log lines

    /** Info log of a prefix and a value. */
    public static void log(Object value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /** Debug log of a prefix and a text. */
    public static void log(String prefix, String text, String tag) {
        Log.d(tag, prefix + text);
    }

    public static void logValue(Object value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logWithValue(Object value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logInt(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logWithInt(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logVersion(int version, String prefix, String tag) {
        Log.i(tag, prefix + version);
    }

    public static void logStateChange(Object state, String prefix, String tag) {
        Log.i(tag, prefix + state);
    }

    public static void logStreamDevices(int devices, String prefix, String tag) {
        Log.i(tag, prefix + devices);
    }

    /** Debug log of a prefix and a flag. */
    public static void logBoolean(String prefix, String tag, boolean value) {
        Log.d(tag, prefix + value);
    }

    public static void logFlag(String prefix, String tag, boolean value) {
        Log.d(tag, prefix + value);
    }

    /** Info log of an old and a new value: prefix, old, separator, new. */
    public static void logChange(Object oldValue, Object newValue, String prefix, String separator, String tag) {
        Log.i(tag, prefix + oldValue + separator + newValue);
    }

    /** Info log of two labelled values. */
    public static void logCondition(Object first, Object second, String prefix1, String prefix2, String tag) {
        Log.i(tag, prefix1 + first + prefix2 + second);
    }

    public static void logTwoValues(Object first, Object second, String prefix1, String prefix2, String tag) {
        Log.i(tag, prefix1 + first + prefix2 + second);
    }

    /** Verbose log of a prefix and a flag. */
    public static void log(String prefix, String tag, boolean value) {
        Log.v(tag, prefix + value);
    }

    /** Info log of the builder's text and a string; the string stays appended to the builder. */
    public static void log(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static void logAppended(StringBuilder builder, String value, String tag) {
        log(builder, value, tag);
    }

    /** Debug log of a prefix (text or builder) and a string. */
    public static void d(Object prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Info log of a prefix and a flag. */
    public static void logValue(String prefix, String tag, boolean value) {
        Log.i(tag, prefix + value);
    }

    /** Info log of the builder's text and an int; the int stays appended to the builder. */
    public static void logValue(StringBuilder builder, int value, String tag) {
        appendAndLog(builder, value, tag);
    }

    /** Verbose log of a prefix and a flag. */
    public static void logFormatted(String prefix, String tag, boolean value) {
        Log.v(tag, prefix + value);
    }

    /** Info log of two labelled ints. */
    public static void logValues(String prefix1, int value1, String prefix2, int value2, String tag) {
        Log.i(tag, prefix1 + value1 + prefix2 + value2);
    }

    /** Debug log of a prefix and a text. */
    public static void logWithPrefix(String prefix, String value, String tag) {
        log(prefix, value, tag);
    }

    /** Info log of a prefix and an int. */
    public static void logWithPrefix(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    /** Info log of the builder's text and a flag; the flag stays appended to the builder. */
    public static void logWithBoolean(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static void logWithFlag(StringBuilder builder, boolean value, String tag) {
        logWithBoolean(builder, value, tag);
    }

    /** Info log of the builder's text, an int; the int stays appended to the builder. */
    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /** Verbose log of the builder's text and a value; the value stays appended to the builder. */
    public static void appendAndLog(StringBuilder builder, String tag, Object value) {
        v(builder, tag, value);
    }

    /** Info log of the builder's text, a long (an elapsed time) and a suffix. */
    public static void appendAndLog(StringBuilder builder, long value, String suffix, String tag) {
        builder.append(value);
        builder.append(suffix);
        Log.i(tag, builder.toString());
    }

    public static void logElapsed(StringBuilder builder, long value, String suffix, String tag) {
        appendAndLog(builder, value, suffix, tag);
    }

    public static void log(StringBuilder builder, long value, String suffix, String tag) {
        appendAndLog(builder, value, suffix, tag);
    }

    // ---- messages

    /** A builder holding the prefix, the int and the suffix, for the caller to go on appending. */
    public static StringBuilder buildMessage(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder buildWithInt(int value, String prefix, String suffix) {
        return buildMessage(value, prefix, suffix);
    }

    public static StringBuilder startMessage(int value, String prefix, String suffix) {
        return buildMessage(value, prefix, suffix);
    }

    /** The prefix followed by the int. */
    public static String withValue(int value, String prefix) {
        return prefix + value;
    }

    /** Verbose log of the builder's text and a value; the value stays appended to the builder. */
    public static void v(StringBuilder builder, String tag, Object value) {
        builder.append(value);
        Log.v(tag, builder.toString());
    }

    /** Warning log of a prefix and a failure. */
    public static void logException(String prefix, Throwable e, String tag) {
        Log.w(tag, prefix + e);
    }

    /** Error log of the builder's text and the failure's message. */
    public static void logException(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }

    /** Error log of a prefix and a failure. */
    public static void logWithException(String prefix, Throwable e, String tag) {
        Log.e(tag, prefix + e);
    }

    // ---- list, map and number steps

    /** Adds four names to the list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addAll(List list, String name1, String name2, String name3, String name4) {
        list.add(name1);
        list.add(name2);
        list.add(name3);
        list.add(name4);
    }

    /** Adds four values to the list, the first one first. */
    public static void addSequence(int first, List<Integer> list, int second, int third, int fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    public static void addValues(int first, List<Integer> list, int second, int third, int fourth) {
        addSequence(first, list, second, third, fourth);
    }

    /** Puts two entries into the map. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putPair(Object key1, Map map, Object value1, Object key2, Object value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** (a - b) / divisor: half the difference for a divisor of 2. */
    public static int divideDifference(int a, int b, int divisor) {
        return (a - b) / divisor;
    }

    /** The capability's lens facing; throws NullPointerException when it has none. */
    public static int getLensFacing(CamCapability capability) {
        return Objects.requireNonNull(capability.getLensFacing());
    }

    // ---- SEF data

    /** Adds the text, in the default charset, to the picture's SEF data under the key and type. */
    public static void addSefData(String value, Engine.SefDataHolder holder, String key, int type) {
        holder.add(key, value.getBytes(Charset.defaultCharset()), type);
    }

    public static void putSefData(String value, Engine.SefDataHolder holder, String key, int type) {
        addSefData(value, holder, key, type);
    }

    public static void sendSefInfo(String value, Engine.SefDataHolder holder, String key, int type) {
        addSefData(value, holder, key, type);
    }

    // ---- animation

    /** Gives the animator a cubic path interpolator through (x1, y1) and (x2, y2). */
    public static void applyCubicBezier(float x1, float y1, float x2, float y2, Animator animator) {
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }

    public static void applyPathInterpolator(float x1, float y1, float x2, float y2, Animator animator) {
        applyCubicBezier(x1, y1, x2, y2, animator);
    }

    public static void setInterpolator(float x1, float y1, float x2, float y2, Animator animator) {
        applyCubicBezier(x1, y1, x2, y2, animator);
    }

    // ---- in-app broadcasts

    /** Sends the action to the app's own receivers (CameraLocalBroadcastManager). */
    public static void sendAction(Context context, String action) {
        CameraLocalBroadcastManager.send(context, new Intent(action));
    }

    public static void sendLocalBroadcast(Context context, String action) {
        sendAction(context, action);
    }

    public static void logAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void logEvent(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendBroadcast(Context context, String action) {
        sendAction(context, action);
    }

    public static void log(Context context, String action) {
        sendAction(context, action);
    }

    // ---- steps on the camera's layers

    /** True while the preview animation layer animates (the layer's isPreviewAnimationRequested). */
    public static boolean isPreviewAnimationRunning(CameraContext cameraContext) {
        return isPreviewAnimationRequested(cameraContext);
    }

    public static boolean isPreviewAnimationRequested(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested();
    }

    /** Hides every popup. */
    public static void dismissPopups(CameraContext cameraContext) {
        cameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
    }

    /** Hides every popup after a pro setting reset (the pro video view does so after its reset). */
    public static void clearPreviewOverlay(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    public static void handleProSettingReset(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /** Hides every popup before the screen flash or the night shutter starts (as the focus modes do). */
    public static void onShutterAnimationRequested(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    public static void prepareCaptureAnimation(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /**
     * Hides every popup before the recording layout, the voice notice or the burst shot restriction
     * toast shows (the other version's hyperlapse, voice and burst shot steps hide all popups there).
     */
    public static void prepareRecordingLayout(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    public static void resetTimerState(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    public static void logState(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /** Hides every popup before the auto framing tracking on/off popup (as the other version does). */
    public static void onTrackingStateChanged(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /**
     * Hides every popup before a menu launch shows or hides its menu (the other version's command
     * receiver hides all popups there, on both paths).
     */
    public static void onMenuLaunch(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /**
     * Hides every popup as the single take option menu shows; no twin pins this step, so it is the
     * menu launch's own step.
     */
    public static void onShowMenu(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /** Hides every popup when the exposure monitor menu stops (as the other version's one does). */
    public static void onMenuStopped(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /**
     * Hides every popup once the quick settings' indicator sub list shows (the other version's
     * quick setting presenter hides all popups after it lays the sub list out).
     */
    public static void onIndicatorSubListShown(CameraContext cameraContext) {
        dismissPopups(cameraContext);
    }

    /** Hides the preview LUT menu's own toasts (the indicator's and the quick setting's). */
    public static void dismissToast(CameraContext cameraContext) {
        cameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(
                PopupLayerManager.PopupId.PREVIEW_LUT_INDICATOR_TOAST,
                PopupLayerManager.PopupId.PREVIEW_LUT_QUICK_SETTING_TOAST);
    }

    /** Closes the menu that is showing, if any. */
    public static void closeMenu(CameraContext cameraContext) {
        MenuLayerManager menuLayerManager = cameraContext.getLayerManager().getMenuLayerManager();
        MenuLayerManager.MenuItem currentMenuItem = menuLayerManager.getCurrentMenuItem();
        if (currentMenuItem != null) {
            menuLayerManager.hideMenu(currentMenuItem.getMenuId());
        }
    }

    public static void dismissMenu(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void log(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    /**
     * Closes the menu that is showing before a recording starts or the quick settings are hidden
     * (as the single take presenters of the other version close the current menu there).
     */
    public static void hideQuickSettingPanel(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void hideQuickSettingView(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void clearAnimations(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void onStartRecording(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void prepareRecording(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    /** Closes the active menu when the quick setting bar opens another item. */
    public static void stopPreviewAnimation(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    /**
     * Closes the menu that is showing when a capture, a recording, a night shot or a dual recording
     * hot swap starts, and on the voice notice (as the other version's burst shot, panorama, video,
     * hyperlapse, night and voice steps close the current menu there).
     */
    public static void logCaptureStart(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void logShutterPress(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void onRecordingStarted(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void logBraraTixReset(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void hideLensSelectUi(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void prepareRecordingIndicator(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void onNightCaptureStarted(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void prepareNightCapture(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void hideFloatingViews(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    public static void resetFocusState(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    /** Closes the menu before the flash restriction toast (as the other version's temperature manager does). */
    public static void refreshFlashState(CameraContext cameraContext) {
        closeMenu(cameraContext);
    }

    /**
     * A resolution change waits, and the faces and multi AF areas are not drawn, while the preview
     * animation runs (as the other version's resolution action and multi AF update check).
     */
    public static boolean isBusy(CameraContext cameraContext) {
        return isPreviewAnimationRunning(cameraContext);
    }

    public static boolean shouldHideOverlay(CameraContext cameraContext) {
        return isPreviewAnimationRunning(cameraContext);
    }

    /** Auto framing's usage guides wait while the preview animation runs (as the other version's guides do). */
    public static boolean isGuideBlocked(CameraContext cameraContext) {
        return isPreviewAnimationRunning(cameraContext);
    }

    /** True while the camera-switch animation runs (as the modes check before a lens change). */
    public static boolean isSwitchAnimationRunning(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getPreviewAnimationLayerManager().isCameraSwitchingAnimationRequested();
    }

    /**
     * True while the zoom bar is still extended: the intelligent view then waits for
     * onStartPreviewCompleted, which shows it once the bar is no longer extended.
     */
    public static boolean isIntelligentViewBlocked(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend();
    }

    /** Hides the key screen's views (all of them: -1) while the screen flash shows. */
    public static void hideViewsForScreenFlash(CameraContext cameraContext) {
        cameraContext.getLayerManager().getKeyScreenLayerManager().hideView(-1);
    }
}
