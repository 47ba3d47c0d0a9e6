/*
 * Turns raw scan text of the form "FORMAT:content" into a result handler for the matching QR code
 * type. The text before the first colon picks a barcode format, and the content is run through the
 * content parsers to get a typed QrContent. The content's type then leads to a QrCodeType,
 * sometimes after more checks on the text, the payment provider or what the device supports.
 * Static lookup maps turn each type into a small int that the switch statements branch on, so
 * every map, its case numbers and the handler switch must be changed together.
 */
package app.qrcode.result;

import android.content.Context;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.zxing.BarcodeFormat;
import app.qrcode.content.IotContent;
import app.qrcode.content.IotQrType;
import app.qrcode.content.PaymentContent;
import app.qrcode.content.PaymentData;
import app.qrcode.content.PaymentProvider;
import app.qrcode.content.BluetoothContent;
import app.qrcode.content.ContentParser;
import app.qrcode.content.QrContentType;
import app.qrcode.content.FallbackContent;
import app.qrcode.content.QrContent;
import app.qrcode.content.ScanResult;

public abstract class QrResultParser {
    /**
     * Maps the text before the first colon to a barcode format; any prefix not listed falls back
     * to QR_CODE.
     */
    public static final HashMap barcodeFormatByPrefix;
    /**
     * Payment result types that a payment app may take over, each tagged with the case that tests
     * it.
     */
    public static final EnumMap fallbackTypes;
    /**
     * Text tests tried in insertion order for URI content; the first test that matches decides the
     * type.
     */
    public static final LinkedHashMap typeMatchers;
    /**
     * Chooses the handler class for each final QrCodeType; a type missing from this map makes
     * createResult throw at requireNonNull.
     */
    public static final EnumMap resultTypeIndex;
    /**
     * Maps each parsed content type to a case of the first switch in createResult; a content type
     * missing here makes it throw.
     */
    public static final EnumMap schemeTypes;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("QR", BarcodeFormat.QR_CODE);       // QR
        hashMap.put("EAN8", BarcodeFormat.EAN_8);     // EAN8
        hashMap.put("EAN13", BarcodeFormat.EAN_13);   // EAN13
        hashMap.put("UPCA", BarcodeFormat.UPC_A);     // UPCA
        hashMap.put("UPCE", BarcodeFormat.UPC_E);     // UPCE
        hashMap.put("CODE39", BarcodeFormat.CODE_39);  // CODE39
        hashMap.put("CODE128", BarcodeFormat.CODE_128); // CODE128
        hashMap.put("DM", BarcodeFormat.DATA_MATRIX);  // DM
        barcodeFormatByPrefix = hashMap;

        EnumMap enumMap = new EnumMap(QrCodeType.class);
        enumMap.put(QrCodeType.BLUETOOTH_AURACAST, new IndexWrapper(0));
        enumMap.put(QrCodeType.PASSKEY, new IndexWrapper(1));
        enumMap.put(QrCodeType.PHONE_NUMBER, new IndexWrapper(2));
        enumMap.put(QrCodeType.PIX, new IndexWrapper(3));
        enumMap.put(QrCodeType.PLAY_STORE, new IndexWrapper(4));
        enumMap.put(QrCodeType.PRODUCT, new IndexWrapper(5));
        enumMap.put(QrCodeType.QUICK_SHARE, new IndexWrapper(6));
        enumMap.put(QrCodeType.SAMSUNG_ACCOUNT, new IndexWrapper(7));
        enumMap.put(QrCodeType.SAMSUNG_CMC, new IndexWrapper(8));
        enumMap.put(QrCodeType.SAMSUNG_HEALTH, new IndexWrapper(9));
        enumMap.put(QrCodeType.SAMSUNG_PASS, new IndexWrapper(10));
        enumMap.put(QrCodeType.CALENDAR, new IndexWrapper(11));
        enumMap.put(QrCodeType.SAMSUNG_PAY_INDIA, new IndexWrapper(12));
        // Both Samsung Pay types share index 12, so they get the same handler class.
        enumMap.put(QrCodeType.SAMSUNG_PAY_INDONESIA, new IndexWrapper(12));
        enumMap.put(QrCodeType.SMART_THINGS_DEVICE, new IndexWrapper(13));
        enumMap.put(QrCodeType.SMART_THINGS_LINK, new IndexWrapper(14));
        enumMap.put(QrCodeType.SMS, new IndexWrapper(15));
        enumMap.put(QrCodeType.TEXT, new IndexWrapper(16));
        enumMap.put(QrCodeType.URL, new IndexWrapper(17));
        enumMap.put(QrCodeType.WIFI, new IndexWrapper(18));
        enumMap.put(QrCodeType.CONTACTS, new IndexWrapper(19));
        enumMap.put(QrCodeType.EMAIL, new IndexWrapper(20));
        enumMap.put(QrCodeType.ESIM, new IndexWrapper(21));
        enumMap.put(QrCodeType.FACEBOOK, new IndexWrapper(22));
        enumMap.put(QrCodeType.INSTAGRAM, new IndexWrapper(23));
        enumMap.put(QrCodeType.ISBN, new IndexWrapper(24));
        enumMap.put(QrCodeType.MAP, new IndexWrapper(25));
        enumMap.put(QrCodeType.MATTER, new IndexWrapper(26));
        resultTypeIndex = enumMap;

