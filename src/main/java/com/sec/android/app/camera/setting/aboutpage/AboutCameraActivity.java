/*
 * Shows the camera's about page: an activity hosting one fragment that displays the version and,
 * when a particular store package is installed, checks for app updates. The activity sizes the
 * fragment container to the screen minus its bars and rebuilds the fragment view on configuration
 * changes. The fragment tracks the check in checkingStatus and starts AppUpdateCheckManager from
 * onResume. It receives the result through a broadcast receiver that is registered only between
 * onResume and onPause, and renders it with refreshConnectButton. When the IS_COUNTRY_CHINA
 * feature is on, network use first needs consent given in the information security dialog.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.InformationSecurityDialogBinding;

import app.camera.settings.ScreenId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;

import java.util.Optional;

import app.camera.scan.DialogCancelListener;

import app.analytics.SaLogUtil;

import app.settings.BaseSettingActivity;

import app.panorama.DispatchRunnable;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.device.AppUpdateCheckManager;
import app.camera.device.ReceiverUtils;

import camera.about.AboutDialogClickListener;

import com.sec.android.app.camera.setting.SettingListenerDispatcher;

import logging.DebugLogger;

public class AboutCameraActivity extends BaseSettingActivity {
    public final AppInfoMenuProvider aboutCameraHelper = new AppInfoMenuProvider(this);

    /** The app-info menu is the activity's options menu for as long as the owner lives. */
    static void addMenuProviderTo(AboutCameraActivity activity, AboutCameraActivity owner) {
        activity.addMenuProvider(activity.aboutCameraHelper, owner);
    }
    public ConnectivityManager connectivityManager;
    /**
     * The single fragment that onCreate places in the container; onConfigurationChanged detaches
     * and reattaches it.
     */
    public AboutCameraFragment aboutFragment;

    /**
     * In portrait, the navigation bar and action bar dimensions are subtracted from the screen
     * height; landscape starts from the full height. Both then subtract the theme's actionBarSize
     * when it resolves. For example, a 2400 px portrait screen with a 144 px nav bar and a 168 px
     * action bar gives 2088, and subtracting a 168 px actionBarSize leaves 1920.
     */
    public final void updateFragmentHeight() {
        View fragmentContainer = findViewById(R.id.fragment_container_layout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragmentContainer.getLayoutParams();
        Configuration config = getResources().getConfiguration();
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            int navBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
            Resources res = getResources();
            int actionBarHeight = res.getDimensionPixelSize(R.dimen.action_bar_height);
            int adjustedHeight = screenHeight - navBarHeight - actionBarHeight;
            params.height = adjustedHeight;
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            params.height = screenHeight;
        }
        TypedValue typedValue = new TypedValue();
        Context context = getApplicationContext();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            int barHeight = typedValue.data;
            // The packed attribute value is converted to pixels for the current display density.
            int complexDimension = TypedValue.complexToDimensionPixelSize(barHeight, getResources().getDisplayMetrics());
            int adjustedHeight = params.height - complexDimension;
            params.height = adjustedHeight;
        }
        fragmentContainer.setLayoutParams(params);
    }

    /**
     * Detaching and then reattaching the fragment rebuilds its view, so resources for the new
     * configuration apply. The detach is committed immediately so that it runs before the attach
     * is queued. The height is recomputed whether or not the fragment is added.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (aboutFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            AboutCameraFragment fragment = aboutFragment;
            FragmentTransaction transaction = fm.beginTransaction();
            FragmentTransaction detached = transaction.detach(fragment);
            detached.commitNowAllowingStateLoss();
            FragmentManager fm2 = getSupportFragmentManager();
            AboutCameraFragment fragment2 = aboutFragment;
            FragmentTransaction transaction2 = fm2.beginTransaction();
            FragmentTransaction attached = transaction2.attach(fragment2);
            attached.commitAllowingStateLoss();
        }
        updateFragmentHeight();
    }

    /**
     * A launch in multi-window mode finishes before any layout is set, so none of the setup below
     * runs.
     */
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (isInMultiWindowMode()) {
            finish();
            return;
        }
        setContentView(R.layout.about_camera_layout);
        View mainLayout = findViewById(R.id.layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new SettingListenerDispatcher(6));
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.app_bar);
        View collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        Context appContext = getApplicationContext();
        int themeColor = appContext.getColor(R.color.theme_appbar_color);
        toolbar.setBackgroundColor(themeColor);
        appBar.setBackgroundColor(themeColor);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) collapsingToolbar;
        collapsingToolbarLayout.setBackgroundColor(themeColor);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // this is never null, so the consumer always runs with this activity.
        Optional<AboutCameraActivity> activityOptional = Optional.ofNullable(this);

        activityOptional.ifPresent(new ResultDispatchConsumer(this, 0));

        aboutFragment = new AboutCameraFragment();
        FragmentManager fm = getSupportFragmentManager();
        int containerLayout = R.id.fragment_container_layout;
        FragmentTransaction transaction = fm.beginTransaction();
        FragmentTransaction replaced = transaction.replace(containerLayout, aboutFragment);
        replaced.commit();
        // The connectivity service is looked up by its service-name string.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        this.connectivityManager = connectivityManager;
        updateFragmentHeight();
        SaLogUtil.setScreenId(ScreenId.SETTING_ABOUT_CAMERA);
    }

    /**
     * Home finishes the activity but still passes the item to the base class, which decides the
     * return value.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Depends on its host: onCreate casts getActivity() to AboutCameraActivity, so the fragment
     * only works inside that activity.
     */
    public static class AboutCameraFragment extends Fragment {
        public TextView statusText;
        public Button updateButton;
        public Button openSourceButton;
        public ProgressBar progressBar;
        public View rootView;
        public AboutCameraActivity activity;
        /**
         * -2 means no check started and -1 a check running; 0 or 1 means up to date, 2 an update
         * available and 3 a failed check. The last four are the values refreshConnectButton
         * renders.
         */
        public int checkingStatus = -2;
        /**
         * Kept so that a second request while the dialog is showing is ignored, and so that
         * onDestroy can dismiss it.
         */
        public AlertDialog securityDialog = null;
        public Toast toast;
        public final AboutCameraClickListener updateClickListener = new AboutCameraClickListener(this);
        /**
         * Registered in onResume and unregistered in onPause, so results are received only while
         * the fragment is resumed.
         */
        public final UpdateCheckReceiver updateCheckReceiver = new UpdateCheckReceiver(this);

        public AboutCameraFragment() {
            Log.v("AboutCameraActivity", "AboutCameraFragment");
        }

        /**
         * Records the final status, swaps the spinner for the status text, and renders the result.
         */
        public final void onUpdateCheckCompleted(int status) {
            DebugLogger.logWithValue(status, "## onUpdateCheckCompleted : ", "AboutCameraActivity");
            checkingStatus = status;
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            refreshConnectButton(checkingStatus);
        }

        /**
         * -1 only shows the spinner. 0 and 1 show the up-to-date text and hide the button, and 2
         * shows the new-version text with the button. 3 shows the failure text and relabels the
         * button as retry. Any other value is logged and changes nothing.
         */
        public final void refreshConnectButton(int status) {
            if (status == -1) {
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            switch (status) {
                case 0:
                case 1:
                    statusText.setText(getString(R.string.your_application_is_up_to_date));
                    updateButton.setVisibility(View.GONE);
                    return;
                case 2:
                    statusText.setText(getString(R.string.new_version_is_available));
                    updateButton.setVisibility(View.VISIBLE);
                    return;
                case 3:
                    statusText.setText(getString(R.string.unable_to_check_for_updates));
                    updateButton.setText(getString(R.string.retry_button));
                    updateButton.setVisibility(View.VISIBLE);
                    return;
                default:
                    androidx.compose.animation.b.logWarningWithInt(status, "refreshConnectButton: there is no case for updating. ",
                            "AboutCameraActivity");
                    return;
            }
        }

        public final void showNoNetworkToast() {
            // Cancels the previous toast so repeated failures don't queue up.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(activity, getString(R.string.no_network_connection_error), Toast.LENGTH_LONG);
            toast.show();
        }

        /**
         * Builds a new consent dialog each time one is needed, unless one is already showing.
         */
        public final void showInformationSecurityDialog() {
            Dialog activeDialog = securityDialog;
            if ((activeDialog != null) && (activeDialog.isShowing())) {
                return;
            }
            LayoutInflater dialogInflater = LayoutInflater.from(getContext());
            InformationSecurityDialogBinding dialogBinding = DataBindingUtil.inflate(dialogInflater, R.layout.information_security_dialog, null, false, DataBindingUtil.getDefaultComponent());
            TextView titleTextView = dialogBinding.messageText;
            Context context = getContext();
            // The message is formatted with the app name as its only argument.
            Object[] args = {getString(R.string.app_name)};
            String message = context.getString(R.string.using_data_warning_dialog, args);
            titleTextView.setText(message);
            Context requiredContext = requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(requiredContext).setView(dialogBinding.getRoot());
            AboutDialogClickListener clickListener = new AboutDialogClickListener(this, 0);
            int positiveLabel = R.string.using_data_warning_dialog_button_allow;
            AlertDialog.Builder positiveBuilder = builder.setPositiveButton(
                    positiveLabel,
                    clickListener
            );
            int negativeLabel = R.string.using_data_warning_dialog_button_deny;
            AboutDialogClickListener clickListener2 = new AboutDialogClickListener(this, 1);
            AlertDialog.Builder negativeBuilder = positiveBuilder.setNegativeButton(
                    negativeLabel,
                    clickListener2
            );
            // Cancelling the dialog, as well as pressing allow or deny, is routed to listeners
            // bound to this fragment.
            DialogCancelListener cancelListener = new DialogCancelListener(this, 1);
            AlertDialog.Builder cancelBuilder = negativeBuilder.setOnCancelListener(cancelListener);
            AlertDialog dialog = cancelBuilder.create();
            // Stored before show, so onDestroy can dismiss it and repeated calls find it showing.
            securityDialog = dialog;
            dialog.show();
        }

        /**
         * Synchronized so that two overlapping calls cannot both move the status from -2 to -1 and
         * start two checks.
         */
        public final synchronized void startUpdateCheck(boolean fromUser) {
            boolean networkAllowed = true;
            Context context = getContext();
            // Without this feature, network use is allowed; with it, the stored consent decides
            // and defaults to not allowed.
            if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                String pref = "pref_network_connection_allowed_in_china_information_security_dialog";
                boolean loaded = DeviceUtils.getPreferenceBoolean(context, pref, false);
                networkAllowed = loaded;
            }
            Log.d("AboutCameraActivity", "isNetworkConnectionAgreedInInformationSecurityDialog = " + networkAllowed);

            if (networkAllowed) {
                Log.v("AboutCameraActivity", "startUpdateCheck : mCheckingStatus = " + checkingStatus);
                int status = checkingStatus;
                // Only an idle status starts a new check; a running or finished one is re-rendered
                // instead. For example, status 2 shows the update button again without checking
                // again.
                if (status == -2) {
                    checkingStatus = -1;
                    progressBar.setVisibility(View.VISIBLE);
                    Context ctx = getContext();
                    AppUpdateCheckManager manager = AppUpdateCheckManager.getInstance(ctx);
                    manager.checkAppUpdate();
                } else refreshConnectButton(status);
            } else {
                progressBar.setVisibility(View.GONE);
                // A user tap asks for consent; an automatic start records failure (3) instead.
                if (fromUser) showInformationSecurityDialog();
                else onUpdateCheckCompleted(3);
            }
        }

        @Override
        public final void onCreate(Bundle savedState) {
            super.onCreate(savedState);
            AboutCameraActivity parentActivity = (AboutCameraActivity) getActivity();
            activity = parentActivity;
            // A status saved under status survives recreation, so a finished result is shown again
            // without a new check. Without saved state, the field keeps -2.
            if (savedState != null) {
                String statusKey = "status";
                int restoredStatus = savedState.getInt(statusKey, -2);
                checkingStatus = restoredStatus;
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View fragmentView = inflater.inflate(R.layout.about_page_layout, container, false);
            rootView = fragmentView;
            // The update views are wired only when this package is installed. Otherwise they are
            // hidden and their fields stay unset, and onResume skips the update path using the
            // same check.
            String samsungAppsPackage = "com.sec.android.app.samsungapps";
            boolean hasSamsungApps = PackageUtil.isPackageInstalled(getContext(), samsungAppsPackage);
            if (hasSamsungApps) {
                TextView statusView = rootView.findViewById(R.id.about_page_available);
                statusText = statusView;
                Button updateButtonView = rootView.findViewById(R.id.about_page_update_button);
                updateButton = updateButtonView;
                updateButton.setOnClickListener(updateClickListener);
                ProgressBar progressBar = rootView.findViewById(R.id.about_progress);
                this.progressBar = progressBar;
            } else {
                rootView.findViewById(R.id.about_page_available).setVisibility(View.GONE);
                rootView.findViewById(R.id.about_page_update_button).setVisibility(View.GONE);
                rootView.findViewById(R.id.about_progress).setVisibility(View.GONE);
            }
            Button openSourceButtonView = rootView.findViewById(R.id.about_page_button_open_source);
            openSourceButton = openSourceButtonView;
            openSourceButton.setFocusable(true);
            // The open-source button shares the update button's listener.
            openSourceButton.setOnClickListener(updateClickListener);
            TextView versionTextView = rootView.findViewById(R.id.about_page_version);
            AboutCameraActivity parentActivity = activity;
            String packageName = parentActivity.getPackageName();
            // Stays empty if the package lookup fails, so the version label still formats.
            String versionName = "";
            PackageManager pm = activity.getPackageManager();
            try {
                android.content.pm.PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {}
            String formattedVersion = getString(R.string.version_name, versionName);
            versionTextView.setText(formattedVersion);
            // The spacer heights scale with display height, and getFraction with base 1 returns
            // the raw fraction. For example, a fraction of 0.05 on a 2000 px tall display gives
            // 100 px.
            Point screenSize = new Point();
            Display display = getContext().getDisplay();
            display.getSize(screenSize);
            View topEmptyView = rootView.findViewById(R.id.top_empty_view);
            ViewGroup.LayoutParams topParams = topEmptyView.getLayoutParams();
            float topMarginFraction = getResources().getFraction(R.fraction.about_page_margin, 1, 1);
            float topHeight = topMarginFraction * screenSize.y;
            topParams.height = (int) topHeight;
            topEmptyView.invalidate();
            topEmptyView.requestLayout();

            View midEmptyView = rootView.findViewById(R.id.mid_empty_view);
            ViewGroup.LayoutParams midParams = midEmptyView.getLayoutParams();
            float midMarginFraction = getResources().getFraction(R.fraction.about_page_margin, 1, 1);
            float midHeight = midMarginFraction * screenSize.y;
            midParams.height = (int) midHeight;
            midEmptyView.invalidate();
            midEmptyView.requestLayout();

            View bottomEmptyView = rootView.findViewById(R.id.bottom_empty_view);
            ViewGroup.LayoutParams bottomParams = bottomEmptyView.getLayoutParams();
            float bottomMarginFraction = getResources().getFraction(R.fraction.about_page_margin, 1, 1);
            float bottomHeight = bottomMarginFraction * screenSize.y;
            bottomParams.height = (int) bottomHeight;
            bottomEmptyView.invalidate();
            bottomEmptyView.requestLayout();

            View versionTopMarginView = rootView.findViewById(R.id.version_text_top_margin_view);
            ViewGroup.LayoutParams versionMarginParams = versionTopMarginView.getLayoutParams();
            // getDimension already returns pixels; the cast drops the fractional part.
            float versionMarginDp = getResources().getDimension(R.dimen.about_page_app_version_text_top_margin);
            int versionMarginPx = (int) versionMarginDp;
            versionMarginParams.height = versionMarginPx;
            versionTopMarginView.invalidate();
            versionTopMarginView.requestLayout();

            return rootView;
        }

        /**
         * Dismissing the consent dialog here keeps its window from outliving the fragment.
         */
        @Override
        public final void onDestroy() {
            String debugTag = "AboutCameraActivity";
            String message = "onDestroy";
            Log.v(debugTag, message);
            AlertDialog dialog = securityDialog;
            if (dialog != null) {
                dialog.dismiss();
                securityDialog = null;
            }
            super.onDestroy();
        }

        /**
         * Stops the running check. The receiver is unregistered below, so no result can arrive
         * after this; a status of -1 is reset to -2 so the next resume starts a fresh check.
         */
        @Override
        public final void onPause() {
            super.onPause();
            Context ctx = getContext();
            AppUpdateCheckManager manager = AppUpdateCheckManager.getInstance(ctx);
            Log.i("AppUpdateCheckManager", "stop");
            manager.stopUpdateCheckThread(false);
            int status = checkingStatus;
            if (status == -1) checkingStatus = -2;
            Context context = requireContext();
            ReceiverUtils.unregisterReceiver(context, updateCheckReceiver);
        }

        /**
         * The completion receiver is registered before any check can start, so a fast result is
         * not missed.
         */
        @Override
        public final void onResume() {
            String debugTag = "AboutCameraActivity";
            String message = "onResume";
            Log.v(debugTag, message);
            super.onResume();
            Context context = requireContext();
            IntentFilter filter = new IntentFilter("camera.action.UPDATE_CHECK_COMPLETED");
            ReceiverUtils.registerReceiver(context, updateCheckReceiver, filter);
            boolean hasSamsungApps = PackageUtil.isPackageInstalled(getContext(), "com.sec.android.app.samsungapps");
            if (hasSamsungApps) {
                Context ctx = getContext();
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService("phone");
                // With mobile data off and no Wi-Fi, the check is skipped: a toast is shown and
                // the status becomes 3.
                boolean dataEnabled = telephonyManager.isDataEnabled();
                if (!dataEnabled) {
                    Context ctx2 = getContext();
                    if (!CameraUtil.isWifiConnected(ctx2)) {
                        showNoNetworkToast();
                        onUpdateCheckCompleted(3);
                        return;
                    }
                }
                // Passed as a non-user start, so if consent is required but missing, this records
                // failure instead of showing the dialog.
                startUpdateCheck(false);
                // Posting through the update button runs the task on the UI thread after the
                // current pass.
                Runnable task = new DispatchRunnable(this, 2);
                updateButton.post(task);
            }
        }

    }
}
