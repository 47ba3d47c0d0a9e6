/*
 * Abstract base for GL menu items that holds a command id, a resource id set and a menu command,
 * and routes click, key, touch, focus and long-click events to the listeners registered on it.
 * Subclasses build their content in init and release it in clearContent. clear calls clearContent
 * after dropping the command and before the group clears itself. A null command id is reported as
 * CommandId.EMPTY, and an EMPTY item consumes key and touch events without forwarding them. A
 * rotatable item draws its children directly with its own matrix and clip instead of using the
 * group's onDraw.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public abstract class Item extends GLViewGroup implements GLView.ClickListener, GLView.TouchListener,
        GLView.KeyListener, GLView.FocusListener, GLView.LongClickListener {
    private static final String TAG = "Item";
    protected boolean mDimmed = false;
    private boolean mSelected = false;
    protected ResourceIdMap.ResourceIdSet mResourceIdSet;
    protected CommandId mCommandId;
    protected CameraContext mCameraContext;
    protected MenuCommand mCommand;

    /**
     * Builds an item at the origin with only a GL context, leaving the camera context, resource
     * set, command id and command null, so getCommandId reports EMPTY.
     */
    public Item(GLContext glContext) {
        super(glContext, 0.0F, 0.0F);
    }

    public Item(CameraContext cameraContext, float x, float y, float width, float height,
            ResourceIdMap.ResourceIdSet iconIds, CommandId commandId, MenuCommand command) {
        super(cameraContext.getGLContext(), x, y, width, height);
        this.mCameraContext = cameraContext;
        this.mResourceIdSet = iconIds;
        this.mCommandId = commandId;
        this.mCommand = command;
    }

    public Item(CameraContext cameraContext, float x, float y, ResourceIdMap.ResourceIdSet iconIds, CommandId commandId,
            MenuCommand command) {
        super(cameraContext.getGLContext(), x, y);
        this.mCameraContext = cameraContext;
        this.mResourceIdSet = iconIds;
        this.mCommandId = commandId;
        this.mCommand = command;
    }

    protected abstract void init();

    protected abstract void clearContent();

    /**
     * The command is nulled first, so onClick runs no command after clear; subclass content is
     * then released before the group's own clear.
     */
    public void clear() {
        this.mCommand = null;

        clearContent();
        super.clear();
    }

    /**
     * Callers compare the result to CommandId.EMPTY with ==, so a missing id must map to EMPTY
     * rather than null.
     */
    public CommandId getCommandId() {
        return (this.mCommandId != null ? this.mCommandId : CommandId.EMPTY);
    }

    public boolean getSelected() {
        return this.mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public boolean isDim() {
        return this.mDimmed;
    }

    public void setDim(boolean dim) {
        this.mDimmed = dim;
    }

    /**
     * The listener runs first and the command second; when a command is set, its execute result
     * replaces the listener's result. With neither set, the click is reported as consumed.
     */
    public boolean onClick(GLView v) {
        boolean mResult = true;

        if (this.mClickListener != null) {
            mResult = this.mClickListener.onClick(v);
        }

        if (this.mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + getCommandId());
            mResult = this.mCommand.execute();
        }

        return mResult;
    }

    /**
     * The listener is told that this item, not v, changed focus; returns true only when a focus
     * listener exists.
     */
    public boolean onFocusChanged(GLView v, int status) {
        boolean mResult = false;

        if (this.mFocusListener != null) {
            this.mFocusListener.onFocusChanged(this, status);
            mResult = true;
        }

        return mResult;
    }

    /**
     * EMPTY items swallow every key. For other items the key listener is called without a null
     * check, so setKeyListener must have run first; Center and Enter are then reported as consumed
     * whatever the listener returned.
     */
    public boolean onKeyDown(GLView v, KeyEvent event) {
        boolean mResult = true;

        if (getCommandId() == CommandId.EMPTY) {
            mResult = true;
        } else {
            mResult = this.mKeyListener.onKeyDown(v, event);

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    mResult = true;
                    break;
            }
        }

        return mResult;
    }

    /**
     * Same rules as onKeyDown, applied to key release.
     */
    public boolean onKeyUp(GLView v, KeyEvent event) {
        boolean mResult = true;

        if (getCommandId() == CommandId.EMPTY) {
            mResult = true;
        } else {
            mResult = this.mKeyListener.onKeyUp(v, event);

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    mResult = true;
                    break;
            }
        }

        return mResult;
    }

    /**
     * Returns false without a long-click listener, so the event is not consumed.
     */
    public boolean onLongClick(GLView v) {
        return this.mLongClickListener != null ? this.mLongClickListener.onLongClick(v) : false;
    }

    /**
     * Delegates only when the command id is not EMPTY and a touch listener is set; otherwise
     * returns true and the touch is consumed.
     */
    public boolean onTouch(GLView v, MotionEvent event) {
        return getCommandId() != CommandId.EMPTY && this.mTouchListener != null ? this.mTouchListener.onTouch(v,
                event) : true;
    }

    /**
     * The listener is kept in mKeyListener for onKeyDown and onKeyUp and is also registered with
     * the base view.
     */
    public void setKeyListener(KeyListener listener) {
        this.mKeyListener = listener;
        super.setKeyListener(listener);
    }

    public void setTouchListener(TouchListener listener) {
        this.mTouchListener = listener;
        super.setTouchListener(listener);
    }

    public abstract void setMute(boolean mute);

    /**
     * For a rotatable item, each child is drawn with this item's matrix and clip rect, both
     * fetched once before the loop.
     */
    protected void onDraw() {
        float[] matrix = getMatrix();
        Rect clip = getClipRect();
        if (getRotatable()) {
            for (GLView view : mGLViews) {
                view.draw(matrix, clip);
            }
        } else {
            super.onDraw();
        }
    }
}
