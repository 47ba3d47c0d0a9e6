/*
 * A base class for the sub-screen views of the camera activity. It keeps references to the
 * activity, an optional SubViewManager and the sub-view layouts, plus orientation state that
 * subclasses set and rotateImages reads to turn icons upright. Subclasses call initLayout after
 * construction to bind the layouts, and onShow/onHide to track visibility. Menu, dim, help and
 * voice-command queries go through the activity. With voice command on, the hover listener speaks
 * a view's content description. clear() drops the references, after which the null-guarded queries
 * fall back to their default results.
 */
package com.sec.android.app.camera.subview;

import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class SubViewBase {

    private static final String TAG = "SubViewBase";
    protected Camera mActivityContext;
    protected SubViewManager mSubViewManager;
    protected ViewGroup mBaseLayout;
    protected ViewGroup mHelpLayout;
    protected ViewGroup mBackgroundLayout;
    /**
     * Rotation index, not degrees: isLandscape treats 0 and 2 as portrait and any other value as
     * landscape.
     */
    protected int mDisplayOrientation;
    /**
     * Degrees (0, 90, 180 or 270) of the main display, used by rotateImages to pick its rotation
     * table.
     */
    protected int mOrientationMainLCD;
    protected int mLastOrientation;
    /**
     * Never assigned here, so it stays 0 unless a subclass sets it; rotateImages compares it with
     * mLastOrientation to detect a turn on a 90-degree main display.
     */
    protected int mPrevOrientation;
    protected View mLastHoverView = null;
    public SubViewResourceIDMap mResourceIDMap = new SubViewResourceIDMap();
    protected boolean mbLandscapeMode;
    protected boolean mbShowMenu;
    protected boolean mEasyMode;
    protected boolean mbFocused = false;
    protected int mCameraMode = 0;
    /**
     * Indexes into the resource-id arrays passed to setImageresource.
     */
    private static final int BUTTON_NORMAL = 0;
    private static final int BUTTON_PRESS = 1;
    private static final int BUTTON_DIM = 2;
    /**
     * Values for mCameraMode; both constructors start it at REAR_CAMERA_MODE.
     */
    public static final int REAR_CAMERA_MODE = 0;
    public static final int FRONT_CAMERA_MODE = 1;
    public static final int EASYMODE_REAR_CAMERA_MODE = 2;
    public static final int EASYMODE_FRONT_CAMERA_MODE = 3;

    /**
     * Without a manager, getSubViewGroup returns null. Easy mode is read once here, so a later
     * change to the setting does not reach this instance.
     */
    SubViewBase(Camera activityContext) {
        mActivityContext = activityContext;
        mSubViewManager = null;
        mDisplayOrientation = 0;
        mOrientationMainLCD = 0;
        mLastOrientation = 0;
        mbLandscapeMode = false;
        mbShowMenu = false;
        mCameraMode = 0;
        mEasyMode = mActivityContext.isEasyModeSettingOn();
    }
    SubViewBase(Camera activityContext, SubViewManager subViewManager) {
        mActivityContext = activityContext;
        mSubViewManager = subViewManager;
        mDisplayOrientation = 0;
        mOrientationMainLCD = 0;
        mLastOrientation = 0;
        mbLandscapeMode = false;
        mbShowMenu = false;
        mCameraMode = 0;
        mEasyMode = mActivityContext.isEasyModeSettingOn();
    }

    /**
     * After this call, the methods that check mActivityContext for null return their fallback
     * values.
     */
    public void clear() {
        mActivityContext = null;
        mSubViewManager = null;
        mBaseLayout = null;
        mHelpLayout = null;
        mLastHoverView = null;
    }

    /**
     * Both lookups yield null if the activity has no such view ids, so callers must check the
     * layouts before use.
     */
    public void initLayout() {
        if (mActivityContext != null) {
            mBaseLayout = (ViewGroup) mActivityContext.findViewById(R.id.subview_base_layout);
            mHelpLayout = (ViewGroup) mActivityContext.findViewById(R.id.subview_help_layout);
        }
    }

    /**
     * Easy mode keeps the layout's own background; otherwise a fixed colour is painted over it.
     */
    public void setBackGround() {
        if (!mEasyMode) {
            mBackgroundLayout = (ViewGroup) mActivityContext.findViewById(R.id.subview_layout);
            if (mBackgroundLayout != null) {
                mBackgroundLayout.setBackgroundColor(0xFF04222D);
            }
        }
    }

    public void onShow() {
        mbShowMenu = true;
    }

    public void onHide() {
        mbShowMenu = false;
    }

    public boolean isShown() {
        return mbShowMenu;
    }

    public boolean isLandscape() {
        return mDisplayOrientation == 0 || mDisplayOrientation == 2 ?  false : true;
    }

    /**
     * Returns true when the activity or its settings are missing, or when the help mode value is
     * anything other than 200.
     */
    public boolean isHelpMode() {
        return (mActivityContext == null || mActivityContext.getCameraSettings() == null ||
                mActivityContext.getCameraSettings().getHelpMode() != 200) ?  true : false;
    }

    public ViewGroup getSubViewGroup() {
        return (mSubViewManager != null) ? mSubViewManager.getSubViewGroup() : null;
    }

    /**
     * Maps the command id to a dim key through the activity's dim controller. Returns false (not
     * dimmed) when the activity or the controller is absent.
     */
    public boolean getDim(int commandId) {
        return (mActivityContext != null && mActivityContext.getMenuDimController() != null) ? mActivityContext
                .getMenuDimController().getDim(
                        mActivityContext.getMenuDimController().getkeyFromCommandId(commandId)) : false;
    }

    public void setOrientation(int orientation) {
        mDisplayOrientation = orientation;
    }

    /**
     * Reads the current display rotation through Util and stores it as the fixed main-display
     * orientation in degrees.
     */
    public void setFixedOrientation() {
        mOrientationMainLCD = Util.getOrientationFromtDisplayRotation(mActivityContext);
    }

    public int getFixedOrientation() {
        return mOrientationMainLCD;
    }

    public void setFixedOrientation(int orientation) {
        mOrientationMainLCD = orientation;
    }

    public void setLandscapeMode(boolean landscapeMode) {
        mbLandscapeMode = landscapeMode;
    }

    public void setLastOrientation(int orientation) {
        mLastOrientation = orientation;
    }

    public int getLastOrientation() {
        return mLastOrientation;
    }

    /**
     * Sets the icon rotation from the main-display orientation and the last device orientation.
     * Examples: with the main display at 0, last 90 gives 270 and last 180 gives 180. With it at
     * 180, last 0 gives 180 and last 90 stays 90.
     */
    protected void rotateImages(ImageView image) {
        if (image != null) {
            if (mbLandscapeMode) {
                rotateImagesOnLandscape(image);
            } else {
                if (mOrientationMainLCD == 90 || mOrientationMainLCD == 270) {
                    if (mOrientationMainLCD == 90) {
                        // Direct flips between 90 and 270 get fixed answers: prev 90 to last 270
                        // gives 180, and prev 270 to last 90 gives 0.
                        if (mPrevOrientation == 90 && mLastOrientation == 270) {
                            image.setRotation(180);
                            image.invalidate();
                            return;
                        } else if (mPrevOrientation == 270 && mLastOrientation == 90) {
                            image.setRotation(0);
                            image.invalidate();
                            return;
                        } else if (mPrevOrientation != mLastOrientation) {
                            if (mPrevOrientation == 0 || mPrevOrientation == 180) {
                                image.setRotation((mLastOrientation + 270) % 360);
                            } else {
                                image.setRotation((mLastOrientation + 90) % 360);
                            }
                            image.invalidate();
                            return;
                        }
                    } else if (mPrevOrientation != mLastOrientation) {
                        if (mLastOrientation == 90) {
                            image.setRotation(180);
                            image.invalidate();
                            return;
                        }
                    }

                    // Shared table for a 90 or 270 main display, reached when no branch above
                    // returned: last 0 gives 270, 180 gives 90, 90 gives 0 and 270 gives
                    // (270+90)%360 = 0.
                    if (mLastOrientation == 0 || mLastOrientation == 180) {
                        image.setRotation((mLastOrientation + 270) % 360);
                        image.invalidate();
                    } else if (mLastOrientation == 90) {
                        image.setRotation(0);
                    } else {
                        image.setRotation((mLastOrientation + 90) % 360);
                        image.invalidate();
                    }
                } else if (mOrientationMainLCD == 180) {
                    if (mLastOrientation == 0 || mLastOrientation == 180) {
                        image.setRotation((mLastOrientation + 180) % 360);
                        image.invalidate();
                    } else {
                        image.setRotation(mLastOrientation);
                        image.invalidate();
                    }
                } else {
                    if (mLastOrientation == 0 || mLastOrientation == 180) {
                        image.setRotation(mLastOrientation);
                        image.invalidate();
                    } else {
                        image.setRotation((mLastOrientation + 180) % 360);
                        image.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Last orientation 0 gives 270, 180 gives 90, and both 90 and 270 give 0.
     */
    protected void rotateImagesOnLandscape(ImageView image) {
        if (image != null) {
            if (mLastOrientation == 0) {
                image.setRotation(270);
            } else if (mLastOrientation == 180) {
                image.setRotation(90);
            } else {
                image.setRotation(0);
            }
            image.invalidate();
        }
    }

    /**
     * Looks up three menus by id in the activity's menu depot. A menu missing from the map counts
     * as inactive, and the result is true if any of the three is active.
     */
    public boolean isFullScreenMenuShown() {
        MenuBase menuPortrait = mActivityContext.getMenuResourceDepot().mMenus.get(27);
        MenuBase menuLandscape = mActivityContext.getMenuResourceDepot().mMenus.get(7201);
        MenuBase helpFullSetting = mActivityContext.getMenuResourceDepot().mMenus.get(1);
        return (menuPortrait != null && menuPortrait.isActive()) || (menuLandscape != null && menuLandscape.isActive())
                || (helpFullSetting != null && helpFullSetting.isActive());
    }

    /**
     * Same check as isFullScreenMenuShown but without the third menu.
     */
    protected boolean isShowSettingMenu() {
        MenuBase menuPortrait = mActivityContext.getMenuResourceDepot().mMenus.get(27);
        MenuBase menuLandscape = mActivityContext.getMenuResourceDepot().mMenus.get(7201);
        return (menuPortrait != null && menuPortrait.isActive()) || (menuLandscape != null && menuLandscape.isActive());
    }

    protected boolean isShowShootingModeMenu() {
        return (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null) ? mActivityContext
                .getCameraBaseMenu().isModeMenuOpened() : false;
    }

    protected boolean isShowThumbnailListMenu() {
        return (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null) ? mActivityContext
                .getCameraBaseMenu().isThumbnailListMenuOpened() : false;
    }

    protected boolean isShowZoomMenu() {
        return (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null) ? mActivityContext
                .getCameraBaseMenu().isCameraZoomrMenuOpened() : false;
    }

    /**
     * Returns false only for menu ids 18 and 7, and true for every other id.
     */
    protected boolean isSubViewUpdateMenu(int menuID) {
        return (menuID != 18 && menuID != 7)? true : false;
    }

    /**
     * True only when the settings exist and the voice command value is non-zero.
     */
    protected boolean isVoiceCommand () {
        return ( (mActivityContext != null && mActivityContext.getCameraSettings() != null
                && mActivityContext.getCameraSettings().getCameraVoiceCommand() != 0)
                ? true : false);
    }

    public void onUserInteraction() {
        if (mActivityContext != null) {
            mActivityContext.onUserInteractionOn2ndScreen();
        }
    }

    /**
     * Acts only while voice command is on. HOVER_ENTER records the view and speaks it. HOVER_MOVE
     * over the same view returns true, which consumes the event, while a move onto another view
     * records and speaks that one. Other actions, such as exit, return false and leave
     * mLastHoverView unchanged.
     */
    View.OnHoverListener mSubViewOnHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View view, MotionEvent event) {
            boolean isInterceptClick = false;

            if (isVoiceCommand()) {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    mLastHoverView = view;
                    if (mLastHoverView != null) {
                        speakTTS(mLastHoverView);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    if (view == mLastHoverView) {
                        isInterceptClick = true;
                    } else {
                        mLastHoverView = view;
                        if (mLastHoverView != null) {
                            speakTTS(mLastHoverView);
                        }
                    }
                }
            }
            return isInterceptClick;
        }
    };

    /**
     * Speaks only when the screen reader is active and the view is visible. A view with no content
     * description says nothing.
     */
    protected void speakTTS(View view) {
        if (view == null || mActivityContext == null || !mActivityContext.getGLContext().isScreenReaderActive()
                || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mActivityContext.getGLContext().getTts() != null) {
            String str = null;

            if (view.getContentDescription() != null) {
                str = (String) view.getContentDescription();
            }

            if (str != null) {
                // QUEUE_FLUSH drops any utterance still pending, so fast hovering speaks only the
                // newest view.
                mActivityContext.getGLContext().getTts().speak(str, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    /**
     * The id array must hold at least three entries, because index 2 is read for the dimmed image.
     * Enabled shows the normal image and keeps the view clickable; disabled shows the dimmed image
     * and makes it not clickable.
     */
    protected void setImageresource(ImageView imageview, boolean isEnabled, int[] id) {
        if (imageview != null) {
            if (isEnabled) {
                imageview.setImageResource(id[BUTTON_NORMAL]);
                imageview.setClickable(isEnabled);
            } else {
                imageview.setImageResource(id[BUTTON_DIM]);
                imageview.setClickable(isEnabled);
            }
            imageview.invalidate();
        }
    }

}
