/*
 * Lets the user edit a filter name and returns the result to the caller as an activity result.
 * onCreate reads the crop rectangle, image path, original name and secure flag from the launch
 * intent, builds the text field with a length filter, and attaches the rename and cancel menu to a
 * divider button layout, a toolbar, or both, routing clicks to handleMenuItem. The rename button
 * starts enabled only when the trimmed text is non-empty. Values captured in onResume are compared
 * in onConfigurationChanged: density, font-scale, display-device or dark-mode changes finish with
 * RESULT_CANCELED, and an orientation change recreates the activity. Multi-window mode is refused
 * at creation and whenever it is entered later.
 */
package com.sec.android.app.camera;

import feature.FeatureChecker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.databinding.MenuCreateMyFilterEditNameBinding;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;

import java.util.Optional;

public class EditNameActivity extends AppCompatActivity {

    private static final String TAG = "EditNameActivity";
    /**
     * Result used whenever the activity closes because the environment changed rather than because
     * the user chose rename or cancel.
     */
    private static final int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;
    /**
     * Taken from the launch intent's isSecure extra; it also decides whether the window may appear
     * over the lock screen.
     */
    public boolean isSecure;
    public Rect cropCoordinate;
    public String imagePath;
    public MenuItem renameMenuItem;
    public String originName;
    /**
     * Set in onCreate from whether the trimmed text is non-empty; handleMenuItem swallows the
     * rename button while it is false.
     */
    public boolean renameEnabled = true;
    public MenuCreateMyFilterEditNameBinding binding;
    /**
     * Registered with the platform back dispatcher in onCreate and unregistered in onDestroy.
     */
    public final EditNameBackCallback backCallback = new EditNameBackCallback(this);
    /**
     * densityDpi, fontScale, darkModeEnabled and orientation are a configuration snapshot taken in
     * onResume that onConfigurationChanged compares the incoming configuration against.
     */
    public int densityDpi;
    public float fontScale;
    public boolean darkModeEnabled;
    public int orientation;
    /**
     * Starts at -1, is set in onCreate from the current configuration, and is updated when a
     * display-device change is seen.
     */
    public int displayDeviceType = -1;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density or font-scale changes close the editor with RESULT_CANCELED instead of relaying
        // it out; floatEquals is used because the font scale is a float.
        if (densityDpi != newConfig.densityDpi
                || !Util.floatEquals(fontScale, newConfig.fontScale) ) {
            Log.w(TAG, "onConfigurationChanged : Camera activity will be recreate because of " + (densityDpi != newConfig.densityDpi ? "density" : "font scale") + " change.");
            setResult(DEFAULT_RESULT_CODE);
            finish();
        }
        // On a display-device switch the field loses focus and the window is hidden before
        // finishing, and the result carries the launch intent with isDisplayDeviceChanged set,
        // unlike the other cancel paths, whose result has no intent.
        if (displayDeviceType != newConfig.semDisplayDeviceType) {
            binding.editName.clearFocus();
            setVisible(false);
            displayDeviceType = newConfig.semDisplayDeviceType;
            getIntent().putExtra("isDisplayDeviceChanged", true);
            setResult(DEFAULT_RESULT_CODE, getIntent());
            finish();
        }
        if (darkModeEnabled != Util.isDarkMode(newConfig)) {
            Log.w(TAG, "onConfigurationChanged : Camera activity will be recreated because DarkMode is changed.");
            setResult(DEFAULT_RESULT_CODE);
            finish();
        }
        // Orientation alone recreates the activity, so onCreate runs again and reselects which
        // bottom container and toolbar to show for the new orientation.
        if (orientation != newConfig.orientation) {
            recreate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the back callback, views and binding are set up.
        if (isInMultiWindowMode()) {
            Log.w(TAG, "onCreate : edit name does not support on multi window environments.");
            setResult(DEFAULT_RESULT_CODE);
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Lays out behind the navigation bar without a contrast scrim, and crossfades on rotation
        // instead of playing the rotate animation.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarContrastEnforced(false);
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(params);
        // Captured here, before the first onResume, because the layout choices below and the first
        // configuration change compare against them.
        orientation = getResources().getConfiguration().orientation;
        displayDeviceType = getResources().getConfiguration().semDisplayDeviceType;

        binding = MenuCreateMyFilterEditNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final Intent intent = getIntent();
        cropCoordinate = intent.getParcelableExtra("cropCoordinate");
        imagePath = intent.getStringExtra("imagePath");
        originName = intent.getStringExtra("name");
        isSecure = intent.getBooleanExtra("isSecure", false);
        setShowWhenLocked(isSecure);

        // A layout may hold a divider button layout, a toolbar, or both; if both exist,
        // renameMenuItem ends up as the toolbar's item because that assignment comes later.
        DividerButtonLayout mainDividerButtonLayout = findViewById(R.id.divider_button_layout);
        if (mainDividerButtonLayout != null) {
            mainDividerButtonLayout.b(R.menu.create_my_filter_edit_name_menu);
            renameMenuItem = mainDividerButtonLayout.getMenu().findItem(R.id.rename_button);
            mainDividerButtonLayout.setOnMenuItemClickListener(new EditNameListener(this, 2));
        }

        final CameraFeature featureFlag = CameraFeature.DEVICE_TYPE_FOLD;
        // The condition reduces to: landscape and not a foldable in flex mode. For example, a
        // non-fold device in landscape hides the container, while a foldable in flex-mode
        // landscape keeps it.
        if ((!FeatureChecker.isSupported(featureFlag)
                || (FeatureChecker.isSupported(featureFlag) && !FoldUtil.isFlexMode(this)))
                && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final View floatingBottomContainer = findViewById(R.id.floating_bottom_container);
            if (floatingBottomContainer != null) {
                floatingBottomContainer.setVisibility(View.GONE);
            }
        }

        final Toolbar oneUICollapsedToolbar = findViewById(R.id.toolbar);
        // The label lets the flex-mode branch skip menu inflation with break while the code after
        // the block still runs.
        toolbarSetup:
        if (oneUICollapsedToolbar != null) {
            final FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                // Flex-mode landscape is exactly the case in which the bottom container above
                // stayed visible.
                if (FeatureChecker.isSupported(featureFlag) && FoldUtil.isFlexMode(this)
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    floatingToolbarLayout.setVisibility(View.GONE);
                    // A hidden floating toolbar gets no menu
                    break toolbarSetup;
                } else {
                    floatingToolbarLayout.setBlurMode(0);
                }
            }
            oneUICollapsedToolbar.inflateMenu(R.menu.create_my_filter_edit_name_menu);
            renameMenuItem = oneUICollapsedToolbar.getMenu().findItem(R.id.rename_button);
            oneUICollapsedToolbar.setOnMenuItemClickListener(new EditNameListener(this, 3));
        }

        // The filter is seeded with the original name's length (0 if it is absent) and the maximum
        // from resources, and it reports errors into textInputError.
        final InputFilter[] inputFilters = {
                new NameLengthFilter(
                        originName != null ? originName.length() : 0,
                        getResources().getInteger(R.integer.my_filter_name_max_length),
                        binding.textInputError,
                        new EditNameListener(this, 0)
                )
        };
        binding.editName.setText(originName);
        // The same NameLengthFilter instance also watches text changes. The text is set before the
        // filters are installed, so the original name is not run through the filter.
        binding.editName.addTextChangedListener((NameLengthFilter) inputFilters[0]);
        binding.editName.setFilters(inputFilters);

        // For example, a null or all-space original name gives empty trimmed text and disables
        // rename.
        renameEnabled = !binding.editName.getText().toString().trim().isEmpty();
        if (renameMenuItem != null) {
            renameMenuItem.setEnabled(renameEnabled);
        }

        // The extra is cleared before the listener is attached so that a recreate, which keeps
        // this intent, does not act on the rectangle a second time.
        Rect nameViewRect = intent.getParcelableExtra("name_view_coordinate");
        if (nameViewRect != null) {
            getIntent().putExtra("name_view_coordinate", (Rect) null);
            binding.editName.addOnLayoutChangeListener(new LayoutChangeListener(6, EditNameActivity.this, nameViewRect));
        }
        View contentView = findViewById(R.id.create_my_filter_menu);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new EditNameListener(this, 1));
        // Requests insets right away so the listener is applied on the first layout pass.
        ViewCompat.requestApplyInsets(contentView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            Log.w(TAG, "onMultiWindowModeChanged : edit name does not support on multi window environments.");
            setResult(DEFAULT_RESULT_CODE);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on every resume so onConfigurationChanged compares against the configuration
        // last shown to the user.
        densityDpi = getResources().getConfiguration().densityDpi;
        fontScale = getResources().getConfiguration().fontScale;
        darkModeEnabled = Util.isDarkMode(getResources().getConfiguration());
        orientation = getResources().getConfiguration().orientation;

        // Focus goes to the field with the cursor after the last character, while the soft
        // keyboard is hidden whenever the view has an insets controller.
        binding.editName.requestFocus();
        binding.editName.setSelection(binding.editName.length());
        Optional.ofNullable(binding.editName.getWindowInsetsController()).ifPresent(insetsController
                -> insetsController.hide(WindowInsetsCompat.Type.ime()));
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under savedIntent as an intent. Unlike the rename result, it stores the raw
        // editable text and isSecure, and it has no view rectangle.
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("originName", originName);
        resultIntent.putExtra("name", binding.editName.getText());
        resultIntent.putExtra("cropCoordinate", cropCoordinate);
        resultIntent.putExtra("imagePath", imagePath);
        resultIntent.putExtra("isSecure", isSecure);
        outState.putParcelable("savedIntent", resultIntent);
    }

