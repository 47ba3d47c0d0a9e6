/*
 * Turns a scan into typed QR content through a set of recognisers. Each recogniser returns null to
 * pass the scan on. The camera's own formats (Bluetooth, Matter, passkey, payment) are matched by
 * hand on the raw text. Everything else goes through ZXing's result parsers and is mapped type by
 * type to the content classes.
 */
package app.qrcode.content;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.URIResultParser;
import com.google.zxing.client.result.URLTOResultParser;
import com.google.zxing.client.result.WifiParsedResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * Recognises one kind of content in a scan, or gives null.
 */
public abstract class ContentParser {
    /**
     * Tried in this order; the first that recognises a scan wins. The camera's own kinds come
     * first, since most of them are written as links; plain text is left to FallbackContent.
     */
    public static final ContentParser[] PARSERS = {
            new BluetoothParser(),
            new IotParser(),
            new PasskeyParser(),
            new PaymentParser(),
            new StandardParser(),
    };

    /**
     * Implementations may receive a scan whose text is null. The hand-written recognisers check
     * for that before matching.
     */
    public abstract QrContent parse(ScanResult scanResult);

    /** The standard kinds, read by ZXing's parsers; plain text and VINs give null. */
    static final class StandardParser extends ContentParser {
        @Override
        public QrContent parse(ScanResult scanResult) {
            // ZXing falls back to a TEXT result when nothing else matches, so plain text reaches
            // the default branch and gives null.
            ParsedResult result = ResultParser.parseResult(scanResult.toResult());
            String text = scanResult.text;
            switch (result.getType()) {
                case ADDRESSBOOK: {
                    AddressBookParsedResult r = (AddressBookParsedResult) result;
                    return new ContactContent(text, r.getNames(), r.getEmails(), r.getPhoneNumbers(), r.getAddresses(),
                            r.getOrg(), r.getTitle(), r.getNote(), r.getURLs());
                }
                case EMAIL_ADDRESS: {
                    EmailAddressParsedResult r = (EmailAddressParsedResult) result;
                    return new EmailContent(text, r.getTos(), r.getSubject(), r.getBody());
                }
                case PRODUCT:
                    // PRODUCT, GEO, TEL and ISBN build a bare QrContent whose text is the parsed
                    // value, not the raw scan. For example, "tel:555" keeps just "555".
                    return new QrContent(QrContentType.PRODUCT, ((ProductParsedResult) result).getProductID());
                case URI: {
                    URIParsedResult r = (URIParsedResult) result;
                    return new UrlContent(text, r.getURI(), r.getTitle());
                }
                case GEO:
                    return new QrContent(QrContentType.GEO, ((GeoParsedResult) result).getGeoURI());
                case TEL:
                    return new QrContent(QrContentType.TEL, ((TelParsedResult) result).getNumber());
                case SMS: {
                    SMSParsedResult r = (SMSParsedResult) result;
                    return new RecipientContent(text, r.getNumbers(), r.getBody());
                }
                case CALENDAR: {
                    CalendarParsedResult r = (CalendarParsedResult) result;
                    // The end may be null when the event gives none; CalendarContent keeps that
                    // null.
                    Date start = r.getStart();
                    Date end = r.getEnd();
                    return new CalendarContent(text, r.getSummary(), start, end, r.isStartAllDay(), r.getLocation(),
                            r.getDescription());
                }
                case WIFI: {
                    WifiParsedResult r = (WifiParsedResult) result;
                    return new WifiContent(text, r.getSsid(), r.getPassword(), r.getNetworkEncryption(), r.isHidden());
                }
                case ISBN:
                    return new QrContent(QrContentType.ISBN, ((ISBNParsedResult) result).getISBN());
                default:
                    return null;
            }
        }
    }

