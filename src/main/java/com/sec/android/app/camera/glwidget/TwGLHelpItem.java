/*
 * Builds one entry of a help screen: an optional point image and subtitle, an optional icon beside
 * the description, and the description text, stacked top to bottom. initContent measures each text
 * with TwGLText.measureRows and places it at a running y offset. It then sets the item's own
 * height to the total, so the item grows to fit its text. setWidth reruns that layout on the
 * existing children and moves the parts below the subtitle when the subtitle's row count changes.
 * Touches on the two text children go back through the item to the listener set on it.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLHelpItem extends TwGLViewGroup implements TwGLView.OnTouchListener {
    /*
    ** Description view type
    ** ONLY_DESCRIPTION_TYPE - only has description
    ** WITH_SUB_TITLE_TYPE - has sub title and description
    ** WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE - has sub title, description and icon
     */

    public final static int ONLY_DESCRIPTION_TYPE = 0;
    public final static int WITH_SUB_TITLE_TYPE = 1;
    public final static int WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE = 2;

    // Item padding position type
    public final static int ITEM_NO_PADDING = 0;
    /**
     * These choose where the extra ITEM_TOP_BOTTOM_PADDING goes, on top of the TOP_PADDING and
     * BOTTOM_PADDING that every layout applies.
     */
    public final static int ITEM_TOP_PADDING = 1;
    public final static int ITEM_BOTTOM_PADDING = 2;
    public final static int ITEM_TOP_AND_BOTTOM_PADDING = 3;

    // Item left/right/top/bottom padding
    private final static int LEFT_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_left_padding);
    private final static int RIGHT_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_right_padding);
    private final static int TOP_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_top_padding);
    private final static int BOTTOM_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_bottom_padding);
    /**
     * Extra gap added above, below or on both sides of the item, depending on the padding
     * position.
     */
    private final static int ITEM_TOP_BOTTOM_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_top_bottom_padding);
    // Item with point icon position's X,Y offset
    private final static int POINT_POS_X = (int)TwGLContext.getDimension(R.dimen.help_item_point_pos_x);
    private final static int POINT_POS_Y = (int)TwGLContext.getDimension(R.dimen.help_item_point_pos_y);
    // Description icon width and right padding
    private final static int DESCRIPTION_ICON_WIDTH = (int)TwGLContext.getDimension(R.dimen.help_item_description_icon_width);
    private final static int DESCRIPTION_ICON_RIGHT_PADDING = (int)TwGLContext.getDimension(R.dimen.help_item_description_icon_right_padding);
    // Title and description text height
    private final static int TEXT_HEIGHT = (int)TwGLContext.getDimension(R.dimen.help_item_text_height);
    // Text stroke width
    private final static int TEXT_STROKE_WIDTH  = TwGLContext.getInteger(R.integer.strong_stroke_width);
    // Title and description text color and stroke color
    private final static int SUBTITLE_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.help_subtitle_text_stroke_color);
    private final static int DESCRIPTION_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);
    private final static float FONT_SIZE = (float)TwGLContext.getInteger(R.integer.help_item_font_size);
    private final static int TITLE_COLOR = TwGLContext.getColor(R.color.help_title_color);
    private final static int DESCRIPTION_COLOR = TwGLContext.getColor(R.color.default_white_color);

    // Camera Activity context
    private Camera mActivityContext;
    // Item sub title and description text

    private String mSubTitleString;
    /**
     * Kept so initContent can re-measure the text on every relayout. The subtitle is null when the
     * description-only constructor is used.
     */
    private String mDescriptionString;

    // Point icon
    private TwGLImage mPoint;
    // Description icon
    private TwGLImage mDescriptionIcon;
    /**
     * Drawable for the description icon. Only the WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE layout
     * reads it, and it stays 0 with the constructors that take no resId.
     */
    private int mResId = 0;
    // Sub title and description text
    private TwGLText mItemSubTitle;
    /**
     * These children are created on the first layout and only resized on later ones, so each keeps
     * the position it was created at.
     */
    private TwGLText mDescription;
    // Description type
    private int mDescriptionType = -1;
    // Item padding position
    private int mItemPaddingPosition = ITEM_NO_PADDING;
    // Sub title rows
    private int mSubTitleRowsRequired = 0;

    /**
     * Description-only item. The subtitle is null here, so only ONLY_DESCRIPTION_TYPE has all the
     * text its layout reads. The fields are set before initContent because the layout reads them.
     */
    public TwGLHelpItem(Camera activityContext, float left, float top, float width, float height,
                        int itemPaddingPosition, String description, int descriptionType) {
        super(activityContext.getGLContext(), left, top, width, height);

        mActivityContext = activityContext;
        mSubTitleString = null;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mItemPaddingPosition = itemPaddingPosition;
        initContent(descriptionType, itemPaddingPosition);
    }

    /**
     * Subtitle and description without an icon resource; mResId stays 0.
     */
    public TwGLHelpItem(Camera activityContext, float left, float top, float width, float height,
                        int itemPaddingPosition, String subTitle, String description, int descriptionType) {
        super(activityContext.getGLContext(), left, top, width, height);

        mActivityContext = activityContext;
        mSubTitleString = subTitle;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mItemPaddingPosition = itemPaddingPosition;
        initContent(descriptionType, itemPaddingPosition);
    }

    /**
     * Full variant: resId supplies the icon drawn beside the description in the icon layout.
     */
    public TwGLHelpItem(Camera activityContext, float left, float top, float width, float height,
                        int itemPaddingPosition, String subTitle, String description, int resId, int descriptionType) {
        super(activityContext.getGLContext(), left, top, width, height);

        mActivityContext = activityContext;
        mSubTitleString = subTitle;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mResId = resId;
        mItemPaddingPosition = itemPaddingPosition;
        initContent(descriptionType, itemPaddingPosition);
    }

    /**
     * Advances currentY past each block, then sets this group's height to the final currentY; each
     * text is TEXT_HEIGHT times the rows measured at its width. For example, suppose TOP_PADDING
     * were 10, ITEM_TOP_BOTTOM_PADDING 20, TEXT_HEIGHT 30 and BOTTOM_PADDING 10. A two-row
     * description with ITEM_TOP_AND_BOTTOM_PADDING then gives 10+20, plus 60 for the text, plus
     * 10+20, for a height of 120. An unknown type creates nothing and leaves the size unchanged.
     */
    private void initContent(int descriptionType, int itemPaddingPosition) {
        float currentY = (float) TOP_PADDING;
        // Text area between the side paddings. It is read from the current width, so after
        // setWidth the next layout wraps text to the new width.
        float contentWidth = getWidth() - LEFT_PADDING - RIGHT_PADDING;

        switch(descriptionType) {
            case ONLY_DESCRIPTION_TYPE:
                {
                    // The extra item gap goes above the content only for top or top-and-bottom
                    // padding.
                    if (itemPaddingPosition == ITEM_TOP_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    int rowsRequired = TwGLText.measureRows(contentWidth, mDescriptionString, FONT_SIZE);
                    int heightRequired = TEXT_HEIGHT * rowsRequired;

                    // The first layout creates and adds the text; later layouts only resize it and
                    // leave its y where it was created.
                    if(mDescription == null) {
                        mDescription = new TwGLText(mActivityContext.getGLContext(),
                                (float) LEFT_PADDING, currentY, contentWidth, heightRequired,
                                mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR);
                        mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                        addView(mDescription);
                    } else {
                        mDescription.setSize(contentWidth, heightRequired);
                    }
                    mDescription.setAlign(1, 2);
                    currentY += heightRequired;

                    currentY += BOTTOM_PADDING;
                    if (itemPaddingPosition == ITEM_BOTTOM_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    // The height follows the content; the width stays as set.
                    setSize(getWidth(), currentY);
                }
                break;
            case WITH_SUB_TITLE_TYPE:
                {
                    if (itemPaddingPosition == ITEM_TOP_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    // Stored in a field, not a local, so setWidth can compare the subtitle row
                    // count before and after a relayout.
                    mSubTitleRowsRequired = TwGLText.measureRows(contentWidth, mSubTitleString, FONT_SIZE);
                    int heightRequired = TEXT_HEIGHT * mSubTitleRowsRequired;
                    // The point marker is placed POINT_POS_Y below the subtitle's top and created
                    // only once, so later layouts never move it.
                    if (mPoint == null) {
                        mPoint = new TwGLImage(mActivityContext.getGLContext(),
                                POINT_POS_X, POINT_POS_Y + currentY, R.drawable.camera_help_point);
                        mPoint.setBypassTouch(true);
                        addView(mPoint);
                    }
                    if(mItemSubTitle == null) {
                        mItemSubTitle = new TwGLText(mActivityContext.getGLContext(),
                                (float) LEFT_PADDING, currentY, contentWidth, heightRequired,
                                mSubTitleString, FONT_SIZE, TITLE_COLOR);
                        mItemSubTitle.setStroke(true, TEXT_STROKE_WIDTH, SUBTITLE_TEXT_STROKE_COLOR);
                        addView(mItemSubTitle);
                    } else {
                        mItemSubTitle.setSize(contentWidth, heightRequired);
                    }
                    mItemSubTitle.setAlign(1, 2);
                    currentY += heightRequired;

                    // The description starts right below the subtitle, so its y depends on the
                    // subtitle's row count when it was created.
                    int rowsRequired = TwGLText.measureRows(contentWidth, mDescriptionString, FONT_SIZE);
                    heightRequired = TEXT_HEIGHT * rowsRequired;

                    if(mDescription == null) {
                        mDescription = new TwGLText(mActivityContext.getGLContext(),
                                (float) LEFT_PADDING, currentY, contentWidth, heightRequired,
                                mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR);
                        mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                        addView(mDescription);
                    } else {
                        mDescription.setSize(contentWidth, heightRequired);
                    }
                    mDescription.setAlign(1, 2);

                    currentY += heightRequired;
                    currentY += BOTTOM_PADDING;
                    if (itemPaddingPosition == ITEM_BOTTOM_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    setSize(getWidth(), currentY);
                }
                break;
            case WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE:
                {
                    if (itemPaddingPosition == ITEM_TOP_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    mSubTitleRowsRequired = TwGLText.measureRows(contentWidth, mSubTitleString, FONT_SIZE);
                    int heightRequired = TEXT_HEIGHT * mSubTitleRowsRequired;
                    if (mPoint == null) {
                        mPoint = new TwGLImage(mActivityContext.getGLContext(),
                                POINT_POS_X, POINT_POS_Y + currentY, R.drawable.camera_help_point);
                        mPoint.setBypassTouch(true);
                        addView(mPoint);
                    }
                    if(mItemSubTitle == null) {
                        mItemSubTitle = new TwGLText(mActivityContext.getGLContext(),
                            (float) LEFT_PADDING, currentY, contentWidth, heightRequired,
                                mSubTitleString, FONT_SIZE, TITLE_COLOR);
                        mItemSubTitle.setStroke(true, TEXT_STROKE_WIDTH, SUBTITLE_TEXT_STROKE_COLOR);
                        addView(mItemSubTitle);
                    } else {
                        mItemSubTitle.setSize(contentWidth, heightRequired);
                    }
                    mItemSubTitle.setAlign(1, 2);
                    currentY += heightRequired;

                    // The icon sits at the left edge of the description block, under the subtitle,
                    // and is created only once.
                    if (mDescriptionIcon == null) {
                        mDescriptionIcon = new TwGLImage(mActivityContext.getGLContext(),
                                (float) LEFT_PADDING, currentY, mResId);
                        mDescriptionIcon.setBypassTouch(true);
                        addView(mDescriptionIcon);
                    }

                    // The description is narrowed by the icon and its gap and moved right by the
                    // same amount. Its right edge therefore still ends at LEFT_PADDING +
                    // contentWidth, as in the other layouts.
                    float descriptionWidth = contentWidth - DESCRIPTION_ICON_WIDTH - DESCRIPTION_ICON_RIGHT_PADDING;
                    int rowsRequired = TwGLText.measureRows(descriptionWidth, mDescriptionString, FONT_SIZE);
                    heightRequired = TEXT_HEIGHT * rowsRequired;

                    if(mDescription == null) {
                        mDescription = new TwGLText(mActivityContext.getGLContext(),
                                (float) (DESCRIPTION_ICON_WIDTH + DESCRIPTION_ICON_RIGHT_PADDING + LEFT_PADDING),
                                currentY, descriptionWidth,
                                heightRequired, mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR);
                        mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                        addView(mDescription);
                    } else {
                        mDescription.setSize(descriptionWidth, heightRequired);
                    }
                    mDescription.setAlign(1, 2);

                    currentY += heightRequired;
                    currentY += BOTTOM_PADDING;
                    if (itemPaddingPosition == ITEM_BOTTOM_PADDING
                            || itemPaddingPosition == ITEM_TOP_AND_BOTTOM_PADDING) {
                        currentY += ITEM_TOP_BOTTOM_PADDING;
                    }

                    setSize(getWidth(), currentY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lays the item out again at the new width. Existing children keep their creation positions,
     * so a change in subtitle rows would leave the icon and description in the wrong place
     * relative to the subtitle. They are therefore moved by TEXT_HEIGHT per row of difference:
     * going from one to two subtitle rows moves them down one TEXT_HEIGHT. The description-only
     * layout has nothing above the description that changes height, so it needs no move.
     */
    @Override
    public synchronized void setWidth(float width) {
        super.setWidth(width);
        if(mItemSubTitle == null) {
            initContent(mDescriptionType, mItemPaddingPosition);
        } else {
            // Must be read before initContent, which overwrites mSubTitleRowsRequired.
            int beforeRowsRequired = mSubTitleRowsRequired;
            initContent(mDescriptionType, mItemPaddingPosition);
            // Shift the content below the sub title when its row count changed
            if(mSubTitleRowsRequired != beforeRowsRequired) {
                if(mDescriptionIcon != null)
                    mDescriptionIcon.translate(0, TEXT_HEIGHT * (mSubTitleRowsRequired - beforeRowsRequired));
                if(mDescription != null)
                    mDescription.translate(0, TEXT_HEIGHT * (mSubTitleRowsRequired - beforeRowsRequired));
            }
        }
    }

    /**
     * Makes this item the touch listener of its two text children, so a touch on either text
     * reaches l through onTouch; the point and icon images are not hooked up. Passing null unhooks
     * the children too. The group itself also gets l through the superclass.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
        if (mOnTouchListener == null) {
            if (mItemSubTitle != null) {
                mItemSubTitle.setOnTouchListener(null);
            }
            if (mDescription != null) {
                mDescription.setOnTouchListener(null);
            }
        } else {
            if (mItemSubTitle != null) {
                mItemSubTitle.setOnTouchListener(this);
            }
            if (mDescription != null) {
                mDescription.setOnTouchListener(this);
            }
        }
        super.setOnTouchListener(l);
    }

    /**
     * Passes a child's touch to the item's listener unchanged. The listener sees the child view,
     * not this group, and its return value is returned here.
     */
    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        return mOnTouchListener.onTouch(view, event);
    }
}
