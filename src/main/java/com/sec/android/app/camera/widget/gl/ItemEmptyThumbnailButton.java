/*
 * Shows one selectable button for a camera command, built from the menu resource set for that
 * command inside an inner view group, and keeps its selected state in step with the camera
 * settings. The constructor registers for settings changes and builds the button through
 * refreshButton. Each later change to this command's menu runs refreshButton again, which re-reads
 * the setting and re-attaches the touch and focus forwarders. The margin, padding and size methods
 * resize the inner group and place the button within it. clear is where the settings observer is
 * unregistered.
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
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class ItemEmptyThumbnailButton extends GLViewGroup
        implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final String TAG = "ItemEmptyThumbnailButton";

    private int mCommandId;
    private Camera mActivityContext;
    private CameraSettings mCameraSettings;
    private GLSelectButton mButton;
    private GLSelectButton mButtonBG;
    private GLViewGroup mButtonGroup;
    private GLSurfaceTexture mPreview;

    private static final int THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING = (int) GLContext.getDimension(R.dimen.thumbnail_list_preview_item_padding);
    private static final int BUTTON_X = (int) GLContext.getDimension(R.dimen.item_effect_type_item_x);
    private static final int LINE_PADDING = (int) GLContext.getDimension(R.dimen.item_effect_type_line_margin);
    private static final int PREVIEW_WIDTH = (int) GLContext.getDimension(R.dimen.effect_thumbnail_preview_width);
    private static final int PREVIEW_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_thumbnail_preview_height);

    public ItemEmptyThumbnailButton(Camera context, float x, float y, int commandId) {
        super(context.getGLContext(), x, y);

        mCommandId = commandId;
        mActivityContext = context;

        mCameraSettings = context.getCameraSettings();

        // The observer is registered, and the inner group created, before the first refreshButton,
        // because that method adds the background button to the group.
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        mButtonGroup = new GLViewGroup(context.getGLContext(), 0f, 0f);

        addView(mButtonGroup);

        refreshButton();
    }

    /**
     * Unregisters from the settings first, so no settings callback can run refreshButton on
     * children that are being cleared. Each step is null-guarded, so a second call does nothing.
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

        if (mButton != null) {
            mButton.clear();
            mButton = null;
        }

        if (mButtonBG != null) {
            mButtonBG.clear();
            mButtonBG = null;
        }

        if (mPreview != null) {
            mPreview.clear();
            mPreview = null;
        }

        super.clear();
    }

    /**
     * Grows the item by length on every side without resizing the children: the group and this
     * view become 2*length larger, and the children move to (length, length). For example, a
     * 100x60 item with length 5 becomes 110x70 with the button at (5, 5).
     */
    public void setMargin(int length) {
        mButtonGroup.setSize(getWidth() + (length * 2), getHeight() + (length * 2));
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(length, length);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(length, length);
        }
        if (mButtonBG != null) {
            mButtonBG.moveLayoutAbsolute(length, length);
        }
        // super.setSize is the base version, so this class's setSize override does not run and the
        // background button keeps its earlier size.
        super.setSize(getWidth() + (length * 2), getHeight() + (length * 2));
    }

    /**
     * Per-side form: a 100x60 item with margins 2, 4, 6, 8 becomes 108x72, with the children at
     * (2, 4).
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(left, top);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }
        if (mButtonBG != null) {
            mButtonBG.moveLayoutAbsolute(left, top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    /**
     * Shrinks each existing child inside the current bounds and leaves the item's own size alone.
     * A 100x60 item with padding 10 gives 80x40 children at (10, 10).
     */
    public void setPaddings(int length) {
        if (mPreview != null) {
            mPreview.setSize(getWidth() - (length * 2), getHeight() - (length * 2));
            mPreview.moveLayoutAbsolute(length, length);
        }
        if (mButton != null) {
            mButton.setSize(getWidth() - (length * 2), getHeight() - (length * 2));
            mButton.moveLayoutAbsolute(length, length);
        }
        if (mButtonBG != null) {
            mButtonBG.setSize(getWidth() - (length * 2), getHeight() - (length * 2));
            mButtonBG.moveLayoutAbsolute(length, length);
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
        if (mButtonBG != null) {
            mButtonBG.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButtonBG.moveLayoutAbsolute(left, top);
        }
    }

    /**
     * Looks up the normal, pressed and dim resources, creates the background button on the first
     * successful lookup, then sets its selected state and installs new forwarders. The forwarders
     * are replaced on every run.
     */
    private void refreshButton() {
        ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(mCommandId);
        // External effects always use the shared entry, even when a per-command entry exists.
        if (mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)) {
            // External effects share one resource set
            res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
        }

        // With no resource set nothing is created, and mButtonBG stays null until a later refresh
        // finds one.
        if (res == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + mCommandId);
        } else {

            if (mButtonBG == null) {
                mButtonBG = new GLSelectButton(mActivityContext.getGLContext(), 0f, 0f, res.mNormal, res.mPress, res.mDim, 0);
                mButtonGroup.addView(mButtonBG);
            }

            if (mButtonBG != null) {
                // The button is selected only when the setting stored under the command's menu ID
                // equals the command's mode ID. For example, a stored 3 against mode ID 3 selects
                // it, and any other value deselects it.
                if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId))
                        != CommandIdMap.getModeIDByCommandID(mCommandId)) {
                    mButtonBG.setSelected(false);
                } else {
                    mButtonBG.setSelected(true);
                }
            }

            // Touches are passed to this item's touch listener with this item, not the inner
            // button, as the view. With no listener the touch is not consumed.
            mButtonBG.setTouchListener(new TouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    boolean returnValue = false;
                    if (mTouchListener != null) {
                        returnValue = mTouchListener.onTouch(ItemEmptyThumbnailButton.this, event);
                    }
                    return returnValue;
                }
            });

            // Passes the inner button as the view. The event counts as handled whenever a listener
            // is set, and the listener's own result is ignored.
            mButtonBG.setFocusListener(new FocusListener() {

                @Override
                public boolean onFocusChanged(GLView view, int focus) {
                    boolean returnValue = false;
                    if (mFocusListener != null) {
                        mFocusListener.onFocusChanged(view, focus);
                        returnValue = true;
                    }
                    return returnValue;
                }
            });
        }
    }

    @Override
    public void setFocusListener(FocusListener l) {
        mFocusListener = l;
        if (l == null) {
            mButtonBG.setFocusListener(null);
        } else {
            mButtonBG.setFocusListener(new FocusListener() {

                @Override
                public boolean onFocusChanged(GLView view, int focus) {
                    boolean returnValue = false;
                    if (mFocusListener != null) {
                        mFocusListener.onFocusChanged(view, focus);
                        returnValue = true;
                    }
                    return returnValue;
                }
            });
        }
    }

    @Override
    protected void onDraw() {
        // Draws each child with this group's matrix and clip rectangle.
        for (GLView c : mGLViews) {
            c.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        // Refreshes only for this command's menu and not while the activity is being destroyed.
        // modeid is not used, because refreshButton re-reads the setting.
        if (!mActivityContext.isActivityDestoying() && menuid == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshButton();
        }
    }

    /**
     * The background button and group get the full size, and the preview loses two paddings per
     * axis. With a padding of 8, a 100x60 item has an 84x44 preview.
     */
    @Override
    public synchronized void setSize(float width, float height) {
        if (mPreview != null) {
            mPreview.setSize((width - (THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING * 2)),
                    (height - (THUMBNAIL_PREVIEW_TYPE_BUTTON_PADDING * 2)));
        }

        if (mButtonBG != null) {
            mButtonBG.setSize(width, height);
        }

        if (mButtonGroup != null) {
            mButtonGroup.setSize(width, height);
        }

        super.setSize(width, height);
    }

    /**
     * Does nothing until the background button exists.
     */
    public void setMute(final boolean doMute) {
        if (mButtonBG != null) {
            mButtonBG.setMute(doMute);
        }
    }
}