    /** Links only. */
    static final class UriParser extends ContentParser {
        @Override
        public QrContent parse(ScanResult scanResult) {
            // The "URLTO:" form is tried only when the plain URI parser rejects the scan. Both
            // parsers yield a URIParsedResult, which the cast below relies on.
            ParsedResult result = new URIResultParser().parse(scanResult.toResult());
            if (result == null) {
                result = new URLTOResultParser().parse(scanResult.toResult());
            }
            if (result == null) {
                return null;
            }
            URIParsedResult r = (URIParsedResult) result;
            return new UrlContent(scanResult.text, r.getURI(), r.getTitle());
        }
    }

    /** "BLUETOOTH:UUID:184F;BN:<base64 name>;AD:<address>;...;;" */
    static final class BluetoothParser extends ContentParser {
        private static final String PREFIX = "BLUETOOTH:";
        private static final String BROADCAST_AUDIO_SCAN_SERVICE = "184F";

        @Override
        public QrContent parse(ScanResult scanResult) {
            String text = scanResult.text;
            // The prefix is matched case-insensitively. The fields after it are split on ';', so
            // the closing ";;" leaves empty fields that the colon check drops.
            if (text == null || !text.toUpperCase(Locale.ROOT).startsWith(PREFIX)) {
                return null;
            }
            String uuid = null;
            String name = null;
            String address = null;
            for (String field : text.substring(PREFIX.length()).split(";")) {
                int colon = field.indexOf(':');
                // This skips fields with no colon or an empty key, such as "" or ":x".
                if (colon <= 0) {
                    continue;
                }
                // Keys are upper-cased but values are kept as written. If a key repeats, its last
                // value wins.
                String key = field.substring(0, colon).toUpperCase(Locale.ROOT);
                String value = field.substring(colon + 1);
                switch (key) {
                    case "UUID":
                        uuid = value;
                        break;
                    case "BN":
                        name = decodeName(value);
                        break;
                    case "AD":
                        address = value;
                        break;
                    default:
                        break;
                }
            }
            // A missing UUID is null here and compares false, so it is not a broadcast. For
            // example, "UUID:184f" counts as one because case is ignored.
            boolean auracast = BROADCAST_AUDIO_SCAN_SERVICE.equalsIgnoreCase(uuid);
            // The decoded name is preferred and the address is the fallback. When the code gives
            // neither, the name is null.
            return new BluetoothContent(text, name != null ? name : address, auracast);
        }

        private static String decodeName(String base64) {
            try {
                // The basic decoder rejects URL-safe characters and bad padding. In that case the
                // catch keeps the raw value as the name.
                return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return base64;
            }
        }
    }

    /** Matter setup payloads ("MT:..."). */
    static final class IotParser extends ContentParser {
        @Override
        public QrContent parse(ScanResult scanResult) {
            String text = scanResult.text;
            // Unlike the Bluetooth prefix, "MT:" is case-sensitive. A bare "MT:" with nothing
            // after it is not taken as Matter.
            if (text != null && text.startsWith("MT:") && text.length() > 3) {
                return new IotContent(text, IotQrType.MATTER_QR);
            }
            return null;
        }
    }

    /** "FIDO:/<digits>" */
    static final class PasskeyParser extends ContentParser {
        @Override
        public QrContent parse(ScanResult scanResult) {
            String text = scanResult.text;
            // isPasskey handles null text and matches "FIDO:/" in any case.
            if (!PasskeyContent.isPasskey(text)) {
                return null;
            }
            // The scan still counts as a passkey when its payload cannot be read; only requestType
            // is then null.
            return new PasskeyContent(text, PasskeyContent.readRequestType(text));
        }
    }

    /** EMV merchant-presented codes and UPI links. */
    static final class PaymentParser extends ContentParser {
        @Override
        public QrContent parse(ScanResult scanResult) {
            // A null from PaymentData means the text is neither an EMV nor a UPI payment, so the
            // scan passes on.
            PaymentData data = PaymentData.parse(scanResult.text);
            if (data == null) {
                return null;
            }
            // The whole scan result is handed on with the parsed data, not just its text.
            return new PaymentContent(scanResult.text, data, scanResult);
        }
    }
}
