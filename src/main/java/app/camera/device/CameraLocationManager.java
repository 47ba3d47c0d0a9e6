/*
 * Tracks the device location for tagging captures and answers getCurrentLocation from whichever
 * source has a fix. startLocationUpdates registers one of two sources. If the sec_location system
 * service exists, it registers a SemLocationManager listener. Otherwise it registers the two
 * ProviderLocationListener objects with the platform LocationManager. stopLocationUpdates undoes
 * both and resets the listeners' status flags. requestLocation checks the location tag setting and
 * whether location is enabled, then either guides the user or starts a background HandlerThread
 * that stopHandler tears down, while initManagers lazily fetches the system services before any
 * use of locationManager.
 */
package app.camera.device;

import feature.FeatureChecker;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lut.menu.ActionConsumer;

import android.content.IntentSender;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.samsung.android.location.SemLocationManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.R;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.panorama.DispatchRunnable;

import app.feature2.CameraFeature;


import app.popup.ComposeMath;


import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;

import java.util.ArrayList;
import java.util.Optional;

public final class CameraLocationManager {
    public static final Object LOCK = new Object();
    public static CameraLocationManager instance;
    public ContextProvider camera;
    public HandlerThread handlerThread;
    public LocationManager locationManager;
    public Handler handler;
    public SemLocationManager semLocationManager = null;
    /**
     * Index 0 is the gps listener and index 1 the network listener; startLocationUpdates relies on
     * this order, and getCurrentLocation scans gps first, so a gps fix wins over a network fix.
     */
    public final ProviderLocationListener[] listeners = {new ProviderLocationListener(this, "gps"), new ProviderLocationListener(this, "network")};
    /**
     * Listener for the SemLocationManager path; semLocation below is what getCurrentLocation
     * returns on that path, and stopLocationUpdates removes this listener and clears that value.
     */
    public LocationTracker semListener = null;
    public Location semLocation = null;
    public Location pendingLocation = null;

    public CameraLocationManager(ContextProvider contextProvider) {
        this.camera = contextProvider;
    }

    /**
     * Starts updates only while the camera is running and holds some location permission;
     * otherwise it logs and registers nothing. When the sec_location service is present, the
     * SemLocationManager path is used exclusively and the platform providers are never registered,
     * even if semLocationManager stayed null. Otherwise network and gps are requested separately,
     * each with a 1000 ms minimum interval and a 100 m minimum distance, so a SecurityException or
     * missing provider on one does not stop the other.
     */
    public static void startLocationUpdates(CameraLocationManager cameraLocationManager) {
        ProviderLocationListener[] providerLocationListenerArr = cameraLocationManager.listeners;
        if (cameraLocationManager.camera != null && ((Camera) cameraLocationManager.camera).isRunning) {
            if (!PermissionUtils.hasAnyLocationPermission(cameraLocationManager.camera.getApplicationContext())) {
                Log.w("CameraLocationManager", "receivingLocationUpdates return, location permission check is fail.");
                return;
            }
            // Must run before locationManager is used below, since that field starts null.
            cameraLocationManager.initManagers();
            if (cameraLocationManager.camera.getApplicationContext().getSystemService("sec_location") != null) {
                if (cameraLocationManager.semLocationManager != null) {
                    // A new tracker replaces semListener on each call, and stopLocationUpdates
                    // removes whichever one is stored there.
                    cameraLocationManager.semListener = new LocationTracker(cameraLocationManager);
                    try {
                        cameraLocationManager.semLocationManager.requestLocationUpdates(true, cameraLocationManager.semListener);
                    } catch (SecurityException e) {
                        Log.e("CameraLocationManager", "startAddressRequest fail to request sem location update, ignore");
                    }
                    Log.d("CameraLocationManager", "startAddressRequest : SemLocationManager");
                }
                return;
            }
            try {
                cameraLocationManager.locationManager.requestLocationUpdates("network", 1000L, 100.0f, providerLocationListenerArr[1]);
            } catch (SecurityException e) {
                Log.e("CameraLocationManager", "receivingLocationUpdates fail to request location update, ignore");
            } catch (IllegalArgumentException e) {
                Log.e("CameraLocationManager", "receivingLocationUpdates failed : provider does not exist");
            }
            try {
                cameraLocationManager.locationManager.requestLocationUpdates("gps", 1000L, 100.0f, providerLocationListenerArr[0]);
            } catch (SecurityException e) {
                Log.e("CameraLocationManager", "receivingLocationUpdates fail to request location update, ignore");
            } catch (IllegalArgumentException e) {
                Log.e("CameraLocationManager", "receivingLocationUpdates failed : provider does not exist");
            }
            Log.d("CameraLocationManager", "receivingLocationUpdates : LocationManager");
            return;
        }
        Log.e("CameraLocationManager", "receivingLocationUpdates return, camera is not running.");
    }

