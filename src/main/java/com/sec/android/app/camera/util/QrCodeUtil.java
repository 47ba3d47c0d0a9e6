/*
 * Turns raw scanned barcode text into a ZXing ParsedResult, sorts that result into a QrViewType,
 * and builds the popup strings for it. getParsedQrCode reads a format header before the first
 * colon, picks the BarcodeFormat from mBarcodeFormatMap and hands the rest to ResultParser.
 * getQrViewType maps the parsed type to a view type; URI and TEXT results are refined further
 * through LinkAction, package and feature checks. getQrPopupText then runs the updater registered
 * for that view type in mQrPopTextMap. Each updater casts the result to the subtype its view type
 * implies, so both calls must receive the same result.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QrCodeUtil {
    private static final String TAG = "QrCodeUtil";

    private QrCodeUtil() {}

    /**
     * Splits on LF or CRLF and keeps at most the first row lines, joined again with LF. For
     * example, "a\nb\r\nc" with row 2 gives "a\nb". A row of 1 or less still returns the first
     * line. String.split drops trailing empty pieces, so "a\n\n" comes back as "a". The string
     * must not be null.
     */
    public static String getMultiLineStringByMaxRow(String string, int row) {
        String[] splitLine = string.split("\\r?\\n");
        StringBuilder result = new StringBuilder(splitLine[0]);
        for (int i = 1, endIndex = Math.min(splitLine.length, row); i < endIndex; i++) {
            result.append("\n");
            result.append(splitLine[i]);
        }

        return result.toString();
    }

    public static ParsedResult getParsedQrCode(String rawText) {
        if (rawText == null) {
            Log.e(TAG, "Raw text is null");
            return null;
        }

        // Input is expected to look like "HEADER:value", for example "EAN13:4006381333931", which
        // gives header "EAN13", value "4006381333931" and format EAN_13. The value is always
        // everything after the first colon. With no colon, separatorIndex is -1, so the value is
        // the whole text and the header is the whole text too.
        int separatorIndex = rawText.indexOf(":");
        String header = rawText.split(":")[0];
        String value = rawText.substring(separatorIndex + 1);
        // An unknown header, or text with no header, falls back to QR_CODE. The format then shapes
        // how ResultParser reads the value, for example as a product code.
        BarcodeFormat barcodeFormat = mBarcodeFormatMap.getOrDefault(header, BarcodeFormat.QR_CODE);

        // The Result is built with no raw bytes and no result points, so only the text and the
        // format reach the parsers.
        return ResultParser.parseResult(new Result(value, null, null, barcodeFormat));
    }

    public static String[] getQrPopupText(Context context, QrViewType qrViewType, ParsedResult result) {
        // Slots are title, body and an extra body that starts empty. A view type with no updater,
        // which here is only NONE, keeps the error title and body.
        String[] popupText = {
                context.getString(R.string.qrcode_title_error),
                context.getString(R.string.qrcode_body_error),
                ""
        };

        // Updaters overwrite slots in place instead of returning a new array, so slots they do not
        // touch keep their defaults.
        PopUpTextUpdater updater = mQrPopTextMap.get(qrViewType);
        if (updater != null) {
            updater.update(context, result, popupText);
        }

        return popupText;
    }

    /**
     * Parsed types not listed in the switch leave the result at NONE, which getQrPopupText turns
     * into the error popup.
     */
    public static QrViewType getQrViewType(Context context, ParsedResult result) {
        Log.d(TAG, "QR parsed result type : " + result.getType());
        QrViewType qrViewType = QrViewType.NONE;

        switch (result.getType()) {
            case CALENDAR:
                qrViewType = QrViewType.CALENDAR;
                break;
            case ADDRESSBOOK:
                qrViewType = QrViewType.CONTACTS;
                break;
            case EMAIL_ADDRESS:
                qrViewType = QrViewType.EMAIL;
                break;
            case IOT:
                qrViewType = QrViewType.SAMSUNG_IOT;
                break;
            case TEL:
                qrViewType = QrViewType.PHONE_NUMBER;
                break;
            case ISBN:
                qrViewType = QrViewType.ISBN;
                break;
            case PRODUCT:
                qrViewType = QrViewType.PRODUCT;
                break;
            case TEXT:
                qrViewType = QrViewType.TEXT;
                // Plain text becomes SAMSUNG_PAY only when LinkAction accepts it and the named
                // package is installed; otherwise it stays TEXT.
                if (LinkAction.isSpayDanaUrl(result.toString())) {
                    if (PackageUtil.isPkgExist(context, "com.samsung.android.rajaampat")) {
                        qrViewType = QrViewType.SAMSUNG_PAY;
                    }
                }
                break;
            case SMS:
                qrViewType = QrViewType.SMS;
                break;
            case URI:
                qrViewType = getUriQrViewType(context, result);
                break;
            case WIFI:
                qrViewType = QrViewType.WIFI;
                break;
            case GEO:
                qrViewType = QrViewType.MAP;
                break;
        }

        return qrViewType;
    }

    public enum QrViewType {
        NONE,
        CALENDAR,
        CONTACTS,
        EMAIL,
        ESIM_GALAXY_WEARABLE,
        ESIM_SIM_CARD_MANAGER,
        FACEBOOK,
        INSTAGRAM,
        ISBN,
        MAP,
        PHONE_NUMBER,
        PLAY_STORE,
        PRODUCT,
        SAMSUNG_CMC,
        SAMSUNG_HEALTH,
        SAMSUNG_IOT,
        SAMSUNG_PAY,
        SMS,
        TEXT,
        URL,
        WIFI,
    }

    /**
     * Maps the header written before the colon in raw text to the ZXing format. Keys are
     * case-sensitive, so "qr" would not match and would fall back to QR_CODE.
     */
    private static final Map<String, BarcodeFormat> mBarcodeFormatMap = new HashMap<String, BarcodeFormat>() {{
        put("QR", BarcodeFormat.QR_CODE);
        put("EAN8", BarcodeFormat.EAN_8);
        put("EAN13", BarcodeFormat.EAN_13);
        put("UPCA", BarcodeFormat.UPC_A);
        put("UPCE", BarcodeFormat.UPC_E);
        put("CODE39", BarcodeFormat.CODE_39);
        put("CODE128", BarcodeFormat.CODE_128);
        put("DM", BarcodeFormat.DATA_MATRIX);
    }};

    /**
     * Holds one updater for every QrViewType except NONE. A view type added without an entry here
     * shows the error popup.
     */
    private static final Map<QrViewType, PopUpTextUpdater> mQrPopTextMap = new HashMap<QrViewType, PopUpTextUpdater>() {{
        put(QrViewType.CALENDAR, QrCodeUtil::updateCalendarPopup);
        put(QrViewType.CONTACTS, QrCodeUtil::updateAddressBookPopup);
        put(QrViewType.EMAIL, QrCodeUtil::updateEmailPopup);
        put(QrViewType.ESIM_GALAXY_WEARABLE, QrCodeUtil::updateEsimGalaxyWearablePopup);
        put(QrViewType.ESIM_SIM_CARD_MANAGER, QrCodeUtil::updateEsimSimCardManagerPopup);
        put(QrViewType.FACEBOOK, QrCodeUtil::updateFacebookPopup);
        put(QrViewType.INSTAGRAM, QrCodeUtil::updateInstagramPopup);
        put(QrViewType.ISBN, QrCodeUtil::updateIsbnPopup);
        put(QrViewType.MAP, QrCodeUtil::updateMapPopup);
        put(QrViewType.PHONE_NUMBER, QrCodeUtil::updatePhoneNumberPopup);
        put(QrViewType.PLAY_STORE, QrCodeUtil::updatePlayStorePopup);
        put(QrViewType.PRODUCT, QrCodeUtil::updateProductPopup);
        put(QrViewType.SAMSUNG_CMC, QrCodeUtil::updateSamsungCmcPopup);
        put(QrViewType.SAMSUNG_HEALTH, QrCodeUtil::updateSamsungHealthPopup);
        put(QrViewType.SAMSUNG_IOT, QrCodeUtil::updateSamsungIotPopup);
        put(QrViewType.SAMSUNG_PAY, QrCodeUtil::updateSamsungPayPopup);
        put(QrViewType.SMS, QrCodeUtil::updateSmsPopup);
        put(QrViewType.TEXT, QrCodeUtil::updateTextPopup);
        put(QrViewType.URL, QrCodeUtil::updateUrlPopup);
        put(QrViewType.WIFI, QrCodeUtil::updateWifiPopup);
    }};

    @FunctionalInterface
    private interface PopUpTextUpdater {
        public void update(Context context, ParsedResult result, String[] popupText);
    }

    /**
     * Turns null into an empty string so it can be passed safely as a format argument; any other
     * value, empty included, is returned unchanged.
     */
    private static String getBodyText(String body) {
        return (body != null && body.length() > 0) ? body : "";
    }

    /**
     * Formats the event start with locale-best patterns for date and time. All-day events use the
     * two-argument string, which leaves out the time even though the time is still formatted.
     */
    private static String getCalendarBodyText(Context context, CalendarParsedResult result) {
        String bodyText;

        Date date = result.getStart();
        String isoDatePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM");
        String isoTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "h:mm a");
        CharSequence formatDate = DateFormat.format(isoDatePattern, date);
        CharSequence formatTime = DateFormat.format(isoTimePattern, date);

        if (result.isStartAllDay()) {
            bodyText = context.getString(R.string.qrcode_body_calendar_event2,
                    getBodyText(result.getSummary()),
                    getBodyText(formatDate.toString()));
        } else {
            bodyText = context.getString(R.string.qrcode_body_calendar_event,
                    getBodyText(result.getSummary()),
                    getBodyText(formatDate.toString()),
                    getBodyText(formatTime.toString()));
        }

        return bodyText;
    }

    /**
     * Uses only the first name, email and phone number. Priority order is name with phone, then
     * name with email, then name alone, then phone, then email, then an empty argument. For
     * example, name "N", no phone and email "e@x" gives contact_info("N", "e@x"). With isTts set,
     * only the phone is passed through Util.getTtsOneDigitNumber.
     */
    private static String getContactsBodyText(Context context, AddressBookParsedResult result, boolean isTts) {
        String nameText = "";
        String emailText = "";
        String phoneText = "";
        String bodyText = "";

        if (result.getNames() != null && result.getNames().length > 0) {
            nameText = getBodyText(result.getNames()[0]);
        }

        if (result.getEmails() != null && result.getEmails().length > 0) {
            emailText = getBodyText(result.getEmails()[0]);
        }

        if (result.getPhoneNumbers() != null && result.getPhoneNumbers().length > 0) {
            phoneText = getBodyText(result.getPhoneNumbers()[0]);
        }

        if (!nameText.equals("")) {
            if (!phoneText.equals("")) {
                bodyText = context.getString(R.string.qrcode_body_contact_info, nameText,
                        isTts ? Util.getTtsOneDigitNumber(phoneText) : phoneText);
            } else if (!emailText.equals("")) {
                bodyText = context.getString(R.string.qrcode_body_contact_info, nameText, emailText);
            } else {
                bodyText = context.getString(R.string.qrcode_body_contact_info2, nameText);
            }
        } else if (!phoneText.equals("")) {
            bodyText = context.getString(R.string.qrcode_body_contact_info2,
                    isTts ? Util.getTtsOneDigitNumber(phoneText) : phoneText);
        } else if (!emailText.equals("")) {
            bodyText = context.getString(R.string.qrcode_body_contact_info2, emailText);
        } else {
            bodyText = context.getString(R.string.qrcode_body_contact_info2, "");
        }

        return bodyText;
    }

    /**
     * Checks run in order and the first match wins, so a URL matching several patterns takes the
     * earliest one. The Samsung Pay branch also needs the package installed; if it is missing, the
     * later checks still run. Anything unmatched stays URL.
     */
    private static QrViewType getUriQrViewType(Context context, ParsedResult result) {
        String uriStr = result.toString();
        QrViewType qrViewType = QrViewType.URL;

        if (LinkAction.isSpayDanaUrl(uriStr) && PackageUtil.isPkgExist(context, "com.samsung.android.rajaampat")) {
            qrViewType = QrViewType.SAMSUNG_PAY;
        } else if (LinkAction.isPlayStoreUrl(uriStr)) {
            qrViewType = QrViewType.PLAY_STORE;
        } else if (LinkAction.isSamsungHealthUrl(uriStr)) {
            qrViewType = QrViewType.SAMSUNG_HEALTH;
        } else if (LinkAction.isSamsungCmcUrl(uriStr)) {
            qrViewType = QrViewType.SAMSUNG_CMC;
        } else if (LinkAction.isEsimQrPrefix(uriStr)) {
            // An eSIM link shows the SIM card manager popup when the device feature flag is on,
            // and the wearable popup otherwise.
            if (Feature.get(BooleanTag.SUPPORT_ESIM_MANAGER)) {
                qrViewType = QrViewType.ESIM_SIM_CARD_MANAGER;
            } else {
                qrViewType = QrViewType.ESIM_GALAXY_WEARABLE;
            }
        } else if (LinkAction.isInstagramUrl(uriStr)) {
            qrViewType = QrViewType.INSTAGRAM;
        } else if (LinkAction.isFacebookUrl(uriStr)) {
            qrViewType = QrViewType.FACEBOOK;
        }

        return qrViewType;
    }

    private static void updateAddressBookPopup(Context context, ParsedResult result, String[] popupText) {
        AddressBookParsedResult addressBookResult = (AddressBookParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_contact_info);
        // The same helper is called twice, once for the displayed body and once with isTts set for
        // slot 2.
        popupText[1] = getContactsBodyText(context, addressBookResult, false);
        popupText[2] = getContactsBodyText(context, addressBookResult, true);
    }

    private static void updateCalendarPopup(Context context, ParsedResult result, String[] popupText) {
        CalendarParsedResult calendarResult = (CalendarParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_calendar_event);
        // Calendar results never set slot 2, so it stays the empty default.
        popupText[1] = getCalendarBodyText(context, calendarResult);
    }

    private static void updateEmailPopup(Context context, ParsedResult result, String[] popupText) {
        EmailAddressParsedResult emailAddressResult = (EmailAddressParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_email_Address);
        // Only the first recipient is shown. When there is none, the body gets an empty argument.
        String[] tos = emailAddressResult.getTos();
        popupText[1] = context.getString(R.string.qrcode_body_email_Address,
                getBodyText(tos != null && tos.length > 0 ? tos[0] : null));
    }

    private static void updateEsimGalaxyWearablePopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_galaxy_wearable);
        popupText[1] = context.getString(R.string.qrcode_body_galaxy_wearable);
    }

    private static void updateEsimSimCardManagerPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_sim_card_manager);
        popupText[1] = context.getString(R.string.qrcode_body_sim_card_manager);
    }

    private static void updateFacebookPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_facebook);
        popupText[1] = context.getString(R.string.qrcode_body_facebook);
    }

    private static void updateInstagramPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_instagram);
        popupText[1] = context.getString(R.string.qrcode_body_instagram);
    }

    private static void updateIsbnPopup(Context context, ParsedResult result, String[] popupText) {
        ISBNParsedResult isbnResult = (ISBNParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_note);
        // ISBN, product and text results all share the note title, with the code value placed on
        // its own line under the note body.
        popupText[1] = context.getString(R.string.qrcode_body_note) + "\n" +
                getBodyText(isbnResult.getISBN());
    }

    private static void updateMapPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_location);
        popupText[1] = context.getString(R.string.qrcode_body_location);
    }

    private static void updatePhoneNumberPopup(Context context, ParsedResult result, String[] popupText) {
        TelParsedResult telResult = (TelParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_phone_number);
        popupText[1] = context.getString(R.string.qrcode_body_phone_number, getBodyText(telResult.getNumber()));
        // Slot 2 repeats the body with the number passed through Util.getTtsOneDigitNumber; slot 1
        // keeps the number as scanned.
        popupText[2] = context.getString(R.string.qrcode_body_phone_number,
                Util.getTtsOneDigitNumber(getBodyText(telResult.getNumber())));
    }

    private static void updatePlayStorePopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_play_store_link);
        popupText[1] = context.getString(R.string.qrcode_body_play_store_link);
    }

    private static void updateProductPopup(Context context, ParsedResult result, String[] popupText) {
        ProductParsedResult productResult = (ProductParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_note);
        popupText[1] = context.getString(R.string.qrcode_body_note) + "\n" +
                getBodyText(productResult.getProductID());
    }

    private static void updateSamsungCmcPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_samsung_cmc);
        popupText[1] = context.getString(R.string.qrcode_body_samsung_cmc);
    }

    private static void updateSamsungHealthPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_samsung_health);
        popupText[1] = context.getString(R.string.qrcode_body_samsung_health);
    }

    private static void updateSamsungIotPopup(Context context, ParsedResult result, String[] popupText) {
        // The app name depends on LinkAction.isSmartThingsInChina. It is used both as the title
        // and as the argument of the body string.
        String appName = context.getString(
                LinkAction.isSmartThingsInChina(context) ? R.string.qrcode_samsung_connect
                        : R.string.qrcode_smartthings);
        popupText[0] = appName;
        popupText[1] = context.getString(R.string.qrcode_body_iot, appName);
    }

    private static void updateSamsungPayPopup(Context context, ParsedResult result, String[] popupText) {
        popupText[0] = context.getString(R.string.qrcode_title_spayment_link);
        popupText[1] = context.getString(R.string.qrcode_body_spayment_link);
    }

    private static void updateSmsPopup(Context context, ParsedResult result, String[] popupText) {
        SMSParsedResult smsResult = (SMSParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_message_recipient);
        // Only the first number of the SMS result is used, both as shown and in its
        // Util.getTtsOneDigitNumber form for slot 2.
        popupText[1] = context.getString(R.string.qrcode_body_message_recipient,
                getBodyText(smsResult.getNumbers()[0]));
        popupText[2] = context.getString(R.string.qrcode_body_message_recipient,
                Util.getTtsOneDigitNumber(getBodyText(smsResult.getNumbers()[0])));
    }

    private static void updateTextPopup(Context context, ParsedResult result, String[] popupText) {
        TextParsedResult textResult = (TextParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_note);
        // The scanned text is wrapped by its own format string and placed on a second line under
        // the fixed note body.
        popupText[1] = context.getString(R.string.qrcode_body_note) + "\n" +
                context.getString(R.string.qrcode_body_note_contents, getBodyText(textResult.getText()));
    }

    private static void updateUrlPopup(Context context, ParsedResult result, String[] popupText) {
        URIParsedResult uriResult = (URIParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_webpage);
        try {
            String host = new URL(uriResult.getURI()).getHost();
            popupText[1] = context.getString(R.string.qrcode_body_webpage, getBodyText(host));
        } catch (MalformedURLException e) {
            Log.w(TAG, "MalformedURLException is occurred.");
            popupText[1] = context.getString(R.string.qrcode_body_webpage, getBodyText(uriResult.getURI()));
        }
    }

    private static void updateWifiPopup(Context context, ParsedResult result, String[] popupText) {
        WifiParsedResult wifiResult = (WifiParsedResult)result;
        popupText[0] = context.getString(R.string.qrcode_title_wifi_network);
        // The body names only the network SSID. Other Wi-Fi fields in the result are not shown.
        popupText[1] = context.getString(R.string.qrcode_body_wifi_network, getBodyText(wifiResult.getSsid()));
    }
}
