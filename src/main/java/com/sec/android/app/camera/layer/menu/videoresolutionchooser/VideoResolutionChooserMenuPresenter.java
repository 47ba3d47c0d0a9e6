/*
 * Runs a two-list video resolution chooser menu: one list of video sizes and one list of frame
 * rates for the current size. The menu id picks a resolution setting key, and that key picks a
 * getter that returns the selectable resolutions for the current aspect ratio.
 * updateVideoResolutionChooserList groups those resolutions by their size string and builds both
 * adapters from the stored resolution. A click passes the guards in isResolutionChangeAvailable,
 * and then handleResolutionChanged applies the new value inside a preview-change animation
 * callback, adjusting zoom, lens type and the camera connection. start and stop pair up listener
 * registration, visibility events and an auto-hide timer that each click restarts.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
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

import com.sec.android.app.camera.setting.ResolutionItem;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMCORDER_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.BACK_VIDEO_AUTO_FRAMING_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.BACK_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.FRONT_VIDEO_AUTO_FRAMING_SIZE;
import static com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId.FRONT_VIDEO_SIZE;
import static com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_SUB_MENU;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_EFFECT;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING;
import static com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION;

/**
 * Acts as the menu presenter, as a preview event listener that restores partial blur once the
 * preview restarts, and as a visibility listener that hides the menu when certain other views
 * change.
 */