    /**
     * The provider passed on the first call is kept for the life of the singleton and later
     * arguments are ignored; creating and reading under LOCK gives concurrent first callers the
     * same object.
     */
    public static CameraLocationManager getInstance(ContextProvider contextProvider) {
        CameraLocationManager cameraLocationManager;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new CameraLocationManager(contextProvider);
            }
            cameraLocationManager = instance;
        }
        return cameraLocationManager;
    }

    /**
     * Builds a single high-accuracy request and hands it to the settings checker. The result is
     * resolved through the given activity (request code 2035).
     */
    public static void requestHighAccuracyMode(final AppCompatActivity appCompatActivity) {
        Log.i("CameraLocationManager", "requestHighAccuracyLocationMode");
        // High accuracy, updates every 10 s and at most every 5 s.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(true)
                .build();
        // Only a resolvable failure acts, by launching the system dialog; its result comes back to
        // the activity's onActivityResult with request code 2035.
        LocationServices.getSettingsClient(appCompatActivity.getApplicationContext())
                .checkLocationSettings(settingsRequest)
                .addOnFailureListener(appCompatActivity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception ex) {
                        if (ex instanceof ResolvableApiException) {
                            try {
                                ((ResolvableApiException) ex).startResolutionForResult(appCompatActivity, 2035);
                            } catch (IntentSender.SendIntentException e) {
                                Log.w("CameraLocationManager", "requestHighAccuracyMode : " + e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Returns null when the location tag setting is 0, when the network provider is disabled, or
     * when an attach fragment holder lacks location permission. Otherwise it never returns null.
     * It starts from a new Location at 0,0 and replaces it with semLocation on the sec_location
     * path, or with the lastLocation of the first listener whose gps or network status is 2. The
     * log marks the result valid unless both coordinates are exactly 0, so an unreplaced
     * placeholder logs valid = false.
     */
    public final Location getCurrentLocation() {
        if (((Camera) this.camera).cameraSettings != null && ((Camera) this.camera).cameraSettings.getEffectiveValue(SettingKey.LOCATION_TAG) == 0) {
            Log.w("CameraLocationManager", "isLocationAvailable false, location tag is off.");
            return null;
        }
        initManagers();
        if (!this.locationManager.isProviderEnabled("network")) {
            Log.w("CameraLocationManager", "isLocationAvailable false, network provider is not enabled.");
            return null;
        } else if (((Camera) this.camera).attachFragmentHolder != null && !((Camera) this.camera).attachFragmentHolder.isLocationPermissionGranted()) {
            Log.w("CameraLocationManager", "isLocationAvailable false, attach mode not has location permission.");
            return null;
        } else {
            Log.d("CameraLocationManager", "isLocationAvailable true.");
            Location location = new Location("");
            if (this.camera.getApplicationContext().getSystemService("sec_location") == null) {
                for (ProviderLocationListener providerLocationListener : this.listeners) {
                    boolean hasFix = true;
                    // Status 2 is set when the listener receives a non-zero fix or the provider
                    // reports that status, so either flag at 2 makes lastLocation the candidate;
                    // lastLocation itself is never null.
                    if (!(providerLocationListener.gpsStatus == 2) && !(providerLocationListener.networkStatus == 2)) {
                        hasFix = false;
                    }
                    Location candidate = hasFix ? providerLocationListener.lastLocation : null;
                    if (candidate != null) {
                        location = candidate;
                        break;
                    }
                }
            } else if (this.semLocation != null) {
                location = this.semLocation;
            }
            StringBuilder builder = new StringBuilder("getCurrentLocation : valid = ");
            double latitude = location.getLatitude();
            ComposeMath.logAppendBool(builder, !(Double.compare(latitude, 0.0) == 0 && Double.compare(location.getLongitude(), 0.0) == 0), "CameraLocationManager");
            return location;
        }
    }

    /**
     * Fetches SemLocationManager, only when the sec_location service exists, and the platform
     * LocationManager, each at most once, so repeated calls are cheap; every path that reads
     * locationManager calls this first.
     */
    public final void initManagers() {
        if (this.camera.getApplicationContext().getSystemService("sec_location") != null && this.semLocationManager == null) {
            this.semLocationManager = (SemLocationManager) this.camera.getApplicationContext().getSystemService("sec_location");
        }
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) this.camera.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Returns true only when a background handler is running after the call, whether it was
     * started here or already present. A positive status counts as enabled only when it is 2 or 3;
     * zero or a negative value falls back to whether the network provider is enabled. When
     * location is disabled, it shows the accuracy guide dialog if that dialog is enabled and
     * allowed, otherwise a long toast, and returns false either way.
     */
    public final boolean requestLocation(int status) {
        if (((Camera) this.camera).cameraSettings.getEffectiveValue(SettingKey.LOCATION_TAG) == 0) {
            return false;
        }
        boolean locationEnabled;
        if (status > 0) {
            locationEnabled = status == 2 | status == 3;
        } else {
            initManagers();
            locationEnabled = this.locationManager.isProviderEnabled("network");
        }
        boolean guideAllowed = true;
        // The guide dialog is suppressed when the IS_COUNTRY_CHINA feature is on and PackageUtil
        // reports Play services disabled, so the toast below is shown instead.
        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA) && !PackageUtil.isGooglePlayServicesEnabled((Camera) this.camera)) {
            guideAllowed = false;
        }
        if (!locationEnabled) {
            if (((Camera) this.camera).appUpdateCheckManager.isDialogEnabled(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY) && guideAllowed) {
                ((Camera) this.camera).appUpdateCheckManager.showCameraDialog(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY);
                return false;
            }
            ContextProvider contextProvider = this.camera;
            initManagers();
            boolean gpsEnabled = this.locationManager.isProviderEnabled("gps");
            Activity activity = (Camera) contextProvider;
            View view = activity.getLayoutInflater().inflate(R.layout.location_tag_toast, null, false);
            ((TextView) view.findViewById(R.id.text)).setText(gpsEnabled ? R.string.location_tag_toast_message_need_improve_location_accuracy : R.string.location_tag_toast_message);
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        } else if (this.handlerThread != null) {
            Log.i("CameraLocationManager", "startHandler : Location already requested.");
            return true;
        } else {
            Log.i("CameraLocationManager", "startHandler");
            this.handlerThread = new HandlerThread("startHandler");
            this.handlerThread.start();
            // The handler runs on the new thread's looper, so the posted DispatchRunnable executes
            // off the calling thread.
            Handler handler = new Handler(this.handlerThread.getLooper());
            this.handler = handler;
            handler.post(new DispatchRunnable(this, 10));
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless a handler thread exists. quitSafely lets queued messages finish, and
     * join blocks the caller until the thread ends. The fields are cleared only afterwards, even
     * after an interrupt, so requestLocation can start a fresh thread next time.
     */
    public final void stopHandler() {
        if (this.handlerThread == null) {
            return;
        }
        Log.i("CameraLocationManager", "stopHandler - start");
        // Runs ActionConsumer(12) on the handler while its thread is still alive, before quitting
        // it.
        Optional.ofNullable(this.handler).ifPresent(new ActionConsumer(12));
        this.handlerThread.quitSafely();
        try {
            this.handlerThread.join();
        } catch (InterruptedException e) {
            Log.e("CameraLocationManager", "stopHandler : interrupted - " + e.getMessage());
        }
        this.handlerThread = null;
        this.handler = null;
        Log.i("CameraLocationManager", "stopHandler - end");
    }

    /**
     * pendingLocation is cleared first, whatever happens next. With no camera or no location
     * permission, it returns early and leaves the handler thread and all registrations in place.
     * Otherwise it stops the handler, removes the SemLocationManager listener and clears
     * semLocation, then removes each platform listener. It also resets each listener's statuses to
     * 1, so getCurrentLocation stops treating an old lastLocation as a fix.
     */
    public final void stopLocationUpdates() {
        ProviderLocationListener[] providerLocationListenerArr = this.listeners;
        this.pendingLocation = null;
        ContextProvider contextProvider = this.camera;
        if (contextProvider == null) {
            Log.e("CameraLocationManager", "stopLocationRequest return, camera context is null.");
        } else if (!PermissionUtils.hasAnyLocationPermission(contextProvider.getApplicationContext())) {
            Log.w("CameraLocationManager", "stopLocationRequest return, location permission check is fail.");
        } else {
            Log.i("CameraLocationManager", "stopLocationRequest");
            stopHandler();
            if (this.camera.getApplicationContext().getSystemService("sec_location") != null && this.semLocationManager != null && this.semListener != null) {
                this.semLocationManager.removeLocationUpdates(this.semListener);
                this.semLocation = null;
                Log.d("CameraLocationManager", "stopLocationRequest : SemLocationManager");
            }
            if (this.locationManager != null) {
                for (ProviderLocationListener providerLocationListener : providerLocationListenerArr) {
                    // Each removal has its own try, so a failure on one listener still lets the
                    // other be removed.
                    try {
                        this.locationManager.removeUpdates(providerLocationListener);
                        providerLocationListener.gpsStatus = 1;
                        providerLocationListener.networkStatus = 1;
                        Log.d("CameraLocationManager", "stopLocationRequest : LocationManager");
                    } catch (Exception e) {
                        Log.e("CameraLocationManager", "stopLocationRequest fail to remove location listeners, ignore");
                    }
                }
            }
        }
    }
}
