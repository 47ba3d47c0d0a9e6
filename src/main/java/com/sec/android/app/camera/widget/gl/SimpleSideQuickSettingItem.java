/*
 * Builds a side quick-setting item with the same shape as SideQuickSettingItem: one ItemDataButton
 * built in init, dim-controller registration, and a camera-setting listener on the menu id mapped
 * from the command id, all undone in clear. Dimming here also changes the button's visibility and
 * writes mDimmed directly, without calling the base setDim. Only menu id 3 deselects the button.
 * There is no key-code filtering and no rotation setup, and there is a single constructor.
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

public class SimpleSideQuickSettingItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "SimpleSideQuickSettingItem";

    private ItemDataButton mDataButton;
    private CameraSettings mCameraSettings;

    public SimpleSideQuickSettingItem(CameraContext context, float x, float y, float width, float height,
            MenuResourceBundle data, MenuCommand command) {
        super(context, x, y, width, height, data, command);
        // The title must exist before init passes it to the button.
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        init();

        mCameraContext.addButtonToDimController(this);

        mCameraSettings = context.getCameraSettings();
        // clear derives the same menu id from mData to unregister, so the command id must stay
        // fixed for the item's lifetime.
        mCameraSettings.registerCameraSettingChangedListener(
                CommandIdMap.getMenuIDByCommandID(mData.getCommandId()), this);
    }

    @Override
    public void clear() {
        // mData is also checked here because the menu id is derived from its command id.
        if (mCameraSettings != null && mData != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap
                    .getMenuIDByCommandID(mData.getCommandId()), this);
        }
        if (mCameraContext != null) {
            mCameraContext.removeButtonFromDimController(this);
            // Nulling the context makes a repeated clear skip the dim-controller removal.
            mCameraContext = null;
        }
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int value) {
        // Only menu id 3 deselects the button, and the new value is ignored.
        if (menuId == 3) {
            mDataButton.setSelected(false);
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // Without a command the click counts as handled; otherwise the command's result is
        // returned.
        boolean ret = true;
        if (mCommand != null) {
            SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + getCommandId());
            // The tint is reset before the command executes.
            resetTint();
            ret = mCommand.execute();
        }
        return ret;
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
        // Item.setDim is not called here; only the field and the button are updated.
        mDimmed = dimmed;
        if(dimmed) {
            if(mDataButton != null) {
                // Dimming removes the click listener and sets the button's visibility to 4;
                // undimming restores the listener and visibility 0.
                mDataButton.setClickListener(null);
                mDataButton.setDim(true);
                mDataButton.setVisibility(4);
            }
        } else {
            if(mDataButton != null) {
                mDataButton.setClickListener(this);
                mDataButton.setDim(false);
                mDataButton.setVisibility(0);
            }
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener keyListener) {
        mKeyListener = keyListener;
        // The button receives this item, or null, rather than the caller's listener, which is
        // stored and then handed to super.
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
     * The button is detached, cleared and nulled, so repeated calls are no-ops.
     */
    protected void clearContent() {
        if (mDataButton != null) {
            removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    protected void init() {
        // The button sits at 0,0, with its width and height taken from dimension resources and
        // truncated to int.
        mDataButton = new ItemDataButton(
                mCameraContext, 0, 0,
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_width),
                (int)GLContext.getDimension(R.dimen.side_quick_setting_item_height),
                mData.getCommandId());
        mDataButton.setTitle(mTitle);
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);
        mDataButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        mDataButton.setPressedTint(GLContext.getColor(R.color.default_selected_color));
        // The click listener is attached only when the item is not dimmed; the closing setDim
        // reapplies the listener and visibility to match mDimmed.
        if (!mDimmed) {
            mDataButton.setClickListener(this);
        }

        addView(mDataButton);
        setDim(mDimmed);
    }
}
