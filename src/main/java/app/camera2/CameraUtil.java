/*
 * Static helpers for the camera app. They cover device and user state (keyguard, user id, desktop
 * mode, external or wireless displays, network), watermark date and time text, geometry for zoom
 * crops, focus metering, preview sizes and rotation, and small file and intent helpers. Most
 * methods stand alone and query a system service on each call. Shared state is limited to two
 * things: the lcdFlashToken binder handed to the power service, and the brightnessLimitLowered
 * flag, which links an enableAutoBrightnessLimit(true) call to the later false call.
 * getDateOptions, formatDateAt and getWatermarkDateString build the same deduplicated list from
 * the same three patterns, so an index picked from the option list maps back to a format.
 */
package app.camera2;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.SemWifiDisplayStatus;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.text.BidiFormatter;

import com.sec.android.app.camera.interfaces.AspectRatio;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.hardware.display.SemMdnieManager;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.tsp.SemTspStateManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

public abstract class CameraUtil {
    /**
     * One process-wide token passed to the power service by setLcdFlashMode, so every enable and
     * disable call is made under the same identity.
     */
    public static final Binder lcdFlashToken = new Binder();
    /**
     * Alias of lcdFlashToken, not a separate binder; both aliases hold the very same object.
     */
    public static final Binder binder = lcdFlashToken;
    public static final Binder sBinder = lcdFlashToken;
    /**
     * Set only by enableAutoBrightnessLimit when it has lowered the auto-brightness floor, so the
     * later call with isRecording false knows whether a reset is owed.
     */
    public static boolean brightnessLimitLowered = false;