        // A LinkedHashMap keeps insertion order, so ESIM is tested first and SAMSUNG_PASS last.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(QrCodeType.ESIM, new FlagWrapper(0));
        linkedHashMap.put(QrCodeType.FACEBOOK, new FlagWrapper(1));
        linkedHashMap.put(QrCodeType.INSTAGRAM, new FlagWrapper(2));
        linkedHashMap.put(QrCodeType.PLAY_STORE, new FlagWrapper(3));
        linkedHashMap.put(QrCodeType.QUICK_SHARE, new FlagWrapper(4));
        linkedHashMap.put(QrCodeType.SAMSUNG_ACCOUNT, new FlagWrapper(5));
        linkedHashMap.put(QrCodeType.SAMSUNG_CMC, new FlagWrapper(6));
        linkedHashMap.put(QrCodeType.SAMSUNG_HEALTH, new FlagWrapper(7));
        linkedHashMap.put(QrCodeType.SAMSUNG_PASS, new FlagWrapper(8));
        typeMatchers = linkedHashMap;

        // An EnumMap iterates in the enum's declaration order, not in the order of these put
        // calls.
        EnumMap enumMap2 = new EnumMap(QrCodeType.class);
        enumMap2.put(QrCodeType.SAMSUNG_PAY_INDIA, new OffsetWrapper(0));
        enumMap2.put(QrCodeType.SAMSUNG_PAY_INDONESIA, new OffsetWrapper(1));
        enumMap2.put(QrCodeType.PIX, new OffsetWrapper(2));
        fallbackTypes = enumMap2;

