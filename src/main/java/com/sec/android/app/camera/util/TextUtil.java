/*
 * Static text helpers for the camera UI. They measure string size with a Paint set up on each
 * call, apply a style span to one substring, create typefaces from named families at fixed weights
 * or from font assets, and map watermark font and style ids. Watermark typefaces are cached in a
 * static map, so repeated lookups for the same id return the same object; every other typeface
 * call creates a new one.
 */
package com.sec.android.app.camera.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.HashMap;
import java.util.Objects;

public class TextUtil {

    /**
     * Pixels added on each side of a measured string, so width and height each grow by 2.
     */
    private static final float DEFAULT_PADDING = 1F;

    /**
     * Cache for getWatermarkFont, keyed by the decimal string of the font id. Entries are never
     * removed.
     */
    private static HashMap<String, Typeface> mTypefaceHashMap = new HashMap<>();

    private TextUtil() {
    }

    /**
     * Adds one space at each end. A null input yields " null " through string concatenation.
     */
    public static String getSpaceWrappedText(String text) {
        return " " + text + " ";
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Height is the larger of the text's tight bounds and the font's line spacing, plus padding,
     * so short strings still get a full line. Example: a bounds height of 20 and a spacing of 23.4
     * give 23.4 + 2 = 25.4.
     */
    @Deprecated
    public static float getStringHeight(String string, float textSize, @NonNull Typeface typeFace) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(typeFace);

        Rect bounds = RectFactory.create();
        paint.getTextBounds(string, 0, string.length(), bounds);

        float fontHeight = bounds.height();
        if (fontHeight < paint.getFontSpacing()) {
            fontHeight = paint.getFontSpacing();
        }
        return fontHeight + DEFAULT_PADDING * 2;
    }

    /**
     * Width is the advance measured with the default typeface, rounded up to a whole pixel, plus
     * padding. A measured 41.3 becomes 42 + 2 = 44.
     */
    public static float getStringWidth(String string, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        return (float) (Math.ceil(paint.measureText(string)) + DEFAULT_PADDING * 2);
    }

    /**
     * Same as the two-argument form, but measured with the given typeface.
     */
    public static float getStringWidth(String string, float textSize, @NonNull Typeface typeFace) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTypeface(typeFace);
        return (float) (Math.ceil(paint.measureText(string)) + DEFAULT_PADDING * 2);
    }

    /**
     * The wrapped resource string is put into the format resource and then located in the result,
     * so the format's output must contain it.
     */
    public static CharSequence getStylizedText(Context context, int style, int formatId,
                                               int wrappedTextId) {
        String wrappedText = context.getString(wrappedTextId);
        String text = context.getString(formatId, wrappedText);
        return getStylizedText(style, text, wrappedText);
    }

    /**
     * Styles the first occurrence of wrappedText, which must occur in text. Example: text "Press
     * OK" with wrappedText "OK" gives a span from 6 to 8. The inclusive-inclusive flag makes text
     * inserted at either edge take the style too.
     */
    public static CharSequence getStylizedText(int style, String text, String wrappedText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int wrappedTextStartIndex = text.indexOf(wrappedText);
        int wrappedTextEndIndex = wrappedTextStartIndex + wrappedText.length();
        spannableStringBuilder.setSpan(new StyleSpan(style), wrappedTextStartIndex,
                wrappedTextEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Loads the font from the app's assets on every call; nothing is cached.
     */
    public static Typeface getSamsungOne800Font(@NonNull Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/samsungone-800_v1.1.ttf");
    }

    public static Typeface getRobotoMedium() {
        return Typeface.create("sec-roboto-light", Typeface.BOLD);
    }

    private static Typeface getRobotoRegular() {
        return Typeface.create("sec", Typeface.NORMAL);
    }

    private static Typeface getNumFixedRobotoRegular() {
        return Typeface.create("sec-num-fixed", Typeface.NORMAL);
    }

    /**
     * Weights use the 100 to 900 scale: 300 light, 400 regular, 600 semi-bold, 700 bold. Italic is
     * off for every variant.
     */
    public static Typeface getSecLight() {
        return Typeface.create(getRobotoRegular(), 300, false);
    }

    public static Typeface getSecRegular() {
        return Typeface.create(getRobotoRegular(), 400, false);
    }

    public static Typeface getSecBold() {
        return Typeface.create(getRobotoRegular(), 700, false);

    }

    public static Typeface getSecSemiBold() {
        return Typeface.create(getRobotoRegular(), 600, false);
    }

    /**
     * The same four weights, applied to the num-fixed family instead.
     */
    public static Typeface getSecNumFixedLight() {
        return Typeface.create(getNumFixedRobotoRegular(), 300, false);
    }

    public static Typeface getSecNumFixedRegular() {
        return Typeface.create(getNumFixedRobotoRegular(), 400, false);
    }

    public static Typeface getSecNumFixedSemiBold() {
        return Typeface.create(getNumFixedRobotoRegular(), 600, false);
    }

    public static Typeface getSecNumFixedBold() {
        return Typeface.create(getNumFixedRobotoRegular(), 700, false);
    }

    /**
     * Returns the cached typeface for fontId if there is one; otherwise it builds the typeface,
     * caches it and returns it. Ids 0 and 1 load assets, 2 loads a system font file, and 3 and any
     * unlisted id get semi-bold. For example, id 9 caches the semi-bold fallback under "9".
     */
    public static Typeface getWatermarkFont(@NonNull Context context, int fontId) {
        String fontIdString = String.valueOf(fontId);
        if (mTypefaceHashMap.containsKey(fontIdString)) {
            return Objects.requireNonNull(mTypefaceHashMap.get(fontIdString));
        }
        Typeface typeface = getSecSemiBold();
        switch (fontId) {
            case 0:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
                break;
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/samsung_sharp_sans_bold.ttf");
                break;
            case 2:
                typeface = Typeface.createFromFile("/system/fonts/NotoSerif-Italic.ttf");
                break;
            case 3:
                typeface = TextUtil.getSecSemiBold();
                break;
        }
        mTypefaceHashMap.put(fontIdString, typeface);
        return typeface;
    }

    /**
     * Styles 1 and 4 centre the text, 2 and 5 align it to the opposite edge, and all others,
     * including 0 and 3, use normal alignment.
     */
    public static Layout.Alignment getWatermarkTextAlignment(int styleNumber) {
        switch (styleNumber) {
            case 1:
            case 4:
                return Layout.Alignment.ALIGN_CENTER;
            case 2:
                return Layout.Alignment.ALIGN_OPPOSITE;
            case 5:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }

}
