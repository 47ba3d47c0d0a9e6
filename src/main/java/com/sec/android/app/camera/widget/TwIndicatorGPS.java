/*
 * Shows GPS status on a TwGroupImageView with two static images and a frame animation for the
 * connecting state. setGPS moves among three states: disconnected and connected stop the animation
 * and show their image, while connecting starts the animation from a posted task that checks the
 * state again first. A repeated call with the same state is logged and ignored, and the state
 * starts at -1, so the first call always takes effect. clear and pause only stop the animation.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.sec.android.app.camera.R;

public class TwIndicatorGPS extends TwGroupImageView {
    protected static final String TAG = "TwIndicatorGPS";
    public static final int GPS_DISCONNECTED = 0;
    public static final int GPS_CONNECTING = 1;
    public static final int GPS_CONNECTED = 2;

    /**
     * Image indices registered in init, kept separate from the public state codes.
     */
    private static final int TAG_GPS_DISCONNECTED = 0;
    private static final int TAG_GPS_CONNECTED = 1;

    /**
     * Frame animation loaded from resources and set as the background only while connecting.
     */
    AnimationDrawable mAni;
    private int mGpsState;

    public TwIndicatorGPS(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGpsState = -1;
        init(attrs);
    }

    public TwIndicatorGPS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGpsState = -1;
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwIndicatorGPS);
        addImageId(0, attr.getResourceId(0, R.drawable.camera_indicator_gps_off));
        addImageId(1, attr.getResourceId(4, R.drawable.camera_indicator_gps_on));
        this.mAni = (AnimationDrawable)getResources().getDrawable(R.anim.gpsanimation);
        // Shows image 1 before any state is set.
        replaceBackground(1);
        attr.recycle();
    }

    public void clear() {
        mAni.stop();
    }

    public void pause() {
        mAni.stop();
    }

    public void setGPS(int gps) {
        if (mGpsState == gps) {
            Log.e(TAG, "duplicated setGPS is called");
        } else {
            mGpsState = gps;

            switch (gps) {
                case GPS_DISCONNECTED:
                    mAni.stop();
                    replaceBackground(TAG_GPS_DISCONNECTED);
                    break;

                case GPS_CONNECTING:
                    if (mAni.isRunning()) {
                        Log.i(TAG,"GPS animation is already running");
                    } else {
                        // Deferred with post so the drawable is set and started from the view's
                        // message queue; the state check inside drops the start if a later setGPS
                        // changed the state in the meantime.
                        post(new Runnable() {
                            public void run() {
                                if (mGpsState != GPS_CONNECTING) {
                                    return;
                                }
                                setBackgroundDrawable(mAni);
                                mAni.start();
                            }
                        });
                    }
                    break;

                case GPS_CONNECTED:
                    mAni.stop();
                    replaceBackground(TAG_GPS_CONNECTED);
                    break;
            }
        }
    }
}
