/*
 * Supplies typefaces and styled text for the camera UI. The weighted variants of the sec family
 * are created anew on each call, while getTypeface caches one Typeface per type code in a static
 * map. The span builders return SpannableStringBuilder text carrying bold or size spans.
 */
package app.camera2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public abstract class TypefaceUtil {
    /**
     * Keyed by the decimal string of the type code; the code shown here never removes an entry.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Formats the pattern resource with the name string as its only argument, then bolds the first
     * place where the name appears in the result.
     */
    public static SpannableStringBuilder buildBoldFormattedText(Context context, int patternResId, int nameResId) {
        String name = context.getString(nameResId);
        return boldSubstring(context.getString(patternResId, new Object[] { name }), name);
    }

    public static Typeface getBoldTypeface() {
        return Typeface.create(Typeface.create("sec", Typeface.NORMAL), 700, false);
    }

    public static Typeface getRegularTypeface() {
        return Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false);
    }

    public static Typeface getSemiBoldTypeface() {
        return Typeface.create(Typeface.create("sec", Typeface.NORMAL), 600, false);
    }

    public static Typeface getTypeface(int type, Context context) {
        String key = String.valueOf(type);
        if (typefaceCache.containsKey(key)) {
            return (Typeface) Objects.requireNonNull(typefaceCache.get(key));
        }
        Typeface result = getSemiBoldTypeface();
        // Codes 0 and 1 load bundled assets, code 2 reads a system font file, and code 3 or any
        // unknown code keeps the semi-bold default. Whatever is chosen gets cached, so later calls
        // for that code skip file access.
        switch(type) {
            case 0:
                result = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
                break;
            case 1:
                result = Typeface.createFromAsset(context.getAssets(), "fonts/samsung_sharp_sans_bold.ttf");
                break;

            case 2:
                result = Typeface.createFromFile("/system/fonts/NotoSerif-Italic.ttf");
                break;

            case 3:
                result = getSemiBoldTypeface();
                break;
        }
        typefaceCache.put(key, result);
        return result;
    }

    public static SpannableStringBuilder buildFocalLengthText(Context context, String unit) {
        // Uppercases the text, removes the first space, and then sizes the part after it
        // separately: "24 mm" becomes "24MM", spaceIndex is 2, and the unit size covers "MM" at
        // indices 2 to 4. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableStringBuilder builder = new SpannableStringBuilder(unit.toUpperCase(Locale.UK));
        int spaceIndex = unit.indexOf(' ');
        if (spaceIndex >= 0) {
            builder.delete(spaceIndex, spaceIndex + 1);
        }
        builder.setSpan(new TypefaceSpan(Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 700, false)), 0, builder.length(), 33);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_focal_length_text_size)), 0, builder.length(), 33);
        if (spaceIndex >= 0) {
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_focal_length_unit_text_size)), spaceIndex, builder.length(), 33);
        }
        return builder;
    }

    public static SpannableStringBuilder boldSubstring(String str, String target) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int start = str.indexOf(target);
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. The target must occur in str, because otherwise
        // indexOf returns -1 and setSpan rejects the range.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + target.length(), 18);
        return builder;
    }

    public static String padWithSpaces(String str) {
        return androidx.compose.animation.b.concatThree(" ", str, " ");
    }
}