public class VideoResolutionChooserMenuPresenter extends AbstractMenuPresenter<VideoResolutionChooserMenuContract.View>
        implements Engine.PreviewEventListener, VideoResolutionChooserMenuContract.Presenter, VisibilityChangeListener {

    private static final String TAG = "VideoResolutionChooserMenuPresenter";
    /**
     * Delay in milliseconds passed to postDelayed before handleTimedOut runs.
     */
    private static final long VIDEO_RESOLUTION_CHOOSER_MENU_TIMED_OUT = 7000L;

    private final Engine mEngine;
    /**
     * Fixed for the presenter's lifetime; it selects both the stored resolution that is read and
     * written and the resolution list getter.
     */
    private final CameraSettings.Key mSettingKey;
    /**
     * Taken from the stored resolution and passed to the list getter, so only resolutions with
     * this aspect ratio are offered; start refreshes it.
     */
    private AspectRatio mAspectRatio;
    /**
     * True when the current resolution can use the anamorphic lens; the next resolution change
     * then disables partial blur, and onStartPreviewCompleted enables it again.
     */
    private boolean mIsNeedDisableBlur;
    /**
     * Kept as one instance so removeCallbacks in restartExpiredTimer and stop can cancel exactly
     * the posted timeout.
     */
    private final Runnable mTimedOutRunnable = this::handleTimedOut;
    //Key: MenuId, Value: CameraSettings.Key
    private final EnumMap<MenuId, CameraSettings.Key> mResolutionSettingsKeyMap = new EnumMap<>(MenuId.class);
    //Key: CameraSettings.Key, Value: ResolutionListGetter
    private final EnumMap<CameraSettings.Key, ResolutionListGetter> mVideoResolutionListMap = new EnumMap<>(CameraSettings.Key.class);

    public VideoResolutionChooserMenuPresenter(CameraContext cameraContext, Engine engine,
            VideoResolutionChooserMenuContract.View view, MenuId menuId) {
        super(cameraContext, view, menuId);
        // Both maps must be filled before mSettingKey is looked up from the key map below;
        // getVideoResolutionItems later reads the getter map.
        initResolutionSettingKeyMap();
        initVideoResolutionListMap();
        mEngine = engine;
        mSettingKey = mResolutionSettingsKeyMap.get(menuId);
        mIsNeedDisableBlur = false;
        // The stored setting is a resolution id; the aspect ratio of that resolution filters the
        // lists until start reads it again.
        Resolution r = Resolution.getResolution(mCameraSettings.get(mSettingKey));
        mAspectRatio = r.getAspectRatio();
        Log.d(TAG, "VideoResolutionChooserMenuPresenter : menuId=" + menuId + ", cameraSettingsKey="
                + mSettingKey + ", aspectRatio=" + mAspectRatio);
    }

    @Override
    public void clear() {
    }

    @Override
    public Rect getQuickSettingRect() {
        return mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(8);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isClicked, int x, int y) {
        // Any touch outside the menu collapses it, whatever isClicked says, and the touch is
        // always reported as not handled.
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
        return false;
    }

    @Override
    public void onInitialized() {
        updateVideoResolutionChooserList();
    }

    @Override
    public void onResolutionClicked(@NonNull Resolution clickedResolution) {
        restartExpiredTimer();
        // Clicks that are ignored still restart the timer above, so any interaction keeps the menu
        // open.
        if (isResolutionChangeAvailable(clickedResolution) == false) {
            return;
        }
        handleResolutionChanged(clickedResolution);
    }

    @Override
    public void onStartPreviewCompleted() {
        // Pairs with disablePartialBlur in handleResolutionChanged; blur comes back only after the
        // preview has restarted with the new resolution.
        mView.enablePartialBlur();
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        // isVisible is not checked, so either showing or hiding one of these four views closes
        // this menu; other view ids are ignored.
        switch (viewId) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
            case KEY_SCREEN_QUICK_SETTING_SUB_MENU:
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
                break;
            default:
                return;
        }
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        mView.showMenu();
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.QUICK_SETTING);
        // The setting may have changed while the menu was stopped, so the aspect ratio is read
        // again before the lists are rebuilt.
        Resolution r = Resolution.getResolution(mCameraSettings.get(mSettingKey));
        mAspectRatio = r.getAspectRatio();
        updateVideoResolutionChooserList();
        // The same stored value is read again, here through the context's settings, to mark the
        // selection and seed the blur flag.
        Resolution currentResolution = Resolution.getResolution(mCameraContext.getCameraSettings().get(mSettingKey));
        mView.setResolution(currentResolution);
        mIsNeedDisableBlur = isNeedDisableBlur(currentResolution);
        restartExpiredTimer();
        // This set of view ids must match the set unregistered in stop, or callbacks would keep
        // arriving after the menu is gone.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(
                POPUP_ZOOM_RESTRICTION, MENU_EFFECT, POPUP_QUICK_SETTING, KEY_SCREEN_QUICK_SETTING_SUB_MENU), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(MENU_VIDEO_RESOLUTION_CHOOSER, true);
        mEngine.registerPreviewEventListener(this);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mView.hideMenu();
        // Cancels any pending timeout so that a stopped menu does not get a later hideMenu call
        // from handleTimedOut.
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(
                POPUP_ZOOM_RESTRICTION, MENU_EFFECT, POPUP_QUICK_SETTING, KEY_SCREEN_QUICK_SETTING_SUB_MENU), this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(MENU_VIDEO_RESOLUTION_CHOOSER, false);
        mEngine.unregisterPreviewEventListener(this);
    }

    /**
     * Warns with a long toast only when a video filter is active (setting not 0) and camcorder
     * effects are unavailable for r on the current facing; the change is still applied.
     */
    private void checkCamcorderEffectAvailable(Resolution r) {
        boolean isCamcorderEffectFeatureAvailable = CameraResolution.getCamcorderEffectAvailableFeature(
                mCameraSettings.getCameraFacing(), r);
        boolean isVideoEffectsOn = mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0;
        if (!isCamcorderEffectFeatureAvailable && isVideoEffectsOn) {
            Context context = mCameraContext.getContext();
            Toast.makeText(context,
                    context.getString(R.string.toast_effect_not_supported_with_super_resolution_for_video,
                            CameraResolution.getVideoSizeFpsString(context, r)),
                    Toast.LENGTH_LONG).show();
        }
    }

    private Comparator<Resolution> getFpsOrder() {
        // Orders by max fps in ascending order; makeFpsAdapter reverses it so the highest rate
        // comes first.
        return (Resolution r1, Resolution r2) -> r1.getMaxFps() - r2.getMaxFps();
    }

    /**
     * Scans the selectable resolutions for the first one whose size string matches and returns its
     * height, or 0 when none matches. The sort comparator calls it twice for every comparison, so
     * each comparison walks the whole list twice.
     */
    private int getHeightForOrder(String videoSize) {
        for (Resolution r : getVideoResolutionItems()) {
            if (videoSize.equals(CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), r))) {
                return r.getHeight();
            }
        }
        return 0;
    }

    /**
     * Chooses which resolution stands for a size row. A variable-fps entry wins only if the
     * current one is variable too, and a fixed entry with the current max fps wins at once.
     * Otherwise the lowest fixed rate is kept, but 30 fps sticks once chosen. Example: list 60,
     * 30, 24 with current 120 fixed starts at 60, drops to 30, then skips 24 and returns 30. The
     * order 24, 30 instead returns 24.
     */
    private Resolution getRepresentativeResolution(ArrayList<Resolution> resolutionList, Resolution currentResolution) {
        // The first entry is the fallback; lists from makeResolutionMap always hold at least one
        // resolution, so get(0) has an entry.
        Resolution representativeResolution = resolutionList.get(0);
        for (Resolution r : resolutionList) {
            //r is variable
            if (r.getMinFps() != r.getMaxFps()) {
                //current is variable too
                if (currentResolution.getMinFps() != currentResolution.getMaxFps()) {
                    representativeResolution = r;
                    break;
                }
            } else {
                //r is fixed and matches the current fps
                if (currentResolution.getMaxFps() == r.getMaxFps()) {
                    representativeResolution = r;
                    break;
                } else { //keep the lowest fps unless 30fps is already chosen
                    // Once 30 fps is the representative, later lower fixed rates cannot replace
                    // it.
                    if (representativeResolution.getMaxFps() == 30) {
                        continue;
                    }
                    if (representativeResolution.getMaxFps() > r.getMaxFps()) {
                        representativeResolution = r;
                    }
                }
            }
        }
        return representativeResolution;
    }

    private Comparator<String> getSizeOrder() {
        // Compares size strings by the height of a matching resolution; makeSizeAdapter reverses
        // it so the tallest size is listed first.
        return (String size1, String size2) -> getHeightForOrder(size1) - getHeightForOrder(size2);
    }

    private Resolution[] getVideoResolutionItems() {
        ResolutionListGetter resolutionListGetter = mVideoResolutionListMap.get(mSettingKey);
        // Fails with a NullPointerException when mSettingKey has no registered getter.
        Objects.requireNonNull(resolutionListGetter);
        return resolutionListGetter.get(mAspectRatio);
    }

    private void handleResolutionChanged(Resolution r) {
        Log.v(TAG, "handleResolutionChanged : Key=" + mSettingKey + ", resolution=" + r);
        // On devices that support an anamorphic lens for this facing, the target preview rect is
        // computed from the anamorphic form of r, so the animation scales to the layout the new
        // preview will use.
        Rect previewSize = mCameraContext.getPreviewManager().getPreviewLayoutRect(
                mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(mCameraSettings.getCameraFacing()) ?
                        mEngine.getRecordingManager().getAnamorphicResolution(r) : r
        );
        // Every state change runs inside the animation callback, so the setting write, lens
        // handling and camera reconnect happen together with the preview change.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PREVIEW_CHANGE, scaleTargetView -> {
            if (mIsNeedDisableBlur) {
                mView.disablePartialBlur();
            }
            checkCamcorderEffectAvailable(r);
            // Must run before the setting is written, because resetVideoZoom compares the
            // still-stored old resolution with r.
            resetVideoZoom(r);
            mCameraSettings.set(mSettingKey, r.getId());
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) ||
                    FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                // 1 when 1280x720 is chosen, otherwise 0; facing 0 writes the back value, and any
                // other facing writes the front value.
                int uiHd = (r.getId() == Resolution.RESOLUTION_1280X720.getId()) ? 1 : 0;
                if (mCameraSettings.getCameraFacing() == 0) {
                    mCameraSettings.setBackCamcorderManualHD(uiHd);
                } else {
                    mCameraSettings.setFrontCamcorderManualHD(uiHd);
                }
            }
            // Either the lens type is reset to its default or the camera is reconnected, never
            // both on the same change.
            if (isResetCurrentLensRequired(r)) {
                resetVideoLens();
            } else {
                reconnectMaker();
            }
            // Rebuilt because the representative row of each size and the fps list both depend on
            // the newly stored resolution.
            updateVideoResolutionChooserList();
            mView.setResolution(r);
            // Recomputed for the new resolution so that the next change knows whether blur must be
            // disabled.
            mIsNeedDisableBlur = isNeedDisableBlur(r);
        }, previewSize);
    }

    private void handleTimedOut() {
        Log.i(TAG, "handleTimedOut");
        // While TTS is enabled the timer is posted again instead of hiding the menu, so the menu
        // stays open for spoken navigation.
        if (VoiceAssistantManager.isTtsEnabled(mCameraContext.getContext())) {
            restartExpiredTimer();
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(mMenuId);
        }
    }

    /**
     * Nine menu ids map to their resolution setting keys; a menu id missing here leaves
     * mSettingKey null.
     */
    private void initResolutionSettingKeyMap() {
        mResolutionSettingsKeyMap.put(BACK_VIDEO_SIZE, BACK_CAMCORDER_RESOLUTION);
        mResolutionSettingsKeyMap.put(FRONT_VIDEO_SIZE, FRONT_CAMCORDER_RESOLUTION);
        mResolutionSettingsKeyMap.put(BACK_PRO_VIDEO_SIZE, BACK_CAMCORDER_PRO_RESOLUTION);
        mResolutionSettingsKeyMap.put(FRONT_PRO_VIDEO_SIZE, FRONT_CAMCORDER_PRO_RESOLUTION);
        mResolutionSettingsKeyMap.put(BACK_VIDEO_SUPER_STEADY_SIZE, BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        mResolutionSettingsKeyMap.put(BACK_SLOW_MOTION_VIDEO_SIZE, BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
        mResolutionSettingsKeyMap.put(FRONT_SLOW_MOTION_VIDEO_SIZE, FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
        mResolutionSettingsKeyMap.put(BACK_VIDEO_AUTO_FRAMING_SIZE, BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
        mResolutionSettingsKeyMap.put(FRONT_VIDEO_AUTO_FRAMING_SIZE, FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
    }

    /**
     * Each key maps to a CameraResolution method reference matching ResolutionListGetter, which
     * takes the aspect ratio and returns the selectable resolutions.
     */
    private void initVideoResolutionListMap() {
        mVideoResolutionListMap.put(BACK_CAMCORDER_RESOLUTION, CameraResolution::getSelectableBackVideoResolutionList);
        mVideoResolutionListMap.put(FRONT_CAMCORDER_RESOLUTION, CameraResolution::getSelectableFrontVideoResolutionList);
        mVideoResolutionListMap.put(BACK_CAMCORDER_PRO_RESOLUTION, CameraResolution::getSelectableBackProVideoResolutionList);
        mVideoResolutionListMap.put(FRONT_CAMCORDER_PRO_RESOLUTION, CameraResolution::getSelectableFrontProVideoResolutionList);
        mVideoResolutionListMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION,
                CameraResolution::getSelectableBackSuperSteadyVideoResolutionList);
        mVideoResolutionListMap.put(BACK_CAMCORDER_SLOW_MOTION_RESOLUTION,
                CameraResolution::getSelectableBackSlowMotionResolutionList);
        mVideoResolutionListMap.put(FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION,
                CameraResolution::getSelectableFrontSlowMotionResolutionList);
        mVideoResolutionListMap.put(BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION,
                CameraResolution::getSelectableBackVideoAutoFramingResolutionList);
        mVideoResolutionListMap.put(FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION,
                CameraResolution::getSelectableFrontVideoAutoFramingResolutionList);
    }

    /**
     * True only when the recording manager reports the anamorphic lens as available for this
     * facing and r.
     */
    private boolean isNeedDisableBlur(Resolution r) {
        if (mEngine.getRecordingManager().isAnamorphicLensAvailable(mCameraSettings.getCameraFacing(), r)) {
            return true;
        }
        return false;
    }

    /**
     * Only the back video menu and the back pro video menu can require a lens reset; every other
     * menu returns false.
     */
    private boolean isResetCurrentLensRequired(Resolution r) {
        if (mMenuId == BACK_VIDEO_SIZE && isResetVideoLensRequired()) {
            Log.v(TAG, "isResetCurrentLensRequired : reset lens is required " + r);
            return true;
        } else if (mMenuId == BACK_PRO_VIDEO_SIZE && isResetProVideoLensRequired(r)) {
            Log.v(TAG, "isResetCurrentLensRequired : reset lens is required " + r);
            return true;
        }
        return false;
    }

    /**
     * Lens types 1, 2 and 3 are checked against feature flags named for the wide, tele and second
     * tele lens. A 120 or 60 fps resolution needs a reset when the matching flag is unsupported.
     * Example: type 2 with a 120 fps resolution and no tele 120 fps support gives true. Any other
     * lens type gives false.
     */
    private boolean isResetProVideoLensRequired(Resolution resolution) {
        int currentLensType = mCameraSettings.get(BACK_CAMERA_PRO_LENS_TYPE);
        if (currentLensType == 1) {
            if (CameraResolution.is120FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
                return true;
            } else if (CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS)) {
                return true;
            }
        } else if (mCameraSettings.get(BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            if (CameraResolution.is120FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
                return true;
            } else if (CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS)) {
                return true;
            }
        } else if (mCameraSettings.get(BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            if (CameraResolution.is120FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
                return true;
            } else if (CameraResolution.is60FpsCamcorderResolution(resolution)
                    && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not depend on the chosen resolution. Facing 1 or no seamless zoom gives false;
     * otherwise it is true whenever the back video lens type differs from its default.
     */
    private boolean isResetVideoLensRequired() {
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            return false;
        }
        int currentLensType = mCameraSettings.get(BACK_CAMERA_VIDEO_LENS_TYPE);
        int defaultLensType = mCameraSettings.getDefaultValue(BACK_CAMERA_VIDEO_LENS_TYPE);
        return (currentLensType != defaultLensType);
    }

    /**
     * XOR is true only when physical-zoom recording availability flips between the two
     * resolutions. Example: available now and unavailable next gives true, while both available
     * gives false.
     */
    private boolean isResetVideoZoomRequired(@NonNull Resolution currentResolution, @NonNull Resolution nextResolution) {
        int cameraFacing = mCameraSettings.getCameraFacing();
        boolean currentPhysicalZoomAvailable = CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, currentResolution);
        boolean nextPhysicalZoomAvailable = CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, nextResolution);
        return (currentPhysicalZoomAvailable ^ nextPhysicalZoomAvailable);
    }

    /**
     * Rejects a click when it repeats the stored resolution, while a preview animation is already
     * requested, or while the shooting mode shortcut list is translating.
     */
    private boolean isResolutionChangeAvailable(Resolution r) {
        if (Resolution.getResolution(mCameraContext.getCameraSettings().get(mSettingKey)).equals(r)) {
            Log.v(TAG, "isResolutionChangeAvailable : ignore because it same with current resolution");
            return false;
        }
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "isResolutionChangeAvailable : Preview animation is running. Return");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "isResolutionChangeAvailable : Shortcut is translating. Return");
            return false;
        }
        return true;
    }

    /**
     * Lists only the resolutions sharing the current resolution's size string. The first
     * variable-fps entry goes first, then the rest by max fps from high to low. Example: 24, 30,
     * 60 and a variable entry gives the variable entry, then 60, 30, 24. The current size string
     * must be in the map, or requireNonNull throws.
     */
    private VideoResolutionChooserAdapter makeFpsAdapter(Resolution currentResolution, HashMap<String, ArrayList<Resolution>> resolutionMap) {
        String currentVideoSizeString = CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), currentResolution);
        ArrayList<ResolutionItem> dataList = new ArrayList<>();
        Resolution firstItem = Objects.requireNonNull(resolutionMap.get(currentVideoSizeString))
                .stream().filter(r -> r.getMaxFps() != r.getMinFps()).findFirst().orElse(null);
        if (firstItem != null) {
            // Rows built here pass 1 as the second argument, while size rows in makeSizeAdapter
            // pass 0.
            dataList.add(new ResolutionItem(firstItem, 1, false));
        }
        for (Resolution r : Objects.requireNonNull(resolutionMap.get(currentVideoSizeString)).stream()
                .sorted(getFpsOrder().reversed()).collect(Collectors.toList())) {
            // Skips the variable entry already added first, so it is not listed twice.
            if (r.equals(firstItem)) {
                continue;
            }
            dataList.add(new ResolutionItem(r, 1, false));
        }
        return new VideoResolutionChooserAdapter(mCameraContext.getContext(), dataList);
    }

    /**
     * Groups resolutions by their size string, keeping the array order inside each group; every
     * list it creates holds at least one entry.
     */
    private HashMap<String, ArrayList<Resolution>> makeResolutionMap(Resolution[] resolutionArray) {
        HashMap<String, ArrayList<Resolution>> resolutionMap = new HashMap<>();
        for (Resolution r : resolutionArray) {
            String videoSize = CameraResolution.getVideoSizeCoverString(mCameraContext.getContext(), r);
            if (resolutionMap.containsKey(videoSize) == false) {
                // Wrapped in a new ArrayList because a singletonList cannot be added to, and later
                // resolutions of the same size are appended.
                resolutionMap.put(videoSize, new ArrayList<>(Collections.singletonList(r)));
            } else {
                Objects.requireNonNull(resolutionMap.get(videoSize)).add(r);
            }
        }
        Log.d(TAG, "makeResolutionMap : resolutionMap=" + resolutionMap);
        return resolutionMap;
    }

    /**
     * Builds one row per distinct size, tallest first, each showing the resolution
     * getRepresentativeResolution picks for the current frame rate.
     */
    private VideoResolutionChooserAdapter makeSizeAdapter(Resolution currentResolution, HashMap<String, ArrayList<Resolution>> resolutionMap) {
        ArrayList<ResolutionItem> dataList = new ArrayList<>();
        for (String videoSize : resolutionMap.keySet().stream().sorted(getSizeOrder().reversed()).collect(Collectors.toList())) {
            Resolution resolution = getRepresentativeResolution(Objects.requireNonNull(resolutionMap.get(videoSize)), currentResolution);
            dataList.add(new ResolutionItem(resolution, 0, false));
        }
        return new VideoResolutionChooserAdapter(mCameraContext.getContext(), dataList);
    }

    /**
     * Does nothing unless the shooting mode is active. When the engine's next camera id differs
     * from the stored id, it switches camera; otherwise it resets AE, AF and AWB and reconnects on
     * the same camera.
     */
    private void reconnectMaker() {
        if (mCameraContext.isShootingModeActivated() == false) {
            Log.w(TAG, "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }
        int nextCameraId = mEngine.getNextCameraId(false);
        if (nextCameraId != mCameraSettings.getCameraId()) {
            mEngine.switchCamera(nextCameraId);
        } else {
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.reconnectMaker();
        }
    }

    /**
     * Restores the default lens type for the back video or back pro video menu; the new lens
     * setting drives the change instead of reconnectMaker.
     */
    private void resetVideoLens() {
        if (mMenuId == BACK_VIDEO_SIZE) {
            mCameraSettings.set(BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(BACK_CAMERA_VIDEO_LENS_TYPE));
        } else if (mMenuId == BACK_PRO_VIDEO_SIZE) {
            mCameraSettings.set(BACK_CAMERA_PRO_LENS_TYPE, mCameraSettings.getDefaultValue(BACK_CAMERA_PRO_LENS_TYPE));
        }
    }

    /**
     * Applies only to the back video menu; zoom is set back to 1000 when physical-zoom
     * availability differs between the stored and the new resolution.
     */
    private void resetVideoZoom(@NonNull Resolution resolution) {
        if (mMenuId == BACK_VIDEO_SIZE) {
            Resolution currentResolution = Resolution.getResolution(mCameraSettings.get(mSettingKey));
            if (isResetVideoZoomRequired(currentResolution, resolution)) {
                Log.v(TAG, "resetVideoZoom : reset is required in current zoom " + resolution);
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            }
        }
    }

    /**
     * Removes before posting, so at most one timeout is pending and the full delay restarts on
     * each call.
     */
    private void restartExpiredTimer() {
        mCameraContext.getMainHandler().removeCallbacks(mTimedOutRunnable);
        mCameraContext.getMainHandler().postDelayed(mTimedOutRunnable, VIDEO_RESOLUTION_CHOOSER_MENU_TIMED_OUT);
    }

    /**
     * The view also gets the total number of selectable resolutions, besides the size and fps
     * adapters built from the same grouped map.
     */
    private void updateVideoResolutionChooserList() {
        Resolution[] videoResolutionArray = getVideoResolutionItems();
        HashMap<String, ArrayList<Resolution>> videoResolutionMap = makeResolutionMap(videoResolutionArray);
        Resolution currentResolution = Resolution.getResolution(mCameraContext.getCameraSettings().get(mSettingKey));
        VideoResolutionChooserAdapter sizeAdapter = makeSizeAdapter(currentResolution, videoResolutionMap);
        VideoResolutionChooserAdapter fpsAdapter = makeFpsAdapter(currentResolution, videoResolutionMap);
        mView.setAdapter(videoResolutionArray.length, sizeAdapter, fpsAdapter);
    }

    /**
     * Returns the selectable resolutions for one setting key, filtered by the given aspect ratio;
     * initVideoResolutionListMap supplies the implementations as method references.
     */
    @FunctionalInterface
    public interface ResolutionListGetter {
        @NonNull
        Resolution[] get(@NonNull AspectRatio aspectRatio);
    }
}
