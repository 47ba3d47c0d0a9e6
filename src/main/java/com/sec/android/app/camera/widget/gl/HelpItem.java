/*
 * Lays out one help entry as a GL view group: an optional subtitle, an optional icon and a wrapped
 * description stacked top to bottom, and sizes its own height to fit them. Each constructor stores
 * its strings and flags and then calls initContent. initContent picks the layout by description
 * type and measures each text's row count at the available width. It creates the child views on
 * the first pass and only resizes them on later passes. setWidth reruns that layout and shifts the
 * views under a subtitle whose row count changed, and touches on the subtitle and description are
 * relayed to the item's own listener.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.Locale;

public class HelpItem extends GLViewGroup implements GLView.TouchListener {
    /**
     * These values choose the layout in initContent; any other value matches no case, so nothing
     * is laid out and the size stays as constructed.
     */
    public static final int ONLY_DESCRIPTION_TYPE = 0;
    public static final int WITH_SUB_TITLE_TYPE = 1;
    public static final int WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE = 2;

    /**
     * The padding flags work as two bits: 1 adds ITEM_TOP_BOTTOM_PADDING above the content, 2 adds
     * it below, and 3 adds both, on top of TOP_PADDING and BOTTOM_PADDING, which every layout
     * applies.
     */
    public static final int ITEM_NO_PADDING = 0;
    public static final int ITEM_TOP_PADDING = 1;
    public static final int ITEM_BOTTOM_PADDING = 2;
    public static final int ITEM_TOP_AND_BOTTOM_PADDING = 3;

    /**
     * Read once when the class is initialized; every text block is TEXT_HEIGHT times its measured
     * row count.
     */
    private static final int LEFT_PADDING = (int) GLContext.getDimension(R.dimen.help_item_left_padding);
    private static final int RIGHT_PADDING = (int) GLContext.getDimension(R.dimen.help_item_right_padding);
    private static final int TOP_PADDING = (int) GLContext.getDimension(R.dimen.help_item_top_padding);
    private static final int BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.help_item_bottom_padding);
    private static final int ITEM_TOP_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.help_item_top_bottom_padding);
    private static final int DESCRIPTION_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.help_item_description_icon_width);
    private static final int DESCRIPTION_ICON_RIGHT_PADDING = (int) GLContext.getDimension(R.dimen.help_item_description_icon_right_padding);
    private static final int TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.help_item_text_height);
    private static final int TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.strong_stroke_width);
    private static final int SUBTITLE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.help_subtitle_text_stroke_color);
    private static final int DESCRIPTION_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final float FONT_SIZE = GLContext.getInteger(R.integer.help_item_font_size);

    private static final int TITLE_COLOR = GLContext.getColor(R.color.help_title_color);
    private static final int DESCRIPTION_COLOR = GLContext.getColor(R.color.list_text_color);

    private GLContext mGLContext;
    private String mDescriptionString;
    private String mSubTitleString;

    /**
     * Icon resource id; only the ten-argument constructor sets it, and only
     * WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE reads it.
     */
    private int mResId = 0;

    private int mDescriptionType = -1;
    private int mItemPaddingPosition = 0;

    private GLText mItemSubTitle;
    private GLText mDescription;
    private GLImage mDescriptionIcon;
    /**
     * Subtitle row count from the latest layout pass; setWidth compares it before and after
     * relayout to know how far to move the views beneath the subtitle.
     */
    private int mSubTitleRowsRequired = 0;

    /**
     * Leaves the subtitle null, which suits ONLY_DESCRIPTION_TYPE, because the other types measure
     * and draw mSubTitleString.
     */
    public HelpItem(GLContext context, float xPosition, float yPosition, float width, float height, int itemPadding, String description, int descriptionType) {
        super(context, xPosition, yPosition, width, height);
        mGLContext = context;
        mSubTitleString = null;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mItemPaddingPosition = itemPadding;
        initContent(descriptionType, itemPadding);
    }

    public HelpItem(GLContext context, float xPosition, float yPosition, float width, float height, int itemPadding, String subTitle, String description, int descriptionType) {
        super(context, xPosition, yPosition, width, height);
        mGLContext = context;
        mSubTitleString = subTitle;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mItemPaddingPosition = itemPadding;
        initContent(descriptionType, itemPadding);
    }

    /**
     * mResId is assigned before initContent runs because the icon is created there from it.
     */
    public HelpItem(GLContext context, float xPosition, float yPosition, float width, float height, int itemPadding, String subTitle, String description, int resId, int descriptionType) {
        super(context, xPosition, yPosition, width, height);
        mGLContext = context;
        mSubTitleString = subTitle;
        mDescriptionString = description;
        mDescriptionType = descriptionType;
        mResId = resId;
        mItemPaddingPosition = itemPadding;
        initContent(descriptionType, itemPadding);
    }

    /**
     * The y cursor starts at TOP_PADDING, gains ITEM_TOP_BOTTOM_PADDING for the top flags, then
     * advances by each text block's height, and the text width is the group width less
     * LEFT_PADDING and RIGHT_PADDING. A child is created only while still null. Later passes
     * resize it with setSize but leave its position unchanged, which is why setWidth moves the
     * lower views itself.
     */
    private void initContent(int descriptionType, int itemPadding) {
        float itemTotalHeight;
        float itemPositionY = TOP_PADDING;
        float widthStandard = getWidth() - LEFT_PADDING - RIGHT_PADDING;
        int rowsRequired;
        int textHeight;

        switch (descriptionType) {
        case ONLY_DESCRIPTION_TYPE:
            if (itemPadding == ITEM_TOP_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemPositionY += ITEM_TOP_BOTTOM_PADDING;
            }
            // Example: with, say, TOP_PADDING 10, ITEM_TOP_BOTTOM_PADDING 8, TEXT_HEIGHT 30,
            // BOTTOM_PADDING 10 and flag 3, a three-row description starts at y 18 and is 90 high,
            // so the item becomes 18 + 90 + 10 + 8 = 126 high.
            rowsRequired = GLText.measureRows(widthStandard, mDescriptionString, FONT_SIZE, Util.getRobotoLightFont());
            textHeight = TEXT_HEIGHT * rowsRequired;
            if (mDescription == null) {
                mDescription = new GLText(mGLContext, LEFT_PADDING, itemPositionY, widthStandard, textHeight, mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR, false);
                mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                mDescription.setTextFont(Util.getRobotoLightFont());
                addView(mDescription);
            } else {
                mDescription.setSize(widthStandard, textHeight);
            }
            // Right-to-left languages get the opposite horizontal alignment
            String language = Locale.getDefault().getLanguage();
            if (language.equals("he") || language.equals("iw")) {
                mDescription.setAlign(3, 2);
            } else {
                mDescription.setAlign(1, 2);
            }
            itemTotalHeight = itemPositionY + textHeight;
            itemTotalHeight += BOTTOM_PADDING;
            if (itemPadding == ITEM_BOTTOM_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemTotalHeight += ITEM_TOP_BOTTOM_PADDING;
            }
            setSize(getWidth(), itemTotalHeight);
            break;

        case WITH_SUB_TITLE_TYPE:
            if (itemPadding == ITEM_TOP_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemPositionY += ITEM_TOP_BOTTOM_PADDING;
            }
            mSubTitleRowsRequired = GLText.measureRows(widthStandard, mSubTitleString, FONT_SIZE, null);
            // From here itemTotalHeight also serves as the y cursor, so the description starts
            // right where the subtitle ends.
            itemTotalHeight = itemPositionY;
            textHeight = TEXT_HEIGHT * mSubTitleRowsRequired;
            if (mItemSubTitle == null) {
                mItemSubTitle = new GLText(mGLContext, LEFT_PADDING, itemPositionY, widthStandard, textHeight, mSubTitleString, FONT_SIZE, TITLE_COLOR, false);
                mItemSubTitle.setStroke(true, TEXT_STROKE_WIDTH, SUBTITLE_TEXT_STROKE_COLOR);
                addView(mItemSubTitle);
            } else {
                mItemSubTitle.setSize(widthStandard, textHeight);
            }
            mItemSubTitle.setAlign(1, 2);
            itemTotalHeight += textHeight;

            rowsRequired = GLText.measureRows(widthStandard, mDescriptionString, FONT_SIZE, null);
            textHeight = TEXT_HEIGHT * rowsRequired;
            if (mDescription == null) {
                mDescription = new GLText(mGLContext, LEFT_PADDING, itemTotalHeight, widthStandard, textHeight, mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR, false);
                mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                mDescription.setTextFont(Util.getRobotoLightFont());
                addView(mDescription);
            } else {
                mDescription.setSize(widthStandard, textHeight);
            }
            mDescription.setAlign(1, 2);
            itemTotalHeight += textHeight;
            itemTotalHeight += BOTTOM_PADDING;
            if (itemPadding == ITEM_BOTTOM_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemTotalHeight += ITEM_TOP_BOTTOM_PADDING;
            }
            setSize(getWidth(), itemTotalHeight);
            break;

        case WITH_SUB_TITLE_AND_DESCRIPTION_ICON_TYPE:
            if (itemPadding == ITEM_TOP_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemPositionY += ITEM_TOP_BOTTOM_PADDING;
            }
            mSubTitleRowsRequired = GLText.measureRows(widthStandard, mSubTitleString, FONT_SIZE, null);
            itemTotalHeight = itemPositionY;
            textHeight = TEXT_HEIGHT * mSubTitleRowsRequired;
            if (mItemSubTitle == null) {
                mItemSubTitle = new GLText(mGLContext, LEFT_PADDING, itemPositionY, widthStandard, textHeight, mSubTitleString, FONT_SIZE, TITLE_COLOR, false);
                mItemSubTitle.setStroke(true, TEXT_STROKE_WIDTH, SUBTITLE_TEXT_STROKE_COLOR);
                addView(mItemSubTitle);
            } else {
                mItemSubTitle.setSize(widthStandard, textHeight);
            }
            mItemSubTitle.setAlign(1, 2);
            itemTotalHeight += textHeight;

            // The icon is created once, at the left edge under the subtitle and level with the
            // description's top; its own height is not added to itemTotalHeight, which follows
            // only the text rows.
            if (mDescriptionIcon == null) {
                mDescriptionIcon = new GLImage(mGLContext, LEFT_PADDING, itemTotalHeight, mResId);
                mDescriptionIcon.setBypassTouch(true);
                addView(mDescriptionIcon);
            }

            // The description is narrowed by, and starts after, the icon width plus its right
            // padding.
            widthStandard -= DESCRIPTION_ICON_WIDTH + DESCRIPTION_ICON_RIGHT_PADDING;
            // Example: with a 360 text width and, say, a 40 icon plus 12 padding, the description
            // wraps at 308 and is placed at x LEFT_PADDING + 52.
            rowsRequired = GLText.measureRows(widthStandard, mDescriptionString, FONT_SIZE, null);
            textHeight = TEXT_HEIGHT * rowsRequired;
            if (mDescription == null) {
                mDescription = new GLText(mGLContext, LEFT_PADDING + DESCRIPTION_ICON_WIDTH + DESCRIPTION_ICON_RIGHT_PADDING, itemTotalHeight, widthStandard, textHeight, mDescriptionString, FONT_SIZE, DESCRIPTION_COLOR, false);
                mDescription.setStroke(true, TEXT_STROKE_WIDTH, DESCRIPTION_TEXT_STROKE_COLOR);
                mDescription.setTextFont(Util.getRobotoLightFont());
                addView(mDescription);
            } else {
                mDescription.setSize(widthStandard, textHeight);
            }
            mDescription.setAlign(1, 2);
            itemTotalHeight += textHeight;
            itemTotalHeight += BOTTOM_PADDING;
            if (itemPadding == ITEM_BOTTOM_PADDING || itemPadding == ITEM_TOP_AND_BOTTOM_PADDING) {
                itemTotalHeight += ITEM_TOP_BOTTOM_PADDING;
            }

            setSize(getWidth(), itemTotalHeight);
            break;
        }
    }

    /**
     * Reapplies the layout after a width change. For ONLY_DESCRIPTION_TYPE there is no subtitle,
     * so nothing needs shifting. Otherwise the subtitle's row count is saved first, because
     * initContent resizes in place, and any change moves the icon and description by TEXT_HEIGHT
     * per row of difference. Example: narrowing turns a one-row subtitle into two, so both move
     * down one TEXT_HEIGHT; widening back moves them up again.
     */
    @Override
    public synchronized void setWidth(float width) {
        super.setWidth(width);
        if (mItemSubTitle == null) {
            initContent(mDescriptionType, mItemPaddingPosition);
        } else {
            int beforeResizeRowRequired = mSubTitleRowsRequired;
            initContent(mDescriptionType, mItemPaddingPosition);
            if (mSubTitleRowsRequired != beforeResizeRowRequired) {
                if (mDescriptionIcon != null) {
                    mDescriptionIcon.translate(0.0f, TEXT_HEIGHT * (mSubTitleRowsRequired - beforeResizeRowRequired));
                }
                if (mDescription != null) {
                    mDescription.translate(0.0f, TEXT_HEIGHT * (mSubTitleRowsRequired - beforeResizeRowRequired));
                }
            }
        }
    }

    /**
     * Hooks the subtitle and description to this item so their touches reach the given listener,
     * or unhooks them for null; the icon is not hooked here.
     */
    @Override
    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
        if (mTouchListener == null) {
            if (mItemSubTitle != null) {
                mItemSubTitle.setTouchListener(null);
            }
            if (mDescription != null) {
                mDescription.setTouchListener(null);
            }
        } else {
            if (mItemSubTitle != null) {
                mItemSubTitle.setTouchListener(this);
            }
            if (mDescription != null) {
                mDescription.setTouchListener(this);
            }
        }
        super.setTouchListener(listener);
    }

    /**
     * Relays a child's touch, naming that child as the view, and returns the listener's result;
     * children get this item as listener only while a non-null listener is set.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        return mTouchListener.onTouch(view, event);
    }
}
