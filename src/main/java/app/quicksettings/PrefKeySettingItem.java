/*
 * Backs up and restores free-text preferences addressed directly by their preference key string,
 * currently only "watermark_subtext". Values are written verbatim, except that an empty stored
 * value is written as a placeholder text that applyValue turns back into an empty string. The
 * context field is public and no constructor assigns it, so callers must set it before either
 * method runs.
 */
package app.quicksettings;

import app.animation.RecordingPresetMap;
import app.camera2.DeviceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class PrefKeySettingItem implements SettingItem {

    /**
     * Preference key to support flag; assigned to a HashMap in applyValue, so writeToXml visits
     * entries in no fixed order.
     */
    public static final RecordingPresetMap supportedPrefKeys;
    public Context context;

    static {
        supportedPrefKeys = new RecordingPresetMap();
        supportedPrefKeys.put("watermark_subtext", Boolean.TRUE);
    }

    @Override // app.quicksettings.SettingItem
    public final void writeToXml(XmlSerializer xmlSerializer) {
        Context context = this.context;
        try {
            for (Map.Entry entry : (Set<Map.Entry>) supportedPrefKeys.entrySet()) {
                String str = (String) entry.getKey();
                Boolean bool = (Boolean) entry.getValue();
                if (DeviceUtils.contains(context, str) && bool.booleanValue()) {
                    xmlSerializer.startTag(null, str.toLowerCase(Locale.US));
                    String F1 = DeviceUtils.getString(context, str, "");
                    // Empty values are stored as a placeholder text
                    if (TextUtils.isEmpty(F1)) {
                        F1 = "EMPTY_TEXT";
                    }
                    xmlSerializer.text(F1);
                    xmlSerializer.endTag(null, str.toLowerCase(Locale.US));
                }
            }
        } catch (IOException unused) {
            Log.e("SettingActivityPrefKeyItem", "IOException");
        }
    }

    @Override // app.quicksettings.SettingItem
    public final boolean applyValue(String str, String str2) {
        HashMap hashMap = supportedPrefKeys;
        // The tag must match the key exactly, including case.
        if (!hashMap.keySet().contains(str)) {
            Log.d("SettingActivityPrefKeyItem", "No matched tag = ".concat(str));
            return false;
        } else if (!((Boolean) hashMap.get(str)).booleanValue()) {
            Log.d("SettingActivityPrefKeyItem", "No feature = ".concat(str));
            return false;
        } else {
            // A value that really equals "EMPTY_TEXT" is also restored as an empty string.
            if ("EMPTY_TEXT".equals(str2)) {
                str2 = "";
            }
            // Any text is accepted and stored as-is; unlike the camera feature item, no value
            // check is made.
            DeviceUtils.putString(this.context, str, str2);
            return true;
        }
    }
}
