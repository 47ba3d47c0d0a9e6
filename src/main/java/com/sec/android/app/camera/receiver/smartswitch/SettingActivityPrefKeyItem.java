/*
 * Backs up and restores free-text settings stored under raw preference key strings; the table
 * currently holds only the watermark subtext. Backup writes each stored key as an element whose
 * text is the saved value, substituting the EMPTY_TEXT marker for an empty one. Restore turns that
 * marker back into an empty string before saving, and accepts any other text without validation.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.ui.text.input.a_2;

import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * BackupItem to backup/restore preference keys(Ex. watermark_subtext) for the SettingActivity
 *
 */
public class SettingActivityPrefKeyItem implements SmartSwitchItem {
    private static final String TAG = "SettingActivityPrefKeyItem";
    private Context mContext;
    /**
     * Static key table; a false value would keep a key recognised but skipped in both directions.
     */
    private static final HashMap<String,Boolean> mBackupList = new HashMap<String, Boolean>() {
        {
            put("watermark_subtext", true);
        }
    };
    /**
     * Written in place of empty text so an empty string survives the round trip; a real saved
     * value equal to this marker restores as empty.
     */
    private static final String EMPTY_TEXT = "EMPTY_TEXT";

    public SettingActivityPrefKeyItem(Context context) {
        mContext = context;
    }

    @Override
    public void backup(XmlSerializer serializer) {
        try {
            for (Map.Entry<String, Boolean> entry : mBackupList.entrySet()) {
                String prefKey = entry.getKey();
                Boolean supportFeature = entry.getValue();
                if(SharedPreferencesHelper.contains(mContext, prefKey) && supportFeature){
                    serializer.startTag(null, prefKey.toLowerCase(Locale.US));
                    String savedPrefValue = SharedPreferencesHelper.loadPreferences(mContext, prefKey, "");
                    serializer.text(TextUtils.isEmpty(savedPrefValue) ? EMPTY_TEXT : savedPrefValue);
                    serializer.endTag(null, prefKey.toLowerCase(Locale.US));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        if (!mBackupList.keySet().contains(tag)) {
            a_2.logDebugWithString("No matched tag = ", tag, TAG);
            return false;
        }
        if (!mBackupList.get(tag)) {
            a_2.logDebugWithString("No feature = ", tag, TAG);
            return false;
        }
        SharedPreferencesHelper.savePreferences(mContext, tag, EMPTY_TEXT.equals(value) ? "" : value);
        return true;
    }
}
