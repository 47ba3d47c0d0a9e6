/*
 * A screen for reordering and hiding shooting modes. It finds or creates the retained ItemsLoader
 * fragment by tag and builds a ShootingModeGridView with an ItemsAdapter that becomes the loader's
 * owner. It also puts a cancel/done view in the action bar. Done and back both write every adapter
 * item's position and hidden flag to the provider in one batch, then finish; cancel only finishes.
 * A receiver for the shooting-modes-changed broadcast refreshes the grid, and configuration
 * changes rebuild the layout around the same loader.
 */
package com.sec.android.app.shootingmodemanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.GeneralUtil;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.shootingmodemanager.views.ItemsAdapter;
import com.sec.android.app.shootingmodemanager.views.ShootingModeGridView;

import java.util.ArrayList;

public class ManageShootingModeActivity extends Activity {
    private static final String TAG = "ManageShootingModeActivity";

    // Whether the done button is enabled; kept across layout re-initialization
    private static boolean enableDoneButton = false;
    private static final int REQUEST_SAMSUNG_APPS = 1;


    private static final String CONTENT_LOADER_FRAGMENT_TAG = "LoaderFragment";
    private static final String ACTION_SHOOTING_MODES_CHANGED = "com.samsung.android.action.SHOOTING_MODES_CHANGED";

    private ShootingModeGridView mGridView;


    private ActionBar mActionBar;
    private View mCustomView;
    private PackageChangeReceiver mPackageChangeReceiver;
    private Toast mHelpToast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * initializing static value
         */
        enableDoneButton = false;
        FragmentManager fm = getFragmentManager();
        // The lookup comes first because a retained loader survives activity recreation and
        // already holds the loaded list.
        ItemsLoader loaderFragment = (ItemsLoader)fm.findFragmentByTag(CONTENT_LOADER_FRAGMENT_TAG);

        if (loaderFragment == null) {
            loaderFragment = new ItemsLoader();
            fm.beginTransaction().add(loaderFragment, CONTENT_LOADER_FRAGMENT_TAG).commit();
        }

        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setTheme(R.style.Activity_WithActionBar_FullScreen);
        setContentView(R.layout.activity_shooting_mode);
        getActionBar().setDisplayShowCustomEnabled(true);
        mCustomView = getLayoutInflater().inflate(R.layout.custom_cancel_done, null);
        getActionBar().setCustomView(mCustomView);
        // Tablets keep the title and pin the custom view to the right, or to the left for
        // right-to-left layouts. Phones hide home and title and stretch the custom view to the
        // full display width.
        if(GeneralUtil.isTablet()) {
            if (getActionBar() != null) {
                getActionBar().setTitle(R.string.manage_shooting_modes);
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                        ShootingModeGridView.isRtl() ? Gravity.LEFT : Gravity.RIGHT);
                getActionBar().setCustomView(mCustomView, params);
            }
        } else {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            getActionBar().getCustomView().getLayoutParams().width = displaymetrics.widthPixels;
        }
        // initLayout has to follow setContentView because it looks up the buttons and the grid in
        // the inflated layout.
        initLayout(loaderFragment);
        mPackageChangeReceiver = new PackageChangeReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(mPackageChangeReceiver, new IntentFilter(ACTION_SHOOTING_MODES_CHANGED));
        mGridView.refreshView();
        mHelpToast = Toast.makeText(this, R.string.mode_effect_manager_help_text, Toast.LENGTH_LONG);
        mHelpToast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mPackageChangeReceiver);
        mGridView.onDestroy();
        if (mHelpToast != null) {
            mHelpToast.cancel();
            mHelpToast = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Wires the buttons and creates a fresh adapter that replaces any earlier owner of the loader.
     * It then restores the done button's state from the static flag.
     */
    private void initLayout(ItemsLoader loaderFragment) {
        findViewById(R.id.cancel_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManageShootingModeActivity.this.finish();
                    }
                });

        findViewById(R.id.save_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveOrder();

                        ManageShootingModeActivity.this.finish();
                    }
                });

        mGridView = (ShootingModeGridView) findViewById(R.id.gridview);
        ItemsAdapter adapter = new ItemsAdapter(this, mGridView, loaderFragment);
        loaderFragment.setOwner(adapter);
        mGridView.setAdapter(adapter);
        // The flag is static and reset only in onCreate, so a layout rebuilt after a configuration
        // change keeps the done button's enabled state.
        if (enableDoneButton) {
            setEnableItems();
        } else {
            setDisableItems();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(GeneralUtil.isTablet()) {
            // Both branches destroy the old grid and rebuild the layout. Phones first stretch the
            // action bar's custom view to the new display width.
            mGridView.onDestroy();
            setContentView(R.layout.activity_shooting_mode);
            initLayout( (ItemsLoader)getFragmentManager().findFragmentByTag(CONTENT_LOADER_FRAGMENT_TAG));
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            getActionBar().getCustomView().getLayoutParams().width = displaymetrics.widthPixels;

            mGridView.onDestroy();
            setContentView(R.layout.activity_shooting_mode);
            initLayout((ItemsLoader)getFragmentManager().findFragmentByTag(CONTENT_LOADER_FRAGMENT_TAG));
        }
    }

    /**
     * For each adapter position i, queues an update to the base URI with the item id appended,
     * setting sm_order to i and deleted to 1 when hidden. Example: a visible item with id 12 at
     * position 3 updates .../shooting_modes/12 with sm_order 3 and deleted 0. Failures are only
     * logged, and callers finish anyway.
     */
    private void saveOrder() {
        ItemsLoader loaderFragment = (ItemsLoader)getFragmentManager().findFragmentByTag(CONTENT_LOADER_FRAGMENT_TAG);
        ItemsAdapter adapter = mGridView.getItemsAdapter();
        int size = adapter.getCount();
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        for(int i = 0; i < size; ++ i) {

            ShootingModeItem infoItem = adapter.getItemInfo(i);

            ContentProviderOperation.Builder operationBuilder = ContentProviderOperation.newUpdate(
                Uri.withAppendedPath(loaderFragment.getBaseUri(), String.valueOf(infoItem.mId)));

           operationBuilder.withValue(ItemsLoader.ShootingModesColumns.ORDER, i)
                           .withValue(ItemsLoader.ShootingModesColumns.DELETED, booleanToInt(!infoItem.isVisible()));
           batch.add(operationBuilder.build());
        }

        try {
            // applyBatch sends all the row updates to the provider authority in a single call.
            getContentResolver().applyBatch(ItemsLoader.SHOOTING_MODE_AUTHORITY, batch);
        } catch(RemoteException e) {
            Log.secE(TAG, "Failed to save order", e);
        } catch(OperationApplicationException e) {
            Log.secE(TAG, "Failed to save order", e);
        }
    }

    private static int booleanToInt(boolean val) {
        return val ? 1 : 0;
    }

    public void setEnableItems() {
        // The static flag records the state so initLayout can reapply it after a rebuild. The
        // disabled form dims the button to half alpha.
        enableDoneButton = true;
        findViewById(R.id.save_button).setEnabled(true);
        findViewById(R.id.save_button).setAlpha(1f);
    }

    public void setDisableItems() {
        enableDoneButton = false;
        findViewById(R.id.save_button).setEnabled(false);
        findViewById(R.id.save_button).setAlpha(0.5f);
    }

    @Override
    public void onBackPressed() {
        // Back saves just like the done button, whether or not the done button is enabled.
        saveOrder();
        finish();
    }

    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each shooting-modes-changed broadcast triggers a grid refresh.
            mGridView.refreshView();
        }
    }
}
