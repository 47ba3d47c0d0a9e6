/*
 * Captures HashMap<String, Integer> as a generic type that Gson can deserialize JSON into.
 */
package com.sec.android.app.camera.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SmartSwitchReceiver$CameraBackupRestoreTask$1 extends TypeToken<HashMap<String, Integer>> {
    public SmartSwitchReceiver$CameraBackupRestoreTask$1() {
    }
}
