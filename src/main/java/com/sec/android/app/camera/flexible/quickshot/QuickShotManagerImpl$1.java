/*
 * Anonymous Gson TypeToken that keeps the ArrayList<String> type available at runtime for
 * deserialization.
 */
package com.sec.android.app.camera.flexible.quickshot;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QuickShotManagerImpl$1 extends TypeToken<ArrayList<String>> {
    public QuickShotManagerImpl$1() {
    }
}
