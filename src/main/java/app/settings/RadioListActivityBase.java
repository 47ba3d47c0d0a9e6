/*
 * Base screen for choosing one value of a camera setting from a radio list. Subclasses fill title,
 * description, entries, entryValues, settingKey and the logging ids in initContent, which onCreate
 * calls before it builds the toolbar, description and list. onCreate takes the settings store from
 * the launching intent and registers a back callback and a broadcast receiver, which onDestroy
 * unregisters. The row whose entry value equals the setting's current value is marked.
 * refreshSettings runs on every resume, and the screen closes in multi-window mode and recreates
 * itself when dark mode flips.
 */
package app.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import app.analytics.SaLogUtil;
import app.animation.BroadcastDispatcher;
import app.camera.device.ReceiverUtils;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import animators.BackNavigationCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SettingListView;

import java.util.Arrays;
import java.util.Optional;

public abstract class RadioListActivityBase extends BaseSettingActivity {

    /**
     * Built in onCreate from entries, while its selected row is looked up in entryValues, so the
     * two arrays must list the same options in the same order.
     */
    public RadioListAdapter adapter;

    /**
     * The same instance is registered with the back dispatcher in onCreate and unregistered in
     * onDestroy.
     */
    public final BackNavigationCallback backCallback;

    public SettingListView listView;

    /**
     * Listens for the camera start and secure camera finish actions from onCreate until onDestroy.
     */
    public final BroadcastDispatcher receiver;

    public SaLogEventId settingsItem;

    public ScreenId settingsGroup;

    /**
     * Set in onCreate from the intent parcel. Every read here casts it to the settings2 view.
     */
    public CameraSettings settings;

    public SettingKey settingKey;

    public String title;

    public String description;

    public String[] entryValues;

    public String[] entries;

    /**
     * Dark-mode state recorded on each resume; onConfigurationChanged compares the new
     * configuration against it.
     */
    public boolean darkMode = false;

