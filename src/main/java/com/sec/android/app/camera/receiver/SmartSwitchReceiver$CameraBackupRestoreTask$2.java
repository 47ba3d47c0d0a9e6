/*
 * Captures HashMap<String, Object> so that restorePreferences can have Gson read a preset's JSON.
 */
package com.sec.android.app.camera.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SmartSwitchReceiver$CameraBackupRestoreTask$2 extends TypeToken<HashMap<String, Object>> {
    public SmartSwitchReceiver$CameraBackupRestoreTask$2() {
    }
}
