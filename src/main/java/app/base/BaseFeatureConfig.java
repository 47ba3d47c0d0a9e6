package app.base;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import androidx.core.text.BidiFormatter;

import java.util.Locale;

/**
 * Text helpers of the QR result items: how a field is cleaned before it is shown, how phone
 * numbers are formatted, and how text is kept readable inside text of the other direction.
 */
public final class BaseFeatureConfig {
    private BaseFeatureConfig() {
    }

    /** The field as shown: surrounding white space dropped; null stays null. */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }

    /** A phone number formatted for the country of the device's locale; unchanged when it can't be. */
    public static String resolveName(Context context, String number) {
        if (number == null) {
            return null;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String formatted = PhoneNumberUtils.formatNumber(number, locale.getCountry());
        return formatted != null ? formatted : number;
    }

    /** A number kept left to right within text of either direction. */
    public static String toLocalizedText(String text) {
        if (text == null) {
            return null;
        }
        return BidiFormatter.getInstance().unicodeWrap(text, androidx.core.text.TextDirectionHeuristicsCompat.LTR);
    }

    /** Text wrapped in its own direction, so that it reads right within text of the other direction. */
    public static String toDisplayText(String text) {
        if (text == null) {
            return null;
        }
        return BidiFormatter.getInstance().unicodeWrap(text);
    }
}
