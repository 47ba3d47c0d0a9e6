/*
 * A view group that lays out an optional info text above an optional action button, centred
 * vertically, with separate portrait and landscape sizes. The constructor measures the text and
 * works out heights and top margins for both orientations once, so refreshPosition only resizes
 * and moves the child views. Orientations 0 and 2 use the portrait values, and any other value
 * uses the landscape ones. Clicks on the button are passed to the listener registered on this
 * group.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class StickerEmptyTextView extends GLViewGroup implements GLView.ClickListener {
    private final float GUIDE_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin);
    private final float GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin_landscape);
    private GLText mText = null;
    private GLButton mButton = null;
    private float mWidthPortrait;
    private float mHeightPortrait;
    private float mWidthLandscape;
    private float mHeightLandscape;
    private float mTextMiddleMargin;
    /**
     * Text heights stay 0 when there is no info text, so the button's top reduces to the computed
     * top margin.
     */
    private float mTextHeightPortrait = 0.f;
    private float mTextTopMarginPortrait;
    private float mTextTopMarginLandScape;
    private float mTextHeightLandscape = 0.f;
    private float mButtonTextWidth;
    private float mButtonWidth;
    /**
     * Starts from the last known orientation; refreshPosition compares against it and skips work
     * when nothing changed.
     */
    private int mOrientation = GLContext.getLastOrientation();
    private GLText mButtonText;

    public StickerEmptyTextView(CameraContext cameraContext, float left, float top, float width, float height,
                                float widthLandscape, float heightLandscape, String infoText, String buttonText) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mWidthPortrait = width;
        mHeightPortrait = height;
        mWidthLandscape = widthLandscape;
        mHeightLandscape = heightLandscape;
        final float textFontSize = GLContext.getDimension(R.dimen.sticker_list_guide_text_font_size)
                * cameraContext.getFontScale();
        final int textColor = GLContext.getColor(R.color.default_text_color);
        final Typeface textTypeface = Util.getRobotoRegular();
        float buttonHeight = GLContext.getDimension(R.dimen.sticker_list_text_button_height);
        float sideMargin = GLContext.getDimension(R.dimen.sticker_list_text_button_side_margin);
        float fontSize = GLContext.getDimension(R.dimen.sticker_list_text_button_font_size)
                * cameraContext.getFontScale();

        // With no button, its height counts as 0, so only the text is centred.
        if (buttonText == null) {
            mTextMiddleMargin = 0;
            buttonHeight = 0;
        }

        // With no text, the top margin centres the button alone; e.g. height 200 and button 40
        // give (200-40)/2 = 80.
        if (infoText == null) {
            mTextMiddleMargin = 0;
            mTextTopMarginPortrait = (mHeightPortrait - buttonHeight) / 2.f;
            mTextTopMarginLandScape = (mHeightLandscape - buttonHeight) / 2.f;
        } else {
            // Rows are measured separately for each orientation because the text wraps at a
            // different width in each.
            int totalRowsInPortrait = GLText.measureRows(mWidthPortrait - GUIDE_TEXT_SIDE_MARGIN * 2.f, infoText, textFontSize, textTypeface);
            int totalRowsInLandscape = GLText.measureRows(mWidthLandscape - GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE * 2.f, infoText, textFontSize, textTypeface);
            float textHeight = Util.getStringHeight(infoText, textFontSize, textTypeface);

            mTextMiddleMargin = GLContext.getDimension(R.dimen.sticker_list_text_button_middle_margin);
            // Block height is rows times line height plus spacing between rows; e.g. 3 rows of 20
            // with spacing 4 give 60+8 = 68.
            mTextHeightPortrait = totalRowsInPortrait * textHeight + (GLContext.getDimension(R.dimen.default_text_line_spacing) * (totalRowsInPortrait - 1));
            mTextHeightLandscape = totalRowsInLandscape * textHeight + (GLContext.getDimension(R.dimen.default_text_line_spacing) * (totalRowsInLandscape - 1));
            // Centres the text, middle margin and button as one block; e.g. height 300, text 68,
            // margin 16, button 40 give (300-68-16-40)/2 = 88.
            mTextTopMarginPortrait = (mHeightPortrait - mTextHeightPortrait - mTextMiddleMargin - buttonHeight) / 2.0f;
            mTextTopMarginLandScape = (mHeightLandscape - mTextHeightLandscape - mTextMiddleMargin - buttonHeight) / 2.0f;

            mText = new GLText(cameraContext.getGLContext(), 0, 0, infoText, textFontSize, textColor, false);

            if(mOrientation == 0 || mOrientation == 2) {
                mText.setSize(mWidthPortrait - GUIDE_TEXT_SIDE_MARGIN * 2.f, mTextHeightPortrait);
                mText.moveBaseLayoutAbsolute(GUIDE_TEXT_SIDE_MARGIN, mTextTopMarginPortrait);
            } else {
                mText.setSize(mWidthLandscape - GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE * 2.f, mTextHeightLandscape);
                mText.moveBaseLayoutAbsolute(GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE, mTextTopMarginLandScape);
            }
            mText.setAlign(2, 2);
            mText.setTextFont(textTypeface);
            addView(mText);
        }

        if (buttonText != null) {
            // Button width is the text width plus sideMargin on each side, and the text sits
            // sideMargin in from the button's left; e.g. text 100 and margin 12 give 124.
            mButtonTextWidth = Util.getStringWidth(buttonText, fontSize, textTypeface);
            mButtonWidth = mButtonTextWidth + sideMargin * 2;

            mButtonText = new GLText(cameraContext.getGLContext(), sideMargin, 0, mButtonTextWidth, buttonHeight,
                                                                                buttonText, fontSize, textColor, false);
            mButtonText.setAlign(2, 2);
            mButtonText.setTextFont(textTypeface);

            mButton = new GLButton(cameraContext.getGLContext(), 0, 0, mButtonWidth, buttonHeight, R.drawable.camera_ar_btn02_bg, 0, 0);
            if(mOrientation == 0 || mOrientation == 2) {
                // The button is centred horizontally and placed just below the text block and the
                // middle margin.
                mButton.moveBaseLayoutAbsolute((mWidthPortrait - mButtonWidth) / 2.0f, mTextTopMarginPortrait + mTextHeightPortrait + mTextMiddleMargin);
            } else {
                mButton.moveBaseLayoutAbsolute((mWidthLandscape - mButtonWidth) / 2.0f, mTextTopMarginLandScape + mTextHeightLandscape + mTextMiddleMargin);
            }

            mButton.enableRippleEffect(false);
            mButton.setClickListener(this);
            mButton.setTitle(buttonText);
            mButton.setButtonShapeVisibility(false);
            mButton.setText(mButtonText);
            addView(mButton);
        }

        if(mOrientation == 0 || mOrientation == 2) {
            setSize(mWidthPortrait, mHeightPortrait);
        } else {
            setSize(mWidthLandscape, mHeightLandscape);
        }
    }

    /**
     * The button is the only child given this group as its click listener; the view it passes on
     * is the button.
     */
    @Override
    public boolean onClick(GLView view) {
        return mClickListener.onClick(view);
    }

    public void refreshPosition(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (mOrientation == 0 || mOrientation == 2) {
                if (mText != null) {
                    mText.setSize(mWidthPortrait - GUIDE_TEXT_SIDE_MARGIN * 2.0f, mTextHeightPortrait);
                    mText.moveBaseLayoutAbsolute(GUIDE_TEXT_SIDE_MARGIN, mTextTopMarginPortrait);
                }

                // Uses the button's current width, which may have been halved by an earlier
                // landscape layout.
                if (mButton != null) {
                    // An "OK" button, in any letter case, is never resized. Other buttons get back
                    // the widths and text offset set in the constructor, undoing the landscape shrink.
                    if (Feature.SUPPORT_STICKER_EMOJI_UI && !mButtonText.getText().equalsIgnoreCase("OK")) {
                        mButtonText.setWidth(mButtonTextWidth);
                        mButtonText.moveBaseLayoutAbsolute(0, 0);
                        mButton.setWidth(mButtonWidth);
                    }
                    mButton.moveBaseLayoutAbsolute((mWidthPortrait - mButton.getWidth()) / 2.0f, mTextTopMarginPortrait + mTextHeightPortrait + mTextMiddleMargin);
                }
                setSize(mWidthPortrait, mHeightPortrait);
            } else {
                if (mText != null) {
                    mText.setSize(mWidthLandscape - GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE * 2.0f, mTextHeightLandscape);
                    mText.moveBaseLayoutAbsolute(GUIDE_TEXT_SIDE_MARGIN_LANDSCAPE, mTextTopMarginLandScape);
                }

                if (mButton != null) {
                    if (Feature.SUPPORT_STICKER_EMOJI_UI && !mButtonText.getText().equalsIgnoreCase("OK")) {
                        // In landscape the button shrinks to half its width and its text to
                        // width/2.5, shifted left by a side-margin dimension; e.g. 124 gives a
                        // 62-wide button and 49.6-wide text.
                        float width = GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
                        mButton.setSize(mButtonWidth/2, mButton.getHeight());
                        mButtonText.setSize(mButtonWidth/2.5f, mButton.getHeight());
                        mButtonText.moveBaseLayoutAbsolute(-width, 0);
                    }
                    mButton.moveBaseLayoutAbsolute((mWidthLandscape - mButton.getWidth()) / 2.0f, mTextTopMarginLandScape + mTextHeightLandscape + mTextMiddleMargin);
                }
                setSize(mWidthLandscape, mHeightLandscape);
            }
        }
    }

    /**
     * Only the displayed string changes; heights and margins computed in the constructor stay as
     * they are, so the layout still uses the original text's row count.
     */
    public void setText(String text) {
        if (mText != null) {
            mText.setText(text);
        }
    }
}
