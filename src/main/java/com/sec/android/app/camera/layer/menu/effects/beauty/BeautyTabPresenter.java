/*
 * Presenter for a camera effects tab that shows a beauty or body beauty type, reads and writes
 * slider levels in the camera settings, and drives the tab's view and dialer. The constructor
 * turns the tab's command id into a type command id and a manual beauty command id. start() then
 * renders the layout and binds mSliderSettingKey to one level setting, and the slider and scroll
 * callbacks read and write that shared key. Type clicks run the type command, then apply the rule
 * that beauty and body beauty can't both be on. The engine's maker is reconnected when video
 * beauty levels leave or return to zero. An optional nested manual beauty list presenter gets
 * start, stop and clear passed on to it.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty;

import android.util.Log;
import android.widget.Toast;

import beauty.BeautyTypeTextMapper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.widget.dialer.DialerScrollEvent;

import java.util.EnumMap;

import command.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class BeautyTabPresenter implements BeautyTabContract.Presenter {
    private static final String TAG = "BeautyTabPresenter";

    /**
     * Maps each manual beauty or body beauty list item to the setting key holding its level;
     * refreshManualBeautyDialer reads it, and EnumMap.get returns null for a command id with no
     * entry. The anonymous subclass fills the map once, when the class initialises.
     */
    private static final EnumMap<CommandId, CameraSettings.Key> mManualBeautyLevelSettingKeyMap = new EnumMap<CommandId, CameraSettings.Key>(CommandId.class) {
        {
            put(CommandId.BACK_MANUAL_BEAUTY_SKIN_TONE, CameraSettings.Key.BACK_SKIN_TONE_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.BACK_SLIM_FACE_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.BACK_LARGE_EYES_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_SKIN_TONE, CameraSettings.Key.FRONT_SKIN_TONE_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.FRONT_SLIM_FACE_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.FRONT_LARGE_EYES_LEVEL);

            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL);

            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL);
        }
    };

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final BeautyTabContract.View mView;
    private final Engine mEngine;

    /**
     * Stays null until createManualBeautyPresenter succeeds, so every lifecycle call forwarded to
     * it checks for null first.
     */
    private ManualBeautyListContract.Presenter mManualBeautyListPresenter;
    /**
     * The one setting the dialer currently edits; it is null until a refresh method or
     * refreshVideoBeautyDialer sets it, and the slider and scroll callbacks all read or write
     * through it.
     */
    private CameraSettings.Key mSliderSettingKey;
    private final CommandId mCommandId;
    /**
     * EMPTY for tabs without a type setting; start() and the END scroll event use it to choose
     * between the typed layout and the plain video beauty slider.
     */
    private final CommandId mTypeCommandId;
    private final CommandId mManualBeautyCommandId;
    /**
     * These two flags are set once the matching restriction toast has been shown and are never
     * cleared, so each toast appears at most once for this presenter instance.
     */
    private boolean mIsShowBeautyRestrictionToastByBody = false;
    private boolean mIsShowBodyRestrictionToastByBeauty = false;
    /**
     * Level recorded at scroll start, or the first positive level set after zero; it is used to
     * spot 0-to-positive and positive-to-0 changes, which need a maker reconnect.
     */
    private int mVideoBeautyPrevLevel = 0;

    public BeautyTabPresenter(CameraContext cameraContext, BeautyTabContract.View view, Engine engine, CommandId commandId) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
        mCommandId = commandId;
        mEngine = engine;

        // A tab with no type setting keeps EMPTY here, which sends start() down the video beauty
        // slider path.
        if (BeautyUtil.getBeautyTypeSettingKey(mCommandId) == null) {
            mTypeCommandId = CommandId.EMPTY;
        } else {
            mTypeCommandId = MenuKeyMap.getCommandId(-1, BeautyUtil.getBeautyTypeSettingKey(mCommandId));
        }

        // EMPTY here makes createManualBeautyPresenter return false, so such a tab never gets a
        // manual list presenter.
        if (BeautyUtil.getManualBeautySettingKey(mCommandId) == null) {
            mManualBeautyCommandId = CommandId.EMPTY;
        } else {
            mManualBeautyCommandId = MenuKeyMap.getCommandId(-1, BeautyUtil.getManualBeautySettingKey(mCommandId));
        }
    }

    /**
     * Type values whose layout shows the manual list; for them the dialer is bound to the selected
     * list item's level rather than a single intensity.
     */
    private boolean isManualBeautyListType(CommandId commandId) {
        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
            case BACK_PHOTO_BODY_BEAUTY_TYPE_ON:
            case BACK_VIDEO_BODY_BEAUTY_TYPE_ON:
                return true;
            default:
                return false;
        }
    }

    private boolean isSmartBeautyType(CommandId commandId) {
        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the ON values of the low-performance video beauty types get the video beauty dialer in
     * refreshBeautyType.
     */
    private boolean isLowPerformanceVideoBeautyType(CommandId commandId) {
        switch (commandId) {
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE_ON:
                return true;
            default:
                return false;
        }
    }

    /**
     * Called with the type command id after its command ran, so the settings it reads already hold
     * the new value. When the type reads 0, resolution isn't 1920x1080, facing matches the branch
     * and manual HD is 0, it forces 1920x1080 and asks for a preview change animation.
     */
    private void handleLowPerformanceBeauty(CommandId commandId) {
        switch (commandId) {
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                if (mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
                    if (mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) != Resolution.RESOLUTION_1920X1080.getId()
                            && mCameraSettings.getCameraFacing() == 1
                            && mCameraSettings.getFrontCamcorderManualHD() == 0) {
                        mCameraSettings.setFrontVideoResolution(Resolution.RESOLUTION_1920X1080.getId());
                        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    }
                }
                break;
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                if (mCameraSettings.getBackVideoBeautyLowPerformanceType() == 0) {
                    if (mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) != Resolution.RESOLUTION_1920X1080.getId()
                            && mCameraSettings.getCameraFacing() == 0
                            && mCameraSettings.getBackCamcorderManualHD() == 0) {
                        mCameraSettings.setBackVideoResolution(Resolution.RESOLUTION_1920X1080.getId());
                        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the engine capability demands reconnects and the dialer is bound to a front
     * or back video beauty level.
     */
    private boolean isNeedToCheckReconnectVideoMaker() {
        if (!mEngine.getCapability().isVideoBeautyReconnectMakerRequired()) {
            return false;
        }

        return mSliderSettingKey == CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL
                || mSliderSettingKey == CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL;
    }

    /**
     * Runs after a setting has changed and keeps beauty and body beauty from both being active,
     * depending on which tab owns this presenter. The photo tabs clear the other tab's setting
     * only when both are non-zero, while the back video beauty tab also reconnects the maker after
     * clearing body beauty.
     */
    private void handleBodyBeautyRestriction() {
        Log.d(TAG, "handleBodyBeautyRestriction : mCommandId = " + mCommandId);
        if (mCommandId == CommandId.BACK_PHOTO_BEAUTY_TAB
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) != 0
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0) {

            // If user set beauty tab in case of activating body beauty, body beauty type value is set to off
            mCameraSettings.set(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
            if (!mIsShowBodyRestrictionToastByBeauty) {
                Toast.makeText(
                        mCameraContext.getContext(),
                        R.string.toast_beauty_not_supported_with_body,
                        Toast.LENGTH_LONG
                ).show();
                mIsShowBodyRestrictionToastByBeauty = true;
            }
        } else if (mCommandId == CommandId.BACK_PHOTO_BODY_TAB
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0
                && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) != 0) {

            // If user set body beauty tab in case of activating beauty, beauty type value is set to off
            mCameraSettings.set(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, 0);
            if (!mIsShowBeautyRestrictionToastByBody) {
                Toast.makeText(
                        mCameraContext.getContext(),
                        R.string.toast_body_not_supported_with_beauty,
                        Toast.LENGTH_LONG
                ).show();
                mIsShowBeautyRestrictionToastByBody = true;
            }
        } else if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_TAB
                && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL) != 0
                && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0) {
            mCameraSettings.set(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 0);
            mEngine.reconnectMaker();
            if (!mIsShowBodyRestrictionToastByBeauty) {
                Toast.makeText(
                        mCameraContext.getContext(),
                        R.string.toast_beauty_not_supported_with_body,
                        Toast.LENGTH_LONG
                ).show();
                mIsShowBodyRestrictionToastByBeauty = true;
            }
        } else if (mCommandId == CommandId.BACK_VIDEO_BODY_TAB) {
            // On the back video body tab the maker is reconnected on every call, even when no
            // beauty level had to be cleared.
            if (mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0) {
                if (mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL) != 0) {
                    mCameraSettings.set(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, 0);
                    if (!mIsShowBeautyRestrictionToastByBody) {
                        Toast.makeText(
                                mCameraContext.getContext(),
                                R.string.toast_body_not_supported_with_beauty,
                                Toast.LENGTH_LONG
                        ).show();
                        mIsShowBeautyRestrictionToastByBody = true;
                    }
                }
            }
            mEngine.reconnectMaker();
        }
    }

    /**
     * Reads the current type value, maps it back to its command id, updates the layout, then binds
     * the dialer to match. For example, a value that maps to BACK_PHOTO_BEAUTY_TYPE_SMART binds
     * the dialer to BACK_SMART_BEAUTY_LEVEL. A type outside all three groups leaves
     * mSliderSettingKey as it was.
     */
    private void refreshBeautyType(boolean needTopAnimation) {
        CameraSettings.Key settingKey = MenuKeyMap.getSettingKey(mTypeCommandId);
        int settingValue = mCameraSettings.get(settingKey);
        CommandId commandId = MenuKeyMap.getCommandId(settingValue, settingKey);

        mView.updateBeautyLayout(commandId, needTopAnimation);

        if (isManualBeautyListType(commandId)) {
            // The selected list item is rebuilt from the stored manual beauty setting, so the
            // dialer opens on the item last picked.
            CameraSettings.Key beautySettingKey = MenuKeyMap.getSettingKey(mManualBeautyCommandId);
            int beautySettingValue = mCameraSettings.get(beautySettingKey);
            CommandId beautyCommandId = MenuKeyMap.getCommandId(beautySettingValue, beautySettingKey);

            refreshManualBeautyDialer(beautyCommandId);
        } else if (isSmartBeautyType(commandId)) {
            refreshSmartBeautyDialer(commandId);
        } else if (isLowPerformanceVideoBeautyType(commandId)) {
            refreshVideoBeautyDialer();
        }
    }

    /**
     * Binds the dialer to a list item's level. For example, FRONT_MANUAL_BEAUTY_SLIM_FACE maps to
     * FRONT_SLIM_FACE_LEVEL, and whether negative levels are allowed is looked up per key. The
     * step count comes from a shared resource, so every manual item uses the same number of steps.
     */
    private void refreshManualBeautyDialer(CommandId beautyCommandId) {
        mSliderSettingKey = mManualBeautyLevelSettingKeyMap.get(beautyCommandId);
        int beautyTextId = BeautyTypeTextMapper.fromCommandId(beautyCommandId).getTextId();
        int numOfStep = mCameraContext.getApplicationContext().getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);
        boolean isNegativeLevelSupported = BeautyUtil.isManualBeautyNegativeLevelSupported(mSliderSettingKey);

        Log.v(TAG, "refreshManualBeautyDialer : mSliderSettingKey = " + mSliderSettingKey
                + ", sliderLevel = " + sliderLevel);

        mView.refreshDialer(beautyTextId, numOfStep, isNegativeLevelSupported, sliderLevel);
    }

    private void refreshSmartBeautyDialer(CommandId commandId) {
        int beautyTextId = R.string.intensity;

        // Any command id other than BACK_PHOTO_BEAUTY_TYPE_SMART, including a non-smart one, binds
        // the front smart level.
        mSliderSettingKey = commandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART ?
                CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL : CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL;
        int numOfStep = mCameraContext.getApplicationContext().getResources().getInteger(R.integer.smart_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);

        Log.v(TAG, "refreshSmartBeautyDialer : mSliderSettingKey = " + mSliderSettingKey
                + ", sliderLevel = " + sliderLevel);

        mView.refreshSmartBeautyDialer(beautyTextId, numOfStep, sliderLevel);
    }

    /**
     * Only BACK_VIDEO_BEAUTY_TAB uses the back level; every other tab that reaches here uses the
     * front video level. The label depends on the brighten feature, and negative levels are never
     * offered.
     */
    private void refreshVideoBeautyDialer() {
        if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_TAB) {
            mSliderSettingKey = CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL;
        } else {
            mSliderSettingKey = CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL;
        }

        int beautyTextId = FeatureChecker.isSupported(CameraFeature.SUPPORT_BEAUTY_BRIGHTEN)
                ? R.string.beauty_smoothness : R.string.beauty_skin_tone;

        int numOfStep = mCameraContext.getApplicationContext().getResources().getInteger(R.integer.manual_beauty_level_num_of_step);
        int sliderLevel = mCameraSettings.get(mSliderSettingKey);

        Log.v(TAG, "refreshVideoBeautyDialer : mSliderSettingKey = " + mSliderSettingKey
                + ", sliderLevel = " + sliderLevel);

        mView.refreshDialer(beautyTextId, numOfStep, false, sliderLevel);
    }

    @Override
    public void start() {
        Log.v(TAG, "start" + " commandId = " + mCommandId);

        // Typed tabs render their type layout without the top animation; untyped tabs bind the
        // video beauty dialer and show the slider directly.
        if (mTypeCommandId != CommandId.EMPTY) {
            refreshBeautyType(/* needTopAnimation */ false);
        } else {
            refreshVideoBeautyDialer();
            mView.showSlider();
        }

        // The black area is bounded by the bottom of the preview layout rectangle, taken from
        // getBlackAreaBottomPosition.
        mView.updateChildBackground(getBlackAreaBottomPosition());

        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.start();
        }
    }

    @Override
    public void clear() {
        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.clear();
        }
    }

    @Override
    public void stop() {
        if (mManualBeautyListPresenter != null) {
            mManualBeautyListPresenter.stop();
        }
    }

    @Override
    public void onSliderProgressChanged(int currentLevel) {
        Log.v(TAG, "onSliderProgressChanged" + " : mSliderSettingKey = " + mSliderSettingKey
                + ", progress = " + currentLevel);
        // The old level is read before the write so that a change from zero can be detected below.
        int previousLevel = mCameraSettings.get(mSliderSettingKey);
        mCameraSettings.set(mSliderSettingKey, currentLevel);

        // On the back video beauty tab, the first positive level enforces the body beauty
        // restriction when body beauty is on. The reconnect branch below is then skipped.
        if (mCommandId == CommandId.BACK_VIDEO_BEAUTY_TAB && previousLevel == 0 && currentLevel > 0
                && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0) {
            handleBodyBeautyRestriction();
        } else if (isNeedToCheckReconnectVideoMaker() && mVideoBeautyPrevLevel == 0 && currentLevel > 0) {
            mVideoBeautyPrevLevel = currentLevel;
            mEngine.reconnectMaker();
        }
    }

    @Override
    public void onTypeButtonClicked() {
        // Type changes are ignored unless the engine is previewing.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        Log.d(TAG, "onTypeButtonClicked");

        // Follow-up work runs only if the command reports it ran; the restriction check reads the
        // value the command just wrote, and the layout refresh comes after it with the top
        // animation.
        if (CommandDispatcher.getCommand(mTypeCommandId, mCameraContext.getCommandReceiver()).execute()) {
            handleBodyBeautyRestriction();
            refreshBeautyType(/* needTopAnimation */ true);

            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)
                    || FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                // Gets the type command id, which matches only the LOW_PERFORMANCE_TYPE cases, so
                // other tabs fall through to the default branch.
                handleLowPerformanceBeauty(mTypeCommandId);
            }
        }
    }

    @Override
    public void onManualBeautyListItemClicked(CommandId commandId) {
        // Rebinds the dialer to the clicked item's level without changing the type or the layout.
        refreshManualBeautyDialer(commandId);
    }

    @Override
    public void onScrollEvent(DialerScrollEvent event) {
        // START records the level for the reconnect check; END sends the final level to analytics
        // and may reconnect.
        switch (event) {
            case START:
                if (isNeedToCheckReconnectVideoMaker()) {
                    mVideoBeautyPrevLevel = mCameraSettings.get(mSliderSettingKey);
                }
                break;
            case END:
                // Typed tabs log only when the current type uses the manual list, with the event
                // chosen by the selected list item; smart and low-performance types send nothing
                // here.
                if (mTypeCommandId != CommandId.EMPTY) {
                    CameraSettings.Key settingKey = MenuKeyMap.getSettingKey(mTypeCommandId);
                    int settingValue = mCameraSettings.get(settingKey);
                    CommandId typeCommandId = MenuKeyMap.getCommandId(settingValue, settingKey);

                    if (isManualBeautyListType(typeCommandId)) {
                        CameraSettings.Key beautySettingKey = MenuKeyMap.getSettingKey(mManualBeautyCommandId);
                        int beautySettingValue = mCameraSettings.get(beautySettingKey);
                        CommandId beautyCommandId = MenuKeyMap.getCommandId(beautySettingValue, beautySettingKey);

                        SaLogUtil.sendSaLog(
                                SaLogEventIdConverter.getAdjustBeautySliderEventId(beautyCommandId),
                                String.valueOf(mCameraSettings.get(mSliderSettingKey))
                        );
                    }
                } else {
                    // Example: a drag that starts at 4 and ends at 0 reconnects the maker,
                    // matching the 0-to-positive reconnect done in onSliderProgressChanged.
                    if (isNeedToCheckReconnectVideoMaker() && mVideoBeautyPrevLevel != 0 && mCameraSettings.get(mSliderSettingKey) == 0) {
                        mEngine.reconnectMaker();
                    }

                    SaLogUtil.sendSaLog(
                            SaLogEventIdConverter.getAdjustBeautySliderEventId(mCommandId),
                            String.valueOf(mCameraSettings.get(mSliderSettingKey))
                    );
                }
                break;
        }
    }

    @Override
    public void onScrollTickReached() {
        // Called for each dialer tick, so each one plays the slider haptic pattern.
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public boolean createManualBeautyPresenter(ManualBeautyListContract.View view) {
        // Tabs without a manual beauty setting get no nested presenter, and the forwarded
        // lifecycle calls then do nothing.
        if (mManualBeautyCommandId == CommandId.EMPTY) {
            return false;
        }

        // The new presenter is tied to the view both ways, since the view receives it through
        // setPresenter.
        mManualBeautyListPresenter = new ManualBeautyListPresenter(mCameraContext, view, mManualBeautyCommandId);
        view.setPresenter(mManualBeautyListPresenter);

        return true;
    }

    @Override
    public int getBlackAreaBottomPosition() {
        // The value follows the current preview layout rectangle, so it changes when the preview
        // size changes.
        return mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
    }
}
