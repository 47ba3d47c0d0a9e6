/*
 * Handles a button on a widget settings dialog: action 0 leaves with RESULT_CANCELED, and any
 * other action saves the widget settings and leaves with RESULT_OK, returning the activity's own
 * intent each time.
 */
package app.settings;

import android.content.DialogInterface;

import com.sec.android.app.camera.setting.WidgetCustomActivity;

import java.util.List;

public final class WidgetDialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final WidgetCustomActivity activity;

   public WidgetDialogClickListener(WidgetCustomActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int action = this.action;
      WidgetCustomActivity activity = this.activity;
      switch(action) {
      case 0: {
         List keys = WidgetCustomActivity.widgetPreferenceKeys;
         activity.setResult(0, activity.getIntent());
         activity.finish();
         return;
      }
      default: {
         List keys = WidgetCustomActivity.widgetPreferenceKeys;
         // Saving comes before setResult and finish so the settings are stored before the activity
         // closes.
         activity.saveWidgetSettings();
         activity.setResult(-1, activity.getIntent());
         activity.finish();
         return;
      }
      }
   }
}
