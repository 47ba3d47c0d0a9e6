package com.sec.android.app.camera.interfaces;

import android.graphics.PointF;

/**
 * Manages and controls the flag, visibility of popups like UX popup.
 */
public interface PopupLayoutController {
    /**
     * Popup ID to keep features about popup management.
     */
    enum PopupId {
        /**
         * These ids are the keys for showPopup, hidePopup, isPopupEnabled and setPopupEnabled.
         * Some names also appear in SmartTipsId, but the two enums are separate types.
         */
        LIVE_FOCUS_FIRST_ENTER,
        SUPER_SLOW_MOTION_MULTI,
        SMART_TIPS_LIVE_FOCUS,
        SMART_TIPS_QUICK_LAUNCH_CAMERA,
        SMART_TIPS_DUAL_SHOT,
        INTELLIGENT_TIPS,
        INTELLIGENT_ULTRA_WIDE,
        INTELLIGENT_SHOT_SUGGESTION_GUIDE,
        SMART_TIPS_SELFIE_CAPTURE,
        SMART_TIPS_DOCUMENT_SCAN,
        SMART_TIPS_BRIGHT_NIGHT,
        SMART_TIPS_INSTAGRAM,
        SMART_TIPS_ZOOM_WITH_SUPER_STEADY,
        SMART_TIPS_VIDEO_BOKEH_RESOLUTION_CONSTRAINT
    }

    /**
     * EVENT_NONE is declared first, so it has ordinal 0. getIntelligentTipsEventId returns this
     * type for an int event id.
     */
    enum IntelligentTipsId{
        EVENT_NONE,
        EVENT_DIRTY_LENS,
        EVENT_SHAKE,
        EVENT_BLURRED_FACE,
        EVENT_CLOSED_EYES,
        EVENT_BACK_LIGHT,
    }

    /**
     * These action codes are exclusive values, not bit flags. POPUP_ACTION_HDR_OFF (0x03) equals
     * OK | HDR_AUTO, so test them with ==, never with &.
     */
    public static final int POPUP_ACTION_NONE  =   0x0;
    public static final int POPUP_ACTION_OK    =   0x1;
    public static final int POPUP_ACTION_HDR_AUTO      = 0x02;
    public static final int POPUP_ACTION_HDR_OFF       = 0x03;
    public static final int POPUP_ACTION_CLOSE = 0x04;

    /**
     * This is a separate enum from PopupId. Constants such as SMART_TIPS_SELFIE_CAPTURE exist in
     * both but are unrelated types and cannot be compared with each other.
     */
    enum SmartTipsId {
        SMRAT_TIPS_NONE,
        SMRAT_TIPS_QUICK_LAUNCH,
        SMART_TIPS_SELFIE_CAPTURE,
        SMART_TIPS_DOCUMENT_SCAN,
        SMART_TIPS_BRIGHT_NIGHT,
        SMART_TIPS_INSTAGRAM,
        SMART_TIPS_VIDEO_BOKEH,
    }

    /**
     * Hides all popup.
     */
    void hideAllPopup();

    /**
     * hide all popup on touch up.
     */
    void hideAllPopupOnTouchUp();

    /**
     * hide one popup.
     */
    void hidePopup(PopupId id);

    /**
     * show one popup.
     */
    void showPopup(PopupId id);

    /**
     * Returns whether the popup is enabled.
     */
    public boolean isPopupEnabled(PopupId id);

    /* Returns the position of the quick setting item of the command */
    PointF getQuickSettingItemPosition(CommandId commandid);

    /**
     * show intelligent ui
     */
    void showIntelligentGuideTips(int eventId);

    /**
     * make quick setting item map before guide
     */
    void makeQuickSettingItemMap(CommandId commandId, float posX, float posY);

    /**
     * get intelligent ui event id
     */
    PopupLayoutController.IntelligentTipsId getIntelligentTipsEventId(int eventId);

    /**
     * start intelligent ui
     */
    void startIntelligentTipsAnimation();

    /**
     * Enables or disables the popup.
     */
    void setPopupEnabled(PopupId id, boolean enabled);
}
