/*
 * Tracks weather data published by an external weather daemon so the camera can read a coarse
 * weather category and a city id. The constructor reads the CP name from CscFeature and picks the
 * two broadcast actions for that daemon. Connect sets this app's bit in a shared Settings.System
 * bitmask, broadcasts a request carrying the package and CP name, registers a receiver for the
 * daemon's broadcasts, and refreshes once; Disconnect clears the bit, broadcasts again and
 * unregisters. Each received broadcast goes through mHandler to updateWeatherInfo, which reads the
 * icon number, location code and refresh interval from Settings.System and maps the icon to a
 * category using a table chosen by CP name.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.CscFeature;

import java.util.StringTokenizer;

/**
 * Values returned by the getters start at zero and change only when updateWeatherInfo runs while
 * the camera bit is set in the shared status.
 */
public class Weather {
    private final static String TAG = "CameraWeather";

    // CP Names
    public static final String DAEMON_ACCUWEATHER = "accuweather";
    /**
     * CP names are compared with equals against the CscFeature value, so matching is
     * case-sensitive: DAEMON_CMAWEATHER matches only with its capital C, and any other spelling
     * falls to the DAEMON_ACCUWEATHER actions and icon table.
     */
    public static final String DAEMON_KWEATHER = "kweather";
    public static final String DAEMON_SINAWEATHER = "sinaweather";
    public static final String DAEMON_CMAWEATHER = "Cmaweather";
    public static final String DAEMON_WEATHERNEWS = "weathernewsjp";

    // Keys of AccuWeather
    private static final String KEY_APP_SERVICE_STATUS = "aw_daemon_service_key_app_service_status";
    /**
     * Like the service-status key, these name Settings.System entries shared with the daemon; a
     * stored refresh interval of 0 makes updateWeatherInfo discard the stored icon number.
     */
    private static final String KEY_AUTOREFRESH_INTERVAL = "aw_daemon_service_key_autorefresh_interval";
    private static final String KEY_ICON_NUM = "aw_daemon_service_key_icon_num";
    public static final String KEY_LOC_CODE = "aw_daemon_service_key_loc_code";

    /**
     * Both message codes lead to the same refresh in handleMessage; they differ only in which
     * broadcast produced them.
     */
    private static final int MSG_WEATHER_SETTING_CHANGED = 4800;
    private static final int MSG_WEATHER_DATA_UPDATED = 4801;

    /**
     * Set once by initCscFeature; it selects the broadcast actions, the "CP" extra, the
     * unknown-icon value and the icon table.
     */
    private String mCPName;

    /**
     * Both action strings must be set before Connect, since the request intent and the receiver's
     * filter are built from them; the constructor does this through initCscFeature.
     */
    private String ACTION_WEATHER_SETTING_CHANGED;

    private String ACTION_CURRENT_LOCATION_WEATHER_DATA;

    /**
     * Last icon number read from settings, or the CP's unknown value when the refresh interval is
     * 0.
     */
    private int mWeatherIcon = 0;
    /**
     * Keeps its previous value when the location code is absent or not numeric.
     */
    private long mCityId = 0;
    /**
     * Category from setContextualWeather, from 0 to 5; only the DAEMON_ACCUWEATHER table produces
     * 5.
     */
    private int mContextualWeather = 0;

    /**
     * Supplies the content resolver for every settings read and write, and sends broadcasts and
     * registers the receiver.
     */
    protected Camera mActivityContext;

    /**
     * Non-null only from the Connect that created it until the next Disconnect, so repeated
     * Connect calls register a single receiver.
     */
    private BroadcastReceiver mBroadcastReceiver;

    private Handler mHandler;

    /**
     * Bit value 16 (binary 10000) in the shared status; Connect and Disconnect set or clear only
     * this bit and write the other bits back unchanged.
     */
    private final int CAMERA_SERVICE_CODE = 16;

