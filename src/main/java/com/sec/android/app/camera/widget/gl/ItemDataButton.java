/*
 * Wraps one GLButton, or a GLSelectButton when selectable, in a group whose images come from
 * ResourceIdMap for a command id. When the command id has sub-commands, the wrapper listens to
 * that command's setting key, and refreshButton shows the resources for the command id matching
 * the current setting value. Otherwise refreshButton runs once in the constructor with the id
 * itself. The inner button exists only after refreshButton has run. Setters with a null check do
 * nothing before then. enableRippleEffect, setButtonPressListener, setClickListener,
 * setFocusListener, setKeyListener, setSelected and setTint expect the button to exist. Click and
 * touch callbacks are relayed with this wrapper as their source.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class ItemDataButton extends GLViewGroup implements CameraSettings.CameraSettingChangedListener
{
    private static final String TAG = "ItemDataButton";
    private CameraContext mCameraContext;
    private CommandId mCommandId;
    private CameraSettingsBase.Key mSettingKey;
    private boolean mIsSelectable = false;
    private GLButton mButton;
    private CameraSettings mCameraSettings;
    /**
     * Requested size, kept so refreshButton can create the inner button at this size.
     */
    private float mWidth = 0.0F;
    private float mHeight = 0.0F;
    /**
     * Chooses the sized button constructors in refreshButton; the only constructor shown sets it
     * to true.
     */
    private boolean mGivenSize = false;
    
    public ItemDataButton(CameraContext cameraContext, float x, float y, float width, float height, CommandId commandId,
            boolean isSelectable)
    {
        super(cameraContext.getGLContext(), x, y, width, height);
        this.mCommandId = commandId;
        // A setting key is resolved only for command ids with sub-commands. Otherwise it stays
        // null and the button shows the command id's own resources.
        if (CommandIdMap.isSubCommandIdExist(this.mCommandId))
        {
            this.mSettingKey = CommandIdMap.getSettingKey(this.mCommandId);
        }
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mWidth = width;
        this.mHeight = height;
        this.mGivenSize = true;
        this.mIsSelectable = isSelectable;
        // With a key, the constructor only registers and relies on setting-change callbacks to run
        // refreshButton; without one it builds the button immediately.
        if (this.mSettingKey != null)
        {
            this.mCameraSettings.registerCameraSettingChangedListener(this.mSettingKey, this);
        }
        else
        {
            refreshButton();
        }
    }
    
    /**
     * Unregisters only when the constructor registered, that is, when a setting key was found.
     */
    public void clear()
    {
        if (this.mSettingKey != null)
        {
            this.mCameraSettings.unregisterCameraSettingChangedListener(this.mSettingKey, this);
        }
        super.clear();
    }
    
    public void enableRippleEffect(boolean enable)
    {
        this.mButton.enableRippleEffect(enable);
    }
    
    /**
     * Changes for other keys, compared by reference, and changes while the camera context is
     * destroying are ignored.
     */
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value)
    {
        if ((!this.mCameraContext.isDestroying()) && (this.mSettingKey == key))
        {
            refreshButton();
        }
    }
    
    public void resetTint()
    {
        if (this.mButton != null)
        {
            this.mButton.resetTint();
        }
    }
    
    public void setButtonPressListener(GLButton.ButtonPressListener listener)
    {
        this.mButton.setButtonPressListener(listener);
    }
    
    /**
     * The inner button gets a relay that calls this wrapper's mClickListener with the wrapper as
     * source. The relay reads the field at click time, so super.setClickListener afterwards is
     * what makes it see the new listener. Passing null detaches the inner button.
     */
    public void setClickListener(ClickListener listener)
    {
        if (listener == null)
        {
            this.mButton.setClickListener(null);
        }
        else
        {
            
            this.mButton.setClickListener((GLView view) ->
            {
                return (this.mClickListener != null) ? this.mClickListener.onClick(this) : false;
            });
        }
        super.setClickListener(listener);
    }
    
    public void setContentDescription(String description)
    {
        if (this.mButton != null)
        {
            this.mButton.setContentDescription(description);
        }
    }
    
    public void setDim(boolean dim)
    {
        if (this.mButton != null)
        {
            this.mButton.setDim(dim);
        }
    }
    
    /**
     * Unlike click and touch, the focus relay passes the inner view, not this wrapper, to the
     * listener. mFocusListener is stored first because the relay reads it when focus changes.
     */
    public void setFocusListener(FocusListener listener)
    {
        this.mFocusListener = listener;
        if (listener == null)
        {
            this.mButton.setFocusListener(null);
        }
        else
        {
            this.mButton.setFocusListener((GLView view, int status) ->
            {
                boolean result = false;
                
                if (this.mFocusListener != null)
                {
                    this.mFocusListener.onFocusChanged(view, status);
                    result = true;
                }
                return result;
            });
        }
    }
    
    public void setHighlightVisibility(boolean isVisible)
    {
        if (this.mButton != null)
        {
            this.mButton.setHighlightVisibility(isVisible);
        }
    }
    
    /**
     * The key listener goes to the inner button unwrapped, so its callbacks receive the inner
     * button as the view.
     */
    public void setKeyListener(KeyListener listener)
    {
        if (listener == null)
        {
            this.mButton.setKeyListener(null);
        }
        else
        {
            this.mButton.setKeyListener(listener);
        }
        super.setKeyListener(listener);
    }
    
    public void setMute(boolean mute)
    {
        if (this.mButton != null)
        {
            this.mButton.setMute(mute);
        }
    }
    
    /**
     * Offsets larger than this group's width or height are rejected. For example, a width of 100
     * with srcX 120 returns false and leaves the button unchanged. In-range offsets return true
     * even when the inner button is not built yet.
     */
    public boolean setResourceOffset(float srcX, float srcY)
    {
        boolean result = false;
        
        if ((srcX > getWidth()) || (srcY > getHeight()))
        {
            result = false;
        }
        else
        {
            if (this.mButton != null)
            {
                this.mButton.setResourceOffset(srcX, srcY);
            }
            result = true;
        }
        return result;
    }
    
    public void setRippleDiameter(float length)
    {
        if (this.mButton != null)
        {
            this.mButton.setRippleDiameter(length);
        }
    }
    
    public void setSelected(boolean selected)
    {
        this.mButton.setSelected(selected);
    }
    
    /**
     * mWidth and mHeight are kept in step, so a button that refreshButton creates later uses the
     * new size.
     */
    public synchronized void setSize(float w, float h)
    {
        if (this.mButton != null)
        {
            this.mButton.setSize(w, h);
        }
        this.mWidth = w;
        this.mHeight = h;
        super.setSize(w, h);
    }
    
    public void setSubTitle(String val)
    {
        if (this.mButton != null)
        {
            this.mButton.setSubTitle(val);
        }
    }
    
    public void setText(GLText text)
    {
        if (this.mButton != null)
        {
            this.mButton.setText(text);
        }
    }
    
    public void setText(GLText text, int highlightColor, int pressedColor)
    {
        if (this.mButton != null)
        {
            this.mButton.setText(text, highlightColor, pressedColor);
        }
    }
    
    public void setText(String text)
    {
        if (this.mButton != null)
        {
            this.mButton.setText(text);
        }
    }
    
    public void setTextAlign(int hAlign, int vAlign)
    {
        if (this.mButton != null)
        {
            this.mButton.setTextAlign(hAlign, vAlign);
        }
    }
    
    public void setTextPosition(float x, float y)
    {
        if (this.mButton != null)
        {
            this.mButton.setTextPosition(x, y);
        }
    }
    
    public void setTextVisibility(boolean isVisible)
    {
        if (this.mButton != null)
        {
            this.mButton.setTextVisibility(isVisible);
        }
    }
    
    public void setTint(int tint)
    {
        this.mButton.setTint(tint);
    }
    
    /**
     * The title is stored on the group as well, because refreshButton copies getTitle() into a
     * newly created button.
     */
    public void setTitle(String title)
    {
        super.setTitle(title);
        if (this.mButton != null)
        {
            this.mButton.setTitle(title);
        }
    }
    
    /**
     * Each child is drawn with this group's matrix and clip rect; super.onDraw is not called.
     */
    protected void onDraw()
    {
        for (GLView view : this.mGLViews)
        {
            view.draw(getMatrix(), getClipRect());
        }
    }
    
    /**
     * The resource lookup must return a non-null set, because res is used without a check.
     */
    protected void refreshButton()
    {
        ResourceIdMap.ResourceIdSet res = null;
        // With a setting key, the current setting value is mapped back to the command id it stands
        // for, and that id's resources are used. The shown icon therefore follows the setting, not
        // the id this wrapper was built with.
        if (this.mSettingKey != null)
        {
            res = ResourceIdMap.get(CommandIdMap.getCommandId(this.mSettingKey,
                    this.mCameraSettings.getSettingValue(this.mSettingKey)));
        }
        else
        {
            res = ResourceIdMap.get(this.mCommandId);
        }
        // The button is created once. Later calls only swap images, subtitle and listeners, so the
        // child stays in place.
        if (this.mButton == null)
        {
            if (this.mGivenSize)
            {
                if (this.mIsSelectable)
                {
                    this.mButton = new GLSelectButton(this.mCameraContext.getGLContext(), 0.0F, 0.0F, this.mWidth,
                            this.mHeight, res.getNormalImageId(), res.getPressImageId(), res.getDimImageId(), 0);
                }
                else
                {
                    this.mButton = new GLButton(this.mCameraContext.getGLContext(), 0.0F, 0.0F, this.mWidth, this.mHeight,
                            res.getNormalImageId(), res.getPressImageId(), res.getDimImageId(), 0);
                }
            }
            else if (this.mIsSelectable)
            {
                this.mButton = new GLSelectButton(this.mCameraContext.getGLContext(), 0.0F, 0.0F,
                        res.getNormalImageId(), res.getPressImageId(), res.getDimImageId(), 0);
            }
            else
            {
                this.mButton = new GLButton(this.mCameraContext.getGLContext(), 0.0F, 0.0F, res.getNormalImageId(),
                        res.getPressImageId(), res.getDimImageId(), 0);
            }
            addView(this.mButton);
            this.mButton.setTitle(getTitle());
            // The command id's name is attached as the button's object tag.
            this.mButton.setObjectTag(this.mCommandId.name());
        }
        // A sub-title id of 0 clears any subtitle left from an earlier setting value.
        if (res.getSubTitleId() != 0)
        {
            setSubTitle(this.mCameraContext.getContext().getString(res.getSubTitleId()));
        }
        else
        {
            setSubTitle(null);
        }
        // Landscape images are used only when the set has a landscape normal image and the last
        // orientation is odd. For example, 1 or 3 picks the landscape set, while 0 or 2 uses the
        // normal set.
        if ((res.getLandscapeNormalImageId() != 0) && (GLContext.getLastOrientation() % 2 != 0))
        {
            this.mButton.setButtonResources(res.getLandscapeNormalImageId(), res.getLandscapePressImageId(),
                    res.getLandscapeDimImageId(), 0);
        }
        else
        {
            this.mButton.setButtonResources(res.getNormalImageId(), res.getPressImageId(), res.getDimImageId(), 0);
        }
        // Without a pressed image, the pressed state is shown by tinting with the default selected
        // color.
        if (res.getPressImageId() == 0)
        {
            this.mButton.setPressedTint(GLContext.getColor(R.color.default_selected_color));
        }
        // Listeners are reinstalled on every refresh. Click and touch relays pass this wrapper as
        // the source, and touch reports not consumed when no listener is set.
        this.mButton.setClickListener((GLView view) ->
        {
            return (this.mClickListener != null) ? this.mClickListener.onClick(this) : false;
        });
        this.mButton.setTouchListener((GLView view, MotionEvent event) ->
        {
            return (this.mTouchListener != null) ? this.mTouchListener.onTouch(this, event) : false;
        });
        this.mButton.setFocusListener((GLView view, int status) ->
        {
            boolean result = false;
            
            if (this.mFocusListener != null)
            {
                this.mFocusListener.onFocusChanged(view, status);
                result = true;
            }
            return result;
        });
        // Buttons for the EMPTY command cannot be dragged.
        if (this.mCommandId == CommandId.EMPTY)
        {
            this.mButton.setDraggable(false);
        }
    }
}
