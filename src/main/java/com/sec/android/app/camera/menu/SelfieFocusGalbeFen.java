/*
 * Builds a menu with two sliders for the selfie-focus skin tone and skin color levels, and writes
 * every slider change straight to camera settings. When a touch ends, it updates the quick-setting
 * highlight and sends an analytics log. onShow hides base view 1024 and reloads both sliders from
 * settings. onHide reverses that and refreshes the highlight. On tablets the slider group is
 * rotatable, and it is repositioned for the preview aspect ratio while the menu is shown.
 */
package com.sec.android.app.camera.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.SliderWidget;

public class SelfieFocusGalbeFen extends AbstractMenu implements CameraContext.PreviewLayoutChangedListener {
    /**
     * Screen sizes are captured once per instance; onPreviewLayoutChanged and makeBeautySlider
     * both lay out against these values.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private SliderWidget mSkinToneSliderWidget;
    private SliderWidget mSkinColorSliderWidget;

    private GLViewGroup mSliderViewGroup;

    /**
     * The menu group starts with visibility 4, and both sliders are built once here and reused on
     * every show.
     */
    protected SelfieFocusGalbeFen(CameraContext cameraContext, Engine engine,
                                    MenuManagerImpl menuManager, MenuManager.MenuId menuId, GLViewGroup glParentView,
                                    int zOrder) {
        super(cameraContext, engine, menuManager, menuId, glParentView, zOrder, false);
        setPreviewTouchEnabled(true);
        getMenuViewGroup().setVisibility(4);
        makeBeautySlider();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed by hiding the menu; other keys fall through to the parent
        // handler.
        boolean processed = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideMenu();
                break;
            default:
                processed = super.onKeyUp(keyCode, event);
                break;
        }

