/*
 * A quick-setting item that wraps a single ItemDataButton with its text and highlight hidden. When
 * the command has a setting key, the item registers as a dim listener for that key and unregisters
 * in clear(). Dim changes reported by the settings toggle the item's dim state and refresh the
 * button. An orientation listener is installed only when a landscape image exists, and it
 * refreshes the button when the orientation really changes. A click runs the menu command and then
 * ORs in the external listener's result. Releasing a touch on a dimmed flash or torch item shows a
 * restriction toast.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class SimpleQuickSettingItem extends Item implements CameraSettings.DimChangedListener, GLView.TouchListener {
    private static final String TAG = "SimpleSQSettingItem";

    private static final int ROTATE_ANIMATION_DURATION = 300;

    private CameraSettings mCameraSettings;
    private int mOrientation = 0;
    private ItemDataButton mDataButton;

    public SimpleQuickSettingItem(CameraContext cameraContext, float left, float top, float width, float height, ResourceIdMap.ResourceIdSet resId, CommandId commandId, MenuCommand menuCommand) {
        super(cameraContext, left, top, width, height, resId, commandId, menuCommand);

        // Unlike most state, the title is read from the resId argument, and it must be set before
        // init() uses it.
        mTitle = mCameraContext.getContext().getString(resId.getTitleId());

        init();
        // mOrientation is seeded after init() from the last known orientation, so the listener
        // below refreshes only on a real change.
        mOrientation = GLContext.getLastOrientation();
        if (resId.getLandscapeNormalImageId() != 0) {
            setOrientationChangeListener(orientation -> {
                if (mOrientation != orientation) {
                    mOrientation = orientation;
                    mDataButton.refreshButton();
                }
            });
        }

        mCameraSettings = cameraContext.getCameraSettings();
        // A null setting key means no dim listener is registered; clear() checks the same
        // condition, so registration and unregistration always pair up.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.registerDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    public void clear() {
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.unregisterDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        // The dim listener is unregistered before the superclass clears the item.
        super.clear();
    }

    @Override
    public boolean onClick(GLView v) {
        boolean isClicked = true;

        if (mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            // isClicked stays true when there is no command; otherwise it takes the command's
            // result.
            isClicked = mCommand.execute();
        }

        if (mClickListener != null) {
            // The listener runs even after the command has executed, and either result being true
            // makes the whole result true. For example, a command returning false and a listener
            // returning true gives true.
            isClicked |= mClickListener.onClick(v);
        }
        return isClicked;
    }

    @Override
    public void onDimChanged(CameraSettingsBase.Key key, boolean isDim) {
        // Callbacks for other keys are ignored. Registration only happens for a non-null key,
        // which this comparison relies on.
        if (CommandIdMap.getSettingKey(mCommandId).equals(key)) {
            // setDim is called only when the state actually changes, but the button is refreshed
            // on every matching callback.
            if (isDim() != isDim) {
                setDim(isDim);
            }
            refreshItem();
        }
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        // The toast fires once per gesture, on ACTION_UP, for the four flash and torch commands
        // while dimmed. The event still reaches the superclass afterwards.
        if ((mCommandId == CommandId.BACK_FLASH_MENU
                || mCommandId == CommandId.FRONT_FLASH_MENU
                || mCommandId == CommandId.BACK_TORCH_MENU
                || mCommandId == CommandId.BACK_MANUAL_TORCH_MENU)
                && isDim() && event.getAction() == MotionEvent.ACTION_UP) {
            mCameraContext.showFlashRestrictionToast();
        }

        return super.onTouch(v, event);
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
    public void setDim(boolean dimmed) {
        super.setDim(dimmed);

        if (dimmed) {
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
    public void setSelected(boolean selected) {
        // There is no null check, so this requires the button to exist, that is, before
        // clearContent().
        mDataButton.setSelected(selected);
    }

    @Override
    public void setSubTitle(String title) {
        if (mDataButton != null) {
            mDataButton.setSubTitle(title);
        }
    }

    @Override
    public void setTint(int color) {
        mDataButton.setTint(color);
    }

    @Override
    public void setTouchListener(TouchListener l) {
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
    protected void clearContent() {
        // The button is removed before it is cleared and then nulled, so the null-guarded setters
        // become no-ops.
        if (mDataButton != null) {
            removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    @Override
    protected void init() {
        // The button starts at the item's origin and covers the item's full size.
        mDataButton = new ItemDataButton(mCameraContext, (float) (0), 0,
                getWidth(), getHeight(), mCommandId, false);
        mDataButton.setTitle(mTitle);
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);
        mDataButton.setObjectTag(mCommandId.getCommandString());
        if (!mDimmed) {
            mDataButton.setClickListener(this);
        }
        // On phones, the item rotates around its centre with a 300 ms animation.
        if (!Feature.DEVICE_TABLET) {
            setRotatable(true);
            setCenterPivot(true);
            setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);
            setRotateAnimation(true);
        }

        addView(mDataButton);
        // Calling setDim re-applies the dim state, so the button's dim flag and click listener
        // match mDimmed from the start.
        setDim(mDimmed);
    }
}
