/*
 * Builds one row of a list menu: a highlightable GLButton that spans the row and carries a GLText
 * title, plus an ItemDataRadioButton that shows whether the row is selected. The constructor
 * stores the size and title before init() builds the children, because init() sizes and labels
 * everything from those fields. The radio button owns the selection state. Its change callback
 * rewrites the button's spoken subtitle. Key and touch listeners are routed from every child back
 * through this item, and clearContent() detaches and clears the children and drops the references.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

/**
 * A list row that reports its selection from the radio button and reacts to that button's
 * selection changes.
 */
public class ListItem extends Item implements ItemDataRadioButton.OnSelectedChangeListener {
    private final static String TAG = "ListItem";

    /**
     * Pixel sizes read once from dimension resources; the (int) casts truncate fractional
     * dimensions.
     */
    private final int LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.item_list_type_button_side_margin);
    private final int LIST_TYPE_BUTTON_TEXT_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.item_list_type_button_text_side_margin);
    private final int LIST_TYPE_BUTTON_IMAGE_WIDTH = (int) GLContext.getDimension(R.dimen.item_list_type_button_image_width);
    private final int LIST_TYPE_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.item_list_type_button_pos_x);
    /**
     * Reads the same dimension as LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN, so the radio button's left
     * offset equals the image side margin.
     */
    private final int LIST_TYPE_BUTTON_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.item_list_type_button_side_margin);
    private final int LIST_TYPE_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.item_list_type_text_pos_x);
    private final int LIST_TYPE_TEXT_POS_Y = (int) GLContext.getDimension(R.dimen.item_list_type_text_pos_y);
    private final float LIST_TYPE_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.item_list_type_text_size);
    private final int LIST_TYPE_TEXT_FONT_COLOR = GLContext.getColor(R.color.default_black_color);
    private final int CHECK_RADIO_IMAGE_LEFT_MARGIN_FOR_LOCALE_RTL = (int) GLContext.getDimension(R.dimen.item_check_radio_image_left_margin_for_locale_rtl);

    private GLText mText;
    private ItemDataRadioButton mDataRadioButton;
    private GLButton mButton;

    private float mWidth;
    private float mHeight;

    public ListItem(CameraContext cameraContext, float left, float top, float width, float height,
            ResourceIdMap.ResourceIdSet resourceIdSet,
            CommandId commandId,
            MenuCommand initCommand) {
        super(cameraContext, left, top, width, height, resourceIdSet, commandId, initCommand);

        // These fields and mTitle must be set before init() runs, since init() computes every
        // child's size and text from them.
        mWidth = width;
        mHeight = height;
        mTitle = mCameraContext.getContext().getString(resourceIdSet.getTitleId());
        init();
    }

    @Override
    public boolean getSelected() {
        // Delegates to the radio button, so this relies on init() having created it.
        return mDataRadioButton.getSelected();
    }

    @Override
    public void onSelectedChanged(GLView view, boolean Selected) {
        if (Selected) {
            mButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_selected));
        } else {
            mButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_not_selected));
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (mDataRadioButton != null) {
            mDataRadioButton.setAlpha(alpha);
        }
        if (mButton != null) {
            mButton.setAlpha(alpha);
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener listener) {
        // Children get this item as their listener rather than the given one, so their key events
        // pass through the item, which holds the real listener in mKeyListener; a null listener
        // detaches all three children.
        super.mKeyListener = listener;

        if (super.mKeyListener == null) {
            if (mButton != null) {
                mButton.setKeyListener(null);
            }
            if (mText != null) {
                mText.setKeyListener(null);
            }
            if (mDataRadioButton != null) {
                mDataRadioButton.setKeyListener(null);
            }
        } else {
            if (mButton != null) {
                mButton.setKeyListener(this);
            }
            if (mText != null) {
                mText.setKeyListener(this);
            }
            if (mDataRadioButton != null) {
                mDataRadioButton.setKeyListener(this);
            }
        }

        super.setKeyListener(listener);
    }

    @Override
    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    /*
     * we just only set mButton's NextFocusUpId. If you want to change
     * mDataRadioButton's NextFocusUpId, overriding is required
     */
    @Override
    public boolean setNextFocusUpView(GLView view) {
        boolean returnValue = false;
        // view.getId() is only reached when mButton exists; without a button nothing changes and
        // false is returned.
        if (mButton != null) {
            mButton.setNextFocusUpId(view.getId());
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public void setTouchListener(GLView.TouchListener listener) {
        // Same routing as setKeyListener: children report touches to this item, and null detaches
        // them.
        super.mTouchListener = listener;

        if (super.mTouchListener == null) {
            if (mButton != null) {
                mButton.setTouchListener(null);
            }
            if (mText != null) {
                mText.setTouchListener(null);
            }
            if (mDataRadioButton != null) {
                mDataRadioButton.setTouchListener(null);
            }
        } else {
            if (mButton != null) {
                mButton.setTouchListener(this);
            }
            if (mText != null) {
                mText.setTouchListener(this);
            }
            if (mDataRadioButton != null) {
                mDataRadioButton.setTouchListener(this);
            }
        }

        super.setTouchListener(listener);
    }

    @Override
    protected void clearContent() {
        if (mButton != null) {
            removeView(mButton);
            mButton.clear();
            mButton = null;
        }
        if (mText != null) {
            // mText is never passed to addView; it is attached through mButton.setText, but it is
            // still removed and cleared here.
            removeView(mText);
            mText.clear();
            mText = null;
        }
        if (mDataRadioButton != null) {
            removeView(mDataRadioButton);
            mDataRadioButton.clear();
            mDataRadioButton = null;
        }
    }

    @Override
    protected void init() {
        // The title width leaves room for an image and its margins on both sides. For example,
        // with width 1000, image side margin 20, text side margin 10 and image width 60: 1000 - 40
        // - 20 - 120 = 820.
        float textViewWidth = mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2) - (LIST_TYPE_BUTTON_TEXT_SIDE_MARGIN * 2) - (LIST_TYPE_BUTTON_IMAGE_WIDTH * 2);
        float textViewHeight = mHeight;
        // x offset of the image at the row's far end, with the same example 1000 - 40 - 60 = 900;
        // imageMarginTop centres the square image vertically, so a height of 100 gives (100 - 60)
        // / 2 = 20.
        float imageMarginLeft = mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2) - (LIST_TYPE_BUTTON_IMAGE_WIDTH);
        float imageMarginTop = (mHeight - LIST_TYPE_BUTTON_IMAGE_WIDTH) / 2F;

        mText = new GLText(mCameraContext.getGLContext(), LIST_TYPE_TEXT_POS_X, LIST_TYPE_TEXT_POS_Y,
                textViewWidth,
                textViewHeight,
                mTitle,
                LIST_TYPE_TEXT_FONT_SIZE * mCameraContext.getFontScale(),
                LIST_TYPE_TEXT_FONT_COLOR,
                false);

        mText.setTextFont(Util.getRobotoRegular());
        // The horizontal alignment flips for right-to-left locales.
        mText.setAlign(Util.isLocaleRTL() ? 3 : 1, 2);

        mButton = new GLButton(mCameraContext.getGLContext(), LIST_TYPE_BUTTON_POS_X, 0,
                mWidth - (LIST_TYPE_BUTTON_IMAGE_SIDE_MARGIN * 2),
                mHeight,
                mResourceIdSet.getOptionalImageId(),
                mResourceIdSet.getOptionalImageId(),
                mResourceIdSet.getOptionalImageId(),
                GLContext.getColor(R.color.list_menu_highlight_color),
                Bitmap.Config.RGB_565,
                LIST_TYPE_BUTTON_IMAGE_WIDTH,
                true);
        // The title is the default description; a non-zero content description id replaces it
        // below.
        mButton.setContentDescription(mTitle);
        mButton.setObjectTag(mCommandId.getCommandString());
        // In left-to-right locales the image sits at imageMarginLeft and the radio button at the
        // left padding. Right-to-left swaps them: the image goes to offset 0 and the radio button
        // moves right by imageMarginLeft plus an extra RTL margin.
        mButton.setResourceOffset(Util.isLocaleRTL() ? 0 : imageMarginLeft, imageMarginTop);
        mButton.enableRippleEffect(false);
        mButton.setTextVisibility(true);
        mButton.setHighlightVisibility(true);
        mButton.setButtonShapeVisibility(false);

        mButton.setFocusListener(this);
        mButton.setClickListener(this);
        if (mResourceIdSet.getContentDescriptionId() != 0) {
            mButton.setContentDescription(mCameraContext.getContext().getString(mResourceIdSet.getContentDescriptionId()));
        }

        mButton.setText(mText);

        mDataRadioButton = new ItemDataRadioButton(mCameraContext,
                LIST_TYPE_BUTTON_LEFT_PADDING + (!Util.isLocaleRTL() ?
                        0 : CHECK_RADIO_IMAGE_LEFT_MARGIN_FOR_LOCALE_RTL + imageMarginLeft),
                imageMarginTop,
                LIST_TYPE_BUTTON_IMAGE_WIDTH,
                LIST_TYPE_BUTTON_IMAGE_WIDTH,
                mCommandId);
        // The radio button is told to bypass touch. Its selection changes come back through
        // onSelectedChanged, which updates the button's subtitle.
        mDataRadioButton.setBypassTouch(true);
        mDataRadioButton.setOnSelectedChangeListener(this);

        addView(mButton);
        addView(mDataRadioButton);
    }

}
