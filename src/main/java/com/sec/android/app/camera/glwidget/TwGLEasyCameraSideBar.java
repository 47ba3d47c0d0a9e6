/*
 * Builds a GL view group holding a switch-camera button and a flash item, positioned from
 * dimension resources. The constructor creates both children and adds them. The switch button also
 * goes to the menu dim controller, and its subtitle shows whether camera mode is 1. The flash item
 * gets its resources and command from the activity's menu resource depot and CommandBuilder.
 * Clicks on the switch button come back to this class's onClick, which asks the activity to change
 * camera mode and refreshes the subtitle.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEasyCameraSideBar extends TwGLViewGroup implements TwGLView.OnClickListener {
    private Camera mActivityContext;

    /**
     * Layout constants are read once from dimension resources when the class loads, and are
     * truncated to int.
     */
    public static final int MENU_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.editable_sidebar_width);
    public static final int MENU_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.editable_sidebar_height);

    public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.easy_item_width);
    public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easy_item_height);

    public static final int SWITCH_CAMERA_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.easy_switch_camera_button_pos_x);
    public static final int SWITCH_CAMERA_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.easy_switch_camera_button_pos_y);
    public static final int FLASH_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.easy_flash_button_pos_x);
    public static final int FLASH_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.easy_flash_button_pos_y);
    public static final int HDR_BUTTON_POS_X = FLASH_BUTTON_POS_X;
    /**
     * Centers the HDR position vertically in the menu. For example, a menu height of 600 and an
     * item height of 160 give (600 - 160) / 2 = 220.
     */
    public static final int HDR_BUTTON_POS_Y = (MENU_HEIGHT - ITEM_HEIGHT) / 2;

    private TwGLButton mSwitchCameraButton;
    private TwGLItem mFlashButton;
    private TwGLItem mHDRButton;

    public TwGLEasyCameraSideBar(Camera activityContext, float x, float y, float width,
            float height, int zOrder) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;

        // The three drawables are the normal, pressed and dimmed images; the position comes from
        // the switch-camera constants.
        mSwitchCameraButton = new TwGLButton(mActivityContext.getGLContext(),
                SWITCH_CAMERA_BUTTON_POS_X, SWITCH_CAMERA_BUTTON_POS_Y,
                R.drawable.camera_easy_switch_camera, R.drawable.camera_easy_switch_camera_press,
                R.drawable.camera_easy_switch_camera_dim, 0);
        mSwitchCameraButton.setOnClickListener(this);
        mSwitchCameraButton.setTitle(mActivityContext.getResources().getString(R.string.Title_Self_Portrait));
        // Camera mode 1 is shown as ON and any other mode as OFF.
        if (mActivityContext.getCameraSettings().getCameraMode() == 1) {
            mSwitchCameraButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_ON));
        } else {
            mSwitchCameraButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_OFF));
        }
        // Tag 36 is the value onClick switches on to recognize this button.
        mSwitchCameraButton.setTag(36);
        mSwitchCameraButton.setRotatable(true);
        mSwitchCameraButton.setCenterPivot(true);
        mSwitchCameraButton.setRotateAnimation(true);
        this.addView(mSwitchCameraButton);
        mActivityContext.getMenuDimController().addButton(mSwitchCameraButton);

        // Fetches the resource set stored under 3012 and wraps its normal, press, dim and title
        // ids in a bundle that carries 3012 as its command id.
        ResourceIDMap.ResourceIDSet flashResId = mActivityContext.getMenuResourceDepot().mResourceIDMap
                .get(3012);
        MenuResourceBundle flashMenuResource = new MenuResourceBundle(flashResId.mNormal,
                flashResId.mPress, flashResId.mDim, 3012, flashResId.mTitle, 0);
        // The flash command is built with zOrder + 1, which places it one level above the z-order
        // given to this side bar.
        MenuCommand flashMenuCommand = CommandBuilder.buildCommand(3012,
                mActivityContext, mActivityContext.getMenuRoot(),
                mActivityContext.getMenuResourceDepot(), zOrder + 1);
        mFlashButton = new TwGLItem(mActivityContext, FLASH_BUTTON_POS_X, FLASH_BUTTON_POS_Y,
                ITEM_WIDTH, ITEM_HEIGHT, flashMenuResource, flashMenuCommand,
                6);
        this.addView(mFlashButton);
    }


    @Override
    public boolean onClick(TwGLView view) {
        boolean isFinish = true;

        // Only tag 36 is handled. Any other tag returns false, so the click is reported as not
        // consumed.
        switch (view.getTag()) {
            case 36:
                mActivityContext.onCameraModeChangeSelected();
                // The subtitle is set from the camera mode as read right after the change request.
                // Here mode 1 shows OFF, the reverse of the constructor's mapping.
                if (mActivityContext.getCameraSettings().getCameraMode() == 1) {
                    mSwitchCameraButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_OFF));
                } else {
                    mSwitchCameraButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_ON));
                }
                break;
            default:
                isFinish = false;
                break;
        }
        return isFinish;
    }

    /**
     * Exposes the switch button so other code can reach it after construction.
     */
    public TwGLButton getSwitchCameraButton() {
        return mSwitchCameraButton;
    }

}
