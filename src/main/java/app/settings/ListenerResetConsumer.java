package app.settings;

import android.os.Binder;
import android.view.Surface;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.control.RecordingState;
import app.camera2.CameraUtil;
import app.panorama.DispatchRunnable;
import app.recording2.RecordingManager;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import app.recording3.SessionHolder;
import app.recording3.SurfaceConfig;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.setting.SettingListView;
import com.sec.android.app.camera.setting.WidgetStartingModeActivity;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import zoom.ViewHolderCallbackConsumer;

/**
 * One Consumer whose work is chosen by action. Each index casts item to a fixed type, so passing
 * the wrong type throws ClassCastException.
 */
public final class ListenerResetConsumer implements Consumer {
   public final int action;

   public ListenerResetConsumer(int action) {
      this.action = action;
   }

   @Override
   public final void accept(Object item) {
      // Indices 0 to 13, 15, 16 and 20 drop a change or click listener from a Preference, so the
      // preference no longer references it.
      switch(this.action) {
      case 0: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 1: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 2: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 3: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceClickListener(null);
         return;
      }
      case 4: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 5: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceClickListener(null);
         return;
      }
      case 6: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 7: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceClickListener(null);
         return;
      }
      case 8: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 9: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceClickListener(null);
         return;
      }
      case 10: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 11: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 12: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 13: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 14: {
         // Clearing the adapter detaches the list's data from the view.
         SettingListView listView = (SettingListView)item;
         listView.setAdapter(null);
         return;
      }
      case 15: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 16: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 17: {
         TextInputLayout layout = (TextInputLayout)item;
         // Turns error display off on the layout.
         layout.setErrorEnabled(false);
         return;
      }
      case 18: {
         TextInputLayout layout = (TextInputLayout)item;
         layout.setErrorEnabled(false);
         return;
      }
      case 19: {
         RecyclerView view = (SettingListView)item;
         String[] titles = WidgetStartingModeActivity.secondFacingTitles;
         view.setAdapter(null);
         return;
      }
      case 20: {
         Preference preference = (Preference)item;
         preference.setOnPreferenceChangeListener(null);
         return;
      }
      case 21: {
         TextInputLayout layout = (TextInputLayout)item;
         layout.setErrorEnabled(false);
         return;
      }
      case 22: {
         TextInputLayout layout = (TextInputLayout)item;
         layout.setErrorEnabled(false);
         return;
      }
      case 23: {
         // item must be a SessionHolder that is a RecordingSessionController; its session field is
         // the RecordingManager used below.
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         // Only acts while recording; in any other state nothing happens. videoRecorder may be
         // null, and then the consumer is skipped.
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(new ViewHolderCallbackConsumer(6));
         }
         return;
      }
      case 24: {
         // The value is handed to a new thread, so accept returns before DispatchRunnable runs and
         // nothing orders that work against the caller.
         String value = (String)item;
         Binder token = CameraUtil.lcdFlashToken;
         (new Thread(new DispatchRunnable(value, 4))).start();
         return;
      }
      case 25: {
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(new ViewHolderCallbackConsumer(7));
         }
         return;
      }
      case 26: {
         RecordingManager manager = ((RecordingSessionController)(SessionHolder)item).session;
         if (manager.recordingState == RecordingState.RECORDING) {
            Optional.ofNullable(manager.videoRecorder).ifPresent(new ViewHolderCallbackConsumer(8));
         }
         return;
      }
      case 27: {
         SurfaceConfig config = (SurfaceConfig)item;
         Surface surface = config.getSurface();
         // Releases the config's Surface, so the surface must not be used afterwards.
         surface.release();
         return;
      }
      case 28: {
         RecordingSession session = (RecordingSession)item;
         session.release();
         return;
      }
      // Every other action index, including negative ones, expects a Map.Entry whose value is a
      // RecordingSession.
      default: {
         Map.Entry entry = (Map.Entry)item;
         RecordingSession session = (RecordingSession)entry.getValue();
         session.release();
         return;
      }
      }
   }
}
