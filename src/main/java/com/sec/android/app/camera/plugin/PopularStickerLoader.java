/*
 * Fetches a short list of top-rated sticker packages from a store server on a background thread,
 * downloads their icons and hands the result to PopularStickerStorage, then broadcasts a refresh.
 * loadPopularStickers picks the request URL. On a Chinese mobile network it first resolves a
 * server host through a stub lookup, and keeps that host in shared preferences for a day; other
 * networks use a fixed endpoint. getResult pull-parses the XML reply into parallel per-slot
 * arrays, formatting prices through getFormattedPrice with currency settings read earlier in the
 * same reply. loadPopularStickers then reads those slots back to fetch rounded icons and build the
 * package map, and it is synchronized so two calls on one instance don't interleave on the shared
 * slots.
 */
package com.sec.android.app.camera.plugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.samsung.android.glview.GLContext;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All work happens in doInBackground; the post-execute and progress hooks are empty, so results
 * reach the UI only through PopularStickerStorage and the local broadcast.
 */
public class PopularStickerLoader extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "PopularStickerLoader";
    /**
     * Caps both the number of slots in the parallel arrays and the endNum sent to the server, so
     * at most four packages are requested and kept.
     */
    private static final int MAX_COUNT_POPUPLAR_STICKER = 4;
    /**
     * Sent as the alignOrder query value so the server returns packages sorted by rating.
     */
    private static final String ALIGN_ORDER = "highRating";
    private static final String REQUEST_POPULAR_STICKER_CATEGORY_URL =
            "https://vas.samsungapps.com/product/getContentCategoryProductListEx.as";
    private static final String CATEGORY_ID_TEXT = "contentCategoryID";
    private static final String XML_TAG_APP_INFO = "appInfo";
    private static final String XML_TAG_APP_ID = "appId";
    private static final String XML_TAG_APP_ICON_URL = "iconImgURL";
    private static final String XML_TAG_PRODUCT_ID = "productID";
    private static final String XML_TAG_PRODUCT_NAME = "productName";
    private static final String XML_TAG_SELLER_NAME = "sellerName";
    private static final String XML_TAG_AVERAGE_RATING = "averageRating";
    private static final String XML_TAG_PRICE = "price";
    private static final String XML_TAG_DISCOUNT_PRICE = "discountPrice";
    private static final String XML_TAG_DISCOUNT_FLAG = "discountFlag";
    private static final String XML_TAG_CONTENT_SIZE = "realContentSize";
    private static final String XML_TAG_DESCRIPTION = "description";
    private static final String XML_TAG_CATEGORY_NAME = "categoryName";
    private static final String XML_TAG_CURRENCY_UNIT = "currencyUnit";
    private static final String XML_TAG_CURRENCY_UNIT_PRECEDES = "currencyUnitPrecedes";
    private static final String XML_TAG_CURRENCY_UNIT_DIVISION = "currencyUnitDivision";
    private static final String XML_TAG_CURRENCY_UNIT_HAS_PENNY = "currencyUnitHasPenny";
    /**
     * Lookup endpoint queried only on Chinese networks; its reply names the host that serves the
     * sticker list there.
     */
    private static final String REQUEST_CHINA_VAS_URL = "http://cn-ms.samsungapps.com/getCNVasURL.as";
    private static final String XML_TAG_SERVER_INFO = "serverInfo";
    private static final String XML_TAG_SERVER_URL = "serverURL";
    /**
     * Compared with the mobile country code to choose the China request path.
     */
    private static final String CHINA_MCC = "460";
    /**
     * Host from the stub lookup or from preferences; getResultForStubURL writes it as a side
     * effect.
     */
    private String mChinaVasURL;
    /**
     * Milliseconds since the epoch at which the host was last stored; read from preferences as
     * text and parsed.
     */
    private Long mChinaVasTime;
    private CameraContext mCameraContext;
    /**
     * Index i of every array below describes the same package; getResult fills slots from 0 upward
     * and loadPopularStickers reads them back up to the returned count.
     */
    private String[] mProductID = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mProductName = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mAppID = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mAppIconURL = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mPrice = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mAvgRating = new String[MAX_COUNT_POPUPLAR_STICKER];
    private String[] mSellerName = new String[MAX_COUNT_POPUPLAR_STICKER];
    /**
     * Filled after parsing, one download per counted slot; a null entry means the icon could not
     * be fetched or decoded.
     */
    private Bitmap[] mAppIconImage = new Bitmap[MAX_COUNT_POPUPLAR_STICKER];
    /**
     * Preference keys for the cached China host and its save time, read by getChinaVasInformation
     * and written by setChinaVasInformation.
     */
    private String KEY_CHINA_VAS_URL = "pref_global_china_vas_url_key";
    private String KEY_CHINA_VAS_TIME = "pref_global_china_vas_time_key";

    public PopularStickerLoader(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the task's worker thread because every step below does blocking network I/O.
        loadPopularStickers();
        return null;
    }

    public synchronized void loadPopularStickers() {
        SemLog.secD(TAG, "loadPopularStickers - START");

        // A pausing or destroying camera ends the call at once, with no storage refresh and no
        // broadcast.
        boolean isValidCameraContextStatus = !mCameraContext.isPausing() && !mCameraContext.isDestroying();

        if (!isValidCameraContextStatus) {
            return;
        }

        // Without network permission on China builds the call stops before any request, and the
        // stored stickers stay as they were.
        if (Feature.COUNTRY_CHINA && !mCameraContext.getCameraSettings().isNetworkPermissionEnabled()) {
            SemLog.secD(TAG, "loadPopularStickers - END, network permission is not allowed");
            return;
        }

        // LinkedHashMap keeps the server's rating order; keys are product names, so a repeated
        // name replaces the earlier value but keeps its first position.
        LinkedHashMap<String, PopularStickerStorage.PopularStickerPackage> popularStickerPackageMap = new LinkedHashMap<>();

        // Slots are cleared because getResult writes only fields that arrive with non-blank text
        // and judges an entry complete by null checks, so values from an earlier run would
        // otherwise count.
        for (int i = 0; i < MAX_COUNT_POPUPLAR_STICKER; i++) {
            mProductID[i] = null;
            mProductName[i] = null;
            mAppID[i] = null;
            mAppIconURL[i] = null;
            mPrice[i] = null;
            mAvgRating[i] = null;
            mSellerName[i] = null;
            mAppIconImage[i] = null;
        }

        try {
            String mcc = Util.getMobileCountryCodeData(mCameraContext.getContext());
            String mnc = Util.getMnc(mCameraContext.getContext());
            // Missing codes become empty strings so the query carries empty values rather than the
            // text "null".
            if (mcc == null) {
                mcc = "";
            }
            if (mnc == null) {
                mnc = "";
            }
            String requestURL = null;

            if (CHINA_MCC.equals(mcc)) {
                mChinaVasURL = getChinaVasInformation(KEY_CHINA_VAS_URL);
                // The time key defaults to "0" when nothing is stored, so on first use now minus 0
                // exceeds 86,400,000 ms and a fresh lookup runs.
                mChinaVasTime = Long.parseLong(getChinaVasInformation(KEY_CHINA_VAS_TIME));
                // The cached China VAS server address is reused for one day
                if (mChinaVasURL == null || (System.currentTimeMillis() - mChinaVasTime) > (24 * 60 * 60 * 1000)) {
                    String stubURL = String.format("%s", (REQUEST_CHINA_VAS_URL));
                    URL url = new URL(stubURL);
                    // A positive count saves the host and the current time. If the lookup fails,
                    // any host already cached is still used below; if there is none, requestURL
                    // stays null, new URL throws, and the catch leaves the map empty.
                    if (getResultForStubURL(url) > 0) {
                        setChinaVasInformation(KEY_CHINA_VAS_URL, mChinaVasURL);
                        setChinaVasInformation(KEY_CHINA_VAS_TIME, Long.toString(System.currentTimeMillis()));
                    }
                    if (mChinaVasURL != null) {
                        // Builds an http URL from the looked-up host and the product-list path,
                        // asking for items 1 to four with 512-pixel images, sorted by rating.
                        requestURL = String.format(Locale.UK, "%s%s%s?%s=%s&callerId=%s&deviceId=%s&sdkVer=%s"
                                        + "&scVersion=%s&mcc=%s&mnc=%s&csc=%s&imgWidth=512&imgHeight=512&startNum=1&endNum=%s&alignOrder=%s",
                                "http://", mChinaVasURL, "/product/getContentCategoryProductListEx.as", CATEGORY_ID_TEXT, "0000005279",
                                "com.sec.android.app.camera", Util.getDeviceID(), Util.getSdkVersion(), "01010000",
                                mcc, mnc, Util.getCsc(), Integer.toString(MAX_COUNT_POPUPLAR_STICKER), ALIGN_ORDER);
                    }
                } else {
                    // The cached host is younger than a day, so the same query is sent to it
                    // without a lookup.
                    requestURL = String.format(Locale.UK, "%s%s%s?%s=%s&callerId=%s&deviceId=%s&sdkVer=%s"
                                    + "&scVersion=%s&mcc=%s&mnc=%s&csc=%s&imgWidth=512&imgHeight=512&startNum=1&endNum=%s&alignOrder=%s",
                            "http://", mChinaVasURL, "/product/getContentCategoryProductListEx.as", CATEGORY_ID_TEXT, "0000005279",
                            "com.sec.android.app.camera", Util.getDeviceID(), Util.getSdkVersion(), "01010000",
                            mcc, mnc, Util.getCsc(), Integer.toString(MAX_COUNT_POPUPLAR_STICKER), ALIGN_ORDER);
                }
            } else {
                // Other networks use the fixed https endpoint; the status flag is 1 only when the
                // VZW sales code feature is set, otherwise 0.
                requestURL = String.format(Locale.UK, "%s?%s=%s&callerId=%s&deviceId=%s&sdkVer=%s&scVersion=%s"
                                + "&mcc=%s&mnc=%s&csc=%s&imgWidth=512&imgHeight=512&startNum=1&endNum=%s&alignOrder=%s&status=%d",
                        (REQUEST_POPULAR_STICKER_CATEGORY_URL), CATEGORY_ID_TEXT, "0000005279", "com.sec.android.app.camera",
                        Util.getDeviceID(), Util.getSdkVersion(), "01010000",
                        mcc, mnc, Util.getCsc(), Integer.toString(MAX_COUNT_POPUPLAR_STICKER), ALIGN_ORDER,
                        Feature.SALES_CODE_VZW ? 1 : 0);
            }

            SemLog.secI(TAG, "URL:: " + requestURL);

            URL url = new URL(requestURL);

            // The count tells how many slots from 0 hold all seven fields; it is 0 on any parse or
            // network failure.
            int appInfoLen = getResult(url);
            if (appInfoLen > 0) {
                SemLog.secI(TAG, "loadPopularStickers - getResult:: " + appInfoLen);
                for (int i = 0; i < appInfoLen; i++) {
                    // Every slot below appInfoLen passed getResult's null checks, so the icon URL
                    // here is set.
                    mAppIconImage[i] = getResultBitmap(mAppIconURL[i]);
                    // A package whose icon fails is dropped, so the map can hold fewer entries
                    // than appInfoLen.
                    if (mAppIconImage[i] != null) {
                        popularStickerPackageMap.put(mProductName[i],
                                new PopularStickerStorage.PopularStickerPackage(
                                        mProductID[i], mProductName[i], mAppID[i], mAppIconURL[i], mPrice[i],
                                        "", "", mAvgRating[i], mSellerName[i],
                                        mAppIconImage[i], 13500 + i));
                    }
                }
            } else {
                SemLog.secI(TAG, "loadPopularStickers - getResult:: null");
            }
        } catch (Throwable error) {
            // Any failure, including a malformed or null URL, falls through to the refresh below
            // with whatever the map holds, possibly nothing.
            error.printStackTrace();
            SemLog.secE(TAG, "loadPopularStickers Error:: " + error);
        }

        // Reached on every path past the early returns, so storage is replaced with this run's
        // result even when it is empty.
        PopularStickerStorage.refreshAllStickers(popularStickerPackageMap);

        // Local broadcast telling in-app listeners to reload the popular sticker list from
        // storage.
        CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.REFRESH_POPULAR_STICKERS"));

        SemLog.secD(TAG, "loadPopularStickers - END");
    }

    /**
     * Returns the stored string for the key; the time key defaults to "0" and the host key to null
     * when nothing was saved.
     */
    private String getChinaVasInformation(String saveSettingsKey) {
        String key = saveSettingsKey;
        String value = null;
        if (saveSettingsKey.equals(KEY_CHINA_VAS_TIME)) {
            value = "0";
        }
        value = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), key, value);
        return value;
    }

    /**
     * Example with unit "$", hasPenny "1", division "1", precedes "1" and price 1234.5: "1234"
     * becomes "1234.50", then "1,234.50" with comma grouping, then "$1,234.50". A zero price
     * returns the default string resource without a unit.
     */
    private String getFormattedPrice(double price, String unit, String hasPenny, String division, String precedes) {
        String result = null;

        if (price == 0) {
            result = GLContext.getString(R.string.popular_sticker_price_default);
        } else {
            result = Integer.toString((int) price);

            // The blank is set before formatting so a format failure leaves a single space rather
            // than the integer text.
            if (hasPenny.equals("1")) {
                result = " ";
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    result = decimalFormat.format(price);
                } catch (IllegalArgumentException e) {
                    // the blank placeholder is kept
                }
            }

            // Length is measured on the text built so far, so with pennies even 5 gives "5.00",
            // which passes the check; grouping then leaves it unchanged.
            if (division.equals("1") && result.length() > 3) {
                result = " ";
                try {
                    // Grouping symbols come from the default locale, so the separator can differ
                    // from a comma.
                    DecimalFormat decimalFormat = new DecimalFormat("#,###");
                    if (hasPenny.equals("1")) {
                        decimalFormat = new DecimalFormat("#,##0.00");
                    }
                    result = decimalFormat.format(price);
                } catch (IllegalArgumentException e) {
                    // the blank placeholder is kept
                }
            }

            // "1" puts the currency unit before the number, anything else after it, with no space
            // either way.
            if (precedes.equals("1")) {
                result = String.format("%s%s", unit, result);
            } else {
                result = String.format("%s%s", result, unit);
            }
        }
        return result;
    }

    /**
     * Opens the connection with 7.5-second connect and read timeouts and walks the XML events
     * once. Currency tags may appear anywhere and apply to every price parsed after them. Each
     * appInfo block fills the next free slot, and the return value is the number of complete
     * slots.
     */
    private int getResult(URL srcUrl) {
        InputStream is = null;
        String tag = null;
        boolean isSuccess = true;
        int numberOfAppInfoFields = 0;
        // Currency fields stay null until their tags are seen, and getFormattedPrice compares them
        // with equals, so the reply must carry them before the first price.
        CurrencyInfo currency = new CurrencyInfo();
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            URLConnection urlConnection = srcUrl.openConnection();
            urlConnection.setConnectTimeout(7500);
            urlConnection.setReadTimeout(7500);
            is = urlConnection.getInputStream();
            xmlPullParser.setInput(is, null);
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = xmlPullParser.getName();
                    switch (tag) {
                    // nextText reads the element's text; the extra next() and continue skip the
                    // appInfo check below for this event.
                    case XML_TAG_CURRENCY_UNIT:
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                            currency.currencyUnit = xmlPullParser.nextText();
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        break;
                    case XML_TAG_CURRENCY_UNIT_PRECEDES:
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                            currency.currencyUnitPrecedes = xmlPullParser.nextText();
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        break;
                    case XML_TAG_CURRENCY_UNIT_DIVISION:
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                            currency.currencyUnitDivision = xmlPullParser.nextText();
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        break;
                    case XML_TAG_CURRENCY_UNIT_HAS_PENNY:
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                            currency.currencyUnitHasPenny = xmlPullParser.nextText();
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        break;
                    default:
                        break;
                    }

                    // Only the first four complete appInfo blocks are stored; later ones are
                    // passed over by the outer loop.
                    if (tag.equals(XML_TAG_APP_INFO) && numberOfAppInfoFields < MAX_COUNT_POPUPLAR_STICKER) {
                        while (true) {
                            if (eventType == XmlPullParser.END_DOCUMENT) {
                                break;
                            } else if (eventType == XmlPullParser.START_TAG) {
                                // tag tracks the latest start tag, so each TEXT event is credited
                                // to the element that opened most recently.
                                tag = xmlPullParser.getName();
                            } else if (eventType == XmlPullParser.TEXT && tag != null) {
                                switch (tag) {
                                case XML_TAG_PRODUCT_ID:
                                    // Blank text such as whitespace between elements is ignored,
                                    // but a non-blank value is stored untrimmed.
                                    String productID = xmlPullParser.getText().trim();
                                    if ((productID != null) && (productID.length() > 0)) {
                                        mProductID[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_PRODUCT_NAME:
                                    String productName = xmlPullParser.getText().trim();
                                    if ((productName != null) && (productName.length() > 0)) {
                                        mProductName[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_APP_ID:
                                    String appID = xmlPullParser.getText().trim();
                                    if ((appID != null) && (appID.length() > 0)) {
                                        mAppID[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_APP_ICON_URL:
                                    String appIconURL = xmlPullParser.getText().trim();
                                    if ((appIconURL != null) && (appIconURL.length() > 0)) {
                                        mAppIconURL[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_PRICE:
                                    String price = xmlPullParser.getText().trim();
                                    if ((price != null) && (price.length() > 0)) {
                                        // Non-numeric price text makes Double.valueOf throw, and
                                        // the outer catch then discards the whole reply as a count
                                        // of 0.
                                        String formattedPrice = getFormattedPrice(Double.valueOf(price),
                                                currency.currencyUnit, currency.currencyUnitHasPenny,
                                                currency.currencyUnitDivision, currency.currencyUnitPrecedes);

                                        mPrice[numberOfAppInfoFields] = formattedPrice;
                                    }
                                    break;
                                case XML_TAG_AVERAGE_RATING:
                                    String average = xmlPullParser.getText().trim();
                                    if ((average != null) && (average.length() > 0)) {
                                        mAvgRating[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_SELLER_NAME:
                                    String sellerName = xmlPullParser.getText().trim();
                                    if ((sellerName != null) && (sellerName.length() > 0)) {
                                        mSellerName[numberOfAppInfoFields] = xmlPullParser.getText();
                                    }
                                    break;
                                case XML_TAG_DISCOUNT_PRICE:
                                    break;
                                case XML_TAG_DISCOUNT_FLAG:
                                    break;
                                case XML_TAG_CONTENT_SIZE:
                                    break;
                                case XML_TAG_DESCRIPTION:
                                    break;
                                case XML_TAG_CATEGORY_NAME:
                                    break;
                                default:
                                    break;
                                }
                            }

                            // The block ends at the first end tag while description is the latest
                            // start tag, so description acts as the entry's last field and fields
                            // after it in the same appInfo are ignored.
                            if (XML_TAG_DESCRIPTION.equals(tag) && (eventType == XmlPullParser.END_TAG)) {
                                break;
                            } else {
                                eventType = xmlPullParser.next();
                            }
                        }
                        // An entry missing any of the seven fields does not advance the count, so
                        // the next appInfo block writes into the same slot.
                        if ((mProductID[numberOfAppInfoFields] == null)
                                || (mProductName[numberOfAppInfoFields] == null)
                                || (mAppID[numberOfAppInfoFields] == null)
                                || (mAppIconURL[numberOfAppInfoFields] == null)
                                || (mPrice[numberOfAppInfoFields] == null)
                                || (mAvgRating[numberOfAppInfoFields] == null)
                                || (mSellerName[numberOfAppInfoFields] == null)) {
                        } else {
                            numberOfAppInfoFields++;   // add data to an array property if data is validate
                        }
                    }
                }

                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (Throwable error) {
            isSuccess = false;
            error.printStackTrace();
            SemLog.secE(TAG, "getResult Error:: " + error);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // Any thrown error resets the count to 0 even if some slots were filled, so the caller
        // fetches nothing.
        if (!isSuccess) {
            numberOfAppInfoFields = 0;
        }

        return numberOfAppInfoFields;
    }

    /**
     * Downloads one icon with 7.5-second timeouts and rounds its corners; returns null on any
     * failure, including a null or malformed URL.
     */
    private Bitmap getResultBitmap(String src) {
        InputStream is = null;
        boolean isSuccess = true;
        Bitmap myBitmap = null;

        try {
            URL url = new URL(src);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(7500);
            urlConnection.setReadTimeout(7500);
            urlConnection.connect();
            is = urlConnection.getInputStream();
            if (is != null) {
                // A stream that cannot be decoded gives a null bitmap, the width call on it
                // throws, and the catch returns null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The radius keeps the on-screen corner proportion at the icon's own size; a
                // 512-pixel icon with dimensions of 20 and 160 gets 512 × 20 / 160 = 64.
                float cornerRadius = bitmap.getWidth()
                        * GLContext.getDimension(R.dimen.popular_sticker_item_radius)
                        / GLContext.getDimension(R.dimen.popular_sticker_item_portrait_width);
                myBitmap = ImageUtils.getRoundedBitmap(bitmap, cornerRadius);
            }
        } catch (Throwable error) {
            isSuccess = false;
            error.printStackTrace();
            SemLog.secE(TAG, "getResultBitmap Error:: " + error);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isSuccess) {
            myBitmap = null;
        }

        return myBitmap;
    }

    /**
     * Reads the stub reply and stores the serverURL text of a serverInfo block into mChinaVasURL.
     * It returns how many serverInfo blocks were seen while that field was non-null, or 0 on any
     * error.
     */
    private int getResultForStubURL(URL srcUrl) {
        InputStream is = null;
        String tag = null;
        boolean isSuccess = true;
        int numberOfAppInfoFields = 0;
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            is = srcUrl.openStream();
            xmlPullParser.setInput(is, null);
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = xmlPullParser.getName();

                    // Same block walk as in getResult: the latest start tag names each TEXT event,
                    // and a description end tag or the end of the document stops the block.
                    if (tag.equals(XML_TAG_SERVER_INFO)) {
                        while (true) {
                            if (eventType == XmlPullParser.END_DOCUMENT) {
                                break;
                            } else if (eventType == XmlPullParser.START_TAG) {
                                tag = xmlPullParser.getName();
                            } else if (eventType == XmlPullParser.TEXT && tag != null) {
                                switch (tag) {
                                case XML_TAG_SERVER_URL:
                                    String stubURL = xmlPullParser.getText().trim();
                                    if ((stubURL != null) && (stubURL.length() > 0)) {
                                        mChinaVasURL = xmlPullParser.getText();
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }

                            if (XML_TAG_DESCRIPTION.equals(tag) &&
                                    (eventType == XmlPullParser.END_TAG)) {
                                break;
                            } else {
                                eventType = xmlPullParser.next();
                            }
                        }
                        // mChinaVasURL may already hold the cached host, so a serverInfo block
                        // without a serverURL still counts here.
                        if (mChinaVasURL != null) {
                            numberOfAppInfoFields++;   // count the server info if a server address was found
                        }
                    }
                }

                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (Throwable error) {
            isSuccess = false;
            error.printStackTrace();
            SemLog.secE(TAG, "getResultForStubURL Error:: " + error);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // An error resets the count so the caller neither saves the host nor refreshes its
        // timestamp.
        if (!isSuccess) {
            SemLog.secI(TAG, "getResultForStubURL:: null");
            numberOfAppInfoFields = 0;
        }

        return numberOfAppInfoFields;
    }

    private void setChinaVasInformation(String saveSettingsKey, String data) {
        SemLog.secV(TAG, "setChinaVasInformation:: " + data);
        // Stores the value under the given key; the time is saved as decimal milliseconds text,
        // which loadPopularStickers parses back with Long.parseLong.
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), saveSettingsKey, data);
    }

    /**
     * Currency settings from one reply, created fresh for each getResult call and shared by every
     * price formatted in it.
     */
    private static class CurrencyInfo {
        private String currencyUnit;
        private String currencyUnitPrecedes;
        private String currencyUnitDivision;
        private String currencyUnitHasPenny;
    }
}
