/*
 * Lays out one sticker row as a RelativeLayout whose child views are looked up once after
 * inflation and then filled in by the adapter. setStickerImage scales the bitmap to the configured
 * image width and either tints it in the theme title color or clears any tint.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.ImageUtils;

public class StickerDragItem extends RelativeLayout {

    /**
     * These stay null until onFinishInflate runs, and the adapter reads and writes them directly.
     */
    protected CheckBox mCheckBox;
    protected ImageView mStickerImage;
    protected TextView mStickerTitle;
    protected TextView mStickerArtistName;
    protected ImageView mDragHandler;

    public StickerDragItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerImage(Bitmap bitmap, boolean isStamp) {
        // The scale is target width over bitmap width; for example, a 96px dimension and a
        // 192px-wide bitmap give 0.5.
        float scale = getResources().getDimension(R.dimen.sticker_setting_image_width) / (float) bitmap.getWidth();
        mStickerImage.setImageBitmap(ImageUtils.getResizedBitmap(bitmap, scale));
        if (isStamp) {
            // SRC_IN keeps only the bitmap's alpha shape and fills it with the tint color.
            mStickerImage.setImageTintMode(PorterDuff.Mode.SRC_IN);
            mStickerImage.setImageTintList(getResources().getColorStateList(R.color.theme_title_color, null));
        } else {
            // The tint is cleared explicitly because a recycled row may still carry a stamp tint.
            mStickerImage.setImageTintMode(null);
            mStickerImage.setImageTintList(null);
        }
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = findViewById(R.id.stickerCheckBox);
        mStickerImage = findViewById(R.id.stickerImage);
        mStickerTitle = findViewById(R.id.stickerTitle);
        mStickerArtistName = findViewById(R.id.stickerArtistName);
        mDragHandler = findViewById(R.id.drag_handler);
    }
}
