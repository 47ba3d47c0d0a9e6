/*
 * Keeps the street address for the most recently requested coordinates, starting a
 * ReverseGeocoderTask only when the coordinates change and taking its result through onComplete.
 * execute stores the new coordinates before the task runs, so a later call with the same pair
 * reuses mPrevAddress and starts no task. After cancel, a late onComplete clears the current
 * address instead of storing it; the next execute that starts a task clears the cancelled flag.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.location.Geocoder;
import android.util.Log;

import java.util.Locale;

public class ReverseGeocoder implements ReverseGeocoderTask.Callback {
    private String TAG = "ReverseGeocoder";
    protected String mCurrentAddress = "";
    protected String mPrevAddress = "";
    protected double mPrevLatitude = 0;
    protected double mPrevLongitude = 0;
    protected boolean mCancelled = false;
    private Geocoder mGeocoder;

    public ReverseGeocoder(Context context) {
        this.mGeocoder = new Geocoder(context, Locale.getDefault());
    }

    public void onComplete(String result) {
        if (this.mCancelled) {
            this.mCurrentAddress = "";
            return;
        }
        // On every result, the previous address is set too, so a repeat request at the same
        // coordinates can return it.
        this.mPrevAddress = result;
        this.mCurrentAddress = result;
    }

    public void execute(float[] latLong) {
        ReverseGeocoderTask task;
        // The floats are widened to double and compared exactly, so the first request at exactly
        // 0,0 matches the initial fields and starts no task.
        if (latLong[0] == this.mPrevLatitude && latLong[1] == this.mPrevLongitude) {
            this.mCurrentAddress = this.mPrevAddress;
            return;
        }
        this.mPrevLatitude = (double) latLong[0];
        this.mPrevLongitude = (double) latLong[1];
        task = new ReverseGeocoderTask(this.mGeocoder, latLong, this);
        if (task != null) {
            try {
                this.mCancelled = false;
                task.execute(new Void[0]);
            } catch (IllegalStateException e2) {
                Log.secE(this.TAG, "Duplicated execution");
            }
        }
    }

    public void cancel() {
        this.mCancelled = true;
        this.mCurrentAddress = "";
    }

    public String getCurrentAddress() {
        return this.mCurrentAddress;
    }

    public void resetCurrentAddress() {
        this.mCurrentAddress = "";
    }
}
