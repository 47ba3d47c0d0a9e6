package app.qrcode.content;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The data of a payment code: the top-level data objects of an EMV merchant-presented code (two
 * digit id, two digit length, value), or the parameters of a UPI link ("upi://pay?...").
 */
public final class PaymentData {
    /** Data object "Merchant Country Code". */
    private static final String COUNTRY_CODE = "58";

    public final Map<String, String> objects;
    public final boolean upi;

    private PaymentData(Map<String, String> objects, boolean upi) {
        this.objects = objects;
        this.upi = upi;
    }

    /** Reads an EMV merchant-presented code, or null when the text is not one. */
    static PaymentData parse(String text) {
        if (text == null) {
            return null;
        }
        if (text.toLowerCase(Locale.ROOT).startsWith("upi://pay")) {
            return new PaymentData(Collections.emptyMap(), true);
        }
        Map<String, String> objects = readObjects(text);
        // a code opens with the payload format indicator "00" = "01"
        if (objects == null || !"01".equals(objects.get("00")) || !text.startsWith("000201")) {
            return null;
        }
        return new PaymentData(objects, false);
    }

    /** The id/length/value objects of text, or null when they don't cover it exactly. */
    static Map<String, String> readObjects(String text) {
        Map<String, String> objects = new LinkedHashMap<>();
        int pos = 0;
        while (pos < text.length()) {
            if (pos + 4 > text.length()) {
                return null;
            }
            String id = text.substring(pos, pos + 2);
            int length;
            try {
                length = Integer.parseInt(text.substring(pos + 2, pos + 4));
            } catch (NumberFormatException e) {
                return null;
            }
            if (length < 0 || pos + 4 + length > text.length()) {
                return null;
            }
            objects.put(id, text.substring(pos + 4, pos + 4 + length));
            pos += 4 + length;
        }
        return objects;
    }

    /** The merchant's country (ISO 3166 alpha-2), or null. */
    public String getCountryCode() {
        return objects.get(COUNTRY_CODE);
    }

    /**
     * Whether one of the merchant account templates (ids 26 to 51) names the given globally unique
     * identifier in its first sub-object.
     */
    public boolean hasMerchantAccount(String guid) {
        for (int id = 26; id <= 51; id++) {
            String template = objects.get(String.valueOf(id));
            if (template == null) {
                continue;
            }
            Map<String, String> sub = readObjects(template);
            if (sub != null && guid.equalsIgnoreCase(sub.get("00"))) {
                return true;
            }
        }
        return false;
    }
}
