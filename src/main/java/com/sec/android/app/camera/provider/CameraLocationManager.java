/*
 * Gathers the device location for tagging captures, taking fixes either from SemLocationManager or
 * from the platform LocationManager's gps and network providers. startLocationRequest checks the
 * location-tag setting and the network provider, and shows a dialog or toast when the provider is
 * off. Otherwise it starts one background HandlerThread whose first task registers the listeners.
 * Fixes land in the per-provider LocationListener objects or in mSLocation, getCurrentLocation
 * reads whichever source the device supports, and updateLocationForCapture snapshots that result.
 * stopLocationRequest ends the thread and unregisters listeners, and clear() drops the singleton
 * and its context; only stopLocationRequest and receivingLocationUpdates check for a null context.
 */
package com.sec.android.app.camera.provider;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.samsung.android.location.SemLocationListener;
import com.samsung.android.location.SemLocationManager;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

public class CameraLocationManager {
    private static final String TAG = "CameraLocationManager";
    /**
     * Process-wide singleton guarded by mInstanceLock; it is created by getInstance and dropped by
     * clear().
     */
    private static CameraLocationManager mInstance = null;
    private static final Object mInstanceLock = new Object();
    private CameraContext mCameraContext;
    private LocationManager mLocationManager = null;
    private SemLocationManager mSemLocationManager = null;
    private SemLocationListener mSemLocationListener = null;
    /**
     * Set by the SemLocationListener to the Location object it receives, not a copy; cleared in
     * stopLocationRequest.
     */
    private Location mSLocation = null;
    /**
     * Index 0 is the gps listener and index 1 the network listener; receivingLocationUpdates
     * relies on this order.
     */
    private final LocationListener[] mLocationListeners = {new LocationListener("gps"), new LocationListener("network")};
    /**
     * Snapshot taken by updateLocationForCapture so later fixes do not change the location stored
     * for a capture.
     */
    private Location mLocationForCapture = null;
    /**
     * Non-null only between startHandler and stopHandler, so it doubles as the "location already
     * requested" flag.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private String mAddressValue = "";
    private static final int LOCATION_INTERVAL = 1000;
    private static final float LOCATION_DISTANCE = 100.0f;
    private static final int LOCATION_MODE_UNSET = -1;

    /**
     * Per-provider receiver that keeps the latest fix in a Location it owns and overwrites in
     * place, plus a status per provider where 1 is the reset state and 2 marks a usable fix.
     */
    public class LocationListener implements android.location.LocationListener {
        Location mLastLocation;
        /**
         * Status values come straight from onStatusChanged, where 2 is the value of
         * LocationProvider.AVAILABLE.
         */
        int mValidOfGPS = 1;
        int mValidOfNetwork = 1;

        public LocationListener(String provider) {
            this.mLastLocation = new Location(provider);
        }

        /**
         * Returns the shared mLastLocation itself, so callers that need a stable value must copy
         * it under its lock, as updateLocationForCapture does; either status being 2 is enough.
         */
        public Location current() {
            if (this.mValidOfGPS == 2 | this.mValidOfNetwork == 2) {
                return this.mLastLocation;
            }
            return null;
        }

        @Override // android.location.LocationListener
        public void onLocationChanged(Location location) {
            Log.i(CameraLocationManager.TAG, "onLocationChanged");
            // A fix at exactly 0,0 is dropped, so it neither marks a provider usable nor
            // overwrites the last fix.
            if (Util.doubleEquals(location.getLatitude(), 0.0d) && Util.doubleEquals(location.getLongitude(), 0.0d)) {
                return;
            }
            if ("gps".equals(location.getProvider())) {
                this.mValidOfGPS = 2;
            } else if ("network".equals(location.getProvider())) {
                this.mValidOfNetwork = 2;
            }
            // Locking on the held Location lets updateLocationForCapture copy it without seeing a
            // half-written fix.
            synchronized (this.mLastLocation) {
                this.mLastLocation.set(location);
            }
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            Log.v(CameraLocationManager.TAG, "onProviderDisabled " + provider);
            if ("gps".equals(provider)) {
                this.mValidOfGPS = 1;
            } else if ("network".equals(provider)) {
                this.mValidOfNetwork = 1;
            }
            // When the network provider is also off, both statuses drop to 1 and current() returns
            // null until a new fix arrives.
            if (!CameraLocationManager.this.isNetworkLocationProviderEnabled()) {
                reset();
            }
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            Log.v(CameraLocationManager.TAG, "onProviderEnabled " + provider);
        }

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.v(CameraLocationManager.TAG, "onStatusChanged - status[" + status + "] - provider[" + provider + "]");
            // Statuses are only copied through while the manager still holds a context, i.e.
            // before clear().
            if (CameraLocationManager.this.mCameraContext != null) {
                if ("gps".equals(provider)) {
                    this.mValidOfGPS = status;
                }
                if ("network".equals(provider)) {
                    this.mValidOfNetwork = status;
                }
            }
        }

