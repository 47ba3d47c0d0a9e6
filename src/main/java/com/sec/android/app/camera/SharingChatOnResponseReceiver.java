/*
 * Listens for broadcasts and logs every action it receives; for the message send-result action it
 * shows a short toast with the shared-message string.
 */
package com.sec.android.app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class SharingChatOnResponseReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        // A null action is logged as null and matches no case, because the comparison calls equals
        // on the constant.
        String action = intent.getAction();
        Log.secI("ChatOn", "CameraChatonReceiver. action = " + intent.getAction());
        // Only the send-result broadcast shows a toast, and it is shown whatever the result extras
        // hold.
        if ("com.sec.chaton.chat.background.MESSAGE_SEND_RESULT".equals(action)) {
            intent.getBooleanExtra("result", false);
            intent.getIntExtra("result_code", -1);
            intent.getStringExtra("request_id");
            Toast.makeText(context, R.string.chaton_shared, Toast.LENGTH_SHORT).show();
        }
    }
}
