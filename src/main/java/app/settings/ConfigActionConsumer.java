/*
 * Wraps listener registration for ShotSuggestionsFragment in a Consumer whose behaviour is fixed
 * by the action chosen at construction. Each call reads owner.cameraState and owner.refreshTask at
 * that moment, so it uses the fragment's current values rather than ones captured when the
 * consumer was built.
 */
package app.settings;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import java.util.function.Consumer;

/**
 * Action 0 unregisters the fragment's refreshTask for the given SettingKey. Any other value
 * registers it and refreshes. settings must be a app.camera.settings2.CameraSettings or the cast fails.
 */
public final class ConfigActionConsumer implements Consumer {
   public final int action;
   public final ShotSuggestionsFragment owner;

   public ConfigActionConsumer(ShotSuggestionsFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void accept(Object item) {
      int action = this.action;
      ShotSuggestionsFragment owner = this.owner;
      // The cast happens before the switch, so every action requires a SettingKey item; anything
      // else throws ClassCastException.
      SettingKey key = (SettingKey)item;
      switch(action) {
      case 0: {
         int defaultState = ShotSuggestionsFragment.DEFAULT_STATE;
         CameraSettings settings = owner.cameraState;
         DimChangeDispatcher refreshTask = owner.refreshTask;
         ((app.camera.settings2.CameraSettings)settings).removeDimListener(key, refreshTask);
         return;
      }
      default: {
         int defaultState = ShotSuggestionsFragment.DEFAULT_STATE;
         CameraSettings settings = owner.cameraState;
         DimChangeDispatcher refreshTask = owner.refreshTask;
         ((app.camera.settings2.CameraSettings)settings).addDimListenerAndRefresh(key, refreshTask);
         return;
      }
      }
   }
}
