/*
 * Presents one effect as a selectable thumbnail button inside an inner view group. The group also
 * holds a bottom text strip background, or for command 9002 a translucent black backdrop, plus a
 * translucent overlay that is toggled while the button is pressed. refreshButton builds these
 * children once, and on every call it recomputes selection from the stored setting and reinstalls
 * the click, touch and focus forwarders that report events to this item's own listeners. The item
 * observes camera settings and refreshes when its own menu changes, so clear() must be called to
 * unregister it. The margin, padding and size methods keep the inner group, button and preview
 * surface aligned.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class ItemEffectThumbnailButton extends GLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final String TAG = "ItemEffectThumbnailButton";
    private static final int PREVIEW_WIDTH = (int) GLContext.getDimension(R.dimen.effect_thumbnail_preview_width);
    private static final int PREVIEW_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_thumbnail_preview_height);
    private static final int EFFECT_TYPE_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.item_effect_type_item_height);
    private int mCommandId;
    private GLSelectButton mButton;
    private GLSurfaceTexture mPreview;
    private Camera mActivityContext;
    private CameraSettings mCameraSettings;
    private GLRectangle mButtonPressed;
    private GLViewGroup mButtonGroup;
    /**
     * Wide items size the text strip background by orientation and leave the press overlay without
     * a centre pivot.
     */
    private boolean mIsWideType;

    private GLImage mTextBG;

    private GLRectangle mDownloadBG;

    public ItemEffectThumbnailButton(Camera activityContext, float x, float y, int commandId) {
        super(activityContext.getGLContext(), x, y);
        mCommandId = commandId;
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mIsWideType = false;
        // The inner group must exist before refreshButton runs, because that method logs an error
        // and builds nothing when it is null.
        if (mButtonGroup == null) {
            mButtonGroup = new GLViewGroup(activityContext.getGLContext(), 0.0f, 0.0f);
            addView(mButtonGroup);
        }
        refreshButton();
    }

    public ItemEffectThumbnailButton(Camera activityContext, float x, float y, int commandId, boolean isWide) {
        super(activityContext.getGLContext(), x, y);
        mCommandId = commandId;
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mIsWideType = isWide;
        if (mButtonGroup == null) {
            mButtonGroup = new GLViewGroup(activityContext.getGLContext(), 0.0f, 0.0f);
            addView(mButtonGroup);
        }
        refreshButton();
    }

    /**
     * Unregisters the observer before releasing children so no settings callback refreshes a
     * torn-down item; nulling the fields makes a repeat call skip each step.
     */
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }
        if (mButtonGroup != null) {
            mButtonGroup.clear();
            mButtonGroup = null;
        }

        if (mPreview != null) {
            mPreview.clear();
            mPreview = null;
        }

        if (mButton != null) {
            mButton.clear();
            mButton = null;
        }

        if (mDownloadBG != null) {
            mDownloadBG.clear();
            mDownloadBG = null;
        }

        super.clear();
    }

    /**
     * Sets the title on both this group and the inner button, whereas setSubTitle reaches only the
     * button.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (mButton != null) {
            mButton.setTitle(title);
        }
    }

    @Override
    public void setSubTitle(String title) {
        if (mButton != null) {
            mButton.setSubTitle(title);
        }
    }

    /**
     * Rejects an offset larger than this item's width or height and returns false, while an offset
     * equal to the size passes: with width 100, x 100 is accepted and x 101 rejected. It returns
     * true even when there is no button to apply the offset to.
     */
    public boolean setResourceOffset(float x, float y) {
        boolean ret = false;
        if (x > getWidth() || y > getHeight()) {
            return ret;
        } else {
            if (mButton != null) {
                mButton.setResourceOffset(x, y);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Grows the inner group and this item by twice the margin and shifts the button and preview by
     * it, so 100x80 with size 4 becomes 108x88 with the button at (4, 4). The inner group is
     * resized before super.setSize so both read the original width. super.setSize bypasses this
     * class's setSize override, leaving the button's own size unchanged, and each call adds to the
     * previous size.
     */
    public void setMargin(int size) {
        mButtonGroup.setSize(getWidth() + (size * 2), getHeight() + (size * 2));
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(size, size);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(size, size);
        }
        super.setSize(getWidth() + (size * 2), getHeight() + (size * 2));
    }

    /**
     * Works like the single-value form but with separate sides: width 100 with left 2 and right 6
     * becomes 108, and the button moves to (left, top).
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(left, top);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    /**
     * Shrinks the button and preview inside the unchanged outer size, so width 100 with padding 10
     * gives an 80-wide button placed at (10, 10).
     */
    public void setPaddings(int size) {
        if (mPreview != null) {
            mPreview.setSize(getWidth() - (size * 2), getHeight() - (size * 2));
            mPreview.moveLayoutAbsolute(size, size);
        }
        if (mButton != null) {
            mButton.setSize(getWidth() - (size * 2), getHeight() - (size * 2));
            mButton.moveLayoutAbsolute(size, size);
        }
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        if (mPreview != null) {
            mPreview.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mPreview.moveLayoutAbsolute(left, top);
        }
        if (mButton != null) {
            mButton.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButton.moveLayoutAbsolute(left, top);
        }
    }

    private void refreshButton() {
        // External effects use the resource set of command 8000 and carry their full filter name
        // as the object tag; for them the per-command lookup result is discarded.
        ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(mCommandId);

        if (mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)) {
            res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
            setObjectTag(mActivityContext.getExternalFilterLoader().getExternalFilterFullName(mCommandId));
        }

        if (res == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + mCommandId);
        } else if (mButtonGroup == null) {
            Log.secE(TAG, "mButtonGroup is null");
        } else {

            // Children are created only on the first successful refresh; later refreshes reuse
            // them and only update the selection and reinstall the listeners, replacing the
            // earlier ones.
            if (mButton == null) {
                mButton = new GLSelectButton(mActivityContext.getGLContext(),
                        0, 0, res.mNormal, res.mPress, res.mDim, 0);
                mButton.setRotatable(true);
                mButton.setRotateAnimation(false);
                mButton.setCenterPivot(true);
                mButtonGroup.addView(mButton);
            }

            // Command 9002 gets a translucent black backdrop inserted at index 0, ahead of the
            // button added earlier; every other command gets the text strip background instead, so
            // an item has only one of the two.
            if (mCommandId == 9002) {
                if (mDownloadBG == null) {
                    mDownloadBG = new GLRectangle(mActivityContext.getGLContext(), 0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT, GLContext.getColor(R.color.default_black_color), 0, 1);
                    mDownloadBG.setAlpha(0.2f);
                    mButtonGroup.addView(0, mDownloadBG);
                }
            } else {
                if (mTextBG == null) {
                    // The strip's top sits EFFECT_TYPE_TEXT_HEIGHT above the preview's bottom
                    // edge, so it runs along the bottom of the thumbnail.
                    mTextBG = new GLImage(mActivityContext.getGLContext(), 0, PREVIEW_HEIGHT - EFFECT_TYPE_TEXT_HEIGHT, R.drawable.camera_effect_control_text_bg_9p);
                    mTextBG.setBypassTouch(true);
                    mTextBG.setRotatable(true);
                    mTextBG.setRotateAnimation(false);

                    // For wide items the strip width follows the last orientation: even values use
                    // the preview width and odd values the preview height, matching
                    // onOrientationChanged.
                    if(mIsWideType) {
                        if(GLContext.getLastOrientation() % 2 == 0) {
                            mTextBG.setSize(PREVIEW_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
                        }
                        else {
                            mTextBG.setSize(PREVIEW_HEIGHT, EFFECT_TYPE_TEXT_HEIGHT);
                        }
                    }
                    else {
                        mTextBG.setSize(PREVIEW_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
                    }

                    mTextBG.setLeftTop(1, EFFECT_TYPE_TEXT_HEIGHT, 0);
                    mTextBG.setLeftTop(2, PREVIEW_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
                    mTextBG.setLeftTop(3, PREVIEW_WIDTH - EFFECT_TYPE_TEXT_HEIGHT, PREVIEW_HEIGHT);
                    mButtonGroup.addView(mTextBG);
                }
            }

            // A 16% black overlay the size of the preview. It starts at visibility 4, and the
            // touch forwarder sets it to 0 on press and back to 4 on release or cancel.
            if (mButtonPressed == null) {
                mButtonPressed = new GLRectangle(mActivityContext.getGLContext(), 0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT,
                        GLContext.getColor(R.color.default_black_color), 0, 1);
                mButtonPressed.setAlpha(0.16f);
                mButtonPressed.setBypassTouch(true);
                mButtonPressed.setRotatable(true);
                mButtonPressed.setRotateAnimation(false);
                if(!mIsWideType) {
                    mButtonPressed.setCenterPivot(true);
                }
                mButtonPressed.setVisibility(4);
                mButtonGroup.addView(mButtonPressed);
            }

            if (mButton != null) {
                // The button is selected exactly when the stored value of this command's menu
                // equals this command's mode id. For example, a stored value of 5 selects only the
                // thumbnail whose mode id is 5, and every other thumbnail on that menu clears on
                // its own refresh.
                if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId)) != CommandIdMap.getModeIDByCommandID(mCommandId)) {
                    mButton.setSelected(false);
                } else {
                    mButton.setSelected(true);
                }

                mButton.setClickListener(new GLView.ClickListener() {
                    @Override
                    public boolean onClick(GLView target) {
                        boolean isClicked = false;
                        // When this item has no click listener, the click is reported as unhandled
                        // and the selection is left as it is.
                        if (mClickListener != null) {
                            mActivityContext.getCameraSettings().getCameraSingleEffect();
                            int modeid = CommandIdMap.getModeIDByCommandID(mCommandId);
                            isClicked = mClickListener.onClick(ItemEffectThumbnailButton.this);

                            // A handled click applies the selection immediately, without waiting
                            // for a settings callback.
                            if(isClicked) {
                                if(mButton != null) {
                                    mButton.setSelected(true);
                                    // The download item does not stay selected
                                    if (modeid == 9002) {
                                        mButton.setSelected(false);
                                    }
                                }
                            }
                        }
                        return isClicked;
                    }
                });

                mButton.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView target, MotionEvent event) {
                        boolean isTouched = false;
                        // The overlay toggles whether or not a touch listener exists; the event is
                        // then passed on with this item as target, and without a listener the
                        // touch is reported unhandled.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mButtonPressed.setVisibility(0);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                mButtonPressed.setVisibility(4);
                            break;
                        }

                        if (mTouchListener != null) {
                            return mTouchListener.onTouch(ItemEffectThumbnailButton.this, event);
                        }

                        return isTouched;
                    }
                });

                mButton.setFocusListener(new GLView.FocusListener() {
                    @Override
                    public boolean onFocusChanged(GLView target, int event) {
                        // mFocusListener is read when the event arrives, so a later
                        // setFocusListener takes effect; the inner button, not this item, is
                        // passed as the target.
                        if (mFocusListener != null) {
                            mFocusListener.onFocusChanged(target, event);
                            return true;
                        }
                        return false;
                    }
                });
            }

        }

    }

    /**
     * Stores the listener and rewires the inner button: null removes its forwarder entirely, and
     * anything else installs an equivalent forwarder.
     */
    @Override
    public void setFocusListener(GLView.FocusListener l) {
        mFocusListener = l;
        if(mButton != null) {
            if(l == null) {
                mButton.setFocusListener(null);
            } else {
                mButton.setFocusListener(new GLView.FocusListener() {
                    @Override
                    public boolean onFocusChanged(GLView target, int event) {
                        if (mFocusListener != null) {
                            mFocusListener.onFocusChanged(target, event);
                            return true;
                        }
                        return false;
                    }
                });
            }

        }
    }

    @Override
    protected void onDraw() {
        // Draws every direct child with this item's matrix and clip rectangle.
        for (GLView v : mGLViews) {
            v.draw(getMatrix(), getClipRect());
        }
    }
    @Override
    public void onCameraSettingsChanged(int menuId, int modeId) {
        // Settings callbacks that arrive while the activity is being destroyed are ignored;
        // otherwise only changes to this item's menu trigger a refresh.
        if (mActivityContext.isActivityDestoying()) {
            return;
        }

        if (menuId == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshButton();
        }
    }

    /**
     * With a preview surface, the preview and button stay at the fixed preview size whatever size
     * is requested; without one, the button takes the requested size. The inner group and this
     * item always take the requested size.
     */
    @Override
    public synchronized void setSize(float width, float height) {
        if (mPreview != null) {
            mPreview.setSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }
        if (mButton != null) {
            if (mPreview != null) {
                mButton.setSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            } else {
                mButton.setSize(width, height);
            }
        }
        if (mButtonGroup != null) {
            mButtonGroup.setSize(width, height);
        }
        super.setSize(width, height);
    }

    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    /**
     * Reads the button's selection directly, so it needs refreshButton to have created the button.
     */
    public boolean getSelected() {
        return mButton.getSelected();
    }

    public GLSelectButton getButton() {
        return mButton;
    }

    @Override
    public void setExtraDescription(boolean hasExtraDescription) {
        super.setExtraDescription(hasExtraDescription);
        if (mButton != null) {
            mButton.setExtraDescription(hasExtraDescription);
        }
    }

    /**
     * The command this thumbnail was created with; external effects keep it even though they
     * display the shared 8000 resources.
     */
    public int getCommandID() {
        return mCommandId;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only the wide type resizes its text background. Orientations 0 and 2 use the preview
        // width, 1 and 3 the preview height, both at the text strip height.
        if(mIsWideType) {
            // When a wide item never built its text background, as with command 9002, this return
            // also skips the superclass orientation handling.
            if(mTextBG == null) {
                return;
            }

            switch(orientation) {
                case 0 :
                case 2 :
                    mTextBG.setSize(PREVIEW_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
                    break;
                case 1 :
                case 3 :
                    mTextBG.setSize(PREVIEW_HEIGHT, EFFECT_TYPE_TEXT_HEIGHT);
                    break;
            }
        }
        super.onOrientationChanged(orientation);
    }
}