        EnumMap enumMap3 = new EnumMap(QrContentType.class);
        enumMap3.put(QrContentType.SMS, new CountWrapper(0));
        enumMap3.put(QrContentType.TEL, new CountWrapper(1));
        enumMap3.put(QrContentType.TEXT, new CountWrapper(2));
        enumMap3.put(QrContentType.URI, new CountWrapper(3));
        enumMap3.put(QrContentType.WIFI, new CountWrapper(4));
        enumMap3.put(QrContentType.BLUETOOTH, new CountWrapper(5));
        enumMap3.put(QrContentType.CALENDAR, new CountWrapper(6));
        enumMap3.put(QrContentType.EMAIL_ADDRESS, new CountWrapper(7));
        enumMap3.put(QrContentType.GEO, new CountWrapper(8));
        enumMap3.put(QrContentType.IOT, new CountWrapper(9));
        enumMap3.put(QrContentType.ISBN, new CountWrapper(10));
        enumMap3.put(QrContentType.PASSKEY, new CountWrapper(11));
        enumMap3.put(QrContentType.PRODUCT, new CountWrapper(12));
        enumMap3.put(QrContentType.PAYMENT, new CountWrapper(13));
        enumMap3.put(QrContentType.ADDRESSBOOK, new CountWrapper(14));
        schemeTypes = enumMap3;
    }

    /**
     * Returns a handler built from the context, the chosen QrCodeType and the parsed content.
     */
    public static QrResultItem createResult(Context context, String qrData) {
        // With no colon, indexOf returns -1, so content becomes the whole string and the prefix is
        // the whole string as well.
        int separatorIndex = qrData.indexOf(":");
        String prefix = qrData.split(":")[0];

        String content = qrData.substring(separatorIndex + 1);
        BarcodeFormat format = (BarcodeFormat) barcodeFormatByPrefix.getOrDefault(prefix, BarcodeFormat.QR_CODE);
        ScanResult bcResult = new ScanResult(content, format);

        QrContent content2 = null;
        // Parsers are tried in the order of PARSERS, and the first non-null result wins.
        for (ContentParser parser : ContentParser.PARSERS) {
            QrContent parsed = parser.parse(bcResult);
            content2 = parsed;
            if (parsed != null) break;
        }
        if (content2 == null) {
            // When no parser matches, the text is wrapped as FallbackContent so that a type lookup
            // still follows.
            content2 = new FallbackContent((String) bcResult.text, 2);  // fallback when no parser matched
        }

        CountWrapper countWrapper = (CountWrapper) schemeTypes.get(content2.type);
        Objects.requireNonNull(countWrapper);
        // Stays CONTACTS for value 14 (ADDRESSBOOK) and for any value no case below handles.
        QrCodeType qrCodeType = QrCodeType.CONTACTS;
        switch (countWrapper.value) {
            case 0:
                qrCodeType = QrCodeType.SMS;
                break;
            case 1:
                qrCodeType = QrCodeType.PHONE_NUMBER;
                break;
            case 2:
                qrCodeType = QrCodeType.TEXT;
                break;
            case 3:
                // URI content is tested against typeMatchers in order; if no test matches, the
                // type stays URL.
                Iterator it = typeMatchers.entrySet().iterator();
                // URL unless one of the matchers recognises the content
                qrCodeType = QrCodeType.URL;
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    boolean matched = false;
                    switch (((FlagWrapper) entry.getValue()).value) {
                        case 0:
                            String content3 = content2.getText();
                            List list = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            // ESIM matches text that starts with "LPA:" or with "esim:".
                            matched = content3.startsWith("LPA:") || content2.getText().startsWith("esim:");
                            break;
                        case 1:
                            String content4 = content2.getText();
                            List list2 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content4.matches("((http(s)?)://)?(www[.])?(facebook.com)/.*");
                            break;
                        case 2:
                            String content5 = content2.getText();
                            List list3 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content5.matches("((http(s)?)://)?(www[.])?(instagram.com)/.*");
                            break;
                        case 3:
                            String content6 = content2.getText();
                            List list4 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content6.startsWith("https://play.google.com/store/apps/details?id=");
                            break;
                        case 4:
                            String content7 = content2.getText();
                            // Quick Share uses its own prefix list; SAMSUNG_ACCOUNT below uses
                            // ACCOUNT_PATTERNS.
                            List list5 = AccessibilityFocusConsumer.QUICK_SHARE_PATTERNS;
                            Objects.requireNonNull(content7);
                            matched = list5.stream().anyMatch(pattern -> content7.startsWith((String) pattern));
                            break;
                        case 5:
                            String content8 = content2.getText();
                            List list6 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            Objects.requireNonNull(content8);
                            matched = list6.stream().anyMatch(pattern -> content8.startsWith((String) pattern));
                            break;
                        case 6:
                            String content9 = content2.getText();
                            List list7 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content9.startsWith("cmc://setting?");
                            break;
                        case 7:
                            String content10 = content2.getText();
                            List list8 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content10.startsWith("https://shealth.samsung.com/deepLink?sc_id=");
                            break;
                        // The default case is value 8, the SAMSUNG_PASS entry.
                        default:
                            String content11 = content2.getText();
                            List list9 = AccessibilityFocusConsumer.ACCOUNT_PATTERNS;
                            matched = content11.startsWith("samsungpass://launch?action=main&verify=");
                            break;
                    }
                    // For example, a Play Store details link fails the ESIM, Facebook and
                    // Instagram tests, then matches PLAY_STORE and ends the loop.
                    if (matched) {
                        qrCodeType = (QrCodeType) entry.getKey();
                        break;
                    }
                }
                break;
            case 4:
                qrCodeType = QrCodeType.WIFI;
                break;
            case 5:
                // Bluetooth content becomes BLUETOOTH_AURACAST only when its auracast flag is set,
                // and URL otherwise.
                qrCodeType = ((BluetoothContent) content2).auracast
                        ? QrCodeType.BLUETOOTH_AURACAST
                        : QrCodeType.URL;
                break;
            case 6:
                qrCodeType = QrCodeType.CALENDAR;
                break;
            case 7:
                qrCodeType = QrCodeType.EMAIL;
                break;
            case 8:
                qrCodeType = QrCodeType.MAP;
                break;
            case 9: {
                IotQrType iotQrType = ((IotContent) content2).qrType;
                // APP_LINK_QR gives SMART_THINGS_LINK, MATTER_QR gives MATTER, and every other IoT
                // type gives SMART_THINGS_DEVICE.
                qrCodeType = iotQrType == IotQrType.APP_LINK_QR
                        ? QrCodeType.SMART_THINGS_LINK
                        : iotQrType == IotQrType.MATTER_QR
                                ? QrCodeType.MATTER
                                : QrCodeType.SMART_THINGS_DEVICE;
                break;
            }
            case 10:
                qrCodeType = QrCodeType.ISBN;
                break;
            case 11:
                qrCodeType = QrCodeType.PASSKEY;
                break;
            case 12:
                qrCodeType = QrCodeType.PRODUCT;
                break;
            case 13: {
                PaymentContent paymentContent = (PaymentContent) content2;
                // first matching provider wins, in this order
                PaymentProvider provider = PaymentProvider.SAMSUNG_PAY_INDONESIA;
                PaymentData paymentData = paymentContent.data;
                // Providers are checked in the order Indonesia, India, PIX; if none matches, the
                // provider is OTHER.
                if (!provider.matches(paymentData)) {
                    provider = PaymentProvider.SAMSUNG_PAY_INDIA;
                    if (!provider.matches(paymentData)) {
                        provider = PaymentProvider.PIX;
                        if (!provider.matches(paymentData)) {
                            provider = PaymentProvider.OTHER;
                        }
                    }
                }
                // An entry takes the payment only if the provider matches it; the two Samsung Pay
                // entries also need the device check to pass, while PIX needs nothing more.
                Iterator it2 = fallbackTypes.entrySet().iterator();
                boolean handled = false;
                while (it2.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it2.next();
                    boolean toBeHandled = false;
                    switch (((OffsetWrapper) entry2.getValue()).value) {
                        case 0:
                            if (provider == PaymentProvider.SAMSUNG_PAY_INDIA) {
                                toBeHandled = AccessibilityFocusConsumer.isSamsungPayIndiaSupported(context);
                                break;
                            }
                            break;
                        case 1:
                            if (provider == PaymentProvider.SAMSUNG_PAY_INDONESIA) {
                                toBeHandled = AccessibilityFocusConsumer.isSamsungPayIndonesiaSupported(context);
                                break;
                            }
                            break;
                        default:
                            if (provider == PaymentProvider.PIX) {
                                toBeHandled = true;
                                break;
                            }
                            break;
                    }
                    if (toBeHandled) {
                        qrCodeType = (QrCodeType) entry2.getKey();
                        handled = true;
                        break;
                    }
                }
                // This covers OTHER and any Samsung Pay provider the device does not support.
                if (!handled) {
                    // not handled by a payment app: URL if the embedded data parses as one, else text
                    qrCodeType = QrCodeType.TEXT;
                    ContentParser[] parsers = PaymentContent.PARSERS;
                    for (int i = 0; i < parsers.length; i++) {
                        // Any PaymentContent parser that accepts the embedded scan result turns
                        // the type into URL.
                        if (parsers[i].parse(paymentContent.scanResult) != null) {
                            qrCodeType = QrCodeType.URL;
                            break;
                        }
                    }
                }
                break;
            }
        }

        Objects.requireNonNull(qrCodeType, "QrCodeResultType is null");
        // The final type's index picks the handler class below.
        IndexWrapper indexWrapper = (IndexWrapper) resultTypeIndex.get(qrCodeType);
        Objects.requireNonNull(indexWrapper);
        // Each handler receives the context, the type, the parsed content and null; the default
        // case covers index 26, MATTER.
        switch (indexWrapper.value) {
            case 0:
                return new BluetoothAuracastHandler(context, qrCodeType, content2, null);
            case 1:
                return new PasskeyHandler(context, qrCodeType, content2, null);
            case 2:
                return new PhoneNumberHandler(context, qrCodeType, content2, null);
            case 3:
                return new PixHandler(context, qrCodeType, content2, null);
            case 4:
                return new PlayStoreHandler(context, qrCodeType, content2, null);
            case 5:
                return new ProductHandler(context, qrCodeType, content2, null);
            case 6:
                return new WebLinkHandler(context, qrCodeType, content2, null);
            case 7:
                return new AccountHandler(context, qrCodeType, content2, null);
            case 8:
                return new DefaultLinkHandler(context, qrCodeType, content2, null);
            case 9:
                return new HealthHandler(context, qrCodeType, content2, null);
            case 10:
                return new PassHandler(context, qrCodeType, content2, null);
            case 11:
                return new CalendarHandler(context, qrCodeType, content2, null);
            case 12:
                return new SpaymentLinkHandler(context, qrCodeType, content2, null);
            case 13:
                return new SmartThingsDeviceHandler(context, qrCodeType, content2, null);
            case 14:
                return new SmartThingsLinkHandler(context, qrCodeType, content2, null);
            case 15:
                return new RecipientHandler(context, qrCodeType, content2, null);
            case 16:
                return new TextHandler(context, qrCodeType, content2, null);
            case 17:
                return new UrlHandler(context, qrCodeType, content2, null);
            case 18:
                return new WifiHandler(context, qrCodeType, content2, null);
            case 19:
                return new ContactHandler(context, qrCodeType, content2, null);
            case 20:
                return new EmailHandler(context, qrCodeType, content2, null);
            case 21:
                return new EsimHandler(context, qrCodeType, content2, null);
            case 22:
                return new FacebookHandler(context, qrCodeType, content2, null);
            case 23:
                return new InstagramHandler(context, qrCodeType, content2, null);
            case 24:
                return new IsbnHandler(context, qrCodeType, content2, null);
            case 25:
                return new MapHandler(context, qrCodeType, content2, null);
            default:
                return new MatterHandler(context, qrCodeType, content2, null);
        }
    }
}
