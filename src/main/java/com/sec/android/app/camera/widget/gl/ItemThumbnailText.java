/*
 * Wraps a single GLText title in a GL view group so a thumbnail label can sit at an offset inside
 * its parent area. refreshView builds the text child once when a title is given, then makes this
 * group and its parent group recompute their sizes. The setters pass styling on to the text and do
 * nothing when there is no text child.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;

public class ItemThumbnailText extends GLViewGroup {

    private static final String TAG = ItemThumbnailText.class.getSimpleName();

    private final int THUMBNAIL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    /**
     * The resource value is only a default, because the constructor always overwrites it with
     * textSize.
     */
    private float mTextSize = GLContext.getDimension(R.dimen.item_effect_type_item_text_size);
    private float mTextXOffset, mTextYOffset;
    private float mTextWidth, mTextHeight;
    private GLText mText;
    private String mTitle;

    public ItemThumbnailText(CameraContext cameraContext, float parentX, float parentY, float parentWidth,
            float parentHeight, float textX, float textY, float textWidth, float textHeight,
            float textSize, String title) {
        super(cameraContext.getGLContext(), parentX, parentY, parentWidth, parentHeight);
        mTextXOffset = textX;
        mTextYOffset = textY;
        mTextWidth = textWidth;
        mTextHeight = textHeight;
        mTextSize = textSize;
        mTitle = title;
        refreshView();
    }

    @Override
    public void clear() {
        if (mText != null) {
            mText.clear();
            // Nulling the child turns every later setter into a no-op.
            mText = null;
        }
        super.clear();
    }

    public void setAlign(int horizontal, int vertical) {
        if (mText != null) {
            mText.setAlign(horizontal, vertical);
        }
    }

    @Override
    public void setSize(float width, float height) {
        // The text takes the full group size, replacing the width and height given at
        // construction.
        super.setSize(width, height);
        if (mText != null) {
            mText.setSize(width, height);
        }
    }

    public void setTextColor(int color) {
        if (mText != null) {
            mText.setColor(color);
        }
    }

    public void setTextFont(Typeface font) {
        if (mText != null) {
            mText.setTextFont(font);
        }
    }

    public void setTextShadow(boolean enabled) {
        if (mText != null) {
            mText.setShadowVisibility(enabled);
        }
    }

    private void refreshView() {
        // A null title leaves no text child, and a second call never creates another one.
        if (mText == null && mTitle != null) {
            mText = new GLText(getContext(), mTextXOffset, mTextYOffset, mTextWidth, mTextHeight, mTitle, mTextSize, THUMBNAIL_TEXT_COLOR);
            mText.setFocusable(false);
            mText.setStroke(true, GLContext.getInteger(R.integer.effect_title_stroke_width),
                    GLContext.getColor(R.color.half_alpha_text_stroke_color));
            mText.setAlign(2, 2);
            addView(mText);
        }

        // Runs even without a text child; when the parent is a group it is also asked to update so
        // that its size accounts for this label.
        updateSize();

        if (mParent instanceof GLViewGroup) {
            ((GLViewGroup) mParent).updateSize();
        }
    }
}
