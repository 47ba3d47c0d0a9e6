/*
 * Stand-in for Google Play services' ResolvableApiException (play-services-base's API failure that
 * the user can resolve): it carries the pending intent of the screen that resolves it.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {

    private final PendingIntent mResolution;

    public ResolvableApiException(PendingIntent resolution, String message) {
        super(message);
        mResolution = resolution;
    }

    /** Starts the resolution; its result comes back to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mResolution != null) {
            activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