    public static String formatDateAt(int dateFormatIndex, long taken) {
        String fmt;
        // Holds the formatted strings, not the patterns; two patterns that render the same text in
        // the current locale leave a single entry.
        List<String> arrayList = new ArrayList<>();
        List<String> arrayList2 = new ArrayList<>();
        arrayList2.add("MMMM dd,yyyy");
        arrayList2.add("MMM dd,yyyy");
        arrayList2.add("yyyy.MM.dd");
        for (int i = 0; i < arrayList2.size(); i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.
                    getBestDateTimePattern(Locale.getDefault(), arrayList2.get(i)));
            Date date = new Date(taken);
            if (!arrayList.contains(simpleDateFormat.format(date))) {
                arrayList.add(simpleDateFormat.format(date));
            }
        }
        // A too-large index falls back to the first entry, because deduplication can leave fewer
        // than three entries. A negative index is not caught and makes get throw.
        if (dateFormatIndex >= arrayList.size()) {
            fmt = arrayList.get(0);
        } else {
            fmt = arrayList.get(dateFormatIndex);
        }
        return fmt;
    }

    public static boolean isDarkMode(Configuration config) {
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static final boolean isDebuggableBuild() {
        String buildType = Build.TYPE;
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }

    public static boolean hasPrivateDisplay(Context context) {
        // A UI context on the built-in screen returns false at once, without scanning the other
        // displays.
        if(context.isUiContext() && context.getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY) {
            return false;
        }

        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            // A display counts as soon as its flags carry the 0x20000 bit; the first match ends
            // the scan.
            if((display.getFlags() & 0x20000) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKnoxDeviceOwner() {
        return SemSystemProperties.getBoolean("persist.sys.knox.device_owner", false);
    }

    public static boolean isExternalDisplayConnected(Context context) {
        MediaRouter mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // The checks below run in order and the first one that passes returns true. First is the
        // selected route for the 1<<2 type bit. Next is the wifi display state, then presentation
        // displays of type 2, and last a presentation display that has the fixed name and is
        // switched on.
        MediaRouter.RouteInfo selectedWirelessRoute = mediaRouter.getSelectedRoute(1<<2);
        // The route must support that same type bit, have no device address and report status code
        // 6. It also needs a presentation display or a description containing "Audio".
        if ((selectedWirelessRoute.getSupportedTypes() & 1<<2) != 0
                && selectedWirelessRoute.semGetDeviceAddress() == null && selectedWirelessRoute.semGetStatusCode() == 6) {
            if (selectedWirelessRoute.getPresentationDisplay() != null
                    || (selectedWirelessRoute.getDescription() != null && selectedWirelessRoute.getDescription().toString().contains("Audio"))) {
                return true;
            }
        }
        DisplayManager display = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // A missing display service leaves the status null, and the null skips this check.
        SemWifiDisplayStatus wifiDisplayStatus = display != null ? display.semGetWifiDisplayStatus() : null;
        if (wifiDisplayStatus != null && wifiDisplayStatus.getActiveDisplayState() == 2) {
            return true;
        }
        for (Display presentationDisplay : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays("android.hardware.display.category.PRESENTATION")) {
            if (presentationDisplay.semGetType() == 2) {
                Log.i("Util", "External display connected");
                return true;
            }
        }
        // A second pass over the same presentation displays, done after the type check so that one
        // gets the first chance; it logs every display it looks at.
        for (Display presentationDisplay : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays("android.hardware.display.category.PRESENTATION")) {
            Log.i("Util", "isBluetoothDisplayConnected : display name : " + presentationDisplay.getName()
                    + ", state : " + presentationDisplay.getState());
            if ("LiteSmartMirroring".equals(presentationDisplay.getName())
                    && presentationDisplay.getState() == Display.STATE_ON) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFitToActiveDisplay(Context context) {
        return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).semIsFitToActiveDisplay();
    }

    public static boolean hasExternalDisplay(Context context) {
        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            // Unlike isExternalDisplayConnected, this scans every display, not just the
            // presentation category.
            if (display.semGetType() == 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean isManagedProfile(Context context) {
        // semIsManagedProfile is a platform extension; where the method is absent, the
        // NoSuchMethodError is swallowed and the answer is false.
        try {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (um != null) {
                return um.semIsManagedProfile();
            }
        } catch (NoSuchMethodError ignored) {
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Only checks that the lock screen is showing; isKeyguardSecureLocked also requires that
        // the lock is secure.
        return mKeyguardManager != null && mKeyguardManager.isKeyguardLocked();
    }

    public static boolean isCameraLaunchGesture(Intent intent) {
        // True only when the launch-source extra equals 3 and the quick-launch extra is absent or
        // false; a null intent gives false.
        return intent != null
                && !intent.getBooleanExtra("isQuickLaunchMode", false)
                && intent.getIntExtra("com.android.systemui.camera_launch_source", 0) == 3;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        // Same result as isRtl; both follow the default locale, not the view's own layout
        // direction.
        return isRtl();
    }

    public static boolean isUser77() {
        return UserHandle.semGetMyUserId() == 77;
    }

    public static boolean isViewIntersecting(View target, Rect other, int mDisplayOrientation, int mCanvasWidth) {
        boolean flag = false;
        // A view that is not laid out yet (zero width or height) never intersects.
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            int offset = getViewOffset(target, mDisplayOrientation, mCanvasWidth);
            // r1 takes other's left and right, so only the vertical spans decide, as long as other
            // has a positive width. For example, an offset of 100 and a view height of 50 give
            // 100..150, which meets a rect whose top is 140.
            Rect r1 = new Rect(other.left, offset, other.right, offset + target.getHeight());
            if (Rect.intersects(other, r1)) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isPrimaryUser() {
        return UserHandle.semGetMyUserId() == 0;
    }

    /**
     * Desktop mode (DeX) is on. Without the desktop mode service (getSystemService gives null)
     * it is off.
     */
    public static boolean isDexMode(Context context) {
        SemDesktopModeManager manager = (SemDesktopModeManager) context.getApplicationContext().getSystemService("desktopmode");
        if (manager != null) {
            SemDesktopModeState state = manager.getDesktopModeState();
            // Desktop mode counts as on only when the state reports enabled equal to 4; a null
            // state gives false.
            return state != null && state.enabled == 4;
        }
        return false;
    }

    /**
     * Resolution labels read "name size" ("UHD 3840x2160") in left-to-right locales and
     * "size name" in right-to-left ones, where the two halves swap places.
     */
    public static boolean isResolutionNameFirst() {
        return !isRtl();
    }

    /**
     * The centred crop of the active array at a zoom value (1000 = 1x): 2000 keeps half the width
     * and height. The width is kept a multiple of 4 and the height follows the array's aspect
     * ratio, bumped to even when it comes out odd. Zoom values up to 1000 give the array itself.
     */
    public static Rect scaleRect(int zoomValue, Rect activeArray) {
        if (zoomValue <= 1000) {
            return activeArray;
        }
        int width = activeArray.width();
        int height = activeArray.height();
        float zoom = zoomValue / 1000.0f;
        // Example with a 4000x2250 array and zoom 2000: 4000 / 2 / 4 = 500, so cropWidth is 2000.
        // cropHeight is 2000 / 4000 * 2250 = 1125, which is odd and becomes 1126. The result is
        // Rect(1000, 562, 3000, 1688).
        float cropWidth = Math.round(width / zoom / 4.0f) * 4;
        float cropHeight = cropWidth / width * height;
        if (cropHeight % 2.0f == 1.0f) {
            cropHeight += 1.0f;
        }
        // Each inset is halved with integer division, so an odd inset loses its extra pixel on
        // both sides.
        int insetX = (int) (width - cropWidth);
        int insetY = (int) (height - cropHeight);
        return new Rect(insetX / 2, insetY / 2, width - (insetX / 2), height - (insetY / 2));
    }

    public static boolean hasPrivateRouteDisplay(Context context) {
        MediaRouter router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // A missing router or no selected live-video route leaves display null, and the method
        // answers false.
        MediaRouter.RouteInfo route = router == null ? null : router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        Display display = route != null ? route.getPresentationDisplay() : null;
        return display != null
                && (display.getFlags() & 0x20000) != 0;
    }

    public static boolean isSecureCameraLaunch(Camera camera, Intent intent) {
        boolean isSecureQuickLaunch, isSecureCapture, isSecureStillCapture, isSecureMotionPhotoCapture;

        String action = intent.getAction();
        // A plain MAIN launch counts only with the isSecure extra set to true; the three secure
        // actions count by their action alone.
        isSecureQuickLaunch = "android.intent.action.MAIN".equals(action) && intent.getBooleanExtra("isSecure", false);
        isSecureCapture = "android.media.action.IMAGE_CAPTURE_SECURE".equals(action);
        isSecureStillCapture = "android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(action);
        isSecureMotionPhotoCapture = "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE".equals(action);

        boolean isSecureKeyguardLocked;
        isSecureKeyguardLocked = isKeyguardSecureLocked(camera.getApplicationContext());

        Log.v("Util", "isSecureQuickLaunch=" + isSecureQuickLaunch + ", "
                + "isSecureCapture=" + isSecureCapture + ", "
                + "isSecureStillCapture=" + isSecureStillCapture + ", "
                + ", isSecureMotionPhotoCapture=" + isSecureMotionPhotoCapture + ", "
                + "isSecureKeyguardLocked=" + isSecureKeyguardLocked);

        // Any of the four secure launch kinds is enough, but the keyguard must also be both locked
        // and secure.
        return (isSecureQuickLaunch
                || isSecureCapture
                || isSecureStillCapture
                || isSecureMotionPhotoCapture)
                && isSecureKeyguardLocked;
    }

    public static boolean isSecureFolder() {
        return SemPersonaManager.isSecureFolderId(UserHandle.semGetMyUserId());
    }

    public static boolean isKeyguardSecureLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Both conditions must hold: a locked screen with no secure lock gives false, and so does
        // a secure lock that is not showing.
        return mKeyguardManager != null
                && mKeyguardManager.isKeyguardLocked()
                && mKeyguardManager.isKeyguardSecure();
    }

    public static boolean isShopDemo(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1;
    }

    public static boolean isWifiDisplayPending(Context context) {
        DisplayManager display = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        SemWifiDisplayStatus wifiDisplayStatus = display != null ? display.semGetWifiDisplayStatus() : null;
        // Shares the active state 2 test with isExternalDisplayConnected, but also needs connected
        // state 0.
        return wifiDisplayStatus != null && wifiDisplayStatus.getActiveDisplayState() == 2 && wifiDisplayStatus.getConnectedState() == 0;
    }

    public static boolean hasNavigationBar() {
        // Reads the framework's own boolean resource, not the app's; a device overlay of that
        // resource changes the answer.
        int id = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android");
        return Resources.getSystem().getBoolean(id);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Asks about the wifi network type only, whether or not it is the active network; a
            // missing connectivity service gives false.
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int readIntLE(byte[] dataBuffer, int startIndex) {
        int returnValue = 0;
        // Reads four bytes from startIndex as a little-endian int; for example, bytes 0x01, 0x02,
        // 0x00, 0x00 give 0x0201 = 513. The buffer needs at least startIndex + 4 bytes. When the
        // last byte is 0x80 or more, the shift spills into the sign bit and the result is
        // negative.
        for (int i = 0; i < 4; ++i) {
            int tempValue = dataBuffer[i + startIndex];
            // Turns the signed Java byte into 0..255 before shifting, so a byte such as -1 adds
            // 255 and does not spread ones through the higher bits.
            tempValue = tempValue < 0 ? tempValue + 256 : tempValue;
            returnValue = returnValue + ((tempValue & 0xFF) << (8 * i));
        }
        return returnValue;
    }

    public static boolean isWifiOnly(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());
        // No active network, or no capabilities for it, answers false rather than wifi-only.
        if (capabilities == null) {
            return false;
        }

        boolean hasWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        boolean hasCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

        // A network that carries both wifi and cellular transports does not count as wifi-only.
        return hasWifi && !hasCellular;
    }

    public static float getAspectRatio(int width, int height) {
        // Long side over short side, so 1920x1080 and 1080x1920 both give about 1.778. A zero side
        // gives Infinity, or NaN when both sides are zero.
        return (float) Math.max(width, height) / Math.min(width, height);
    }

    public static void moveFile(String sourcePath, String targetPath) {
        Path source = Paths.get(sourcePath);
        Path target = Paths.get(targetPath);

        try {
            // An existing target is replaced. Failures are only logged, and the caller is not told
            // whether the move happened.
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("Util", "Failed to move file from " + sourcePath + " to " + targetPath, e);
        }
    }

    public static float clamp(float val, float min, float max) {
        // If min is greater than max, the result is always max.
        return Math.min(Math.max(min, val), max);
    }

    public static void applyDeadZone(final Window window) {
        String deadZone = FeatureChecker.getString(CameraFeatureKey.TSP_STATE_MANAGER_DEAD_ZONE_DESCRIPTION);
        // The dead zone is applied only when the feature string contains the deadzone_v2 marker;
        // the margins themselves are fixed in the bundle below.
        if (deadZone.contains("deadzone_v2")) {
            final Bundle bundle = new Bundle();
            bundle.putString("deadzone_v2", "3.61%,3.61%,0%,3.61%");
            SemTspStateManager.setDeadZone(window.getDecorView(), bundle);
        }
    }

    public static int clampInt(int val, int min, int max) {
        // max is tested first, so when min exceeds max, values above max give max and all other
        // values give min.
        if (val > max) {
            return max;
        } else {
            return Math.max(val, min);
        }
    }

    public static void setLcdFlashMode(Context context, boolean on) {
        Log.v("Util", "setLcdFlashMode : " + on);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Uses the shared lcdFlashToken, so a later call with on false is made under the same
        // token as the call that turned the mode on.
        power.semSetLcdFlashModeEnabled(on, lcdFlashToken);
    }

    public static boolean deleteFile(String filePath) {
        File deleteFile = new File(filePath);
        // Returns File.delete's result as it is; a missing file, a directory that is not empty or
        // a refused permission all give false.
        if (!deleteFile.delete()) {
            Log.e("Util", "deleteFile: failed to delete file!");
            return false;
        }

        return true;
    }

    public static void showQuickInstallPopup(Context context, String contentId) {
        Log.v("Util","showQuickInstallationPopup for package : " + contentId);

        try {
            Intent intent = new Intent();
            // The content id goes straight into the store's product-detail link; the extras ask
            // for the popup form with direct close.
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + contentId));
            intent.putExtra("form", "popup");
            intent.putExtra("directClose", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // A device without a handler for the link only logs; the caller is not told.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Util", "showQuickInstallationPopup - Activity is not installed.");
        }
    }

    public static void enableAutoBrightnessLimit(Context context, boolean isRecording) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Starts as 1, so a missing brightness mode setting is treated as mode 1 and the limit is
        // still applied.
        int brightnessMode = 1;
        if (isRecording) {
            try {
                brightnessMode = Settings.System.getInt(context.getContentResolver(),
                        "screen_brightness_mode");
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Util", "enableAutoBrightnessLimit : failed to get SCREEN_BRIGHTNESS_MODE.");
            }

            if (brightnessMode == 1) {
                // The lower bound changes and -1 leaves the upper bound alone; the flag records
                // that a reset is owed.
                powerManager.semSetAutoBrightnessLimit(0.47058824f, -1.0f);
                brightnessLimitLowered = true;
            } else {
                brightnessLimitLowered = false;
            }
            Log.d("Util", "enableAutoBrightnessLimit : true, SCREEN_BRIGHTNESS_MODE - "
                    + brightnessMode + ", lower limit changed - " + brightnessLimitLowered);
            return;
        }
        // The reset to -1, -1 is sent only if the earlier call actually lowered the limit. The
        // flag is then cleared either way, so repeated false calls send nothing.
        if (brightnessLimitLowered) {
            powerManager.semSetAutoBrightnessLimit(-1.0f, -1.0f);
        }
        Log.d("Util", "enableAutoBrightnessLimit : false, lower limit changed - " + brightnessLimitLowered);
        brightnessLimitLowered = false;
    }

    public static void startMyFilesActivity(Context context, String path, String file) {
        try {
            Intent myFiles = new Intent("samsung.myfiles.intent.action.LAUNCH_MY_FILES");

            // Targets the file manager package directly, with the start folder and the file to
            // focus as extras.
            myFiles.setPackage("com.sec.android.app.myfiles");
            myFiles.putExtra("samsung.myfiles.intent.extra.START_PATH", path);
            myFiles.putExtra("focus_fileName", file);
            // NEW_TASK lets this start from a context that is not an activity.
            myFiles.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(myFiles);
        } catch (ActivityNotFoundException e) {
            Log.e("Util", "startMyFilesActivity - Activity is not installed.");
        }
    }

    public static void setMdnieContentMode(Context context, boolean enable) {
        // The content mode is left alone while that system property reads "true". Otherwise,
        // enable selects mode 4 and disable selects mode 0.
        if (!SemSystemProperties.get("sys.mdniecontrolservice.mscon").equals("true")) {
            SemMdnieManager mdnie = (SemMdnieManager) context.getSystemService("mDNIe");
            mdnie.setContentMode(enable ? 4 : 0);
        }
    }

    public static boolean writeBytesToFile(String outputPath, String fileName, byte[] data) {
        // The path and name are joined with "/"; the caller supplies a path without a trailing
        // slash.
        File outputFile = new File(outputPath + "/" + fileName);
        // try-with-resources closes the stream on every exit, including the failure returns below.
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            if (!outputFile.createNewFile()) {
                Log.e("Util", "writeByteArrayToFile - File already exists.");
            }
            fos.write(data);
        } catch (FileNotFoundException e) {
            Log.e("Util", "writeByteArrayToFile - FileNotFoundException");
            return false;
        } catch (IOException e) {
            Log.e("Util", "writeByteArrayToFile - IOException");
            return false;
        }
        return true;
    }

    public static boolean isFloatEqual(float lhs, float rhs) {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(lhs, rhs) == 0;
    }

    public static boolean floatEquals(float lhs, float rhs) {
        return isFloatEqual(lhs, rhs);
    }

    public static int indexOfCountdownOption(Context context) {
        // getDateOptions with true always appends this label, so the search finds it, at the
        // latest in the last slot.
        String imei = context.getString(R.string.watermark_countdown);
        CharSequence[] formatOptions = getDateOptions(context, true);
        for (int i = 0; i < formatOptions.length; i++) {
            if (imei.equals(formatOptions[i].toString())) {
                return i;
            }
        }
        return -1;
    }

    public static String getWatermarkDateString(Context context, String dateTimeOriginal, int dateFormatIndex, long taken) {
        Log.v("Util", "getWatermarkDateString : formatIndex=" + dateFormatIndex);
        // dateLen is the number of date entries without the countdown label. It is 2 when two of
        // the three patterns rendered the same text.
        int dateLen = getDateOptions(context, true).length - 1;
        int formatIndex = dateFormatIndex;
        // With only two date entries, indexes 1 and 2 move up by one, to 2 (the numeric date) and
        // 3 (the countdown), so they match the switch below. Indexes 0 and 3 stay as they are.
        if (dateLen == 2 && dateFormatIndex != 0 && dateFormatIndex != 3) {
            formatIndex = dateFormatIndex + 1;
        }

        switch (formatIndex) {
            case 0:
                return formatDateWithPattern(taken, "MMMM dd, yyyy");
            case 1:
                return formatDateWithPattern(taken, "MMM dd,yyyy");
            case 2:
                return formatDateWithPattern(taken, "yyyy.MM.dd");
            case 3:
                // An empty original date gives an empty watermark, with no countdown.
                if (dateTimeOriginal.isEmpty()) {
                    return dateTimeOriginal;
                }

                // Today at local midnight, so the difference below counts whole days against a
                // date that is also parsed at midnight.
                Calendar todayCalendar = new GregorianCalendar();
                Calendar calendar = new GregorianCalendar(todayCalendar.get(Calendar.YEAR),
                        todayCalendar.get(Calendar.MONTH),
                        todayCalendar.get(Calendar.DAY_OF_MONTH));

                // The original date is read in the colon-separated form "yyyy:MM:dd"; text that
                // does not parse turns into a RuntimeException.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
                Date targetDate;
                try {
                    targetDate = sdf.parse(dateTimeOriginal);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                Calendar targetCalendar = new GregorianCalendar();
                targetCalendar.setTime(targetDate);

                long diff = calendar.getTimeInMillis() - targetCalendar.getTimeInMillis();
                // Example: a target three days back gives 3 and "D+3"; three days ahead gives -3,
                // and "D" plus "-3" gives "D-3".
                long noofdays = diff / 1000 / 86400;
                String dd = noofdays >= 0 ? "D+" : "D";
                dd = dd.concat(String.valueOf(noofdays));
                Log.v("Util", "getWatermarkDateString : D-day=" + noofdays + ", selectedTime=" + targetCalendar.getTimeInMillis() + ", currentTime=" + calendar.getTimeInMillis());
                return dd;
            default:
                // Any index other than 0 to 3 after the shift throws, so callers must pass an
                // index taken from getDateOptions.
                throw new RuntimeException("Not supported date format index : " + formatIndex);
        }
    }

    public static String formatTime(int timeFormatIndex, long taken) {
        String fmt = "h:mm a";
        // Index 0 picks the 12-hour pattern and every other index picks the 24-hour one; the
        // locale then decides the final layout.
        if (timeFormatIndex != 0) {
            fmt = "HH:mm";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat.
                getBestDateTimePattern(Locale.getDefault(), fmt));
        Date date = new Date(taken);
        // The time is wrapped with direction marks, so it keeps its order when placed inside
        // right-to-left text.
        return BidiFormatter.getInstance().unicodeWrap(sdf.format(date));
    }

    public static long getCurrentTimeMillis() {
        return new GregorianCalendar().getTimeInMillis();
    }

    public static String getDisplayBrandName() {
        // The "%1$s" format just returns the brand name unchanged.
        return String.format("%1$s",
                new Object[]{getDeviceBrandName()});
    }

    public static String getDeviceBrandName() {
        // Tries the CSC brand name first, then the floating-feature brand name, and uses
        // Build.MODEL when both are empty.
        String deviceBrandName = SemCscFeature.getInstance().getString("CscFeature_Common_ConfigDevBrandName");
        if (!TextUtils.isEmpty(deviceBrandName)) {
            return deviceBrandName;
        }
        deviceBrandName = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
        if (TextUtils.isEmpty(deviceBrandName)) {
            return Build.MODEL;
        }
        return deviceBrandName;
    }

    public static String getFileExtension(String fileName) {
        int index = fileName.lastIndexOf('.');

        // A name with no dot comes back whole; otherwise the extension keeps its dot, so
        // "photo.jpg" gives ".jpg".
        if (index == -1) {
            return fileName;
        }

        return fileName.substring(index);
    }

    public static String getFileName(String filePath) {
        int index = filePath.lastIndexOf('/');
        // A path with no slash gives null, not the path; a trailing slash gives an empty string.
        if (index == -1) {
            return null;
        }

        return filePath.substring(index + 1);
    }

    public static String removeFileSuffix(final String str) {
        final int suffix;
        // The cut point is chosen in order: the last "(" if there is one, else the last "_" when
        // the name has more than one underscore, else the last ".". Examples: "IMG (1).jpg" gives
        // "IMG ", "A_B_C.jpg" gives "A_B" and "A_B.jpg" gives "A_B".
        if (str.contains("(")) {
            suffix = '(';
        } else {
            if (!str.contains("_"))
                suffix = '.';
            else if (str.split("_").length > 2)
                suffix = '_';
            else
                suffix = '.';
        }
        int index = str.lastIndexOf(suffix);

        // With no cut point found, the string comes back unchanged.
        return (index == -1) ? str : str.substring(0, index);
    }

    public static String formatDateWithPattern(long taken, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat.
                getBestDateTimePattern(Locale.getDefault(), pattern));
        Date date = new Date(taken);
        return sdf.format(date);
    }

    public static CharSequence[] getDateOptions(Context context, boolean isShowingWithCountdown) {
        List<String> dateFormatOptions = new ArrayList<>();
        List<String> dateFmt = new ArrayList<>();
        dateFmt.add("MMMM dd,yyyy");
        dateFmt.add("MMM dd,yyyy");
        dateFmt.add("yyyy.MM.dd");
        for (int i = 0; i < dateFmt.size(); i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.
                    getBestDateTimePattern(Locale.getDefault(), dateFmt.get(i)));
            // Formats today's date, whereas formatDateAt formats the capture time; the dedup rule
            // is the same, so both lists have the same length for the same locale.
            Date date = Calendar.getInstance().getTime();
            if (!dateFormatOptions.contains(simpleDateFormat.format(date))) {
                dateFormatOptions.add(simpleDateFormat.format(date));
            }
        }
        if (isShowingWithCountdown) {
            // The countdown label always goes last, after the one to three date entries.
            dateFormatOptions.add(context.getString(R.string.watermark_countdown));
        }
        return dateFormatOptions.toArray(new CharSequence[dateFormatOptions.size()]);
    }

    public static String getMcc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mcc_mnc = telephonyManager.getNetworkOperator();
        // The first three characters of the operator code are the mobile country code. A code of
        // three characters or fewer, for example an empty one when there is no network, gives
        // null.
        if (mcc_mnc != null && mcc_mnc.length() > 3) {
            return mcc_mnc.substring(0, 3);
        }
        Log.d("Util", "getMcc : MCC is invalid");
        return null;
    }

    // Insets a copy of the rect symmetrically depending on how its aspect ratio compares to the target's.
    public static Rect computeCenterCrop(Rect rect, Rect targetRect) {
        // A worked example: a 1000x1000 rect against a 16:9 target compares lower, so insetY =
        // (1000 - 1000 / 1.778) / 2 = 218, leaving a 1000x564 crop. A 4000x3000 rect against a 1:1
        // target compares higher, so insetX = (4000 - 3000 * 1) / 2 = 500, leaving 3000x3000.
        Rect cropRect = new Rect(rect);
        // Both ratios are long side over short side, so a rect's orientation does not change which
        // branch is taken.
        float sourceRatio = getAspectRatio(cropRect.width(), cropRect.height());
        float targetRatio = getAspectRatio(targetRect.width(), targetRect.height());
        int comparison = AspectRatio.compareRatio(sourceRatio, targetRatio);
        int insetX = 0;
        int insetY;
        if (comparison < 0) {
            insetY = (int) ((cropRect.height() - cropRect.width() / targetRatio) / 2.0F);
        } else if (comparison > 0) {
            insetX = (int) ((cropRect.width() - cropRect.height() * targetRatio) / 2.0F);
            insetY = 0;
        } else {
            insetY = 0;
        }
        cropRect.inset(insetX, insetY);
        return cropRect;
    }

    public static Matrix createFocusMatrix(Rect sensorRect, Rect rect, Rect rect2) {
        float scaleY;
        Matrix matrix = new Matrix();

        // The crop is rect trimmed to rect2's aspect ratio. The steps below map that crop's centre
        // to (0, 0) and its edges toward -1000 and 1000.
        Rect halfActiveArraySize = computeCenterCrop(rect, rect2);

        float scaleX;
        scaleX = ((float) rect.width()) / sensorRect.width();
        scaleY = ((float) rect.height()) / sensorRect.height();

        // The smaller scale keeps the mapping uniform, so a region keeps its shape when rect and
        // sensorRect differ in aspect.
        float minScale = Math.min(scaleX, scaleY);
        // The first three steps scale about the crop's centre, so that centre does not move.
        matrix.postTranslate(-halfActiveArraySize.centerX(), -halfActiveArraySize.centerY());
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(halfActiveArraySize.centerX(), halfActiveArraySize.centerY());
        matrix.postTranslate(-halfActiveArraySize.left, -halfActiveArraySize.top);
        // With minScale 1, the crop's left-top corner ends at (-1000, -1000) and its right-bottom
        // corner at (1000, 1000). A point at the crop's centre always ends at (0, 0).
        matrix.postScale(2000f / halfActiveArraySize.width(), 2000f / halfActiveArraySize.height());
        matrix.postTranslate(-1000f, -1000f);

        return matrix;
    }

    public static Size chooseOptimalSize(List<Size> sizes, AspectRatio aspectRatio, int minResolution) {
        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;

        float w = aspectRatio.getRatio();
        double minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            float r = getAspectRatio(size.getWidth(), size.getHeight());
            // A size counts only when its ratio is within 0.02 of the target ratio.
            if (Math.abs(w - r) < 0.02F) {
                // The first matching size is always taken. After that, only sizes at least
                // minResolution tall can replace it, and only if their height is closer. Example
                // with minResolution 1080: heights 720, 1080 and 1440, in that order, end at 1080.
                // Heights 1440 and then 720 end at 1440.
                if (optimalSize == null || size.getHeight() >= minResolution) {
                    if (Math.abs(size.getHeight() - minResolution) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.getHeight() - minResolution);
                    }
                }
            }
        }
        // null when the list is null or no size matches the ratio.
        return optimalSize;
    }

    public static String getRotationString(int mDisplayOrientation, int screenDisplayRotation, boolean mIsFrontCamera, boolean isNeedRotation180) {
        int targetRotation;
        if (mIsFrontCamera) {
            if (isNeedRotation180) {
                if (FeatureChecker.getInteger(CameraConfigKey.SCREEN_ORIENTATION) == 2) {
                    // The front camera with a 180-degree need adds the display orientation, like
                    // the back camera. An extra 180 is added unless the configured screen
                    // orientation is 2.
                    targetRotation = (360 - screenDisplayRotation + mDisplayOrientation) % 360;
                } else {
                    targetRotation = (360 - screenDisplayRotation + mDisplayOrientation + 180) % 360;
                }
            } else {
                // Here the display orientation is subtracted, not added. For multiples of 90 from
                // 0 to 270 every sum stays at 0 or above, so the modulo gives 0 to 270.
                targetRotation = (360 - screenDisplayRotation - mDisplayOrientation + 180) % 360;
            }
        } else {
            targetRotation = (360 - screenDisplayRotation + mDisplayOrientation) % 360;
        }

        // A count of quarter turns: for example, a back camera with screen rotation 90 and
        // orientation 90 gives 0 and "0", and a front camera with screen rotation 0 and
        // orientation 270 in this branch gives 270 and "3".
        int rotation = targetRotation / 90;

        return Integer.toString(rotation);
    }

    public static Rect rotateRect(int rotate, Size originalSize, Rect source) {
        Rect rotatedRect;

        int height = source.bottom - source.top;
        // Only 90 and 270 change anything; every other value returns the same source object.
        if (rotate != 90 && rotate != 270) {
            return source;
        }
        int left;
        // The rotated rect swaps width and height and is centred in originalSize; source's
        // position is dropped. Example: source (0, 0, 400, 300) in 1920x1080 gives (810, 340,
        // 1110, 740).
        left = (originalSize.getWidth() - height) / 2;
        int top = (originalSize.getHeight() - source.width()) / 2;
        rotatedRect = new Rect(
                left,
                top,
                left + height,
                top + source.width()
        );

        return rotatedRect;
    }

    public static Rect cropRectToRatio(int termsRatio, Rect source) {
        Rect rect;

        if (termsRatio <= 1000) {
            rect = source;
        } else {
            int originalWidth = source.width();
            int originalHeight = source.height();
            float cropWidth = (float) originalWidth;
            float cropHeight = (float) originalHeight;
            // Same crop rule as scaleRect. Example: 4000x3000 at 4000 gives 4000 / 4 / 4 = 250, so
            // cropWidth 1000 and cropHeight 750. The result is Rect(1500, 1125, 2500, 1875).
            float width = cropWidth / (termsRatio / 1000.f) / 4;
            cropWidth = Math.round(width) * 4;
            cropHeight = (float) (cropWidth / source.width() * source.height());
            if (cropHeight % 2 == 1.0f) {
                cropHeight = cropHeight + 1.0f;
            }
            int left = (int) (originalWidth - cropWidth) / 2;
            int top = (int) (originalHeight - cropHeight) / 2;
            rect = new Rect(left, top, originalWidth - left, originalHeight - top);
        }

        return rect;
    }

    public static Size getWindowSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Current window bounds, so in split screen or a freeform window this is smaller than the
        // display.
        int width = windowManager.getCurrentWindowMetrics().getBounds().width();
        int height = windowManager.getCurrentWindowMetrics().getBounds().height();

        return new Size(width, height);
    }

    public static Point clampPointToRect(Point point, Rect bounds, Size size) {
        int halfWidth = size.getWidth() / 2;
        int halfHeight = size.getHeight() / 2;

        // Keeps a box of the given size, centred on the point, inside bounds. For example, bounds
        // 0..1000 and width 200 confine x to 100..900.
        int clampedX = clampInt(point.x, bounds.left + halfWidth, bounds.right - halfWidth);
        int clampedY = clampInt(point.y, bounds.top + halfHeight, bounds.bottom - halfHeight);

        return new Point(clampedX, clampedY);
    }

    public static int getViewOffset(View target, int rotation, int originalWidth) {
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // 90 uses the window x, -90 measures x from the right edge of originalWidth, and every
        // other value uses the window y.
        switch (rotation) {
            case 90:
                return location[0];
            case -90:
                // A view with a non-zero rotation also subtracts its own width, so the offset is
                // taken from its far edge.
                return originalWidth - location[0] - (((int) target.getRotation() != 0)
                        ? target.getWidth()
                        : 0);
            default:
                return location[1];
        }
    }
}
