/*
 * Runs a camera menu overlay that shows the place name with the altitude, plus the temperature and
 * humidity with a weather icon, as two GL view groups. When the GPS setting is on, updateTagInfo
 * starts a main-thread handler that polls the camera engine for a location once a second until it
 * gets one. It then makes two chained Volley requests: one turns the coordinates into a location
 * key, and the other fetches current conditions for that key. The forecast callback fills the
 * labels and shows the groups. Alongside this, a barometer listener keeps a smoothed local
 * pressure that the callback compares with the reported sea-level pressure to work out altitude,
 * and a broadcast receiver copies weather-daemon extras into a WeatherInfo. init must create the
 * pressure list before the sensor listener is registered, and clear undoes the receiver, sensor
 * and handler registrations.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.util.AccuForecastInfo;
import com.sec.android.app.camera.shootingmode.util.AccuLocationInfo;
import com.sec.android.app.camera.shootingmode.util.ServerConnector;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLViewGroup;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Shared mutable state (coordinates, pressures, the SEF strings, the GL views) is read and written
 * from the main-looper handler, the Volley response callbacks, the sensor listener and the
 * broadcast receiver, with no locking in this class.
 */
public class Environment extends MenuBase {
    private static final String TAG = "Environment";
    /**
     * Plain integer format used for the computed altitude in feet. toDigitString only falls back
     * to it when the digit count is not positive.
     */
    private static final String ALTITUDE_FORMAT = "%d";
    /**
     * Altitude text used when no barometer reading has arrived yet (mCurrentPressure still 0), so
     * the label reads "name / 31ft".
     */
    private static final String DEFAULT_ALTITUDE = "31";
    /**
     * Multiplier from metres to feet, used by ftAccuracy on the altitude that
     * SensorManager.getAltitude returns in metres.
     */
    static final float feetformm = 3.28084f;

    protected static final String DAEMON_ACCUWEATHER = "Accuweather";

    /**
     * Filled only by handleUpdateWeather from broadcast extras; the on-screen labels come from the
     * forecast response instead.
     */
    private WeatherInfo mWeatherInfo = null;
    private Camera mActivityContext = null;
    private GLContext mGLContext = null;

    /**
     * Drawable resource id picked by getWeatherIconImage for the last forecast icon number.
     */
    private int mWeatherImageID = 1;
    /**
     * Raw icon number from the last forecast response, before it is mapped to a drawable.
     * getSEFWeatherImageID returns this number, not the resource id.
     */
    private int mWeatherIcon = 1;
    /**
     * Temperature unit string copied from the forecast response's Temperature.Unit; null until the
     * first successful forecast.
     */
    private String mTempScale = null;
    public static final String PROVIDER_NAME = "com.sec.android.daemonapp.ap.accuweather.provider";
    /**
     * Content-provider URIs read by the query helpers below: the settings table supplies
     * TEMP_SCALE and the current-city flag, the weather-info table the REAL_LOCATION, TODAY_TEMP,
     * TODAY_HUM and TODAY_ICON_NUM columns, and the current-weather table the NAME column.
     */
    public static final Uri ACCU_SETTING_URI = Uri.parse("content://" + PROVIDER_NAME + "/settings");
    public static final Uri MY_WEATHER_INFO_URI = Uri.parse("content://" + PROVIDER_NAME + "/weatherinfo");
    public static final Uri CURRENT_WEATHERINFO_URI = Uri.parse("content://" + PROVIDER_NAME + "/current_weatherinfo");

    public final static String COL_CHECK_CURRENT_CITY_LOCATION = "CHECK_CURRENT_CITY_LOCATION";

    /**
     * Starting coordinates; the location handler overwrites both with the GPS fix before it calls
     * fetchWeatherInfo.
     */
    public Double mLatitude = 36.114037;
    public Double mLongitude = 128.404556;

    private GLViewGroup mLocGroup;
    private GLViewGroup mWeatherGroup;

    private GLText mLocationText;
    private GLImage mLocationImage;

    private GLText mTemperatureText;
    private GLImage mWeatherImage;

    /**
     * Screen size in pixels, used with the margins below to anchor both info groups near the
     * screen edge.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    private static final float ENVIRONMENT_INFO_TEXT_WIDTH = GLContext
            .getDimension(R.dimen.environment_info_text_width);
    private static final float ENVIRONMENT_INFO_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.environment_info_text_height);
    private static final float ENVIRONMENT_INFO_TEXT_RIGHT_MARGIN = GLContext
            .getDimension(R.dimen.environment_info_text_right_margin);
    private static final float ENVIRONMENT_INFO_TEXT_BOTTOM_MARGIN = GLContext
            .getDimension(R.dimen.environment_info_text_bottom_margin);
    private static final float ENVIRONMENT_INFO_ICON_WIDTH = GLContext
            .getDimension(R.dimen.environment_info_icon_width);
    private static final float ENVIRONMENT_INFO_PORTRAIT_MARGIN = GLContext
            .getDimension(R.dimen.environment_info_portrait_margin);
    private static final float ENVIRONMENT_INFO_LANDSCAPE_MARGIN = GLContext
            .getDimension(R.dimen.environment_info_landscape_margin);
    private static final float ENVIRONMENT_INFO_SIDE_MARGIN = GLContext
            .getDimension(R.dimen.environment_info_side_margin);

    /**
     * A group is the text box, the gap after it and the icon side by side, so its width is their
     * sum and its height is one text line.
     */
    private static final int ENVIRONMENT_INFO_GROUP_WIDTH = (int) (ENVIRONMENT_INFO_TEXT_WIDTH
            + ENVIRONMENT_INFO_TEXT_RIGHT_MARGIN + ENVIRONMENT_INFO_ICON_WIDTH);

    private static final int ENVIRONMENT_INFO_GROUP_HEIGHT = (int) ENVIRONMENT_INFO_TEXT_HEIGHT;

    private static final float ENVIRONMENT_INFO_TEXT_SIZE = (GLContext.getDimension(R.dimen.environment_info_text_size));


    private String mLocation;
    private String mAltitude;
    private String mTemperature;
    private String mHumidity;

    /**
     * Last location returned by the camera engine; null while no fix is available.
     */
    public Location loc = null;

    private String ACTION_SEC_CHANGE_SETTING = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANE_SETTING";
    private String ACTION_SEC_AUTO_REFRESH = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.AUTO_REFRESH";
    private String ACTION_SEC_CHANGE_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANGE_WEATHER_DATA";
    private String ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
    private String ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
    /**
     * Selection clause passed to the current-weather query so that only the row for the
     * current-location city is returned.
     */
    private final String CITYID_CURRENT_LOCATION_SEC = "Location=\"" + "cityId:current" + "\"";
    /**
     * Two %s slots take the latitude and longitude as decimal strings; the JSON reply is parsed
     * into AccuLocationInfo and only its Key is used.
     */
    public static final String ACCU_LOCATION_KEY_URL = "http://api.accuweather.com/locations/v1/cities/geoposition/search.json?q=%s,%s&apikey=YOUR_ACCUWEATHER_API_KEY&language=ko";
    /**
     * The first %s takes the location key and the second takes getLocaleCode's "&language=xx"
     * suffix, or nothing when the locale is not listed.
     */
    public static final String ACCU_FORECAST_URL = "http://api.accuweather.com/localweather/v1/%s.json?apikey=YOUR_ACCUWEATHER_API_KEY%s&details=true";
    public static final String ACCU_LANGUAGE = "&language=";
    private String mCPName = DAEMON_ACCUWEATHER;

