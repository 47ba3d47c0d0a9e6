/*
 * Callback that receives a SwitchListPreference so the implementer can bind it.
 */
package app.settings;

import com.sec.android.app.camera.setting.SwitchListPreference;

public interface SwitchListBinder {
   void bind(SwitchListPreference preference);
}
