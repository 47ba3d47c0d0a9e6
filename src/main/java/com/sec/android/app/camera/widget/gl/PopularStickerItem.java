/*
 * Builds one sticker product tile for a menu: a select button covering the whole tile handles
 * click, touch and focus. A square icon, a product-name text and a price text sit on top of it and
 * let touches pass through. setSizeForOrientation moves the two texts and resizes the tile. Even
 * orientations put the texts to the right of the icon, and odd ones put them below it. init()
 * starts the texts in the even-orientation layout. A click is turned into the bundle's app id and
 * handed to an optional SelectListener. The data bundle is cast to
 * PopularStickerMenuResourceBundle throughout, so it must be of that type.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.PopularStickerMenuResourceBundle;

public class PopularStickerItem extends Item {

    private final static String TAG = "PopularStickerItem";
    private final int POPULAR_STICKER_ITEM_WIDTH = (int) GLContext
            .getDimension(R.dimen.popular_sticker_item_portrait_width);
    private final int POPULAR_STICKER_ITEM_HEIGHT = (int) GLContext
            .getDimension(R.dimen.popular_sticker_item_portrait_height);

    private final int POPULAR_STICKER_CONTENT_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.popular_sticker_content_text_size);
    private final int POPULAR_STICKER_CONTENT_TITLE_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.popular_sticker_content_left_margin);
    private final int POPULAR_STICKER_CONTENT_TITLE_TOP_MARGIN = (int) GLContext
            .getDimension(R.dimen.popular_sticker_content_top_margin);

    private final int POPULAR_STICKER_PRICE_BOTTOM_MARGIN = (int) GLContext
            .getDimension(R.dimen.popular_sticker_price_bottom_margin);

    private final int POPULAR_STICKER_PRICE_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.popular_sticker_price_text_size);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int POPULAR_STICKER_PRICE_FONT_COLOR = GLContext
            .getColor(R.color.default_white_color);

    private final int POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN = (int) GLContext
            .getDimension(R.dimen.popular_sticker_landscape_content_margin);
    private final int POPULAR_STICKER_LANDSCAPE_CONTENT_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.popular_sticker_landscape_content_left_margin);
    private final int POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH = (int) GLContext
            .getDimension(R.dimen.popular_sticker_item_landscape_width);
    /**
     * Portrait row height: the item height minus the square icon, the title top margin and the
     * price bottom margin, split between the name and price rows. For example, height 300, width
     * 200, top 10 and bottom 10 give (300-200-10-10)/2f = 40. An odd remainder keeps its .5,
     * because the division is by 2f.
     */
    private final float POPULAR_STICKER_PORTRAIT_CONTENT_PRICE_HEIGHT = (POPULAR_STICKER_ITEM_HEIGHT
            - POPULAR_STICKER_ITEM_WIDTH - POPULAR_STICKER_CONTENT_TITLE_TOP_MARGIN - POPULAR_STICKER_PRICE_BOTTOM_MARGIN) / 2f;
    /**
     * Landscape row height: in landscape the tile is the icon width tall. Subtract the top and
     * bottom content margins and the price bottom margin, then halve. For example, width 200,
     * margin 20 and bottom 10 give (200-40-10)/2f = 75.
     */
    private final float POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT = (POPULAR_STICKER_ITEM_WIDTH
            - POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN
            * 2 - POPULAR_STICKER_PRICE_BOTTOM_MARGIN) / 2f;

    /**
     * Covers the whole item and is the only child with listeners attached; focus setters and
     * getSelected() delegate to it.
     */
    private GLSelectButton mPopularStickerButton;
    private GLImage mPopularStickerImage;
    private GLText mPopularStickerProductNameText;
    private GLText mPopularStickerPrice;

    /**
     * Scratch values that hold a child's current layout offset during setSizeForOrientation; they
     * mean nothing outside that method.
     */
    private float mLayoutX = 0;
    private float mLayoutY = 0;

    /**
     * Optional: when it is null, a click still returns true but notifies no one.
     */
    private SelectListener mSelectListener;

    public PopularStickerItem(CameraContext context, float x, float y, float width, float height,
            MenuResourceBundle data, MenuCommand command) {
        super(context, x, y, width, height, data, command);

        init();
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    protected void clearContent() {
    }

    public GLView getButton() {
        return mPopularStickerButton;
    }

    @Override
    protected void init() {
        // Sized from this item's current width and height, with zero image resource ids. The title
        // comes from the bundle's title id, and this item receives its click, touch and focus
        // events.
        mPopularStickerButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0,
                getWidth(), getHeight(), 0, 0, 0);
        mPopularStickerButton.setTitle(GLContext.getString(mData.getTitleId()));
        mPopularStickerButton.setClickListener(this);
        mPopularStickerButton.setTouchListener(this);
        mPopularStickerButton.setFocusListener(this);
        mPopularStickerButton.enableRippleEffect(false);
        // The tag is the string form of the bundle's command id, looked up through
        // CmdIdStringMapper.
        mPopularStickerButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        addView(mPopularStickerButton);

        // The icon is a square with sides of POPULAR_STICKER_ITEM_WIDTH at the item's origin.
        // setSizeForOrientation never moves it, so it keeps that position in both layouts.
        mPopularStickerImage = new GLImage(mCameraContext.getGLContext(), 0, 0,
                POPULAR_STICKER_ITEM_WIDTH, POPULAR_STICKER_ITEM_WIDTH,
                ((PopularStickerMenuResourceBundle) mData).getIconImg());
        mPopularStickerImage.setBypassTouch(true);

        // Starts in the landscape position: right of the icon by the landscape left margin and
        // down by the content margin. Its width is the landscape item width minus the icon and one
        // content margin. The text size is scaled by the user's font scale setting.
        mPopularStickerProductNameText = new GLText(mCameraContext.getGLContext(),
                POPULAR_STICKER_ITEM_WIDTH
                + POPULAR_STICKER_LANDSCAPE_CONTENT_LEFT_MARGIN,
                POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN,
                POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH - POPULAR_STICKER_ITEM_WIDTH
                        - POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN,
                POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT,
                ((PopularStickerMenuResourceBundle) mData).getProductName(),
                POPULAR_STICKER_CONTENT_TEXT_SIZE
                        * mCameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mPopularStickerProductNameText.setAlign(1, 2);
        mPopularStickerProductNameText.setBypassTouch(true);
        mPopularStickerProductNameText.setFocusable(false);

        // The price row has the same x and width as the name row, placed exactly one landscape row
        // height lower.
        mPopularStickerPrice = new GLText(mCameraContext.getGLContext(),
                POPULAR_STICKER_ITEM_WIDTH
                + POPULAR_STICKER_LANDSCAPE_CONTENT_LEFT_MARGIN, POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN
                + POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT,
                POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH - POPULAR_STICKER_ITEM_WIDTH
                        - POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN,
                POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT,
                ((PopularStickerMenuResourceBundle) mData).getPrice(),
                POPULAR_STICKER_PRICE_TEXT_SIZE
                        * mCameraContext.getCameraSettings().getFontScale(),
                POPULAR_STICKER_PRICE_FONT_COLOR, false);
        mPopularStickerPrice.setAlign(1, 2);
        mPopularStickerPrice.setBypassTouch(true);
        mPopularStickerPrice.setFocusable(false);

        addView(mPopularStickerImage);
        addView(mPopularStickerProductNameText);
        addView(mPopularStickerPrice);
    }

    /**
     * Focus navigation goes to the inner button, because the texts are marked not focusable and
     * the image only bypasses touch.
     */
    @Override
    public boolean setNextFocusDownView(GLView newNextFocus) {
        return mPopularStickerButton.setNextFocusDownView(newNextFocus);
    }

    @Override
    public boolean setNextFocusLeftView(GLView newNextFocus) {
        return mPopularStickerButton.setNextFocusLeftView(newNextFocus);
    }

    @Override
    public boolean setNextFocusRightView(GLView newNextFocus) {
        return mPopularStickerButton.setNextFocusRightView(newNextFocus);
    }

    @Override
    public boolean setNextFocusUpView(GLView newNextFocus) {
        return mPopularStickerButton.setNextFocusUpView(newNextFocus);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Children are repositioned and the item resized before the superclass handles the
        // orientation change.
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    @Override
    public void setDraggable(boolean dir) {
        super.setDraggable(dir);
        if (mPopularStickerButton != null) {
            mPopularStickerButton.setDraggable(dir);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Only the inner button is muted; the superclass version is not called.
        if (mPopularStickerButton != null) {
            mPopularStickerButton.setMute(mute);
        }
    }

    @Override
    public boolean getSelected() {
        return mPopularStickerButton.getSelected();
    }

    /**
     * Returns true only when a command is set and the button is clickable. The listener is then
     * given the bundle's app id, and the command itself is not run here.
     */
    @Override
    public boolean onClick(GLView view) {
        SemLog.secD(TAG, "onClick");
        boolean result = false;
        if (mCommand != null) {
            if (mPopularStickerButton.isClickable()) {
                result = true;
                if (mSelectListener != null) {
                    mSelectListener.onSelect(((PopularStickerMenuResourceBundle) mData).getAppId());
                }
            }
        }

        return result;
    }

    /**
     * moveLayout shifts by an offset, so each text is first moved by the negative of its current
     * layout position back to the origin, then moved to its target. The three children stay hidden
     * while this happens. For example, orientation 0 or 2 takes the landscape branch and 1 or 3
     * the portrait branch.
     */
    public void setSizeForOrientation(int orientation) {
        mPopularStickerImage.setVisibility(View.INVISIBLE, false);
        mPopularStickerProductNameText.setVisibility(View.INVISIBLE, false);
        mPopularStickerPrice.setVisibility(View.INVISIBLE, false);

        if (orientation % 2 == 0) {
            mLayoutX = mPopularStickerProductNameText.getLayoutX();
            mLayoutY = mPopularStickerProductNameText.getLayoutY();
            mPopularStickerProductNameText.moveLayout(-mLayoutX, -mLayoutY);
            mPopularStickerProductNameText.moveLayout(POPULAR_STICKER_ITEM_WIDTH
                    + POPULAR_STICKER_LANDSCAPE_CONTENT_LEFT_MARGIN,
                    POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN);
            mPopularStickerProductNameText.setSize(
                    POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH - POPULAR_STICKER_ITEM_WIDTH
                            - POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN,
                    POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT);
            mLayoutX = mPopularStickerPrice.getLayoutX();
            mLayoutY = mPopularStickerPrice.getLayoutY();
            mPopularStickerPrice.moveLayout(-mLayoutX, -mLayoutY);
            mPopularStickerPrice.moveLayout(POPULAR_STICKER_ITEM_WIDTH
                    + POPULAR_STICKER_LANDSCAPE_CONTENT_LEFT_MARGIN,
                    POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN
                            + POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT);
            mPopularStickerPrice.setSize(
                    POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH - POPULAR_STICKER_ITEM_WIDTH
                            - POPULAR_STICKER_LANDSCAPE_CONTENT_MARGIN,
                    POPULAR_STICKER_LANDSCAPE_CONTENT_PRICE_HEIGHT);
            // Landscape tile: as wide as the landscape item width and as tall as the icon side.
            setSize(POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, POPULAR_STICKER_ITEM_WIDTH);
        } else if (orientation % 2 != 0) {
            // Portrait: texts go below the icon, inset by the title left margin on both sides, so
            // their width is the icon width minus twice that margin.
            mLayoutX = mPopularStickerProductNameText.getLayoutX();
            mLayoutY = mPopularStickerProductNameText.getLayoutY();
            mPopularStickerProductNameText.moveLayout(-mLayoutX, -mLayoutY);
            mPopularStickerProductNameText.moveLayout(POPULAR_STICKER_CONTENT_TITLE_LEFT_MARGIN,
                    POPULAR_STICKER_ITEM_WIDTH
                            + POPULAR_STICKER_CONTENT_TITLE_TOP_MARGIN);
            mPopularStickerProductNameText.setSize(POPULAR_STICKER_ITEM_WIDTH
                    - (POPULAR_STICKER_CONTENT_TITLE_LEFT_MARGIN * 2), POPULAR_STICKER_PORTRAIT_CONTENT_PRICE_HEIGHT);
            mLayoutX = mPopularStickerPrice.getLayoutX();
            mLayoutY = mPopularStickerPrice.getLayoutY();
            mPopularStickerPrice.moveLayout(-mLayoutX, -mLayoutY);
            // The price row sits one portrait row height below the name row.
            mPopularStickerPrice.moveLayout(POPULAR_STICKER_CONTENT_TITLE_LEFT_MARGIN,
                    POPULAR_STICKER_ITEM_WIDTH
                            + POPULAR_STICKER_CONTENT_TITLE_TOP_MARGIN
                            + POPULAR_STICKER_PORTRAIT_CONTENT_PRICE_HEIGHT);
            mPopularStickerPrice.setSize(POPULAR_STICKER_ITEM_WIDTH
                    - (POPULAR_STICKER_CONTENT_TITLE_LEFT_MARGIN * 2), POPULAR_STICKER_PORTRAIT_CONTENT_PRICE_HEIGHT);
            // Portrait tile: icon width wide and full item height tall.
            setSize(POPULAR_STICKER_ITEM_WIDTH, POPULAR_STICKER_ITEM_HEIGHT);
        }
        // The children are shown again only after both texts are in place.
        mPopularStickerImage.setVisibility(View.VISIBLE);
        mPopularStickerProductNameText.setVisibility(View.VISIBLE);
        mPopularStickerPrice.setVisibility(View.VISIBLE);
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Callback that receives the selected sticker's app id from onClick.
     */
    public interface SelectListener {
        public void onSelect(String appId);
    }
}
