/*
 * Radio-list page for the SWIPE_SHUTTER_BUTTON_TO setting, built on the base list page.
 * initContents inflates the layout and picks one of two label and value array pairs depending on
 * the quick-take feature. On tablets it also narrows and centers the content. Each onResume,
 * through updateContents, replays a looping Lottie animation chosen by tablet and dark mode, and
 * on tablets a configuration change recomputes the content width.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;

public class SwipeShutterButtonToActivity extends SubPageRadioListActivity {
    /**
     * Four animations cover tablet versus phone crossed with dark versus light. The theme comes
     * from mIsDarkMode, which the base onResume sets just before calling updateContents. A repeat
     * count of -1 makes Lottie loop without end.
     */
    private void updateLottieResource() {
        int lightLottieDarkFile;
        LottieAnimationView lottieAnimationView = findViewById(R.id.swipe_shutter_button_to_animation);
        if (FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            lottieAnimationView.setPadding(0, 0, 0, 0);
            lightLottieDarkFile = this.mIsDarkMode ? AppResources.raw.lottie_tab_setting_burstshot_guide_dark : AppResources.raw.lottie_tab_setting_burstshot_guide_light;
        } else {
            lightLottieDarkFile = this.mIsDarkMode ? AppResources.raw.lottie_setting_burstshot_guide_dark : AppResources.raw.lottie_setting_burstshot_guide_light;
        }
        lottieAnimationView.setAnimation(lightLottieDarkFile);
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.playAnimation();
    }

    @Override
    public void initContents() {
        // Must come first, so that the lookups here and the base initScreen find their views.
        setContentView(R.layout.swipe_shutter_button_to);
        FrameLayout.LayoutParams layoutParams;
        if (FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.inside_view).getLayoutParams();
            int dimension = (int) getResources().getDimension(AppResources.dimen.setting_list_width_tablet);
            // Full width unless opened from app settings on a display at least as wide as the
            // tablet list width. For example, with a list width of 840px, a 1200px display gives
            // 840 and an 800px display gives MATCH_PARENT.
            layoutParams.width = (getResources().getDisplayMetrics().widthPixels < dimension || !this.mIsFromApplicationSettings) ? ViewGroup.LayoutParams.MATCH_PARENT : dimension;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ((CoordinatorLayout) findViewById(R.id.layout)).setPadding(0, (int) getResources().getDimension(AppResources.dimen.camera_settings_popover_bottom_padding), 0, (int) getResources().getDimension(AppResources.dimen.camera_settings_popover_bottom_padding));
        }
        this.mKey = CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO;
        String string = getString(AppResources.string.Title_SwipeShutterTo);
        this.mTitle = string;
        setTitle(string);
        this.mDescription = getResources().getString(AppResources.string.swipe_shutter_button_to_description);
        // Both pairs must hold integer value strings that line up with their labels, as the base
        // click handler requires.
        if (FeatureChecker.isFeatureEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            this.mEntries = getResources().getStringArray(AppResources.array.swipe_shutter_to_list);
            this.mEntryValues = getResources().getStringArray(AppResources.array.swipe_shutter_to_value);
        } else {
            this.mEntries = getResources().getStringArray(AppResources.array.swipe_shutter_button_to_list);
            this.mEntryValues = getResources().getStringArray(AppResources.array.swipe_shutter_button_to_value);
        }
        // The base page logs each selection under this event id, and initScreen registers the
        // screen id.
        this.mEventId = SaLogEventId.SETTING_COMMON_HOLD_CAMERA_BUTTON_TO_SELECT;
        this.mScreenId = SaLogScreenId.SETTING_SWIPE_BUTTON_TO;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            // Only the width is recomputed, because gravity and padding from initContents do not
            // depend on the display width.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.inside_view).getLayoutParams();
            int dimension = (int) getResources().getDimension(AppResources.dimen.setting_list_width_tablet);
            layoutParams.width = (getResources().getDisplayMetrics().widthPixels < dimension || !this.mIsFromApplicationSettings) ? ViewGroup.LayoutParams.MATCH_PARENT : dimension;
        }
    }

    @Override
    public void updateContents() {
        // Called from the base onResume, so the animation restarts with the current theme each
        // time the page resumes.
        updateLottieResource();
    }
}
