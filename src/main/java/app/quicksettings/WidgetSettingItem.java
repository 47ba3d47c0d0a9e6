/*
 * Backs up and restores the settings of each home screen camera widget, with one XML element per
 * widget id. writeToXml asks WidgetInfoUpdater for every widget id and writes that widget's backup
 * string under a tag built from the "widget_info_" prefix and the id. applyValue takes the id back
 * out of the tag, rebuilds a WidgetInfo from the JSON, registers it with WidgetInfoUpdater and
 * asks CameraWidget to refresh that widget. The context field must be set before either method is
 * called.
 */
package app.quicksettings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.datastore.preferences.core.Preferences;

import b4.JsonObject;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;

import app.popup.ComposeMath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.camera.callback.CallbackDispatcher;

import org.xmlpull.v1.XmlSerializer;

import app.settings.ActionConsumer;

import app.camera2.SettingConsumerAlt;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;

public final class WidgetSettingItem implements SettingItem {
    public Context context;

    @Override
    public final boolean applyValue(String tag, String value) {
        // Any tag without the prefix is rejected before the id is parsed.
        if (!tag.startsWith("widget_info_")) {
            Log.w("WidgetSettingItem", "restore : Invalid tag = " + tag);
            return false;
        }

        int widgetId;
        try {
            // 12 is the length of "widget_info_", so "widget_info_42" yields id 42; a tag with a
            // non-numeric suffix logs and returns false.
            widgetId = Integer.parseInt(tag.substring(12));
        } catch (NumberFormatException e) {
            Log.w("WidgetSettingItem", "restore : Invalid tag = " + tag);
            return false;
        }
        Context context = this.context;
        WidgetInfoUpdater instance = WidgetInfoUpdater.getInstance(context);
        // An empty value restores the updater's default setting. That default is registered, but
        // it is not put into widgetInfos.
        WidgetInfo widgetInfo = TextUtils.isEmpty(value) ? instance.defaultSetting : new WidgetInfo();
        if (!TextUtils.isEmpty(value)) {
            JsonObject jsonObject = (JsonObject) WidgetInfoUpdater.gson.fromJson(value, JsonObject.class);
            for (SettingKey settingKey : (ArrayList<SettingKey>) WidgetInfoUpdater.optionKeys) {
                // Only keys present in the JSON are copied into widgetInfo; absent keys are
                // skipped by the Optional and keep the new object's values.
                Optional.ofNullable(jsonObject.get(settingKey.getTag())).ifPresent(new CallbackDispatcher(22, widgetInfo, settingKey));
            }
            for (String prefKey : (ArrayList<String>) WidgetInfoUpdater.prefKeys) {
                Optional.ofNullable(jsonObject.get(prefKey)).ifPresent(new SettingConsumerAlt(widgetInfo, prefKey, 0));
            }
            for (String imageKey : (List<String>) WidgetInfoUpdater.imageFileKeys) {
                Optional.ofNullable(jsonObject.get(imageKey)).ifPresent(new SettingConsumerAlt(widgetInfo, imageKey, 1));
            }
            Optional.ofNullable(jsonObject.get("widget_background_selected_cropped_image")).ifPresent(new ActionConsumer(widgetInfo, 13));
            instance.widgetInfos.put(widgetId, widgetInfo);
            Log.i("WidgetInfoUpdater", "loadWidgetInfo " + widgetId + " , " + widgetInfo);
        }
        // Registering and refreshing happen for both the default and the parsed widgetInfo, and
        // the method then returns true.
        instance.registerWidget(widgetId, context, widgetInfo);
        Preferences.Key key = CameraWidget.widgetPreferenceKey;
        CameraWidget.updateGlanceAppWidget(context.getApplicationContext(), widgetId, "restore");
        return true;
    }

    @Override
    public final void writeToXml(XmlSerializer serializer) {
        for (int widgetId : (List<Integer>) WidgetInfoUpdater.getInstance(this.context).getWidgetIds()) {
            String tag = ComposeMath.concatIntToString(widgetId, "widget_info_");
            // The try sits inside the loop, so an IOException on one widget is logged and the
            // remaining widgets are still written.
            try {
                serializer.startTag(null, tag);
                String backupString = WidgetInfoUpdater.getInstance(this.context).toBackupString(widgetId, this.context);
                serializer.text(backupString);
                serializer.endTag(null, tag);
                Log.i("WidgetSettingItem", "backup : tag=" + tag + ", value=" + backupString);
            } catch (IOException e) {
                Log.e("WidgetSettingItem", "IOException");
            }
        }
    }
}
