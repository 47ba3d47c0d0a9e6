/*
 * A shooting mode that adds a floating button for opening the anti-fog slider menu, and hides that
 * button while the menu is open. onCreateView must run before onActivate, because it stores the
 * menu controller and menu manager that onActivate uses and it builds the button. onActivate
 * stores the engine and registers this object as the engine's anti-fog event callback and as the
 * slider menu's hide listener. onInactivate removes both registrations. Releasing the shutter
 * takes a single capture, and starting the shutter timer opens the countdown menu unless it is
 * already open.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.AntiFogSliderMenu;
import com.sec.android.app.camera.menu.TimerCountingMenu;

class AntiFog implements ShootingMode, MakerInterface.AntiFogEventCallback, MenuBase.OnHideListener {

    private static final String TAG = "Anti-Fog";

    private BaseMenuController mBaseMenuController = null;
    private Engine mEngine = null;
    private MenuManager mMenuManager = null;
    private AntiFogSliderMenu mAntiFogSliderMenu = null;
    private boolean mIsIndoor = false;
    private TimerCountingMenu mTimerCountingMenu = null;

    /**
     * This value sets both the width and the height of the button in onCreateView.
     * ANTI_FOG_BUTTON_SIZE only affects where the button is placed.
     */
    private final int ANTI_FOG_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_menu_button_width);
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation(); // except navigation bar's height
    private final int ANTI_FOG_BUTTON_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.food_color_tune_button_right_margin);
    private final int ANTI_FOG_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.food_color_tune_button_size);
    /**
     * Left edge of the button, chosen so its right side sits one margin in from the screen edge.
     * For example, a 1080 px screen with a 40 px margin and a 150 px size gives x = 890.
     */
    private final int ANTI_FOG_BUTTON_POS_X = SCREEN_WIDTH - ANTI_FOG_BUTTON_RIGHT_MARGIN - ANTI_FOG_BUTTON_SIZE;
    /**
     * Top edge of the button, measured up from the bottom of the area above the navigation bar, so
     * the button stays clear of that bar.
     */
    private final int ANTI_FOG_BUTTON_POS_Y = SCREEN_HEIGHT -
            (int) GLContext.getDimension(R.dimen.food_color_tune_button_bottom_margin) - ANTI_FOG_BUTTON_SIZE;
    /**
     * Stays null until onCreateView builds it, which is why onActivate checks for null.
     */
    private GLButton mAntiFogSliderMenuButton;

    AntiFog(CameraContext context, CameraSettings parameters) {
    }

    @Override
    public void onActivate(Engine engine) {
        // The engine must be stored before enableEngineCallbacks, because that method reads
        // mEngine.
        mEngine = engine;

        // Refresh quick settings.
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_ANTI_FOG);
        mBaseMenuController.showView(-1);
        enableEngineCallbacks(true);
        // The slider menu is kept so onInactivate can clear its listener, so onInactivate assumes
        // onActivate has already run.
        mAntiFogSliderMenu = (AntiFogSliderMenu) mMenuManager.getMenu(MenuManager.MenuId.ANTI_FOG);
        mAntiFogSliderMenu.setOnHideListener(this);
        // Makes the button visible again in case a click hid it before the last inactivation,
        // because onInactivate does not restore it.
        if (mAntiFogSliderMenuButton != null) {
            mAntiFogSliderMenuButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability makerInfo) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        // Every shutter release is passed to the engine as a single capture.
        mEngine.handleShutterReleased(method, Engine.CaptureType.SINGLE_CAPTURE);

        return false;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod method) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent event) {
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup parent,
                             BaseMenuController controller, MenuManager menuManager) {
        mBaseMenuController = controller;
        mMenuManager = menuManager;
        // The width is used for both dimensions, so the button is square. It has separate images
        // for its normal and pressed states.
        mAntiFogSliderMenuButton =
                new GLButton(context, ANTI_FOG_BUTTON_POS_X, ANTI_FOG_BUTTON_POS_Y, ANTI_FOG_BUTTON_WIDTH,
                        ANTI_FOG_BUTTON_WIDTH, R.drawable.anti_fog_ic_on, R.drawable.anti_fog_ic_on_pressed, 0, 0);
        mAntiFogSliderMenuButton.setTitle(GLContext.getString(R.string.SM_ANTI_FOG));
        mAntiFogSliderMenuButton.setRotatable(true);
        mAntiFogSliderMenuButton.setCenterPivot(true);
        mAntiFogSliderMenuButton.setRotateAnimation(true);
        mAntiFogSliderMenuButton.enableRippleEffect(false);
        mAntiFogSliderMenuButton.setVisibility(View.VISIBLE);
        // A click opens the slider menu and hides the button. The button stays hidden until onHide
        // makes it visible again.
        mAntiFogSliderMenuButton.setClickListener(v -> {
            mMenuManager.showMenu(MenuManager.MenuId.ANTI_FOG, false);
            mAntiFogSliderMenuButton.setVisibility(View.INVISIBLE);
            mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
            return false;
        });
        parent.addView(mAntiFogSliderMenuButton);
    }

    @Override
    public void onInactivate() {
        enableEngineCallbacks(false);
        mAntiFogSliderMenu.setOnHideListener(null);
    }

    @Override
    public void onShutterTimerStarted() {
        // If the countdown menu is already open, a repeated timer start does nothing. Otherwise
        // the new menu is connected to the engine's timer so it receives timer events.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT) != true) {
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(
                    MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onConnectMakerPrepared(Capability makerInfo, Engine.ConnectionInfo connectionInfo) {
    }

    @Override
    public void onShutterTimerCanceled() {
        // A cancelled timer and a finished timer restore the views in exactly the same way.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onHide(MenuBase menu) {
        // The slider menu calls this when it closes, because onActivate registered this object as
        // its hide listener.
        mAntiFogSliderMenuButton.setVisibility(View.VISIBLE);
    }

    private void enableEngineCallbacks(boolean enable) {
        // Passing null removes the registration, so this object receives anti-fog events only
        // between onActivate and onInactivate.
        mEngine.getCallbackManager().setAntiFogEventCallback(enable ? this : null);
    }

    private boolean isIndoor() {
        return mIsIndoor;
    }
}
