/*
 * Shows one selectable effect tile in the camera effect list, bound to a single command ID. The
 * constructor registers for setting changes on the command's menu ID and calls refreshButton,
 * which builds a child group holding a select button, a text background strip and a translucent
 * pressed overlay, then syncs the button's selection with the current setting. Each later change
 * to that menu ID reruns refreshButton, which reuses the children and only resyncs selection and
 * listeners. Clicks and touches on the inner button go to this group's own listeners with this
 * group as the source; clear unregisters and releases the children.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;

public class ItemEffectListButton extends GLViewGroup implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = ItemEffectListButton.class.getSimpleName();
    private final int BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.effectlist_menu_item_width);
    private final int BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.effectlist_menu_item_height);
    private final int BUTTON_TEXT_Y = (int) GLContext.getDimension(R.dimen.item_effectlist_type_text_y);
    private GLSelectButton mButton;
    private GLViewGroup mButtonGroup;
    private int mCommandId;
    private GLImage mTextBG;
    private GLRectangle mButtonPressed;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * mCameraSettings must be assigned before refreshButton runs, because refreshButton reads the
     * current setting value through it.
     */
    public ItemEffectListButton(CameraContext cameraContext, float left, float top, int commandId) {
        super(cameraContext.getGLContext(), left, top);
        mCommandId = commandId;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        // The listener key is the menu ID derived from the command ID; clear unregisters with the
        // same derived ID.
        mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);
        refreshButton();
    }

    @Override
    public void clear() {

        // After unregistering, the field is nulled so a second clear skips this step.
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);
            mCameraSettings = null;
        }

        // The group is cleared before the button; each reference is nulled afterwards so the null
        // checks in the other methods skip it.
        if (mButtonGroup != null) {
            mButtonGroup.clear();
            mButtonGroup = null;
        }

        if (mButton != null) {
            mButton.clear();
            mButton = null;
        }
        super.clear();
    }

    public GLSelectButton getButton() {
        return mButton;
    }

    public int getCommandID() {
        return mCommandId;
    }

    /**
     * Reflects the inner button's state, which refreshButton and the click handler set.
     */
    public boolean getSelected() {
        return mButton.getSelected();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int modeId) {
        // Setting changes that arrive while the camera is being destroyed are ignored, so no views
        // are rebuilt during teardown.
        if (mCameraContext.isDestroying()) {
            return;
        }

        // Only changes to this tile's own menu ID trigger a refresh.
        if (menuId == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshButton();
        }
    }

    @Override
    public void setFocusListener(final GLView.FocusListener glview) {
        // The wrapper below reads mFocusListener when focus changes, so a later call to this
        // method takes effect without reinstalling the wrapper. Passing null removes the inner
        // listener entirely, which also stops the keypad focus linking.
        mFocusListener = glview;
        if (mButton != null) {
            if (glview == null) {
                mButton.setFocusListener(null);
            } else {
                mButton.setFocusListener(new GLView.FocusListener() {
                    @Override
                    public boolean onFocusChanged(GLView view, int status) {
                        // status 1: focused, -1: no next focus id
                        if (Feature.KEYPAD && status == 1) {
                            // With a keypad, the view named by this button's next-focus-up ID gets
                            // its next-focus-down pointed back at this button. Moving down from
                            // that view then returns to the tile that last had focus.
                            int mCloseButtonId = view.getNextFocusUpId();
                            if (mCloseButtonId != -1) {
                                GLView mCloseButtonView = getContext().findViewById(mCloseButtonId);
                                if (mCloseButtonView != null) {
                                    mCloseButtonView.setNextFocusDownView(view);
                                }
                            }
                        }

                        // The delegate's own return value is ignored; the handler reports true
                        // whenever a delegate exists.
                        if (mFocusListener != null) {
                            mFocusListener.onFocusChanged(view, status);
                        } else {
                            return false;
                        }

                        return true;
                    }
                });
            }
        }
    }

    public void setMargin(int margin) {
        // Grows the group and this view by the margin on every side and offsets the button by it.
        // The growth builds on the current size, so calls add up. Example: a 100x80 tile with
        // margin 5 becomes 110x90 with the button at (5,5), and a second call makes it 120x100.
        mButtonGroup.setSize(getWidth() + margin * 2, getHeight() + margin * 2);
        if (mButton != null) {
            mButton.moveLayoutAbsolute(margin, margin);
        }
        // super.setSize is used so that the overridden setSize does not also stretch the button to
        // the new outer size.
        super.setSize(getWidth() + margin * 2, getHeight() + margin * 2);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    public void setMute(boolean enable) {
        if (mButton != null) {
            mButton.setMute(enable);
        }
    }

    public void setPaddings(int padding) {
        if (mButton != null) {
            // Shrinks the button inside this view's unchanged bounds. Example: 100x80 with padding
            // 10 gives an 80x60 button at (10,10). Because this view's size is not changed,
            // repeating the call gives the same result.
            mButton.setSize(getWidth() - padding * 2, getHeight() - padding * 2);
            mButton.moveLayoutAbsolute(padding, padding);
        }
    }

    public void setPaddings(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (mButton != null) {
            mButton.setSize(getWidth() - paddingLeft - paddingRight, getHeight() - paddingTop - paddingBottom);
            mButton.moveLayoutAbsolute(paddingLeft, paddingTop);
        }
    }

    public boolean setResourceOffset(float offsetX, float offsetY) {
        // An offset larger than this view's width or height is rejected without touching the
        // button. True is returned even when there is no button to update.
        if ((offsetX > getWidth()) || (offsetY > getHeight())) {
            return false;
        }

        if (mButton != null) {
            mButton.setResourceOffset(offsetX, offsetY);
        }

        return true;
    }

    @Override
    public synchronized void setSize(float width, float height) {
        // Gives the button, the group and this view one size, which undoes any earlier margin or
        // padding layout.
        if (mButton != null) {
            mButton.setSize(width, height);
        }
        if (mButtonGroup != null) {
            mButtonGroup.setSize(width, height);
        }
        super.setSize(width, height);
    }

    @Override
    public void setSubTitle(String title) {
        // The subtitle goes only to the inner button, while setTitle below also keeps it on this
        // view.
        if (mButton != null) {
            mButton.setSubTitle(title);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (mButton != null) {
            mButton.setTitle(title);
        }
    }

    @Override
    protected void onDraw() {
        // Drawing is skipped during destroy. Otherwise each child is drawn with this group's
        // matrix and clip.
        if (mCameraContext.isDestroying()) {
            return;
        }

        for (GLView view : mGLViews) {
            view.draw(getMatrix(), getClipRect());
        }
    }

    private void refreshButton() {
        ResourceIDMap.ResourceIDSet res;
        if (ExternalFilterLoader.isExternalEffect(mCommandId)) {
            // shared resource set for external effects
            res = ResourceIDMap.get(8000);
            // The tag carries the external filter's full name, because the shared resource set
            // does not identify the filter.
            setObjectTag(ExternalFilterLoader.instance(mCameraContext).getExternalFilterFullName(mCommandId));
        } else {
            res = ResourceIDMap.get(mCommandId);
        }

        // refreshButton runs again on every setting change, so each child is created only once.
        // res is only used when the button is first built, so a later refresh does not swap the
        // images.
        if (mButtonGroup == null) {
            mButtonGroup = new GLViewGroup(mCameraContext.getGLContext());
            addView(mButtonGroup);
        }

        // Button
        if (mButton == null) {
            mButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, res.mNormal, res.mPress, res.mDim, 0);
            mButton.setRotatable(true);
            mButton.setRotateAnimation(false);
            mButton.setCenterPivot(true);

            mButtonGroup.addView(mButton);
        }

        // Button text bg
        if (mTextBG == null) {
            // The strip starts at BUTTON_TEXT_Y and reaches the bottom of the tile, sized
            // BUTTON_WIDTH by BUTTON_HEIGHT minus BUTTON_TEXT_Y. It passes touches through to the
            // button.
            mTextBG = new GLImage(mCameraContext.getGLContext(), 0, BUTTON_TEXT_Y, R.drawable.camera_effect_control_text_bg);
            mTextBG.setBypassTouch(true);
            mTextBG.setRotatable(true);
            mTextBG.setRotateAnimation(false);
            mTextBG.setSize(BUTTON_WIDTH, BUTTON_HEIGHT - BUTTON_TEXT_Y);
            mTextBG.setLeftTop(1, BUTTON_HEIGHT - BUTTON_TEXT_Y, 0);
            mTextBG.setLeftTop(2, BUTTON_WIDTH, BUTTON_HEIGHT - BUTTON_TEXT_Y);
            mTextBG.setLeftTop(3, BUTTON_TEXT_Y, BUTTON_WIDTH);

            mButtonGroup.addView(mTextBG);
        }

        // Background Rect for pressed state
        if (mButtonPressed == null) {
            // A black rectangle covering the whole tile at 16% alpha. It stays hidden (4) until
            // the touch listener shows it (0) on touch down.
            mButtonPressed = new GLRectangle(mCameraContext.getGLContext(), 0, 0, BUTTON_WIDTH,
                    BUTTON_HEIGHT, GLContext.getColor(R.color.default_black_color), 0f, 1);
            mButtonPressed.setAlpha(0.16f);
            mButtonPressed.setBypassTouch(true);
            mButtonPressed.setVisibility(4);
            mButtonGroup.addView(mButtonPressed);
        }

        // The tile is selected exactly when the current value of its menu matches the mode ID
        // mapped from its command.
        if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId)) == CommandIdMap
                .getModeIDByCommandID(mCommandId)) {
            mButton.setSelected(true);
        } else {
            mButton.setSelected(false);
        }

        // The click, touch and focus listeners are replaced on each refresh rather than stacked.
        mButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView glview) {
                boolean ret = false;

                if (mClickListener != null) {
                    // needChange is taken before the delegate runs, so it records whether the
                    // single effect already equalled this tile's mode ID before the click.
                    int effectIndex = mCameraContext.getCameraSettings().getCameraSingleEffect();
                    int commandId = CommandIdMap.getModeIDByCommandID(mCommandId);
                    boolean needChange = (effectIndex == commandId);

                    // The delegate receives this group, not the inner button.
                    ret = mClickListener.onClick(ItemEffectListButton.this);
                    if (ret && mButton != null) {
                        if (Feature.KEYPAD) {
                            // With a keypad and menu ID 8, focus moves to this button only when
                            // the effect was not already this one.
                            if (8 == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
                                if (!needChange) {
                                    mButton.requestFocus();
                                }
                            }
                        }
                        // A handled click leaves the tile selected, except for mode ID 9002, which
                        // ends the click deselected.
                        mButton.setSelected(true);
                        if (commandId == 9002) {
                            mButton.setSelected(false);
                        }
                    }
                }
                return ret;
            }

        });

        mButton.setTouchListener(new GLView.TouchListener() {
            @Override
            public boolean onTouch(GLView view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The overlay shows on down and hides on up or cancel. Other actions, such
                        // as move, leave it as it is.
                        mButtonPressed.setVisibility(0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mButtonPressed.setVisibility(4);
                        break;
                }
                // Whether the touch is consumed depends on the outer listener alone; without one
                // the event is not consumed.
                return mTouchListener != null
                        && mTouchListener.onTouch(ItemEffectListButton.this, event);
            }
        });

        // The same keypad linking and forwarding as in setFocusListener, installed so that it
        // works before any listener is set.
        mButton.setFocusListener(new GLView.FocusListener() {
            @Override
            public boolean onFocusChanged(GLView view, int status) {
                if (Feature.KEYPAD && status == 1) {
                    int mCloseButtonId = view.getNextFocusUpId();
                    if (mCloseButtonId != -1) {
                        GLView mCloseButtonView = getContext().findViewById(mCloseButtonId);
                        if (mCloseButtonView != null) {
                            mCloseButtonView.setNextFocusDownView(view);
                        }
                    }
                }

                if (mFocusListener != null) {
                    mFocusListener.onFocusChanged(view, status);
                } else {
                    return false;
                }

                return true;
            }
        });
    }
}
