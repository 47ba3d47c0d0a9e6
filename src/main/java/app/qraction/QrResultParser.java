/*
 * Turns a raw scan string of the form TAG:payload into a typed QrResult. createResult takes the
 * tag before the first colon, looks it up in formatsByPrefix for a zxing BarcodeFormat, adds the
 * device country to the metadata and runs the zxing ResultParser chain to get a ParsedResult.
 * genericTypes maps that result's ParsedResultType to an index that picks a QrResultType. Payment
 * codes are then checked against countryTypes and URIs against appLinkTypes. typeInfos finally
 * maps the chosen type to a code that selects which result class is built and which int it
 * receives; createErrorResult reuses the whole path and wraps its outcome.
 */
package app.qraction;

import android.content.Context;
import android.os.SemSystemProperties;

import app.filter.Result;

import app.camera.settings.StringPredicate;

import com.google.zxing.client.result.ParsedResult;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import l4.g_2;
import l4.q_2;

import m4.SmartThingsQrInfo;
import m4.SmartThingsQrType;

import app.qrcode.content.PaymentProvider;
import app.qr2.PaymentQrCode;
import app.qr2.QrScheme;

/**
 * Holds only static members and is abstract, so it is used through createResult and
 * createErrorResult rather than through instances.
 */
public abstract class QrResultParser {

    /**
     * Maps the tag before the first colon of the raw string to a zxing BarcodeFormat; a tag not
     * listed here, including a missing one, gives QR_CODE in createResult.
     */
    public static final HashMap<String, BarcodeFormat> formatsByPrefix;
    /**
     * Gives each QrResultType the code that the last switch in createResult uses to choose the
     * result class and its int argument; all seven payment types share code 13. ERROR has no
     * entry, so createResult can never build it and only createErrorResult produces it.
     */
    public static final EnumMap<QrResultType, CodeBox> typeInfos;
    /**
     * Values 0 to 8 select the link test in the URI branch of createResult; a type absent from
     * this map is never chosen for a URI.
     */
    public static final LinkedHashMap<QrResultType, ValueBox> appLinkTypes;
    /**
     * As an EnumMap this iterates in QrResultType declaration order, so PIX (level 7) is tested
     * before the payment types (levels 0 to 6); each level tests a different provider, so at most
     * one entry can match.
     */
    public static final EnumMap<QrResultType, LevelBox> countryTypes;
    /**
     * Turns each zxing ParsedResultType into the index of the classification switch in
     * createResult; ADDRESSBOOK uses 15, which has no case and so becomes CONTACTS. A type with no
     * entry here makes get return null and the .index read throw.
     */
    public static final EnumMap<ParsedResultType, IndexBox> genericTypes;

