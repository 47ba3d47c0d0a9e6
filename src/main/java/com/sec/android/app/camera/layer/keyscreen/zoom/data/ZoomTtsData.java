package com.sec.android.app.camera.layer.keyscreen.zoom.data;

import android.content.Context;

import com.sec.android.app.camera.R;

import java.util.Locale;

public class ZoomTtsData {

    /**
     * Locale.UK fixes the decimal point. Below 1x one decimal is shown, for example 0.5 gives
     * "0.5". Otherwise the value is rounded, for example 2.6 gives "3".
     */
    public static String getTtsString(Context context, float currentZoomRatio) {
        String zoomRatioStr = currentZoomRatio < 1 ?
                String.format(Locale.UK, "%.1f", currentZoomRatio) :
                String.format(Locale.UK, "%1.0f", currentZoomRatio);

        return context.getString(R.string.zoom_tts) + " " + zoomRatioStr;
    }

    /**
     * zoomType is a string resource id.
     */
    public static String getTtsString(Context context, int zoomType) {
        return context.getString(zoomType) + ", " + context.getString(R.string.button);
    }

    /**
     * The spoken form of a focal-length lens button: the length and its unit, then the button
     * word, as the zoom value buttons read.
     */
    public static String getFocalLengthDescription(int focalLength, Context context) {
        return focalLength + " " + context.getString(R.string.zoom_lens_focal_length_unit) + ", "
                + context.getString(R.string.button);
    }
}
