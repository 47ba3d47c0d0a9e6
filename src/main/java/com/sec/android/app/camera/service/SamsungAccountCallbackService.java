/*
 * Refreshes the country code stored for the signed-in Samsung account in shared preferences.
 * isNeedToBind decides whether a refresh is due. bind starts a background HandlerThread and binds
 * to the account service, and the connection callback posts requestAccessToken to that thread.
 * That method registers a callback and asks for an access token with "cc" as an extra field. The
 * callback saves the code and the time, unregisters and calls notifyCompletion. unbind stops the
 * thread before releasing the binding.
 */
package com.sec.android.app.camera.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import logging.DebugLogger;

/**
 * Gets the country code from the Samsung account.
 */
public class SamsungAccountCallbackService extends AbstractCallbackService {

    private static final String TAG = "SACallbackService";
    private static final String SA_INTENT_ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    private static final String SA_INTENT_PACKAGE_NAME = "com.osp.app.signin";
    private static final String SA_INTENT_CLASS_NAME = "com.msc.sa.service.RequestService";
    /**
     * Sent with the token request and checked in the callback; a reply with any other id does not
     * save a country code.
     */
    private static final int CC_REQUEST_ID = 100;

    /**
     * Written by the connection callback and read later by requestAccessToken on the background
     * thread.
     */
    private IBinder mIBinder = null;
    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;
    private ISAService mSaService;
    /**
     * Returned by registerCallback and needed to unregister the callback once the reply arrives.
     */
    private String mRegistrationCode;
    private boolean mIsBound = false;

