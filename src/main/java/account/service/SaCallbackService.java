/*
 * Fetches the account's country and region codes from an external account service and caches them.
 * isBindRequired checks the cached values and their age. bind starts a background HandlerThread
 * and binds the service. requestAccessToken turns the binder into ISAService, registers SaCallback
 * and asks for a token that carries the codes; SaCallback then stores the reply and completes.
 * unbind stops the thread and releases the connection. saService, accountInfo and binder are
 * shared between these steps and the callback.
 */
package account.service;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.msc.sa.aidl.ISAService;

import app.binding.AttachController;

import app.camera.device.InstallCallbackHolder;

import app.camera2.DeviceUtils;
import app.camera2.AppsStubUtil;

import app.service.ServiceConnectionAdapter;

public final class SaCallbackService extends AttachController {
    /**
     * Set on each requestAccessToken run and cleared by unbind; SaCallback also uses it to
     * unregister.
     */
    public ISAService saService;
    /**
     * Handle returned by registerCallback; both requestAccessToken and the unregisterCallback call
     * in SaCallback need it.
     */
    public String accountInfo;
    /**
     * Starts null; while it is null, asInterface returns null and requestAccessToken finishes the
     * request at once.
     */
    public IBinder binder = null;
    public Handler backgroundHandler = null;
    public HandlerThread backgroundThread = null;
    public final SaCallback callback = new SaCallback(this);
    /**
     * Method reference to requestAccessToken, so posting it runs one full register-and-request
     * cycle.
     */
    public final Runnable cleanupTask = this::requestAccessToken;
    public final ServiceConnectionAdapter connection = new ServiceConnectionAdapter(this, 2);
    private boolean isBound = false;

    public SaCallbackService(Context context) {
        super(context);
    }

    /**
     * The cleanup task (request.TaskRunnable2's kind 22 before, built only here). The binder is
     * converted on every run. A null service finishes the request at once instead of leaving it
     * pending.
     */
    private void requestAccessToken() {
        this.saService = ISAService.Stub.asInterface(this.binder);
        if (this.saService == null) {
            Log.w("SACallbackService", "mRequestAccessTokenRunnable return, because service is null");
            finishRequest();
            return;
        }
        try {
            Log.d("SACallbackService", "mRequestAccessTokenRunnable : start to get code and token");
            Bundle bundle = new Bundle();
            // Asks the token reply to carry these three extra values, which SaCallback reads back
            // under the same keys.
            bundle.putStringArray("additional", new String[]{"cc", "region_mcc", "region_cc"});
            ISAService saService = this.saService;
            Context context = (Context) this.context;
            // The returned handle ties the request and the later unregister to this callback; a
            // null context passes a null package name.
            this.accountInfo = saService.registerCallback("YOUR_SA_CLIENT_ID", null,
                    context != null ? context.getPackageName() : null, this.callback);
            // ID 100 is the value SaCallback checks before it reads the reply bundle.
            this.saService.requestAccessToken(100, this.accountInfo, bundle);
        } catch (Exception e) {
            Log.e("SACallbackService", "mRequestAccessTokenRunnable : " + e);
            finishRequest();
        }
    }

    @Override
    public final void bind(InstallCallbackHolder installCallbackHolder) {
        Log.i("SACallbackService", "bind");
        this.eventListener = installCallbackHolder;
        // The thread is created only once; another bind before unbind reuses it.
        if (this.backgroundThread == null) {
            HandlerThread handlerThread = new HandlerThread("SaBackgroundHandlerThread");
            this.backgroundThread = handlerThread;
            handlerThread.start();
            // The handler runs on the background thread's looper, so work posted to it stays off
            // the caller's thread.
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
        Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
        // An explicit component, so the bind targets only this package's service.
        intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        ((Context) this.binding).bindService(intent, this.connection, 1);
        this.isBound = true;
    }

    @Override
    public final String getTag() {
        return "SACallbackService";
    }

    @Override
    public final boolean isBindRequired(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            // With no account of this type there is nothing to fetch, so the stored codes are
            // reset to "NONE" and no bind is made.
            if (accountManager.getAccountsByType("com.osp.app.signin").length > 0) {
                String countryCode = DeviceUtils.getString(context, "samsung_account_cc_value", "NONE");
                // A stored code of "FAIL" or "NONE" means there is no usable value yet, so the
                // method falls through to return true.
                if (!countryCode.equals("FAIL") && !countryCode.equals("NONE")) {
                    String[] stubValues = AppsStubUtil.STUB_VALUES;
                    String accountRegionCC = DeviceUtils.getString(context, "samsung_account_region_cc_value", "NONE");
                    // A blank, "NONE" or "FAIL" region code counts as missing and forces a fresh
                    // query.
                    if (accountRegionCC == null || accountRegionCC.isEmpty() || "NONE".equals(accountRegionCC) || "FAIL".equals(accountRegionCC)) {
                        accountRegionCC = null;
                    }
                    if (accountRegionCC != null) {
                        // Example: the last check was stored at 1,000 ms and the interval is 500
                        // ms. At 1,400 ms the gap is 400, so no bind is needed; at 1,600 ms the
                        // gap is 600 and the method returns true.
                        long lastCheckTime = DeviceUtils.getLong(context, "samsung_account_cc_time");
                        // The stored values are still fresh enough, no need to query the account service again
                        if (System.currentTimeMillis() - lastCheckTime <= AppsStubUtil.getCheckInterval("com.sec.android.app.camera")) {
                            return false;
                        }
                    }
                }
                return true;
            }
            DeviceUtils.putString(context, "samsung_account_cc_value", "NONE");
            DeviceUtils.putString(context, "samsung_account_region_mcc_value", "NONE");
            DeviceUtils.putString(context, "samsung_account_region_cc_value", "NONE");
            return false;
        }
        return false;
    }

    @Override
    public final void unbind() {
        Log.i("SACallbackService", "unbind");
        this.eventListener = null;
        Log.v("SACallbackService", "stopBackgroundHandler - start");
        HandlerThread handlerThread = this.backgroundThread;
        if (handlerThread != null) {
            // quitSafely lets messages already due finish before the looper stops, and join then
            // waits for the thread to end before the reference is dropped.
            handlerThread.quitSafely();
            try {
                this.backgroundThread.join();
            } catch (InterruptedException ex) {
                // An interrupt ends the wait early; the thread reference is still cleared below.
                Log.e("SACallbackService", "stopBackgroundHandler : interrupted - " + ex.getMessage());
            }
            this.backgroundThread = null;
        }
        Log.v("SACallbackService", "stopBackgroundHandler - end");
        // Unbinds only after bind registered the connection, because unbinding an unregistered
        // connection throws.
        if (this.isBound) {
            ((Context) this.binding).unbindService(this.connection);
            this.isBound = false;
        }
        // Cleared so the next run takes the service again from the binder.
        this.saService = null;
    }
}
