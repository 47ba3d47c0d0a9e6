/*
 * Drives the create-my-filter menu by linking the view, a CreateMyFilterController, camera
 * settings and two external activities, one for cropping and one for editing the name. start()
 * reads the image path, the crop rectangle and any edited name from the camera activity's intent,
 * then hands the image to the controller. The controller calls back when the extracted preview is
 * ready, and the preview may be shown after a main-thread strength fade. Saving sends the filter
 * data to a provider service, and a local broadcast then selects the new filter. The mState field
 * decides which user actions are accepted and how stop() restores the filter settings.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.EditNameActivity;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.MyFilterActivity;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.ImageUtils;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import com.sec.android.app.camera.engine.core.request.RequestHelper;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class CreateMyFilterMenuPresenter extends AbstractMenuPresenter<CreateMyFilterMenuContract.View>
        implements CreateMyFilterMenuContract.Presenter, CreateMyFilterController.CreateMyFilterEventListener {
    private static final String TAG = "CreateMyFilterMenuPresenter";

    // Steps the filter strength down to the minimum level and back up to the maximum level.
    public class StrengthFadeOutInRunnable implements Runnable {
        /**
         * Fading out never goes below this level: the step that drops below it clamps the level
         * here and turns the fade around.
         */
        private static final int FILTER_MIN_INTENSITY_LEVEL = 5;
        /**
         * Delay in milliseconds between strength steps, so each step of one level is applied 50 ms
         * after the previous one.
         */
        private static final long MESSAGE_UPDATE_FILTER_STRENGTH_DELAY = 50;
        private boolean mIsFadeOut;
        /**
         * Overwritten by setStartFadeOut() before each run, so this starting value is only a
         * placeholder.
         */
        private int mStrengthLevel = 10;

        private StrengthFadeOutInRunnable() {
        }

        @Override
        public void run() {
            if (!updateFilterStrengthFadeOut()) {
                mHandler.postDelayed(mStrengthFadeOutInRunnable, MESSAGE_UPDATE_FILTER_STRENGTH_DELAY);
            } else {
                mView.updateCreateMyFilterLayout(true);
            }
        }

        /**
         * Runs at the turning point between fading out and fading in, which is where the extracted
         * filter preview is applied and the state becomes FILTER_PREVIEWING.
         */
        private void onFadeOutFinished() {
            setExtractedMyFilterPreview(mCameraSettings.get(mCameraContext.getFilterManager().getFilterSettingKey()));
        }

        /**
         * Writes the current level first and only then steps it, so each tick applies one level.
         * Returns true only when the fade-in passes 10. Example fade-out from 7: ticks write 7, 6,
         * 5; the level then drops to 4, is clamped to 5 and the fade turns around. Later ticks
         * write 5 through 10, and the next step to 11 ends the run. A starting level below 5, such
         * as 3, writes 3 once and then jumps to 5.
         */
        private boolean updateFilterStrengthFadeOut() {
            setMyFilterStrengthSetting(mStrengthLevel);

            if (mIsFadeOut) {
                mStrengthLevel--;
                if (mStrengthLevel < FILTER_MIN_INTENSITY_LEVEL) {
                    mStrengthLevel = FILTER_MIN_INTENSITY_LEVEL;
                    mIsFadeOut = false;
                    onFadeOutFinished();
                }
            } else {
                mStrengthLevel++;
                if (mStrengthLevel > 10) {
                    mStrengthLevel = 10;
                    return true;
                }
            }
            return false;
        }

        /**
         * A fade-out starts from the stored intensity for the current filter key. A fade-in alone
         * starts from 0 and applies the extracted preview at once. Example: with isFadeOut false,
         * the ticks write 0, 1, … 10 and then stop.
         */
        public void setStartFadeOut(boolean isFadeOut) {
            mIsFadeOut = isFadeOut;
            mStrengthLevel = mIsFadeOut ? mCameraSettings.get(mFilterIntensitySettingKeyMap
                    .get(mCameraContext.getFilterManager().getFilterSettingKey())) : 0;
            if (!mIsFadeOut) {
                onFadeOutFinished();
            }
        }
    }

    /**
     * Maps each of the five filter setting keys to its intensity key. A filter key not in this map
     * gives null from get().
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.Key> mFilterIntensitySettingKeyMap
            = initializeIntensitySettingKeyMap();
    /**
     * Bound to the main looper, so the fade ticks run on the UI thread whichever thread posts the
     * first tick.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final StrengthFadeOutInRunnable mStrengthFadeOutInRunnable = new StrengthFadeOutInRunnable();
    /**
     * Starts as IDLE and is set back to IDLE at the end of every stop().
     */
    private CreateMyFilterState mState = CreateMyFilterState.IDLE;
    // Registered in start() and unregistered in stop()
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            if ("camera.action.ACTION_MY_FILTER_INSERTED".equals(intent.getAction())) {
                // The insert broadcast is acted on only while a save started by
                // onSaveButtonClick() is pending; in any other state it is ignored.
                if (!getState().equals(CreateMyFilterState.SAVING)) {
                    Log.w(TAG, "onReceive : Returned. it's not saving state - " + getState());
                    return;
                }

                // The newest filter is taken to be the last one in PlugInFilterStorage, so its index is
                // the count minus one.
                final int newIndex = PlugInFilterStorage.getFilterCount() - 1;
                // Converts the list position into the database id that the FILTER command expects.
                int filterIndex = PlugInFilterStorage.getFilterDBIdByIndex(newIndex);
                // The menu collapses and the tips popup appears only if the FILTER command
                // succeeded.
                if (RequestHelper.executeCommand(mCameraContext, CommandId.FILTER, filterIndex)) {
                    mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
                    showEditingFiltersCreateGuidePopup();
                }
            }
        }
    };
    private CreateMyFilterController mCreateMyFilterController;

    public CreateMyFilterMenuPresenter(CameraContext cameraContext, CreateMyFilterMenuContract.View view,
            MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        // The presenter itself is passed as the event listener, so controller events come back
        // through the callback methods below.
        mCreateMyFilterController = new CreateMyFilterController(cameraContext.getApplicationContext(), this);
    }

    private String getDefaultNameText() {
        return PlugInMyFilterStorage.getNewMyFilterName(mCameraContext.getApplicationContext());
    }

    private CreateMyFilterState getState() {
        return mState;
    }

    /**
     * Sets ERROR and then relaunches, and launchCreateMyFilter() overwrites the state, so the
     * state ends as RELAUNCHING.
     */
    private void handleErrorCase() {
        setState(CreateMyFilterState.ERROR);
        mView.showErrorGuide();
        launchCreateMyFilter();
    }

    private EnumMap<CameraSettings.Key, CameraSettings.Key> initializeIntensitySettingKeyMap() {
        EnumMap<CameraSettings.Key, CameraSettings.Key> map = new EnumMap<>(CameraSettings.Key.class);
        map.put(CameraSettings.Key.BACK_PHOTO_FILTER, CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
        map.put(CameraSettings.Key.BACK_MACRO_FILTER, CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL);
        map.put(CameraSettings.Key.FRONT_PHOTO_FILTER, CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
        map.put(CameraSettings.Key.BACK_VIDEO_FILTER, CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
        map.put(CameraSettings.Key.FRONT_VIDEO_FILTER, CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
        return map;
    }

    /**
     * Checks for a duplicate name before checking for a blank one, so a name that is both
     * duplicate and blank shows only the duplicate message. Any name of spaces only counts as
     * empty.
     */
    private boolean isFilterNameAvailable(String filterName) {
        if (PlugInMyFilterStorage.isSameFilterNameExist(filterName)) {
            Log.w(TAG, "isFilterNameAvailable : Name is already exist");
            mView.showToastMessage(mCameraContext.getApplicationContext().getResources()
                    .getString(R.string.create_my_filter_error_already_name_exist));
            return false;
        }
        if (filterName.trim().length() == 0) {
            Log.w(TAG, "isFilterNameAvailable : Name is empty");
            mView.showToastMessage(mCameraContext.getApplicationContext().getResources()
                    .getString(R.string.create_my_filter_error_retry_button_text));
            return false;
        }
        return true;
    }

    /**
     * Returns the result of the CREATE_MY_FILTER command, which onBackKeyUp() passes on as its own
     * return value.
     */
    private boolean launchCreateMyFilter() {
        setState(CreateMyFilterState.RELAUNCHING);
        return RequestHelper.executeCommand(mCameraContext, CommandId.CREATE_MY_FILTER, 0);
    }

    /**
     * With shooting mode active, the selected image path is cleared and the FILTER_NONE command is
     * run. Otherwise only the stored filter setting is written to 0.
     */
    private void resetMyFilter() {
        if (mCameraContext.isShootingModeActivated()) {
            mCreateMyFilterController.clearSelectedImagePath();
            RequestHelper.executeCommand(mCameraContext, CommandId.FILTER_NONE, 0);
        } else {
            setMyFilterSetting(0);
        }
    }

    /**
     * Only the length of the name is logged, not the name itself. featureData needs at least 32
     * entries: the first 30 are logged as an array, and entries 30 and 31 are flags that count as
     * set only when exactly 1.0f.
     */
    private void sendSaLogForMyFilterInfo(String name, float[] featureData) {
        HashMap<SaLogEventKey, String> saLogEventKeyMap = new HashMap<>();
        saLogEventKeyMap.put(SaLogEventKey.CREATE_MY_FILTER_SAVE_NAME, String.valueOf(name.length()));
        // featureData[0] ~ featureData[29] is regression parameter values
        saLogEventKeyMap.put(SaLogEventKey.CREATE_MY_FILTER_SAVE_REGRESSION_PARAM,
                Arrays.toString(Arrays.copyOfRange(featureData, 0, 30)));
        saLogEventKeyMap.put(SaLogEventKey.CREATE_MY_FILTER_SAVE_ADDITIONAL_EFFECT,
                SaLogDetailConverter.getAdditionalEffect(featureData[30] == 1.0f, featureData[31] == 1.0f));
        SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_TAP_SAVE_BUTTON, saLogEventKeyMap);
    }

    /**
     * Both branches pass 10002 as the argument. The incoming index chooses only the command:
     * CREATE_MY_FILTER_EXTRACTED when it already equals 10002, and FILTER otherwise. Touch is
     * enabled again here after start() disabled it.
     */
    private void setExtractedMyFilterPreview(int initFilterIndex) {
        boolean isLaunchMyFilter = (initFilterIndex == 10002);
        RequestHelper.executeCommand(mCameraContext,
                isLaunchMyFilter ? CommandId.CREATE_MY_FILTER_EXTRACTED : CommandId.FILTER, 10002);
        setState(CreateMyFilterState.FILTER_PREVIEWING);
        mView.setEnableLayoutTouch(true);
        updateCreateMyFilterThumbnailBitmap();
    }

    private void setMyFilterSetting(int initFilterIndex) {
        // Writes to whichever filter key the filter manager currently reports, so the same call
        // affects photo, video or macro settings depending on the mode.
        mCameraSettings.set(mCameraContext.getFilterManager().getFilterSettingKey(), initFilterIndex);
    }

    /**
     * The intensity key is looked up from the current filter key through
     * mFilterIntensitySettingKeyMap.
     */
    private void setMyFilterStrengthSetting(int strengthLevel) {
        mCameraSettings.set(mFilterIntensitySettingKeyMap.get(mCameraContext.getFilterManager().getFilterSettingKey()),
                strengthLevel);
    }

    private void setState(CreateMyFilterState state) {
        Log.d(TAG, "setState : " + state.toString());
        mState = state;
    }

    /**
     * The tips popup is shown at most until it is shown once successfully. After that it is
     * disabled, so later saves skip it.
     */
    private void showEditingFiltersCreateGuidePopup() {
        if (!mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_CREATE_TIPS)) {
            return;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .showPopup(PopupLayerManager.PopupId.EDIT_FILTERS_CREATE_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .setPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_CREATE_TIPS, false);
        }
    }

    /**
     * Nothing is shown when shooting mode is inactive or while the flow is cropping or
     * relaunching. Otherwise recording mode picks a video menu, and a facing value of 1 picks a
     * FRONT menu. For the remaining back photo case, a MODE_CUSTOM_SETTING of 39 picks
     * MACRO_EFFECTS.
     */
    private void showEffectMenu() {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        if (getState() == CreateMyFilterState.CROPPING) {
            return;
        }
        if (getState() == CreateMyFilterState.RELAUNCHING) {
            return;
        }
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                mCameraContext.getLayerManager().getMenuLayerManager()
                        .showMenu(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS);
            } else {
                mCameraContext.getLayerManager().getMenuLayerManager()
                        .showMenu(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS);
            }
        } else {
            if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                mCameraContext.getLayerManager().getMenuLayerManager()
                        .showMenu(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS);
            } else {
                if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
                    mCameraContext.getLayerManager().getMenuLayerManager()
                            .showMenu(MenuLayerManager.MenuId.MACRO_EFFECTS);
                } else {
                    mCameraContext.getLayerManager().getMenuLayerManager()
                            .showMenu(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS);
                }
            }
        }
    }

    private void startCropActivity() {
        // The crop activity receives the current crop rectangle and image path, so the user can
        // refine the earlier crop. Its result comes back under request code 2037.
        final Intent CreateMyFilterIntent = new Intent(mCameraContext.getApplicationContext(),
                MyFilterActivity.class);
        CreateMyFilterIntent.putExtra("cropMode", 0);
        CreateMyFilterIntent.putExtra("cropCoordinate", mCreateMyFilterController.getCropRect());
        CreateMyFilterIntent.putExtra("imagePath", mCreateMyFilterController.getSelectedImagePath());
        CreateMyFilterIntent.putExtra("minCropSize", 300);
        CreateMyFilterIntent.putExtra("isSecure", mCameraContext.getCameraSettings().isSecureCamera());
        CreateMyFilterIntent.putExtra("cropViewUseThumbnail", true);
        CreateMyFilterIntent.putExtra("proRawOnlyPictureFormat",
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT));
        // The paused-preview snapshot is prepared before launching. If the launch fails, the
        // preview animation is cancelled so the screen does not stay in that state.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
        try {
            mCameraContext.getActivity().startActivityForResult(CreateMyFilterIntent, 2037);
        } catch (ActivityNotFoundException activityNotFoundException) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().cancelPreviewAnimation();
            Toast.makeText(mCameraContext.getContext(), R.string.activity_not_found_exception,
                    Toast.LENGTH_SHORT).show();
            Log.e(TAG, "startCropActivity : Activity is not installed, return.");
        }
    }

    /**
     * The name view's coordinate is passed along for the edit screen. start() later reads a
     * name_view_coordinate extra back from the camera activity's intent and plays the down
     * animation when it finds one.
     */
    private void startEditNameActivity(String filterName) {
        final Intent editMyFilterIntent = new Intent(mCameraContext.getApplicationContext(),
                EditNameActivity.class);
        editMyFilterIntent.putExtra("name", filterName);
        editMyFilterIntent.putExtra("cropCoordinate",
                mCreateMyFilterController.getCropRect());
        editMyFilterIntent.putExtra("imagePath",
                mCreateMyFilterController.getSelectedImagePath());
        editMyFilterIntent.putExtra("isSecure",
                mCameraContext.getCameraSettings().isSecureCamera());
        editMyFilterIntent.putExtra("name_view_coordinate",
                mView.getMyFilterNameViewCoordinate());
        try {
            mCameraContext.getActivity().startActivityForResult(editMyFilterIntent, 2039);
            // Face rectangles are turned off and guide lines are resized only after the activity
            // has started; a failed launch leaves them as they were.
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(false);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateGuideLineSize(
                    mCameraContext.getPreviewManager().getPreviewLayoutRect(), false);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(mCameraContext.getContext(), R.string.activity_not_found_exception,
                    Toast.LENGTH_SHORT).show();
            Log.e(TAG, "startEditNameActivity : Activity is not installed, return.");
        }
    }

    /**
     * The thumbnail is rebuilt for the view's current thumbnail layout size, so this is also
     * called when that layout changes.
     */
    private void updateCreateMyFilterThumbnailBitmap() {
        mView.setThumbnailBitmap(mCreateMyFilterController.getThumbnailBitmap(mView.getMyFilterThumbnailLayoutSize()));
        mView.updateCreateMyFilterLayout(true);
    }

    private void updateFilterName() {
        // The edited name is removed from the intent as soon as it is read, so it is applied once.
        // Later starts keep the controller's name, or use a new default name when the controller
        // has none.
        String editedName = mCameraContext.getActivity().getIntent().getStringExtra("MY_FILTER_EDIT_NAME");
        mCameraContext.getActivity().getIntent().removeExtra("MY_FILTER_EDIT_NAME");
        if (editedName != null) {
            mCreateMyFilterController.setFilterName(editedName);
        } else if (mCreateMyFilterController.getFilterName() == null) {
            mCreateMyFilterController.setFilterName(getDefaultNameText());
        }

        mView.setDefaultFilterName(mCreateMyFilterController.getFilterName());
    }

    @Override
    public void clear() {
        // Removes the intent extras that start() and updateFilterName() read, so a later start
        // does not reuse a stale image, crop or name.
        mCameraContext.getActivity().getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        mCameraContext.getActivity().getIntent().removeExtra("cropCoordinate");
        mCameraContext.getActivity().getIntent().removeExtra("MY_FILTER_EDIT_NAME");
        mCreateMyFilterController.clear();
    }

    // Override - CreateMyFilterMenuContract.Presenter

    public void injectMock(CreateMyFilterController controller) {
        // Replaces the controller built in the constructor. Callbacks from the replacement reach
        // this presenter only if it was built with this presenter as its listener.
        mCreateMyFilterController = controller;
    }

    @Override
    public void onAutoCropMyFilterFinished() {
        updateCreateMyFilterThumbnailBitmap();
    }

    @Override
    public boolean onBackKeyUp() {
        if (getState().equals(CreateMyFilterState.FILTER_PREVIEWING)
                || getState().equals(CreateMyFilterState.ERROR)) {
            SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_BACK_KEY);
            mCameraContext.getActivity().getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            return launchCreateMyFilter();
        }
        return true;
    }

    @Override
    public void onCreateMyFilterError() {
        Log.w(TAG, "onCreateMyFilterError");
        handleErrorCase();
    }

    @Override
    public void onExtractedMyFilterPreviewPrepared(boolean isFadeOut) {
        Log.d(TAG, "onExtractedMyFilterPreviewPrepared, isFadeOut : " + isFadeOut);

        if (isFadeOut) {
            mStrengthFadeOutInRunnable.setStartFadeOut(
                    mCameraSettings.get(mCameraContext.getFilterManager().getFilterSettingKey()) != 0);
            mHandler.post(mStrengthFadeOutInRunnable);
        } else {
            setExtractedMyFilterPreview(mCameraSettings.get(mCameraContext.getFilterManager().getFilterSettingKey()));
        }
    }

    @Override
    public void onNameClicked(String filterName) {
        // EDIT_NAME is set before the animation, so a stop() during the animation or the name
        // activity writes 10002 to the filter setting instead of resetting the filter.
        setState(CreateMyFilterState.EDIT_NAME);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                PreviewAnimationLayerManager.PreviewAnimationType.EDIT_FILTER,
                view -> {
                    startEditNameActivity(filterName);
                }, null);
        SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_TAP_EDIT_NAME);
    }

    /**
     * The beauty filter effect is off for the length of a long press and turned back on when the
     * press ends.
     */
    @Override
    public void onPreviewLongPressEnd() {
        mCameraSettings.set(CameraSettings.Key.BEAUTY_FILTER_EFFECT_ENABLED, 1);
    }

    @Override
    public void onPreviewLongPressStart() {
        mCameraSettings.set(CameraSettings.Key.BEAUTY_FILTER_EFFECT_ENABLED, 0);
        SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_PREVIEW_LONG_PRESSED);
    }

    @Override
    public void onSaveButtonClick(String name) {
        if (!isFilterNameAvailable(name)) {
            return;
        }

        // Touch stays disabled after the save request; the flow continues only when the insert
        // broadcast arrives in SAVING state.
        mView.setEnableLayoutTouch(false);
        mCameraContext.getActivity().getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        setState(CreateMyFilterState.SAVING);

        // An explicit package is set so that only the filter provider service handles this
        // request. The LUT bitmap is sent as a byte array together with the JSON, auxiliary data
        // and cropped thumbnail from the controller.
        final Intent saveMyFilterintent = new Intent("com.samsung.android.provider.filterprovider.INSERT_MYFILTER");
        saveMyFilterintent.setPackage("com.samsung.android.provider.filterprovider");
        saveMyFilterintent.putExtra("name", name);
        saveMyFilterintent.putExtra("filename", name + ".sel");
        saveMyFilterintent.putExtra("filter_data",
                ImageUtils.convertBitmapToByteArray(mCreateMyFilterController.getMyFilterSaveData().getMyFilterLut()));
        saveMyFilterintent.putExtra("json_data", mCreateMyFilterController.getMyFilterSaveData().getJsonData());
        saveMyFilterintent.putExtra("aux_data", mCreateMyFilterController.getMyFilterSaveData().getAuxData());
        saveMyFilterintent.putExtra("filter_thumbnail", mCreateMyFilterController.getCenterCroppedBitmapArray());

        mCameraContext.getApplicationContext().startService(saveMyFilterintent);

        sendSaLogForMyFilterInfo(name,
                mCreateMyFilterController.getMyFilterSaveData().getFeatureData());
    }

    @Override
    public void onThumbnailImageClick() {
        if (getState() != CreateMyFilterState.FILTER_PREVIEWING) {
            return;
        }

        setState(CreateMyFilterState.CROPPING);
        startCropActivity();
        SaLogUtil.sendSaLog(SaLogEventId.CREATE_MY_FILTER_TAP_THUMBNAIL);
    }

    @Override
    public void onUpdateThumbnailImageLayout() {
        updateCreateMyFilterThumbnailBitmap();
    }

    @Override
    public boolean onVolumeKeyDown() {
        // Returns true only when the VOLUME_KEY_TO setting equals 1.
        return (mCameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 1);
    }


    // Override - AbstractMenuPresenter

    @Override
    public void start() {
        Log.v(TAG, "start");
        // The receiver is registered before the image path check, so it stays registered after an
        // early error return until stop() runs.
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(),
                mLocalBroadcastReceiver, new IntentFilter("camera.action.ACTION_MY_FILTER_INSERTED"));

        // A start from the picker clears the controller's old data once; the flag is removed so
        // later restarts keep the data.
        if (mCameraContext.getActivity().getIntent().getBooleanExtra("CREATE_MY_FILTER_FROM_PICKER", false)) {
            mCameraContext.getActivity().getIntent().removeExtra("CREATE_MY_FILTER_FROM_PICKER");
            mCreateMyFilterController.clearData();
        }

        String imagePath = mCameraContext.getActivity().getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        // Without an image path the error guide is shown and creation is relaunched at once; the
        // preview steps below are skipped.
        if (imagePath == null) {
            Log.w(TAG, "start : image path is null, return.");
            handleErrorCase();
            return;
        }

        setState(CreateMyFilterState.PREPARING);
        updateFilterName();
        Rect editNameViewCoordinate = mCameraContext.getActivity().getIntent().getParcelableExtra(
                "name_view_coordinate");
        if (editNameViewCoordinate != null) {
            // The coordinate is cleared by storing null, so the down animation plays only on the
            // first start after the name editor returns.
            mCameraContext.getActivity().getIntent().putExtra("name_view_coordinate", (Parcelable) null);
            mView.startEditNameViewDownAnimation();
        }

        // The layout stays non-touchable until setExtractedMyFilterPreview() enables it again once
        // the controller has prepared the preview.
        mView.setEnableLayoutTouch(false);
        mView.updateCreateMyFilterLayout(false);

        // The crop rectangle is read once and removed, then passed to the controller, possibly as
        // null.
        Rect cropCoordinate = mCameraContext.getActivity().getIntent().getParcelableExtra("cropCoordinate");
        mCameraContext.getActivity().getIntent().removeExtra("cropCoordinate");
        mCreateMyFilterController.start(imagePath, cropCoordinate);

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER, true);

        SaLogUtil.setSaScreenId(SaLogScreenId.MY_FILTER);
    }

    @Override
    public void stop() {
        Log.v(TAG, "stop");
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(),
                mLocalBroadcastReceiver);

        // CROPPING, RELAUNCHING and EDIT_NAME write 10002 to the current filter setting.
        // FILTER_PREVIEWING leaves the settings alone. SAVING shows the matching effects menu and
        // clears the controller's data. IDLE, PREPARING and ERROR reset the filter.
        switch (getState()) {
            case CROPPING:
            case RELAUNCHING:
            case EDIT_NAME:
                setMyFilterSetting(10002);
                break;
            case FILTER_PREVIEWING:
                break;
            case SAVING:
                showEffectMenu();
                mCreateMyFilterController.clearData();
                break;
            default:
                resetMyFilter();
                break;
        }
        // The state becomes IDLE before the controller is stopped, so any insert broadcast
        // arriving later is ignored even if unregistering comes too late.
        setState(CreateMyFilterState.IDLE);

        mCreateMyFilterController.stop();

        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER, false);

        mView.cancelToastMessages();
        mView.hideThumbnailGroup();
        mView.setThumbnailBitmap(null);
        // Removes any pending fade tick, so the runnable cannot keep writing strength values after
        // the menu is gone.
        mHandler.removeCallbacks(mStrengthFadeOutInRunnable);
    }

    /**
     * The states that gate user actions, the insert broadcast and the cleanup chosen in stop().
     */
    public enum CreateMyFilterState {
        IDLE,
        PREPARING,
        FILTER_PREVIEWING,
        CROPPING,
        SAVING,
        RELAUNCHING,
        ERROR,
        EDIT_NAME
    }
}
