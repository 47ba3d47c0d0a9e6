/*
 * Manages the camera screen's guide and tip popups inside one full-screen GL view group that hangs
 * under the menu manager's popup root. Each balloon or text box is built lazily the first time
 * showPopup asks for it. It is added to that group and recorded in mPopupMap, and the hide-all and
 * visibility helpers walk that map. Intelligent tips are driven two ways: by integer event codes
 * through showIntelligentGuideTips, and by the engine's lens-dirty callback, which the constructor
 * registers and clear() removes. The lens-dirty and back-light tips are limited to once a day
 * through timestamps kept in shared preferences. Intelligent tips and the video bokeh box hide
 * themselves three seconds after showing, through runnables posted on the main handler.
 */
package com.sec.android.app.camera.menu;

import android.graphics.PointF;
import android.util.Log;
import android.view.KeyEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.widget.gl.IntelligentTips;
import com.sec.android.app.camera.widget.gl.SmartTipsTextBalloon;
import com.sec.android.app.camera.widget.gl.SmartTipsTextBox;
import com.sec.android.app.camera.widget.gl.TextBalloon;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the popup controller interface used by the menus and the engine's lens-dirty
 * listener, so one instance both serves show and hide requests and reacts to engine callbacks.
 */
public class PopupLayout implements PopupLayoutController, CallbackManager.LensDirtyDetectListener {
    protected static final String TAG = "PopupLayout";

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in int before widening
     * to long. Both rate-limit checks compare the time since the last saved showing against it.
     */
    private static final long INTELLIGENT_POPUP_OFFSET = (1000 * 60 * 60 * 24);
    /**
     * Delay of 3000 ms used by both hide timers, so intelligent tips and the video bokeh box each
     * disappear three seconds after their latest show.
     */
    private static final int INTELLIGENT_TIPS_TIMEOUT = 3000;
    /**
     * Screen size is read once, when the instance is built. The popup group is sized to it, and
     * several anchor margins are derived from it.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    /**
     * Edge length of one quick-setting item. It offsets the dual-shot balloon's picker to the
     * right edge and the vertical middle of the flash item.
     */
    private final float QUICK_SETTING_ITEM_SIZE = GLContext
            .getDimension(R.dimen.quick_setting_item_size);
    /**
     * Fixed balloon widths, read once from dimension resources and passed to the TextBalloon and
     * SmartTipsTextBalloon constructors below.
     */
    private final float LIVE_FOCUS_FIRST_POPUP_WIDTH = 
            GLContext.getDimension(R.dimen.live_focus_first_popup_width);
    private final float LIVE_FOCUS_SMART_TIP_POPUP_WIDTH =
            GLContext.getDimension(R.dimen.live_focus_smart_tip_popup_width);
    private final float SHOT_SUGGESTION_GUIDE_POPUP_WIDTH =
            GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_width);
    private final float ULTRA_WIDE_POPUP_WIDTH =
            GLContext.getDimension(R.dimen.ultra_wide_popup_width);
    private final float SUPER_STEADY_ZOOM_POPUP_WIDTH =
            GLContext.getDimension(R.dimen.super_steady_zoom_smart_tips_description_width);

    /**
     * Preference keys under which the three TextBalloon popups persist their enabled flag.
     * isPopupEnabled reads with the same key that setPopupEnabled writes, so the two must stay
     * identical.
     */
    private String KEY_LIVE_FOCUS_FIRST_ENTER =
            "pref_global_live_focus_first_enter_key";
    private String KEY_SUPER_SLOW_MOTION_MULTI_GUIDE_POPUP =
            "super_slow_motion_multi_create_guide_popup_key";
    private String KEY_INTELLIGENT_ULTRA_WIDE_POPUP =
            "intelligent_ultra_wide_popup_key";

    /**
     * Source of camera settings, activity, context and main handler for every popup and check
     * below.
     */
    private CameraContext mCameraContext;

    /**
     * Supplies the popup menu root that hosts mPopupGroup, and the base menu controller queried
     * for overlay help and layout heights.
     */
    private MenuManagerImpl mMenuManager;

    /**
     * Common parent of every popup created here. clear() empties it.
     */
    private GLViewGroup mPopupGroup;

    /**
     * Each popup field stays null until showPopup first builds it. hidePopup therefore null-checks
     * every field, so hiding a popup that was never shown does nothing.
     */
    private TextBalloon mLiveFocusFirstEnterPopup;
    private TextBalloon mIntelligentShotSuggestionGuidePopup;
    private TextBalloon mIntelligentUltraWidePopup;
    private TextBalloon mZoomWithSuperSteadyHelpPopup;
    private TextBalloon mSuperSlowMotionMultiPopup;

    private SmartTipsTextBox mSmartTipsBrightNightPopup;
    private SmartTipsTextBox mSmartTipsDocumentScanPopup;
    private SmartTipsTextBalloon mSmartTipsDualShotPopup;
    private SmartTipsTextBox mSmartTipsInstagramPopup;
    private SmartTipsTextBalloon mSmartTipsLiveFocusPopup;
    private SmartTipsTextBox mSmartTipsQuickLaunchCameraPopup;
    private SmartTipsTextBox mSmartTipsSelfieCapturePopup;

    private SmartTipsTextBox mSmartTipsVideoBokehPopup;

    /**
     * Every created popup is registered here under its id. hideAllPopup, hideAllPopupOnTouchUp and
     * getVisiblePopupId only see popups present in this map. A rebuilt popup replaces its old
     * entry through put.
     */
    private Map<PopupId, GLViewGroup> mPopupMap = new HashMap<>();

    /**
     * Rebuilt by createIntelligentTips for each accepted event. The previous instance is cleared
     * and dropped first.
     */
    private IntelligentTips mIntelligentTips;

    /**
     * Screen positions of quick-setting items, filled by makeQuickSettingItemMap.
     * getQuickSettingItemPosition and createSmartTipsDualShotPopup read entries from it, so the
     * needed CommandId must be registered before those calls.
     */
    private EnumMap<CommandId, PointF> mQuickSettingItemMap =
            new EnumMap<>(CommandId.class);

    /**
     * Engine whose callback manager delivers onLensDirtyDetected once the constructor has
     * registered this instance.
     */
    private Engine mEngine;
    /**
     * The hide actions are kept as fields so that removeCallbacks can cancel the exact runnable
     * posted earlier before posting it again.
     */
    private Runnable mHideIntelligentTipsRunnable = () -> hidePopup(PopupId.INTELLIGENT_TIPS);
    private Runnable mHideVideoBokehPopupRunnable = () -> hidePopup(PopupId.SMART_TIPS_VIDEO_BOKEH_RESOLUTION_CONSTRAINT);

    /**
     * Builds the popup group at origin (0, 0) with full screen size and attaches it to the menu's
     * popup root before any popup exists. It then registers for lens-dirty callbacks, so
     * onLensDirtyDetected can fire as soon as construction ends.
     */
    PopupLayout(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager) {
        mCameraContext = cameraContext;
        mMenuManager = menuManager;
        mPopupGroup = new GLViewGroup(cameraContext.getGLContext(),
                0f, 0f, SCREEN_WIDTH, SCREEN_HEIGHT);
        mMenuManager.getPopupMenuRoot().addView(mPopupGroup);
        mEngine = engine;
        mEngine.getCallbackManager().setLensDirtyDetectListener(this);
    }

    /**
     * Removes every popup view from the group and detaches the lens-dirty listener, so the engine
     * stops calling back into this layout.
     */
    public void clear() {
        mPopupGroup.clear();
        mEngine.getCallbackManager().setLensDirtyDetectListener(null);
    }

    @Override
    public IntelligentTipsId getIntelligentTipsEventId(int eventId) {
        IntelligentTipsId id;
        switch (eventId) {
            case 1:
                id = IntelligentTipsId.EVENT_SHAKE;
                break;
            case 2:
                id = IntelligentTipsId.EVENT_DIRTY_LENS;
                break;
            case 3:
                id = IntelligentTipsId.EVENT_CLOSED_EYES;
                break;
            case 4:
                id = IntelligentTipsId.EVENT_BLURRED_FACE;
                break;
            case 5:
                id = IntelligentTipsId.EVENT_BACK_LIGHT;
                break;
            default:
                id = IntelligentTipsId.EVENT_NONE;
                break;
        }
        return id;
    }

    @Override
    public PointF getQuickSettingItemPosition(CommandId commandId) {
        PointF position = new PointF();
        if (mQuickSettingItemMap != null) {
            position.x = mQuickSettingItemMap.get(commandId).x;
            position.y = mQuickSettingItemMap.get(commandId).y;
        }

        return position;
    }

    @Override
    public void hideAllPopup() {
        for (PopupId popupId : mPopupMap.keySet()) {
            hidePopup(popupId);
        }
    }

    @Override
    public void hideAllPopupOnTouchUp() {
        for (PopupId popupId : mPopupMap.keySet()) {
            if (!isUserTriggeredPopup(popupId)) {
                hidePopup(popupId);
            }
        }
    }

    @Override
    public void hidePopup(PopupId id) {
        switch (id) {
            case LIVE_FOCUS_FIRST_ENTER:
                if (mLiveFocusFirstEnterPopup != null) {
                    mLiveFocusFirstEnterPopup.setVisibility(4);
                }
                break;
            case INTELLIGENT_SHOT_SUGGESTION_GUIDE:
                if (mIntelligentShotSuggestionGuidePopup != null) {
                    mIntelligentShotSuggestionGuidePopup.setVisibility(4);
                }
                break;
            case INTELLIGENT_ULTRA_WIDE:
                if (mIntelligentUltraWidePopup != null) {
                    mIntelligentUltraWidePopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_LIVE_FOCUS:
                if (mSmartTipsLiveFocusPopup != null) {
                    mSmartTipsLiveFocusPopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_DUAL_SHOT:
                if (mSmartTipsDualShotPopup != null) {
                    mSmartTipsDualShotPopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_QUICK_LAUNCH_CAMERA:
                if (mSmartTipsQuickLaunchCameraPopup != null) {
                    mSmartTipsQuickLaunchCameraPopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                if (mSmartTipsDocumentScanPopup != null) {
                    mSmartTipsDocumentScanPopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                if (mSmartTipsBrightNightPopup != null) {
                    mSmartTipsBrightNightPopup.setVisibility(4);
                }
                break;
            case INTELLIGENT_TIPS:
                if (mIntelligentTips != null) {
                    mIntelligentTips.setVisibility(4);
                }
                break;
            case SUPER_SLOW_MOTION_MULTI:
                if (mSuperSlowMotionMultiPopup != null) {
                    mSuperSlowMotionMultiPopup.hideTextBalloon();
                }
                break;
            case SMART_TIPS_SELFIE_CAPTURE:
                if (mSmartTipsSelfieCapturePopup != null) {
                    mSmartTipsSelfieCapturePopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_INSTAGRAM:
                if (mSmartTipsInstagramPopup != null) {
                    mSmartTipsInstagramPopup.setVisibility(4);
                }
                break;
            case SMART_TIPS_ZOOM_WITH_SUPER_STEADY:
                if (mZoomWithSuperSteadyHelpPopup != null) {
                    mZoomWithSuperSteadyHelpPopup.hideTextBalloon();
                }
                break;
            case SMART_TIPS_VIDEO_BOKEH_RESOLUTION_CONSTRAINT:
                if (mSmartTipsVideoBokehPopup != null) {
                    mSmartTipsVideoBokehPopup.setVisibility(4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPopupEnabled(PopupId id) {
        boolean enabled = false;

        switch (id) {
            case LIVE_FOCUS_FIRST_ENTER:
                enabled = TextBalloon.isTextBalloonEnabled(
                        mCameraContext.getActivity(), KEY_LIVE_FOCUS_FIRST_ENTER);
                break;
            case INTELLIGENT_ULTRA_WIDE:
                enabled = TextBalloon.isTextBalloonEnabled(
                        mCameraContext.getActivity(), KEY_INTELLIGENT_ULTRA_WIDE_POPUP);
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                enabled = SmartTipsUtil.isSmartTipsPopupEnabled(
                        mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DOCUMENT_SCAN);
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                enabled = SmartTipsUtil.isSmartTipsPopupEnabled(
                        mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_BRIGHT_NIGHT);
                break;
            case SUPER_SLOW_MOTION_MULTI:
                enabled =  TextBalloon.isTextBalloonEnabled(
                        mCameraContext.getActivity(), KEY_SUPER_SLOW_MOTION_MULTI_GUIDE_POPUP);
                break;
            default:
                break;
        }

        return enabled;
    }

    @Override
    public void makeQuickSettingItemMap(CommandId commandId, float x, float y) {
        mQuickSettingItemMap.put(commandId, new PointF(x, y));
    }

    @Override
    public void onLensDirtyDetected() {
        if (isLensDirtyPopupEnabled()) {
            Log.d(TAG, "onLensDirtyDetected");

            if (mIntelligentTips == null) {
                createIntelligentTips(IntelligentTipsId.EVENT_DIRTY_LENS);
            }
            mIntelligentTips.showIntelligentTipsMessage(true);
            startHideIntelligentTipsTimer();
        }
    }

    @Override
    public void setPopupEnabled(PopupId id, boolean enabled) {
        switch (id) {
            case LIVE_FOCUS_FIRST_ENTER:
                mLiveFocusFirstEnterPopup.setTextBalloonEnabled(KEY_LIVE_FOCUS_FIRST_ENTER, enabled);
                break;
            case INTELLIGENT_ULTRA_WIDE:
                mIntelligentUltraWidePopup.setTextBalloonEnabled(KEY_INTELLIGENT_ULTRA_WIDE_POPUP, enabled);
                break;
            case SUPER_SLOW_MOTION_MULTI:
                mSuperSlowMotionMultiPopup.setTextBalloonEnabled(KEY_SUPER_SLOW_MOTION_MULTI_GUIDE_POPUP, enabled);
                break;
            default:
                break;
        }
    }

    @Override
    public void showIntelligentGuideTips(int event) {
        if (Feature.SUPPORT_INTELLIGENT_GUIDE_TIPS
                && mCameraContext.getCameraSettings().getFlawDetection() == 1) {
            IntelligentTipsId intelligentTipsId = getIntelligentTipsEventId(event);
            if (!isIntelligentGuidePopupEnabled(intelligentTipsId)) {
                Log.v(TAG, "[" + intelligentTipsId +
                        "] popup can't show it because It's been less than 24 hours");
            } else {
                // Builds a new tips view for this id, discarding any previous one, before the
                // analytics and display steps use mIntelligentTips.
                createIntelligentTips(intelligentTipsId);
                if (intelligentTipsId == IntelligentTipsId.EVENT_BLURRED_FACE) {
                    // Blurred-face and closed-eye tips each send one analytics event. The code
                    // sent depends on whether camera facing equals 1.
                    SamsungAnalyticsLogUtil.sendSALog(
                            mCameraContext.getCameraSettings().getCameraFacing() == 1 ?
                                    "0150" :
                                    "2048");
                } else if (intelligentTipsId == IntelligentTipsId.EVENT_CLOSED_EYES) {
                    SamsungAnalyticsLogUtil.sendSALog(
                            mCameraContext.getCameraSettings().getCameraFacing() == 1 ?
                                    "0151" :
                                    "2049");
                }
                // mIntelligentTips is null when createIntelligentTips rejected the id, as for
                // EVENT_NONE, because that method drops the old instance before its switch.
                // Nothing is shown in that case.
                if (mIntelligentTips != null) {
                    switch (intelligentTipsId) {
                        case EVENT_DIRTY_LENS:
                        case EVENT_SHAKE:
                        case EVENT_CLOSED_EYES:
                        case EVENT_BLURRED_FACE:
                        case EVENT_BACK_LIGHT:
                            // The five event ids show the message form and schedule the 3 s
                            // auto-hide.
                            mIntelligentTips.showIntelligentTipsMessage(true);
                            startHideIntelligentTipsTimer();
                            break;
                        default:
                            mIntelligentTips.showIntelligentTipsLogo();
                            break;
                    }

                }
            }
        }
    }

    @Override
    public void showPopup(PopupId id) {
        switch (id) {
            case LIVE_FOCUS_FIRST_ENTER:
                if (mLiveFocusFirstEnterPopup == null) {
                    createLiveFocusFirstEnterPopup();
                }
                mLiveFocusFirstEnterPopup.showTextBalloon();
                break;
            case INTELLIGENT_SHOT_SUGGESTION_GUIDE:
                if (mIntelligentShotSuggestionGuidePopup == null) {
                    createShotSuggestionGuidePopup();
                }
                mIntelligentShotSuggestionGuidePopup.showTextBalloon();
                break;
            case INTELLIGENT_ULTRA_WIDE:
                if (mIntelligentUltraWidePopup == null) {
                    createIntelligentUltraWidePopup();
                }
                mIntelligentUltraWidePopup.showTextBalloon();
                break;
            case SMART_TIPS_LIVE_FOCUS:
                if (mSmartTipsLiveFocusPopup == null) {
                    createSmartTipsLiveFocusPopup();
                }
                mSmartTipsLiveFocusPopup.setVisibility(0);
                break;
            case SMART_TIPS_DUAL_SHOT:
                if (mSmartTipsDualShotPopup == null) {
                    createSmartTipsDualShotPopup();
                }
                mSmartTipsDualShotPopup.setVisibility(0);
                break;
            case SMART_TIPS_QUICK_LAUNCH_CAMERA:
                if (mSmartTipsQuickLaunchCameraPopup == null) {
                    createSmartTipsQuickLaunchCameraPopup();
                }
                // The text-box cases re-check for null after creation before making the box
                // visible.
                if (mSmartTipsQuickLaunchCameraPopup != null) {
                    mSmartTipsQuickLaunchCameraPopup.setVisibility(0);
                }
                break;
            case SMART_TIPS_DOCUMENT_SCAN:
                if (mSmartTipsDocumentScanPopup == null) {
                    createSmartTipsDocumentScanPopup();
                }
                if (mSmartTipsDocumentScanPopup != null) {
                    mSmartTipsDocumentScanPopup.setVisibility(0);
                }
                break;
            case SMART_TIPS_BRIGHT_NIGHT:
                if (mSmartTipsBrightNightPopup == null) {
                    createSmartTipsBrightNightPopup();
                }
                if (mSmartTipsBrightNightPopup != null) {
                    mSmartTipsBrightNightPopup.setVisibility(0);
                }
                break;
            case SUPER_SLOW_MOTION_MULTI:
                if (mSuperSlowMotionMultiPopup == null) {
                    createSuperSlowMotionMultiPopup();
                }
                mSuperSlowMotionMultiPopup.showTextBalloon();
                break;
            case SMART_TIPS_SELFIE_CAPTURE:
                if (mSmartTipsSelfieCapturePopup == null) {
                    createSmartTipsSelfieCapturePopup();
                }
                mSmartTipsSelfieCapturePopup.setVisibility(0);
                break;
            case SMART_TIPS_INSTAGRAM:
                if (mSmartTipsInstagramPopup == null) {
                    createSmartTipsInstagramPopup();
                }
                if (mSmartTipsInstagramPopup != null) {
                    mSmartTipsInstagramPopup.setVisibility(0);
                }
                break;
            case SMART_TIPS_ZOOM_WITH_SUPER_STEADY:
                if (mZoomWithSuperSteadyHelpPopup == null) {
                    createZoomWithSuperSteadyHelpPopup();
                }
                // Positions are recomputed on every show because they depend on the current camera
                // facing, which can differ from when the balloon was built.
                updateSuperSteadyHelpPopup();
                mZoomWithSuperSteadyHelpPopup.showTextBalloon();
                break;
            case SMART_TIPS_VIDEO_BOKEH_RESOLUTION_CONSTRAINT:
                if (mSmartTipsVideoBokehPopup == null) {
                    createVideoBokehResolutionConstraintPopup();
                }
                if (mSmartTipsVideoBokehPopup != null) {
                    mSmartTipsVideoBokehPopup.setVisibility(0);
                }
                // The hide timer restarts on every show, even when the box is already visible.
                // Each request therefore gets a full 3 s from the latest call.
                startVideoBokehPopupTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void startIntelligentTipsAnimation() {
        // Delegates to the current tips view. showIntelligentGuideTips or onLensDirtyDetected must
        // have built one first.
        mIntelligentTips.startIntelligentTipsAnimation();
    }

    /**
     * Key-down is never consumed here.
     */
    protected boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Any key-up while at least one popup is visible hides all but the user-triggered ones. The
     * method always returns false.
     */
    protected boolean onKeyUpEvent(int keyCode, KeyEvent event) {
        ArrayList<PopupId> popupIdList = getVisiblePopupId();
        if (!popupIdList.isEmpty()) {
            hideAllPopupOnTouchUp();
        }

        return false;
    }

    /**
     * Create intelligent tips
     */
    private void createIntelligentTips(IntelligentTipsId eventId) {
        // Clears and drops the previous tips view before the switch. An invalid id therefore
        // leaves mIntelligentTips null rather than stale.
        if (mIntelligentTips != null) {
            mIntelligentTips.clear();
            mIntelligentTips = null;
        }

        switch (eventId) {
            case EVENT_DIRTY_LENS:
                // Lens-dirty tips pick their bubble drawable by camera facing. When facing is not
                // 0, the motor-manager feature decides between the two remaining drawables.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                    mIntelligentTips = new IntelligentTips(mCameraContext, mMenuManager,
                            eventId, false, false,
                            R.drawable.camera_help_bubble_lens_front);
                } else {
                    if (Feature.SUPPORT_CAMERA_MOTOR_MANAGER) {
                        mIntelligentTips = new IntelligentTips(mCameraContext, mMenuManager,
                                eventId, false, false,
                                R.drawable.camera_help_bubble_lens_r1);
                    } else {
                        mIntelligentTips = new IntelligentTips(mCameraContext, mMenuManager,
                                eventId, false, false,
                                R.drawable.camera_help_bubble_lens);
                    }
                }
                break;
            case EVENT_SHAKE:
            case EVENT_CLOSED_EYES:
            case EVENT_BLURRED_FACE:
                mIntelligentTips = new IntelligentTips(mCameraContext, mMenuManager,
                        eventId, false, false, 0);
                break;
            // Back-light differs from the other events only in passing true as the first boolean
            // argument, and it uses no drawable, like shake, closed eyes and blurred face.
            case EVENT_BACK_LIGHT:
                mIntelligentTips = new IntelligentTips(mCameraContext, mMenuManager,
                        eventId, true, false, 0);
                break;
            default:
                Log.v(TAG, "INVALID EVENT ID" + eventId);
                // Returns before addView and the map put, so neither the group nor mPopupMap
                // receives a null view.
                return;
        }

        // The new view is registered under INTELLIGENT_TIPS, replacing the previous entry, so hide
        // and visibility walks reach the current instance.
        mPopupGroup.addView(mIntelligentTips);
        mPopupMap.put(PopupId.INTELLIGENT_TIPS, mIntelligentTips);
    }

    private void createIntelligentUltraWidePopup() {
        float buttonSize = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size);
        float picker_bottom_margin =
                GLContext.getDimension(R.dimen.ultra_wide_popup_picker_bottom_margin);
        // Vertical picker position is measured up from the screen bottom, excluding navigation:
        // subtract the baseline margin, one zoom button, the zoom group's bottom margin and the
        // picker margin. For example, 2000 - 100 - 50 - 30 - 20 = 1800.
        float picker_y = GLContext.getScreenHeightPixelsExceptNavigation() -
                GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                - buttonSize -
                GLContext.getDimension(R.dimen.overlay_layout_zoom_group_bottom_margin)
                - picker_bottom_margin;
        float margin = GLContext.getDimension(R.dimen.ultra_wide_popup_left_margin);
        float landMargin =
                GLContext.getDimension(R.dimen.ultra_wide_popup_3_lens_land_margin);
        int resId = R.drawable.camera_smart_tips_bubble_bg_04;

        // With a wide camera but no tele camera, a different bubble drawable and the two-lens
        // landscape margin replace the three-lens defaults.
        if (!Feature.SUPPORT_BACK_TELE_CAMERA && Feature.SUPPORT_BACK_WIDE_CAMERA) {
            resId = R.drawable.camera_smart_tips_bubble_bg_07;
            landMargin = GLContext.getDimension(R.dimen.ultra_wide_popup_2_lens_land_margin);
        }

        mIntelligentUltraWidePopup =
                new TextBalloon(mCameraContext, ULTRA_WIDE_POPUP_WIDTH, 0, 0,
                        R.string.labs_ultra_wide_popup_description,
                        resId);
        // Slots 0 and 2 share the LEFT/DOWN layout with the side margin. Slots 1 and 3 use the
        // landscape margin with opposite position types and picker directions.
        mIntelligentUltraWidePopup.setBalloonPosition(
                0,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.DOWN, picker_y, margin);
        mIntelligentUltraWidePopup.setBalloonPosition(
                1,
                TextBalloon.PositionType.UP, TextBalloon.PickerDirection.LEFT, picker_y, landMargin);
        mIntelligentUltraWidePopup.setBalloonPosition(
                2,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.DOWN, picker_y, margin);
        mIntelligentUltraWidePopup.setBalloonPosition(
                3,
                TextBalloon.PositionType.DOWN, TextBalloon.PickerDirection.RIGHT, picker_y, landMargin);

        // Only slots 0, 1 and 3 receive a drawable override. Slots 1 and 3 share the landscape
        // bubble, and slot 0 uses the resId chosen above.
        mIntelligentUltraWidePopup.setResourceByOrientation(
                0,
                resId);
        mIntelligentUltraWidePopup.setResourceByOrientation(
                1,
                R.drawable.camera_smart_tips_bubble_bg_l_05);
        mIntelligentUltraWidePopup.setResourceByOrientation(
                3,
                R.drawable.camera_smart_tips_bubble_bg_l_05);

        // Applies the slot settings above. It must run after all setBalloonPosition calls for them
        // to take effect together.
        mIntelligentUltraWidePopup.updateTextBalloonPosition();

        // On tablets the balloon is made rotatable, and explicit top-left corners replace the
        // computed layout for slots 0, 1 and 3. Slot 0 centres the balloon horizontally plus a
        // side margin. For example, a 1600 px screen and 800 px width give x = 400 + margin.
        if (Feature.DEVICE_TABLET) {
            float height = mIntelligentUltraWidePopup.getHeight();
            mIntelligentUltraWidePopup.setRotatable(true);
            mIntelligentUltraWidePopup.setLeftTop(
                    0,
                    (GLContext.getScreenWidthPixels() - ULTRA_WIDE_POPUP_WIDTH) / 2 +
                            GLContext.getDimension(R.dimen.ultra_wide_popup_picker_side_margin),
                    GLContext.getScreenHeightPixelsExceptNavigation()
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin)
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size)
                            - picker_bottom_margin
                            - height);
            mIntelligentUltraWidePopup.setLeftTop(
                    1,
                    GLContext.getScreenWidthPixels()
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size)
                            - picker_bottom_margin
                            - GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            - height,
                    (GLContext.getScreenHeightPixels() + ULTRA_WIDE_POPUP_WIDTH
                            - GLContext.getDimension(R.dimen.normal_ratio_preview_top))/2
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                            - GLContext.getDimension(R.dimen.ultra_wide_popup_picker_side_margin));
            // Slot 3 mirrors slot 1. x is measured from the left edge instead of the right, and y
            // subtracts the balloon width where slot 1 adds it.
            mIntelligentUltraWidePopup.setLeftTop(
                    3,
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                            + GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size)
                            + picker_bottom_margin
                            + GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            + height,
                    (GLContext.getScreenHeightPixels() - ULTRA_WIDE_POPUP_WIDTH
                            - GLContext.getDimension(R.dimen.normal_ratio_preview_top))/2
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                            + GLContext.getDimension(R.dimen.ultra_wide_popup_picker_side_margin));
        }

        mPopupGroup.addView(mIntelligentUltraWidePopup);
        mPopupMap.put(PopupId.INTELLIGENT_ULTRA_WIDE, mIntelligentUltraWidePopup);
    }

    private void createLiveFocusFirstEnterPopup() {
        // The picker sits at 0 and the margin is half the screen width, for example 540 on a 1080
        // px screen. All four slots share these values and differ only in position type and picker
        // direction.
        float pickerPosition = 0.0f;
        float margin = SCREEN_WIDTH / 2.0f;

        // Unlike the other TextBalloons here, this one passes a title string as well as a
        // description.
        mLiveFocusFirstEnterPopup = new TextBalloon(
                mCameraContext,
                LIVE_FOCUS_FIRST_POPUP_WIDTH,
                0, R.string.Title_OutFocus,
                R.string.smart_tips_selective_focus_description,
                R.drawable.camera_smart_tips_bubble_bg_l_b_01);
        mLiveFocusFirstEnterPopup.setBalloonPosition(0,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.DOWN, pickerPosition, margin);
        mLiveFocusFirstEnterPopup.setBalloonPosition(1,
                TextBalloon.PositionType.UP, TextBalloon.PickerDirection.LEFT, pickerPosition, margin);
        mLiveFocusFirstEnterPopup.setBalloonPosition(2,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.DOWN, pickerPosition, margin);
        mLiveFocusFirstEnterPopup.setBalloonPosition(3,
                TextBalloon.PositionType.DOWN, TextBalloon.PickerDirection.RIGHT, pickerPosition, margin);

        mLiveFocusFirstEnterPopup.updateTextBalloonPosition();

        mPopupGroup.addView(mLiveFocusFirstEnterPopup);
        mPopupMap.put(PopupId.LIVE_FOCUS_FIRST_ENTER, mLiveFocusFirstEnterPopup);
    }

    private void createShotSuggestionGuidePopup() {
        float quickSettingHeight = GLContext.getDimension(R.dimen.quick_setting_height);
        float quickSettingPosY = GLContext.getDimension(R.dimen.quick_setting_pos_y);
        float topMargin = GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_top_margin);
        float sideMargin = GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_side_margin);
        // The picker sits just below the quick-setting bar: bar height plus its top position plus
        // a margin. For example, 100 + 50 + 20 = 170.
        float pickerPosition = quickSettingHeight + quickSettingPosY + topMargin;

        mIntelligentShotSuggestionGuidePopup = new TextBalloon(
                mCameraContext,
                SHOT_SUGGESTION_GUIDE_POPUP_WIDTH,
                0, 0,
                R.string.shot_suggestion_guide_description,
                R.drawable.camera_smart_tips_bubble_bg_05);
        mIntelligentShotSuggestionGuidePopup.setBalloonPosition(
                0,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.UP, pickerPosition, sideMargin);
        mIntelligentShotSuggestionGuidePopup.setBalloonPosition(
                1,
                TextBalloon.PositionType.UP, TextBalloon.PickerDirection.RIGHT, pickerPosition, sideMargin);
        mIntelligentShotSuggestionGuidePopup.setBalloonPosition(
                2,
                TextBalloon.PositionType.LEFT, TextBalloon.PickerDirection.DOWN, pickerPosition, sideMargin);
        mIntelligentShotSuggestionGuidePopup.setBalloonPosition(
                3,
                TextBalloon.PositionType.DOWN, TextBalloon.PickerDirection.LEFT, pickerPosition, sideMargin);

        mIntelligentShotSuggestionGuidePopup.updateTextBalloonPosition();

        // On tablets the balloon becomes rotatable with explicit corners for slots 0, 1 and 3.
        // Slot 0 aligns under the quick-setting bar's x minus the side margin. Slot 3's x is the
        // screen width minus the same sum slot 1 uses.
        if (Feature.DEVICE_TABLET) {
            mIntelligentShotSuggestionGuidePopup.setRotatable(true);
            mIntelligentShotSuggestionGuidePopup.setLeftTop(
                    0,
                    GLContext.getDimension(R.dimen.quick_setting_pos_x) - sideMargin,
                    quickSettingPosY + quickSettingHeight
                            + GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            + topMargin);
            mIntelligentShotSuggestionGuidePopup.setLeftTop(
                    1,
                    GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            + topMargin
                            + GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            + quickSettingHeight
                            + GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            + GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_top_margin),
                    GLContext.getScreenHeightPixels()
                            - GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape)
                            + sideMargin);
            mIntelligentShotSuggestionGuidePopup.setLeftTop(
                    3,
                    SCREEN_WIDTH
                            - GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            - topMargin
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            - quickSettingHeight
                            - GLContext.getDimension(R.dimen.text_balloon_picker_height)
                            - GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_top_margin),
                    GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                           + GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape)
                            - sideMargin);
        }

        mPopupGroup.addView(mIntelligentShotSuggestionGuidePopup);
        mPopupMap.put(PopupId.INTELLIGENT_SHOT_SUGGESTION_GUIDE, mIntelligentShotSuggestionGuidePopup);
    }

    private void createSmartTipsBrightNightPopup() {
        // Text box without a title and with a transparent bubble background. The remaining
        // arguments match the document scan box, which differs only in id and description.
        mSmartTipsBrightNightPopup =
                new SmartTipsTextBox(
                        mCameraContext, SmartTipsId.SMART_TIPS_BRIGHT_NIGHT,
                        R.drawable.bubble_transparent_03, 0,
                        R.string.smart_tips_bright_night_description,
                        0, 0, false);

        mPopupGroup.addView(mSmartTipsBrightNightPopup);
        mPopupMap.put(PopupId.SMART_TIPS_BRIGHT_NIGHT, mSmartTipsBrightNightPopup);
    }

    private void createSmartTipsDocumentScanPopup() {
        mSmartTipsDocumentScanPopup =
                new SmartTipsTextBox(
                        mCameraContext, SmartTipsId.SMART_TIPS_DOCUMENT_SCAN,
                        R.drawable.bubble_transparent_03, 0,
                        R.string.smart_tips_document_scan_description,
                        0, 0, false);

        mPopupGroup.addView(mSmartTipsDocumentScanPopup);
        mPopupMap.put(PopupId.SMART_TIPS_DOCUMENT_SCAN, mSmartTipsDocumentScanPopup);
    }

    private void createSmartTipsDualShotPopup() {
        // Anchors the picker to the flash item's right edge and vertical middle. For example, an
        // item at (300, 40) with size 80 gives a picker at (380, 80). BACK_FLASH_MENU must already
        // be registered in mQuickSettingItemMap.
        PointF position = new PointF();
        if (mQuickSettingItemMap != null) {
            position.x = mQuickSettingItemMap.get(CommandId.BACK_FLASH_MENU).x;
            position.y = mQuickSettingItemMap.get(CommandId.BACK_FLASH_MENU).y;
        }

        float pickerX = position.x + QUICK_SETTING_ITEM_SIZE;
        float pickerY = position.y + (QUICK_SETTING_ITEM_SIZE / 2.0f);

        mSmartTipsDualShotPopup =
                new SmartTipsTextBalloon(
                        mCameraContext, pickerX, pickerY,
                        R.string.smart_tips_dual_shot_description,
                        R.drawable.camera_smart_tips_bubble_bg_l_t_01,
                        R.drawable.camera_smart_tips_bubble_bg_l_t_01,
                        R.drawable.camera_smart_tips_bubble_t_03,
                        0);

        mPopupGroup.addView(mSmartTipsDualShotPopup);
        mPopupMap.put(PopupId.SMART_TIPS_DUAL_SHOT, mSmartTipsDualShotPopup);
    }

    private void createSmartTipsInstagramPopup() {
        // Text box with the toast-style background and no title. It is registered under
        // SMART_TIPS_INSTAGRAM so the hide and visibility walks find it.
        mSmartTipsInstagramPopup =
                new SmartTipsTextBox(
                        mCameraContext, SmartTipsId.SMART_TIPS_INSTAGRAM,
                        R.drawable.camera_toast_popup_02, 0,
                        R.string.smart_tips_instagram_description, 0, 0, false);

        mPopupGroup.addView(mSmartTipsInstagramPopup);
        mPopupMap.put(PopupId.SMART_TIPS_INSTAGRAM, mSmartTipsInstagramPopup);
    }

    private void createSmartTipsLiveFocusPopup() {
        // The picker sits at the left edge (x = 0) and halfway down the screen, for example y =
        // 1000 on a 2000 px screen. The same drawable fills all three background slots.
        float pickerX = 0.0f;

        mSmartTipsLiveFocusPopup =
                new SmartTipsTextBalloon(
                        mCameraContext, LIVE_FOCUS_SMART_TIP_POPUP_WIDTH, pickerX, SCREEN_HEIGHT / 2.0f,
                        R.string.smart_tips_selective_focus_description,
                        R.drawable.camera_smart_tips_bubble_bg_l_b_01,
                        R.drawable.camera_smart_tips_bubble_bg_l_b_01,
                        R.drawable.camera_smart_tips_bubble_bg_l_b_01,
                        1);

        mPopupGroup.addView(mSmartTipsLiveFocusPopup);
        mPopupMap.put(PopupId.SMART_TIPS_LIVE_FOCUS, mSmartTipsLiveFocusPopup);
    }

    private void createSmartTipsQuickLaunchCameraPopup() {
        // Unlike the bright night and document scan boxes, this one carries a title and passes
        // true as the last argument.
        mSmartTipsQuickLaunchCameraPopup =
                new SmartTipsTextBox(
                        mCameraContext, SmartTipsId.SMRAT_TIPS_QUICK_LAUNCH,
                        R.drawable.bubble_transparent_03,
                        R.string.Title_QuickShot,
                        R.string.smart_tips_quick_launch_camera_description,
                        0, 0, true);

        mPopupGroup.addView(mSmartTipsQuickLaunchCameraPopup);
        mPopupMap.put(PopupId.SMART_TIPS_QUICK_LAUNCH_CAMERA, mSmartTipsQuickLaunchCameraPopup);
    }

    private void createSmartTipsSelfieCapturePopup() {
        int descriptionResourceId;
        int imageResourceId;

        // The heart-rate sensor feature takes precedence. Only without it does the
        // floating-feature flag choose the pen variant. Otherwise the palm detection text and
        // image are used.
        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            descriptionResourceId = R.string.hrm_capture_help_msg;
            imageResourceId = R.drawable.camera_overlayhelp_effect_front;
        } else if (SemFloatingFeature.getInstance().getBoolean(
                "SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN")) {
            descriptionResourceId = R.string.palm_detection_and_spen_help_msg;
            imageResourceId = R.drawable.camera_overlayhelp_note_front;
        } else {
            descriptionResourceId = R.string.palm_detection_help_msg;
            imageResourceId = R.drawable.camera_help_take_selfie_easily;
        }

        mSmartTipsSelfieCapturePopup =
                new SmartTipsTextBox(
                        mCameraContext, SmartTipsId.SMART_TIPS_SELFIE_CAPTURE,
                        R.drawable.bubble_transparent_03,
                        R.string.selfie_capture_help_title,
                        descriptionResourceId,
                        imageResourceId,
                        0,
                        true);

        mPopupGroup.addView(mSmartTipsSelfieCapturePopup);
        mPopupMap.put(PopupId.SMART_TIPS_SELFIE_CAPTURE, mSmartTipsSelfieCapturePopup);
    }

    private void createSuperSlowMotionMultiPopup() {
        float screen_height = GLContext.getScreenHeightPixelsExceptNavigation();
        float shutterButtonSize =
                GLContext.getDimension(R.dimen.base_menu_center_button_size);
        float multi_button_size =
                GLContext.getDimension(R.dimen.base_menu_right_button_size);
        float multiButtonLeftMargin =
                GLContext.getDimension(R.dimen.base_menu_inside_button_margin);
        // Horizontal centre of the multi button to the right of the shutter. Example: (1080 + 200
        // + 120) / 2 + 20 = 720 on a 1080 px screen.
        float multiButtonCenterX =
                (SCREEN_WIDTH + shutterButtonSize + multi_button_size) / 2 + multiButtonLeftMargin;
        float baseMenuGroupHeight =
                mMenuManager.getBaseMenuController().getBaseMenuGroupHeight();
        float picker_bottom_margin =
                GLContext.getDimension(R.dimen.superslowmotion_popup_picker_bottom_margin);
        // Top of the multi button when it is centred vertically in the base menu group, minus the
        // picker margin. Example: 2000 - 300 + (300 - 120) / 2 - 10 = 1780.
        float picker_y =
                screen_height - baseMenuGroupHeight + ((baseMenuGroupHeight - multi_button_size) / 2)
                        - picker_bottom_margin;
        float pickerRightSideWidth =
                GLContext.getDimension(R.dimen.smart_tips_super_slow_motion_picker_right_side);
        float pickerLandscapeUpSideHeight =
                GLContext.getDimension(R.dimen.smart_tips_super_slow_motion_picker_landscape_up_side);
        // Side margins are measured from the right screen edge to the button centre, less the
        // picker's own side extent. For example, 1080 - 720 - 40 = 320.
        float sideMargin = SCREEN_WIDTH - multiButtonCenterX - pickerRightSideWidth;
        float landscapeSideMargin = SCREEN_WIDTH - multiButtonCenterX - pickerLandscapeUpSideHeight;
        float textSideMargin =
                GLContext.getDimension(R.dimen.recording_super_slow_popup_text_side_margin);
        // The balloon spans the screen width minus the text margin on both sides. For example,
        // 1080 - 2 * 24 = 1032.
        float width = SCREEN_WIDTH - (2 * textSideMargin);
        mSuperSlowMotionMultiPopup =
                new TextBalloon(mCameraContext, width, 0, 0,
                        R.string.smart_tips_super_slow_motion_multi_description,
                        R.drawable.camera_smart_tips_bubble_bg_l_b_04);

        // Only slots 0, 1 and 3 are configured. Slot 2 keeps whatever defaults TextBalloon has.
        mSuperSlowMotionMultiPopup.setBalloonPosition(
                0,
                TextBalloon.PositionType.RIGHT, TextBalloon.PickerDirection.DOWN,
                picker_y, sideMargin);
        mSuperSlowMotionMultiPopup.setBalloonPosition(
                1,
                TextBalloon.PositionType.DOWN, TextBalloon.PickerDirection.LEFT,
                picker_y, landscapeSideMargin);
        mSuperSlowMotionMultiPopup.setBalloonPosition(
                3,
                TextBalloon.PositionType.UP, TextBalloon.PickerDirection.RIGHT,
                picker_y, landscapeSideMargin);

        mSuperSlowMotionMultiPopup.updateTextBalloonPosition();

        mPopupGroup.addView(mSuperSlowMotionMultiPopup);
        mPopupMap.put(PopupId.SUPER_SLOW_MOTION_MULTI, mSuperSlowMotionMultiPopup);
    }

    private void createVideoBokehResolutionConstraintPopup() {
        // Text box with no title that auto-hides through startVideoBokehPopupTimer each time
        // showPopup shows it.
        mSmartTipsVideoBokehPopup =
                new SmartTipsTextBox(mCameraContext, SmartTipsId.SMART_TIPS_VIDEO_BOKEH,
                        R.drawable.bubble_transparent_03, 0,
                        R.string.video_bokeh_constraint_toast_message,
                        0, 0, false);

        mPopupGroup.addView(mSmartTipsVideoBokehPopup);
        mPopupMap.put(PopupId.SMART_TIPS_VIDEO_BOKEH_RESOLUTION_CONSTRAINT, mSmartTipsVideoBokehPopup);
    }

    /**
     * Places the super steady balloon below the quick-setting bar, using the same picker formula
     * as the shot suggestion guide, with half the screen width as margin. It must run after
     * createZoomWithSuperSteadyHelpPopup, because it dereferences the field.
     */
    private void updateSuperSteadyHelpPopup() {
        float quickSettingHeight =
                GLContext.getDimension(R.dimen.quick_setting_height);
        float quickSettingPosY =
                GLContext.getDimension(R.dimen.quick_setting_pos_y);
        float topMargin =
                GLContext.getDimension(R.dimen.shot_suggestion_guide_popup_top_margin);
        float sideMargin = SCREEN_WIDTH / 2.0f;
        float pickerPosition = quickSettingHeight + quickSettingPosY + topMargin;

        // Facing 1 uses CENTER and facing 0 uses FRONT for all four slots. Any other facing value
        // leaves the slots as they were before this call.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    0,
                    TextBalloon.PositionType.CENTER, TextBalloon.PickerDirection.UP, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    1,
                    TextBalloon.PositionType.CENTER, TextBalloon.PickerDirection.RIGHT, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    2,
                    TextBalloon.PositionType.CENTER, TextBalloon.PickerDirection.DOWN, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    3,
                    TextBalloon.PositionType.CENTER, TextBalloon.PickerDirection.LEFT, pickerPosition, sideMargin);
        }

        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    0,
                    TextBalloon.PositionType.FRONT, TextBalloon.PickerDirection.UP, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    1,
                    TextBalloon.PositionType.FRONT, TextBalloon.PickerDirection.RIGHT, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    2,
                    TextBalloon.PositionType.FRONT, TextBalloon.PickerDirection.DOWN, pickerPosition, sideMargin);
            mZoomWithSuperSteadyHelpPopup.setBalloonPosition(
                    3,
                    TextBalloon.PositionType.FRONT, TextBalloon.PickerDirection.LEFT, pickerPosition, sideMargin);
        }

        // Applies the slot settings chosen above in one step.
        mZoomWithSuperSteadyHelpPopup.updateTextBalloonPosition();
    }

    private void createZoomWithSuperSteadyHelpPopup() {
        // Created without slot positions. showPopup always calls updateSuperSteadyHelpPopup right
        // after creation, before the first show.
        mZoomWithSuperSteadyHelpPopup =
                new TextBalloon(mCameraContext, SUPER_STEADY_ZOOM_POPUP_WIDTH, 0, 0,
                R.string.toast_turn_off_super_stabilization, R.drawable.camera_smart_tips_bubble_bg_08);

        mPopupGroup.addView(mZoomWithSuperSteadyHelpPopup);
        mPopupMap.put(PopupId.SMART_TIPS_ZOOM_WITH_SUPER_STEADY, mZoomWithSuperSteadyHelpPopup);
    }

    private void enableShootingModeShortcut(CommandId shootingModeId) {
        if (!mMenuManager.getBaseMenuController().isShootingModeShortcutItemEnabled(shootingModeId)) {
            CameraShootingMode.setVisibility(mCameraContext.getContext(),
                    shootingModeId, mCameraContext.getCameraSettings().getCameraFacing() == 0,
                    true);
            mMenuManager.getBaseMenuController().refreshShootingModeShortcut();
        }
    }

    private ArrayList<PopupId> getVisiblePopupId() {
        // Collects ids whose view reports visibility 0, the value showPopup sets on the text
        // boxes. onKeyUpEvent uses an empty result to skip hiding.
        ArrayList<PopupId> retList = new ArrayList<>();
        for (PopupId id : mPopupMap.keySet()) {
            if (mPopupMap.get(id).getVisibility() == 0) {
                retList.add(id);
            }
        }
        return retList;
    }

    private boolean isBackLightPopupEnabled() {
        boolean enabled = false;
        // Allowed only when overlay help is absent or hidden and no camera dialog is visible. The
        // super large resolution setting must also not be 1 for the current facing: for facing 1
        // the back-camera setting is checked, for facing 0 the front one.
        if ((mMenuManager.getBaseMenuController() == null
                || mMenuManager.getBaseMenuController().getOverlayHelp() == null
                || !mMenuManager.getBaseMenuController().getOverlayHelp().isShowing())
                && !mCameraContext.isCameraDialogVisible()
                && (mCameraContext.getCameraSettings().getCameraFacing() != 1
                    || mCameraContext.getCameraSettings().getBackCameraSuperLargeResolution() != 1)
                && (mCameraContext.getCameraSettings().getCameraFacing() != 0
                    || mCameraContext.getCameraSettings().getFrontCameraSuperLargeResolution() != 1)) {
            // When no timestamp has been saved yet, the default 0 makes the elapsed time the full
            // epoch time, so the first check passes.
            long lastBackLightNotiTime =
                    SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                            "pref_camera_back_light_popup_timer",
                            0L);
            long currentTime = System.currentTimeMillis();

            // Show at most once per INTELLIGENT_POPUP_OFFSET
            if (currentTime - lastBackLightNotiTime >= INTELLIGENT_POPUP_OFFSET) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                        "pref_camera_back_light_popup_timer", currentTime);
                enabled = true;
            }
        }

        return enabled;
    }

    private boolean isIntelligentGuidePopupEnabled(IntelligentTipsId eventId) {
        // Events without their own rate limit, such as shake, closed eyes and blurred face,
        // default to enabled.
        boolean enabled = true;
        switch (eventId) {
            case EVENT_DIRTY_LENS:
                enabled = isLensDirtyPopupEnabled();
                break;
            case EVENT_BACK_LIGHT:
                enabled = isBackLightPopupEnabled();
                break;
            default:
                break;
        }

        return enabled;
    }

    private boolean isLensDirtyPopupEnabled() {
        boolean enabled = false;
        // Same dialog and overlay-help gate as the back-light check, but without the resolution
        // condition. It keeps its own preference key, so the lens-dirty and back-light daily
        // limits run independently.
        if ((mMenuManager.getBaseMenuController() == null
                || mMenuManager.getBaseMenuController().getOverlayHelp() == null
                || !mMenuManager.getBaseMenuController().getOverlayHelp().isShowing())
                && !mCameraContext.isCameraDialogVisible()) {
            long lastLensNotiTime =
                    SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                            "pref_camera_lens_dirty_popup_timer",
                            0L);
            long currentTime = System.currentTimeMillis();

            // Show at most once per INTELLIGENT_POPUP_OFFSET
            if (currentTime - lastLensNotiTime >= INTELLIGENT_POPUP_OFFSET) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                        "pref_camera_lens_dirty_popup_timer", currentTime);
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Only the super steady zoom balloon counts as user triggered, which exempts it from
     * hideAllPopupOnTouchUp. Every other id returns false.
     */
    private boolean isUserTriggeredPopup(PopupId popupId) {
        boolean retVal;
        switch (popupId) {
            case SMART_TIPS_ZOOM_WITH_SUPER_STEADY:
                retVal = true;
                break;
            default:
                retVal = false;
                break;
        }

        return retVal;
    }

    private void startHideIntelligentTipsTimer() {
        if (mCameraContext != null) {
            // Cancels any pending hide before posting a new one. Repeated shows then hide 3 s
            // after the latest call instead of at the earliest scheduled time.
            mCameraContext.getMainHandler().removeCallbacks(mHideIntelligentTipsRunnable);
            mCameraContext.getMainHandler().postDelayed(mHideIntelligentTipsRunnable,
                    INTELLIGENT_TIPS_TIMEOUT);
        }
    }

    private void startVideoBokehPopupTimer() {
        if (mCameraContext != null) {
            // Same cancel-then-post pattern as the intelligent tips timer, applied to the video
            // bokeh box.
            mCameraContext.getMainHandler().removeCallbacks(mHideVideoBokehPopupRunnable);
            mCameraContext.getMainHandler().postDelayed(mHideVideoBokehPopupRunnable,
                    INTELLIGENT_TIPS_TIMEOUT);
        }
    }
}