    public Weather(Camera context) {
        mCPName = Weather.DAEMON_ACCUWEATHER;
        mActivityContext = context;

        initCscFeature();

        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the constructor must run on a thread that has one, and broadcast-triggered refreshes run
        // on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WEATHER_SETTING_CHANGED:
                    case MSG_WEATHER_DATA_UPDATED:
                        updateWeatherInfo();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initCscFeature() {
        // Decides the daemon once per instance; the first assignment in the constructor is
        // replaced here.
        mCPName = CscFeature.getInstance().getString(
                "CscFeature_LiveWallpaper_WeatherWallCPName");
        // An empty feature value selects DAEMON_ACCUWEATHER, which then gets the final branch's
        // actions.
        if (mCPName.equals("")) {
            mCPName = DAEMON_ACCUWEATHER;
        }

        if (DAEMON_KWEATHER.equals(mCPName)) {
            ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.hero.kweatherdaemon.action.CHANGE_SETTING";
            ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.kweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
        } else if (DAEMON_SINAWEATHER.equals(mCPName)) {
            ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.sinaweatherdaemon.action.CHANGE_SETTING";
            ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.sinaweatherdaemon.action.REFRESH";
        } else if (DAEMON_CMAWEATHER.equals(mCPName)) {
            ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.cmaweatherdaemon.action.CHANGE_SETTING";
            ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.cmaweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
        } else if (DAEMON_WEATHERNEWS.equals(mCPName)) {
            ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.weathernewsjpdaemon.action.CHANGE_SETTING";
            ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.weathernewsjpdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
        } else {
            // Reached for DAEMON_ACCUWEATHER and for any name not matched above.
            ACTION_WEATHER_SETTING_CHANGED = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANGE_SETTING";
            ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
        }
        Log.secD(TAG, "mCPName : " + mCPName);
    }

    /**
     * Static check of the ro.csc.sales_code property against four fixed codes; it does not use
     * instance state.
     */
    public static boolean isKoreaFeature() {
        String SalesCode = SystemProperties.get("ro.csc.sales_code");
        return "SKT".equals(SalesCode)
                || "KTT".equals(SalesCode)
                || "LGT".equals(SalesCode)
                || "ANY".equals(SalesCode);
    }

    /**
     * Same pattern as isKoreaFeature, with five sales codes.
     */
    public static boolean isChinaFeature() {
        String SalesCode = SystemProperties.get("ro.csc.sales_code");
        return "CHN".equals(SalesCode)
                || "CHM".equals(SalesCode)
                || "CHU".equals(SalesCode)
                || "CHC".equals(SalesCode)
                || "CTC".equals(SalesCode);
    }

    /**
     * Unlike the two checks above, this reads ro.csc.country_code, though the local variable keeps
     * the SalesCode name.
     */
    public static boolean isJapanFeature() {
        String SalesCode = SystemProperties.get("ro.csc.country_code");
        return "JP".equals(SalesCode);
    }

    /**
     * Sets the code's bits in value; for example AppServiceOn(5, 16) returns 21, and a value that
     * already has the bit comes back unchanged.
     */
    private static int AppServiceOn(int value, int code) {
        return value | code;
    }

    /**
     * Clears the code's bits; for example AppServiceOff(21, 16) returns 5.
     */
    private static int AppServiceOff(int value, int code) {
        return value & ~code;
    }

    public void Connect() {
        Intent intent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);
        int defaultStatus = 0;
        // A missing status entry is read as 0, meaning no app has the bit set.
        int appServiceStatus = Settings.System.getInt(mActivityContext.getContentResolver(),
                KEY_APP_SERVICE_STATUS, defaultStatus);
        // The "START" extra is added only when this call turns the bit on, so a Connect while
        // already connected broadcasts without it.
        if( (appServiceStatus & CAMERA_SERVICE_CODE) != CAMERA_SERVICE_CODE )
        {
            appServiceStatus = AppServiceOn(appServiceStatus, CAMERA_SERVICE_CODE);
            intent.putExtra("START", true);
        }
        // Written even when unchanged, so the entry exists after the first Connect.
        Settings.System.putInt(mActivityContext.getContentResolver(),
                KEY_APP_SERVICE_STATUS, appServiceStatus);
        intent.putExtra("PACKAGE", "com.sec.android.app.camera");
        intent.putExtra("CP", mCPName);
        mActivityContext.sendBroadcast(intent);

        // Without this guard a second Connect would register another receiver, and Disconnect
        // would unregister only the last one.
        if (mBroadcastReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_WEATHER_SETTING_CHANGED);
            filter.addAction(ACTION_CURRENT_LOCATION_WEATHER_DATA);
            mBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The receiver only posts a message; the refresh itself runs in mHandler's
                    // handleMessage on the Handler's thread.
                    if (ACTION_WEATHER_SETTING_CHANGED.equals(action)) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_SETTING_CHANGED));
                        Log.secD(TAG, "Receive ACTION_WEATHER_SETTING_CHANGED");
                    } else if (ACTION_CURRENT_LOCATION_WEATHER_DATA.equals(action)) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WEATHER_DATA_UPDATED));
                        Log.secD(TAG, "Receive ACTION_WEATHER_DATE_SYNC");
                    }
                }
            };
            // Registration exceptions are ignored, and the refresh below still runs either way.
            try
            {
                mActivityContext.registerReceiver(mBroadcastReceiver, filter);
            } catch (Exception e)
            {
            }
        }

        // Reads whatever the daemon has already stored, so values are available without waiting
        // for a broadcast.
        updateWeatherInfo();
    }

    public void Disconnect() {
        Intent intent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);
        int defaultStatus = 0;
        int appServiceStatus = Settings.System.getInt(mActivityContext.getContentResolver(), KEY_APP_SERVICE_STATUS, defaultStatus);
        // The "START" extra, false here, is added only when this call clears the bit.
        if( (appServiceStatus & CAMERA_SERVICE_CODE) == CAMERA_SERVICE_CODE )
        {
            appServiceStatus = AppServiceOff(appServiceStatus, CAMERA_SERVICE_CODE);
            intent.putExtra("START", false);
        }

        // The bit is cleared before unregistering, so updateWeatherInfo and IsWeatherEnabled
        // report no data from here on.
        Settings.System.putInt(mActivityContext.getContentResolver(), KEY_APP_SERVICE_STATUS, appServiceStatus);
        intent.putExtra("PACKAGE", "com.sec.android.app.camera");
        intent.putExtra("CP", mCPName);

        mActivityContext.sendBroadcast(intent);
        if (mBroadcastReceiver != null)
        {
            try {
                mActivityContext.unregisterReceiver(mBroadcastReceiver);
            }
            catch (Exception e) {
            }
            // Allow the next Connect() to register a receiver again
            mBroadcastReceiver = null;
        }
    }

    /**
     * Returns without changing any field when the camera bit is clear, leaving the last icon, city
     * id and category in place.
     */
    public void updateWeatherInfo() {
        int appServiceStatus = Settings.System.getInt(mActivityContext.getContentResolver(), KEY_APP_SERVICE_STATUS, 0);
        boolean isWeatherDataAvailable = false;
        if( (appServiceStatus & CAMERA_SERVICE_CODE) == CAMERA_SERVICE_CODE )
            isWeatherDataAvailable = true;
        // The CMA table maps icon 0 to category 1, so an unknown default of 0 would read as real
        // weather; 99 has no case there and falls to category 0, while the other tables already
        // map 0 to category 0.
        int unknownWeatherIcon;
        if (DAEMON_CMAWEATHER.equals(mCPName))
            unknownWeatherIcon = 99;
        else
            unknownWeatherIcon = 0;
        if (isWeatherDataAvailable) {
            mWeatherIcon = Settings.System.getInt(mActivityContext.getContentResolver(), KEY_ICON_NUM, unknownWeatherIcon);
            Log.secD(TAG, "Weather Data : iconNum = " + mWeatherIcon);
            // Only the DAEMON_ACCUWEATHER path reads a city id; for other CPs mCityId keeps its
            // earlier value.
            if (DAEMON_ACCUWEATHER.equals(mCPName))
            {
                String locCode = Settings.System.getString(mActivityContext.getContentResolver(), KEY_LOC_CODE);
                if (locCode != null)
                {
                    // StringTokenizer treats each character of "cityId:" as a separate delimiter,
                    // so "cityId:12345" yields "12345" as its first token.
                    StringTokenizer tokenizer = new StringTokenizer(locCode, "cityId:");
                    String cityId = tokenizer.nextToken();
                    Log.secD(TAG, "Weather Data : cityId = " + cityId);
                    try {
                        // On a NumberFormatException only an error is logged and mCityId keeps its
                        // previous value.
                        mCityId = Long.parseLong(cityId);
                    } catch (NumberFormatException e) {
                        Log.secE(TAG, "wrong cityId format");
                    }
                }
            }
            // An interval of 0 overrides the stored icon with the unknown value, so the category
            // becomes 0 under every table.
            if (Settings.System.getInt(mActivityContext.getContentResolver(),
                    KEY_AUTOREFRESH_INTERVAL, 0) == 0)
            {
                mWeatherIcon = unknownWeatherIcon;
            }
            // Recomputed on every refresh, including when the icon was reset to unknown.
            setContextualWeather(mWeatherIcon);
        }
    }

    public int getContextualWeather() {
        return mContextualWeather;
    }

    public long getCityId() {
        return mCityId;
    }

    /**
     * Maps a CP-specific icon number to a category: each CP has its own table, and icons not
     * listed give 0; for example icon 6 gives 1 for DAEMON_KWEATHER but 2 for DAEMON_ACCUWEATHER.
     */
    private void setContextualWeather(int iconNum) {
        if (DAEMON_KWEATHER.equals(mCPName))
        {
            // DAEMON_KWEATHER table: icon numbers 1 to 40 map to categories 1 to 4, and any other
            // number gives 0.
            switch (iconNum) {
                case 1:
                case 6:
                    mContextualWeather = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 40:
                    mContextualWeather = 2;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 39:
                    mContextualWeather = 3;
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                    mContextualWeather = 4;
                    break;
                default:
                    mContextualWeather = 0;
                    break;
            }
        }
        else if (DAEMON_SINAWEATHER.equals(mCPName))
        {
            // DAEMON_SINAWEATHER has no table, so its category is always 0 whatever the icon.
            mContextualWeather = 0;
        }
        else if (DAEMON_CMAWEATHER.equals(mCPName))
        {
            // CMA table: icon 0 is category 1, and the 99 used for unknown falls to the default 0.
            switch (iconNum) {
                case 0:
                    mContextualWeather = 1;
                    break;
                case 1:
                case 2:
                case 18:
                case 20:
                case 29:
                case 30:
                case 31:
                    mContextualWeather = 2;
                    break;
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    mContextualWeather = 3;
                    break;
                case 6:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 19:
                case 26:
                case 27:
                case 28:
                    mContextualWeather = 4;
                    break;
                default:
                    mContextualWeather = 0;
                    break;
            }
        }
        else if (DAEMON_WEATHERNEWS.equals(mCPName))
        {
            // DAEMON_WEATHERNEWS table uses three-digit icon numbers; for example 850 maps to 3
            // and 854 to 4.
            switch (iconNum) {
                case 100:
                case 123:
                case 124:
                case 130:
                case 131:
                case 500:
                case 550:
                case 600:
                    mContextualWeather = 1;
                    break;
                case 101:
                case 110:
                case 111:
                case 132:
                case 200:
                case 201:
                case 202:
                case 203:
                case 206:
                case 207:
                case 208:
                case 209:
                case 210:
                case 211:
                case 212:
                case 213:
                case 214:
                case 218:
                case 219:
                case 220:
                case 221:
                case 222:
                case 223:
                case 224:
                case 225:
                case 226:
                case 227:
                case 231:
                case 240:
                case 302:
                case 313:
                case 317:
                case 321:
                case 552:
                case 562:
                case 572:
                case 582:
                    mContextualWeather = 2;
                    break;
                case 102:
                case 103:
                case 106:
                case 107:
                case 108:
                case 112:
                case 113:
                case 114:
                case 118:
                case 119:
                case 120:
                case 121:
                case 122:
                case 125:
                case 126:
                case 127:
                case 128:
                case 129:
                case 140:
                case 300:
                case 301:
                case 304:
                case 306:
                case 308:
                case 311:
                case 316:
                case 320:
                case 323:
                case 324:
                case 325:
                case 328:
                case 329:
                case 350:
                case 553:
                case 558:
                case 563:
                case 568:
                case 573:
                case 583:
                case 850:
                case 851:
                case 852:
                case 853:
                case 855:
                case 861:
                case 862:
                case 863:
                case 865:
                case 871:
                case 872:
                case 873:
                case 881:
                case 882:
                case 883:
                    mContextualWeather = 3;
                    break;
                case 104:
                case 105:
                case 115:
                case 116:
                case 117:
                case 160:
                case 170:
                case 181:
                case 204:
                case 205:
                case 215:
                case 216:
                case 217:
                case 228:
                case 229:
                case 230:
                case 250:
                case 260:
                case 270:
                case 281:
                case 303:
                case 309:
                case 314:
                case 315:
                case 322:
                case 326:
                case 327:
                case 340:
                case 361:
                case 371:
                case 400:
                case 401:
                case 402:
                case 403:
                case 405:
                case 406:
                case 407:
                case 409:
                case 411:
                case 413:
                case 414:
                case 420:
                case 421:
                case 422:
                case 423:
                case 424:
                case 425:
                case 426:
                case 427:
                case 430:
                case 450:
                case 854:
                case 864:
                case 874:
                case 884:
                    mContextualWeather = 4;
                    break;
                default:
                    mContextualWeather = 0;
                    break;
            }
        }
        else // DAEMON_ACCUWEATHER and any other CP
        {
            // Only this table produces category 5 (icons 33 and 34); numbers with no case here,
            // such as 9 or 27, give 0.
            switch (iconNum) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 30:
                case 31:
                case 32:
                    mContextualWeather = 1;
                    break;
                case 6:
                case 7:
                case 8:
                case 11:
                case 35:
                case 36:
                case 37:
                case 38:
                    mContextualWeather = 2;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 39:
                case 40:
                case 41:
                case 42:
                    mContextualWeather = 3;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 29:
                case 43:
                case 44:
                    mContextualWeather = 4;
                    break;
                case 33:
                case 34:
                    mContextualWeather = 5;
                    break;
                default:
                    mContextualWeather = 0;
                    break;
            }
        }
        // Logged each time, so the chosen category can be traced after every refresh.
        Log.secD(TAG, "Contextual Tag Weather: " + mContextualWeather);
    }

    /**
     * Applies the same bit test that updateWeatherInfo uses, so it is true exactly when a refresh
     * would update the fields; a missing status entry reads as 0 and gives false.
     */
    public boolean IsWeatherEnabled() {
        int appServiceStatus = Settings.System.getInt(mActivityContext.getContentResolver(), KEY_APP_SERVICE_STATUS, 0);
        boolean isWeatherDataAvailable = false;
        if ((appServiceStatus & CAMERA_SERVICE_CODE) == CAMERA_SERVICE_CODE) {
            isWeatherDataAvailable = true;
        }
        Log.secD(TAG,"IsWeatherEnabled = "+isWeatherDataAvailable);
        return isWeatherDataAvailable;
    }
}
