/*
 * Keeps one process-wide instance that holds the application context and a Korean text
 * generalizer. Its static getString variants load a resource, optionally format it with the first
 * configured locale, and pass the result through the generalizer only when that locale's language
 * is "ko". init must run before any getString call, or getInstance throws IllegalStateException.
 */
package com.sec.android.app.camera.util;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.util.SeslKoreanGeneralizer;

public class CameraResources {

    private static CameraResources mInstance;

    private final Context mContext;
    private final SeslKoreanGeneralizer mGeneralizer;

    private CameraResources(Context context) {
        this.mContext = context.getApplicationContext();
        this.mGeneralizer = new SeslKoreanGeneralizer();
    }

    /**
     * The first call creates the instance and later calls are ignored, even if they pass a
     * different Context. Only the application context from that first Context is stored.
     */
    public static synchronized void init(Context context) {
        if (mInstance == null) {
            mInstance = new CameraResources(context);
        }
    }

    public static CameraResources getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("CameraResourceManager must be initialized");
        }
        return mInstance;
    }

    public static String getString(@StringRes int resId) {
        return getInstance().getNormalizedString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        return getInstance().getNormalizedString(resId, args);
    }

    public static String getString(String text) {
        return getInstance().getNormalizedString(text);
    }

    /**
     * Checks only the first locale in the configuration list, so Korean further down the list does
     * not count.
     */
    private boolean isKoreanLocale() {
        return mContext.getResources().getConfiguration().getLocales().get(0)
                .getLanguage().equals("ko");
    }

    private String getNormalizedString(@StringRes int resId) {
        return getNormalizedString(mContext.getString(resId));
    }

    /**
     * Formats with the same first locale that isKoreanLocale checks, so digits and separators
     * follow the UI locale before the Korean normalization step runs.
     */
    private String getNormalizedString(@StringRes int resId, Object... args) {
        String string = mContext.getString(resId);
        return getNormalizedString(String.format(mContext.getResources().getConfiguration()
                .getLocales().get(0), string, args));
    }

    private String getNormalizedString(String text) {
        if (isKoreanLocale()) {
            return mGeneralizer.naturalizeText(text);
        } else {
            return text;
        }
    }
}
