/*
 * Wraps a single ItemDataButton as a rotatable side quick-setting item and forwards dimming, tint,
 * mute, selection and listener changes to that button. The constructor resolves the title, builds
 * the button through init, registers the item with the dim controller and subscribes to camera
 * setting changes for the menu ID mapped from the item's command ID. clear undoes the subscription
 * and the dim-controller registration before the base cleanup. A click on the button resets its
 * tint and runs the MenuCommand, and a setting change for either of two menu IDs clears the
 * button's selected state.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;

public class EasySideQuickSettingItem extends Item implements CameraSettings.CameraSettingChangedListener {

    private final static String TAG = "EasyQuickMenuItem";
    private static final int ROTATE_ANIMATION_DURATION = 300;

    private ItemDataButton mDataButton;
    private CameraSettings mCameraSettings;

    public EasySideQuickSettingItem(CameraContext cameraContext, float x, float y,
            float width, float height, MenuResourceBundle menuData, MenuCommand command) {
        super(cameraContext, x, y, width, height, menuData, command);

        // mTitle must be set before init, because init copies it into the button's title.
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        init();

        mCameraContext.addButtonToDimController(this);

        mCameraSettings = cameraContext.getCameraSettings();
        // The listener is keyed by the menu ID mapped from the command ID; clear maps the same
        // command ID again, so the unregistration matches this registration.
        mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mData.getCommandId()), this);
    }

    @Override
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mData.getCommandId()), this);
        }

        // mCameraContext is nulled once it has left the dim controller, so a second clear call
        // skips this step instead of removing the item twice.
        if (mCameraContext != null) {
            mCameraContext.removeButtonFromDimController(this);
            mCameraContext = null;
        }
        super.clear();
    }

    @Override
    protected void clearContent() {
        if (mDataButton != null) {
            removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    @Override
    protected void init() {

        // The button sits at the item's origin with a size taken from dimension resources, not
        // from the width and height passed to the constructor.
        mDataButton = new ItemDataButton(mCameraContext, 0, 0,
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_width),
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_height),
                mData.getCommandId());

        mDataButton.setTitle(mTitle);
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);
        mDataButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        mDataButton.setPressedTint(GLContext.getColor(R.color.default_selected_color));

        // The click listener is attached only when the item is not dimmed; setDim at the end
        // applies the same rule again and also sets the button's dim flag and visibility, so
        // mDimmed alone decides the starting state.
        if (!mDimmed) {
            mDataButton.setClickListener(this);
        }

        // The item rotates about its centre with a 300 ms animation.
        setRotatable(true);
        setCenterPivot(true);
        setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);
        setRotateAnimation(true);

        addView(mDataButton);

        setDim(mDimmed);
    }

    @Override
    public boolean onClick(GLView v) {
        // With no command the click still counts as handled and returns true; otherwise the
        // command's own result is returned.
        boolean ret = true;
        if (mCommand != null) {
            SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + getCommandId());
            resetTint();
            ret = mCommand.execute();
        }
        return ret;
    }

    public void refreshItem() {
        if (mDataButton != null) {
            mDataButton.refreshButton();
        }
    }

    public void resetTint() {
        if (mDataButton != null) {
            mDataButton.resetTint();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (mDataButton != null) {
            mDataButton.setAlpha(alpha);
        }
    }

    @Override
    public void setDim(boolean dim) {
        // mDimmed is stored even when there is no button yet, so a later init applies the same dim
        // state.
        mDimmed = dim;

        // Dimming drops the click listener and passes visibility 4; undimming reattaches this item
        // as click listener and passes visibility 0.
        if (dim) {
            if (mDataButton != null) {
                mDataButton.setClickListener(null);
                mDataButton.setDim(true);
                mDataButton.setVisibility(4);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setClickListener(this);
                mDataButton.setDim(false);
                mDataButton.setVisibility(0);
            }
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener l) {
        // The button reports key events to this item rather than to l; the base class then stores
        // l as well.
        mKeyListener = l;

        if (mKeyListener == null) {
            if (mDataButton != null) {
                mDataButton.setKeyListener(null);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setKeyListener(this);
            }
        }

        super.setKeyListener(l);
    }

    @Override
    public void setMute(boolean mute) {
        if (mDataButton != null) {
            mDataButton.setMute(mute);
        }
    }

    @Override
    public void setSelected(boolean select) {
        mDataButton.setSelected(select);
    }

    @Override
    public void setTint(int color) {
        mDataButton.setTint(color);
    }

    @Override
    public void setTouchListener(GLView.TouchListener l) {
        // Same pattern as setKeyListener: the button's touch events go to this item, and only the
        // null case is passed through to the button.
        mTouchListener = l;

        if (mTouchListener == null) {
            if (mDataButton != null) {
                mDataButton.setTouchListener(null);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setTouchListener(this);
            }
        }

        super.setTouchListener(l);
    }

    @Override
    public void onCameraSettingChanged(int menuId, int resId) {
        // A change of either of these menus deselects the button
        if (menuId == 3 || menuId == 170) {
            // resId is ignored; only the menu ID decides whether the selection is cleared.
            mDataButton.setSelected(false);
        }
    }
}
