/*
 * Builds one tappable tile in the sticker list: a select button covering the whole tile, the
 * decoded thumbnail image, and a title and price text placed below or beside the image. The
 * constructor calls init, which creates these views and places the texts by the orientation
 * captured at construction, the device type and the emoji UI flag. refreshPosition later re-places
 * the texts and resizes the tile when the orientation changes. A click runs the attached menu
 * command, or, when there is none, passes the sticker's resource set to the select listener.
 * Focus, drag, dim and mute calls are forwarded to the button.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

public class TopStickerItem extends Item {
    private static final String TAG = "TopStickerItem";
    private float mTitleTopMargin;
    private float mTitleTopMarginLandscape;
    private final float TOP_STICKER_ITEM_SIZE = GLContext.getDimension(R.dimen.top_sticker_item_size);
    private final float TOP_STICKER_ITEM_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    /**
     * Title width for phones in orientations other than 0 and 2: main tab height plus list
     * dimension minus the landscape side margin on both sides, e.g. 100 + 60 - 2 * 10 = 140.
     */
    private final float TOP_STICKER_ITEM_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.sticker_list_main_tab_height)
            + GLContext.getDimension(R.dimen.sticker_list_top_sticker_list)
            - GLContext.getDimension(R.dimen.sticker_list_top_downloads_side_margin_landscape) * 2;
    private final float TOP_STICKER_ITEM_TITLE_LEFT_MARGIN = GLContext.getDimension(R.dimen.top_sticker_item_title_left_margin);
    private final float TITLE_TOP_MARGIN = GLContext.getDimension(R.dimen.top_sticker_title_top_margin);
    private final float TOP_STICKER_TITLE_LANDSCAPE_SIDE_MARGIN = GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
    private final float TOP_STICKER_ITEM_WIDTH = GLContext.getDimension(R.dimen.top_sticker_item_size);
    private final float TOP_STICKER_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_text_side_margin);
    private final float PRICE_FONT_SIZE = GLContext.getDimension(R.dimen.top_sticker_item_price_text_size);

    private GLSelectButton mTopStickerButton;
    private GLText mTitleText;
    private GLText mTopStickerPrice;

    /**
     * Title height measured with the font scale applied, cached so refreshPosition can place the
     * price without measuring the title again.
     */
    private float mTitleHeight;
    private String mPriceString;
    /**
     * Orientation the current layout was built for; values 0 and 2 share one layout branch and
     * every other value takes the other branch. refreshPosition compares against it so it only
     * re-lays out on a real change.
     */
    private int mOrientation = GLContext.getLastOrientation();
    /**
     * Set through setSelectListener and read only by onClick when no menu command is attached; may
     * stay null, in which case a click does nothing.
     */
    private SelectListener mSelectListener;

    public TopStickerItem(CameraContext cameraContext, float x, float y, float w, float h,
                          ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId, MenuCommand command) {
        super(cameraContext, x, y, w, h, resourceIdSet, commandId, command);
        init();
    }

    @Override
    protected void clearContent() {

    }

    @Override
    protected void init() {
        // The button spans the item's full bounds and reports clicks, touches and focus changes
        // back to this item; the image and texts added later bypass touch, so a tap anywhere on
        // the tile reaches the button.
        mTopStickerButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), 0, 0, 0);
        mTopStickerButton.setTitle(GLContext.getString(mResourceIdSet.getTitleId()));
        mTopStickerButton.setClickListener(this);
        mTopStickerButton.setTouchListener(this);
        mTopStickerButton.setFocusListener(this);
        mTopStickerButton.enableRippleEffect(false);

        // The cast requires that the resource set given to the constructor is a
        // StickerResourceIdSet; any other set throws ClassCastException here, during construction.
        ResourceIdMap.StickerResourceIdSet resourceIdSet = (ResourceIdMap.StickerResourceIdSet) mResourceIdSet;
        // BitmapFactory returns null when the thumbnail bytes cannot be decoded.
        Bitmap normalBitmap = BitmapFactory.decodeByteArray(resourceIdSet.getThumbnailResource(), 0, resourceIdSet.getThumbnailResource().length);
        GLImage topStickerImage = new GLImage(mCameraContext.getGLContext(),
                0, 0, TOP_STICKER_ITEM_SIZE, TOP_STICKER_ITEM_SIZE, normalBitmap);
        topStickerImage.setBypassTouch(true);

        float titleTextHeight;
        float priceTextHeight;
        float titleTextSize = GLContext.getDimension(R.dimen.top_sticker_item_title_text_size);
        // Measured at the title size times the user font scale, so a larger font setting gives a
        // taller title box and pushes the price further down.
        titleTextHeight = Util.getStringHeight(resourceIdSet.getName(), titleTextSize * mCameraContext.getFontScale(), Util.getRobotoRegular());
        mTitleHeight = titleTextHeight;

        // Title width: orientations 0 and 2 use the item width; other orientations use the wider
        // landscape width on phones, and on tablets the item size minus the left margin on both
        // sides.
        if ((mOrientation == 0) || (mOrientation == 2)) {
            mTitleText = new GLText(mCameraContext.getGLContext(),
                    0, 0, TOP_STICKER_ITEM_WIDTH,
                    titleTextHeight, resourceIdSet.getName(), titleTextSize, GLContext.getColor(R.color.default_text_color), false);
        } else {
            if (!Feature.DEVICE_TABLET) {
                mTitleText = new GLText(mCameraContext.getGLContext(),
                        0, 0, TOP_STICKER_ITEM_LANDSCAPE_WIDTH,
                        titleTextHeight, resourceIdSet.getName(), titleTextSize, GLContext.getColor(R.color.default_text_color), false);
            } else {
                mTitleText = new GLText(mCameraContext.getGLContext(),
                        0, 0, TOP_STICKER_ITEM_SIZE - TOP_STICKER_ITEM_TITLE_LEFT_MARGIN * 2,
                        titleTextHeight, resourceIdSet.getName(), titleTextSize, GLContext.getColor(R.color.default_text_color), false);
            }
        }
        mTitleText.setFocusable(false);
        mTitleText.setBypassTouch(true);
        mTitleText.setAlign(1, 2);
        mTitleText.setTextFont(Util.getRobotoRegular());

        mPriceString = resourceIdSet.getPrice();
        priceTextHeight = Util.getStringHeight(mPriceString, PRICE_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        Util.getStringWidth(resourceIdSet.getPrice(), PRICE_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        mTopStickerPrice = new GLText(mCameraContext.getGLContext(),
                0, 0, TOP_STICKER_ITEM_SIZE - TOP_STICKER_ITEM_TITLE_LEFT_MARGIN * 2,
                priceTextHeight, resourceIdSet.getPrice(), PRICE_FONT_SIZE, GLContext.getColor(R.color.top_stickers_price_text_color), false);
        mTopStickerPrice.setFocusable(false);
        mTopStickerPrice.setBypassTouch(true);
        mTopStickerPrice.setAlign(1, 2);
        mTopStickerPrice.setTextFont(Util.getRobotoRegular());

        // On phones the two text lines are centred vertically in the space left below the image,
        // e.g. height 200, image 120, title 30, price 20 gives (200 - 120 - 30 - 20) / 2 = 15
        // above the title; tablets take a fixed dimension instead.
        mTitleTopMargin = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.top_sticker_item_title_middle_margin) :
                (TOP_STICKER_ITEM_HEIGHT - TOP_STICKER_ITEM_SIZE - mTitleHeight - priceTextHeight) / 2;

        // Same centring for the other orientations on phones, but within a height equal to the
        // image size, e.g. (120 - 30 - 20) / 2 = 35; tablets again use a fixed dimension.
        mTitleTopMarginLandscape = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.top_sticker_item_title_middle_margin_landscape) :
                (TOP_STICKER_ITEM_SIZE - mTitleHeight - priceTextHeight) / 2;

        float titleX = 0.0f;
        float priceX = 0.0f;
        float titleY = 0.0f;
        float priceY = 0.0f;
        // With the emoji UI the texts sit to the right of the image, starting one side margin past
        // its width, and the title's bottom edge lines up with the image's vertical middle.
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            titleX = TOP_STICKER_ITEM_WIDTH + TOP_STICKER_TEXT_SIDE_MARGIN;
            priceX = TOP_STICKER_ITEM_WIDTH + TOP_STICKER_TEXT_SIDE_MARGIN;
            titleY = TOP_STICKER_ITEM_WIDTH / 2.0f - titleTextHeight;
            priceY = TOP_STICKER_ITEM_WIDTH / 2.0f - (titleTextHeight - priceTextHeight);
        } else {
            titleX = TOP_STICKER_ITEM_TITLE_LEFT_MARGIN;
            priceX = TOP_STICKER_ITEM_TITLE_LEFT_MARGIN;
            titleY = TOP_STICKER_ITEM_SIZE + mTitleTopMargin;
            priceY = TOP_STICKER_ITEM_SIZE + mTitleTopMargin + titleTextHeight;
        }

        // Phones use the computed positions. Tablets always stack the texts under the image and
        // ignore the emoji offsets. Both texts were created at (0, 0), so the relative moveLayout
        // puts them at the same coordinates an absolute move would.
        if ((mOrientation == 0) || (mOrientation == 2)) {
            if (!Feature.DEVICE_TABLET) {
                mTitleText.moveLayoutAbsolute(titleX, titleY);
                mTopStickerPrice.moveLayoutAbsolute(priceX, priceY);
            } else {
                mTitleText.moveLayout(TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, TOP_STICKER_ITEM_SIZE + mTitleTopMargin);
                mTopStickerPrice.moveLayout(TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, TOP_STICKER_ITEM_SIZE + mTitleTopMargin + titleTextHeight);
            }
        } else {
            // In the other orientations phones place the texts at x 0 with the fixed title margin,
            // while tablets keep the left margin and use the landscape centring margin.
            if (!Feature.DEVICE_TABLET) {
                mTitleText.moveLayoutAbsolute(0, TOP_STICKER_ITEM_SIZE + TITLE_TOP_MARGIN);
                mTopStickerPrice.moveLayoutAbsolute(0, TOP_STICKER_ITEM_SIZE + TITLE_TOP_MARGIN + titleTextHeight);
            } else {
                mTitleText.moveLayoutAbsolute(TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, TOP_STICKER_ITEM_SIZE + mTitleTopMarginLandscape);
                mTopStickerPrice.moveLayoutAbsolute(TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, TOP_STICKER_ITEM_SIZE + mTitleTopMarginLandscape + titleTextHeight);
            }
        }

        addView(mTopStickerButton);
        addView(topStickerImage);
        addView(mTitleText);
        addView(mTopStickerPrice);
    }

    /**
     * Does nothing when the orientation is unchanged. Otherwise it recomputes text positions, the
     * title width and the item size for the new orientation, using the margins computed in init.
     * Only the title height is cached, so the price height is measured again.
     */
    public void refreshPosition(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;

            if ((mOrientation == 0) || (mOrientation == 2)) {
                float titleX = 0.0f;
                float priceX = 0.0f;
                float titleY = 0.0f;
                float priceY = 0.0f;
                float priceTextHeight = Util.getStringHeight(mPriceString, PRICE_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    titleX = TOP_STICKER_ITEM_WIDTH + TOP_STICKER_TEXT_SIDE_MARGIN;
                    priceX = TOP_STICKER_ITEM_WIDTH + TOP_STICKER_TEXT_SIDE_MARGIN;
                    titleY = TOP_STICKER_ITEM_WIDTH / 2.0f - mTitleHeight;
                    priceY = TOP_STICKER_ITEM_WIDTH / 2.0f - (mTitleHeight - priceTextHeight);
                } else {
                    titleX = TOP_STICKER_ITEM_TITLE_LEFT_MARGIN;
                    priceX = TOP_STICKER_ITEM_TITLE_LEFT_MARGIN;
                    titleY = TOP_STICKER_ITEM_SIZE + mTitleTopMargin;
                    priceY = TOP_STICKER_ITEM_SIZE + mTitleTopMargin + mTitleHeight;
                }
                // With the emoji UI the title is as wide as the image and the tile takes its width
                // from a separate dimension. Without it the title loses both left margins and the
                // tile is exactly as wide as the image.
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mTitleText.setWidth(TOP_STICKER_ITEM_SIZE);
                    setSize(GLContext.getDimension(R.dimen.top_sticker_item_width), TOP_STICKER_ITEM_HEIGHT);
                } else {
                    mTitleText.setWidth(TOP_STICKER_ITEM_SIZE - TOP_STICKER_ITEM_TITLE_LEFT_MARGIN * 2);
                    setSize(TOP_STICKER_ITEM_SIZE, TOP_STICKER_ITEM_HEIGHT);
                }
                if (!Feature.DEVICE_TABLET) {
                    mTitleText.moveLayoutAbsolute(titleX, titleY);
                    mTopStickerPrice.moveLayoutAbsolute(priceX, priceY);
                } else {
                    // moveLayout is offset by the current layout position, so the net result is an
                    // absolute placement; e.g. a title at x 30 with a target of 12 is moved by
                    // -18. Here the price offset uses the title view's current height, not the
                    // cached measurement.
                    mTitleText.moveLayout(-mTitleText.getLayoutX() + TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, -mTitleText.getLayoutY() + TOP_STICKER_ITEM_SIZE + mTitleTopMargin);
                    mTopStickerPrice.moveLayout(-mTopStickerPrice.getLayoutX() + TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, -mTopStickerPrice.getLayoutY() +
                            TOP_STICKER_ITEM_SIZE + mTitleTopMargin + mTitleText.getHeight());
                }
            } else {
                // On phones the title is widened to the landscape width at x 0, and the tile
                // height becomes the list dimension plus the title height.
                if (!Feature.DEVICE_TABLET) {
                    mTitleText.setWidth(TOP_STICKER_ITEM_LANDSCAPE_WIDTH);
                    mTitleText.moveLayoutAbsolute(0, TOP_STICKER_ITEM_SIZE + TITLE_TOP_MARGIN);
                    mTopStickerPrice.moveLayoutAbsolute(0, TOP_STICKER_ITEM_SIZE + TITLE_TOP_MARGIN + mTitleHeight);
                    setSize(TOP_STICKER_ITEM_LANDSCAPE_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_sticker_list) + mTitleHeight);
                } else {
                    mTitleText.setWidth(TOP_STICKER_ITEM_SIZE - TOP_STICKER_ITEM_TITLE_LEFT_MARGIN * 2);
                    mTitleText.moveLayout(-mTitleText.getLayoutX() + TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, -mTitleText.getLayoutY() + TOP_STICKER_ITEM_SIZE + mTitleTopMarginLandscape);
                    mTopStickerPrice.moveLayout(-mTopStickerPrice.getLayoutX() + TOP_STICKER_ITEM_TITLE_LEFT_MARGIN, -mTopStickerPrice.getLayoutY()
                            + TOP_STICKER_ITEM_SIZE + mTitleTopMarginLandscape + mTitleHeight);
                    setSize(TOP_STICKER_ITEM_SIZE, TOP_STICKER_ITEM_HEIGHT);
                }
            }

        }
    }

    /**
     * Returns true only when the menu command runs. The listener path still handles the selection
     * but reports false.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean triggered = false;
        if (mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            mCommand.execute();
            triggered = true;
        } else {
            if (mSelectListener != null)
                mSelectListener.onSelect((ResourceIdMap.StickerResourceIdSet) mResourceIdSet);
        }
        return triggered;
    }

    /**
     * Each focus link is set on the button, the focusable child, so directional navigation moves
     * between buttons rather than item containers.
     */
    @Override
    public boolean setNextFocusUpView(GLView next) {
        return mTopStickerButton.setNextFocusUpView(next);
    }

    @Override
    public boolean setNextFocusDownView(GLView next) {
        return mTopStickerButton.setNextFocusDownView(next);
    }

    @Override
    public boolean setNextFocusLeftView(GLView next) {
        return mTopStickerButton.setNextFocusLeftView(next);
    }

    @Override
    public boolean setNextFocusRightView(GLView next) {
        return mTopStickerButton.setNextFocusRightView(next);
    }

    @Override
    public void setDraggable(boolean enable) {
        super.setDraggable(enable);
        if (mTopStickerButton != null) mTopStickerButton.setDraggable(enable);
    }

    /**
     * The base class dims the item itself, then the button gets the same state; the null check
     * covers calls made before init has created the button.
     */
    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        if (dim) {
            if (mTopStickerButton != null)
                mTopStickerButton.setDim(true);
        } else {
            if (mTopStickerButton != null)
                mTopStickerButton.setDim(false);
        }
    }

    /**
     * Mute is applied only to the button; the base implementation is not called.
     */
    @Override
    public void setMute(boolean mute) {
        if (mTopStickerButton != null)
            mTopStickerButton.setMute(mute);
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Callback that receives the sticker's resource set when the tile is clicked with no menu
     * command; it is package-private, so only this package can implement it.
     */
    interface SelectListener {
        public void onSelect(ResourceIdMap.StickerResourceIdSet resourceIdSet);
    }
}