    static {
        HashMap<String, BarcodeFormat> hashMap = new HashMap<>();
        hashMap.put("QR", BarcodeFormat.QR_CODE);
        hashMap.put("EAN8", BarcodeFormat.EAN_8);
        hashMap.put("EAN13", BarcodeFormat.EAN_13);
        hashMap.put("UPCA", BarcodeFormat.UPC_A);
        hashMap.put("UPCE", BarcodeFormat.UPC_E);
        hashMap.put("CODE39", BarcodeFormat.CODE_39);
        hashMap.put("CODE128", BarcodeFormat.CODE_128);
        hashMap.put("DM", BarcodeFormat.DATA_MATRIX);
        formatsByPrefix = hashMap;

        EnumMap<QrResultType, CodeBox> typeMap = new EnumMap<>(QrResultType.class);
        typeMap.put(QrResultType.BLUETOOTH_AURACAST, new CodeBox(0));
        typeMap.put(QrResultType.CALENDAR, new CodeBox(11));
        typeMap.put(QrResultType.CONTACTS, new CodeBox(16));
        typeMap.put(QrResultType.EMAIL, new CodeBox(21));
        typeMap.put(QrResultType.ESIM, new CodeBox(22));
        typeMap.put(QrResultType.FACEBOOK, new CodeBox(23));
        typeMap.put(QrResultType.INSTAGRAM, new CodeBox(24));
        typeMap.put(QrResultType.ISBN, new CodeBox(25));
        typeMap.put(QrResultType.MAP, new CodeBox(26));
        typeMap.put(QrResultType.MATTER, new CodeBox(27));
        typeMap.put(QrResultType.OSMOSIS, new CodeBox(1));
        typeMap.put(QrResultType.PASSKEY, new CodeBox(2));
        typeMap.put(QrResultType.PHONE_NUMBER, new CodeBox(3));
        typeMap.put(QrResultType.PIX, new CodeBox(4));
        typeMap.put(QrResultType.PLAY_STORE, new CodeBox(5));
        typeMap.put(QrResultType.PRODUCT, new CodeBox(6));
        typeMap.put(QrResultType.QUICK_SHARE, new CodeBox(7));
        typeMap.put(QrResultType.SAMSUNG_ACCOUNT, new CodeBox(8));
        typeMap.put(QrResultType.SAMSUNG_CMC, new CodeBox(9));
        typeMap.put(QrResultType.SAMSUNG_HEALTH, new CodeBox(10));
        typeMap.put(QrResultType.SAMSUNG_PASS, new CodeBox(12));
        typeMap.put(QrResultType.SAMSUNG_PAY_INDIA, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_INDONESIA, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_SINGAPORE, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_VIETNAM, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_MALAYSIA, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_HONGKONG, new CodeBox(13));
        typeMap.put(QrResultType.SAMSUNG_PAY_ITALY, new CodeBox(13));
        typeMap.put(QrResultType.SMART_THINGS_DEVICE, new CodeBox(14));
        typeMap.put(QrResultType.SMART_THINGS_LINK, new CodeBox(15));
        typeMap.put(QrResultType.SMS, new CodeBox(17));
        typeMap.put(QrResultType.TEXT, new CodeBox(18));
        typeMap.put(QrResultType.URL, new CodeBox(19));
        typeMap.put(QrResultType.WIFI, new CodeBox(20));
        typeInfos = typeMap;

        // Insertion order decides which app link wins
        LinkedHashMap<QrResultType, ValueBox> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(QrResultType.ESIM, new ValueBox(0));
        linkedHashMap.put(QrResultType.FACEBOOK, new ValueBox(1));
        linkedHashMap.put(QrResultType.INSTAGRAM, new ValueBox(2));
        linkedHashMap.put(QrResultType.PLAY_STORE, new ValueBox(3));
        linkedHashMap.put(QrResultType.QUICK_SHARE, new ValueBox(4));
        linkedHashMap.put(QrResultType.SAMSUNG_ACCOUNT, new ValueBox(5));
        linkedHashMap.put(QrResultType.SAMSUNG_CMC, new ValueBox(6));
        linkedHashMap.put(QrResultType.SAMSUNG_HEALTH, new ValueBox(7));
        linkedHashMap.put(QrResultType.SAMSUNG_PASS, new ValueBox(8));
        appLinkTypes = linkedHashMap;

        EnumMap<QrResultType, LevelBox> countryMap = new EnumMap<>(QrResultType.class);
        countryMap.put(QrResultType.SAMSUNG_PAY_INDIA, new LevelBox(0));
        countryMap.put(QrResultType.SAMSUNG_PAY_INDONESIA, new LevelBox(1));
        countryMap.put(QrResultType.SAMSUNG_PAY_SINGAPORE, new LevelBox(2));
        countryMap.put(QrResultType.SAMSUNG_PAY_VIETNAM, new LevelBox(3));
        countryMap.put(QrResultType.SAMSUNG_PAY_MALAYSIA, new LevelBox(4));
        countryMap.put(QrResultType.SAMSUNG_PAY_HONGKONG, new LevelBox(5));
        countryMap.put(QrResultType.SAMSUNG_PAY_ITALY, new LevelBox(6));
        countryMap.put(QrResultType.PIX, new LevelBox(7));
        countryTypes = countryMap;

        EnumMap<ParsedResultType, IndexBox> genericMap = new EnumMap<>(ParsedResultType.class);
        genericMap.put(ParsedResultType.ADDRESSBOOK, new IndexBox(15));
        genericMap.put(ParsedResultType.BLUETOOTH, new IndexBox(6));
        genericMap.put(ParsedResultType.CALENDAR, new IndexBox(7));
        genericMap.put(ParsedResultType.EMAIL_ADDRESS, new IndexBox(8));
        genericMap.put(ParsedResultType.GEO, new IndexBox(9));
        genericMap.put(ParsedResultType.IOT, new IndexBox(10));
        genericMap.put(ParsedResultType.ISBN, new IndexBox(11));
        genericMap.put(ParsedResultType.OSMOSIS, new IndexBox(12));
        genericMap.put(ParsedResultType.PASSKEY, new IndexBox(13));
        genericMap.put(ParsedResultType.PRODUCT, new IndexBox(14));
        genericMap.put(ParsedResultType.PAYMENT, new IndexBox(0));
        genericMap.put(ParsedResultType.SMS, new IndexBox(1));
        genericMap.put(ParsedResultType.TEL, new IndexBox(2));
        genericMap.put(ParsedResultType.TEXT, new IndexBox(3));
        genericMap.put(ParsedResultType.URI, new IndexBox(4));
        genericMap.put(ParsedResultType.WIFI, new IndexBox(5));
        genericTypes = genericMap;
    }