    /**
     * Delay in milliseconds before each location poll, so a missing fix is retried about once a
     * second.
     */
    protected static final int LOCATION_INTERVAL = 1000;

    private Thread mLocationupdateThread;

    private static final int LOCATION_TAG = 1;

    /**
     * Receives the weather daemon's broadcasts. The action check repeats the filter from
     * registerWeatherInfoReceiver, so any other action that reaches the receiver is only logged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.e(TAG, "action=" + action);

            if(ACTION_SEC_CHANGE_SETTING.equals(action) ||
               ACTION_SEC_AUTO_REFRESH.equals(action) ||
               ACTION_SEC_CHANGE_WEATHER_DATA.equals(action) ||
               ACTION_WEATHER_DATE_SYNC.equals(action)) {
                handleUpdateWeather(context, intent);
            }
        }
    };

    /**
     * Bound to the main looper, so the GPS read, the fetch start and the rescheduling all run on
     * the UI thread whatever thread posted the message.
     */
    protected Handler mLocationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOCATION_TAG:
                Log.v(TAG,"LOCATION_TAG");
                // Each LOCATION_TAG message reads the engine's latest fix once; if there is a fix,
                // the fetch chain starts and polling stops.
                loc = mActivityContext.getEngine().getGpsLocation();

                if(loc != null) {
                    setLatitude(loc.getLatitude());
                    setLongitude(loc.getLongitude());
                    fetchWeatherInfo(mActivityContext);
                } else {
                    // No fix yet: queue another poll LOCATION_INTERVAL ms later. This repeats
                    // until a fix appears or clear/onPause remove the pending message.
                    fetchLocationbyHandler();
                }
                break;
            }
        }
    };

    private static final String KEY_ERROR_BUNDLE = "Error_Code";
    private static final String KEY_ICON_NUM = "aw_daemon_service_key_weather_icon_num";
    private static final String KEY_CURRENT_TEMP = "aw_daemon_service_key_current_temp";
    private static final String KEY_TEMP_SCALE = "aw_daemon_service_key_temp_scale";
    private static final String KEY_CURRENT_CITY = "aw_daemon_service_key_loc_code";
    private static final String KEY_HIGH_TEMP = "aw_daemon_service_key_high_temp";
    private static final String KEY_LOW_TEMP = "aw_daemon_service_key_low_temp";

    /**
     * Snapshot of the fields the weather daemon sends in its broadcast extras, with a flag that
     * marks whether the snapshot can be relied on.
     */
    protected static class WeatherInfo {

        private int mIconNumber = 0;
        private float mCurrentTemperature = 0;
        /**
         * Defaults to 1, the same value handleUpdateWeather uses when the scale extra is missing.
         */
        private int mTempScale = 1;
        private String mCurrentCityId = null;
        private float mHighTemperature = 0;
        private float mLowTemperature = 0;
        private boolean mTrusted = false;

        /**
         * Error code the daemon sends when its data is good; any other code marks the info as not
         * trusted.
         */
        private static final int WEATHER_INFO_TRUSTED = 200;

        protected int getIconNumber() {
            return mIconNumber;
        }

        protected void setIconNumber(int mIconNumber) {
            this.mIconNumber = mIconNumber;
        }

        protected float getCurrentTemperature() {
            return mCurrentTemperature;
        }

        protected void setCurrentTemperature(float mCurrentTemperature) {
            this.mCurrentTemperature = mCurrentTemperature;
        }

        protected int getTempScale() {
            return mTempScale;
        }

        protected void setTempScale(int mTempScale) {
            this.mTempScale = mTempScale;
        }

        protected String getCurrentCityId() {
            return mCurrentCityId;
        }

        protected void setCurrentCityId(String mCurrentCityId) {
            this.mCurrentCityId = mCurrentCityId;
        }

        protected float getHighTemperature() {
            return mHighTemperature;
        }

        protected void setHighTemperature(float mHighTemperature) {
            this.mHighTemperature = mHighTemperature;
        }

        protected float getLowTemperature() {
            return mLowTemperature;
        }

        protected void setLowTemperature(float mLowTemperature) {
            this.mLowTemperature = mLowTemperature;
        }

        protected boolean isTrusted() {
            return mTrusted;
        }

        /**
         * Trusted only when the code equals 200 and a city id has already been set.
         * handleUpdateWeather therefore sets the city id before calling this. For example, a code
         * of 0 (the default when the extra is missing) or a null city id gives false, and each
         * failing condition is logged separately.
         */
        protected void setTrusted(int errCode) {
            if (errCode == WEATHER_INFO_TRUSTED && mCurrentCityId != null) {
                this.mTrusted = true;
                Log.d(TAG, "NetWork State is Fine : " + errCode + " & currentCityId is not null");
            } else {
                this.mTrusted = false;
                if (mCurrentCityId == null) {
                    Log.d(TAG, "currentCityId is null");
                }
                if (errCode != WEATHER_INFO_TRUSTED) {
                    Log.d(TAG, "NetWork disabled : Don't refresh weath info : " + errCode);
                }
            }
        }

        protected void dump() {
            Log.d(TAG, "WeatherInfo [icon, temp, scale] = [" + mIconNumber + ", " + mCurrentTemperature
                        + ", " + mTempScale + "], [cityId, highTemp, lowTemp] = ["
                        + mCurrentCityId + ", " + mHighTemperature + ", " + mLowTemperature
                        + "], trusted = " + mTrusted);
        }
    }

    /**
     * The GL context must be fetched before init, because init builds every view with it. init
     * must also run before initSensorManager, because the pressure listener writes into the list
     * that init creates.
     */
    public Environment(Camera context, int EnvironmentID,
            GLViewGroup glParentView, MenuResourceDepot menuResordepot) {
        super(context, EnvironmentID, glParentView, menuResordepot,
                6, true);
        mWeatherInfo = new WeatherInfo();
        mActivityContext = context;
        mGLContext = mActivityContext.getGLContext();
        init();
        initSensorManager();
    }

    /**
     * Builds the two info groups, adds them to this menu, creates the pressure buffer, asks the
     * activity for location updates, and registers for daemon broadcasts.
     */
    private void init() {
        Log.v(TAG, "init");
        // The location group's top-left is placed one group width plus the landscape margin in
        // from the right edge, and the portrait margin down from the top.
        mLocGroup = new GLViewGroup(mGLContext, SCREEN_WIDTH - ENVIRONMENT_INFO_GROUP_WIDTH - ENVIRONMENT_INFO_LANDSCAPE_MARGIN, ENVIRONMENT_INFO_PORTRAIT_MARGIN, ENVIRONMENT_INFO_GROUP_WIDTH, ENVIRONMENT_INFO_GROUP_HEIGHT);
        mLocGroup.setRotatable(true);
        mLocGroup.setClipping(false);
        mLocationText = new GLText(mActivityContext.getGLContext(), 0.0f, 0.0f, ENVIRONMENT_INFO_TEXT_WIDTH, ENVIRONMENT_INFO_TEXT_HEIGHT, "Secho 1-dong / 31ft", ENVIRONMENT_INFO_TEXT_SIZE);
        mLocationText.setAlign(3, 2);
        // The icon sits just right of the text box at x = text width + right margin, which fits
        // inside the group width computed above.
        mLocationImage = new GLImage(mGLContext, ENVIRONMENT_INFO_TEXT_WIDTH + ENVIRONMENT_INFO_TEXT_RIGHT_MARGIN, 0.0f, R.drawable.environment_shot_ic_location);
        mLocGroup.addView(mLocationText);
        mLocGroup.addView(mLocationImage);
        // Both groups start with the same visibility value that onHide and onResume set; they only
        // switch to the showWeatherInfo value after a forecast arrives.
        mLocGroup.setVisibility(4);

        // Extra top-left positions are registered under keys 1 to 3. The weather group registers
        // positions under the same keys, offset by one group height plus the bottom margin, so the
        // two groups stay stacked when the key in use changes.
        mLocGroup.setLeftTop(1, SCREEN_WIDTH - ENVIRONMENT_INFO_LANDSCAPE_MARGIN, SCREEN_HEIGHT - ENVIRONMENT_INFO_GROUP_WIDTH - ENVIRONMENT_INFO_PORTRAIT_MARGIN);
        mLocGroup.setLeftTop(2, ENVIRONMENT_INFO_GROUP_WIDTH + ENVIRONMENT_INFO_SIDE_MARGIN, SCREEN_HEIGHT - ENVIRONMENT_INFO_PORTRAIT_MARGIN);
        mLocGroup.setLeftTop(3, SCREEN_WIDTH - ENVIRONMENT_INFO_GROUP_HEIGHT *2 - ENVIRONMENT_INFO_TEXT_BOTTOM_MARGIN - ENVIRONMENT_INFO_LANDSCAPE_MARGIN, ENVIRONMENT_INFO_GROUP_WIDTH + ENVIRONMENT_INFO_PORTRAIT_MARGIN);

        // Same size as the location group, placed directly below it, one group height plus the
        // text bottom margin lower.
        mWeatherGroup = new GLViewGroup(mGLContext, SCREEN_WIDTH - ENVIRONMENT_INFO_GROUP_WIDTH - ENVIRONMENT_INFO_LANDSCAPE_MARGIN, ENVIRONMENT_INFO_PORTRAIT_MARGIN + ENVIRONMENT_INFO_GROUP_HEIGHT + ENVIRONMENT_INFO_TEXT_BOTTOM_MARGIN, ENVIRONMENT_INFO_GROUP_WIDTH, ENVIRONMENT_INFO_GROUP_HEIGHT);
        mWeatherGroup.setRotatable(true);
        mWeatherGroup.setClipping(false);
        mTemperatureText = new GLText(mActivityContext.getGLContext(), 0.0f, 0.0f, ENVIRONMENT_INFO_TEXT_WIDTH, ENVIRONMENT_INFO_TEXT_HEIGHT, "14\u00b0F / 60%", ENVIRONMENT_INFO_TEXT_SIZE);
        mTemperatureText.setAlign(3, 2);
        // Icon number 0 has no case in getWeatherIconImage, so the icon starts as the sunny
        // drawable until a forecast replaces it.
        mWeatherImage = new GLImage(mGLContext, ENVIRONMENT_INFO_TEXT_WIDTH + ENVIRONMENT_INFO_TEXT_RIGHT_MARGIN, 0.0f, getWeatherIconImage(0));
        mWeatherGroup.addView(mTemperatureText);
        mWeatherGroup.addView(mWeatherImage);
        mWeatherGroup.setVisibility(4);

        mWeatherGroup.setLeftTop(1, SCREEN_WIDTH - ENVIRONMENT_INFO_LANDSCAPE_MARGIN - ENVIRONMENT_INFO_GROUP_HEIGHT - ENVIRONMENT_INFO_TEXT_BOTTOM_MARGIN, SCREEN_HEIGHT - ENVIRONMENT_INFO_GROUP_WIDTH - ENVIRONMENT_INFO_PORTRAIT_MARGIN);
        mWeatherGroup.setLeftTop(2, ENVIRONMENT_INFO_GROUP_WIDTH + ENVIRONMENT_INFO_SIDE_MARGIN, SCREEN_HEIGHT - ENVIRONMENT_INFO_GROUP_HEIGHT - ENVIRONMENT_INFO_TEXT_BOTTOM_MARGIN - ENVIRONMENT_INFO_PORTRAIT_MARGIN);
        mWeatherGroup.setLeftTop(3, SCREEN_WIDTH - ENVIRONMENT_INFO_GROUP_HEIGHT - ENVIRONMENT_INFO_LANDSCAPE_MARGIN, ENVIRONMENT_INFO_GROUP_WIDTH + ENVIRONMENT_INFO_PORTRAIT_MARGIN);

        addView(mLocGroup);
        addView(mWeatherGroup);
        mLocGroup.setVisibility(4);
        mWeatherGroup.setVisibility(4);

        // Must exist before initSensorManager registers the listener, because updateCurPressure
        // calls size() and add() on it for every processed event.
        mPressureList = new ArrayList<Float>();

        mActivityContext.setLocationRequest();
        // Registers the receiver and then immediately asks the daemon for current-location data,
        // so a reply can arrive as soon as the receiver is in place.
        registerWeatherInfoReceiver();
        setCaptureEnabled(true);
        setTouchHandled(true);
    }

    /**
     * Registers with the activity context. clear is the only place the receiver is unregistered,
     * so calling this twice registers the same receiver twice.
     */
    public void registerWeatherInfoReceiver() {
        Log.v(TAG,"registerWeatherInfoReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEC_CHANGE_SETTING);
        intentFilter.addAction(ACTION_SEC_AUTO_REFRESH);
        intentFilter.addAction(ACTION_SEC_CHANGE_WEATHER_DATA);
        intentFilter.addAction(ACTION_WEATHER_DATE_SYNC);
        mActivityContext.registerReceiver(mBroadcastReceiver , intentFilter);
        requestWeatherDataSync();
    }

    /**
     * Copies every extra into mWeatherInfo, with fallbacks when an extra is absent: icon 0,
     * temperatures 0.0, scale 1 and a null city. The city id is set before setTrusted, which reads
     * it.
     */
    private void handleUpdateWeather(Context context, Intent intent) {
        mWeatherInfo.setIconNumber(intent.getIntExtra(KEY_ICON_NUM, 0));
        mWeatherInfo.setCurrentTemperature(intent.getFloatExtra(KEY_CURRENT_TEMP, 0.0f));
        mWeatherInfo.setTempScale(intent.getIntExtra(KEY_TEMP_SCALE, 1));
        mWeatherInfo.setCurrentCityId(intent.getStringExtra(KEY_CURRENT_CITY));
        mWeatherInfo.setHighTemperature(intent.getFloatExtra(KEY_HIGH_TEMP, 0.0f));
        mWeatherInfo.setLowTemperature(intent.getFloatExtra(KEY_LOW_TEMP, 0.0f));
        mWeatherInfo.setTrusted(intent.getIntExtra(KEY_ERROR_BUNDLE, 0));
        mWeatherInfo.dump();
    }

    /**
     * Reads the settings flag through the given context. It returns 0 when the context is null,
     * when there is no row, or when the stored string does not parse as an int; for example, "1"
     * gives 1 and "yes" gives 0.
     */
    public int getCheckCurrentCityLocation(Context context) {
        Cursor cursor = null;
        String stringVal = null;
        int result = 0;

        if (context == null) {
            Log.d(TAG, "getCheckCurrent: context is null");
            return result;
        }

        ContentResolver cr = context.getContentResolver();
        if (cr != null) {
            try {
                // This try has only a finally, so an exception thrown by query propagates to the
                // caller after the cursor check. Only parse and read errors inside the inner try
                // are swallowed.
                cursor = cr.query(ACCU_SETTING_URI, new String[] { COL_CHECK_CURRENT_CITY_LOCATION }, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            stringVal = cursor.getString(0);
                            result = Integer.parseInt(stringVal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        Log.d(TAG, "getCheckCurrent() = " + result);
        return result;
    }

    /**
     * Full teardown: unregisters the broadcast receiver, stops the barometer listener, drops
     * buffered pressure samples and cancels any pending location poll before the base class clears
     * itself.
     */
    @Override
    public void clear() {
        Log.e(TAG, "clear");

        if(mActivityContext != null)
            mActivityContext.unregisterReceiver(mBroadcastReceiver);

        unInitSensorManager();
        // Emptying the buffer means the median after the next registration starts from fresh
        // samples only.
        mPressureList.clear();

        // Removing the pending message ends the poll loop, because each poll is the only thing
        // that schedules the next one.
        if(mLocationHandler != null  && mLocationHandler.hasMessages(LOCATION_TAG)) {
            mLocationHandler.removeMessages(LOCATION_TAG);
        }

        super.clear();
    }

    /**
     * Stops the barometer and the location polling but leaves the broadcast receiver registered.
     * onResume re-registers the sensor and restarts polling.
     */
    @Override
    public void onPause() {
        Log.secV(TAG, "onPause");

        unInitSensorManager();
        if (mLocationHandler != null  && mLocationHandler.hasMessages(LOCATION_TAG)) {
            mLocationHandler.removeMessages(LOCATION_TAG);
        }
        super.onPause();
    }

    /**
     * Each time the menu is shown, location polling restarts if the GPS setting allows it.
     */
    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");

        updateTagInfo();

        super.onShow();
    }

    /**
     * Hides both groups. They become visible again only through showWeatherInfo after a new
     * forecast.
     */
    @Override
    public void onHide() {
        Log.secV(TAG, "onHide");
        mLocGroup.setVisibility(4);
        mWeatherGroup.setVisibility(4);
        super.onHide();
    }

    @Override
    public void onBack() {
        Log.secV(TAG, "onBack");
        mActivityContext.processBack();
    }

    /**
     * Hides the labels until fresh data arrives. initSensorManager re-registers only if onPause
     * cleared mSensorManager, so an active registration is not doubled.
     */
    @Override
    public void onResume() {
        Log.secV(TAG, "onResume");
        mLocGroup.setVisibility(4);
        mWeatherGroup.setVisibility(4);
        initSensorManager();
        updateTagInfo();
    }

    /**
     * Called from the forecast success callback after both labels and the icon have been updated.
     */
    public void showWeatherInfo() {
        Log.v(TAG, "showWeatherInfo");
        mLocGroup.setVisibility(0);
        mWeatherGroup.setVisibility(0);
    }

    /**
     * The SEF getters return the values stored by the last successful forecast callback; the
     * string ones are null before the first callback.
     */
    public String getSEFLocation() {
        return mLocation;
    }

    /**
     * Altitude in feet as a decimal string, or DEFAULT_ALTITUDE when no pressure reading had
     * arrived when the forecast was processed.
     */
    public String getSEFAltitude() {
        return mAltitude;
    }

    public String getSEFTemperature() {
        return mTemperature;
    }

    /**
     * Returns the unit string from the forecast response, not the F/C letter that
     * getCurrentWeatherTempScale derives from the provider.
     */
    public String getSEFTempScale() {
        return mTempScale;
    }

    public String getSEFHumidity() {
        return mHumidity;
    }

    /**
     * Returns the forecast's raw icon number (default 1), not the drawable resource id held in
     * mWeatherImageID.
     */
    public int getSEFWeatherImageID() {
        return mWeatherIcon;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * Broadcasts a start request to the weather daemon that names this package and the CP value.
     * Any reply comes back through mBroadcastReceiver.
     */
    private void requestWeatherDataSync() {
        Log.v(TAG, "requestWeatherDataSync");
        Intent setIntent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);
        setIntent.putExtra("START", true);
        setIntent.putExtra("PACKAGE", "com.sec.android.app.camera");
        setIntent.putExtra("CP", mCPName);
        mActivityContext.sendBroadcast(setIntent);
        Log.d(TAG, "SendBroadcast() from Camera to Weather Deamon");
    }

    /**
     * Pads to the number's own digit count, so the result matches plain decimal output. For
     * example, 42 gives "%02d" and "42"; -5 has length 2 and gives "-5".
     */
    public String toDigitString(int number) {
        int lengthSize = String.valueOf(number).length();
        Object args[] = { Integer.valueOf(number) };
        StringBuilder formattedString = new StringBuilder();
        if (lengthSize > 0) {
            formattedString.append(String.format("%0" + lengthSize + "d", args));
        } else {
            formattedString.append(String.format(ALTITUDE_FORMAT,args));
        }
        Log.d(TAG, "toDigitString() number = " + number + ", string = " + formattedString.toString());
        return formattedString.toString();
    }

    /**
     * Returns the REAL_LOCATION column from the first weather-info row. It stays "" when there is
     * no row, the cursor is null, the read fails, or the query throws IllegalArgumentException or
     * SQLiteException; those two are caught and logged here.
     */
    public String getCurrentCityID() {
        ContentResolver cr = mActivityContext.getContentResolver();
        Cursor cursor = null;
        String cityID = "";
        if (cr != null) {
            try {
                cursor = cr.query(MY_WEATHER_INFO_URI, new String[]{"REAL_LOCATION"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            cityID = cursor.getString(0);
                            Log.secV(TAG, "cityID: " + cityID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return cityID;
    }

    /**
     * Returns the NAME of the current-location city row, or the built-in name "Secho 1-dong" when
     * there is no row or the query fails.
     */
    public String getCityName() {
        ContentResolver cr = mActivityContext.getContentResolver();
        String cityname = "Secho 1-dong";
        Cursor cursor = null;
        if (cr != null) {
            try {
                cursor = cr.query(CURRENT_WEATHERINFO_URI, new String[]{"NAME"}, CITYID_CURRENT_LOCATION_SEC, null, null);
                if (cursor != null) {
                    // Unlike the other getters, the getString here has no inner try, so a read
                    // error is caught only if it is one of the two exception types below.
                    if (cursor.moveToFirst()) {
                        cityname = cursor.getString(0);
                        Log.secV(TAG, "cityname: " + cityname);
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return cityname;
    }

    /**
     * Returns TODAY_TEMP from the first weather-info row as stored, with "14" as the fallback. No
     * unit is attached; getCurrentWeatherTempScale supplies it separately.
     */
    public String getCurrentWeatherTemp() {
        ContentResolver cr = mActivityContext.getContentResolver();
        Cursor cursor = null;
        String temperature = "14";
        if (cr != null) {
            try {
                cursor = cr.query(MY_WEATHER_INFO_URI, new String[]{"TODAY_TEMP"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            temperature = cursor.getString(0);
                            Log.secV(TAG, "temperature: " + temperature);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return temperature;
    }

    /**
     * Reads the integer TEMP_SCALE setting. tempeScale starts at 0, so a missing row or a failed
     * read also produces "F", and every non-zero value produces "C".
     */
    public String getCurrentWeatherTempScale() {
        ContentResolver cr = mActivityContext.getContentResolver();
        Cursor cursor = null;
        String tempScale = "";
        int tempeScale = 0;

        if (cr != null) {
            try {
                cursor = cr.query(ACCU_SETTING_URI, new String[]{"TEMP_SCALE"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            tempeScale = cursor.getInt(0);
                            Log.secV(TAG, "tempeScale: " + tempeScale);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        // 0: FAHRENHEIT, 1: CELSIUS
        if(tempeScale == 0)
            tempScale = "F";
        else
            tempScale = "C";
        return tempScale;
    }

    /**
     * Returns TODAY_ICON_NUM, or 1 when nothing can be read. The result is a number to pass to the
     * icon mapping, not a drawable.
     */
    public int getCurrentWeatherIconNum() {
        ContentResolver cr = mActivityContext.getContentResolver();
        Cursor cursor = null;
        int weatherIconNum = 1;
        if (cr != null) {
            try {
                cursor = cr.query(MY_WEATHER_INFO_URI, new String[]{"TODAY_ICON_NUM"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            weatherIconNum = cursor.getInt(0);
                            Log.secV(TAG, "weatherIconNum: " + weatherIconNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return weatherIconNum;
    }

    /**
     * Returns TODAY_HUM as a string with no percent sign, or "60" when nothing can be read.
     */
    public String getCurrentHumidity() {
        ContentResolver cr = mActivityContext.getContentResolver();
        Cursor cursor = null;
        String humidity = "60";
        if (cr != null) {
            try {
                cursor = cr.query(MY_WEATHER_INFO_URI, new String[]{"TODAY_HUM"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            humidity = cursor.getString(0);
                            Log.secV(TAG, "humidity: " + humidity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "occur IllegalArgumentException : " + e.getMessage());
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "occur SQLiteException : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return humidity;
    }

    /**
     * Same flag lookup as the Context overload, but through the activity. Exceptions from query
     * propagate here too, because this try has only a finally.
     */
    public int getCheckCurrentCityLocation() {
        int result = 0;

        Cursor cursor = null;
        String stringVal = null;

        if (mActivityContext == null) {
            Log.d(TAG, "getCheckCurrent: mActivityContext is null");
            return result;
        }

        ContentResolver cr = mActivityContext.getContentResolver();
        if (cr != null) {
            try {
                cursor = cr.query(ACCU_SETTING_URI, new String[] { "CHECK_CURRENT_CITY_LOCATION" }, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            stringVal = cursor.getString(0);
                            result = Integer.parseInt(stringVal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        Log.d(TAG, "getCheckCurrent: result = " + result);
        return result;
    }

    // Maps a weather icon number to its drawable; unknown numbers fall back to sunny.
    private int getWeatherIconImage(int iconNum) {
        int weatherResourceId = R.drawable.weather_ic_sunny;

        Log.d(TAG, "getWeatherIconImage iconNum = " + iconNum);
        // Several numbers share a drawable (for example 6–8 and 35–38 are cloudy; 22, 23, 25, 26
        // and 44 are snow). Numbers with no case, such as 0, 1, 2, 9, 10, 27 and 28, keep the
        // sunny image set above.
        switch (iconNum) {
        case 3:
        case 4:
        case 5:
            weatherResourceId = R.drawable.weather_ic_partlysunny;
            break;

        case 6:
        case 7:
        case 8:
            weatherResourceId = R.drawable.weather_ic_cloudy;
            break;

        case 11:
            weatherResourceId = R.drawable.weather_ic_fog;
            break;

        case 12:
            weatherResourceId = R.drawable.weather_ic_shower;
            break;

        case 13:
        case 14:
            weatherResourceId = R.drawable.weather_ic_partlysunnywithshower;
            break;

        case 15:
            weatherResourceId = R.drawable.weather_ic_thunderstorm;
            break;

        case 16:
        case 17:
            weatherResourceId = R.drawable.weather_ic_partlysunnywiththundershower;
            break;

        case 18:
            weatherResourceId = R.drawable.weather_ic_rain;
            break;

        case 19:
            weatherResourceId = R.drawable.weather_ic_flurries;
            break;

        case 20:
        case 21:
            weatherResourceId = R.drawable.weather_ic_partlysunnywithflurries;
            break;

        case 22:
        case 23:
            weatherResourceId = R.drawable.weather_ic_snow;
            break;

        case 24:
            weatherResourceId = R.drawable.weather_ic_ice;
            break;

        case 25:
        case 26:
            weatherResourceId = R.drawable.weather_ic_snow;
            break;

        case 29:
            weatherResourceId = R.drawable.weather_ic_rainandsnowmixed;
            break;

        case 30:
            weatherResourceId = R.drawable.weather_ic_hot;
            break;

        case 31:
            weatherResourceId = R.drawable.weather_ic_cold;
            break;

        case 32:
            weatherResourceId = R.drawable.weather_ic_windy;
            break;

        case 33:
            weatherResourceId = R.drawable.weather_ic_clear;
            break;

        case 34:
            weatherResourceId = R.drawable.weather_ic_mostlyclear;
            break;

        case 35:
        case 36:
        case 37:
        case 38:
            weatherResourceId = R.drawable.weather_ic_cloudy;
            break;

        case 39:
        case 40:
            weatherResourceId = R.drawable.weather_ic_shower;
            break;

        case 41:
        case 42:
            weatherResourceId = R.drawable.weather_ic_thunderstorm;
            break;

        case 43:
            weatherResourceId = R.drawable.weather_ic_flurries;
            break;

        case 44:
            weatherResourceId = R.drawable.weather_ic_snow;
            break;

            default:
                break;
        }

        return weatherResourceId;
    }

    /**
     * Starts location polling only when the GPS setting equals 1 and the activity is not pausing;
     * otherwise the labels stay as they are.
     */
    public void updateTagInfo() {
        Log.v(TAG, "updateTagInfo");
        if (mActivityContext != null && mActivityContext.getCameraSettings().getGPS() == 1 && !mActivityContext.mIsPausing) {
            fetchLocationbyHandler();
        }
    }

    /**
     * At most one LOCATION_TAG message is pending: any earlier one is removed before a new one is
     * queued LOCATION_INTERVAL ms later. Repeated calls therefore push the next poll back instead
     * of stacking polls.
     */
    public void fetchLocationbyHandler() {
        Log.v(TAG, "start fetchLocationbyHandler");

        if (mLocationHandler != null) {
            if (mLocationHandler.hasMessages(LOCATION_TAG)) {
                mLocationHandler.removeMessages(LOCATION_TAG);
            }
            mLocationHandler.sendEmptyMessageDelayed(LOCATION_TAG, LOCATION_INTERVAL);
        }
    }

    /**
     * Uses whatever coordinates are stored at the time of the call. String.valueOf on the Double
     * fields gives text such as "36.114037" for the URL.
     */
    public void fetchWeatherInfo(final Context context) {
        Log.v(TAG, "fetchWeatherInfo");
        fetchWeatherLocationKey(context, String.valueOf(getLatitude()),
                String.valueOf(getLongitude()), new WeatherLocationKeyListener() {
                    @Override
                    public void onResult(final Context context,
                            final String locationKey) {
                        // The forecast request is made only from this callback, so the second
                        // request always follows a successful location-key reply.
                        fetchForecastInfo(context, locationKey);
                    }

                    @Override
                    public void onError(Context context, String errMsg) {
                        Log.secE(TAG, "fetchWeatherLocationKey error");
                    }
                });
    }

    /**
     * Callback pair for the location-key lookup; fetchWeatherLocationKey calls onResult only for a
     * non-null response.
     */
    public interface WeatherLocationKeyListener {

        void onResult(final Context context, final String locationKey);

        void onError(final Context context, final String errMsg);
    }

    /**
     * Builds the geoposition URL and queues a GET through the ServerConnector instance. The reply
     * is parsed into AccuLocationInfo on Volley's worker thread and delivered to the success
     * listener.
     */
    public void fetchWeatherLocationKey(Context context, String latitude, String longitude, final WeatherLocationKeyListener locationInfoListener) {
        Log.v(TAG, "fetchWeatherLocationKey");
        final Context Context =  context;
        // For latitude "36.1" and longitude "128.4" the query becomes q=36.1,128.4.
        final String url = String.format(ACCU_LOCATION_KEY_URL, latitude, longitude);

        Class<AccuLocationInfo> c = AccuLocationInfo.class;

        Response.Listener<AccuLocationInfo> successlistener = new Response.Listener<AccuLocationInfo>() {
            @Override
            public void onResponse(AccuLocationInfo response) {
                // A null parsed response produces no callback at all, so the chain stops silently.
                // An HTTP or parse failure only reaches the error listener below, which logs it.
                if (response != null) {
                    locationInfoListener.onResult(Context, response.Key);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.secE(TAG, "AccuLocationInfo error" + error.getMessage());
            }
        };

        SCJsonRequest<String, AccuLocationInfo> request = new SCJsonRequest<String, AccuLocationInfo>(url, c, successlistener, errorListener);
        ServerConnector.getInstance(context).add(request);
    }

    /**
     * Requests current conditions for the location key. The success callback turns the response
     * into label text, an icon and altitude, then makes the groups visible.
     */
    public void fetchForecastInfo(final Context context, final String locationKey) {
        Log.v(TAG,"fetchForecastInfo");
        // "" for unlisted locales, which leaves the second %s empty and the URL without a language
        // parameter.
        String localeCode = getLocaleCode();
        final String urlLang = String.format(ACCU_FORECAST_URL, locationKey, localeCode);

        Class<AccuForecastInfo> forecastInfo = AccuForecastInfo.class;

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.secE(TAG, "onErrorResponse: "+error.getMessage());
            }
        };

        Response.Listener<AccuForecastInfo> successListener = new Response.Listener<AccuForecastInfo>() {
            @Override
            public void onResponse(AccuForecastInfo response) {
                Log.v(TAG,"fetchForecastInfo - onResponse");
                // Rejects responses without the parts read first. Temperature is not part of this
                // check and is read further down.
                if (response == null || response.CurrentConditions == null || response.Location == null || response.CurrentConditions.Pressure == null) {
                    Log.secE(TAG, "fetchForecastInfo is null");
                    return;
                }

                mLocation = response.Location.LocalizedName;
                // The response's reported pressure is taken as the reference pressure for the
                // altitude formula. After the conversion below, 29.92 inHg becomes about 1013.2
                // hPa.
                mRefPressure = (float) response.CurrentConditions.Pressure.Value;
                // inHg to hPa
                mRefPressure *= 33.86388f;
                // mCurrentPressure stays 0 until the barometer listener has processed a reading,
                // so the default altitude is used before that.
                if (mCurrentPressure != 0) {
                    mModifiedPressure = SensorManager.getAltitude(mRefPressure, mCurrentPressure);
                    // getAltitude returns metres. Adding 0.5 and truncating rounds to the nearest
                    // metre for non-negative heights: a reference of 1013.25 hPa and a local
                    // 1001.3 hPa give about 99.9 m, which becomes 100.
                    mModifiedAltitude = (int) (mModifiedPressure + 0.5);
                    // Converts whole metres to feet: 100 × 3.28084 = 328.08, which rounds to 328.
                    mModifiedAltitude = ftAccuracy(mModifiedAltitude);
                    mAltitude = String.format(ALTITUDE_FORMAT, mModifiedAltitude);
                } else {
                    mAltitude = DEFAULT_ALTITUDE;
                    Log.secE(TAG, "mCurrentPressure is invalid");
                }
                // For example "Gangnam / 328ft". The altitude is always shown in feet, whatever
                // unit the temperature uses.
                mLocationText.setText(mLocation + " / " + mAltitude + "ft");
                mWeatherIcon = response.CurrentConditions.WeatherIcon;
                mWeatherImageID = getWeatherIconImage(mWeatherIcon);
                mWeatherImage.setImageResources(mWeatherImageID);
                // Double.toString keeps the decimal, so 14 arrives as "14.0" and the label reads
                // for example "14.0°C / 60%".
                mTemperature = Double.toString(response.CurrentConditions.Temperature.Value);
                mTempScale = response.CurrentConditions.Temperature.Unit;
                mHumidity = Integer.toString(response.CurrentConditions.RelativeHumidity);
                mTemperatureText.setText(mTemperature + "\u00b0" + mTempScale + " / " + mHumidity + "%");
                showWeatherInfo();
            }
        };

        SCJsonRequest<String, AccuForecastInfo> request = new SCJsonRequest<String, AccuForecastInfo>(urlLang, forecastInfo, successListener, errorListener);
        ServerConnector.getInstance(context).add(request);
    }

    /**
     * Volley request that optionally sends a Gson-serialized body of type REQ and parses the JSON
     * reply into RES. All three constructors install an SCRetryPolicy.
     */
    public static class SCJsonRequest<REQ, RES> extends Request<RES> {

        private static final String CONTENT_TYPE = "application/json; charset=UTF-8";
        private final Gson gson = new Gson();
        private final Class<RES> clazz;
        private final Map<String, String> headers;
        private final Response.Listener<RES> listener;
        private final REQ requestBody;
        /**
         * When set, this overrides the charset taken from the response headers; it must be set
         * before the response is parsed.
         */
        private String responseCharset = null;

        /**
         * General form with an HTTP method and body; headers stay null, so getHeaders falls back
         * to Volley's defaults.
         */
        public SCJsonRequest(int method, String url, REQ requestBody, Class<RES> clazz, Response.Listener<RES> listener, Response.ErrorListener errorListener) {

            super(method, url, errorListener);
            this.clazz = clazz;
            this.listener = listener;
            this.requestBody = requestBody;
            this.headers = null;

            setRetryPolicy(new SCRetryPolicy());
        }

        /**
         * Same as the first constructor, but the given header map replaces Volley's defaults
         * entirely.
         */
        public SCJsonRequest(int method, String url, REQ requestBody, Class<RES> clazz, Map<String, String> headers, Response.Listener<RES> listener, Response.ErrorListener errorListener) {

            super(method, url, errorListener);
            this.clazz = clazz;
            this.headers = headers;
            this.listener = listener;
            this.requestBody = requestBody;

            setRetryPolicy(new SCRetryPolicy());
        }

        /**
         * GET with no body and default headers; both fetches in this class use this form.
         */
        public SCJsonRequest(String url, Class<RES> clazz, Response.Listener<RES> listener, Response.ErrorListener errorListener) {

            super(Method.GET, url, errorListener);
            this.clazz = clazz;
            this.listener = listener;
            this.headers = null;
            this.requestBody = null;

            setRetryPolicy(new SCRetryPolicy());
        }

        /**
         * A supplied map is returned as is, so any header Volley would normally add must be
         * included in it.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return (headers != null) ? headers : super.getHeaders();
        }

        /**
         * Serializes the body with Gson and logs the JSON. It returns null when there is no body,
         * so a GET sends nothing.
         */
        @Override
        public byte[] getBody() throws AuthFailureError {

            String jsonString = gson.toJson(requestBody);
            Log.v(TAG, jsonString);
            return (requestBody == null) ? null : jsonString.getBytes();
        }

        @Override
        public String getBodyContentType() {
            return CONTENT_TYPE;
        }

        /**
         * Volley calls this on its delivery thread with the object that parseNetworkResponse
         * produced.
         */
        @Override
        protected void deliverResponse(RES response) {
            listener.onResponse(response);
        }

        /**
         * Lets a caller force a charset for replies whose headers declare a wrong one or none.
         */
        public void setCharset(String charset) {
            responseCharset = charset;
        }

        /**
         * Decodes the bytes with the chosen charset, lets Gson build a clazz instance, and
         * attaches cache headers. Every failure becomes a ParseError, which Volley hands to the
         * error listener.
         */
        @Override
        protected Response<RES> parseNetworkResponse(NetworkResponse response) {
            Response<RES> parsed;
            RES parsedObj;
            ParseError error;

            try {
                String json;

                if (responseCharset != null) {
                    json = new String(response.data, responseCharset);
                } else {
                    // HttpHeaderParser.parseCharset reads the charset from the Content-Type
                    // header, with Volley's default when none is given.
                    json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                }

                Log.v(TAG, "json : " + json);
                // Gson returns null for an empty JSON document, and that null is still delivered
                // as a success; the listeners above check for it.
                parsedObj = gson.fromJson(json, clazz);
                parsed = Response.success(parsedObj, HttpHeaderParser.parseCacheHeaders(response));

            } catch (UnsupportedEncodingException e) {
                // An unknown charset name from setCharset or from the header ends up here.
                parsed = Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                error = new ParseError(e);
                Log.v(TAG, "error" + e.getMessage() + error.getMessage());
                parsed = Response.error(new ParseError(e));
            } catch (Exception e) {
                error = new ParseError(e);
                Log.v(TAG, "error" + e.getMessage() + error.getMessage());
                parsed = Response.error(new ParseError(e));
            }

            return parsed;
        }

        /**
         * Adds the body's hashCode to the URL key, so requests to one URL with different bodies
         * get separate cache entries.
         */
        @Override
        public String getCacheKey() {
            String urlKey = super.getCacheKey();
            if (requestBody != null) {
                urlKey += requestBody.hashCode();
            }
            return urlKey;
        }
    }

    /**
     * Volley retry policy where each retry grows the timeout by the multiplier and failures
     * continue until the retry count goes past the maximum.
     */
    public static class SCRetryPolicy implements RetryPolicy {

        /** The current timeout in milliseconds. */
        private int mCurrentTimeoutMs;

        /** The current retry count. */
        private int mCurrentRetryCount;

        /** The maximum number of retries. */
        private final int mMaxNumRetries;

        /** The backoff multiplier for the policy. */
        private final float mBackoffMultiplier;

        /** The default socket timeout in milliseconds */
        public static final int DEFAULT_TIMEOUT_MS = 10000;

        /** The default number of retries */
        public static final int DEFAULT_MAX_RETRIES = 1;

        /** The default backoff multiplier */
        public static final float DEFAULT_BACKOFF_MULT = 1f;

        public SCRetryPolicy() {
            this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
        }

        public SCRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {

            mCurrentTimeoutMs = initialTimeoutMs;
            mMaxNumRetries = maxNumRetries;
            mBackoffMultiplier = backoffMultiplier;
        }

        @Override
        public int getCurrentTimeout() {
            return mCurrentTimeoutMs;
        }

        @Override
        public int getCurrentRetryCount() {
            return mCurrentRetryCount;
        }

        /**
         * With the defaults (10000 ms, 1 retry, multiplier 1), the first failure sets the count to
         * 1 and the timeout to 20000 ms and retries, because 1 <= 1. The second failure sets the
         * count to 2 and the timeout to 40000, then rethrows. That allows at most two attempts.
         */
        @Override
        public void retry(VolleyError error) throws VolleyError {
            mCurrentRetryCount++;
            mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
            if (!hasAttemptRemaining()) {
                throw error;
            }
        }

        /**
         * Returns true if this policy has attempts remaining, false otherwise.
         */
        protected boolean hasAttemptRemaining() {
            // Uses <= so that a maximum of N allows N retries after the first attempt.
            return mCurrentRetryCount <= mMaxNumRetries;
        }
    }

    /**
     * Barometer state. mRefPressure is the sea-level value from the forecast in hPa, and
     * mCurrentPressure is the smoothed sensor reading (0 means none yet). mModifiedPressure
     * actually holds the computed altitude in metres.
     */
    private SensorManager mSensorManager;
    private float mRefPressure = 0;
    private float mCurrentPressure = 0;
    private float mModifiedPressure = 0;
    private int mModifiedAltitude = 0;
    private ArrayList<Float> mPressureList;
    /**
     * Serves both as the size of the sample window for the median and as the sampling stride in
     * the listener.
     */
    private static final int MAX_SIZE_PRESSURE_LIST = 2;
    /**
     * Counts events to skip before the next sample is taken; it starts at 0, so the very first
     * event is used.
     */
    private int mSenserCounter = 0;

    /**
     * A non-null mSensorManager marks the listener as registered, so repeated calls do nothing. If
     * the device has no pressure sensor, getDefaultSensor returns null and no events ever arrive,
     * so the altitude stays at the default.
     */
    public void initSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager)mActivityContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                Log.secV(TAG, "initSensorManager - registerListener");
                mSensorManager.registerListener(mPressureListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }


    /**
     * Clearing mSensorManager lets a later initSensorManager register again.
     */
    public void unInitSensorManager() {
        if (mSensorManager != null) {
            Log.secV(TAG, "unInitSensorManager - unregisterListener");
            mSensorManager.unregisterListener(mPressureListener);
            mSensorManager = null;
        }
    }

    /**
     * Delivers pressure events in hPa. The counter ensures that only some events reach
     * updateCurPressure.
     */
    private final SensorEventListener mPressureListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only every second event updates the pressure
            if (mSenserCounter <= 0) {
                // Trace: event 1 sees 0, samples, sets 2 and then decrements to 1; event 2
                // decrements to 0; event 3 samples again.
                mSenserCounter = MAX_SIZE_PRESSURE_LIST;
                float[] values = event.values;
                updateCurPressure(values[0]);
            }
            --mSenserCounter;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Keeps the last two samples and takes the element at index length/2 of the sorted copy. With
     * one sample that is the sample itself; with two it is the larger one.
     */
    private void updateCurPressure(float pressure) {
        Log.v(TAG, "updateCurPressure");
        if (mPressureList.size() >= MAX_SIZE_PRESSURE_LIST) {
            mPressureList.remove(0);
        }
        mPressureList.add(pressure);
        final Float [] Items = new Float[mPressureList.size()];
        float curPressure;
        mPressureList.toArray(Items);
        Arrays.sort(Items);
        // For example, samples 1001.2 then 1000.8 sort to [1000.8, 1001.2], and index 2/2 = 1
        // picks 1001.2.
        curPressure = (float) Items[(Items.length / 2)];
        if (curPressure != mCurrentPressure) {
            mCurrentPressure = curPressure;
        }
    }
    /**
     * Expects metres and returns feet rounded to the nearest integer, for example 31 m → 101.7 →
     * 102.
     */
    private int ftAccuracy(int heightvalue) {
        return Math.round(heightvalue * feetformm);
    }

    /**
     * Maps the default locale to a "&language=xx" suffix for the forecast URL; the first matching
     * branch wins, and "" is returned when none match.
     */
    private String getLocaleCode() {
        String urlLang = "";

        // Korean, German, French, Italian, Japanese and Chinese require an exact match with the
        // language-only or language-plus-country constant. For example, de_AT matches neither
        // Locale.GERMANY nor Locale.GERMAN and falls through to "".
        if (Locale.getDefault().equals(Locale.KOREA) || Locale.getDefault().equals(Locale.KOREAN)) {
            urlLang = ACCU_LANGUAGE + "ko";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ru").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ru";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("es").getLanguage()) || Locale.getDefault().equals(new Locale("es_ES"))) {
            urlLang = ACCU_LANGUAGE + "es";
        } else if (Locale.getDefault().equals(Locale.GERMANY) || Locale.getDefault().equals(Locale.GERMAN)) {
            urlLang = ACCU_LANGUAGE + "de";
        } else if (Locale.getDefault().equals(Locale.FRANCE) || Locale.getDefault().equals(Locale.FRENCH)) {
            urlLang = ACCU_LANGUAGE + "fr";
        } else if (Locale.getDefault().equals(Locale.ITALY) || Locale.getDefault().equals(Locale.ITALIAN)) {
            urlLang = ACCU_LANGUAGE + "it";
        } else if (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
            urlLang = ACCU_LANGUAGE + "ja";
        } else if (Locale.getDefault().equals(Locale.CHINA) || Locale.getDefault().equals(Locale.CHINESE)) {
            urlLang = ACCU_LANGUAGE + "zh";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ar";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("bn").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "bn";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("bs").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "bs";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("bg").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "bg";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ca").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ca";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("hr").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "hr";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("cs").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "cs";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("da").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "da";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("nl").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "nl";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("et").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "et";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("fa").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "fa";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ph").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ph";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("fi").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "fi";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("el").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "el";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("he").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "he";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("hi").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "hi";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("hu").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "hu";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("is").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "is";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("id").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "id";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("kk").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "kk";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("lv").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "lv";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("lt").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "lt";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("mk").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "mk";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ms").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ms";
        } else if (Locale.getDefault().equals(new Locale("sr-me"))) {
            urlLang = ACCU_LANGUAGE + "sr-me";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("no").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "no";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("pl").getLanguage()) || Locale.getDefault().toString().equals("pl_PL")) {
            urlLang = ACCU_LANGUAGE + "pl";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("pt").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "pt";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ro").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ro";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("sk").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "sk";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("sl").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "sl";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("sw").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "sw";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("sv").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "sv";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("th").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "th";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("tr").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "tr";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("uk").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "uk";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ur").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "ur";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("vi").getLanguage())) {
            urlLang = ACCU_LANGUAGE + "vi";
        }

        // Callers put this straight into the URL, so an empty result simply leaves out the
        // language parameter.
        return urlLang;
    }
}