    /**
     * Both helpers are created before onCreate. That way the exact instances registered there are
     * the ones onDestroy later unregisters.
     */
    public RadioListActivityBase() {
        this.receiver = new BroadcastDispatcher(this, 19);
        this.backCallback = new BackNavigationCallback(this, 14);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean dark = CameraUtil.isDarkMode(newConfig);
        boolean oldDark = this.darkMode;
        // Only an actual change in dark mode recreates the activity; other configuration changes
        // delivered here keep it alive.
        if (oldDark != dark) {
            Log.i("SubPageRadioListActivity", "onConfigurationChanged: will be recreated because DarkMode is changed.");
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SubPageRadioListActivity", "onCreate");
        // The screen is never shown in multi-window mode: it finishes before it reads the intent.
        if (this.isInMultiWindowMode()) {
            this.finish();
            return;
        }
        Intent intent = this.getIntent();
        Bundle extras = intent.getBundleExtra("camera-parcel");
        if (extras == null) {
            Log.w("SubPageRadioListActivity", "onCreate finish, Bundle is null.");
            this.finish();
            return;
        }
        // The main settings list (CameraPreferenceFragment.startDeeplinkActivity) hands its store,
        // setting.repository.CameraSettingsImpl, under "setting"; it is read through its settings2
        // view, as WatermarkActivity does.
        Parcelable settingsParcel = extras.getParcelable("setting");
        // A parcel of the interfaces CameraSettings type is not used itself; the shared settings2
        // instance is taken instead. Any other parcel is used as the store directly.
        this.settings = settingsParcel instanceof com.sec.android.app.camera.interfaces.CameraSettings
                ? app.camera.settings2.CameraSettings.instance : (CameraSettings) settingsParcel;
        // The check is on the parcel, after assignment. A null parcel fails instanceof, so
        // settings becomes null too, and the activity finishes before anything reads it.
        if (settingsParcel == null) {
            Log.w("SubPageRadioListActivity", "onCreate finish, CameraSettings is null.");
            this.finish();
            return;
        }
        OnBackInvokedDispatcher dispatcher = this.getOnBackInvokedDispatcher();
        BackNavigationCallback cb = this.backCallback;
        dispatcher.registerOnBackInvokedCallback(-2, cb);
        CameraSettings s = this.settings;
        // Whether the screen shows over the lock screen follows the store's secure-camera flag.
        boolean secure = ((app.camera.settings2.CameraSettings) s).isSecureCamera();
        this.setShowWhenLocked(secure);
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        String secureFinish = "camera.action.SECURE_CAMERA_FINISH";
        filter.addAction(secureFinish);
        // Registered on the application context, which is why onDestroy unregisters through the
        // same context.
        ReceiverUtils.registerReceiver(this.getApplicationContext(), this.receiver, filter);
        // Must run before the lines below, which read title, description, entries and entryValues.
        // The adapter's item count reads entries.length, so entries must not be null.
        this.initContent();
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        collapsingToolbar.setTitle(this.title);
        toolbar.setTitle(this.title);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NestedScrollView nestedScrollView = (NestedScrollView) this.findViewById(R.id.nestedScrollView);
        // Fading edge, floating-toolbar link and scroll handling are applied only when this view
        // exists in the layout.
        if (nestedScrollView != null) {
            int resId = R.color.status_bar_color;
            int edgeColor = this.getColor(resId);
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(edgeColor);
            FloatingToolbarLayout floatingTb = (FloatingToolbarLayout) this.findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingTb != null) {
                floatingTb.setNestedScrollView(nestedScrollView);
            }
            this.setScrollable(nestedScrollView);
        }
        LinearLayout subDescLayout = (LinearLayout) this.findViewById(R.id.sub_description_layout);
        int visible = 0;
        // 0 is View.VISIBLE, so the description block is always shown.
        subDescLayout.setVisibility(visible);
        TextView descView = (TextView) subDescLayout.findViewById(R.id.description);
        descView.setText(this.description);
        String[] entriesArr = this.entries;
        RadioListAdapter adapter = new RadioListAdapter(this, entriesArr);
        this.adapter = adapter;
        // One SubPageRadioListListener instance handles row clicks; a separate instance of it
        // handles window insets below.
        OnItemClickListener listener = new SubPageRadioListListener(this);
        adapter.itemClickListener = listener;
        RadioListAdapter adapter2 = this.adapter;
        adapter2.setHasStableIds(true);
        RadioListAdapter adapter3 = this.adapter;
        int currentValue = this.getCurrentValue();
        String[] values = this.entryValues;
        // The current value is matched as its decimal string. For example, value 2 with
        // entryValues {"0","1","2"} gives position 2. A value with no match gives -1, and then no
        // row is checked.
        adapter3.selectedPosition = Arrays.asList(values).indexOf(Integer.toString(currentValue));
        // The selection is set after construction, so rows are refreshed before the adapter is
        // attached.
        this.adapter.notifyDataSetChanged();
        SettingListView settingListView = (SettingListView) this.findViewById(R.id.dragList);
        this.listView = settingListView;
        RadioListAdapter adapter4 = this.adapter;
        settingListView.setAdapter(adapter4);
        ScreenId screenId = this.settingsGroup;
        SaLogUtil.setScreenId(screenId);
        CoordinatorLayout layout = (CoordinatorLayout) this.findViewById(R.id.layout);
        Resources res = this.getResources();
        int corner = res.getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        // The root layout and the scroll view get the same corner offset and theme background
        // colour.
        layout.semSetRoundedCorners(15, new Pair(corner, corner));
        Resources res2 = this.getResources();
        int bgColor = res2.getColor(R.color.theme_bg_color, null);
        layout.semSetRoundedCornerColor(15, bgColor);
        FrameLayout nestedScrollView2 = (NestedScrollView) this.findViewById(R.id.nestedScrollView);
        nestedScrollView2.semSetRoundedCorners(15, new Pair(corner, corner));
        Resources res3 = this.getResources();
        int bgColor2 = res3.getColor(R.color.theme_bg_color, null);
        nestedScrollView2.semSetRoundedCornerColor(15, bgColor2);
        Window window = this.getWindow();
        int flags = 512;
        window.setFlags(flags, flags);
        View rootView = this.findViewById(R.id.layout);
        OnApplyWindowInsetsListener windowInsetsListener = new SubPageRadioListListener(this);
        // Insets for the whole layout go through the listener, not the default handling.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, windowInsetsListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("SubPageRadioListActivity", "onDestroy");
        // listView is null when onCreate returned before finding the list, so the Optional skips
        // the reset in that case.
        Optional.ofNullable(this.listView).ifPresent(new ListenerResetConsumer(14));
        OnBackInvokedDispatcher dispatcher = this.getOnBackInvokedDispatcher();
        BackNavigationCallback cb = this.backCallback;
        dispatcher.unregisterOnBackInvokedCallback(cb);
        ReceiverUtils.unregisterReceiver(this.getApplicationContext(), this.receiver);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window mode closes the screen, matching the refusal to open in onCreate.
        if (isInMultiWindowMode) {
            this.finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // This menu item id closes the screen; every other item goes to the base class.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        boolean dark = CameraUtil.isDarkMode(config);
        // Captured here so that a later configuration change can be compared with the state the
        // screen was last shown in.
        this.darkMode = dark;
        // Subclasses reload their values on every return to the screen, not only on creation.
        this.refreshSettings();
    }

    public abstract void initContent();

    public abstract void refreshSettings();

    /**
     * Returns the effective value of settingKey from the store. onCreate calls it once to choose
     * the checked row, and subclasses may override it to supply a different current value.
     */
    public int getCurrentValue() {
        return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(this.settingKey);
    }
}
