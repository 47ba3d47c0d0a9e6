/*
 * Hosts a FeaturesFragment under a collapsing toolbar, with a search menu and a reset action. The
 * fragment is added only on first creation and restored by the fragment manager after that. Search
 * queries go to a SearchQueryListener. Reset clears the "pref_debug_features" shared preferences,
 * records a reset flag, and replaces the fragment's preference screen with a freshly built one.
 * setSubCameraSettingTitle retitles both toolbars and needs onCreate to have run first.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceScreen;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;

import app.settings.FeaturesFragment;
import app.settings.SearchQueryListener;

import app.camera2.DeviceUtils;

public class FeaturesSettingActivity extends AppCompatActivity {

    /**
     * Set in onCreate; setSubCameraSettingTitle dereferences both, so it must not be called
     * earlier.
     */
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.features_setting_layout);
        // This runs only on first creation; on recreation the fragment manager restores the
        // existing FeaturesFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_layout, new FeaturesFragment())
                    .commit();
        }

        collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // Pads the root view by the system bar and cutout insets and consumes them, so child views
        // receive no insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), (v, insets) -> {
            int typeMask = WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout();
            Insets i = insets.getInsets(typeMask);
            v.setPadding(i.left, i.top, i.right, i.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    public void setSubCameraSettingTitle(String title) {
        // Both titles are set so the expanded and collapsed toolbar show the same text.
        collapsingToolbar.setTitle(title);
        toolbar.setTitle(title);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.features_setting_menus, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // Starts collapsed to its icon until tapped.
            searchView.setIconifiedByDefault(true);
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_reset) {
            String name = "pref_debug_features";
            // Null when no fragment is in the container; then reset changes nothing but the item
            // still counts as handled.
            FeaturesFragment screen = (FeaturesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout);
            if(screen != null) {
                SharedPreferences pref = screen.requireContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.clear();
                // apply clears the in-memory values at once and writes to disk in the background,
                // so the screen built below already reads the cleared preferences.
                edit.apply();
                // mark that the feature preferences have been reset
                DeviceUtils.putSharedPreferenceBoolean(screen.getContext(), "pref_key_preference_reset", true);
                // Old preferences are removed before the rebuilt screen replaces them.
                screen.getPreferenceScreen().removeAll();
                final PreferenceScreen preferenceScreen = screen.buildScreen("");
                screen.setPreferenceScreen(preferenceScreen);
            }

            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
