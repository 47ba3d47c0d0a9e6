/*
 * Runs a shooting mode that shows place name, altitude, temperature and humidity over the preview
 * and writes the same values into each saved picture as a JSON block. onCreateView must come
 * first: it stores the menu controller and builds two hidden view groups that onActivate and
 * hideTagInfo use. onActivate registers broadcast, pressure-sensor and database-update listeners,
 * then shows a guide or location dialog whose answers lead to updateTagInfo on a main-looper
 * handler. updateTagInfo takes the current location and makes two chained HTTP GETs, through
 * SCJsonRequest and SCRetryPolicy, for a location key and then current conditions. The forecast
 * callback mixes the reported pressure with the median barometer reading to get altitude in feet,
 * fills the texts and shows the groups; onInactivate undoes the registrations.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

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
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.shootingmode.util.AccuForecastInfo;
import com.sec.android.app.camera.shootingmode.util.AccuLocationInfo;
import com.sec.android.app.camera.shootingmode.util.ServerConnector;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 *  Use Accu weather API to obtain weather-related information.
 *  Put sensor information and location information as Metadata.
 */
class TagShot implements
        ShootingMode,
        Engine.DBUpdateListener,
        CameraContext.CameraDialogListener {
    private static final String TAG = "TagShot";

    /**
     * Filled in fetchForecastInfo with the location key, the API key and the string from
     * getLocaleCode, which is either empty or already begins with ACCU_LANGUAGE, so no language
     * parameter is sent when no mapping matches.
     */
    private static final String ACCU_FORECAST_URL = "http://api.accuweather.com/localweather/v1/%s.json?apikey=%s%s&details=true";
    private static final String ACCU_LANGUAGE = "&language=";
    /**
     * Filled in fetchLocationInfo with latitude, longitude and the API key, in that order. The
     * language parameter here is fixed and does not follow getLocaleCode.
     */
    private static final String ACCU_LOCATION_KEY_URL = "http://api.accuweather.com/locations/v1/cities/geoposition/search.json?q=%s,%s&apikey=%s&language=ko";
    private static final String ACCU_API_KEY = "YOUR_ACCUWEATHER_API_KEY";

    /**
     * Message code handled by TagShotHandler. Each one makes a single updateTagInfo call, sent
     * UPDATE_TAG_INFO_INTERVAL milliseconds after sendMessageToUpdateTagInfo runs.
     */
    private static final int UPDATE_TAG_INFO_MSG = 1;
    private static final int UPDATE_TAG_INFO_INTERVAL = 1000; // 1 second

    /**
     * Declared as a char so that, when appended after a String in the temperature text, it joins
     * as one character and not as its numeric value.
     */
    private static final char SYMBOLIZED_DEGREE = 176;
    /**
     * Window size for the barometer median in updateCurrentPressure; older samples are dropped so
     * the list never holds more than this many.
     */
    private static final int MAX_SIZE_PRESSURE_LIST = 2;
    /**
     * Turns the forecast's pressure from inches of mercury into hectopascals, the unit
     * SensorManager.getAltitude expects: 29.92 inHg times this gives about 1013.2 hPa.
     */
    private static final float TRANSFORMATION_VALUE_INCHHG_TO_HPA = 33.86388f;
    /**
     * Altitude text used by the forecast callback while no barometer reading has arrived yet
     * (mCurrentPressure still zero).
     */
    private static final String DEFAULT_ALTITUDE = "31";
    private static final String ALTITUDE_FORMAT = "%d";

    /**
     * Preference that decides whether the first-launch guide dialog is shown. It reads as true
     * until the positive button on that dialog stores false.
     */
    private static final String KEY_TAG_SHOT_GUIDE_DIALOG_ENABLED = "pref_tag_shot_guide_dialog_enabled";

    /**
     * Keys are Locale objects, so a lookup matches only when language, country and variant are all
     * equal. Filled by initLocaleCodeMap and read by getLocaleCode.
     */
    private final HashMap<Object, String> mLocaleCodeMap = new HashMap<>();


    private final int SCREEN_WIDTH = (int) GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = (int) GLContext.getScreenHeightPixels();
    private final float TAG_SHOT_INFO_TEXT_WIDTH =
            GLContext.getDimension(R.dimen.tag_shot_info_text_width);
    private final float TAG_SHOT_INFO_TEXT_HEIGHT =
            GLContext.getDimension(R.dimen.tag_shot_info_text_height);
    private final float TAG_SHOT_INFO_TEXT_RIGHT_MARGIN =
            GLContext.getDimension(R.dimen.tag_shot_info_text_right_margin);
    private final float TAG_SHOT_INFO_TEXT_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.tag_shot_info_text_bottom_margin);
    private final float TAG_SHOT_INFO_ICON_WIDTH =
            GLContext.getDimension(R.dimen.tag_shot_info_icon_width);
    private final float TAG_SHOT_INFO_PORTRAIT_MARGIN =
            GLContext.getDimension(R.dimen.tag_shot_info_portrait_margin);
    private final float TAG_SHOT_INFO_LANDSCAPE_MARGIN =
            GLContext.getDimension(R.dimen.tag_shot_info_landscape_margin);
    private final float TAG_SHOT_INFO_SIDE_MARGIN =
            GLContext.getDimension(R.dimen.tag_shot_info_side_margin);
    /**
     * One info row is the text box, a gap, then the icon. The icon is placed at TEXT_WIDTH plus
     * RIGHT_MARGIN inside the group, so this sum is the full row width.
     */
    private final int TAG_SHOT_INFO_GROUP_WIDTH = (int) (TAG_SHOT_INFO_TEXT_WIDTH
            + TAG_SHOT_INFO_TEXT_RIGHT_MARGIN
            + TAG_SHOT_INFO_ICON_WIDTH);
    private final int TAG_SHOT_INFO_GROUP_HEIGHT = (int) (TAG_SHOT_INFO_TEXT_HEIGHT);

    private final float TAG_SHOT_INFO_TEXT_SIZE =
            GLContext.getDimension(R.dimen.tag_shot_info_text_size);

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private CameraSettings mCameraSettings = null;
    private BaseMenuController mBaseMenuController = null;

    /**
     * Created again on every onActivate and set to null in clear(), so sendMessageToUpdateTagInfo
     * checks it for null before use.
     */
    private TagShotHandler mTagShotHandler = null;

    /**
     * Set only by the forecast callback and read by addSEFInfo. They stay null until the first
     * successful forecast.
     */
    private String mAltitude;
    private String mTemperature;
    private String mTempScale;
    private String mHumidity;
    private String mLocalizedName;
    private GLText mLocationText;
    private GLText mTemperatureText;
    private GLImage mLocationImage;
    private GLImage mWeatherImage;
    private GLViewGroup mLocGroup;
    private GLViewGroup mWeatherGroup;

    private SensorManager mSensorManager = null;
    /**
     * Sea-level reference pressure in hPa from the last forecast.
     */
    private float mRefPressure = 0.0f;
    /**
     * Median of the recent barometer samples in hPa. Zero means no sample has been taken yet, and
     * the forecast callback tests for that.
     */
    private float mCurrentPressure = 0.0f;
    /**
     * Despite the name, this holds the altitude in meters returned by SensorManager.getAltitude,
     * before rounding and conversion to feet.
     */
    private float mModifiedPressure = 0.0f;
    private int mModifiedAltitude = 0;
    private ArrayList<Float> mPressureList = null;
    /**
     * Countdown that makes the pressure listener take every second sensor event.
     */
    private int mSenserCounter = 0;

    /**
     * Weather icon numbers outside 1..44 are mapped to 1 before indexing the icon resource array.
     */
    private static final int MAX_WEATHER_ICON_NUMBER = 44;
    private static final int MIN_WEATHER_ICON_NUMBER = 1;
    /**
     * mWeatherImageID holds the drawable resource id; mWeatherIcon holds the raw icon number from
     * the forecast, which is also written into the file metadata.
     */
    private int mWeatherImageID = MIN_WEATHER_ICON_NUMBER;
    private int mWeatherIcon = MIN_WEATHER_ICON_NUMBER;

    /**
     * The four actions below are the ones mBroadcastReceiver listens for, and each leads to
     * setWeatherInfo.
     */
    private String ACTION_SEC_CHANGE_SETTING = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANE_SETTING";
    private String ACTION_SEC_AUTO_REFRESH = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.AUTO_REFRESH";
    private String ACTION_SEC_CHANGE_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CHANGE_WEATHER_DATA";

    private String ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
    /**
     * Action of the request broadcast sent by requestWeatherDataSync. It is not in the receiver's
     * filter.
     */
    private String ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";

    /**
     * Created lazily in onActivate and kept across later activations. It is filled only from
     * received broadcasts.
     */
    private WeatherInfo     mWeatherInfo = null;
    /**
     * Intent extra keys read by setWeatherInfo. Each read supplies its own default when the extra
     * is absent.
     */
    private static final String KEY_ERROR_BUNDLE = "Error_Code";
    private static final String KEY_ICON_NUM = "aw_daemon_service_key_weather_icon_num";
    private static final String KEY_CURRENT_TEMP = "aw_daemon_service_key_current_temp";
    private static final String KEY_TEMP_SCALE = "aw_daemon_service_key_temp_scale";
    private static final String KEY_CURRENT_CITY = "aw_daemon_service_key_loc_code";
    private static final String KEY_HIGH_TEMP = "aw_daemon_service_key_high_temp";
    private static final String KEY_LOW_TEMP = "aw_daemon_service_key_low_temp";

    private static final String DAEMON_ACCUWEATHER = "Accuweather";

    /**
     * Sent as the "CP" extra of the request broadcast.
     */
    private String mCPName = DAEMON_ACCUWEATHER;

    private MenuManager mMenuManager = null;

    /**
     * Only stores its arguments. The engine, menu controller, views, handler and listeners are all
     * set up later, in onCreateView and onActivate.
     */
    TagShot(CameraContext cameraContext, final CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onActivate(Engine engine) {
        // Registering as the DB update listener makes the engine call onDBUpdatePrepared for each
        // saved picture. onInactivate clears it again.
        mEngine = engine;
        mEngine.setPrepareDBUpdateListener(this);

        // reset tag shot setting value in quick settings menu
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_TAG_SHOT);
        mBaseMenuController.showView(-1);

        // Kept across activations, so values from earlier broadcasts stay until new ones overwrite
        // them.
        if (null == mWeatherInfo) {
            mWeatherInfo = new WeatherInfo();
        }

        mTagShotHandler = new TagShotHandler(this);
        // A fresh list on each activation discards the previous session's pressure samples.
        // mCurrentPressure itself is not reset here.
        mPressureList = new ArrayList<Float>();
        // Registers the receiver and then asks for weather data. onInactivate unregisters it, so
        // the two must stay paired.
        registerWeatherInfoReceiver();
        registerSensorManager();
        initLocaleCodeMap();
        // Has to run after the handler is created, because the no-network branch posts a delayed
        // message on it.
        showTagShotGuideDialog();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Backing out of any of the three Tag Shot dialogs is treated the same as the negative button.
     * Every dialog is dismissed afterwards.
     */
    @Override
    public void onCancelDialog(CameraContext.DialogId id) {
        Log.d(TAG, "onCancelDialog : " + id.ordinal());
        switch(id) {
            case TAG_SHOT_FIRST_LAUNCH:
            case TAG_SHOT_ENABLE_LOCATION:
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                restoreDefaultShootingMode();
                break;
            default:
                break;
        }
        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        // do nothing
    }

    @Override
    public void onCreateDialog(CameraContext.DialogId id) {
        // do nothing
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup baseView, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;

        mMenuManager = menuManager;

        // The location row's default position is the top-right corner: screen width minus row
        // width minus landscape margin, and down by the portrait margin.
        mLocGroup = new GLViewGroup(glContext,
                SCREEN_WIDTH - TAG_SHOT_INFO_GROUP_WIDTH - TAG_SHOT_INFO_LANDSCAPE_MARGIN,
                TAG_SHOT_INFO_PORTRAIT_MARGIN, TAG_SHOT_INFO_GROUP_WIDTH, TAG_SHOT_INFO_GROUP_HEIGHT);
        mLocGroup.setRotatable(true);
        mLocGroup.setClipping(false);

        // The initial text is replaced by the forecast callback before the row is first made
        // visible. The font size follows the camera's font scale.
        mLocationText = new GLText(glContext, 0, 0,
                TAG_SHOT_INFO_TEXT_WIDTH, TAG_SHOT_INFO_TEXT_HEIGHT,"Secho 1-dong / 31ft",
                TAG_SHOT_INFO_TEXT_SIZE * mCameraContext.getFontScale());
        mLocationText.setAlign(3, 2);

        mLocationImage = new GLImage(glContext,
                TAG_SHOT_INFO_TEXT_WIDTH + TAG_SHOT_INFO_TEXT_RIGHT_MARGIN, 0, R.drawable.environment_shot_ic_location);

        mLocGroup.addView(mLocationText);
        mLocGroup.addView(mLocationImage);
        mLocGroup.setVisibility(View.INVISIBLE);
        // setRotatable(true) lets the group rotate. These setLeftTop calls give other left-top
        // positions under keys 1, 2 and 3, each built from the same screen size, row size and
        // margins.
        mLocGroup.setLeftTop(1,
                SCREEN_WIDTH - TAG_SHOT_INFO_GROUP_HEIGHT * 2 - TAG_SHOT_INFO_TEXT_BOTTOM_MARGIN - TAG_SHOT_INFO_LANDSCAPE_MARGIN,
                TAG_SHOT_INFO_GROUP_WIDTH + TAG_SHOT_INFO_PORTRAIT_MARGIN);
        mLocGroup.setLeftTop(2, TAG_SHOT_INFO_GROUP_WIDTH + TAG_SHOT_INFO_SIDE_MARGIN, SCREEN_HEIGHT - TAG_SHOT_INFO_PORTRAIT_MARGIN);
        mLocGroup.setLeftTop(3, SCREEN_WIDTH - TAG_SHOT_INFO_LANDSCAPE_MARGIN, SCREEN_HEIGHT - TAG_SHOT_INFO_GROUP_WIDTH - TAG_SHOT_INFO_PORTRAIT_MARGIN);

        // Sits one row height plus TEXT_BOTTOM_MARGIN below the location row, with the same right
        // edge.
        mWeatherGroup = new GLViewGroup(glContext,
                SCREEN_WIDTH - TAG_SHOT_INFO_GROUP_WIDTH - TAG_SHOT_INFO_LANDSCAPE_MARGIN,
                TAG_SHOT_INFO_PORTRAIT_MARGIN + TAG_SHOT_INFO_GROUP_HEIGHT + TAG_SHOT_INFO_TEXT_BOTTOM_MARGIN
                , TAG_SHOT_INFO_GROUP_WIDTH, TAG_SHOT_INFO_GROUP_HEIGHT);
        mWeatherGroup.setRotatable(true);
        mWeatherGroup.setClipping(false);

        mTemperatureText= new GLText(glContext, 0, 0,
                TAG_SHOT_INFO_TEXT_WIDTH, TAG_SHOT_INFO_TEXT_HEIGHT,"14°F / 60%",
                TAG_SHOT_INFO_TEXT_SIZE * mCameraContext.getFontScale());
        mTemperatureText.setAlign(3, 2);

        // Passing 0 is out of range, so getWeatherIconImage falls back to icon number 1 until a
        // forecast gives a real one.
        mWeatherImage = new GLImage(glContext,TAG_SHOT_INFO_TEXT_WIDTH + TAG_SHOT_INFO_TEXT_RIGHT_MARGIN ,0 ,
                getWeatherIconImage(0));
        mWeatherGroup.addView(mTemperatureText);
        mWeatherGroup.addView(mWeatherImage);
        mWeatherGroup.setVisibility(View.INVISIBLE);
        mWeatherGroup.setLeftTop(1, SCREEN_WIDTH - TAG_SHOT_INFO_GROUP_HEIGHT - TAG_SHOT_INFO_LANDSCAPE_MARGIN, TAG_SHOT_INFO_GROUP_WIDTH + TAG_SHOT_INFO_PORTRAIT_MARGIN);
        mWeatherGroup.setLeftTop(2, TAG_SHOT_INFO_GROUP_WIDTH + TAG_SHOT_INFO_SIDE_MARGIN, SCREEN_HEIGHT - TAG_SHOT_INFO_GROUP_HEIGHT - TAG_SHOT_INFO_TEXT_BOTTOM_MARGIN - TAG_SHOT_INFO_PORTRAIT_MARGIN);
        mWeatherGroup.setLeftTop(3, SCREEN_WIDTH - TAG_SHOT_INFO_LANDSCAPE_MARGIN - TAG_SHOT_INFO_GROUP_HEIGHT - TAG_SHOT_INFO_TEXT_BOTTOM_MARGIN, SCREEN_HEIGHT - TAG_SHOT_INFO_GROUP_WIDTH - TAG_SHOT_INFO_PORTRAIT_MARGIN);

        baseView.addView(mLocGroup);
        baseView.addView(mWeatherGroup);
        // The groups were already created invisible; this call also logs the state.
        hideTagInfo();
    }

    @Override
    public void onDBUpdatePrepared(ContentValues contentValues, File file) {
        contentValues.put("sef_file_type", 2448);
        addSEFInfo(file);
    }

    @Override
    public void onDismissDialog(CameraContext.DialogId id) {
        // do nothing.
    }

    @Override
    public void onInactivate() {
        mEngine.setPrepareDBUpdateListener(null);
        mCameraContext.getContext().unregisterReceiver(mBroadcastReceiver);
        mTagShotHandler.removeMessages(UPDATE_TAG_INFO_MSG);
        mTagShotHandler.removeMessages(RESTORE_DEFAULT_SHOOTING_MODE_MSG);
        hideTagInfo();
        // After clear() the handler is null, so late calls to sendMessageToUpdateTagInfo, such as
        // from a forecast or capture that arrives after inactivation, do nothing.
        clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNegativeButtonClicked(CameraContext.DialogId id) {
        Log.d(TAG, "onNegativeButtonClicked : " + id.ordinal());
        switch(id) {
            case TAG_SHOT_FIRST_LAUNCH:
            case TAG_SHOT_ENABLE_LOCATION:
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                restoreDefaultShootingMode();
                break;
            default:
                break;
        }
        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onPictureSaved() {
        // do nothing
    }

    @Override
    public void onPositiveButtonClicked(CameraContext.DialogId id) {
        Log.d(TAG, "onPositiveButtonClicked : " + id.ordinal());
        switch(id) {
            case TAG_SHOT_FIRST_LAUNCH:
                // Saving false means the next showTagShotGuideDialog call skips the first-launch
                // dialog and goes on to the location-provider check or the tag refresh.
                setTagShotGuideDialogEnabled(false);
                showTagShotGuideDialog();
                break;
            case TAG_SHOT_ENABLE_LOCATION:
                // Accepting the enable-location dialog starts tag updates; the location itself is
                // not checked here.
                sendMessageToUpdateTagInfo();
                break;
            default:
                break;
        }
        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        return false;
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * The timer menu last shown by onShutterTimerStarted, which is also set as the shutter timer's
     * event listener.
     */
    private TimerCountingMenu mTimerCountingMenu = null;

    @Override
    public void onShutterTimerStarted() {
        // The menu is only shown and bound when it is not already active, so a repeated start does
        // not open a second counting menu.
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent captureEvent) {
        // do nothing
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    /**
     * Serializes the latest tag values to JSON and adds them to the file under the "Tag_Shot_Info"
     * name. With org.json, putting a null value removes the key, so fields still null before the
     * first forecast are left out, while WeatherIcon is always present.
     */
    private void addSEFInfo(File file) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("LocalizedName", mLocalizedName);
            obj.put("Altitude", mAltitude);

            obj.put("Temperature", mTemperature);
            obj.put("Unit", mTempScale);
            obj.put("RelativeHumidity", mHumidity);
            obj.put("WeatherIcon", mWeatherIcon);
        } catch (Exception ex) {
            Log.e(TAG, "JSONObject data writing error : " + ex.getMessage());
        }

        Log.v(TAG, "JSON: " + obj.toString());

        String json = obj.toString();
        byte[] sef_byte;
        if (json != null && !"".equals(json)) {
            sef_byte = json.getBytes(Charset.defaultCharset());
            // The same type number is written into the ContentValues by onDBUpdatePrepared, so the
            // database entry and the embedded block agree.
            SemExtendedFormatUtils.addData(file, "Tag_Shot_Info", sef_byte, 2448);
            Log.v(TAG, "SEF_DATA: " + new String(sef_byte, Charset.defaultCharset()));
        }
        // Each capture schedules another tag refresh one second later, so the values shown and
        // saved track the current place.
        sendMessageToUpdateTagInfo();
    }

    /**
     * The weak reference is cleared before the handler is dropped, so any message still queued
     * finds no TagShot and is ignored.
     */
    private void clear() {
        mTagShotHandler.clear();
        mTagShotHandler = null;
        unregisterSensorManager();
    }

    /**
     * Feeds barometer readings in hPa into updateCurrentPressure.
     */
    private final SensorEventListener mPressureListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // do nothing.
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // only every second sensor event is used
            if (mSenserCounter <= 0){
                mSenserCounter = 2;

                float[] value = event.values;
                updateCurrentPressure(value[0]);
            }
            mSenserCounter--;
        }
    };

    /**
     * All four registered actions lead to setWeatherInfo; other actions are only logged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "mBroadcastReceiver- onReceive : " + action);

            if (ACTION_SEC_CHANGE_SETTING.equals(action)) {
                setWeatherInfo(context, intent);
            } else if (ACTION_SEC_AUTO_REFRESH.equals(action)) {
                setWeatherInfo(context, intent);
            } else if (ACTION_SEC_CHANGE_WEATHER_DATA.equals(action)) {
                setWeatherInfo(context, intent);
            } else if (ACTION_WEATHER_DATE_SYNC.equals(action)) {
                setWeatherInfo(context, intent);
            }
        }
    };

    /**
     * Rounds to the nearest foot, for example 100 m times 3.28084 is 328.084, which gives 328.
     */
    private int convertMetersToFeet(int meters) {
        return Math.round(meters * 3.28084f);
    }

    /**
     * Second step of updateTagInfo. It asks for current conditions for a location key, then in the
     * success callback works out altitude, updates both rows and makes them visible. Failures are
     * only logged, so the rows keep their earlier state.
     */
    private void fetchForecastInfo(Context context, final String locationInfoKey) {
        Log.d(TAG, "fetchForecastInfo");

        String url = String.format(Locale.getDefault(), ACCU_FORECAST_URL,
                locationInfoKey, ACCU_API_KEY, getLocaleCode());

        SCJsonRequest<String, AccuForecastInfo> jsonRequest = new SCJsonRequest<>(url,
                AccuForecastInfo.class, (AccuForecastInfo forcastInfo) -> {

            Log.d(TAG, "fetchForecastInfo - onResponse");

            // Gson leaves absent JSON objects null, so the reply is dropped unless every object
            // dereferenced below exists.
            if (forcastInfo == null || forcastInfo.CurrentConditions == null
                    || forcastInfo.Location == null
                    || forcastInfo.CurrentConditions.Pressure == null
                    || forcastInfo.CurrentConditions.Temperature == null) {
                Log.w(TAG, "fetchForecastInfo is null");
                return;
            }

            // The reported pressure is the sea-level reference for getAltitude, stored in hPa
            // after the conversion.
            mRefPressure = (float) forcastInfo.CurrentConditions.Pressure.Value; // inch
            mRefPressure *= TRANSFORMATION_VALUE_INCHHG_TO_HPA; // hpa

            // currently we do not have mCurrentPressure received
            if (Util.floatEquals(mCurrentPressure, 0.0f)) {
                mAltitude = DEFAULT_ALTITUDE;
                Log.w(TAG, "mCurrentPressure is invalid");
            } else {
                // Example: a reference of 1013.25 hPa and a sensor median of 1001.3 hPa give about
                // 100 m; adding 0.5 and truncating rounds that for non-negative values, and
                // convertMetersToFeet then gives 328, shown as "328ft".
                mModifiedPressure = SensorManager.getAltitude(mRefPressure, mCurrentPressure);
                mModifiedAltitude = (int) (mModifiedPressure + 0.5);
                mModifiedAltitude = convertMetersToFeet(mModifiedAltitude);
                mAltitude = String.format(Locale.getDefault(), ALTITUDE_FORMAT, mModifiedAltitude);
            }

            // The location row reads "<name> / <altitude>ft".
            mLocalizedName = forcastInfo.Location.LocalizedName;
            mLocationText.setText(mLocalizedName + " / " + mAltitude + "ft");

            mWeatherIcon = forcastInfo.CurrentConditions.WeatherIcon;
            // Maps the icon number to a drawable, with out-of-range numbers replaced by 1.
            mWeatherImageID = getWeatherIconImage(mWeatherIcon);
            mWeatherImage.setImageResources(mWeatherImageID);

            // Temperature is kept as Double.toString output, for example 14.0 becomes "14.0", and
            // this same string is written into the file metadata.
            mTemperature= Double.toString(forcastInfo.CurrentConditions.Temperature.Value);
            mTempScale= forcastInfo.CurrentConditions.Temperature.Unit;
            mHumidity = Integer.toString(forcastInfo.CurrentConditions.RelativeHumidity);
            mTemperatureText.setText(mTemperature + SYMBOLIZED_DEGREE + mTempScale + " / " + mHumidity + "%");

            // This callback is the only place that makes the rows visible.
            showTagInfo();

        }, (VolleyError error) -> Log.e(TAG, "onErrorResponse: " + error.getMessage()));
        ServerConnector.getInstance(context).add(jsonRequest);
    }

    /**
     * First step of updateTagInfo: turns coordinates into a location key and passes it to the
     * listener, whose onResult starts fetchForecastInfo. The listener's onError is never called
     * from here; errors are only logged.
     */
    private void fetchLocationInfo(Context context, String latitude, String longitude,
                                   LocationInfoListener locationInfoListener) {
        Log.d(TAG, "fetchLocationInfo");

        String url = String.format(Locale.getDefault(), ACCU_LOCATION_KEY_URL,
                latitude, longitude, ACCU_API_KEY);

        SCJsonRequest<String, AccuLocationInfo> jsonRequest = new SCJsonRequest<>(
                url,
                AccuLocationInfo.class,
                (AccuLocationInfo locationInfo) -> {
                    // A null parse result ends the chain without calling the listener.
                    if (locationInfo != null) {
                        locationInfoListener.onResult(context, locationInfo.Key);
                    }
                },
                (VolleyError error) -> Log.e(TAG, "AccuLocationInfo error" + error.getMessage()));

        ServerConnector.getInstance(context).add(jsonRequest);
    }

    /**
     * Tries the exact default locale first, then its language alone. For example, German in
     * Austria is not a key, but the language-only Locale("de") equals Locale.GERMAN, which gives
     * "&language=de". Unmatched locales give an empty string.
     */
    private String getLocaleCode() {
        String localeCode =  mLocaleCodeMap.get(Locale.getDefault());
        if (localeCode == null) {
            localeCode = mLocaleCodeMap.get(new Locale(Locale.getDefault().getLanguage()));
        }
        return localeCode == null ? "" : ACCU_LANGUAGE + localeCode;
    }

    /**
     * Converts a weather icon number into a drawable id from the weather_icon_list array. Numbers
     * are 1-based, so icon 44 reads index 43, and any number outside 1..44 is treated as 1.
     */
    private int getWeatherIconImage(int Number) {
        if (Number < MIN_WEATHER_ICON_NUMBER || Number > MAX_WEATHER_ICON_NUMBER) Number = 1;

        TypedArray ta = mCameraContext.getContext().getResources().obtainTypedArray(R.array.weather_icon_list);

        // Returns 0 when that array slot has no resource.
        int resId = ta.getResourceId(Number - 1, 0);
        // The TypedArray is recycled as soon as the id is read, because it is fetched again on
        // every call.
        ta.recycle();

        return resId;
    }

    private void hideTagInfo() {
        Log.v(TAG, "hideTagInfo");
        mLocGroup.setVisibility(View.INVISIBLE);
        mWeatherGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Called on every activation. HashMap.put replaces existing keys, so repeated calls leave the
     * same entries and do not grow the map.
     */
    private void initLocaleCodeMap() {
        mLocaleCodeMap.put(Locale.KOREA, "ko");
        mLocaleCodeMap.put(Locale.KOREAN, "ko");
        mLocaleCodeMap.put(new Locale("ru"), "ru");        // russian
        mLocaleCodeMap.put(new Locale("es"), "es");        // spanish
        mLocaleCodeMap.put(new Locale("es", "ES"), "es");  // spanish, spain
        mLocaleCodeMap.put(Locale.GERMANY, "de");          // german, german
        mLocaleCodeMap.put(Locale.GERMAN, "de");           // german
        mLocaleCodeMap.put(Locale.FRANCE, "fr");           // french
        mLocaleCodeMap.put(Locale.FRENCH, "fr");           // french
        mLocaleCodeMap.put(Locale.ITALY, "it");            // italian
        mLocaleCodeMap.put(Locale.ITALIAN, "it");          // italian
        mLocaleCodeMap.put(Locale.JAPAN, "ja");            // japanese
        mLocaleCodeMap.put(Locale.JAPANESE, "ja");         // japanese
        mLocaleCodeMap.put(Locale.CHINA, "zh");            // chinese
        mLocaleCodeMap.put(Locale.CHINESE, "zh");          // chinese
        mLocaleCodeMap.put(new Locale("ar"), "ar");        // arabic
        mLocaleCodeMap.put(new Locale("bn"), "bn");        // bengali
        mLocaleCodeMap.put(new Locale("bs"), "bs");        // bosnian
        mLocaleCodeMap.put(new Locale("bg"), "bg");        // bulgarian
        mLocaleCodeMap.put(new Locale("ca"), "ca");        // catalan
        mLocaleCodeMap.put(new Locale("hr"), "hr");        // croatian
        mLocaleCodeMap.put(new Locale("cs"), "cs");        // czech
        mLocaleCodeMap.put(new Locale("da"), "da");        // danish
        mLocaleCodeMap.put(new Locale("nl"), "nl");        // dutch
        mLocaleCodeMap.put(new Locale("et"), "et");        // estonian
        mLocaleCodeMap.put(new Locale("fa"), "fa");        // persian
        mLocaleCodeMap.put(new Locale("ph"), "ph");        // filipino
        mLocaleCodeMap.put(new Locale("fi"), "fi");        // finnish
        mLocaleCodeMap.put(new Locale("el"), "el");        // greek
        mLocaleCodeMap.put(new Locale("he"), "he");        // hebrew
        mLocaleCodeMap.put(new Locale("hi"), "hi");        // hindi
        mLocaleCodeMap.put(new Locale("hu"), "hu");        // hungarian
        mLocaleCodeMap.put(new Locale("is"), "is");        // icelandic
        mLocaleCodeMap.put(new Locale("id"), "id");        // indonesian
        mLocaleCodeMap.put(new Locale("kk"), "kk");        // kazakh
        mLocaleCodeMap.put(new Locale("lv"), "lv");        // latvian
        mLocaleCodeMap.put(new Locale("lt"), "lt");        // lithuanian
        mLocaleCodeMap.put(new Locale("mk"), "mk");        // macedonian
        mLocaleCodeMap.put(new Locale("ms"), "ms");        // malay
        mLocaleCodeMap.put(new Locale("sr-me"), "sr-me");  // montenegrin
        mLocaleCodeMap.put(new Locale("no"), "no");        // norwegian
        mLocaleCodeMap.put(new Locale("pl"), "pl");        // polish
        mLocaleCodeMap.put(new Locale("pl", "PL"), "pl");  // polish, poland
        mLocaleCodeMap.put(new Locale("pt"), "pt");        // portuguese
        mLocaleCodeMap.put(new Locale("ro"), "ro");        // romanian
        mLocaleCodeMap.put(new Locale("sk"), "sk");        // slovak
        mLocaleCodeMap.put(new Locale("sl"), "sl");        // slovenian
        mLocaleCodeMap.put(new Locale("sw"), "sw");        // swahili
        mLocaleCodeMap.put(new Locale("sv"), "sv");        // swedish
        mLocaleCodeMap.put(new Locale("th"), "th");        // thai
        mLocaleCodeMap.put(new Locale("tr"), "tr");        // turkish
        mLocaleCodeMap.put(new Locale("uk"), "uk");        // ukrainian
        mLocaleCodeMap.put(new Locale("ur"), "ur");        // urdu
        mLocaleCodeMap.put(new Locale("vi"), "vi");        // vietnamese
    }

    /**
     * Reads as true when the preference has never been saved.
     */
    private boolean isTagShotGuideDialogEnabled() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), KEY_TAG_SHOT_GUIDE_DIALOG_ENABLED, true);
    }

    /**
     * Writes only when the value changes, which avoids a preference write on each first-launch
     * confirmation.
     */
    private void setTagShotGuideDialogEnabled(boolean enabled) {
        boolean oldValue = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), KEY_TAG_SHOT_GUIDE_DIALOG_ENABLED, true);
        if (oldValue != enabled) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), KEY_TAG_SHOT_GUIDE_DIALOG_ENABLED, enabled);
        }
    }

    /**
     * The null check makes this idempotent: the listener is registered at most once until
     * unregisterSensorManager sets the manager back to null.
     */
    private void registerSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mCameraContext.getContext().getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                Log.v(TAG, "registerSensorManager - registerListener");
                mSensorManager.registerListener(mPressureListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * The receiver is registered before the request broadcast is sent, so a reply to the request
     * can be received.
     */
    private void registerWeatherInfoReceiver() {
        Log.v(TAG, "registerWeatherInfoReceiver");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEC_CHANGE_SETTING);
        intentFilter.addAction(ACTION_SEC_AUTO_REFRESH);
        intentFilter.addAction(ACTION_SEC_CHANGE_WEATHER_DATA);
        intentFilter.addAction(ACTION_WEATHER_DATE_SYNC);

        mCameraContext.getContext().registerReceiver(mBroadcastReceiver, intentFilter);

        requestWeatherDataSync();
    }

    /**
     * Broadcasts a start request naming this package and mCPName. The answers arrive on the
     * actions registered in registerWeatherInfoReceiver.
     */
    private void requestWeatherDataSync() {
        Log.v(TAG, "requestWeatherDataSync");

        Intent intent = new Intent(ACTION_CURRENT_LOCATION_WEATHER_DATA);
        intent.putExtra("START", true);
        intent.putExtra("PACKAGE", "com.sec.android.app.camera");
        intent.putExtra("CP", mCPName);
        mCameraContext.getContext().sendBroadcast(intent);
        Log.d(TAG, "SendBroadcast() from Camera to Weather Deamon");
    }

    private void restoreDefaultShootingMode() {
        Log.d(TAG, "restoreDefaultShootingMode");
    }

    /**
     * Debounces refreshes: any pending update is removed before a new one is posted, so several
     * calls within one second lead to a single updateTagInfo.
     */
    private void sendMessageToUpdateTagInfo() {
        Log.d(TAG, "sendMessageToUpdateTagInfo");
        if (mTagShotHandler != null) {
            if (mTagShotHandler.hasMessages(UPDATE_TAG_INFO_MSG)) {
                mTagShotHandler.removeMessages(UPDATE_TAG_INFO_MSG);
            }
            mTagShotHandler.sendEmptyMessageDelayed(UPDATE_TAG_INFO_MSG, UPDATE_TAG_INFO_INTERVAL);
        }
    }

    /**
     * Delay in milliseconds before RESTORE_DEFAULT_SHOOTING_MODE_MSG is handled after the
     * no-network toast.
     */
    private static final int CHANGE_DEFAULT_SHOOTING_MODE_DURATION = 100;

    private static final int RESTORE_DEFAULT_SHOOTING_MODE_MSG = 2;

    /**
     * Runs on the main looper and holds TagShot weakly, so queued messages neither keep the mode
     * alive nor reach it after clear().
     */
    private static class TagShotHandler extends Handler {
        private final WeakReference<TagShot> mTagShot;

        public TagShotHandler(TagShot tagShot) {
            super(Looper.getMainLooper());
            mTagShot = new WeakReference<>(tagShot);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means clear() has run or the mode was collected, and the message is
            // dropped.
            final TagShot tagShot = mTagShot.get();
            if (tagShot != null) {
                switch (msg.what) {
                    case UPDATE_TAG_INFO_MSG:
                        Log.d(TAG, "handleMessage - UPDATE_TAG_INFO_MSG");
                        tagShot.updateTagInfo();

                        break;
                    case RESTORE_DEFAULT_SHOOTING_MODE_MSG:
                        tagShot.restoreDefaultShootingMode();
                        break;
                    default:
                        break;
                }
            }
        }

        private void clear() {
            mTagShot.clear();
        }
    }

    /**
     * setTrusted reads mCurrentCityId, so it has to run after setCurrentCityId. Missing extras
     * fall back to 0, except the temperature scale, which falls back to 1.
     */
    private void setWeatherInfo(Context context, Intent intent) {
        mWeatherInfo.setIconNumber(intent.getIntExtra(KEY_ICON_NUM, 0));
        mWeatherInfo.setCurrentTemperature(intent.getFloatExtra(KEY_CURRENT_TEMP, 0));
        mWeatherInfo.setTempScale(intent.getIntExtra(KEY_TEMP_SCALE, 1));
        mWeatherInfo.setCurrentCityId(intent.getStringExtra(KEY_CURRENT_CITY));
        mWeatherInfo.setHighTemperature(intent.getFloatExtra(KEY_HIGH_TEMP, 0));
        mWeatherInfo.setLowTemperature(intent.getFloatExtra(KEY_LOW_TEMP, 0));
        // A missing error code reads as 0, which is never the trusted value.
        mWeatherInfo.setTrusted(intent.getIntExtra(KEY_ERROR_BUNDLE, 0));
        mWeatherInfo.dump();
    }

    private void showTagInfo() {
        Log.v(TAG, "showTagInfo");
        mLocGroup.setVisibility(View.VISIBLE);
        mWeatherGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the entry step. With no network it shows a toast and leaves the mode after a short
     * delay. Otherwise it shows the first-launch guide if it is still enabled, or asks for the
     * network location provider when that is off and the accuracy guide is not already visible, or
     * else schedules a tag refresh.
     */
    private void showTagShotGuideDialog() {
        if (!Util.isNetworkAvailable(mCameraContext.getContext())) {
            CameraToast.makeText(mCameraContext, R.string.tag_shot_network_not_available, Toast.LENGTH_LONG).show();

            // Sent through the handler, so onInactivate can cancel it if the mode is left before
            // the delay runs out.
            mTagShotHandler.sendEmptyMessageDelayed(RESTORE_DEFAULT_SHOOTING_MODE_MSG, CHANGE_DEFAULT_SHOOTING_MODE_DURATION);
        } else {
            if (isTagShotGuideDialogEnabled()) {
                mCameraContext.showCameraDialog(CameraContext.DialogId.TAG_SHOT_FIRST_LAUNCH);
            } else if (!CameraLocationManager.getInstance(mCameraContext).isNetworkLocationProviderEnabled()
                    && !mCameraContext.isCameraDialogVisible(CameraContext.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY)) {
                mCameraContext.showCameraDialog(CameraContext.DialogId.TAG_SHOT_ENABLE_LOCATION,
                        mCameraContext.getContext().getString(R.string.location_tag_dialog_title_improve_accuracy),
                        mCameraContext.getContext().getString(R.string.location_tag_toast_message_need_improve_location_accuracy));
            } else {
                sendMessageToUpdateTagInfo();
            }
        }
    }

    /**
     * Setting the manager to null allows registerSensorManager to register again on the next
     * activation.
     */
    private void unregisterSensorManager() {
        if (mSensorManager != null) {
            Log.v(TAG, "unregisterSensorManager - unregisterListener");
            mSensorManager.unregisterListener(mPressureListener);
            mSensorManager = null;
        }
    }

    /**
     * Keeps the last two samples and takes the upper median. With one sample that sample is used;
     * with [1010.2, 1009.8] the sorted array is [1009.8, 1010.2] and index 2/2 = 1 picks 1010.2.
     */
    private void updateCurrentPressure(float pressureValue) {
        float currentPressure;

        if (mPressureList.size() >= MAX_SIZE_PRESSURE_LIST) {
            mPressureList.remove(0);
        }
        mPressureList.add(pressureValue);

        Float[] pressureArray = new Float[mPressureList.size()];
        mPressureList.toArray(pressureArray);
        Arrays.sort(pressureArray);
        currentPressure = pressureArray[pressureArray.length / 2];
        if (!Util.floatEquals(currentPressure, mCurrentPressure)) {
            mCurrentPressure = currentPressure;
        }
    }

    /**
     * Main refresh step, run from the handler. It stops when the camera is not running or location
     * tagging is off (0). With no fix, shown as both coordinates being zero, it polls again after
     * one second; otherwise it starts the location-key then forecast request chain.
     */
    private void updateTagInfo() {

        if (!mCameraContext.isRunning() || mCameraSettings.getLocationTag() == 0) {
            Log.d(TAG, "updateTagInfo - return, because camera is not running or GPS OFF");
            return;
        }

        Location currentLocation = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();

        // retry to read current location until it is valid.
        Double currentLatitude = currentLocation.getLatitude();
        Double currentLongitude = currentLocation.getLongitude();
        // Both coordinates must be zero for the retry; a fix on only one axis at zero is used as
        // is.
        if (Util.doubleEquals(currentLatitude, 0) && Util.doubleEquals(currentLongitude, 0)) {
            sendMessageToUpdateTagInfo();
        } else {
            // Forwards the key to the forecast request. onError is only logged and nothing
            // retries.
            LocationInfoListener locationInfoListener = new LocationInfoListener() {
                @Override
                public void onError(Context context, String status) {
                    Log.e(TAG, "fetchLocationInfo error");
                }

                @Override
                public void onResult(Context context, String locationInfoKey) {
                    fetchForecastInfo(context, locationInfoKey);
                }
            };

            fetchLocationInfo(mCameraContext.getContext(), String.valueOf(currentLatitude),
                    String.valueOf(currentLongitude), locationInfoListener);
        }
    }

    /**
     * Callback that links the location-key request to the forecast request.
     */
    private interface LocationInfoListener {
        void onError(Context context, String status);

        void onResult(Context context, String locationInfoKey);
    }

    /**
     * Holds the values from the weather broadcasts. In this file it is only written and logged
     * through dump().
     */
    protected static class WeatherInfo {
        // True : City ID is found and the network state is ok
        private static final int WEATHER_INFO_TRUSTED = 200;

        private int     mIconNumber = 0;
        private float mCurrentTemperature = 0;
        private int     mTempScale = 1;
        private String mCurrentCityId = null;
        private float mHighTemperature= 0;
        private float mLowTemperature= 0;
        private boolean mTrusted = false;

        protected void    dump() {
            Log.d(TAG, "WeatherInfo [icon, temp, scale] = [" +
                    mIconNumber + ", " +
                    mCurrentTemperature + ", " +
                    mTempScale + "], [cityId, highTemp, lowTemp] = [" +
                    mCurrentCityId + ", " +
                    mHighTemperature + ", " +
                    mLowTemperature + "], trusted = " +
                    mTrusted);
        }

        protected void    setCurrentCityId(String id) {
            mCurrentCityId = id;
        }

        protected void    setCurrentTemperature(float temp) {
            mCurrentTemperature = temp;
        }

        protected void    setHighTemperature(float temp){
            mHighTemperature = temp;
        }

        protected void    setIconNumber(int n){
            mIconNumber = n;
        }

        protected void    setLowTemperature(float temp){
            mLowTemperature = temp;
        }

        protected void    setTempScale(int scale){
            mTempScale = scale;
        }

        /**
         * Trusted only when the code equals WEATHER_INFO_TRUSTED and a city id was set beforehand;
         * each failing condition is logged on its own.
         */
        protected void    setTrusted(int errorCode){

            if((errorCode == WEATHER_INFO_TRUSTED) && (mCurrentCityId != null)){
                mTrusted = true;
                Log.d(TAG, "NetWork State is Fine : " + errorCode + " & currentCityId is not null");
            }else{
                mTrusted = false;
                if(mCurrentCityId == null){
                    Log.d(TAG, "currentCityId is null");
                }
                if(errorCode != WEATHER_INFO_TRUSTED){
                    Log.d(TAG, "NetWork disabled : Don't refresh weath info : " + errorCode);
                }
            }
        }

    }

    /**
     * Volley retry policy whose timeout grows by the multiplier after each failure and which gives
     * up once the retry count exceeds the maximum.
     */
    protected static class SCRetryPolicy implements RetryPolicy {

        /** The current timeout in milliseconds. */
        private int mCurrentTimeoutMs;

        /** The current retry count. */
        private int mCurrentRetryCount;

        /** The maximum number of attempts. */
        private final int mMaxNumRetries;

        /** The backoff multiplier for the policy. */
        private final float mBackoffMultiplier;

        /** The default socket timeout in milliseconds */
        private static final int DEFAULT_TIMEOUT_MS = 10000;

        /** The default number of retries */
        private static final int DEFAULT_MAX_RETRIES = 1;

        /** The default backoff multiplier */
        private static final float DEFAULT_BACKOFF_MULT = 1f;



        /**
         * Constructs a new retry policy using the default timeouts.
         */
        protected SCRetryPolicy() {
            this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
        }

        /**
         * Constructs a new retry policy.
         *
         * @param initialTimeoutMs The initial timeout for the policy.
         * @param maxNumRetries The maximum number of retries.
         * @param backoffMultiplier Backoff multiplier for the policy.
         */
        protected SCRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            mCurrentTimeoutMs = initialTimeoutMs;
            mMaxNumRetries = maxNumRetries;
            mBackoffMultiplier = backoffMultiplier;
        }

        /**
         * Returns the current timeout.
         */
        @Override
        public int getCurrentTimeout() {
            return mCurrentTimeoutMs;
        }

        /**
         * Returns the current retry count.
         */
        @Override
        public int getCurrentRetryCount() {
            return mCurrentRetryCount;
        }

        /**
         * Prepares for the next retry by applying a backoff to the timeout.
         * @param error The error code of the last attempt.
         */
        @Override
        public void retry(VolleyError error) throws VolleyError {
            // Worked defaults: the first failure makes the count 1 and the timeout 10000 + 10000 =
            // 20000 ms, and 1 <= 1 allows a retry; a second failure makes the count 2 and the
            // timeout 40000 ms, so the error is rethrown. That is two attempts in all.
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
            // Uses <= so that maxNumRetries counts retries after the first attempt, not total
            // attempts.
            return mCurrentRetryCount <= mMaxNumRetries;
        }
    }

    /**
     * Generic Volley request that parses the reply body into RES with Gson. REQ is the optional
     * body type; the one constructor always leaves the body and headers null and uses GET.
     */
    protected static class SCJsonRequest<REQ, RES> extends Request<RES> {
        private final Gson gson = new Gson();
        private final Class<RES> clazz;
        private final Map<String, String> headers;
        private final Response.Listener<RES> listener;
        private final REQ requestBody;

        private static final String CONTENT_TYPE = "application/json; charset=UTF-8";

        // if null, use the charset from the response headers
        private String responseCharset = null;

        protected SCJsonRequest(String url, Class<RES> clazz, Response.Listener<RES> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.clazz = clazz;
            this.listener = listener;
            this.headers = null;
            this.requestBody = null;
            // Every request made through this constructor gets the default SCRetryPolicy: 10 s to
            // start, one retry, timeout doubled.
            this.setRetryPolicy(new SCRetryPolicy());
        }

        @Override
        public byte[] getBody() {
            String json = gson.toJson(requestBody);
            Log.v(TAG, json);
            // With no request body it returns null, so GET requests send no body.
            return requestBody == null ? null : json.getBytes(Charset.defaultCharset());
        }

        @Override
        public String getBodyContentType() {
            return CONTENT_TYPE;
        }

        @Override
        public String getCacheKey() {
            // The body's hash is appended only when a body exists, so two requests that differ
            // only in body do not share a cache entry; GET requests keep Volley's URL-based key.
            String cacheKey = super.getCacheKey();
            if (requestBody != null) {
                cacheKey += requestBody.hashCode();
            }
            return cacheKey;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A null header map falls back to Volley's default headers.
            return headers != null ? headers : super.getHeaders();
        }

        /**
         * Overrides the charset used to decode replies; it has to be set before the response is
         * parsed.
         */
        public void setCharset(String charset) {
            responseCharset = charset;
        }

        @Override
        protected void deliverResponse(RES response) {
            listener.onResponse(response);
        }

        @Override
        protected Response<RES> parseNetworkResponse(NetworkResponse response) {
            try {
                String json;
                if(responseCharset != null) {
                    json = new String(response.data, responseCharset);
                } else {
                    json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                }
                Log.d(TAG, "json : " + json);
                // Cache headers from the reply are attached so Volley can apply its normal caching
                // to the parsed result.
                return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                ParseError error = new ParseError(e);
                Log.v(TAG, "error" + e.getMessage() + error.getMessage());
                return Response.error(new ParseError(e));
            }catch (Exception e) {
                ParseError error = new ParseError(e);
                Log.v(TAG, "error" + e.getMessage() + error.getMessage());
                return Response.error(new ParseError(e));
            }
        }
    }
}