        public void reset() {
            this.mValidOfGPS = 1;
            this.mValidOfNetwork = 1;
        }
    }

    private CameraLocationManager(CameraContext context) {
        this.mCameraContext = context;
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored until clear() resets
     * the singleton.
     */
    public static CameraLocationManager getInstance(CameraContext context) {
        CameraLocationManager cameraLocationManager;
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new CameraLocationManager(context);
            }
            cameraLocationManager = mInstance;
        }
        return cameraLocationManager;
    }

    /**
     * Stops and joins the worker thread before dropping the context; it requires that getInstance
     * has already created an instance.
     */
    public static void clear() {
        synchronized (mInstanceLock) {
            mInstance.stopHandler();
            mInstance.clearContext();
            mInstance = null;
        }
    }

    private void clearContext() {
        this.mCameraContext = null;
    }

    /**
     * Fetches the system services lazily, and the Sem manager only on devices that support it;
     * repeated calls keep the managers fetched first.
     */
    private void initializeLocationManager() {
        if (PackageUtil.isSemLocationManagerSupported(this.mCameraContext.getApplicationContext()) && this.mSemLocationManager == null) {
            this.mSemLocationManager = (SemLocationManager) this.mCameraContext.getApplicationContext().getSystemService("sec_location");
        }
        if (this.mLocationManager == null) {
            this.mLocationManager = (LocationManager) this.mCameraContext.getApplicationContext().getSystemService("location");
        }
    }

    /**
     * Passes -1 (LOCATION_MODE_UNSET) so the network provider is queried, and records the
     * preference flag only when the request actually started.
     */
    public void startLocationRequest() {
        if (startLocationRequest(-1)) {
            SharedPreferencesHelper.savePreferences(this.mCameraContext.getApplicationContext(), "pref_network_connection_allowed_in_china_information_security_dialog", true);
        }
    }

    public boolean startLocationRequest(int locationMode) {
        boolean providerEnabled;
        // A LOCATION_TAG setting of 0 stops here without any dialog or toast.
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.LOCATION_TAG) == 0) {
            return false;
        }
        // A positive mode decides directly, with 2 and 3 counting as enabled; for example mode 1
        // gives false and leads to the prompt below, while 0 or -1 falls back to asking the
        // network provider.
        if (locationMode > 0) {
            providerEnabled = locationMode == 2 | locationMode == 3;
        } else {
            providerEnabled = isNetworkLocationProviderEnabled();
        }
        // Is 0 only when the China feature is on and Google services are off; in that case the
        // toast is shown instead of the accuracy dialog.
        int shouldProceedForChinaCountry = (!ConfigHolder.isEnabled(CameraFeature.IS_COUNTRY_CHINA) || PackageUtil.isGoogleServiceEnabled(this.mCameraContext.getContext())) ? 1 : 0;
        if (!providerEnabled) {
            if (this.mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY) && shouldProceedForChinaCountry != 0) {
                this.mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY);
            } else {
                // When GPS is on but network location is off, the toast asks the user to improve
                // accuracy.
                showLocationTagToast(this.mCameraContext, isGPSProviderEnabled(), Toast.LENGTH_LONG, null);
            }
            return false;
        }
        // Returns true even if the thread was already running, because startHandler then just logs
        // and returns.
        startHandler();
        return true;
    }

    /**
     * Registration runs on this thread's looper because LocationManager delivers callbacks on the
     * looper of the thread that called requestLocationUpdates.
     */
    private void startHandler() {
        HandlerThread handlerThread = this.mHandlerThread;
        if (handlerThread != null) {
            Log.i(TAG, "startHandler : Location already requested.");
            return;
        }
        Log.i(TAG, "startHandler");
        this.mHandlerThread = new HandlerThread("startHandler");
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper());
        this.mHandler.post(() -> receivingLocationUpdates());
    }

    public void stopLocationRequest() {
        // Cleared before any check, so the capture snapshot is gone even when the method returns
        // early.
        this.mLocationForCapture = null;
        CameraContext cameraContext = this.mCameraContext;
        if (cameraContext == null) {
            Log.e(TAG, "stopLocationRequest return, camera context is null.");
        } else if (!PermissionUtils.hasLocationPermissions(cameraContext.getApplicationContext())) {
            Log.w(TAG, "stopLocationRequest return, location permission check is fail.");
        } else {
            Log.i(TAG, "stopLocationRequest");
            // Stopping the thread first removes any pending registration task and joins the
            // thread, so listeners cannot be re-registered after they are removed below.
            stopHandler();
            if (PackageUtil.isSemLocationManagerSupported(this.mCameraContext.getApplicationContext()) && this.mSemLocationManager != null && this.mSemLocationListener != null) {
                this.mSemLocationManager.removeLocationUpdates(this.mSemLocationListener);
                this.mAddressValue = "";
                this.mSLocation = null;
                Log.d(TAG, "stopLocationRequest : SemLocationManager");
            }
            if (this.mLocationManager != null) {
                for (LocationListener listener : this.mLocationListeners) {
                    // Each listener is removed in its own try so one failure does not skip the
                    // other; reset() then makes current() return null.
                    try {
                        this.mLocationManager.removeUpdates(listener);
                        listener.reset();
                        Log.d(TAG, "stopLocationRequest : LocationManager");
                    } catch (Exception e2) {
                        Log.e(TAG, "stopLocationRequest fail to remove location listeners, ignore");
                    }
                }
            }
        }
    }

    /**
     * Blocks the caller until the worker thread exits; the fields are nulled even if the join is
     * interrupted.
     */
    private void stopHandler() {
        if (this.mHandlerThread == null) {
            return;
        }
        Log.i(TAG, "stopHandler - start");
        Optional.ofNullable(this.mHandler).ifPresent(handler -> handler.removeCallbacksAndMessages(null));
        this.mHandlerThread.quitSafely();
        try {
            this.mHandlerThread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
        }
        this.mHandlerThread = null;
        this.mHandler = null;
        Log.i(TAG, "stopHandler - end");
    }

    /**
     * Returns null when isLocationAvailable fails. On the platform path the gps listener is tried
     * before the network one. For example, after only a network fix the gps listener has both
     * statuses at 1 and returns null, so the network listener's location is used. Without any fix,
     * or with no Sem fix, an empty Location at 0,0 comes back.
     */
    public Location getCurrentLocation() {
        if (!isLocationAvailable()) {
            return null;
        }
        Location location = new Location("");
        if (!PackageUtil.isSemLocationManagerSupported(this.mCameraContext.getApplicationContext())) {
            LocationListener[] locationListenerArr = this.mLocationListeners;
            int length = locationListenerArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Location current = locationListenerArr[i].current();
                if (current != null) {
                    location = current;
                    break;
                }
                i++;
            }
        } else if (this.mSLocation != null) {
            location = this.mSLocation;
        }
        // The 0,0 check is only logged, and the location is returned either way.
        boolean valid = !Util.doubleEquals(location.getLatitude(), 0.0d) || !Util.doubleEquals(location.getLongitude(), 0.0d);
        Log.d(TAG, "getCurrentLocation : valid = " + valid);
        return location;
    }

    /**
     * Copies under the source's lock, the same lock onLocationChanged takes, and stores null when
     * no location is available.
     */
    public void updateLocationForCapture() {
        Location current = getCurrentLocation();
        Location copy = null;
        if (current != null) {
            synchronized (current) {
                copy = new Location(current);
            }
        }
        this.mLocationForCapture = copy;
    }

    public Location getLocationForCapture() {
        return this.mLocationForCapture;
    }

    /**
     * An empty address is reported as null; stopLocationRequest resets the field to empty.
     */
    public String getAddressValue() {
        if (this.mAddressValue.isEmpty()) {
            return null;
        }
        return this.mAddressValue;
    }

    /**
     * Asks the Play services settings client whether high-accuracy location is satisfied. On a
     * resolvable failure it launches the system resolution dialog with request code 2035, so the
     * activity's result handling must match that code; a failure to send the intent is ignored.
     */
    public static void requestHighAccuracyLocationMode(final Activity activity) {
        Log.i(TAG, "requestHighAccuracyLocationMode");
        // High accuracy, updates every 10 s and at most every 5 s.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
        LocationServices.getSettingsClient(activity.getApplicationContext())
                .checkLocationSettings(settingsRequest)
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception ex) {
                        if (ex instanceof ResolvableApiException) {
                            try {
                                Log.i(CameraLocationManager.TAG, "requestHighAccuracyLocationMode : task onFailure");
                                ((ResolvableApiException) ex).startResolutionForResult(activity, 2035);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }
                });
    }

    /**
     * The container only supplies layout parameters, since attachToRoot is false. The flag selects
     * between the "improve accuracy" message and the plain location-tag message.
     */
    private void showLocationTagToast(CameraContext context, boolean guideImprovingAccuracy, int toastDuration, ViewGroup toastContainerView) {
        View locationTagToastLayout = context.getActivity().getLayoutInflater().inflate(AppResources.layout.location_tag_toast, toastContainerView, false);
        ((TextView) locationTagToastLayout.findViewById(AppResources.id.text)).setText(guideImprovingAccuracy ? AppResources.string.location_tag_toast_message_need_improve_location_accuracy : AppResources.string.location_tag_toast_message);
        Toast toast = new Toast(context.getActivity());
        toast.setDuration(toastDuration);
        toast.setView(locationTagToastLayout);
        toast.show();
    }

    /**
     * Runs on the handler thread. On Sem-capable devices only the Sem listener is registered and
     * the platform providers are skipped.
     */
    void receivingLocationUpdates() {
        CameraContext cameraContext = this.mCameraContext;
        if (cameraContext == null || !cameraContext.isRunning()) {
            Log.e(TAG, "receivingLocationUpdates return, camera is not running.");
        } else if (!PermissionUtils.hasLocationPermissions(this.mCameraContext.getApplicationContext())) {
            Log.w(TAG, "receivingLocationUpdates return, location permission check is fail.");
        } else {
            initializeLocationManager();
            if (PackageUtil.isSemLocationManagerSupported(this.mCameraContext.getApplicationContext())) {
                startAddressRequest();
                return;
            }
            try {
                // Network and gps are each requested in their own try, so a missing provider or a
                // permission failure for one still lets the other register; updates come at most
                // every 1000 ms and after 100 m of movement.
                this.mLocationManager.requestLocationUpdates("network", 1000L, LOCATION_DISTANCE, this.mLocationListeners[1]);
            } catch (SecurityException e) {
                Log.e(TAG, "receivingLocationUpdates fail to request location update, ignore");
            } catch (IllegalArgumentException e2) {
                Log.e(TAG, "receivingLocationUpdates failed : provider does not exist");
            }
            try {
                this.mLocationManager.requestLocationUpdates("gps", 1000L, LOCATION_DISTANCE, this.mLocationListeners[0]);
            } catch (SecurityException e3) {
                Log.e(TAG, "receivingLocationUpdates fail to request location update, ignore");
            } catch (IllegalArgumentException e4) {
                Log.e(TAG, "receivingLocationUpdates failed : provider does not exist");
            }
            Log.d(TAG, "receivingLocationUpdates : LocationManager");
        }
    }

    /**
     * Does nothing when the Sem manager was not obtained, so mSLocation stays null and
     * getCurrentLocation falls back to a 0,0 location.
     */
    private void startAddressRequest() {
        if (this.mSemLocationManager != null) {
            this.mSemLocationListener = new SemLocationListener() {
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        CameraLocationManager.this.mSLocation = location;
                    }
                }
            };
            try {
                this.mSemLocationManager.requestLocationUpdates(true, this.mSemLocationListener);
            } catch (SecurityException e) {
                Log.e(TAG, "startAddressRequest fail to request sem location update, ignore");
            }
            Log.d(TAG, "startAddressRequest : SemLocationManager");
        }
    }

    /**
     * Checks run in order: tag setting, then network provider, then attach-mode permission. A null
     * settings object counts as the tag being on, and a null attach mode manager counts as
     * permission granted.
     */
    public boolean isLocationAvailable() {
        if (this.mCameraContext.getCameraSettings() == null || this.mCameraContext.getCameraSettings().get(CameraSettings.Key.LOCATION_TAG) != 0) {
            if (isNetworkLocationProviderEnabled()) {
                if (this.mCameraContext.getAttachModeManager() == null || this.mCameraContext.getAttachModeManager().isLocationPermissionGranted()) {
                    Log.d(TAG, "isLocationAvailable true.");
                    return true;
                }
                Log.w(TAG, "isLocationAvailable false, attach mode not has location permission.");
                return false;
            }
            Log.w(TAG, "isLocationAvailable false, network provider is not enabled.");
            return false;
        }
        Log.w(TAG, "isLocationAvailable false, location tag is off.");
        return false;
    }

    /**
     * Initializes the managers first, so this can be called before any location request.
     */
    public boolean isGPSProviderEnabled() {
        initializeLocationManager();
        return this.mLocationManager.isProviderEnabled("gps");
    }

    public boolean isNetworkLocationProviderEnabled() {
        initializeLocationManager();
        return this.mLocationManager.isProviderEnabled("network");
    }
}
