/*
 * Packs a failure message and an error number into JSON text with the braces removed. It then
 * broadcasts that text as an intent, together with fixed component fields and the app's package
 * name. Only receivers that hold the given permission get the broadcast.
 */
package com.sec.android.app.camera.logging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceQualityAnalyticsLogUtil {
    private static final String ACTION_APP_HQM_SEND_REQ = "com.sec.android.intent.action.APP_HQM_SEND_REQ";
    private static final String COMP_FEATURE = "CAMF";
    private static final String COMP_HIT_TYPE = "ph";
    private static final String COMP_ID = "Camera";
    private static final String COMP_MANUFACTURE = "sec";
    private static final String COMP_VER = "0.1";
    private static final String HQM_PERMISSION = "com.samsung.permission.HQM_NOTIFICATION_PERMISSION";
    private static final String JSON_CAMERA_FAILED_ERR_KEY = "CAME";
    private static final String JSON_CAMERA_FAILED_MSG_KEY = "CAMM";
    private static final int LOGGING_TYPE = 0;
    private static final String TAG = "DQALogUtil";

    public static void sendDQALog(Context context, String eventMessage, int errorNum) {
        String packageName = context.getPackageName();
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(JSON_CAMERA_FAILED_MSG_KEY, eventMessage);
            // The error number is stored as text, not as a JSON number.
            json.put(JSON_CAMERA_FAILED_ERR_KEY, Integer.toString(errorNum));
        } catch (JSONException e) {
            Log.e(TAG, "sendDQALog fail : JSONException");
        }
        // The braces are stripped from the whole string, including any that appear inside
        // eventMessage, so only the quoted pairs are left; e.g. the message "open" and errorNum 5
        // give the pairs "CAMM":"open" and "CAME":"5" joined by a comma.
        String message = json.toString().replaceAll("\\{", "").replaceAll("\\}", "");
        Intent intent = new Intent(ACTION_APP_HQM_SEND_REQ);
        intent.putExtra("Type", LOGGING_TYPE);
        intent.putExtra("Id", COMP_ID);
        intent.putExtra("HitType", COMP_HIT_TYPE);
        intent.putExtra("Ver", COMP_VER);
        intent.putExtra("MFG", COMP_MANUFACTURE);
        intent.putExtra("Feature", COMP_FEATURE);
        intent.putExtra("BDataSet", message);
        intent.putExtra("appID", packageName);
        context.sendBroadcast(intent, HQM_PERMISSION);
    }
}