        return processed;
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Positions the slider group separately for group indices 1 and 3. The 4:3 branch does not
        // touch index 0, while the other branch resets it to (0, 0).
        float diffScreenSize = SCREEN_HEIGHT - SCREEN_WIDTH;
        float shootingmodeShortcutPositionWithoutAspectRatio = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                + GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut);
        float shootingmodeShortcutOffset = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape);

        Resolution.ASPECT_RATIO ratioType = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext
                .getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
        // Example with screen width 1080: index 1 gets top (1080*7/3)/2=1260 and index 3 gets
        // (1080/3)/2=180.
        if (ratioType == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mSliderViewGroup.setLeftTop(1,
                    -diffScreenSize + shootingmodeShortcutPositionWithoutAspectRatio - shootingmodeShortcutOffset,
                    (SCREEN_WIDTH * 7 / 3f) / 2f);
            mSliderViewGroup.setLeftTop(3,
                    SCREEN_HEIGHT - shootingmodeShortcutPositionWithoutAspectRatio + shootingmodeShortcutOffset,
                    (SCREEN_WIDTH * 1 / 3f) / 2f);
            mSkinToneSliderWidget.set4X3OffsetType(true);
            mSkinColorSliderWidget.set4X3OffsetType(true);
        } else {
            // Example with width 1080 and full height 2400: index 3 gets top (2400-1080)/2=660 and
            // index 1 gets 2400-660=1740.
            mSliderViewGroup.setLeftTop(0, 0f, 0f);
            mSliderViewGroup.setLeftTop(1,
                    -diffScreenSize + shootingmodeShortcutPositionWithoutAspectRatio - shootingmodeShortcutOffset,
                    SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f);
            mSliderViewGroup.setLeftTop(3,
                    SCREEN_HEIGHT - shootingmodeShortcutPositionWithoutAspectRatio + shootingmodeShortcutOffset,
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f);
            mSkinToneSliderWidget.set4X3OffsetType(false);
            mSkinColorSliderWidget.set4X3OffsetType(false);
        }
        mSliderViewGroup.updateLayout();
    }

    /**
     * The highlight is set from the saved levels, so it is on when either level is above 0.
     */
    @Override
    protected void onHide() {
        mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                CommandId.SELFIE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());

        ((QuickSetting) mMenuManager.getBaseMenuController().getView(16))
                .hideSubQuickMenu(null);

        // Restores the base view hidden in onShow; on tablets it also drops the layout listener
        // that onShow registered.
        mMenuManager.getBaseMenuController().showView(1024);
        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {

    }

    @Override
    protected void onHideAnimationStart(Animation animation) {

    }

    /**
     * Sliders reload from settings on every show, because the levels may have changed while the
     * menu was hidden.
     */
    @Override
    protected void onShow() {
        mMenuManager.getBaseMenuController().hideView(1024);

        mSkinToneSliderWidget.refresh(mCameraContext.getCameraSettings()
                .getSelfieFocusSkinToneLevel());
        mSkinColorSliderWidget.refresh(mCameraContext.getCameraSettings()
            .getSelfieFocusSkinColorLevel());

        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {

    }

    @Override
    protected void onShowAnimationStart(Animation animation) {

    }

    /**
     * True when either the skin tone or the skin color level is above 0; zero on both means no
     * beauty effect.
     */
    private boolean isBeautyLevelEnabled() {
        return (mCameraContext.getCameraSettings().getSelfieFocusSkinToneLevel() > 0)
                || (mCameraContext.getCameraSettings().getSelfieFocusSkinColorLevel() > 0);
    }

    private void makeBeautySlider() {
        float sliderWidth = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float sliderHeight = GLContext.getDimension(R.dimen.slider_widget_title_height)
                + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        // The skin tone slider sits above the bottom baseline and beauty margins, and the skin
        // color slider is stacked one margin plus one slider height above it.
        float skinToneSliderY = GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - sliderHeight;

        mSliderViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0f, 0f, SCREEN_WIDTH, SCREEN_HEIGHT);
        // On tablets the group is made rotatable and both sliders move up by the help-text margin.
        if (Feature.DEVICE_TABLET) {
            mSliderViewGroup.setRotatable(true);
            skinToneSliderY -= GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut);
        }

        mSkinToneSliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - sliderWidth) / 2f,
                skinToneSliderY,
                sliderWidth, sliderHeight,
                mCameraContext.getContext().getString(R.string.beauty_skin_tone),
                GLContext.getInteger(R.integer.skin_tone_level_num_of_step));
        // Each slider change is written to settings immediately, while the highlight and log wait
        // for the touch to end.
        mSkinToneSliderWidget.setSliderChangeListener(value ->
                mCameraContext.getCameraSettings().setSelfieFocusSkinToneLevel(value));
        // Returning false leaves the event unconsumed so the slider still handles the drag; a
        // cancelled touch also updates the highlight and log.
        mSkinToneSliderWidget.setTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()
                    || MotionEvent.ACTION_CANCEL == event.getAction()) {
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.SELFIE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
                SamsungAnalyticsLogUtil.sendSALog("1112",
                        String.valueOf(mCameraContext.getCameraSettings().getSelfieFocusSkinToneLevel()));
            }
            return false;
        });
        mSliderViewGroup.addView(mSkinToneSliderWidget);

        mSkinColorSliderWidget = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - sliderWidth) / 2f,
                skinToneSliderY - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                        - sliderHeight, sliderWidth, sliderHeight,
                mCameraContext.getContext().getString(R.string.beauty_skin_color),
                GLContext.getInteger(R.integer.skin_color_level_num_of_step));
        mSkinColorSliderWidget.setSliderChangeListener(value ->
                mCameraContext.getCameraSettings().setSelfieFocusSkinColorLevel(value));
        mSkinColorSliderWidget.setTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()
                    || MotionEvent.ACTION_CANCEL == event.getAction()) {
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.SELFIE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
                SamsungAnalyticsLogUtil.sendSALog("1113",
                        String.valueOf(mCameraContext.getCameraSettings().getSelfieFocusSkinColorLevel()));
            }
            return false;
        });
        mSliderViewGroup.addView(mSkinColorSliderWidget);

        addView(mSliderViewGroup);
        // The tablet layout is applied once now, since the layout listener is registered only
        // while the menu is shown.
        if (Feature.DEVICE_TABLET) {
            onPreviewLayoutChanged();
        }
    }
}
