/*
 * Delivers device orientation changes to registered listeners from one of two sources, chosen once
 * in the constructor. The SContext auto-rotation service is used when the sensor hub feature and
 * that service are available; otherwise Android's OrientationEventListener is used. enable and
 * disable switch the chosen source on and off, and with SContext, enable registers whichever
 * listener was passed to setSContextListener. SContext readings come back through
 * nofitySContextOrientationChanged, which converts them to degrees. Both paths end in
 * notifyOrientationChaged, which stores the latest value and calls each registered listener.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.hardware.scontext.SContextAttribute;
import android.hardware.scontext.SContextAutoRotationAttribute;
import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextManager;
import android.util.Log;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class CameraOrientationEventManager {

    private static final String SENSORHUB_SERVICE_NAME = "scontext";
    private static final String SENSORHUB_FEATURE_NAME = "com.sec.feature.sensorhub";
    private static final String TAG = "CameraOrientationEventManager";
    private static final int ORIENTATION_CHANGE_MARGIN_IN_DEGREE = 10;

    private SContextManager mSContextManager = null;
    private SContextListener mSContextListener = null;
    private boolean mIsAvailableSContextListener = false;
    private OrientationEventListener mOrientationListener = null;
    /**
     * Holds degrees as delivered (0 to 359 from the Android source, or 0/90/180/270 from SContext)
     * and is reset to ORIENTATION_UNKNOWN by disable.
     */
    private int mLastOrientation = 0;
    private ArrayList<CameraOrientationEventListener> mListenerList = null;

    public interface CameraOrientationEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        public static final int ORIENTATION_0 = 0;
        public static final int ORIENTATION_90 = 1;
        public static final int ORIENTATION_180 = 2;
        public static final int ORIENTATION_270 = 3;

        void onCameraOrientationChanged(int orientation);
    }

    protected CameraOrientationEventManager(Context applicationContext) {
        mListenerList = new ArrayList<CameraOrientationEventListener>();
        if (applicationContext.getPackageManager()
                .hasSystemFeature(SENSORHUB_FEATURE_NAME)) {
            mSContextManager = (SContextManager)
                    applicationContext.getSystemService(SENSORHUB_SERVICE_NAME);
            if (mSContextManager != null) {
                // 6: auto rotation service
                mIsAvailableSContextListener
                        = mSContextManager.isAvailableService(6);
            }
        }
        if (mIsAvailableSContextListener) {
            Log.i(TAG, "using SContextListener");
        } else {
            Log.i(TAG, "using OrientationEventListener of android");
            // Raw degree readings are passed through without rounding, so each change of even one
            // degree notifies listeners; unknown readings are dropped.
            mOrientationListener = new OrientationEventListener(applicationContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        Log.v(TAG, "android onOrientationChanged - ORIENTATION_UNKNOWN");
                        return;
                    }
                    if (mLastOrientation != orientation) {
                        mLastOrientation = orientation;
                        notifyOrientationChaged(mLastOrientation);
                    }
                }
            };
        }
    }

    protected void setSContextListener(SContextListener listener) {
        Log.d(TAG, "setSContextListener");
        mSContextListener = listener;
    }

    protected boolean isAvailableSContextOrienatationEventListener() {
        return mIsAvailableSContextListener;
    }

    protected void enable() {
        Log.d(TAG, "orientation listener enabled");
        if (mIsAvailableSContextListener) {
            SContextAttribute attribute = new SContextAutoRotationAttribute(0);
            mSContextManager.registerListener(mSContextListener, 6, attribute);
        } else {
            mOrientationListener.enable();
        }
    }

    protected void disable() {
        Log.d(TAG, "orientation listener disabled");
        if (mIsAvailableSContextListener) {
            mSContextManager.unregisterListener(mSContextListener, 6);
        } else {
            mOrientationListener.disable();
        }
        // The reset means a listener registered while disabled is told ORIENTATION_UNKNOWN at
        // once.
        mLastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    }

    protected void registerListener(CameraOrientationEventListener listener) {
        // A new listener immediately receives the last known value, before it is added to the
        // list.
        listener.onCameraOrientationChanged(mLastOrientation);
        mListenerList.add(listener);
    }

    protected void unregisterListener(CameraOrientationEventListener listener) {
        mListenerList.remove(listener);
    }

    private void notifyOrientationChaged(int orientation) {
        // Unknown values are dropped without touching mLastOrientation or calling any listener.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            Log.d(TAG, "notifyOrientationChaged - ORIENTATION_UNKNOWN");
            return;
        }
        mLastOrientation = orientation;
        // Listeners are called in registration order while the list's monitor is held.
        synchronized (mListenerList) {
            Iterator<CameraOrientationEventListener> iterator = mListenerList.iterator();
            while (iterator.hasNext()) {
                CameraOrientationEventListener listener = iterator.next();
                listener.onCameraOrientationChanged(mLastOrientation);
            }
        }
    }

    protected void nofitySContextOrientationChanged(int orientation) {
        int newOrientation = convertSContextOrientationToDegree(orientation);

        notifyOrientationChaged(newOrientation);
    }

    // convert orientation value defined in SContext to value defined in android
    private int convertSContextOrientationToDegree(int sContextOrientation) {
        int orientation = 0;
        // SContext 1 maps to 270 and 3 maps to 90, so a reading of 1 is delivered as 270; any
        // value other than -1 through 3 falls through and yields 0.
        switch (sContextOrientation) {
        case 0:
            orientation = 0;
            break;
        case 1:
            orientation = 270;
            break;
        case 2:
            orientation = 180;
            break;
        case 3:
            orientation = 90;
            break;
        case -1:
            orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
            break;
        }
        return orientation;
    }

    private int roundOrientation(int orientation) {
        int roundedOrientation = 0;
        // Angles from 55 up to but not including 305 are rounded to a right angle, with the bands
        // checked in order so overlaps go to the lower band: 140 gives 90 and 150 gives 180.
        // Anything else, such as 20 or 310, gives 0.
        if (315 - ORIENTATION_CHANGE_MARGIN_IN_DEGREE > orientation
                && orientation >= 45 + ORIENTATION_CHANGE_MARGIN_IN_DEGREE) {
            if (45 - ORIENTATION_CHANGE_MARGIN_IN_DEGREE <= orientation
                    && orientation < 135 + ORIENTATION_CHANGE_MARGIN_IN_DEGREE) {
                roundedOrientation = 90;
            } else if (135 - ORIENTATION_CHANGE_MARGIN_IN_DEGREE <= orientation
                    && orientation < 225 + ORIENTATION_CHANGE_MARGIN_IN_DEGREE) {
                roundedOrientation = 180;
            } else if (225 - ORIENTATION_CHANGE_MARGIN_IN_DEGREE <= orientation
                    && orientation < 315 + ORIENTATION_CHANGE_MARGIN_IN_DEGREE) {
                roundedOrientation = 270;
            }
        } else {
            roundedOrientation = 0;
        }
        return roundedOrientation;
    }
}
