/*
 * Builds one row of a settings list: a full-width button whose label is a text view, a separator
 * line along the row's bottom, and either a checkbox or an icon image. The constructors that take
 * an activity create the children in initContents and then lay them out in setContentType. The
 * constructor that takes only a context creates just an empty button and blank text. The mDim and
 * mLock fields together decide whether the button's click listener is attached. A click either
 * reports the checkbox state to the activity or configures and runs the row's MenuCommand, and
 * touches on the children are forwarded to the listener given to setOnTouchListener.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LocaleUtil;
import android.view.MotionEvent;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import javax.microedition.khronos.opengles.GL11;

public class TwGLSNSSettingItem extends TwGLViewGroup implements TwGLView.OnClickListener,
TwGLView.OnTouchListener
{
    /**
     * In setContentType, LIST_INCLUDE_CHECKBOX adds the checkbox, and any other type, including
     * LIST_USERPROFILE, adds the user icon.
     */
    public static final int LIST_USERPROFILE = 0;
    public static final int LIST_INCLUDE_CHECKBOX = 1;
    public static final int UNKNOWN_TYPE = -1;

    private static final int LIST_TYPE_BUTTON_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_menu_width);
    private static final int LIST_TYPE_BUTTON_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_height);

    private static final int LIST_TYPE_TEXT_POS_X = (int) TwGLContext.getDimension(R.dimen.sns_set_list_type_text_pos_x);
    private static final int LIST_TYPE_TEXT_POS_Y = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_pos_y);

    private static final int LIST_TYPE_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.sns_set_list_type_text_width);
    private static final int LIST_TYPE_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_height);

    private static final int CHECKBOX_X_OFFSET_FROM_RIGHT = (int) TwGLContext.getDimension(R.dimen.checkbox_x_offset_from_right);
    private static final int CHECKBOX_POS_Y = (int) TwGLContext.getDimension(R.dimen.checkbox_pos_y);

    private static final int SEPARATOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_separator_height);

    /**
     * The icon's x position is computed from the fixed list button width, while the checkbox's x
     * position uses the button width measured in initContents.
     */
    private static final int IMAGE_ICON_POS_X = (int) LIST_TYPE_BUTTON_WIDTH - CHECKBOX_X_OFFSET_FROM_RIGHT;
    private static final int IMAGE_ICON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sns_image_icon_pos_y);

    private static final int LIST_SELECTOR_HIGHLIGHT_COLOR = Color.argb(255, 8, 131, 211);

    private TwGLItemDataCheckbox mDataCheckBox;
    private TwGLImage mUserIcon;
    private TwGLImage mAnchor;

    /**
     * Copied into the command just before it executes; setZOrder replaces this default.
     */
    private int mZOrder = 2;

    /**
     * Starts at -1, so the first setContentType call with any other type passes the change check
     * and builds the layout.
     */
    private int mCurrentType = UNKNOWN_TYPE;

    private TwGLButton mButton;
    private TwGLText mText;
    private TwGLNinePatch mSeparator;


    private MenuResourceBundle mData;
    private MenuCommand mCommand;
    private AbstractCameraActivity mActivityContext;

    private boolean mDim = false;
    private boolean mLock = false;

    public TwGLSNSSettingItem(AbstractCameraActivity context, MenuResourceBundle data, MenuCommand command,
            int type) {
        super(context.getGLContext(), 0.0f, 0.0f);
        mData = data;
        mCommand = command;
        mActivityContext = context;
        initContents(type);
        setContentType(type);
    }

    public TwGLSNSSettingItem(AbstractCameraActivity context, float width, float height,
            MenuResourceBundle data, MenuCommand command, int type) {

        super(context.getGLContext(), 0.0f, 0.0f, width, height);
        mData = data;
        mCommand = command;
        mActivityContext = context;
        initContents(type);
        setContentType(type);
    }

    /**
     * This constructor leaves the data, command and activity null. As a result getCommandId
     * returns 99 and onClick returns false.
     */
    public TwGLSNSSettingItem(TwGLContext context)
    {
        super(context, 0.0f, 0.0f);
        mButton = new TwGLButton(context, 0.0f, 0.0f, R.drawable.empty, R.drawable.empty, R.drawable.empty,
                0);
        mText = new TwGLText(context, 0.0f, 0.0f, "      ");
    }

    public void setAnchor(TwGLImage anchor)
    {
        mAnchor = anchor;
    }

    public void setZOrder(int startZorder)
    {
        mZOrder = startZorder;
    }

    @Override
    public void setDim(boolean dim)
    {
        mDim = dim;

        if (dim)
        {
            if (mDataCheckBox != null)
            {
                mDataCheckBox.setAlpha(TwGLView.DIM_ALPHA_VALUE);
            }

            if (mButton != null)
            {
                mButton.setOnClickListener(null);
                mButton.setDim(true);
            }

        }
        else
        {
            if (mDataCheckBox != null)
            {
                mDataCheckBox.setAlpha(1.0f);
            }

            if (mButton != null)
            {
                if (!mLock)
                {
                    mButton.setOnClickListener(this);
                }
                mButton.setDim(false);
            }

        }
    }

    /**
     * Locking detaches the button's click listener. Unlocking reattaches it without consulting
     * mDim.
     */
    public void setLock(boolean lock)
    {
        mLock = lock;
        if (lock)
        {
            if (mButton != null)
            {
                mButton.setOnClickListener(null);
            }
        }
        else
        {
            if (mButton != null)
            {
                mButton.setOnClickListener(this);
            }
        }
    }

    public void clear()
    {
        clearContent();
        super.clear();
    }

    /**
     * Removes, clears and nulls only the text and the checkbox, so later null checks in setDim and
     * setOnTouchListener skip them.
     */
    private void clearContent()
    {
        if (mText != null)
        {
            removeView(mText);
            mText.clear();
            mText = null;
        }

        if (mDataCheckBox != null)
        {
            removeView(mDataCheckBox);
            mDataCheckBox.clear();
            mDataCheckBox = null;
        }
    }

    public MenuCommand getCommand()
    {
        return mCommand;
    }

    public MenuResourceBundle getData()
    {
        return mData;
    }

    public int getCommandId()
    {
        // Falls back to 99 when the row has no data.
        return mData != null ? mData.getCommandId() : 99;
    }

    public int getButtonType()
    {
        return mCurrentType;
    }

    /**
     * The type argument is not read here. The button is sized to this group only when a size was
     * given to the constructor.
     */
    private void initContents(int type)
    {
        float buttonWidth = 0.0f;
        float buttonHeight = 0.0f;

        if (mSizeSpecified)
        {
            mButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, getWidth(),
                    getHeight(), 0, 0, 0, LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
        }
        else
        {
            mButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, 0, 0, 0,
                    LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
        }

        // mDim is still false during construction, so the listener is attached here.
        if (mDim == false)
        {
            mButton.setOnClickListener(this);
        }

        if (mButton != null)
        {
            // The text, checkbox and separator are sized from the button as it is now;
            // setContentType later resizes the button, text and separator but does not move the
            // checkbox. For example, a width W places the checkbox at W minus the right offset.
            buttonWidth = mButton.getWidth();
            buttonHeight = mButton.getHeight();
        }

        if (mText == null)
        {
            mText = new TwGLText(mActivityContext.getGLContext(), 0.0f, 0.0f, buttonWidth, buttonHeight,
                    mActivityContext.getString(mData.getItem(3)));
            // Right-to-left layouts get a different horizontal alignment value from left-to-right
            // ones.
            if (LocaleUtil.isLayoutDirectionRtl())
            {
                mText.setAlign(3, 2);
            }
            else
            {
                mText.setAlign(1, 2);
            }
        }

        if (mDataCheckBox == null)
        {
            mDataCheckBox = new TwGLItemDataCheckbox(mActivityContext, buttonWidth - CHECKBOX_X_OFFSET_FROM_RIGHT,
                    CHECKBOX_POS_Y, mData.getCommandId(), true);
            mDataCheckBox.setBypassTouch(true);
        }

        if (mUserIcon == null)
        {
            mUserIcon = new TwGLImage(mActivityContext.getGLContext(), IMAGE_ICON_POS_X, IMAGE_ICON_POS_Y, R.drawable.camera_ic_btn);
            // Tapping the icon also goes through onClick.
            mUserIcon.setOnClickListener(this);
        }

        if (mSeparator == null)
        {
            mSeparator = new TwGLNinePatch(mActivityContext.getGLContext(), 0.0f, 0.0f, buttonWidth, SEPARATOR_HEIGHT, R.drawable.camera_option_popup_line);
        }
    }

    /**
     * Does nothing if the type is unchanged. Otherwise it removes every child and rebuilds the
     * layout at the fixed list dimensions. The text is never added as a child; it reaches the
     * screen through the button's setText.
     */
    public void setContentType(int type)
    {
        if (mCurrentType != type)
        {
            mCurrentType = type;

            removeView(mButton);
            removeView(mDataCheckBox);
            removeView(mSeparator);
            removeView(mUserIcon);

            setRotatable(false);
            setCenterPivot(false);
            setRotateAnimation(false);

            mButton.setSize(LIST_TYPE_BUTTON_WIDTH, LIST_TYPE_BUTTON_HEIGHT);

            mText.resetLayout();
            mText.moveLayout(LIST_TYPE_TEXT_POS_X, LIST_TYPE_TEXT_POS_Y);

            if (LocaleUtil.isLayoutDirectionRtl())
            {
                // In right-to-left layouts the text is 10 units narrower.
                mText.setSize(LIST_TYPE_TEXT_WIDTH - 10, LIST_TYPE_TEXT_HEIGHT);
                mText.setAlign(3, 2);
            }
            else
            {
                mText.setSize(LIST_TYPE_TEXT_WIDTH, LIST_TYPE_TEXT_HEIGHT);
                mText.setAlign(1, 2);
            }

            mText.setFontSize(TwGLContext.getInteger(R.integer.listtypemenu_title_font_size));
            mButton.setText(mText);
            mButton.setTextVisibility(true);
            mButton.setHighlightVisibility(true);

            mSeparator.setSize(LIST_TYPE_BUTTON_WIDTH, SEPARATOR_HEIGHT);
            // Places the separator flush with the row's bottom edge; for example, a button height
            // of 60 and a separator height of 2 give y = 58.
            mSeparator.moveLayout(0, LIST_TYPE_BUTTON_HEIGHT - SEPARATOR_HEIGHT);

            addView(mButton);
            addView(mSeparator);

            // Checkbox items show the checkbox, all others the user icon
            if (mCurrentType == LIST_INCLUDE_CHECKBOX)
            {
                addView(mDataCheckBox);
            }
            else
            {
                addView(mUserIcon);
            }

            // The click listener is reapplied from the current dim state, and setDim(false) still
            // respects mLock.
            setDim(mDim);

            resetSize();
        }
    }

    /**
     * Does nothing for this row type.
     */
    public void setBGImageVisibility(boolean visible)
    {

    }

    public int getContentType()
    {
        return mCurrentType;
    }

    /**
     * When rotatable, this draws each child directly with this group's matrix and clip rectangle.
     * setContentType turns rotation off, so the default path applies unless it is enabled later.
     */
    protected void onDraw(GL11 gl)
    {
        if (!getRotatable())
        {
            super.onDraw(gl);
        }
        else
        {
            for (TwGLView view : mGLViews)
            {
                view.draw(gl, getMatrix(), getClipRect());
            }
        }
    }

    /**
     * Routes touches from the text, checkbox, separator and button through onTouch so they reach
     * the stored listener, and a null listener detaches them. The user icon is not covered.
     */
    public void setOnTouchListener(final OnTouchListener listener)
    {
        mOnTouchListener = listener;

        if (mOnTouchListener == null)
        {
            if (mText != null)
                mText.setOnTouchListener(null);

            if (mDataCheckBox != null)
                mDataCheckBox.setOnTouchListener(null);

            if (mSeparator != null)
                mSeparator.setOnTouchListener(null);

            if (mButton != null)
                mButton.setOnTouchListener(null);
        }
        else
        {
            if (mText != null)
                mText.setOnTouchListener(this);

            if (mDataCheckBox != null)
                mDataCheckBox.setOnTouchListener(this);

            if (mSeparator != null)
                mSeparator.setOnTouchListener(this);

            if (mButton != null)
                mButton.setOnTouchListener(this);
        }

        super.setOnTouchListener(listener);
    }

    /**
     * Forwards to the stored listener in every case, including when the row is dimmed or locked.
     */
    public boolean onTouch(TwGLView view, MotionEvent event)
    {
        if (mDim || mLock)
        {
            return mOnTouchListener.onTouch(view, event);
        }

        return mOnTouchListener.onTouch(view, event);
    }

    /**
     * Returns false only when the row has no command. For command types 56 and 57, the activity
     * receives 0 if the checkbox is checked and 1 otherwise; the checkbox itself is not toggled
     * here.
     */
    public boolean onClick(TwGLView view)
    {
        boolean result = true;
        if (mCommand != null)
        {

            if (mData.getItem(4) == 56)
            {
                mActivityContext.onPreviewFileReceived(mDataCheckBox.getChecked() == true ? 0 : 1);
            }
            else if (mData.getItem(4) == 57)
            {
                mActivityContext.onRunSNSAfterConnect(mDataCheckBox.getChecked() == true ? 0 : 1);
            }
            else
            {
                mCommand.setZOrder(mZOrder);
                mCommand.setAnchor(mAnchor);

                // The launch point is the clicked view's center plus its translation; for example,
                // left 10, width 100 and translateX 5 give an x of 65.
                mCommand.setLaunchPosition(view.getLeft() + view.getWidth() / 2.0f + view.getTranslateX(),
                        view.getTop() + view.getHeight() / 2.0f + view.getTranslateY());
                mCommand.execute();
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * This row never shows a scroll hint.
     */
    public boolean getScrollHint()
    {

        return false;
    }
}
