/*
 * Filters the features settings list as the search text changes or is submitted. Both callbacks
 * find the FeaturesFragment in the activity's container, empty its current preference screen, and
 * install a new one built from the query text.
 */
package app.settings;

import androidx.appcompat.widget.SearchView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.FeaturesSettingActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final FeaturesSettingActivity activity;

    public SearchQueryListener(FeaturesSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        androidx.fragment.app.FragmentManager fm = this.activity.getSupportFragmentManager();
        FeaturesFragment frag = (FeaturesFragment) fm.findFragmentById(R.id.fragment_container_layout);
        // With no FeaturesFragment in the container the query is ignored, yet the event is still
        // reported as handled.
        if (frag != null) {
            androidx.preference.PreferenceScreen root = frag.getPreferenceScreen();
            // The old screen is emptied before the one built from the query replaces it.
            root.removeAll();
            androidx.preference.PreferenceScreen newRoot = frag.buildScreen(newText);
            frag.setPreferenceScreen(newRoot);
        }
        // Returning true tells SearchView the listener consumed the event, so it takes no default
        // action.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        androidx.fragment.app.FragmentManager fm = this.activity.getSupportFragmentManager();
        FeaturesFragment frag = (FeaturesFragment) fm.findFragmentById(R.id.fragment_container_layout);
        if (frag != null) {
            androidx.preference.PreferenceScreen root = frag.getPreferenceScreen();
            root.removeAll();
            androidx.preference.PreferenceScreen newRoot = frag.buildScreen(query);
            frag.setPreferenceScreen(newRoot);
        }
        // Submitting rebuilds exactly as typing does, so the list already matches the submitted
        // text.
        return true;
    }
}