    final private ISACallback.Stub mSaCallback = new ISACallback.Stub() {
        @Override
        public void onReceiveAccessToken(int requestId, boolean result, Bundle data) throws RemoteException {
            DebugLogger.logBoolean("onReceiveAccessToken : ", TAG, result);
            if (data != null && requestId == CC_REQUEST_ID) {
                // "FAIL" is used when the bundle has no "cc" entry; a stored "FAIL" makes the next
                // isNeedToBind return true.
                String ccValue = data.getString("cc", "FAIL");
                if (!result) {
                    Log.e(TAG, "onReceiveAccessToken error_code: " + data.getString("error_code"));
                    Log.e(TAG, "onReceiveAccessToken error_message: " + data.getString("error_message"));
                }
                SharedPreferencesHelper.savePreferences(mContext, "samsung_account_cc_value", ccValue);
            }
            // The check time is stored on every reply, even when no country code was saved, which
            // delays the next refresh of a valid stored code.
            SharedPreferencesHelper.savePreferences(mContext, "samsung_account_cc_time", System.currentTimeMillis());
            mSaService.unregisterCallback(mRegistrationCode);
            notifyCompletion();
        }

        @Override
        public void onReceiveRLControlFMM(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceiveDisclaimerAgreement(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceiveChecklistValidation(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceivePasswordConfirmation(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceiveAuthCode(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceiveRubinRequest(int i, boolean b, Bundle bundle) {
        }

        @Override
        public void onReceiveSCloudAccessToken(int i, boolean b, Bundle bundle) {
        }
    };

    /**
     * Kept in a field so the same Runnable instance is posted each time.
     */
    private final Runnable mRequestAccessTokenRunnable = this::requestAccessToken;

    private final ServiceConnection saServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            mIBinder = service;
            // Moves the token request onto the background looper instead of running it on the
            // thread that delivers connection callbacks.
            mBackgroundHandler.post(mRequestAccessTokenRunnable);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "onServiceDisconnected");
            mSaService = null;
        }
    };

    public SamsungAccountCallbackService(Context context, ISAService service) {
        super(context);
        mSaService = service;
    }

    public SamsungAccountCallbackService(Context context) {
        super(context);
    }

    private String getPackageName() {
        if (mContext != null) {
            return mContext.getPackageName();
        }
        return null;
    }

    /**
     * Returns true only when a Samsung account exists and the stored code is missing or failed, or
     * is older than the update interval. For example, with a check time of 1000, a current time of
     * 5000 and an interval of 3000, 4000 > 3000 gives true.
     */
    private boolean isNeedToUpdateCountryCode(Context context) {
        // Check is there Samsung accounts or not.
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null) {
            return false;
        }
        Account[] accountList = accountManager.getAccountsByType("com.osp.app.signin");
        if (accountList.length > 0) {
            // Check to get the last country code time.
            String countryCode = SharedPreferencesHelper.loadPreferences(context, "samsung_account_cc_value", "NONE");
            if (countryCode.equals("FAIL") || countryCode.equals("NONE")) {
                return true;
            } else {
                long timeChecked = SharedPreferencesHelper.loadPreferences(context, "samsung_account_cc_time", 0L);
                long timeIntervalInCountryCode = AppsStubUtil.getAppUpdateCheckTimeInterval("com.sec.android.app.camera");
                return System.currentTimeMillis() - timeChecked > timeIntervalInCountryCode;
            }
        } else {
            // With no account, the stored code is reset to "NONE", so an account added later
            // triggers a refresh at once.
            SharedPreferencesHelper.savePreferences(context, "samsung_account_cc_value", "NONE");
            return false;
        }
    }

    private void requestAccessToken() {
        mSaService = ISAService.Stub.asInterface(mIBinder);
        // asInterface yields null for a null binder; completion is still reported so the caller is
        // not left waiting.
        if (mSaService == null) {
            Log.w(TAG, "mRequestAccessTokenRunnable return, because service is null");
            notifyCompletion();
            return;
        }

        try {
            Log.d(TAG, "mRequestAccessTokenRunnable : start to get code and token");
            Bundle bundle = new Bundle();
            String[] additionParams = new String[1];
            additionParams[0] = "cc"; /* CountryCode */
            bundle.putStringArray("additional", additionParams);
            mRegistrationCode = mSaService.registerCallback("YOUR_SA_CLIENT_ID", null, getPackageName(), mSaCallback);
            mSaService.requestAccessToken(CC_REQUEST_ID, mRegistrationCode, bundle);
        } catch (Exception e) {
            Log.e(TAG, "mRequestAccessTokenRunnable : " + e);
            notifyCompletion();
        }
    }

    private void startBackgroundHandler() {
        // Calling this again while the thread exists reuses it, so repeated binds do not start
        // extra threads.
        if (mBackgroundHandlerThread == null) {
            mBackgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
            mBackgroundHandlerThread.start();
            mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
        }
    }

    private void stopBackgroundHandler() {
        Log.v(TAG, "stopBackgroundHandler - start");

        if (mBackgroundHandlerThread != null) {
            // quitSafely lets messages already due finish, and join then blocks the caller until
            // the thread has ended.
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            mBackgroundHandlerThread = null;
        }
        Log.v(TAG, "stopBackgroundHandler - end");
    }

    @Override
    public void bind(CompleteListener listener) {
        Log.i(TAG, "bind");
        super.bind(listener);
        startBackgroundHandler();
        Intent intent = new Intent(SA_INTENT_ACTION);
        intent.setClassName(SA_INTENT_PACKAGE_NAME, SA_INTENT_CLASS_NAME);
        mContext.bindService(intent, saServiceConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isNeedToBind(Context context) {
        return isNeedToUpdateCountryCode(context);
    }

    @Override
    public void unbind() {
        Log.i(TAG, "unbind");
        super.unbind();
        // The thread is stopped before the service is unbound, so a pending requestAccessToken
        // finishes or is dropped first.
        stopBackgroundHandler();
        if (mIsBound) {
            mContext.unbindService(saServiceConnection);
            mIsBound = false;
        }
        // Dropping the reference makes a later requestAccessToken rebuild it from mIBinder rather
        // than reuse the old one.
        mSaService = null;
    }
}
