/*
 * Runs the camera settings screen, working on the CameraSettings and MenuDimController unpacked
 * from the launching intent's "camera-parcel" bundle. onCreate shows a PreferenceSettingFragment
 * in the list container. Two receivers change dim entries and refresh that fragment when storage
 * mounts or unmounts, or when the screen-reader toggle changes. Resolution lists are pushed onto
 * the back stack through onLaunchListFragment and report back through the two listener callbacks,
 * which write the choice into CameraSettings and update the preference summaries. A location flow
 * runs across onActivityResult, launchLocationTagSetting and onResume, held together by the
 * bFromSecureSetting and mShouldShowLocationDialog flags.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.sec.android.app.camera.engine.CameraHolder;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

public class CameraSettingActivity extends Activity implements ListSettingFragment.OnCameraResolutionSelectListener,
                                                                ListSettingFragment.OnCamcorderResolutionSelectListener {

    protected static final String TAG = "CameraSettingActivity";

    /**
     * Created in onCreate; the receivers, onResume and setGPS check it for null before using it.
     */
    private PreferenceSettingFragment	mPreferenceFragment		= null;
	private ListSettingFragment			mResolutionFragment		= null;
    private LocationManager 			mLocationManager		= null;

	/**
	 * Set by launchLocationTagSetting; while true, each onResume re-shows dialog 414 until the
	 * network provider is on, then enables GPS and clears the flag.
	 */
	private boolean 					bFromSecureSetting 		= false;
    /**
     * Container id that every fragment transaction targets, and where Back and Home look up the
     * top fragment; -1 until onCreate runs.
     */
    private int 						mLayoutRes				= -1;

    /**
     * Set in onActivityResult for dialog results 415 or 416, and used up once in the next
     * onResume.
     */
    private boolean 					mShouldShowLocationDialog 	= false;
    public static final int				REQUEST_LOCATION_PERMISSION	= 2028;
    /**
     * Passed to setResult by resetSetting, so the caller can tell a reset apart from a plain
     * finish.
     */
    public static final int 			RESULT_RESET = 100;
    /**
     * Both stay null when the intent has no "camera-parcel" bundle, which is why onResume and
     * onPause check both before use.
     */
    private CameraSettings 				mCameraSettings 			= null;
    private MenuDimController			mMenuDimController 			= null;

    /**
     * The "file" data scheme is needed because media mount broadcasts carry a file URI, and a
     * filter without a matching scheme does not match intents that carry data.
     */
    private void initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addDataScheme("file");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Both receivers registered in onCreate are unregistered in onDestroy.
     */
    private void directAccessIntentFilter() {
        IntentFilter intentFilterDirectAccess = new IntentFilter();
        intentFilterDirectAccess.addAction("com.samsung.settings.action.talkback_toggled");
        registerReceiver(mDirectAccessBroadcastRecevier, intentFilterDirectAccess);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult requestCode: "+requestCode);
        switch (requestCode) {
          case REQUEST_LOCATION_PERMISSION :
              if (resultCode == RESULT_OK){
                  Bundle extra = data.getExtras();
                  int setLocationTagID = extra.getInt("location_dialog_id");
                  switch(setLocationTagID){
                      case 414:
                          launchLocationTagSetting();
                          break;
                      case 415:
                      case 416:
                          mShouldShowLocationDialog = true;
                          break;

                  }
              }else {
                  setGPS(false);
              }
              break;
        }
    }

    BroadcastReceiver mDirectAccessBroadcastRecevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.secV(TAG, "onReceive [" + action + "]");

			if("com.samsung.settings.action.talkback_toggled".equals(action)){
				if(mMenuDimController != null && mPreferenceFragment != null){
					if(Util.isScreenReaderActive(context)){
						mMenuDimController.setButtonDim(6000, 1);
					} else {
						mMenuDimController.setButtonDim(6000, 0);
					}
					mPreferenceFragment.refreshMenu();
				}
			}
		}
	};

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
              String action = intent.getAction();
              Log.secV(TAG, "onReceive [" + action + "]");

			if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action)){
				// if storage is unmounted, force storage to be DEVICE state.
				if(mMenuDimController != null && mPreferenceFragment != null){
					mCameraSettings.setStorage(0);
					mMenuDimController.setButtonDim(22, 0);
					mPreferenceFragment.findPreference("pref_setup_storage_key").setSummary(
							getText(R.string.S_DEVICE));
					mPreferenceFragment.refreshMenu();
				}
            }else if(Intent.ACTION_MEDIA_MOUNTED.equals(action)){
				if(mMenuDimController != null && mPreferenceFragment != null){
					StorageUtils.setStorageVolume(getApplicationContext());
					mMenuDimController.setButtonDim(22, 0);
					mPreferenceFragment.refreshMenu();
				}
			}
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if(bundle != null){
            mCameraSettings = (CameraSettings)bundle.getParcelable("setting");
            mMenuDimController = (MenuDimController)bundle.getParcelable("dim");
        }

        initIntentFilter();
        directAccessIntentFilter();

		// Fullscreen is set before setContentView, so the first layout already uses the whole
		// screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera_setting_root);
        mLayoutRes = R.id.listContainer;
		mPreferenceFragment = PreferenceSettingFragment.newInstance(mCameraSettings, mMenuDimController);
		getFragmentManager().beginTransaction().replace(mLayoutRes, mPreferenceFragment).commit();
	}

    /**
     * The list is added to the back stack, so Back or Home pops back to the preference list.
     * commitAllowingStateLoss lets the transaction run even after instance state has been saved.
     */
    protected void onLaunchListFragment(int menu){
        mResolutionFragment = ListSettingFragment.newInstance(mCameraSettings, menu);
        FragmentTransaction ft =getFragmentManager().beginTransaction();
        ft.replace(mLayoutRes, mResolutionFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

	@Override
    public void onResume() {
        Log.v(TAG, "onResume");

        if (bFromSecureSetting) {
            if (isNetworkProviderEnabled() == false) {
                if (mPreferenceFragment != null) {
                    mPreferenceFragment.showCameraDialog(414);
                }
            } else {
                setGPS(true);
                bFromSecureSetting = false;
            }
        }

        if(mShouldShowLocationDialog){
            if (mPreferenceFragment != null){
                mPreferenceFragment.showCameraDialog(Util.isChinaFeature()? 416 : 415);
            }
            // Cleared even when the fragment is null, so each request gets at most one attempt.
            mShouldShowLocationDialog = false;
        }

        if(mCameraSettings != null && mMenuDimController != null){
	        String action = this.getIntent().getAction();
	        if(MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
	        	|| MediaStore.ACTION_VIDEO_CAPTURE.equals(action)){
				// For capture intents, attach mode and storage seed dim entries 0 and 22 only when
				// the controller's list is empty, so entries already present are kept.
				if(mMenuDimController.isDimArrayListEmpty()){
			        mMenuDimController.setButtonDim(0, mCameraSettings.getAttachMode());
			        mMenuDimController.setButtonDim(22, mCameraSettings.getStorage());
				}
			}

            // Secure mode lets the window show over the lock screen and sets dim entry 7001 to 1.
            if (mCameraSettings.isSecureMode()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                mMenuDimController.setButtonDim(7001, 1);
            }
			// Talk-back status is read again on every resume, so dim entry 6000 matches
			// CameraSettings before the menu refreshes.
			mMenuDimController.setButtonDim(6000, mCameraSettings.getTalkBackStatus());
			if(mPreferenceFragment != null){
				mPreferenceFragment.refreshMenu();
			}
        }
	    if (mPreferenceFragment != null) {
            mPreferenceFragment.refreshQuickLaunchSetting();
	    }
        super.onResume();
    }

	@Override
    public void onPause() {
        Log.v(TAG, "onPause");
		if(mCameraSettings != null &&
		    mMenuDimController != null){
			if(mCameraSettings.getAttachMode() != 0){
				mMenuDimController.restoreUserSettingValues();
			}
		}

        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
				Fragment fragment = getFragmentManager().findFragmentById(mLayoutRes);
                if(fragment instanceof PreferenceSettingFragment){
                    finish();
                } else {
					getActionBar().setTitle(R.string.settings);
				if (!isDestroyed()) {
                        getFragmentManager().popBackStack();
					}
                }
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Log.secD(TAG, "BACK KEY PRESSED!");
				Fragment fragment = getFragmentManager().findFragmentById(mLayoutRes);
				if(fragment instanceof PreferenceSettingFragment){
					finish();
				} else {
					getActionBar().setTitle(R.string.settings);
					getFragmentManager().popBackStack();
				}
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears five preference files: "<package>_preferences" and "<package>_preferences_<id>" for
     * the back, front, dual back and dual front ids from CameraHolder. For example, back id 0
     * gives "<package>_preferences_0". If two ids are equal, the same file is cleared twice.
     * commit() writes synchronously, so the files are empty before finish().
     */
    public void resetSetting() {

        String pref_global_name = getPackageName() + "_preferences";
        String pref_back_camera_name = getPackageName() + "_preferences_" + CameraHolder.instance().getBackCameraId();
        String pref_front_camera_name = getPackageName() + "_preferences_" + CameraHolder.instance().getFrontCameraId();
        String pref_dualBack_camera_name = getPackageName() + "_preferences_"
                + CameraHolder.instance().getDualBackCameraId();
        String pref_dualFront_camera_name = getPackageName() + "_preferences_"
                + CameraHolder.instance().getDualFrontCameraId();

        getSharedPreferences(pref_global_name, Context.MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(pref_back_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(pref_front_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(pref_dualBack_camera_name, Context.MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(pref_dualFront_camera_name, Context.MODE_PRIVATE).edit().clear().commit();

        // Only the owner user writes the system setting "double_tab_launch" back to 1.
        if(Util.isOwner()){
            Log.secD(TAG, "update setting db for double tab launch as default value");
            Settings.System.putInt(getContentResolver(), "double_tab_launch", 1);
        }

        setResult(RESULT_RESET);
        finish();
    }

    /**
     * Fetched once and then shared by both provider checks.
     */
    private void initializeLocationManager () {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        }
    }

	public boolean isNetworkProviderEnabled () {
		initializeLocationManager();
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isProviderEnabled () {
		initializeLocationManager();
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

	/**
	 * Returns true when the key has never been stored.
	 */
	public boolean isDataCheckEnabled () {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		return sharedPref.getBoolean("pref_setup_datacheck_key", true);
    }

	/**
	 * Writes only when the stored value differs from enable; apply() saves in the background.
	 */
	public void setDataCheckEnable (Boolean enable) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean mDataCheckEnabled = sharedPref.getBoolean("pref_setup_datacheck_key", true);
		if(mDataCheckEnabled != enable){
			Log.secV(TAG, "setDataCheckEnable " + enable);
			mDataCheckEnabled = enable;
			SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("pref_setup_datacheck_key", mDataCheckEnabled);
            editor.apply();
		}
    }

	/**
	 * Does nothing before the fragment exists.
	 */
	public void setGPS (boolean enable) {
        if (mPreferenceFragment != null){
            mPreferenceFragment.setGPS(enable);
        }
    }

    public void launchLocationTagSetting(){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            startActivity(intent);
        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Set even when startActivity throws ActivityNotFoundException, so the next onResume still
        // runs the network-provider check.
        bFromSecureSetting = true;
    }

	@Override
    public void onCameraResolutionSelect(int resoultion) {
    	Log.v(TAG, "onCameraResolutionSelect resolution : " + resoultion);
        mCameraSettings.setCameraResolution(resoultion);
        mPreferenceFragment.findPreference("camera_resolution").setSummary(CameraResolution.getPictureSizeFullString(resoultion));
        mPreferenceFragment.findPreference("camera_resolution").setSummaryDescription(getResolutionStringForTTS(resoultion, 0));
        if (mCameraSettings.getShootingMode() == 14 || mCameraSettings.getShootingMode() == 23) {
			mCameraSettings.setResolutionMaxlimitation(true);
        }

        String key = mCameraSettings.getFeatureValueByPreferenceKeyForLogging("pref_camera_resolution_key");
        if ( key != null ) {
            ContentValues contentValues = ContextProviderUtils.getSettingsSet(getPackageName(), key, CameraResolution.getResolutionString(resoultion));
            Util.broadcastSettingChangeForLogging(this, contentValues);
        }
    }

    @Override
    public void onCamcorderResolutionSelect(int resoultion) {
		Log.v(TAG, "onCamcorderResolutionSelect resolution : " + resoultion);

        mCameraSettings.setCamcorderResolution(resoultion);
        mPreferenceFragment.findPreference("camcorder_resolution").setSummary(CameraResolution.getVidoSizeFullString(resoultion));
        mPreferenceFragment.findPreference("camcorder_resolution").setSummaryDescription(getResolutionStringForTTS(resoultion, 1));
        mPreferenceFragment.onCamcorderResolutionChanged(resoultion);

        String key = mCameraSettings.getFeatureValueByPreferenceKeyForLogging("pref_camcorder_resolution_key");
        if ( key != null ) {
            ContentValues contentValues = ContextProviderUtils.getSettingsSet(getPackageName(), key, CameraResolution.getResolutionString(resoultion));
            Util.broadcastSettingChangeForLogging(this, contentValues);
        }
    }

    public String getResolutionStringForTTS(int resolution, int resolutionType) {
        int width = CameraResolution.getIntWidth(resolution);
        int height = CameraResolution.getIntHeight(resolution);

        String resString = null;

        // 0: picture resolution, otherwise video resolution
        if (resolutionType == 0) {
            // The text before the first "M" is read as megapixels. For example, a string starting
            // "12M" gives "12", which parses to 12.0f and is passed on as "12.0".
            String ratioString = CameraResolution.getPictureSizeFullString(resolution).split("M")[0];
            float megaPixel = Float.parseFloat(ratioString);
            int ratio_h = 1;
            int ratio_v = 1;
            // Wide resolutions read as 16:9 and normal ones as 4:3; anything else falls back to
            // 1:1.
            if (CameraResolution.isWideResolution(resolution)) {
                ratio_h = 16;
                ratio_v = 9;
            } else if (CameraResolution.isNormalResolution(resolution)) {
                ratio_h = 4;
                ratio_v = 3;
            } else {
                ratio_h = 1;
                ratio_v = 1;
            }

            resString = getResources().getString(R.string.RESOLUTION_RATIO_TTS, String.valueOf(megaPixel),
                ratio_h, ratio_v)
                + " " + getResources().getString(R.string.RESOLUTION_SUB_TTS, width, height);
        } else {
            String resolutionStr = CameraResolution.getVidoSizeFullString(resolution);
            String resolutionType_sub = null;
            // Resolution 42 uses the fixed label "FHD (60fps)"; every other video size uses the
            // first space-separated word of its full string.
            if (resolution == 42) {
                resolutionType_sub = "FHD (60fps)";
            } else {
                resolutionType_sub = resolutionStr.split(" ")[0];
            }
            resString = resolutionType_sub + " " + getResources().getString(R.string.RESOLUTION_SUB_TTS, width, height);
        }

		return resString;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        View view = findViewById(R.id.camera_setting_root);
        if (view != null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.list_content_root_padding_horizontal);
			view.setPadding(padding, 0, padding, 0);
			View fragmentView = view.findViewById(R.id.listContainer);
            fragmentView.setBackground(getResources().getDrawable(R.drawable.list_divider_for_settings_landscape));
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.secW(TAG, "Receiver not registered : " + e);
            }
        }
        if (mDirectAccessBroadcastRecevier != null) {
            try {
                unregisterReceiver(mDirectAccessBroadcastRecevier);
            } catch (IllegalArgumentException e) {
                Log.secW(TAG, "Receiver not registered : " + e);
            }
        }
        super.onDestroy();
    }

}
