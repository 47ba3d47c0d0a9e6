/*
 * Gathers the camera app's static helpers. They parse bytes, handle files, do crop-region and
 * focus-point geometry, read screen and window metrics, and query device, user, display and
 * network state. They also launch other activities, build clickable and styled text, and format
 * watermark date and time strings. Most methods stand alone. The few that share state are
 * enableAutoBrightnessLimit, which records in a static flag whether it raised the brightness floor
 * so its disabling call restores only what it changed; isGoogleCastConnected, which caches a
 * MediaRouter; and setLcdFlashMode, which passes one Binder token on every call.
 * getTransformedFocusArea sends tablet touches through orientation-specific helpers that push the
 * focus point out of restricted screen areas, then clamp it into the crop region.
 */
package com.sec.android.app.camera.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.SemActivityTaskManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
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
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;
import androidx.window.embedding.ActivityEmbeddingController;

import feature.FeatureChecker;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;
import app.feature2.FeatureLoader;
import helper.KeyHelper;
import logging.DebugLogger;
import app.stats.StatsLogger;

import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.hardware.display.SemMdnieManager;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.tsp.SemTspStateManager;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.layout.PinEdgeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class Util {

    private static final String TAG = "Util";
    /**
     * Fraction-of-255 floor: enableAutoBrightnessLimit passes the same 120, written as a literal,
     * as 120/255 ≈ 0.47.
     */
    public static final float AUTO_BRIGHTNESS_LOW_LIMIT = 120.0f;
    /**
     * Same value that isDexDesktopMode tests, as a literal, against each display's flags.
     */
    public static final int FLAG_EXTERNAL_DESKTOP_WINDOWING = 131072;
    /**
     * Same value that onDisplayPhoneLinkApp tests, as a literal, against the current display's
     * flags.
     */
    public static final int FLAG_REMOTE_APP_DISPLAY = 33554432;
    /**
     * User id compared, as the literal 77, in isMaintenanceUser, which picks the maintenance root
     * in getRootDirectoryPath.
     */
    private static final int MAINTENANCE_MODE_USER = 77;
    public static final int MEMORY_4GB = 4;
    private static final String ROOT_DIRECTORY_PATH = "/data/sec";
    private static final String ROOT_DIRECTORY_PATH_MAINTENANCE = "/data/sec_maintenance";
    public static final int ROUTE_TYPE_REMOTE_DISPLAY = 4;
    /**
     * One token for the whole process, so that setLcdFlashMode's enable and disable calls hand
     * PowerManager the same Binder.
     */
    private static final Binder mLCDFlashModeBinder = new Binder();
    /**
     * Set by enableAutoBrightnessLimit(true) only when it applied a limit;
     * enableAutoBrightnessLimit(false) reads it to decide whether to reset, then clears it.
     */
    private static boolean mIsAutoBrightnessLowerLimitChanged = false;
    /**
     * Filled from the first Context passed to isGoogleCastConnected and reused by every later
     * call.
     */
    private static MediaRouter mMediaRouter = null;
    /**
     * Settings.System key read by onDisplayPhoneLinkApp; the value 1 counts as connected.
     */
    private static final String LTW_SMARTVIEW_CONNECTED = "ltw_smartview_connected";

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private Util() {
    }

    /**
     * Merges the key-screen layer's right area with the shooting-mode layer's right area into one
     * bounding rect through getTouchAeAfRestrictedArea.
     */
    public static Rect getTouchAeAfRestrictedRightArea2(CameraContext cameraContext, LayerManager appLayerManager) {
        return getTouchAeAfRestrictedArea(
                appLayerManager.getKeyScreenLayerManager().getTouchAeAfRestrictedRightArea(),
                cameraContext.getLayerManager().getShootingModeLayerManager().getTouchAeAfRestrictedRightArea());
    }

    /**
     * Left-side counterpart of the method above, built the same way from the two layer managers.
     */
    public static Rect getTouchAeAfRestrictedLeftArea2(CameraContext cameraContext, LayerManager appLayerManager) {
        return getTouchAeAfRestrictedArea(
                appLayerManager.getKeyScreenLayerManager().getTouchAeAfRestrictedLeftArea(),
                cameraContext.getLayerManager().getShootingModeLayerManager().getTouchAeAfRestrictedLeftArea());
    }

    /**
     * Reads four bytes starting at offset in little-endian order. Example: bytes 0x01 0x02 0x00
     * 0x00 give 513. There is no bounds check, so a short array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int byteArrayToInt(byte[] bytes, int offset) {
        // Accumulates into an int, so a top byte of 0x80 or above sets the sign bit and yields a
        // negative result.
        int value = 0;
        for (int index = 0; index < 4; index++) {
            int shift = index * 8;
            int b = bytes[index + offset];
            // Java bytes are signed, so -1 becomes 255 here; each byte then adds a value from 0 to
            // 255 at its position.
            if (b < 0) {
                b += 256;
            }
            value += (b & 255) << shift;
        }
        return value;
    }

    /**
     * Reads eight bytes in big-endian order, the opposite byte order of byteArrayToInt. If fewer
     * than eight bytes remain after offset, it logs and returns 0.
     */
    public static long byteArrayToLong(byte[] bytes, int offset) {
        long value = 0;
        // Walks offset..offset+7, shifting the running value left 8 bits before OR-ing in the next
        // byte, so the first byte ends up most significant: 00 00 00 00 00 00 01 00 gives 256.
        for (int index = offset; index < offset + 8; index++) {
            try {
                value = value << 8;
                value |= (long) (bytes[index] & 0xff);
            } catch (ArrayIndexOutOfBoundsException unused) {
                Log.e(TAG, "Util.byteArrayToLong: Could not parse data[" + bytes.length + "]");
                return 0;
            }
        }
        return value;
    }

    /**
     * Deletes synchronously and only logs on failure; callers get no result.
     */
    public static void deleteFileWithLog(String str) {
        if (!new File(str).delete()) {
            Log.e(TAG, "deleteFileAsync: failed to delete file!");
        }
    }

    /**
     * Long side over short side, so 4000x3000 and 3000x4000 both give 1.333. A zero side divides
     * as floats and gives Infinity, or NaN when both sides are 0.
     */
    public static float calculateRatio(int width, int height) {
        return ((float) Math.max(width, height)) / ((float) Math.min(width, height));
    }

    /**
     * min is the lower bound and max the upper. The upper bound is checked first, so a value above
     * it always returns max.
     */
    public static int clamp(int value, int min, int max) {
        // When min exceeds max, a value below min returns min, which then lies above max; the
        // float overload below returns max in that case.
        return value > max ? max : Math.max(value, min);
    }

    /**
     * Resets to -1 the constraint fields for one side. 1 clears the left anchors, 2 the right, 3
     * the top and baseline, 4 the bottom and baseline, 5 the top, bottom and baseline, 6 the start
     * and 7 the end. Any other value changes nothing.
     */
    public static void clearConstraint(ConstraintLayout.LayoutParams layoutParams, int constraintType) {
        if (constraintType != 1) {
            if (constraintType != 2) {
                switch (constraintType) {
                    case 3:
                        layoutParams.topToTop = -1;
                        layoutParams.topToBottom = -1;
                        layoutParams.baselineToBaseline = -1;
                        return;
                    case 4:
                        layoutParams.bottomToTop = -1;
                        layoutParams.bottomToBottom = -1;
                        layoutParams.baselineToBaseline = -1;
                        return;
                    case 5:
                        layoutParams.topToTop = -1;
                        layoutParams.topToBottom = -1;
                        layoutParams.bottomToTop = -1;
                        layoutParams.bottomToBottom = -1;
                        layoutParams.baselineToBaseline = -1;
                        return;
                    case 6:
                        layoutParams.startToStart = -1;
                        layoutParams.startToEnd = -1;
                        return;
                    case 7:
                        layoutParams.endToStart = -1;
                        layoutParams.endToEnd = -1;
                        return;
                    default:
                        return;
                }
            }
            layoutParams.rightToLeft = -1;
            layoutParams.rightToRight = -1;
            return;
        }
        layoutParams.leftToLeft = -1;
        layoutParams.leftToRight = -1;
    }

    /**
     * Mirrors the rect in place across the vertical centre line of the sensor; top and bottom stay
     * unchanged. Example: width 4000, left 100, right 500 becomes left 3500, right 3900. Returns
     * false without touching anything if either argument is null.
     */
    public static boolean convertRectToHorizontalFlippedRect(Rect rect, Size sensorSize) {
        if (rect == null || sensorSize == null) {
            return false;
        }
        // Old left and right are saved first because each new edge is computed from the opposite
        // old edge.
        int i = rect.left;
        int i2 = rect.right;
        rect.left = sensorSize.getWidth() - i2;
        rect.right = sensorSize.getWidth() - i;
        return true;
    }

    public static boolean deleteFile(String str) {
        File file = new File(str);
        Log.i(TAG, "deleteFile : Start");
        if (!file.delete()) {
            Log.e(TAG, "deleteFile: failed to delete file!");
            return false;
        }
        Log.i(TAG, "deleteFile : End");
        return true;
    }

    /**
     * Starts a new thread for each call and hands it a DeferredActionRunnable built from the path
     * and code 0; the caller gets neither a result nor a wait.
     */
    public static void deleteFileAsync(String str) {
        new Thread(new DeferredActionRunnable(str, 0)).start();
    }

    /**
     * Resolves the name against the given directory before deleting; returns false and logs when
     * File.delete fails.
     */
    public static boolean deleteFile(File file, String str) {
        if (new File(file, str).delete()) {
            return true;
        }
        Log.e(TAG, "deleteFile: failed to delete file!");
        return false;
    }

    public static void disableToolbarTitleTouch(final Toolbar toolbar) {
        // Installs the listener only on tablets with a right-to-left default locale; with a null
        // toolbar or any other setup the method does nothing.
        if (toolbar == null || !FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) || TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
            return;
        }
        // Allocated once and reused by every touch the listener receives.
        final Rect hitrect = new Rect();
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean hitsImageChild = true;
                // Only ACTION_DOWN is inspected; returning false for other actions lets the
                // toolbar handle them normally.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Scans children from last to first and stops at the first ImageView whose hit
                // rect contains the touch; reaching index -1 means no image child was hit.
                int size = toolbar.getChildCount() - 1;
                while (true) {
                    if (size == -1) {
                        hitsImageChild = false;
                        break;
                    }
                    View child = toolbar.getChildAt(size);
                    if (child instanceof ImageView) {
                        child.getHitRect(hitrect);
                        if (hitrect.contains((int) event.getX(), (int) event.getY())) {
                            break;
                        }
                    }
                    size--;
                }
                // Consumes the down event when it lands outside every ImageView child, so title
                // taps are swallowed while icon taps go through.
                return !hitsImageChild;
            }
        });
    }

    public static boolean doubleEquals(double a, double b) {
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Double.compare(a, b) == 0;
    }

    public static void enableAutoBrightnessLimit(Context context, boolean enable) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (enable) {
            // Defaults to 1, so a missing brightness-mode setting is treated the same as mode 1
            // and the limit is applied.
            int i = 1;
            try {
                i = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
            } catch (Settings.SettingNotFoundException unused) {
                Log.e(TAG, "enableAutoBrightnessLimit : failed to get SCREEN_BRIGHTNESS_MODE.");
            }
            if (i == 1) {
                // Sets the lower auto-brightness bound to 120/255 ≈ 0.47 and -1 for the other
                // bound.
                powerManager.semSetAutoBrightnessLimit(120.0f / 255.0f, -1.0f);
                mIsAutoBrightnessLowerLimitChanged = true;
            } else {
                mIsAutoBrightnessLowerLimitChanged = false;
            }
            Log.d(TAG, KeyHelper.startBuilderWithInt(i, "enableAutoBrightnessLimit : true, SCREEN_BRIGHTNESS_MODE - ", ", lower limit changed - ").append(mIsAutoBrightnessLowerLimitChanged).toString());
            return;
        }
        // Resets the bounds only if the enabling call set them; the flag is cleared afterwards
        // either way.
        if (mIsAutoBrightnessLowerLimitChanged) {
            powerManager.semSetAutoBrightnessLimit(-1.0f, -1.0f);
        }
        Log.d(TAG, "enableAutoBrightnessLimit : false, lower limit changed - " + mIsAutoBrightnessLowerLimitChanged);
        mIsAutoBrightnessLowerLimitChanged = false;
    }

    public static void enableMdnieCameraMode(Context context, boolean isEnable) {
        // Leaves the display mode alone when the system property reads "true". Otherwise it writes
        // content mode 4 to enable and 0 to disable.
        if (!SemSystemProperties.get("sys.mdniecontrolservice.mscon").equals("true")) {
            ((SemMdnieManager) context.getSystemService("mDNIe")).setContentMode(isEnable ? 4 : 0);
        }
    }

    /**
     * Picks the size whose aspect ratio is within 0.03 of reviewSize's and whose width is closest
     * to reviewSize's width. Example: for review 1440x1080, sizes 512x384 (1.333) and 1920x1080
     * (1.778) give 512x384. With no ratio match it falls back to the first element. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public static Size findThumbnailSize(List<Size> sizes, Size reviewSize) {
        if (sizes == null) {
            return null;
        }
        // Starts at 100000, so a size whose width differs by that much or more is never chosen
        // over the fallback.
        int minWidthGap = 100000;
        int bestIndex = 0;
        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            // A zero height makes the ratio Infinity or NaN; such sizes are skipped instead of
            // compared.
            if (!Double.isNaN(ratio) && !Double.isInfinite(ratio)) {
                double reviewRatio = (double) reviewSize.getWidth() / reviewSize.getHeight();
                if (!(Math.abs(ratio - reviewRatio) > 0.03d)) {
                    int abs = Math.abs(size.getWidth() - reviewSize.getWidth());
                    if (minWidthGap > abs) {
                        // indexOf finds the first equal Size, so duplicate entries resolve to the
                        // earliest one.
                        bestIndex = sizes.indexOf(size);
                        minWidthGap = abs;
                    }
                }
            }
        }
        Size thumbnailSize = sizes.get(bestIndex);
        Log.v(TAG, "findThumbnailSize: " + thumbnailSize.toString());
        return thumbnailSize;
    }


    public static float floatDivide(float f, float f2) {
        // Divides to five decimals with half-up rounding: 1/3 gives 0.33333. A zero divisor throws
        // ArithmeticException. BigDecimal.valueOf goes through the double's decimal string, so
        // 0.1f enters as 0.10000000149011612.
        return BigDecimal.valueOf((double) f).divide(BigDecimal.valueOf((double) f2), 5, RoundingMode.HALF_UP).floatValue();
    }

    public static boolean floatEquals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static float floatMultiply(float f, float f2) {
        // Exact BigDecimal product rounded back to float; the float inputs keep their widened
        // double representation here too.
        return BigDecimal.valueOf((double) f).multiply(BigDecimal.valueOf((double) f2)).floatValue();
    }

    public static int getChildGraduateAge(Context context) {
        try {
            // Any failure along the chain, including a null bundle that raises
            // NullPointerException, lands in the catch and yields -1.
            return context.getContentResolver().call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"), "getFamilyServiceInfo", "YOUR_SAMSUNG_ACCOUNT_CLIENT_ID", null).getBundle("result_bundle").getInt("childGraduateAge");
        } catch (Exception e) {
            Log.e(TAG, "getChildGraduateAge returned -1 : " + e.getMessage());
            return -1;
        }
    }

    /**
     * Trims the sensor rect to the preview's aspect ratio, keeping it centred. Both ratios are
     * long side over short side, so only the difference in proportion matters, not orientation.
     */
    public static Rect getCropRegionByPreviewAspectRatio(Rect sensorSize, Rect previewRect) {
        Rect rect = RectFactory.create(sensorSize);
        float sensorRatio = calculateRatio(rect.width(), rect.height());
        float previewRatio = calculateRatio(previewRect.width(), previewRect.height());
        int compareRatio = AspectRatio.compareRatio(sensorRatio, previewRatio);
        int insetY = 0;
        int insetX = 0;
        if (compareRatio < 0) {
            // Height is trimmed in this branch: a 4000x3000 sensor against ratio 1.7778 gives
            // insetY = (3000 - 2250) / 2 = 375, leaving 4000x2250.
            insetY = (int) ((((float) rect.height()) - (((float) rect.width()) / previewRatio)) / 2.0f);
        } else if (compareRatio > 0) {
            // Width is trimmed in this branch: 4000x3000 against ratio 1.25 gives insetX = (4000 -
            // 3750) / 2 = 125, leaving 3750x3000.
            insetX = (int) ((((float) rect.width()) - (((float) rect.height()) * previewRatio)) / 2.0f);
        }
        rect.inset(insetX, insetY);
        return rect;
    }

    private static Calendar getCurrentCalendar() {
        Calendar instance = new GregorianCalendar();
        // Rebuilds the calendar from the Calendar fields YEAR (1), MONTH (2) and DAY_OF_MONTH (5),
        // so the time of day is dropped and the result is today's midnight in the local zone; the
        // D-day count measures whole days from it.
        return new GregorianCalendar(instance.get(1), instance.get(2), instance.get(5));
    }

    public static long getCurrentTimeInMillis() {
        return new GregorianCalendar().getTimeInMillis();
    }

    public static int getCurrentViewOrientation(Context context) {
        // Maps display rotation 1 to 90, 2 to 180 and 3 to -90; 0 and any other value give 0. The
        // -90 result is the value the focus-area code tests for one landscape side.
        int rotation = context.getDisplay().getRotation();
        if (rotation != 1) {
            if (rotation == 2) {
                return 180;
            }
            if (rotation != 3) {
                return 0;
            }
            return -90;
        }
        return 90;
    }

    public static String getCustomizationServiceState(Context context) {
        // Returns the provider's state string, or null when the call returns no bundle.
        Bundle call = context.getContentResolver().call(Constants.AUTHORITY_URI, "getRubinState", (String) null, (Bundle) null);
        if (call != null) {
            return call.getString("currentRubinState");
        }
        Log.e(TAG, "getCustomizationServiceState - There is no rubin!!");
        return null;
    }

    public static Date getDate(SimpleDateFormat sdf, String time) {
        try {
            // A ParseException escapes as an unchecked RuntimeException, so an unparseable time
            // string ends the caller unless it catches that.
            return sdf.parse(time);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getDefaultWatermarkText() {
        // Fallback order: the CSC brand name, then the floating-feature brand name, then
        // Build.MODEL. The first non-empty one wins.
        String string = SemCscFeature.getInstance().getString("CscFeature_Common_ConfigDevBrandName");
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        String string2 = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");
        if (TextUtils.isEmpty(string2)) {
            string2 = Build.MODEL;
        }
        // "%1$s" with a single string argument returns that string unchanged.
        return String.format("%1$s", string2);
    }

    private static int getDeviceOrientation(int deviceOrientation, int currentViewOrientation, boolean isFrontCamera, boolean isFolderCover) {
        // Adds the device rotation to the view's counter-rotation and folds the sum into 0..359.
        // Example: a back camera with device 90 and view 90 gives (90 + 270) % 360 = 0.
        if (isFrontCamera) {
            if (isFolderCover) {
                // On a folder cover the front camera follows the back-camera formula when the
                // configured screen orientation is 2, and adds 180 otherwise.
                if (FeatureChecker.getIntValue(CameraConfigKey.SCREEN_ORIENTATION) == 2) {
                    return (deviceOrientation + (360 - currentViewOrientation)) % 360;
                }
                return ((deviceOrientation + (360 - currentViewOrientation)) + 180) % 360;
            }
            // Front camera without a cover subtracts the device rotation, the mirror direction:
            // view 0 and device 90 give (360 - 90 + 180) % 360 = 90.
            return ((360 - currentViewOrientation) - deviceOrientation + 180) % 360;
        }
        return (deviceOrientation + (360 - currentViewOrientation)) % 360;
    }

    public static String getDirectoryPath(Context context, Uri baseUri) {
        File file;
        if ("content".equals(baseUri.getScheme()) && "media".equals(baseUri.getAuthority())) {
            Cursor query = context.getContentResolver().query(baseUri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        file = new File(query.getString(query.getColumnIndexOrThrow("_data")));
                    } else {
                        file = null;
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } else {
                file = null;
            }
            if (query != null) {
                query.close();
            }
        } else {
            file = new File(baseUri.getPath());
        }
        // Returns the parent directory of the resolved file. It returns null when the query gave
        // no cursor or no rows, and also when getParent finds no parent.
        if (file != null) {
            return file.getParent();
        }
        Log.e(TAG, "getDirectoryPath : failed to get directory path");
        return null;
    }

    public static String getFileExtension(String filePath) {
        // 46 is '.'. The result keeps the dot, so "a/b.jpg" gives ".jpg". With no dot the whole
        // input comes back unchanged.
        int lastIndexOf = filePath.lastIndexOf(46);
        return lastIndexOf == -1 ? filePath : filePath.substring(lastIndexOf);
    }

    public static String getFileName(String filePath) {
        // 47 is '/'. "/a/b.jpg" gives "b.jpg", but a bare "b.jpg" with no slash gives null.
        int lastIndexOf = filePath.lastIndexOf(47);
        if (lastIndexOf == -1) {
            return null;
        }
        return filePath.substring(lastIndexOf + 1);
    }

    public static String getFileNameOfDateTaken(String fileName) {
        int i;
        // A '(' (code 40) takes priority and the name is cut before the last one: "photo(2).jpg"
        // gives "photo".
        if (fileName.contains("(")) {
            i = fileName.lastIndexOf(40);
        } else if (fileName.contains("_") && fileName.split("_").length > 2) {
            i = fileName.lastIndexOf('_');
        } else {
            i = fileName.lastIndexOf(46);
        }
        // No matching separator at all returns the name unchanged.
        if (i == -1) {
            return fileName;
        }
        return fileName.substring(0, i);
    }

    public static String getFileNameWithoutExtension(String fileName) {
        int lastIndexOf = fileName.lastIndexOf(46);
        // Strips only the last extension: "a.b.jpg" gives "a.b".
        return lastIndexOf == -1 ? fileName : fileName.substring(0, lastIndexOf);
    }

    public static String getFormattedDateTimeString(long currentTime, String skeleton) {
        // getBestDateTimePattern reorders and localises the skeleton for the default locale, so
        // the same skeleton prints differently per locale.
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)).format(new Date(currentTime));
    }

    public static String getMcc(Context context) {
        String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // The operator string must be longer than 3 characters; its first three form the MCC.
        // "123456" gives "123".
        if (networkOperator == null || networkOperator.length() <= 3) {
            Log.d(TAG, "getMcc : MCC is invalid");
            return null;
        }
        return networkOperator.substring(0, 3);
    }

    public static float getMegaPixelSize(Resolution resolution) {
        int width = resolution.getWidth();
        // Megapixels rounded to one decimal: 4032x3024 = 12,192,768 pixels, giving 12.19 × 10 =
        // 121.9, rounded to 122, which is 12.2.
        return Math.round(resolution.getHeight() * width / 1000000.0f * 10.0f) / 10.0f;
    }

    public static String getMnc(Context context) {
        String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // Same length rule as getMcc; the MNC is everything after the first three characters:
        // "123456" gives "456".
        if (networkOperator == null || networkOperator.length() <= 3) {
            Log.d(TAG, "getMNC : MNC is invalid");
            return null;
        }
        return networkOperator.substring(3);
    }

    public static float getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // reports 0.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return (float) resources.getDimension(identifier);
        }
        return 0.0f;
    }

    /**
     * Builds a matrix that maps points in sensor coordinates to the -1000..1000 range across the
     * preview-shaped crop. Each post* call applies after the previous ones, so the steps run in
     * source order.
     */
    public static Matrix getNormalizedMatrix(Rect activeArrayRect, Rect scalerCropRegion, Rect previewRect) {
        Matrix create = MatrixFactory.create();
        Rect cropRegionByPreviewAspectRatio = getCropRegionByPreviewAspectRatio(scalerCropRegion, previewRect);
        // The smaller of the crop-to-active-array ratios; with no zoom both ratios are 1 and the
        // scale about the centre in the next three steps does nothing.
        float min = Math.min(((float) scalerCropRegion.width()) / ((float) activeArrayRect.width()), ((float) scalerCropRegion.height()) / ((float) activeArrayRect.height()));
        create.postTranslate(-cropRegionByPreviewAspectRatio.centerX(), -cropRegionByPreviewAspectRatio.centerY());
        create.postScale(min, min);
        create.postTranslate(cropRegionByPreviewAspectRatio.centerX(), cropRegionByPreviewAspectRatio.centerY());
        // From here the crop's top-left moves to 0, its size scales to 2000 and the result shifts
        // by -1000. For a 4000-wide crop, its left edge maps to -1000 and its right edge to +1000.
        create.postTranslate((float) (-cropRegionByPreviewAspectRatio.left), (float) (-cropRegionByPreviewAspectRatio.top));
        create.postScale(2000.0f / ((float) cropRegionByPreviewAspectRatio.width()), 2000.0f / ((float) cropRegionByPreviewAspectRatio.height()));
        create.postTranslate(-1000.0f, -1000.0f);
        return create;
    }

    /**
     * Keeps sizes within 0.02 of the target long-over-short ratio and picks the one whose height
     * is nearest minHeight. Returns null when the list is null or nothing matches.
     */
    public static Size getOptimalPreviewCallbackSize(List<Size> previewSizes, AspectRatio aspectRatio, int minHeight) {
        if (previewSizes == null) {
            return null;
        }
        Size size = null;
        float ratio = aspectRatio.getRatio();
        double d = Double.MAX_VALUE;
        for (Size size2 : previewSizes) {
            // The first match is taken whatever its height. After that a candidate must reach
            // minHeight. Example: for minHeight 720 and 16:9 sizes 640x360, 1280x720 and
            // 1920x1080, the 360 entry is taken first, then replaced by 720 (gap 0).
            if (Math.abs(ratio - calculateRatio(size2.getWidth(), size2.getHeight())) < 0.02f && (size == null || size2.getHeight() >= minHeight)) {
                if (Math.abs(((double) size2.getHeight()) - ((double) minHeight)) < d) {
                    size = size2;
                    d = Math.abs(((double) size2.getHeight()) - ((double) minHeight));
                }
            }
        }
        return size;
    }

    public static Size getOptimalPreviewSize(Activity activity, List<Size> sizes, AspectRatio targetRatio) {
        if (sizes == null) {
            return null;
        }
        // Target height is the shorter screen side from getScreenPixels, so preview height is
        // matched against it in either orientation.
        Size screenPixels = getScreenPixels(activity);
        Point create = PointFactory.create();
        create.x = screenPixels.getWidth();
        create.y = screenPixels.getHeight();
        int targetHeight = Math.min(create.y, create.x);
        if (targetHeight <= 0) {
            targetHeight = create.y;
        }
        Size size = null;
        double d = Double.MAX_VALUE;
        double d2 = Double.MAX_VALUE;
        for (Size size2 : sizes) {
            // Ratio here is width over height, not long over short as in calculateRatio, so a size
            // only matches in the targetRatio's own orientation.
            float sizeRatio = ((float) size2.getWidth()) / size2.getHeight();
            // Strict less-than keeps the earlier of two sizes with equal height gaps.
            if (AspectRatio.compareRatio(targetRatio.getRatio(), sizeRatio) == 0 && Math.abs(size2.getHeight() - targetHeight) < d2) {
                d2 = Math.abs(size2.getHeight() - targetHeight);
                size = size2;
            }
        }
        // When no size has the target ratio, the second pass ignores ratio and takes the height
        // nearest the target; an empty list still ends with null.
        if (size == null) {
            Log.w(TAG, "No preview size match the aspect ratio");
            for (Size size3 : sizes) {
                if (Math.abs(size3.getHeight() - targetHeight) < d) {
                    d = Math.abs(size3.getHeight() - targetHeight);
                    size = size3;
                }
            }
        }
        return size;
    }

    public static String getOrientationString(int deviceOrientation, int currentViewOrientation, boolean isFrontCamera, boolean isFolderCover) {
        // Dividing by 90 turns 0, 90, 180 and 270 into "0" to "3".
        return Integer.toString(getDeviceOrientation(deviceOrientation, currentViewOrientation, isFrontCamera, isFolderCover) / 90);
    }

    public static String getRootDirectoryPath() {
        // Under the folder named by the system property device.root (unset on a phone: the device's own root).
        String root = System.getProperty("device.root", "");
        // The maintenance user, id 77, gets its own directory under the same root prefix.
        if (isMaintenanceUser()) {
            return root + ROOT_DIRECTORY_PATH_MAINTENANCE;
        }
        return root + ROOT_DIRECTORY_PATH;
    }

    public static Rect getRotatedPreviewRect(int displayRotation, Size previewSize, Rect centerRect) {
        // i is the centre rect's height. For 90 and 270 the rect is rebuilt with width and height
        // swapped and centred in previewSize. Example: a 1600x900 rect in a 1000x2000 preview
        // gives (50, 200, 950, 1800). Other rotations return centerRect itself.
        int i = centerRect.bottom - centerRect.top;
        if (displayRotation != 90 && displayRotation != 270) {
            return centerRect;
        }
        int width = (previewSize.getWidth() - i) / 2;
        int height = (previewSize.getHeight() - centerRect.width()) / 2;
        return RectFactory.create(width, height, width + i, centerRect.width() + height);
    }

    public static String getSamsungAccountName(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account samsungAccount = null;
        if (accountManager != null) {
            try {
                // Only the first account of this type is used. A SecurityException from the query
                // is logged and the method returns null, as it does when no such account exists.
                Account[] accountsByType = accountManager.getAccountsByType("com.osp.app.signin");
                if (accountsByType.length > 0) {
                    samsungAccount = accountsByType[0];
                }
            } catch (SecurityException unused) {
                Log.e(TAG, "SecurityException of account!");
            }
        }
        if (samsungAccount != null) {
            return samsungAccount.name;
        }
        return null;
    }

    public static Rect getScalerCropRegion(int zoomValue, Rect activeSensorSize, int cameraId) {
        // Values up to 1000 return the full active array. The exception is camera id 1 on devices
        // with the front wide camera feature, where the crop is still computed.
        if (zoomValue <= 1000 && (!FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) || cameraId != 1)) {
            return activeSensorSize;
        }
        // Values below 1000 are remapped to 1600 minus the value: 900 becomes 700 and 600 becomes
        // 1000. The divide by 1000 then gives the factor.
        float adjustedZoom = (float) (zoomValue < 1000 ? 1600 - zoomValue : zoomValue);
        int width = activeSensorSize.width();
        int height = activeSensorSize.height();
        float zoomFactor = adjustedZoom / 1000.0f;
        // Crop width is kept a multiple of 4
        float cropWidth = (zoomFactor < 1.0f ? Math.round(((float) width) * zoomFactor / 4.0f) : Math.round(((float) width) / zoomFactor / 4.0f)) * 4;
        // Height follows the sensor's own aspect. Example: 4000x3000 at zoom 2000 gives a crop
        // width of round(4000 / 2 / 4) × 4 = 2000 and a height of 1500.
        float cropHeight = cropWidth / ((float) activeSensorSize.width()) * ((float) activeSensorSize.height());
        // Only an exact remainder of 1 is bumped, so odd whole heights become even; fractional
        // heights pass through unchanged.
        if (cropHeight % 2.0f == 1.0f) {
            cropHeight += 1.0f;
        }
        int widthInset = (int) (((float) width) - cropWidth);
        int heightInset = (int) (((float) height) - cropHeight);
        // The insets are halved with integer division and applied to each side. In the 2000
        // example this gives (1000, 750, 3000, 2250).
        return RectFactory.create(widthInset / 2, heightInset / 2, width - (widthInset / 2), height - (heightInset / 2));
    }

    public static int getScreenPixelLongAxis(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Longer side of the current window bounds, so it reflects the window, not the physical
        // panel, in multi-window.
        return Math.max(windowManager.getCurrentWindowMetrics().getBounds().width(), windowManager.getCurrentWindowMetrics().getBounds().height());
    }

    /**
     * Window bounds minus overlays. While the pin edge panel runs, its width and the navigation
     * bar height are subtracted. Example: 2000x1200 with a 100 panel and a 48 bar gives 1900x1152.
     */
    public static Size getScreenPixels(Context context) {
        int widthInset;
        int heightInset;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (PinEdgeUtil.isPinEdgePanelRunning(context)) {
            widthInset = PinEdgeUtil.getPinEdgePanelWidth(context);
            heightInset = (int) getNavigationBarHeight(context);
        } else {
            heightInset = 0;
            widthInset = 0;
        }
        Insets insetsIgnoringVisibility = windowManager.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.displayCutout());
        // On tablets with cutout setting 2, each inset becomes at least the sum of the cutout's
        // opposite insets. Example: a panel of 100 against cutout left+right of 120 takes 120.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && SemActivityTaskManager.getInstance().getCameraCutoutSetting(UserHandle.semGetMyUserId(), context.getPackageName()) == 2) {
            widthInset = Math.max(widthInset, insetsIgnoringVisibility.left + insetsIgnoringVisibility.right);
            heightInset = Math.max(heightInset, insetsIgnoringVisibility.top + insetsIgnoringVisibility.bottom);
        }
        return SizeFactory.create(windowManager.getCurrentWindowMetrics().getBounds().width() - widthInset, windowManager.getCurrentWindowMetrics().getBounds().height() - heightInset);
    }

    public static Bitmap getStampTextBitmap(Context context, float fontSize, String comment) {
        // Bold style applied on top of the "sec" family.
        Typeface create = Typeface.create(Typeface.create("sec", 0), 1);
        int stringWidth = (int) TextUtil.getStringWidth(comment, fontSize, create);
        int stringHeight = (int) TextUtil.getStringHeight(comment, fontSize, create);
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(context.getResources().getColor(AppResources.color.default_white_color));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize);
        textPaint.setTypeface(create);
        // First pass draws the filled, centred text; the bitmap is sized to the measured string so
        // a single line fits.
        StaticLayout build = StaticLayout.Builder.obtain(comment, 0, comment.length(), textPaint, stringWidth).setAlignment(Layout.Alignment.ALIGN_CENTER).setBreakStrategy(2).setIncludePad(false).setMaxLines(1).build();
        Bitmap createBitmap = Bitmap.createBitmap(stringWidth, stringHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        build.draw(canvas);
        // Second pass reuses the same paint, switched to stroke with a half-alpha colour, and
        // draws an outline over the fill on the same canvas.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth((float) context.getResources().getInteger(AppResources.integer.effect_title_stroke_width));
        textPaint.setColor(context.getResources().getColor(AppResources.color.half_alpha_text_stroke_color));
        StaticLayout.Builder.obtain(comment, 0, comment.length(), textPaint, stringWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setBreakStrategy(2).setIncludePad(false).setMaxLines(1).build().draw(canvas);
        return createBitmap;
    }

    public static Drawable getStateDrawable(Context context, int normalImg, int pressedImg, int disabledImg, int focusedImg, int selectedImg) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = null;
        // A resource id of 0 means no drawable for that state, and its state entry is not added.
        Drawable drawable2 = normalImg == 0 ? null : AppCompatResources.getDrawable(context, normalImg);
        Drawable drawable3 = pressedImg == 0 ? null : AppCompatResources.getDrawable(context, pressedImg);
        Drawable drawable4 = focusedImg == 0 ? null : AppCompatResources.getDrawable(context, focusedImg);
        Drawable drawable5 = disabledImg == 0 ? null : AppCompatResources.getDrawable(context, disabledImg);
        if (selectedImg != 0) {
            drawable = AppCompatResources.getDrawable(context, selectedImg);
        }
        // StateListDrawable uses the first entry whose states match, so the order disabled,
        // selected, pressed, focused, enabled sets their priority.
        if (drawable5 != null) {
            int[] iArr = new int[1];
            iArr[0] = -16842910;
            stateListDrawable.addState(iArr, drawable5);
        }
        if (drawable != null) {
            int[] iArr2 = new int[2];
            iArr2[0] = 16842913;
            iArr2[1] = 16842910;
            stateListDrawable.addState(iArr2, drawable);
        }
        if (drawable3 != null) {
            int[] iArr3 = new int[2];
            iArr3[0] = 16842919;
            iArr3[1] = 16842910;
            stateListDrawable.addState(iArr3, drawable3);
        }
        if (drawable4 != null) {
            int[] iArr4 = new int[2];
            iArr4[0] = 16842910;
            iArr4[1] = 16842908;
            stateListDrawable.addState(iArr4, drawable4);
        }
        if (drawable2 != null) {
            int[] iArr5 = new int[1];
            iArr5[0] = 16842910;
            stateListDrawable.addState(iArr5, drawable2);
            // The empty state array matches anything, so the normal image also serves as the
            // fallback. Without a normal image no fallback entry exists.
            stateListDrawable.addState(new int[0], drawable2);
        }
        return stateListDrawable;
    }

    public static float getTotalRamInGb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // Decimal gigabytes: 8,000,000,000 bytes gives 8.0. When no ActivityManager is available
        // totalMem keeps its default 0 and the result is 0.
        return ((float) memoryInfo.totalMem) / 1.0E9f;
    }

    private static Rect getTouchAeAfRestrictedArea(Rect... rects) {
        // Starts from an empty rect; union with the first non-empty rect takes that rect's bounds,
        // and later ones grow them.
        Rect rect = new Rect();
        if (rects != null) {
            for (Rect rect2 : rects) {
                rect.union(rect2);
            }
        }
        return rect;
    }

    private static Rect getTouchAeAfRestrictedLeftArea(CameraContext cameraContext) {
        // Yields null when the context has no layer manager; otherwise LayerManagerFunction with
        // code 0 produces the rect.
        return (Rect) Optional.ofNullable(cameraContext.getLayerManager()).map(new LayerManagerFunction(cameraContext, 0)).orElse(null);
    }

    private static Rect getTouchAeAfRestrictedRightArea(CameraContext cameraContext) {
        // Same as the left variant with code 1.
        return (Rect) Optional.ofNullable(cameraContext.getLayerManager()).map(new LayerManagerFunction(cameraContext, 1)).orElse(null);
    }

    public static Point getTransformedFocusArea(Point point, Size previewSize, Rect scalerCropRegion, CameraContext cameraContext) {
        // Half the preview size, used as the focus box's half width and height.
        int width = previewSize.getWidth() / 2;
        int height = previewSize.getHeight() / 2;
        // On tablets, screen size and view orientation pick a helper. -90 and 90 go to the
        // landscape helper, the second one reversed. 0 and 180 go to the portrait helper, the
        // first one reversed.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            int width2 = getScreenPixels(cameraContext.getContext()).getWidth();
            int height2 = getScreenPixels(cameraContext.getContext()).getHeight();
            int currentViewOrientation = getCurrentViewOrientation(cameraContext.getContext());
            if (currentViewOrientation == -90) {
                return getTransformedFocusAreaForTabletLandscape(point, width, height, width2, height2, false, scalerCropRegion, cameraContext);
            }
            if (currentViewOrientation == 0) {
                return getTransformedFocusAreaForTabletPortrait(point, width, height, width2, height2, true, scalerCropRegion, cameraContext);
            }
            if (currentViewOrientation == 90) {
                return getTransformedFocusAreaForTabletLandscape(point, width, height, width2, height2, true, scalerCropRegion, cameraContext);
            }
            if (currentViewOrientation == 180) {
                return getTransformedFocusAreaForTabletPortrait(point, width, height, width2, height2, false, scalerCropRegion, cameraContext);
            }
        }
        // Keeps the whole focus box inside the crop region by clamping the centre inward by half
        // the preview size. Example: crop 4000x3000 with a 400x300 preview clamps (100, 2900) to
        // (200, 2850).
        return PointFactory.create(clamp(point.x, scalerCropRegion.left + width, scalerCropRegion.right - width), clamp(point.y, scalerCropRegion.top + height, scalerCropRegion.bottom - height));
    }

    private static Point getTransformedFocusAreaForTabletLandscape(Point cameraMiddlePos, int w, int h, int screenMiddleW, int screenMiddleH, boolean isReversed, Rect scalerCropRegion, CameraContext cameraContext) {
        // Margin used in the tests below to decide whether there is room for the focus box above a
        // restricted area.
        int dimension = (int) cameraContext.getContext().getResources().getDimension(AppResources.dimen.ae_af_top_margin);
        // In landscape the axes are swapped. clamp2 (x) is compared with screen-height values, and
        // clamp3 (y) with the restricted rects' left and right edges. That is why the final clamp
        // uses h on x and w on y.
        int clamp2 = clamp(cameraMiddlePos.x, scalerCropRegion.left, scalerCropRegion.right);
        int clamp3 = clamp(cameraMiddlePos.y, scalerCropRegion.top, scalerCropRegion.bottom);
        Rect touchAeAfRestrictedLeftArea = getTouchAeAfRestrictedLeftArea(cameraContext);
        Rect touchAeAfRestrictedRightArea = getTouchAeAfRestrictedRightArea(cameraContext);
        // Move the focus point out of the restricted areas; an adjustment for the left area skips the right one
        adjust:
        if (isReversed) {
            if (!touchAeAfRestrictedLeftArea.isEmpty()) {
                int i = touchAeAfRestrictedLeftArea.right;
                // The left area overlaps when its right edge passes the box's near side (y - w)
                // and its top lies above the box's bottom on the other axis.
                if (i > clamp3 - w) {
                    int top = touchAeAfRestrictedLeftArea.top;
                    int i7 = (screenMiddleH - clamp2) + h;
                    if (top < i7) {
                        // Moves along y past the area's right edge when that distance is smaller
                        // than the overlap on the other axis and still fits in the crop; otherwise
                        // moves x so the box clears the area's top.
                        if ((i - clamp3) + w < i7 - top && (i - clamp3) + w < scalerCropRegion.right - clamp2) {
                            clamp3 = i + w;
                        } else {
                            clamp2 = (screenMiddleH - top) + h;
                        }
                        // After the left area has been handled, the right area is skipped, so only
                        // one adjustment happens per call.
                        break adjust;
                    }
                }
            }
            if (!touchAeAfRestrictedRightArea.isEmpty()) {
                int i2 = touchAeAfRestrictedRightArea.left;
                if (i2 < clamp3 + w) {
                    int top = touchAeAfRestrictedRightArea.top;
                    int i8 = (screenMiddleH - clamp2) + h;
                    // The right area is also handled when too little room remains above it (top
                    // minus margin minus the box height). In that case the point is always moved
                    // sideways along y.
                    if (top < i8 || (top - dimension) - (h * 2) <= screenMiddleH - scalerCropRegion.right) {
                        if (((clamp3 + w) - i2 < i8 - top && (clamp3 + w) - i2 < scalerCropRegion.right - clamp2) || (top - dimension) - (h * 2) <= screenMiddleH - scalerCropRegion.right) {
                            clamp3 = i2 - w;
                        } else {
                            clamp2 = (screenMiddleH - top) + h;
                        }
                    }
                }
            }
        } else {
            if (!touchAeAfRestrictedLeftArea.isEmpty()) {
                int i4 = touchAeAfRestrictedLeftArea.left;
                // Not reversed, y is measured from the opposite side (screenMiddleW - y), so the
                // left area is tested as if the screen were mirrored.
                if (i4 < (screenMiddleW - clamp3) + w) {
                    int top = touchAeAfRestrictedLeftArea.top;
                    if (top < clamp2 + h) {
                        // Picks the smaller move: sideways along the mirrored y, or up along x so
                        // the box ends just above the area's top.
                        if (((screenMiddleW - i4) + w) - clamp3 < (clamp2 + h) - top && ((screenMiddleW - i4) + w) - clamp3 < clamp2 - scalerCropRegion.left) {
                            clamp3 = (screenMiddleW - i4) + w;
                        } else {
                            clamp2 = top - h;
                        }
                        break adjust;
                    }
                }
            }
            if (!touchAeAfRestrictedRightArea.isEmpty()) {
                int i5 = touchAeAfRestrictedRightArea.right;
                if (i5 > (screenMiddleW - clamp3) - w) {
                    int top = touchAeAfRestrictedRightArea.top;
                    // As in the reversed branch, shortage of room above the area forces the
                    // sideways move.
                    if (top < clamp2 + h || (top - (h * 2)) - dimension < scalerCropRegion.left) {
                        if ((((i5 - screenMiddleW) + clamp3) + w < (clamp2 + h) - top && ((i5 - screenMiddleW) + clamp3) + w < clamp2 - scalerCropRegion.left) || (top - (h * 2)) - dimension < scalerCropRegion.left) {
                            clamp3 = (screenMiddleW - i5) - w;
                        } else {
                            clamp2 = top - h;
                        }
                    }
                }
            }
        }
        // Final clamp keeps the swapped-axis box inside the crop region after any shift.
        return PointFactory.create(clamp(clamp2, scalerCropRegion.left + h, scalerCropRegion.right - h), clamp(clamp3, scalerCropRegion.top + w, scalerCropRegion.bottom - w));
    }

    private static Point getTransformedFocusAreaForTabletPortrait(Point cameraMiddlePos, int w, int h, int screenMiddleW, int screenMiddleH, boolean isReversed, Rect scalerCropRegion, CameraContext cameraContext) {
        // Both coordinates are first clamped into the crop; the restricted-area tests then work in
        // screen coordinates, mirrored when not reversed.
        int clamp = clamp(cameraMiddlePos.x, scalerCropRegion.left, scalerCropRegion.right);
        int clamp2 = clamp(cameraMiddlePos.y, scalerCropRegion.top, scalerCropRegion.bottom);
        Rect touchAeAfRestrictedLeftArea = getTouchAeAfRestrictedLeftArea(cameraContext);
        Rect touchAeAfRestrictedRightArea = getTouchAeAfRestrictedRightArea(cameraContext);
        // Move the focus point out of the restricted areas along the shorter direction
        adjust:
        if (isReversed) {
            // Reversed: the left area wins; the right area is checked only when the left one does
            // not overlap the box.
            if (!touchAeAfRestrictedLeftArea.isEmpty() && touchAeAfRestrictedLeftArea.right > clamp - w && touchAeAfRestrictedLeftArea.top < h + clamp2) {
                // Moves along whichever axis is closer to the area's edge. Example: right edge 10
                // px away but top 40 px away pushes x to right + w.
                if (Math.abs(touchAeAfRestrictedLeftArea.right - clamp) < Math.abs(touchAeAfRestrictedLeftArea.top - clamp2)) {
                    clamp = touchAeAfRestrictedLeftArea.right + w;
                } else {
                    clamp2 = touchAeAfRestrictedLeftArea.top - h;
                }
            } else if (!touchAeAfRestrictedRightArea.isEmpty()) {
                int i2 = touchAeAfRestrictedRightArea.left;
                if (i2 < clamp + w && touchAeAfRestrictedRightArea.top < h + clamp2) {
                    if (Math.abs(i2 - clamp) < Math.abs(touchAeAfRestrictedRightArea.top - clamp2)) {
                        clamp = touchAeAfRestrictedRightArea.left - w;
                    } else {
                        clamp2 = touchAeAfRestrictedRightArea.top - h;
                    }
                }
            }
        } else {
            // Not reversed, positions are mirrored as screenMiddleW - left and screenMiddleH -
            // top, and the right area is tested first.
            if (!touchAeAfRestrictedRightArea.isEmpty()) {
                int i3 = touchAeAfRestrictedRightArea.left;
                if (screenMiddleW - i3 > clamp - w && screenMiddleH - touchAeAfRestrictedRightArea.top > clamp2 - h) {
                    if (Math.abs(((screenMiddleW - i3) - clamp) + w) < Math.abs(((screenMiddleH - touchAeAfRestrictedRightArea.top) - clamp2) + h)) {
                        clamp = (screenMiddleW - touchAeAfRestrictedRightArea.left) + w;
                    } else {
                        clamp2 = (screenMiddleH - touchAeAfRestrictedRightArea.top) + h;
                    }
                    // A handled right area skips the left-area test.
                    break adjust;
                }
            }
            if (!touchAeAfRestrictedLeftArea.isEmpty()) {
                int i4 = touchAeAfRestrictedLeftArea.right;
                if (screenMiddleW - i4 < clamp + w && screenMiddleH - touchAeAfRestrictedLeftArea.top > clamp2 - h) {
                    if (Math.abs(((screenMiddleW - i4) - clamp) - w) < Math.abs(((screenMiddleH - touchAeAfRestrictedLeftArea.top) - clamp2) + h)) {
                        clamp = (screenMiddleW - touchAeAfRestrictedLeftArea.right) - w;
                    } else {
                        clamp2 = (screenMiddleH - touchAeAfRestrictedLeftArea.top) + h;
                    }
                }
            }
        }
        // The clamp uses w on x and h on y here, the unswapped axes, unlike the landscape helper.
        return PointFactory.create(clamp(clamp, scalerCropRegion.left + w, scalerCropRegion.right - w), clamp(clamp2, scalerCropRegion.top + h, scalerCropRegion.bottom - h));
    }

    public static int getViewAbsolutePositionY(View view, int deviceOrientation, int screenHeight) {
        int[] iArr = new int[2];
        // Location is relative to the window, not the screen.
        view.getLocationInWindow(iArr);
        // When the device is rotated 90 the window x stands in for the vertical position.
        if (deviceOrientation == 90) {
            return iArr[0];
        }
        if (deviceOrientation == -90) {
            // At -90 the position is mirrored against screenHeight. On non-tablets a rotated
            // view's width is also subtracted, because its rotated extent lies on that axis.
            return (screenHeight - iArr[0]) - (((int) view.getRotation() == 0 || FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) ? 0 : view.getWidth());
        }
        // Tablets with a view rotated 270 subtract the width; in every other case the window y is
        // returned unchanged.
        return iArr[1] - (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && ((int) view.getRotation()) == 270 ? view.getWidth() : 0);
    }

    public static int getWatermarkCountdownIndex(Context context) {
        String string = context.getString(AppResources.string.watermark_countdown);
        // The countdown label is appended after the deduplicated date formats, so its index is 3,
        // or 2 when two date formats printed alike; -1 if absent.
        CharSequence[] watermarkDateString = getWatermarkDateString(context, true);
        for (int i = 0; i < watermarkDateString.length; i++) {
            if (string.equals(watermarkDateString[i].toString())) {
                return i;
            }
        }
        return -1;
    }

    public static String getWatermarkDateString(Context context, int formatIndex, String baseTime, long currentTime) {
        Log.v(TAG, "getWatermarkDateString : formatIndex=" + formatIndex);
        // length counts the distinct date formats in the displayed list, which excludes the
        // countdown entry.
        int length = getWatermarkDateString(context, true).length - 1;
        // When only two date formats are shown, list positions 1 and 2 shift up to format ids 2
        // and 3. Position 2 is then the countdown, which format id 3 handles.
        if (length == 2 && formatIndex != 0 && formatIndex != 3) {
            formatIndex++;
        }
        if (formatIndex == 0) {
            return getFormattedDateTimeString(currentTime, "MMMM dd, yyyy");
        }
        if (formatIndex == 1) {
            return getFormattedDateTimeString(currentTime, "MMM dd,yyyy");
        }
        if (formatIndex == 2) {
            return getFormattedDateTimeString(currentTime, "yyyy.MM.dd");
        }
        if (formatIndex == 3) {
            // An empty base time returns the empty string instead of being parsed.
            if (baseTime.isEmpty()) {
                return baseTime;
            }
            Calendar currentCalendar = getCurrentCalendar();
            Date date2 = getDate(new SimpleDateFormat("yyyy:MM:dd"), baseTime);
            Calendar instance = new GregorianCalendar();
            instance.setTime(date2);
            // Whole days from the base date to today's midnight, truncated. A base 10 days back
            // gives 10; one 3 days ahead gives -3.
            long days = (currentCalendar.getTimeInMillis() - instance.getTimeInMillis()) / 1000 / 86400;
            // Non-negative counts get "D+", as in "D+10"; negative ones keep their own sign after
            // "D", as in "D-3".
            String sb = androidx.compose.foundation.text.a_2.newBuilder(days >= 0 ? "D+" : "D").append(String.valueOf(days)).toString();
            Log.v(TAG, androidx.compose.foundation.text.a_2.newBuilderLongStrings(days, "getWatermarkDateString : D-day=", ", selectedTime=").append(instance.getTimeInMillis()).append(", currentTime=").append(currentCalendar.getTimeInMillis()).toString());
            return sb;
        }
        // Any index other than 0 to 3, after the shift above, throws.
        throw new RuntimeException(KeyHelper.formatInt(formatIndex, "Not supported date format index : "));
    }

    public static String getWatermarkTimeString(int cursorPos, long currentTime) {
        // Cursor position 0 selects the 12-hour skeleton with AM/PM; any other selects 24-hour.
        String str = "h:mm a";
        if (cursorPos != 0) {
            str = "HH:mm";
        }
        java.text.DateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), str));
        // unicodeWrap isolates the time so its digits and AM/PM keep their order inside
        // right-to-left text.
        return BidiFormatter.getInstance().unicodeWrap(dateFormat.format(new Date(currentTime)));
    }

    /**
     * Android for Work: the app runs in a managed (work) profile.
     */
    public static boolean isAFWMode(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A missing UserManager counts as not managed.
        return userManager != null && userManager.isManagedProfile();
    }

    public static boolean isAFWForCL(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            return false;
        }
        List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
        if (activeAdmins == null) {
            return false;
        }
        // True as soon as any active admin's package is the device owner; no admins or no policy
        // service gives false.
        for (ComponentName componentName : activeAdmins) {
            if (devicePolicyManager.isDeviceOwnerApp(componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityEmbedded(Activity activity) {
        // Asks the embedding controller for this activity whether it runs inside an embedded
        // split.
        return ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity);
    }

    public static boolean isBluetoothDisplayConnected(Context context) {
        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)) {
            Log.i(TAG, "isBluetoothDisplayConnected : display name : " + display.getName() + ", state : " + display.getState());
            // Matches only a presentation display with that exact name whose state is 2.
            if ("LiteSmartMirroring".equals(display.getName()) && display.getState() == 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChildAccount(Context context) {
        // Always false when the Korea country feature is set, without calling the provider.
        if (FeatureChecker.isSupported(CameraFeature.IS_COUNTRY_KOREA)) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = null;
        try {
            bundle = contentResolver.call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"), "isChildAccount", "YOUR_SAMSUNG_ACCOUNT_CLIENT_ID", (Bundle) null);
        } catch (Exception e) {
            Log.e(TAG, "isChildAccount: error in content resolver call" + e);
        }
        if (bundle == null) {
            return false;
        }
        // Result code defaults to 1 when absent. Only code 0 with the message "true" counts as a
        // child account; other codes are logged and give false.
        int i = bundle.getInt("result_code", 1);
        String string = bundle.getString("result_message", "");
        if (i == 0) {
            if ("true".equals(string)) {
                KeyHelper.logWithTag("isChildAccount: the current account is child account: ", string, TAG);
                return true;
            }
            KeyHelper.logWithTag("isChildAccount: the current account is not child account: ", string, TAG);
            return false;
        }
        Log.i(TAG, "isChildAccount resultCode: " + i + " errorMessage: " + string);
        return false;
    }

    public static boolean isDarkMode(Configuration configuration) {
        // Masks uiMode with 48 and requires exactly 32.
        return (configuration.uiMode & 48) == 32;
    }

    public static final boolean isDebuggableBinary() {
        String str = Build.TYPE;
        // True only for the eng and userdebug build types.
        return "eng".equals(str) || "userdebug".equals(str);
    }

    @Deprecated
    public static boolean isDeviceScreenWideRatio(Activity activity) {
        Size screenPixels = getScreenPixels(activity);
        // Width over height, so only a landscape-shaped screen can match 16:9 here; the guideline
        // helpers use long over short instead.
        if (AspectRatio.compareRatio(((float) screenPixels.getWidth()) / ((float) screenPixels.getHeight()), AspectRatio.RATIO_16x9.getRatio()) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isDexDesktopMode(Context context) {
        // A UI context on display 0 is treated as not being in desktop mode.
        if (context.isUiContext() && context.getDisplay().getDisplayId() == 0) {
            return false;
        }
        // The newer tablet mode, per isNewDexMode, is excluded before displays are scanned.
        if (isNewDexMode(context.getResources().getConfiguration())) {
            return false;
        }
        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            // Same value as FLAG_EXTERNAL_DESKTOP_WINDOWING; any display with that flag set gives
            // true.
            if ((display.getFlags() & 131072) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDexMode(Context context) {
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getApplicationContext().getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            // True only when the reported state's enabled field equals 4.
            if (desktopModeState != null && desktopModeState.enabled == 4) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDexStandAloneMode(Context context) {
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getApplicationContext().getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            if (desktopModeState != null) {
                // Display type 101 is the only one that counts.
                return desktopModeState.getDisplayType() == 101;
            }
        }
        return false;
    }

    public static boolean isDoEnabled() {
        return SemSystemProperties.getBoolean("persist.sys.knox.device_owner", false);
    }

    public static boolean isEasyMode(Context context) {
        // Default 1 means a missing setting reads as not easy mode; only a stored 0 reports true.
        return Settings.System.getInt(context.getContentResolver(), "easy_mode_switch", 1) == 0;
    }

    public static boolean isEnabledTaskBar(Context context) {
        // Missing setting defaults to 0, meaning the task bar is off.
        return Settings.Global.getInt(context.getContentResolver(), "task_bar", 0) == 1;
    }

    public static boolean isExternalDisplayConnected(Context context) {
        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)) {
            // The first presentation display of type 2 gives true.
            if (display.semGetType() == 2) {
                Log.i(TAG, "External display connected");
                return true;
            }
        }
        return false;
    }

    public static boolean isFMPlayerActive(Context context) {
        if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).semIsFmRadioActive()) {
            Log.v(TAG, "FMplayer Active");
            return true;
        }
        Log.d(TAG, "FMplayer not Active");
        return false;
    }

    public static boolean isFitToActiveDisplay(Context context) {
        return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).semIsFitToActiveDisplay();
    }

    public static boolean isGoogleCastConnected(Context context) {
        if (mMediaRouter == null) {
            mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        }
        MediaRouter.RouteInfo selectedRoute = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_REMOTE_DISPLAY);
        // The route must support remote display, report no device address and have status code 6;
        // failing any of these gives false.
        if ((selectedRoute.getSupportedTypes() & MediaRouter.ROUTE_TYPE_REMOTE_DISPLAY) == 0 || selectedRoute.semGetDeviceAddress() != null || selectedRoute.semGetStatusCode() != 6) {
            return false;
        }
        // Beyond that, it needs a presentation display or a description containing "Audio".
        if (selectedRoute.getPresentationDisplay() != null || (selectedRoute.getDescription() != null && selectedRoute.getDescription().toString().contains("Audio"))) {
            return true;
        }
        return false;
    }

    public static boolean isHebrewLanguage() {
        // Checks both "iw" and "he", since Locale has reported Hebrew under either code.
        return "iw".equals(Locale.getDefault().getLanguage()) || "he".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isHideCameraCutout(View view, WindowInsets insets) {
        // True only when the display has a cutout but the insets hide it: no DisplayCutout in the
        // insets and a zero top cutout inset.
        if (view.getDisplay() == null || view.getDisplay().getCutout() == null || insets.getDisplayCutout() != null || insets.getInsetsIgnoringVisibility(WindowInsets.Type.displayCutout()).top != 0) {
            return false;
        }
        return true;
    }

    public static boolean isHighlightButtonsOn(Context context) {
        // Any non-zero value turns highlighting on; missing defaults to off.
        return Settings.Global.getInt(context.getContentResolver(), "show_button_background", 0) != 0;
    }

    public static boolean isKNOXMode(Context context) {
        try {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (userManager != null) {
                return userManager.semIsManagedProfile();
            }
            return false;
        } catch (NoSuchMethodError unused) {
            return false;
        }
    }

    /**
     * The form without a context: the same rule, asked through the application's context.
     */
    public static boolean isKNOXMode() {
        return isKNOXMode(FeatureLoader.getAppContext());
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
            return false;
        }
        return true;
    }

    public static boolean isKoreanLanguage() {
        return "ko".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isLandscape(float rotationValue) {
        return isLandscapeForward(rotationValue) || isLandscapeReverse(rotationValue);
    }

    public static boolean isLandscapeForward(float rotationValue) {
        // Exact float comparison, so only 90.0 is forward landscape; 89.9 is neither side.
        return rotationValue == 90.0f;
    }

    public static boolean isLandscapeReverse(float rotationValue) {
        return rotationValue == -90.0f;
    }

    public static boolean isLaunchAvailable(Context context, Intent intent) {
        // Flag 65536 is passed to the query; the result is true when at least one activity
        // resolves the intent.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536)).isEmpty();
    }

    public static boolean isLearnHowLinkNotSupportedCountryAndLanguage() {
        // The country code is upper-cased and compared with full country names; the language is
        // compared as Locale.getLanguage returns it.
        String upperCase = SemSystemProperties.getCountryCode().toUpperCase(Locale.getDefault());
        String language = Locale.getDefault().getLanguage();
        if ("HONG KONG".equals(upperCase) && (language.equals("zh") || language.equals("zh-HK"))) {
            return true;
        }
        if ("SAUDI ARABIA".equals(upperCase) && (language.equals("ar") || language.equals("ar-SA"))) {
            return true;
        }
        if ("UAE".equals(upperCase) && (language.equals("ar") || language.equals("ar-AE"))) {
            return true;
        }
        return false;
    }

    /**
     * A live demo unit. Nothing in the tree tells how such a unit is known (its callers pair it with
     * the shop-demo setting, isShopDemo), so no device counts as one.
     */
    public static boolean isLDUModel() {
        return false;
    }

    public static boolean isLocaleRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    public static boolean isMaintenanceUser() {
        // 77 matches MAINTENANCE_MODE_USER.
        return UserHandle.semGetMyUserId() == 77;
    }

    public static boolean isMediaScannerScanning(Context context) {
        boolean isScanning = false;
        Cursor query = context.getContentResolver().query(MediaStore.getMediaScannerUri(), new String[]{"volume"}, null, null, null);
        if (query != null) {
            try {
                // Counts as scanning only when the scanner returns exactly one row whose volume is
                // "external" or "internal"; no cursor, zero rows or several rows give false.
                if (query.getCount() == 1) {
                    query.moveToFirst();
                    String volume = query.getString(0);
                    if ("external".equals(volume) || "internal".equals(volume)) {
                        isScanning = true;
                    }
                }
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        Log.v(TAG, "MediaScanning..." + isScanning);
        return isScanning;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                Log.v(TAG, "Network type: " + activeNetworkInfo.getType());
                // Only Wi-Fi and mobile networks count; any other active network type, or none,
                // gives false.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public static boolean isNewDexMode(Configuration configuration) {
        // Non-tablets skip the reflection and give false.
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            return false;
        }
        try {
            Class<?> cls = configuration.getClass();
            // Reads through reflection, comparing the static DEX_MODE_NEXT_GEN value with this
            // configuration's dexMode. getInt on a static field ignores its argument. Builds
            // without these fields fall into the catch and give false.
            if (cls.getField("DEX_MODE_NEXT_GEN").getInt(cls) != cls.getField("dexMode").getInt(configuration)) {
                return false;
            }
            return true;
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException unused) {
            return false;
        }
    }

    public static boolean isOnboardingSuccess(Activity activity) {
        // Reads the flag written by saveOnboardingResult; false until that has stored true.
        return SharedPreferencesHelper.loadPreferences(activity, "pref_key_onboarding", false);
    }

    public static boolean isOwner() {
        // True only for user id 0.
        return UserHandle.semGetMyUserId() == 0;
    }

    public static boolean isPortrait(float rotationValue) {
        // Exact float comparison against 0 and 180; -90 and 90 are the landscape values.
        return rotationValue == 0.0f || rotationValue == 180.0f;
    }

    public static boolean isPortraitReverse(float rotationValue) {
        return rotationValue == 180.0f;
    }

    public static boolean isPresentationDisplayAvailable(Context context) {
        // Null when no live-video route is selected or it has no presentation display.
        MediaRouter.RouteInfo selectedRoute = ((MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE)).getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        return selectedRoute != null && selectedRoute.getPresentationDisplay() != null;
    }

    public static boolean isQuickLaunchUsingFunctionKeySupported(Context context) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS)) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Double-press must not be turned off (missing counts as on), and its type must be 0.
        if (Settings.Global.getInt(contentResolver, "function_key_config_doublepress", 1) == 0) {
            return false;
        }
        if (Settings.Global.getInt(contentResolver, "function_key_config_doublepress_type", 0) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungAccountLoggedIn(Context context) {
        boolean loggedIn = false;
        Account[] accountsByType = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        StringBuilder sb = new StringBuilder("isSamsungAccountLoggedIn ");
        if (accountsByType.length > 0) {
            loggedIn = true;
        }
        // Logs the result before returning it; the account query is not guarded against
        // SecurityException here, unlike getSamsungAccountName.
        KeyHelper.logBuilderWithTag(sb, loggedIn, TAG);
        if (accountsByType.length > 0) {
            return true;
        }
        return false;
    }

    public static boolean isSecureCamera(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isSecure = false;
        // A plain ACTION_MAIN counts only when it carries the isSecure extra set to true.
        boolean isSecureQuickLaunch = Intent.ACTION_MAIN.equals(action) && intent.getBooleanExtra("isSecure", false);
        boolean isSecureCapture = "android.media.action.IMAGE_CAPTURE_SECURE".equals(action);
        boolean isSecureStillCapture = "android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(action);
        boolean isSecureMotionPhotoCapture = "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE".equals(action);
        boolean isSecureKeyguardLocked = isSecureKeyguardLocked(context.getApplicationContext());
        KeyHelper.logBuilderWithTag(new StringBuilder("isSecureQuickLaunch=").append(isSecureQuickLaunch).append(", isSecureCapture=").append(isSecureCapture).append(", isSecureStillCapture=").append(isSecureStillCapture).append(", , isSecureMotionPhotoCapture=").append(isSecureMotionPhotoCapture).append(", isSecureKeyguardLocked="), isSecureKeyguardLocked, TAG);
        // One of the four secure launch forms is not enough: the keyguard must also be locked and
        // secure.
        if ((isSecureQuickLaunch || isSecureCapture || isSecureStillCapture || isSecureMotionPhotoCapture) && isSecureKeyguardLocked) {
            isSecure = true;
        }
        return isSecure;
    }

    public static boolean isSecureFolderMode() {
        return SemPersonaManager.isSecureFolderId(UserHandle.semGetMyUserId());
    }

    public static boolean isSecureKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Locked alone is not enough; the keyguard must also be secured by a credential.
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked() || !keyguardManager.isKeyguardSecure()) {
            return false;
        }
        return true;
    }

    public static boolean isSetupWizardFinished(Context context) {
        // A missing setting defaults to 0, which reads as setup not finished.
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 0;
    }

    public static boolean isShopDemo(Context context) {
        // True only when the secure setting is exactly 1.
        return Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1;
    }

    public static boolean isSmartViewConnected(Context context) {
        // Checks run in this order and stop at the first true, so later display managers are not
        // queried once a connection is found.
        return isGoogleCastConnected(context) || isWifiDisplayConnected(context) || isExternalDisplayConnected(context) || isBluetoothDisplayConnected(context);
    }

    public static boolean isSoftwareNavigationBar() {
        Resources system = Resources.getSystem();
        // Reads the framework's own config flag through the system Resources, not the app's.
        return Resources.getSystem().getBoolean(system.getIdentifier("config_showNavigationBar", "bool", "android"));
    }

    public static boolean isUniversalSwitchMode(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        // Case-insensitive regex match of the accessibility service's name anywhere in the
        // enabled-services list.
        return string != null && string.matches("(?i).*com.samsung.accessibility/com.samsung.accessibility.universalswitch.UniversalSwitchService.*");
    }

    public static boolean isUsa() {
        String upperCase = SemSystemProperties.getCountryCode().toUpperCase(Locale.getDefault());
        // The country code is upper-cased and compared with both the two-letter and three-letter
        // forms.
        return upperCase.equals("US") || upperCase.equals("USA");
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Network type 1 is queried; a missing entry or no ConnectivityManager gives false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
            return false;
        }
        return false;
    }

    public static boolean isWifiDisplayConnected(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null || displayManager.semGetWifiDisplayStatus() == null || displayManager.semGetWifiDisplayStatus().getActiveDisplayState() != 2) {
            return false;
        }
        return true;
    }

    public static boolean isWifiOnly(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the active network's capabilities; with none the method gives false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities == null) {
            return false;
        }
        boolean hasWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        boolean hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        // True only for Wi-Fi transport without cellular; a network carrying both counts as not
        // Wi-Fi only.
        if (!hasWifi || hasCellular) {
            return false;
        }
        return true;
    }

    public static void logCurrentMemoryStatus(Context context, String tag) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Logs under the caller's tag, not this class's TAG.
        Log.i(tag, "Memory Status: Total memory - " + memoryInfo.totalMem + " Available memory - " + memoryInfo.availMem);
    }

    public static double logN(double d, double d2) {
        // Change-of-base logarithm: logN(8, 2) = 3.
        return Math.log(d) / Math.log(d2);
    }

    public static boolean makeDirectory(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // An existing path returns false even when it is already a directory, so callers cannot
        // tell "exists" from "failed".
        if (file.exists()) {
            return false;
        }
        // mkdirs also creates missing parents.
        return file.mkdirs();
    }

    public static boolean onDisplayPhoneLinkApp(Context context) {
        // Both must hold: the setting is 1 and the current display has the FLAG_REMOTE_APP_DISPLAY
        // bit (33554432).
        return Settings.System.getInt(context.getContentResolver(), LTW_SMARTVIEW_CONNECTED, 0) == 1 && (context.getDisplay().getFlags() & 33554432) != 0;
    }

    @Deprecated
    public static String regenerateFileNameIfExists(String filePath, String fileName) {
        String joinPath = androidx.compose.ui.text.input.a_2.joinWithSeparator(filePath, "/", fileName);
        File file = new File(joinPath);
        int i = 0;
        String str = fileName;
        // Candidates are always built from the original name, so numbering goes a(0).jpg,
        // a(1).jpg, and so on until a path is free. Only the name is returned, not the joined
        // path.
        while (file.exists()) {
            str = getFileNameWithoutExtension(fileName) + "(" + i + ")" + getFileExtension(fileName);
            joinPath = androidx.compose.ui.text.input.a_2.joinWithSeparator(filePath, "/", str);
            Log.d(TAG, "New file name created : " + str);
            file = new File(joinPath);
            i++;
        }
        return str;
    }

    public static void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        Log.v(TAG, "requestDismissKeyguard");
        KeyguardManager keyguardManager = (KeyguardManager) activity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Without a KeyguardManager nothing is requested and the callback is never invoked.
        if (keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(activity, callback);
        }
    }

    public static void requestIntelligentFeatureOnboarding(Activity activity, int requestCode) {
        Log.i(TAG, "requestIntelligentFeatureOnboarding");
        Intent intent = new Intent("com.samsung.android.settings.action.INTELLIGENT_FEATURES_SETTINGS");
        intent.putExtra("key_calling_package", "com.sec.android.app.camera");
        try {
            // Failures are printed and swallowed, so the caller's onActivityResult may never fire.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestSamsungAddAccount(Activity activity, int requestCode) {
        Log.i(TAG, "requestSamsungAddAccount");
        Intent intent = new Intent("com.msc.action.samsungaccount.SIGNIN_POPUP");
        intent.putExtra("client_id", "YOUR_SAMSUNG_ACCOUNT_CLIENT_ID");
        // No catch here: an ActivityNotFoundException reaches the caller.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void requestSearchProviderIndexing(Context context) {
        Log.i(TAG, "requestSearchProviderIndexing");
        try {
            Uri parse = Uri.parse("content://com.samsung.android.settings.intelligence.search.provider.SettingSearchProvider");
            Bundle bundle = new Bundle();
            bundle.putString("indexingType", "nonIndexableKeys");
            bundle.putString("authority", "com.sec.android.app.camera");
            // The provider is told to re-index this app's non-indexable keys.
            // IllegalArgumentException, such as an unknown authority, and SQLiteException are
            // logged and ignored.
            context.getContentResolver().call(parse, "requestIndexing", (String) null, bundle);
        } catch (IllegalArgumentException | SQLiteException unused) {
            Log.w(TAG, "requestSearchProviderIndexing exception");
        }
    }

    /**
     * Rotates a rect inside a frame of orientationSize. Accepted rotations are 0, -90, -180 and
     * -270; anything else throws. The new RectF leaves inRect untouched.
     */
    public static RectF rotateRect(RectF inRect, int rotation, Size orientationSize) {
        int width = orientationSize.getWidth();
        int height = orientationSize.getHeight();
        RectF rectF = new RectF();
        // -270 maps a point (x, y) to (height - y, x).
        if (rotation == -270) {
            rectF.left = ((float) height) - inRect.bottom;
            rectF.top = inRect.left;
            rectF.right = ((float) height) - inRect.top;
            rectF.bottom = inRect.right;
        } else if (rotation != -180) {
            // -90 maps (x, y) to (y, width - x). With width 100, rect (10, 20, 30, 40) becomes
            // (20, 70, 40, 90).
            if (rotation == -90) {
                rectF.left = inRect.top;
                rectF.top = ((float) width) - inRect.right;
                rectF.right = inRect.bottom;
                rectF.bottom = ((float) width) - inRect.left;
            } else if (rotation == 0) {
                rectF.set(inRect);
            } else {
                throw new IllegalArgumentException("degree must be 0, -90, -180, or -270");
            }
        } else {
            // -180 mirrors both axes within width and height.
            rectF.left = ((float) width) - inRect.right;
            rectF.top = ((float) height) - inRect.bottom;
            rectF.right = ((float) width) - inRect.left;
            rectF.bottom = ((float) height) - inRect.top;
        }
        // sort swaps edges if needed so left ≤ right and top ≤ bottom.
        rectF.sort();
        return rectF;
    }

    public static int roundOrientation(int orientation) {
        // Rounds to the nearest multiple of 90 and folds 360 to 0: 44 gives 0, 46 gives 90, 316
        // gives 360 % 360 = 0. Integer division truncates toward zero, so -50 also gives 0.
        return ((orientation + 45) / 90) * 90 % 360;
    }

    public static float roundValToOneDecimalPlace(float value) {
        // Locale.US fixes the decimal separator to '.' so Float.parseFloat can read the result
        // back.
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        // HALF_DOWN sends an exact half down: 2.25 becomes 2.2, while 2.26 becomes 2.3.
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        return Float.parseFloat(decimalFormat.format((double) value));
    }

    public static void saveOnboardingResult(Activity activity, boolean result) {
        DebugLogger.logBoolean("saveOnboardingResult: result: ", TAG, result);
        // Stored under the same key that isOnboardingSuccess reads.
        SharedPreferencesHelper.savePreferences(activity, "pref_key_onboarding", result);
    }

    public static void sendShotToShotStatsLog(int event, int value) {
        StatsLogger.logAtomEvent(event, value);
    }

    public static void setDeadZone(Window window) {
        // Applied only when the feature's dead-zone description mentions "deadzone_v2"; otherwise
        // the window keeps its default.
        if (FeatureChecker.getStringValue(CameraFeatureKey.TSP_STATE_MANAGER_DEAD_ZONE_DESCRIPTION).contains("deadzone_v2")) {
            Bundle bundle = new Bundle();
            bundle.putString("deadzone_v2", "3.61%,3.61%,0%,3.61%");
            SemTspStateManager.setDeadZone(window.getDecorView(), bundle);
        }
    }

    public static void setFunModeConsentHyperlink(Context context, TextView textView) {
        String string = context.getResources().getString(AppResources.string.user_consent_terms);
        String string3 = context.getResources().getString(AppResources.string.user_consent_policy);
        // The two link texts are inserted into the template, then located by indexOf so each span
        // covers exactly its inserted text.
        String string4 = context.getResources().getString(AppResources.string.user_consent_fun_more_non_gdpr, string, string3);
        int indexOf = string4.indexOf(string);
        int length = string.length() + indexOf;
        int indexOf2 = string4.indexOf(string3);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string4);
        ClickableSpan r10 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://belrorix.com//terms")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = ds.getColor();
                // A paint colour of -1 is kept as is; any other colour is replaced with the link
                // colour from resources.
                if (color != -1) {
                    color = context.getColor(AppResources.color.fun_lens_popup_discover_more_button);
                }
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan r2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://belrorix.com//privacy/privacy-policy")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = ds.getColor();
                if (color != -1) {
                    color = context.getColor(AppResources.color.fun_lens_popup_discover_more_button);
                }
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };
        // Exclusive-exclusive spans do not grow when text is typed at their edges.
        spannableStringBuilder.setSpan(r10, indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(r2, indexOf2, string3.length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is what makes ClickableSpans respond to taps; without it they would
        // only be styled.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour 0 is fully transparent, which removes the tap highlight behind the link.
        textView.setHighlightColor(0);
    }

    public static void setLcdFlashMode(Context context, boolean enable) {
        Log.v(TAG, "setLcdFlashMode : " + enable);
        ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).semSetLcdFlashModeEnabled(enable, mLCDFlashModeBinder);
    }

    public static void setTextHyperlink(Context context, TextView textView, String linkUrl) {
        String string = context.getResources().getString(AppResources.string.txt_more_about_intelligent_feature);
        // Offsets come from the raw template, then apply to the text formatted with two empty
        // arguments. For a template such as "See %1$smore%2$s", start = index('1') - 1 = 4 (where
        // "%1$s" began). end = index('2') - 5 = 8, shifting by the four removed characters of
        // "%1$s" and one for '%'. That gives "more" at 4..8.
        int indexOf = string.indexOf("1") - 1;
        int indexOf2 = string.indexOf("2") - 5;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getResources().getString(AppResources.string.txt_more_about_intelligent_feature, "", ""));
        ClickableSpan r4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                // NEW_TASK lets the link open from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = ds.getColor();
                if (color != -1) {
                    color = context.getColor(AppResources.color.custom_filter_text_color);
                }
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexOf, indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold style and click target share the same range.
        spannableStringBuilder.setSpan(r4, indexOf, indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    public static void showKeyboardFrom(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void showQIP(Context context, String appName) {
        Log.v(TAG, "showQIP for package : " + appName);
        try {
            Intent intent = new Intent();
            // Opens a product-detail deep link for the package as a popup that closes itself.
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + appName));
            intent.putExtra("form", "popup");
            intent.putExtra("directClose", true);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach a handler app that has not yet
            // been started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e(TAG, "showQIP - Activity is not installed.");
        }
    }

    public static void showQuickInstallationPopup(Context context, String appName) {
        Log.v(TAG, "showQuickInstallationPopup for package : " + appName);
        try {
            Intent intent = new Intent();
            // Builds the same intent as showQIP; only the log tag text differs.
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + appName));
            intent.putExtra("form", "popup");
            intent.putExtra("directClose", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e(TAG, "showQuickInstallationPopup - Activity is not installed.");
        }
    }

    public static void startGalleryAlbum(Context context, int albumId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Pinned to the gallery package, so a missing gallery raises
            // ActivityNotFoundException, which is only logged.
            intent.setPackage("com.sec.android.gallery3d");
            intent.setData(Uri.parse("app://com.sec.android.gallery3d/location/albums/fileList?id=" + albumId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e(TAG, "startGalleryAlbum - Activity is not installed.");
        }
    }

    public static void startIntelligentFeatureSetting(Context context) {
        Log.i(TAG, "startIntelligentFeatureSetting");
        // Unlike requestIntelligentFeatureOnboarding, this starts the settings screen without
        // waiting for a result, and logs any failure.
        Intent intent = new Intent("com.samsung.android.settings.action.INTELLIGENT_FEATURES_GLOBAL_SETTINGS");
        intent.putExtra("key_calling_package", "com.sec.android.app.camera");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startIntelligentFeatureSetting activity failed: " + e);
        }
    }

    public static void startMyFilesActivity(Context context, String startPath, String fileName) {
        try {
            Intent intent = new Intent("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
            intent.setPackage("com.sec.android.app.myfiles");
            intent.putExtra("samsung.myfiles.intent.extra.START_PATH", startPath);
            intent.putExtra("focus_fileName", fileName);
            // setFlags replaces any earlier flags with NEW_TASK alone, which a non-Activity
            // context requires for startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e(TAG, "startMyFilesActivity - Activity is not installed.");
        }
    }

    public static boolean toBoolean(int i) {
        return i != 0;
    }

    public static int toInt(Boolean value) {
        // A null Boolean throws NullPointerException on unboxing.
        return value.booleanValue() ? 1 : 0;
    }

    public static void transformEventForResizableWindow(MotionEvent event, int activityLeft, int activityTop) {
        // Shifts the event into activity-local coordinates in place: (500, 300) with the activity
        // at (100, 50) becomes (400, 250).
        event.setLocation(event.getX() - ((float) activityLeft), event.getY() - ((float) activityTop));
    }

    public static void updateBottomGuideLineIfSmartView(Context context, Guideline bottomGuideLine) {
        // Only non-tablet devices with a smart-view connection and a 16:9 screen take the
        // smart-view percent; every other case gets the default bottom guideline.
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && isSmartViewConnected(context)) {
            Size screenPixels = getScreenPixels(context);
            int width = screenPixels.getWidth();
            int height = screenPixels.getHeight();
            float f;
            int i;
            // Long side over short side, so the 16:9 test holds in either orientation.
            if (width > height) {
                f = (float) width;
                i = height;
            } else {
                f = (float) height;
                i = width;
            }
            if (AspectRatio.compareRatio(f / ((float) i), AspectRatio.RATIO_16x9.getRatio()) == 0) {
                bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloatValue(CameraLayoutParam.SMARTVIEW_BOTTOM_GUIDE_LINE));
                return;
            }
        }
        bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    public static void updateFunShutterAreaGuideLineIfSmartView(Context context, Guideline shutterButtonAreaGuideline) {
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && isSmartViewConnected(context)) {
            Size screenPixels = getScreenPixels(context);
            int width = screenPixels.getWidth();
            int height = screenPixels.getHeight();
            float f;
            int i;
            if (width > height) {
                f = (float) width;
                i = height;
            } else {
                f = (float) height;
                i = width;
            }
            if (AspectRatio.compareRatio(f / ((float) i), AspectRatio.RATIO_16x9.getRatio()) == 0) {
                // A fixed 0.75 is used for the 16:9 smart-view case instead of a layout parameter.
                shutterButtonAreaGuideline.setGuidelinePercent(0.75f);
                return;
            }
        }
        shutterButtonAreaGuideline.setGuidelinePercent(FeatureChecker.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    public static void updateShutterAreaGuideLineIfSmartView(Context context, Guideline guideline) {
        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) && isSmartViewConnected(context)) {
            Size screenPixels = getScreenPixels(context);
            int width = screenPixels.getWidth();
            int height = screenPixels.getHeight();
            float f;
            int i;
            if (width > height) {
                f = (float) width;
                i = height;
            } else {
                f = (float) height;
                i = width;
            }
            if (AspectRatio.compareRatio(f / ((float) i), AspectRatio.RATIO_16x9.getRatio()) == 0) {
                // In the 16:9 smart-view case the guideline keeps whatever percent it already had.
                return;
            }
        }
        guideline.setGuidelinePercent(FeatureChecker.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    public static boolean writeByteArrayToFile(String dirPath, String fileName, byte[] data) {
        File file = new File(androidx.compose.ui.text.input.a_2.joinWithSeparator(dirPath, "/", fileName));
        // try-with-resources closes the stream on every path. Opening it already creates or
        // truncates the file before createNewFile runs.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            if (!file.createNewFile()) {
                Log.e(TAG, "writeByteArrayToFile - File already exists.");
            }
            fileOutputStream.write(data);
            // True once the whole array has been written; an IOException while writing returns
            // false.
            return true;
        } catch (FileNotFoundException unused) {
            Log.e(TAG, "writeByteArrayToFile - FileNotFoundException");
            return false;
        } catch (IOException unused2) {
            Log.e(TAG, "writeByteArrayToFile - IOException");
            return false;
        }
    }

    public static boolean writeImageDataToRequestedUri(Context context, Uri requestedUri, int intentFlags, byte[] data) {
        // Requires a read or write URI permission flag
        if ((intentFlags & 3) != 0) {
            // Tries to create the parent directory of the target. Failure, including an already
            // existing directory, is only logged and the write still goes ahead.
            if (!makeDirectory(getDirectoryPath(context, requestedUri))) {
                Log.e(TAG, "writeImageDataToRequestedUri : failed to make directory or the directory already existed.");
            }
            try (OutputStream openOutputStream = context.getContentResolver().openOutputStream(requestedUri)) {
                // openOutputStream can return null, which is reported as false rather than thrown.
                if (openOutputStream != null) {
                    openOutputStream.write(data);
                    return true;
                }
                Log.e(TAG, "writeImageDataToRequestedUri : Returned because outputStream is null.");
                return false;
            } catch (SecurityException unused) {
                Log.e(TAG, "writeImageDataToRequestedUri : Returned because of SecurityException.");
                return false;
            } catch (IOException unused2) {
                Log.e(TAG, "writeImageDataToRequestedUri : Returned because of IOException.");
                return false;
            }
        } else {
            // Neither permission bit set: throws before touching the URI.
            throw new SecurityException();
        }
    }

    public static float clamp(float value, float min, float max) {
        // Unlike the int overload, max wins when min exceeds max. A NaN value stays NaN.
        return Math.min(Math.max(min, value), max);
    }

    public static int getViewAbsolutePositionY(Rect rect, int orientation, int screenHeight) {
        // Same rules as the View overload, but the position comes from the rect's left and top. At
        // -90 the rect's width is always subtracted, with no rotation or tablet check.
        int[] iArr = {rect.left, rect.top};
        if (orientation == 90) {
            return iArr[0];
        }
        if (orientation == -90) {
            return (screenHeight - iArr[0]) - rect.width();
        }
        return iArr[1];
    }

    /**
     * Preview of both time styles, 12-hour and 24-hour, for the current moment, each Bidi-wrapped
     * like getWatermarkTimeString.
     */
    public static CharSequence[] getWatermarkTimeString() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("h:mm a");
        arrayList2.add("HH:mm");
        for (int i = 0; i < arrayList2.size(); i++) {
            java.text.DateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), (String) arrayList2.get(i)));
            arrayList.add(BidiFormatter.getInstance().unicodeWrap(dateFormat.format(Calendar.getInstance().getTime())));
        }
        return (CharSequence[]) arrayList.toArray(new CharSequence[arrayList.size()]);
    }

    public static String getWatermarkDateString(int formatIndex, long currentTime, int defaultFormatIndex) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("MMMM dd,yyyy");
        arrayList2.add("MMM dd,yyyy");
        arrayList2.add("yyyy.MM.dd");
        for (int i = 0; i < arrayList2.size(); i++) {
            java.text.DateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), (String) arrayList2.get(i)));
            // Formats that print the same in this locale are listed once, so the list can hold
            // fewer than three entries.
            if (!arrayList.contains(dateFormat.format(new Date(currentTime)))) {
                arrayList.add(dateFormat.format(new Date(currentTime)));
            }
        }
        // Out-of-range indexes fall back to defaultFormatIndex, which is used without a range
        // check.
        if (formatIndex >= arrayList.size()) {
            formatIndex = defaultFormatIndex;
        }
        return (String) arrayList.get(formatIndex);
    }

    public static CharSequence[] getWatermarkDateString(Context context, boolean showDDay) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("MMMM dd,yyyy");
        arrayList2.add("MMM dd,yyyy");
        arrayList2.add("yyyy.MM.dd");
        for (int i = 0; i < arrayList2.size(); i++) {
            java.text.DateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), (String) arrayList2.get(i)));
            // Each format reads the current time again, so all three use nearly the same moment.
            Date time = Calendar.getInstance().getTime();
            if (!arrayList.contains(dateFormat.format(time))) {
                arrayList.add(dateFormat.format(time));
            }
        }
        // The countdown label goes last, after the deduplicated dates, which is where
        // getWatermarkCountdownIndex looks for it.
        if (showDDay) {
            arrayList.add(context.getString(AppResources.string.watermark_countdown));
        }
        return (CharSequence[]) arrayList.toArray(new CharSequence[arrayList.size()]);
    }
}
