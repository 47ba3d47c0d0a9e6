/*
 * Receives replies from the account service for the access-token request that SaCallbackService
 * sends. Only onReceiveAccessToken acts on a reply. It stores the country and region codes and the
 * check time through DeviceUtils, unregisters the callback and tells the owner the request is
 * finished. Every other reply is ignored.
 */
package account.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.msc.sa.aidl.ISACallback;

import app.camera2.DeviceUtils;

public final class SaCallback extends ISACallback.Stub {
    public final SaCallbackService owner;

    public SaCallback(SaCallbackService saCallbackService) {
        this.owner = saCallbackService;
    }

    @Override
    public final void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException {
        androidx.room.coroutines.b.logVerboseFlag("onReceiveAccessToken : ", "SACallbackService", isSuccess);
        SaCallbackService saCallbackService = this.owner;
        // Request ID 100 matches the ID that SaCallbackService passes to requestAccessToken.
        // Replies with another ID or no bundle skip the value updates but still run the steps
        // below.
        if (resultData != null && requestId == 100) {
            // A missing key becomes "FAIL". SaCallbackService.isBindRequired treats that as
            // unknown, so a failed reply makes the next check bind again.
            String countryCode = resultData.getString("cc", "FAIL");
            String regionMcc = resultData.getString("region_mcc", "FAIL");
            String regionCc = resultData.getString("region_cc", "FAIL");
            // The values are stored even on failure; the error code and message only go to the
            // log.
            if (!isSuccess) {
                Log.e("SACallbackService", "onReceiveAccessToken error_code: " + resultData.getString("error_code"));
                Log.e("SACallbackService", "onReceiveAccessToken error_message: " + resultData.getString("error_message"));
            }
            Log.i("SACallbackService", "onReceiveAccessToken region_mcc: " + regionMcc + ", region_cc: " + regionCc);
            DeviceUtils.putString((Context) saCallbackService.binding, "samsung_account_cc_value", countryCode);
            DeviceUtils.putString((Context) saCallbackService.binding, "samsung_account_region_mcc_value", regionMcc);
            DeviceUtils.putString((Context) saCallbackService.binding, "samsung_account_region_cc_value", regionCc);
        }
        // The check time is written for every reply, including one that updated no values.
        DeviceUtils.putLong((Context) saCallbackService.binding, "samsung_account_cc_time", System.currentTimeMillis());
        // Unregisters with the accountInfo handle that registerCallback returned, then completes,
        // so a single reply ends the whole request.
        saCallbackService.saService.unregisterCallback(saCallbackService.accountInfo);
        saCallbackService.complete();
    }

    /**
     * No-op; this callback is used only for access tokens.
     */
    @Override
    public final void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceiveRLControlFMM(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceiveRubinRequest(int requestId, boolean isSuccess, Bundle resultData) {
    }

    @Override
    public final void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle resultData) {
    }
}
