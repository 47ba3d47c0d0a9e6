/*
 * Saves each launcher camera widget's settings as one XML element per widget id and restores them
 * from such elements. Restore parses the widget id from the tag, rebuilds the widget info from the
 * stored text, saves it and asks the widget to update.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import Interpolations.IntentFilterFactory;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class WidgetSettingItem implements SmartSwitchItem {
    private static final String TAG = "WidgetSettingItem";
    private Context mContext;

    public WidgetSettingItem(Context context) {
        mContext = context;
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // Each widget is written inside its own try, so an IOException is logged and the loop
        // moves on to the next id.
        for (int widgetId : WidgetInfoUpdater.getInstance(mContext).getWidgetIdList()) {
            String tag = IntentFilterFactory.concat(widgetId, "widget_info_");
            try {
                serializer.startTag(null, tag);
                String value = WidgetInfoUpdater.getInstance(mContext).getSmartSwitchBackupString(widgetId);
                serializer.text(value);
                serializer.endTag(null, tag);
                Log.i(TAG, "backup : tag=" + tag + ", value=" + value);
            } catch (IOException e) {
                Log.e(TAG, "IOException");
            }
        }
    }

    @Override
    public boolean restore(String tag, String value) {
        // Tags must begin with "widget_info_"; anything else is refused with false.
        if (!tag.startsWith("widget_info_")) {
            Log.w(TAG, "restore : Invalid tag = " + tag);
            return false;
        }

        // 12 is the length of "widget_info_", leaving only the id text; a remainder that is not an
        // integer, such as "widget_info_x", returns false.
        String widgetIdStr = tag.substring(12);
        int widgetId;
        try {
            widgetId = Integer.parseInt(widgetIdStr);
        } catch (NumberFormatException e) {
            Log.w(TAG, "restore : Invalid tag = " + tag);
            return false;
        }

        WidgetInfoUpdater widgetInfoUpdater =
                WidgetInfoUpdater.getInstance(mContext);
        WidgetInfoUpdater.WidgetInfo widgetInfo = widgetInfoUpdater.loadWidgetInfo(widgetId, value);
        widgetInfoUpdater.saveWidgetSettings(mContext, widgetInfo, widgetId);
        CameraWidget.Companion.updateGlanceAppWidget(mContext.getApplicationContext(), widgetId, "restore");
        return true;
    }
}
