/*
 * Captures ArrayList<String> as a Gson TypeToken so Gson can rebuild a typed list of strings from
 * JSON.
 */
package com.sec.android.app.camera.flexible.quickshot;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QuickShotManager$1 extends TypeToken<ArrayList<String>> {
    public QuickShotManager$1() {
    }
}
