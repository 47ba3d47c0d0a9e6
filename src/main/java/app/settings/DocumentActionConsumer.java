package app.settings;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera.settings.impl.CameraSettingsImpl;

import java.util.function.Consumer;

/**
 * Action 0 unregisters the fragment's refresher for the given SettingKey. Any other value
 * registers it and refreshes. settings must be a CameraSettingsImpl or the cast fails.
 */
public final class DocumentActionConsumer implements Consumer {
   public final int action;
   public final DocumentSettingsFragment owner;

   public DocumentActionConsumer(DocumentSettingsFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void accept(Object item) {
      int action = this.action;
      DocumentSettingsFragment owner = this.owner;
      SettingKey key = (SettingKey)item;
      switch(action) {
      case 0: {
         int defaultMode = DocumentSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         DimChangeDispatcher refresher = owner.refresher;
         ((CameraSettingsImpl)settings).removeDimListener(key, refresher);
         return;
      }
      default: {
         int defaultMode = DocumentSettingsFragment.DEFAULT_MODE;
         CameraSettings settings = owner.settings;
         DimChangeDispatcher refresher = owner.refresher;
         ((CameraSettingsImpl)settings).addDimListenerAndRefresh(key, refresher);
         return;
      }
      }
   }
}
