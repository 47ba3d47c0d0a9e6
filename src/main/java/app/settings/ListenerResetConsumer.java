/*
 * Detaches a listener, adapter or error state from one UI object, with the kind of object and the
 * call chosen by the action number given at construction. Many actions share the same body: most
 * clear a preference's change listener, a few clear its click listener, two clear a list view's
 * adapter and four turn off a text input layout's error display. Clearing these drops the
 * references the object held to its listener or adapter.
 */
package app.settings;


import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.setting.SettingListView;
import com.sec.android.app.camera.setting.WidgetStartingModeActivity;

import java.util.function.Consumer;


public final class ListenerResetConsumer implements Consumer {
   public final int action;

   /**
    * The action is fixed for the consumer's lifetime, so one instance handles only one kind of
    * item.
    */
   public ListenerResetConsumer(int action) {
      this.action = action;
   }

   @Override
   public final void accept(Object item) {
      // Any action outside 0 to 22 matches no case and does nothing.
      switch(this.action) {
      // Actions 0, 1, 2, 4, 6, 8, 10 to 13, 15, 16 and 20 clear the change listener; the item must
      // be a Preference or the cast throws.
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
      // Actions 3, 5, 7 and 9 clear the click listener instead, leaving any change listener in
      // place.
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
      // Actions 14 and 19 expect a SettingListView and set its adapter to null; case 19 holds it
      // as a RecyclerView, so SettingListView is a RecyclerView subtype.
      case 14: {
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
      // Actions 17, 18, 21 and 22 turn off error display on a TextInputLayout, which also hides
      // any error message it was showing.
      case 17: {
         TextInputLayout layout = (TextInputLayout)item;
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
      }
   }
}
