/*
 * Builds one row of a buddy list drawn with the GL view toolkit: a full-width button that carries
 * the buddy's name as its text, a checkbox, an icon and a bottom divider line. The main
 * constructor creates the child views in initContents and then sizes, places and adds them in
 * setContentType, so those two calls must run in that order. Tapping the button flips the
 * checkbox, and isChecked and setCheckBox read and write the same checkbox state. Touches on the
 * children can be routed to one outside listener through setOnTouchListener.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ChatOnShot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLChatOnBuddyItem extends TwGLViewGroup implements TwGLView.OnClickListener, TwGLView.OnTouchListener{

    /**
     * Set only by the Camera constructor, so it stays null for an item made with the plain context
     * constructor.
     */
    private Camera mActivityContext;

    public TwGLButton mButton;
    private TwGLText mBuddyName;
    private TwGLImage mIcon;
    /**
     * Public so callers can reach the checkbox, whose mChecked flag is the only record of whether
     * this buddy is selected.
     */
    public TwGLDeviceListItemDataCheckbox mDataCheckBox;
    private TwGLNinePatch mSeparator;
    /**
     * Starts false and nothing here changes it, so initContents always sets this item as the
     * button's click listener.
     */
    private boolean mDim = false;
    private ChatOnShot.ChatONBuddyInfo mChatONBuddyInfo = null;

    /**
     * These values are read from resources once, when the class is first initialized, so
     * TwGLContext must be able to resolve resources before any item is created.
     */
    private static final int LIST_TYPE_BUTTON_IMAGE_POS_X = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_pos_x);
    private static final int LIST_TYPE_BUTTON_IMAGE_POS_Y = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_pos_y);
    private static final int LIST_TYPE_BUTTON_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_width);
    private static final int LIST_TYPE_BUTTON_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_height);
    private static final int LIST_TYPE_TEXT_POS_X = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_pos_x);
    private static final int LIST_TYPE_TEXT_POS_Y = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_pos_y);
    private static final int LIST_TYPE_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_width);
    private static final int LIST_TYPE_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_list_type_text_height);
    private static final int LIST_TYPE_TEXT_FONT_SIZE = TwGLContext.getInteger(R.integer.item_list_type_text_font_size);
    private static final int ICON_IMAGE_WIDTH = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_icon_image_width);
    private static final int ICON_IMAGE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_icon_image_height);
    private static final int LIST_TYPE_BUTTON_IMAGE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_left_padding);
    private static final int LIST_TYPE_BUTTON_IMAGE_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_top_padding);
    private static final int LIST_TYPE_BUTTON_IMAGE_RIGHT_PADDING = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_right_padding);
    private static final int LIST_TYPE_BUTTON_IMAGE_BOTTOM_PADDING = (int) TwGLContext.getDimension(R.dimen.item_list_type_button_image_bottom_padding);
    private static final int CHECKBOX_X_OFFSET_FROM_RIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_checkbox_x_offset_from_right);
    private static final int CHECKBOX_POS_Y = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_checkbox_pos_y);
    private static final int SEPARATOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_separator_height);
    private static final int SEPARATOR_POS_X = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_separator_pos_x);
    public static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_height);
    private static final int LIST_SELECTOR_HIGHLIGHT_COLOR = TwGLContext.getColor(R.color.selector_highlight_color);

    /**
     * Makes a bare button and a blank text without any buddy info, and neither is added to the
     * group, so this item draws nothing of its own.
     */
    public TwGLChatOnBuddyItem( TwGLContext context ) {
        super( context, 0, 0 );
        mButton = new TwGLButton( context, 0, 0, R.drawable.empty, R.drawable.empty, R.drawable.empty, 0 );
        mBuddyName = new TwGLText( context, 0, 0, "      ");
    }
    public TwGLChatOnBuddyItem( Camera context, ChatOnShot.ChatONBuddyInfo pChatOnBuddyInfo, int flag, float width, float height ) {
        super( context.getGLContext(), 0, 0, width, height );
        mActivityContext = context;
        mChatONBuddyInfo = pChatOnBuddyInfo;
        // initContents must run first, because setContentType only resizes, places and adds views
        // that already exist.
        initContents();
        setContentType();
    }

    @Override
    public void clear() {
        // The name and checkbox are removed and nulled before the group clears, so isChecked
        // returns false afterwards.
        clearContent();
        super.clear();
    }

    private void clearContent() {
        if (mBuddyName != null) {
            removeView(mBuddyName);
            mBuddyName.clear();
            mBuddyName = null;
        }

        if (mDataCheckBox != null) {
            removeView(mDataCheckBox);
            mDataCheckBox.clear();
            mDataCheckBox = null;
        }

    }

    private void initContents() {
        // Both stay 0 unless this method creates the button, and they then size the name text, the
        // checkbox position and the divider.
        float width = 0, height = 0;
        if ( mButton == null ) {
            // The button takes the group's own width and height, so the row's size sets the name's
            // size and the checkbox x position below.
            mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0, getWidth(), getHeight(), R.drawable.empty, R.drawable.empty, R.drawable.empty, LIST_SELECTOR_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);

            if( mDim == false )
                mButton.setOnClickListener(this);
            if (mButton != null) {
                width = mButton.getWidth();
                height = mButton.getHeight();
            }

            if (mButton != null) {
                mButton.setPaddings(new Rect(LIST_TYPE_BUTTON_IMAGE_LEFT_PADDING, LIST_TYPE_BUTTON_IMAGE_TOP_PADDING, LIST_TYPE_BUTTON_IMAGE_RIGHT_PADDING, LIST_TYPE_BUTTON_IMAGE_BOTTOM_PADDING));
            }
        }
        if (mBuddyName == null) {

            String username = mChatONBuddyInfo.getName();
            mBuddyName = new TwGLText(mActivityContext.getGLContext(), 0 , 0, width, height, username);
            mBuddyName.setAlign(1, 2);
            mBuddyName.setFontSize(LIST_TYPE_TEXT_FONT_SIZE);
        }
        if (mDataCheckBox == null) {
            // The x position counts back from the right edge, for example width 720 and offset 80
            // put the checkbox at x 640; its initial state comes from the buddy info.
            mDataCheckBox = new TwGLDeviceListItemDataCheckbox(mActivityContext,width - CHECKBOX_X_OFFSET_FROM_RIGHT, CHECKBOX_POS_Y,mChatONBuddyInfo.isSelected());
            // The checkbox is set to bypass touch, and its state is changed here only through
            // onClick and setCheckBox.
            mDataCheckBox.setBypassTouch(true);
        }
        mSeparator = new TwGLNinePatch(mActivityContext.getGLContext(), 0, 0, width, SEPARATOR_HEIGHT, R.drawable.tw_list_divider_holo);

        mIcon = new TwGLImage(mActivityContext.getGLContext(), LIST_TYPE_BUTTON_IMAGE_POS_X, LIST_TYPE_BUTTON_IMAGE_POS_Y, R.drawable.description_bubble_ic_chaton_photo_share);
    }

    public void setContentType() {
        // Removing the button, checkbox and icon first means they are not added a second time when
        // this method runs again.
        if (mButton != null) {
            removeView(mButton);
        }

        if (mDataCheckBox != null) {
            removeView(mDataCheckBox);
        }

        if (mIcon != null) {
            removeView(mIcon);
        }

        if (mButton != null) {
            // The button is resized to the fixed list size, replacing the group-based size it was
            // created with.
            mButton.setSize(LIST_TYPE_BUTTON_WIDTH, LIST_TYPE_BUTTON_HEIGHT);
            mButton.setResourceOffset(LIST_TYPE_BUTTON_IMAGE_POS_X, LIST_TYPE_BUTTON_IMAGE_POS_Y);
        }

        if (mBuddyName != null) {
            mBuddyName.resetLayout();
            mBuddyName.moveLayout(LIST_TYPE_TEXT_POS_X, LIST_TYPE_TEXT_POS_Y);
            mBuddyName.setSize(LIST_TYPE_TEXT_WIDTH, LIST_TYPE_TEXT_HEIGHT);
            mBuddyName.setAlign(1, 2);
        }

        if (mButton != null) {
            // The name is never added to the group itself; it is drawn as the button's text, so it
            // must be positioned before it is attached here.
            mButton.setText(mBuddyName);
            mButton.setTextVisibility(true);
            mButton.setHighlightVisibility(true);
        }

        if (mSeparator != null) {
            mSeparator.setSize(LIST_TYPE_BUTTON_WIDTH, SEPARATOR_HEIGHT);
            // The divider sits at the bottom of the button, for example button height 60 and
            // divider height 1 put it at y 59.
            mSeparator.moveLayout(SEPARATOR_POS_X, LIST_TYPE_BUTTON_HEIGHT - SEPARATOR_HEIGHT);
        }

        if (mIcon != null) {
            mIcon.setSize(ICON_IMAGE_WIDTH, ICON_IMAGE_HEIGHT);
        }

        addView(mButton);
        addView(mDataCheckBox);
        addView(mSeparator);
        addView(mIcon);
    }


    /**
     * When the group is rotatable, each child is drawn with this group's matrix and clip
     * rectangle, not through the default group drawing.
     */
    protected   void    onDraw() {
        if (getRotatable())
        {
            for(TwGLView child : mGLViews)
                child.draw(getMatrix(), getClipRect() );
        }
        else
            super.onDraw();
    }

    @Override
    public boolean onClick(TwGLView v) {
        boolean isCheck = !mDataCheckBox.mChecked;
        mDataCheckBox.mChecked = isCheck;
        mDataCheckBox.refreshView();
        return true;
    }
    public boolean getScrollHint() {
        return false;
    }

    /**
     * A non-null listener makes the name, checkbox, divider and button send their touches to this
     * item, which passes them on; null unhooks them again.
     */
    public void setOnTouchListener(OnTouchListener ltn) 
    {
        mOnTouchListener = ltn;
        if( ltn == null )
        {
            if( mBuddyName != null )
                mBuddyName.setOnTouchListener(null);
            if( mDataCheckBox != null )
                mDataCheckBox.setOnTouchListener(null);
            if( mSeparator != null )
                mSeparator.setOnTouchListener(null);
            if( mButton != null )
                mButton.setOnTouchListener(null);
        }
        else
        {
            if( mBuddyName != null )
                mBuddyName.setOnTouchListener(this);
            if( mDataCheckBox != null )
                mDataCheckBox.setOnTouchListener(this);
            if( mSeparator != null )
                mSeparator.setOnTouchListener(this);
            if( mButton != null )
                mButton.setOnTouchListener(this);
        }
        super.setOnTouchListener(ltn);
    }
    
    public boolean onTouch(TwGLView v, MotionEvent event) 
    {
        // Passes on the child view that was touched, so the outside listener can tell which part
        // of the row got the event.
        return mOnTouchListener.onTouch(v, event);
    }
    
    public boolean isChecked()
    {
        if( mDataCheckBox == null )
            return false;
        
        return mDataCheckBox.mChecked;
    }
    
    /**
     * Does nothing after clear, because the checkbox is gone by then.
     */
    public void setCheckBox(boolean check)
    {
        if( mDataCheckBox != null )
        {
            mDataCheckBox.mChecked = check;
            mDataCheckBox.refreshView();
        }
    }
}
