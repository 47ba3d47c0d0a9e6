/*
 * Builds a side quick-setting menu item that wraps a single ItemDataButton and forwards click,
 * key, touch, dim, tint, alpha and mute calls to it. The full constructor creates the button in
 * init, registers the item with the dim controller, and listens for camera-setting changes on the
 * menu id mapped from the item's command id. clear undoes both registrations before calling
 * super.clear, and a click resets the tint and then runs the MenuCommand. The GLContext-only
 * constructor never calls init, so it creates no button and only turns dragging off.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.KeyEvent;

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

public class SideQuickSettingItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "SideQuickSettingItem";

    private static final int ROTATE_ANIMATION_DURATION = 300;

    private ItemDataButton mDataButton;
    private CameraSettings mCameraSettings;

    public SideQuickSettingItem(CameraContext context, float x, float y, float width, float height,
            MenuResourceBundle data, MenuCommand command) {
        super(context, x, y, width, height, data, command);
        // mTitle has to be set before init, because init hands it to the button as its title.
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        init();

        // This dim-controller registration is paired with the removal in clear.
        mCameraContext.addButtonToDimController(this);

        mCameraSettings = context.getCameraSettings();
        // The listener is keyed by the menu id derived from the command id. clear derives the same
        // id to unregister, so both calls must see the same command id.
        mCameraSettings.registerCameraSettingChangedListener(
                CommandIdMap.getMenuIDByCommandID(mData.getCommandId()), this);
    }

    /**
     * init is not called here, so mDataButton and mCameraSettings stay null and the null-guarded
     * forwarders do nothing.
     */
    public SideQuickSettingItem(GLContext context) {
        super(context);
        disableDrag();
    }

    @Override
    public void clear() {
        // mCameraSettings is null for items built with the GLContext-only constructor, so no
        // unregister is attempted for them.
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap
                    .getMenuIDByCommandID(mData.getCommandId()), this);
        }
        if (mCameraContext != null) {
            mCameraContext.removeButtonFromDimController(this);
            // mCameraContext is nulled after removal, so a repeated clear skips the dim-controller
            // step.
            mCameraContext = null;
        }
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int value) {
        // A change on menu id 3 or 170 deselects the button whatever the new value is.
        if (menuId == 3
                || menuId == 170) {
            mDataButton.setSelected(false);
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // The result is true when there is no command; otherwise it is whatever the command's
        // execute returns.
        boolean ret = true;

        if(mCommand != null) {
            SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
            // The tint is reset before the command runs, so any state the command sets is applied
            // to an untinted button.
            resetTint();
            ret = mCommand.execute();
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        // Only ENTER is reported as handled on key down and key up; every other key returns false.
        return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
    }

    public void refreshItem() {
        if(mDataButton != null) {
            mDataButton.refreshButton();
        }
    }

    public void resetTint() {
        if(mDataButton != null) {
            mDataButton.resetTint();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if(mDataButton != null) {
            mDataButton.setAlpha(alpha);
        }
    }

    @Override
    public void setDim(boolean dimmed) {
        super.setDim(dimmed);

        // Dimming detaches the click listener, so taps no longer reach onClick; undimming
        // reattaches this item.
        if(dimmed) {
            if(mDataButton != null) {
                mDataButton.setClickListener(null);
                mDataButton.setDim(true);
            }
        } else {
            if(mDataButton != null) {
                mDataButton.setClickListener(this);
                mDataButton.setDim(false);
            }
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener keyListener) {
        // The button never receives the caller's listener. It gets this item when a listener is
        // set and null when none is set, and the caller's listener is then passed on to super.
        mKeyListener = keyListener;
        if(mKeyListener == null) {
            if(mDataButton != null) {
                mDataButton.setKeyListener(null);
            }
        } else {
            if(mDataButton != null) {
                mDataButton.setKeyListener(this);
            }
        }
        super.setKeyListener(keyListener);
    }

    @Override
    public void setMute(boolean mute) {
        if(mDataButton != null) {
            mDataButton.setMute(mute);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        mDataButton.setSelected(selected);
    }

    @Override
    public void setTint(int color) {
        mDataButton.setTint(color);
    }

    @Override
    public void setTouchListener(GLView.TouchListener touchListener) {
        mTouchListener = touchListener;
        if(mTouchListener == null) {
            if(mDataButton != null) {
                mDataButton.setTouchListener(null);
            }
        } else {
            if(mDataButton != null) {
                mDataButton.setTouchListener(this);
            }
        }
        super.setTouchListener(touchListener);
    }

    /**
     * The button is detached, cleared and nulled, so a second call does nothing.
     */
    protected void clearContent() {
        if (mDataButton != null) {
            removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    protected void init() {
        // The button sits at 0,0 inside the item, and its size comes from dimension resources
        // truncated to int.
        mDataButton = new ItemDataButton(
                mCameraContext, 0, 0,
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_width),
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_height),
                mData.getCommandId());
        mDataButton.setTitle(mTitle);
        mDataButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);
        mDataButton.setPressedTint(GLContext.getColor(R.color.default_selected_color));
        // The click listener is attached only when the item is not dimmed. The setDim call at the
        // end of init makes the listener and the dim state agree either way.
        if (!mDimmed) {
            mDataButton.setClickListener(this);
        }
        mDataButton.setKeyListener(this);

        // Every command id except 15 makes the item rotatable about its centre, with a 300 ms
        // animated rotation.
        if(mData.getCommandId() != 15) {
            setRotatable(true);
            setCenterPivot(true);
            setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);

            setRotateAnimation(true);
        }

        addView(mDataButton);
        // This final pass applies the current dim state to the freshly built button.
        setDim(mDimmed);
    }

    /**
     * Turns off dragging on the item, and on the button too if it exists; from the GLContext-only
     * constructor the button does not exist yet.
     */
    private void disableDrag() {
        setDraggable(false);
        if (mDataButton != null) {
            mDataButton.setDraggable(false);
        }
    }
}