    /**
     * Returns true for the cancel and rename buttons and false for any other item, so other
     * handlers can still process it.
     */
    public final boolean handleMenuItem(@NonNull final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.cancel_button) {
            cancel();
            return true;
        } else if (id == R.id.rename_button) {
            if (!renameEnabled) {
                return true;
            }
            // When the name already exists in storage, the activity stays open with an error
            // message. In both branches the rename analytics event is sent afterwards.
            if (PlugInMyFilterStorage.isSameFilterNameExist(binding.editName.getText().toString())) {
                binding.textInputError.setText(getResources().getString(R.string.create_my_filter_error_already_name_exist));
            } else {
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("originName", originName);
                // Each whitespace character becomes a plain space; for example, a tab between two
                // words is returned as a single space.
                resultIntent.putExtra("name", binding.editName.getText().toString().replaceAll("\\s", " "));
                resultIntent.putExtra("cropCoordinate", cropCoordinate);
                resultIntent.putExtra("imagePath", imagePath);
                // The field's layout bounds, in its parent's coordinates, are sent back as the
                // name view rectangle.
                resultIntent.putExtra("name_view_coordinate", new Rect(binding.editName.getLeft(), binding.editName.getTop(), binding.editName.getRight(), binding.editName.getBottom()));
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
            SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_EDIT_NAME_RENAME_BUTTON);
            return true;
        }
        return false;
    }

    /**
     * Cancel still reports RESULT_OK. It returns the launch intent with only the name view
     * rectangle added. The cancel button and back both end here.
     */
    public final void cancel() {
        // Unlike rename, this reuses the launch intent, so the original name, image path, crop
        // rectangle and secure flag go back unchanged.
        Intent intent = getIntent();
        intent.putExtra("name_view_coordinate", new Rect(binding.editName.getLeft(), binding.editName.getTop(), binding.editName.getRight(), binding.editName.getBottom()));
        setResult(Activity.RESULT_OK, getIntent());
        finish();
        SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_EDIT_NAME_CANCEL_BUTTON);
    }
}
