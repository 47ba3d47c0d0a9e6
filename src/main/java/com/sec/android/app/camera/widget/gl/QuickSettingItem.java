/*
 * Wraps one ItemDataButton child as a quick-setting entry and passes its state (dim, tint, alpha,
 * mute, selection, subtitle) through to that child. The constructor registers the item as a dim
 * listener for the command's setting key, and clear unregisters it, so the two must stay paired. A
 * click runs the MenuCommand, then the outer click listener. Touch and key events from the child
 * are routed back through this item, which adds a restriction toast for flash and torch entries.
 * Dimming removes the child's click listener, so taps on a dimmed item run nothing.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

public class QuickSettingItem extends Item implements CameraSettings.DimChangedListener, GLView.TouchListener {
    private static final String TAG = "QuickSettingItem";
    private static final int ROTATE_ANIMATION_DURATION = 300;
    private ItemDataButton mDataButton;
    private GLText mBadgeText;
    private boolean mIsSelectable;
    private CameraSettings mCameraSettings;
    /**
     * Last orientation in degrees; compared so the child is only refreshed on a real change.
     */
    private int mOrientation = 0;

    public QuickSettingItem(CameraContext cameraContext, float left, float top, float width, float height, ResourceIdMap.ResourceIdSet id, CommandId key,
            MenuCommand command, boolean selectable) {
        super(cameraContext, left, top, width, height, id, key, command);
        // mTitle and mIsSelectable are assigned before init() because init reads both to build the
        // child.
        mTitle = mCameraContext.getContext().getString(mResourceIdSet.getTitleId());
        mIsSelectable = selectable;

        init();

        mOrientation = GLContext.getLastOrientation();
        // Rotation refreshes are wired only when a landscape image id exists, since otherwise the
        // button looks the same in every orientation.
        if (id.getLandscapeNormalImageId() != 0) {
            this.setOrientationChangeListener(orientationDegrees -> {
                if (mOrientation != orientationDegrees) {
                    mOrientation = orientationDegrees;
                    mDataButton.refreshButton();
                }
            });
        }
        mCameraSettings = cameraContext.getCameraSettings();

        // Commands with no setting key never get dim updates; clear uses the same check to
        // unregister.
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
    public boolean onClick(GLView view) {
        // Starts true, so an item with no command and no listener still reports the click as
        // handled; results are OR'd, e.g. command false and listener true gives true.
        boolean ret = true;

        if (mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);

            ret = mCommand.execute();
        }

        if (mClickListener != null) {
            ret |= mClickListener.onClick(view);
        }

        return ret;
    }

    @Override
    public void onDimChanged(CameraSettingsBase.Key key, boolean dim) {
        Log.v(TAG, "onDimChanged : key="+key.name()+", isDim="+dim);

        // Events for other keys are ignored; setDim runs only on a real change, but the item is
        // refreshed either way.
        if (CommandIdMap.getSettingKey(mCommandId).equals(key) == true) {
            if (isDim() != dim) {
                Log.v(TAG, "onDimChanged : setDim");
                setDim(dim);
            }
            refreshItem();
        }
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        // Consumes only ENTER, in both onKeyDown and onKeyUp, and lets every other key pass on.
        return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        switch (mCommandId) {
            case BACK_FLASH_MENU:
            case FRONT_FLASH_MENU:
            case BACK_TORCH_MENU:
            case BACK_MANUAL_TORCH_MENU:
                // On release over a dimmed flash or torch item, a toast is shown when the
                // restriction mode equals 1; the touch is still passed to super either way.
                if (isDim() && event.getAction() == MotionEvent.ACTION_UP) {
                    if (mCameraSettings.getFlashRestrictionMode() == 1) {
                        mCameraContext.showFlashRestrictionToast();
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouch(view, event);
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

    public void setBadgeVisibility(boolean visible) {
        mBadgeText.setVisibility(visible ? 0 : 4);
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        // Removing the child's click listener is what keeps a dimmed item from running its
        // command; undimming points it back at this item.
        if (dim) {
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
    public void setKeyListener(GLView.KeyListener listener) {
        // Stores the caller's listener but gives the child this item, so key events pass through
        // this item's overrides before super handles the stored listener.
        mKeyListener = listener;
        if (mKeyListener == null) {
            if (mDataButton != null) {
                mDataButton.setKeyListener(null);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setKeyListener(this);
            }
        }

        super.setKeyListener(listener);
    }

    @Override
    public void setMute(boolean mute) {
        if (mDataButton != null) {
            mDataButton.setMute(mute);
        }
    }

    @Override
    public void setSelected(boolean selected) {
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
    public void setTouchListener(GLView.TouchListener listener) {
        // Same pattern as setKeyListener: the child reports touches to onTouch, which adds the
        // flash-restriction toast before calling super.
        mTouchListener = listener;
        if (mTouchListener == null) {
            if (mDataButton != null) {
                mDataButton.setTouchListener(null);
            }
        } else {
            if (mDataButton != null) {
                mDataButton.setTouchListener(this);
            }
        }

        super.setTouchListener(listener);
    }

    @Override
    protected void clearContent() {
        // Nulling the child after clearing it makes the null checks in the other forwarding
        // methods skip it.
        if (mDataButton != null) {
            this.removeView(mDataButton);
            mDataButton.clear();
            mDataButton = null;
        }
    }

    @Override
    protected void init() {

        // The child fills this item's whole area, with its own text and highlight turned off.
        mDataButton =
            new ItemDataButton(mCameraContext, 0, 0, getWidth(), getHeight(), mCommandId, mIsSelectable);
        mDataButton.setTitle(mTitle);
        mDataButton.setObjectTag(mCommandId.getCommandString());
        mDataButton.setTextVisibility(false);
        mDataButton.setHighlightVisibility(false);
        mDataButton.setFocusListener(this);

        // The click listener is attached only when not dimmed; setDim at the end of init applies
        // the same rule again and sets the child's dim state to match.
        if (mDimmed == false) {
            mDataButton.setClickListener(this);
        }

        mDataButton.setKeyListener(this);

        // Rotation with a centre pivot and a 300 ms animation is enabled on devices other than
        // tablets.
        if (!Feature.DEVICE_TABLET) {
            setRotatable(true);
            setCenterPivot(true);
            setRotateAnimationDuration(ROTATE_ANIMATION_DURATION);
            setRotateAnimation(true);
        }

        // Square badge placed at the child's top-left corner; it starts at 4, ignores touches and
        // is switched by setBadgeVisibility.
        mBadgeText =
                new GLText(
                        mGLContext,
                        mDataButton.getLeft(),
                        mDataButton.getTop(),
                        GLContext.getDimension(R.dimen.filter_list_menu_new_badge_icon_width),
                        GLContext.getDimension(R.dimen.filter_list_menu_new_badge_icon_width),
                        GLContext.getString(R.string.new_badge_text),
                        GLContext.getDimension(R.dimen.filter_list_menu_new_badge_text_size),
                        GLContext.getColor(R.color.new_badge_text_color), false);

        mBadgeText.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
        mBadgeText.setAlign(2, 2);
        mBadgeText.setTextFont(Util.getRobotoMedium());
        mBadgeText.setBypassTouch(true);
        mBadgeText.setVisibility(4);
        mBadgeText.mParent = mDataButton;

        this.addView(mDataButton);

        this.setDim(mDimmed);
    }

    private void disableDrag() {
        this.setDraggable(false);
        if (mDataButton != null) {
            mDataButton.setDraggable(false);
        }
    }
}
