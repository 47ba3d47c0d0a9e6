/*
 * A quick-setting item made of one ItemDataButton that fills the item's bounds. It forwards
 * appearance calls such as tint, alpha, mute and subtitle to that button and runs its menu command
 * when clicked. When its command id maps to a setting key, it listens for dim changes on that key:
 * it registers in the constructor and unregisters in clear(). Dimming detaches the click listener,
 * so a dimmed item ignores taps.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class ResizableQuickSettingItem extends Item implements CameraSettings.DimChangedListener {
    private static final String TAG = "RQuickSettingItem";

    private CameraSettings mCameraSettings;
    private ItemDataButton mDataButton;

    public ResizableQuickSettingItem(CameraContext cameraContext, float left, float top, float width, float height,
                                     ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId, MenuCommand command) {
        super(cameraContext, left, top, width, height, resourceIdSet, commandId, command);

        mCameraSettings = cameraContext.getCameraSettings();
        // The title is set before init() because init copies it onto the button.
        mTitle = mCameraContext.getContext().getString(resourceIdSet.getTitleId());
        init();

        // Only commands that map to a setting key register. clear() applies the same check, so
        // registration and removal stay paired.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.registerDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    public void clear() {
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.unregisterDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        super.clear();
    }

    @Override
    public boolean onClick(GLView v) {
        // With no command, the click still returns true.
        boolean ret = true;

        if (mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + getCommandId());
            ret = mCommand.execute();
        }
        return ret;
    }

    @Override
    public void onDimChanged(CameraSettingsBase.Key key, boolean bDim) {
        Log.v(TAG, "onDimChanged : key=" + key.name() + ", isDim=" + bDim);
        // The listener is registered only for a non-null key; this check ignores events for other
        // keys. The button is refreshed on every matching event, even when the dim state is
        // unchanged.
        if (CommandIdMap.getSettingKey(mCommandId).equals(key)) {
            if (isDim() != bDim) {
                Log.v(TAG, "onDimChanged : setDim");
                setDim(bDim);
            }

            refreshItem();
        }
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
    public void setDim(boolean bDim) {
        super.setDim(bDim);

        // Setting a null click listener while dimmed makes taps on the button do nothing;
        // undimming restores this item as the listener.
        if (bDim) {
            if (mDataButton != null) {
                mDataButton.setClickListener(null);
                mDataButton.setDim(true);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setClickListener(this);
                mDataButton.setDim(false);
            }
        }
    }

    @Override
    public void setKeyListener(KeyListener l) {
        mKeyListener = l;

        // The button reports key events to this item rather than to l directly, then the base
        // class stores l too.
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
    public void setMute(boolean isMuted) {
        if (mDataButton != null) {
            mDataButton.setMute(isMuted);
        }
    }

    @Override
    public void setSelected(boolean bSelected) {
        mDataButton.setSelected(bSelected);
    }

    @Override
    public void setSubTitle(String subTitle) {
        if (mDataButton != null) {
            mDataButton.setSubTitle(subTitle);
        }
    }

    @Override
    public void setTint(int color) {
        mDataButton.setTint(color);
    }

    @Override
    public void setTouchListener(TouchListener l) {
        mTouchListener = l;

        // Like the key listener, touch events are routed through this item rather than handed
        // straight to the button.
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
    protected void clearContent() {
        if (mDataButton != null) {
            // The button is removed and cleared and the field nulled; the null checks in the other
            // forwarders rely on this.
            removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    @Override
    protected void init() {
        // The button fills the item, with text and highlight hidden. The click listener is
        // attached only when not dimmed, and setDim(mDimmed) then brings the button's dim state in
        // line.
        mDataButton = new ItemDataButton(mCameraContext, 0, 0,
                getWidth(), getHeight(),
                mCommandId, false);
        mDataButton.setTitle(mTitle);
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);
        mDataButton.setObjectTag(mCommandId.getCommandString());

        if (mDimmed == false) {
            mDataButton.setClickListener(this);
        }

        addView(mDataButton);
        setDim(mDimmed);
    }
}
