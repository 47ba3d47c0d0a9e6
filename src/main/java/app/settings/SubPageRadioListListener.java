/*
 * Serves a radio list settings activity as both its row-click handler and its window-insets
 * listener. A click selects the row in the adapter, stores the matching entry value in the camera
 * settings and logs it. Insets become side margins, a taller collapsed app bar and a new scrollbar
 * padding through updateScrollbarPadding.
 */
package app.settings;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;
import com.google.android.material.appbar.AppBarLayout;
import com.sec.android.app.camera.R;

public final class SubPageRadioListListener implements OnApplyWindowInsetsListener, OnItemClickListener {
    public final RadioListActivityBase activity;

    public SubPageRadioListListener(RadioListActivityBase radioListActivityBase) {
        this.activity = radioListActivityBase;
    }

    @Override
    public final void onItemClick(int i) {
        RadioListActivityBase radioListActivityBase = this.activity;
        if (radioListActivityBase.settings == null) {
            Log.w("SubPageRadioListActivity", "onItemClick return, CameraSettings is null.");
            return;
        }
        Log.i("SubPageRadioListActivity", "onItemClick called with: position = [" + i + "]");
        RadioListAdapter radioListAdapter = radioListActivityBase.adapter;
        // An empty list and negative positions, such as a row that is no longer bound, are
        // ignored.
        if (radioListAdapter.items.length == 0 || i < 0 || i > radioListAdapter.items.length) {
            return;
        }
        radioListAdapter.selectedPosition = i;
        // Rebinds every row so the previously checked radio clears.
        radioListAdapter.notifyDataSetChanged();
        ((CameraSettings) radioListActivityBase.settings).setSettingValue(radioListActivityBase.settingKey, Integer.valueOf(radioListActivityBase.entryValues[i]));
        SaLogUtil.sendDetailString(radioListActivityBase.settingsItem, radioListActivityBase.entryValues[i]);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.leftMargin = insets.left;
        marginLayoutParams.bottomMargin = 0;
        marginLayoutParams.rightMargin = insets.right;
        marginLayoutParams.topMargin = 0;
        RadioListActivityBase radioListActivityBase = this.activity;
        AppBarLayout appBarLayout = (AppBarLayout) radioListActivityBase.findViewById(R.id.app_bar);
        // The collapsed height adds the top inset to the toolbar height; for example, a 56 px
        // toolbar under a 24 px status bar collapses to 80 px.
        appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
        appBarLayout.seslSetStatusBarInset(insets.top);
        radioListActivityBase.updateScrollbarPadding();
        View findViewById = radioListActivityBase.findViewById(R.id.sesl_floating_toolbar_layout);
        if (findViewById != null) {
            findViewById.setPadding(0, insets.top, 0, 0);
        }
        // Returned unconsumed, so child views still receive the same insets.
        return windowInsetsCompat;
    }
}