    /**
     * rawResult must be non-null, and the text before the first colon is always removed as the
     * format tag. For example, "EAN13:4006381333931" gives prefix EAN13, payload 4006381333931 and
     * EAN_13, while "hello" has no colon, so indexOf gives -1, substring(0) keeps the whole text
     * and the unknown prefix falls back to QR_CODE.
     */
    public static QrResult createResult(final Context context, String rawResult) {
        int elementAt = rawResult.indexOf(":");
        // split and indexOf agree because both stop at the first colon; a leading colon gives an
        // empty prefix and therefore QR_CODE.
        String prefix = rawResult.split(":")[0];
        String str = rawResult.substring(elementAt + 1);
        BarcodeFormat barcodeFormat = formatsByPrefix.getOrDefault(prefix, BarcodeFormat.QR_CODE);
        Result result = new Result(str, barcodeFormat);
        // Pass the device country to the parsers
        String countryIso = SemSystemProperties.getCountryIso();
        // The metadata map can be null here, so it is created first; otherwise the put below would
        // throw.
        if (result.resultMetadata == null) {
            result.resultMetadata = new EnumMap<>(ResultMetadataType.class);
        }
        // The country value is stored exactly as getCountryIso returns it, with no check.
        result.resultMetadata.put(ResultMetadataType.POSSIBLE_COUNTRY, countryIso);

        ParsedResult parse = null;
        // The first parser in ResultParser.PARSERS that returns non-null wins, so the order of
        // that list decides which reading a payload gets.
        for (ResultParser resultParser : ResultParser.PARSERS) {
            parse = resultParser.parse(result);
            if (parse != null) {
                break;
            }
        }
        if (parse == null) {
            // When no parser accepts the text, a q_2 built from it is used, so parse is never null
            // from here on.
            parse = new q_2(result.text, 2);
        }

        QrResultType qrResultType;
        switch (genericTypes.get((ParsedResultType) parse.type).index) {
            case 0: {
                PaymentQrCode paymentQrCode = (PaymentQrCode) parse;
                QrScheme qrScheme = paymentQrCode.scheme;
                // Takes the first provider in this fixed order whose matches accepts the scheme,
                // so if two providers would accept it the earlier one wins (SAMSUNG_PAY_INDONESIA
                // before SAMSUNG_PAY_INDIA); with none it is OTHER, which no level below accepts.
                PaymentProvider orElse = Stream.of(PaymentProvider.SAMSUNG_PAY_INDONESIA, PaymentProvider.SAMSUNG_PAY_INDIA, PaymentProvider.PIX, PaymentProvider.SAMSUNG_PAY_SINGAPORE, PaymentProvider.SAMSUNG_PAY_VIETNAM, PaymentProvider.SAMSUNG_PAY_MALAYSIA, PaymentProvider.SAMSUNG_PAY_HONGKONG, PaymentProvider.SAMSUNG_PAY_ITALY)
                        .filter(provider -> provider.matches(qrScheme))
                        .findFirst()
                        .orElse(PaymentProvider.OTHER);
                // Stays null unless a countryTypes entry matches, and null sends control to the
                // fallback below.
                qrResultType = null;
                for (Map.Entry<QrResultType, LevelBox> entry : countryTypes.entrySet()) {
                    boolean matched;
                    // A payment type is chosen only when the provider matches and, for levels 0 to
                    // 6, the device check for that provider also passes. For example, a
                    // SAMSUNG_PAY_INDIA code on a device where isPayCountry(context, "IN") is
                    // false matches no entry and leaves qrResultType null.
                    switch (entry.getValue().level) {
                        case 0:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_INDIA && QrUtil.isPayCountry(context, "IN");
                            break;
                        case 1:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_INDONESIA && QrUtil.isPayCountry(context, "ID");
                            break;
                        case 2:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_SINGAPORE && QrUtil.isPayCountry(context, "SG");
                            break;
                        case 3:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_VIETNAM && QrUtil.isPayCountry(context, "VN");
                            break;
                        case 4:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_MALAYSIA && QrUtil.isPayCountry(context, "MY");
                            break;
                        case 5:
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_HONGKONG && QrUtil.isPayCountry(context, "HK");
                            break;
                        case 6:
                            // This level checks isItalyPayAvailable instead of isPayCountry.
                            matched = orElse == PaymentProvider.SAMSUNG_PAY_ITALY && QrUtil.isItalyPayAvailable(context);
                            break;
                        default:
                            // Level 7 is PIX and needs no device check, so a PIX provider always
                            // matches.
                            matched = orElse == PaymentProvider.PIX;
                            break;
                    }
                    if (matched) {
                        qrResultType = entry.getKey();
                        break;
                    }
                }
                if (qrResultType == null) {
                    // No usable payment app: fall back to URL or plain text
                    qrResultType = QrResultType.TEXT;
                    // The first parser in PaymentQrCode.providers that accepts paymentQrCode.data
                    // turns the result into URL; if none accepts it, the TEXT set just above
                    // stays.
                    for (ResultParser resultParser : PaymentQrCode.providers) {
                        if (resultParser.parse(paymentQrCode.data) != null) {
                            qrResultType = QrResultType.URL;
                            break;
                        }
                    }
                }
                break;
            }
            case 1:
                qrResultType = QrResultType.SMS;
                break;
            case 2:
                qrResultType = QrResultType.PHONE_NUMBER;
                break;
            case 3:
                qrResultType = QrResultType.TEXT;
                break;
            case 4: {
                qrResultType = QrResultType.URL;
                // Starts as URL and is replaced by the first appLinkTypes entry whose test passes.
                // For example, a display text beginning LPA: passes value 0, so it becomes ESIM
                // and the later patterns are not tested.
                for (Map.Entry<QrResultType, ValueBox> entry : appLinkTypes.entrySet()) {
                    String text = parse.getDisplayResult();
                    boolean matched;
                    switch (entry.getValue().value) {
                        case 0:
                            matched = text.startsWith("LPA:") || parse.getDisplayResult().startsWith("esim:");
                            break;
                        case 1:
                            matched = text.matches("((http(s)?)://)?(www[.])?(facebook.com)/.*");
                            break;
                        case 2:
                            matched = text.matches("((http(s)?)://)?(www[.])?(instagram.com)/.*");
                            break;
                        case 3:
                            matched = text.startsWith("https://play.google.com/store/apps/details?id=");
                            break;
                        case 4:
                            // Both set tests build a StringPredicate from the same text and 12 and
                            // differ only in which QrUtil list they scan; anyMatch stops at the
                            // first hit.
                            matched = QrUtil.quickShareLinks.stream().anyMatch(new StringPredicate(text, 12));
                            break;
                        case 5:
                            matched = QrUtil.accountLinks.stream().anyMatch(new StringPredicate(text, 12));
                            break;
                        case 6:
                            matched = text.startsWith("cmc://setting?");
                            break;
                        case 7:
                            matched = text.startsWith("https://shealth.samsung.com/deepLink?sc_id=");
                            break;
                        default:
                            matched = text.startsWith("samsungpass://launch?action=main&verify=");
                            break;
                    }
                    if (matched) {
                        qrResultType = entry.getKey();
                        break;
                    }
                }
                break;
            }
            case 5:
                qrResultType = QrResultType.WIFI;
                break;
            case 6:
                // A BLUETOOTH result becomes BLUETOOTH_AURACAST only when the c flag of the g_2
                // result is set; otherwise it is classed as a URL.
                if (((g_2) parse).c) {
                    qrResultType = QrResultType.BLUETOOTH_AURACAST;
                    break;
                }
                qrResultType = QrResultType.URL;
                break;
            case 7:
                qrResultType = QrResultType.CALENDAR;
                break;
            case 8:
                qrResultType = QrResultType.EMAIL;
                break;
            case 9:
                qrResultType = QrResultType.MAP;
                break;
            case 10: {
                // APP_LINK_QR and MATTER_QR get their own types; every other qrType, null
                // included, becomes SMART_THINGS_DEVICE.
                SmartThingsQrType smartThingsQrType = ((SmartThingsQrInfo) parse).qrType;
                if (smartThingsQrType == SmartThingsQrType.APP_LINK_QR) {
                    qrResultType = QrResultType.SMART_THINGS_LINK;
                    break;
                }
                if (smartThingsQrType == SmartThingsQrType.MATTER_QR) {
                    qrResultType = QrResultType.MATTER;
                    break;
                }
                qrResultType = QrResultType.SMART_THINGS_DEVICE;
                break;
            }
            case 11:
                qrResultType = QrResultType.ISBN;
                break;
            case 12:
                qrResultType = QrResultType.OSMOSIS;
                break;
            case 13:
                qrResultType = QrResultType.PASSKEY;
                break;
            case 14:
                qrResultType = QrResultType.PRODUCT;
                break;
            // Index 15 (ADDRESSBOOK), and any index without a case, ends here as CONTACTS.
            default:
                qrResultType = QrResultType.CONTACTS;
                break;
        }

        QrResult qrResultByType;
        // Each branch above assigns a type, so this guard only fires if a branch is changed to
        // leave it null; without it the typeInfos lookup would fail with a plain
        // NullPointerException and no message.
        Objects.requireNonNull(qrResultType, "QrCodeResultType is null");
        // Codes 1, 2 and 22 build a QrCodeContent and all other codes a QrResultByType, each with
        // its own trailing int. The fourth argument is null because no inner result is wrapped.
        // For example, URL has code 19 and gets a QrResultByType with 24, and every payment type
        // has code 13 and gets 19.
        switch (typeInfos.get(qrResultType).code) {
            case 0:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 0);
                break;
            case 1:
                qrResultByType = new QrCodeContent(context, qrResultType, parse, null, 1);
                break;
            case 2:
                qrResultByType = new QrCodeContent(context, qrResultType, parse, null, 2);
                break;
            case 3:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 10);
                break;
            case 4:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 11);
                break;
            case 5:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 12);
                break;
            case 6:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 13);
                break;
            case 7:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 14);
                break;
            case 8:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 15);
                break;
            case 9:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 16);
                break;
            case 10:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 17);
                break;
            case 11:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 1);
                break;
            case 12:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 18);
                break;
            case 13:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 19);
                break;
            case 14:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 20);
                break;
            case 15:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 21);
                break;
            case 16:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 2);
                break;
            case 17:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 22);
                break;
            case 18:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 23);
                break;
            case 19:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 24);
                break;
            case 20:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 25);
                break;
            case 21:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 3);
                break;
            case 22:
                qrResultByType = new QrCodeContent(context, qrResultType, parse, null, 0);
                break;
            case 23:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 5);
                break;
            case 24:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 6);
                break;
            case 25:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 7);
                break;
            case 26:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 8);
                break;
            // Code 27 (MATTER), and any code without a case, ends here with 9.
            default:
                qrResultByType = new QrResultByType(context, qrResultType, parse, null, 9);
                break;
        }
        return qrResultByType;
    }

    /**
     * Runs the full classification, then wraps its outcome in an ERROR-typed QrResultByType that
     * reuses its data and keeps it as the inner result. The trailing 4 is the one value no branch
     * of createResult passes, and any exception from createResult propagates unchanged.
     */
    public static QrResultByType createErrorResult(Context context, String str) {
        QrResult createResult = createResult(context, str);
        return new QrResultByType(context, QrResultType.ERROR, createResult.data, createResult, 4);
    }
}
