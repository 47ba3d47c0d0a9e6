package com.samsung.android.camera.core2.util;

import android.app.ActivityManager;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;

import com.samsung.android.feature.SemCscFeature;

public class SemWrapper {
    /**
     * Read once at class load. The value is 0 when the property is absent, and the comparison
     * methods treat 0 as an unknown version.
     */
    private static final int ONE_UI_VERSION_CODE = SemSystemProperties.getInt("ro.build.version.oneui", 0);
    /**
     * Defaults to true when the property is unset, so semIsProductDev returns false unless the
     * property says otherwise.
     */
    private static final boolean IS_PRODUCT_SHIP = SemSystemProperties.getBoolean("ro.product_ship", true);

    private SemWrapper() {}

    public static String getBrandNameFromCscFeature() {
        return SemCscFeature.getInstance().getString("CscFeature_Common_ConfigDevBrandName");
    }

    public static int semFirstSdkInt() {
        return Build.VERSION.SEM_FIRST_SDK_INT;
    }

    public static int semGetCurrentUser() {
        return ActivityManager.semGetCurrentUser();
    }

    public static int semGetMyUserId() {
        return UserHandle.semGetMyUserId();
    }

    public static String semGetPath(StorageVolume volume) {
        return volume.semGetPath();
    }

    /**
     * @param version {@linkplain OneUiVersion} value to compare with.
     * @return <code>true</code> if oneUI version is equal to or greater than the given version. Otherwise, return <code>false</code>.
     * <code>Note) An unknown ONE UI version code (0) always returns false.</code>
     */
    public static boolean semIsOneUIGreaterThanOrEqualTo(@NonNull final OneUiVersion version) {
        return ONE_UI_VERSION_CODE != 0 && ONE_UI_VERSION_CODE >= version.code();
    }

    /**
     * @param version {@link OneUiVersion} value to compare with.
     * @return <code>true</code> if oneUI version is equal to or less than the given version. Otherwise, return <code>false</code>.
     * <code>Note) An unknown ONE UI version code (0) always returns false.</code>
     */
    public static boolean semIsOneUILessThanOrEqualTo(@NonNull final OneUiVersion version) {
        return ONE_UI_VERSION_CODE != 0 && ONE_UI_VERSION_CODE <= version.code();
    }

    public static boolean semIsProductDev() {
        return !IS_PRODUCT_SHIP;
    }

    public static int semOneUIVersion() {
        return ONE_UI_VERSION_CODE;
    }

    /**
     * The shown codes are major times 10000 plus minor times 100, e.g. 9.5 is 90500 and 10.0 is
     * 100000, so plain integer comparison orders the versions.
     */
    public enum OneUiVersion {
        V8_0(80000),
        V8_5(80500),
        V9_5(90500),      /* OneUI 9.5 */
        V10_0(100000);    /* OneUI 10.0 */

        private final int code;
        OneUiVersion(int code) {
            this.code = code;
        }
        public int code() {
            return code;
        }
    }
}
