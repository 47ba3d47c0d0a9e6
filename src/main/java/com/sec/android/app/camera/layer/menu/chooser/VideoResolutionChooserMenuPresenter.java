/*
 * Presents the video resolution chooser for one camcorder menu: it turns the stored resolution
 * setting into a size grid and a frame-rate list, and applies the resolution the user picks. The
 * constructor maps the menu id to a settings key, and that key to a resolution list getter. Each
 * list rebuild asks that getter for items of the current aspect ratio, groups them by size label
 * and passes both adapters to the view. A click that passes the availability checks freezes the
 * last preview frame and requests a preview-change animation, whose callback stores the new id and
 * reconnects the camera. start and stop pair up the listeners and the auto-hide timer.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import app.accessibility.delegate.ValueLabel;

import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

public class VideoResolutionChooserMenuPresenter extends AbstractMenuPresenter<VideoResolutionChooserMenuContract.View>
        implements Engine.PreviewEventListener, VideoResolutionChooserMenuContract.Presenter,
        ViewVisibilityEventManager.VisibilityChangeListener {

    private static final String TAG = "VideoResolutionChooserMenuPresenter";

    /**
     * Hide delay for the menu, in milliseconds.
     */
    private static final long VIDEO_RESOLUTION_CHOOSER_MENU_TIMED_OUT = 7000; // ms

    /**
     * Maps each supported menu id to the camera settings key that stores its resolution id; a menu
     * id missing here leaves mSettingKey null.
     */
    private final EnumMap<MenuId, CameraSettings.Key> mResolutionSettingsKeyMap = new EnumMap<>(MenuId.class);
    /**
     * Maps each settings key to the getter that returns its resolution list for an aspect ratio;
     * together with the map above it resolves menu id to list.
     */
    private final EnumMap<CameraSettings.Key, ResolutionListGetter> mVideoResolutionListMap =
            new EnumMap<>(CameraSettings.Key.class);

    private final CameraSettings.Key mSettingKey;
    private final Engine mEngine;
    /**
     * A single Runnable instance, so removeCallbacks in restartExpiredTimer and stop matches the
     * exact callback that was posted.
     */
    private final Runnable mTimedOutRunnable = this::handleTimedOut;
    /**
     * Aspect ratio of the stored resolution; it filters which resolutions the lists show, and
     * start refreshes it.
     */
    private AspectRatio mAspectRatio;

    public VideoResolutionChooserMenuPresenter(CameraContext cameraContext, Engine engine,
            VideoResolutionChooserMenuContract.View view, MenuId menuId) {
        super(cameraContext, view, menuId);
        // Both maps must be filled before mSettingKey is looked up on the next lines.
        initResolutionSettingKeyMap();
        initVideoResolutionListMap();
        mEngine = engine;
        mSettingKey = mResolutionSettingsKeyMap.get(menuId);
        mAspectRatio = Resolution.getResolution(mCameraSettings.get(mSettingKey)).getAspectRatio();
        Log.d(TAG, "VideoResolutionChooserMenuPresenter : menuId=" + menuId
                + ", cameraSettingsKey=" + mSettingKey + ", aspectRatio=" + mAspectRatio);
    }

    /**
     * Orders by maximum fps, lowest first; makeFpsAdapter reverses it to list the highest rate
     * first.
     */
    private static int compareFpsOrder(Resolution resolution1, Resolution resolution2) {
        return resolution1.getMaxFps() - resolution2.getMaxFps();
    }

    /**
     * Works out the preview rectangle for the new resolution and starts the preview-change
     * animation. The settings are applied only from the animation callback, through
     * onPreviewChangeAnimated.
     */
    private void animateAndApplyResolutionChange(Resolution resolution) {
        boolean isAnamorphicLensSupportedVideo = mCameraContext.getShootingModeFeature()
                .isAnamorphicLensSupported(mCameraSettings.getCameraFacing());
        // With an anamorphic lens, the preview rectangle comes from the recording manager's
        // anamorphic form of the resolution rather than from the raw resolution.
        Resolution previewResolution = isAnamorphicLensSupportedVideo
                ? mEngine.getRecordingManager().getAnamorphicResolution(resolution) : resolution;
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect(previewResolution);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                PreviewAnimationType.PREVIEW_CHANGE,
                imageView -> onPreviewChangeAnimated(resolution, imageView), previewRect);
    }

    /**
     * Steps run in order: zoom reset, store the id, manual HD flags, lens reset or camera
     * reconnect, list rebuild, then view selection.
     */
    private void applyNewResolutionSettings(Resolution resolution) {
        // Must run before the new id is stored, because resetVideoZoom reads the current
        // resolution from the settings to compare old against new.
        resetVideoZoom(resolution);
        mCameraSettings.set(mSettingKey, resolution.getId());

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            // The manual HD flag is 1 only for the 1280x720 resolution; any other pick clears it
            // to 0.
            int isManualHd = resolution.getId() == Resolution.RESOLUTION_1280X720.getId() ? 1 : 0;
            // Facing 0 writes the back camcorder flag; any other facing value writes the front
            // one.
            if (mCameraSettings.getCameraFacing() == 0) {
                mCameraSettings.setBackCamcorderManualHD(isManualHd);
            } else {
                mCameraSettings.setFrontCamcorderManualHD(isManualHd);
            }
        }

        // When the lens is reset, reconnectMaker is not called from here.
        if (isResetCurrentLensRequired(resolution)) {
            resetVideoLens();
        } else {
            reconnectMaker();
        }

        // Rebuilt after the new id is stored, since representative sizes and the fps list both
        // depend on the selected resolution.
        updateVideoResolutionChooserList();
        mView.setResolution(resolution);
    }

    /**
     * A resolution is variable-rate when its minimum and maximum fps differ.
     */
    private static boolean isVariableFps(Resolution resolution) {
        return resolution.getMaxFps() != resolution.getMinFps();
    }

    private Comparator<Resolution> getFpsOrder() {
        return VideoResolutionChooserMenuPresenter::compareFpsOrder;
    }

    /**
     * Returns the height of the first list item whose size label equals s, or 0 when none matches.
     * It scans the whole list on each call, so each sort comparison costs a pass over the items.
     */
    private int getHeightForOrder(String s) {
        for (Resolution item : getVideoResolutionItems()) {
            if (!s.equals(CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), item))) {
                continue;
            }

            return item.getHeight();
        }
        return 0;
    }

    /**
     * Chooses which resolution of one size group stands for that size in the grid. A fixed-rate
     * entry with the same max fps as the selection wins at once. If the selection is
     * variable-rate, the first variable-rate entry wins. Otherwise the choice moves to lower rates
     * until it holds a 30 fps entry. Example with a selection at 120 fps and the group [60, 30]:
     * ret starts at 60; the 60 entry is skipped because 60 <= 60; the 30 entry replaces it because
     * 60 > 30. The list is never empty, because makeResolutionMap creates each group with one
     * element.
     */
    private Resolution getRepresentativeResolution(ArrayList<Resolution> arrayList, Resolution selectedResolution) {
        Resolution ret = arrayList.get(0);
        for (Resolution resolution : arrayList) {
            if (resolution.getMinFps() == resolution.getMaxFps()) {
                if (selectedResolution.getMaxFps() == resolution.getMaxFps()) {
                    ret = resolution;
                    break;
                }
                // Once ret holds 30 fps, or holds a rate no higher than this entry, later
                // fixed-rate entries cannot replace it.
                if (ret.getMaxFps() == 30 || ret.getMaxFps() <= resolution.getMaxFps()) {
                    continue;
                }
                ret = resolution;
            } else {
                // Variable-rate entries are skipped while the selection is fixed-rate.
                if (selectedResolution.getMinFps() == selectedResolution.getMaxFps()) {
                    continue;
                }
                ret = resolution;
                break;
            }
        }
        return ret;
    }

    /**
     * Sorts size labels by the height found for each label; for example, a 2160 label sorts after
     * a 1080 label, and reversed() then puts it first.
     */
    private Comparator<String> getSizeOrder() {
        return (s1, s2) -> getHeightForOrder(s1) - getHeightForOrder(s2);
    }

    /**
     * Throws NullPointerException when the settings key has no getter, and
     * IllegalArgumentException when the getter returns null for the current aspect ratio.
     */
    private Resolution[] getVideoResolutionItems() {
        ResolutionListGetter resolutionListGetter = mVideoResolutionListMap.get(mSettingKey);
        Objects.requireNonNull(resolutionListGetter, "Key = " + mSettingKey + " is not defined");
        Resolution[] resolutions = resolutionListGetter.get(mAspectRatio);
        if (resolutions == null) {
            throw new IllegalArgumentException("Resolution list is null. Key =" + mSettingKey
                    + ", ratio =" + mAspectRatio);
        }
        return resolutions;
    }

    private void handleResolutionChanged(Resolution resolution) {
        Log.v(TAG, "handleResolutionChanged : Key=" + mSettingKey + ", resolution=" + resolution);
        // Freezes the last preview frame on screen during the change; onStartPreviewCompleted and
        // stop hide it again.
        mCameraContext.getPreviewManager().captureAndShowLastFrame();
        animateAndApplyResolutionChange(resolution);
    }

    private void handleTimedOut() {
        Log.i(TAG, "handleTimedOut");
        // While a screen reader is enabled the menu never hides on timeout; the timer just
        // restarts.
        if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            restartExpiredTimer();
        } else {
            mView.hideMenuWithAnimation();
        }
    }

    private void initResolutionSettingKeyMap() {
        mResolutionSettingsKeyMap.put(MenuId.BACK_VIDEO_SIZE, Key.BACK_CAMCORDER_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.FRONT_VIDEO_SIZE, Key.FRONT_CAMCORDER_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_PRO_VIDEO_SIZE, Key.BACK_CAMCORDER_PRO_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.FRONT_PRO_VIDEO_SIZE, Key.FRONT_CAMCORDER_PRO_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_VIDEO_SUPER_STEADY_SIZE, Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_SLOW_MOTION_VIDEO_SIZE, Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE, Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_VIDEO_AUTO_FRAMING_SIZE, Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.FRONT_VIDEO_AUTO_FRAMING_SIZE, Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_VIDEO_STEREO_CAPTURE_SIZE, Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
        mResolutionSettingsKeyMap.put(MenuId.BACK_VIDEO_NIGHT_CAPTURE_SIZE, Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);
    }

    /**
     * Each settings key gets its own list provider, built with the integer shown beside it.
     */
    private void initVideoResolutionListMap() {
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_RESOLUTION, new ResolutionListProvider(0));
        mVideoResolutionListMap.put(Key.FRONT_CAMCORDER_RESOLUTION, new ResolutionListProvider(3));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_PRO_RESOLUTION, new ResolutionListProvider(4));
        mVideoResolutionListMap.put(Key.FRONT_CAMCORDER_PRO_RESOLUTION, new ResolutionListProvider(5));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new ResolutionListProvider(6));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, new ResolutionListProvider(7));
        mVideoResolutionListMap.put(Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, new ResolutionListProvider(8));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionListProvider(9));
        mVideoResolutionListMap.put(Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionListProvider(10));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, new ResolutionListProvider(1));
        mVideoResolutionListMap.put(Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, new ResolutionListProvider(2));
    }

    /**
     * Where the resolution supports seamless zoom recording, physical zoom is reported only when
     * APV_INDICATOR is nonzero and the resolution is 8K. In every other case the answer is the
     * physical zoom recording feature for this facing and resolution.
     */
    private boolean isPhysicalZoomRecordingAvailable(int cameraFacing, Resolution resolution) {
        if (CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution)) {
            if (mCameraSettings.get(Key.APV_INDICATOR) == 0) {
                return false;
            }

            if (!CameraResolution.is8KResolution(resolution)) {
                return false;
            }
        }

        return CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution);
    }

    /**
     * Counts a recording that is still in the STARTING state as started, so a resolution change
     * cannot slip in before recording is fully running.
     */
    private boolean isRecordingStarted() {
        return mEngine.getRecordingManager().isRecordingInProgress()
                || RecordingManager.RecordingState.STARTING.equals(mEngine.getRecordingManager().getRecordingState());
    }

    /**
     * Only the back video, back pro video and back slow motion menus can require a lens reset;
     * every other menu returns false.
     */
    private boolean isResetCurrentLensRequired(Resolution resolution) {
        if (mMenuId == MenuId.BACK_VIDEO_SIZE && isResetVideoLensRequired()) {
            Log.v(TAG, "isResetCurrentLensRequired : reset lens is required " + resolution);
            return true;
        }

        if (mMenuId == MenuId.BACK_PRO_VIDEO_SIZE && isResetProVideoLensRequired(resolution)) {
            Log.v(TAG, "isResetCurrentLensRequired : reset lens is required " + resolution);
            return true;
        }

        if (mMenuId == MenuId.BACK_SLOW_MOTION_VIDEO_SIZE && isResetSlowMotionLensRequired(resolution)) {
            Log.v(TAG, "isResetCurrentLensRequired : reset lens is required " + resolution);
            return true;
        }

        return false;
    }

    /**
     * The pro lens types 1, 2 and 3 are checked against the wide, tele and second tele feature
     * flags. A reset is needed when the resolution is high speed and the 120 fps flag for that
     * lens is off, or when it is 60 fps and the 60 fps flag is off. Any other lens type needs no
     * reset.
     */
    private boolean isResetProVideoLensRequired(Resolution resolution) {
        if (mCameraSettings.get(Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            if (CameraResolution.isHighSpeedCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS);
        } else if (mCameraSettings.get(Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            if (CameraResolution.isHighSpeedCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS);
        } else if (mCameraSettings.get(Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            if (CameraResolution.isHighSpeedCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
                return true;
            }

            return CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS);
        }
        return false;
    }

    /**
     * Lens types 1, 2 and 3 map to the back wide, tele and second tele cameras. A reset is needed
     * only when that camera feature is present and the camera's capability rejects the slow motion
     * resolution.
     */
    private boolean isResetSlowMotionLensRequired(Resolution resolution) {
        if (mCameraSettings.get(Key.BACK_CAMERA_VIDEO_LENS_TYPE) == 1) {
            if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                return false;
            }
            return !mEngine.getCapability(CameraId.BACK_WIDE).isSlowMotionResolutionSupported(resolution);
        } else if (mCameraSettings.get(Key.BACK_CAMERA_VIDEO_LENS_TYPE) == 2) {
            if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                return false;
            }
            return !mEngine.getCapability(CameraId.BACK_TELE).isSlowMotionResolutionSupported(resolution);
        } else if (mCameraSettings.get(Key.BACK_CAMERA_VIDEO_LENS_TYPE) == 3) {
            if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                return false;
            }
            return !mEngine.getCapability(CameraId.BACK_SECOND_TELE).isSlowMotionResolutionSupported(resolution);
        }
        return false;
    }

    /**
     * The result does not depend on the new resolution. With seamless zoom on a facing other than
     * 1, any video lens type other than the default asks for a reset.
     */
    private boolean isResetVideoLensRequired() {
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            return false;
        }

        return mCameraSettings.get(Key.BACK_CAMERA_VIDEO_LENS_TYPE)
                != mCameraSettings.getDefaultValue(Key.BACK_CAMERA_VIDEO_LENS_TYPE);
    }

    private boolean isResetVideoZoomRequired(Resolution currentResolution, Resolution newResolution) {
        int cameraFacing = mCameraSettings.getCameraFacing();

        boolean isCurrentAvailable = isPhysicalZoomRecordingAvailable(cameraFacing, currentResolution);
        boolean isNewAvailable = isPhysicalZoomRecordingAvailable(cameraFacing, newResolution);

        // XOR: zoom resets only when physical zoom availability differs between old and new. For
        // example, available-to-unavailable gives true, and unavailable-to-unavailable gives
        // false.
        return isCurrentAvailable ^ isNewAvailable;
    }

    /**
     * Rejects the change when it equals the stored resolution, while a preview animation runs,
     * while the shooting mode shortcut list is translating, or once recording has started. Checks
     * run in that order and the first match is logged.
     */
    private boolean isResolutionChangeAvailable(Resolution resolution) {
        if (Resolution.getResolution(mCameraContext.getCameraSettings().get(mSettingKey)).equals(resolution)) {
            Log.v(TAG, "isResolutionChangeAvailable : ignore because it same with current resolution");
            return false;
        } else if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "isResolutionChangeAvailable : Preview animation is running. Return");
            return false;
        } else if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "isResolutionChangeAvailable : Shortcut is translating. Return");
            return false;
        } else if (isRecordingStarted()) {
            Log.w(TAG, "isResolutionChangeAvailable : Recording is started. Return");
            return false;
        }
        return true;
    }

    /**
     * The ImageView passed by the animation layer is not used; only the resolution is applied.
     */
    private void onPreviewChangeAnimated(Resolution resolution, ImageView imageView) {
        applyNewResolutionSettings(resolution);
    }

    /**
     * Builds the frame-rate list for the selected size. The first variable-rate entry, if any,
     * goes first, then the other entries from highest to lowest max fps. Throws
     * NullPointerException when the selected resolution's size label has no group in the map.
     */
    private VideoResolutionChooserAdapter makeFpsAdapter(Resolution selectedResolution,
            HashMap<String, ArrayList<Resolution>> resolutionMap) {
        String key = CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), selectedResolution);
        ArrayList<ValueLabel> arrayList = new ArrayList<>();
        Resolution variableFpsResolution = Objects.requireNonNull(resolutionMap.get(key)).stream()
                .filter(VideoResolutionChooserMenuPresenter::isVariableFps)
                .findFirst()
                .orElse(null);

        if (variableFpsResolution != null) {
            arrayList.add(new ValueLabel(1, variableFpsResolution));
        }

        for (Resolution resolution2 : Objects.requireNonNull(resolutionMap.get(key)).stream()
                .sorted(getFpsOrder().reversed())
                .collect(Collectors.toList())) {
            // Skips the variable-rate entry already added at the top so it does not appear twice.
            if (resolution2.equals(variableFpsResolution)) {
                continue;
            }

            arrayList.add(new ValueLabel(1, resolution2));
        }
        return new VideoResolutionChooserAdapter(mCameraContext.getContext(), arrayList);
    }

    /**
     * Groups resolutions by their size label, keeping list order inside each group. Each group
     * starts as a mutable ArrayList, so later entries with the same label can be appended.
     */
    private HashMap<String, ArrayList<Resolution>> makeResolutionMap(Resolution[] resolutionItems) {
        HashMap<String, ArrayList<Resolution>> map = new HashMap<>();

        for (Resolution resolution : resolutionItems) {
            String sizeCoverString = CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), resolution);
            if (!map.containsKey(sizeCoverString)) {
                map.put(sizeCoverString, new ArrayList<>(Collections.singletonList(resolution)));
            } else {
                ArrayList<Resolution> list = map.get(sizeCoverString);
                Objects.requireNonNull(list);
                list.add(resolution);
            }
        }

        Log.d(TAG, "makeResolutionMap : resolutionMap=" + map);
        return map;
    }

    /**
     * One grid entry per size label, tallest first, each standing for its group through
     * getRepresentativeResolution. Labels of equal height have no fixed order, because the keys
     * come from a HashMap.
     */
    private VideoResolutionChooserAdapter makeSizeAdapter(Resolution selectedResolution,
            HashMap<String, ArrayList<Resolution>> resolutionMap) {
        ArrayList<ValueLabel> gridList = new ArrayList<>();

        for (String key : resolutionMap.keySet().stream()
                .sorted(getSizeOrder().reversed())
                .collect(Collectors.toList())) {
            ArrayList<Resolution> list = resolutionMap.get(key);
            Objects.requireNonNull(list);
            Resolution finalResolution = getRepresentativeResolution(list, selectedResolution);
            gridList.add(new ValueLabel(0, finalResolution));
        }

        return new VideoResolutionChooserAdapter(mCameraContext.getContext(), gridList);
    }

    /**
     * Does nothing unless the shooting mode is active. If the engine picks a different camera, it
     * switches to that camera. Otherwise it resets AE/AF/AWB and reconnects on the same camera.
     */
    private void reconnectMaker() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }

        // The next camera id may change with the newly stored resolution, which is why this runs
        // after the settings update.
        CameraId nextCameraId = mEngine.getNextCameraId(false);

        if (nextCameraId != mCameraSettings.getCameraId()) {
            mEngine.switchCamera(nextCameraId);
        } else {
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.reconnectMaker();
        }
    }

    /**
     * The back video and back slow motion menus share the video lens setting, while the pro menu
     * has its own lens setting.
     */
    private void resetVideoLens() {
        if (mMenuId == MenuId.BACK_VIDEO_SIZE || mMenuId == MenuId.BACK_SLOW_MOTION_VIDEO_SIZE) {
            mCameraSettings.set(Key.BACK_CAMERA_VIDEO_LENS_TYPE,
                    mCameraSettings.getDefaultValue(Key.BACK_CAMERA_VIDEO_LENS_TYPE));
        } else if (mMenuId == MenuId.BACK_PRO_VIDEO_SIZE) {
            mCameraSettings.set(Key.BACK_CAMERA_PRO_LENS_TYPE,
                    mCameraSettings.getDefaultValue(Key.BACK_CAMERA_PRO_LENS_TYPE));
        }
    }

    private void resetVideoZoom(Resolution newResolution) {
        if (mMenuId == MenuId.BACK_VIDEO_SIZE) {
            Resolution currentResolution = Resolution.getResolution(mCameraSettings.get(mSettingKey));
            if (isResetVideoZoomRequired(currentResolution, newResolution)) {
                Log.v(TAG, "resetVideoZoom : reset is required in current zoom " + newResolution);
                // Only the back video menu resets zoom, writing ZOOM_VALUE as 1000.
                mCameraSettings.set(Key.ZOOM_VALUE, 1000);
            }
        }
    }

    private void restartExpiredTimer() {
        // Removing first keeps at most one pending timeout, so each call pushes the hide back by a
        // full seven seconds.
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getMainHandler().postDelayed(mTimedOutRunnable, 7000L);
    }

    /**
     * Reads the stored resolution again, so the representatives and the fps list follow the latest
     * selection. The count passed to the view is the number of resolutions, not the number of size
     * groups.
     */
    private void updateVideoResolutionChooserList() {
        Resolution[] resolutionItems = getVideoResolutionItems();
        HashMap<String, ArrayList<Resolution>> resolutionMap = makeResolutionMap(resolutionItems);
        Resolution currentResolution = Resolution.getResolution(
                mCameraContext.getCameraSettings().get(mSettingKey));
        VideoResolutionChooserAdapter sizeAdapter = makeSizeAdapter(currentResolution, resolutionMap);
        VideoResolutionChooserAdapter fpsAdapter = makeFpsAdapter(currentResolution, resolutionMap);
        mView.setAdapter(resolutionItems.length, sizeAdapter, fpsAdapter);
    }

    @Override
    public void clear() {

    }

    @Override
    public Rect getQuickSettingRect() {
        return mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(8);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        mView.hideMenuWithAnimation();
        SaLogUtil.sendSaLog(
                SaLogEventIdConverter.getVideoResolutionCloseButton(mView.getMenuId()),
                SaLogDetail.CLOSED_BY_NAVIGATION_BACK);

        return true;
    }

    /**
     * Only sends two log events; this method does not hide the menu itself.
     */
    @Override
    public void onCloseButtonClicked() {
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_VIDEO_SIZE);
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getVideoResolutionCloseButton(mView.getMenuId()),
                SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
    }

    /**
     * Touches on the quick setting items, the quick setting entry button, the lens buttons or view
     * rect 32 return false without closing. A touch on this menu's own quick setting indicator
     * returns true without closing. Any other touch returns true, and closes the menu and the
     * quick setting list only when isClosable is set.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean isClosable, int x, int y) {
        if (!isEmptyAreaTouchAvailable(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getQuickSettingItemVisibleRegion().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getQuickSettingEntryButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getZoomManager().getLensButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        if (mMenuItem.getCommandId() != null
                && mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
            return true;
        }

        if (isClosable) {
            mView.hideMenuWithAnimation();
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getVideoResolutionCloseButton(mView.getMenuId()),
                    SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }
        return true;
    }

    @Override
    public void onInitialized() {
        updateVideoResolutionChooserList();
    }

    /**
     * The timer restarts before the checks, so even a rejected click keeps the menu open longer.
     */
    @Override
    public void onResolutionClicked(Resolution resolution) {
        restartExpiredTimer();
        if (!isResolutionChangeAvailable(resolution)) {
            return;
        }

        handleResolutionChanged(resolution);
    }

    /**
     * Removes the frame frozen by handleResolutionChanged once the new preview is running.
     */
    @Override
    public void onStartPreviewCompleted() {
        mCameraContext.hideLastFrame();
    }

    @Override
    public void onStartPreviewRequested() {

    }

    /**
     * The menu hides when the effect menu, the quick setting popup or the zoom restriction popup
     * becomes visible. The quick setting list menu is also registered but falls through to
     * default, so it has no effect here.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        switch (viewId) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                if (visible) {
                    mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The aspect ratio must be refreshed before the list rebuild, because getVideoResolutionItems
     * filters by it. The listeners registered here are removed in stop with the same view id set.
     */
    @Override
    public void start() {
        Log.i(TAG, "start : " + mMenuItem.getSubCommandId());
        super.start();
        mView.showMenu();
        mView.enablePartialBlur();
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);
        mAspectRatio = Resolution.getResolution(mCameraSettings.get(mSettingKey)).getAspectRatio();
        updateVideoResolutionChooserList();
        Resolution currentResolution = Resolution.getResolution(mCameraContext.getCameraSettings().get(mSettingKey));
        mView.setResolution(currentResolution);
        restartExpiredTimer();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(
                ViewId.POPUP_ZOOM_RESTRICTION, ViewId.MENU_EFFECT,
                ViewId.POPUP_QUICK_SETTING, ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewId.MENU_VIDEO_RESOLUTION_CHOOSER, true);
        mEngine.registerPreviewEventListener(this);
    }

    /**
     * Undoes start: it drops the timer, hides any frozen frame, unregisters both listeners and
     * reports the menu as hidden. On tablets it turns the inclinometer and level meter back on.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        mView.clearBlurInfo();
        mCameraContext.hideLastFrame();
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(
                ViewId.POPUP_ZOOM_RESTRICTION, ViewId.MENU_EFFECT,
                ViewId.POPUP_QUICK_SETTING, ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewId.MENU_VIDEO_RESOLUTION_CHOOSER, false);

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableInclinometerView(true);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableLevelMeterView(true);
        }

        mEngine.unregisterPreviewEventListener(this);
    }

    /**
     * Level guide views show only while the given visibility is false; true hides both.
     */
    @Override
    public void updateLevelGuideVisibility(boolean visible) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableInclinometerView(!visible);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableLevelMeterView(!visible);
    }

    /**
     * Supplies the resolutions for one settings key at a given aspect ratio. Returning null makes
     * getVideoResolutionItems throw.
     */
    @FunctionalInterface
    public interface ResolutionListGetter {
        Resolution[] get(AspectRatio aspectRatio);
    }
}
