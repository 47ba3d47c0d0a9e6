/*
 * Builds a product-list request URL from device, package and network identifiers, downloads the
 * XML reply and parses it with a pull parser, fetches and rounds each listed icon, publishes the
 * results to PlugInTopStickerStorage, and then broadcasts either a refresh intent or a
 * loading-error intent. All of this runs from doInBackground, so the network calls happen off the
 * main thread. When the mobile country code equals CHINA_MCC, the server host itself comes from a
 * second XML endpoint and is cached in shared preferences with a timestamp. Currency settings
 * parsed from the reply are kept in a per-call CurrencyInfo and applied to each price as it is
 * read.
 */
package com.sec.android.app.camera.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.glview.GLContext;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PlugInTopStickerLoader extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "PlugInTopStickerLoader";
    private static final String STUB_CHINA_VAS_URL = "http://cn-ms.samsungapps.com/getCNVasURL.as";
    private static final String STUB_UPLOADED_PRODUCT_LIST_EX_URL = "https://vas.samsungapps.com/product/getContentCategoryProductListEx.as";
    private static final String CHINA_MCC = "460";
    private static final String LIST_ALIGN_ORDERING = "bestselling";

    private static final String XML_TAG_APP_ID = "appId";
    private static final String XML_TAG_PRODUCT_ID = "productID";
    private static final String XML_TAG_PRODUCT_NAME = "productName";
    private static final String XML_TAG_APP_ICON_URL = "iconImgURL";
    private static final String XML_TAG_PRICE = "price";
    private static final String XML_TAG_SELLER_NAME = "sellerName";
    private static final String XML_TAG_CURRENCY_UNIT = "currencyUnit";
    private static final String XML_TAG_CURRENCY_UNIT_DIVISION = "currencyUnitDivision";
    private static final String XML_TAG_CURRENCY_UNIT_HAS_PENNY = "currencyUnitHasPenny";
    private static final String XML_TAG_CURRENCY_UNIT_PRECEDES = "currencyUnitPrecedes";

    /**
     * Shared-preference keys for the cached server host and for the time, in milliseconds, at
     * which it was stored.
     */
    private String KEY_CHINA_VAS_URL = "pref_global_china_vas_url_key";
    private String KEY_CHINA_VAS_TIME = "pref_global_china_vas_time_key";

    private CameraContext mCameraContext;

    /**
     * Currency formatting settings kept as the raw text from the reply; each field stays null
     * until its tag is parsed, and getFormattedPrice compares three of them with "1".
     */
    private static class CurrencyInfo {
        private String currencyUnit;
        private String currencyUnitHasPenny;
        private String currencyUnitDivision;
        private String currencyUnitPrecedes;
    }

    public PlugInTopStickerLoader(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    /**
     * Runs on the AsyncTask worker thread, so all network and parsing work in loadTopStickers
     * stays off the main thread; results reach other code only through storage and the broadcasts.
     */
    @Override
    protected Void doInBackground(Void... v) {
        loadTopStickers();
        return null;
    }

    protected void onProgressUpdate(Void... v) {
    }

    protected void onPostExecute(Void v) {
    }

    /**
     * The time key defaults to "0", so Long.parseLong in the URL builder gets a number on the
     * first run and the elapsed-time check forces a fetch; the URL key defaults to null.
     */
    private String getChinaVasInformation(String key) {
        String value = null;
        if (key.equals(KEY_CHINA_VAS_TIME)) {
            value = "0";
        }
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), key, value);
    }

    /**
     * Returns the text of the first serverURL element in the reply, or null if there is no such
     * element or if opening or parsing fails.
     */
    private String getChinaVasURL() {
        String result = null;
        URL requestUrl = null;

        try {
            requestUrl = new URL(STUB_CHINA_VAS_URL);
        } catch (MalformedURLException e) {
            Log.e(TAG, "getCNVasURL url error : "+e);
        }

        if (requestUrl == null) {
            Log.e(TAG, "url is null. return");
        } else {
            InputStream is = null;

            try {
                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                XmlPullParser myParser = xmlFactoryObject.newPullParser();

                is = requestUrl.openStream();
                myParser.setInput(is, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();

                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if ("serverURL".equals(name)){
                                // Only the event right after the start tag is checked; an empty
                                // element yields END_TAG instead, and parsing moves on to the next
                                // serverURL.
                                int next = myParser.next();
                                if (next == XmlPullParser.TEXT) {
                                    result = myParser.getText();
                                    // Returning from inside the try still runs the finally block,
                                    // so the stream is closed on this path too.
                                    return result;
                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                Log.e(TAG, "getCNVasURL xml parsing error : "+e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException closing the inputStream.");
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the full request URL, or null only when the assembled string is not a valid URL.
     */
    private URL getContentCategoryProductListExURL(Context context) {
        URL url = null;

        String mcc = Util.getMcc(context);
        String mnc = Util.getMnc(context);

        // Missing codes become empty strings, so the query carries "mcc=" rather than "mcc=null".
        mcc = (mcc == null) ? "" : mcc;
        mnc = (mnc == null) ? "" : mnc;

        try {
            String serverURL = null;
            if (CHINA_MCC.equals(mcc)) {
                String chinaVasURL = getChinaVasInformation(KEY_CHINA_VAS_URL);
                Long chinaVasTime = Long.parseLong(getChinaVasInformation(KEY_CHINA_VAS_TIME));

                // Refresh the cached China server address at most once a day
                if (chinaVasURL == null || (System.currentTimeMillis()-chinaVasTime > 24*60*60*1000)) {
                    // Reached when nothing is cached or the stored time is more than 86,400,000 ms
                    // (24*60*60*1000) old; with the default time of 0 this always holds on the
                    // first run.
                    chinaVasURL = getChinaVasURL();

                    setChinaVasInformation(KEY_CHINA_VAS_URL, chinaVasURL);
                    setChinaVasInformation(KEY_CHINA_VAS_TIME, Long.toString(System.currentTimeMillis()));
                }
                // The cached host is used as stored, with the http scheme prefixed and the
                // product-list path appended.
                serverURL = "http://" + chinaVasURL + "/product/getContentCategoryProductListEx.as";
            } else {
                serverURL = STUB_UPLOADED_PRODUCT_LIST_EX_URL;
            }

            // The query asks for items 1 through Constants.TOP_STICKER_MAX_COUNT in
            // LIST_ALIGN_ORDERING order, with 512 by 512 images.
            String query = "?contentCategoryID=0000005279";
            query += "&callerId=" + context.getApplicationContext().getPackageName();
            query += "&versionCode=" + Util.getPackageVersion(context, context.getApplicationContext().getPackageName());
            query += "&deviceId=" + Util.getDeviceId();
            query += "&sdkVer=" + Util.getSdkVersion();
            query += "&scVersion=" + Util.getPackageVersion(context, "com.samsung.android.stickercenter");
            query += "&mcc=" + mcc;
            query += "&mnc=" + mnc;
            query += "&csc=" + SemSystemProperties.getSalesCode();
            query += "&imgWidth=512&imgHeight=512";
            query += "&startNum=" + 1 + "&endNum=" + Constants.TOP_STICKER_MAX_COUNT;
            query += "&alignOrder="+ LIST_ALIGN_ORDERING;
            query += "&status=0";

            url = new URL(serverURL + query);
            Log.d(TAG, "getContentCategoryProductListURL : "+url);

        } catch (MalformedURLException e) {
            Log.e(TAG, "getContentCategoryProductListURL, MalformedURLException :"+e);
        }

        return url;
    }

    /**
     * Builds the price in steps: the free-price string resource for 0; otherwise the integer part,
     * then two decimals if currencyUnitHasPenny is "1", then grouping if currencyUnitDivision is
     * "1" and the text is longer than three characters, and finally the unit placed before or
     * after. Example: 1234.5 with all three flags "1" and unit "$" goes "1234", "1234.50",
     * "1,234.50", "$1,234.50".
     */
    private String getFormattedPrice(double price, String currencyUnit, String currencyUnitHasPenny, String currencyUnitDivision, String currencyUnitPrecedes){
        String formattedPrice;

        if (price == 0){    //Free price
            formattedPrice = GLContext.getString(R.string.top_sticker_price_default);
        } else{
            // The cast truncates, so 99.9 without pennies shows as 99.
            formattedPrice = Integer.toString((int)price);

            if (currencyUnitHasPenny.equals("1")){  //If it has penny, it changes to double like 99.00
                try {
                    // A DecimalFormat built from a pattern uses the default locale's symbols and
                    // half-even rounding, so the decimal separator depends on the device locale.
                    DecimalFormat df = new DecimalFormat("0.00");
                    formattedPrice = df.format(price);
                } catch (IllegalArgumentException e){
                    formattedPrice = " ";
                }
            }

            // The length test runs on the text already formatted, so 999 stays "999", while
            // "999.00" (six characters) is reformatted with "#,##0.00" and keeps the same digits.
            if (currencyUnitDivision.equals("1") && (formattedPrice.length()>3)) {    //Multi divisions
                try {
                    DecimalFormat df = new DecimalFormat("#,###");
                    if (currencyUnitHasPenny.equals("1")){
                        df = new DecimalFormat("#,##0.00");
                    }
                    formattedPrice = df.format(price);
                } catch (IllegalArgumentException e){
                    formattedPrice = " ";
                }
            }

            if (currencyUnitPrecedes.equals("1")){
                formattedPrice = String.format("%s%s", currencyUnit, formattedPrice);
            } else{
                formattedPrice = String.format("%s%s", formattedPrice, currencyUnit);
            }
        }
        return formattedPrice;
    }

    /**
     * Downloads an image with 7.5-second connect and read timeouts, decodes it and rounds its
     * corners; returns null if the URL is malformed, the connection fails or the data cannot be
     * decoded.
     */
    private Bitmap getResultBitmapFromUrl(String fileUrl) {
        Bitmap resultBitmap = null;

        try {
            URL url = new URL(fileUrl);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(7500);
            conn.setReadTimeout(7500);

            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                Bitmap originalBitmap = BitmapFactory.decodeStream(is);
                if (originalBitmap != null) {
                    // Scales the corner radius from the item-size dimension to the width of the
                    // downloaded image; for example, a radius of 10 with an item size of 100 gives
                    // 51.2 on a 512-pixel-wide image.
                    float radius = originalBitmap.getWidth() * GLContext.getDimension(R.dimen.top_sticker_bitmap_radius) / GLContext.getDimension(R.dimen.top_sticker_item_size);
                    resultBitmap = ImageUtils.getRoundedBitmap(originalBitmap, radius);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "getResultBitmapFromUrl Error : " + e);
        }
        return resultBitmap;
    }

    /**
     * Synchronized on the loader, so two calls on the same instance never parse or publish at the
     * same time.
     */
    private synchronized void loadTopStickers() {

        Log.d(TAG, "loadTopStickers - START");

        boolean isStickerLoadingError = false;

        LinkedHashMap<String, PlugInTopStickerStorage.TopStickerPackage> topStickerPackageMap = new LinkedHashMap<String, PlugInTopStickerStorage.TopStickerPackage>();

        // Parallel lists that get one entry per matching tag, in document order; entries with the
        // same index are combined into one package below.
        ArrayList<String> productIdList = new ArrayList<>();
        ArrayList<String> productNameList = new ArrayList<>();
        ArrayList<String> appIdList = new ArrayList<>();
        ArrayList<String> appIconURLList = new ArrayList<>();
        ArrayList<String> priceList = new ArrayList<>();
        ArrayList<String> sellerNameList = new ArrayList<>();
        CurrencyInfo currencyInfo = new CurrencyInfo();

        URL requestUrl = getContentCategoryProductListExURL(mCameraContext.getContext());
        // A null URL throws here, so the storage refresh and the broadcasts below are skipped on
        // that path.
        if (requestUrl == null) {
            throw new IllegalStateException("URL is null");
        }

        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            try (InputStream is = requestUrl.openStream()) {
                myParser.setInput(is, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();

                    switch (event) {
                        case XmlPullParser.START_TAG:
                            switch (name) {
                                case XML_TAG_PRODUCT_ID:
                                    productIdList.add(myParser.nextText());
                                    break;
                                case XML_TAG_PRODUCT_NAME:
                                    productNameList.add(myParser.nextText());
                                    break;
                                case XML_TAG_APP_ID:
                                    appIdList.add(myParser.nextText());
                                    break;
                                case XML_TAG_APP_ICON_URL:
                                    appIconURLList.add(myParser.nextText());
                                    break;
                                // Each price is formatted as soon as it is read, using whatever
                                // currency fields have been parsed so far, so the currency tags
                                // must come before the price tags in the reply.
                                case XML_TAG_PRICE:
                                    priceList.add(getFormattedPrice(Double.valueOf(myParser.nextText()), currencyInfo.currencyUnit,
                                            currencyInfo.currencyUnitHasPenny, currencyInfo.currencyUnitDivision, currencyInfo.currencyUnitPrecedes));
                                    break;
                                case XML_TAG_SELLER_NAME:
                                    sellerNameList.add(myParser.nextText());
                                    break;
                                case XML_TAG_CURRENCY_UNIT:
                                    currencyInfo.currencyUnit = myParser.nextText();
                                    break;
                                case XML_TAG_CURRENCY_UNIT_DIVISION:
                                    currencyInfo.currencyUnitDivision = myParser.nextText();
                                    break;
                                case XML_TAG_CURRENCY_UNIT_HAS_PENNY:
                                    currencyInfo.currencyUnitHasPenny = myParser.nextText();
                                    break;
                                case XML_TAG_CURRENCY_UNIT_PRECEDES:
                                    currencyInfo.currencyUnitPrecedes = myParser.nextText();
                                    break;
                            }
                            break;
                    }
                    event = myParser.next();
                }
                // Items are counted by icon URL, and each one is paired with the entries at the
                // same index in the other lists; a product whose icon fails to load is left out
                // and flags an error, while the remaining products still load.
                int itemCount = appIconURLList.size();
                for (int i = 0; i < itemCount; i++) {
                    Bitmap appIconBitmap = getResultBitmapFromUrl(appIconURLList.get(i));
                    if (appIconBitmap != null) {
                        // Keyed by product name: a repeated name replaces the earlier value but
                        // keeps its first position in the LinkedHashMap; the index i is stored as
                        // the package id.
                        topStickerPackageMap.put(productNameList.get(i),
                                new PlugInTopStickerStorage.TopStickerPackage(productIdList.get(i),
                                        productNameList.get(i),
                                        appIdList.get(i),
                                        priceList.get(i),
                                        sellerNameList.get(i),
                                        ImageUtils.convertBitmapToByteArray(appIconBitmap),
                                        i));
                    } else {
                        isStickerLoadingError = true;
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "loadTopStickers Error : " + e);
                isStickerLoadingError = true;
            }
        } catch(XmlPullParserException e) {
            Log.w(TAG, e.toString());
            isStickerLoadingError = true;
        }
        // Storage is replaced even after an error, with whatever was collected, which may be
        // empty.
        PlugInTopStickerStorage.refreshAllStickers(topStickerPackageMap);

        // Exactly one of two local broadcasts is sent, and listeners tell error from refresh by
        // the action string.
        if (isStickerLoadingError) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.ACTION_TOP_STICKERS_LOADING_ERROR"));
        } else {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.ACTION_REFRESH_TOP_STICKERS"));
        }

        Log.d(TAG, "loadTopStickers - END");
    }

    /**
     * Writes the value under the key in shared preferences, where getChinaVasInformation reads it
     * back.
     */
    private void setChinaVasInformation(String key, String value) {
        Log.d(TAG, "setChinaVasInformation : " + value);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),key, value);
    }
}
