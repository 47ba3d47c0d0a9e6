/*
 * Shows a live focus beauty menu with two sliders, one for skin tone and one for skin color, and
 * keeps the camera settings and the quick-setting highlight in step with them. The constructor
 * builds both sliders once, using the back-camera keys when the camera facing is 1 and the front
 * keys otherwise. Each slider writes its step into the settings as it moves. Showing the menu
 * hides base view 1024 and reloads both sliders from the settings. Releasing a slider, or hiding
 * the menu, updates the beauty quick-setting highlight; a release also sends an analytics log,
 * using the key-to-slider map to find the key.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager.MenuId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.widget.gl.SliderWidget;

import java.util.EnumMap;
import java.util.Map;

public class LiveFocusGalbeFen extends AbstractMenu implements GLView.TouchListener {

    /**
     * Holds the two sliders made by the constructor, keyed by their settings key. Refresh and
     * analytics logging look sliders up here, and clear() empties it.
     */
    private final Map<Key, SliderWidget> mBeautySliderMap = new EnumMap<>(Key.class);
    /**
     * Read once when the menu is built and used to centre both sliders horizontally.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

    protected LiveFocusGalbeFen(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, MenuId menuId,
                               GLViewGroup glParentView, int position) {
        super(cameraContext, engine, menuManager, menuId, glParentView, position, false);
        setPreviewTouchEnabled(true);
        // The group starts hidden until the menu is shown.
        getMenuViewGroup().setVisibility(View.INVISIBLE);
        makeBeautySlider();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the menu and reports the key as consumed. Every other key goes to the
        // superclass, and its answer is returned.
        boolean isConsumed = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideMenu();
                break;
            default:
                isConsumed = super.onKeyUp(keyCode, event);
                break;
        }
        return isConsumed;
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        // Only a release or cancel on a slider counts as a finished change. Moves need no handling
        // here because the slider change listener already stores each step. Returning false leaves
        // the event for the slider itself.
        if (v instanceof SliderWidget
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // Facing 1 selects the back-camera quick-setting item, and any other facing selects
            // the front one.
            if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU,
                                                                                  isBeautyLevelEnabled());
            } else {
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU,
                                                                                  isBeautyLevelEnabled());
            }
            sendSALogForBeautySlider(v);
        }
        return false;
    }

    @Override
    protected void clear() {
        // The map is emptied before the superclass clear runs.
        mBeautySliderMap.clear();
        super.clear();
    }

    @Override
    protected void onHide() {
        // The item is highlighted only while a beauty level of the current facing is above zero.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU,
                                                                              isBeautyLevelEnabled());
        } else {
            mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU,
                                                                              isBeautyLevelEnabled());
        }
        ((QuickSetting)mMenuManager.getBaseMenuController().getView(16)).hideSubQuickMenu(null);
        // Brings back view 1024, which onShow hid.
        mMenuManager.getBaseMenuController().showView(1024);
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onShow() {
        // View 1024 stays hidden while this menu is open.
        mMenuManager.getBaseMenuController().hideView(1024);
        // Both sliders are reloaded from the stored settings, so they match values that changed
        // while the menu was closed.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            refreshBeautySlider(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
            refreshBeautySlider(Key.BACK_LIVE_FOCUS_SKIN_COLOR_LEVEL);
        } else {
            refreshBeautySlider(Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL);
            refreshBeautySlider(Key.FRONT_LIVE_FOCUS_SKIN_COLOR_LEVEL);
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Returns true if either level for the current facing is above zero. For example, tone 0 and
     * color 3 gives true, while both at 0 gives false.
     */
    private boolean isBeautyLevelEnabled() {
        boolean isEnabled = false;
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            if (mCameraContext.getCameraSettings().getBackLiveFocusSkinToneLevel() > 0
                    || mCameraContext.getCameraSettings().getBackLiveFocusSkinColorLevel() > 0) {
                isEnabled = true;
            }
        } else {
            if (mCameraContext.getCameraSettings().getFrontLiveFocusSkinToneLevel() > 0
                    || mCameraContext.getCameraSettings().getFrontLiveFocusSkinColorLevel() > 0) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    private void makeBeautySlider() {
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            makeSkinToneSliderWidget(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
            makeSkinColorSliderWidget(Key.BACK_LIVE_FOCUS_SKIN_COLOR_LEVEL);
        } else {
            makeSkinToneSliderWidget(Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL);
            makeSkinColorSliderWidget(Key.FRONT_LIVE_FOCUS_SKIN_COLOR_LEVEL);
        }
    }

    /**
     * The skin color slider stacks above the tone slider because it subtracts two margins and two
     * slider heights. Take height 2000, baseline margin 200, margin 20 and slider height 100:
     * color Y is 2000-200-40-200=1560 and tone Y is 1680. The color slider then ends at 1660,
     * which leaves a 20 gap above the tone slider.
     */
    private void makeSkinColorSliderWidget(final Key key) {
        final float sliderWidgetHeight = GLContext.getDimension(R.dimen.slider_widget_title_height)
                + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        final float sliderPosY = GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) * 2
                - sliderWidgetHeight * 2;

        final SliderWidget sliderWidget = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - GLContext.getDimension(R.dimen.beauty_slider_widget_width)) / 2,
                sliderPosY,
                GLContext.getDimension(R.dimen.beauty_slider_widget_width),
                sliderWidgetHeight,
                mCameraContext.getContext().getString(R.string.beauty_skin_color),
                GLContext.getInteger(R.integer.skin_color_level_num_of_step));
        // Each step change is written to this slider's setting at once, with no wait for release.
        sliderWidget.setSliderChangeListener(step -> {
            mCameraContext.getCameraSettings().setSettingValue(key, step);
        });
        // Touches are routed to onTouch so that a release updates the highlight and logs the
        // value.
        sliderWidget.setTouchListener(this);
        mBeautySliderMap.put(key, sliderWidget);
        addView(sliderWidget);
    }

    private void makeSkinToneSliderWidget(final Key key) {
        final float sliderWidgetHeight = GLContext.getDimension(R.dimen.slider_widget_title_height)
                + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        // The tone slider sits one margin and one slider height above the bottom baseline, making
        // it the lower of the two.
        final float sliderPosY = GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                - sliderWidgetHeight;

        final SliderWidget sliderWidget = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - GLContext.getDimension(R.dimen.beauty_slider_widget_width)) / 2,
                sliderPosY,
                GLContext.getDimension(R.dimen.beauty_slider_widget_width),
                sliderWidgetHeight,
                mCameraContext.getContext().getString(R.string.beauty_skin_tone),
                GLContext.getInteger(R.integer.skin_tone_level_num_of_step));
        sliderWidget.setSliderChangeListener(step -> {
            mCameraContext.getCameraSettings().setSettingValue(key, step);
        });
        sliderWidget.setTouchListener(this);
        mBeautySliderMap.put(key, sliderWidget);
        addView(sliderWidget);
    }

    private void refreshBeautySlider(Key key) {
        Log.v("AbstractMenu", "refreshBeautySlider : " + key.name());
        // The key must be one the constructor added to the map; any other key gets null back.
        SliderWidget slider = mBeautySliderMap.get(key);
        // The slider is moved to the value currently stored for its key.
        slider.refresh(mCameraContext.getCameraSettings().getSettingValue(key));
    }

    private void sendSALogForBeautySlider(GLView view) {
        // Scans the map for the touched slider and logs that key's event id with its stored value.
        // The scan stops at the first match, and a view not in the map sends nothing.
        for (Key key : mBeautySliderMap.keySet()) {
            SliderWidget slider = mBeautySliderMap.get(key);
            if (slider.equals(view)) {
                SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),
                                                  String.valueOf(mCameraContext.getCameraSettings().getSettingValue(key)));
                break;
            }
        }
    }
}
