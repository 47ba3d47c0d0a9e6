/*
 * Builds one selectable list row from three pieces: a full-width GLButton, a title GLText and an
 * ItemDataRadioButton. The button carries the title text and an image, and the radio shows whether
 * the row is selected. The constructor stores the size and title, then calls init, which lays out
 * the pieces and swaps the image and radio sides in right-to-left locales. Later alpha, dim, mute,
 * focus, key and touch calls go to whichever pieces still exist. clearContent removes and nulls
 * the pieces, so each forwarding method checks for null first.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

/**
 * Acts as the selection listener of its own radio button, so the button's spoken subtitle follows
 * the radio state.
 */
public class MotionPanoramaListItem extends Item implements ItemDataRadioButton.OnSelectedChangeListener{
    private static final String TAG = "MotionPanoramaListItem";

    /**
     * Kept so that init can lay out the children from the item's width and height.
     */
    private float mWidth;
    private float mHeight;

    /**
     * Layout sizes are read from resources once per instance and cut to whole pixels; only the
     * font size keeps its fraction.
     */
    private final int LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.item_list_type_button_side_margin);
    private final int LIST_TYPE_BUTTON_TEXT_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.item_list_type_button_text_side_margin);
    private final int LIST_TYPE_BUTTON_IMAGE_WIDTH = (int) GLContext.getDimension(R.dimen.item_list_type_button_image_width);
    private final int LIST_TYPE_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.item_list_type_button_pos_x);
    private final int LIST_TYPE_BUTTON_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.item_list_type_button_side_margin);
    private final int LIST_TYPE_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.item_list_type_text_pos_x);
    private final int LIST_TYPE_TEXT_POS_Y = (int) GLContext.getDimension(R.dimen.item_list_type_text_pos_y);
    private final float LIST_TYPE_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.item_list_type_text_size);
    private final int LIST_TYPE_TEXT_FONT_COLOR = GLContext.getColor(R.color.default_black_color);
    private final int CHECK_RADIO_IMAGE_LEFT_MARGIN_FOR_LOCALE_RTL = (int) GLContext.getDimension(R.dimen.item_check_radio_image_left_margin_for_locale_rtl);

    private GLText mText;
    private GLButton mButton;
    private ItemDataRadioButton mDataRadioButton;
    
    public MotionPanoramaListItem(CameraContext cameraContext, float x, float y, float w, float h,
            MenuResourceBundle data, MenuCommand cameraCommand) {
        super(cameraContext, x, y, w, h, data, cameraCommand);
        // Width, height and title are set before init because init reads all three.
        mWidth = w;
        mHeight = h;
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        
        init();
    }
    
    @Override
    public boolean getSelected() {
        // Reads the radio button's state; it throws NullPointerException after clearContent has
        // nulled the radio.
        return mDataRadioButton.getSelected();
    }
    
    @Override
    public void onSelectedChanged(GLView view, boolean Selected) {
        // Sets the button's subtitle to the localized selected or not selected string, so the
        // spoken description tracks the radio.
        if(Selected){
            mButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_selected));
        }else{
            mButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_not_selected));
        }
    }
    
    @Override
    public void setAlpha(float alpha) {
        // Only the radio and the button are faded; the text gets no direct call here.
        if (mDataRadioButton != null) {
            mDataRadioButton.setAlpha(alpha);
        }

        if (mButton != null) {
            mButton.setAlpha(alpha);
        }
    }

    @Override
    public void setDim(boolean isDim) {
        super.setDim(isDim);
        
        // Each child is checked for null because clearContent may already have released it.
        if (isDim) {
            if(mButton != null) {
                mButton.setDim(true);
            }
            
            if(mText != null) {
                mText.setDim(true);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setDim(true);
            }
        } else {
            if (mButton != null) {
                mButton.setDim(false);
            }
            
            if(mText != null) {
                mText.setDim(false);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setDim(false);
            }
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener listener) {
        mKeyListener = listener;
        // The children get this item, not the given listener, so their key events pass through
        // this item; a null listener detaches all three.
        if(mKeyListener == null) {
            if (mButton != null) {
                mButton.setKeyListener(null);
            }
            
            if (mText != null) {
                mText.setKeyListener(null);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setKeyListener(null);
            }
        } else {
            if (mButton != null) {
                mButton.setKeyListener(this);
            }
            
            if (mText != null) {
                mText.setKeyListener(this);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setKeyListener(this);
            }
        }
        
        // The base class stores the listener last, after the children are wired.
        super.setKeyListener(listener);
    }

    @Override
    public void setMute(boolean isMute) {
        if(mButton != null) {
            mButton.setMute(isMute);
        }
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        boolean completed = false;
        // Only the button takes the focus target, so the result is false once the button has been
        // cleared; view must not be null.
        if(mButton != null) {
            mButton.setNextFocusUpId(view.getId());
            completed = true;
        }
        
        return completed;
    }

    @Override
    public void setTouchListener(GLView.TouchListener listener) {
        mTouchListener = listener;
        // Same wiring as setKeyListener: the children report touches to this item, or are detached
        // when the listener is null.
        if (mTouchListener == null) {
            if (mButton != null) {
                mButton.setTouchListener(null);
            }
            
            if (mText != null) {
                mText.setTouchListener(null);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setTouchListener(null);
            }
        } else {
            if (mButton != null) {
                mButton.setTouchListener(this);
            }
            
            if (mText != null) {
                mText.setTouchListener(this);
            }

            if (mDataRadioButton != null){
                mDataRadioButton.setTouchListener(this);
            }
        }
        
        super.setTouchListener(listener);
    }

    @Override
    protected void clearContent() {
        // Each child is removed from this view, cleared and nulled, so a second call does nothing
        // and the forwarding methods skip it.
        if(mButton != null) {
            removeView(mButton);
            mButton.clear();
            mButton = null;
        }
        
        if(mText != null) {
            removeView(mText);
            mText.clear();
            mText = null;
        }

        if(mDataRadioButton != null) {
            removeView(mDataRadioButton);
            mDataRadioButton.clear();
            mDataRadioButton = null;
        }
    }

    @Override
    protected void init() {
        // Text width leaves room for a side margin, a text margin and an image on each side; e.g.
        // width 600, margins 20 and 10, and image 40 give 600 - 40 - 20 - 80 = 460.
        float objectWidth = mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2)
                - (LIST_TYPE_BUTTON_TEXT_SIDE_MARGIN * 2)
                - (LIST_TYPE_BUTTON_IMAGE_WIDTH * 2);
        float objectHeight = mHeight;

        // X offset that puts the image at the right end of the button, which is mWidth minus two
        // side margins wide; with the numbers above, 560 - 40 = 520.
        float drawablePosX = mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2)
                - LIST_TYPE_BUTTON_IMAGE_WIDTH;
        // Centres the image vertically; e.g. height 100 gives (100 - 40) / 2 = 30.
        float drawablePosY = (mHeight - LIST_TYPE_BUTTON_IMAGE_WIDTH) / 2.0f;
        
        // The font size is scaled by the camera settings' font scale.
        mText = new GLText(mCameraContext.getGLContext(), LIST_TYPE_TEXT_POS_X,
                LIST_TYPE_TEXT_POS_Y, objectWidth, objectHeight, mTitle,
                LIST_TYPE_TEXT_FONT_SIZE
                        * mCameraContext.getCameraSettings().getFontScale(),
                LIST_TYPE_TEXT_FONT_COLOR, false);
        mText.setAlign(1, 2);
        
        mText.setTextFont(Util.getRobotoRegular());
        // This second call replaces the horizontal alignment set above and picks it from the
        // locale direction.
        mText.setAlign((Util.isLocaleRTL() ? 3 : 1), 2);

        // The same resource from mData serves the button's normal, pressed and dimmed states,
        // drawn with the list highlight color.
        mButton = new GLButton(
                mCameraContext.getGLContext(),
                LIST_TYPE_BUTTON_POS_X,
                0.0f,
                mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2),
                mHeight,
                mData.getItem(7),
                mData.getItem(7),
                mData.getItem(7),
                GLContext.getColor(R.color.list_menu_highlight_color),
                Bitmap.Config.RGB_565);
        mButton.setTitle(mTitle);
        mButton.setObjectTag(CmdIdStringMapper.getString(getCommandId()));      
        // In right-to-left locales the image moves to offset 0, the left end, instead of
        // drawablePosX.
        mButton.setResourceOffset((Util.isLocaleRTL() ? 0.0f:drawablePosX), drawablePosY);
        mButton.enableRippleEffect(false);
        mButton.setTextVisibility(true);
        mButton.setHighlightVisibility(true);
        mButton.setFocusListener(this);
        mButton.setClickListener(this);
        // A content description is set only when the data gives a nonzero resource id.
        if (mData.getContentDescriptionId() != 0) {
            mButton.mContentDescription = mCameraContext.getContext().getString(mData.getContentDescriptionId());
        }
        
        // The text is handed to the button rather than added as its own view.
        mButton.setText(mText);
        addView(mButton);
        
        // The radio sits at the left padding in left-to-right locales; in right-to-left ones it
        // moves to the side the image left, e.g. 20 + 520 + the extra margin.
        float imagePosX = LIST_TYPE_BUTTON_LEFT_PADDING +
                (Util.isLocaleRTL() ? (drawablePosX + CHECK_RADIO_IMAGE_LEFT_MARGIN_FOR_LOCALE_RTL) : 0);
        mDataRadioButton = new ItemDataRadioButton(mCameraContext, imagePosX, drawablePosY, mData.getCommandId());
        // Touch on the radio is bypassed; selection changes still reach onSelectedChanged through
        // the listener set next.
        mDataRadioButton.setBypassTouch(true);
        mDataRadioButton.setOnSelectedChangeListener(this);
        addView(mDataRadioButton);
       
        // The item is registered with the dim controller only after all its children exist.
        mCameraContext.addButtonToDimController(this);
    }
}
